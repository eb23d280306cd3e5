/*
 * Opens the DMR home screen as a logged-in Dealer against the test backend and checks the balance
 * line, the user name taken from preferences and that the main DMR fragment fills the container.
 */
package com.mobile.bonrix.recharge.activitydmr;

import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.dmrfragments.DMRHomemain;
import com.mobile.bonrix.recharge.prefrence.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.mobile.bonrix.recharge.activity.HomeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DMRHomeActivityTest {

    @Test
    public void opensTheDmrHomeWithTheDmrBalance() throws Exception {
        backend.Backend.startForTests();
        Context ctx = RuntimeEnvironment.getApplication();
        PrefManager.savePref(ctx, PrefManager.RECHARGE_REQUEST_MOBILENO, "9876500004");
        PrefManager.savePref(ctx, PrefManager.RECHARGE_REQUEST_PIN, "4004");
        // The un_name value is what the screen is expected to show as the user name.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("", "Dealer").putString("un_name", "Kiran Rao").commit();
        DMRHomeActivity home = Robolectric.setupActivity(DMRHomeActivity.class);
        // The expected text is the DMR balance line for this account; it is waited for before the
        // name and fragment are checked.
        waitFor((TextView) home.findViewById(R.id.tv_balance), "DMR Balance : Rs 3000.00");
        assertEquals("Kiran Rao", ((TextView) home.findViewById(R.id.tv_user)).getText().toString());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DMRHomemain);
    }
}
