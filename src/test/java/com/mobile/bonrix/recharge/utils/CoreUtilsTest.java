/*
 * Runs against the backend that backend.Backend.startForTests starts before each test. It checks
 * three things: the URL templates in AppUtils leave no placeholder once filled, an error reply
 * makes CustomHttpClient throw while Download.getText gives empty text for the same URL, and
 * arrayToString output splits back on commas.
 */
package com.mobile.bonrix.recharge.utils;

import com.mobile.bonrix.recharge.webservices.Download;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class CoreUtilsTest {

    @Before
    public void server() {
        backend.Backend.startForTests();
    }

    @Test
    public void filledTemplatesReachTheServerAndLeaveNoPlaceholder() throws Exception {
        String url = AppUtils.BALANCEURL.replace("<MobileNo>", "9876500004").replace("<PinNo>", "4004")
                .replace("<ApiAuthKey>", "key");
        // A '<' left over would mean a placeholder that the replace chain did not fill.
        assertFalse(url.contains("<"));
        JSONObject reply = new JSONObject(CustomHttpClient.executeHttpGet(url));
        assertEquals("True", reply.getString("Status"));

        String filter = AppUtils.RECHARGEREPORTURL_FILETERURL.replace("<MobileNo>", "m").replace("<PinNo>", "p")
                .replace("<StartDate>", "s").replace("<EndDate>", "e").replace("<status>", "1").replace("<ApiAuthKey>", "k");
        assertFalse(filter.contains("<"));
    }

    @Test
    public void failedRequestsThrowFromCustomHttpClientAndGiveEmptyTextFromDownload() {
        String missing = "https://recharge-api.example/ReCharge/AndroidApi.asmx/NoSuchCall?MobileNo=1";
        try {
            CustomHttpClient.executeHttpGet(missing);
            fail("an error reply must throw");
        } catch (Exception e) {
            // Only the 404 status in the message is pinned, not the rest of its wording.
            assertTrue(e.getMessage().contains("404"));
        }
        assertEquals("", Download.getText(missing));
    }

    @Test
    public void arrayToStringJoinsWithTheCommaItsCallersSplitOn() {
        // Three items must give three parts. String.split drops trailing empty strings, so a
        // trailing comma would still pass, but a leading one would give four.
        assertEquals(3, AppUtils.arrayToString(new String[]{"Gas", "Water", "Power"}).split(",").length);
    }
}
