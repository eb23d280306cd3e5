// Stand-in for com.kinda.alert.KAlertDialog (KAlertDialog library, not served by any registry):
// a dialog with title, content text, and confirm/cancel buttons that call the listeners.
package com.kinda.alert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class KAlertDialog extends Dialog {

    public interface OnSweetClickListener {
        void onClick(KAlertDialog kAlertDialog);
    }

    private final TextView titleView;
    private final TextView contentView;
    private final Button confirmButton;
    private final Button cancelButton;
    private OnSweetClickListener confirmListener;
    private OnSweetClickListener cancelListener;

    public KAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float dp = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * dp);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setMinimumWidth((int) (280 * dp));

        titleView = new TextView(context);
        titleView.setTextSize(20);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        titleView.setVisibility(View.GONE);
        root.addView(titleView);

        contentView = new TextView(context);
        contentView.setTextSize(16);
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(0, pad / 2, 0, pad / 2);
        contentView.setVisibility(View.GONE);
        root.addView(contentView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        cancelButton = new Button(context);
        cancelButton.setText("Cancel");
        cancelButton.setVisibility(View.GONE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) cancelListener.onClick(KAlertDialog.this);
                else dismissWithAnimation();
            }
        });
        confirmButton = new Button(context);
        confirmButton.setText("OK");
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) confirmListener.onClick(KAlertDialog.this);
                else dismissWithAnimation();
            }
        });
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        root.addView(buttons);
        setContentView(root);
    }

    public KAlertDialog setTitleText(String text) {
        titleView.setText(text);
        titleView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public KAlertDialog setContentText(String text) {
        contentView.setText(text);
        contentView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public KAlertDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    public KAlertDialog setCancelText(String text) {
        cancelButton.setText(text);
        cancelButton.setVisibility(View.VISIBLE);
        return this;
    }

    public KAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public KAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelListener = listener;
        cancelButton.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Dismisses at once with no animation, unlike the library, which plays a closing animation
     * before dismissing.
     */
    public void dismissWithAnimation() {
        if (isShowing()) dismiss();
    }
}
