package com.mobile.bonrix.recharge.fragments;

import com.mobile.bonrix.recharge.dmrfragments.DMRComplainstatusFragment;
import com.mobile.bonrix.recharge.utils.AppUtils;

/** A complaint's status: DMRComplainstatusFragment through the recharge URL. */
public class ComplainstatusFragment extends DMRComplainstatusFragment {

    @Override
    protected String commandUrl() {
        return AppUtils.RECHARGEURL;
    }
}
