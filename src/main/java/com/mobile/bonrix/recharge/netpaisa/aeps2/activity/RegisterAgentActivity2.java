/*
 * Collects a mobile number, first, middle and last names, email and PAN, checks that each is
 * filled in, and sends them as a GET request to a registration service. onClick validates the form
 * and builds registration_url from stored preferences and the encoded field values. It then starts
 * RegisterAgent, which reads that URL on a worker thread and shows a progress dialog while the
 * request runs. On completion the task toasts the server's Message, and on a Status of "true" it
 * opens ValidateAgentActivity2 and closes this screen. registration_url and dialog are the state
 * the activity shares with its task.
 */
package com.mobile.bonrix.recharge.netpaisa.aeps2.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.BaseActivity;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterAgentActivity2 extends BaseActivity implements View.OnClickListener {

    /**
     * Bound by initComponent; all of these are null until it runs, so it must follow
     * setContentView and precede any read.
     */
    private EditText et_email, et_mname, et_pan, et_fname, et_lname, et_number;
    Button btn_submit;
    Toolbar toolbar;
    ImageView ivicon;
    private String mob;
    String TAG = RegisterAgentActivity2.class.getSimpleName();

    /**
     * Written in onClick and read by doInBackground instead of being passed as a task argument, so
     * it must be assigned before executeOnExecutor is called.
     */
    private String registration_url;
    /**
     * Created in onPreExecute and dismissed in onPostExecute; each task replaces it with a new
     * dialog.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netpaisa_register2);
        // findViewById needs the layout inflated by setContentView, and the prefill below needs
        // et_number already bound.
        initComponent();




        try {

            // getStringExtra returns null when the extra is absent; TextUtils.isEmpty treats null
            // and "" alike, so the field keeps its layout value.
            mob = getIntent().getStringExtra("mob");
            if (!TextUtils.isEmpty(mob)) {
                et_number.setText(mob);
            }

        } catch (Exception e) {
        }

    }

    private void initComponent() {
        toolbar = findViewById(R.id.toolbar);
        ivicon = findViewById(R.id.ivicon);
        btn_submit = findViewById(R.id.btn_submit);
        et_number = findViewById(R.id.et_number);
        et_email = findViewById(R.id.et_email);
        et_fname = findViewById(R.id.et_fname);
        et_mname = findViewById(R.id.et_mname);
        et_lname = findViewById(R.id.et_lname);
        et_pan = findViewById(R.id.et_pan);
        btn_submit.setOnClickListener(this);
        ivicon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == ivicon) {
            finish();
        }
        if (view == btn_submit) {
            // validate stops at the first failing field and shows its own toast, so nothing is
            // sent until every check passes.
            if (validate()) {
                try {

                    AppUtils.hideKeyBoard(RegisterAgentActivity2.this);
                    // Each placeholder is swapped by a literal String.replace. Email, names and
                    // PAN go through URLEncoder with UTF-8 so spaces and reserved characters stay
                    // inside their parameter: "Ram Lal" becomes "Ram+Lal" and "a&b" becomes
                    // "a%26b". The mobile number and the stored preference values are inserted as
                    // they are. URLEncoder.encode declares UnsupportedEncodingException, which is
                    // why this sits in a try block.
                    registration_url = "https://rechargeapi.example/Recharge/AEPSNY.asmx/Registration?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<MobileNumber>&email=<email>&FirstName=<fname>&LastName=<lname>&middleName=<mname>&pan=<pan>&ApiAuthKey=<ApiAuthKey>".replace("<mobile_number>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                            .replace("<pinno>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_PIN))
                            .replace("<MobileNumber>", et_number.getText().toString())
                            .replace("<email>", URLEncoder.encode(et_email.getText().toString(), "UTF-8"))
                            .replace("<fname>", URLEncoder.encode(et_fname.getText().toString(), "UTF-8"))
                            .replace("<mname>", URLEncoder.encode(et_mname.getText().toString(), "UTF-8"))
                            .replace("<lname>", URLEncoder.encode(et_lname.getText().toString(), "UTF-8"))
                            .replace("<pan>", URLEncoder.encode(et_pan.getText().toString(), "UTF-8"))
                            .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(RegisterAgentActivity2.this));

                    // THREAD_POOL_EXECUTOR runs the task alongside other AsyncTasks instead of
                    // queuing it on the default serial executor. Each submit that passes
                    // validation starts a new task.
                    new RegisterAgentActivity2.RegisterAgent().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                } catch (Exception e) {
                    // A failure while building the URL only prints a stack trace; no task starts
                    // and the user sees no message.
                    e.printStackTrace();
                }
            }

        }
    }

    private boolean validate() {
        // Only the character count is checked: "98765" fails, while any 10 characters pass,
        // whether or not they are digits.
        if (et_number.getText().length() != 10) {
            Toast.makeText(this, "Enter valid mobile number", Toast.LENGTH_SHORT).show();
            return false;
        }
        // A length of 0 is the only rejected case, so a value made only of spaces passes; the
        // checks below follow the same rule.
        if (et_fname.getText().length() <= 0) {
            Toast.makeText(this, "Enter valid first name", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_mname.getText().length() <= 0) {
            Toast.makeText(this, "Enter valid middle name", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_lname.getText().length() <= 0) {
            Toast.makeText(this, "Enter valid last name", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_email.getText().length() <= 0) {
            Toast.makeText(this, "Enter valid email", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_pan.getText().length() <= 0) {
            Toast.makeText(this, "Enter valid PAN number", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * An inner, non-static class, so it can read registration_url and assign dialog on the
     * enclosing activity.
     */
    public class RegisterAgent extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = AppUtilsCommon.showDialogProgressBarNew(RegisterAgentActivity2.this);
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Making a request to url and getting response
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                // A malformed URL throws MalformedURLException, a subclass of IOException, so it
                // reaches the catch below and yields null.
                URL url = new URL(registration_url);
                // The query carries the PIN, so only host and path are logged
                Log.e("registration_url : ", url.getHost() + url.getPath());
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                // connect and the getInputStream call below throw IOException on failure, and
                // getInputStream also throws for an error status such as 404 or 500. An error body
                // is therefore never read, and the task returns null.
                urlConnection.connect();


                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line terminators, so "\n" is added back to keep lines apart;
                    // the trailing newline does not affect JSON parsing.
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                return buffer.toString();
            } catch (IOException e) {
                return null;
            } finally {
                // Runs on every exit, including the early null returns. The connection is
                // disconnected and the reader closed, and any failure while closing is ignored.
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


        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            Log.e(" res : ", "" + res);
            // Dismissed before the null check so the dialog also closes after a failed request.
            dialog.dismiss();
            // null covers an I/O failure, an error status and an empty body, and each ends without
            // any toast.
            if (res == null) {
                return;
            }
            try {
                // Expects an object such as {"Message":"Registered","Status":"true"}, which toasts
                // "Registered", opens ValidateAgentActivity2 and finishes. getString throws
                // JSONException for a missing key, and so does the constructor for a body that is
                // not a JSON object. The catch below only prints the exception, so no toast
                // appears.
                JSONObject Jobject = new JSONObject(res);
                String msg = Jobject.getString("Message");
                String status = Jobject.getString("Status");
                Toast.makeText(RegisterAgentActivity2.this, "" + msg, Toast.LENGTH_SHORT).show();
                // equalsIgnoreCase also accepts "True" or "TRUE", and getString turns a JSON
                // boolean true into "true". Any other value leaves the user on this screen after
                // the toast.
                if (status.equalsIgnoreCase("true")) {
                    Intent i = new Intent(RegisterAgentActivity2.this, ValidateAgentActivity2.class);
                    startActivity(i);
                    // Removes this screen from the back stack, so Back from the next screen does
                    // not return to the filled-in form.
                    finish();
                }


            } catch (JSONException e1) {
                e1.printStackTrace();
            }


        }
    }
}
