/*
 * One-button screen. Tapping install opens a market: link to the iris RD service app's details
 * page, then closes this screen.
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Shown when no iris RD service answers: offers the iris RD service app's store page.
 */
public class IrisScannerScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iris_scanner_screen);
        Button installBtn = findViewById(R.id.btn_install_iris);
        installBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.biomatiques.rdservice.iris"));
                // NEW_TASK starts the store page in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // Finishing here means Back from the store does not return to this screen.
                finish();
            }
        });
    }
}
