/*
 * Reuses the DMR debit report and changes only the endpoint: url() returns a DebitList template
 * with <MobileNo>, <PinNo>, <StartDate>, <EndDate> and <ApiAuthKey> placeholders.
 */
package com.mobile.bonrix.recharge.fragments;

import com.mobile.bonrix.recharge.dmrfragments.DMRDebitReportFragment;

/** The debits: DMRDebitReportFragment on the recharge wallet. */
public class DebitReportFragment extends DMRDebitReportFragment {

    @Override
    protected String url() {
        return "https://recharge-api.example/ReCharge/AndroidApi.asmx/DebitList?MobileNo=<MobileNo>&PinNo=<PinNo>&StartDate=<StartDate>&EndDate=<EndDate>&ApiAuthKey=<ApiAuthKey>";
    }
}
