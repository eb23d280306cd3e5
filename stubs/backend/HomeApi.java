/*
 * Stand-in backend, home area: the profile (GetUserInfo, UpdateUserInfo, statelist, citylist from the seed's
 * "states") and the PIN change command of APIs.aspx ("CPIN <old pin> <new pin>").
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import backend.Backend.Request;
import backend.State.User;

public class HomeApi {

    /** A state of the seed with its cities; a city's id is state id * 100 + its place in the list (from 1). */
    static class Place {
        int id;
        String name;
        List<String> cities = new ArrayList<>();
    }

    public static void register(Backend b) {
        final State st = b.state;
        b.on("/ReCharge/AndroidApi.asmx/statelist", new Backend.Handler() {
            public String handle(Request r) {
                if (st.login(r.param("MobileNo"), r.param("PinNo")) == null) {
                    return CoreApi.json("Status", "False", "Message", CoreApi.BAD_LOGIN, "Data", new ArrayList<Object>());
                }
                List<Object> data = new ArrayList<>();
                for (Place p : places(st)) {
                    data.add(CoreApi.map("Id", p.id, "Name", p.name));
                }
                return CoreApi.json("Status", "True", "Message", data.size() + " Record(s) Found", "Data", data);
            }
        });
        b.on("/ReCharge/AndroidApi.asmx/citylist", new Backend.Handler() {
            public String handle(Request r) {
                List<Object> data = new ArrayList<>();
                for (Place p : st.login(r.param("MobileNo"), r.param("PinNo")) == null ? new ArrayList<Place>() : places(st)) {
                    for (int i = 0; String.valueOf(p.id).equals(r.param("StateId").trim()) && i < p.cities.size(); i++) {
                        data.add(CoreApi.map("Id", p.id * 100 + i + 1, "Name", p.cities.get(i)));
                    }
                }
                return CoreApi.json("Status", data.isEmpty() ? "False" : "True", "Message", data.size() + " Record(s) Found", "Data", data);
            }
        });
        b.on("/ReCharge/AndroidApi.asmx/GetUserInfo", new Backend.Handler() {
            public String handle(Request r) {
                User u = st.login(r.param("MobileNo"), r.param("PinNo"));
                if (u == null) {
                    return CoreApi.json("Status", "False", "Message", CoreApi.BAD_LOGIN);
                }
                int state = 0, city = 0;
                for (Place p : places(st)) {
                    if (p.name.equalsIgnoreCase(u.state)) {
                        state = p.id;
                        city = p.cities.indexOf(u.city) < 0 ? 0 : p.id * 100 + p.cities.indexOf(u.city) + 1;
                    }
                }
                return CoreApi.json("Status", "True", "Message", "Success", "Data", CoreApi.map("UserId", String.valueOf(u.id),
                        "UserName", u.userName, "FirstName", u.firstName(), "LastName", u.lastName(), "MobileNo", u.mobile,
                        "Address", u.address, "CompanyName", u.company, "AddharNo", u.aadhaar, "PanNo", u.pan, "GSTNo", u.gst,
                        "PinNumber", u.pin, "StateId", String.valueOf(state), "CityId", String.valueOf(city), "Email", u.email));
            }
        });
        b.on("/ReCharge/AndroidApi.asmx/UpdateUserInfo", new Backend.Handler() {
            public String handle(Request r) {
                User u = st.login(r.param("MobileNo"), r.param("PinNo"));
                if (u == null) {
                    return CoreApi.json("Status", "False", "Message", CoreApi.BAD_LOGIN);
                }
                User other = st.user(r.param("PhoneNo"));
                if (!r.param("PhoneNo").matches("\\d{10}") || (other != null && other != u)) {
                    return CoreApi.json("Status", "False", "Message", "Invalid or used Mobile Number " + r.param("PhoneNo"));
                }
                Place state = null;
                for (Place p : places(st)) {
                    state = String.valueOf(p.id).equals(r.param("StateId")) ? p : state;
                }
                int city = (int) CoreApi.amount(r.param("CityId"));
                if (state == null || city / 100 != state.id || city % 100 < 1 || city % 100 > state.cities.size()) {
                    return CoreApi.json("Status", "False", "Message", "Select State and City");
                }
                u.userName = r.param("UserName").trim().isEmpty() ? u.userName : r.param("UserName").trim();
                u.mobile = r.param("PhoneNo");
                u.name = (r.param("FirstName").trim() + " " + r.param("LastName").trim()).trim();
                u.email = r.param("Email").trim();
                u.address = r.param("Address").trim();
                u.company = r.param("CompanyName").trim();
                u.aadhaar = r.param("AddharNo").trim();
                u.pan = r.param("PanNo").trim();
                u.gst = r.param("GSTNo").trim();
                u.state = state.name;
                u.city = state.cities.get(city % 100 - 1);
                return CoreApi.json("Status", "True", "Message", "Profile Updated Successfully");
            }
        });
        b.command("CPIN", 1, new Backend.Command() {
            public String run(Request r, User u, String[] w) {
                if (w.length != 3 || !w[2].matches("\\d{4}")) {
                    return "Invalid New PIN. The PIN must be 4 digits.";
                }
                u.pin = w[2];
                return "Your PIN change successfully. Use the new PIN from now on.";
            }
        });
    }

    static List<Place> places(State st) {
        return st.area("home.places", new java.util.function.Supplier<List<Place>>() {
            public List<Place> get() {
                List<Place> list = new ArrayList<>();
                JsonArray states = st.seed.getAsJsonArray("states");
                for (int i = 0; states != null && i < states.size(); i++) {
                    JsonObject o = states.get(i).getAsJsonObject();
                    Place p = new Place();
                    p.id = o.get("id").getAsInt();
                    p.name = o.get("name").getAsString();
                    for (JsonElement c : o.getAsJsonArray("cities")) {
                        p.cities.add(c.getAsString());
                    }
                    list.add(p);
                }
                return list;
            }
        });
    }
}
