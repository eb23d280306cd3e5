/*
 * Money-transfer home screen that hosts the beneficiary list, add-beneficiary and transaction-list
 * fragments behind a bottom navigation bar, starting on the list. It also shows consumed and
 * remaining limits read once from default SharedPreferences. The two limit TextViews are public
 * static fields, so code outside this class can reach and update them while this activity is
 * alive. onDestroy clears them only if they still belong to this instance.
 */
package com.mobile.bonrix.recharge.activitydmr;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.BaseActivity;
import com.mobile.bonrix.recharge.dmrfragments.DMRAddBenificiaryFragment;
import com.mobile.bonrix.recharge.dmrfragments.DMRBenificiaryListFragment;
import com.mobile.bonrix.recharge.dmrfragments.DMRTransactionListFragment;
import com.mobile.bonrix.recharge.prefrence.PrefManager;

public class FragmentDMTBenifiListcby extends BaseActivity {

    private BottomNavigationView bottomNavigation;
    /**
     * These are static, so they point at the views of the most recently created instance of this
     * activity, and are cleared when that instance is destroyed.
     */
    public static TextView textconsumedlimit,textremaininglimit;
    String TAG = FragmentDMTBenifiListcby.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moneyhome);

        initComponent();
        // Logs the stored mobile number from PrefManager when the screen opens.
        Log.e(TAG, "RECHARGE_REQUEST_MOBILENO  " + PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO));
        replaceFragment(new DMRBenificiaryListFragment(), R.id.rootLayout, DMRBenificiaryListFragment.class.getName());
    }

    private void initComponent() {
        // These static views are assigned first in initComponent, before the limit texts are
        // written into them below.
        textconsumedlimit=findViewById(R.id.textconsumedlimit);
        textremaininglimit=findViewById(R.id.textremaininglimit);
        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    // Menu ids are shared names: navigation_refund opens the transaction list,
                    // navigation_report opens add-beneficiary, and navigation_search opens the
                    // beneficiary list.
                    case R.id.navigation_refund:
                        replaceFragment(new DMRTransactionListFragment(), R.id.rootLayout, DMRTransactionListFragment.class.getName());
                        return true;
                    case R.id.navigation_report:
                        replaceFragment(new DMRAddBenificiaryFragment(), R.id.rootLayout, DMRAddBenificiaryFragment.class.getName());
                        return true;
                    case R.id.navigation_search:
                        replaceFragment(new DMRBenificiaryListFragment(), R.id.rootLayout, DMRBenificiaryListFragment.class.getName());
                        return true;
                }
                // Unknown ids are still reported as handled, so the selection moves while the
                // fragment stays.
                return true;
            }
        });
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The returned value is discarded, so this read has no effect on the screen.
        prefs.getString("valimob","");
        // Both limits default to the text "0" when their keys are absent. They are read only here,
        // so later preference writes show up only if other code sets the static views.
        String str_consumed = prefs.getString("consumedlmtpref","0");
        String str_remaining = prefs.getString("remaininglmtpref","0");
        textconsumedlimit.setText(str_consumed);
        textremaininglimit.setText(str_remaining);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Uses an identity check so that a newer instance, which has already taken over the static
        // fields, keeps its views when this older instance is destroyed.
        if (textconsumedlimit == findViewById(R.id.textconsumedlimit)) {
            textconsumedlimit = null;
        }
        if (textremaininglimit == findViewById(R.id.textremaininglimit)) {
            textremaininglimit = null;
        }
        super.onDestroy();
    }

}
