/*
 * Stand-in backend, micro-ATM area (AEPSNI.asmx): a dealer's micro-ATM merchants (list, registration and update
 * with documents as multipart, approval check), withdrawal transaction ids, the card reader's callback, the
 * transaction list and status. Merchants, rates and transactions are seeded in seed.json "matm". A merchant is
 * approved (Status "true", with Mid/Tid/Username/Password) only in the seed: the processor's approval is not part
 * of the app. The reader callback approves a withdrawal only when the SDK reply carries the bank's RRN, and then
 * credits the dealer's DMR wallet with amount and commission; any other reply (e.g. a refused licence) declines it.
 * GETMATMStatus (the tile's switch) is in DmrApi.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

import backend.Backend.Request;
import backend.State.User;

public class MicroAtmApi {

    static final String[] FIELDS = {"device_type", "merchant_name", "shop_name", "contact_person_name", "contact_person_no",
            "email", "city", "state", "pin_code", "deployment_address", "aadhar_no", "pan_no", "barcode", "bank_account_no",
            "bank_name", "bank_branch_name", "ifsc_code", "account_name"};

    static class Matm {
        Map<String, String> imsi = new LinkedHashMap<>();
        Map<String, Double> rates = new LinkedHashMap<>();
        List<Map<String, String>> agents = new ArrayList<>();
        List<Txn> txns = new ArrayList<>();
    }

    static class Txn {
        int id, status;
        String owner, agent, txnId, type = "CASH WITHDRAWAL", remark = "", rrn = "", invoice = "", card = "", payId = "";
        double amount, opening, closing, dealerComm, distComm, mdComm;
        long time;
        int minutesAgo;
    }

    static Matm matm(final State st) {
        return st.area("matm", new Supplier<Matm>() {
            public Matm get() {
                Matm m = new Gson().fromJson(st.seed.getAsJsonObject("matm"), Matm.class);
                long today = startOfDay(System.currentTimeMillis());
                for (JsonElement e : st.seed.getAsJsonObject("matm").getAsJsonArray("transactions")) {
                    Txn t = new Gson().fromJson(e, Txn.class);
                    t.time = Math.max(today, System.currentTimeMillis() - t.minutesAgo * 60000L);
                    t.id = st.nextId();
                    if (t.status == 2) {
                        commission(m, t);
                        t.payId = "PT" + t.id;
                    }
                    m.txns.add(t);
                }
                return m;
            }
        });
    }

    static Map<String, String> agent(Matm m, User u, String id) {
        for (Map<String, String> a : m.agents) {
            if (a.get("Id").equals(id.trim()) && a.get("owner").equals(u.mobile)) {
                return a;
            }
        }
        return null;
    }

    static Txn txn(Matm m, User u, String txnId) {
        for (Txn t : m.txns) {
            if (t.txnId.equals(txnId.trim()) && t.owner.equals(u.mobile)) {
                return t;
            }
        }
        return null;
    }

    static String status(boolean ok, String msg) {
        return CoreApi.json("Message", msg, "Status", ok ? "True" : "False");
    }

    static String companyData(Map<String, Object> data) {
        return CoreApi.json("Companydata", CoreApi.map("DATA", data));
    }

    /** Checks a merchant form (registration or update of agent a); null when it is fine. */
    static String check(Matm m, User u, Request r, Map<String, String> a) {
        for (String f : FIELDS) {
            if (r.param(f).trim().isEmpty()) {
                return "Field " + f + " is required.";
            }
        }
        if (!AepsApi.verhoeff(r.param("aadhar_no").trim())) {
            return "Invalid Aadhaar number.";
        }
        if (!r.param("pan_no").trim().toUpperCase().matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
            return "Invalid PAN.";
        }
        if (!r.param("contact_person_no").trim().matches("[6-9][0-9]{9}") || !r.param("pin_code").trim().matches("[1-9][0-9]{5}")) {
            return "Invalid mobile number or pincode.";
        }
        for (Map<String, String> o : m.agents) {
            if (o != a && o.get("owner").equals(u.mobile) && o.get("pan_no").equalsIgnoreCase(r.param("pan_no").trim())) {
                return "A merchant with PAN " + o.get("pan_no") + " is already registered.";
            }
        }
        return null;
    }

    static void fill(Map<String, String> a, Request r) {
        for (String f : FIELDS) {
            a.put(f, r.param(f).trim());
        }
        a.put("pan_no", a.get("pan_no").toUpperCase());
        a.put("ifsc_code", a.get("ifsc_code").toUpperCase());
        if (r.files.size() >= 3 && !r.files.get(0).isEmpty()) {
            a.put("aadhar_card", r.files.get(0));
            a.put("shop_photo", r.files.get(1));
            a.put("cancel_cheque", r.files.get(2));
        }
    }

    public static void register(final Backend b) {
        final State st = b.state;
        b.on("/Recharge/AEPSNI.asmx/GetMicroATMAgentList", new Backend.Handler() {
            public String handle(Request r) {
                User u = st.login(r.param("MobileNo"), r.param("PinNo"));
                if (u == null) {
                    return status(false, CoreApi.BAD_LOGIN);
                }
                Matm m = matm(st);
                List<Object> list = new ArrayList<>();
                for (Map<String, String> a : m.agents) {
                    if (a.get("owner").equals(u.mobile)) {
                        Map<String, Object> o = new LinkedHashMap<>();
                        for (String f : new String[]{"pan_card", "aadhar_card", "cancel_cheque", "gst_no", "Mid", "Tid", "Username", "Password"}) {
                            o.put(f, a.containsKey(f) ? a.get(f) : "");
                        }
                        for (String f : FIELDS) {
                            o.put(f, a.get(f));
                        }
                        o.put("CreatedBy", String.valueOf(u.id));
                        o.put("CreatedByName", u.name);
                        o.put("CreatedDate", a.get("CreatedDate"));
                        o.put("Id", a.get("Id"));
                        o.put("Status", a.get("Status"));
                        list.add(o);
                    }
                }
                String imsi = m.imsi.containsKey(u.mobile) ? m.imsi.get(u.mobile) : "";
                return CoreApi.json("Status", "True", "Device_Imsi", imsi, "Licensekey", "", "data", list);
            }
        });
        b.on("/Recharge/AEPSNI.asmx/MATMAgentTransactionStatusCheck", new Backend.Handler() {
            public String handle(Request r) {
                User u = st.login(r.param("MobileNo"), r.param("PinNo"));
                Map<String, String> a = u == null ? null : agent(matm(st), u, r.param("MId"));
                if (a == null || !a.get("pan_no").equalsIgnoreCase(r.param("Pan").trim()) || !a.get("barcode").equals(r.param("Barcode").trim())) {
                    return companyData(CoreApi.map("approval", u == null ? CoreApi.BAD_LOGIN : "No merchant with these details."));
                }
                Map<String, Object> d = CoreApi.map("approval", a.get("approval"));
                for (String f : FIELDS) {
                    d.put(f.equals("merchant_name") ? "me_name" : f.equals("shop_name") ? "dba_name" : f.equals("pin_code") ? "pincode" : f, a.get(f));
                }
                return companyData(d);
            }
        });
        b.on("/Recharge/AEPSNI.asmx/RegisterMicroATMMerchant", new Backend.Handler() {
            public String handle(Request r) {
                User u = st.login(r.param("MobileNo"), r.param("PinNo"));
                Matm m = matm(st);
                String bad = u == null ? CoreApi.BAD_LOGIN : check(m, u, r, null);
                if (bad == null && (r.files.size() < 3 || r.files.contains(""))) {
                    bad = "Upload the Aadhaar card, the shop photo and a cancelled cheque.";
                }
                if (bad != null) {
                    return status(false, bad);
                }
                Map<String, String> a = new LinkedHashMap<>();
                a.put("Id", String.valueOf(st.nextId()));
                a.put("owner", u.mobile);
                fill(a, r);
                a.put("Status", "false");
                a.put("approval", "Pending");
                a.put("CreatedDate", State.netDate(System.currentTimeMillis()));
                m.agents.add(a);
                return status(true, "Merchant " + a.get("merchant_name") + " registered. Approval is pending.");
            }
        });
        b.on("/Recharge/AEPSNI.asmx/UpdateMicroATMMerchant", new Backend.Handler() {
            public String handle(Request r) {
                User u = st.login(r.param("MobileNo"), r.param("PinNo"));
                Matm m = matm(st);
                Map<String, String> a = u == null ? null : agent(m, u, r.param("RId"));
                String bad = u == null ? CoreApi.BAD_LOGIN : a == null ? "No merchant " + r.param("RId") + "."
                        : "true".equals(a.get("Status")) ? "An approved merchant cannot be changed." : check(m, u, r, a);
                if (bad != null) {
                    return status(false, bad);
                }
                fill(a, r);
                return status(true, "Merchant " + a.get("merchant_name") + " updated.");
            }
        });
        b.on("/Recharge/AEPSNI.asmx/GetMicroATMTransactionId", new Backend.Handler() {
            public String handle(Request r) {
                User u = st.login(r.param("MobileNo"), r.param("PinNo"));
                Matm m = matm(st);
                Map<String, String> a = u == null ? null : agent(m, u, r.param("Mid"));
                double amount = CoreApi.amount(r.param("Amount"));
                String bad = u == null ? CoreApi.BAD_LOGIN : a == null ? "No merchant " + r.param("Mid") + "."
                        : !"true".equals(a.get("Status")) ? "Merchant is not approved." : amount < 100 || amount > 10000
                        ? "Amount must be between 100 and 10000." : null;
                if (bad != null) {
                    return CoreApi.json("Status", "false", "Message", bad);
                }
                Txn t = new Txn();
                t.id = st.nextId();
                t.owner = u.mobile;
                t.agent = a.get("Id");
                t.amount = amount;
                t.type = r.param("Txntype").trim().isEmpty() ? t.type : r.param("Txntype").trim();
                t.remark = r.param("Remark").trim();
                t.txnId = "MATM" + new SimpleDateFormat("yyMMdd", Locale.US).format(System.currentTimeMillis()) + t.id;
                t.invoice = String.valueOf(t.id);
                t.time = System.currentTimeMillis();
                m.txns.add(t);
                return CoreApi.json("Status", "true", "Message", "Transaction created.", "SystemTxnId", t.txnId);
            }
        });
        b.on("/Recharge/AEPSNI.asmx/Devicecallbackd3matm", new Backend.Handler() {
            public String handle(Request r) throws Exception {
                User u = st.login(r.param("MobileNo"), r.param("PinNo"));
                Txn t = u == null ? null : txn(matm(st), u, r.param("TxnId"));
                if (t == null || t.status != 0) {
                    return CoreApi.json("Status", "false", "Message", u == null ? CoreApi.BAD_LOGIN
                            : t == null ? "No transaction " + r.param("TxnId") + "." : "Transaction is already closed.");
                }
                JsonObject sdk = JsonParser.parseString(r.param("DataResponse")).getAsJsonObject();
                JsonObject resp = sdk.has("Response") && sdk.get("Response").isJsonObject() ? sdk.getAsJsonObject("Response") : new JsonObject();
                t.opening = u.dmrBalance;
                if (!opt(resp, "rrn").isEmpty()) {
                    t.status = 2;
                    t.rrn = opt(resp, "rrn");
                    t.card = opt(resp, "card_no");
                    t.remark = "Cash withdrawal approved";
                    commission(matm(st), t);
                    u.setWallet(true, u.dmrBalance + t.amount + t.dealerComm);
                    t.payId = "PT" + t.id;
                } else {
                    t.status = 1;
                    t.remark = !opt(resp, "msg").isEmpty() ? opt(resp, "msg") : !opt(sdk, "Msg").isEmpty() ? opt(sdk, "Msg") : "Declined";
                }
                t.closing = u.dmrBalance;
                return CoreApi.json("Status", "true", "data", CoreApi.map("MESSAGE", t.status == 2 ? "APPROVED" : "DECLINED",
                        "DATA", CoreApi.map("amount", State.money(t.amount), "opening_balance", State.money(t.opening),
                                "closing_balance", State.money(t.closing), "transaction_type", t.type, "card_no", t.card, "remark", t.remark)));
            }
        });
        b.on("/Recharge/AEPSNI.asmx/MATMTransactionList", new Backend.Handler() {
            public String handle(Request r) throws Exception {
                User u = st.login(r.param("MobileNo"), r.param("PinNo"));
                if (u == null) {
                    return status(false, CoreApi.BAD_LOGIN);
                }
                SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                long from = day.parse(r.param("StartDate").trim()).getTime();
                long to = day.parse(r.param("EndDate").trim()).getTime() + 86400000L;
                Matm m = matm(st);
                User dist = st.user(u.parent);
                User md = dist == null ? null : st.user(dist.parent);
                String search = r.param("SearchbyValue").trim();
                List<Object> list = new ArrayList<>();
                for (int i = m.txns.size() - 1; i >= 0; i--) {
                    Txn t = m.txns.get(i);
                    Map<String, String> a = agent(m, u, t.agent);
                    if (!t.owner.equals(u.mobile) || t.time < from || t.time >= to || a == null
                            || !r.param("Status").trim().isEmpty() && !r.param("Status").trim().equals(String.valueOf(t.status))
                            || !r.param("MATMId").trim().isEmpty() && !r.param("MATMId").trim().equals(t.agent)
                            || !search.isEmpty() && !search.equals(t.txnId) && !search.equals(t.rrn)) {
                        continue;
                    }
                    list.add(CoreApi.map("Id", String.valueOf(t.id), "DealerCommission", State.money(t.dealerComm),
                            "DistCommission", State.money(t.distComm), "MdsCommission", State.money(t.mdComm),
                            "MasterDistributorId", md == null ? "" : String.valueOf(md.id), "MasterDistributorName", md == null ? "" : md.name,
                            "DistributorId", dist == null ? "" : String.valueOf(dist.id), "DistributorName", dist == null ? "" : dist.name,
                            "DealerName", u.name, "DealerId", String.valueOf(u.id), "TransactionStatus", String.valueOf(t.status),
                            "Remark", t.remark, "Username", a.containsKey("Username") ? a.get("Username") : "", "Amount", State.money(t.amount),
                            "Tid", a.containsKey("Tid") ? a.get("Tid") : "", "Mid", a.containsKey("Mid") ? a.get("Mid") : "",
                            "Txn_type", t.type, "Device_type", a.get("device_type"), "Txn_id", t.txnId, "RRN", t.rrn,
                            "InvoiceNumber", t.invoice, "Cardno", t.card, "CreatedDate", State.netDate(t.time), "PayTransferId", t.payId));
                }
                return CoreApi.json("Status", "True", "data", list);
            }
        });
        b.on("/Recharge/AEPSNI.asmx/GETMATMTransactionStatus", new Backend.Handler() {
            public String handle(Request r) {
                User u = st.login(r.param("MobileNo"), r.param("PinNo"));
                Txn t = u == null ? null : txn(matm(st), u, r.param("TransactionId"));
                if (t == null) {
                    return companyData(CoreApi.map("status", "NOT FOUND", "msg", u == null ? CoreApi.BAD_LOGIN
                            : "No transaction " + r.param("TransactionId") + "."));
                }
                return companyData(CoreApi.map("status", t.status == 2 ? "SUCCESS" : t.status == 1 ? "FAILED" : "PENDING",
                        "msg", t.status == 0 ? "Waiting for the card reader" : t.remark + (t.rrn.isEmpty() ? "" : ", RRN " + t.rrn)));
            }
        });
    }

    /** The commissions of a successful withdrawal, by the seeded rates (percent of the amount). */
    static void commission(Matm m, Txn t) {
        t.dealerComm = State.round(t.amount * m.rates.get("dealer") / 100);
        t.distComm = State.round(t.amount * m.rates.get("distributor") / 100);
        t.mdComm = State.round(t.amount * m.rates.get("master") / 100);
    }

    static String opt(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : "";
    }

    static long startOfDay(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
