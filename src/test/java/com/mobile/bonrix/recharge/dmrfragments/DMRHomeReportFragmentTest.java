/*
 * Checks that each tile of DMRHomeReportFragment opens its report screen, then that a complaint
 * can be filed and looked up. A bill payment is first sent straight through CustomHttpClient so
 * the backend holds a recharge the complaint can name. The intent that the last tile started is
 * reused to build the complaint activity. submit fills the form and polls until the result text
 * changes.
 */
package com.mobile.bonrix.recharge.dmrfragments;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activitydmr.DMRAccountReport;
import com.mobile.bonrix.recharge.activitydmr.DMRBalanceActivity;
import com.mobile.bonrix.recharge.activitydmr.DMRComplainActivity;
import com.mobile.bonrix.recharge.activitydmr.DMRHomeActivity;
import com.mobile.bonrix.recharge.activitydmr.DMROutstandingActivity;
import com.mobile.bonrix.recharge.activitydmr.DMRSearchReportActivity;
import com.mobile.bonrix.recharge.activitydmr.DMRTransactionActivity;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.CustomHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DMRHomeReportFragmentTest {

    @Test
    public void dealerTilesOpenTheReportsAndAComplaintIsFiledAndRead() throws Exception {
        Backend backend = Backend.startForTests();
        Context ctx = RuntimeEnvironment.getApplication();
        PrefManager.savePref(ctx, PrefManager.RECHARGE_REQUEST_MOBILENO, "9876500004");
        PrefManager.savePref(ctx, PrefManager.RECHARGE_REQUEST_PIN, "4004");
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("", "Dealer").commit();
        // The payment runs before any activity exists, so the recharge id is known before the
        // screens open.
        CustomHttpClient.executeHttpGet("https://recharge-host.example/ReCharge/APIs.aspx?Mob=9876500004&message="
                + URLEncoder.encode("BP HathwayBroadband-Retail 800765432-NA-NA-Neha_Iyer-9812345678 799 4004") + "&source=ANDROID");
        // Assumes the payment appended its record at the end of the backend's recharge list.
        int txn = backend.state.recharges.get(backend.state.recharges.size() - 1).id;

        DMRHomeActivity home = Robolectric.buildActivity(DMRHomeActivity.class).setup().get();
        DMRHomeReportFragment reports = new DMRHomeReportFragment();
        home.addFragment(reports, true);
        idle(0.2);
        Class<?>[] expected = {DMRSearchReportActivity.class, DMRTransactionActivity.class, DMRAccountReport.class,
                DMRBalanceActivity.class, DMROutstandingActivity.class, DMRComplainActivity.class};
        GridView grid = reports.gridHome;
        assertEquals(expected.length, grid.getAdapter().getCount());
        Intent started = null;
        for (int i = 0; i < expected.length; i++) {
            // Each item view is built fresh from the adapter and its line view clicked.
            // getNextStartedActivity consumes the intent, so each round sees only its own, and
            // after the loop started holds the one for DMRComplainActivity.
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.line).performClick();
            started = shadowOf(home).getNextStartedActivity();
            assertEquals(expected[i].getName(), started.getComponent().getClassName());
        }

        DMRComplainActivity complain = Robolectric.buildActivity(DMRComplainActivity.class, started).setup().get();
        String reply = submit(complain, String.valueOf(txn), "not activated");
        assertTrue(reply, reply.startsWith("Complaint registered for Recharge Id " + txn));
        ((BottomNavigationView) complain.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_report);
        idle(0.2);
        reply = submit(complain, String.valueOf(txn), null);
        assertTrue(reply, reply.contains("for Recharge Id " + txn + ": Pending"));
    }

    String submit(DMRComplainActivity a, String id, String remark) {
        ((TextView) a.findViewById(R.id.et_rechargeid)).setText(id);
        if (remark != null) {
            ((TextView) a.findViewById(R.id.et_remark)).setText(remark);
        }
        TextView result = a.findViewById(R.id.tv_result);
        // Clearing the result first is what lets the loop detect the new reply; if none arrives
        // within 200 rounds, the empty string is returned.
        result.setText("");
        a.findViewById(R.id.btn_submit).performClick();
        for (int i = 0; i < 200 && result.getText().length() == 0; i++) {
            idle(0.05);
        }
        return result.getText().toString();
    }

    void idle(double seconds) {
        // Same wall-clock looper pump as in DMRHomeFragmentTest: at least one pass, with 20 ms
        // sleeps.
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
    }
}
