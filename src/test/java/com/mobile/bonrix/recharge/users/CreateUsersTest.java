/*
 * Tests the Distributor's user screen against the test backend. This covers the name check, user
 * creation and the child lists, including how the screen behaves when replies come late. Several
 * tests hold the lock on the backend's state object. Server work that takes the same lock then
 * waits, which shows whether a screen blocks on a reply, and lets a screen be destroyed before the
 * reply arrives. create drives one creation through its OK and CONFIRM dialogs and returns the
 * text of the result dialog. idleFor keeps the main looper running while time passes.
 */
package com.mobile.bonrix.recharge.users;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.UserReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

import static com.mobile.bonrix.recharge.users.UserSteps.dialogWith;
import static com.mobile.bonrix.recharge.users.UserSteps.tapInDialog;
import static com.mobile.bonrix.recharge.users.UserSteps.rows;
import static com.mobile.bonrix.recharge.users.UserSteps.text;
import static com.mobile.bonrix.recharge.users.UserSteps.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A Distributor creates two users from "Create User" (a taken user name is refused) and lists them. */
@RunWith(RobolectricTestRunner.class)
public class CreateUsersTest {

    @Test
    public void distributorCreatesTwoUsersAndListsThem() throws Exception {
        UserSteps.login("9876500003", "3003", "Distributor", "Dinesh Patel");
        final Activity a = Robolectric.buildActivity(UserReportActivity.class).setup().get();

        ((EditText) a.findViewById(R.id.et_uname)).setText("kiran_dealer");
        // Typing the name triggers the availability check, which the test waits for in the label.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) a.findViewById(R.id.tv_uavailable)).getText().toString().contains("already exists");
            }
        });
        // The taken name must be refused at creation too, not only flagged by the label.
        assertTrue(create(a, "kiran_dealer", "9876500021").contains("already exists"));
        assertTrue(create(a, "asha_shop", "9876500021").contains("as Dealer"));
        assertTrue(create(a, "mohan_shop", "9876500022").contains("as Dealer"));

        ((BottomNavigationView) a.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_report);
        // Returning null keeps waitFor polling until the last-created mobile shows up in the list.
        String list = waitFor(new Callable<String>() {
            public String call() {
                ListView l = a.findViewById(R.id.recyclerView);
                return rows(l).contains("9876500022") ? rows(l) : null;
            }
        });
        // Passes the list text as the failure message, so a missing row shows what was listed.
        assertTrue(list, list.contains("asha_shop") && list.contains("9876500022"));
    }

    @Test
    public void fullChildListKeepsTheChildrensIdNumbersOutOfTheLog() throws Exception {
        UserSteps.login("9876500003", "3003", "Distributor", "Dinesh Patel");
        final Activity a = Robolectric.buildActivity(UserReportActivity.class).setup().get();
        ((BottomNavigationView) a.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_refund);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows((ListView) a.findViewById(R.id.rv_Debit)).contains("9876500004");
            }
        });
        // ShadowLog captures android.util.Log output; none of it may contain the child's two
        // identity numbers.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("234512344004") || item.msg.contains("ABCPR4004D"));
        }
    }

    @Test
    public void theNameCheckAndTheCreationAskTheServerOffTheMainThread() throws Exception {
        UserSteps.login("9876500003", "3003", "Distributor", "Dinesh Patel");
        backend.Backend server = backend.Backend.startForTests();
        final Activity a = Robolectric.buildActivity(UserReportActivity.class).setup().get();

        // Elapsed time is measured around the locked block. If the screen waited for the reply on
        // the main thread, it would stall here until the lock is released.
        long start = System.currentTimeMillis();
        synchronized (server.state) {
            ((EditText) a.findViewById(R.id.et_uname)).setText("kiran_dealer");
            // Lets posted work run for about 20 rounds while the server is still held.
            idleFor(1000);
        }
        // A limit of 10 seconds tells a screen that returns at once from one that waited on the
        // server.
        assertTrue("the name check held the screen", System.currentTimeMillis() - start < 10000);
        // After the lock is released, the held reply arrives and must still update the label.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) a.findViewById(R.id.tv_uavailable)).getText().toString().contains("already exists");
            }
        });

        start = System.currentTimeMillis();
        synchronized (server.state) {
            ((EditText) a.findViewById(R.id.et_uname)).setText("ravi_shop");
            ((EditText) a.findViewById(R.id.customer_number)).setText("9876500031");
            a.findViewById(R.id.btn_createuser).performClick();
            // The creation goes through an OK dialog and then a CONFIRM dialog before the request
            // is sent.
            tapInDialog("OK");
            tapInDialog("CONFIRM");
            idleFor(1000);
        }
        assertTrue("the creation held the screen", System.currentTimeMillis() - start < 10000);
        // The result dialog appears only after the lock is released, and must name the new user.
        assertTrue(dialogWith("as Dealer").contains("ravi_shop"));
    }

    @Test
    public void leavingCreateUserBeforeTheRepliesArriveDoesNotCrash() throws Exception {
        UserSteps.login("9876500003", "3003", "Distributor", "Dinesh Patel");
        backend.Backend server = backend.Backend.startForTests();
        ActivityController<UserReportActivity> screen = Robolectric.buildActivity(UserReportActivity.class).setup();
        Activity a = screen.get();
        // The search button opens the child-list dialog; the test waits for the Dealer's entry to
        // appear in it.
        a.findViewById(R.id.serch).performClick();
        dialogWith("kiran_dealer (Kiran Rao)");
        // While the lock is held, the subtree request and the creation request are both sent, and
        // the screen is then torn down with their replies still pending.
        synchronized (server.state) {
            tapInDialog("Child");
            a.findViewById(R.id.serch).performClick();
            ((EditText) a.findViewById(R.id.et_uname)).setText("gopal_shop");
            ((EditText) a.findViewById(R.id.customer_number)).setText("9876500032");
            a.findViewById(R.id.btn_createuser).performClick();
            tapInDialog("OK");
            tapInDialog("CONFIRM");
            screen.pause().stop().destroy();
        }
        // Gives the late replies about three seconds to reach the destroyed screen; the test
        // passes if nothing throws.
        idleFor(3000);
    }

    @Test
    public void leavingTheFullListBeforeItArrivesDoesNotCrash() throws Exception {
        UserSteps.login("9876500003", "3003", "Distributor", "Dinesh Patel");
        backend.Backend server = backend.Backend.startForTests();
        ActivityController<UserReportActivity> screen = Robolectric.buildActivity(UserReportActivity.class).setup();
        synchronized (server.state) {
            ((BottomNavigationView) screen.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_refund);
            shadowOf(Looper.getMainLooper()).idle();
            screen.pause().stop().destroy();
        }
        idleFor(3000);
    }

    /**
     * Alternates idling and a 50 ms sleep; 1000 ms gives 20 rounds, and idle time comes on top of
     * the sleeps.
     */
    private static void idleFor(long millis) throws Exception {
        for (long i = 0; i < millis; i += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Fills name and mobile, confirms twice, and waits for the result. The expected word depends
     * on the input: the taken name with the first mobile expects "exists", and any other input
     * expects "as Dealer".
     */
    private String create(Activity a, String name, String mobile) throws Exception {
        ((EditText) a.findViewById(R.id.et_uname)).setText(name);
        ((EditText) a.findViewById(R.id.customer_number)).setText(mobile);
        a.findViewById(R.id.btn_createuser).performClick();
        tapInDialog("OK");
        tapInDialog("CONFIRM");
        String reply = dialogWith(mobile.equals("9876500021") && name.equals("kiran_dealer") ? "exists" : "as Dealer");
        // Dismisses the result so the next creation starts with no dialog showing.
        tapInDialog("OK");
        return reply;
    }
}
