/*
 * Runs the money-transfer home screen. It shows the consumed and remaining limit values read from
 * default shared preferences. Each bottom-navigation pick swaps a fragment into rootLayout,
 * starting from the beneficiary list. The two limit TextViews are public static fields, so other
 * code can reach them while this screen is alive; onDestroy clears them only when they still point
 * at this instance's views.
 */
package com.mobile.bonrix.recharge.bondmr;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.BaseActivity;
import com.mobile.bonrix.recharge.bondmr.fragment.BONAddBenificiaryFragment;
import com.mobile.bonrix.recharge.bondmr.fragment.BONBenificiaryListFragment;
import com.mobile.bonrix.recharge.bondmr.fragment.BONTransactionListFragment;
import com.mobile.bonrix.recharge.prefrence.PrefManager;

public class BONHomeDMRActivity extends BaseActivity {

    private BottomNavigationView bottomNavigationView;
    /**
     * Static fields outlive the activity. They are assigned in initComponent and cleared in
     * onDestroy, so they stay null whenever no instance owns them.
     */
    public static TextView textconsumedlimit, textremaininglimit;
    String TAG = "FragmentDMTBenifiListcby";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bon_moneyhome);
        initComponent();
        Log.e(TAG, "RECHARGE_REQUEST_MOBILENO  " + PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO));
        // The beneficiary list is the first fragment shown; each fragment's class name is passed
        // as its tag.
        replaceFragment(new BONBenificiaryListFragment(), R.id.rootLayout, BONBenificiaryListFragment.class
                .getName());
    }

    private void initComponent() {
        textconsumedlimit = findViewById(R.id.textconsumedlimit);
        textremaininglimit = findViewById(R.id.textremaininglimit);
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        // The item ids do not match the fragments they open: navigation_refund opens the
        // transaction list, navigation_report opens the add-beneficiary form, and
        // navigation_search opens the beneficiary list. The listener returns true for every id,
        // including unmatched ones, so any tapped item is shown as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.navigation_refund:
                        replaceFragment(new BONTransactionListFragment(), R.id.rootLayout, BONTransactionListFragment.class
                                .getName());
                        return true;
                    case R.id.navigation_report:
                        replaceFragment(new BONAddBenificiaryFragment(), R.id.rootLayout, BONAddBenificiaryFragment
                                .class.getName());
                        return true;
                    case R.id.navigation_search:
                        replaceFragment(new BONBenificiaryListFragment(), R.id.rootLayout, BONBenificiaryListFragment
                                .class.getName());
                        return true;
                }
                return true;
            }
        });

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        String valimob = sp.getString("valimob", "");
        // Both limits default to "0" when nothing has been stored yet, so a first launch shows 0
        // and 0.
        String consumedlmts = sp.getString("consumedlmtpref", "0");
        String remaininglmts = sp.getString("remaininglmtpref", "0");
        textconsumedlimit.setText(consumedlmts);
        textremaininglimit.setText(remaininglmts);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // This is an identity check against this instance's own view. If a newer instance has
        // already reassigned the static field, the field is left alone, so that instance keeps its
        // reference.
        if (textconsumedlimit == findViewById(R.id.textconsumedlimit)) {
            textconsumedlimit = null;
        }
        if (textremaininglimit == findViewById(R.id.textremaininglimit)) {
            textremaininglimit = null;
        }
        super.onDestroy();
    }

}
