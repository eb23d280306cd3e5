/*
 * A loading dialog with no title and no way to cancel, showing a spinner and a line of text over a
 * transparent window background while keeping the soft keyboard hidden. Callers change the text
 * through setMessage.
 */
package com.mobile.bonrix.recharge.netpaisa.microatm.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mobile.bonrix.recharge.R;

public class CustomDialog extends Dialog {

    private TextView txtDescription;
    Context context;
    LoadingSpinner imgSpinner;

    public CustomDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_end_cash_drawer);

        // The view lookups run only once the dialog is created (for example by show()), so
        // setMessage must not be called before then.
        initialize();
    }

    private void initialize() {
        imgSpinner = (LoadingSpinner) findViewById(R.id.imgSpinner);
        txtDescription = (TextView) findViewById(R.id.txtDescription);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // This sits inside the window check, so the dialog becomes non-cancelable only when a
            // window exists.
            setCancelable(false);
        }
    }

    public void setMessage(String msg) {
        txtDescription.setText(msg);
    }
}
