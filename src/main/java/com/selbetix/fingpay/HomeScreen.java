/*
 * Logs the merchant in on a background AsyncTask and opens PaymentScreen only if no error was
 * recorded. A missing user id or password ends the activity at once with a toast. LoginTask
 * communicates through static Globals fields. doInBackground sets either lastErrMsg or the
 * merchant master and permission data, and onPostExecute branches on lastErrMsg. lastErrMsg must
 * therefore start empty, which onPreExecute ensures.
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.Gson;
import com.selbetix.fingpay.data.FingPayUtils;
import com.selbetix.fingpay.data.MerchantLoginData;
import com.selbetix.fingpay.data.MerchantRegistrationData;
import com.selbetix.fingpay.datacache.DataSource;
import com.selbetix.fingpay.utils.Globals;
import com.selbetix.fingpay.utils.HttpRequest;
import com.selbetix.fingpay.utils.Utils;

/**
 * SDK entry: logs the merchant in, caches the merchant data PaymentScreen reads, then hands the
 * caller's extras on to PaymentScreen, whose flow returns its result to the caller.
 */
public class HomeScreen extends Activity {

    private String superMerchId, merchId, password;
    private DataSource dataSource;
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataSource = new DataSource(this);
        Intent intent = getIntent();
        superMerchId = intent.getStringExtra("SUPER_MERCHANTID");
        merchId = intent.getStringExtra("MERCHANT_USERID");
        password = intent.getStringExtra("MERCHANT_PASSWORD");
        if (!Utils.isValidString(merchId) || !Utils.isValidString(password)) {
            Utils.showToast(this, getString(R.string.invalid_merchant_fp));
            finish();
            return;
        }
        new LoginTask().execute();
    }

    /**
     * The login reply is parsed into this shape. A false status, null data or null master data all
     * count as failure.
     */
    static class LoginResponse {
        boolean status;
        String message;
        MerchantLoginData data;
    }

    public class LoginTask extends AsyncTask<Object, Object, Object> {
        @Override
        protected void onPreExecute() {
            Globals.lastErrMsg = "";
            Utils.dismissProgressDialog();
            Utils.getProgressDialog(HomeScreen.this);
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                // The password hash goes into the JSON body and is also passed, with both merchant
                // ids, to the post call.
                String hash = Utils.getMDHash(password);
                String json = gson.toJson(new MerchantRegistrationData(merchId, hash));
                LoginResponse response = (LoginResponse) HttpRequest.postTransactionData(FingPayUtils.getLoginUrl(),
                        json, HomeScreen.this, LoginResponse.class, superMerchId, merchId, hash);
                if (response == null) {
                    Globals.lastErrMsg = getString(R.string.response_null);
                } else if (!response.status || response.data == null || response.data.getMerchantMasterData() == null) {
                    // For example, a reply with status true but null data still fails. It shows
                    // the server message if that is non-empty, otherwise the response_null string.
                    Globals.lastErrMsg = Utils.isValidString(response.message) ? response.message : getString(R.string.response_null);
                } else {
                    // Globals and the preferences are written only on success. MERCHANT_ID stores
                    // the int id as a string, so 42 becomes "42".
                    Globals.merchantMasterData = response.data.getMerchantMasterData();
                    Globals.merchantPermissionData = response.data.getMerchantPermissionData();
                    dataSource.shardPreferences.set("MERCHANT_DATA", gson.toJson(Globals.merchantMasterData));
                    dataSource.shardPreferences.set("MERCHANT_ID", String.valueOf(Globals.merchantMasterData.getId()));
                }
            } catch (Exception e) {
                // Any exception, including a failed cast of the reply, becomes the error text
                // through its toString.
                Globals.lastErrMsg = e.toString();
            }
            // The outcome travels through Globals, not through the return value.
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            Utils.dismissProgressDialog();
            if (Utils.isValidString(Globals.lastErrMsg)) {
                Utils.showSimpleAlert(HomeScreen.this, Globals.lastErrMsg, true);
                // Cleared after showing, so a later run does not see a stale error.
                Globals.lastErrMsg = "";
                return;
            }
            Intent intent = new Intent(HomeScreen.this, PaymentScreen.class);
            // Copies every caller extra, merchant credentials included, so PaymentScreen receives
            // the same input.
            intent.putExtras(getIntent());
            // FORWARD_RESULT moves the caller's reply target to PaymentScreen, so its setResult
            // reaches the original caller after this screen finishes.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            finish();
        }
    }
}
