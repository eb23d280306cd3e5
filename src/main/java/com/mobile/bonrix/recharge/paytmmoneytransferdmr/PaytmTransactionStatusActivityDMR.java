/*
 * Shows the outcome of a wallet top-up payment whose gateway result arrives as intent extras. A
 * failed status only reveals the failure panel. Any other status copies every gateway field, plus
 * the stored mobile number and PIN, into a map and posts it to the local status endpoint through
 * Retrofit. When that reply arrives, the success views are shown and both balances are refreshed.
 * The request and reply are also posted to a log endpoint, and the text views are filled. The
 * wallet balance is fetched separately by a background GET whose URL is built into the balance_url
 * field just before the task starts.
 */
package com.mobile.bonrix.recharge.paytmmoneytransferdmr;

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
import com.mobile.bonrix.recharge.activitydmr.DMRHomeActivity;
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

public class PaytmTransactionStatusActivityDMR extends BaseActivity implements View.OnClickListener {
    ImageView ivicon;
    Toolbar toolbar;
    Dialog progressDialog;
    String TAG = "AddMoneyActivity";
    /**
     * These fields start as empty strings, but Bundle.getString returns null for an absent key, so
     * after initComponent any of them can be null and would show as "null" in the texts below.
     */
    String callbackStatusUrl = "";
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
    RelativeLayout rltv_fail, rltv_success;
    RelativeLayout addmomey;
    LinearLayout line_success;
    /**
     * Shared by SendRequest and SendRequestLog, and each of them overwrites it; the status
     * callback dismisses its own dialog before it starts the log request, so the field then holds
     * the log request's dialog.
     */
    Dialog dialog;
    Bundle bundle;
    TextView tvbalance, tv_orderid, tv_banktransactionID, tv_date, tv_qpsremark, tv_paytmtransactionID, tvbank, tv_amount1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytmtransactionstatus);
        initComponent();
    }

    private void initComponent() {
        ivicon = (ImageView) findViewById(R.id.ivicon);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        rltv_fail = (RelativeLayout) findViewById(R.id.rltv_fail);
        rltv_success = (RelativeLayout) findViewById(R.id.rltv_success);
        addmomey = (RelativeLayout) findViewById(R.id.addmomey);
        line_success = (LinearLayout) findViewById(R.id.line_success);

        tvbalance = (TextView) findViewById(R.id.tvbalance);
        tv_orderid = (TextView) findViewById(R.id.tv_orderid);
        tv_banktransactionID = (TextView) findViewById(R.id.tv_banktransactionID);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_qpsremark = (TextView) findViewById(R.id.tv_qpsremark);
        tv_amount1 = (TextView) findViewById(R.id.tv_amount1);
        tv_paytmtransactionID = (TextView) findViewById(R.id.tv_paytmtransactionID);
        tvbank = (TextView) findViewById(R.id.tvbank);


        ivicon.setOnClickListener(this);
        addmomey.setOnClickListener(this);

        try {
            // If the intent carries no extras, the next line throws, the outer catch logs it and
            // STATUS keeps its initial empty string, so the request is still sent with every field
            // empty.
            bundle = getIntent().getExtras();
            STATUS = bundle.getString("STATUS");
            // Returning here on failure skips reading the other extras and never contacts the
            // server, so only the failure panel is visible.
            if (STATUS.equalsIgnoreCase("TXN_FAILURE")) {
                rltv_fail.setVisibility(View.VISIBLE);
                return;
            }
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
            // Read in its own try so that a problem with the bank name leaves it blank without
            // discarding the fields already read; TextUtils.isEmpty also turns a null name into an
            // empty string.
            try {
                BANKNAME = bundle.getString("BANKNAME");
                if (TextUtils.isEmpty(BANKNAME))
                    BANKNAME = "";
            } catch (Exception ex) {
                Log.e(TAG, "Exception   " + ex);
                BANKNAME = "";
            }

        } catch (Exception ex) {
            Log.e(TAG, "Exception   " + ex);
        }
        if (STATUS.equalsIgnoreCase("TXN_FAILURE"))
            rltv_fail.setVisibility(View.VISIBLE);
        else {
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
            // The keys repeat the extra names exactly as received, and the stored mobile number
            // and PIN are added so the server can identify the account.
            HashMap<String, String> hashMaps = new HashMap<>();

            hashMaps.put("CURRENCY", CURRENCY);
            hashMaps.put("GATEWAYNAME", GATEWAYNAME);
            hashMaps.put("RESPMSG", RESPMSG);
            hashMaps.put("BANKNAME", BANKNAME);
            hashMaps.put("PAYMENTMODE", PAYMENTMODE);
            hashMaps.put("MID", MID);
            hashMaps.put("RESPCODE", RESPCODE);
            hashMaps.put("TXNID", TXNID);
            hashMaps.put("TXNAMOUNT", TXNAMOUNT);
            hashMaps.put("ORDERID", ORDERID);
            hashMaps.put("STATUS", STATUS);
            hashMaps.put("BANKTXNID", BANKTXNID);
            hashMaps.put("TXNDATE", TXNDATE);
            hashMaps.put("CHECKSUMHASH", CHECKSUMHASH);

            hashMaps.put("MobileNo", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO));
            hashMaps.put("PinNo", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_PIN));
            SendRequest(hashMaps);
        }
    }

    private void SendRequest(final HashMap<String, String> hashMaps) {
        // The progress dialog is shown before the call is queued, and each callback dismisses it
        // first, so it closes whether the call succeeds or fails.
        dialog = AppUtilsCommon.showDialogProgressBarNew(PaytmTransactionStatusActivityDMR.this);
        ApiService apiService = ApiClient.getClientLocal(PaytmTransactionStatusActivityDMR.this).create(ApiService.class);
        retrofit2.Call<ResponseBody> call = apiService.paytmTransactionStatus(hashMaps);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                dialog.dismiss();
                String jsonst;
                try {
                    // For a non-2xx reply, body() is null; the resulting exception lands in the
                    // outer catch, which shows the toast and returns before any detail text is
                    // set.
                    jsonst = response.body().string();
                    Log.e(TAG, "jsonst   " + jsonst);
                    // only a paid order is shown as successful; a pending one shows the server's answer alone
                    if (STATUS.equalsIgnoreCase("TXN_SUCCESS")) {
                        rltv_success.setVisibility(View.VISIBLE);
                    }
                    // The detail panel is revealed for every status that reached the server, not
                    // only for the success status checked above.
                    line_success.setVisibility(View.VISIBLE);
                    showBlance();
                    DMRHomeActivity.showBlance();
                    DMRHomeActivity.showoutBlance();
                    // Logging sits in its own try so that a failure while building the log request
                    // cannot stop the detail texts below from being filled.
                    try {
                        HashMap<String, String> hashMapslog = new HashMap<>();
                        hashMapslog.put("MobileNo", PrefManager.getPref(PaytmTransactionStatusActivityDMR.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
                        hashMapslog.put("PinNo", PrefManager.getPref(PaytmTransactionStatusActivityDMR.this, PrefManager.RECHARGE_REQUEST_PIN));
                        // The original extras are logged in their Bundle string form, next to the
                        // raw reply text.
                        hashMapslog.put("Request", bundle.toString());
                        hashMapslog.put("Response", jsonst);
                        SendRequestLog(hashMapslog);
                    } catch (Exception ex) {
                        Log.e(TAG, "SendRequestLog Exception   " + ex);
                    }
                } catch (Exception ex) {
                    Log.e(TAG, "Exception   " + ex);
                    Toast.makeText(PaytmTransactionStatusActivityDMR.this, "Something Went Wrong !!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each text is set in its own try so that one failing assignment does not leave
                // the remaining fields unset.
                try {
                    tvbank.setText(BANKNAME + "(" + PAYMENTMODE + ")");
                } catch (Exception ex) {
                }
                try {
                    tv_orderid.setText("Paytm Order Id : " + ORDERID);
                } catch (Exception ex) {
                }
                try {
                    tv_amount1.setText("Rs " + TXNAMOUNT);
                } catch (Exception ex) {
                }
                try {
                    tv_banktransactionID.setText("Bank Transaction Id : " + BANKTXNID);
                } catch (Exception ex) {
                }
                try {
                    tv_date.setText("Bank Transaction ID : " + BANKTXNID);
                } catch (Exception ex) {
                }
                try {
                    tv_paytmtransactionID.setText("Paytm Transaction ID : " + TXNID);
                } catch (Exception ex) {
                }
                try {
                    tv_date.setText("Date : " + TXNDATE);
                } catch (Exception ex) {
                }
                try {
                    // The server's raw reply is shown trimmed, without any parsing.
                    tv_qpsremark.setText("QPS Remark : " + jsonst.trim());
                } catch (Exception ex) {
                }


            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                dialog.dismiss();
                Log.e(TAG, "onFailure  ;" + t.toString());
                Toast.makeText(PaytmTransactionStatusActivityDMR.this, "Something Went Wrong !!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts the request and reply pair to the log endpoint; the reply body is only written to the
     * log, while a network failure still shows the generic toast.
     */
    private void SendRequestLog(final HashMap<String, String> hashMaps) {
        dialog = AppUtilsCommon.showDialogProgressBarNew(PaytmTransactionStatusActivityDMR.this);
        ApiService apiService = ApiClient.getClientLocal(PaytmTransactionStatusActivityDMR.this).create(ApiService.class);
        retrofit2.Call<ResponseBody> call = apiService.DMRLog(hashMaps);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                dialog.dismiss();
                try {
                    String jsonst = response.body().string();
                    Log.e(TAG, "SendRequestLog jsonst   " + jsonst);

                } catch (Exception ex) {
                    Log.e(TAG, "Exception   " + ex);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                dialog.dismiss();
                Log.e(TAG, "onFailure  ;" + t.toString());
                Toast.makeText(PaytmTransactionStatusActivityDMR.this, "Something Went Wrong !!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The back icon just closes this screen; the add-money button closes it and opens a new
        // top-up screen.
        if (view == ivicon)
            finish();
        if (view == addmomey) {
            finish();
            startActivity(new Intent(this, AddMoneyPaytmActivityDMR.class));
        }
    }

    private String balance_url;

    /**
     * Fills the placeholders in the balance URL template with the stored mobile number, the PIN
     * and the device key. The task reads balance_url, so the field must be assigned before
     * execute. The thread-pool executor runs the task in parallel instead of queuing it behind
     * other AsyncTasks.
     */
    void showBlance() {
        balance_url = AppUtils.DMRBALANCEURL;
        balance_url = balance_url.replace("<MobileNo>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO));
        balance_url = balance_url.replace("<PinNo>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_PIN));
        balance_url = balance_url.replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(PaytmTransactionStatusActivityDMR.this));
        new GetBalanceDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    public class GetBalanceDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Returns the body with each line followed by "\n". For example, a body of the two lines a
         * and b becomes "a\nb\n". It returns null on an IOException or an empty body, and the
         * finally block always disconnects and closes the reader.
         */
        @Override
        protected String doInBackground(Void... voids) {
            HttpURLConnection connection = null;
            BufferedReader reader = null;
            URL url;
            try {
                url = new URL(balance_url);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.connect();

                // Read the input stream into a String
                InputStream inputStream = connection.getInputStream();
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
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                    }
                }
            }
            return null;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // No response from the balance request
            if (s == null) {
                s = "";
            }
            Log.e("balance_url  res : ", s);
            String balancebl = "";
            try {
                JSONObject jsonObject = new JSONObject(s);
                // The reply must be an object holding a Message string and a Data object. If
                // either is missing, getString or getJSONObject throws, and the balance stays
                // empty.
                String Message = jsonObject.getString("Message");
                JSONObject jsonObject1 = jsonObject.getJSONObject("Data");
                // optString returns an empty string when Data has no Balance key instead of
                // throwing.
                balancebl = jsonObject1.optString("Balance");


            } catch (JSONException e) {
                e.printStackTrace();
            }
            tvbalance.setText("Updated QPS Wallet Balance ₹ " + balancebl);
        }
    }


}
