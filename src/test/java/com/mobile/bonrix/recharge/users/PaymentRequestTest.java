/*
 * Tests the Dealer's payment request to its parent and the parent's approval. The request screen
 * waits until the bank spinner has items from the server. After the form is filled and sent, the
 * reply dialog must name the parent and show the request as pending. A second login as the
 * Distributor then transfers the same amount, and the transfer dialog reports the approval. The
 * other test checks that picking admin on one screen does not carry over to a new one.
 */
package com.mobile.bonrix.recharge.users;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.PaymentActivity;
import com.mobile.bonrix.recharge.activity.PaymentDelaerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static com.mobile.bonrix.recharge.users.UserSteps.dialogWith;
import static com.mobile.bonrix.recharge.users.UserSteps.tapInDialog;
import static com.mobile.bonrix.recharge.users.UserSteps.waitFor;
import static org.junit.Assert.assertTrue;

/** A Dealer asks its parent for Rs 750 (NEFT into the parent's bank); the parent's transfer approves it. */
@RunWith(RobolectricTestRunner.class)
public class PaymentRequestTest {

    @Test
    public void dealerRequestsAndParentApproves() throws Exception {
        UserSteps.login("9876500004", "4004", "Dealer", "Kiran Rao");
        // Started with an explicit intent, so the screen gets one just as when it is opened from
        // the app.
        final Activity a = Robolectric.buildActivity(PaymentDelaerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaymentDelaerActivity.class)).setup().get();
        // The bank list comes from the server, so the form is filled only after the spinner has
        // entries.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((Spinner) a.findViewById(R.id.spinner_paybank)).getCount() > 0;
            }
        });
        ((Spinner) a.findViewById(R.id.spinner_payment_type)).setSelection(1);
        ((EditText) a.findViewById(R.id.et_bankname)).setText("HDFC Bank");
        ((EditText) a.findViewById(R.id.et_acc_no)).setText("50100099887766");
        ((EditText) a.findViewById(R.id.et_utr)).setText("UTR" + System.nanoTime());
        ((EditText) a.findViewById(R.id.et_amount)).setText("750");
        ((EditText) a.findViewById(R.id.et_remark)).setText("stock for week");
        a.findViewById(R.id.btn_request).performClick();
        String reply = dialogWith("Payment Request of Rs 750.00");
        // The reply must name the parent, not the admin, and mark the request as pending.
        assertTrue(reply, reply.contains("Dinesh Patel") && reply.contains("Pending"));
        tapInDialog("OK");

        // Logging in again overwrites the stored login, so the next screen acts as the
        // Distributor.
        UserSteps.login("9876500003", "3003", "Distributor", "Dinesh Patel");
        Activity p = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        ((EditText) p.findViewById(R.id.et_mobile)).setText("9876500004");
        ((EditText) p.findViewById(R.id.et_amount)).setText("750");
        p.findViewById(R.id.btn_paymenttransfer).performClick();
        tapInDialog("OK");
        reply = dialogWith("Transfer Successful");
        // A transfer that matches the pending request reports the request as approved.
        assertTrue(reply, reply.contains("approved"));
    }

    @Test
    public void newScreenAsksTheParentAfterAdminWasPickedBefore() throws Exception {
        UserSteps.login("9876500004", "4004", "Dealer", "Kiran Rao");
        Activity first = Robolectric.buildActivity(PaymentDelaerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaymentDelaerActivity.class)).setup().get();
        // Chooses admin on a first screen and closes it; the next screen must not carry that
        // choice over.
        first.findViewById(R.id.radioadmin).performClick();
        first.finish();
        final Activity a = Robolectric.buildActivity(PaymentDelaerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaymentDelaerActivity.class)).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((Spinner) a.findViewById(R.id.spinner_paybank)).getCount() > 0;
            }
        });
        ((EditText) a.findViewById(R.id.et_amount)).setText("300");
        ((EditText) a.findViewById(R.id.et_remark)).setText("cash deposit");
        a.findViewById(R.id.btn_request).performClick();
        String reply = dialogWith("Payment Request of Rs 300.00");
        // The new screen sends to the parent again, so its reply names the parent.
        assertTrue(reply, reply.contains("Dinesh Patel"));
    }
}
