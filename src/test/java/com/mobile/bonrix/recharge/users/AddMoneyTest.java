/*
 * Drives the Dealer's add-money screens and the daily report on a Robolectric main looper. The
 * tests talk to the test backend. UserSteps.login stores the Dealer's login, and each test reads
 * the backend's live user record to get its expected figures. addMoney types an amount, catches
 * the status intent that the add screen starts, and launches that screen from the same intent. It
 * then polls with waitFor until the server's answer and the new balance are shown. The pending
 * test builds the status intent by hand and checks that no success panel appears.
 */
package com.mobile.bonrix.recharge.users;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.AccountReport;
import com.mobile.bonrix.recharge.paytmmoneytransfer.AddMoneyPaytmActivity;
import com.mobile.bonrix.recharge.paytmmoneytransfer.PaytmTransactionStatusActivity;
import com.mobile.bonrix.recharge.paytmmoneytransferdmr.AddMoneyPaytmActivityDMR;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.State;

import static com.mobile.bonrix.recharge.users.UserSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A Dealer adds Rs 500 to the wallet and Rs 300 to the DMR wallet; each status screen shows the server's answer, and
 *  the Daily report opens at the balance before the credit. */
@RunWith(RobolectricTestRunner.class)
public class AddMoneyTest {

    @Test
    public void dealerAddsMoneyAndSeesStatus() throws Exception {
        UserSteps.login("9876500004", "4004", "Dealer", "Kiran Rao");
        // The state returned here holds the user record the server updates, so u still reflects
        // the server after both credits.
        State.User u = backend.Backend.startForTests().state.user("9876500004");
        // Read before any credit, because u.balance changes once the server adds money; it is
        // final so the poll at the end can use it.
        final double balance = u.balance;
        double dmr = u.dmrBalance;
        // The expected balance is formatted the way the screen shows it; a balance of 1000 is
        // expected as State.money(1500).
        addMoney(AddMoneyPaytmActivity.class, "500", "Rs 500.00 added to your wallet", State.money(balance + 500));
        addMoney(AddMoneyPaytmActivityDMR.class, "300", "Rs 300.00 added to your DMR wallet", State.money(dmr + 300));
        // Checks the server-side record as well as the screen, with a small tolerance for double
        // arithmetic.
        assertEquals(balance + 500, u.balance, 0.001);
        final Activity report = Robolectric.buildActivity(AccountReport.class).setup().get();
        ((BottomNavigationView) report.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_daily);
        // Runs the work the tab switch posted, so the view button belongs to the Daily tab before
        // it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        report.findViewById(R.id.btn_view).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The opening balance must be the value from before either credit. text() ends
                // each TextView with a newline, so a longer number that only starts with the same
                // digits does not match.
                return UserSteps.text(report.getWindow().getDecorView()).contains("Opening Balance : " + State.money(balance) + "\n");
            }
        });
    }

    @Test
    public void pendingPaymentIsNotShownAsSuccessful() throws Exception {
        UserSteps.login("9876500004", "4004", "Dealer", "Kiran Rao");
        Intent pending = new Intent(RuntimeEnvironment.getApplication(), PaytmTransactionStatusActivity.class);
        // Every other key gets an empty value, so only STATUS, ORDERID and TXNAMOUNT carry data
        // into the status screen.
        for (String key : new String[]{"CHECKSUMHASH", "TXNDATE", "TXNID", "RESPCODE", "PAYMENTMODE", "BANKTXNID", "CURRENCY",
                "GATEWAYNAME", "RESPMSG", "MID", "BANKNAME"}) {
            pending.putExtra(key, "");
        }
        pending.putExtra("STATUS", "PENDING").putExtra("ORDERID", "ORD1").putExtra("TXNAMOUNT", "500.00");
        final Activity s = Robolectric.buildActivity(PaytmTransactionStatusActivity.class, pending).setup().get();
        // Once the order id shows in the remark, the screen has handled the reply, and only then
        // is the success panel's visibility meaningful.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) s.findViewById(R.id.tv_qpsremark)).getText().toString().contains("ORD1");
            }
        });
        // Requires GONE rather than INVISIBLE, so the panel takes no space at all.
        assertEquals(View.GONE, s.findViewById(R.id.rltv_success).getVisibility());
    }

    /**
     * Adds money on one add screen and follows it to its status screen; answer and balance are
     * text fragments that must both appear there.
     */
    private void addMoney(Class<? extends Activity> screen, String amount, final String answer, final String balance) throws Exception {
        final Activity a = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        ((EditText) a.findViewById(R.id.et_amount)).setText(amount);
        a.findViewById(R.id.btn_addmoney).performClick();
        // Returns the first started intent; a null keeps waitFor polling for up to 200 rounds of
        // 50 ms before it fails.
        Intent status = waitFor(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(a).getNextStartedActivity();
            }
        });
        assertEquals("TXN_SUCCESS", status.getStringExtra("STATUS"));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(status.getComponent().getClassName());
        final Activity s = Robolectric.buildActivity(c, status).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Both texts are checked in one poll, since the remark and the balance may fill in
                // at different times.
                return ((TextView) s.findViewById(R.id.tv_qpsremark)).getText().toString().contains(answer)
                        && ((TextView) s.findViewById(R.id.tvbalance)).getText().toString().contains(balance);
            }
        });
        // The typed amount ("500") is a prefix of its formatted form ("500.00"), so contains
        // matches either display.
        assertTrue(((TextView) s.findViewById(R.id.tv_amount1)).getText().toString().contains(amount));
    }
}
