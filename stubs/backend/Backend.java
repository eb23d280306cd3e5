/*
 * Stand-in for the app's remote servers (the *.example hosts and the few outside ones the code calls).
 * One HTTP server on 127.0.0.1 that the JVM reaches as its proxy (http(s).proxyHost/Port): it answers
 * plain requests, and CONNECT tunnels with TLS under a certificate made at run time by keytool.
 * Routes are matched by lower-cased path, whatever the host; areas add theirs in registerAreas().
 */
package backend;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public class Backend {

    /** Answers one request; the returned text is the body (JSON when it starts with { or [). */
    public interface Handler {
        String handle(Request r) throws Exception;
    }

    /** One SMS-style command of APIs.aspx; u is the sender, already checked against the PIN. */
    public interface Command {
        String run(Request r, State.User u, String[] words) throws Exception;
    }

    /** Every area registers its routes here: one line per area class. */
    static void registerAreas(Backend b) {
        CoreApi.register(b);
        HomeApi.register(b);
        UserApi.register(b);
        MoneyTransferApi.register(b);
        DmrApi.register(b);
        ReportApi.register(b);
        RechargeApi.register(b);
        AepsApi.register(b);
        MicroAtmApi.register(b);
    }

    private static Backend instance;
    private static final String PASS = "changeit";

    public final File projectDir;
    public final State state;
    public final int port;
    private final Map<String, Handler> routes = new HashMap<>();
    final Map<String, Command> commands = new HashMap<>();
    final Map<String, Integer> pinIndex = new HashMap<>();
    private final ServerSocket server;
    private final SSLContext serverTls;
    private final SSLContext clientTls;

    public Backend(File projectDir) throws Exception {
        this.projectDir = projectDir;
        this.state = State.load(new File(projectDir, "stubs/backend/seed.json"));
        File dir = Files.createTempDirectory("backend").toFile();
        File keys = makeCertificate(dir);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            ks.load(in, PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS.toCharArray());
        serverTls = SSLContext.getInstance("TLS");
        serverTls.init(kmf.getKeyManagers(), null, null);
        KeyStore ts = KeyStore.getInstance("PKCS12");
        ts.load(null, null);
        ts.setCertificateEntry("backend", ks.getCertificate("backend"));
        File trust = new File(dir, "trust.p12");
        try (OutputStream out = new FileOutputStream(trust)) {
            ts.store(out, PASS.toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", trust.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASS);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ts);
        clientTls = SSLContext.getInstance("TLS");
        clientTls.init(null, tmf.getTrustManagers(), null);
        registerAreas(this);
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        port = server.getLocalPort();
        Thread t = new Thread(new Runnable() {
            public void run() {
                acceptLoop();
            }
        }, "backend");
        t.setDaemon(true);
        t.start();
    }

    /** Starts the backend once per JVM and points the JVM's proxy and trust settings at it. */
    public static synchronized Backend startForTests() {
        // The host stands in for a phone: Retrofit hands its callbacks to the main thread only on "Dalvik".
        System.setProperty("java.vm.name", "Dalvik");
        if (instance == null) {
            try {
                instance = new Backend(new File(System.getProperty("backend.dir", System.getProperty("user.dir"))));
            } catch (Exception e) {
                throw new IllegalStateException("backend did not start", e);
            }
        }
        instance.useAsProxy();
        return instance;
    }

    public void useAsProxy() {
        String p = String.valueOf(port);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", p);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", p);
        SSLContext.setDefault(clientTls);
        HttpsURLConnection.setDefaultSSLSocketFactory(clientTls.getSocketFactory());
    }

    /** Registers a handler for a path such as /ReCharge/AndroidApi.asmx/Balance (any case, any host).
     *  A path ending in '/' also answers every path below it. */
    public void on(String path, Handler h) {
        if (routes.put(path.toLowerCase(), h) != null) {
            throw new IllegalStateException("route registered twice: " + path);
        }
    }

    /** Registers an APIs.aspx command by its first word; pinAt is the PIN's word index (-1 = last word). */
    public void command(String word, int pinAt, Command c) {
        if (commands.put(word.toLowerCase(), c) != null) {
            throw new IllegalStateException("command registered twice: " + word);
        }
        pinIndex.put(word.toLowerCase(), pinAt);
    }

    Handler route(String path) {
        String p = path.toLowerCase();
        Handler h = routes.get(p);
        for (int i = p.lastIndexOf('/'); h == null && i >= 0; i = p.lastIndexOf('/', i - 1)) {
            h = routes.get(p.substring(0, i + 1));
        }
        return h;
    }

    private File makeCertificate(File dir) throws Exception {
        TreeSet<String> hosts = new TreeSet<>();
        Pattern p = Pattern.compile("https?://([A-Za-z0-9.-]+\\.[A-Za-z]+)");
        for (String root : new String[]{"src/main/java", "stubs"}) {
            scanHosts(new File(projectDir, root), p, hosts);
        }
        StringBuilder san = new StringBuilder("ip:127.0.0.1,dns:localhost");
        for (String h : hosts) {
            san.append(",dns:").append(h);
        }
        File ks = new File(dir, "backend.p12");
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        Process pr = new ProcessBuilder(keytool, "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=backend.example", "-ext", "SAN=" + san, "-keystore", ks.getPath(),
                "-storetype", "PKCS12", "-storepass", PASS, "-keypass", PASS).redirectErrorStream(true).start();
        byte[] out = readAll(pr.getInputStream());
        if (pr.waitFor() != 0) {
            throw new IOException("keytool: " + new String(out, StandardCharsets.UTF_8));
        }
        return ks;
    }

    private static void scanHosts(File f, Pattern p, TreeSet<String> hosts) throws IOException {
        File[] list = f.listFiles();
        if (list == null) {
            if (f.getName().endsWith(".java")) {
                Matcher m = p.matcher(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
                while (m.find()) {
                    hosts.add(m.group(1).toLowerCase());
                }
            }
            return;
        }
        for (File c : list) {
            scanHosts(c, p, hosts);
        }
    }

    private void acceptLoop() {
        while (true) {
            try {
                final Socket s = server.accept();
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        try {
                            serve(s, null);
                        } catch (Exception ignored) {
                            // the client went away
                        } finally {
                            try {
                                s.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }, "backend-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Serves the requests of one connection; a CONNECT turns it into a TLS tunnel for tunnelHost. */
    private void serve(Socket s, String tunnelHost) throws Exception {
        InputStream in = new BufferedInputStream(s.getInputStream());
        OutputStream out = new BufferedOutputStream(s.getOutputStream());
        while (true) {
            String line = readLine(in);
            if (line == null) {
                return;
            }
            int a = line.indexOf(' ');
            int b = line.lastIndexOf(' ');
            if (line.isEmpty() || a < 0 || b <= a) {
                continue;
            }
            String method = line.substring(0, a).toUpperCase();
            String target = line.substring(a + 1, b).trim();
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                int c = h.indexOf(':');
                if (c > 0) {
                    headers.put(h.substring(0, c).trim(), h.substring(c + 1).trim());
                }
            }
            if (method.equals("CONNECT")) {
                // Any CONNECT target gets this 200 reply, and no connection to the named host is
                // opened as a real proxy would; the tunnel ends here, with TLS served under the
                // certificate made at run time.
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLSocket tls = (SSLSocket) serverTls.getSocketFactory().createSocket(s, "127.0.0.1", s.getPort(), false);
                tls.setUseClientMode(false);
                serve(tls, target.contains(":") ? target.substring(0, target.lastIndexOf(':')) : target);
                tls.close();
                return;
            }
            if ("100-continue".equalsIgnoreCase(headers.get("Expect"))) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            }
            Request r = new Request(method, target, headers, readBody(in, headers), tunnelHost);
            int code = 200;
            String text;
            Handler h = route(r.path);
            if (h == null) {
                code = 404;
                text = "No stand-in for " + r.path;
                System.err.println("[backend] 404 " + method + " " + r.host + r.path);
            } else if (tunnelHost == null && r.carriesCredentials()) {
                code = 403;
                text = "Refused: a PIN or key sent over plain http; use https";
                System.err.println("[backend] 403 plain http " + method + " " + r.host + r.path);
            } else {
                try {
                    synchronized (state) {
                        text = h.handle(r);
                    }
                } catch (Exception e) {
                    code = 500;
                    text = "Server error: " + e;
                    e.printStackTrace();
                }
            }
            boolean close = "close".equalsIgnoreCase(headers.get("Connection")) || line.endsWith("HTTP/1.0");
            byte[] body = (text == null ? "" : text).getBytes(StandardCharsets.UTF_8);
            String type = text != null && (text.startsWith("{") || text.startsWith("[")) ? "application/json" : "text/plain";
            // Every status other than 200 gets the reason phrase "Error" in this stub, so a client
            // sees "404 Error", "403 Error" or "500 Error" rather than the usual HTTP phrases such
            // as "Not Found" or "Forbidden"; a client that reads only the numeric code sees no
            // difference.
            out.write(("HTTP/1.1 " + code + (code == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type
                    + "; charset=utf-8\r\nContent-Length: " + body.length + "\r\nConnection: "
                    + (close ? "close" : "keep-alive") + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            if (!method.equals("HEAD")) {
                out.write(body);
            }
            out.flush();
            if (close) {
                return;
            }
        }
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("Transfer-Encoding"))) {
            for (String size = readLine(in); size != null; size = readLine(in)) {
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    for (String t = readLine(in); t != null && !t.isEmpty(); t = readLine(in)) {
                        // trailers are skipped
                    }
                    break;
                }
                copy(in, body, n);
                readLine(in);
            }
        } else if (headers.containsKey("Content-Length")) {
            copy(in, body, Integer.parseInt(headers.get("Content-Length").trim()));
        }
        return body.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream to, int n) throws IOException {
        byte[] buf = new byte[8192];
        while (n > 0) {
            int k = in.read(buf, 0, Math.min(n, buf.length));
            if (k < 0) {
                throw new IOException("body cut short");
            }
            to.write(buf, 0, k);
            n -= k;
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return c < 0 && line.size() == 0 ? null : new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int k = in.read(buf); k >= 0; k = in.read(buf)) {
            out.write(buf, 0, k);
        }
        return out.toByteArray();
    }

    /** Runs the backend alone, e.g. for curl: java -cp ... backend.Backend */
    public static void main(String[] args) throws Exception {
        Backend b = new Backend(new File(System.getProperty("backend.dir", System.getProperty("user.dir"))));
        System.out.println("backend on 127.0.0.1:" + b.port + " (use it as HTTP/HTTPS proxy); trust store "
                + System.getProperty("javax.net.ssl.trustStore"));
        Thread.currentThread().join();
    }

    /** One parsed request: query, form, multipart and JSON bodies, all names matched without case. */
    public static class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> headers;
        public final Map<String, String> query = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public final Map<String, String> form = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        /** File names of the multipart file parts, in order. */
        public final List<String> files = new ArrayList<>();
        public final byte[] body;

        Request(String method, String target, Map<String, String> headers, byte[] body, String tunnelHost) {
            this.method = method;
            this.headers = headers;
            this.body = body;
            String t = target;
            String h = tunnelHost != null ? tunnelHost : headers.get("Host");
            int scheme = t.indexOf("://");
            if (scheme > 0 && scheme < 6) {
                int slash = t.indexOf('/', scheme + 3);
                h = t.substring(scheme + 3, slash < 0 ? t.length() : slash);
                t = slash < 0 ? "/" : t.substring(slash);
            }
            host = h == null ? "" : h.replaceAll(":\\d+$", "").toLowerCase();
            int q = t.indexOf('?');
            path = decode(q < 0 ? t : t.substring(0, q), false);
            if (q >= 0) {
                parse(t.substring(q + 1), query);
            }
            String type = headers.containsKey("Content-Type") ? headers.get("Content-Type") : "";
            if (type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                parse(text(), form);
            } else if (type.toLowerCase().startsWith("multipart/")) {
                multipart(type);
            }
        }

        /** A query, form or multipart field ("" when absent). */
        public String param(String name) {
            String v = query.containsKey(name) ? query.get(name) : form.get(name);
            return v == null ? "" : v;
        }

        /** Whether a PIN, auth key or API key travels in it (an APIs.aspx message holds the PIN). */
        boolean carriesCredentials() {
            for (String name : new String[]{"PinNo", "pin", "ApiAuthKey", "api_password", "message"}) {
                if (!param(name).isEmpty()) {
                    return true;
                }
            }
            return param("Url").contains("apikey=");
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public com.google.gson.JsonObject json() {
            return com.google.gson.JsonParser.parseString(text()).getAsJsonObject();
        }

        private void multipart(String type) {
            int i = type.indexOf("boundary=");
            if (i < 0) {
                return;
            }
            String boundary = "--" + type.substring(i + 9).split(";")[0].replace("\"", "").trim();
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote(boundary))) {
                int end = part.indexOf("\r\n\r\n");
                if (end < 0) {
                    continue;
                }
                String head = part.substring(0, end);
                Matcher name = Pattern.compile("(?i)\\bname=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(head);
                if (file.find()) {
                    files.add(file.group(1));
                } else if (name.find()) {
                    String v = part.substring(end + 4).replaceAll("\r\n$", "");
                    form.put(name.group(1), new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private static void parse(String s, Map<String, String> to) {
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int e = pair.indexOf('=');
                String k = decode(e < 0 ? pair : pair.substring(0, e), true);
                if (!to.containsKey(k)) {
                    to.put(k, e < 0 ? "" : decode(pair.substring(e + 1), true));
                }
            }
        }

        /** Percent-decoding that leaves malformed escapes as they are. */
        static String decode(String s, boolean plusIsSpace) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] in = s.getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < in.length; i++) {
                if (in[i] == '%' && i + 2 < in.length && hex(in[i + 1]) >= 0 && hex(in[i + 2]) >= 0) {
                    out.write(hex(in[i + 1]) * 16 + hex(in[i + 2]));
                    i += 2;
                } else {
                    out.write(plusIsSpace && in[i] == '+' ? ' ' : in[i]);
                }
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }

        private static int hex(byte c) {
            return Character.digit((char) c, 16);
        }
    }
}
