/*
 * Hosts three user-management fragments in R.id.rootLayout, opening on AddUserFragment and
 * swapping them through the bottom navigation bar. Each tab tap builds a new fragment instance and
 * passes it to BaseActivity's replaceFragment with the fragment class name as the tag.
 */
package com.mobile.bonrix.recharge.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.fragments.AddUserFragment;
import com.mobile.bonrix.recharge.fragments.ChildListFragment;
import com.mobile.bonrix.recharge.fragments.FullChildListFragment;

public class UserReportActivity extends BaseActivity {

    String TAG = "DisputeActivity";

    private BottomNavigationView bottomNavigation;



   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_userreport);

        initComponent();

       // This is the same fragment the navigation_search tab shows, so the first screen matches
       // that tab.
       replaceFragment(new AddUserFragment(), R.id.rootLayout, AddUserFragment.class.getName());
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
                        replaceFragment(new ChildListFragment(), R.id.rootLayout, ChildListFragment.class.getName());
                        return true;
                    case R.id.navigation_search:
                        replaceFragment(new AddUserFragment(), R.id.rootLayout, AddUserFragment.class.getName());
                        return true;
                    case R.id.navigation_refund:
                        replaceFragment(new FullChildListFragment(), R.id.rootLayout, FullChildListFragment.class.getName());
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
