/*
 * In-memory state of the stand-in backend (see Backend.java), seeded from stubs/backend/seed.json.
 * Handlers run one at a time (Backend locks this object around each call).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

public class State {

    public static class User {
        public int id;
        public String mobile, pin, name, userName, type, parent, email, company, address, state, city, aadhaar, pan, gst;
        public double balance, dmrBalance;

        public String firstName() {
            return name.contains(" ") ? name.substring(0, name.indexOf(' ')) : name;
        }

        public String lastName() {
            return name.contains(" ") ? name.substring(name.indexOf(' ') + 1) : "";
        }

        public double wallet(boolean dmr) {
            return dmr ? dmrBalance : balance;
        }

        public void setWallet(boolean dmr, double v) {
            if (dmr) {
                dmrBalance = round(v);
            } else {
                balance = round(v);
            }
        }
    }

    public static class Operator {
        public String name, type;
        public List<String> codes = new ArrayList<>();
        public double comm;
    }

    /** A bank; with an owner (mobile) and account it is a deposit account of that user. */
    public static class Bank {
        public int id;
        public String name, ifsc, owner, account;
    }

    public static class Plan {
        public String operator, type, validity, desc;
        public double amount;
        public boolean addOn;
    }

    /** A recharge or bill payment. status: 0 requested, 1 failed, 2 success (as the report adapters read it). */
    public static class Recharge {
        public int id, status;
        public String user, operator, service, number, opRef, clientTxid, source, detail;
        public double amount, opening, closing, comm;
        public boolean dmr;
        public long time;
    }

    /** A balance transfer (TFR) or revert (RET) between a user and one below. */
    public static class Payment {
        public int id;
        public String type, from, to, remark;
        public double amount, fromOpening, fromClosing, toOpening, toClosing;
        public boolean dmr;
        public long time;
    }

    /** One outstanding entry of a parent against a child: amount > 0 is Dr (the child owes), < 0 is Cr. */
    public static class Outstanding {
        public int id;
        public String parent, child, remark;
        public double amount, advComm;
        public boolean dmr;
        public long time;
    }

    public static class Complaint {
        public int id, rechargeId;
        public String user, remark, status;
        public long time;
    }

    public static class Sms {
        public String to, text;
        public long time;
    }

    private static class Seed {
        String news;
        List<User> users = new ArrayList<>();
        List<Operator> operators = new ArrayList<>();
        List<Bank> banks = new ArrayList<>();
        List<Plan> plans = new ArrayList<>();
    }

    /** The whole seed file, for areas that keep their own seed sections. */
    public JsonObject seed;
    public String news;
    public List<User> users;
    public List<Operator> operators;
    public List<Bank> banks;
    public List<Plan> plans;
    public final List<Recharge> recharges = new ArrayList<>();
    public final List<Payment> payments = new ArrayList<>();
    public final List<Outstanding> outstanding = new ArrayList<>();
    public final List<Complaint> complaints = new ArrayList<>();
    public final List<Sms> sms = new ArrayList<>();
    private final Map<String, Object> areas = new HashMap<>();
    private int nextId = 1001;

    static State load(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        Gson gson = new Gson();
        Seed s = gson.fromJson(text, Seed.class);
        State st = new State();
        st.seed = gson.fromJson(text, JsonObject.class);
        st.news = s.news;
        st.users = s.users;
        st.operators = s.operators;
        st.banks = s.banks;
        st.plans = s.plans;
        return st;
    }

    /** The state an area keeps for itself, made on first use. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T area(String name, Supplier<T> make) {
        if (!areas.containsKey(name)) {
            areas.put(name, make.get());
        }
        return (T) areas.get(name);
    }

    public int nextId() {
        return nextId++;
    }

    public User user(String mobile) {
        for (User u : users) {
            if (u.mobile.equals(mobile == null ? "" : mobile.trim())) {
                return u;
            }
        }
        return null;
    }

    public User userById(String id) {
        for (User u : users) {
            if (String.valueOf(u.id).equals(id == null ? "" : id.trim())) {
                return u;
            }
        }
        return null;
    }

    /** The user with this mobile and PIN, or null when either is wrong. */
    public User login(String mobile, String pin) {
        User u = user(mobile);
        return u != null && u.pin.equals(pin == null ? "" : pin.trim()) ? u : null;
    }

    public List<User> children(User u) {
        List<User> list = new ArrayList<>();
        for (User c : users) {
            if (u.mobile.equals(c.parent)) {
                list.add(c);
            }
        }
        return list;
    }

    /** True when c is somewhere below u in the parent chain. */
    public boolean isBelow(User c, User u) {
        for (User p = user(c.parent); p != null; p = user(p.parent)) {
            if (p == u) {
                return true;
            }
        }
        return false;
    }

    /** The operator with this code of the given type (null type: any type, Prepaid first). */
    public Operator operator(String type, String code) {
        Operator found = null;
        for (Operator o : operators) {
            boolean codeMatches = o.name.equalsIgnoreCase(code);
            for (String c : o.codes) {
                codeMatches |= c.equalsIgnoreCase(code);
            }
            if (codeMatches && (type == null || o.type.equalsIgnoreCase(type))
                    && (found == null || o.type.equalsIgnoreCase("Prepaid"))) {
                found = o;
            }
        }
        return found;
    }

    /** The server's SMS gateway: kept and printed, as no phone receives it here. */
    public void sms(String to, String text) {
        Sms s = new Sms();
        s.to = to;
        s.text = text;
        s.time = System.currentTimeMillis();
        sms.add(s);
        System.out.println("[backend sms to " + to + "] " + text);
    }

    public static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    public static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** A date as the .NET JSON form the adapters cut up: /Date(1700000000000)/ */
    public static String netDate(long ms) {
        return "/Date(" + ms + ")/";
    }
}
