/*
 * Takes a new sender through remitter validation and registration, using the SMS the backend
 * records to learn the real OTP. Validating an unknown mobile opens FragmentDMTRegistrationGo,
 * where the form is submitted twice: first with an OTP that cannot match, then with the real one,
 * each time waiting for the resulting toast. Validating the same mobile again yields a toast
 * naming the remitter and opens no screen.
 */
package com.mobile.bonrix.recharge.instadmr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.bondmr.DmrSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static com.mobile.bonrix.recharge.bondmr.DmrSteps.dialogWith;
import static com.mobile.bonrix.recharge.bondmr.DmrSteps.nextActivity;
import static com.mobile.bonrix.recharge.bondmr.DmrSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Ins2RegistrationTest {

    static final String SENDER = "9811100002";

    @Test
    public void newRemitterIsRefusedAWrongOtpThenRegistersAndIsKnown() throws Exception {
        Backend b = DmrSteps.loginDealer();
        Activity v = validate();
        Intent next = nextActivity(v);
        assertEquals(FragmentDMTRegistrationGo.class.getName(), next.getComponent().getClassName());
        // The entered mobile is passed on through the "valimob" default preference.
        assertEquals(SENDER, PreferenceManager.getDefaultSharedPreferences(v).getString("valimob", ""));
        Activity reg = Robolectric.buildActivity(FragmentDMTRegistrationGo.class, next).setup().get();
        ((EditText) reg.findViewById(R.id.dmtedtfirstname)).setText("Meera");
        ((EditText) reg.findViewById(R.id.dmtedtlastname)).setText("Joshi");
        ((EditText) reg.findViewById(R.id.dmtedtpincode)).setText("380015");
        for (String step : new String[]{"wrong", "right"}) {
            reg.findViewById(R.id.dmtbtnsubmitreg).performClick();
            Dialog otp = dialogWith("Enter OTP");
            String real = DmrSteps.lastOtp(b, SENDER);
            ((EditText) otp.findViewById(R.id.edtotp)).setText(step.equals("right") ? real : real.equals("111111") ? "222222" : "111111");
            otp.findViewById(R.id.btnotpsend).performClick();
            final String expect = step.equals("right") ? "Remitter Meera Joshi registered successfully." : "Invalid OTP";
            waitFor(() -> expect.equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals(FragmentDMTValidateGo.class.getName(), nextActivity(reg).getComponent().getClassName());
        Activity again = validate();
        // String.valueOf turns a missing toast text into "null", so startsWith cannot throw while
        // polling.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Remitter Meera Joshi."));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /**
     * Returns right after the tap; callers do their own waiting for the outcome.
     */
    static Activity validate() {
        Activity v = Robolectric.buildActivity(FragmentDMTValidateGo.class,
                new Intent(RuntimeEnvironment.getApplication(), FragmentDMTValidateGo.class)).setup().get();
        ((EditText) v.findViewById(R.id.dmtedtvalimob)).setText(SENDER);
        v.findViewById(R.id.dmtbtnvalidate).performClick();
        return v;
    }
}
