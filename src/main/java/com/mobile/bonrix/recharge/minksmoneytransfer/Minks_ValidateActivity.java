/*
 * The constructor fills BONValidateActivity's URL and follow-up screen fields, and knownSender is
 * overridden to read the Minks response shape.
 */
package com.mobile.bonrix.recharge.minksmoneytransfer;

import android.content.SharedPreferences;

import com.mobile.bonrix.recharge.bondmr.BONValidateActivity;

import org.json.JSONObject;

/** Sender check of the Minks service (DMRHomeFragment's getDMRActive(2), which no tile calls). */
public class Minks_ValidateActivity extends BONValidateActivity {
    public Minks_ValidateActivity() {
        validateUrl = "https://portal.example/Recharge/minkspaymoneytransfer.asmx/ValidateCustomer?mobileNo=<mobile_number>&pin=<pinno>&senderMobileNo=<validation_mobileno>";
        homeActivity = Minks_MoneyHomeActivity.class;
        registrationActivity = MInks_RegistrationActivity.class;
    }

    @Override
    protected boolean knownSender(JSONObject obj, SharedPreferences.Editor ed) throws Exception {
        JSONObject data = obj.getJSONObject("Data").getJSONObject("Data");
        // A code other than "0" reports an unknown sender; missing Data keys throw instead.
        if (!data.getString("code").equals("0")) {
            return false;
        }
        // The inner data field is a JSON string, so it is parsed a second time before the limits
        // are read and saved trimmed.
        JSONObject limits = new JSONObject(data.getString("data"));
        ed.putString("consumedlmtpref", limits.getString("consumed_limit").trim());
        ed.putString("remaininglmtpref", limits.getString("remaining_limit").trim());
        return true;
    }
}
