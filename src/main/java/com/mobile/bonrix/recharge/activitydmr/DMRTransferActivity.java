/*
 * Shows the transfer screen layout, where the only handled action is the toolbar icon closing the
 * activity. onCreate sets the layout, logs a counter and looks up the toolbar, icon and progress
 * bar.
 */
package com.mobile.bonrix.recharge.activitydmr;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.BaseActivity;

public class DMRTransferActivity extends BaseActivity implements View.OnClickListener {
    Toolbar toolbar;
    ImageView ivicon;
    String TAG = DMRTransferActivity.class.getSimpleName();
    String bbstr12, bbstr22, bbstr32, bbstr42, fnlsplitmsg, fnlimpsneft, rid, rmob, amtint13;
    ProgressBar progressBar;
    /**
     * Set to 5 at construction and not changed anywhere in this class before it is logged.
     */
    int countforloop1 = 5;

    public int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);

        Log.e(TAG, "countforloop1   " + countforloop1);

        initComponent();
    }

    private void initComponent() {
        toolbar = findViewById(R.id.toolbar);
        ivicon = findViewById(R.id.ivicon);
        ivicon.setOnClickListener(this);
        // Keeps a reference to the spin_kit progress bar. This class never changes its visibility.
        progressBar = findViewById(R.id.spin_kit);
    }

    @Override
    public void onClick(View view) {
        if (view == ivicon) {
            // Closes this activity and returns to the one below it on the back stack.
            finish();
        }
    }
}
