/*
 * Picks which outstanding fragment to show from the role saved in default shared preferences.
 * admin, Distributor and MasterDistributor get OutstandingAdminFragment; every other role gets
 * OutstandingOtherFragment.
 */
package com.mobile.bonrix.recharge.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.fragments.OutstandingAdminFragment;
import com.mobile.bonrix.recharge.fragments.OutstandingOtherFragment;

public class OutstandingActivity extends BaseActivity{

    String TAG = "OutstandingActivity";
    private BottomNavigationView bottomNavigationView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_outstnading);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(OutstandingActivity.this);
        String ROLE = preferences.getString("", "");

        // The comparison ignores case. A role matching none of these three names falls through to
        // the other fragment.
        if (ROLE.equalsIgnoreCase("admin") || ROLE.equalsIgnoreCase("Distributor")|| ROLE.equalsIgnoreCase("MasterDistributor")) {
            replaceFragment(new OutstandingAdminFragment(), R.id.rootLayout, OutstandingAdminFragment.class.getName());
        } else {
            replaceFragment(new OutstandingOtherFragment(), R.id.rootLayout, OutstandingOtherFragment.class.getName());
        }

    }

    /**
     * Only delegates to the default back behaviour.
     */
    @Override public void onBackPressed() {
        super.onBackPressed();
    }
}
