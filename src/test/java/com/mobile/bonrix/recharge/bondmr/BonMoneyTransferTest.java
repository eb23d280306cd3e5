/*
 * Robolectric tests for the money-transfer flow against the test backend. They validate a sender,
 * register with an OTP, add beneficiaries, verify an account, send split IMPS and NEFT transfers,
 * check a pending status and share a PDF receipt. The public static helpers chain these steps:
 * register returns a home activity once its split limit has loaded, and row, addBeneficiary,
 * submitBeneficiary and transfer then act on that home through its rootLayout fragment and bottom
 * navigation. Each step waits on DmrSteps helpers because replies arrive asynchronously.
 */
package com.mobile.bonrix.recharge.bondmr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.utils.AppUtils;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import backend.Backend;

import static com.mobile.bonrix.recharge.bondmr.DmrSteps.click;
import static com.mobile.bonrix.recharge.bondmr.DmrSteps.dialogWith;
import static com.mobile.bonrix.recharge.bondmr.DmrSteps.nextActivity;
import static com.mobile.bonrix.recharge.bondmr.DmrSteps.text;
import static com.mobile.bonrix.recharge.bondmr.DmrSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BonMoneyTransferTest {

    /**
     * The default sender number passed to register; tests that need a different sender pass their
     * own.
     */
    static final String SENDER = "9811100001";

    @Test
    public void newSenderRegistersAddsTwoBeneficiariesSendsInPartsAndGetsAReceipt() throws Exception {
        Backend b = DmrSteps.loginDealer();
        // Recorded before any transfer so the total debit can be checked afterwards.
        double before = b.state.user("9876500004").dmrBalance;

        final AppCompatActivity home = register(b, BONValidateActivity.class, BONHomeDMRActivity.class);
        addBeneficiary(home, "Asha Verma", "123456789012", "State Bank of India", 1);
        addBeneficiary(home, "Ravi Kumar", "50100098765", "HDFC Bank", 2);

        click(row(home, 0), "Validate Acc");
        click(dialogWith("Account verified").getWindow().getDecorView(), "OK");
        waitFor(() -> text(row(home, 0)).contains("Varified: Yes"));

        // With the split limit of 1000, 2500 goes out as parts of 1000, 1000 and 500, with charges
        // of 30.
        String parts = transfer(home, 0, "2500", false, "Dmr Charges = 30");
        assertTrue(parts, parts.contains("0). Transfer Amount = Rs.1000 [Transaction Success.")
                && parts.contains("1). Transfer Amount = Rs.1000 [Transaction Success.")
                && parts.contains("2). Transfer Amount = Rs.500 [Transaction Success."));
        assertTrue(transfer(home, 1, "200", true, "Dmr Charges = 10").contains("Transaction Pending"));
        // Expected debit is 2500 + 30 for the IMPS transfer and 200 + 10 for the NEFT one: before
        // - 2740.
        assertEquals(before - 2530 - 210, b.state.user("9876500004").dmrBalance, 0.001);

        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_refund);
        // Four report rows are expected: the three IMPS parts plus the one NEFT transfer.
        waitFor(() -> list(home).getAdapter().getItemCount() == 4);
        assertTrue(text(row(home, 0)).contains("Response Awaited"));
        row(home, 0).findViewById(R.id.imagechkst).performClick();
        // The check-status icon on the pending row opens a success dialog; once it is dismissed,
        // the row must read "Status: Success".
        click(dialogWith("Success, Bank Ref No").getWindow().getDecorView(), "OK");
        waitFor(() -> text(row(home, 0)).contains("Status: Success"));
        assertTrue(text(row(home, 3)).contains("Name: ASHA VERMA"));

        // Ticks rows 1 to 3, the three parts, so the receipt printed from row 1 covers the whole
        // 2500 (1000 + 1000 + 500).
        for (int i = 1; i <= 3; i++) {
            row(home, i).findViewById(R.id.checkboxprint).performClick();
        }
        row(home, 1).findViewById(R.id.imageprintrec).performClick();
        // The started activity's intent carries the share intent in EXTRA_INTENT, and that intent
        // carries the PDF's Uri as EXTRA_STREAM.
        Intent share = nextActivity(home).getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.qpssolution.mobilerechargenew1.provider", uri.getAuthority());
        // Opens the file under the receipt folder in external storage, named by the Uri's last
        // segment, and extracts its text with PDFBox.
        File pdf = new File(Environment.getExternalStorageDirectory(), "DemoRecharge/ReceiptFolder/" + uri.getLastPathSegment());
        try (PDDocument doc = PDDocument.load(pdf)) {
            String receipt = new PDFTextStripper().getText(doc);
            assertTrue(receipt, receipt.contains("Transaction Receipt") && receipt.contains("ASHA VERMA")
                    && receipt.contains("Amount : 2500.0") && receipt.contains("Kiran Rao"));
        }
    }

    @Test
    public void senderWhoCorrectsTheMobileOnRegistrationIsLetInWithTheNewNumber() throws Exception {
        Backend b = DmrSteps.loginDealer();
        Activity v = Robolectric.buildActivity(BONValidateActivity.class, new Intent(RuntimeEnvironment.getApplication(), BONValidateActivity.class)).setup().get();
        ((EditText) v.findViewById(R.id.dmtedtvalimob)).setText("9811100021");
        v.findViewById(R.id.dmtbtnvalidate).performClick();
        Intent next = nextActivity(v);
        Activity reg = Robolectric.buildActivity(loadClass(next), next).setup().get();
        ((EditText) reg.findViewById(R.id.dmtedtmobileno)).setText("9811100022");
        ((EditText) reg.findViewById(R.id.dmtedtfirstname)).setText("Suresh");
        ((EditText) reg.findViewById(R.id.dmtedtlastname)).setText("Patil");
        ((EditText) reg.findViewById(R.id.dmtedtpincode)).setText("390001");
        reg.findViewById(R.id.dmtbtnsubmitreg).performClick();
        Dialog otp = dialogWith("Enter OTP");
        ((EditText) otp.findViewById(R.id.edtotp)).setText(DmrSteps.lastOtp(b, "9811100022"));
        otp.findViewById(R.id.btnotpsend).performClick();
        next = nextActivity(reg);
        assertEquals(BONHomeDMRActivity.class.getName(), next.getComponent().getClassName());
        AppCompatActivity home = Robolectric.buildActivity(BONHomeDMRActivity.class, next).setup().get();
        waitFor(() -> "1000".equals(PreferenceManager.getDefaultSharedPreferences(home).getString("splitlmtpref", "")));
    }

    @Test
    public void closingTheScreenBeforeTheAddBeneficiaryReplyDoesNotCrash() throws Exception {
        // Registers its own sender number before opening the home screen.
        register(DmrSteps.loginDealer(), BONValidateActivity.class, BONHomeDMRActivity.class, "9811100031");
        leaveBeforeTheAddReply(Robolectric.buildActivity(BONHomeDMRActivity.class).setup());
    }

    /** On a newly opened money-transfer home, submits a beneficiary, then closes the screen before the reply is handled. */
    public static void leaveBeforeTheAddReply(ActivityController<? extends AppCompatActivity> screen) throws Exception {
        submitBeneficiary(screen.get(), "Asha Verma", "123456789012", "State Bank of India");
        screen.pause().stop().destroy();
        // 60 rounds of idle plus a 50 ms sleep, about 3 s, let a reply sent after destroy arrive.
        // The test passes if nothing throws.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    public static AppCompatActivity register(Backend b, Class<? extends Activity> tile, Class<? extends AppCompatActivity> homeClass) throws Exception {
        return register(b, tile, homeClass, SENDER);
    }

    /** From the tile's screen: a new sender is sent to registration, refused a wrong OTP, then let in. */
    public static AppCompatActivity register(Backend b, Class<? extends Activity> tile, Class<? extends AppCompatActivity> homeClass, String sender) throws Exception {
        Activity v = Robolectric.buildActivity(tile, new Intent(RuntimeEnvironment.getApplication(), tile)).setup().get();
        ((EditText) v.findViewById(R.id.dmtedtvalimob)).setText(sender);
        v.findViewById(R.id.dmtbtnvalidate).performClick();
        Intent next = nextActivity(v);
        // The registration screen's class is read from the intent the validate screen started, not
        // named by the test.
        Activity reg = Robolectric.buildActivity(loadClass(next), next).setup().get();
        // The registration form must come prefilled with the sender number typed on the validate
        // screen.
        assertEquals(sender, ((EditText) reg.findViewById(R.id.dmtedtmobileno)).getText().toString());
        ((EditText) reg.findViewById(R.id.dmtedtfirstname)).setText("Suresh");
        ((EditText) reg.findViewById(R.id.dmtedtlastname)).setText("Patil");
        ((EditText) reg.findViewById(R.id.dmtedtpincode)).setText("390001");
        reg.findViewById(R.id.dmtbtnsubmitreg).performClick();
        Dialog otp = dialogWith("Enter OTP");
        String real = DmrSteps.lastOtp(b, sender);
        ((EditText) otp.findViewById(R.id.edtotp)).setText(real.equals("111111") ? "222222" : "111111");
        otp.findViewById(R.id.btnotpsend).performClick();
        // A wrong OTP must leave the dialog open and start no activity.
        waitFor(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(otp.isShowing());
        assertNull(shadowOf(reg).getNextStartedActivity());
        ((EditText) otp.findViewById(R.id.edtotp)).setText(real);
        otp.findViewById(R.id.btnotpsend).performClick();
        next = nextActivity(reg);
        assertEquals(homeClass.getName(), next.getComponent().getClassName());
        AppCompatActivity home = Robolectric.buildActivity(homeClass, next).setup().get();
        // The home is returned only once splitlmtpref holds 1000, because the transfer splits
        // depend on that limit.
        waitFor(() -> "1000".equals(PreferenceManager.getDefaultSharedPreferences(home).getString("splitlmtpref", "")));
        return home;
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> loadClass(Intent i) throws Exception {
        return (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
    }

    public static Fragment page(AppCompatActivity home) {
        // The current tab's fragment; the other helpers reach the form and list through its view.
        return home.getSupportFragmentManager().findFragmentById(R.id.rootLayout);
    }

    public static RecyclerView list(AppCompatActivity home) {
        return page(home).getView().findViewById(R.id.recyclerView);
    }

    /**
     * Scrolls so position i is bound, then waits while the lambda yields null until a view holder
     * exists and returns its item view.
     */
    public static View row(final AppCompatActivity home, final int i) throws Exception {
        list(home).scrollToPosition(i);
        return waitFor(() -> list(home).findViewHolderForAdapterPosition(i) == null ? null
                : list(home).findViewHolderForAdapterPosition(i).itemView);
    }

    /**
     * count is the total number of beneficiaries expected after this add. The wait ends only when
     * the page has switched to the list fragment and the list holds that many.
     */
    public static void addBeneficiary(final AppCompatActivity home, String name, String account, String bank, final int count) throws Exception {
        submitBeneficiary(home, name, account, bank);
        waitFor(() -> page(home).getClass().getSimpleName().contains("BenificiaryList") && page(home).getView() != null
                && list(home).getAdapter().getItemCount() == count);
    }

    /** Fills the Add tab's form and taps submit; the reply is not yet handled. */
    public static void submitBeneficiary(final AppCompatActivity home, String name, String account, String bank) throws Exception {
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_report);
        // Waits until the Add page's view exists and its bank spinner has more than one entry,
        // then keeps that view as the form.
        final View form = waitFor(() -> page(home).getView() != null && page(home).getClass().getSimpleName().contains("AddBen")
                && ((Spinner) page(home).getView().findViewById(R.id.dmtspinbankbb)).getCount() > 1 ? page(home).getView() : null);
        // Finds the bank's index in AppUtils.allbanklist and uses it as the spinner position,
        // which assumes both share one order.
        int at = 0;
        while (!AppUtils.allbanklist.get(at).getBankName().equals(bank)) {
            at++;
        }
        ((Spinner) form.findViewById(R.id.dmtspinbankbb)).setSelection(at);
        // Selecting a bank fills the IFSC field with its short code; the test waits for that
        // before typing.
        final String ifsc = AppUtils.allbanklist.get(at).getShortCode();
        waitFor(() -> ((TextView) form.findViewById(R.id.dmtedtifscbb)).getText().toString().equals(ifsc));
        ((EditText) form.findViewById(R.id.dmtedtaccnamebbfirstlast)).setText(name);
        ((EditText) form.findViewById(R.id.dmtedtaccnobb)).setText(account);
        form.findViewById(R.id.dmtbtnsubmitaddbb).performClick();
    }

    /** Transfer from a beneficiary row; returns the summary the app shows after the parts are sent. */
    public static String transfer(AppCompatActivity home, int row, String amount, boolean neft, String charges) throws Exception {
        // Steps through the row's Transfer button, the IMPS status dialog, the amount form with
        // IMPS or NEFT, and a confirmation that must show the expected charges.
        click(row(home, row), "Transfer");
        click(dialogWith("IMPS is working OK").getWindow().getDecorView(), "Transfer");
        Dialog form = dialogWith("Proceed");
        ((EditText) form.findViewById(R.id.dmtedtamnt)).setText(amount);
        ((RadioButton) form.findViewById(neft ? R.id.radioButtonneft : R.id.radioButtonimps)).setChecked(true);
        click(form.getWindow().getDecorView(), "Proceed");
        Dialog confirm = dialogWith("Are you sure want to Transfer?");
        assertTrue(text(confirm.getWindow().getDecorView()), text(confirm.getWindow().getDecorView()).contains(charges));
        click(confirm.getWindow().getDecorView(), "Transfer");
        Dialog done = dialogWith("Transfer Total Amount = " + amount);
        // Read before OK is clicked, since clicking OK dismisses the dialog.
        String summary = text(done.getWindow().getDecorView());
        click(done.getWindow().getDecorView(), "OK");
        return summary;
    }
}
