/*
 * Switches between CommissionFragment and DateWiseCommissionFragment in R.id.rootLayout under a
 * bottom navigation bar. onCreate inflates the layout, wires the listener and shows
 * CommissionFragment. Later taps swap fragments through the replaceFragment inherited from
 * BaseActivity.
 */
package com.mobile.bonrix.recharge.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.fragments.CommissionFragment;
import com.mobile.bonrix.recharge.fragments.DateWiseCommissionFragment;

public class CommissionActivity extends BaseActivity {

    String TAG = "CommissionActivity";
    private BottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission);
        initComponent();

        replaceFragment(new CommissionFragment(), R.id.rootLayout, CommissionFragment.class.getName());
    }

    private void initComponent() {
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        // navigation_search maps to CommissionFragment and navigation_report to
        // DateWiseCommissionFragment. Each tap passes a new instance plus its class name as the
        // stack name. Any other id still returns true, so the bar highlights it without changing
        // the screen.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_search:
                        replaceFragment(new CommissionFragment(), R.id.rootLayout, CommissionFragment.class.getName());
                        return true;
                    case R.id.navigation_report:
                        replaceFragment(new DateWiseCommissionFragment(), R.id.rootLayout, DateWiseCommissionFragment.class.getName());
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
