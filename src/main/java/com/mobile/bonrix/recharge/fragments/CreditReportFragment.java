package com.mobile.bonrix.recharge.fragments;

import com.mobile.bonrix.recharge.activitydmr.DMRCreditReportFragment;

/** The credit report between two dates: DMRCreditReportFragment on the recharge wallet. */
public class CreditReportFragment extends DMRCreditReportFragment {

    @Override
    protected String reportUrl() {
        return "https://recharge-api.example/ReCharge/AndroidApi.asmx/CreditList?MobileNo=<MobileNo>&PinNo=<PinNo>&StartDate=<StartDate>&EndDate=<EndDate>&ApiAuthKey=<ApiAuthKey>";
    }
}
