/*
 * Hosts the money-transfer screens, first showing Minks_BenificiaryListFragment in
 * R.id.rootLayout, and swaps in the transaction list, the add-beneficiary form or the beneficiary
 * list as bottom navigation items are chosen. Consumed and remaining limits are read from default
 * preferences, with "0" when unset, into two public static TextViews.
 */
package com.mobile.bonrix.recharge.minksmoneytransfer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.BaseActivity;
import com.mobile.bonrix.recharge.prefrence.PrefManager;

public class Minks_MoneyHomeActivity extends BaseActivity {

    private BottomNavigationView bottomNavigation;
    String TAG = "FragmentDMTBenifiListcby";
    /**
     * Public and static, so they can be reached without an activity reference; onDestroy clears
     * them.
     */
    public static TextView textconsumedlimit, textremaininglimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moneyhomeminks);

        initComponent();

        Log.e(TAG, "RECHARGE_REQUEST_MOBILENO  " + PrefManager.getPref(Minks_MoneyHomeActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
        replaceFragment(new Minks_BenificiaryListFragment(), R.id.rootLayout, Minks_BenificiaryListFragment.class.getName());

    }

    private void initComponent() {
        textconsumedlimit = (TextView) findViewById(R.id.textconsumedlimit);
        textremaininglimit = (TextView) findViewById(R.id.textremaininglimit);
        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);

        bottomNavigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // Every branch returns true, which marks the tapped item as selected,
                        // including ids not listed here.
                        switch (item.getItemId()) {

                            case R.id.navigation_refund:

                                replaceFragment(new MInks_TransactionListFragment(), R.id.rootLayout, MInks_TransactionListFragment.class.getName());
                                return true;


                            case R.id.navigation_report:

                                replaceFragment(new Minks_AddBenificiaryFragment(), R.id.rootLayout, Minks_AddBenificiaryFragment.class.getName());
                                return true;


                            case R.id.navigation_search:

                                replaceFragment(new Minks_BenificiaryListFragment(), R.id.rootLayout, Minks_BenificiaryListFragment.class.getName());
                                return true;

                        }
                        return true;
                    }
                });

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Minks_MoneyHomeActivity.this);
        String valimob = preferences.getString("valimob", "");
        String consumedlmtstr = preferences.getString("consumedlmtpref", "0");
        String remaininglmtstr = preferences.getString("remaininglmtpref", "0");

        textconsumedlimit.setText(consumedlmtstr);
        textremaininglimit.setText(remaininglmtstr);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Comparing with this activity's own views leaves the fields alone when a newer instance
        // has already replaced them.
        if (textconsumedlimit == findViewById(R.id.textconsumedlimit)) {
            textconsumedlimit = null;
        }
        if (textremaininglimit == findViewById(R.id.textremaininglimit)) {
            textremaininglimit = null;
        }
        super.onDestroy();
    }

}
