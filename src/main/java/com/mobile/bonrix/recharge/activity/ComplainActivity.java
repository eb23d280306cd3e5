/*
 * Switches between ComplainFragment and ComplainstatusFragment in R.id.rootLayout under a bottom
 * navigation bar. onCreate shows ComplainFragment first, and the listener swaps fragments through
 * the replaceFragment inherited from BaseActivity.
 */
package com.mobile.bonrix.recharge.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.fragments.ComplainFragment;
import com.mobile.bonrix.recharge.fragments.ComplainstatusFragment;

public class ComplainActivity extends BaseActivity {

    String TAG = "TransactionActivity";
    private BottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
        initComponent();

        replaceFragment(new ComplainFragment(), R.id.rootLayout, ComplainFragment.class.getName());
    }

    private void initComponent() {
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        // navigation_search opens ComplainFragment and navigation_report opens
        // ComplainstatusFragment, each as a fresh instance. Unmatched ids return true and keep the
        // current fragment.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_search:
                        replaceFragment(new ComplainFragment(), R.id.rootLayout, ComplainFragment.class.getName());
                        return true;
                    case R.id.navigation_report:
                        replaceFragment(new ComplainstatusFragment(), R.id.rootLayout, ComplainstatusFragment.class.getName());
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
