/*
 * Stand-in backend, DMR home area: the money-transfer gateway list (MoneyTransfer.asmx/DMRGateWay), the AEPS and
 * micro-ATM switches, and bill fetch (MPLAN ELECTRICITY_INFO / GAS_INFO / BSNL, CyberPlatBBPS.asmx/BillFatch).
 * Bill payment itself is the BP command of APIs.aspx (CoreApi); a bill's due is its seeded amount less the
 * BP payments recorded for that biller and account.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import backend.Backend.Request;
import backend.State.User;

public class DmrApi {

    public static void register(final Backend b) {
        final State st = b.state;
        b.on("/Recharge/MoneyTransfer.asmx/DMRGateWay", new Backend.Handler() {
            public String handle(Request r) {
                if (st.login(r.param("MobileNo"), r.param("Pinno")) == null) {
                    return CoreApi.json("Status", "False", "Message", CoreApi.BAD_LOGIN);
                }
                List<Object> list = new ArrayList<>();
                for (JsonElement e : st.seed.getAsJsonArray("dmrGateways")) {
                    JsonObject g = e.getAsJsonObject();
                    list.add(CoreApi.map("DMRGatewayName", g.get("name").getAsString(),
                            "IsActive", String.valueOf(g.get("active").getAsBoolean())));
                }
                return new com.google.gson.Gson().toJson(list);
            }
        });
        b.on("/Recharge/AEPSNY.asmx/GETAEPSGateway", new Backend.Handler() {
            public String handle(Request r) {
                if (st.login(r.param("MobileNo"), r.param("PinNo")) == null) {
                    return CoreApi.json("Status", "False", "Message", CoreApi.BAD_LOGIN);
                }
                return CoreApi.json("Status", "True", "data", CoreApi.map("AEPS1", flag(st, "AEPS1"), "AEPS2", flag(st, "AEPS2"),
                        "AEPS2Subgateway", CoreApi.map("AEPSICICI", flag(st, "AEPSICICI"), "AEPSYES", flag(st, "AEPSYES"))));
            }
        });
        b.on("/Recharge/AEPSNI.asmx/GETMATMStatus", new Backend.Handler() {
            public String handle(Request r) {
                User u = st.login(r.param("MobileNo"), r.param("PinNo"));
                boolean on = u != null && flag(st, "MATM").equals("True");
                return CoreApi.json("Message", u == null ? CoreApi.BAD_LOGIN : on ? "Micro ATM is active."
                        : "Micro ATM is not active for your account.", "Status", on ? "true" : "false");
            }
        });
        b.on("/MPLAN/Services/API.asmx/ELECTRICITY_INFO", mplan(st, false));
        b.on("/MPLAN/Services/API.asmx/GAS_INFO", mplan(st, true));
        b.on("/MPLAN/Services/API.asmx/BSNL", mplan(st, false));
        b.on("/ReCharge/CyberPlatBBPS.asmx/BillFatch", new Backend.Handler() {
            public String handle(Request r) {
                JsonObject bill = bill(st, r.param("ServiceName"), r.param("AccountNumber"));
                if (bill == null) {
                    return CoreApi.json("Status", "False", "ErrorMessage", "No bill found for account "
                            + r.param("AccountNumber") + " with " + r.param("ServiceName"));
                }
                String due = State.money(due(st, bill));
                return CoreApi.json("Status", "True", "Message", "<" + due + "><" + bill.get("account").getAsString() + "><"
                        + bill.get("billDate").getAsString() + "><" + bill.get("dueDate").getAsString() + "><" + due + "><N><"
                        + bill.get("name").getAsString() + ">");
            }
        });
    }

    /** MPLAN info: Url=apikey=..|offer=roffer|tel=<account>|operator=<code>. */
    static Backend.Handler mplan(final State st, final boolean gas) {
        return new Backend.Handler() {
            public String handle(Request r) {
                String tel = "", op = "";
                for (String part : r.param("Url").split("\\|")) {
                    tel = part.startsWith("tel=") ? part.substring(4) : tel;
                    op = part.startsWith("operator=") ? part.substring(9) : op;
                }
                JsonObject bill = bill(st, op, tel);
                if (bill == null) {
                    return CoreApi.json("tel", tel, "operator", op, "status", "0", "records",
                            CoreApi.map("desc", "No bill found for " + tel + " with " + op));
                }
                String due = State.money(due(st, bill));
                return CoreApi.json("tel", tel, "operator", op, "status", "1", "records", CoreApi.map(
                        gas ? "BillAmount" : "Billamount", due, "DueAmt", due, "CustomerName", bill.get("name").getAsString(),
                        "Billdate", bill.get("billDate").getAsString(), "Duedate", bill.get("dueDate").getAsString(),
                        "desc", due(st, bill) > 0 ? "Bill of Rs " + due + " due on " + bill.get("dueDate").getAsString()
                                : "No amount due"));
            }
        };
    }

    /** The seeded bill of this biller (its name or one of its codes) and account. */
    static JsonObject bill(State st, String biller, String account) {
        for (JsonElement e : st.seed.getAsJsonArray("bills")) {
            JsonObject o = e.getAsJsonObject();
            boolean named = o.get("biller").getAsString().equalsIgnoreCase(biller);
            for (JsonElement c : o.has("codes") ? o.getAsJsonArray("codes") : new JsonArray()) {
                named |= c.getAsString().equalsIgnoreCase(biller);
            }
            if (named && o.get("account").getAsString().equals(account.trim())) {
                return o;
            }
        }
        return null;
    }

    static double due(State st, JsonObject bill) {
        double due = bill.get("amount").getAsDouble();
        for (State.Recharge rc : st.recharges) {
            if (rc.status == 2 && rc.service.equals("Bill Payment") && rc.number.equals(bill.get("account").getAsString())
                    && rc.operator.equalsIgnoreCase(bill.get("biller").getAsString())) {
                due -= rc.amount;
            }
        }
        return Math.max(0, State.round(due));
    }

    static String flag(State st, String name) {
        JsonObject s = st.seed.getAsJsonObject("services");
        return s != null && s.has(name) && s.get(name).getAsBoolean() ? "True" : "False";
    }
}
