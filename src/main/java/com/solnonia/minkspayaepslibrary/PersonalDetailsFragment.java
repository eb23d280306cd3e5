/*
 * Validates the agent's personal and shop form and posts it as a multipart form, together with the
 * partner agent id, mobile number and coordinates passed in at creation. The stored redirect_type
 * decides two things: whether onResume prefills the fields from SharedPrefManager, and which
 * endpoint submit uses. On an accepted reply it saves the entered values through saveUserDetails
 * and hands control to the host through OnStepOneListener. A rejected reply or a network error
 * shows its message in the inline error view and keeps the input.
 */
package com.solnonia.minkspayaepslibrary;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** Onboarding page 1: the agent's personal and shop details, sent to onboardAgent (new) or updateAgent. */
public class PersonalDetailsFragment extends Fragment {

    /**
     * Implemented by the host activity. Without it, the fragment still submits and saves but never
     * advances.
     */
    public interface OnStepOneListener {
        void onNextPressed(Fragment fragment);
    }

    /**
     * Fixed at creation from the arguments. A value the caller left out is null, and latitude and
     * longitude are sent exactly as received.
     */
    private String developerKey, mobile, partnerAgentId, latitude, longitude;
    private OnStepOneListener listener;
    private EditText edtName, edtEmail, edtDob, edtAddress, edtPin, edtCompany, edtShopAddress, edtShopPin;
    private ProgressBar progressBar;
    private TextView txtError;

    /**
     * All five values travel in the argument Bundle, so they survive recreation. onCreateView
     * reads getArguments, so create this fragment only through this method.
     */
    public static PersonalDetailsFragment newInstance(String developerKey, String mobile, String partnerAgentId,
                                                      String latitude, String longitude) {
        PersonalDetailsFragment fragment = new PersonalDetailsFragment();
        Bundle args = new Bundle();
        args.putString("developer_key", developerKey);
        args.putString("mobile", mobile);
        args.putString("partner_agent_id", partnerAgentId);
        args.putString("latitude", latitude);
        args.putString("longitude", longitude);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnStepOneListener) listener = (OnStepOneListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_details, container, false);
        Bundle args = getArguments();
        developerKey = args.getString("developer_key");
        mobile = args.getString("mobile");
        partnerAgentId = args.getString("partner_agent_id");
        latitude = args.getString("latitude");
        longitude = args.getString("longitude");
        edtName = view.findViewById(R.id.edt_name);
        edtEmail = view.findViewById(R.id.edt_email);
        edtDob = view.findViewById(R.id.edt_dob);
        edtAddress = view.findViewById(R.id.edt_address);
        edtPin = view.findViewById(R.id.edt_pin_code);
        edtCompany = view.findViewById(R.id.edt_company_name);
        edtShopAddress = view.findViewById(R.id.edt_shop_address);
        edtShopPin = view.findViewById(R.id.edt_shop_pin_code);
        progressBar = view.findViewById(R.id.progressbar);
        txtError = view.findViewById(R.id.txt_error_message);
        Button btnNext = view.findViewById(R.id.btn_next);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // the agent lookup saves what the server holds; show it for an update
        SharedPrefManager prefs = SharedPrefManager.getInstance(getContext());
        // Prefills only in update mode and only while the name field is empty, which is taken as
        // the form not yet filled. This keeps a return to the page from overwriting the name the
        // agent typed. In any other mode, including a null redirect_type, the form starts blank.
        if ("update".equalsIgnoreCase(prefs.get("redirect_type")) && edtName.getText().length() == 0) {
            edtName.setText(prefs.get("name"));
            edtEmail.setText(prefs.get("email"));
            edtDob.setText(prefs.get("dob"));
            edtAddress.setText(prefs.get("address"));
            edtPin.setText(prefs.get("pin"));
            edtCompany.setText(prefs.get("company"));
            edtShopAddress.setText(prefs.get("shop_address"));
            edtShopPin.setText(prefs.get("shop_pin"));
        }
    }

    private void submit() {
        // Every check runs before returning, so each bad field shows its own error at once rather
        // than one per tap.
        boolean error = false;
        if (DefineMethods.isInvalidValidData(edtName.getText().toString().trim())) {
            edtName.setError("The name field is required.");
            error = true;
        }
        if (DefineMethods.isInValidEmailId(edtEmail.getText().toString().trim())) {
            edtEmail.setError("Enter a valid email id.");
            error = true;
        }
        if (DefineMethods.isInvalidValidData(edtDob.getText().toString().trim())) {
            edtDob.setError("The date of birth field is required.");
            error = true;
        }
        if (DefineMethods.isInvalidValidData(edtAddress.getText().toString().trim())) {
            edtAddress.setError("The address field is required.");
            error = true;
        }
        if (DefineMethods.isInValidPinCode(edtPin.getText().toString().trim())) {
            edtPin.setError("Enter a valid pin code.");
            error = true;
        }
        // The company name has no check, so it may be sent and saved empty.
        if (DefineMethods.isInvalidValidData(edtShopAddress.getText().toString().trim())) {
            edtShopAddress.setError("The shop address field is required.");
            error = true;
        }
        if (DefineMethods.isInValidPinCode(edtShopPin.getText().toString().trim())) {
            edtShopPin.setError("Enter a valid pin code.");
            error = true;
        }
        if (error) return;
        // The keyboard is hidden only once the whole form is valid and a request is about to go.
        Utils.hideKeyboard(getActivity());
        progressBar.setVisibility(View.VISIBLE);
        txtError.setVisibility(View.GONE);
        // Read at submit time. "update" in any letter case selects UPDATE_AGENT, and any other
        // value, including null, selects REGISTER_AGENT.
        final boolean update = "update".equalsIgnoreCase(SharedPrefManager.getInstance(getContext()).get("redirect_type"));
        VolleyMultipartRequest request = new VolleyMultipartRequest(Request.Method.POST,
                update ? DefineMethods.UPDATE_AGENT : DefineMethods.REGISTER_AGENT,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            // Decodes the body with the platform default charset, which is UTF-8
                            // on Android.
                            JSONObject object = new JSONObject(new String(response.data));
                            boolean err = object.optBoolean("error", false);
                            // A status field overrides the error flag. For example,
                            // {"error":true,"status":"success"} counts as success, while
                            // {"status":"FAIL"} is a failure. A failed reply without a message
                            // makes getString throw, which lands in the catch below.
                            if (object.has("status")) err = object.getString("status").equalsIgnoreCase("fail");
                            if (err) {
                                showError(object.getString("message"));
                            } else {
                                // Saved before advancing, so later steps and a later onResume read
                                // the values the server just accepted.
                                saveDetails();
                                if (listener != null) listener.onNextPressed(PersonalDetailsFragment.this);
                            }
                        } catch (JSONException e) {
                            showError(e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                // Reached on timeouts, connection failures and non-2xx replies. The typed values
                // stay in the form for a retry.
                showError(Utils.checkConnectionError(error));
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("handler_id", "5");
                // Volley calls getParams when it sends, so the fields are read from the views
                // again at that moment, trimmed the same way as in validation.
                params.put("partner_agent_id", partnerAgentId);
                params.put("mobile_no", mobile);
                params.put("name", edtName.getText().toString().trim());
                params.put("email_id", edtEmail.getText().toString().trim());
                params.put("dob", edtDob.getText().toString().trim());
                params.put("address", edtAddress.getText().toString().trim());
                params.put("pin_code", edtPin.getText().toString().trim());
                params.put("company_name", edtCompany.getText().toString().trim());
                params.put("shop_address", edtShopAddress.getText().toString().trim());
                params.put("shop_pin_code", edtShopPin.getText().toString().trim());
                // Coordinates come from the creation arguments, not from the form.
                params.put("latitude", latitude);
                params.put("longitude", longitude);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("developer_key", developerKey);
                return headers;
            }
        };
        // A 40-second timeout with no retry, so Volley never posts the registration twice after a
        // slow reply.
        request.setRetryPolicy(new DefaultRetryPolicy(40000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MinksSingletone.getInstance(getContext()).addToRequestQueue(request);
    }

    /**
     * saveUserDetails takes every user field at once. Values this page does not edit are read from
     * prefs and passed through: area, city, district, alternate mobile, the shop's area, city,
     * district and state name, the state name and the approval status. The first argument is the
     * literal "update", and the mobile number and partner agent id come from the arguments.
     */
    private void saveDetails() {
        SharedPrefManager prefs = SharedPrefManager.getInstance(getContext());
        prefs.saveUserDetails("update", edtName.getText().toString().trim(), edtEmail.getText().toString().trim(),
                edtDob.getText().toString().trim(), edtAddress.getText().toString().trim(), prefs.get("area"),
                prefs.get("city"), prefs.get("district"), 0, edtPin.getText().toString().trim(),
                edtCompany.getText().toString().trim(), prefs.get("alt_mobile"),
                edtShopAddress.getText().toString().trim(), prefs.get("shop_area"), prefs.get("shop_city"), 0,
                prefs.get("shop_district"), edtShopPin.getText().toString().trim(), prefs.get("shop_state_name"),
                prefs.get("state_name"), mobile, partnerAgentId, prefs.get("approval_status"));
    }

    /**
     * Shared by the rejected-reply, parse-error and network-error paths. Each caller hides the
     * progress bar before calling it.
     */
    private void showError(String message) {
        txtError.setText(message);
        txtError.setVisibility(View.VISIBLE);
    }
}
