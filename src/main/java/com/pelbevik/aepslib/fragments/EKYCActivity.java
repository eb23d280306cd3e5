/*
 * Runs agent eKYC as two server requests on one screen. onCreate posts the login request with the
 * agent's contact details. send() shows each reply's message and runs a Done step only on a
 * non-failure reply; after login, that step enables the capture button. A capture tap checks the
 * Aadhaar number, then the device-info and capture activities supply the PID block for the postkyc
 * request. A good postkyc reply finishes the activity.
 */
package com.pelbevik.aepslib.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbevik.aepslib.R;
import com.pelbevik.aepslib.interfaces.APIClient;
import com.pelbevik.aepslib.interfaces.RetrofitApiInterface;
import com.pelbevik.aepslib.model.BalanceEnquiryResp.BalanceEnquiryModel;
import com.pelbevik.aepslib.utils.Constant;
import com.pelbevik.aepslib.utils.Utils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Agent eKYC (YES bank): eKYC login with the agent's details, then the agent's fingerprint from the
 * RD service (INFO 100, CAPTURE 200) sent to ekyc. Returns message and statusCode to the caller.
 */
public class EKYCActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Success step that send() runs on the UI thread. It runs only for a non-null reply whose
     * status code is not the failure code.
     */
    protected interface Done {
        void ok(BalanceEnquiryModel reply);
    }

    protected EditText etAadhaar, etOtp;
    protected TextView tvMessage;
    protected Button btnCapture;
    protected RetrofitApiInterface api;
    protected String agentId, developerId, password;

    /**
     * Returns false here. The method is protected, so a subclass that returns true switches the
     * title, OTP row, base URL and endpoints to the ICICI set, and the capture button stays
     * disabled after login.
     */
    protected boolean icici() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_ekyc);
        Intent in = getIntent();
        agentId = in.getStringExtra("agent_id");
        developerId = in.getStringExtra("developer_id");
        password = in.getStringExtra("password");
        // Colour ids go into static Utils fields, so they stay set for later screens in the same
        // process. A missing extra keeps the current value.
        Utils.PRIMARY_COLOR = in.getIntExtra("primary_color", Utils.PRIMARY_COLOR);
        Utils.ACCENT_COLOR = in.getIntExtra("accent_color", Utils.ACCENT_COLOR);
        Utils.PRIMARY_DARK_COLOR = in.getIntExtra("primary_dark_color", Utils.PRIMARY_DARK_COLOR);
        ((TextView) findViewById(R.id.ekycTitle)).setText((icici() ? "ICICI" : "YES") + " Bank agent eKYC (" + agentId + ")");
        findViewById(R.id.ekycTitle).setBackgroundColor(getResources().getColor(Utils.PRIMARY_COLOR));
        etAadhaar = findViewById(R.id.ekycAadhaar);
        etOtp = findViewById(R.id.ekycOtp);
        tvMessage = findViewById(R.id.ekycMessage);
        btnCapture = findViewById(R.id.ekycCapture);
        findViewById(R.id.ekycOtpRow).setVisibility(icici() ? View.VISIBLE : View.GONE);
        findViewById(R.id.ekycSendOtp).setOnClickListener(this);
        findViewById(R.id.ekycResendOtp).setOnClickListener(this);
        findViewById(R.id.ekycVerifyOtp).setOnClickListener(this);
        btnCapture.setOnClickListener(this);
        // Capture stays disabled until the login reply passes the failure check in send().
        btnCapture.setEnabled(false);
        if (!icici()) {
            // This must run before params() below, because params() reads the Aadhaar field for
            // the login request.
            etAadhaar.setText(in.getStringExtra("aadhaar"));
        }
        // The base URL must match the endpoint set chosen below: AEPSICICI goes with the _ICICI
        // calls, BASEURL with the others.
        api = APIClient.getClient(icici() ? Constant.AEPSICICI : Constant.BASEURL).create(RetrofitApiInterface.class);
        HashMap<String, String> p = params();
        p.put("mobile", in.getStringExtra("mobile"));
        p.put("email", in.getStringExtra("email"));
        p.put("pan", in.getStringExtra("pan"));
        send(icici() ? api.ekyc_ICICI(p, password, developerId) : api.ekyc(p, password, developerId), new Done() {
            public void ok(BalanceEnquiryModel reply) {
                // icici() is false in this class, so a good login reply enables capture.
                btnCapture.setEnabled(!icici());
            }
        });
    }

    /**
     * Built fresh on each call from the current text of the Aadhaar field. Callers add their
     * request-specific keys to the returned map.
     */
    protected HashMap<String, String> params() {
        HashMap<String, String> p = new HashMap<>();
        p.put("agent_id", agentId);
        p.put("aadhaarNumber", etAadhaar.getText().toString().trim());
        return p;
    }

    protected void send(Call<? extends BalanceEnquiryModel> call, final Done done) {
        tvMessage.setText("Please wait...");
        ((Call<BalanceEnquiryModel>) call).enqueue(new Callback<BalanceEnquiryModel>() {
            @Override
            public void onResponse(Call<BalanceEnquiryModel> c, final Response<BalanceEnquiryModel> response) {
                // runOnUiThread keeps the view updates on the UI thread, whichever thread delivers
                // the callback.
                runOnUiThread(new Runnable() {
                    public void run() {
                        BalanceEnquiryModel m = response.body();
                        tvMessage.setText(m == null ? Constant.SOMETHING_WANT_WRONG : m.getMessage());
                        // statusCode is compared with Constant.FAILURE_CODE, so a reply with a
                        // null statusCode also counts as success. A null body shows the generic
                        // error and skips done.
                        if (m != null && done != null && !Constant.FAILURE_CODE.equals(m.getStatusCode())) {
                            done.ok(m);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<BalanceEnquiryModel> c, Throwable t) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // A network or parsing failure only shows the generic message. No done
                        // step runs, and the capture button keeps its state.
                        tvMessage.setText(Constant.SOMETHING_WANT_WRONG);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == btnCapture) {
            // Utils.isValidAadhaar needs twelve digits starting with 2 to 9 and a passing Verhoeff
            // check. For example, 123456789012 is rejected at its first digit.
            if (!Utils.isValidAadhaar(etAadhaar.getText().toString().trim())) {
                etAadhaar.setError("Invalid Aadhaar number.");
            } else {
                tvMessage.setText("Checking the biometric device...");
                try {
                    // Request code 100 identifies the device-info reply in onActivityResult. If no
                    // app handles the intent, the start throws and the device message shows
                    // instead.
                    startActivityForResult(new Intent(Utils.RD_INFO), 100);
                } catch (ActivityNotFoundException e) {
                    tvMessage.setText(Constant.SELECT_BIOMETRIC_DEVICE);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // A cancelled or empty info reply stops here, as does one whose RDService status is
            // not READY.
            if (resultCode == RESULT_OK && data != null && Utils.isDeviceReady(data.getStringExtra("RD_SERVICE_INFO"))) {
                tvMessage.setText("Place the agent's finger on the device.");
                // Request code 200 carries the capture options from Utils.pidOptions.
                startActivityForResult(new Intent(Utils.RD_CAPTURE).putExtra("PID_OPTIONS", Utils.pidOptions()), 200);
            } else {
                tvMessage.setText(Constant.SELECT_BIOMETRIC_DEVICE);
            }
        } else if (requestCode == 200) {
            // A cancelled capture gives a null pid, which captureError reports as not captured.
            // Only a Resp errCode of 0 passes.
            String pid = resultCode == RESULT_OK && data != null ? data.getStringExtra("PID_DATA") : null;
            String error = Utils.captureError(pid);
            if (error != null) {
                tvMessage.setText(error);
                return;
            }
            HashMap<String, String> p = params();
            p.put("pidData", pid);
            send(icici() ? api.postkyc_ICICI(p, password, developerId) : api.postkyc(p, password, developerId), new Done() {
                public void ok(BalanceEnquiryModel reply) {
                    // Only a non-failure postkyc reply ends the activity with RESULT_OK. A failure
                    // reply leaves the screen open, showing the server message.
                    Intent result = new Intent();
                    result.putExtra("message", reply.getMessage());
                    result.putExtra("statusCode", reply.getStatusCode());
                    setResult(RESULT_OK, result);
                    finish();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        Intent result = new Intent();
        result.putExtra("message", "eKYC not completed.");
        setResult(RESULT_CANCELED, result);
        finish();
    }
}
