/*
 * Drives DMRHomeFragment's bill-payment dialogs against the test backend as a user would. Setup
 * fakes the dealer's login through stored preferences and adds a fresh fragment to
 * DMRHomeActivity. Each test taps a home tile, picks from the grid dialog, fills table rows and
 * presses dialog buttons. The helpers look for views only inside showing dialogs, and idle pumps
 * the main looper with short sleeps so replies from background work get delivered. Waits are
 * bounded by a loop count and do not fail by themselves, so a missing reply shows up in the
 * assertion or lookup that follows.
 */
package com.mobile.bonrix.recharge.dmrfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activitydmr.DMRHomeActivity;
import com.mobile.bonrix.recharge.bondmr.BONValidateActivity;
import com.mobile.bonrix.recharge.prefrence.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DMRHomeFragmentTest {

    Backend backend;
    /**
     * Kept so tests can read the dealer's balance straight from backend state after paying.
     */
    State.User dealer;
    DMRHomeActivity activity;
    DMRHomeFragment home;

    @Before
    public void dealerOnTheDmrHome() {
        backend = Backend.startForTests();
        dealer = backend.state.user("9876500004");
        Context ctx = RuntimeEnvironment.getApplication();
        PrefManager.savePref(ctx, PrefManager.RECHARGE_REQUEST_MOBILENO, dealer.mobile);
        PrefManager.savePref(ctx, PrefManager.RECHARGE_REQUEST_PIN, dealer.pin);
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("", "Dealer").commit();
        // setup() takes the activity through create, start and resume before the fragment is
        // added.
        activity = Robolectric.buildActivity(DMRHomeActivity.class).setup().get();
        home = new DMRHomeFragment();
        activity.addFragment(home, true);
        idle(0.2);
    }

    @Test
    public void electricityBillIsFetchedAndPaid() {
        double before = dealer.balance;
        tile(9);
        pick(0);
        pick(3);
        row(R.id.tableRow1my).setText("30112233445");
        fetch();
        assertEquals("1245", row(R.id.tableRow6my).getText().toString());
        assertEquals("Anil Desai", row(R.id.tableRow3my).getText().toString());
        String reply = pay();
        assertTrue(reply, reply.contains("Bill Payment Successful. MadhyaGujaratVijCompanyLimited 30112233445 Rs 1245.00"));
        // The balance falls by exactly the bill amount, 1245, with no extra charge.
        assertEquals(before - 1245, dealer.balance, 0.001);
    }

    @Test
    public void unknownConsumerIsRefused() {
        tile(9);
        pick(3);
        pick(2);
        row(R.id.tableRow1my).setText("999999");
        // The toast count is taken before the tap so the loop can spot a new toast; it gives up
        // after 200 rounds of about 50 ms.
        int toasts = ShadowToast.shownToastCount();
        dialog(R.id.BTN_dthroffer).performClick();
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == toasts; i++) {
            idle(0.05);
        }
        assertEquals("Customer Info Not Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void waterBillIsPaid() {
        tile(11);
        pick(4);
        row(R.id.tableRow1my).setText("7001234567");
        fetch();
        assertEquals("640", row(R.id.tableRow5my).getText().toString());
        String reply = pay();
        assertTrue(reply, reply.contains("Bill Payment Successful. DelhiJalBoard-Retail 7001234567 Rs 640.00"));
    }

    @Test
    public void confirmingABillPaymentDoesNotWaitForTheServerOnTheMainThread() {
        tile(8);
        pick(2);
        row(R.id.tableRow1my).setText("800765432");
        row(R.id.tableRow5my).setText("799");
        dialog(R.id.BTN_OK).performClick();
        idle(0.2);
        Dialog confirmation = ShadowDialog.getLatestDialog();
        long start = System.currentTimeMillis();
        // The tap is made while this thread holds backend.state's monitor, so any backend code
        // that synchronizes on that object waits until the tap returns; a tap that waited for such
        // code could not come back until the lock is released.
        synchronized (backend.state) {
            dialog(R.id.BTN_OK1).performClick();
        }
        long tap = System.currentTimeMillis() - start;
        String reply = reply(confirmation);
        assertTrue(reply, reply.contains("Bill Payment Successful. HathwayBroadband-Retail 800765432 Rs 799.00"));
        // The 5000 ms bound covers the tap alone; the reply is read after the lock is released.
        assertTrue("the tap waited " + tap + " ms for the server", tap < 5000);
    }

    @Test
    public void gasBillInfoShowsTheDueAmount() {
        tile(10);
        pick(9);
        row(R.id.tableRow1my).setText("500123456");
        dialog(R.id.BTN_dthroffer).performClick();
        // Polls for up to about 10 s until the balance text view appears in a showing dialog.
        for (int i = 0; i < 200 && find(R.id.textdthbalance) == null; i++) {
            idle(0.05);
        }
        assertEquals("Due Amount : 455.75", ((TextView) dialog(R.id.textdthbalance)).getText().toString());
    }

    @Test
    public void activeMoneyTransferGatewayOpensItsValidation() {
        tile(0);
        // peekNextStartedActivity leaves the intent queued, so the get below still returns it.
        for (int i = 0; i < 200 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            idle(0.05);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue("nothing was started", next != null);
        assertEquals(BONValidateActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Builds the item view through the adapter and clicks it, using the position as the row id
     * too, then idles so the dialog it opens can show.
     */
    void tile(int position) {
        AdapterView<?> grid = home.gridHome;
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        idle(0.2);
    }

    /** Taps an item of the operator (or state) grid that is open. */
    void pick(int position) {
        AdapterView<?> grid = (AdapterView<?>) dialog(R.id.gridoperator);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        idle(0.2);
    }

    /** "Bill Fetch Info", then waits for the bill's info dialog and closes it. */
    void fetch() {
        dialog(R.id.BTN_dthroffer).performClick();
        for (int i = 0; i < 200 && find(R.id.textdthcustclose) == null; i++) {
            idle(0.05);
        }
        find(R.id.textdthcustclose).performClick();
        idle(0.2);
    }

    /** OK on the form, OK on the confirmation; returns the text of the reply dialog. */
    String pay() {
        dialog(R.id.BTN_OK).performClick();
        idle(0.2);
        // The confirmation is captured before its OK is tapped so reply can tell when a newer
        // dialog replaces it.
        Dialog confirmation = ShadowDialog.getLatestDialog();
        dialog(R.id.BTN_OK1).performClick();
        return reply(confirmation);
    }

    /** Waits for the dialog that follows the confirmation; returns its text. */
    String reply(Dialog confirmation) {
        // Waits up to 200 rounds for a dialog other than the confirmation, then idles 0.2 s more
        // before reading; if none came, the confirmation's own text is returned.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == confirmation; i++) {
            idle(0.05);
        }
        idle(0.2);
        StringBuilder sb = new StringBuilder();
        texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sb);
        return sb.toString().trim();
    }

    EditText row(int id) {
        // Assumes each table row holds its EditText as first child; otherwise the cast throws.
        return (EditText) ((TableRow) dialog(id)).getChildAt(0);
    }

    View dialog(int id) {
        View v = find(id);
        if (v == null) {
            // The message gives the id's resource entry name so the missing view can be
            // identified.
            throw new AssertionError("no open dialog shows " + activity.getResources().getResourceEntryName(id));
        }
        return v;
    }

    View find(int id) {
        // Dialogs are searched in the order they were shown, so an id present in two showing
        // dialogs resolves to the older one.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.isShowing() ? d.findViewById(id) : null;
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    void texts(View v, StringBuilder sb) {
        // Buttons and views that are not VISIBLE add no text, but the recursion still visits the
        // children of a hidden group.
        if (v instanceof TextView && !(v instanceof android.widget.Button) && v.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    void idle(double seconds) {
        // Always makes at least one idle pass; 0.05 s gives about three passes of idle plus a 20
        // ms sleep, timed by wall clock.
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
