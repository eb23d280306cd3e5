/*
 * Gathers helpers the screens call directly: the device id used as ApiAuthKey, a modal progress
 * dialog, a snackbar, an extras logger and a list-to-array copy. The dialog helpers show the
 * dialog themselves and hand it back, so the caller owns dismissing it.
 */
package com.mobile.bonrix.recharge.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.widget.ProgressBar;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

/** Device key, progress dialog and message helpers shared by the screens. */
public class AppUtilsCommon {

    /** The key that the server asks for as ApiAuthKey: this device's id. */
    public static String getiIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null id becomes "" so that callers can pass the result straight to String.replace,
        // which throws on a null replacement.
        return id == null ? "" : id;
    }

    /** Shows a small progress dialog and returns it, for the caller to dismiss. */
    public static Dialog showDialogProgressBarNew(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Not cancelable, so the back key and touches outside leave it showing until the caller
        // dismisses it.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static Dialog showDialogProgressBar(Context context) {
        return showDialogProgressBarNew(context);
    }

    public static void showSnackbar(Activity activity, String title, String message) {
        // Title and message are joined with no separator, so "Error" and "Try again" show as
        // "ErrorTry again".
        Snackbar.make(activity.findViewById(android.R.id.content), title + message, Snackbar.LENGTH_LONG).show();
    }

    public static void dumpIntent(Intent intent) {
        Bundle bundle = intent == null ? null : intent.getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                // Logs every extra at error level under the dumpIntent tag; a null intent or one
                // with no extras logs nothing.
                Log.e("dumpIntent", key + " = " + bundle.get(key));
            }
        }
    }

    public static String[] toArray(List<String> list) {
        // Passing a zero-length array lets toArray allocate a new array of the right size.
        return list.toArray(new String[0]);
    }
}
