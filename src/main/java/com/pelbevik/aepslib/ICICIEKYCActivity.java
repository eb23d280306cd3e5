/*
 * Adds the OTP steps to the inherited eKYC screen, and icici() answers true to the parent. Send
 * and resend first check the Aadhaar number and then call the matching API. A successful verify
 * enables the capture button, and any other click goes to EKYCActivity.onClick.
 */
package com.pelbevik.aepslib;

import android.view.View;

import com.pelbevik.aepslib.fragments.EKYCActivity;
import com.pelbevik.aepslib.model.BalanceEnquiryResp.BalanceEnquiryModel;
import com.pelbevik.aepslib.utils.Utils;

import java.util.HashMap;

/** Agent eKYC with ICICI: eKYC login, OTP to the agent's mobile (send, resend, verify), then the fingerprint to verifyauth. */
public class ICICIEKYCActivity extends EKYCActivity {

    @Override
    protected boolean icici() {
        return true;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, String> p = params();
        if (v.getId() == R.id.ekycSendOtp || v.getId() == R.id.ekycResendOtp) {
            // A bad number stops the click here with a field error, so no request goes out.
            if (!Utils.isValidAadhaar(p.get("aadhaarNumber"))) {
                etAadhaar.setError("Invalid Aadhaar number.");
                return;
            }
            send(v.getId() == R.id.ekycSendOtp ? api.sendotp_ICICI(p, password, developerId)
                    : api.resendotp_ICICI(p, password, developerId), null);
        } else if (v.getId() == R.id.ekycVerifyOtp) {
            p.put("otp", etOtp.getText().toString().trim());
            // This is the only call in this class that passes a Done callback, so the capture
            // button is enabled here only after the OTP is verified.
            send(api.verifyotp_ICICI(p, password, developerId), new Done() {
                public void ok(BalanceEnquiryModel reply) {
                    btnCapture.setEnabled(true);
                }
            });
        } else {
            super.onClick(v);
        }
    }
}
