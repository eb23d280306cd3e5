/*
 * Opens the outstanding screen and shows one of two fragments, chosen by a user-type string read
 * from the default shared preferences. Admin, Distributor and MasterDistributor users get the
 * admin fragment, and everyone else gets the other one.
 */
package com.mobile.bonrix.recharge.activitydmr;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.BaseActivity;
import com.mobile.bonrix.recharge.dmrfragments.DMROutstandingAdminFragment;
import com.mobile.bonrix.recharge.dmrfragments.DMROutstandingOtherFragment;

public class DMROutstandingActivity extends BaseActivity {
    private BottomNavigationView bottomNavigation;

    String TAG = "OutstandingActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outstnading);




        SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(this);
        String userType = sh.getString("", "");
        Log.e(TAG, "usertype   " + userType);
        // The comparison ignores case, so "ADMIN" also matches. Any other stored text, including
        // the default returned when nothing is stored, selects the other fragment.
        if (userType.equalsIgnoreCase("admin") || userType.equalsIgnoreCase("Distributor") || userType.equalsIgnoreCase("MasterDistributor")) {
            replaceFragment(new DMROutstandingAdminFragment(), R.id.rootLayout,
                    DMROutstandingAdminFragment.class.getName());
        } else {
            replaceFragment(new DMROutstandingOtherFragment(), R.id.rootLayout,
                    DMROutstandingOtherFragment.class.getName());
        }


    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
