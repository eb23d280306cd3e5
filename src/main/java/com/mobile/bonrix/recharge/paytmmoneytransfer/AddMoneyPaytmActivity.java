/*
 * Reads an amount and sends it as a GET to the add-money endpoint, together with the stored mobile
 * number, the PIN, the balance tag and the device id, on a background task. It then opens the
 * status screen with every field of the reply's Data object as a String extra. The balance and
 * statusActivity fields are the only values a subclass changes, which lets the DMR subclass reuse
 * the whole flow. A progress dialog covers the request and is dismissed when the reply is handled.
 */
package com.mobile.bonrix.recharge.paytmmoneytransfer;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.BaseActivity;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.mobile.bonrix.recharge.utils.CustomHttpClient;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Add money to the wallet: the amount goes to the server's PaytmAddMoney, whose answer (the payment's
 * fields, as the gateway gives them) is handed to the status screen, which confirms it with the server.
 */
public class AddMoneyPaytmActivity extends BaseActivity implements View.OnClickListener {

    /**
     * onClick fills each <placeholder> with plain String.replace and no URL encoding, so every
     * value is sent exactly as it is held.
     */
    public static final String ADDMONEY_URL = "https://recharge-api.example/ReCharge/AndroidApi.asmx/PaytmAddMoney?MobileNo=<MobileNo>&PinNo=<PinNo>&Amount=<Amount>&Balance=<Balance>&ApiAuthKey=<ApiAuthKey>";
    protected String balance = "";
    /**
     * The screen opened with the reply's Data fields. Subclasses set it in their constructor, as
     * they do balance, before any click is handled.
     */
    protected Class<?> statusActivity = PaytmTransactionStatusActivity.class;
    ImageView ivicon;
    EditText et_amount;
    Button btn_addmoney;
    Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addmoney);
        ivicon = findViewById(R.id.ivicon);
        et_amount = findViewById(R.id.et_amount);
        btn_addmoney = findViewById(R.id.btn_addmoney);
        ivicon.setOnClickListener(this);
        btn_addmoney.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == ivicon) {
            finish();
        }
        if (v == btn_addmoney) {
            String amount = et_amount.getText().toString().trim();
            // Only emptiness is checked here, so any non-blank text, even text that is not a
            // number, goes to the server as typed.
            if (amount.length() <= 0) {
                Toast.makeText(this, "Invalid Amount.", Toast.LENGTH_LONG).show();
            } else if (!AppUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
            } else {
                String url = ADDMONEY_URL.replace("<MobileNo>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                        .replace("<PinNo>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_PIN))
                        .replace("<Amount>", amount).replace("<Balance>", balance)
                        .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(this));
                // Runs the GET off the main thread; onPostExecute then handles the reply back on
                // the main thread.
                new AddMoney().execute(url);
            }
        }
    }

    class AddMoney extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(AddMoneyPaytmActivity.this);
        }

        @Override
        protected String doInBackground(String... urls) {
            try {
                // Any network or HTTP error becomes an empty string. Parsing that string as JSON
                // then fails in onPostExecute, which shows the generic error toast.
                return CustomHttpClient.executeHttpGet(urls[0]);
            } catch (Exception e) {
                return "";
            }
        }

        @Override
        protected void onPostExecute(String res) {
            // The dialog is dismissed first so that it closes on every path, including the early
            // return and the catch.
            progressDialog.dismiss();
            try {
                JSONObject json = new JSONObject(res);
                // Any Status other than True, compared ignoring case, is a refusal shown with the
                // server's Message. A missing Status or Message key throws and lands in the catch.
                if (!json.getString("Status").equalsIgnoreCase("True")) {
                    Toast.makeText(AddMoneyPaytmActivity.this, json.getString("Message"), Toast.LENGTH_LONG).show();
                    return;
                }
                JSONObject data = json.getJSONObject("Data");
                Intent intent = new Intent(AddMoneyPaytmActivity.this, statusActivity);
                // Each Data key becomes an extra of the same name. getString turns numbers into
                // their text, so {"Amount":100} gives the extra Amount = "100".
                for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    intent.putExtra(key, data.getString(key));
                }
                startActivity(intent);
                // Finishing removes this screen, so pressing back on the status screen does not
                // return to the amount form.
                finish();
            } catch (Exception e) {
                Toast.makeText(AddMoneyPaytmActivity.this, "Something Went Wrong !!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
