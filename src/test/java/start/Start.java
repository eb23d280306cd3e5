package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: opens the launcher activity as a phone would and runs the steps read from the file
 * named by -Dsteps (or stdin), printing what the screen shows after each one. Steps:
 * type ID TEXT | tap ID-or-TEXT | back | menu TITLE | wait [SECONDS] | screenshot FILE.png | # comment
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    Object lastToast;

    @Test
    public void run() throws Exception {
        backend.Backend.startForTests();
        String steps = System.getProperty("steps", "");
        BufferedReader in = new BufferedReader(steps.isEmpty() || steps.equals("-")
                ? new InputStreamReader(System.in) : new FileReader(steps));
        open(new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(),
                "com.mobile.bonrix.recharge.activity.MainActivity"));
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

    /** What a person sees on top: the last shown dialog still open, else the top activity. */
    View screen() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) return d.getWindow().getDecorView();
        return top().getWindow().getDecorView();
    }

    Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    void step(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        String cmd = w[0].toLowerCase();
        if (cmd.equals("type")) {
            View found = find(w[1]);
            List<View> edits = new ArrayList<>();
            collect(found, EditText.class, edits);
            TextView v = found instanceof TextView ? (TextView) found : (TextView) edits.get(0);
            v.requestFocus();
            v.setText(w.length > 2 ? w[2] : "");
        } else if (cmd.equals("tap")) {
            tap(find(line.substring(line.indexOf(' ') + 1).trim()));
        } else if (cmd.equals("back")) {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) d.onBackPressed(); else top().onBackPressed();
        } else if (cmd.equals("menu")) {
            menu(line.substring(line.indexOf(' ') + 1).trim());
        } else if (cmd.equals("wait")) {
            settle(w.length > 1 ? Double.parseDouble(w[1]) : 3);
            return;
        } else if (cmd.equals("screenshot")) {
            View root = screen();
            Bitmap b = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            try (FileOutputStream out = new FileOutputStream(w[1])) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } else {
            throw new IllegalArgumentException("unknown step " + cmd);
        }
        settle(0.3);
    }

    View find(String key) {
        View root = screen();
        int id = root.getResources().getIdentifier(key, "id", RuntimeEnvironment.getApplication().getPackageName());
        View v = id != 0 ? shown(root, id) : null;
        if (v == null) v = byText(root, key);
        if (v == null) throw new IllegalArgumentException("no view " + key);
        return v;
    }

    /** The view with that id that shows, preferring one inside the screen (a pager keeps pages beside it). */
    View shown(View root, int id) {
        List<View> all = new ArrayList<>();
        collect(root, View.class, all);
        View first = null;
        for (View c : all) {
            if (c.getId() != id || !c.isShown()) continue;
            if (c.getGlobalVisibleRect(new android.graphics.Rect())) return c;
            if (first == null) first = c;
        }
        return first;
    }

    View byText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equalsIgnoreCase(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = byText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    void tap(View v) {
        for (View c = v; c != null && c.getParent() instanceof View; c = (View) c.getParent()) {
            if (c.isClickable()) {
                c.performClick();
                return;
            }
            if (c.getParent() instanceof AdapterView && !(c.getParent() instanceof Spinner)) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int pos = list.getPositionForView(c);
                list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                return;
            }
        }
        v.performClick();
    }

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

    void collect(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    /** Runs the main looper for a while, so that replies from the backend reach the screen. */
    void settle(double seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        do {
            shadowOf(Looper.getMainLooper()).idle();
            navigate();
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        navigate();
    }

    /** Opens started activities, and hands a finished activity's result to the one below. */
    void navigate() {
        Activity a = top();
        Intent next = shadowOf(a).getNextStartedActivity();
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            open(next);
        } else if (next != null && rdservice.RdServiceDevice.handles(next)) {
            android.app.Instrumentation.ActivityResult r = rdservice.RdServiceDevice.answer(next);
            shadowOf(a).receiveResult(next, r.getResultCode(), r.getResultData());
        } else if (next != null) {
            System.out.println("-- intent with no activity here: " + next);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity f = stack.get(i).get();
            if (f.isFinishing() || f.isDestroyed()) {
                stack.get(i).pause().stop().destroy();
                stack.remove(i);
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
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
            stack.add(Robolectric.buildActivity(c, intent).setup());
        } catch (ClassNotFoundException e) {
            System.out.println("-- no such activity: " + intent.getComponent());
        }
    }

    void print(String step) {
        StringBuilder sb = new StringBuilder("\n== after: " + step + "\n");
        if (stack.isEmpty()) return;
        sb.append("screen: ").append(top().getClass().getSimpleName());
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) sb.append(" + dialog");
        sb.append('\n');
        dump(screen(), sb, "  ");
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != lastToast) {
            sb.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
            lastToast = ShadowToast.getLatestToast();
        }
        System.out.print(sb);
    }

    void dump(View v, StringBuilder sb, String indent) {
        if (!v.isShown()) return;
        String id = "";
        if (v.getId() > 0) {
            try {
                id = "#" + v.getResources().getResourceEntryName(v.getId()) + " ";
            } catch (Exception ignored) {
            }
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().toString().trim().replaceAll("\\s+", " ");
            if (text.isEmpty() && v instanceof EditText && t.getHint() != null) text = "(" + t.getHint() + ")";
            String check = v instanceof CompoundButton ? (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") : "";
            String error = t.getError() != null ? "  <- error: " + t.getError() : "";
            if (!text.isEmpty() || !error.isEmpty() || !id.isEmpty()) {
                sb.append(indent).append(id).append(check).append(text).append(error).append('\n');
            }
        } else if (v instanceof Spinner && ((Spinner) v).getSelectedItem() != null) {
            sb.append(indent).append(id).append("spinner: ").append(((Spinner) v).getSelectedItem()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), sb, indent);
        }
    }
}
