/*
 * Collects a sender's mobile number, first and last name and pin code, sends them to a
 * CreateAccount endpoint and, when the reply asks for it, checks an OTP against a
 * ValidateCustomerOTP endpoint. The submit listener validates the form, saves the mobile under the
 * shared preference key "valimob" and passes a GET URL to doRequest. doRequest fetches on a worker
 * thread and hands the raw reply to a Handler on the UI thread, which opens an OTP dialog when an
 * OTP was sent with a remitter id. The dialog's send button calls doRequestVarifyvalireg, and
 * either a successful verification or a successful reply without the OTP case closes this screen
 * and opens FragmentDMTBenifiListcby.
 */
package com.mobile.bonrix.recharge.activitydmr;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.mukesh.OtpView;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentDMTRegistrationcby extends BaseActivity {
    String TAG = "DisputeActivity";

    /**
     * Form fields read on submit; onCreate prefills the mobile field from "valimob" and clears the
     * other three.
     */
    private EditText dmtedtmobileno, dmtedtfirstname, dmtedtlastname, dmtedtpincode;

    private Context context;

    ImageView ivicon;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmrregistration);
        context = this;
        // permitAll relaxes the thread policy for this thread, so StrictMode flags no disk or
        // network work done on it.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        dmtedtmobileno = (EditText) findViewById(R.id.dmtedtmobileno);
        dmtedtfirstname = (EditText) findViewById(R.id.dmtedtfirstname);
        dmtedtlastname = (EditText) findViewById(R.id.dmtedtlastname);
        dmtedtpincode = (EditText) findViewById(R.id.dmtedtpincode);

        final Button btnsubmitreg = (Button) findViewById(R.id.dmtbtnsubmitreg);

        // Prefills the mobile number saved by an earlier submit; the default "" leaves the field
        // empty on first use.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String valimob = prefs.getString("valimob", "");
        dmtedtmobileno.setText(valimob);
        dmtedtfirstname.setText("");
        dmtedtlastname.setText("");
        dmtedtpincode.setText("");

        AppUtils.hideKeyBoard(this);
        btnsubmitreg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobileno = dmtedtmobileno.getText().toString().trim();
                // Only the length is checked: after trim the text must be exactly 10 characters,
                // so "987654321" (9) is rejected.
                if (mobileno.length() != 10) {
                    Toast.makeText(context, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                    return;
                }
                String fname = dmtedtfirstname.getText().toString().trim();
                if (fname.length() <= 0) {
                    Toast.makeText(context, "Invalid First Name.", Toast.LENGTH_SHORT).show();
                    return;
                }
                String lastname = dmtedtlastname.getText().toString().trim();
                if (lastname.length() <= 0) {
                    Toast.makeText(context, "Invalid Last Name.", Toast.LENGTH_SHORT).show();
                    return;
                }
                String pincd = dmtedtpincode.getText().toString().trim();
                // A pin code needs at least 5 characters after trim: "3800" is rejected, "38000"
                // is accepted.
                if (pincd.length() <= 4) {
                    Toast.makeText(context, "Invalid PinCode.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Placeholders are swapped for values: the login mobile and pin come from
                // PrefManager, the sender mobile from the form, and the key from
                // AppUtilsCommon.getiIMEI. Names and pin code go through URLEncoder.encode, so
                // "Mary Ann" is sent as "Mary+Ann"; the mobile number is inserted as typed.
                String urlToHandleGet = new String("https://moneytransfer.example/ReCharge/CBRMoneytransfer.asmx/CreateAccount?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&FirstName=<fname>&LastName=<lname>&pincode=<pincd>&ApiAuthKey=<ApiAuthKey>")
                        .replaceAll("<mobile_number>", PrefManager.getPref(FragmentDMTRegistrationcby.this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                        .replaceAll("<validation_mobileno>", mobileno)
                        .replaceAll("<pinno>", PrefManager.getPref(FragmentDMTRegistrationcby.this, PrefManager.RECHARGE_REQUEST_PIN))
                        .replaceAll("<fname>", URLEncoder.encode(fname))
                        .replaceAll("<lname>", URLEncoder.encode(lastname))
                        .replaceAll("<pincd>", URLEncoder.encode(pincd))
                        .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(FragmentDMTRegistrationcby.this));

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(FragmentDMTRegistrationcby.this);
                // commit writes synchronously before the request starts, so the OTP step and
                // MainStepperAdapter read this number as the sender mobile even if registration
                // later fails.
                prefs.edit().putString("valimob", mobileno).commit();
                // Only errors raised before the worker thread starts land here; network errors are
                // caught inside doRequest's thread.
                try {
                    AppUtils.hideKeyBoard(FragmentDMTRegistrationcby.this);
                    doRequest(urlToHandleGet);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Error in sending request.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Shows a progress dialog and fetches the URL on a new thread. The Handler is a field
     * initialised when new Thread() runs, on the calling UI thread, so it is bound to that
     * thread's Looper and handleMessage runs there. The worker stores the reply in res before
     * sending the message, so the handler always reads the finished reply.
     */
    private void doRequest(final String parameter) throws Exception {

        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(FragmentDMTRegistrationcby.this);
        progressDialog.show();
        Thread n = new Thread() {
            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception e) {
                    // A failed fetch leaves res as "", which makes the JSONObject parse throw;
                    // innerStatus then stays "False" and the user gets the generic failure toast.
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);
                // Only what = 2 is checked by the handler; the "text" bundle is not read.
                Message grpmsg2 = grpmessageHandler2.obtainMessage();
                if (grpmsg2 != null) {
                    grpmsg2.what = 2;
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("text", "done");
                    grpmsg2.setData(bundle2);
                    grpmessageHandler2.sendMessage(grpmsg2);
                }
            }

            String res = "";
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // If the activity is already finishing, the reply is dropped and no dialog or
                    // toast is shown.
                    if (isFinishing()) {
                        return;
                    }
                    super.handleMessage(msg);
                    int what2 = msg.what;
                    if (what2 == 2) {
                        progressDialog.dismiss();
                        JSONObject jObjectdata = null, jObjectRemitter = null;

                        String message = "";
                        String status_final = "";
                        // These defaults steer the outcome: innerStatus "False" sends any parse
                        // failure to the failure branch, and an empty RemitterId keeps the OTP
                        // dialog from opening.
                        String innerStatus = "False";
                        String RemitterId = "";
                        try {
                            // Expected shape: top-level status and message, an object Data with
                            // its own status, and Data.data.remitter.id. The inner try lets a
                            // reply without a remitter keep its innerStatus and message while
                            // RemitterId stays "".
                            JSONObject jObject = new JSONObject(res);
                            status_final = jObject.getString("status");
                            message = jObject.getString("message").trim();
                            JSONObject jObjectData = jObject.getJSONObject("Data");
                            innerStatus = jObjectData.getString("status");
                            try {
                                System.out.println("message==" + message);
                                System.out.println("jObject==" + jObjectData.toString());
                                System.out.println("innerStatus==" + innerStatus);

                                jObjectdata = jObjectData.getJSONObject("data");
                                jObjectRemitter = jObjectdata.getJSONObject("remitter");
                                RemitterId = jObjectRemitter.getString("id");

                                System.out.println("jObjectdata==" + jObjectdata.toString());
                                System.out.println("jObjectRemitterId==" + jObjectRemitter.toString());
                                System.out.println("RemitterId55==" + RemitterId);

                            } catch (Exception ee) {
                                System.out.println("error remiteer=========");
                                ee.printStackTrace();
                            }
                        } catch (JSONException er) {
                            er.printStackTrace();
                        }

                        // Decision: inner status "True" (any case) with an OTP message and a
                        // remitter id opens the OTP dialog; "True" otherwise moves on to the
                        // beneficiary list; anything else shows a failure toast.
                        if (innerStatus.equalsIgnoreCase("True")) {

                            // Case-insensitive substring match: "OTP Sent Successfully to the
                            // number" with remitter id "R1" opens the dialog, while the same
                            // message with no remitter id takes the else branch.
                            if (message.toLowerCase().trim().contains("otp sent successfully") && RemitterId.length() > 0) {

                                Toast.makeText(context, "OTP sent on your Validate Number." + message, Toast.LENGTH_LONG).show();
                                // The dialog is not cancelable, so only its cancel button or a
                                // successful verification closes it; the resend button is hidden
                                // below.
                                final Dialog otpDialog = new Dialog(context);
                                otpDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View DialogView = inflater.inflate(R.layout.otp111, null);
                                otpDialog.setContentView(DialogView);
                                otpDialog.setCancelable(false);
                                otpDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                otpDialog.show();

                                final OtpView edtotpinsms = (OtpView) DialogView.findViewById(R.id.edtotp);
                                final Button btnResend = (Button) DialogView.findViewById(R.id.btnotpsendresend);
                                final Button btnSend = (Button) DialogView.findViewById(R.id.btnotpsend);
                                Button btncancel = (Button) DialogView.findViewById(R.id.btnotpcancel);
                                btnResend.setVisibility(View.GONE);

                                // Copied to a final local so the click listener can capture the
                                // remitter id.
                                final String RemitterIdf = RemitterId;
                                btnSend.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        String otpcd = edtotpinsms.getText().toString().trim();
                                        // Only emptiness is checked; the length and digits of the
                                        // OTP are left to the server.
                                        if (otpcd.length() <= 0) {
                                            Toast.makeText(context, "Incorrect OTP.", Toast.LENGTH_LONG).show();
                                            return;
                                        }

                                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                                        // Reads back the sender mobile saved at submit rather than
                                        // the current text of the form field.
                                        String valimob = prefs.getString("valimob", "");

                                        // The OTP and remitter id are inserted without URL
                                        // encoding, unlike the names in the registration URL.
                                        String urlToHandleGet = new String("https://moneytransfer.example/ReCharge/CBRMoneytransfer.asmx/ValidateCustomerOTP?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&OTP=<otp>&RemitterId=<rmid>&ApiAuthKey=<ApiAuthKey>")
                                                .replaceAll("<mobile_number>", PrefManager.getPref(FragmentDMTRegistrationcby.this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                                                .replaceAll("<rmid>", RemitterIdf)
                                                .replaceAll("<validation_mobileno>", valimob)
                                                .replaceAll("<pinno>", PrefManager.getPref(FragmentDMTRegistrationcby.this, PrefManager.RECHARGE_REQUEST_PIN))
                                                .replaceAll("<otp>", otpcd)

                                                .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(FragmentDMTRegistrationcby.this));

                                        SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(context);

                                        try {
                                            AppUtils.hideKeyBoard(FragmentDMTRegistrationcby.this);
                                            doRequestVarifyvalireg(urlToHandleGet, otpDialog);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                btncancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Cancelling closes only the dialog; the form stays open
                                        // so the user can submit again.
                                        otpDialog.dismiss();
                                    }
                                });
                            } else {
                                // finish runs before the new activity starts, so back navigation
                                // from the beneficiary list skips this form.
                                finish();
                                Intent intent = new Intent(FragmentDMTRegistrationcby.this, FragmentDMTBenifiListcby.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            }
                        } else {
                            Toast.makeText(context, "Something wrong. Please Try again with valid info.", Toast.LENGTH_LONG).show();
                        }
                    }

                }

            };
        };

        n.start();

    }

    /**
     * Uses the same worker thread and UI-thread Handler pattern as doRequest; otpDialog is passed
     * in so a successful verification can close it.
     */
    private void doRequestVarifyvalireg(final String parameter, final Dialog otpDialog) throws Exception {

        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(FragmentDMTRegistrationcby.this);
        Thread n = new Thread() {
            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);
                Message grpmsg2 = grpmessageHandler2.obtainMessage();
                if (grpmsg2 != null) {
                    grpmsg2.what = 2;
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("text", "done");
                    grpmsg2.setData(bundle2);
                    grpmessageHandler2.sendMessage(grpmsg2);
                }
            }

            String res = "";
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (isFinishing()) {
                        return;
                    }
                    super.handleMessage(msg);
                    int what2 = msg.what;
                    if (what2 == 2) {
                        progressDialog.dismiss();

                        // Wrapping the reply in brackets lets it parse as a one-element JSONArray.
                        // An empty reply becomes "[]", which parses to an empty array, so the loop
                        // runs zero times and no toast appears.
                        String responseValue = "[" + res + "]";
                        res = responseValue;

                        if (res != null && res.length() > 0) {
                            try {
                                JSONArray jArray = new JSONArray(res);

                                for (int i = 0; i < jArray.length(); i++) {

                                    JSONObject jo = jArray.getJSONObject(i);
                                    // Each element's message is shown whatever its status. On
                                    // "True" the dialog closes and the beneficiary list opens; on
                                    // any other status the dialog stays open for another try.
                                    String Message = jo.getString("message").trim();
                                    JSONObject jObjectData = jo.getJSONObject("Data");

                                    String innerStatus = jObjectData.getString("status");

                                    Toast.makeText(context, "" + Message, Toast.LENGTH_LONG).show();

                                    if (innerStatus.equalsIgnoreCase("True")) {
                                        otpDialog.dismiss();
                                        finish();
                                        Intent intent = new Intent(FragmentDMTRegistrationcby.this,
                                                FragmentDMTBenifiListcby.class);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                    }
                                }
                            } catch (Exception ee) {
                                // A reply that is not JSON, or lacks message or Data, is reported
                                // with the exception text.
                                Toast.makeText(context, "Error!!! " + ee.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(context, "Error to get response.", Toast.LENGTH_LONG).show();
                        }
                    }
                }

            };
        };

        n.start();

    }

}
