package com.mobile.bonrix.recharge.fragments;

import com.mobile.bonrix.recharge.dmrfragments.DMRLastTransactionFragment;

/** The latest recharges: DMRLastTransactionFragment on the recharge wallet. */
public class LastTransactionFragment extends DMRLastTransactionFragment {

    @Override
    protected String url() {
        return "https://recharge-api.example/ReCharge/AndroidApi.asmx/LastTransaction?MobileNo=<MobileNo>&PinNo=<PinNo>&PageSize=10&ApiAuthKey=<ApiAuthKey>";
    }
}
