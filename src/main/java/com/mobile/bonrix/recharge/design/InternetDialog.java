package com.mobile.bonrix.recharge.design;

import android.content.Context;

import com.mobile.bonrix.recharge.utils.AppUtils;

/** Connectivity check of the report screens. */
public class InternetDialog {

    public static boolean getInternetStatus(Context context) {
        return AppUtils.isNetworkAvailable(context);
    }
}
