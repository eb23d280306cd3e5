/*
 * Runs the shared money-transfer steps from BonMoneyTransferTest against BONValidateActivity2 and
 * BONHomeDMRActivity2. One test registers a sender, adds a beneficiary, transfers and checks both
 * the balance and the refund list. The other leaves the screen before an add-beneficiary reply
 * arrives.
 */
package com.mobile.bonrix.recharge.bondmr2;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.bondmr.DmrSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static com.mobile.bonrix.recharge.bondmr.BonMoneyTransferTest.addBeneficiary;
import static com.mobile.bonrix.recharge.bondmr.BonMoneyTransferTest.leaveBeforeTheAddReply;
import static com.mobile.bonrix.recharge.bondmr.BonMoneyTransferTest.list;
import static com.mobile.bonrix.recharge.bondmr.BonMoneyTransferTest.register;
import static com.mobile.bonrix.recharge.bondmr.BonMoneyTransferTest.row;
import static com.mobile.bonrix.recharge.bondmr.BonMoneyTransferTest.transfer;
import static com.mobile.bonrix.recharge.bondmr.DmrSteps.text;
import static com.mobile.bonrix.recharge.bondmr.DmrSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OpnMoneyTransferTest {

    @Test
    public void theSameSenderRegistersOnTheOpnServiceAndSendsMoney() throws Exception {
        Backend b = DmrSteps.loginDealer();
        // The DMR balance is read from backend state before any transfer so the deduction can be
        // measured.
        double before = b.state.user("9876500004").dmrBalance;
        final AppCompatActivity home = register(b, BONValidateActivity2.class, BONHomeDMRActivity2.class);
        addBeneficiary(home, "Asha Verma", "123456789012", "State Bank of India", 1);
        assertTrue(transfer(home, 0, "150", false, "Dmr Charges = 10").contains("Transaction Success"));
        // The amount of 150 plus the charge of 10 shown in the confirmation gives a drop of 160.
        assertEquals(before - 160, b.state.user("9876500004").dmrBalance, 0.001);
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_refund);
        // After the switch to the refund tab, the list must hold exactly one row, and that row
        // shows the 150.00 transfer.
        waitFor(() -> list(home).getAdapter().getItemCount() == 1 && text(row(home, 0)).contains("Amount: 150.00"));
    }

    @Test
    public void closingTheScreenBeforeTheAddBeneficiaryReplyDoesNotCrash() throws Exception {
        register(DmrSteps.loginDealer(), BONValidateActivity2.class, BONHomeDMRActivity2.class, "9811100032");
        // The test passes as long as no exception escapes.
        leaveBeforeTheAddReply(Robolectric.buildActivity(BONHomeDMRActivity2.class).setup());
    }
}
