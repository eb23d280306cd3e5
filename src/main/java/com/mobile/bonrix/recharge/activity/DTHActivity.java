package com.mobile.bonrix.recharge.activity;

import android.os.Bundle;
import android.widget.Spinner;

import com.mobile.bonrix.recharge.R;

import java.util.Arrays;
import java.util.List;

/** DTH recharge for the operator chosen in OperatorActivity: DthFragment with that operator selected. */
public class DTHActivity extends RechargeActivity {

    /** OperatorActivity's operator codes, in the order of R.array.dth_recharge_arrays. */
    static final List<String> CODES = Arrays.asList("", "RH", "BT", "DD", "DT", "DV", "DS");

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Spinner spinner = findViewById(R.id.spinner_dth_operator);
        int position = CODES.indexOf(getIntent().getStringExtra("operatorcode"));
        if (savedInstanceState == null && spinner != null && position > 0) {
            spinner.setSelection(position);
        }
    }
}
