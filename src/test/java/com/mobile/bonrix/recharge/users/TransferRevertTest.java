/*
 * Tests the Distributor's transfer and revert to a Dealer, and the effect on both balances. send
 * fills the child's mobile and an amount, and confirms. Its reply dialog reports the parent's new
 * balance, which is computed from the balance read out of the backend state beforehand. The child
 * list and a fresh login as the child must then show the child's net gain. The other tests check
 * that the transfer form stays open without an amount, and that the grandchild can be picked in
 * both transfer and revert modes.
 */
package com.mobile.bonrix.recharge.users;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.ChildListActivity;
import com.mobile.bonrix.recharge.activity.MainActivity;
import com.mobile.bonrix.recharge.activity.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import backend.State;

import static com.mobile.bonrix.recharge.users.UserSteps.dialogWith;
import static com.mobile.bonrix.recharge.users.UserSteps.tapInDialog;
import static com.mobile.bonrix.recharge.users.UserSteps.rows;
import static com.mobile.bonrix.recharge.users.UserSteps.text;
import static com.mobile.bonrix.recharge.users.UserSteps.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A Distributor transfers Rs 1000 to a Dealer, reverts Rs 400, sees both balances move; the Dealer logs in to Rs +600. */
@RunWith(RobolectricTestRunner.class)
public class TransferRevertTest {

    @Test
    public void transferAndRevertMoveBothBalances() throws Exception {
        UserSteps.login("9876500003", "3003", "Distributor", "Dinesh Patel");
        State st = backend.Backend.startForTests().state;
        // Balances are read before any transfer, and all expected figures are derived from them.
        double parent = st.user("9876500003").balance;
        double child = st.user("9876500005").balance;
        Activity a = Robolectric.buildActivity(PaymentActivity.class, new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class)).setup().get();

        send(a, "1000");
        // After sending 1000, a parent balance of 5000 shows as State.money(4000).
        assertTrue(dialogWith("Transfer Successful").contains("Your Balance is Rs " + State.money(parent - 1000)));
        tapInDialog("OK");
        ((BottomNavigationView) a.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_revert);
        final Activity screen = a;
        // Waiting for the "Revert" label makes sure the next send goes out as a revert, not a
        // second transfer.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) screen.findViewById(R.id.btn_paymenttransfer)).getText().toString().equals("Revert");
            }
        });
        send(a, "400");
        // The parent has paid 1000 and got 400 back, so it ends 600 down.
        assertTrue(dialogWith("Revert Successful").contains("Your Balance is Rs " + State.money(parent - 600)));
        tapInDialog("OK");

        final Activity list = Robolectric.buildActivity(ChildListActivity.class).setup().get();
        // Returns null until the list has rows, which keeps waitFor polling.
        String rows = waitFor(new Callable<String>() {
            public String call() {
                ListView l = list.findViewById(R.id.recyclerView);
                return rows(l).isEmpty() ? null : rows(l);
            }
        });
        // The child's mobile must be followed directly by its new balance, the old one plus 600,
        // as text() joins adjacent TextViews with a newline.
        assertTrue(rows, rows.contains("9876500005\n" + State.money(child + 600)));

        // A fresh login screen gets the child's credentials, to check the balance from the child's
        // side.
        final Activity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_Email)).setText("9876500005");
        ((EditText) login.findViewById(R.id.login_Password)).setText("5005");
        login.findViewById(R.id.Login_btn).performClick();
        Intent home = waitFor(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(login).getNextStartedActivity();
            }
        });
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(home.getComponent().getClassName());
        final Activity h = Robolectric.buildActivity(c, home).setup().get();
        // Formatted once and made final so the anonymous poll can use it.
        final String balance = State.money(child + 600);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(h.getWindow().getDecorView()).contains(balance);
            }
        });
    }

    @Test
    public void childListTransferFormStaysOpenWhenAmountIsMissing() throws Exception {
        UserSteps.login("9876500003", "3003", "Distributor", "Dinesh Patel");
        final Activity list = Robolectric.buildActivity(ChildListActivity.class).setup().get();
        final ListView l = list.findViewById(R.id.recyclerView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !rows(l).isEmpty();
            }
        });
        // Opens the transfer form from the first row; the form is the latest dialog.
        l.getAdapter().getView(0, null, l).findViewById(R.id.btn_transfer).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        // Submits the form with the amount left empty.
        form.findViewById(R.id.btn_add).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With no amount, the form must still be showing after the click has been handled.
        assertTrue(form.isShowing());
    }

    @Test
    public void transferAndRevertChildListsOpenAChildSubtreeAndPickAGrandchild() throws Exception {
        UserSteps.login("9876500003", "3003", "Distributor", "Dinesh Patel");
        Activity a = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        // Picks the grandchild in transfer mode, then again after switching to revert mode.
        UserSteps.pickGrandchild(a);
        ((BottomNavigationView) a.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_revert);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        UserSteps.pickGrandchild(a);
    }

    /**
     * Fills the child's mobile and the amount, sends, and confirms the OK dialog; the caller reads
     * the result.
     */
    private void send(Activity a, String amount) throws Exception {
        ((EditText) a.findViewById(R.id.et_mobile)).setText("9876500005");
        ((EditText) a.findViewById(R.id.et_amount)).setText(amount);
        a.findViewById(R.id.btn_paymenttransfer).performClick();
        tapInDialog("OK");
    }
}
