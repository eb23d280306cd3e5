/*
 * Hosts the DMR balance screens, where a bottom navigation bar switches the rootLayout container
 * between the top-up report and the downline report fragments. onCreate inflates the layout and
 * attaches the listener before showing the top-up report, which is also what the navigation_search
 * item loads.
 */
package com.mobile.bonrix.recharge.activitydmr;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.BaseActivity;
import com.mobile.bonrix.recharge.dmrfragments.DMRDownlineReportFragment;
import com.mobile.bonrix.recharge.dmrfragments.DMRTopupReportFragment;

public class DMRBalanceActivity extends BaseActivity {
    String TAG = "TransactionActivity";
    private BottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        initComponent();

        replaceFragment(new DMRTopupReportFragment(), R.id.rootLayout, DMRTopupReportFragment.class.getName());

    }

    private void initComponent() {
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                // Only two ids are handled: navigation_report loads the downline report and
                // navigation_search the top-up report, each time as a new instance tagged by its
                // class name.
                switch (item.getItemId()) {
                    case R.id.navigation_report:
                        replaceFragment(new DMRDownlineReportFragment(), R.id.rootLayout, DMRDownlineReportFragment.class.getName());
                        return true;
                    case R.id.navigation_search:
                        replaceFragment(new DMRTopupReportFragment(), R.id.rootLayout, DMRTopupReportFragment.class.getName());
                        return true;
                }
                // Any other id keeps the current fragment but still returns true, so the bar shows
                // that item as selected.
                return true;
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

}
