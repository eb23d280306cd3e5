/*
 * Stand-in backend, users area: child users (GetUserName, CreateUser, RegAc, GetChildList, GetchiledTree),
 * payment requests (APIAndroid.aspx PayReq/PayReqAdmin, answered by the parent's TFR) and add money
 * (PaytmAddMoney stands in for the payment gateway; PaytmTransactionStatus credits the wallet; DMRLog).
 */
package backend;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import backend.Backend.Request;
import backend.State.User;

public class UserApi {

    /** A payment request of a user to its parent (or the admin). status: 0 pending, 2 approved. */
    public static class PayRequest {
        public int id, status;
        public String from, to, type, parentBank, childBank, childAccount, txnId, remark;
        public double amount;
        public long time;
    }

    /** An add-money order; the stand-in gateway answers it at once, the status call credits it. */
    public static class Order {
        public String id, mobile, txnId, bankTxnId, checksum, date;
        public double amount;
        public boolean dmr, credited;
    }

    public static class Log {
        public String mobile, request, response;
    }

    static final SecureRandom RANDOM = new SecureRandom();

    public static List<PayRequest> requests(State st) {
        return st.area("users.requests", ArrayList<PayRequest>::new);
    }

    static List<Order> orders(State st) {
        return st.area("users.orders", ArrayList<Order>::new);
    }

    public static void register(Backend b) {
        final State st = b.state;
        b.on("/ReCharge/AndroidApi.asmx/GetUserName", r -> CoreApi.json("Status",
                userNameTaken(st, r.param("UserName")) ? "true" : "false"));
        b.on("/ReCharge/AndroidApi.asmx/CreateUser", r -> {
            User u = st.login(r.param("MobileNo"), r.param("PinNo"));
            User p = st.userById(r.param("ParentId"));
            if (u == null) {
                return CoreApi.BAD_LOGIN;
            } else if (p == null || !p.mobile.equals(r.param("ParentMobileNo")) || p != u && !st.isBelow(p, u)) {
                return "Parent " + r.param("ParentMobileNo") + " is not in your downline.";
            }
            return create(st, p, r.param("UserName"), r.param("UserMobileNo"));
        });
        b.on("/ReCharge/AndroidApi.asmx/GetChildList", r -> {
            User u = st.login(r.param("MobileNo"), r.param("PinNo"));
            return u == null ? CoreApi.json("Status", "False", "Message", CoreApi.BAD_LOGIN, "Data", new ArrayList<Object>())
                    : childList(st, u);
        });
        b.on("/ReCharge/AndroidApi.asmx/GetchiledTree", r -> {
            User u = st.login(r.param("MobileNo"), r.param("PinNo"));
            User c = st.userById(r.param("UserId"));
            if (u == null || c == null || !c.mobile.equals(r.param("UserMobileNo")) || c != u && !st.isBelow(c, u)) {
                return CoreApi.json("Status", "False", "Message", u == null ? CoreApi.BAD_LOGIN : "Not in your downline",
                        "Data", new ArrayList<Object>());
            }
            return childList(st, c);
        });
        b.on("/ReCharge/APIAndroid.aspx", r -> {
            User u = st.login(r.param("Mob"), r.param("pin"));
            String cmd = r.param("Cmd");
            if (u == null) {
                return CoreApi.BAD_LOGIN;
            } else if (cmd.equalsIgnoreCase("PayReq") || cmd.equalsIgnoreCase("PayReqAdmin")) {
                return payRequest(st, r, u, cmd.equalsIgnoreCase("PayReqAdmin"));
            }
            return "Invalid Command: " + cmd;
        });
        b.on("/ReCharge/AndroidApi.asmx/PaytmAddMoney", r -> addMoney(st, r));
        b.on("/ReCharge/AndroidApi.asmx/PaytmTransactionStatus", r -> transactionStatus(st, r));
        b.on("/ReCharge/AndroidApi.asmx/DMRLog", r -> {
            if (st.login(r.param("MobileNo"), r.param("PinNo")) == null) {
                return CoreApi.json("Status", "False", "Message", CoreApi.BAD_LOGIN);
            }
            Log l = new Log();
            l.mobile = r.param("MobileNo");
            l.request = r.param("Request");
            l.response = r.param("Response");
            List<Log> logs = st.area("users.logs", ArrayList<Log>::new);
            logs.add(l);
            return CoreApi.json("Status", "True", "Message", "Log " + logs.size() + " saved");
        });
    }

    static boolean userNameTaken(State st, String name) {
        String n = name.trim().replace(' ', '_');
        for (User x : st.users) {
            if (x.userName != null && x.userName.equalsIgnoreCase(n)) {
                return true;
            }
        }
        return false;
    }

    /** A new user one level below parent, with a PIN sent by SMS; the answer is shown as it is. */
    static String create(State st, User parent, String userName, String mobile) {
        int level = parent.type.equalsIgnoreCase("FOS") ? 3 : CoreApi.LEVELS.indexOf(parent.type) + 1;
        String name = userName.trim().replace(' ', '_');
        if (level <= 0 || level >= CoreApi.LEVELS.size()) {
            return "A " + parent.type + " can not have child users.";
        } else if (name.length() < 2) {
            return "Invalid User Name.";
        } else if (userNameTaken(st, name)) {
            return "User Name " + name + " already exists. Choose another User Name.";
        } else if (!mobile.matches("\\d{10}")) {
            return "Invalid Mobile Number " + mobile;
        } else if (st.user(mobile) != null) {
            return "Mobile Number " + mobile + " is already registered.";
        }
        User n = new User();
        n.id = st.nextId();
        n.mobile = mobile;
        n.pin = String.format("%04d", new Random().nextInt(10000));
        n.userName = name;
        n.name = name.replace('_', ' ');
        n.type = CoreApi.LEVELS.get(level);
        n.parent = parent.mobile;
        n.email = n.company = n.address = n.state = n.city = n.aadhaar = n.pan = n.gst = "";
        st.users.add(n);
        st.sms(n.mobile, "Welcome " + n.name + ". Your PIN is " + n.pin);
        return "User " + n.userName + " created as " + n.type + " under " + parent.name + " (" + parent.mobile
                + ").</br>Mobile " + n.mobile + ". PIN sent by SMS.";
    }

    static String childList(State st, User u) {
        List<Object> data = new ArrayList<>();
        for (User c : st.children(u)) {
            data.add(CoreApi.map("UserId", String.valueOf(c.id), "UserName", c.userName, "FirstName", c.firstName(),
                    "LastName", c.lastName(), "MobileNo", c.mobile, "Balance", State.money(c.balance),
                    "DmrBalance", State.money(c.dmrBalance), "Email", c.email, "CompanyName", c.company,
                    "Address", c.address, "AddharNo", c.aadhaar, "PanNo", c.pan, "GSTNo", c.gst,
                    "StateName", c.state, "CityName", c.city, "UserType", c.type));
        }
        return CoreApi.json("Status", data.isEmpty() ? "False" : "True", "Message", data.size() + " Record(s) Found", "Data", data);
    }

    static String payRequest(State st, Request r, User u, boolean admin) {
        User to = admin ? null : st.user(u.parent);
        for (User x : st.users) {
            to = admin && to == null && x.type.equalsIgnoreCase("Admin") ? x : to;
        }
        double amount = CoreApi.amount(r.param("Amount"));
        boolean cash = r.param("PType").equalsIgnoreCase("CASH");
        if (to == null || to == u) {
            return "No " + (admin ? "admin" : "parent") + " to send the request to.";
        } else if (amount <= 0) {
            return "Invalid Amount " + r.param("Amount");
        } else if (!cash && r.param("TID").trim().isEmpty()) {
            return "Enter the UTR / Reference No of your deposit.";
        }
        for (PayRequest p : requests(st)) {
            if (!cash && p.txnId.equalsIgnoreCase(r.param("TID").trim())) {
                return "A request with UTR / Reference No " + p.txnId + " already exists (Request Id " + p.id + ").";
            }
        }
        PayRequest p = new PayRequest();
        p.id = st.nextId();
        p.from = u.mobile;
        p.to = to.mobile;
        p.amount = amount;
        p.type = r.param("PType");
        p.parentBank = r.param("PBank");
        p.childBank = r.param("CBank");
        p.childAccount = r.param("CAC");
        p.txnId = r.param("TID").trim();
        p.remark = r.param("Remark");
        p.time = System.currentTimeMillis();
        requests(st).add(p);
        return "Payment Request of Rs " + State.money(amount) + " (" + p.type + ") sent to " + to.name + " (" + to.mobile
                + "). Request Id " + p.id + ", Status: Pending.";
    }

    /** A TFR from parent to child approves the child's oldest pending request to it of that amount. */
    static String approveByTransfer(State st, User parent, User child, double amount) {
        for (PayRequest p : requests(st)) {
            if (p.status == 0 && p.from.equals(child.mobile) && p.to.equals(parent.mobile) && p.amount == amount) {
                p.status = 2;
                return " Payment Request Id " + p.id + " approved.";
            }
        }
        return "";
    }

    /** Stands in for the payment gateway: the order is paid at once and the gateway's fields come back. */
    static String addMoney(State st, Request r) {
        User u = st.login(r.param("MobileNo"), r.param("PinNo"));
        if (u == null) {
            return CoreApi.json("Status", "False", "Message", CoreApi.BAD_LOGIN);
        }
        double amount = CoreApi.amount(r.param("Amount"));
        Order o = new Order();
        o.id = "ORD" + st.nextId();
        o.mobile = u.mobile;
        o.amount = amount;
        o.dmr = "DMR".equalsIgnoreCase(r.param("Balance"));
        boolean ok = amount >= 10 && amount <= 50000;
        o.txnId = ok ? String.valueOf(20000000000L + Math.abs(RANDOM.nextInt())) : "";
        o.bankTxnId = ok ? String.valueOf(700000000L + Math.abs(RANDOM.nextInt(100000000))) : "";
        o.checksum = ok ? Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong()) : "";
        o.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.US).format(new Date());
        orders(st).add(o);
        return CoreApi.json("Status", "True", "Message", ok ? "Txn Success" : "Amount must be between Rs 10 and Rs 50000",
                "Data", CoreApi.map("STATUS", ok ? "TXN_SUCCESS" : "TXN_FAILURE", "ORDERID", o.id,
                        "TXNAMOUNT", State.money(amount), "TXNDATE", o.date, "TXNID", o.txnId, "RESPCODE", ok ? "01" : "227",
                        "RESPMSG", ok ? "Txn Success" : "Invalid amount", "PAYMENTMODE", "UPI", "BANKTXNID", o.bankTxnId,
                        "CURRENCY", "INR", "GATEWAYNAME", "STANDIN", "BANKNAME", "State Bank of India", "MID", "STANDIN01",
                        "CHECKSUMHASH", o.checksum));
    }

    static String transactionStatus(State st, Request r) {
        User u = st.login(r.param("MobileNo"), r.param("PinNo"));
        Order o = null;
        for (Order x : orders(st)) {
            o = x.id.equals(r.param("ORDERID")) ? x : o;
        }
        if (u == null) {
            return CoreApi.BAD_LOGIN;
        } else if (o == null || !o.mobile.equals(u.mobile)) {
            return "Order " + r.param("ORDERID") + " not found.";
        } else if (o.checksum.isEmpty() || !o.checksum.equals(r.param("CHECKSUMHASH")) || !o.txnId.equals(r.param("TXNID"))
                || CoreApi.amount(r.param("TXNAMOUNT")) != o.amount || !"TXN_SUCCESS".equals(r.param("STATUS"))) {
            return "Order " + o.id + " could not be verified. Nothing was added.";
        } else if (o.credited) {
            return "Order " + o.id + " was already added to your wallet.";
        }
        o.credited = true;
        State.Payment p = new State.Payment();
        p.id = st.nextId();
        p.type = "ADD";
        p.from = u.mobile;
        p.to = u.mobile;
        p.amount = o.amount;
        p.dmr = o.dmr;
        p.fromOpening = p.toOpening = u.wallet(o.dmr);
        u.setWallet(o.dmr, p.toOpening + o.amount);
        p.fromClosing = p.toClosing = u.wallet(o.dmr);
        p.time = System.currentTimeMillis();
        p.remark = "Add Money " + o.id;
        st.payments.add(p);
        return "Rs " + State.money(o.amount) + " added to your " + (o.dmr ? "DMR " : "") + "wallet. Order Id " + o.id
                + ", Txn Id " + p.id + ".";
    }
}
