/*
 * Stands in for the fingerprint RD service app (a UIDAI registered-device driver with its scanner),
 * which a phone has installed and which answers the intents in.gov.uidai.rdservice.fp.INFO and
 * in.gov.uidai.rdservice.fp.CAPTURE. The host (the start, the tests) hands it the request Intent and
 * gives the returned result back to the caller, as the phone's system would:
 *   Instrumentation.ActivityResult r = rdservice.RdServiceDevice.answer(request);
 * INFO: a connected, registered, READY device. CAPTURE: a PidData block built from the PID_OPTIONS.
 */
package rdservice;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.util.Base64;

import org.w3c.dom.Element;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;

public class RdServiceDevice {

    public static final String INFO = "in.gov.uidai.rdservice.fp.INFO";
    public static final String CAPTURE = "in.gov.uidai.rdservice.fp.CAPTURE";
    static final String DEVICE = "<DeviceInfo dpId=\"EXAMPLE.RD\" rdsId=\"EXAMPLE.WIN.001\" rdsVer=\"1.0.4\" "
            + "mi=\"EX100\" mc=\"MIIBexampleCertificate\" dc=\"5d6c1f9a-2b7e-4c1d-9f0e-rdservice0001\"/>";

    /** True for the intents this device answers. */
    public static boolean handles(Intent request) {
        return request != null && (INFO.equals(request.getAction()) || CAPTURE.equals(request.getAction()));
    }

    public static Instrumentation.ActivityResult answer(Intent request) {
        Intent data = new Intent();
        if (INFO.equals(request.getAction())) {
            data.putExtra("RD_SERVICE_INFO", "<RDService status=\"READY\" info=\"Example fingerprint RD service\">"
                    + "<Interface id=\"DEVICEINFO\" path=\"" + INFO + "\"/><Interface id=\"CAPTURE\" path=\"" + CAPTURE + "\"/></RDService>");
            data.putExtra("DEVICE_INFO", DEVICE);
        } else {
            data.putExtra("PID_DATA", capture(request.getStringExtra("PID_OPTIONS")));
        }
        return new Instrumentation.ActivityResult(Activity.RESULT_OK, data);
    }

    static String capture(String pidOptions) {
        Element opts;
        try {
            opts = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(pidOptions.getBytes(StandardCharsets.UTF_8)))
                    .getElementsByTagName("Opts").item(0);
        } catch (Exception e) {
            opts = null;
        }
        if (opts == null) {
            return "<PidData><Resp errCode=\"710\" errInfo=\"Invalid PidOptions\"/></PidData>";
        }
        int fCount = num(opts.getAttribute("fCount"));
        if (fCount < 1 || fCount > 10 || !"0".equals(opts.getAttribute("format").isEmpty() ? "0" : opts.getAttribute("format"))) {
            return "<PidData><Resp errCode=\"710\" errInfo=\"Invalid PidOptions: fCount " + fCount + ", format "
                    + opts.getAttribute("format") + "\"/></PidData>";
        }
        String ts = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
        StringBuilder bios = new StringBuilder();
        String posh = opts.getAttribute("posh").isEmpty() ? "UNKNOWN" : opts.getAttribute("posh");
        byte[] finger = new byte[64];
        SecureRandom rnd = new SecureRandom();
        for (int i = 0; i < fCount; i++) {
            rnd.nextBytes(finger);
            bios.append("<Bio type=\"FMR\" posh=\"").append(posh.split(",")[Math.min(i, posh.split(",").length - 1)])
                    .append("\">").append(Base64.encodeToString(finger, Base64.NO_WRAP)).append("</Bio>");
        }
        String pid = "<Pid ts=\"" + ts + "\" ver=\"" + (opts.getAttribute("pidVer").isEmpty() ? "2.0" : opts.getAttribute("pidVer"))
                + "\" wadh=\"" + opts.getAttribute("wadh") + "\"><Bios>" + bios + "</Bios></Pid>";
        byte[] skey = new byte[256];
        rnd.nextBytes(skey);
        String hmac;
        try {
            hmac = Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(pid.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return "<PidData><Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"" + fCount + "\" fType=\""
                + opts.getAttribute("fType") + "\" iCount=\"0\" pCount=\"0\" nmPoints=\"" + (30 + rnd.nextInt(20))
                + "\" qScore=\"" + (60 + rnd.nextInt(30)) + "\"/>" + DEVICE
                + "<Skey ci=\"20291231\">" + Base64.encodeToString(skey, Base64.NO_WRAP) + "</Skey><Hmac>" + hmac
                + "</Hmac><Data type=\"X\">" + Base64.encodeToString(pid.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)
                + "</Data></PidData>";
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
