/*
 * Hosts two report screens behind a bottom navigation bar, swapping SearchFragment and
 * RechargeReportFragment into rootLayout. It opens on the search screen. Each tab tap builds a new
 * fragment instance, tagged with its class name, and hands it to replaceFragment.
 */
package com.mobile.bonrix.recharge.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.fragments.RechargeReportFragment;
import com.mobile.bonrix.recharge.fragments.SearchFragment;

public class SearchReportActivity extends BaseActivity {
    String TAG = "DisputeActivity";
    private BottomNavigationView bottomNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todayreport);

        initComponent();

        replaceFragment(new SearchFragment(), R.id.rootLayout, SearchFragment.class.getName());
    }

    private void initComponent() {
        bottomNavigation = findViewById(R.id.bottom_navigation);

        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Both branches and the fallthrough return true, so any tapped item is shown as
                // selected. Items other than the two listed change nothing.
                switch (menuItem.getItemId()) {
                    case R.id.navigation_report:
                        replaceFragment(new RechargeReportFragment(), R.id.rootLayout, RechargeReportFragment.class.getName());

                        return true;
                    case R.id.navigation_search:
                        replaceFragment(new SearchFragment(), R.id.rootLayout, SearchFragment.class.getName());
                        return true;
                }
                return true;
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
