/*
 * Drives the app as a scripted user inside a Robolectric test. run starts the backend, launches
 * MainActivity, then reads one step per line and, after each step, prints a text dump of the
 * topmost dialog or activity. Open activities live in stack: open pushes one, and navigate, called
 * from settle after every looper pass, does several things. It launches intents the top activity
 * started, answers RD-service and gallery requests, reports permission requests, and pops finished
 * activities, handing their result down. find, tap, pick and scroll work on the view that screen
 * returns. A step that throws is printed and the script carries on.
 */
package start;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: opens the launcher activity as a phone would and runs the steps read from the file
 * named by -Dsteps (or stdin), printing what the screen shows after each one. Steps:
 * type ID TEXT | tap ID-or-TEXT | pick ID TEXT | scroll [ID] | back | menu TITLE | drawer | wait [SECONDS] |
 * image FILE | allow | pair NAME MAC | sms ID MOBILE | screenshot FILE.png | # comment. An ID or TEXT that ends in
 * #N means its Nth match on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Controllers of the open activities, bottom first; top() reads the last one, so it throws
     * once navigate has emptied the list.
     */
    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * The toast already printed, compared by identity, so print reports each new toast once.
     */
    Object lastToast;
    /**
     * Kept so the sms step can read the messages the backend has sent.
     */
    backend.Backend server;
    /** A request for content (the gallery) that no activity here answers, and who asked. */
    Intent contentRequest;
    /**
     * Activity that the next image step hands its result to, paired with contentRequest.
     */
    Activity contentAsker;
    /**
     * The permission request already reported, so navigate prints each request only once.
     */
    ShadowActivity.PermissionsRequest permissionsShown;

    @Test
    public void run() throws Exception {
        server = backend.Backend.startForTests();
        // An empty property or "-" reads the steps from stdin; any other value is a file path.
        String steps = System.getProperty("steps", "");
        BufferedReader in = new BufferedReader(steps.isEmpty() || steps.equals("-")
                ? new InputStreamReader(System.in) : new FileReader(steps));
        open(new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(),
                "com.mobile.bonrix.recharge.activity.MainActivity"));
        // Lets the first screen load and its start-up replies arrive before the first dump.
        settle(1);
        print("start");
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            try {
                step(line);
            } catch (Throwable t) {
                System.out.println("!! step failed: " + t);
            }
            print(line);
        }
    }

    /** What a person sees on top: the topmost dialog still open, else the top activity. */
    View screen() {
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /** The topmost open dialog of the top activity (one that an activity below owns lies under it). */
    Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            // Unwraps theme and other context wrappers down to the activity the dialog was built
            // with. A dialog whose context chain ends without an activity counts as belonging to
            // the top one.
            Context owner = d.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
            if (d.isShowing() && d.getWindow() != null && (!(owner instanceof Activity) || owner == top())) return d;
        }
        return null;
    }

    /**
     * Throws IndexOutOfBoundsException when the stack is empty.
     */
    Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    void step(String line) throws Exception {
        // A limit of 3 keeps the rest of the line, spaces included, as one text: "type name Ram
        // Kumar" gives w[2] = "Ram Kumar".
        String[] w = line.split("\\s+", 3);
        String cmd = w[0].toLowerCase();
        if (cmd.equals("type")) {
            View found = find(w[1]);
            List<View> edits = new ArrayList<>();
            collect(found, EditText.class, edits);
            // A found TextView (an EditText included) takes the text itself; otherwise the first
            // EditText under the found view does, and edits.get(0) throws if there is none.
            TextView v = found instanceof TextView ? (TextView) found : (TextView) edits.get(0);
            // Focus is given first so that focus-change listeners run before the text changes.
            v.requestFocus();
            v.setText(w.length > 2 ? w[2] : "");
        } else if (cmd.equals("tap")) {
            // Everything after the command is the key, so a label with spaces works: "tap Send
            // Money".
            tap(find(line.substring(line.indexOf(' ') + 1).trim()));
        } else if (cmd.equals("pick")) {
            View v = find(w[1]);
            while (!(v instanceof AdapterView)) v = (View) v.getParent();
            pick((AdapterView<?>) v, w.length > 2 ? w[2] : "");
        } else if (cmd.equals("scroll")) {
            // With no id given, the first shown view that can still scroll down is used.
            scroll(w.length > 1 ? find(w[1]) : scrollable(screen()));
        } else if (cmd.equals("back")) {
            Dialog d = dialog();
            // An open dialog takes the back press before the activity does.
            if (d != null) d.onBackPressed(); else top().onBackPressed();
        } else if (cmd.equals("menu")) {
            menu(line.substring(line.indexOf(' ') + 1).trim());
        } else if (cmd.equals("drawer")) {
            List<View> drawers = new ArrayList<>();
            collect(top().getWindow().getDecorView(), DrawerLayout.class, drawers);
            ((DrawerLayout) drawers.get(0)).openDrawer(GravityCompat.START, false);
        } else if (cmd.equals("image")) {
            Intent picked = new Intent().setData(Uri.fromFile(new File(w[1]).getAbsoluteFile()));
            // Needs a gallery request recorded by navigate. Clearing contentRequest means one
            // image answers one request.
            shadowOf(contentAsker).receiveResult(contentRequest, Activity.RESULT_OK, picked);
            contentRequest = null;
        } else if (cmd.equals("allow")) {
            // Throws a NullPointerException if the activity never asked for a permission.
            ShadowActivity.PermissionsRequest r = shadowOf(top()).getLastRequestedPermission();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(r.requestedPermissions);
            int[] granted = new int[r.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            // Grants the permissions in the shadow application first, so checkSelfPermission
            // agrees with the callback that reports them all granted.
            top().onRequestPermissionsResult(r.requestCode, r.requestedPermissions, granted);
        } else if (cmd.equals("pair")) {
            // The address is the last word and the name is everything between the command and it,
            // so "pair Shop Printer X" names device X "Shop Printer".
            String mac = line.substring(line.lastIndexOf(' ') + 1);
            BluetoothDevice device = ShadowBluetoothDevice.newInstance(mac);
            shadowOf(device).setName(line.substring(line.indexOf(' ') + 1, line.lastIndexOf(' ')).trim());
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // Copies the current bonded set, so devices from earlier pair steps stay paired.
            Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
            bonded.add(device);
            shadowOf(adapter).setBondedDevices(bonded);
            // Turns the adapter on as well, so the app finds Bluetooth enabled.
            shadowOf(adapter).setEnabled(true);
        } else if (cmd.equals("sms")) {
            String code = null;
            // Synchronizes on the state so the SMS list is not read while code holding the same
            // lock changes it.
            synchronized (server.state) {
                for (backend.State.Sms m : server.state.sms) {
                    // Matches a run of at least four digits followed only by non-digits to the
                    // end, so the code must be the message's last number: "Your OTP is 482913."
                    // gives 482913. The loop keeps the latest matching message to that mobile.
                    Matcher d = Pattern.compile("(\\d{4,})\\D*$").matcher(m.text);
                    if (m.to.equals(w[2]) && d.find()) code = d.group(1);
                }
            }
            if (code == null) throw new IllegalArgumentException("no code was sent to " + w[2]);
            step("type " + w[1] + " " + code);
            // Returns without settling again, because the nested type step has already settled.
            return;
        } else if (cmd.equals("wait")) {
            // Waits 3 seconds when no time is given; the return skips the short settle below.
            settle(w.length > 1 ? Double.parseDouble(w[1]) : 3);
            return;
        } else if (cmd.equals("screenshot")) {
            View root = screen();
            // At least 1x1 pixel, since createBitmap rejects a zero width or height, as in a view
            // not yet laid out.
            Bitmap b = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            try (FileOutputStream out = new FileOutputStream(w[1])) {
                // PNG is lossless, so the quality argument has no effect.
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } else {
            throw new IllegalArgumentException("unknown step " + cmd);
        }
        // A short settle after every step lets posted work and quick replies show in the next
        // dump.
        settle(0.3);
    }

    /** The view with that id, else with that text; KEY#N takes the Nth of them. */
    View find(String key) {
        View root = screen();
        int n = 1;
        // "Send#2" means the second view matching "Send"; a key without #N takes the first match.
        Matcher m = Pattern.compile("(.+)#(\\d+)").matcher(key);
        if (m.matches()) {
            key = m.group(1);
            n = Integer.parseInt(m.group(2));
        }
        // getIdentifier gives 0 when the app has no id of that name, and then the key is matched
        // only as text.
        int id = root.getResources().getIdentifier(key, "id", RuntimeEnvironment.getApplication().getPackageName());
        List<View> found = id != 0 ? shown(root, id) : new ArrayList<View>();
        // Text matching also runs when the id exists but no view with it is shown. Whitespace in
        // the key is collapsed to match the printout.
        if (found.isEmpty()) byText(root, key.replaceAll("\\s+", " "), found);
        if (found.size() < n) throw new IllegalArgumentException("no view " + key + (n > 1 ? " #" + n : ""));
        return found.get(n - 1);
    }

    /** The views with that id that show, those inside the screen first (a pager keeps pages beside it). */
    List<View> shown(View root, int id) {
        List<View> all = new ArrayList<>();
        collect(root, View.class, all);
        List<View> inside = new ArrayList<>();
        List<View> outside = new ArrayList<>();
        for (View c : all) {
            if (c.getId() != id || !c.isShown()) continue;
            (c.getGlobalVisibleRect(new android.graphics.Rect()) ? inside : outside).add(c);
        }
        inside.addAll(outside);
        return inside;
    }

    /** The shown text views whose text, with whitespace collapsed as the printout shows it, is that text. */
    void byText(View v, String text, List<View> out) {
        // Hidden views and their whole subtrees are skipped.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().replaceAll("\\s+", " ").equalsIgnoreCase(text)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) byText(((ViewGroup) v).getChildAt(i), text, out);
        }
    }

    /** Selects the item whose text (its own, or that of the row the adapter shows for it) is that text. */
    void pick(AdapterView<?> list, String text) {
        Adapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            List<View> rows = new ArrayList<>();
            // Builds a fresh row for each item (convertView is null) only to read its texts; the
            // row is never attached to the list.
            collect(a.getView(i, null, list), TextView.class, rows);
            List<String> texts = new ArrayList<>();
            // The item's own string form covers adapters of plain strings whose rows show the same
            // text.
            texts.add(String.valueOf(a.getItem(i)));
            for (View r : rows) texts.add(((TextView) r).getText().toString());
            for (String t : texts) {
                if (t.trim().replaceAll("\\s+", " ").equalsIgnoreCase(text)) {
                    list.setSelection(i);
                    return;
                }
            }
        }
        // Reached only when no item's texts match, ignoring case and extra whitespace.
        throw new IllegalArgumentException("no item " + text);
    }

    /** The first shown view that can scroll further down. */
    View scrollable(View v) {
        if (!v.isShown()) return null;
        // Checks the parent before its children, so an outer scroll view wins over a list inside
        // it.
        if (v.canScrollVertically(1)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = scrollable(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Scrolls a list or scroll view down by about a screen, as a swipe does. */
    void scroll(View v) {
        if (v == null) throw new IllegalArgumentException("nothing here scrolls further");
        // Three quarters of the view's height: an 800 px view scrolls 600 px. The minimum of 1
        // still moves a view that is not laid out.
        int by = Math.max(v.getHeight() * 3 / 4, 1);
        // scrollListBy moves a list's rows and lets it bind new ones; other views only change
        // their scroll offset.
        if (v instanceof AbsListView) ((AbsListView) v).scrollListBy(by); else v.scrollBy(0, by);
    }

    void tap(View v) {
        // Walks up to the nearest clickable ancestor. The loop stops at the root, whose parent is
        // not a View.
        for (View c = v; c != null && c.getParent() instanceof View; c = (View) c.getParent()) {
            if (c.isClickable()) {
                c.performClick();
                return;
            }
            // A row of a list gets an item click through the list, which reaches its item-click
            // listener. Spinners are left out, so a view inside one falls through to its ancestors
            // or to the final performClick.
            if (c.getParent() instanceof AdapterView && !(c.getParent() instanceof Spinner)) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int pos = list.getPositionForView(c);
                list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                return;
            }
        }
        // With no clickable ancestor and no list row, the view itself is clicked; this returns
        // false and does nothing if it has no listener.
        v.performClick();
    }

    /**
     * Searches the navigation drawers' menus first, then the activity's options menu, matching
     * titles without case. performIdentifierAction runs the item through the menu's callback.
     */
    void menu(String title) {
        Activity a = top();
        List<View> navs = new ArrayList<>();
        collect(a.getWindow().getDecorView(), NavigationView.class, navs);
        for (View nav : navs) {
            Menu m = ((NavigationView) nav).getMenu();
            for (int i = 0; i < m.size(); i++) {
                if (m.getItem(i).getTitle().toString().equalsIgnoreCase(title)) {
                    m.performIdentifierAction(m.getItem(i).getItemId(), 0);
                    return;
                }
            }
        }
        ShadowActivity sa = shadowOf(a);
        // getOptionsMenu is null if the activity never built one, which the loop's null check
        // covers.
        Menu m = sa.getOptionsMenu();
        for (int i = 0; m != null && i < m.size(); i++) {
            MenuItem item = m.getItem(i);
            if (item.getTitle().toString().equalsIgnoreCase(title)) {
                m.performIdentifierAction(item.getItemId(), 0);
                return;
            }
        }
        throw new IllegalArgumentException("no menu item " + title);
    }

    /**
     * Depth-first with the parent before its children, so index 0 is the outermost match.
     */
    void collect(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    /** Runs the main looper for a while, so that replies from the backend reach the screen. */
    void settle(double seconds) throws InterruptedException {
        // Real-time loop: each pass runs frames and navigation, then sleeps 50 ms so that other
        // threads can post to the main looper. A 0.3 s settle makes at most about six passes; 0 s
        // still makes one.
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        do {
            frames();
            navigate();
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        // A last pass after the deadline shows anything posted during the final sleep.
        frames();
        navigate();
    }

    /**
     * Runs the looper, and the scrolls that a phone moves on at each drawn frame (a pager's page change,
     * the drawer), until no more frames come.
     */
    void frames() {
        // Capped at 200 rounds, so work that keeps rescheduling itself cannot hang the run.
        for (int i = 0; i < 200; i++) {
            long time = SystemClock.uptimeMillis();
            shadowOf(Looper.getMainLooper()).idle();
            // navigate may have emptied the stack, and top() would throw.
            if (stack.isEmpty()) return;
            List<View> all = new ArrayList<>();
            collect(top().getWindow().getDecorView(), View.class, all);
            // computeScroll advances running scrollers, such as a pager settling on a page or a
            // drawer sliding, which a phone calls while drawing.
            for (View v : all) v.computeScroll();
            shadowOf(Looper.getMainLooper()).idle();
            // Stops after the first round in which the uptime clock did not move; otherwise the
            // round repeats.
            if (SystemClock.uptimeMillis() == time) return;
        }
    }

    /** Opens started activities, and hands a finished activity's result to the one below. */
    void navigate() {
        Activity a = top();
        Intent next = shadowOf(a).getNextStartedActivity();
        // Intents started from the application context are checked only when the top activity
        // started none.
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            open(next);
        } else if (next != null && rdservice.RdServiceDevice.handles(next)) {
            android.app.Instrumentation.ActivityResult r = rdservice.RdServiceDevice.answer(next);
            shadowOf(a).receiveResult(next, r.getResultCode(), r.getResultData());
        } else if (next != null && Intent.ACTION_GET_CONTENT.equals(next.getAction())) {
            // Recorded so that the image step can answer it later with a chosen file.
            contentRequest = next;
            contentAsker = a;
            System.out.println("-- the gallery opens for " + next.getType() + " (step: image FILE)");
        } else if (next != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            System.out.println("-- intent with no activity here: " + next);
        }
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // Compared by identity, so the same request is announced only once.
        if (asked != null && asked != permissionsShown) {
            permissionsShown = asked;
            System.out.println("-- asks for " + Arrays.toString(permissionsShown.requestedPermissions) + " (step: allow)");
        }
        // Walks from the top down, so removing an entry does not shift the entries still to be
        // checked.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity f = stack.get(i).get();
            if (f.isFinishing() || f.isDestroyed()) {
                // Runs the remaining lifecycle calls before the controller is dropped.
                stack.get(i).pause().stop().destroy();
                stack.remove(i);
                // Only when the removed activity was the top one (i equals the new size) does the
                // one below get its result and resume, as returning to a caller does.
                if (i > 0 && i == stack.size()) {
                    Activity below = stack.get(i - 1).get();
                    ShadowActivity sf = shadowOf(f);
                    Intent req = new Intent().setComponent(f.getComponentName());
                    shadowOf(below).receiveResult(req, sf.getResultCode(), sf.getResultIntent());
                    stack.get(i - 1).resume();
                }
            }
        }
        if (stack.isEmpty()) System.out.println("-- the app closed");
    }

    void open(Intent intent) {
        try {
            // Only explicit intents reach here. A class that is not an Activity makes asSubclass
            // throw, which propagates to the step.
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The current top is paused and stopped before the new activity is created over it.
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
            // setup runs create, start, postCreate, resume and makes the window visible.
            stack.add(Robolectric.buildActivity(c, intent).setup());
        } catch (ClassNotFoundException e) {
            System.out.println("-- no such activity: " + intent.getComponent());
        }
    }

    void print(String step) {
        StringBuilder sb = new StringBuilder("\n== after: " + step + "\n");
        // Prints nothing once the app has closed; navigate has already reported that.
        if (stack.isEmpty()) return;
        sb.append("screen: ").append(top().getClass().getSimpleName());
        if (dialog() != null) sb.append(" + dialog");
        sb.append('\n');
        dump(screen(), sb, "  ");
        // A toast is printed only the first time it is the latest one.
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != lastToast) {
            sb.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
            lastToast = ShadowToast.getLatestToast();
        }
        System.out.print(sb);
    }

    void dump(View v, StringBuilder sb, String indent) {
        if (!v.isShown()) return;
        String id = "";
        // Ids of 0 or less are ignored. A positive id with no resource name, such as one from
        // View.generateViewId, throws and is left out.
        if (v.getId() > 0) {
            try {
                id = "#" + v.getResources().getResourceEntryName(v.getId()) + " ";
            } catch (Exception ignored) {
            }
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().toString().trim().replaceAll("\\s+", " ");
            // An empty field shows its hint in parentheses, for example "(Mobile number)".
            if (text.isEmpty() && v instanceof EditText && t.getHint() != null) text = "(" + t.getHint() + ")";
            String check = v instanceof CompoundButton ? (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") : "";
            String error = t.getError() != null ? "  <- error: " + t.getError() : "";
            // Text views with no text, no error and no id are skipped to keep the dump short.
            if (!text.isEmpty() || !error.isEmpty() || !id.isEmpty()) {
                sb.append(indent).append(id).append(check).append(text).append(error).append('\n');
            }
        } else if (v instanceof Spinner && ((Spinner) v).getSelectedItem() != null) {
            sb.append(indent).append(id).append("spinner: ").append(((Spinner) v).getSelectedItem()).append('\n');
        }
        if (v instanceof ViewGroup) {
            // Children keep the same indent, so the dump is a flat list in child order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), sb, indent);
        }
    }
}
