package com.mobile.bonrix.recharge.dmrfragments;

import androidx.fragment.app.Fragment;

import com.mobile.bonrix.recharge.fragments.DashboardFragment;

/** First page of the money-transfer home: the dashboard over the tiles of DMRHomeFragment. */
public class DMRDashboardFragment extends DashboardFragment {

    @Override
    protected Fragment tiles() {
        return new DMRHomeFragment();
    }
}
