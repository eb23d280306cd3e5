/*
 * Stand-in backend, AEPS area: AEPS-1 (AEPSNI.asmx) and AEPS-2 (AEPSNY.asmx) agents of a dealer with their
 * onboarding (registration, OTP, KYC documents as multipart), the aeps2 onboard status, the AEPS library's
 * JSON API (eKYC login, OTP, eKYC, balance enquiry, cash withdrawal, Aadhaar pay, cash deposit, mini
 * statement; under /CMS/customer/ for YES and /AEPSAPI/customer/ for ICICI and FINO) and the transaction
 * lists. Customers' bank accounts (by Aadhaar) are seeded in seed.json "aepsCustomers"; a withdrawal lowers
 * the customer's balance and raises the agent's dealer's DMR balance, a deposit does the reverse.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Supplier;

import backend.Backend.Request;
import backend.State.User;

public class AepsApi {

    static class Agent {
        int service;
        String owner, outletId, mobile, email = "", company = "", first = "", middle = "", last = "", pan = "", pincode = "",
                address = "", state = "", city = "", aadhaar = "", comments = "", ekycBank = "", otp = "";
        List<String> files = new ArrayList<>();
        boolean verified, icici, yes, otpVerified;
        long time = System.currentTimeMillis();

        String name() {
            return (first + " " + middle + " " + last).replaceAll("\\s+", " ").trim();
        }
    }

    static class Customer {
        String aadhaar, name, mobile, bank, iin;
        double balance;
        List<Map<String, Object>> statement = new ArrayList<>();
    }

    static class Txn {
        int id;
        Agent agent;
        String type, aadhaar, mobile, clientId, rrn, stan, bank;
        double amount, balance;
        long time;
    }

    static class Aeps {
        List<Agent> agents = new ArrayList<>();
        Map<String, Customer> customers = new HashMap<>();
        List<Txn> txns = new ArrayList<>();
        Map<String, String> regOtp = new HashMap<>();
    }

    static final Random RND = new Random();

    static Aeps aeps(final State st) {
        return st.area("aeps", new Supplier<Aeps>() {
            public Aeps get() {
                Aeps a = new Aeps();
                Gson g = new Gson();
                for (JsonElement e : st.seed.getAsJsonArray("aepsCustomers")) {
                    Customer c = g.fromJson(e, Customer.class);
                    c.statement = new ArrayList<>();
                    a.customers.put(c.aadhaar, c);
                }
                for (JsonElement e : st.seed.getAsJsonArray("aepsAgents")) {
                    Agent ag = g.fromJson(e, Agent.class);
                    ag.files = new ArrayList<>(ag.files);
                    ag.time = System.currentTimeMillis();
                    a.agents.add(ag);
                }
                return a;
            }
        });
    }

    static Agent agent(Aeps a, String outletId, User owner) {
        for (Agent ag : a.agents) {
            if (ag.outletId.equals(outletId.trim()) && (owner == null || ag.owner.equals(owner.mobile))) {
                return ag;
            }
        }
        return null;
    }

    static final String D = "0123456789123406789523401789563401289567401239567859876043216598710432765982104387659321049876543210";
    static final String P = "01234567891576283094580379614289160435279453126870428657390127938064157046913258";

    /** The Aadhaar number's own check: 12 digits whose Verhoeff checksum is 0. */
    static boolean verhoeff(String no) {
        if (!no.matches("[2-9][0-9]{11}")) {
            return false;
        }
        int c = 0;
        for (int i = 0; i < no.length(); i++) {
            c = D.charAt(c * 10 + P.charAt((i % 8) * 10 + no.charAt(no.length() - 1 - i) - '0') - '0') - '0';
        }
        return c == 0;
    }

    static String status(boolean ok, String msg) {
        return CoreApi.json("Message", msg, "Status", ok ? "True" : "False");
    }

    public static void register(final Backend b) {
        final State st = b.state;
        b.on("/Recharge/AEPSNY.asmx/Registration", new Backend.Handler() {
            public String handle(Request r) {
                User u = st.login(r.param("MobileNo"), r.param("PinNo"));
                String bad = u == null ? CoreApi.BAD_LOGIN : check(aeps(st), 2, r.param("MobileNumber"), r.param("email"), r.param("pan"));
                if (bad == null && (r.param("FirstName").trim().isEmpty() || r.param("LastName").trim().isEmpty())) {
                    bad = "First and last name are required.";
                }
                if (bad != null) {
                    return status(false, bad);
                }
                Agent ag = newAgent(st, u, 2, r.param("MobileNumber"), r.param("email"), r.param("pan"));
                ag.first = r.param("FirstName").trim();
                ag.middle = r.param("middleName").trim();
                ag.last = r.param("LastName").trim();
                return status(true, "Agent registered with outlet id " + ag.outletId + ". Complete the KYC.");
            }
        });
        b.on("/Recharge/AEPSNI.asmx/Registration", new Backend.Handler() {
            public String handle(Request r) {
                User u = st.login(r.param("MobileNo"), r.param("PinNo"));
                Aeps a = aeps(st);
                String mobile = r.param("MobileNumber").trim();
                String bad = u == null ? CoreApi.BAD_LOGIN : check(a, 1, mobile, r.param("email"), r.param("pan"));
                if (bad == null && (r.param("name").trim().isEmpty() || !r.param("pincode").matches("[1-9][0-9]{5}"))) {
                    bad = "Name and a valid pincode are required.";
                }
                if (bad != null) {
                    return status(false, bad);
                }
                if (!a.regOtp.containsKey(mobile)) {
                    String otp = String.valueOf(100000 + RND.nextInt(900000));
                    a.regOtp.put(mobile, otp);
                    st.sms(mobile, "Your AEPS agent registration OTP is " + otp);
                    return status(false, "OTP sent to " + mobile + ". Enter it and submit again.");
                }
                if (!a.regOtp.get(mobile).equals(r.param("otp").trim())) {
                    return status(false, "Invalid OTP.");
                }
                a.regOtp.remove(mobile);
                Agent ag = newAgent(st, u, 1, mobile, r.param("email"), r.param("pan"));
                ag.first = r.param("name").trim();
                ag.company = r.param("company").trim();
                ag.pincode = r.param("pincode").trim();
                ag.address = r.param("address").trim();
                return CoreApi.json("Message", "Agent registered with outlet id " + ag.outletId + ".", "Status", "true",
                        "data", CoreApi.map("DATA", CoreApi.map("outlet_id", ag.outletId)));
            }
        });
        b.on("/Recharge/AEPSNY.asmx/GetAgentList", agentList(st, 2));
        b.on("/Recharge/AEPSNI.asmx/GetAgentList", agentList(st, 1));
        b.on("/Recharge/AEPSNY.asmx/GetOutletDetail", new Backend.Handler() {
            public String handle(Request r) {
                User u = st.login(r.param("MobileNo"), r.param("PinNo"));
                Agent ag = u == null ? null : agent(aeps(st), r.param("OutletId"), u);
                if (ag == null) {
                    return CoreApi.json("data", CoreApi.map("Message", u == null ? CoreApi.BAD_LOGIN : "Unknown outlet."));
                }
                return CoreApi.json("data", CoreApi.map("DATA", CoreApi.map("mobile", ag.mobile, "user_id", ag.owner,
                        "pan_no", ag.pan, "outlet_id", ag.outletId, "first_name", ag.first, "middle_name", ag.middle,
                        "last_name", ag.last, "email", ag.email, "pincode", ag.pincode, "address", ag.address, "state", ag.state,
                        "city", ag.city, "aadhaar_no", ag.aadhaar, "comments", ag.comments,
                        "kyc_status", ag.verified ? "Verified" : "Pending", "outlet_status", ag.verified ? "Active" : "Inactive")));
            }
        });
        b.on("/Recharge/AEPSNY.asmx/UpdateKYC", kyc(st, true));
        b.on("/Recharge/AEPSNY.asmx/UpdateKYCDocument", kyc(st, false));
        b.on("/Recharge/AEPSNI.asmx/GetKycStatus", new Backend.Handler() {
            public String handle(Request r) {
                User u = st.login(r.param("MobileNo"), r.param("PinNo"));
                Agent ag = u == null ? null : agent(aeps(st), r.param("OutletId"), u);
                if (ag == null) {
                    return CoreApi.json("data", CoreApi.map("APPROVED_STATE", "UNKNOWN", "REASON", u == null ? CoreApi.BAD_LOGIN : "Unknown outlet."));
                }
                List<String[]> docs = new ArrayList<>();
                docs.add(new String[]{"1", "Aadhaar card", "POA"});
                docs.add(new String[]{"2", "Shop photo", "SHOP"});
                List<String[]> none = new ArrayList<>();
                return CoreApi.json("data", CoreApi.map("APPROVED_STATE", ag.verified ? "APPROVED" : "PENDING",
                        "REASON", ag.verified ? "Documents verified." : "Upload the Aadhaar card and a shop photo.",
                        "RESPONSE", CoreApi.map("Data", CoreApi.map("REQUIRED", ag.verified ? none : docs, "SCREENING", none,
                                "APPROVED", ag.verified ? docs : none))));
            }
        });
        b.on("/Recharge/AEPSNI.asmx/UploadAadharFile", new Backend.Handler() {
            public String handle(Request r) {
                User u = st.login(r.param("MobileNo"), r.param("PinNo"));
                Agent ag = u == null ? null : agent(aeps(st), r.param("OutletId"), u);
                String bad = u == null ? CoreApi.BAD_LOGIN : ag == null ? "Unknown outlet." : !verhoeff(r.param("aadharnumber"))
                        ? "Invalid Aadhaar number." : r.files.size() < 2 ? "Attach the Aadhaar card and the shop photo." : null;
                if (bad != null) {
                    return status(false, bad);
                }
                ag.aadhaar = r.param("aadharnumber");
                ag.files.addAll(r.files);
                ag.verified = true;
                return status(true, "Documents received. Agent approved for AEPS.");
            }
        });
        b.on("/nps/api/aeps/aeps2_onboard_status.php", new Backend.Handler() {
            public String handle(Request r) {
                Agent ag = agent(aeps(st), r.param("outletid"), null);
                return CoreApi.json("icicionboardstatus", ag != null && ag.icici ? "1" : "0", "yesonboardstatus", ag != null && ag.yes ? "1" : "0");
            }
        });
        b.on("/Recharge/AEPSNY.asmx/AEPSTransaction", txnList(st, 2));
        b.on("/Recharge/AEPSNI.asmx/AEPSTransaction", txnList(st, 1));
        for (String base : new String[]{"/CMS/customer/", "/AEPSAPI/customer/"}) {
            final String bank = base.startsWith("/CMS") ? "YES" : "ICICI";
            for (final String call : new String[]{"ekycLogin", "sendotp", "resendotp", "verifyotp", "verifyauth", "ekyc",
                    "balanceenquiry", "cashwithdrawl", "aadhaarPay", "cashdeposit", "ministatement"}) {
                b.on(base + call, new Backend.Handler() {
                    public String handle(Request r) {
                        return lib(st, bank, call, r);
                    }
                });
            }
        }
    }

    static String check(Aeps a, int service, String mobile, String email, String pan) {
        if (!mobile.trim().matches("[6-9][0-9]{9}")) {
            return "Invalid agent mobile number.";
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return "Invalid email.";
        }
        if (!pan.trim().toUpperCase().matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
            return "Invalid PAN.";
        }
        for (Agent ag : a.agents) {
            if (ag.service == service && ag.mobile.equals(mobile.trim())) {
                return "An agent with mobile " + mobile.trim() + " is already registered.";
            }
        }
        return null;
    }

    static Agent newAgent(State st, User u, int service, String mobile, String email, String pan) {
        Agent ag = new Agent();
        ag.service = service;
        ag.owner = u.mobile;
        ag.outletId = String.valueOf(5000000 + st.nextId());
        ag.mobile = mobile.trim();
        ag.email = email.trim();
        ag.pan = pan.trim().toUpperCase();
        aeps(st).agents.add(ag);
        return ag;
    }

    static Backend.Handler agentList(final State st, final int service) {
        return new Backend.Handler() {
            public String handle(Request r) {
                User u = st.login(r.param("MobileNo"), r.param("PinNo"));
                if (u == null) {
                    return status(false, CoreApi.BAD_LOGIN);
                }
                List<Object> list = new ArrayList<>();
                for (Agent ag : aeps(st).agents) {
                    if (ag.service == service && ag.owner.equals(u.mobile)) {
                        String file = ag.files.isEmpty() ? "" : ag.files.get(0);
                        list.add(CoreApi.map("Id", ag.outletId, "MobileNo", ag.mobile, "Email", ag.email, "Company", ag.company,
                                "Name", ag.name(), "FirstName", ag.first, "MiddelName", ag.middle, "LastName", ag.last, "Pan", ag.pan,
                                "Pincode", ag.pincode, "Address", ag.address, "Outletid", ag.outletId, "AadharNo", ag.aadhaar,
                                "aadharfilename", file, "businessaddressproof", ag.files.size() > 1 ? ag.files.get(1) : "",
                                "shopdocumentfilename", ag.files.size() > 1 ? ag.files.get(1) : "", "Status", String.valueOf(ag.verified),
                                "APPROVED_STATE", ag.verified ? "APPROVED" : "PENDING", "CreatedDate", State.netDate(ag.time),
                                "PanCardImage", ""));
                    }
                }
                return CoreApi.json("data", list);
            }
        };
    }

    /** UpdateKYC (details + 2 documents) and UpdateKYCDocument (2 documents) of an AEPS-2 agent. */
    static Backend.Handler kyc(final State st, final boolean details) {
        return new Backend.Handler() {
            public String handle(Request r) {
                User u = st.login(r.param("MobileNo"), r.param("PinNo"));
                Agent ag = u == null ? null : agent(aeps(st), r.param("outletid"), u);
                String bad = u == null ? CoreApi.BAD_LOGIN : ag == null ? "Unknown outlet." : r.files.size() < 2
                        ? "Attach the Aadhaar and PAN documents." : !r.param("panno").trim().equalsIgnoreCase(ag.pan) ? "PAN does not match the agent." : null;
                if (bad == null && details && !verhoeff(r.param("aadharno").trim())) {
                    bad = "Invalid Aadhaar number.";
                }
                if (bad != null) {
                    return status(false, bad);
                }
                ag.files.addAll(r.files);
                if (details) {
                    ag.mobile = r.param("mobilenumber").trim();
                    ag.email = r.param("email").trim();
                    ag.first = r.param("firstname").trim();
                    ag.middle = r.param("middlename").trim();
                    ag.last = r.param("lastname").trim();
                    ag.aadhaar = r.param("aadharno").trim();
                    ag.address = r.param("address").trim();
                    ag.pincode = r.param("pincode").trim();
                    ag.state = r.param("state").trim();
                    ag.city = r.param("city").trim();
                    ag.comments = r.param("Comments").trim();
                }
                ag.verified = !ag.aadhaar.isEmpty();
                return status(true, ag.verified ? "KYC verified for outlet " + ag.outletId + "."
                        : "Documents saved. Fill the KYC form to complete the verification.");
            }
        };
    }

    static Backend.Handler txnList(final State st, final int service) {
        return new Backend.Handler() {
            public String handle(Request r) throws Exception {
                User u = st.login(r.param("MobileNo"), r.param("PinNo"));
                if (u == null) {
                    return status(false, CoreApi.BAD_LOGIN);
                }
                SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
                long from = day.parse(r.param("StartDate")).getTime(), to = day.parse(r.param("EndDate")).getTime() + 86400000L;
                List<Object> list = new ArrayList<>();
                for (Txn t : aeps(st).txns) {
                    if (t.agent.service == service && t.agent.owner.equals(u.mobile) && t.time >= from && t.time < to) {
                        String d = State.netDate(t.time);
                        list.add(0, CoreApi.map("Id", String.valueOf(t.id), "DealerId", String.valueOf(u.id), "DealerName", u.name,
                                "MobileNo", t.mobile, "UserCode", u.userName, "TransactionStatus", "2", "Date", d,
                                "Reasone", "", "Amount", State.money(t.amount), "Merchant_Code", t.agent.outletId,
                                "ShopName", t.agent.company, "SenderName", t.agent.name(), "TxId", t.clientId, "Auth_Code", t.stan,
                                "MerchantName", t.agent.name(), "Stan", t.stan, "TransactionDate", d, "BankReffNo", t.rrn,
                                "TerminalId", t.agent.outletId, "TransactionComment", t.type + " " + t.bank,
                                "CustomerBalance", State.money(t.balance), "AddharNumber", mask(t.aadhaar),
                                "RechargeId", String.valueOf(t.id), "PayTransferId", "", "Remark", "Success",
                                "DealerCommission", "0.00", "TxnMode", t.type));
                    }
                }
                return CoreApi.json("data", list);
            }
        };
    }

    static String mask(String aadhaar) {
        return "XXXXXXXX" + aadhaar.substring(Math.max(0, aadhaar.length() - 4));
    }

    static String reply(String code, String message, Object data) {
        return CoreApi.json("statusCode", code, "message", message, "data", data);
    }

    /** A PID block as an RD service returns it: Resp errCode 0 with session key, HMAC and encrypted data. */
    static boolean pidOk(String pid) {
        // Only checks that the PID XML carries errCode 0 and non-empty Skey, Hmac and Data.
        // Nothing is decrypted or matched, so any block with that shape passes, unlike real
        // Aadhaar authentication, where UIDAI verifies the encrypted biometric.
        return pid.contains("errCode=\"0\"") && pid.matches("(?s).*<Skey[^>]*>[^<]+</Skey>.*<Hmac>[^<]+</Hmac>.*<Data[^>]*>[^<]+</Data>.*");
    }

    /** The AEPS library's calls: JSON body of strings, headers Authorization and agent_id (the developer id). */
    static String lib(State st, String bank, String call, Request r) {
        if (r.headers.get("Authorization") == null || r.headers.get("Authorization").isEmpty()
                || r.headers.get("agent_id") == null || r.headers.get("agent_id").isEmpty()) {
            return reply("1", "Unauthorized: developer id and token are required.", null);
        }
        JsonObject body = r.json();
        Aeps a = aeps(st);
        String aadhaar = str(body, "aadhaarNumber");
        Agent ag = agent(a, str(body, "agent_id"), null);
        if (ag == null) {
            return reply("1", "Unknown agent.", null);
        }
        if (call.equals("ekycLogin")) {
            if (!ag.verified) {
                return reply("1", "Complete the agent's KYC documents first.", null);
            }
            ag.ekycBank = bank;
            ag.otpVerified = false;
            return reply("0", "eKYC started for " + ag.name() + ". " + (bank.equals("ICICI") ? "Send the OTP to the agent's mobile."
                    : "Scan the agent's finger."), null);
        }
        if (call.equals("sendotp") || call.equals("resendotp") || call.equals("verifyotp") || call.equals("verifyauth") || call.equals("ekyc")) {
            if (!ag.ekycBank.equals(bank)) {
                return reply("1", "Start the eKYC first.", null);
            }
            if (!aadhaar.equals(ag.aadhaar)) {
                return reply("1", "The Aadhaar number does not match the agent's KYC.", null);
            }
            if (call.equals("verifyotp")) {
                ag.otpVerified = !ag.otp.isEmpty() && ag.otp.equals(str(body, "otp"));
                return ag.otpVerified ? reply("0", "OTP verified. Scan the agent's finger.", null) : reply("1", "Invalid OTP.", null);
            }
            if (call.endsWith("otp")) {
                if (call.equals("resendotp") && ag.otp.isEmpty()) {
                    return reply("1", "No OTP was sent yet.", null);
                }
                ag.otp = String.valueOf(100000 + RND.nextInt(900000));
                st.sms(ag.mobile, "Your " + bank + " AEPS eKYC OTP is " + ag.otp);
                return reply("0", "OTP sent to XXXXXX" + ag.mobile.substring(6) + ".", null);
            }
            if (bank.equals("ICICI") && !ag.otpVerified) {
                return reply("1", "Verify the OTP first.", null);
            }
            if (!pidOk(str(body, "pidData"))) {
                return reply("1", "Biometric data not valid. Scan again.", null);
            }
            if (bank.equals("ICICI")) {
                ag.icici = true;
            } else {
                ag.yes = true;
            }
            ag.ekycBank = "";
            ag.otp = "";
            return reply("0", "eKYC completed: agent onboarded with " + bank + " bank.", null);
        }
        String vendor = str(body, "bankVendorType");
        boolean onboarded = vendor.equalsIgnoreCase("ICICI") ? ag.icici : vendor.equalsIgnoreCase("YES") ? ag.yes
                : vendor.equalsIgnoreCase("FINO") && ag.service == 1 && ag.verified;
        if (!onboarded) {
            return reply("1", "Agent is not onboarded for " + vendor + " AEPS.", null);
        }
        if (!verhoeff(aadhaar)) {
            return reply("1", "Invalid Aadhaar number.", null);
        }
        Customer c = a.customers.get(aadhaar);
        if (c == null) {
            return reply("1", "No bank account is linked to this Aadhaar number.", null);
        }
        if (!pidOk(str(body, "pidData"))) {
            return reply("1", "Biometric data not valid. Scan again.", null);
        }
        double amount = 0;
        boolean money = call.equals("cashwithdrawl") || call.equals("aadhaarPay") || call.equals("cashdeposit");
        User owner = st.user(ag.owner);
        if (money) {
            try {
                amount = Double.parseDouble(str(body, "amount"));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount < 100 || amount > 10000) {
                return reply("1", "Amount must be 100 to 10000 Rs.", null);
            }
            for (Txn t : a.txns) {
                if (t.clientId.equals(str(body, "clientTransactionId")) && t.amount > 0) {
                    return reply("1", "Duplicate transaction id.", null);
                }
            }
            if (call.equals("cashdeposit") ? owner.dmrBalance < amount : c.balance < amount) {
                return reply("1", call.equals("cashdeposit") ? "Insufficient DMR balance." : "Insufficient balance in the customer's account.", null);
            }
        }
        String service = call.equals("balanceenquiry") ? "Balance Enquiry" : call.equals("ministatement") ? "Mini Statement"
                : call.equals("cashwithdrawl") ? "Cash Withdrawal" : call.equals("aadhaarPay") ? "Aadhaar Pay" : "Cash Deposit";
        if (money) {
            double sign = call.equals("cashdeposit") ? 1 : -1;
            c.balance = State.round(c.balance + sign * amount);
            owner.dmrBalance = State.round(owner.dmrBalance - sign * amount);
            c.statement.add(0, CoreApi.map("date", new SimpleDateFormat("dd/MM/yyyy").format(new Date()), "txnType", sign > 0 ? "Cr" : "Dr",
                    "amount", State.money(amount), "narration", service + " at " + (ag.company.isEmpty() ? ag.name() : ag.company)));
        }
        Txn t = new Txn();
        t.id = st.nextId();
        t.agent = ag;
        t.type = service;
        t.aadhaar = aadhaar;
        t.mobile = str(body, "mobileNumber");
        t.clientId = str(body, "clientTransactionId");
        t.rrn = String.valueOf(100000000000L + (long) (RND.nextDouble() * 899999999999L));
        t.stan = String.valueOf(100000 + RND.nextInt(900000));
        t.bank = c.bank;
        t.amount = amount;
        t.balance = c.balance;
        t.time = System.currentTimeMillis();
        a.txns.add(t);
        Map<String, Object> data = CoreApi.map("transactionAmount", State.money(amount), "balanceAmount", State.money(c.balance),
                "bankName", c.bank, "bankrefrenceNo", t.rrn, "service", service, "stanNo", t.stan, "transactionId", t.clientId,
                "transactionNO", String.valueOf(t.id), "uidNo", mask(aadhaar));
        if (call.equals("ministatement")) {
            return CoreApi.json("statusCode", "0", "message", service + " successful", "data", data,
                    "ministatement", c.statement.subList(0, Math.min(10, c.statement.size())));
        }
        return reply("0", service + " successful", data);
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString().trim() : "";
    }
}
