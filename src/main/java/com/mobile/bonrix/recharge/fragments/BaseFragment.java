package com.mobile.bonrix.recharge.fragments;

import androidx.fragment.app.Fragment;

/** Pages of the home screens; each sets the home's toolbar for itself when it shows. */
public abstract class BaseFragment extends Fragment {

    public abstract void setToolbarForFragment();

    @Override
    public void onResume() {
        super.onResume();
        setToolbarForFragment();
    }
}
