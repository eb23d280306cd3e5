/*
 * Helpers for the money-transfer tests, which drive the app under Robolectric against the
 * in-process test backend. loginDealer starts the backend and seeds the stored login. waitFor
 * keeps draining the main looper until a condition yields a value, and nextActivity and dialogWith
 * are built on it. text, find and click walk a view tree depth-first, and lastOtp reads the
 * backend's recorded SMS list.
 */
package com.mobile.bonrix.recharge.bondmr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.bonrix.recharge.prefrence.PrefManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import backend.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the money-transfer tests do as a person would: log in, wait for replies, read dialogs. */
public class DmrSteps {

    /**
     * Writes the dealer's mobile and PIN through PrefManager plus two default-preference strings,
     * so screens opened afterwards act as if this dealer had logged in; the backend is returned so
     * tests can inspect its state.
     */
    public static Backend loginDealer() {
        Backend b = Backend.startForTests();
        Context ctx = RuntimeEnvironment.getApplication();
        PrefManager.savePref(ctx, PrefManager.RECHARGE_REQUEST_MOBILENO, "9876500004");
        PrefManager.savePref(ctx, PrefManager.RECHARGE_REQUEST_PIN, "4004");
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("", "Dealer").putString("un_name", "Kiran Rao").commit();
        return b;
    }

    public static <T> T waitFor(Callable<T> until) throws Exception {
        // Up to 600 rounds with a 50 ms sleep each, so about 30 seconds plus looper work before
        // giving up.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T t = until.call();
            // Null and Boolean.FALSE both mean "not yet", so a condition may be a boolean lambda
            // or a lookup returning an object.
            if (t != null && !Boolean.FALSE.equals(t)) {
                return t;
            }
            Thread.sleep(50);
        }
        fail("timed out");
        return null;
    }

    public static Intent nextActivity(final Activity a) throws Exception {
        return waitFor(new Callable<Intent>() {
            public Intent call() {
                // getNextStartedActivity removes the intent it returns, so a later call sees only
                // activities started after it.
                return shadowOf(a).getNextStartedActivity();
            }
        });
    }

    /** The newest showing dialog whose text contains the given words (a progress dialog may be above it). */
    public static Dialog dialogWith(final String words) throws Exception {
        return waitFor(new Callable<Dialog>() {
            public Dialog call() {
                java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
                for (int i = shown.size() - 1; i >= 0; i--) {
                    Dialog d = shown.get(i);
                    // Dismissed dialogs stay in the shown list, hence the isShowing filter.
                    if (d.isShowing() && text(d.getWindow().getDecorView()).contains(words)) {
                        return d;
                    }
                }
                return null;
            }
        });
    }

    /**
     * Buttons count as TextViews here and visibility is not checked, so hidden text is included
     * too.
     */
    public static String text(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The last SMS the backend sent to a mobile (the OTP a sender receives). */
    public static String lastOtp(Backend b, String mobile) {
        String otp = null;
        for (backend.State.Sms s : b.state.sms) {
            // Later matches overwrite earlier ones, so the newest SMS to that mobile wins;
            // non-digits are stripped, e.g. "OTP: 4821." gives "4821", and the result is null if
            // nothing went to that number.
            otp = s.to.equals(mobile) ? s.text.replaceAll("\\D", "") : otp;
        }
        return otp;
    }

    public static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            fail("no view with text " + text + " in " + text(root));
        }
        v.performClick();
    }

    static View find(View v, String text) {
        // Only an exact whole-text match that isShown (itself and its ancestors visible) counts;
        // the first match in depth-first order is returned.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }
}
