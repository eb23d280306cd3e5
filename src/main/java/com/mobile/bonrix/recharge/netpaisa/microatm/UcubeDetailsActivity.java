/*
 * Runs a card withdrawal on a Bluetooth card reader and shows the result. onCreate builds one
 * UCubeRequest from the launching intent's extras, and the transaction, void and status buttons
 * all hand that same request to UCubeManager. The SDK callbacks reach the views only through
 * runOnUiThread or a main-thread Handler. When a transaction ends, whether it succeeds or fails,
 * the raw reader JSON is sent to a callback URL by ResponseTask, and the server's reply decides
 * which result panel is shown. Each start replaces the progress dialog, and dismissing it
 * re-enables the transaction and status buttons.
 */
package com.mobile.bonrix.recharge.netpaisa.microatm;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.netpaisa.microatm.view.CustomDialog;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.sil.ucubesdk.POJO.UCubeRequest;
import com.sil.ucubesdk.StatusCallBack;
import com.sil.ucubesdk.UCubeCallBacks;
import com.sil.ucubesdk.UCubeManager;
import com.sil.ucubesdk.UCubeVoidCallBacks;
import com.sil.ucubesdk.payment.TransactionType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class UcubeDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "UcbueDetailsActivity";

    /**
     * Built once in onCreate and reused by every reader call, so the transaction, the void and the
     * status check all carry the same transaction id, amount and reader address.
     */
    UCubeRequest uCubeRequest;
    UCubeManager uCubeManager;

    String trasactionId = "";
    String amount = "";
    String username = "";
    String password = "";
    String mid = "";
    String imsi = "";
    String License_Key = "";

    String tid = "";
    /**
     * Transaction id from the extras. It is sent as the reader request's transaction id and also
     * as TxnId in the callback URL, so both sides refer to the same id.
     */
    String systemTxnId;

    RelativeLayout rltv_success;
    RelativeLayout rltv_fail;
    LinearLayout line_success;
    LinearLayout bottom_container;
    /**
     * Rebuilt by uploadresponse just before each ResponseTask starts, and read by that task on its
     * background thread.
     */
    String Devicecallbackd3matm_Url;

    TextView tv_amount;
    TextView tv_card_no;
    TextView tv_transaction_type;
    TextView tv_remark;
    TextView tv_closing_balance;
    TextView tv_opening_balance;

    ImageView ivicon;

    Button tranxBtn;
    Button statusBtn;
    Button voidBtn;

    TextView statusTv;
    TextView responseCodeTv;
    TextView responseMessageTv;
    /**
     * Progress dialog for reader calls. showStatusDialog(true) replaces it each time, so
     * updateTransactionMessage and hideDialog act on the latest instance.
     */
    CustomDialog customDialog;

    /**
     * Reader address from the extras. It is checked with isBluetoothConnected before a transaction
     * or void, and it is also set on the request.
     */
    String bluetoothAdddress = null;

    /**
     * Spinner shown while ResponseTask runs. It is assigned in onPreExecute and dismissed in
     * onPostExecute.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initComponent looks views up by id, so it must run after the layout is set.
        setContentView(R.layout.activity_ucubedetails);
        initComponent();
        Bundle bundle = getIntent().getExtras();
        License_Key = bundle.getString("License_Key");
        // The manager is obtained with the key held in AppUtils.License_Key; the License_Key extra
        // read above is only reported by the log line below.
        uCubeManager = UCubeManager.getInstance(this, AppUtils.License_Key);
        customDialog = new CustomDialog(this);

        // Logs only whether the key arrived, never its value.
        Log.e(TAG, "License_Key  " + (License_Key != null ? "received" : "null"));

        if (bundle != null) {
            bluetoothAdddress = bundle.getString("BLUETOOTH_ADDRESS");

            systemTxnId = bundle.getString("systemTxnId");
            amount = bundle.getString("amount");
            username = bundle.getString("username");
            password = bundle.getString("password");
            mid = bundle.getString("mid");
            tid = bundle.getString("tid");
            imsi = bundle.getString("imsi");

            uCubeRequest = new UCubeRequest();

            uCubeRequest.setUsername(username);
            uCubeRequest.setPassword(password);

            uCubeRequest.setRefCompany("qps");
            uCubeRequest.setMid(mid);
            uCubeRequest.setTid(tid);

            // The device IMEI from the shared helper goes on the request, and the same value is
            // sent as ApiAuthKey in the callback URL.
            uCubeRequest.setImei(AppUtilsCommon.getiIMEI(this));
            uCubeRequest.setTransactionId(systemTxnId);
            uCubeRequest.setImsi(imsi);

            uCubeRequest.setTxn_amount(amount);

            Log.e(TAG, "bluetoothAdddress: " + bluetoothAdddress);
            // Bluetooth address of the selected reader
            uCubeRequest.setBt_address(bluetoothAdddress);

            // Fixes the request type to withdrawal. Because the void and status calls reuse this
            // request, they target this same withdrawal.
            uCubeRequest.setRequestCode(TransactionType.WITHDRAWAL);
        }
    }

    /**
     * One-shot background GET of the callback URL, whose JSON reply is mapped onto the result
     * panels. A new instance is needed per upload because an AsyncTask can execute only once.
     */
    public class ResponseTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the UI thread before the request starts, so the spinner is visible for the
            // whole network call.
            dialog = AppUtilsCommon.showDialogProgressBarNew(UcubeDetailsActivity.this);
        }

        @Override
        protected String doInBackground(Void... params) {
            URL url;
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                url = new URL(Devicecallbackd3matm_Url);
                // Logs only host and path, which keeps the query string with the pin and the
                // reader response out of the log.
                Log.e("Devicecallbackd3matm_Url : ", url.getHost() + url.getPath());
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // HttpURLConnection throws IOException here for error statuses of 400 and above.
                // That lands in the catch, so an error response ends as a null result.
                InputStream inputStream = urlConnection.getInputStream();

                StringBuilder builder = new StringBuilder();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                // Lines are rejoined with newlines; JSONObject treats these as whitespace when
                // parsing.
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                    builder.append("\n");
                }
                // An empty body counts the same as a failed request, and onPostExecute then shows
                // the failure panel.
                if (builder.length() == 0) {
                    return null;
                }

                return builder.toString();

            } catch (IOException e) {
                // request failed, null is returned
            } finally {
                // The finally block runs on every return path, including the successful one, so
                // the connection and reader are always released.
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
            // Reached only after an IOException.
            return null;
        }
        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);

            dialog.dismiss();
            Log.e("  res : ", String.valueOf(res));

            // Hidden in every outcome, including a null reply and a parse error.
            bottom_container.setVisibility(View.GONE);

            // Null covers a network error, an HTTP error status and an empty body.
            if (res == null) {
                rltv_fail.setVisibility(View.VISIBLE);
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(res);
                // Status is compared as text, ignoring case. For example,
                // {"Status":"true","data":{"MESSAGE":"APPROVED","DATA":{...}}} shows the success
                // panel and fills the six detail fields. A MESSAGE other than APPROVED or DECLINED
                // shows neither panel, but the details are still filled.
                if (jsonObject.getString("Status").equalsIgnoreCase("true")) {
                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    String MESSAGE = dataObj.getString("MESSAGE");
                    if (MESSAGE.equalsIgnoreCase("DECLINED")) {
                        rltv_fail.setVisibility(View.VISIBLE);
                    } else if (MESSAGE.equalsIgnoreCase("APPROVED")) {

                        rltv_success.setVisibility(View.VISIBLE);
                    }

                    // If DATA or any of its six keys is missing, a JSONException jumps to the
                    // catch below. The failure panel then appears even when the success panel was
                    // already made visible above.
                    JSONObject jsonObjectDATA = dataObj.getJSONObject("DATA");
                    line_success.setVisibility(View.VISIBLE);

                    tv_amount.setText("Amount" + "\n" + " \u20b9" + jsonObjectDATA.getString("amount"));
                    tv_opening_balance.setText("Opening Balance: \u20b9 " + jsonObjectDATA.getString("opening_balance"));
                    tv_closing_balance.setText("Closing Balance: \u20b9 " + jsonObjectDATA.getString("closing_balance"));

                    tv_transaction_type.setText("Transaction Type: " + jsonObjectDATA.getString("transaction_type"));
                    tv_card_no.setText("Card No: " + jsonObjectDATA.getString("card_no"));
                    tv_remark.setText("Remark: " + jsonObjectDATA.getString("remark"));

                } else {
                    rltv_fail.setVisibility(View.VISIBLE);
                }

            } catch (JSONException je) {
                Log.e(TAG, "JSONException  " + je);
                je.printStackTrace();
                rltv_fail.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Binds the views and sends clicks on the three buttons and the back icon to onClick.
     */
    private void initComponent() {
        rltv_success = findViewById(R.id.rltv_success);
        rltv_fail = findViewById(R.id.rltv_fail);
        line_success = findViewById(R.id.line_success);
        bottom_container = findViewById(R.id.bottom_container);
        tv_amount = findViewById(R.id.tv_amount);
        tv_card_no = findViewById(R.id.tv_card_no);
        tv_transaction_type = findViewById(R.id.tv_transaction_type);
        tv_remark = findViewById(R.id.tv_remark);
        tv_closing_balance = findViewById(R.id.tv_closing_balance);
        tv_opening_balance = findViewById(R.id.tv_opening_balance);
        ivicon = findViewById(R.id.ivicon);

        tranxBtn = findViewById(R.id.transaction_button);
        statusBtn = findViewById(R.id.status_button);
        voidBtn = findViewById(R.id.void_button);

        statusTv = findViewById(R.id.status_code);
        responseCodeTv = findViewById(R.id.response_code);
        responseMessageTv = findViewById(R.id.response_message);

        tranxBtn.setOnClickListener(this);
        statusBtn.setOnClickListener(this);
        voidBtn.setOnClickListener(this);
        ivicon.setOnClickListener(this);

    }

    //**********************Transaction-Start**********************
    void callWS() {
        // Starts the withdrawal. The dialog is shown and the transaction and status buttons are
        // disabled before the SDK call, and hideDialog undoes both from either callback.
        Log.e(TAG, "----callWS----");
        showStatusDialog(true);
        Log.e(TAG, "trasactionId   " + trasactionId);
        uCubeManager.execute(uCubeRequest, new UCubeCallBacks() {
            @Override
            public void successCallback(final JSONObject jsonObject) {
                // The dialog is closed before parsing, so it closes even when the parsing below
                // throws.
                hideDialog();
                Log.e(TAG, "successCallback: " + jsonObject);

                try {
                    String responseMessage = "Success";
                    // These defaults are shown when the reader JSON has no Msg or ResponseCode
                    // key.
                    int responseCode = -1;

                    JSONObject response = new JSONObject();

                    if (jsonObject.has("Msg")) {
                        responseMessage = jsonObject.getString("Msg");
                    }

                    if (jsonObject.has("ResponseCode")) {
                        responseCode = jsonObject.getInt("ResponseCode");
                    }

                    if (jsonObject.has("Response")) {
                        // If Response is present but is not an object, this throws to the outer
                        // catch. Both the upload below and setMessage are then skipped.
                        response = jsonObject.getJSONObject("Response");
                    }

                    try {
                        // The upload is posted to the main looper because uploadresponse starts an
                        // AsyncTask, and AsyncTask expects to be executed from the UI thread.
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The whole raw reader JSON is uploaded, not only the fields
                                // parsed here.
                                uploadresponse(jsonObject.toString());
                            }
                        });
                    } catch (Exception e) {

                        Log.e(TAG, "uploadresponse: " + e);
                    }
                    setMessage(responseMessage, responseCode, response.toString());
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void progressCallback(String message) {
                Log.e(TAG, "progressCallback: " + message);
                // Forwards SDK progress text into the open dialog.
                updateTransactionMessage(message);
            }

            @Override
            public void failureCallback(final JSONObject jsonObject) {
                // Here the upload is posted before any parsing, so the server receives the failure
                // JSON even if the parsing below throws.
                hideDialog();
                Log.e(TAG, "failureCallback: " + jsonObject);

                try {
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            uploadresponse(jsonObject.toString());
                        }
                    });
                } catch (Exception e) {

                    Log.e(TAG, "uploadresponse: " + e);
                }

                try {

                    String responseMessage = "Failure";
                    int responseCode = -1;

                    if (jsonObject.has("Msg")) {
                        responseMessage = jsonObject.getString("Msg");
                    }

                    if (jsonObject.has("ResponseCode")) {
                        responseCode = jsonObject.getInt("ResponseCode");
                    }

                    String response = "";

                    // For any code other than 100, Response is read as plain text and shown. Only
                    // code 100 first tries Response as an object. For example, code 100 with a
                    // text Response fails getJSONObject, and the inner catch falls back to the
                    // text.
                    if (responseCode != 100) {
                        if (jsonObject.has("Response")) {
                            response = jsonObject.getString("Response");
                        }
                        setMessage(responseMessage, responseCode, response);

                        return;
                    }

                    try {
                        if (jsonObject.has("Response")) {
                            // For code 100 with no Response key, setMessage is not called, and the
                            // views keep their earlier text.
                            setMessage(responseMessage, responseCode, jsonObject.getJSONObject("Response").toString());
                        }

                    } catch (JSONException jsonException) {

                        if (jsonObject.has("Response")) {
                            response = jsonObject.getString("Response");
                        }
                        setMessage(responseMessage, responseCode, response);

                        jsonException.printStackTrace();
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //**********************Transaction-End**********************

    //**********************Void-Start**********************
    void callWSVoid() {

        // Voids using the same request and dialog handling as callWS. Its result is only
        // displayed, not sent to the callback URL.
        showStatusDialog(true);
        uCubeManager.voidTransaction(uCubeRequest, new UCubeVoidCallBacks() {
            @Override
            public void successCallback(JSONObject jsonObject) {
                hideDialog();
                Log.d(TAG, "successCallback: " + jsonObject);


                try {
                    JSONObject response = new JSONObject();
                    String responseMessage = "Success";
                    int responseCode = -1;


                    if (jsonObject.has("Msg")) {
                        responseMessage = jsonObject.getString("Msg");
                    }

                    if (jsonObject.has("ResponseCode")) {
                        responseCode = jsonObject.getInt("ResponseCode");
                    }

                    if (jsonObject.has("Response")) {
                        // As in callWS, a Response that is not an object throws to the outer
                        // catch, and nothing is displayed.
                        response = jsonObject.getJSONObject("Response");
                    }

                    setMessage(responseMessage, responseCode, response.toString());
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void progressCallback(String message) {
                Log.d(TAG, "progressCallback: " + message);
                updateTransactionMessage(message);
            }

            @Override
            public void failureCallback(JSONObject jsonObject) {
                hideDialog();
                Log.d(TAG, "failureCallback: " + jsonObject);
                try {

                    String responseMessage = "Failure";
                    int responseCode = -1;
                    if (jsonObject.has("Msg")) {
                        responseMessage = jsonObject.getString("Msg");
                    }

                    if (jsonObject.has("ResponseCode")) {
                        responseCode = jsonObject.getInt("ResponseCode");
                    }

                    String response = "";

                    // Uses the same rule as a transaction failure: only code 100 tries Response as
                    // an object, and every other code shows it as text.
                    if (responseCode != 100) {
                        if (jsonObject.has("Response")) {
                            response = jsonObject.getString("Response");
                        }
                        setMessage(responseMessage, responseCode, response);
                        return;
                    }
                    try {
                        if (jsonObject.has("Response")) {
                            setMessage(responseMessage, responseCode, jsonObject.getJSONObject("Response").toString());
                        }

                    } catch (JSONException jsonException) {
                        if (jsonObject.has("Response")) {
                            response = jsonObject.getString("Response");
                        }

                        setMessage(responseMessage, responseCode, response);
                        jsonException.printStackTrace();
                    }

                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The SDK callbacks call this, so the dialog and button changes are moved onto the UI thread.
     */
    private void hideDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showStatusDialog(false);
            }
        });
    }

    // Reports the reader's response to the server
    private void uploadresponse(String uCubeResponse) {

        // Fills the placeholders in the template. Only the reader response is URL-encoded, using
        // the platform's default-charset encoder, so a brace in the JSON becomes %7B. The mobile
        // number, pin, transaction id and IMEI are inserted as they are.
        Devicecallbackd3matm_Url = "https://api.example/Recharge/AEPSNI.asmx/Devicecallbackd3matm?MobileNo=<mobile_number>&PinNo=<pinno>&TxnId=<TxnId>&DataResponse=<DataResponse>&ApiAuthKey=<ApiAuthKey>"
                .replace("<mobile_number>", PrefManager.getPref(UcubeDetailsActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                .replace("<pinno>", PrefManager.getPref(UcubeDetailsActivity.this, PrefManager.RECHARGE_REQUEST_PIN))
                .replace("<TxnId>", systemTxnId)
                .replace("<DataResponse>", URLEncoder.encode(uCubeResponse.toString()))
                .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(UcubeDetailsActivity.this));

        ResponseTask jt = new ResponseTask();
        // Runs on the thread pool, so it does not wait behind other AsyncTasks on the default
        // serial executor.
        jt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void updateTransactionMessage(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Messages that arrive after the dialog has been dismissed are dropped.
                if (customDialog != null && customDialog.isShowing()) {
                    customDialog.setMessage(message);
                }
            }
        });
    }

    //**********************Void-End*************************

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.transaction_button:
                Log.e(TAG, "bluetoothAdddress:    " + bluetoothAdddress);
                // A transaction starts only if the reader at the stored address is connected;
                // otherwise the user gets a toast and nothing is sent.
                if (uCubeManager.isBluetoothConnected(bluetoothAdddress)) {
                    callWS();
                } else {
                    Log.e(TAG, "else   ");
                    Toast.makeText(UcubeDetailsActivity.this, "Please turn on bluetooth device and try again.", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.status_button:
                // The status check runs without a connection check, and its result is only logged.
                checkStatus();
                break;
            case R.id.void_button:
                if (uCubeManager.isBluetoothConnected(bluetoothAdddress)) {
                    callWSVoid();
                } else {
                    Toast.makeText(UcubeDetailsActivity.this, "Please turn on bluetooth device and try again.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ivicon:
                onBackPressed();
                break;
        }
    }

    /**
     * Both result callbacks only log, and exceptionCallback does nothing, so this check never
     * changes the screen.
     */
    private void checkStatus() {
        uCubeManager.checkStatus(uCubeRequest, new StatusCallBack() {
            @Override
            public void successCallback(JSONObject jsonObject) {
                Log.d(TAG, "checkStatus successCallback: " + jsonObject);
            }

            @Override
            public void failureCallback(JSONObject jsonObject) {
                Log.d(TAG, "checkStatus failureCallback: " + jsonObject);
            }

            @Override
            public void exceptionCallback(String s, UCubeRequest uCubeRequest, JSONObject jsonObject) {

            }
        });
    }

    private void showStatusDialog(boolean isShow) {
        // Dismissing re-enables the transaction and status buttons. The void button is never
        // disabled or enabled here.
        if (!isShow) {
            if (customDialog != null && customDialog.isShowing()) {
                customDialog.dismiss();
            }
            tranxBtn.setEnabled(true);
            statusBtn.setEnabled(true);
        } else {
            // A fresh dialog replaces the one from onCreate or the previous call, so later
            // progress text goes to the dialog now on screen.
            customDialog = new CustomDialog(this);
            customDialog.show();
            tranxBtn.setEnabled(false);
            statusBtn.setEnabled(false);
        }
    }

    private void setMessage(final String msg, final int responseCode, final String responseMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty status message leaves the previous status text in place.
                if (statusTv != null && msg != null && !msg.isEmpty())
                    statusTv.setText(msg);

                // The code is always written, and it shows -1 when the reader JSON had no
                // ResponseCode.
                if (responseCodeTv != null)
                    responseCodeTv.setText("" + responseCode);

                if (responseMessageTv != null) {
                    // An empty or null response leaves the previous text; for example, a failure
                    // whose JSON has no Response key keeps the earlier message on screen.
                    if (responseMessage != null && !responseMessage.isEmpty()) {
                        responseMessageTv.setText(responseMessage);
                    }
                }
            }
        });

    }

}
