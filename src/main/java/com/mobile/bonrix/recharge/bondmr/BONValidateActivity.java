/*
 * Checks a sender's 10-digit mobile number with the transfer service and routes on the answer. The
 * button handler saves the number under "valimob", fills the URL template and calls doRequest.
 * doRequest fetches on a worker thread and hands the result to a Handler. That Handler passes the
 * JSON to knownSender and commits the limits, then opens homeActivity for a known sender,
 * otherwise registrationActivity. The URL and both target classes are protected fields, so a
 * subclass can point the same flow elsewhere.
 */
package com.mobile.bonrix.recharge.bondmr;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.BaseActivity;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.mobile.bonrix.recharge.utils.CustomHttpClient;

import org.json.JSONObject;

/** Money Transfer tile: checks the sender's mobile, then opens the sender's home or the registration. */
public class BONValidateActivity extends BaseActivity {
    /**
     * Its placeholders are filled in onClick from preferences, the typed number and the device
     * key.
     */
    protected String validateUrl = "https://recharge-host.example/ReCharge/BONDMRTransfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>";
    /**
     * Opened after a known sender is confirmed.
     */
    protected Class<?> homeActivity = BONHomeDMRActivity.class;
    /**
     * Opened for any other status.
     */
    protected Class<?> registrationActivity = BONRegistration.class;
    private EditText dmtedtvalimob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmr_validate);
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        dmtedtvalimob = findViewById(R.id.dmtedtvalimob);
        // Pre-fills the number typed last time.
        dmtedtvalimob.setText(PreferenceManager.getDefaultSharedPreferences(this).getString("valimob", ""));
        findViewById(R.id.dmtbtnvalidate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mob = dmtedtvalimob.getText().toString().trim();
                // Only the trimmed length is checked; any 10 characters pass.
                if (mob.length() != 10) {
                    Toast.makeText(BONValidateActivity.this, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // commit() writes synchronously, so the number is saved before the request starts.
                PreferenceManager.getDefaultSharedPreferences(BONValidateActivity.this).edit().putString("valimob", mob).commit();
                AppUtils.hideKeyBoard(BONValidateActivity.this);
                doRequest(validateUrl.replace("<mobile_number>", PrefManager.getPref(BONValidateActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                        .replace("<pinno>", PrefManager.getPref(BONValidateActivity.this, PrefManager.RECHARGE_REQUEST_PIN))
                        .replace("<validation_mobileno>", mob)
                        .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(BONValidateActivity.this)));
            }
        });
    }

    /** True for a registered sender; puts the limits the flow reads. */
    protected boolean knownSender(JSONObject obj, SharedPreferences.Editor ed) throws Exception {
        // The server's message is shown for both outcomes before the status is read.
        Toast.makeText(this, obj.getString("message"), Toast.LENGTH_LONG).show();
        // The comparison ignores case. Any value other than "True" sends the user to registration.
        if (!obj.getString("status").equalsIgnoreCase("True")) {
            return false;
        }
        // Throws if bONDMRMonthalylimitDTO or any of its three fields is missing. The handler then
        // shows an error and stays on this screen.
        JSONObject limits = obj.getJSONObject("bONDMRMonthalylimitDTO");
        ed.putString("consumedlmtpref", limits.getString("UseLimit").trim());
        ed.putString("remaininglmtpref", limits.getString("Availblelimit").trim());
        ed.putString("splitlmtpref", limits.getString("SplitLimit").trim());
        // The values are only staged here; the caller decides whether to commit them.
        return true;
    }

    private void doRequest(final String parameter) {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(this);
        new Thread() {
            // Set by the worker thread before the message is sent and read in handleMessage; an
            // empty value means no response.
            String res = "";

            // This field is created when the Thread object is built on the UI thread, so the
            // Handler binds to the main looper and handleMessage may touch views.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    progressDialog.dismiss();
                    // A failed request and an empty body both end here, and the user stays on this
                    // screen.
                    if (res.length() <= 0) {
                        Toast.makeText(BONValidateActivity.this, "Error to get response.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Registration is the default, used whenever knownSender returns false.
                    Class<?> next = registrationActivity;
                    try {
                        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(BONValidateActivity.this).edit();
                        if (knownSender(new JSONObject(res), ed)) {
                            // Committed only when knownSender returns true, so limits staged
                            // before a failed parse are never saved.
                            ed.commit();
                            next = homeActivity;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(BONValidateActivity.this, "Error to get response.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Finishing first keeps this screen from remaining under the next one.
                    finish();
                    startActivity(new Intent(BONValidateActivity.this, next));
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
            };

            @Override
            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                // handleMessage ignores the message's what value; any message triggers it.
                grpmessageHandler2.sendEmptyMessage(2);
            }
        }.start();
    }
}
