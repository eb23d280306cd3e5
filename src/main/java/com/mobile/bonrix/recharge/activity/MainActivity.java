/*
 * Launcher that sets activity_main and puts LoginFragment into its container only on a first
 * start. After recreation the fragment manager restores the fragment, so it is not added again.
 */
package com.mobile.bonrix.recharge.activity;

import android.os.Bundle;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.fragments.LoginFragment;

/** The launcher: shows the login page. */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new LoginFragment()).commit();
        }
    }
}
