/*
 * Reuses DMRDailyReportFragment's row mapping and adapter, overriding only url(), so the same
 * date-range flow queries DailyReport.
 */
package com.mobile.bonrix.recharge.fragments;

import com.mobile.bonrix.recharge.dmrfragments.DMRDailyReportFragment;

/** The day totals: DMRDailyReportFragment on the recharge wallet. */
public class DailyReportFragment extends DMRDailyReportFragment {

    @Override
    protected String url() {
        return "https://recharge-api.example/ReCharge/AndroidApi.asmx/DailyReport?MobileNo=<MobileNo>&PinNo=<PinNo>&StartDate=<StartDate>&EndDate=<EndDate>&ApiAuthKey=<ApiAuthKey>";
    }
}
