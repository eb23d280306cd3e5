package com.mobile.bonrix.recharge.fragments;

import com.mobile.bonrix.recharge.dmrfragments.DMRDownlineReportFragment;

/** Transfers to and reverts from the downline between two dates: DMRDownlineReportFragment on the recharge wallet. */
public class DownlineReportFragment extends DMRDownlineReportFragment {

    @Override
    protected String reportUrl() {
        return "https://recharge-api.example/ReCharge/AndroidApi.asmx/DownlineReport?MobileNo=<MobileNo>&PinNo=<PinNo>&StartDate=<StartDate>&EndDate=<EndDate>&ApiAuthKey=<ApiAuthKey>";
    }
}
