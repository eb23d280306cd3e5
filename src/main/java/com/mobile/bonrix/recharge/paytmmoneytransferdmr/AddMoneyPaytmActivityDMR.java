package com.mobile.bonrix.recharge.paytmmoneytransferdmr;

import com.mobile.bonrix.recharge.paytmmoneytransfer.AddMoneyPaytmActivity;

/** Add money to the DMR wallet: AddMoneyPaytmActivity with the DMR balance and status screen. */
public class AddMoneyPaytmActivityDMR extends AddMoneyPaytmActivity {

    public AddMoneyPaytmActivityDMR() {
        balance = "DMR";
        statusActivity = PaytmTransactionStatusActivityDMR.class;
    }
}
