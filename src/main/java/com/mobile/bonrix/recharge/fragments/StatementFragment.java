/*
 * Gives DMRStatementFragment the recharge wallet's Statement endpoint, placeholders included; the
 * rest of the screen's behaviour comes from that base class.
 */
package com.mobile.bonrix.recharge.fragments;

import com.mobile.bonrix.recharge.dmrfragments.DMRStatementFragment;

/** The statement: DMRStatementFragment on the recharge wallet. */
public class StatementFragment extends DMRStatementFragment {

    @Override
    protected String url() {
        return "https://recharge-api.example/ReCharge/AndroidApi.asmx/Statement?MobileNo=<MobileNo>&PinNo=<PinNo>&StartDate=<StartDate>&EndDate=<EndDate>&ApiAuthKey=<ApiAuthKey>";
    }
}
