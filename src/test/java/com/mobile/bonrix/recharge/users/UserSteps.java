package com.mobile.bonrix.recharge.users;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.prefrence.PrefManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the users tests: log in as the login screen would, wait for replies, read and tap dialogs. */
class UserSteps {

    static void login(String mobile, String pin, String type, String name) {
        backend.Backend.startForTests();
        Context ctx = RuntimeEnvironment.getApplication();
        PrefManager.savePref(ctx, PrefManager.RECHARGE_REQUEST_MOBILENO, mobile);
        PrefManager.savePref(ctx, PrefManager.RECHARGE_REQUEST_PIN, pin);
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("", type).putString("un_name", name).commit();
    }

    static <T> T waitFor(Callable<T> until) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T t = until.call();
            if (t != null && !Boolean.FALSE.equals(t)) {
                return t;
            }
            Thread.sleep(50);
        }
        fail("timed out");
        return null;
    }

    /** The text of the latest showing dialog, once it contains the words. */
    static String dialogWith(final String words) throws Exception {
        return waitFor(new Callable<String>() {
            public String call() {
                Dialog d = ShadowDialog.getLatestDialog();
                String t = d != null && d.isShowing() ? text(d.getWindow().getDecorView()) : "";
                return t.contains(words) ? t : null;
            }
        });
    }

    /** On a transfer or revert screen of the Distributor: opens Kiran Rao's subtree from the child list and picks her child. */
    static void pickGrandchild(Activity a) throws Exception {
        a.findViewById(R.id.btn_search).performClick();
        dialogWith("kiran_dealer (Kiran Rao)\n9876500004");
        tapInDialog("Child");
        assertTrue(dialogWith("priya_user (Priya Nair)\n9876500006").contains("9876500004 - kiran_dealer"));
        tapInDialog("Select");
        assertEquals("9876500006", ((EditText) a.findViewById(R.id.et_mobile)).getText().toString());
    }

    /** Taps the view showing this text in the latest dialog. */
    static void tapInDialog(String label) throws Exception {
        dialogWith(label);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View v, String label) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equalsIgnoreCase(label)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), label);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** The text of every row of a list, drawn through its adapter ("" until it has one). */
    static String rows(android.widget.ListView l) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; l != null && l.getAdapter() != null && i < l.getAdapter().getCount(); i++) {
            sb.append(text(l.getAdapter().getView(i, null, l)));
        }
        return sb.toString();
    }

    static String text(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
