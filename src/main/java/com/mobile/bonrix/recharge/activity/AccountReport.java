/*
 * Switches the AccountReport screen between CreditReportFragment, DebitReportFragment,
 * DailyReportFragment and StatementFragment, shown in R.id.rootLayout under a bottom navigation
 * bar. onCreate inflates the layout and wires the bar listener, then shows the credit fragment.
 * After that, each tap hands a fresh fragment, the container id and the class name to the
 * replaceFragment inherited from BaseActivity.
 */
package com.mobile.bonrix.recharge.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.fragments.CreditReportFragment;
import com.mobile.bonrix.recharge.fragments.DailyReportFragment;
import com.mobile.bonrix.recharge.fragments.DebitReportFragment;
import com.mobile.bonrix.recharge.fragments.StatementFragment;

public class AccountReport extends BaseActivity {

    String TAG = "TransactionActivity";
    private BottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountreport);
        initComponent();

        // This must follow setContentView and initComponent so rootLayout exists. The first screen
        // is the same fragment that the navigation_search item opens.
        replaceFragment(new CreditReportFragment(), R.id.rootLayout, CreditReportFragment.class.getName());
    }

    private void initComponent() {
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        // Ids map as they stand: navigation_search to credit, navigation_report to debit,
        // navigation_daily to daily and navigation_statement to statement. Returning true marks
        // the tapped item as selected. Ids outside the switch still return true but leave the
        // fragment unchanged.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_search:
                        replaceFragment(new CreditReportFragment(), R.id.rootLayout, CreditReportFragment.class.getName());
                        return true;
                    case R.id.navigation_report:
                        replaceFragment(new DebitReportFragment(), R.id.rootLayout, DebitReportFragment.class.getName());
                        return true;
                    case R.id.navigation_daily:
                        replaceFragment(new DailyReportFragment(), R.id.rootLayout, DailyReportFragment.class.getName());
                        return true;
                    case R.id.navigation_statement:
                        replaceFragment(new StatementFragment(), R.id.rootLayout, StatementFragment.class.getName());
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
