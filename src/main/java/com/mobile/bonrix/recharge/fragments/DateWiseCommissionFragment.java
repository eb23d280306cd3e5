package com.mobile.bonrix.recharge.fragments;

/** The commission earned per operator between two dates: CommissionFragment on the date-wise report. */
public class DateWiseCommissionFragment extends CommissionFragment {

    @Override
    protected boolean dates() {
        return true;
    }

    @Override
    protected String url() {
        return "https://recharge-api.example/ReCharge/AndroidApi.asmx/DateWiseCommission?MobileNo=<MobileNo>&PinNo=<PinNo>&StartDate=<StartDate>&EndDate=<EndDate>&ApiAuthKey=<ApiAuthKey>";
    }
}
