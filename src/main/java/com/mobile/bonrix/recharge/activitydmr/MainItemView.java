package com.mobile.bonrix.recharge.activitydmr;

import android.content.Context;
import android.widget.LinearLayout;

import com.mobile.bonrix.recharge.R;

/** The content of one transfer step in DMRMainActivity: the step's action text. */
public class MainItemView extends LinearLayout {

    public MainItemView(Context context) {
        super(context);
        inflate(context, R.layout.mainitemview, this);
    }
}
