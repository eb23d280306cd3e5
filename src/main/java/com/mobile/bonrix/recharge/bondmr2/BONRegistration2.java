/*
 * Registers a money-transfer customer in two network steps that run off the UI thread. The submit
 * button checks the form, builds a CreateCustomer query URL from template placeholders, stores the
 * entered number under "valimob" and calls doRequest. If the reply reports success with an "OTP
 * Sent Successfully" message, an OTP dialog collects the code, and doRequestVarifyvalireg sends it
 * to ValidateOTP with the same stored number. A success reply without that message, or a verified
 * OTP, closes this activity and opens BONHomeDMRActivity2. Each request method runs an HTTP GET on
 * a new thread and passes the reply back through a Handler, which updates dialogs and toasts.
 */
package com.mobile.bonrix.recharge.bondmr2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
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

import org.json.JSONException;
import org.json.JSONObject;

public class BONRegistration2 extends BaseActivity {
    private Context context;
    ImageView ivicon;
    String TAG = "DisputeActivity";
    private EditText dmtedtfirstname, dmtedtlastname, dmtedtpincode, dmtedtmobileno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonregistration);
        context = this;
        // Allows network and disk access on the main thread for API levels above Gingerbread; the
        // requests themselves still run on worker threads.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            android.os.StrictMode.ThreadPolicy policy = new android.os.StrictMode.ThreadPolicy.Builder().permitAll().build();
            android.os.StrictMode.setThreadPolicy(policy);
        }

        dmtedtmobileno = (EditText) findViewById(R.id.dmtedtmobileno);
        dmtedtfirstname = (EditText) findViewById(R.id.dmtedtfirstname);
        dmtedtlastname = (EditText) findViewById(R.id.dmtedtlastname);
        dmtedtpincode = (EditText) findViewById(R.id.dmtedtpincode);
        Button dmtbtnsubmitreg = (Button) findViewById(R.id.dmtbtnsubmitreg);

        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // Prefills the mobile field with the number saved by an earlier submit, or leaves it empty
        // if none was saved.
        final String pvalimob = settings.getString("valimob", "");
        dmtedtmobileno.setText(pvalimob);
        dmtedtfirstname.setText("");
        dmtedtlastname.setText("");
        dmtedtpincode.setText("");

        AppUtils.hideKeyBoard(BONRegistration2.this);
        dmtbtnsubmitreg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobileno1 = dmtedtmobileno.getText().toString().trim();
                // Validation stops at the first failing field and shows a toast. The mobile number
                // must be exactly 10 characters after trimming, and both names must be non-empty.
                if (mobileno1.length() != 10) {
                    Toast.makeText(context, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                    return;
                }
                String firstname = dmtedtfirstname.getText().toString().trim();
                if (firstname.length() <= 0) {
                    Toast.makeText(context, "Invalid First Name.", Toast.LENGTH_SHORT).show();
                    return;
                }
                String lastname = dmtedtlastname.getText().toString().trim();
                if (lastname.length() <= 0) {
                    Toast.makeText(context, "Invalid Last Name.", Toast.LENGTH_SHORT).show();
                    return;
                }
                String pincode = dmtedtpincode.getText().toString().trim();
                // A pincode needs at least five characters: "1234" is rejected, while "12345"
                // passes.
                if (pincode.length() <= 4) {
                    Toast.makeText(context, "Invalid PinCode.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The angle-bracket placeholders are substituted below. The agent's mobile number
                // and pin come from PrefManager, the customer's number from the form, and
                // ApiAuthKey from AppUtilsCommon.getiIMEI. Only the names and the pincode are
                // URL-encoded; the other values go in as they are.
                String url = new String("https://dmt-api.example/ReCharge/opnDMRtransfer.asmx/CreateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&firstName=<fname>&LastName=<lname>&PinCode=<pincd>&ApiAuthKey=<ApiAuthKey>");
                url = url.replaceAll("<mobile_number>", PrefManager.getPref(BONRegistration2.this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                        .replaceAll("<validation_mobileno>", mobileno1)
                        .replaceAll("<pinno>", PrefManager.getPref(BONRegistration2.this, PrefManager.RECHARGE_REQUEST_PIN))
                        .replaceAll("<fname>", java.net.URLEncoder.encode(firstname))
                        .replaceAll("<lname>", java.net.URLEncoder.encode(lastname))
                        .replaceAll("<pincd>", java.net.URLEncoder.encode(pincode))
                        .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(BONRegistration2.this));

                // The number is saved before the request is sent, so the OTP step later reads this
                // same number from "valimob". commit writes it synchronously.
                PreferenceManager.getDefaultSharedPreferences(BONRegistration2.this).edit().putString("valimob", mobileno1).commit();
                try {
                    AppUtils.hideKeyBoard(BONRegistration2.this);
                    doRequest(url);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Error in sending request.", Toast.LENGTH_LONG).show();
                }

            }
        });

    }


    /**
     * Shows a progress dialog, fetches the URL on a new thread, and processes the JSON reply on
     * the thread that called this method.
     */
    private void doRequest(final String parameter) throws Exception {
        final Dialog progressDialog;
        progressDialog = AppUtilsCommon.showDialogProgressBarNew(BONRegistration2.this);
        progressDialog.show();
        Thread thread = new Thread() {
            String res = "";
            // Created while the Thread object is constructed, so it binds to the calling UI
            // thread's looper. handleMessage therefore runs there, where dialogs and toasts may be
            // touched.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    // run() sends only code 2, and it sets res before sending.
                    if (grpmsg2.what == 2) {
                        progressDialog.dismiss();
                        Log.e(TAG, "res   " + res);
                        String status = "", message = "";
                        try {
                            // An empty or non-JSON reply throws here and leaves status empty, so
                            // the flow drops to the "Something wrong" toast. For example, res ""
                            // gives status "" and that toast.
                            JSONObject jsonObject = new JSONObject(res);
                            status = jsonObject.getString("status");
                            message = jsonObject.getString("message").trim();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (status.equalsIgnoreCase("True")) {

                            // A success reply either carries this OTP message, which opens the OTP
                            // dialog, or any other message, which goes straight to the home
                            // screen.
                            if (message.trim().contains("OTP Sent Successfully")) {
                                Toast.makeText(context, "OTP sent on your Validate Number." + message, Toast.LENGTH_LONG).show();
                                final Dialog otpDialog = new Dialog(context);
                                otpDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                final View dialogView = factory.inflate(R.layout.otp111, null);
                                otpDialog.setContentView(dialogView);
                                // The dialog closes only through its cancel button or a verified
                                // OTP, and the resend button is hidden.
                                otpDialog.setCancelable(false);
                                otpDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                otpDialog.show();

                                final OtpView edtotpinsms = (OtpView) dialogView.findViewById(R.id.edtotp);
                                final Button btnotpsendresend = (Button) dialogView.findViewById(R.id.btnotpsendresend);
                                final Button btnsendotpsend = (Button) dialogView.findViewById(R.id.btnotpsend);
                                final Button btnotpcancel = (Button) dialogView.findViewById(R.id.btnotpcancel);
                                btnotpsendresend.setVisibility(View.GONE);
                                btnsendotpsend.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        String otp = edtotpinsms.getText().toString().trim();
                                        // Only an empty code is rejected here; the server judges
                                        // everything else.
                                        if (otp.length() <= 0) {
                                            Toast.makeText(context, "Incorrect OTP.", Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
                                        // Reads the number stored at submit time, so
                                        // CreateCustomer and ValidateOTP both use the same
                                        // customer number.
                                        final String pvalimob = settings.getString("valimob", "");

                                        String url = new String("https://dmt-api.example/ReCharge/opnDMRtransfer.asmx/ValidateOTP?MobileNo=<mobile_number>&PinNo=<pinno>" +
                                                "&mobilenumber=<validation_mobileno>&OTP=<otp>&ApiAuthKey=<ApiAuthKey>");
                                        url = url.replaceAll("<mobile_number>", PrefManager.getPref(BONRegistration2.this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                                                .replaceAll("<validation_mobileno>", pvalimob)
                                                .replaceAll("<pinno>", PrefManager.getPref(BONRegistration2.this, PrefManager.RECHARGE_REQUEST_PIN))
                                                .replaceAll("<otp>", otp)
                                                .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(BONRegistration2.this));
                                        PreferenceManager.getDefaultSharedPreferences(context);
                                        try {
                                            AppUtils.hideKeyBoard(BONRegistration2.this);
                                            // The OTP dialog is passed along so the verify step
                                            // can dismiss it on success; on any other outcome it
                                            // stays open for another try.
                                            doRequestVarifyvalireg(url, otpDialog);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                    }
                                });

                                btnotpcancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        otpDialog.dismiss();
                                    }
                                });

                            } else {
                                // finish runs before the home screen starts, so the registration
                                // form leaves the back stack.
                                finish();
                                Intent intent = new Intent(BONRegistration2.this, BONHomeDMRActivity2.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            }

                        } else {
                            Toast.makeText(context, "Something wrong. Please Try again with valid info.", Toast.LENGTH_LONG).show();
                        }
                    }
                }

            };

            @Override
            public void run() {
                try {
                    // Any exception, including a network failure, becomes an empty reply, so the
                    // handler still receives its message and dismisses the progress dialog.
                    res = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }
        };
        thread.start();
    }

    /**
     * Uses the same thread-and-handler pattern as doRequest but for ValidateOTP. An empty reply
     * gives an error toast, and a parsed reply shows the server's message.
     */
    private void doRequestVarifyvalireg(final String parameter, final Dialog otpDialog) throws Exception {
        final Dialog progressDialog;
        progressDialog = AppUtilsCommon.showDialogProgressBarNew(BONRegistration2.this);
        Thread thread = new Thread() {
            String res = "";
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (grpmsg2.what == 2) {
                        progressDialog.dismiss();
                        // An empty reply, including one from a failed GET, is reported without any
                        // parsing.
                        if (res != null && res.length() > 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(res);
                                String message = jsonObject.getString("message").trim();
                                String status = jsonObject.getString("status");
                                Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
                                // On success this closes the OTP dialog and this activity and
                                // opens the home screen. Otherwise only the server's message is
                                // shown, and the OTP dialog stays up.
                                if (status.equalsIgnoreCase("True")) {
                                    otpDialog.dismiss();
                                    finish();
                                    Intent intent = new Intent(BONRegistration2.this, BONHomeDMRActivity2.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                }
                            } catch (Exception e) {
                                // Malformed JSON or a missing "message" or "status" key lands
                                // here, and the exception text is shown instead of the server's
                                // message.
                                Toast.makeText(context, "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(context, "Error to get response.", Toast.LENGTH_LONG).show();
                        }
                    }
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
                System.out.println("res==" + res);
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }
        };
        thread.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
