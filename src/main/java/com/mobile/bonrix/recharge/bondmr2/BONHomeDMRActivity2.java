/*
 * Hosts the money-transfer home screen, with a fragment container, labels for the consumed and
 * remaining limits, and a bottom navigation bar. On creation it fills the two labels from default
 * shared preferences and loads the beneficiary list fragment. After that, each bottom-navigation
 * tap swaps another fragment into the same container through replaceFragment. The two label views
 * sit in public static fields, so other code can write to them while the activity lives, and they
 * are cleared on destroy.
 */
package com.mobile.bonrix.recharge.bondmr2;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.BaseActivity;
import com.mobile.bonrix.recharge.bondmr2.fragment.BONAddBenificiaryFragment2;
import com.mobile.bonrix.recharge.bondmr2.fragment.BONBenificiaryListFragment2;
import com.mobile.bonrix.recharge.bondmr2.fragment.BONTransactionListFragment2;
import com.mobile.bonrix.recharge.prefrence.PrefManager;

public class BONHomeDMRActivity2 extends BaseActivity {
    /**
     * Static so other classes can update the limit labels without holding this activity. Because
     * initComponent reassigns them on every creation, they point at the views of whichever
     * instance was created last.
     */
    public static TextView textconsumedlimit, textremaininglimit;
    String TAG = "FragmentDMTBenifiListcby";
    private BottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bon_moneyhome);
        initComponent();
        Log.e(TAG, "RECHARGE_REQUEST_MOBILENO  " + PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO));
        replaceFragment(new BONBenificiaryListFragment2(), R.id.rootLayout, BONBenificiaryListFragment2.class.getName());

    }

    private void initComponent() {
        textconsumedlimit = (TextView) findViewById(R.id.textconsumedlimit);
        textremaininglimit = (TextView) findViewById(R.id.textremaininglimit);

        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(final MenuItem item) {
                        // Each item id maps to one fragment placed in rootLayout, replacing
                        // whatever is shown there: navigation_refund opens the transaction list,
                        // navigation_report the add-beneficiary form and navigation_search the
                        // beneficiary list.
                        switch (item.getItemId()) {
                            case R.id.navigation_refund:
                                replaceFragment(new BONTransactionListFragment2(), R.id.rootLayout, BONTransactionListFragment2.class.getName());
                                return true;
                            case R.id.navigation_report:
                                replaceFragment(new BONAddBenificiaryFragment2(), R.id.rootLayout, BONAddBenificiaryFragment2.class.getName());
                                return true;

                            case R.id.navigation_search:
                                replaceFragment(new BONBenificiaryListFragment2(), R.id.rootLayout, BONBenificiaryListFragment2.class.getName());
                                return true;
                        }

                        // Unhandled ids also return true, so the tapped item is still marked as
                        // selected.
                        return true;
                    }
                });


        // show sender's stored consumed and remaining limits
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        String custmobileno = settings.getString("valimob", "");
        // Both limits fall back to "0" when nothing has been stored yet, so the labels never show
        // empty.
        String consumedlimit = settings.getString("consumedlmtpref", "0");
        String remaininglimit = settings.getString("remaininglmtpref", "0");

        textconsumedlimit.setText(consumedlimit);
        textremaininglimit.setText(remaininglimit);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        // Each static label is cleared only if it still refers to this instance's view. A newer
        // instance that has already reassigned the field keeps its label.
        if (textconsumedlimit == findViewById(R.id.textconsumedlimit)) {
            textconsumedlimit = null;
        }
        if (textremaininglimit == findViewById(R.id.textremaininglimit)) {
            textremaininglimit = null;
        }
        super.onDestroy();
    }
}
