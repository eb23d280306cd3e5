package com.mobile.bonrix.recharge.netpaisa;

import android.view.View;
import android.widget.TextView;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.bondmr.DmrSteps;
import com.mobile.bonrix.recharge.netpaisa.aeps1.activity.RegisterAgentActivity;
import com.mobile.bonrix.recharge.netpaisa.aeps1.activity.ValidateAgentActivity;
import com.mobile.bonrix.recharge.netpaisa.aeps2.activity.RegisterAgentActivity2;
import com.mobile.bonrix.recharge.netpaisa.aeps2.activity.ValidateAgentActivity2;
import com.mobile.bonrix.recharge.webservices.Download;
import com.pelbevik.aepslib.AepsActivity;
import com.pelbevik.aepslib.ICICIEKYCActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** AEPS from DMRHomeFragment's tiles 4 (ValidateAgentActivity) and 5 (ValidateAgentActivity2), as the tiles start them. */
@RunWith(RobolectricTestRunner.class)
public class AepsTest {

    /**
     * Customer Aadhaar numbers typed into the forms. The balance tests expect the backend's
     * figures for them, for example 12500.00 for ASHA.
     */
    static final String ASHA = "345678123454", MOHAN = "456789234564", LATA = "567890345679";

    /** Seeded dealer 9876500005 with onboarded agents; tile 5, the agent's ICICI (or YES) button. */
    AepsSteps aeps2(String bank) throws Exception {
        AepsSteps s = new AepsSteps("9876500005", "5005");
        s.open(ValidateAgentActivity2.class);
        // Waiting for this outlet's row confirms the agent list has loaded before the bank button
        // is tapped.
        s.view("Outlet Id: 5000101");
        // The label is built from the bank, for example "ICICI AEPS" or "YES AEPS", and must match
        // a button's whole text.
        s.tap(bank + " AEPS");
        s.screen(AepsActivity.class);
        return s;
    }

    /** Registers an AEPS-2 agent from the list's "Register agent"; the app opens the list again with the agent in it. */
    static void register2(AepsSteps s, String mobile, String first, String last, String pan) throws Exception {
        s.tap("Register agent");
        View form = s.screen(RegisterAgentActivity2.class).getWindow().getDecorView();
        for (Object[] f : new Object[][]{{R.id.et_number, mobile}, {R.id.et_email, first.toLowerCase() + "@shop.example"},
                {R.id.et_fname, first}, {R.id.et_mname, "K"}, {R.id.et_lname, last}, {R.id.et_pan, pan}}) {
            s.type(form, (Integer) f[0], (String) f[1]);
        }
        s.tap("Register");
        // The new agent's row appearing shows the list was opened again after registration.
        s.view("Mobile No: " + mobile);
    }

    /** Taps the first shown "KYC" and fills the fields of the "Agent KYC" dialog that the registration left empty. */
    static View kyc2(AepsSteps s, String aadhaar) throws Exception {
        // tap() finds the first exactly matching "KYC" in tree order, so with several agents this
        // is the first row's button.
        s.tap("KYC");
        // getRootView from the dialog title gives the dialog's window root, where the KYC field
        // ids are looked up.
        View kyc = s.view("Agent KYC").getRootView();
        for (Object[] f : new Object[][]{{R.id.et_pincode, "390001"}, {R.id.et_address, "5 Station Road"}, {R.id.et_state, "Gujarat"},
                {R.id.et_city, "Vadodara"}, {R.id.et_aadharno, aadhaar}, {R.id.et_comments, "New outlet"}}) {
            s.type(kyc, (Integer) f[0], (String) f[1]);
        }
        return kyc;
    }

    /** Picks the Aadhaar and shop images in a KYC dialog and submits it. */
    static void submitWithImages(AepsSteps s, View kyc) throws Exception {
        // Each image button starts the image picker, and navigate() answers it during settle(), so
        // each pick is settled before the next click.
        kyc.findViewById(R.id.btn_aadharcard).performClick();
        s.settle();
        kyc.findViewById(R.id.btn_shopimage).performClick();
        s.settle();
        // There is no settle() here, so callers wait for the outcome themselves.
        kyc.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void tile5NewAgentIsOnboardedThenReachesTransactions() throws Exception {
        AepsSteps s = new AepsSteps("9876500004", "4004");
        s.open(ValidateAgentActivity2.class);
        register2(s, "9812377701", "Ramesh", "Gupta", "ABCPG1234K");
        // A newly registered agent is listed as not yet onboarded.
        s.view("Status: Check Onboard");
        submitWithImages(s, kyc2(s, "789012567898"));
        s.view("Status: Verified");
        s.tap("ICICI AEPS");
        ICICIEKYCActivity ekyc = s.screen(ICICIEKYCActivity.class);
        s.view("eKYC started for Ramesh K Gupta");
        s.type(ekyc.getWindow().getDecorView(), R.id.ekycAadhaar, "789012567898");
        s.tap("Send OTP");
        s.view("OTP sent to XXXXXX7701");
        // The OTP is read from the backend's record for the agent's mobile rather than typed as a
        // fixed value.
        s.type(ekyc.getWindow().getDecorView(), R.id.ekycOtp, DmrSteps.lastOtp(s.backend, "9812377701"));
        s.tap("Verify OTP");
        s.view("OTP verified");
        s.tap("Scan agent finger and complete eKYC");
        s.view("agent onboarded with ICICI bank");
        s.screen(ValidateAgentActivity2.class);
        // The success dialog over the list is dismissed, so shown() searches the list instead of
        // that dialog.
        ShadowDialog.getLatestDialog().dismiss();
        s.tap("ICICI AEPS");
        AepsActivity a = s.screen(AepsActivity.class);
        assertTrue(s.text(a.getWindow().getDecorView()).contains("Cash Withdrawal"));
    }

    /** The images picked in one agent's KYC dialog are not uploaded again for the next agent's KYC (a tall screen shows all three agents). */
    @Test
    @Config(qualifiers = "w411dp-h1600dp")
    public void tile5KycOfASecondAgentNeedsItsOwnImages() throws Exception {
        // The tall screen qualifier keeps all three agent rows on screen, so both new agents' rows
        // can be found.
        final AepsSteps s = new AepsSteps("9876500005", "5005");
        s.open(ValidateAgentActivity2.class);
        register2(s, "9812377705", "Anil", "Shah", "ABCPS2345M");
        register2(s, "9812377706", "Bhavna", "Desai", "ABCPD3456N");
        // Only the first KYC picks images, and the test then waits until 9812377705's row reads
        // Verified.
        submitWithImages(s, kyc2(s, "789012567898"));
        s.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return s.text(s.top().getWindow().getDecorView()).contains("Status: Verified\nMobile No: 9812377705");
            }
        });
        // The second agent's KYC is submitted without picking any image.
        kyc2(s, "890123678907").findViewById(R.id.btn_submit).performClick();
        s.settle();
        assertEquals("Sorry!! Error to getting Aadhar attachment image.", ShadowToast.getTextOfLatestToast());
        // The refused agent stays at Check Onboard.
        assertTrue(s.text(s.top().getWindow().getDecorView()).contains("Status: Check Onboard\nMobile No: 9812377706"));
    }

    @Test
    public void tile5HistoryShowsTheWithdrawalsBankReference() throws Exception {
        AepsSteps s = aeps2("ICICI");
        s.submit(s.tab("Cash Withdrawal"), LATA, "9822033333", "400");
        // \D removes every non-digit, so the label text reduces to the bank reference number.
        String ref = s.text(s.view("Bank Ref. No :")).replaceAll("\\D", "");
        s.tap("OK");
        s.tap("Transaction history");
        s.view("Bank Reff Number: " + ref);
        s.view("Amount: 400.00");
        // a range with no transactions empties the list
        View history = s.top().getWindow().getDecorView();
        // This date range lies far from the withdrawal just made, so the list should come back
        // empty.
        s.type(history, R.id.dt1, "2020-01-01");
        s.type(history, R.id.dt2, "2020-01-02");
        history.findViewById(R.id.btn_view).performClick();
        s.settle();
        assertNull(s.shown("Amount: 400.00"));
        // Taps View again and leaves the history screen while that request is still pending.
        s.closeBeforeTheReply(R.id.btn_view);
    }

    @Test
    public void balanceEnquiryShowsTheSeededBalance() throws Exception {
        AepsSteps s = aeps2("ICICI");
        s.submit(s.tab("Balance Enquiry"), ASHA, "9822011111", "");
        s.view("Account Balance : Rs 12500.00");
        s.view("Bank : State Bank of India");
    }

    @Test
    public void cashWithdrawalLowersTheBalanceAndShowsTheReceipt() throws Exception {
        AepsSteps s = aeps2("ICICI");
        // The dealer's DMR balance is read before the withdrawal, to compare afterwards.
        double dmr = s.backend.state.user("9876500005").dmrBalance;
        s.submit(s.tab("Cash Withdrawal"), MOHAN, "9822022222", "1500");
        s.screen(ValidateAgentActivity2.class);
        s.view("Amount : Rs 1500.00");
        s.view("Service : Cash Withdrawal");
        s.view("Bank Name : Bank of Baroda");
        s.view("Uid : XXXXXXXX4564");
        // A withdrawal raises the dealer's DMR balance by the amount: before + 1500.
        assertEquals(dmr + 1500, s.backend.state.user("9876500005").dmrBalance, 0.001);
        s.tap("OK");
        s.tap("ICICI AEPS");
        s.submit(s.tab("Balance Enquiry"), MOHAN, "9822022222", "");
        // The second enquiry shows the customer's balance after the 1500 withdrawal.
        s.view("Account Balance : Rs 6700.50");
    }

    @Test
    public void miniStatementListsTheWithdrawal() throws Exception {
        AepsSteps s = aeps2("YES");
        s.submit(s.tab("Cash Withdrawal"), LATA, "9822033333", "500");
        s.view("Service : Cash Withdrawal");
        s.tap("OK");
        s.tap("YES AEPS");
        s.submit(s.tab("Mini Statement"), LATA, "9822033333", "");
        s.view("Cash Withdrawal at Mehta Communication");
        s.view("\u20b9500.00 Dr");
    }

    @Test
    public void aadhaarPayDebitsTheCustomer() throws Exception {
        AepsSteps s = aeps2("ICICI");
        s.submit(s.tab("Aadhar Pay"), LATA, "9822033333", "200");
        s.view("Service : Aadhaar Pay");
        s.view("Amount : Rs 200.00");
    }

    @Test
    public void cashDepositCreditsTheCustomerFromTheDmrBalance() throws Exception {
        AepsSteps s = aeps2("YES");
        double dmr = s.backend.state.user("9876500005").dmrBalance;
        s.submit(s.tab("Cash Deposit"), LATA, "9822033333", "300");
        s.view("Service : Cash Deposit");
        // A cash deposit lowers the dealer's DMR balance by the amount: before - 300.
        assertEquals(dmr - 300, s.backend.state.user("9876500005").dmrBalance, 0.001);
    }

    @Test
    public void aadhaarNumberFailingTheCheckIsRefused() throws Exception {
        AepsSteps s = aeps2("ICICI");
        View form = s.tab("Cash Withdrawal");
        // This is ASHA with the last digit raised by one, so the Aadhaar check digit no longer
        // matches.
        s.submit(form, "345678123455", "9822011111", "1000");
        assertEquals("Invalid Aadhaar number.", ((TextView) form.findViewById(R.id.aepsAadhaar)).getError().toString());
        // No intent was started, so the RD service was never asked for a scan.
        assertNull(org.robolectric.Shadows.shadowOf(s.top()).getNextStartedActivity());
        assertEquals("", ((TextView) form.findViewById(R.id.aepsResult)).getText().toString());
    }

    @Test
    public void withoutAnRdServiceAppTheFormSaysSo() throws Exception {
        AepsSteps s = aeps2("ICICI");
        View form = s.tab("Balance Enquiry");
        // checkActivities(true) makes starting an intent that no installed activity resolves
        // throw. It is set after tab(), so only the RD service request is affected.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);
        s.submit(form, ASHA, "9822011111", "");
        assertEquals("Please select any biometric device.", ((TextView) form.findViewById(R.id.aepsResult)).getText().toString());
        // After the refusal the submit button can be used again.
        assertTrue(form.findViewById(R.id.aepsSubmit).isEnabled());
    }

    @Test
    public void tile4NewAgentIsOnboardedThenReachesTransactions() throws Exception {
        AepsSteps s = new AepsSteps("9876500004", "4004");
        s.open(ValidateAgentActivity.class);
        s.tap("Register agent");
        RegisterAgentActivity reg = s.screen(RegisterAgentActivity.class);
        View form = reg.getWindow().getDecorView();
        // The first Register sends the placeholder OTP "000000"; the second sends the backend's
        // real OTP.
        for (Object[] f : new Object[][]{{R.id.et_number, "9812377702"}, {R.id.et_email, "suresh@shop.example"}, {R.id.et_website, "shop.example"},
                {R.id.et_company_name, "Suresh Stores"}, {R.id.et_name, "Suresh Patil"}, {R.id.et_pan, "ABCPP4321L"},
                {R.id.et_address, "8 Bazaar Road"}, {R.id.et_pin, "390002"}, {R.id.et_otp, "000000"}}) {
            s.type(form, (Integer) f[0], (String) f[1]);
        }
        s.tap("Register");
        s.type(form, R.id.et_otp, DmrSteps.lastOtp(s.backend, "9812377702"));
        s.tap("Register");
        // The KYC dialog is found by its instruction text, and its root holds the Aadhaar field
        // and image buttons.
        View kyc = s.view("Upload the Aadhaar card and a shop photo.").getRootView();
        s.type(kyc, R.id.input_aadharnumber, "890123678907");
        submitWithImages(s, kyc);
        s.view("Status: APPROVED");
        // "AEPS" must be a button's whole text, so longer labels do not match.
        s.tap("AEPS");
        s.submit(s.tab("Balance Enquiry"), ASHA, "9822011111", "");
        s.view("Account Balance : Rs 12500.00");
    }

    @Test
    public void tile4HistoryShowsTheWithdrawalsBankReference() throws Exception {
        AepsSteps s = new AepsSteps("9876500005", "5005");
        s.open(ValidateAgentActivity.class);
        // Waiting for this outlet's row makes sure the list has loaded before "AEPS" is tapped.
        s.view("Outlet Id: 5000102");
        s.tap("AEPS");
        s.submit(s.tab("Cash Withdrawal"), LATA, "9822033333", "1000");
        String ref = s.text(s.view("Bank Ref. No :")).replaceAll("\\D", "");
        s.tap("OK");
        s.tap("Transaction history");
        s.view("Bank Reff Number: " + ref);
        s.closeBeforeTheReply(R.id.btn_view);
    }

    @Test
    public void tile4ListShowsAnAgentRegisteredWhileItWasHidden() throws Exception {
        AepsSteps s = new AepsSteps("9876500006", "6006");
        s.open(ValidateAgentActivity.class);
        // Dealer 9876500006 starts with no agents.
        s.view("No agent yet: register one.");
        // The agent is registered through the web API directly, while the list screen is not
        // involved.
        String reg = "https://aeps-api.example/Recharge/AEPSNI.asmx/Registration?MobileNo=9876500006&PinNo=6006&MobileNumber="
                + "9812377703&email=ravi@shop.example&company=Ravi+Stores&name=Ravi+Kumar&pan=ABCPK1234L&pincode=390002&otp=";
        // The first request sends the URL as it is. The second appends the OTP the backend
        // recorded for the agent's number.
        Download.getText(reg);
        assertTrue(Download.getText(reg + DmrSteps.lastOtp(s.backend, "9812377703")).contains("Agent registered"));
        // Pausing and resuming the bottom screen stands for the user coming back to the list.
        s.stack.get(0).pause().resume();
        s.view("Name: Ravi Kumar (Ravi Stores)");
    }
}
