/*
 * Checks the test backend directly over HTTP with three requests: a balance query for a seeded
 * user, a 100 recharge that must lower the reported balance by 97.5, and a wrong pin that gets a
 * fixed failure reply.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;

public class BackendTest {

    @Test
    public void balanceAndRechargeGoThroughTheProxyAndTheSeededState() throws Exception {
        Backend b = Backend.startForTests();
        String balance = "https://recharge-api.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=9876500004&PinNo=4004&ApiAuthKey=x";
        double before = b.state.user("9876500004").balance;
        // State.money formats the number the way the reply does, so the expected text follows
        // whatever balance the user was seeded with.
        assertTrue(get(balance).contains("\"Balance\":\"" + State.money(before) + "\""));

        String reply = get("https://recharge.example/ReCharge/APIs.aspx?Mob=9876500004&message=Airtel+9812345678+100+4004&source=ANDROID");
        assertTrue(reply, reply.contains("Recharge Successful"));
        assertTrue(get(balance).contains("\"Balance\":\"" + State.money(before - 97.5) + "\""));
        assertEquals("{\"Status\":\"False\",\"Message\":\"Invalid Mobile No or Pin\"}", get(balance.replace("4004", "1234")));
    }

    /**
     * Reads the whole reply as UTF-8; HttpURLConnection throws on an error status, so a
     * non-success reply fails the test right here.
     */
    private static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        InputStream in = c.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n = in.read(buf); n >= 0; n = in.read(buf)) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
