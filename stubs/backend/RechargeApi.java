/*
 * Stand-in backend, recharge screens: the MPLAN R-offer (ROFFER), DTH plans (DTH) and DTH refresh (DTH_Heavy), and
 * planapi.in's DTH customer info (DTHINFOCheck). Offers and plans are the seeded plans of the operator; a DTH
 * customer's balance is the seeded one plus the DTH recharges recorded for that customer.
 * The recharges themselves (APIs.aspx prepaid, PP and DTH messages) are CoreApi's.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend.Request;

public class RechargeApi {

    /** DthFragment's Opcode for planapi.in, per operator. */
    static final Map<String, String> OPCODES = new HashMap<>();

    static {
        OPCODES.put("24", "AirtelDTH");
        OPCODES.put("25", "DishTV");
        OPCODES.put("26", "RelianceBigTv");
        OPCODES.put("27", "SunDirect");
        OPCODES.put("28", "TataSky");
        OPCODES.put("29", "VideoconD2H");
    }

    public static void register(final Backend b) {
        final State st = b.state;
        b.on("/MPLAN/Services/API.asmx/ROFFER", new Backend.Handler() {
            public String handle(Request r) {
                Map<String, String> u = url(r);
                List<Object> offers = new ArrayList<>();
                for (State.Plan p : plans(st, null, u.get("operator"))) {
                    offers.add(CoreApi.map("rs", whole(p.amount), "desc", p.desc + ". Validity " + p.validity));
                }
                return CoreApi.json("tel", u.get("tel"), "operator", u.get("operator"), "records",
                        offers.isEmpty() ? "No offer found for " + u.get("tel") : offers);
            }
        });
        b.on("/MPLAN/Services/API.asmx/DTH", new Backend.Handler() {
            public String handle(Request r) {
                List<Object> plans = new ArrayList<>(), addOns = new ArrayList<>();
                for (State.Plan p : plans(st, "DTH", url(r).get("operator"))) {
                    (p.addOn ? addOns : plans).add(CoreApi.map("rs", CoreApi.map(p.validity, whole(p.amount)), "desc", p.desc,
                            "plan_name", p.operator + " " + whole(p.amount), "last_update", date(System.currentTimeMillis())));
                }
                return CoreApi.json("records", plans.isEmpty() ? "No plans found" : CoreApi.map("Plan", plans, "Add-On Pack", addOns));
            }
        });
        b.on("/MPLAN/Services/API.asmx/DTH_Heavy", new Backend.Handler() {
            public String handle(Request r) {
                Map<String, String> u = url(r);
                JsonObject c = customer(st, u.get("operator"), u.get("tel"));
                return CoreApi.json("tel", u.get("tel"), "operator", u.get("operator"), "records", CoreApi.map("desc", c == null
                        ? "No customer found for " + u.get("tel") + " with " + u.get("operator")
                        : "Refresh sent to " + c.get("vc").getAsString() + " of " + c.get("name").getAsString() + ". Channels resume within 15 minutes."));
            }
        });
        b.on("/api/Mobile/DTHINFOCheck", new Backend.Handler() {
            public String handle(Request r) {
                JsonObject c = customer(st, OPCODES.get(r.param("Opcode")), r.param("mobile_no"));
                if (c == null) {
                    return CoreApi.json("STATUS", "FAILED", "MESSAGE", "No customer found for " + r.param("mobile_no"));
                }
                State.Operator op = st.operator("DTH", c.get("operator").getAsString());
                double balance = c.get("balance").getAsDouble();
                for (State.Recharge rc : st.recharges) {
                    balance += rc.status == 2 && rc.operator.equals(op.name) && rc.number.equals(c.get("vc").getAsString()) ? rc.amount : 0;
                }
                double monthly = c.get("monthly").getAsDouble();
                long next = System.currentTimeMillis() + (long) (balance / monthly * 30) * 24 * 3600 * 1000L;
                return CoreApi.json("STATUS", "SUCCESS", "DATA", CoreApi.map("VC", c.get("vc").getAsString(), "Name", c.get("name").getAsString(),
                        "Rmn", c.get("rmn").getAsString(), "Monthly", whole(monthly), "Balance", State.money(balance),
                        "Next Recharge Date", date(next), "Address", c.get("address").getAsString(), "City", c.get("city").getAsString(),
                        "District", c.get("district").getAsString(), "State", c.get("state").getAsString(), "PIN Code", c.get("pin").getAsString()));
            }
        });
    }

    /** The Url parameter's parts: apikey=..|offer=..|tel=..|operator=.. */
    static Map<String, String> url(Request r) {
        Map<String, String> m = new HashMap<>();
        m.put("tel", "");
        m.put("operator", "");
        for (String part : r.param("Url").split("\\|")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                m.put(part.substring(0, eq), part.substring(eq + 1).trim());
            }
        }
        return m;
    }

    /** The seeded plans of the operator named by one of its codes (type null: any type). */
    static List<State.Plan> plans(State st, String type, String code) {
        State.Operator op = st.operator(type, code);
        List<State.Plan> list = new ArrayList<>();
        for (State.Plan p : st.plans) {
            if (op != null && p.operator.equalsIgnoreCase(op.name) && p.type.equalsIgnoreCase(op.type)) {
                list.add(p);
            }
        }
        return list;
    }

    /** The seeded DTH customer of this operator (any of its codes) by VC number or registered mobile. */
    static JsonObject customer(State st, String code, String number) {
        State.Operator op = code == null ? null : st.operator("DTH", code);
        for (JsonElement e : st.seed.getAsJsonArray("dthCustomers")) {
            JsonObject c = e.getAsJsonObject();
            if (op != null && c.get("operator").getAsString().equals(op.name)
                    && (c.get("vc").getAsString().equals(number.trim()) || c.get("rmn").getAsString().equals(number.trim()))) {
                return c;
            }
        }
        return null;
    }

    static String whole(double v) {
        return v == Math.floor(v) ? String.valueOf((long) v) : State.money(v);
    }

    static String date(long ms) {
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date(ms));
    }
}
