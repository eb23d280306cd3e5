/*
 * Static drawer page: it inflates the about layout and, through BaseFragment's onResume, sets the
 * toolbar title to the about string.
 */
package com.mobile.bonrix.recharge.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.BaseNavigationActivity;
import com.mobile.bonrix.recharge.utils.AppUtils;

/** Drawer page: the app's about text. */
public class AboutusFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the shared static AppUtils.position to 14 on each view creation; the bank and PIN
        // pages store the same value.
        AppUtils.position = 14;
        return inflater.inflate(R.layout.fragment_aboutus, container, false);
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.nav_aboutus));
    }
}
