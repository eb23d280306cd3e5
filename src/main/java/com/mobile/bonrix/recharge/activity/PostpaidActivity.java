/*
 * Lets the user submit a postpaid bill payment for one operator and shows the account balance.
 * onCreate reads the operator from the launching intent and then fetches the balance. A click runs
 * through validation, a confirm dialog and doRequest. doRequest sends the request on a worker
 * thread and posts the server's reply back to a Handler, which shows it in an info dialog.
 * Confirming that dialog clears the inputs and fetches the balance again. The balance fetch stores
 * its URL in balance_url, and GetBalanceDetails reads that field on its background thread.
 */
package com.mobile.bonrix.recharge.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.mobile.bonrix.recharge.utils.CustomHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PostpaidActivity extends BaseActivity implements View.OnClickListener {
    String TAG = "OperatorActivity";
    Button recharge;
    Toolbar toolbar;
    private GridView gridView;
    String recharge_type;

    private AppCompatImageView icon;
    private TextView input_op, tvbalance;
    String operator, operatorcode, balance_url;
    Integer operatoricon;
    String mob, amnt;

    private EditText input_prepaidnumber;
    private EditText input_amount;
    private Dialog progressDialog;
    /**
     * Indexed by the "operatoricon" intent extra, so that extra must be 0 to 6; its default of 0
     * picks the first image.
     */
    private final Integer[] postProvidersImage = {R.drawable.vodafone, R.drawable.airtel, R.drawable.idea, R.drawable.bsnl, R.drawable.reliancejio, R.drawable.docomo, R.drawable.mtnl};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postpaid);

        recharge_type = getIntent().getStringExtra("rechargetype");
        operator = getIntent().getStringExtra("operator");
        operatorcode = getIntent().getStringExtra("operatorcode");
        // When the extra is missing the index falls back to 0, so the first provider image is
        // shown.
        operatoricon = getIntent().getIntExtra("operatoricon", 0);


        initComponent();
        // This must run after initComponent, because the balance task's onPostExecute writes into
        // tvbalance.
        showBlance();
    }


    private void initComponent() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(recharge_type);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        input_op = findViewById(R.id.input_op);
        tvbalance = findViewById(R.id.balance);
        input_prepaidnumber = findViewById(R.id.input_prepaidnumber);
        input_amount = findViewById(R.id.input_amount);
        recharge = findViewById(R.id.recharge);
        icon = findViewById(R.id.icon);

        icon.setImageResource(postProvidersImage[operatoricon]);
        input_op.setText(operator);
        recharge.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v == recharge) {
            mob = input_prepaidnumber.getText().toString().trim();
            amnt = input_amount.getText().toString().trim();
            // The number is checked first, so only one toast shows at a time. For example, "98765
            // 4321" trims to 10 characters and passes, while "9876543210 1" trims to 12 and is
            // rejected.
            if (mob.length() != 10) {
                Toast.makeText(PostpaidActivity.this, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
            } else if (amnt.length() <= 0) {
                Toast.makeText(PostpaidActivity.this, "Invalid Amount.", Toast.LENGTH_LONG).show();
            } else {
                createConfirmDialog();
            }
        }
    }

    private void createConfirmDialog() {
        final Dialog dialog = new Dialog(PostpaidActivity.this);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.newcustomdialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView mtitle = dialog.findViewById(R.id.tv_number);
        TextView showdata = dialog.findViewById(R.id.tv_op);
        TextView amt = dialog.findViewById(R.id.tv_amount);

        ImageView iconn = dialog.findViewById(R.id.icon);
        iconn.setImageResource(postProvidersImage[operatoricon]);
        showdata.setText(operator);
        mtitle.setText(input_prepaidnumber.getText());
        amt.setText(input_amount.getText());

        Button submitbtn = dialog.findViewById(R.id.btnOk);
        Button cancelbtn = dialog.findViewById(R.id.btnCancel);

        submitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // This only shows the progress dialog and starts the worker thread, so the
                    // catch sees only setup failures. Network errors are handled inside the
                    // thread.
                    doRequest(input_prepaidnumber.getText().toString(), input_amount.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(PostpaidActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }
        });

        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    private void doRequest(final String mobileNumber, final String amnt) throws Exception {
        progressDialog = AppUtilsCommon.showDialogProgressBarNew(PostpaidActivity.this);
        Thread t = new Thread() {
            // The Handler is created as a field while the Thread is built on the UI thread, so the
            // no-argument constructor binds it to the main looper. That lets handleMessage safely
            // update dialogs and toasts.
            private Handler messageHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // The worker always sends what = 2, so every reply, including the error text,
                    // reaches this branch.
                    if (msg.what == 2) {
                        try {
                            // If the bundle holds no text, trim throws and the catch shows the
                            // exception message instead of the info dialog.
                            String result = msg.getData().getString("text").trim();
                            Log.e(TAG, "grpsms   " + result);
                            getInfoDialog("" + result);

                        } catch (Exception e) {
                            Log.e(TAG, "grpsms   Exception" + e);
                            Toast.makeText(PostpaidActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        // This sits after the try/catch, so the progress spinner closes whether or
                        // not the reply could be shown.
                        progressDialog.dismiss();

                    }
                }
            };

            public void run() {
                // Request message format: PP+operator+number+amount+pin
                String result = "";
                try {
                    String message = "";

                    // Builds the request message. For example, operatorcode "VF", number
                    // "9876543210" and amount "499" give "PP+VF+9876543210+499+" followed by the
                    // stored PIN.
                    message = message + "PP";
                    message = message + "+";
                    message = message + operatorcode;
                    message = message + "+";
                    message = message + URLEncoder.encode(mobileNumber, "UTF-8");
                    message = message + "+";
                    message = message + URLEncoder.encode(amnt, "UTF-8");
                    message = message + "+";
                    message = message + PrefManager.getPref(PostpaidActivity.this, PrefManager.RECHARGE_REQUEST_PIN);

                    // AppUtils.RECHARGEURL is a template. Its <mobile_number>, <password> and
                    // <message> placeholders are replaced with the stored mobile number, the
                    // stored PIN and the message built above.
                    String parameter = new String(AppUtils.RECHARGEURL).replace("<mobile_number>", PrefManager.getPref(PostpaidActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO)).replace("<password>", PrefManager.getPref(PostpaidActivity.this, PrefManager.RECHARGE_REQUEST_PIN)).replace("<message>", message);

                    result = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure turns into readable text, so the Handler still receives a message
                    // and dismisses the progress dialog.
                    result = "Error in sending request.";
                }
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("text", result);
                msg.setData(bundle);
                messageHandler.sendMessage(msg);

            }
        };
        t.start();
    }

    private void getInfoDialog(String str) {
        new KAlertDialog(PostpaidActivity.this)
                .setTitleText("Recharge Information")
                .setContentText("" + str)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        kAlertDialog.dismissWithAnimation();
                        // The balance is refreshed only after the user acknowledges the result,
                        // and the fields are cleared so the next payment starts empty.
                        showBlance();
                        input_amount.setText("");
                        input_prepaidnumber.setText("");

                    }
                })
                .show();
    }

    void showBlance() {
        // The stored mobile number, the PIN and the value from getiIMEI fill the template
        // placeholders. The result is kept in a field because the AsyncTask reads it later on
        // another thread.
        balance_url = AppUtils.BALANCEURL.replace("<MobileNo>", PrefManager.getPref(PostpaidActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO)).replace("<PinNo>", PrefManager.getPref(PostpaidActivity.this, PrefManager.RECHARGE_REQUEST_PIN)).replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(PostpaidActivity.this));
        // The thread-pool executor lets this fetch run alongside other AsyncTasks instead of
        // waiting in the default serial queue.
        new GetBalanceDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    public class GetBalanceDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            String tagURL = balance_url;
            try {
                URL url = new URL(tagURL);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();

                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {

                    buffer.append(line);
                    buffer.append("\n");
                }
                if (buffer.length() == 0) {
                    return null;
                }
                return buffer.toString();
            } catch (IOException e) {

                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {

                    }
                }
            }
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            Log.e("balance_url  res : ", "" + res);
            String balance = "", message = "";
            try {
                // A null result becomes "", which JSONObject rejects, so balance stays empty and
                // the label shows just the rupee sign.
                JSONObject obj = new JSONObject(res == null ? "" : res);
                // The reply must carry "Message" and a "Data" object. If either is missing, the
                // exception skips the balance. A missing "Balance" inside "Data" yields "" through
                // optString.
                message = obj.getString("Message");
                JSONObject mobObj = obj.getJSONObject("Data");
                balance = mobObj.optString("Balance");


            } catch (JSONException e) {
                e.printStackTrace();
            }
            tvbalance.setText("₹ " + balance);
        }
    }

}
