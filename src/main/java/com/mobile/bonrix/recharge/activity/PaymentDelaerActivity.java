/*
 * Shows only the PaymentRequest fragment in rootLayout, with no navigation to other payment
 * screens.
 */
package com.mobile.bonrix.recharge.activity;

import android.os.Bundle;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.fragments.PaymentRequest;

public class PaymentDelaerActivity extends BaseActivity{

    String TAG = "DisputeActivity";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymentdealer);

          replaceFragment(new PaymentRequest(), R.id.rootLayout, PaymentRequest.class.getName());
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
    }
}
