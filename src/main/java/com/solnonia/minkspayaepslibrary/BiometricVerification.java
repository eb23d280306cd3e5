/*
 * Runs one eKYC fingerprint round. The button calls capture, which sets the shared FormXML options
 * and launches the RD service capture intent. onActivityResult parses the returned PID XML with
 * SplitXML, wraps it with the Aadhaar number and ids from the launching intent in a
 * VerificationRequestModel, and send posts it as JSON. Success shows a toast and closes the
 * screen. Every failure goes through showError, which shows the message and brings the capture
 * button back for another try.
 */
package com.solnonia.minkspayaepslibrary;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.selbetix.fingpay.data.CaptureResponse;
import com.selbetix.fingpay.utils.FormXML;
import com.selbetix.fingpay.utils.SplitXML;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** eKYC by fingerprint: captures a PID block from the RD service and sends it to BIOMETRIC_VERIFICATION. */
public class BiometricVerification extends AppCompatActivity {
    /**
     * Links the RD service result back to capture; results with any other code are ignored.
     */
    private static final int CAPTURE_REQUEST = 501;
    /**
     * Read once from the launching intent. Any extra the caller leaves out stays null.
     */
    private String developerKey, mobileNo, encodeFPTxnId, primaryKeyId, adhar;
    private ProgressBar progressBar;
    private TextView txtError;
    private Button btnCapture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biometric_verification);
        developerKey = getIntent().getStringExtra("developer_key");
        mobileNo = getIntent().getStringExtra("mobile_number");
        encodeFPTxnId = getIntent().getStringExtra("encodeFPTxnId");
        primaryKeyId = getIntent().getStringExtra("primaryKeyId");
        adhar = getIntent().getStringExtra("adhar");
        progressBar = findViewById(R.id.progressbar);
        txtError = findViewById(R.id.txt_error_message);
        btnCapture = findViewById(R.id.btn_capture);
        btnCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capture();
            }
        });
    }

    private void capture() {
        // These static fields are shared with every FormXML user, so each one is set before every
        // capture. That way no value left by another screen reaches this request.
        FormXML.fCount = "1";
        FormXML.fType = "0";
        FormXML.format = "0";
        FormXML.posh = "UNKNOWN";
        FormXML.timeout = "10000";
        FormXML.wadh = "";
        FormXML.env = "P";
        // An implicit intent, answered by whichever installed app handles this capture action. The
        // PID_OPTIONS extra carries the request XML.
        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
        intent.putExtra("PID_OPTIONS", new FormXML().formCaptureRequestXML());
        try {
            startActivityForResult(intent, CAPTURE_REQUEST);
        } catch (ActivityNotFoundException e) {
            showError("Kindly install the RD service of your fingerprint device");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CAPTURE_REQUEST) return;
        // A cancelled capture, or a result without data, leaves pidData null, which leads to the
        // "not captured" message below.
        String pidData = (resultCode == RESULT_OK && data != null) ? data.getStringExtra("PID_DATA") : null;
        CaptureResponse captureResponse = pidData == null ? null : new SplitXML().SplitCaptureResponse(pidData);
        // Missing any of the session key, HMAC or PID data counts as a failed capture even when
        // Resp parsed. The device's errInfo is then shown, and it may be empty.
        if (captureResponse == null || isEmpty(captureResponse.getSessionKey()) || isEmpty(captureResponse.getHmac())
                || isEmpty(captureResponse.getPiddata())) {
            showError(captureResponse == null ? "Fingerprint not captured" : captureResponse.getErrInfo());
            return;
        }
        VerificationRequestModel.CardnumberORUID uid = new VerificationRequestModel.CardnumberORUID();
        // Only the Aadhaar number from the launching intent identifies the person; the bank
        // identification number is sent empty.
        uid.setNationalBankIdentificationNumber("");
        uid.setIndicatorforUID("0");
        uid.setAdhaarNumber(adhar);
        VerificationRequestModel model = new VerificationRequestModel();
        model.setCardnumberORUID(uid);
        model.setMobile_no(mobileNo);
        model.setCaptureResponse(captureResponse);
        model.setEncodeFPTxnId(encodeFPTxnId);
        model.setPrimaryKeyId(primaryKeyId);
        model.setRequestRemarks("EKYC");
        try {
            // getJSON gives a string, which is rebuilt as a JSONObject because JsonObjectRequest
            // takes one. A malformed string ends in showError.
            send(new JSONObject(model.getJSON()));
        } catch (JSONException e) {
            showError(e.getMessage());
        }
    }

    private void send(JSONObject body) {
        // Hides the button while the request runs, so the same capture cannot be sent twice;
        // showError shows it again.
        progressBar.setVisibility(View.VISIBLE);
        txtError.setVisibility(View.GONE);
        btnCapture.setVisibility(View.GONE);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, DefineMethods.BIOMETRIC_VERIFICATION,
                body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressBar.setVisibility(View.GONE);
                // Failure comes from the error flag, but a status field, when present, overrides
                // it. For example, {"error":true,"status":"ok"} counts as success, while
                // {"status":"FAIL"} is a failure.
                boolean err = response.optBoolean("error", false);
                if (response.has("status")) err = response.optString("status").equalsIgnoreCase("fail");
                if (err) {
                    showError(response.optString("message"));
                } else {
                    Toast.makeText(getApplicationContext(), "E-KYC Verification Completed Successfully",
                            Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                // Reached on timeouts, connection failures and non-2xx replies; the message comes
                // from Utils.checkConnectionError.
                showError(Utils.checkConnectionError(error));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                // Sends the developer key received from the launching intent.
                headers.put("developer-key", developerKey);
                return headers;
            }
        };
        // A 40-second timeout with zero retries, so Volley never resends a slow verification.
        request.setRetryPolicy(new DefaultRetryPolicy(40000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Uses the one application-wide Volley queue. Volley delivers both callbacks on the main
        // thread, so they can touch the views.
        MinksSingletone.getInstance(this).addToRequestQueue(request);
    }

    private static boolean isEmpty(String value) {
        // Null and "" count as empty, but whitespace does not.
        return value == null || value.isEmpty();
    }

    /**
     * The single failure path for capture, parsing and network errors. It re-shows the button that
     * send hid.
     */
    private void showError(String message) {
        txtError.setText(message);
        txtError.setVisibility(View.VISIBLE);
        btnCapture.setVisibility(View.VISIBLE);
    }
}
