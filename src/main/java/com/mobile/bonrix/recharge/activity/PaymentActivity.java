/*
 * Hosts three payment fragments switched by a bottom navigation bar and starts on
 * PaymentTransferFragment. Each tap creates a new fragment instance and passes it to
 * replaceFragment for rootLayout together with its class name.
 */
package com.mobile.bonrix.recharge.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.fragments.PaymentRequest;
import com.mobile.bonrix.recharge.fragments.PaymentRevertFragment;
import com.mobile.bonrix.recharge.fragments.PaymentTransferFragment;

public class PaymentActivity extends BaseActivity{

    String TAG = "DisputeActivity";
    private BottomNavigationView bottomNavigationView;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        initComponent();

        // This is the initial content before any item is tapped. The listener is attached just
        // before, in initComponent.
        replaceFragment(new PaymentTransferFragment(), R.id.rootLayout, PaymentTransferFragment.class.getName());
    }

        private void initComponent() {

        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);

        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                        // Item ids other than these three fall to default and replace nothing.
                        switch (item.getItemId()) {
                            case R.id.nav_transfer:
                                replaceFragment(new PaymentTransferFragment(), R.id.rootLayout, PaymentTransferFragment.class.getName());
                                break;

                            case R.id.nav_revert:
                                replaceFragment(new PaymentRevertFragment(), R.id.rootLayout, PaymentRevertFragment.class.getName());
                                break;

                            case R.id.nav_myrequest:
                                replaceFragment(new PaymentRequest(), R.id.rootLayout, PaymentRequest.class.getName());
                                break;

                            default:
                                break;
                        }
                        // Returning true, even for unmatched ids, marks the tapped item as
                        // selected.
                        return true;
                    }
                }
        );
    }


    /**
     * Only delegates to the default back behaviour.
     */
    @Override public void onBackPressed() {
        super.onBackPressed();
    }
}
