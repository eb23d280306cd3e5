/*
 * Screen for the OTP step: it reads the mobile number, developer key, the id pair encodeFPTxnId
 * and primaryKeyId, and the adhar, device_imei and partner_agent_id extras from the launching
 * Intent, runs a two-minute countdown and posts the typed OTP to the validate endpoint. Resend
 * appears only after the countdown ends and posts to the resend endpoint, which restarts it. Both
 * successful responses may replace the id pair, so later requests carry the newest pair. After a
 * successful validation every received value goes on to BiometricVerification and this screen
 * finishes.
 */
package com.solnonia.minkspayaepslibrary;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class SolnoniaVerifyOTPActivity extends AppCompatActivity {

    private TextView txt_title,txt_timer,txt_error_message;
    private Button btn_resend,btn_submit;
    /**
     * Each stays null when its extra is absent; org.json drops a key whose value is null, so such
     * a field is left out of request bodies.
     */
    String developer_key,mobile_no,encodeFPTxnId,primaryKeyId,imeino,adhar,partner_agent_id;
    private ProgressBar progressBar,progress_bar_small;
    EditText edt_otp;
    CountDownTimer countDownTimer;
    /**
     * Set when the countdown ends and cleared when a resend succeeds; processing() reads it to
     * decide whether a failure brings resend back.
     */
    boolean timerFinished;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solnonia_verify_o_t_p);

        if (getIntent().hasExtra("developer_key")){
            developer_key = getIntent().getStringExtra("developer_key");
        }
        if (getIntent().hasExtra("mobile_number")){
            mobile_no = getIntent().getStringExtra("mobile_number");
        }
        if (getIntent().hasExtra("encodeFPTxnId")){
            encodeFPTxnId = getIntent().getStringExtra("encodeFPTxnId");
        }
        if (getIntent().hasExtra("primaryKeyId")){
            primaryKeyId = getIntent().getStringExtra("primaryKeyId");
        }
        if (getIntent().hasExtra("device_imei")){
            imeino = getIntent().getStringExtra("device_imei");
        }
        if (getIntent().hasExtra("adhar")){
            adhar = getIntent().getStringExtra("adhar");
        }
        if (getIntent().hasExtra("partner_agent_id")){
            partner_agent_id = getIntent().getStringExtra("partner_agent_id");
        }
        txt_title = (TextView)findViewById(R.id.txt_msg);
        txt_timer = (TextView)findViewById(R.id.timer);
        txt_error_message = (TextView)findViewById(R.id.txt_error_message);
        // A missing mobile number makes this read "null", as string concatenation prints null that
        // way.
        txt_title.setText("Enter otp sent on "+mobile_no);

        btn_submit = (Button)findViewById(R.id.btn_submit);
        btn_resend = (Button)findViewById(R.id.btn_resend);
        edt_otp = (EditText)findViewById(R.id.edt_otp);
        progressBar  = (ProgressBar)findViewById(R.id.progressbar) ;
        progress_bar_small  = (ProgressBar)findViewById(R.id.progress_bar_small) ;
        // Resend stays hidden until the countdown ends.
        btn_resend.setVisibility(View.GONE);
        progress_bar_small.setVisibility(View.GONE);
        processing(false,false,"");
        // 120,000 ms with a tick each second. Example: at 95,000 ms left, minutes is 1 and seconds
        // 95 mod 60 = 35, shown as 01 : 35 min left.
        countDownTimer = new CountDownTimer(2*60000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    String time = String.format(Locale.getDefault(), "%02d : %02d",
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);
                    txt_timer.setText(time + " min left");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // Set explicitly because the last tick need not show zero.
                txt_timer.setText("00 : 00 min left");
                timerFinished = true;
                btn_resend.setVisibility(View.VISIBLE);
                progress_bar_small.setVisibility(View.GONE);
            }
        }.start();

        btn_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendSendOTP();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otp = edt_otp.getText().toString();
                // Only emptiness is checked; any other text is sent.
                if (DefineMethods.isInvalidValidData(otp)){
                    edt_otp.setError("Enter valid OTP");
                }else{
                    submitOTP(otp);
                }
            }
        });
    }

    /**
     * flag true is the busy state: spinner on, submit and error hidden so the OTP cannot be sent
     * twice. flag false restores submit, and errorFlag then also shows message; when called twice
     * in a row, the second call decides what is shown.
     */
    private  void  processing(boolean flag,boolean errorFlag,String message){
        if (flag){
            progressBar.setVisibility(View.VISIBLE);
            txt_error_message.setVisibility(View.GONE);
            btn_submit.setVisibility(View.GONE);
        }else{
            progressBar.setVisibility(View.GONE);
            btn_submit.setVisibility(View.VISIBLE);
            txt_error_message.setVisibility(View.GONE);
            if (errorFlag){
                txt_error_message.setText(message);
                txt_error_message.setVisibility(View.VISIBLE);
                // Once the countdown has ended, resend is offered again after a failure.
                if (timerFinished){
                    btn_resend.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Requests a new OTP with the current mobile number and id pair; the small spinner stands in
     * for the resend button until a response arrives.
     */
    private void resendSendOTP() {
        progress_bar_small.setVisibility(View.VISIBLE);
        btn_resend.setVisibility(View.GONE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile_no", mobile_no);
            jsonObject.put("primaryKeyId", primaryKeyId);
            jsonObject.put("encodeFPTxnId", encodeFPTxnId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, DefineMethods.RESEND_OTP, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progress_bar_small.setVisibility(View.GONE);
                if (response != null) {
                    try {
                        // A missing error or message key throws JSONException, caught below and
                        // shown as the exception text.
                        if (response.getBoolean("error")) {
                            String message = response.getString("message");
                            btn_resend.setVisibility(View.VISIBLE);
                            processing(false,true,message);

                        } else {
                            progress_bar_small.setVisibility(View.GONE);
                            btn_resend.setVisibility(View.GONE);
                            processing(false,false,"");
                            Toast.makeText(getApplicationContext(),"OTP sent successfully on "+mobile_no,Toast.LENGTH_LONG).show();
                            // Cleared before restarting so a failure during the new countdown does
                            // not bring resend back early; start() runs the full two minutes
                            // again.
                            timerFinished = false;
                            countDownTimer.start();
                            try {
                                // The returned ids replace the stored pair, so the next submit
                                // sends the pair from this response. If data is missing, the toast
                                // and restarted countdown still stand and the server message is
                                // shown as an error.
                                JSONObject jsonObject1 = response.getJSONObject("data");
                                if (jsonObject1.has("encodeFPTxnId")){
                                    encodeFPTxnId = jsonObject1.getString("encodeFPTxnId");
                                }
                                if (jsonObject1.has("primaryKeyId")){
                                    primaryKeyId = jsonObject1.getString("primaryKeyId");
                                }
                            }catch (Exception e){
                                String msg = response.getString("message");
                                processing(false,true,msg);
                            }

                        }
                    } catch (JSONException e) {
                        processing(false,true,e.getMessage());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress_bar_small.setVisibility(View.GONE);
                String  msg = Utils.checkConnectionError(error);
                processing(false,true,msg);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("developer-key", developer_key);
                return params;
            }
        };

        // 40-second timeout and zero retries: each POST is attempted once, and a timeout surfaces
        // as an error instead of a second send.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley delivers both listeners on the main thread, so they can update views directly.
        MinksSingletone.getInstance(SolnoniaVerifyOTPActivity.this).addToRequestQueue(jsonObjectRequest);

    }

    /**
     * The busy state hides submit and resend is hidden while the request runs; after a failure,
     * processing() brings resend back only if the countdown has ended.
     */
    private void submitOTP(String otp) {
        processing(true,false,"");
        btn_resend.setVisibility(View.GONE);
        progress_bar_small.setVisibility(View.GONE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile_no", mobile_no);
            jsonObject.put("otp", otp);
            jsonObject.put("primaryKeyId", primaryKeyId);
            jsonObject.put("encodeFPTxnId", encodeFPTxnId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, DefineMethods.VERIFY_OTP, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Leaves the busy state first; the branches below then show an error or move on.
                processing(false,false,"");
                if (response != null) {
                    try {
                        if (response.getBoolean("error")) {
                            String message = response.getString("message");
                            txt_error_message.setText(message);
                            processing(false,true,message);

                        } else {

                            processing(false,false,"");
                            Toast.makeText(getApplicationContext(),"Mobile Number Verified successfully,Kindly complete Biometric Verification. ",Toast.LENGTH_LONG).show();
                            try {
                                JSONObject jsonObject1 = response.getJSONObject("data");
                                if (jsonObject1.has("encodeFPTxnId")){
                                    encodeFPTxnId = jsonObject1.getString("encodeFPTxnId");
                                }
                                if (jsonObject1.has("primaryKeyId")){
                                    primaryKeyId = jsonObject1.getString("primaryKeyId");
                                }
                                // Passes every received value, with the possibly refreshed id
                                // pair, under the same extra keys; finish() then removes this
                                // screen so Back does not return to it.
                                Intent intent = new Intent(SolnoniaVerifyOTPActivity.this,BiometricVerification.class);
                                intent.putExtra("developer_key",developer_key);
                                intent.putExtra("mobile_number",mobile_no);
                                intent.putExtra("encodeFPTxnId",encodeFPTxnId);
                                intent.putExtra("primaryKeyId",primaryKeyId);
                                intent.putExtra("device_imei",imeino);
                                intent.putExtra("adhar",adhar);
                                intent.putExtra("partner_agent_id",partner_agent_id);
                                startActivity(intent);
                                finish();

                            }catch (Exception e){
                                String msg = response.getString("message");
                                processing(false,true,msg);
                            }

                        }
                    } catch (JSONException e) {
                        processing(false,true,e.getMessage());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network, timeout and HTTP errors end here; the string from
                // Utils.checkConnectionError is shown and submit returns.
                String  msg = Utils.checkConnectionError(error);
                processing(false,true,msg);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("developer-key", developer_key);
                return params;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MinksSingletone.getInstance(SolnoniaVerifyOTPActivity.this).addToRequestQueue(jsonObjectRequest);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks and onFinish from touching views of a destroyed screen.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
