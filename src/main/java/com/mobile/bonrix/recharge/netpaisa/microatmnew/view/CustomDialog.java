package com.mobile.bonrix.recharge.netpaisa.microatmnew.view;

import android.content.Context;

/**
 * The card-reader progress dialog of microatmnew: the same dialog as microatm's.
 */
public class CustomDialog extends com.mobile.bonrix.recharge.netpaisa.microatm.view.CustomDialog {

    public CustomDialog(Context context) {
        super(context);
    }
}
