/*
 * Robolectric tests of HomeActivity against the test backend. Each test first stores a seeded
 * user's mobile number and pin through PrefManager, since the screen reads them for its server
 * calls. It then drives the screen and polls the main looper until the expected text or state
 * shows up. The tests cover the name and balance display, changing the pin, refreshing the balance
 * on return, and leaving the screen while replies are still pending.
 */
package com.mobile.bonrix.recharge.activity;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.fragments.ChangepinFragment;
import com.mobile.bonrix.recharge.fragments.Homemain;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import backend.Backend;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void showsNameAndBalanceAndChangesThePin() throws Exception {
        Backend b = Backend.startForTests();
        Context ctx = RuntimeEnvironment.getApplication();
        PrefManager.savePref(ctx, PrefManager.RECHARGE_REQUEST_MOBILENO, "9876500005");
        PrefManager.savePref(ctx, PrefManager.RECHARGE_REQUEST_PIN, "5005");
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("", "Dealer").putString("un_name", "Sunil Mehta").commit();
        try {
            HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
            TextView balance = home.findViewById(R.id.tv_balance);
            // The balance arrives from a background request, so waitFor polls; 2500.00 is the
            // balance this test expects for the seeded user.
            waitFor(balance, "Balance : Rs 2500.00");
            assertEquals("Sunil Mehta", ((TextView) home.findViewById(R.id.tv_user)).getText().toString());
            assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Homemain);

            ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_changepin, 0);
            // Runs the posted fragment transaction, so the container holds the pin screen before
            // its fields are looked up.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ChangepinFragment);
            ((EditText) home.findViewById(R.id.et_oldpin)).setText("5005");
            ((EditText) home.findViewById(R.id.et_newpin)).setText("5151");
            ((EditText) home.findViewById(R.id.et_confirmpin)).setText("5151");
            home.findViewById(R.id.btn_changepin).performClick();
            // Polls up to 200 times, 50 ms apart, until the new pin is saved locally, which
            // happens only after the server reply is handled.
            for (int i = 0; i < 200 && !PrefManager.getPref(ctx, PrefManager.RECHARGE_REQUEST_PIN).equals("5151"); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals("5151", PrefManager.getPref(ctx, PrefManager.RECHARGE_REQUEST_PIN));
            // Checks the backend's own record too, so both sides agree on the new pin.
            assertEquals("5151", b.state.user("9876500005").pin);

            // Going back from the pin screen must bring back the home fragment with its dashboard
            // name.
            home.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Homemain);
            assertTrue(home.findViewById(R.id.tv_dashname).isShown());
        } finally {
            // Restores the seeded pin in the backend state even if an assertion failed, so later
            // tests can still sign in as this user.
            b.state.user("9876500005").pin = "5005";
        }
    }

    @Test
    public void dashboardShowsTheNewBalanceWhenTheHomeShowsAgain() throws Exception {
        Backend b = Backend.startForTests();
        Context ctx = RuntimeEnvironment.getApplication();
        PrefManager.savePref(ctx, PrefManager.RECHARGE_REQUEST_MOBILENO, "9876500004");
        PrefManager.savePref(ctx, PrefManager.RECHARGE_REQUEST_PIN, "4004");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        TextView balance = home.get().findViewById(R.id.tv_dashbalance);
        // The expected text is built from the backend's current balance rather than from a fixed
        // number.
        waitFor(balance, "Balance : Rs " + State.money(b.state.user("9876500004").balance));
        // The recharge is made outside the screen, so only a refresh can show the lower balance.
        assertTrue(ReportScreensTest.send(AppUtils.RECHARGEURL, "9876500004", "Vodafone 9811100006 219 4004").contains("Successful"));
        // Walks the activity through a stop and restart, after which the dashboard must show the
        // balance after the recharge.
        home.pause().stop().restart().start().resume();
        waitFor(balance, "Balance : Rs " + State.money(b.state.user("9876500004").balance));
    }

    @Test
    public void leavingTheHomeBeforeTheNewsArrivesDoesNotCrash() throws Exception {
        Backend.startForTests();
        Context ctx = RuntimeEnvironment.getApplication();
        PrefManager.savePref(ctx, PrefManager.RECHARGE_REQUEST_MOBILENO, "9876500004");
        PrefManager.savePref(ctx, PrefManager.RECHARGE_REQUEST_PIN, "4004");
        final List<Runnable> later = new ArrayList<Runnable>();
        // Every AsyncTask is queued here instead of run, so its work can be done after the
        // activity is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            public void execute(Runnable task) {
                later.add(task);
            }
        });
        Robolectric.buildActivity(HomeActivity.class).setup().pause().stop().destroy();
        // Runs the queued work and delivers its results after destruction; the test passes as long
        // as nothing throws.
        for (Runnable task : later) {
            task.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bankDetailsListTheUplinesAndTheCompanysAccountsAndLeavingBeforeTheRepliesDoesNotCrash() throws Exception {
        Backend b = Backend.startForTests();
        Context ctx = RuntimeEnvironment.getApplication();
        PrefManager.savePref(ctx, PrefManager.RECHARGE_REQUEST_MOBILENO, "9876500004");
        PrefManager.savePref(ctx, PrefManager.RECHARGE_REQUEST_PIN, "4004");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        NavigationView nav = home.get().findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_bank, 0);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor((TextView) home.get().findViewById(R.id.tv_bank), home.get().getString(R.string.bank_title)
                + "\n\nYour upline:\n\u2022 Axis Bank A/c 917010012345678 IFSC UTIB0000789\n\nCompany:"
                + "\n\u2022 State Bank of India A/c 30012345678 IFSC SBIN0001234\n\u2022 HDFC Bank A/c 50100012345678 IFSC HDFC0000123");
        // The second bank request and the destruction both happen while this thread holds
        // b.state's monitor; idleAfterLeaving then lets the pending work finish.
        synchronized (b.state) {
            nav.getMenu().performIdentifierAction(R.id.nav_bank, 0);
            shadowOf(Looper.getMainLooper()).idle();
            home.pause().stop().destroy();
        }
        ReportScreensTest.idleAfterLeaving();
    }

    /**
     * Polls up to 200 times, 50 ms apart (about 10 s), idling the main looper so posted results
     * are applied; if the text never matches, the final assertEquals shows the last text seen.
     */
    public static void waitFor(TextView view, String text) throws Exception {
        for (int i = 0; i < 200 && !view.getText().toString().equals(text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(text, view.getText().toString());
    }
}
