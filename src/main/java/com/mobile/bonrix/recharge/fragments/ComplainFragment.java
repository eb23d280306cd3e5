package com.mobile.bonrix.recharge.fragments;

import com.mobile.bonrix.recharge.dmrfragments.DMRComplainFragment;
import com.mobile.bonrix.recharge.utils.AppUtils;

/** Files a complaint on a recharge: DMRComplainFragment through the recharge URL. */
public class ComplainFragment extends DMRComplainFragment {

    @Override
    protected String commandUrl() {
        return AppUtils.RECHARGEURL;
    }
}
