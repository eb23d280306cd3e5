/*
 * Tests the Distributor's DMR screens against the test backend: a transfer, the revert mode, the
 * child-list tile and adding an outstanding for a grandchild. Each test logs in through UserSteps,
 * builds a screen with Robolectric and drives it by clicks and dialog taps. waitFor and dialogWith
 * poll the main looper until the server's reply shows. The transfer test reads both DMR balances
 * from the backend's state first, so it can compute the figures the dialog and the state must show
 * afterwards.
 */
package com.mobile.bonrix.recharge.users;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activitydmr.DMRChildListActivity;
import com.mobile.bonrix.recharge.activitydmr.DMRHomeActivity;
import com.mobile.bonrix.recharge.activitydmr.DMROutstandingActivity;
import com.mobile.bonrix.recharge.activitydmr.DMRPaymentActivity;
import com.mobile.bonrix.recharge.dmrfragments.DMRHomeReportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import backend.State;

import static com.mobile.bonrix.recharge.users.UserSteps.dialogWith;
import static com.mobile.bonrix.recharge.users.UserSteps.tapInDialog;
import static com.mobile.bonrix.recharge.users.UserSteps.text;
import static com.mobile.bonrix.recharge.users.UserSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On the DMR side a Distributor transfers Rs 200 of DMR balance to a Dealer, then opens the request tab. */
@RunWith(RobolectricTestRunner.class)
public class DmrTransferTest {

    @Test
    public void dmrTransferMovesDmrBalances() throws Exception {
        UserSteps.login("9876500003", "3003", "Distributor", "Dinesh Patel");
        // Both balances are read before the transfer so the expected values can be worked out from
        // them.
        State st = backend.Backend.startForTests().state;
        double parent = st.user("9876500003").dmrBalance;
        double child = st.user("9876500005").dmrBalance;
        final Activity a = Robolectric.buildActivity(DMRPaymentActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_mobile)).setText("9876500005");
        ((EditText) a.findViewById(R.id.et_amount)).setText("200");
        a.findViewById(R.id.btn_paymenttransfer).performClick();
        tapInDialog("OK");
        // The parent's new DMR balance is the old one less 200; 5000 would be shown as
        // State.money(4800).
        assertTrue(dialogWith("Transfer Successful").contains("Your Balance is Rs " + State.money(parent - 200)));
        // Looks up the child again in the state, so the value reflects the server after the
        // transfer.
        assertEquals(child + 200, st.user("9876500005").dmrBalance, 0.001);
        tapInDialog("OK");

        ((BottomNavigationView) a.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_myrequest);
        // The request tab may not have inflated its spinner yet, so a null spinner is treated as
        // "not ready" instead of failing.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Spinner banks = a.findViewById(R.id.spinner_paybank);
                return banks != null && banks.getCount() > 0;
            }
        });
    }

    @Test
    public void revertScreenOpensAChildSubtreeAndPicksAGrandchild() throws Exception {
        UserSteps.login("9876500003", "3003", "Distributor", "Dinesh Patel");
        final Activity a = Robolectric.buildActivity(DMRPaymentActivity.class).setup().get();
        ((BottomNavigationView) a.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_revert);
        // The button's label switches to "Revert" once the tab is in revert mode, which marks that
        // the switch is done.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) a.findViewById(R.id.btn_paymenttransfer)).getText().toString().equals("Revert");
            }
        });
        UserSteps.pickGrandchild(a);
    }

    @Test
    public void closingTheRevertScreenBeforeTheChildListArrivesDoesNotCrash() throws Exception {
        UserSteps.login("9876500003", "3003", "Distributor", "Dinesh Patel");
        ActivityController<DMRPaymentActivity> screen = Robolectric.buildActivity(DMRPaymentActivity.class).setup();
        final Activity a = screen.get();
        ((BottomNavigationView) a.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_revert);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) a.findViewById(R.id.btn_paymenttransfer)).getText().toString().equals("Revert");
            }
        });
        // Asks for the child list and destroys the screen before its reply is handled.
        a.findViewById(R.id.btn_search).performClick();
        screen.pause().stop().destroy();
        // Idles for about 3 seconds (60 rounds of 50 ms) so the late reply reaches the destroyed
        // screen; the test passes if nothing throws.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void childListTileOpensAChildSubtree() throws Exception {
        UserSteps.login("9876500003", "3003", "Distributor", "Dinesh Patel");
        DMRHomeActivity home = Robolectric.buildActivity(DMRHomeActivity.class).setup().get();
        DMRHomeReportFragment reports = new DMRHomeReportFragment();
        // The fragment is added in code, and idling lets its view be created, so getView() is not
        // null below.
        home.addFragment(reports, true);
        shadowOf(Looper.getMainLooper()).idle();
        GridView tiles = reports.getView().findViewById(R.id.grid_home);
        // Builds the first tile through the adapter and clicks its line view, which starts the
        // child-list screen.
        tiles.getAdapter().getView(0, null, tiles).findViewById(R.id.line).performClick();
        // Launches the child-list screen from the intent the home screen started.
        Activity a = Robolectric.buildActivity(DMRChildListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        final ListView list = a.findViewById(R.id.recyclerView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return UserSteps.rows(list).contains("9876500004");
            }
        });
        // The first row is expected to be the Dealer; text() joins the name and the mobile with a
        // newline.
        View kiran = list.getAdapter().getView(0, null, list);
        assertTrue(text(kiran).contains("kiran_dealer\n9876500004"));
        kiran.findViewById(R.id.btn_childlist).performClick();
        // The subtree dialog lists the grandchild under a header naming the Dealer it belongs to.
        assertTrue(dialogWith("priya_user (Priya Nair)\n9876500006").contains("9876500004 - kiran_dealer"));
    }

    @Test
    public void distributorAddsADmrOutstandingForAGrandchild() throws Exception {
        UserSteps.login("9876500003", "3003", "Distributor", "Dinesh Patel");
        final Activity a = Robolectric.buildActivity(DMROutstandingActivity.class).setup().get();
        // The button exists and carries this label only once the screen has set up its add mode.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                TextView add = a.findViewById(R.id.btn_view);
                return add != null && add.getText().toString().equals("Add Outstanding");
            }
        });
        a.findViewById(R.id.btn_view).performClick();
        // Lets the add form open before its child-picker button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.btnaddoutchild).performClick();
        dialogWith("kiran_dealer (Kiran Rao)\n9876500004");
        tapInDialog("Child");
        assertTrue(dialogWith("priya_user (Priya Nair)\n9876500006").contains("9876500004 - kiran_dealer"));
        tapInDialog("SELECT");
        // Selecting the grandchild copies its mobile into the form.
        assertEquals("9876500006", ((EditText) a.findViewById(R.id.edtaddoutmobile)).getText().toString());
        ((Spinner) a.findViewById(R.id.spinaddoutcrdr)).setSelection(2);
        ((EditText) a.findViewById(R.id.edtaddoutcommadv)).setText("0");
        ((EditText) a.findViewById(R.id.edtaddoutamount)).setText("300");
        a.findViewById(R.id.btnaddoutok).performClick();
        tapInDialog("CONFIRM");
        // The result names the grandchild and the outstanding total after the 300 is added.
        dialogWith("Outstanding Rs 300.00 DR added for Priya Nair (9876500006). Outstanding now Rs 300.00 (Dr)");
    }
}
