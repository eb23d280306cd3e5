/*
 * Keeps the agent's profile and KYC fields in one private SharedPreferences file, reached through
 * a single process-wide instance from getInstance. saveUserDetails and saveKYCDetails each write a
 * whole group of keys in one commit, and saveRedirectType writes a single key. get reads any key
 * back, folding missing or "null" values to "", and clearData wipes the file. saveUserDetails also
 * writes "redirect_type", so whichever of it and saveRedirectType runs last decides that key.
 */
package com.solnonia.minkspayaepslibrary;

import android.content.Context;
import android.content.SharedPreferences;

/** The agent's onboarding data, kept between the onboarding pages and the server lookups. */
public class SharedPrefManager {
    private static final String PREF_NAME = "minks_aeps_agent";
    private static SharedPrefManager instance;
    private final SharedPreferences prefs;

    private SharedPrefManager(Context context) {
        // The application context is used so the long-lived singleton does not hold on to the
        // Activity that first asked for it.
        prefs = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads asking at once still get one instance; after the first call the
     * context argument is ignored.
     */
    public static synchronized SharedPrefManager getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPrefManager(context);
        }
        return instance;
    }

    public void saveRedirectType(String type) {
        prefs.edit().putString("redirect_type", type).apply();
    }

    public boolean saveUserDetails(String type, String name, String email, String dob, String address, String area,
                                   String city, String district, int stateId, String pin, String company,
                                   String altMobile, String shopAddress, String shopArea, String shopCity,
                                   int shopStateId, String shopDistrict, String shopPin, String shopStateName,
                                   String stateName, String mobile, String partnerAgentId, String approvalStatus) {
        // All keys go into one editor, and commit() writes them synchronously and returns false if
        // the write failed, so callers can check the result before moving on, unlike
        // saveRedirectType's apply().
        return prefs.edit().putString("redirect_type", type).putString("name", name).putString("email", email)
                .putString("dob", dob).putString("address", address).putString("area", area)
                .putString("city", city).putString("district", district).putInt("state_id", stateId)
                .putString("pin", pin).putString("company", company).putString("alt_mobile", altMobile)
                .putString("shop_address", shopAddress).putString("shop_area", shopArea)
                .putString("shop_city", shopCity).putInt("shop_state_id", shopStateId)
                .putString("shop_district", shopDistrict).putString("shop_pin", shopPin)
                .putString("shop_state_name", shopStateName).putString("state_name", stateName)
                .putString("mobile", mobile).putString("partner_agent_id", partnerAgentId)
                .putString("approval_status", approvalStatus).commit();
    }

    public boolean saveKYCDetails(String agentId, String kycId, String pan, String panImg, String aadhaar,
                                  String aadhaarImg, String dlNo, String dlImg, String remark, String aadhaarBackImg) {
        // Same one-commit pattern; these keys do not overlap saveUserDetails' keys, so the two
        // calls can come in either order.
        return prefs.edit().putString("agent_id", agentId).putString("kyc_id", kycId).putString("pan", pan)
                .putString("pan_img", panImg).putString("aadhaar", aadhaar).putString("aadhaar_img", aadhaarImg)
                .putString("dl_no", dlNo).putString("dl_img", dlImg).putString("remark", remark)
                .putString("aadhaar_back_img", aadhaarBackImg).commit();
    }

    /** A saved value by its key ("name", "pan", "partner_agent_id", "redirect_type"...); "" if none. */
    public String get(String key) {
        String value = prefs.getString(key, "");
        // A stored literal "null" is treated like a missing key, so callers only need to test for
        // "".
        return value == null || "null".equals(value) ? "" : value;
    }

    public void clearData() {
        // Removes every key, including redirect_type and the KYC fields; apply() returns before
        // the file is written.
        prefs.edit().clear().apply();
    }
}
