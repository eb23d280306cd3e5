/*
 * Logs in through MainActivity's form against the test backend, first with a wrong PIN and then
 * with the right one. waitForReply returns an intent for the next screen, or null when only a
 * toast appeared, so refusal and success can be told apart. The second half checks which home
 * screen opens depending on the radio button, and what the login stored in preferences.
 */
package com.mobile.bonrix.recharge.fragments;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.HomeActivity;
import com.mobile.bonrix.recharge.activity.MainActivity;
import com.mobile.bonrix.recharge.activitydmr.DMRHomeActivity;
import com.mobile.bonrix.recharge.prefrence.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    @Test
    public void wrongPinIsRefusedAndTheChosenHomeOpens() throws Exception {
        // The returned backend is not needed; it only has to be running so the login requests get
        // answers.
        backend.Backend.startForTests();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((EditText) activity.findViewById(R.id.login_Email)).setText("9876500004");
        ((EditText) activity.findViewById(R.id.login_Password)).setText("9999");
        activity.findViewById(R.id.Login_btn).performClick();
        Intent next = waitForReply(activity);
        // A refused login starts no activity.
        assertEquals(null, next);
        assertEquals("Invalid Mobile No or Pin", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.login_Password)).setText("4004");
        // With this radio button tapped the login leads to DMRHomeActivity; the fresh activity
        // below, without the tap, leads to HomeActivity.
        activity.findViewById(R.id.radiopostpaids).performClick();
        activity.findViewById(R.id.Login_btn).performClick();
        next = waitForReply(activity);
        assertEquals(DMRHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4004", PrefManager.getPref(activity, PrefManager.RECHARGE_REQUEST_PIN));
        assertEquals("Dealer", PreferenceManager.getDefaultSharedPreferences(activity).getString("", ""));
        assertEquals("Kiran Rao", PreferenceManager.getDefaultSharedPreferences(activity).getString("un_name", ""));

        MainActivity again = Robolectric.setupActivity(MainActivity.class);
        ((EditText) again.findViewById(R.id.login_Email)).setText("9876500004");
        ((EditText) again.findViewById(R.id.login_Password)).setText("4004");
        again.findViewById(R.id.Login_btn).performClick();
        assertEquals(HomeActivity.class.getName(), waitForReply(again).getComponent().getClassName());
    }

    /** Runs the main looper until the login reply was handled: a home was started or a toast shown. */
    static Intent waitForReply(MainActivity activity) throws Exception {
        // Toasts are counted first so only a toast raised by this login counts; polling stops
        // after 200 rounds of 50 ms.
        int toasts = ShadowToast.shownToastCount();
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null || ShadowToast.shownToastCount() > toasts) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no reply to the login");
    }
}
