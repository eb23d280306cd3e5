/*
 * Hosts three transaction-report fragments in R.id.rootLayout, opening on LastTransactionFragment
 * and swapping them through the bottom navigation bar. Each tab tap builds a new fragment instance
 * and passes it to BaseActivity's replaceFragment with the fragment class name as the tag.
 */
package com.mobile.bonrix.recharge.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.fragments.CreditReportFragment;
import com.mobile.bonrix.recharge.fragments.DebitReportFragment;
import com.mobile.bonrix.recharge.fragments.LastTransactionFragment;

public class TransactionActivity extends BaseActivity {

    String TAG = "TransactionActivity";

    private BottomNavigationView bottomNavigation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transaction);

        initComponent();

        // This is the same fragment the navigation_search tab shows, so the first screen matches
        // that tab.
        replaceFragment(new LastTransactionFragment(), R.id.rootLayout, LastTransactionFragment.class.getName());
    }


    private void initComponent() {

          bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
          bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_report:
                        // A new instance on every tap means a fragment's earlier state is not
                        // reused when its tab is chosen again.
                        replaceFragment(new CreditReportFragment(), R.id.rootLayout, CreditReportFragment.class.getName());
                        return true;
                    case R.id.navigation_search:
                        replaceFragment(new LastTransactionFragment(), R.id.rootLayout, LastTransactionFragment.class.getName());
                        return true;
                    case R.id.navigation_refund:
                        replaceFragment(new DebitReportFragment(), R.id.rootLayout, DebitReportFragment.class.getName());
                        return true;
                }

                // IDs outside the three cases still return true, which tells the bar to show the
                // tapped item as selected.
                return true;
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
