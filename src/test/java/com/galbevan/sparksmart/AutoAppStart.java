package com.galbevan.sparksmart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.ArrayDeque;
import java.util.Deque;

import standin.GatewayStandIn;
import standin.StandIns;

/**
 * Starts the stand-ins (gateway and cloud, README), then the app as Android does (BaseApplication, then the launcher activity) under Robolectric,
 * follows each activity it starts, writes target/appstart/N.png and prints each screen's views.
 * Not a test: run it with `mvn -q test -Dtest=AppStart`. Commands (from -Dapp.cmds="a;b;..." and,
 * with -Dapp.tty=true, from /dev/tty): click ID, text ID words, item LISTID N, back, wait SECONDS, shot, quit, and
 * gw COMMAND (a gateway stand-in console command, e.g. "gw alarm IEEE EP TYPE VALUE").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AutoAppStart {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int shot;

    @Test
    public void start() throws Exception {
        StandIns.start(RuntimeEnvironment.getApplication());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        open(launch.setClassName(info.activityInfo.packageName, info.activityInfo.name));
        for (String c : System.getProperty("app.cmds", "").split(";")) {
            if (!c.trim().isEmpty() && !run(c.trim())) return;
        }
        if (Boolean.getBoolean("app.tty")) {
            BufferedReader in = new BufferedReader(new FileReader("/dev/tty"));
            String line;
            System.out.print("> ");
            while ((line = in.readLine()) != null && run(line.trim())) System.out.print("> ");
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.push(Robolectric.buildActivity(c, intent).setup());
        step();
    }

    private Activity top() {
        return stack.peek().get();
    }

    private boolean run(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        try {
            switch (w[0]) {
                case "click": find(w[1]).performClick(); break;
                case "tap": tap(line.substring(3).trim()); break;
                case "wheel": find(w[1]).getClass().getMethod("setCurrentItem", int.class).invoke(find(w[1]), Integer.parseInt(w[2])); break;
                case "text": ((TextView) find(w[1])).setText(w.length > 2 ? w[2] : ""); break;
                case "item": {
                    AdapterView<?> list = (AdapterView<?>) find(w[1]);
                    int n = Integer.parseInt(w[2]);
                    View row = list.getAdapter().getView(n, null, list);
                    if (!list.performItemClick(row, n, list.getAdapter().getItemId(n))) clickable(row).performClick();
                    break;
                }
                case "back": top().onBackPressed(); break;
                case "wait": waitFor(Double.parseDouble(w[1])); break;
                case "gw": GatewayStandIn.command(line.substring(2)); waitFor(1); break;
                case "shot": break;
                case "quit": return false;
                default: System.out.println("commands: click ID | text ID words | item LISTID N | back | wait S | gw CMD | shot | quit");
                    return true;
            }
        } catch (RuntimeException | ReflectiveOperationException e) {
            System.out.println("! " + e);
        }
        step();
        return true;
    }

    /** Lets the app's threads and the stand-ins work for a while, running the main looper meanwhile. */
    private void waitFor(double seconds) {
        Flows.idle(seconds);
    }

    private View find(String id) {
        int res = top().getResources().getIdentifier(id, "id", top().getPackageName());
        if (res == 0) res = top().getResources().getIdentifier(id, "id", "android");
        for (View root : roots()) {
            View v = outsideLists(root, res);
            if (v == null) v = root.findViewById(res);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no view " + id);
    }

    /** The shown popup menu or dialog first (they are on top), then the screen. */
    private java.util.List<View> roots() {
        java.util.List<View> roots = new java.util.ArrayList<>();
        android.widget.PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (p != null && p.isShowing()) roots.add(p.getContentView());
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) roots.add(d.getWindow().getDecorView());
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    /** Taps the shown text as a user does: a list row (also in lists inside lists), or the clickable view around it. */
    private void tap(String text) {
        View t = null;
        for (View root : roots()) {
            if (t == null) t = findText(root, text);
        }
        if (t == null) throw new IllegalArgumentException("no text " + text);
        for (View v = t; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int n = list.getPositionForView(v);
                if (!list.performItemClick(v, n, list.getItemIdAtPosition(n))) clickable(v).performClick();
                return;
            }
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
        }
    }

    private View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The row itself or its first descendant with a click listener (rows that handle their own taps). */
    private static View clickable(View v) {
        if (v.hasOnClickListeners() || !(v instanceof ViewGroup)) return v;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View c = clickable(((ViewGroup) v).getChildAt(i));
            if (c.hasOnClickListeners()) return c;
        }
        return v;
    }

    /** The first view with this id that is not a row of a list (a screen's button may share an id with its rows). */
    private static View outsideLists(View v, int id) {
        if (v.getId() == id) return v;
        if (!(v instanceof ViewGroup) || v instanceof AdapterView) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = outsideLists(((ViewGroup) v).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** Idles the main looper, follows a newly started activity, drops finished ones, then draws and prints. */
    private void step() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(top()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            open(next);
            return;
        }
        while (stack.size() > 1 && top().isFinishing()) {
            Activity done = stack.pop().pause().stop().destroy().get();
            try {
                // the result goes back as Android hands it: through a Parcel, to the screen that asked for it
                shadowOf(top()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(),
                        Flows.parcelled(shadowOf(done).getResultIntent()));
            } catch (RuntimeException notForResult) {
                // started without asking for a result
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = top().getWindow().getDecorView();
        File dir = new File(System.getProperty("app.shots", "target/appstart"));
        dir.mkdirs();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            File f = new File(dir, (++shot) + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== " + top().getClass().getSimpleName() + " -> " + f);
        }
        print(root, "");
        for (View r : roots()) {
            if (r != root) {
                System.out.println("-- over it:");
                print(r, "  ");
            }
        }
    }

    private void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() > 0 ? safeName(v.getId()) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) System.out.println(indent + v.getClass().getSimpleName() + " " + id + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    private String safeName(int id) {
        try {
            return top().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return "";
        }
    }
}
