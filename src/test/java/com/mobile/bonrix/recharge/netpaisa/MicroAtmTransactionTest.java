/*
 * Tests the micro-ATM transaction history list: the status check of a seeded row, scrolling to a
 * later row, and a date range that empties the list. inRow finds a button inside the row showing a
 * given text, and MicroAtmTest uses it too.
 */
package com.mobile.bonrix.recharge.netpaisa;

import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.netpaisa.microatmnew.MicroAtmTransactionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** Micro-ATM transaction history (AgentListActivity3's "Transaction history") and a row's status check. */
@RunWith(RobolectricTestRunner.class)
public class MicroAtmTransactionTest {

    /** The button of that id in the list row that shows this text. */
    static View inRow(AepsSteps s, String text, int id) throws Exception {
        // This waits until the text is shown before looking for the button.
        View v = s.view(text);
        // The search walks up from the text view and returns the first ancestor's view with that
        // id. So the closest enclosing row wins; if the row lacks the button, a wider ancestor may
        // return another row's.
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            View b = ((View) p).findViewById(id);
            if (b != null) {
                return b;
            }
        }
        // No ancestor holds a view with that id.
        throw new AssertionError("no row with " + text);
    }

    @Test
    public void seededWithdrawalIsListedAndItsStatusChecked() throws Exception {
        AepsSteps s = new AepsSteps("9876500004", "4004");
        s.open(MicroAtmTransactionActivity.class);
        // The status check opens a dialog, and the following settle() lets its reply arrive.
        inRow(s, "Tx Id: MATM2512010002", R.id.btn_status).performClick();
        s.settle();
        s.view("Recharge Information");
        s.view("Status: FAILED\nRemark: Insufficient funds in card account");
        s.tap("OK");
        ((RecyclerView) s.top().findViewById(R.id.recyclerView)).scrollToPosition(1);
        s.settle();
        s.view("Tx Id: MATM2512010001");
        s.view("Status: Success");
    }

    @Test
    public void aRangeWithoutTransactionsClearsTheList() throws Exception {
        final AepsSteps s = new AepsSteps("9876500004", "4004");
        s.open(MicroAtmTransactionActivity.class);
        s.view("Tx Id: MATM2512010002");
        s.type(s.top().getWindow().getDecorView(), R.id.dt1, "2020-01-01");
        s.type(s.top().getWindow().getDecorView(), R.id.dt2, "2020-01-31");
        s.tap("View");
        // The test waits until the seeded row disappears once the empty range's reply is shown.
        s.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return s.shown("Tx Id: MATM2512010002") == null;
            }
        });
        // Taps View again and leaves the history screen while that request is still pending.
        s.closeBeforeTheReply(R.id.btn_view);
    }
}
