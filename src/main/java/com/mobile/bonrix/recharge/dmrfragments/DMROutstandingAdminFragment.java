package com.mobile.bonrix.recharge.dmrfragments;

import androidx.fragment.app.Fragment;

import com.mobile.bonrix.recharge.fragments.OutstandingAdminFragment;

/** The DMR outstanding with each user below: OutstandingAdminFragment on the DMR list and DMROutstandingAddFragment. */
public class DMROutstandingAdminFragment extends OutstandingAdminFragment {

    @Override
    protected String url() {
        return "https://recharge-api.example/Recharge/AndroidApi.asmx/OutstadingBalanceDMR?MobileNo=<MobileNo>&PinNo=<PinNo>&ApiAuthKey=<ApiAuthKey>";
    }

    @Override
    protected Fragment addFragment() {
        return new DMROutstandingAddFragment();
    }
}
