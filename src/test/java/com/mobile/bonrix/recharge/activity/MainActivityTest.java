/*
 * Checks the launcher's login screen. It must show the prepaid and postpaid choices, refuse a
 * login that has a number but no pin by flagging the pin field, and open ForgotActivity from the
 * forgot link.
 */
package com.mobile.bonrix.recharge.activity;

import android.content.Intent;
import android.widget.EditText;

import com.mobile.bonrix.recharge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsLoginAndRefusesAnEmptyPin() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        EditText mobile = activity.findViewById(R.id.login_Email);
        EditText pin = activity.findViewById(R.id.login_Password);
        assertNotNull(activity.findViewById(R.id.radioprepaid));
        assertNotNull(activity.findViewById(R.id.radiopostpaids));

        mobile.setText("9876500004");
        activity.findViewById(R.id.Login_btn).performClick();
        // Idling runs any work the click posted before the error is checked.
        ShadowLooper.idleMainLooper();
        assertEquals("Please Enter PIN", String.valueOf(pin.getError()));
        // getNextStartedActivity also removes the intent it returns, so this null shows the
        // refused login started nothing, and the next call sees only the forgot link's intent.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.login_forget).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForgotActivity.class.getName(), next.getComponent().getClassName());
    }
}
