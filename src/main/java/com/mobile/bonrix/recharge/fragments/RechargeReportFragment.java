package com.mobile.bonrix.recharge.fragments;

import com.mobile.bonrix.recharge.activitydmr.DMRRechargeReportFragment;
import com.mobile.bonrix.recharge.utils.AppUtils;

/** The recharge report between two dates: DMRRechargeReportFragment on the recharge wallet. */
public class RechargeReportFragment extends DMRRechargeReportFragment {

    @Override
    protected String reportUrl() {
        return AppUtils.RECHARGEREPORTURL;
    }
}
