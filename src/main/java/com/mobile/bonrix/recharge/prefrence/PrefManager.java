/*
 * Reads and writes String values under fixed keys in the app's default SharedPreferences. A key
 * that was never saved reads as the empty string. savePref writes with apply, so the new value is
 * visible in memory at once while the disk write happens in the background.
 */
package com.mobile.bonrix.recharge.prefrence;

import android.content.Context;
import android.preference.PreferenceManager;

/** The logged-in user's values, kept in the default shared preferences. */
public class PrefManager {

    public static final String RECHARGE_REQUEST_MOBILENO = "RECHARGE_REQUEST_MOBILENO";
    public static final String RECHARGE_REQUEST_PIN = "RECHARGE_REQUEST_PIN";
    public static final String AEPSICICI = "AEPSICICI";
    public static final String AEPSYES = "AEPSYES";
    public static final String BLUETOOTH_ADDRESS = "BLUETOOTH_ADDRESS";

    public static String getPref(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void savePref(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
