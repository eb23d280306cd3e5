/*
 * Registers a money-transfer customer in two server steps. When submit is pressed, the form is
 * checked and the CreateCustomer URL is built by replacing placeholders. The validation mobile
 * number is saved under "valimob" in default SharedPreferences, and doRequest then runs the GET on
 * a worker thread. A Handler on the main thread parses the JSON reply. If the message says an OTP
 * was sent, a dialog is opened; its submit button builds the ValidateOTP URL from the saved
 * "valimob" and sends it through doRequestVarifyvalireg. Either a success reply without an OTP or
 * a validated OTP finishes this screen and opens PDMRHomeDMRActivity.
 */
package com.mobile.bonrix.recharge.PDMRMoneytransfer;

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
import android.view.ViewGroup;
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

import org.json.JSONException;
import org.json.JSONObject;

public class PDMRRegistration extends BaseActivity  {
    /**
     * Set in onCreate and used later by toasts, dialogs and the inflater in the handlers.
     */
    private Context context;
    private EditText dmtedtmobileno,dmtedtfirstname,dmtedtlastname,dmtedtpincode;
    ImageView ivicon;
    String TAG="DisputeActivity";
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonregistration);

        context = this;

        // Relaxes the main thread's StrictMode policy so that disk or network access there is not
        // flagged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        dmtedtmobileno=findViewById(R.id.dmtedtmobileno);
        dmtedtfirstname=findViewById(R.id.dmtedtfirstname);
        dmtedtlastname=findViewById(R.id.dmtedtlastname);
        dmtedtpincode=findViewById(R.id.dmtedtpincode);
        final Button btnsubmitreg = findViewById(R.id.dmtbtnsubmitreg);

        SharedPreferences sh_Pref = PreferenceManager.getDefaultSharedPreferences(context);
        String valimob = sh_Pref.getString("valimob","");
        // Pre-fills the number last saved under "valimob"; on first use the field is empty.
        dmtedtmobileno.setText(valimob);

        dmtedtfirstname.setText("");
        dmtedtlastname.setText("");
        dmtedtpincode.setText("");

        AppUtils.hideKeyBoard(this);

        btnsubmitreg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String edtmobno=dmtedtmobileno.getText().toString().trim();
                // Only the trimmed length is checked, so exactly 10 characters are required.
                if(edtmobno.length()!=10){
                    Toast.makeText(context, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                    return;
                }
                String edtfname=dmtedtfirstname.getText().toString().trim();
                if(edtfname.length()<=0){
                    Toast.makeText(context, "Invalid First Name.", Toast.LENGTH_SHORT).show();
                    return;
                }
                String edtlname=dmtedtlastname.getText().toString().trim();
                if(edtlname.length()<=0){
                    Toast.makeText(context, "Invalid Last Name.", Toast.LENGTH_SHORT).show();
                    return;
                }
                String edtpincode=dmtedtpincode.getText().toString().trim();
                // The pincode needs at least 5 characters: "1234" is rejected and "12345" is
                // accepted.
                if(edtpincode.length()<=4){
                    Toast.makeText(context, "Invalid PinCode.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each angle-bracket placeholder is replaced below with String.replaceAll, which
                // reads its first argument as a regex and its second as a replacement pattern.
                String urlval = "https://recharge-api.example/ReCharge/PDMRTransfer.asmx/CreateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&firstName=<fname>&LastName=<lname>&PinCode=<pincd>&ApiAuthKey=<ApiAuthKey>";
                String mob = PrefManager.getPref(PDMRRegistration.this,PrefManager.RECHARGE_REQUEST_MOBILENO);
                urlval = urlval.replaceAll("<mobile_number>", mob);
                urlval = urlval.replaceAll("<validation_mobileno>", edtmobno);
                urlval = urlval.replaceAll("<pinno>", PrefManager.getPref(PDMRRegistration.this,PrefManager.RECHARGE_REQUEST_PIN));
                // Names and the pincode are URL-encoded with the single-argument
                // URLEncoder.encode, which uses the platform default charset; the mobile numbers
                // and the PIN go in as they are.
                urlval = urlval.replaceAll("<fname>", URLEncoder.encode(edtfname));
                urlval = urlval.replaceAll("<lname>", URLEncoder.encode(edtlname));
                urlval = urlval.replaceAll("<pincd>", URLEncoder.encode(edtpincode));
                // ApiAuthKey is filled from AppUtilsCommon.getiIMEI.
                urlval = urlval.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(PDMRRegistration.this));
                SharedPreferences sh_Pref = PreferenceManager.getDefaultSharedPreferences(PDMRRegistration.this);
                // commit() writes the value synchronously, so "valimob" is stored before the
                // request starts. The OTP step reads it back from here rather than from the field.
                sh_Pref.edit().putString("valimob", edtmobno).commit();
                try {
                    AppUtils.hideKeyBoard(PDMRRegistration.this);
                    // doRequest returns as soon as the thread starts. This catch sees only set-up
                    // errors; network errors are handled inside the thread.
                    doRequest(urlval);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Error in sending request.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Shows a progress dialog, fetches the URL on a new thread, and hands the body to a Handler.
     * The Handler decides between the OTP dialog, going straight home, and an error toast.
     */
    private void doRequest(String parameters) throws Exception {
        final Dialog progressDialog=AppUtilsCommon.showDialogProgressBarNew(this);
        progressDialog.show();
        final String parameter = parameters;
        Thread thread = new Thread() {
            // Written by the worker thread and read by the handler only after the message arrives.
            String res = "";

            public void run() {

                try {
                    res = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception e) {
                    // On a network failure res stays empty. The JSON parse then fails, suc remains
                    // "", and the user gets the "Something wrong" toast.
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);
                Message msg = Message.obtain();
                // The handler reacts only to what == 2. The bundled "text" value is never read.
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                handler.sendMessage(msg);

            }

            // Field initialisers run in the Thread's constructor, which is called on the UI thread
            // inside onClick. The no-arg Handler therefore binds to the main looper, and
            // handleMessage can touch views.
            private Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog.dismiss();
                        Log.e(TAG,"res   "+res);
                        String suc = "";
                        String mes = "";
                        try {
                            // A JSONException keeps any values already read. For example, a reply
                            // with "status":"True" and no "message" leaves mes as "", and the flow
                            // opens the home screen.
                            JSONObject jsonObject = new JSONObject(res);
                            suc = jsonObject.getString("status");
                            mes = jsonObject.getString("message");
                            mes = mes.trim();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (suc.equalsIgnoreCase("True")) {
                            // A substring match, so any message containing this phrase opens the
                            // OTP dialog.
                            if (mes.trim().contains("OTP Sent Successfully")) {
                                Toast.makeText(context, "OTP sent on your Validate Number." + mes, Toast.LENGTH_LONG).show();
                                final Dialog dialog = new Dialog(context);
                                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View dialogView = inflater.inflate(R.layout.otp111, null);
                                dialog.setContentView(dialogView);
                                // Not cancellable, so the back key cannot close the dialog; only
                                // the cancel button or a validated OTP does.
                                dialog.setCancelable(false);
                                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                dialog.show();

                                final OtpView edtotpinsms = dialogView.findViewById(R.id.edtotp);
                                Button resendbtn = dialogView.findViewById(R.id.btnotpsendresend);
                                final Button sendbtn = dialogView.findViewById(R.id.btnotpsend);
                                Button cancelbtn = dialogView.findViewById(R.id.btnotpcancel);
                                // Resend is hidden, so a new OTP needs a fresh registration
                                // submit.
                                resendbtn.setVisibility(View.GONE);

                                sendbtn.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        String edtotp = edtotpinsms.getText().toString().trim();
                                        // Any non-empty OTP is sent; only an empty one is
                                        // rejected.
                                        if (edtotp.length() <= 0) {
                                            Toast.makeText(context, "Incorrect OTP.", Toast.LENGTH_LONG).show();
                                            return;
                                        }

                                        SharedPreferences sh_Pref = PreferenceManager.getDefaultSharedPreferences(context);
                                        String validemobno = sh_Pref.getString("valimob","");
                                        String urlval = "https://recharge-api.example/ReCharge/PDMRTransfer.asmx/ValidateOTP?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&OTP=<otp>&ApiAuthKey=<ApiAuthKey>";

                                        String mob = PrefManager.getPref(PDMRRegistration.this,PrefManager.RECHARGE_REQUEST_MOBILENO);
                                        urlval = urlval.replaceAll("<mobile_number>", mob);
                                        urlval=urlval.replaceAll("<validation_mobileno>", validemobno);
                                        urlval=urlval.replaceAll("<pinno>", PrefManager.getPref(PDMRRegistration.this,PrefManager.RECHARGE_REQUEST_PIN));
                                        // The OTP is inserted without URL encoding.
                                        urlval = urlval.replaceAll("<otp>", edtotp);
                                        urlval=urlval.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(PDMRRegistration.this));
                                        SharedPreferences sh_Pref1 = PreferenceManager.getDefaultSharedPreferences(context);
                                        try {
                                            AppUtils.hideKeyBoard(PDMRRegistration.this);
                                            // The dialog is passed along so that it can be
                                            // dismissed only after successful validation.
                                            doRequestVarifyvalireg(urlval, dialog);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });


                                cancelbtn.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();

                                    }
                                });

                            } else {
                                // A true status whose message does not mention an OTP goes
                                // straight to the money-transfer home.
                                PDMRRegistration.this.finish();
                                Intent intent = new Intent(PDMRRegistration.this, PDMRHomeDMRActivity.class);
                                PDMRRegistration.this.startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            }

                        } else {
                            // Covers a false status, an unparseable reply and an empty response
                            // alike.
                            Toast.makeText(context, "Something wrong. Please Try again with valid info.",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };
        };
        thread.start();
    }

    /**
     * Sends the ValidateOTP request the same way doRequest does. On a true status it closes the
     * OTP dialog and this screen, then opens the home activity; otherwise the dialog stays open so
     * the user can retry.
     */
    private void doRequestVarifyvalireg(String parameters, final Dialog otpalidialog) throws Exception {
        final Dialog progressDialog=AppUtilsCommon.showDialogProgressBarNew(this);
        final String parameter = parameters;
        Thread thread = new Thread() {
            String res = "";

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
                handler.sendMessage(msg);

            }

            // As in doRequest, this Handler is created on the UI thread, inside the OTP button's
            // click, so it runs on the main looper.
            private Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog.dismiss();
                        String msgn = "";
                        // An empty body, including one caused by a network exception, is reported
                        // here without any attempt to parse it.
                        if (res != null && res.length() > 0) {
                            try {
                                JSONObject jsonValidatOtpObject = new JSONObject(res);
                                msgn = jsonValidatOtpObject.getString("message");
                                msgn = msgn.trim();
                                String statusvali = jsonValidatOtpObject.getString("status");
                                // The server message is shown whatever the status, so a false
                                // status still tells the user why.
                                Toast.makeText(context, "" + msgn, Toast.LENGTH_LONG).show();
                                if (statusvali.equalsIgnoreCase("True")) {
                                    otpalidialog.dismiss();
                                    PDMRRegistration.this.finish();
                                    Intent intent = new Intent(PDMRRegistration.this, PDMRHomeDMRActivity.class);
                                    PDMRRegistration.this.startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                }
                            } catch (Exception e) {
                                // Covers a malformed body or a missing "message" or "status" key,
                                // and shows the parser's text.
                                Toast.makeText(context, "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(context, "Error to get response.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };
        };
        thread.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
