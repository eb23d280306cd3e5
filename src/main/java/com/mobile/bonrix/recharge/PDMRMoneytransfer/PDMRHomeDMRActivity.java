/*
 * Hosts the money-transfer home screen, which swaps fragments inside R.id.rootLayout through
 * BaseActivity.replaceFragment. The beneficiary list is shown first. The bottom navigation then
 * switches between that list, the add-beneficiary form and the transaction list. Two header
 * TextViews show the consumed and remaining limits, read as strings from default
 * SharedPreferences. These views are kept in public static fields, so they can be reached without
 * a reference to the activity, and onDestroy clears them.
 */
package com.mobile.bonrix.recharge.PDMRMoneytransfer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.recharge.PDMRMoneytransfer.fragment.PDMRAddBenificiaryFragment;
import com.mobile.bonrix.recharge.PDMRMoneytransfer.fragment.PDMRBenificiaryListFragment;
import com.mobile.bonrix.recharge.PDMRMoneytransfer.fragment.PDMRTransactionListFragment;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.BaseActivity;
import com.mobile.bonrix.recharge.prefrence.PrefManager;

public class PDMRHomeDMRActivity extends BaseActivity {
    private BottomNavigationView bottomNavigation;
    String TAG = "FragmentDMTBenifiListcby";
    /**
     * Static views outlive this activity instance, which is why onDestroy releases them.
     */
    public static TextView textconsumedlimit, textremaininglimit;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bon_moneyhome);
        initComponent();
        Log.e(TAG,"RECHARGE_REQUEST_MOBILENO  "+ PrefManager.getPref(this,PrefManager.RECHARGE_REQUEST_MOBILENO));
        // The fragment's class name is passed as its tag, so each screen is identified by a single
        // tag.
        replaceFragment(new PDMRBenificiaryListFragment(),
                R.id.rootLayout,PDMRBenificiaryListFragment.class.getName());
    }

    private void initComponent(){
        textconsumedlimit=findViewById(R.id.textconsumedlimit);
        textremaininglimit=findViewById(R.id.textremaininglimit);
        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // Menu ids do not match the fragment names: navigation_search opens the
                        // list, navigation_report opens the add form, and navigation_refund opens
                        // the transactions.
                        switch (item.getItemId()) {
                            case R.id.navigation_search:
                                replaceFragment(new PDMRBenificiaryListFragment(),
                                        R.id.rootLayout,PDMRBenificiaryListFragment.class.getName());
                                return true;
                            case R.id.navigation_report:
                                replaceFragment(new PDMRAddBenificiaryFragment(),
                                        R.id.rootLayout,PDMRAddBenificiaryFragment.class.getName());
                                return true;
                            case R.id.navigation_refund:
                                replaceFragment(new PDMRTransactionListFragment(),
                                        R.id.rootLayout,PDMRTransactionListFragment.class.getName());
                                return true;

                        }
                        // Returning true for an unmatched id still marks that item as selected,
                        // but the fragment stays as it is.
                        return true;
                    }
                });

        SharedPreferences sh_Pref = PreferenceManager.getDefaultSharedPreferences(this);
        String valimob = sh_Pref.getString("valimob","");

        // If the keys have never been written, both labels show "0".
        String  consumedlimi=sh_Pref.getString("consumedlmtpref","0");
        String  remaininglimi=sh_Pref.getString("remaininglmtpref","0");

        textconsumedlimit.setText(consumedlimi);
        textremaininglimit.setText(remaininglimi);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The static field is cleared only if it still refers to this instance's view. If a newer
        // instance has already replaced it, that newer reference is left intact.
        if (textconsumedlimit == findViewById(R.id.textconsumedlimit)) {
            textconsumedlimit = null;
        }
        if (textremaininglimit == findViewById(R.id.textremaininglimit)) {
            textremaininglimit = null;
        }
        super.onDestroy();
    }
}
