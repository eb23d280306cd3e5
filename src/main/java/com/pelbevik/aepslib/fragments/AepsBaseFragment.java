/*
 * Runs one AEPS request per submit in a fixed order. It checks the inputs, asks the RD service for
 * its status (request 100), captures the fingerprint (request 200), and then builds the parameters
 * for the subclass's call. Subclasses supply needsAmount and call. onSuccess can be overridden; by
 * default it returns the reply to the calling activity and finishes it. The submit button is
 * disabled while a request is in flight, and fail or the success branch re-enables it. Replies
 * pass through post, which runs them on the UI thread and drops them when the fragment has no
 * activity.
 */
package com.pelbevik.aepslib.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelbevik.aepslib.R;
import com.pelbevik.aepslib.interfaces.APIClient;
import com.pelbevik.aepslib.interfaces.RetrofitApiInterface;
import com.pelbevik.aepslib.model.BalanceEnquiryResp.BalanceEnquiryModel;
import com.pelbevik.aepslib.utils.ConnectivityCheckUtility;
import com.pelbevik.aepslib.utils.Constant;
import com.pelbevik.aepslib.utils.Utils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One AEPS tab: the customer's Aadhaar and mobile (and amount), the fingerprint from the RD service
 * (INFO 100, CAPTURE 200), then the tab's call. A money transaction ends the AEPS screen with the
 * caller's result (statusCode, message, data).
 */
public abstract class AepsBaseFragment extends Fragment implements View.OnClickListener {

    protected EditText etAadhaar, etMobile, etAmount;
    protected TextView tvResult;
    protected RecyclerView rvStatement;
    private Button btnSubmit;

    /**
     * Decides whether the amount row is shown and whether the amount is validated and sent. When
     * it is false, the amount is sent as 0.
     */
    protected abstract boolean needsAmount();

    /**
     * send casts the result to Call<BalanceEnquiryModel> without a check, so the call's body must
     * be readable as that type.
     */
    protected abstract Call<? extends BalanceEnquiryModel> call(RetrofitApiInterface api, HashMap<String, String> params,
                                                                String token, String developerId);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_aeps_txn, container, false);
        etAadhaar = v.findViewById(R.id.aepsAadhaar);
        etMobile = v.findViewById(R.id.aepsMobile);
        etAmount = v.findViewById(R.id.aepsAmount);
        tvResult = v.findViewById(R.id.aepsResult);
        rvStatement = v.findViewById(R.id.aepsStatement);
        btnSubmit = v.findViewById(R.id.aepsSubmit);
        // Hiding the row here matches the amount check in onClick, which also depends on
        // needsAmount.
        v.findViewById(R.id.aepsAmountRow).setVisibility(needsAmount() ? View.VISIBLE : View.GONE);
        btnSubmit.setOnClickListener(this);
        return v;
    }

    protected String arg(String key) {
        // Returns null when the fragment has no arguments or the key is absent.
        return getArguments() == null ? null : getArguments().getString(key);
    }

    @Override
    public void onClick(View v) {
        // Clears the previous result so that an old message does not stay on screen while this
        // submit is checked.
        tvResult.setText("");
        String amount = etAmount.getText().toString().trim();
        if (!Utils.isValidAadhaar(etAadhaar.getText().toString().trim())) {
            etAadhaar.setError("Invalid Aadhaar number.");
        } else if (!etMobile.getText().toString().trim().matches("[6-9][0-9]{9}")) {
            etMobile.setError(Constant.INVALID_MOBILE);
        } else if (needsAmount() && (!amount.matches("0*[0-9]{1,9}") || Integer.parseInt(amount) < 100 || Integer.parseInt(amount) > 10000)) {
            etAmount.setError(Constant.ERROR_AMOUNT);
        } else if (!new ConnectivityCheckUtility(getActivity()).isInternetAvailable()) {
            tvResult.setText("Please connect to Internet!");
        } else {
            // Disabled before the first launch so that a second tap cannot start another capture.
            // The later paths re-enable it through fail or the success branch.
            btnSubmit.setEnabled(false);
            tvResult.setText("Checking the biometric device...");
            try {
                // If no app handles the RD info action, ActivityNotFoundException is thrown and
                // reported as a missing biometric device.
                startActivityForResult(new Intent(Utils.RD_INFO), 100);
            } catch (ActivityNotFoundException e) {
                fail(Constant.SELECT_BIOMETRIC_DEVICE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // The device counts as ready only for RESULT_OK with data whose RD_SERVICE_INFO passes
            // Utils.isDeviceReady. A cancel or missing data also ends in the device message.
            if (resultCode == Activity.RESULT_OK && data != null && Utils.isDeviceReady(data.getStringExtra("RD_SERVICE_INFO"))) {
                tvResult.setText("Place the customer's finger on the device.");
                startActivityForResult(new Intent(Utils.RD_CAPTURE).putExtra("PID_OPTIONS", Utils.pidOptions()), 200);
            } else {
                fail(Constant.SELECT_BIOMETRIC_DEVICE);
            }
        } else if (requestCode == 200) {
            // A cancelled capture or missing data leaves pid null, and that null goes to
            // Utils.captureError like any other result.
            String pid = resultCode == Activity.RESULT_OK && data != null ? data.getStringExtra("PID_DATA") : null;
            // A non-null error stops the flow with that text, while null lets the PID be sent.
            String error = Utils.captureError(pid);
            if (error != null) {
                fail(error);
            } else {
                send(pid);
            }
        }
    }

    private void fail(String msg) {
        btnSubmit.setEnabled(true);
        tvResult.setText(msg);
    }

    private void send(String pid) {
        tvResult.setText("Please wait...");
        HashMap<String, String> params = new HashMap<>();
        // The agent, transaction, vendor, password and developer id come from the fragment
        // arguments, not from any input on this tab.
        params.put("agent_id", arg("agent_id"));
        params.put("clientTransactionId", arg("clientTransactionId"));
        params.put("bankVendorType", arg("bankVendorType"));
        params.put("aadhaarNumber", etAadhaar.getText().toString().trim());
        params.put("mobileNumber", etMobile.getText().toString().trim());
        // Tabs without an amount still send the field, as 0.
        params.put("amount", needsAmount() ? etAmount.getText().toString().trim() : "0");
        params.put("pidData", pid);
        // Only a bankVendorType equal to "YES", ignoring case, goes to Constant.BASEURL. Any other
        // value, null included, uses Constant.AEPSICICI.
        String base = "YES".equalsIgnoreCase(arg("bankVendorType")) ? Constant.BASEURL : Constant.AEPSICICI;
        RetrofitApiInterface api = APIClient.getClient(base).create(RetrofitApiInterface.class);
        // The password argument is passed in the token position of call.
        final Call<BalanceEnquiryModel> call = (Call<BalanceEnquiryModel>) call(api, params, arg("password"), arg("developer_id"));
        call.enqueue(new Callback<BalanceEnquiryModel>() {
            @Override
            public void onResponse(Call<BalanceEnquiryModel> c, final Response<BalanceEnquiryModel> response) {
                post(new Runnable() {
                    public void run() {
                        BalanceEnquiryModel m = response.body();
                        // A null body, which Retrofit gives for a non-2xx reply, is shown as the
                        // generic error.
                        if (m == null) {
                            fail(Constant.SOMETHING_WANT_WRONG);
                        } else if (Constant.FAILURE_CODE.equals(m.getStatusCode())) {
                            fail(m.getMessage());
                        } else {
                            // Re-enabled before onSuccess so that a subclass that keeps the tab
                            // open can submit again.
                            btnSubmit.setEnabled(true);
                            onSuccess(m);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<BalanceEnquiryModel> c, Throwable t) {
                // Transport errors and reply-conversion failures end here with the generic message
                // and the button re-enabled.
                post(new Runnable() {
                    public void run() {
                        fail(Constant.SOMETHING_WANT_WRONG);
                    }
                });
            }
        });
    }

    private void post(Runnable r) {
        // Without an attached activity the runnable is dropped, so a reply that arrives after the
        // fragment has left touches no views.
        if (getActivity() != null) {
            getActivity().runOnUiThread(r);
        }
    }

    /** A money transaction: hand the receipt to the app that opened the AEPS screen. */
    protected void onSuccess(BalanceEnquiryModel m) {
        Intent result = new Intent();
        result.putExtra("statusCode", m.getStatusCode());
        result.putExtra("message", m.getMessage());
        // data is sent as JSON text, so the receiver parses it instead of reading typed extras; a
        // null data serialises as "null".
        result.putExtra("data", new Gson().toJson(m.getData()));
        // The activity finishes with RESULT_OK for every status code other than the failure code.
        getActivity().setResult(Activity.RESULT_OK, result);
        getActivity().finish();
    }
}
