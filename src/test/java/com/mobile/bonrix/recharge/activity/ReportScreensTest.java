/*
 * Robolectric tests that drive each report screen against the backend started by
 * Backend.startForTests. Setup stores a Dealer login in preferences and, only while the static
 * numbers are unset, sends two recharges and a 500 top-up through both the regular and the DMR
 * URL. Each test builds an activity, taps its view button or switches bottom-navigation tabs, then
 * polls the rendered text until an expected value appears. That text is built by screen and
 * collect from every visible TextView. Several tests close a screen while holding the backend
 * state's lock, then idle for a while to show that a late reply does not crash it.
 */
package com.mobile.bonrix.recharge.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activitydmr.DMRAccountReport;
import com.mobile.bonrix.recharge.activitydmr.DMRBalanceActivity;
import com.mobile.bonrix.recharge.activitydmr.DMRComplainActivity;
import com.mobile.bonrix.recharge.activitydmr.DMROutstandingActivity;
import com.mobile.bonrix.recharge.activitydmr.DMRSearchReportActivity;
import com.mobile.bonrix.recharge.activitydmr.DMRTransactionActivity;
import com.mobile.bonrix.recharge.fragments.TodayReportFragment;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.webservices.Download;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.time.Duration;
import java.util.Date;
import java.util.TimeZone;

import backend.Backend;
import backend.State;

import static com.mobile.bonrix.recharge.bondmr.DmrSteps.dialogWith;
import static com.mobile.bonrix.recharge.bondmr.DmrSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each report screen, opened as its tile opens it, for a Dealer who made two recharges (and got a top-up). */
@RunWith(RobolectricTestRunner.class)
public class ReportScreensTest {

    /**
     * The two subscriber numbers used by every test; b is always a plus one. They are static, so
     * they survive from one test's setup to the next.
     */
    static String a, b;
    static Backend backend;

    @Before
    public void dealerWithTwoRecharges() throws Exception {
        // Runs before every test, so each test starts with the test backend up and the Dealer's
        // mobile number and PIN saved where the screens read them.
        backend = Backend.startForTests();
        PrefManager.savePref(RuntimeEnvironment.getApplication(), PrefManager.RECHARGE_REQUEST_MOBILENO, "9876500004");
        PrefManager.savePref(RuntimeEnvironment.getApplication(), PrefManager.RECHARGE_REQUEST_PIN, "4004");
        // Stores the role string "Dealer" in the default shared preferences.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("", "Dealer").commit();
        // The recharges are sent only on a setup that finds a unset; later setups reuse the same
        // numbers without sending again.
        if (a == null) {
            // Derives a fresh number from the clock so repeated runs do not reuse subscribers,
            // e.g. n = 9712345678 gives a = "9712345678" and b = "9712345679".
            long n = 9700000000L + System.nanoTime() % 100000000L;
            a = String.valueOf(n);
            b = String.valueOf(n + 1);
            // Each request is sent once to the regular URL and once to the DMR URL, so both
            // wallets get an Airtel 100 recharge of a, a Jio 150 recharge of b and a 500 transfer
            // from account 9876500003.
            for (String url : new String[]{AppUtils.RECHARGEURL, AppUtils.DMR_RECHARGEURL}) {
                assertTrue(send(url, "9876500004", "Airtel " + a + " 100 4004").contains("Successful"));
                assertTrue(send(url, "9876500004", "Jio " + b + " 150 4004").contains("Successful"));
                assertTrue(send(url, "9876500003", "TFR 9876500004 500 3003").contains("Transfer Successful"));
            }
        }
    }

    /**
     * Fills the URL template's three placeholders. Only the message is URL-encoded, so "Airtel
     * 9712345678 100 4004" is sent as "Airtel+9712345678+100+4004".
     */
    static String send(String url, String mob, String message) throws Exception {
        return Download.getText(url.replace("<mobile_number>", mob).replace("<message>", URLEncoder.encode(message, "UTF-8"))
                .replace("<ApiAuthKey>", "test"));
    }

    @Test
    public void searchRechargeRefusesAnEmptyNumberFindsOneNumberAndListsTheReport() throws Exception {
        Activity act = Robolectric.buildActivity(SearchReportActivity.class).setup().get();
        // The first tap is made with the number field still empty and must show the validation
        // text.
        tap(act, R.id.btn_view);
        assertTrue(waitFor(act, "Enter valid Number"));
        ((EditText) act.findViewById(R.id.input_prepaidnumber)).setText(a);
        tap(act, R.id.btn_view);
        assertTrue(waitFor(act, a));
        // b must be absent, which shows the search is filtered to the typed number rather than
        // listing everything.
        assertFalse(screen(act).contains(b));
        tab(act, R.id.navigation_report);
        assertTrue(viewAndWait(act, "Jio"));
        assertTrue(screen(act).contains("Airtel") && screen(act).contains(b));
    }

    @Test
    public void transactionReportShowsLastRechargesCreditsAndDebits() throws Exception {
        Activity act = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        assertTrue(waitFor(act, b));
        assertTrue(screen(act).contains(a) && screen(act).contains("150.00"));
        // The refund tab lists recharges by operator and number. The report tab is expected to
        // show commission entries.
        tab(act, R.id.navigation_refund);
        assertTrue(viewAndWait(act, "Airtel " + a));
        tab(act, R.id.navigation_report);
        assertTrue(viewAndWait(act, "COMMISSION"));
    }

    @Test
    public void transactionReportShowsAnAfternoonRechargeOnThe24HourClock() throws Exception {
        // Stays 0 unless a non-DMR recharge of b is found; with several matches, the last one in
        // the list wins.
        long t = 0;
        for (State.Recharge rc : backend.state.recharges) {
            if (rc.number.equals(b) && !rc.dmr) {
                t = rc.time;
            }
        }
        // a phone whose clock read 15:xx when the recharge was made
        int offset = ((15 - (int) (t / 3600000L % 24)) % 24 + 24) % 24;
        // Saved so the finally block can restore it and later tests see the usual zone.
        TimeZone zone = TimeZone.getDefault();
        // Offsets above 14 are turned negative so they stay in the valid GMT range: 19 becomes -5
        // and formats as "GMT-05:00". %+03d always writes a sign and two digits, so 9 becomes
        // "+09".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 14 ? offset - 24 : offset)));
        try {
            Activity act = Robolectric.buildActivity(TransactionActivity.class).setup().get();
            // The expected text is formatted in the shifted default zone with HH. The screen must
            // therefore show 15:xx, where a 12-hour format would show 03.
            assertTrue(waitFor(act, new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(t))));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void accountReportStatementEndsOnTheBackendBalance() throws Exception {
        Activity act = Robolectric.buildActivity(AccountReport.class).setup().get();
        assertTrue(viewAndWait(act, "DINESH_DIST"));
        tab(act, R.id.navigation_daily);
        // The closing balance must equal the backend's own balance for the Dealer, formatted by
        // State.money.
        assertTrue(viewAndWait(act, "Closing Balance : " + State.money(backend.state.user("9876500004").balance)));
        assertTrue(screen(act).contains("Booking Commission(+) : 5.50"));
        tab(act, R.id.navigation_statement);
        assertTrue(viewAndWait(act, State.money(backend.state.user("9876500004").balance)));
        // collect puts a newline after each TextView, so "Jio b\nRecharge\n" means the narration
        // and its entry type sit in adjacent text views of one statement row.
        assertTrue(screen(act).contains("Jio " + b + "\nRecharge\n") && screen(act).contains("Jio " + b + "\nCommission\n")
                && screen(act).contains("TFR 9876500004\nBalance\n"));
    }

    @Test
    public void oneBackLeavesTheAccountReport() {
        Activity act = Robolectric.buildActivity(AccountReport.class).setup().get();
        act.onBackPressed();
        // Runs any posted work so the back press has taken effect before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(act.isFinishing());
    }

    @Test
    public void balanceReportShowsTheTopUp() throws Exception {
        Activity act = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        assertTrue(viewAndWait(act, "DINESH_DIST"));
        assertTrue(screen(act).contains("500.00"));
    }

    @Test
    public void commissionReportShowsRatesAndWhatWasEarned() throws Exception {
        Activity act = Robolectric.buildActivity(CommissionActivity.class).setup().get();
        // This text appears on the first screen without a tap; the report tab then needs view
        // pressed.
        assertTrue(waitFor(act, "2.50 %"));
        tab(act, R.id.navigation_report);
        assertTrue(viewAndWait(act, "Airtel"));
        assertTrue(screen(act).contains("Jio") && screen(act).contains("3.00"));
    }

    @Test
    public void complainFilesAComplaintAndReadsItsStatus() throws Exception {
        Activity act = Robolectric.buildActivity(ComplainActivity.class).setup().get();
        ((EditText) act.findViewById(R.id.et_rechargeid)).setText(a);
        ((EditText) act.findViewById(R.id.et_remark)).setText("not received");
        // Files a complaint for recharge a with a remark. Its status is later read back from the
        // report tab.
        tap(act, R.id.btn_submit);
        assertTrue(waitFor(act, "Complaint registered"));
        tab(act, R.id.navigation_report);
        // The report tab's id field starts empty, so submitting must set the field error.
        // String.valueOf turns a null error into "null", so the assertion fails rather than
        // throwing.
        tap(act, R.id.btn_submit);
        assertTrue(String.valueOf(((EditText) act.findViewById(R.id.et_rechargeid)).getError()).contains("Enter Transaction Id"));
        ((EditText) act.findViewById(R.id.et_rechargeid)).setText(a);
        tap(act, R.id.btn_submit);
        assertTrue(waitFor(act, ": Pending"));
    }

    @Test
    public void dmrSearchAndRechargeReportListTheDmrRecharges() throws Exception {
        Activity act = Robolectric.buildActivity(DMRSearchReportActivity.class).setup().get();
        ((EditText) act.findViewById(R.id.input_prepaidnumber)).setText(b);
        // DMR search lists the DMR recharge of b. Its complaint button opens a confirmation dialog
        // whose positive button files the complaint.
        assertTrue(viewAndWait(act, "RechargeId: "));
        tap(act, R.id.btn_complaint);
        ((AlertDialog) dialogWith("Confirm Details")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(text(dialogWith("Complaint registered").getWindow().getDecorView()).contains("(Jio " + b + " Rs 150.00)"));
        tab(act, R.id.navigation_search);
        ((EditText) act.findViewById(R.id.input_prepaidnumber)).setText(b);
        tap(act, R.id.btn_view);
        assertTrue(waitFor(act, b));
        // a must be absent from the search tab, while the report tab that follows must list it.
        assertFalse(screen(act).contains(a));
        tab(act, R.id.navigation_report);
        assertTrue(viewAndWait(act, a));
    }

    @Test
    public void outstandingShowsWhatTheDealerOwesItsDistributor() throws Exception {
        // Books a 250 debit straight through the outstanding API before the screen opens. The
        // screen must show it in both formats, "250.00 (Dr)" and "Rs.250.0 (Dr)".
        assertTrue(Download.getText("https://api.example/Recharge/AndroidApi.asmx/AddOutstanding?MobileNo=9876500003&PinNo=3003"
                + "&RequestedMoNo=9876500004&AdvanceCommision=0&Amount=250&CrDr=DR&Remark=cash&ApiAuthKey=test").contains("added"));
        Activity act = Robolectric.buildActivity(OutstandingActivity.class).setup().get();
        assertTrue(waitFor(act, "DINESH_DIST"));
        assertTrue(screen(act).contains("250.00 (Dr)") && screen(act).contains("Rs.250.0 (Dr)"));
    }

    @Test
    public void dmrOutstandingRefreshKeepsTheDmrListAndPrintsNoPinOrKey() throws Exception {
        assertTrue(Download.getText("https://api.example/Recharge/AndroidApi.asmx/AddOutstandingDMR?MobileNo=9876500003&PinNo=3003"
                + "&RequestedMoNo=9876500004&AdvanceCommision=0&Amount=275&CrDr=DR&Remark=cash&ApiAuthKey=test").contains("added"));
        // Keeps the real stdout and captures everything printed while the screen loads and
        // refreshes, so the logged request URL can be checked afterwards.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Activity act = Robolectric.buildActivity(DMROutstandingActivity.class).setup().get();
            assertTrue(waitFor(act, "DINESH_DIST"));
            TextView total = act.findViewById(R.id.textttlout);
            // The DMR total is saved and then blanked. The later wait can only pass once the
            // refresh has written the same DMR total back.
            String dmr = total.getText().toString();
            total.setText("");
            // SwipeRefreshLayout keeps its listener in the private field mListener. Reading it by
            // reflection lets the test call onRefresh without simulating a pull gesture.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(act.findViewById(R.id.swipe_refresh_layout))).onRefresh();
            // Advances the main looper's clock by 200 ms so delayed posts from the refresh also
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertTrue(waitFor(act, dmr));
        } finally {
            // Restored in finally so a failed wait does not leave stdout captured for later tests.
            System.setOut(out);
        }
        String log = printed.toString();
        // The URL logged for the DMR outstanding call must show the PIN and key masked as **** and
        // must never show the PIN 4004.
        assertTrue(log, log.contains("OutstadingBalanceDMR?MobileNo=9876500004&PinNo=****&ApiAuthKey=****"));
        assertFalse(log, log.contains("PinNo=4004"));
    }

    @Test
    public void dmrTransactionAndAccountReportsReadTheDmrWallet() throws Exception {
        Activity act = Robolectric.buildActivity(DMRTransactionActivity.class).setup().get();
        assertTrue(waitFor(act, a));
        act = Robolectric.buildActivity(DMRAccountReport.class).setup().get();
        tab(act, R.id.navigation_statement);
        // The DMR statement must end on the backend's DMR balance, not the regular balance.
        assertTrue(viewAndWait(act, State.money(backend.state.user("9876500004").dmrBalance)));
    }

    @Test
    public void dmrBalanceAndComplainScreens() throws Exception {
        Activity act = Robolectric.buildActivity(DMRBalanceActivity.class).setup().get();
        assertTrue(viewAndWait(act, "DINESH_DIST"));
        act = Robolectric.buildActivity(DMRComplainActivity.class).setup().get();
        tab(act, R.id.navigation_report);
        ((EditText) act.findViewById(R.id.et_rechargeid)).setText(b);
        tap(act, R.id.btn_submit);
        // Submitting recharge b on the DMR complaint report tab must show a result containing
        // "Recharge Id".
        assertTrue(waitFor(act, "Recharge Id"));
    }

    @Test
    public void dmrTopUpReportOfAnEmptyRangeClearsTheRowsAndLeavingBeforeTheReplyDoesNotCrash() throws Exception {
        ActivityController<DMRBalanceActivity> screen = Robolectric.buildActivity(DMRBalanceActivity.class).setup();
        Activity act = screen.get();
        assertTrue(viewAndWait(act, "DINESH_DIST"));
        emptyRange(act);
        // emptyRange has just set a 2001 date range, so this query matches none of the recharges
        // made in setup.
        act.findViewById(R.id.btn_view).performClick();
        // the list as it stands once the empty reply is shown, before any later layout pass
        for (int i = 0; i < 200 && !screen(act).contains("Data Not Found"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen(act).contains("Data Not Found"));
        // Zero children means the rows shown by the first query were removed when the empty reply
        // was handled.
        assertEquals(0, ((ViewGroup) act.findViewById(R.id.recyclerView)).getChildCount());
        // The click and the teardown both run while this thread holds the lock on backend.state,
        // so any backend code that locks the same object waits until the screen is destroyed.
        synchronized (backend.state) {
            act.findViewById(R.id.btn_view).performClick();
            screen.pause().stop().destroy();
        }
        // The reply now arrives after destroy. The test passes as long as nothing thrown on the
        // main looper surfaces while idling.
        idleAfterLeaving();
    }

    @Test
    public void dmrCreditReportOfAnEmptyRangeClearsTheRowsAndLeavingBeforeTheReplyDoesNotCrash() throws Exception {
        ActivityController<DMRAccountReport> screen = Robolectric.buildActivity(DMRAccountReport.class).setup();
        Activity act = screen.get();
        assertTrue(viewAndWait(act, "DINESH_DIST"));
        emptyRange(act);
        // Cleared so a toast left from an earlier step cannot satisfy the check below.
        ShadowToast.reset();
        act.findViewById(R.id.btn_view).performClick();
        // the list as it stands once the empty reply is shown, before any later layout pass
        for (int i = 0; i < 200 && !"Data Not Found".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("Data Not Found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ViewGroup) act.findViewById(R.id.recyclerView)).getChildCount());
        synchronized (backend.state) {
            act.findViewById(R.id.btn_view).performClick();
            screen.pause().stop().destroy();
        }
        idleAfterLeaving();
    }

    @Test
    public void leavingEitherOutstandingScreenBeforeTheListOrAPullsRefreshDoesNotCrash() throws Exception {
        // The same leave-during-refresh check runs for the regular and the DMR outstanding screen,
        // each under the backend lock.
        for (Class<? extends Activity> c : Arrays.asList(OutstandingActivity.class, DMROutstandingActivity.class)) {
            synchronized (backend.state) {
                ActivityController<? extends Activity> screen = Robolectric.buildActivity(c).setup();
                pullToRefresh(screen.get());
                screen.pause().stop().destroy();
            }
            idleAfterLeaving();
        }
    }

    @Test
    public void todayReportWithAWrongPinShowsTheServersErrorAndLeavingBeforeTheReplyDoesNotCrash() throws Exception {
        // Overrides the PIN 4004 saved in setup, so the server rejects the request.
        PrefManager.savePref(RuntimeEnvironment.getApplication(), PrefManager.RECHARGE_REQUEST_PIN, "9999");
        ActivityController<BalanceActivity> screen = Robolectric.buildActivity(BalanceActivity.class).setup();
        BalanceActivity act = screen.get();
        // Puts the today-report fragment into the balance screen's rootLayout; the idle call lets
        // the transaction commit before view is tapped.
        act.replaceFragment(new TodayReportFragment(), R.id.rootLayout, TodayReportFragment.class.getName());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(viewAndWait(act, "Invalid Mobile No or Pin"));
        // The server's error must be shown in place of the empty-result message.
        assertFalse(screen(act).contains("No Data Found"));
        synchronized (backend.state) {
            act.findViewById(R.id.btn_view).performClick();
            screen.pause().stop().destroy();
        }
        idleAfterLeaving();
    }

    /**
     * Sets both date fields to a 2001 range, before any recharge made in setup.
     */
    static void emptyRange(Activity act) {
        ((TextView) act.findViewById(R.id.dt1)).setText("2001-01-01");
        ((TextView) act.findViewById(R.id.dt2)).setText("2001-01-02");
    }

    /**
     * Calls the refresh listener straight from the private mListener field, as in the DMR
     * outstanding test.
     */
    static void pullToRefresh(Activity act) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(act.findViewById(R.id.swipe_refresh_layout))).onRefresh();
    }

    /**
     * Gives a reply sent after teardown time to arrive. Each of the 60 rounds advances the looper
     * clock 50 ms and also sleeps 50 ms of real time, about 3 s in total.
     */
    public static void idleAfterLeaving() throws Exception {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /**
     * Idles after the click so that work posted by the handler runs before the caller checks
     * anything.
     */
    static void tap(Activity act, int id) {
        act.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Selecting the item runs the bottom navigation's selection listener; the idle lets any
     * fragment change it makes complete.
     */
    static void tab(Activity act, int id) {
        ((BottomNavigationView) act.findViewById(R.id.bottom_navigation)).setSelectedItemId(id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean viewAndWait(Activity act, String text) throws Exception {
        tap(act, R.id.btn_view);
        return waitFor(act, text);
    }

    /**
     * Polls up to 200 times with 50 ms sleeps, about 10 s. Each pass runs posted callbacks, then
     * measures and lays out the window at 1080 by 8000 so RecyclerViews bind enough rows to be
     * read. On timeout it prints the screen text and returns false, so the caller's assert fails.
     */
    static boolean waitFor(Activity act, String text) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View root = act.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 8000);
            if (screen(act).contains(text)) {
                return true;
            }
            Thread.sleep(50);
        }
        System.out.println("not found: " + text + " in\n" + screen(act));
        return false;
    }

    /**
     * Returns the text of every visible TextView, including buttons and edit fields, in view-tree
     * order, each followed by a newline.
     */
    static String screen(Activity act) {
        StringBuilder sb = new StringBuilder();
        collect(act.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    static void collect(View v, StringBuilder sb) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so text in hidden
        // containers never counts.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
