/*
 * Drives Robolectric screens the way a phone user would, using a list of activity controllers as
 * the back stack. The constructor starts the test backend and stores the dealer login in prefs,
 * and open() pushes the first screen. After each step, settle() and waitFor() pump the main looper
 * and call navigate(). navigate() answers each started intent: RD service intents go to
 * RdServiceDevice, image picks get a fresh PNG file, and any other intent becomes a new screen on
 * the stack. It also pops finished screens and hands their result to the screen below. The lookup
 * helpers search the top screen and its showing dialogs for text, and their failure messages
 * report what is visible.
 */
package com.mobile.bonrix.recharge.netpaisa;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.ReportScreensTest;
import com.mobile.bonrix.recharge.bondmr.DmrSteps;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.pelbevik.aepslib.AepsActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;
import rdservice.RdServiceDevice;

import static org.robolectric.Shadows.shadowOf;

/** The phone around the AEPS screens: opens started activities, returns results, and hands the RD
 *  service intents to the device stand-in and image picks a picture file, as a person would. */
public class AepsSteps {

    /**
     * The back stack, bottom first, and the last entry is the screen the user sees. navigate()
     * pushes and pops entries and top() reads the last one, so open() must run before any lookup.
     */
    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    final Backend backend;

    /**
     * Writes the login mobile and PIN and sets both AEPS bank flags to "True". All of this happens
     * before open() builds any screen.
     */
    AepsSteps(String mobile, String pin) {
        backend = Backend.startForTests();
        Context ctx = RuntimeEnvironment.getApplication();
        PrefManager.savePref(ctx, PrefManager.RECHARGE_REQUEST_MOBILENO, mobile);
        PrefManager.savePref(ctx, PrefManager.RECHARGE_REQUEST_PIN, pin);
        PrefManager.savePref(ctx, PrefManager.AEPSICICI, "True");
        PrefManager.savePref(ctx, PrefManager.AEPSYES, "True");
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("", "Dealer").commit();
    }

    Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    void open(Class<? extends Activity> c) throws Exception {
        // setup() takes the activity through create, start and resume to visible. settle() then
        // lets the first replies and navigations finish.
        stack.add(Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c)).setup());
        settle();
    }

    /** Runs the looper until the app is idle and the network replies have arrived. */
    void settle() throws Exception {
        // Each of the twelve rounds idles the looper, follows at most one started intent and
        // sleeps 50 ms. That gives background work about 600 ms and follows a chain of started
        // screens one per round.
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            navigate();
            Thread.sleep(50);
        }
    }

    <T> T waitFor(Callable<T> until) throws Exception {
        // Each poll first follows any navigation, so the condition sees the current top screen.
        // DmrSteps.waitFor does the polling and the timeout, and screen() and view() catch the
        // AssertionError it throws.
        return DmrSteps.waitFor(new Callable<T>() {
            public T call() throws Exception {
                navigate();
                return until.call();
            }
        });
    }

    void navigate() throws Exception {
        Activity a = top();
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // intent is handled once. The RD service check comes first, then the image picker, then a
        // plain screen change.
        Intent next = shadowOf(a).getNextStartedActivity();
        if (next != null && RdServiceDevice.handles(next)) {
            Instrumentation.ActivityResult r = RdServiceDevice.answer(next);
            shadowOf(a).receiveResult(next, r.getResultCode(), r.getResultData());
        } else if (next != null && next.getComponent().getClassName().endsWith("ImageSelectActivity")) {
            // The nanoTime suffix gives each pick its own file, so a second image does not
            // overwrite the first.
            File f = new File(a.getFilesDir(), "doc" + System.nanoTime() + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The picked path is returned under "result_file_path" with RESULT_OK, as if the user
            // chose a picture.
            shadowOf(a).receiveResult(next, Activity.RESULT_OK, new Intent().putExtra("result_file_path", f.getAbsolutePath()));
        } else if (next != null) {
            // The current top is paused and stopped before the new screen is pushed, as on a real
            // back stack.
            stack.get(stack.size() - 1).pause().stop();
            stack.add(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup());
        }
        // The loop walks from the top down, so removing index i does not shift the entries it has
        // still to visit.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity f = stack.get(i).get();
            if (f.isFinishing()) {
                stack.get(i).pause().stop().destroy();
                stack.remove(i);
                // Only the top screen's finishing hands a result down. For example, with three
                // screens where index 2 finishes, the size drops to 2 and i == 2, so screen 1 gets
                // the result and resumes. A finishing middle screen is dropped without delivering
                // anything.
                if (i == stack.size() && i > 0) {
                    ShadowActivity sf = shadowOf(f);
                    // The request intent is rebuilt from the finished screen's component name, and
                    // its stored result code and data are passed through.
                    shadowOf(stack.get(i - 1).get()).receiveResult(new Intent().setComponent(f.getComponentName()),
                            sf.getResultCode(), sf.getResultIntent());
                    stack.get(i - 1).resume();
                }
            }
        }
    }

    /** Taps a view of the top screen and closes that screen before the server replies. */
    void closeBeforeTheReply(int id) throws Exception {
        Activity closed = top();
        // The click, finish and pop all run while this thread holds backend.state's monitor.
        // ReportScreensTest.idleAfterLeaving runs only after the lock is released and the screen
        // is gone.
        synchronized (backend.state) {
            closed.findViewById(id).performClick();
            closed.finish();
            navigate();
            // a phone removes a destroyed screen's windows, which Robolectric leaves
            WindowManagerGlobal.getInstance().closeAll(closed.getActivityToken(), closed.getClass().getName(), "Activity");
        }
        ReportScreensTest.idleAfterLeaving();
    }

    /** Waits for the top screen to be of this class. */
    <A extends Activity> A screen(final Class<A> c) throws Exception {
        try {
            return waitFor(new Callable<A>() {
                public A call() {
                    // Returning null keeps waitFor polling until the top screen is an instance of
                    // c.
                    return c.isInstance(top()) ? c.cast(top()) : null;
                }
            });
        } catch (AssertionError e) {
            // The failure names the actual top screen and includes its text, the latest toast, the
            // latest dialog's text and the stack depth.
            throw new AssertionError("not on " + c.getSimpleName() + " but " + top().getClass().getSimpleName() + ": "
                    + text(top().getWindow().getDecorView()) + " toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                    + " dialog: " + (ShadowDialog.getLatestDialog() == null ? "" : text(ShadowDialog.getLatestDialog().getWindow().getDecorView())) + " stack " + stack.size());
        }
    }

    /** Waits for a visible text on the top screen or dialog, and returns that view. */
    View view(final String text) throws Exception {
        try {
            return viewOrFail(text);
        } catch (AssertionError e) {
            // The dialog text is added only if that dialog is still showing.
            Dialog d = ShadowDialog.getLatestDialog();
            throw new AssertionError("no \"" + text + "\" on " + top().getClass().getSimpleName() + ": " + text(top().getWindow().getDecorView())
                    + (d != null && d.isShowing() ? " / dialog: " + text(d.getWindow().getDecorView()) : ""));
        }
    }

    View viewOrFail(final String text) throws Exception {
        return waitFor(new Callable<View>() {
            public View call() {
                return shown(text);
            }
        });
    }

    /** The view with this text on the top screen's dialogs that show (the topmost first), else on the screen. */
    View shown(String text) {
        // The loop walks backwards, so the most recently shown dialog is searched first.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            // The dialog's context is unwrapped through ContextWrappers until an Activity is
            // reached. This way dialogs owned by lower screens are ignored.
            Context owner = d.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
            View v = d.isShowing() && owner == top() ? find(d.getWindow().getDecorView(), text) : null;
            if (v != null) return v;
        }
        // The screen itself is searched only when no showing dialog of the top screen has the
        // text.
        return find(top().getWindow().getDecorView(), text);
    }

    static View find(View v, String text) {
        // The whole tree is searched for an exact match before any substring match. So a view
        // reading exactly "OK" wins over an earlier one that merely contains "OK".
        View f = find(v, text, true);
        return f != null ? f : find(v, text, false);
    }

    static View find(View v, String text, boolean exact) {
        // The search is depth-first, parent before children, and only shown TextViews count
        // (buttons included). The first match in tree order is returned.
        if (v instanceof TextView && v.isShown()) {
            String t = ((TextView) v).getText().toString();
            if (exact ? t.equals(text) : t.contains(text)) {
                return v;
            }
        }
        // For a view that is not a ViewGroup, the loop condition fails at once and null is
        // returned.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View f = find(((android.view.ViewGroup) v).getChildAt(i), text, exact);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** Taps the button (or link) whose whole text is this. */
    void tap(final String text) throws Exception {
        waitFor(new Callable<View>() {
            public View call() {
                View v = shown(text);
                // shown() may return a substring match, so tap() keeps waiting until the found
                // view's whole text equals the label. The cast holds because find only returns
                // TextViews.
                return v != null && ((TextView) v).getText().toString().equals(text) ? v : null;
            }
        }).performClick();
        // settle() runs after the click so the replies and screen changes it causes are followed.
        settle();
    }

    void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** The AEPS tab of that title, shown, and its form. */
    View tab(String title) throws Exception {
        // This waits for AepsActivity before reading its pager.
        AepsActivity a = screen(AepsActivity.class);
        ViewPager pager = a.findViewById(R.id.viewpager);
        // Tabs are matched by page title. setCurrentItem plus settle() shows the page, and the
        // form is then read through the adapter cast to FragmentPagerAdapter.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (pager.getAdapter().getPageTitle(i).toString().equals(title)) {
                pager.setCurrentItem(i);
                settle();
                return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
            }
        }
        // No page title equals the given title.
        throw new AssertionError("no tab " + title);
    }

    /** Fills a tab's form and submits it: the finger goes through the RD service stand-in. */
    void submit(View form, String aadhaar, String mobile, String amount) throws Exception {
        // Enquiry tests pass an empty amount.
        type(form, R.id.aepsAadhaar, aadhaar);
        type(form, R.id.aepsMobile, mobile);
        type(form, R.id.aepsAmount, amount);
        // During settle(), navigate() answers the RD service intent that the submit starts with
        // RdServiceDevice's reply.
        form.findViewById(R.id.aepsSubmit).performClick();
        settle();
    }

    String text(View v) {
        // Shares DmrSteps' view-to-text rendering, which the failure messages and assertions use.
        return DmrSteps.text(v);
    }
}
