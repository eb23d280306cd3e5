package com.mobile.bonrix.recharge.fragments;

import com.mobile.bonrix.recharge.dmrfragments.DMRDownlineReportFragment;

/** Balance received from above between two dates: DMRDownlineReportFragment on the top-up report. */
public class TopupReportFragment extends DMRDownlineReportFragment {

    @Override
    protected String reportUrl() {
        return "https://recharge-api.example/ReCharge/AndroidApi.asmx/TopupReport?MobileNo=<MobileNo>&PinNo=<PinNo>&StartDate=<StartDate>&EndDate=<EndDate>&ApiAuthKey=<ApiAuthKey>";
    }
}
