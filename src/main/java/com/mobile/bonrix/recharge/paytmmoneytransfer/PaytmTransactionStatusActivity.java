/*
 * Shows the outcome of a payment that the gateway handed back in the launching Intent's extras,
 * and reports it to the app's own server. onCreate reads the extras. A TXN_FAILURE status only
 * reveals the failure panel. Any other status is copied into a parameter map with the stored
 * mobile number and PIN, and SendRequest posts that map. When the post answers, the screen fills
 * in the transaction labels and the server's reply, GetBalanceDetails refetches the wallet
 * balance, and SendRequestLog posts the request and reply again. The gateway fields are kept in
 * instance strings that the Retrofit callbacks read after onCreate has returned.
 */
package com.mobile.bonrix.recharge.paytmmoneytransfer;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.BaseActivity;
import com.mobile.bonrix.recharge.activity.HomeActivity;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.ApiClient;
import com.mobile.bonrix.recharge.utils.ApiService;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaytmTransactionStatusActivity extends BaseActivity implements View.OnClickListener {
    ImageView ivicon;
    Toolbar toolbar;
    RelativeLayout addmomey;
    TextView tvbalance, tv_orderid, tv_banktransactionID, tv_paytmtransactionID, tv_date, tv_amount1, tv_qpsremark, tvbank;
    RelativeLayout rltv_fail, rltv_success;
    LinearLayout line_success;

    String TAG = "AddMoneyActivity";
    String callbackStatusUrl = "";
    /**
     * Gateway fields copied from the extras start as empty strings, but Bundle.getString returns
     * null for a missing key. After onCreate any of them can therefore be null, and a null prints
     * as "null" in the labels.
     */
    String ORDERID = "";
    String STATUS = "";
    String TXNAMOUNT = "";
    String BANKTXNID = "";
    String BANKNAME = "";
    String CHECKSUMHASH = "";
    String TXNID = "";
    String TXNDATE = "";
    String RESPCODE = "";
    String PAYMENTMODE = "";
    String CURRENCY = "";
    String GATEWAYNAME = "";
    String RESPMSG = "";
    String MID = "";
    /**
     * Progress dialog of the request in flight, overwritten by both SendRequest and
     * SendRequestLog. This works because SendRequest's callback dismisses its dialog before the
     * log request opens a new one.
     */
    Dialog dialog;
    /**
     * Filled in by showBlance just before GetBalanceDetails starts, and read from the task's
     * background thread.
     */
    private String balance_url;
    /**
     * Kept so the success callback can send the whole extras bundle's string form as the logged
     * request.
     */
    Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytmtransactionstatus);
        initComponent();
    }

    Dialog progressDialog;

    /**
     * Binds the views, reads the extras, and then either stops at the failure panel or starts the
     * status post. It must run after setContentView, because every findViewById here looks in the
     * inflated layout.
     */
    private void initComponent() {
        ivicon = findViewById(R.id.ivicon);
        toolbar = findViewById(R.id.toolbar);
        rltv_fail = findViewById(R.id.rltv_fail);
        rltv_success = findViewById(R.id.rltv_success);
        addmomey = findViewById(R.id.addmomey);
        line_success = findViewById(R.id.line_success);
        tvbalance = findViewById(R.id.tvbalance);
        tv_orderid = findViewById(R.id.tv_orderid);
        tv_banktransactionID = findViewById(R.id.tv_banktransactionID);
        tv_date = findViewById(R.id.tv_date);
        tv_qpsremark = findViewById(R.id.tv_qpsremark);
        tv_amount1 = findViewById(R.id.tv_amount1);
        tv_paytmtransactionID = findViewById(R.id.tv_paytmtransactionID);
        tvbank = findViewById(R.id.tvbank);
        ivicon.setOnClickListener(this);
        addmomey.setOnClickListener(this);
        // Any exception while reading the extras, such as there being no extras at all, is only
        // logged and leaves the fields at their defaults.
        try {
            bundle = getIntent().getExtras();
            STATUS = bundle.getString("STATUS");
            // On failure only STATUS is read; the other extras are left unread.
            if (STATUS.equalsIgnoreCase("TXN_FAILURE")) {
                rltv_fail.setVisibility(View.VISIBLE);
            } else {
                CHECKSUMHASH = bundle.getString("CHECKSUMHASH");
                ORDERID = bundle.getString("ORDERID");
                TXNAMOUNT = bundle.getString("TXNAMOUNT");
                TXNDATE = bundle.getString("TXNDATE");
                TXNID = bundle.getString("TXNID");
                RESPCODE = bundle.getString("RESPCODE");
                PAYMENTMODE = bundle.getString("PAYMENTMODE");
                BANKTXNID = bundle.getString("BANKTXNID");
                CURRENCY = bundle.getString("CURRENCY");
                GATEWAYNAME = bundle.getString("GATEWAYNAME");
                RESPMSG = bundle.getString("RESPMSG");
                MID = bundle.getString("MID");
                try {
                    BANKNAME = bundle.getString("BANKNAME");
                    // TextUtils.isEmpty is true for both null and "", so an absent bank name
                    // becomes "" before it goes into the map and the label.
                    if (TextUtils.isEmpty(BANKNAME)) {
                        BANKNAME = "";
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception   " + e);
                    BANKNAME = "";
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception   " + e);
        }
        // Checked again outside the try because the branch above may have been cut short by an
        // exception. A TXN_FAILURE stops here with no network call, and every other status is
        // posted to the server.
        if (STATUS.equalsIgnoreCase("TXN_FAILURE")) {
            rltv_fail.setVisibility(View.VISIBLE);
        } else {
            Log.e(TAG, "CHECKSUMHASH   " + CHECKSUMHASH);
            Log.e(TAG, "BANKNAME   " + BANKNAME);
            Log.e(TAG, "ORDERID   " + ORDERID);
            Log.e(TAG, "TXNAMOUNT   " + TXNAMOUNT);
            Log.e(TAG, "TXNDATE   " + TXNDATE);
            Log.e(TAG, "TXNID   " + TXNID);
            Log.e(TAG, "RESPCODE   " + RESPCODE);
            Log.e(TAG, "PAYMENTMODE   " + PAYMENTMODE);
            Log.e(TAG, "BANKTXNID   " + BANKTXNID);
            Log.e(TAG, "CURRENCY   " + CURRENCY);
            Log.e(TAG, "GATEWAYNAME   " + GATEWAYNAME);
            Log.e(TAG, "RESPMSG   " + RESPMSG);

            // Fields of the status request: the fourteen gateway values plus the stored mobile
            // number and PIN.
            HashMap<String, String> params = new HashMap<>();
            params.put("CURRENCY", CURRENCY);
            params.put("GATEWAYNAME", GATEWAYNAME);
            params.put("RESPMSG", RESPMSG);
            params.put("BANKNAME", BANKNAME);
            params.put("PAYMENTMODE", PAYMENTMODE);
            params.put("MID", MID);
            params.put("RESPCODE", RESPCODE);
            params.put("TXNID", TXNID);
            params.put("TXNAMOUNT", TXNAMOUNT);
            params.put("ORDERID", ORDERID);
            params.put("STATUS", STATUS);
            params.put("BANKTXNID", BANKTXNID);
            params.put("TXNDATE", TXNDATE);
            params.put("CHECKSUMHASH", CHECKSUMHASH);
            params.put("MobileNo", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO));
            params.put("PinNo", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_PIN));
            // the PIN is kept out of the log
            HashMap<String, String> loggedParams = new HashMap<>(params);
            loggedParams.remove("PinNo");
            Log.e(TAG, "params   " + loggedParams.toString());
            SendRequest(params);
        }


    }

    /**
     * Posts the params through ApiService.paytmTransactionStatus while a progress dialog is up.
     * The call is asynchronous, and Retrofit on Android delivers the callback on the main thread,
     * which is why the callback can touch views directly.
     */
    private void SendRequest(final HashMap<String, String> params) {
        dialog = AppUtilsCommon.showDialogProgressBarNew(this);
        Call<ResponseBody> call = ApiClient.getClientLocal(this).create(ApiService.class).paytmTransactionStatus(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                String jsonst = "";

                try {
                    // response.body() is null for a non-2xx answer, so the NullPointerException
                    // lands in the catch below. A toast is then shown, and the labels, the balance
                    // refresh and the log request are all skipped.
                    jsonst = response.body().string();
                    Log.e(TAG, "jsonst   " + jsonst);
                    // only a paid order is shown as successful; a pending one shows the server's answer alone
                    if (STATUS.equalsIgnoreCase("TXN_SUCCESS")) {
                        rltv_success.setVisibility(View.VISIBLE);
                    }
                    line_success.setVisibility(View.VISIBLE);
                    // Refreshes the balance on this screen, then calls HomeActivity's static
                    // balance methods as well.
                    showBlance();
                    HomeActivity.showBlance();
                    HomeActivity.showOutBlance();
                    // The log request sits in its own try, so a failure here is only logged and
                    // the labels below are still set.
                    try {
                        HashMap<String, String> paramst = new HashMap<>();
                        paramst.put("MobileNo", PrefManager.getPref(PaytmTransactionStatusActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
                        paramst.put("PinNo", PrefManager.getPref(PaytmTransactionStatusActivity.this, PrefManager.RECHARGE_REQUEST_PIN));
                        paramst.put("Request", bundle.toString());
                        paramst.put("Response", jsonst);
                        SendRequestLog(paramst);
                    } catch (Exception e) {
                        Log.e(TAG, "SendRequestLog Exception   " + e);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception   " + e);
                    Toast.makeText(PaytmTransactionStatusActivity.this, "Something Went Wrong !!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Each label sits in its own try, so one failing setText cannot stop the rest from
                // being filled. With BANKNAME "" and PAYMENTMODE "UPI" the bank label reads
                // "(UPI)".
                try {
                    tvbank.setText(BANKNAME + "(" + PAYMENTMODE + ")");
                } catch (Exception e) {
                }

                try {
                    tv_orderid.setText("Paytm Order Id : " + ORDERID);
                } catch (Exception e) {
                }
                try {
                    tv_amount1.setText("Rs " + TXNAMOUNT);
                } catch (Exception e) {
                }
                try {
                    tv_banktransactionID.setText("Bank Transaction Id : " + BANKTXNID);
                } catch (Exception e) {
                }
                try {
                    tv_date.setText("Bank Transaction ID : " + BANKTXNID);
                } catch (Exception e) {
                }
                try {
                    tv_paytmtransactionID.setText("Paytm Transaction ID : " + TXNID);
                } catch (Exception e) {
                }
                try {
                    tv_date.setText("Date : " + TXNDATE);
                } catch (Exception e) {
                }
                try {
                    // The trimmed raw server reply becomes the remark text; it is the same string
                    // that went into the log request.
                    tv_qpsremark.setText("QPS Remark : " + jsonst.trim());
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network or conversion failure the user sees only the dismissed dialog and a
                // toast, with no labels and no balance refresh.
                dialog.dismiss();
                Log.e(TAG, "onFailure  ;" + t.toString());
                Toast.makeText(PaytmTransactionStatusActivity.this, "Something Went Wrong !!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Posts the logged request and reply through ApiService.DMRLog. Its reply is only written to
     * the log, and only a network failure reaches the user, as a toast.
     */
    private void SendRequestLog(final HashMap<String, String> params) {
        dialog = AppUtilsCommon.showDialogProgressBarNew(this);
        Call<ResponseBody> call = ApiClient.getClientLocal(this).create(ApiService.class).DMRLog(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                String jsonst = "";
                try {
                    jsonst = response.body().string();
                    Log.e(TAG, "SendRequestLog jsonst   " + jsonst);
                } catch (Exception e) {
                    Log.e(TAG, "Exception   " + e);
                    return;
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dialog.dismiss();
                Log.e(TAG, "onFailure  ;" + t.toString());
                Toast.makeText(PaytmTransactionStatusActivity.this, "Something Went Wrong !!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onClick(View view) {
        if (view == ivicon) {
            finish();
        }
        if (view == addmomey) {
            // finish() only schedules this activity to close, so the startActivity after it still
            // runs and opens the add-money screen in its place.
            finish();
            startActivity(new Intent(this, AddMoneyPaytmActivity.class));
        }
    }

    /**
     * Builds balance_url by swapping each placeholder token in AppUtils.BALANCEURL. String.replace
     * swaps every occurrence of a token and throws if a stored value is null. The URL is stored in
     * a field before the task starts, so the background thread sees the finished value.
     */
    void showBlance() {
        balance_url = AppUtils.BALANCEURL;
        balance_url = balance_url.replace("<MobileNo>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO));
        balance_url = balance_url.replace("<PinNo>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_PIN));
        balance_url = balance_url.replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(this));
        // THREAD_POOL_EXECUTOR lets the fetch run alongside other AsyncTasks instead of waiting
        // behind them on the default serial executor.
        new GetBalanceDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Fetches the balance over HttpURLConnection off the main thread and writes it into tvbalance
     * when done.
     */
    public class GetBalanceDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            HttpURLConnection url_connection = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(balance_url);
                // the filled-in URL carries the PIN and auth key, so only the template is logged
                Log.e("balance_url : ", AppUtils.BALANCEURL);
                url_connection = (HttpURLConnection) url.openConnection();
                url_connection.setRequestMethod("GET");
                url_connection.connect();

                InputStream inputStream = url_connection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                // Lines are rejoined with "\n", so a body {"a":1} comes back as {"a":1} followed
                // by a newline; the trailing whitespace does not trouble the JSON parser.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }
                if (buffer.length() == 0) {
                    // Stream was empty. No point in parsing.

                    return null;
                }
                return buffer.toString();

            } catch (IOException e) {
                return null;
            } finally {
                if (url_connection != null) {
                    url_connection.disconnect();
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
            Log.e("balance_url  res : ", String.valueOf(res));

            // Stays "" when parsing fails, so the label then ends with "₹ " and no figure.
            String balance = "";
            try {
                JSONObject object = new JSONObject(res);
                // The value is unused, but getString throws when "Message" is absent, which sends
                // the reply to the catch just as a missing "Data" object would.
                object.getString("Message");
                JSONObject data = object.getJSONObject("Data");
                // optString gives "" when Balance is missing.
                balance = data.optString("Balance");
            } catch (JSONException | NullPointerException e1) {
                e1.printStackTrace();
            }


            tvbalance.setText("Updated QPS Wallet Balance ₹ " + balance);

        }

    }

}
