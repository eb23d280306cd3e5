/*
 * Hosts the recharge flow. onCreate titles the toolbar from the "operator" extra, falling back to
 * "DTH", and makes its navigation icon act as Back. It puts page() into the container on a first
 * start, then asks for the balance. showBlance fills the URL template from stored preferences and
 * the device key, fetches it on a worker thread and sets the toolbar subtitle on the UI thread.
 * Subclasses choose the page by overriding page().
 */
package com.mobile.bonrix.recharge.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.fragments.DthFragment;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.mobile.bonrix.recharge.utils.CustomHttpClient;

import org.json.JSONObject;

/** The recharge screen: the user's balance and a recharge page (DthFragment unless a subclass shows another). */
public class RechargeActivity extends BaseActivity {

    /**
     * Assigned in onCreate before showBlance runs; the balance callback writes the subtitle to it.
     */
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        String operator = getIntent().getStringExtra("operator");
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(operator == null ? "DTH" : operator);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // On recreation the restored fragment is kept, so page() is not called.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, page()).commit();
        }
        // Runs on every create, recreation included, so the balance is fetched again each time.
        showBlance();
    }

    /**
     * Called only on a first start; PrepaidActivity returns MobileFragment here instead.
     */
    protected Fragment page() {
        return new DthFragment();
    }

    /** Shows the recharge balance (AppUtils.BALANCEURL, Data.Balance) under the title. */
    public void showBlance() {
        final String url = AppUtils.BALANCEURL.replace("<MobileNo>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                .replace("<PinNo>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_PIN)).replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(this));
        new Thread() {
            public void run() {
                String balance;
                try {
                    // Example: a Data.Balance of "1500" gives the subtitle "Balance ₹ 1500".
                    balance = "Balance ₹ " + new JSONObject(CustomHttpClient.executeHttpGet(url)).getJSONObject("Data").getString("Balance");
                } catch (Exception e) {
                    // Any failure leaves the subtitle empty instead of showing an error.
                    balance = "";
                }
                final String text = balance;
                // The subtitle can only be set on the UI thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        toolbar.setSubtitle(text);
                    }
                });
            }
        }.start();
    }
}
