/*
 * Registers a money-transfer customer in two network steps. First, a validated form builds a
 * CreateCustomer GET URL, saves the entered number under "valimob", and calls doRequest. If the
 * reply has status true and says the OTP was sent, a dialog collects the OTP and
 * doRequestVarifyvalireg sends ValidateOTP with the saved number. Either success path finishes
 * this activity and opens BONHomeDMRActivity. Both request methods fetch on a worker thread and
 * hand the reply to a Handler through a shared res field.
 */
package com.mobile.bonrix.recharge.bondmr;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.BaseActivity;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.mobile.bonrix.recharge.utils.CustomHttpClient;
import com.mukesh.OtpView;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class BONRegistration extends BaseActivity {
    String TAG = "DisputeActivity";
    private Context context;
    private EditText dmtedtmobileno, dmtedtfirstname, dmtedtlastname, dmtedtpincode;
    ImageView ivicon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonregistration);
        context = this;
        // On API levels above Gingerbread, the main thread's StrictMode policy is set to permit
        // everything, so disk or network work on it is not flagged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        dmtedtmobileno = findViewById(R.id.dmtedtmobileno);
        dmtedtfirstname = findViewById(R.id.dmtedtfirstname);
        dmtedtlastname = findViewById(R.id.dmtedtlastname);
        dmtedtpincode = findViewById(R.id.dmtedtpincode);
        Button dmtbtnsubmitreg = findViewById(R.id.dmtbtnsubmitreg);


        // The mobile field is prefilled with the last number saved under "valimob"; it is empty on
        // first use.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String valimob = sp.getString("valimob", "");
        dmtedtmobileno.setText(valimob);
        dmtedtfirstname.setText("");
        dmtedtlastname.setText("");
        dmtedtpincode.setText("");
        AppUtils.hideKeyBoard(this);

        dmtbtnsubmitreg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String mob = dmtedtmobileno.getText().toString().trim();
                // The check is on length only: exactly 10 characters after trimming. Content is
                // not checked here, so any 10 characters pass.
                if (mob.length() != 10) {
                    Toast.makeText(context, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                    return;
                }
                String fname = dmtedtfirstname.getText().toString().trim();
                if (fname.length() <= 0) {
                    Toast.makeText(context, "Invalid First Name.", Toast.LENGTH_SHORT).show();
                    return;
                }
                String lname = dmtedtlastname.getText().toString().trim();
                if (lname.length() <= 0) {
                    Toast.makeText(context, "Invalid Last Name.", Toast.LENGTH_SHORT).show();
                    return;
                }
                String pincd = dmtedtpincode.getText().toString().trim();
                // Lengths 0 to 4 are rejected, so "38001" with 5 characters passes.
                if (pincd.length() <= 4) {
                    Toast.makeText(context, "Invalid PinCode.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // MobileNo and PinNo come from the values stored in PrefManager, while
                // mobilenumber is the customer number being registered. Each placeholder is
                // replaced below.
                String param = "https://api.example/ReCharge/BONDMRTransfer.asmx/CreateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&firstName=<fname>&LastName=<lname>&PinCode=<pincd>&ApiAuthKey=<ApiAuthKey>";

                // replaceAll takes its first argument as a regex; these placeholders contain no
                // special regex characters, so they match literally.
                param = param.replaceAll("<mobile_number>",
                        PrefManager.getPref(BONRegistration.this,
                                PrefManager.RECHARGE_REQUEST_MOBILENO));
                param = param.replaceAll("<validation_mobileno>", mob);
                param = param.replaceAll("<pinno>",
                        PrefManager.getPref(BONRegistration.this,
                                PrefManager.RECHARGE_REQUEST_PIN));
                // Only the names and pincode are URL-encoded. The other values are inserted as
                // they are.
                param = param.replaceAll("<fname>", URLEncoder.encode(fname));
                param = param.replaceAll("<lname>", URLEncoder.encode(lname));
                param = param.replaceAll("<pincd>", URLEncoder.encode(pincd));
                param = param.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(BONRegistration.this));
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BONRegistration.this);
                // commit writes synchronously before the request starts, so the OTP step reads
                // this same number back from preferences.
                sp.edit().putString("valimob", mob).commit();
                try {
                    AppUtils.hideKeyBoard(BONRegistration.this);
                    doRequest(param);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Error in sending request.", Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    /**
     * Shows a progress dialog, runs the GET off the main thread, then decides the next screen from
     * the JSON status and message fields.
     */
    private void doRequest(final String parameter) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(this);
        progressDialog.show();

        Thread t = new Thread() {
            String res = "";
            // The Handler is created while the Thread object is built, which happens on the
            // calling main thread. It is therefore bound to the main looper, so handleMessage can
            // touch dialogs and toasts.
            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message grpmsg2) {
                    // process incoming messages here
                    super.handleMessage(grpmsg2);
                    if (grpmsg2.what == 2) {

                        progressDialog.dismiss();
                        String stscode = "";
                        String msgtext = "";
                        Log.e(TAG, "res   " + res);
                        try {

                            // If res is empty or not valid JSON, the JSONException is caught and
                            // stscode stays "". The flow then falls to the "Something wrong"
                            // toast.
                            JSONObject obj = new JSONObject(res);
                            stscode = obj.getString("status");


                            msgtext = obj.getString("message").trim();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The comparison ignores case, so "true" and "TRUE" also count as success.
                        if (stscode
                                .equalsIgnoreCase("True")) {
                            // Only a reply whose message contains this exact phrase leads to the
                            // OTP dialog. Any other message with a true status goes straight to
                            // the home screen.
                            if (msgtext.trim().contains("OTP Sent Successfully")) {

                                Toast.makeText(context, "OTP sent on your Validate Number." + msgtext, Toast.LENGTH_LONG).show();

                                final Dialog readMsgDialog = new Dialog(context);
                                readMsgDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                                        WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                                readMsgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                                LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                                View mcontainer = mInflater.inflate(R.layout.otp111, null);

                                readMsgDialog.setContentView(mcontainer);
                                // Because the dialog cannot be cancelled, it closes only through
                                // the cancel button or a successful verification.
                                readMsgDialog.setCancelable(false);
                                readMsgDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                readMsgDialog.show();


                                final OtpView edtotpinsms = mcontainer.findViewById(R.id.edtotp);

                                Button btnotpsendresend = mcontainer.findViewById(R.id.btnotpsendresend);
                                Button btnotpsend = mcontainer.findViewById(R.id.btnotpsend);
                                Button btnotpcancel = mcontainer.findViewById(R.id.btnotpcancel);
                                // The resend button is hidden, so a new OTP needs another submit
                                // of the form.
                                btnotpsendresend.setVisibility(View.GONE);

                                btnotpsend.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {


                                        String otpsms = edtotpinsms.getText().toString().trim();

                                        if (otpsms.length() <= 0) {
                                            Toast.makeText(context, "Incorrect OTP.", Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                                        // The number is read from preferences rather than the form
                                        // field, so it matches the one sent in CreateCustomer.
                                        String valimob = sp.getString("valimob", "");

                                        String param1 = "https://api.example/ReCharge/BONDMRTransfer.asmx/ValidateOTP?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&OTP=<otp>&ApiAuthKey=<ApiAuthKey>";

                                        param1 = param1.replaceAll("<mobile_number>",
                                                PrefManager.getPref(BONRegistration.this,
                                                        PrefManager.RECHARGE_REQUEST_MOBILENO));
                                        param1 = param1.replaceAll("<validation_mobileno>", valimob);
                                        param1 = param1.replaceAll("<pinno>",
                                                PrefManager.getPref(BONRegistration.this,
                                                        PrefManager.RECHARGE_REQUEST_PIN));
                                        // The OTP is inserted without URL encoding. Emptiness is
                                        // its only check.
                                        param1 = param1.replaceAll("<otp>", otpsms);
                                        param1 = param1.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(BONRegistration.this));
                                        SharedPreferences sp1 = PreferenceManager.getDefaultSharedPreferences(context);
                                        try {
                                            AppUtils.hideKeyBoard(BONRegistration.this);
                                            // The dialog is passed along so it can be dismissed
                                            // only after a true status.
                                            doRequestVarifyvalireg(param1, readMsgDialog);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });

                                btnotpcancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Cancel just closes the dialog. The activity stays open,
                                        // and the form can be submitted again.
                                        readMsgDialog.dismiss();

                                    }
                                });

                            } else {
                                // The activity finishes before the home screen starts, so Back
                                // from home does not return to this form.
                                BONRegistration.this.finish();
                                Intent intent = new Intent(BONRegistration.this,
                                        BONHomeDMRActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_left,
                                        R.anim.slide_out_left);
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
                    // Any network failure turns into an empty res, which the handler treats as a
                    // failed reply.
                    res = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();

                }
                System.out.println("res==" + res);
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bd = new Bundle();
                bd.putString("text", "done");

                msg.setData(bd);
                // res is assigned before the message is sent, so the handler reads the final
                // value.
                grpmessageHandler2.sendMessage(msg);

            }
        };
        t.start();
    }


    /**
     * Sends the ValidateOTP request the same way as doRequest. On a true status it closes the OTP
     * dialog and moves to the home screen.
     */
    private void doRequestVarifyvalireg(final String parameter, final Dialog readMsgDialog) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(this);
        Thread t = new Thread() {
            String res = "";
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    // process incoming messages here
                    super.handleMessage(grpmsg2);
                    if (grpmsg2.what == 2) {

                        progressDialog.dismiss();

                        // An empty reply, including one left by a network failure, shows a generic
                        // error toast without parsing.
                        if (res != null && res.length() > 0) {
                            try {

                                JSONObject obj = new JSONObject(res);

                                String msgtext = obj.getString("message").trim();
                                String stscode = obj.getString("status");
                                // The server's message is shown whatever the status. On a non-true
                                // status the OTP dialog stays open for another try.
                                Toast.makeText(context, msgtext + "", Toast.LENGTH_LONG).show();
                                if (stscode.equalsIgnoreCase("True")) {
                                    readMsgDialog.dismiss();
                                    BONRegistration.this.finish();
                                    Intent intent = new Intent(BONRegistration.this,
                                            BONHomeDMRActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in_left,
                                            R.anim.slide_out_left);
                                }

                            } catch (Exception e) {
                                // This catch also covers replies missing the "message" or "status"
                                // key, and shows the exception text.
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
                Bundle bd = new Bundle();
                bd.putString("text", "done");
                msg.setData(bd);
                grpmessageHandler2.sendMessage(msg);

            }
        };
        t.start();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
