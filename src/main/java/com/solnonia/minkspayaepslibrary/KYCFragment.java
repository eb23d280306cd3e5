/*
 * Validates the agent's PAN and Aadhaar numbers and posts them, with the stored partner agent id
 * and the mobile number, as a multipart form. The fields are prefilled from SharedPrefManager. On
 * success it writes both numbers back into the stored KYC details and passes every other stored
 * KYC value through unchanged. It then tells the host to move on. All errors show in the inline
 * text view, and the back and next actions need a host that implements OnStepTwoListener.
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
import com.selbetix.fingpay.utils.VerhoeffAlgorithm;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** Onboarding page 2: PAN and Aadhaar numbers of the agent, sent to updateAgent. */
public class KYCFragment extends Fragment {

    /**
     * Implemented by the host activity, which decides where next and back lead. The fragment
     * passes itself so the host knows which page called.
     */
    public interface OnStepTwoListener {
        void onNextPressed(Fragment fragment);

        void onBackPressed(Fragment fragment);
    }

    private String developerKey, mobile;
    private OnStepTwoListener listener;
    private EditText edtPan, edtAadhaar;
    private ProgressBar progressBar;
    private TextView txtError;

    /**
     * The values travel in the argument Bundle, so they survive recreation. onCreateView reads
     * getArguments, so create this fragment only through this method.
     */
    public static KYCFragment newInstance(String developerKey, String mobile) {
        KYCFragment fragment = new KYCFragment();
        Bundle args = new Bundle();
        args.putString("developer_key", developerKey);
        args.putString("mobile", mobile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves listener null; submit still works,
        // but the page never advances or goes back.
        if (context instanceof OnStepTwoListener) listener = (OnStepTwoListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kyc, container, false);
        developerKey = getArguments().getString("developer_key");
        mobile = getArguments().getString("mobile");
        edtPan = view.findViewById(R.id.edt_pan_no);
        edtAadhaar = view.findViewById(R.id.edt_aadhar_no);
        progressBar = view.findViewById(R.id.progressbar);
        txtError = view.findViewById(R.id.txt_error_message);
        SharedPrefManager prefs = SharedPrefManager.getInstance(getContext());
        edtPan.setText(prefs.get("pan"));
        edtAadhaar.setText(prefs.get("aadhaar"));
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onBackPressed(KYCFragment.this);
            }
        });
        Button btnSubmit = view.findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        return view;
    }

    private void submit() {
        // Trimmed and upper-cased once, so validation, the request and the saved value all use the
        // same text.
        final String pan = edtPan.getText().toString().trim().toUpperCase();
        final String aadhaar = edtAadhaar.getText().toString().trim();
        if (DefineMethods.isInValidPanNo(pan)) {
            edtPan.setError("Enter a valid PAN number.");
            return;
        }
        // Requires exactly 12 characters and a passing Verhoeff check. validateVerhoeff accepts
        // any length, so the length test is what enforces 12 digits.
        if (aadhaar.length() != 12 || !VerhoeffAlgorithm.validateVerhoeff(aadhaar)) {
            edtAadhaar.setError("Enter a valid Aadhaar number.");
            return;
        }
        // Read at submit time into a final local, so getParams sends the stored value from the
        // moment of the click.
        final String partnerAgentId = SharedPrefManager.getInstance(getContext()).get("partner_agent_id");
        progressBar.setVisibility(View.VISIBLE);
        txtError.setVisibility(View.GONE);
        // Volley calls getParams and getHeaders when it sends, so the anonymous subclass reads the
        // captured final values instead of the views.
        VolleyMultipartRequest request = new VolleyMultipartRequest(Request.Method.POST, DefineMethods.UPDATE_AGENT,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            // Decodes the body with the platform default charset, which is UTF-8
                            // on Android.
                            JSONObject object = new JSONObject(new String(response.data));
                            boolean err = object.optBoolean("error", false);
                            // A status field, when present, overrides the error flag. getString
                            // throws when a failed reply has no message, which lands in the
                            // JSONException branch below.
                            if (object.has("status")) err = object.getString("status").equalsIgnoreCase("fail");
                            if (err) {
                                txtError.setText(object.getString("message"));
                                txtError.setVisibility(View.VISIBLE);
                            } else {
                                SharedPrefManager prefs = SharedPrefManager.getInstance(getContext());
                                // saveKYCDetails takes every KYC field, so each value this page
                                // does not edit is read from prefs and passed back. Only pan and
                                // aadhaar carry the new input.
                                prefs.saveKYCDetails(prefs.get("agent_id"), prefs.get("kyc_id"), pan, prefs.get("pan_img"),
                                        aadhaar, prefs.get("aadhaar_img"), prefs.get("dl_no"), prefs.get("dl_img"),
                                        prefs.get("remark"), prefs.get("aadhaar_back_img"));
                                // Advances only after the server accepted the numbers and they
                                // were saved locally.
                                if (listener != null) listener.onNextPressed(KYCFragment.this);
                            }
                        } catch (JSONException e) {
                            txtError.setText(e.getMessage());
                            txtError.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                // Network errors and non-2xx replies show in place, and the typed values stay for
                // a retry.
                txtError.setText(Utils.checkConnectionError(error));
                txtError.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("handler_id", "5");
                params.put("partner_agent_id", partnerAgentId);
                params.put("mobile_no", mobile);
                params.put("pan_no", pan);
                params.put("aadhar_card_no", aadhaar);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("developer_key", developerKey);
                return headers;
            }
        };
        // A 40-second timeout with no retry, so Volley does not resend the update after a slow
        // reply.
        request.setRetryPolicy(new DefaultRetryPolicy(40000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Takes the fragment's context, but the queue is built on the application context, so it
        // outlives this page.
        MinksSingletone.getInstance(getContext()).addToRequestQueue(request);
    }
}
