/*
 * Hosts three payment fragments in one container and switches between them from a bottom
 * navigation bar. The transfer fragment is shown when the screen opens. Each tab selection
 * replaces the container's content with a new instance of that tab's fragment.
 */
package com.mobile.bonrix.recharge.activitydmr;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.BaseActivity;
import com.mobile.bonrix.recharge.dmrfragments.DMRPaymentRequest;
import com.mobile.bonrix.recharge.dmrfragments.DMRPaymentRevertFragment;
import com.mobile.bonrix.recharge.dmrfragments.DMRPaymentTransferFragment;

public class DMRPaymentActivity extends BaseActivity {
    private BottomNavigationView bottomNavigation;

    String TAG = "DisputeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        // The navigation listener is wired before the first fragment is placed.
        initComponent();

        replaceFragment(new DMRPaymentTransferFragment(), R.id.rootLayout, DMRPaymentTransferFragment.class.getName());
    }

    private void initComponent() {
        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Every selection, including selecting the current tab again, builds a new
                // fragment instance, so this code keeps no state of the previous tab.
                switch (item.getItemId()) {

                    case R.id.nav_transfer:
                        replaceFragment(new DMRPaymentTransferFragment(), R.id.rootLayout,
                                DMRPaymentTransferFragment.class.getName());
                        break;
                    case R.id.nav_myrequest:
                        replaceFragment(new DMRPaymentRequest(), R.id.rootLayout, DMRPaymentRequest.class.getName());
                        break;
                    case R.id.nav_revert:
                        replaceFragment(new DMRPaymentRevertFragment(), R.id.rootLayout,
                                DMRPaymentRevertFragment.class.getName());
                        break;
                }
                // Returns true for every item, so even an id not matched by any case is marked
                // selected, while the container stays unchanged.
                return true;
            }

        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
