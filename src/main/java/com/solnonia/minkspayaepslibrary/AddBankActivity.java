/*
 * Collects a beneficiary's first and last name, account number and IFSC, plus a bank picked on a
 * separate list screen, and checks the account with a verify request. A verify success shows a
 * dialog with the details the server returned, and only its Yes button sends the second request
 * that registers the account. The developer key and agent id come from the launching intent and go
 * with both requests. The failure paths hide the progress bar, show the form again and put a
 * message in the error text. The caller gets RESULT_OK with a "tag" extra of "done" after a
 * successful add or "back" on back press.
 */
package com.solnonia.minkspayaepslibrary;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 Java class implements Activity which add user bank account into the system.
 */

public class AddBankActivity extends AppCompatActivity {

    private EditText edt_fname,edt_lname,edt_account_no,edt_ifsc_code;
    /**
     * Values captured by the submit handler and later read by getParams; bank_name is different,
     * set only when a bank comes back from the list screen.
     */
    private String first_name,last_name,bank_name,ifsc_code,account_no;
    private TextView txt_bank_name,txt_error_message;
    private ProgressBar progressBar;
    private LinearLayout linearLayout;
    /**
     * agent_id comes from the launch intent; the beneficiary_* fields hold the account details
     * returned by verify and feed add_bank once the user confirms.
     */
    String agent_id = "",beneficiary_name,beneficiary_account_no="",beneficiary_bank_name="",
            beneficiary_ifsc="",beneficiary_name_fetch="";
    /**
     * Sent as the developer-key header on both requests and passed on to the bank list screen.
     */
    String developer_key;

    /**
     * Id of the chosen bank; it stays 0 until a bank is picked, and getIntExtra also gives 0 when
     * the result carries no id.
     */
    private int bank_id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_add_bank);

        // If an extra is missing, getStringExtra returns null, which replaces the empty default of
        // agent_id.
        if(getIntent() != null){
            developer_key = getIntent().getStringExtra("developer_key");
            agent_id = getIntent().getStringExtra("agent_id");
        }

        // initialization of components
        edt_fname  = findViewById(R.id.edt_first_name);
        linearLayout = findViewById(R.id.linearlayout);
        edt_lname = findViewById(R.id.edt_last_name);
        txt_bank_name = findViewById(R.id.txt_bank_name);
        edt_account_no = findViewById(R.id.edt_account_no);
        edt_ifsc_code = findViewById(R.id.edt_ifsc_code);
        // The AllCaps filter upper-cases the IFSC as it is typed; getParams upper-cases it again
        // before sending.
        edt_ifsc_code.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
        progressBar = findViewById(R.id.progressbar);
        txt_error_message = findViewById(R.id.txt_error_message);
        Button btn_submit = findViewById(R.id.btn_submit);

        // click listener of select bank
        txt_bank_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // open list of banks
                Intent intent = new Intent(AddBankActivity.this,SolnoniaBanksListsActivity.class);
                intent.putExtra("developer_key",developer_key);
                // Request code 122 is what onActivityResult matches to take the chosen bank.
                startActivityForResult(intent,122);
            }
        });

        /**
         * Click listener on submit button
         */
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // get input text
                first_name = edt_fname.getText().toString();
                last_name = edt_lname.getText().toString();
                ifsc_code = edt_ifsc_code.getText().toString();
                account_no = edt_account_no.getText().toString();
                // Every check runs rather than stopping at the first, so each field that fails
                // gets its own error mark at the same time.
                boolean error = false;
                // validation
                if (DefineMethods.isInvalidValidData(first_name)) {
                    error = true;
                    edt_fname.setError("The first name field is required.");
                }
                if (DefineMethods.isInvalidValidData(last_name)) {
                    error = true;
                    edt_lname.setError("The last name field is required.");
                }
                if (DefineMethods.isInvalidValidData(ifsc_code)) {
                    error = true;
                    edt_ifsc_code.setError("The Ifsc code field is required.");
                }
                if (DefineMethods.isInvalidValidData(account_no)) {
                    error = true;
                    edt_account_no.setError("The account No field is required.");
                }
                // bank_name is not read from a view here; it holds null until onActivityResult has
                // stored a picked bank.
                if (DefineMethods.isInvalidValidData(bank_name)) {
                    error = true;
                    txt_bank_name.setError("The bank name field is required.");
                }

                beneficiary_name = first_name+" "+last_name;
                if (!error) {
                    // A fresh 100-letter id is made for each submit and sent as txn_req_id with
                    // the verify request.
                    String txn_req_id = getAlphaNumericString(100);
                    verify_bks_details("https://prod-mt-api.example/api/v1/sdk/beneficiary/verify", txn_req_id);
                }
            }
        });
    }

    /**
     * Builds a random string of lowercase letters of the given length.
     */
    static String getAlphaNumericString(int count) {
        // SecureRandom draws each character; nextInt(26) gives 0 to 25, so 'a'+0 is 'a' and 'a'+25
        // is 'z', and a count of 100 yields 100 lowercase letters.
        Random random = new SecureRandom();
        StringBuffer sb = new StringBuffer(count);
        for (int i = 0; i < count; i++) {
            sb.append((char) ('a' + random.nextInt(26)));
        }
        return sb.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 122 updates the bank; a cancelled pick keeps the
        // earlier choice.
        if (resultCode == RESULT_OK) {
            if (requestCode == 122) {
                bank_id = data.getIntExtra("id", 0);
                bank_name =  data.getStringExtra("name");
                txt_bank_name.setText(bank_name);
            }
        }
    }

    private void verify_bks_details(String url, final String txn_req_id) {
        // Hides the form and shows progress; the response branches below reverse this so the form
        // comes back.
        progressBar.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);

        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, url,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        if(response != null){
                            try {
                                // Decodes the raw body bytes with the platform default charset and
                                // parses them as JSON; any missing key below throws JSONException,
                                // which the catch at the end handles.
                                JSONObject jsonObject = new JSONObject(new String(response.data));
                                // The status is compared without case, so "Success" or "SUCCESS"
                                // also count as success.
                                if (jsonObject.getString("status").equalsIgnoreCase("success")) {

                                    // A success status without data, or data without
                                    // beneficiary_data, falls to the else branches that show the
                                    // server's message.
                                    if(jsonObject.has("data")){
                                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                        if(jsonObject1.has("beneficiary_data")){
                                            JSONObject jsonObject2= jsonObject1.getJSONObject("beneficiary_data");

                                            // The verified name is read from data, not from
                                            // beneficiary_data, and it is the name add_bank later
                                            // sends.
                                            beneficiary_name_fetch = jsonObject1.getString("beneficiary_name");

                                            String acc_holder_name =  jsonObject2.getString("beneficiary_name");
                                            beneficiary_account_no = jsonObject2.getString("beneficiary_account_no");
                                            beneficiary_bank_name = jsonObject2.getString("bank_name");
                                            beneficiary_ifsc = jsonObject2.getString("beneficiary_ifsc");

                                            AlertDialog.Builder builder = new AlertDialog.Builder(AddBankActivity.this);
                                            builder.setTitle("Verification Status : "+jsonObject.getString("message"));
                                            // The first name line shows the name from
                                            // beneficiary_data and the second the name from data,
                                            // so the user can compare them before answering.
                                            builder.setMessage("\n\nAccount Holder Name enter by you: "+acc_holder_name+"\n\n" +
                                                    "Account Holder Name : "+beneficiary_name_fetch +"\n\n" +
                                                    "Bank A/c no : "+beneficiary_account_no+"\n\n" +
                                                    "Bank Name : "+beneficiary_bank_name+"\n\n" +
                                                    "IFSC : "+beneficiary_ifsc+"\n\n\n" +
                                                    "Is this your valid bank account?");
                                            builder.setCancelable(true);
                                            // Yes leaves progress shown and goes straight to
                                            // add_bank with the server's name.
                                            builder.setPositiveButton("Yes",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            dialog.cancel();
                                                            add_bank(beneficiary_name_fetch);
                                                        }
                                                    });

                                            // No only restores the form, so the user can edit the
                                            // fields and submit again.
                                            builder.setNegativeButton(
                                                    "No",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            dialog.cancel();
                                                            progressBar.setVisibility(View.GONE);
                                                            linearLayout.setVisibility(View.VISIBLE);
                                                        }
                                                    });

                                            AlertDialog alert = builder.create();
                                            alert.show();
                                        }else{
                                            // A success status without beneficiary_data shows the
                                            // server's message and restores the form.
                                            String msg_error = jsonObject.getString("message");
                                            txt_error_message.setText(msg_error);
                                            txt_error_message.setVisibility(View.VISIBLE);
                                            progressBar.setVisibility(View.GONE);
                                            linearLayout.setVisibility(View.VISIBLE);
                                        }
                                    }else{
                                        String msg_error = jsonObject.getString("message");
                                        txt_error_message.setText(msg_error);
                                        txt_error_message.setVisibility(View.VISIBLE);
                                        progressBar.setVisibility(View.GONE);
                                        linearLayout.setVisibility(View.VISIBLE);
                                    }
                                }else{
                                    String msg_error = jsonObject.getString("message");
                                    txt_error_message.setText(msg_error);
                                    txt_error_message.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.GONE);
                                    linearLayout.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                // Parse failures, including a missing key, show the exception text
                                // and restore the form.
                                e.printStackTrace();
                                txt_error_message.setText(e.getMessage());
                                txt_error_message.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                linearLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // The null check guards contains; a message naming UnknownHostException is shown
                // as a no-connection notice, any other message as it stands.
                if (error.getMessage() != null && error.getMessage().contains("java.net.UnknownHostException"))
                    txt_error_message.setText("Internet connection not available !!");
                else
                    txt_error_message.setText(error.getMessage());
                txt_error_message.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("beneficiary_first_name",first_name.trim());
                params.put("beneficiary_last_name",last_name.trim());
                params.put("beneficiary_bank_id",""+bank_id);
                // This is the bank name chosen from the list.
                params.put("beneficiary_bank_name", ""+bank_name);
                params.put("beneficiary_account_no",account_no.trim());
                params.put("beneficiary_ifsc",ifsc_code.trim().toUpperCase());
                params.put("agent_id",agent_id);
                // The same random id made at submit, so each verify call carries its own id.
                params.put("txn_req_id",txn_req_id);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Only the developer key is set here, unlike add_bank, which also sets a JSON
                // content type.
                params.put("developer-key", developer_key);
                return params;
            }
        };
        // A 40 s timeout with 0 retries means the verify call is tried once and fails if no answer
        // comes within 40 s.
        int socketTimeout = 40000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        volleyMultipartRequest.setRetryPolicy(policy);
        MinksSingletone.getInstance(this).addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * Sends the verified account as a JSON body; the account number and IFSC come from the verify
     * response, not the form, while bank_id is still the id from the list screen.
     */
    private void add_bank(String beneficiary_name) {
        progressBar.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);

        JSONObject jsonRequest = new JSONObject();
        // If a put throws, the catch only logs, and the request is still sent with the keys added
        // so far.
        try {
            jsonRequest.put("account_holder_name",beneficiary_name.trim());
            jsonRequest.put("ifsc_code",beneficiary_ifsc.trim().toUpperCase());
            jsonRequest.put("account_no",beneficiary_account_no+"");
            // The same bank id that verify sent as beneficiary_bank_id.
            jsonRequest.put("bank_list_id",bank_id);
            jsonRequest.put("agent_id",agent_id.trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                "https://prod-mt-api.example/api/v1/aeps/sdk/agent_bank",
                jsonRequest, new Response.Listener<JSONObject>(){
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // On success, a toast is shown and the screen closes with tag "done"; there is
                    // no need to restore the form.
                    if(response.getString("status").equalsIgnoreCase("success")){
                        Toast.makeText(AddBankActivity.this,"Details Added Successfully",Toast.LENGTH_LONG).show();
                        Intent intent = new Intent();
                        intent.putExtra("tag","done");
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    else {
                        // Any other status keeps the user on the form with the server's message.
                        String msg = response.getString("message");
                        txt_error_message.setText(msg);
                        txt_error_message.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        linearLayout.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    txt_error_message.setText(e.getMessage());
                    txt_error_message.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley sets networkResponse when the server answered; null means no response
                // arrived at all.
                NetworkResponse response = error.networkResponse;
                // no response at all (e.g. no connection) is reported like a plain error
                if(response == null || response.statusCode == 200){
                    error.printStackTrace();
                    // getMessage can be null; the NullPointerException from contains is caught
                    // below and its message shown instead.
                    try {
                        if (error.getMessage().contains("java.net.UnknownHostException"))
                            txt_error_message.setText("Internet connection not available !!");
                        else
                            txt_error_message.setText(error.getMessage());

                        txt_error_message.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        linearLayout.setVisibility(View.VISIBLE);
                    }catch (Exception e){
                        txt_error_message.setText(e.getMessage());
                        txt_error_message.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        linearLayout.setVisibility(View.VISIBLE);
                    }
                }
                else if(response.statusCode == 400)
                {
                    try {
                        String responseBody = new String(error.networkResponse.data);
                        JSONObject jsonObject = new JSONObject(responseBody);
                        if (jsonObject.has("data")) {
                            String msg = "";
                            JSONObject data = jsonObject.getJSONObject("data");

                            if (data.has("account_holder_name")) {
                                msg = msg + data.getString("account_holder_name") + "\n";
                            }

                            if (data.has("ifsc_code")) {
                                msg = msg + data.getString("ifsc_code") + "\n";
                            }

                            if (data.has("account_no")) {
                                msg = msg + data.getString("account_no") + "\n";
                            }

                            if (data.has("agent_id")) {
                                msg = msg + data.getString("agent_id") + "\n";
                            }
                            txt_error_message.setText(msg);
                        }
                        else{
                            // Without a data object, the raw body text is shown as it is.
                            txt_error_message.setText(responseBody);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        txt_error_message.setText(e.getMessage());
                    }
                }
                else{
                    // Other codes show only the number; for example, 500 gives "500  Server Code".
                    txt_error_message.setText(response.statusCode+"  Server Code");
                }
                // These lines run after every branch above, so the form always comes back after an
                // add failure.
                txt_error_message.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Declares a JSON body and passes the same developer key header as the verify
                // call.
                params.put("Content-Type","application/json");
                params.put("developer-key", developer_key);
                return params;
            }
        };
        int socketTimeout = 40000;
        // Up to 2 retries means at most three attempts; with Volley's default backoff multiplier
        // of 1, the timeout doubles on each retry: 40 s, then 80 s, then 160 s.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);
        MinksSingletone.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }


    /**
     *  Overriding on BackButton Pressed
     */
    @Override
    public void onBackPressed() {
        // Returns RESULT_OK rather than a cancel code, so the caller tells a back press from a
        // completed add only by the "tag" extra.
        Intent intent = new Intent();
        intent.putExtra("tag","back");
        setResult(RESULT_OK, intent);
        finish();
    }
}
