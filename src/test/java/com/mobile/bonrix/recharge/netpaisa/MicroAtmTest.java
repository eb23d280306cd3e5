/*
 * Tests the tile-6 micro-ATM merchant screens on a tall display, so every row is on screen. Phone
 * extends AepsSteps so that permission requests are granted before the inherited navigation runs.
 * The tests register and update merchants, and run a withdrawal on a paired Bluetooth reader set
 * up through Robolectric shadows.
 */
package com.mobile.bonrix.recharge.netpaisa;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.bondmr.DmrSteps;
import com.mobile.bonrix.recharge.netpaisa.microatmnew.AgentListActivity3;
import com.mobile.bonrix.recharge.netpaisa.microatmnew.RegisterAgentActivity3;
import com.mobile.bonrix.recharge.netpaisa.microatmnew.UcubeDetailsActivity;
import com.mobile.bonrix.recharge.netpaisa.microatmnew.UpdateAgentActivity3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** DMRHomeFragment's tile 6: AgentListActivity3 started with the intent the tile builds (no extras). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class MicroAtmTest {

    /** The phone also answers a screen's permission request: the user taps Allow. */
    static class Phone extends AepsSteps {
        /**
         * Every Phone logs in as dealer 9876500004 with PIN 4004.
         */
        Phone() {
            super("9876500004", "4004");
        }

        @Override
        void navigate() throws Exception {
            Activity a = top();
            // peek leaves the intent queued, so a non-permission intent is still there for
            // super.navigate().
            Intent next = shadowOf(a).peekNextStartedActivity();
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                // The permission request intent is removed from the queue only when it is a
                // permission request.
                shadowOf(a).getNextStartedActivity();
                ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
                // The permissions are granted app-wide, so later permission checks succeed too.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(req.requestedPermissions);
                // A new int array is all zeros, and PERMISSION_GRANTED is 0, so every requested
                // permission is reported as granted.
                int[] granted = new int[req.requestedPermissions.length];
                a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, granted);
            }
            // The inherited navigation then handles any other started intent and any finished
            // screens.
            super.navigate();
        }
    }

    @Test
    public void newMerchantIsRegisteredListedAndUpdated() throws Exception {
        AepsSteps s = new Phone();
        s.open(AgentListActivity3.class);
        s.view("Shop Name: Rao Mobile Point");
        s.view("Shop Name: Shah Kirana");
        s.tap("Register merchant");
        RegisterAgentActivity3 reg = s.screen(RegisterAgentActivity3.class);
        View form = reg.getWindow().getDecorView();
        // Field names are resolved with getIdentifier. et_sname is left out on purpose, so the
        // first submit lacks a shop name.
        String[][] fields = {{"et_mname", "Pooja Desai"}, {"et_name", "Pooja Desai"}, {"et_number", "9812340003"},
                {"et_email", "desai.matm@shop.example"}, {"et_address", "7 Race Course"}, {"et_city", "Vadodara"}, {"et_state", "Gujarat"},
                {"et_pincode", "390007"}, {"et_aadharno", "456123789011"}, {"et_panno", "ABCPD1234F"}, {"et_barcode", "UC-4004-0003"},
                {"et_accountno", "30011122233"}, {"et_bankname", "Bank of Baroda"}, {"et_ifsc", "BARB0VADODA"},
                {"et_accname", "Pooja Desai"}, {"et_branchname", "Race Course"}};
        for (String[] f : fields) {
            s.type(form, reg.getResources().getIdentifier(f[0], "id", reg.getPackageName()), f[1]);
        }
        // Each image button starts the picker, which navigate() answers with a new PNG during the
        // tap's settle().
        s.tap("Aadhaar card image");
        s.tap("Shop image");
        s.tap("Cancelled cheque image");
        s.tap("Submit");
        // Without a shop name, the submit only shows a toast and the form stays open.
        assertEquals("Enter valid shop name", ShadowToast.getTextOfLatestToast());
        s.screen(RegisterAgentActivity3.class);
        s.type(form, R.id.et_sname, "Desai Telecom");
        s.tap("Submit");
        s.screen(AgentListActivity3.class);
        assertEquals("Merchant Pooja Desai registered. Approval is pending.", ShadowToast.getTextOfLatestToast());

        // A fresh list is pushed on the stack, so the newly registered merchant can be found.
        s.open(AgentListActivity3.class);
        MicroAtmTransactionTest.inRow(s, "Shop Name: Desai Telecom", R.id.btn_updateinfo).performClick();
        final UpdateAgentActivity3 upd = s.screen(UpdateAgentActivity3.class);
        // The test waits until the merchant's details have filled the form (the barcode shows)
        // before typing.
        s.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) upd.findViewById(R.id.et_barcode)).getText().toString().equals("UC-4004-0003");
            }
        });
        s.type(upd.getWindow().getDecorView(), R.id.et_sname, "Desai Telecom and Xerox");
        s.tap("Submit");
        s.screen(AgentListActivity3.class);
        assertEquals("Merchant Pooja Desai updated.", ShadowToast.getTextOfLatestToast());
        s.open(AgentListActivity3.class);
        s.view("Shop Name: Desai Telecom and Xerox");
    }

    @Test
    public void merchantUpdateWithOnlyANewShopPhotoIsSaved() throws Exception {
        AepsSteps s = new Phone();
        s.open(AgentListActivity3.class);
        MicroAtmTransactionTest.inRow(s, "Shop Name: Shah Kirana", R.id.btn_updateinfo).performClick();
        final UpdateAgentActivity3 upd = s.screen(UpdateAgentActivity3.class);
        s.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) upd.findViewById(R.id.et_barcode)).getText().toString().equals("UC-4004-0002");
            }
        });
        // Only the shop image is picked again; no text field is changed.
        s.tap("Shop image");
        s.tap("Submit");
        s.screen(AgentListActivity3.class);
        assertEquals("Merchant Neeta Shah updated.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawalOnThePairedReaderIsRefusedForTheLicence() throws Exception {
        AepsSteps s = new Phone();
        // The reader is added to the adapter's bonded devices with a name, so it shows in the
        // device list.
        BluetoothDevice reader = ShadowBluetoothDevice.newInstance("00:1B:DC:40:04:01");
        shadowOf(reader).setName("uCube-4004");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(reader));
        s.open(AgentListActivity3.class);
        MicroAtmTransactionTest.inRow(s, "Shop Name: Rao Mobile Point", R.id.btn_withdrawmoney).performClick();
        s.settle();
        s.type(s.view("Withdrawal amount").getRootView(), R.id.et_amount, "1500");
        s.tap("Submit");
        s.screen(UcubeDetailsActivity.class);
        ((View) s.view("uCube-4004").getParent()).performClick();
        s.tap("Transaction");
        // The failure dialog's text must be exactly these two lines.
        DmrSteps.dialogWith("Transaction Failed\nNo licence key given");
        s.view("Transaction declined");
        s.view("Amount\n \u20B91500.00");
    }
}
