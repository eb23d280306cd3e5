/*
 * Hosts three DMR search and report screens in R.id.rootLayout, switched by a bottom navigation
 * bar. onCreate sets the layout, wires the bar and shows DMRSearchDMRFragment first. Each tab
 * selection builds a new fragment instance and hands it to BaseActivity.replaceFragment, with the
 * class name as its tag.
 */
package com.mobile.bonrix.recharge.activitydmr;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.BaseActivity;
import com.mobile.bonrix.recharge.dmrfragments.DMRSearchDMRFragment;
import com.mobile.bonrix.recharge.dmrfragments.DMRSearchFragment;

public class DMRSearchReportActivity extends BaseActivity {
    private BottomNavigationView bottomNavigation;
    String TAG = "DisputeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchreportdmr);

        initComponent();
        // The first fragment is placed here because selecting a tab is the only other thing that
        // fills rootLayout.
        replaceFragment(new DMRSearchDMRFragment(), R.id.rootLayout, DMRSearchDMRFragment.class.getName());
    }

    private void initComponent() {
        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_dmrsearch:
                        replaceFragment(new DMRSearchDMRFragment(), R.id.rootLayout, DMRSearchDMRFragment.class.getName());
                        return true;
                    case R.id.navigation_report:
                        // The report tab opens DMRRechargeReportFragment from this package, which
                        // fetches its data only when its view button is pressed.
                        replaceFragment(new DMRRechargeReportFragment(), R.id.rootLayout, DMRRechargeReportFragment.class.getName());
                        return true;
                    case R.id.navigation_search:
                        replaceFragment(new DMRSearchFragment(), R.id.rootLayout, DMRSearchFragment.class.getName());
                        return true;
                }
                // Unrecognised item ids also return true, so the bar marks them selected while the
                // shown fragment stays the same.
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
