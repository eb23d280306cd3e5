/*
 * Hosts three DMR transaction report screens in R.id.rootLayout behind a bottom navigation bar,
 * starting on DMRLastTransactionFragment. Every tab tap creates a new fragment instance and passes
 * it to BaseActivity.replaceFragment, tagged with its class name. The menu ids are shared names,
 * and they map to screens that do not match those names.
 */
package com.mobile.bonrix.recharge.activitydmr;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.BaseActivity;
import com.mobile.bonrix.recharge.dmrfragments.DMRDebitReportFragment;
import com.mobile.bonrix.recharge.dmrfragments.DMRLastTransactionFragment;

public class DMRTransactionActivity extends BaseActivity {
    private BottomNavigationView bottomNavigation;
    String TAG = "TransactionActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);

        initComponent();
        // The first fragment is shown here because the bar fills rootLayout only when a tab is
        // selected.
        replaceFragment(new DMRLastTransactionFragment(), R.id.rootLayout, DMRLastTransactionFragment.class.getName());
    }

    private void initComponent() {
        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    // Mapping of menu ids: navigation_refund opens the debit report,
                    // navigation_report opens the credit report, and navigation_search opens the
                    // last transactions. DMRCreditReportFragment comes from this package, which is
                    // why it has no import.
                    case R.id.navigation_refund:
                        replaceFragment(new DMRDebitReportFragment(), R.id.rootLayout, DMRDebitReportFragment.class.getName());
                        return true;
                    case R.id.navigation_report:
                        replaceFragment(new DMRCreditReportFragment(), R.id.rootLayout, DMRCreditReportFragment.class.getName());
                        return true;
                    case R.id.navigation_search:
                        replaceFragment(new DMRLastTransactionFragment(), R.id.rootLayout, DMRLastTransactionFragment.class.getName());
                        return true;
                }
                // Any other id also reports the item as selected, and the content does not change.
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
