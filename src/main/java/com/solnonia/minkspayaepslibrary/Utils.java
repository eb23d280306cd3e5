/*
 * Small shared helpers: one turns a failed Volley request into a message for the user, and one
 * hides the soft keyboard.
 */
package com.solnonia.minkspayaepslibrary;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class Utils {

    /** A readable text for a failed Volley request: the server's "message" when it sent one. */
    public static String checkConnectionError(VolleyError error) {
        if (error.networkResponse != null && error.networkResponse.data != null) {
            try {
                // The body is decoded with the default charset and parsed as JSON; e.g. a body
                // {"message":"Invalid key"} returns "Invalid key" before any type check runs.
                JSONObject object = new JSONObject(new String(error.networkResponse.data));
                if (object.has("message")) return object.getString("message");
            } catch (Exception e) {
                // not JSON: fall through to the error type
            }
        }
        // In Volley NoConnectionError is a subclass of NetworkError, so this one test covers both;
        // other types fall through to the checks below.
        if (error instanceof NoConnectionError || error instanceof NetworkError) {
            return "Internet connection not available !!";
        } else if (error instanceof TimeoutError) {
            return "Connection timed out, please try again";
        } else if (error instanceof AuthFailureError) {
            return "Authentication failed";
        } else if (error instanceof ServerError) {
            return "Server error, please try again later";
        } else if (error instanceof ParseError) {
            return "Unable to read the server response";
        }
        // An unrecognised error type gives its own message, or a generic text when it has none.
        return error.getMessage() != null ? error.getMessage() : "Something went wrong";
    }

    public static void hideKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
        // Does nothing when the context is not an Activity or no view has focus, since there is
        // then no window token to hide the keyboard from.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
