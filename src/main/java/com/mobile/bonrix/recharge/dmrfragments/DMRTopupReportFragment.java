package com.mobile.bonrix.recharge.dmrfragments;

/** DMR balance received from above between two dates: DMRDownlineReportFragment on the top-up report. */
public class DMRTopupReportFragment extends DMRDownlineReportFragment {

    @Override
    protected String reportUrl() {
        return "https://recharge-api.example/ReCharge/AndroidApi.asmx/DMRTopupReport?MobileNo=<MobileNo>&PinNo=<PinNo>&StartDate=<StartDate>&EndDate=<EndDate>&ApiAuthKey=<ApiAuthKey>";
    }
}
