/*
 * Registers a money-transfer sender. The form collects a mobile number, first and last name and
 * pin code, and builds a RegisterCustomer GET URL from them plus the agent mobile number and PIN
 * stored through PrefManager. The request runs on a background thread, and a Handler on the UI
 * thread parses the reply. A code containing 1004 opens an OTP dialog, whose entry goes to
 * VerifyOTP through the same thread-and-handler pattern. Code 0, or a verified OTP, finishes this
 * screen and opens Minks_MoneyHomeActivity. The sender number is kept in default shared
 * preferences under "valimob"; it is written before the register request and read back to prefill
 * the form and to build the OTP URL.
 */
package com.mobile.bonrix.recharge.minksmoneytransfer;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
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

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MInks_RegistrationActivity extends BaseActivity {


    /**
     * Set to this activity in onCreate and used by the toasts and preference reads in the
     * listeners and handlers, so it is null until onCreate runs.
     */
    private Context context;
    private EditText dmtedtmobileno;
    private EditText dmtedtfirstname;
    private EditText dmtedtlastname;
    private EditText dmtedtpincode;
    ImageView ivicon;
    String TAG = "DisputeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmrregistrationminks);

        context = this;

        // StrictMode first appeared in API level 9, and this check applies the policy only above
        // it. permitAll stops main-thread disk or network work from being flagged, though the HTTP
        // calls below run on their own threads anyway.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        dmtedtmobileno = (EditText) findViewById(R.id.dmtedtmobileno);
        dmtedtfirstname = (EditText)findViewById(R.id.dmtedtfirstname);
        dmtedtlastname =(EditText)findViewById(R.id.dmtedtlastname);
        dmtedtpincode = (EditText)findViewById(R.id.dmtedtpincode);
        Button dmtbtnsubmitreg = (Button) findViewById(R.id.dmtbtnsubmitreg);

        // Prefills the sender number saved by the last submit that passed validation; on first use
        // the default "" leaves the field empty.
        String valimob = PreferenceManager.getDefaultSharedPreferences(context).getString("valimob", "");
        dmtedtmobileno.setText(valimob);
        dmtedtfirstname.setText("");
        dmtedtlastname.setText("");
        dmtedtpincode.setText("");
        AppUtils.hideKeyBoard(this);
        dmtbtnsubmitreg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in order, and the first failure shows a toast and stops. The
                // mobile number must be exactly 10 characters after trimming, and any characters
                // count: "98765 43210" trims to 11 and is rejected.
                String valid_mobileno = dmtedtmobileno.getText().toString().trim();
                if (valid_mobileno.length() != 10) {
                    Toast.makeText(context, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                    return;
                } else {

                    String firstname = dmtedtfirstname.getText().toString().trim();
                    if (firstname.length() <= 0) {
                        Toast.makeText(context, "Invalid First Name.", Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        String lastname = dmtedtlastname.getText().toString().trim();
                        if (lastname.length() <= 0) {
                            Toast.makeText(context, "Invalid Last Name.", Toast.LENGTH_SHORT).show();
                            return;
                        }else{
                            String pincode = dmtedtpincode.getText().toString().trim();
                            // The pin code needs at least 5 characters, so "38001" passes and
                            // "3800" fails; names need just one non-blank character.
                            if (pincode.length() <= 4) {
                                Toast.makeText(context, "Invalid PinCode.", Toast.LENGTH_SHORT).show();
                                return;
                            }else{

                                // Each <placeholder> in the template is swapped for its value by a
                                // regex replaceAll, one call per placeholder.
                                String registerUrl = new String("https://api.example/ReCharge/minkspaymoneytransfer.asmx/RegisterCustomer?mobileNo=<mobile_number>&pin=<pinno>&senderMobileNo=<validation_mobileno>&firstName=<fname>&lastName=<lname>&pinCode=<pincd>");
                                registerUrl = registerUrl.replaceAll("<mobile_number>", PrefManager.getPref(MInks_RegistrationActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
                                registerUrl = registerUrl.replaceAll("<validation_mobileno>", valid_mobileno);
                                registerUrl = registerUrl.replaceAll("<pinno>", PrefManager.getPref(MInks_RegistrationActivity.this, PrefManager.RECHARGE_REQUEST_PIN));
                                // URLEncoder output contains only letters, digits, '.', '-', '*',
                                // '_', '+' and '%'. That means the regex replacement never sees
                                // '$' or '\'. A space becomes '+', so "Anne Marie" is sent as
                                // "Anne+Marie". The numbers and the stored mobile number and PIN
                                // are inserted unencoded.
                                registerUrl = registerUrl.replaceAll("<fname>", URLEncoder.encode(firstname));
                                registerUrl = registerUrl.replaceAll("<lname>", URLEncoder.encode(lastname));
                                registerUrl = registerUrl.replaceAll("<pincd>", URLEncoder.encode(pincode));

                                // commit writes synchronously before the request starts. This
                                // matters because the OTP step rebuilds its URL from "valimob"
                                // rather than from the form field.
                                PreferenceManager.getDefaultSharedPreferences(MInks_RegistrationActivity.this).edit().putString("valimob", valid_mobileno).commit();
                                // doRequest only shows a dialog and starts a thread, and network
                                // failures are handled inside that thread. This catch therefore
                                // only sees errors raised while setting the request up.
                                try {
                                    AppUtils.hideKeyBoard(MInks_RegistrationActivity.this);
                                    doRequest(registerUrl);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(context, "Error in sending request.", Toast.LENGTH_LONG).show();
                                }


                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * Shows a progress dialog, fetches the given URL off the UI thread, then parses the
     * registration reply and branches on its status and code.
     */
    private void doRequest(final String parameter) throws Exception {


        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(MInks_RegistrationActivity.this);
        progressDialog.show();

        // The Handler field initializer runs when this Thread object is constructed here on the UI
        // thread. The no-argument Handler therefore binds to the main looper, and handleMessage
        // can touch views and dialogs.
        final Thread thread2 = new Thread() {
            String res = "";

            @Override
            public void run() {
                try {
                    // Any exception leaves res empty, and the JSON parse below then fails into the
                    // generic error toast.
                    res = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);
                Message msg = Message.obtain();
                // The handler checks only what == 2; the "done" text in the bundle is not read.
                msg.what = 2;
                Bundle bb = new Bundle();
                bb.putString("text", "done");
                msg.setData(bb);
                grpmessageHandler2.sendMessage(msg);

            }

            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == 2) {
                        // The dialog is dismissed first, so every outcome, including a parse
                        // failure, closes it.
                        progressDialog.dismiss();
                        String message = "";
                        String status = "";
                        String code = "";

                        try {
                            // The expected shape is {"Data":{"Data":{"status","message","code"}}}.
                            // The first missing key stops parsing and leaves later values empty.
                            // For example, status "success" with no "message" leaves code empty,
                            // so the plain-message branch shows an empty toast.
                            JSONObject jsonObj=new JSONObject(res);
                            JSONObject dataobj=jsonObj.getJSONObject("Data");
                            JSONObject Dtaobj=dataobj.getJSONObject("Data");
                            status = Dtaobj.getString("status");
                            message = Dtaobj.getString("message").trim();
                            code = Dtaobj.getString("code").trim();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        // status is matched case-insensitively. Anything else, including an empty
                        // status after a parse failure, gets the generic retry toast.
                        if (status.equalsIgnoreCase("success")) {
                            // contains matches any code holding 1004 as a substring, which means
                            // the server wants OTP confirmation before the sender is active.
                            if (code.trim().contains("1004")) {
                                Toast.makeText(context, message,
                                        Toast.LENGTH_LONG).show();
                                final Dialog otpDialog = new Dialog(MInks_RegistrationActivity.this);

                                otpDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                                        WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View dialoglayout = inflater.
                                        inflate(R.layout.otp111, null);
                                otpDialog.setContentView(dialoglayout);
                                // With cancelable off, Back and outside taps do not close the
                                // dialog; only the Cancel button does.
                                otpDialog.setCancelable(false);
                                otpDialog.getWindow().setLayout(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                otpDialog.show();
                                final EditText edtotpinsms = (EditText) dialoglayout.findViewById(R.id.edtotp);
                                Button btnotpresend = (Button) dialoglayout.findViewById(R.id.btnotpsendresend);
                                Button btnotpsend = (Button) dialoglayout.findViewById(R.id.btnotpsend);
                                Button btnotpcancel = (Button) dialoglayout.findViewById(R.id.btnotpcancel);
                                // Resend is hidden, so getting a new OTP means submitting the form
                                // again.
                                btnotpresend.setVisibility(View.GONE);

                                btnotpsend.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String edtotp = edtotpinsms.getText().toString().trim();
                                        // Requires exactly 6 characters after trimming; digits are
                                        // not checked.
                                        if (edtotp.length() != 6) {
                                            Toast.makeText(MInks_RegistrationActivity.this, "Incorrect OTP.", Toast.LENGTH_LONG).show();
                                            return;
                                        } else {

                                            // The number saved just before the register request is
                                            // used here, so the OTP is verified for the same
                                            // sender even if the field was edited.
                                            String valimob = PreferenceManager.getDefaultSharedPreferences(context).getString("valimob", "");
                                            String verifyOtpUrl = new String("https://api.example/ReCharge/minkspaymoneytransfer.asmx/VerifyOTP?mobileNo=<mobile_number>&pin=<pinno>&senderMobileNo=<validation_mobileno>&OTP=<otp>");
                                            verifyOtpUrl = verifyOtpUrl.replaceAll("<mobile_number>", PrefManager.getPref(MInks_RegistrationActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
                                            verifyOtpUrl = verifyOtpUrl.replaceAll("<validation_mobileno>", valimob);
                                            verifyOtpUrl = verifyOtpUrl.replaceAll("<pinno>", PrefManager.getPref(MInks_RegistrationActivity.this, PrefManager.RECHARGE_REQUEST_PIN));
                                            verifyOtpUrl = verifyOtpUrl.replaceAll("<otp>", edtotp);

                                            try {
                                                // The dialog is passed in so verification can close
                                                // it on success. On failure it stays open for
                                                // another try.
                                                doRequestVarifyvali(verifyOtpUrl, otpDialog);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });

                                btnotpcancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Cancelling only closes the dialog. The form stays
                                        // filled, and submitting again starts a new registration
                                        // request.
                                        otpDialog.dismiss();
                                    }
                                });

                            }else if(code.equalsIgnoreCase("0")) {
                                // Code 0 means the sender needs no OTP, so the screen goes
                                // straight to the money-transfer home. Finishing first keeps this
                                // form off the back stack.
                                finish();
                                Intent intentlogin = new Intent(MInks_RegistrationActivity.this, Minks_MoneyHomeActivity.class);
                                startActivity(intentlogin);
                                overridePendingTransition(R.anim.slide_in_left,
                                        R.anim.slide_out_left);
                            }
                            else {
                                // Any other code under a success status shows the server's message
                                // as is.
                                Toast.makeText(MInks_RegistrationActivity.this, "" + message, Toast.LENGTH_LONG).show();

                            }

                        } else {
                            // Shown for any non-success status, including unparseable or empty
                            // responses.
                            Toast
                                    .makeText(
                                            context,
                                            "Something wrong. Please Try again with valid info.",
                                            Toast.LENGTH_LONG).show();
                        }

                    }

                }
            };
        };
        // Returns immediately; the outcome arrives through the handler.
        thread2.start();
    }

    /**
     * Sends the OTP verification URL on a background thread and, if the reply's Data.Status is
     * true, closes the OTP dialog and moves to the money-transfer home. It uses a plain
     * ProgressDialog instead of the custom one used for registration.
     */
    private void doRequestVarifyvali(final String parameter,final Dialog otpDialog) throws Exception {

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please Wait...");

        progressDialog.show();

        // As in doRequest, the Handler is created with this Thread on the UI thread, so the reply
        // is handled on the main looper.
        final Thread thread2 = new Thread() {

            String res = "";

            @Override
            public void run() {
                try {

                    // A failure leaves res empty, which leads to the "Error to get response."
                    // toast.
                    res = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception e) {
                    res="";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bb = new Bundle();
                bb.putString("text", "done");
                msg.setData(bb);
                // Only what == 2 is handled; the bundle is unused.
                grpmessageHandler2.sendMessage(msg);

            }

            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == 2) {
                        // Dismissed before parsing so the spinner always closes, while the OTP
                        // dialog stays up unless verification succeeds.
                        progressDialog.dismiss();

                        // A single object reply is wrapped in brackets so it parses as a
                        // one-element array. A null or blank reply becomes "". A reply that is
                        // already an array ends up nested, and getJSONObject(0) then throws into
                        // the catch below.
                        res = (res == null || res.trim().length() == 0) ? "" : "[" + res + "]";
                        if (res != null && res.length() > 0) {

                            try {

                                JSONArray jsonArray = new JSONArray(res);

                                // One pass per element. With the wrapping above that is normally
                                // exactly one pass.
                                for (int position = 0; position < jsonArray.length(); position++) {
                                    String status = "";
                                    String message = "";
                                    JSONObject jsonObject = jsonArray.getJSONObject(position);
                                    // This reply uses "Message" at the top level and
                                    // "Data"."Status" with capital letters, unlike the lowercase
                                    // keys nested under Data.Data in the registration reply.
                                    message = jsonObject.getString("Message").trim();
                                    JSONObject dataObj = jsonObject.getJSONObject("Data");
                                    status = dataObj.getString("Status");
                                    // The server message is shown whether or not verification
                                    // succeeded.
                                    Toast.makeText(MInks_RegistrationActivity.this,""+message,Toast.LENGTH_LONG).show();
                                    // Only a Status equal to "True", case-insensitive, counts as
                                    // success; any other value leaves the dialog open for a
                                    // corrected OTP.
                                    if(status.equalsIgnoreCase("True")){
                                        otpDialog.dismiss();
                                        // Finishing keeps this registration screen off the back
                                        // stack behind the home screen.
                                        finish();
                                        Intent intentlogin = new Intent(MInks_RegistrationActivity.this, Minks_MoneyHomeActivity.class);
                                        startActivity(intentlogin);
                                        overridePendingTransition(R.anim.slide_in_left,
                                                R.anim.slide_out_left);
                                    }


                                }

                            } catch (Exception e) {
                                // Any missing key or malformed JSON is reported with the
                                // exception's own message.
                                Toast.makeText(MInks_RegistrationActivity.this, "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // Reached only when the HTTP call failed or returned a blank body.
                            Toast.makeText(MInks_RegistrationActivity.this, "Error to get response.", Toast.LENGTH_LONG).show();
                        }
                    }

                }

            };

        };

        thread2.start();
    }
    /**
     * Behaves like the default and finishes the activity. While the OTP dialog is showing, the
     * non-cancelable dialog takes Back instead.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
