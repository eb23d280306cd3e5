/*
 * Collects a 12-digit Aadhaar number in three 4-character boxes and, when the Intent's "type" is
 * "Verification", asks the server to send an e-KYC OTP for it. The Intent also supplies the agent
 * details: developer key, mobile, PAN, location, IMEI and partner agent id. These are kept in
 * fields and reused by both network requests. Text watchers on the boxes call doAadhaarCheck,
 * which sets isValidAadhar, and the button reads that flag before generateOTP posts the JSON body.
 * A successful reply opens SolnoniaVerifyOTPActivity with the returned ids, and an "Ekyc already
 * verified" error calls updateAadharNo instead; in any other mode the button clears
 * SharedPrefManager data and closes.
 */
package com.solnonia.minkspayaepslibrary;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.selbetix.fingpay.utils.VerhoeffAlgorithm;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SolnoniaStatusActivity extends AppCompatActivity {
    private ProgressBar progressBar;
    String developer_key;
    String mobile_no;
    String pan;
    /**
     * Boxed so they stay null when the Intent lacks the extra; generateOTP passes them through
     * String.valueOf, which turns a null into the text "null" rather than throwing.
     */
    Double latitude;
    Double longitude;
    String imeino;
    String partner_agent_id;
    EditText aadhaar1Et;
    EditText aadhaar2Et;
    EditText aadhaar3Et;
    ImageView img_success;
    TextView label_aadhar;
    /**
     * Joined number, set only by the button handler after a passing check, and then read by both
     * generateOTP and updateAadharNo.
     */
    String adhar;
    /**
     * Written only by doAadhaarCheck on every text change, so editing any box after a valid entry
     * clears it again until all three parts pass once more.
     */
    boolean isValidAadhar=false;
    /**
     * Compared ignoring case against "Verification" both when the screen is built and on every
     * button press, so it decides the button's role.
     */
    String type="";
    private Button btn_cancel;
    private TextView txt_error_message;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_solnonia_status);
        // Unlike the extras below, this one is read without a hasExtra guard.
        type=getIntent().getStringExtra("type");
        // Each remaining extra is copied only when present; an absent one leaves its field null,
        // and that null is later sent in the request body or headers.
        if (getIntent().hasExtra("developer_key")) {
            developer_key = getIntent().getStringExtra("developer_key");
        }
        if (getIntent().hasExtra("mobile_number")) {
            mobile_no = getIntent().getStringExtra("mobile_number");
        }
        if (getIntent().hasExtra("pan_no")) {
            pan = getIntent().getStringExtra("pan_no");
        }
        if (getIntent().hasExtra("latitude")) {
            // The default of 0 is never used here, because hasExtra has already confirmed the key.
            latitude = getIntent().getDoubleExtra("latitude", 0d);
        }
        if (getIntent().hasExtra("longitude")) {
            longitude = getIntent().getDoubleExtra("longitude", 0d);
        }
        if (getIntent().hasExtra("device_imei")) {
            imeino = getIntent().getStringExtra("device_imei");
        }
        if (getIntent().hasExtra("partner_agent_id")) {
            partner_agent_id = getIntent().getStringExtra("partner_agent_id");
        }
        ImageView img_onboard=findViewById(R.id.imageView);
        TextView txt_header_title=findViewById(R.id.textView);
        TextView txt_description=findViewById(R.id.textView2);
        btn_cancel=findViewById(R.id.btn_cancel);
        txt_error_message=findViewById(R.id.txt_error_message);
        progressBar=findViewById(R.id.progressbar);
        img_success=findViewById(R.id.validate);
        label_aadhar=findViewById(R.id.label_aadhar);
        aadhaar1Et=findViewById(R.id.edt_aadhar_number1);
        aadhaar2Et=findViewById(R.id.edt_aadhar_number2);
        aadhaar3Et=findViewById(R.id.edt_aadhar_number3);
        // The watchers are attached in every mode, so the boxes are validated and the tick shown
        // even when the button only cancels.
        aadhaar1Et.addTextChangedListener(aadhaar1Watcher);
        aadhaar2Et.addTextChangedListener(aadhaar2Watcher);
        aadhaar3Et.addTextChangedListener(aadhaar3Watcher);
        // Only in verification mode is the screen retitled, the onboarding image hidden and the
        // button relabelled Verify; otherwise the layout's own texts stay.
        if(type.equalsIgnoreCase("Verification")){
            img_onboard.setVisibility(View.GONE);
            txt_header_title.setText("E-KYC OTP Verification");
            btn_cancel.setText("Verify");
            txt_description.setText("Kindly complete your KYC verification to continue using AEPS.\n\nSteps to be followed :\n\n1.Enter your Aadhar Card Number and click on verify,It will send OTP on your Registered Mobile number.\n\n2. Enter OTP receive on registered mobile number \n\n3. Kindly connect Fingerprint device and do Biometric verification \n\nThank You !!");
        }
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In verification mode a press only proceeds when the latest check passed;
                // otherwise it shows a toast and sends nothing.
                if(type.equalsIgnoreCase("Verification")){
                    if(isValidAadhar){
                        String aadhaar1=aadhaar1Et.getText().toString();
                        String aadhaar2=aadhaar2Et.getText().toString();
                        String aadhaar3=aadhaar3Et.getText().toString();
                        // Boxes are joined in order, so "1234", "5678" and "9012" give
                        // "123456789012", the value later sent as adhar and aadhar_card_no.
                        adhar=aadhaar1+aadhaar2+aadhaar3;
                        generateOTP();
                    } else {
                        Toast.makeText(SolnoniaStatusActivity.this, "Enter valid Aadhar Number", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Stored data is cleared before the screen closes, so the cancel path leaves
                    // nothing behind in SharedPrefManager.
                    SharedPrefManager.getInstance(getApplicationContext()).clearData();
                    finish();
                }
            }
        });
    }
    private void generateOTP(){
        // The button is hidden while the request runs so it cannot be pressed twice, and the
        // failure paths below show it again.
        progressBar.setVisibility(View.VISIBLE);
        txt_error_message.setVisibility(View.GONE);
        btn_cancel.setVisibility(View.GONE);
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("mobile_no",mobile_no);
            jsonObject.put("adhar",adhar);
            jsonObject.put("pan",pan);
            // Coordinates are sent as strings, not JSON numbers.
            jsonObject.put("latitude",String.valueOf(latitude));
            jsonObject.put("longitude",String.valueOf(longitude));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST , "https://api.aeps-service.example/api/v1/aeps/sdk/ekyc/send-otp",jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressBar.setVisibility(View.GONE);
                try {
                    if(response!=null) {

                        // The server's "error" flag picks the branch. One error message, matched
                        // ignoring case, means the e-KYC is already done, so the flow skips the
                        // OTP and updates the agent record directly.
                        if (response.getBoolean("error")) {
                            String message = response.getString("message");
                            if(message.equalsIgnoreCase("Ekyc already verified"))
                            {
                                updateAadharNo();
                            }else {
                                txt_error_message.setText(message);
                                progressBar.setVisibility(View.GONE);
                                txt_error_message.setVisibility(View.VISIBLE);
                                btn_cancel.setVisibility(View.VISIBLE);
                            }
                        } else {
                        // The toast is shown before the reply's data is parsed, so it still
                        // appears when the catch below reports a failure.
                        Toast.makeText(getApplicationContext(),
                                "OTP sent successfully on " + mobile_no, Toast.LENGTH_LONG).show();
                            try{
                            JSONObject data = response.getJSONObject("data");
                            // A missing key becomes an empty string instead of throwing, so only a
                            // missing or non-object "data" reaches the catch.
                            String encodeFPTxnId = data.has("encodeFPTxnId") ? data.getString("encodeFPTxnId") : "";
                            String primaryKeyId = data.has("primaryKeyId") ? data.getString("primaryKeyId") : "";


                            Intent i = new Intent(SolnoniaStatusActivity.this, SolnoniaVerifyOTPActivity.class);
                            i.putExtra("developer_key", developer_key);
                            i.putExtra("mobile_number", mobile_no);
                            i.putExtra("encodeFPTxnId", encodeFPTxnId);
                            i.putExtra("primaryKeyId", primaryKeyId);
                            i.putExtra("device_imei", imeino);
                            i.putExtra("adhar", adhar);
                            i.putExtra("partner_agent_id", partner_agent_id);
                            startActivity(i);
                            // This screen is closed once the OTP screen starts, so going back from
                            // there does not return here.
                            SolnoniaStatusActivity.this.finish();
                            }catch (Exception e){
                                // If the reply also lacks "message", this getString throws a
                                // JSONException that the outer catch handles.
                                String message = response.getString("message");
                                txt_error_message.setText(message);

                                progressBar.setVisibility(View.GONE);
                                txt_error_message.setVisibility(View.VISIBLE);
                                btn_cancel.setVisibility(View.VISIBLE);
                            }
                        }
                 }
                } catch (JSONException e) {
                    txt_error_message.setText(e.getMessage());
                    txt_error_message.setVisibility(View.VISIBLE);
                    btn_cancel.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The displayed text comes from Utils.checkConnectionError rather than from the
                // raw error.
                String connectionError=Utils.checkConnectionError(error);
                progressBar.setVisibility(View.GONE);
                txt_error_message.setVisibility(View.VISIBLE);
                // The button comes back, so the request can be sent again.
                btn_cancel.setVisibility(View.VISIBLE);
                txt_error_message.setText(connectionError);
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("developer-key", developer_key);
                return params;
            }
        };
        // A 40-second timeout with zero retries means the OTP request is sent once, and a slow
        // server leads straight to the error listener.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(40000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MinksSingletone.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }
    // Validates the three 4-digit parts together with the Verhoeff checksum once all are filled in
    private void doAadhaarCheck() {

        String aadhShort1 = aadhaar1Et.getText().toString().trim();
        String aadhShort2 = aadhaar2Et.getText().toString().trim();
        String aadhShort3 = aadhaar3Et.getText().toString().trim();
        // The number is checked only when every part is exactly four characters. A shorter part
        // hides the tick and clears isValidAadhar.
        if (com.selbetix.fingpay.utils.Utils.isValidString(aadhShort1) && aadhShort1.length() == 4 && com.selbetix.fingpay.utils.Utils.isValidString(aadhShort2) && aadhShort2.length() == 4
                && com.selbetix.fingpay.utils.Utils.isValidString(aadhShort3) && aadhShort3.length() == 4) {
            // The Verhoeff check digit is tested over all 12 digits. Because this runs on every
            // change, each edit that leaves a full invalid number raises the alert again.
            boolean isValidAadhaar = VerhoeffAlgorithm.validateVerhoeff(aadhShort1+aadhShort2+aadhShort3);
            if (!isValidAadhaar) {
                img_success.setVisibility(View.GONE);
                com.selbetix.fingpay.utils.Utils.showSimpleAlert(SolnoniaStatusActivity.this, "Invalid Aadhar Number");
                this.isValidAadhar=false;
            } else {
                img_success.setVisibility(View.VISIBLE);
                this.isValidAadhar=true;
            }

        } else {
            img_success.setVisibility(View.GONE);
            this.isValidAadhar=false;
        }
    }
    private TextWatcher aadhaar1Watcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            // The whole number is checked on each change. Once the fourth character arrives, focus
            // moves on to the next part.
            doAadhaarCheck();
            // Focus moves only when the trimmed length is exactly 4, so deleting characters never
            // jumps forward.
            if (aadhaar1Et.getText().toString().trim().length() == 4) {
                aadhaar2Et.requestFocus();
            }

        }
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }
    };
    private TextWatcher aadhaar2Watcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            doAadhaarCheck();
            if (aadhaar2Et.getText().toString().trim().length() == 4){
                aadhaar3Et.requestFocus();
            }

        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }
    };
    private TextWatcher aadhaar3Watcher = new TextWatcher() {

        // The third box is the last one, so it only re-checks and moves focus nowhere.
        public void afterTextChanged(Editable s) {
            doAadhaarCheck();

        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * Reached only from generateOTP when the server reports the e-KYC as already verified; the
     * button stays hidden from that request until a failure path here shows it again.
     */
    private void updateAadharNo(){
        progressBar.setVisibility(View.VISIBLE);
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://api.aeps-service.example/api/v1/aeps/sdk/updateAgent", new com.android.volley.Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                progressBar.setVisibility(View.GONE);
                try {
                    if (response != null) {
                        // The raw body is decoded into a String and then parsed as JSON, since a
                        // multipart request delivers the NetworkResponse bytes rather than a
                        // JSONObject.
                        JSONObject object = new JSONObject(new String(response.data));
                        if (object.getBoolean("error")) {
                            String message = object.getString("message");
                            txt_error_message.setText(message);
                            txt_error_message.setVisibility(View.VISIBLE);
                            btn_cancel.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(getApplicationContext(),
                                    "E-KYC Verification Completed Successfully", Toast.LENGTH_LONG).show();
                           // On success the flow ends here, without the OTP screen.
                           finish();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(SolnoniaStatusActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    txt_error_message.setText(e.getMessage());
                    txt_error_message.setVisibility(View.VISIBLE);
                    btn_cancel.setVisibility(View.VISIBLE);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                // Unlike generateOTP, the raw VolleyError message is shown here without going
                // through checkConnectionError.
                txt_error_message.setText(error.getMessage());
                txt_error_message.setVisibility(View.VISIBLE);
                btn_cancel.setVisibility(View.VISIBLE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The fields are sent as multipart form parts. mobile_no is trimmed here but sent
                // as-is in the OTP request, and otp_ekyc_status is always sent as "true".
                Map<String, String> params = new HashMap<>();
                params.put("handler_id","5");
                params.put("aadhar_card_no",adhar);
                params.put("mobile_no",mobile_no.trim());
                params.put("otp_ekyc_status","true");
                params.put("partner_agent_id",partner_agent_id);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // This request sends only the developer key as a header, without the JSON content
                // type used by generateOTP.
                params.put("developer_key", developer_key);
                return params;
            }

        };

        // The same single attempt with a 40-second timeout as the OTP request.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(40000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        MinksSingletone.getInstance(this).addToRequestQueue(multipartRequest);
    }

}
