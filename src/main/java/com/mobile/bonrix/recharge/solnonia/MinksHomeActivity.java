/*
 * Runs two server requests in a chain before handing off to an external payment screen. A button
 * click checks the amount, then GetDeveloperDetails fetches and stores a key and password. Its
 * success path starts GetTxnidDetails, which builds the launch intent from those stored values and
 * from the amnt field. Both tasks share one progress dialog, and the second task can only be
 * reached through the first one's result handler. onActivityResult shows the returned extras in a
 * dialog. Its buttons, like the back key, close this screen and open MinksActivity.
 */
package com.mobile.bonrix.recharge.solnonia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solnonia.minkspayaepslibrary.SolnoniaRegisterActivity;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.CustomHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Collects an amount, fetches developer credentials, then requests a transaction id and opens
 * SolnoniaRegisterActivity with both. The result comes back to onActivityResult and is shown in a
 * dialog. The order is required: credentials are written to preferences before GetTxnidDetails
 * reads them back.
 */
public class MinksHomeActivity extends Activity {
    /**
     * Amount input. It is read once to check the amount on click and read again when the
     * credentials response arrives.
     */
    private EditText dmtamnt;
    /**
     * Shared by both tasks: each onPreExecute shows it and each onPostExecute dismisses it.
     * Because it is not cancelable, the back key cannot close it while a request is running.
     */
    private ProgressDialog progressDialog;
    /**
     * Amount used in GetTxnidDetails, both in its URL and as the amount extra. On the only path
     * that starts that task, the initial "1" is overwritten from the input field first.
     */
    private String amnt = "1";
    /**
     * Tag for the log lines written while handling the transaction id response.
     */
    private String TAG = "MinksHomeActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_minks);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        dmtamnt = (EditText) findViewById(R.id.dmtedtmobile);
        Button dmtsubmitmobile = (Button) findViewById(R.id.dmtbtnproceed);

        dmtsubmitmobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming means " 50 " is accepted as 50 and input made only of spaces counts as
                // empty.
                String uAmnt = dmtamnt.getText().toString().trim();
                if (uAmnt.length() <= 0) {
                    Toast.makeText(MinksHomeActivity.this, "Invalid Amount.", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // parseInt throws for "10.5", for letters and for anything above
                        // 2147483647. The catch below turns that into the same message. "0" and
                        // "-5" parse but fail the check that follows.
                        int iamnt = Integer.parseInt(uAmnt);
                        if (iamnt <= 0) {
                            Toast.makeText(MinksHomeActivity.this, "Invalid Amount.", Toast.LENGTH_SHORT).show();
                        } else {
                            GetDeveloperDetails task = new GetDeveloperDetails();
                            // On API 11 and later the thread pool executor lets this task run
                            // alongside other AsyncTasks instead of queuing behind them. Older
                            // versions use execute().
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                task.execute();
                            }
                        }
                    } catch (Exception e) {
                        Toast.makeText(MinksHomeActivity.this, "Invalid Amount.", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    /**
     * Asks the server for developer credentials using the app's mobile number and PIN. An empty
     * string result stands for any failure of the request.
     */
    private class GetDeveloperDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MinksHomeActivity.this);
            String url = new String("https://recharge-portal.example/Recharge/MNKAEPSTransaction.asmx/MNKAEPSAuthentication?MobileNo=<mob>&PinNo=<pin>");
            url = url.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN);
            url = url.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);

            try {
                // the PIN is masked before logging
                Log.d("drawer balance_url : ", url.replace("PinNo=" + AppUtils.RECHARGE_REQUEST_PIN, "PinNo=****"));
                return CustomHttpClient.executeHttpGet(url);
            } catch (Exception e) {
                Log.e("fgfg", "drawer balance_url  Error :  " + e);
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // the response carries developer credentials, so only its length is logged
            Log.e("ytryt", "drawer balance response length : " + result.length());
            if (result.length() <= 0) {
                Toast.makeText(MinksHomeActivity.this, "Network Error,Please try again", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // Wrapping lets one top-level object parse as a one-element array, e.g.
                    // {"a":1} becomes [{"a":1}]. A response that is already an array becomes
                    // [[...]], and getJSONObject(0) then throws into the catch below.
                    result = "[" + result + "]";
                    try {
                        JSONArray ja = new JSONArray(result);
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject job = ja.getJSONObject(i);
                            try {
                                // This field holds JSON as text, so it is parsed a second time
                                // with the same bracket wrapping before the key and password are
                                // read.
                                String data = job.getString("JsonAEPSAuthenticationParameter").trim();
                                data = "[" + data + "]";
                                try {
                                    JSONArray ja2 = new JSONArray(data);
                                    for (int i2 = 0; i2 < ja2.length(); i2++) {
                                        JSONObject job2 = ja2.getJSONObject(i2);
                                        try {
                                            String DeveloperKey = job2.getString("DeveloperKey").trim();
                                            String DeveloperPass = job2.getString("DeveloperPass").trim();

                                            // commit() writes both values before it returns, so
                                            // they are in place when GetTxnidDetails reads them
                                            // back from the same default preferences.
                                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MinksHomeActivity.this).edit();
                                            editor.putString(AppUtils.DeveloperKey, DeveloperKey);
                                            editor.putString(AppUtils.DeveloperPass, DeveloperPass);
                                            editor.commit();

                                            // The amount is taken from the field again here rather
                                            // than from the click handler. The value sent is
                                            // whatever the field holds when this response arrives.
                                            amnt = dmtamnt.getText().toString().trim();

                                            // One transaction request is started for each object
                                            // in the inner array, so a normal single-object
                                            // response starts exactly one.
                                            GetTxnidDetails task = new GetTxnidDetails();
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                            } else {
                                                task.execute();
                                            }
                                        } catch (Exception e) {
                                            // A missing DeveloperKey or DeveloperPass shows this
                                            // message and blanks both stored values. This way a
                                            // later read never picks up credentials from an
                                            // earlier response.
                                            Toast.makeText(MinksHomeActivity.this, "Invalid Response,Please try again", Toast.LENGTH_SHORT).show();
                                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MinksHomeActivity.this).edit();
                                            editor.putString(AppUtils.DeveloperKey, "");
                                            editor.putString(AppUtils.DeveloperPass, "");
                                            editor.commit();
                                        }
                                    }
                                } catch (Exception e2) {
                                    // Parsing of the inner JSON text failed. Same message and same
                                    // clearing as above.
                                    Toast.makeText(MinksHomeActivity.this, "Invalid Response,Please try again", Toast.LENGTH_SHORT).show();
                                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MinksHomeActivity.this).edit();
                                    editor.putString(AppUtils.DeveloperKey, "");
                                    editor.putString(AppUtils.DeveloperPass, "");
                                    editor.commit();
                                }
                            } catch (Exception e2) {
                                // The JsonAEPSAuthenticationParameter field is missing. Same
                                // message and same clearing.
                                Toast.makeText(MinksHomeActivity.this, "Invalid Response,Please try again", Toast.LENGTH_SHORT).show();
                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MinksHomeActivity.this).edit();
                                editor.putString(AppUtils.DeveloperKey, "");
                                editor.putString(AppUtils.DeveloperPass, "");
                                editor.commit();
                            }

                        }
                    } catch (Exception e2) {
                        // The wrapped outer response did not parse. Same message and same
                        // clearing.
                        Toast.makeText(MinksHomeActivity.this, "Invalid Response,Please try again", Toast.LENGTH_SHORT).show();
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MinksHomeActivity.this).edit();
                        editor.putString(AppUtils.DeveloperKey, "");
                        editor.putString(AppUtils.DeveloperPass, "");
                        editor.commit();
                    }
                } catch (Exception e) {
                    // This outer handler only logs and clears the values. It shows no message to
                    // the user.
                    e.printStackTrace();
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MinksHomeActivity.this).edit();
                    editor.putString(AppUtils.DeveloperKey, "");
                    editor.putString(AppUtils.DeveloperPass, "");
                    editor.commit();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                try {
                    String message = "";
                    // Defaults shown when an extra cannot be read: empty text, false status and
                    // 0.0 amounts.
                    Boolean status = false;
                    String transType = "";
                    String bankRrn = "";
                    Double balAmount = 0.0d;
                    Double transAmount = 0.0d;


                    // Each extra is read in its own try, so one failure leaves only that value at
                    // its default.
                    try {
                        // getStringExtra returns null when the extra is absent, so the dialog
                        // would then show "Message = null".
                        message = data.getStringExtra("message");
                    } catch (Exception e) {
                    }
                    try {
                        status = data.getBooleanExtra("status", false);
                    } catch (Exception e) {
                    }
                    try {
                        transType = data.getStringExtra("transType");
                    } catch (Exception e) {
                    }
                    try {
                        bankRrn = data.getStringExtra("bankRrn");
                    } catch (Exception e) {
                    }
                    try {
                        balAmount = data.getDoubleExtra("balAmount", 0.0d);
                    } catch (Exception e) {
                    }
                    try {
                        transAmount = data.getDoubleExtra("transAmount", 0.0d);
                    } catch (Exception e) {
                    }

                    // Boolean.toString gives "true" or "false", so true shows as "Success" and
                    // false, including a missing status, shows as "Fail".
                    String statusText = status.toString();
                    if (statusText.equalsIgnoreCase("true")) {
                        statusText = "Success";
                    } else {
                        statusText = "Fail";
                    }
                    final String fnlmsg1 = "Message = " + message;
                    final String fnlmsg2 = "Status = " + statusText;
                    final String fnlmsg3 = "Trans Type = " + transType + "\nBank Rrn = " + bankRrn;
                    final String fnlmsg4 = "Bal Amount = " + balAmount + "\nTrans Amount = " + transAmount;

                    final Dialog onlineTransfer = new Dialog(MinksHomeActivity.this);
                    onlineTransfer.getWindow();
                    // Android requires window features to be requested before setContentView.
                    // Calling it after would throw.
                    onlineTransfer.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    onlineTransfer.setContentView(R.layout.customdialogmulti);
                    // Widens the dialog to the screen width and lets its height follow the
                    // content.
                    onlineTransfer.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
                    TextView title = (TextView) onlineTransfer.findViewById(R.id.textViewtitle1);

                    TextView comment1 = (TextView) onlineTransfer.findViewById(R.id.textViewmsg1);
                    TextView comment2 = (TextView) onlineTransfer.findViewById(R.id.textViewmsg2);
                    TextView comment3 = (TextView) onlineTransfer.findViewById(R.id.textViewmsg3);
                    TextView comment4 = (TextView) onlineTransfer.findViewById(R.id.textViewmsg4);

                    title.setText("Transfer Info");

                    comment1.setText("" + fnlmsg1);
                    comment2.setText("" + fnlmsg2);
                    comment3.setText("" + fnlmsg3);
                    comment4.setText("" + fnlmsg4);

                    // With cancel disabled, the dialog can only be closed by its OK or Cancel
                    // button.
                    onlineTransfer.setCancelable(false);

                    Button dialogButton = (Button) onlineTransfer.findViewById(R.id.BTN_OK1);

                    Button btcopy = (Button) onlineTransfer.findViewById(R.id.BTN_COPY);
                    btcopy.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The four lines the dialog shows.
                            setClipboard(MinksHomeActivity.this, fnlmsg1 + "\n" + fnlmsg2 + "\n" + fnlmsg3 + "\n" + fnlmsg4);
                        }
                    });
                    // if button is clicked, close the custom dialog
                    dialogButton.setText("OK");
                    // OK and Cancel do the same thing: dismiss, finish this activity and open
                    // MinksActivity.
                    dialogButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onlineTransfer.dismiss();
                            // Finishing before starting MinksActivity takes this screen off the
                            // back stack, so back from there does not return here.
                            finish();
                            Intent intent = new Intent(MinksHomeActivity.this, MinksActivity.class);
                            startActivity(intent);
                        }
                    });

                    Button btcancel = (Button) onlineTransfer.findViewById(R.id.BTN_CANCEL1);
                    // if button is clicked, close the custom dialog
                    btcancel.setText("Cancel");
                    btcancel.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onlineTransfer.dismiss();
                            finish();
                            Intent intent = new Intent(MinksHomeActivity.this, MinksActivity.class);
                            startActivity(intent);
                        }
                    });

                    onlineTransfer.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while building the dialog is reported in a short message with
                    // the exception text.
                    Toast.makeText(MinksHomeActivity.this, "error get" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private void setClipboard(Context context, String text) {
        // Below API 11 only the older text-based clipboard service exists, so it is used there.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // "Copied Text" is the clip's user-visible label. The copied content is the text
            // argument.
            android.content.ClipData clip = android.content.ClipData.newPlainText(
                    "Copied Text", text);
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * Asks the server for a transaction id for amnt. On success it opens SolnoniaRegisterActivity
     * with the id and the stored credentials.
     */
    private class GetTxnidDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MinksHomeActivity.this);
            String url = new String("https://recharge-portal.example/Recharge/MNKAEPSTransaction.asmx/AddAEPSTransaction?MobileNo=<mob>&PinNo=<pin>&Amount=<amnt>&type=<typ>");
            url = url.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN);
            url = url.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);
            // The transaction type is always the literal "TFR".
            url = url.replaceAll("<typ>", "TFR");
            url = url.replaceAll("<amnt>", "" + amnt);

            try {
                // the PIN is masked before logging
                Log.d("drawer balance_url : ", url.replace("PinNo=" + AppUtils.RECHARGE_REQUEST_PIN, "PinNo=****"));
                return CustomHttpClient.executeHttpGet(url);
            } catch (Exception e) {
                Log.e("fgfg", "drawer balance_url  Error :  " + e);
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            Log.e("ytryt", "drawer balance response : " + result);
            if (result.length() <= 0) {
                Toast.makeText(MinksHomeActivity.this, "Network Error,Please try again", Toast.LENGTH_SHORT).show();
            } else {

                try {
                    // Same bracket wrapping as for the credentials response. A parse failure here
                    // shows an error message.
                    result = "[" + result + "]";

                    JSONArray ja = new JSONArray(result);
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject job = ja.getJSONObject(i);
                        try {
                            // getString throws if TransactionId is absent, and that lands in the
                            // catch that shows "Invalid Response".
                            String TransactionId = job.getString("TransactionId").trim();
                            // Only ids longer than six characters open the payment screen, e.g.
                            // "1234567" proceeds and "123456" does not. A shorter id ends the flow
                            // with nothing shown, and a missing id shows an error message.
                            if (TransactionId.length() > 6) {
                                try {
                                    Toast.makeText(MinksHomeActivity.this, "Txn==" + TransactionId, Toast.LENGTH_SHORT).show();
                                    SharedPreferences prfs = PreferenceManager.getDefaultSharedPreferences(MinksHomeActivity.this);

                                    // Reads back the values GetDeveloperDetails committed. If a
                                    // key is absent, "" is used.
                                    String DeveloperKey = prfs.getString(AppUtils.DeveloperKey, "");
                                    String DeveloperPass = prfs.getString(AppUtils.DeveloperPass, "");


                                    Intent intent = new Intent(MinksHomeActivity.this, SolnoniaRegisterActivity.class);
                                    intent.putExtra("developer_key", "" + DeveloperKey);
                                    intent.putExtra("developer_pass", "" + DeveloperPass);
                                    // The same mobile number is sent as both the retailer number
                                    // and the agent id.
                                    intent.putExtra("retailer_mobile_number", AppUtils.RECHARGE_REQUEST_MOBILENO);
                                    intent.putExtra("partner_agent_id", AppUtils.RECHARGE_REQUEST_MOBILENO);
                                    intent.putExtra("txn_req_id", "" + TransactionId);
                                    intent.putExtra("actionbar_title", "Validation");
                                    // Location and device extras are fixed literals passed as they
                                    // are, not read from the device.
                                    intent.putExtra("latitude", 72.45870000);
                                    intent.putExtra("longitude", 43.66860000);
                                    intent.putExtra("imei", "145201452184521");
                                    intent.putExtra("amount", "" + amnt);
                                    // The type extra is an int while amount is a String. The
                                    // receiving screen reads them by these names.
                                    intent.putExtra("type", 2);
                                    // Request code 10 must match the check in onActivityResult, or
                                    // the result is ignored.
                                    startActivityForResult(intent, 10);
                                } catch (Exception e22) {
                                    Log.e(TAG, "Exception  " + e22);
                                    e22.printStackTrace();
                                }
                            }
                        } catch (Exception e2) {
                            Log.e(TAG, "Exception  e2 " + e2);
                            Toast.makeText(MinksHomeActivity.this, "Invalid Response,Please try again", Toast.LENGTH_SHORT).show();
                        }

                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception  " + e);
                    Toast.makeText(MinksHomeActivity.this, "Invalid Response,Please try again", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        Intent intent = new Intent(MinksHomeActivity.this, MinksActivity.class);
        startActivity(intent);
    }
}
