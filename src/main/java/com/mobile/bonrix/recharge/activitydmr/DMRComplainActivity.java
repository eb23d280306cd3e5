/*
 * Hosts the complaint screens in rootLayout. It starts with DMRComplainFragment and swaps between
 * that fragment and DMRComplainstatusFragment as bottom navigation items are selected, creating a
 * new fragment instance through the inherited replaceFragment each time.
 */
package com.mobile.bonrix.recharge.activitydmr;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.BaseActivity;
import com.mobile.bonrix.recharge.dmrfragments.DMRComplainFragment;
import com.mobile.bonrix.recharge.dmrfragments.DMRComplainstatusFragment;

public class DMRComplainActivity extends BaseActivity {
    private BottomNavigationView bottomNavigation;

    String TAG = "TransactionActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
        initComponent();

        // Opens on the complaint form, the same fragment the search item selects.
        replaceFragment(new DMRComplainFragment(), R.id.rootLayout, DMRComplainFragment.class.getName());

    }


    private void initComponent() {
        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);

        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Any other item is still reported as handled by returning true, without changing
                // the fragment.
                switch (item.getItemId()) {
                    case R.id.navigation_report:
                        replaceFragment(new DMRComplainstatusFragment(), R.id.rootLayout, DMRComplainstatusFragment.class.getName());
                        return true;

                    case R.id.navigation_search:
                        replaceFragment(new DMRComplainFragment(), R.id.rootLayout, DMRComplainFragment.class.getName());
                        return true;

                    default:
                        return true;
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }




}
