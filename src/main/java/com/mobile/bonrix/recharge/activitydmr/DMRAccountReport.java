/*
 * Hosts the DMR account report screens, where a bottom navigation bar swaps one of four report
 * fragments into the rootLayout container. onCreate inflates the layout, wires the bar's listener
 * and then shows the credit report first. Each later selection builds a fresh fragment and hands
 * it to the inherited replaceFragment, with the fragment's class name as the tag.
 */
package com.mobile.bonrix.recharge.activitydmr;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.BaseActivity;
import com.mobile.bonrix.recharge.dmrfragments.DMRDailyReportFragment;
import com.mobile.bonrix.recharge.dmrfragments.DMRDebitReportFragment;
import com.mobile.bonrix.recharge.dmrfragments.DMRStatementFragment;

public class DMRAccountReport extends BaseActivity {
    String TAG = "TransactionActivity";
    private BottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountreport);
        initComponent();

        // The credit report is the starting screen and is the same fragment the navigation_search
        // item loads, so the first view matches that tab.
        replaceFragment(new DMRCreditReportFragment(), R.id.rootLayout, DMRCreditReportFragment.class.getName());

    }

    private void initComponent() {
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                // A new fragment instance is created on every tap, even when the tapped tab's
                // report is already showing.
                switch (item.getItemId()) {
                    case R.id.navigation_daily:
                        replaceFragment(new DMRDailyReportFragment(), R.id.rootLayout, DMRDailyReportFragment.class.getName());
                        return true;
                    case R.id.navigation_report:
                        replaceFragment(new DMRDebitReportFragment(), R.id.rootLayout, DMRDebitReportFragment.class.getName());
                        return true;
                    case R.id.navigation_search:
                        replaceFragment(new DMRCreditReportFragment(), R.id.rootLayout, DMRCreditReportFragment.class.getName());
                        return true;
                    case R.id.navigation_statement:
                        replaceFragment(new DMRStatementFragment(), R.id.rootLayout, DMRStatementFragment.class.getName());
                        return true;
                }
                // Unmatched ids fall through to here; returning true still lets the bar mark the
                // item selected while the shown fragment stays as it was.
                return true;
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

}
