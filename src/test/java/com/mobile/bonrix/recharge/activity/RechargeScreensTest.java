/*
 * Robolectric tests that reach each recharge screen the way a user does: OperatorActivity is
 * opened with a title, an operator cell is tapped, and the activity it started is built from that
 * intent. The @Before step stores the seeded dealer's number and pin for the screens' server
 * calls. Tests then fill fields, tap buttons or visible labels on the screen or its top dialog,
 * and poll the visible text. They check toasts, dialog texts and how the backend balance changes.
 */
package com.mobile.bonrix.recharge.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.mobile.bonrix.recharge.R;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recharge screens as OperatorActivity opens them, for the seeded Dealer 9876500004. */
@RunWith(RobolectricTestRunner.class)
public class RechargeScreensTest {

    /**
     * Set in dealer() before each test, so balance checks read the backend's own state.
     */
    Backend backend;

    @Before
    public void dealer() {
        backend = Backend.startForTests();
        PrefManager.savePref(RuntimeEnvironment.getApplication(), PrefManager.RECHARGE_REQUEST_MOBILENO, "9876500004");
        PrefManager.savePref(RuntimeEnvironment.getApplication(), PrefManager.RECHARGE_REQUEST_PIN, "4004");
    }

    @Test
    public void twoMobileRechargesOnTwoOperatorsLowerTheBalance() throws Exception {
        double start = backend.state.user("9876500004").balance;
        Activity airtel = operator("Prepaid", 1);
        assertTrue(waitFor(airtel, "Balance ₹"));
        recharge(airtel, "9811100001", "100");
        assertTrue(waitFor(airtel, "Prepaid Recharge Successful. Airtel 9811100001 Rs 100.00"));
        tap(airtel, "OK");
        Activity vodafone = operator("Prepaid", 0);
        recharge(vodafone, "9811100002", "50");
        assertTrue(waitFor(vodafone, "Prepaid Recharge Successful. Vodafone 9811100002 Rs 50.00"));
        tap(vodafone, "OK");
        double now = backend.state.user("9876500004").balance;
        // A 100 recharge is expected to cost 97.5 and a 50 one 48.5; e.g. a start of 1000 ends at
        // 854.0.
        assertEquals(start - 97.5 - 48.5, now, 0.001);
        // The balance line is matched with two decimals, so 854.0 must show as "Balance ₹ 854.00".
        assertTrue(waitFor(vodafone, String.format("Balance ₹ %.2f", now)));
    }

    @Test
    public void offerLookupPutsThePickedOfferIntoTheAmount() throws Exception {
        Activity act = operator("Prepaid", 1);
        ((EditText) act.findViewById(R.id.login_mobile)).setText("9811100003");
        tap(act, R.id.rechbtprepaidroffer);
        // Waits for the offer list, then taps the offer whose label is that amount.
        assertTrue(waitFor(act, "479"));
        tap(act, "₹ 479");
        // Picking an offer puts the bare number into the amount field, without the currency sign.
        assertEquals("479", ((EditText) act.findViewById(R.id.amount)).getText().toString());
    }

    @Test
    public void emptyNumberIsRefusedByTheScreenAndTooMuchByTheBackend() throws Exception {
        Activity act = operator("Prepaid", 4);
        ((EditText) act.findViewById(R.id.amount)).setText("10");
        tap(act, R.id.rechargebutton);
        // The empty number is rejected with a toast before any confirmation dialog opens.
        assertEquals("Invalid Mobile Number.", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // A valid number with an amount beyond the balance gets past the screen and is refused by
        // the backend.
        recharge(act, "9811100004", "9000000");
        assertTrue(waitFor(act, "Insufficient Balance"));
    }

    @Test
    public void dthRechargeRaisesTheCustomersBalance() throws Exception {
        Activity act = operator("Dth", 1);
        assertEquals("TataSky", ((android.widget.Spinner) act.findViewById(R.id.spinner_dth_operator)).getSelectedItem());
        ((EditText) act.findViewById(R.id.customer)).setText("1012345678");
        tap(act, R.id.dthbtncustinfo);
        assertTrue(waitFor(act, "Name : Vikram Joshi"));
        // Pulls the balance number out of the customer info text; (?s) lets .* cross newlines, so
        // e.g. "Name : ...\nBalance : 120.00" gives 120.0.
        double before = Double.parseDouble(text(screen(act)).replaceAll("(?s).*Balance : ([0-9.]+).*", "$1"));
        tap(act, "OK");
        ((EditText) act.findViewById(R.id.dth_amount)).setText("350");
        tap(act, R.id.button_dth);
        // This second OK confirms the recharge dialog that the button opened.
        tap(act, "OK");
        assertTrue(waitFor(act, "DTH Recharge Successful. Tata Sky 1012345678 Rs 350.00"));
        tap(act, "OK");
        // Closing the success dialog starts RechargeActivity.
        assertEquals(RechargeActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        ((EditText) act.findViewById(R.id.customer)).setText("1012345678");
        tap(act, R.id.dthbtncustinfo);
        // A DTH recharge raises the customer's balance, so the same lookup must now show before +
        // 350.
        assertTrue(waitFor(act, String.format("Balance : %.2f", before + 350)));
    }

    @Test
    public void dthCustomerInfoWithNoOperatorIsRefused() throws Exception {
        Activity act = operator("Dth", 1);
        ((android.widget.Spinner) act.findViewById(R.id.spinner_dth_operator)).setSelection(0);
        ((EditText) act.findViewById(R.id.customer)).setText("1012345678");
        // Spinner position 0 counts as no operator chosen, so the lookup is refused with a toast.
        tap(act, R.id.dthbtncustinfo);
        assertEquals("Select Valid Operator...!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dthPlansListTheAddOnPacks() throws Exception {
        Activity act = operator("Dth", 1);
        tap(act, R.id.rechbtprepaidplandth);
        assertTrue(waitFor(act, "Hindi Basic HD pack"));
        // Switching to the add-on tab must replace the list with add-on packs.
        tap(act, "Add-On Pack");
        assertTrue(waitFor(act, "English movies add-on"));
    }

    @Test
    public void postpaidPaymentLowersTheBalanceShown() throws Exception {
        double start = backend.state.user("9876500004").balance;
        Activity act = operator("Postpaid", 3);
        ((EditText) act.findViewById(R.id.input_prepaidnumber)).setText("9411100005");
        ((EditText) act.findViewById(R.id.input_amount)).setText("200");
        tap(act, R.id.recharge);
        // Confirms the payment dialog; a 200 payment is expected to cost 198.
        tap(act, "OK");
        assertTrue(waitFor(act, "Postpaid Recharge Successful. BSNL Postpaid 9411100005 Rs 200.00"));
        tap(act, "OK");
        assertTrue(waitFor(act, String.format("₹ %.2f", start - 198)));
    }

    /** OperatorActivity with this title; taps the operator at position and opens the screen it starts. */
    Activity operator(String title, int position) throws Exception {
        // title picks which operators the grid lists; position counts from 0 in its adapter.
        Activity grid = Robolectric.buildActivity(OperatorActivity.class, new Intent().putExtra("title", title)).setup().get();
        GridView gridView = grid.findViewById(R.id.gridview);
        // The cell is built straight from the adapter rather than found in the laid-out grid, so
        // its click listener is the one the adapter set.
        View cell = gridView.getAdapter().getView(position, null, gridView);
        cell.findViewById(R.id.card_view).performClick();
        Intent next = shadowOf(grid).getNextStartedActivity();
        // Builds whatever activity the cell started and passes it the same intent, so it sees the
        // chosen operator.
        Activity act = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        idle();
        return act;
    }

    void recharge(Activity act, String number, String amount) throws Exception {
        ((EditText) act.findViewById(R.id.login_mobile)).setText(number);
        ((EditText) act.findViewById(R.id.amount)).setText(amount);
        tap(act, R.id.rechargebutton);
        // Taps OK on the confirmation dialog that the recharge button opens.
        tap(act, "OK");
    }

    void tap(Activity act, int id) throws Exception {
        act.findViewById(id).performClick();
        idle();
    }

    /** Taps the view showing this text on the top dialog (or the screen). */
    void tap(Activity act, String label) throws Exception {
        // screen() gives the latest showing dialog or else the activity, so a label on a dialog is
        // found in place of the screen underneath.
        View v = find(screen(act), label);
        assertTrue("no " + label + " on " + text(screen(act)), v != null);
        v.performClick();
        idle();
    }

    View find(View v, String label) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(label) && v.isShown()) {
            // Returns the parent when it is clickable, so a label inside a clickable row taps the
            // row.
            return ((View) v.getParent()).isClickable() ? (View) v.getParent() : v;
        }
        // Depth-first search: the first visible match in child order wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), label);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    View screen(Activity act) {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog is skipped, so once OK closes it the activity's window is searched
        // again.
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : act.getWindow().getDecorView();
    }

    String text(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.isShown()) {
            // Only shown TextViews count, each followed by a newline, so hidden views never
            // satisfy waitFor.
            sb.append(((TextView) v).getText()).append('\n');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /**
     * Polls up to 200 times, 50 ms apart (about 10 s); on timeout it prints what was visible and
     * returns false, so the caller's assertTrue fails with that output nearby.
     */
    boolean waitFor(Activity act, String what) throws Exception {
        for (int i = 0; i < 200; i++) {
            idle();
            if (text(screen(act)).contains(what)) {
                return true;
            }
            Thread.sleep(50);
        }
        System.out.println("screen: " + text(screen(act)));
        return false;
    }

    void idle() {
        // Runs everything posted to the main looper, including results posted back by background
        // work.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
