/*
 * Static helpers shared by the app: string and list checks, toasts and alerts, logging under one
 * tag, and a single progress dialog. It also covers keyboard hiding, date formatting, a
 * cash-withdrawal amount check, Gson parsing of response streams, a stored timestamp, SHA-256
 * hashing and an installed-package check. Dialog and toast calls must run on the UI thread.
 */
package com.selbetix.fingpay.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selbetix.fingpay.R;
import com.selbetix.fingpay.data.MerchantPermissionData;
import com.selbetix.fingpay.datacache.DataSource;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Utils {

    private static final String TAG = "FingPay";
    /**
     * Holds only the most recent dialog. Calling getProgressDialog twice before a dismiss loses
     * the reference to the first dialog, which then can no longer be dismissed here.
     */
    private static ProgressDialog progressDialog;

    public static boolean isValidString(String value) {
        // Whitespace-only text is invalid: "  " trims to length 0 and returns false.
        return value != null && value.trim().length() > 0;
    }

    public static boolean isValidArrayList(ArrayList<?> list) {
        return list != null && list.size() > 0;
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showSimpleAlert(Activity activity, String msg) {
        showSimpleAlert(activity, msg, false);
    }

    /**
     * Does nothing when the activity is already finishing. The dialog cannot be cancelled, so OK
     * is the only way out. When finish is true, OK also closes the activity.
     */
    public static void showSimpleAlert(final Activity activity, String msg, final boolean finish) {
        if (activity.isFinishing()) return;
        new AlertDialog.Builder(activity).setMessage(msg).setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (finish) activity.finish();
                    }
                }).show();
    }

    public static void logD(String msg) {
        // String.valueOf logs a null message as the text "null" instead of passing null to Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logE(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * Creates a non-cancellable dialog, shows it and stores it. The context must be able to host a
     * window, such as an Activity.
     */
    public static void getProgressDialog(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.please_wait_fp));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Works when no dialog is showing. A dismiss that throws, for example after its activity has
     * gone, is only logged, and the field is cleared in every case.
     */
    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                logE(e.toString());
            }
        }
        progressDialog = null;
    }

    /**
     * Uses the view's window token. A detached view has no token, so nothing is hidden.
     */
    public static void dissmissKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Creates a new formatter on each call, so no SimpleDateFormat is shared between threads.
     * Locale.ENGLISH keeps month and day names in English.
     */
    public static String getDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    /**
     * Passes when the text parses as a number above zero and, once permission data is loaded, lies
     * within its minimum and maximum, both inclusive. For example, with limits 100 and 10000,
     * "100" passes while "99.5", "0" and "abc" fail. With no permission data, any positive number
     * passes.
     */
    public static boolean isCwAmountValid(Context context, String amount) {
        double value;
        try {
            value = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return false;
        }
        MerchantPermissionData permission = Globals.merchantPermissionData;
        return value > 0 && (permission == null || (value >= permission.getCashWithdrawalMinimumAmount()
                && value <= permission.getCashWithdrawalMaximumAmount()));
    }

    /**
     * Returns null for a null stream, an empty body, or any read or JSON failure, which is logged.
     * The finally block closes the reader, and with it the stream, even when Gson throws.
     */
    public static Object parseResponse(InputStream inputStream, Class<?> cls) {
        if (inputStream == null) return null;
        try {
            InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8");
            try {
                return new Gson().fromJson(reader, cls);
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            logE(e.toString());
            return null;
        }
    }

    /**
     * Stores the current epoch milliseconds, as a decimal string, under TIME_STAMP in the
     * fingpay_data file.
     */
    public static void updateTimeStamp(Context context) {
        new DataSource(context).shardPreferences.set("TIME_STAMP", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Returns the SHA-256 digest of the UTF-8 bytes as 64 lowercase hex characters. Null input or
     * a failure gives null.
     */
    public static String getMDHash(String password) {
        if (password == null) return null;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            // %02x keeps leading zeros and treats bytes as unsigned, so byte 10 becomes "0a" and
            // -1 becomes "ff".
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            logE(e.toString());
            return null;
        }
    }

    /**
     * True when the package manager knows the package. A null name or a NameNotFoundException
     * gives false. The returned info is discarded.
     */
    public static boolean appInstalledOrNot(Context context, String packageName) {
        if (packageName == null) return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
