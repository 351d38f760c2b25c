package com.galbevan.sparksmart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import standin.GatewayStandIn;
import standin.StandIns;

/**
 * Starts the stand-ins (gateway and cloud, README), then the app as Android does (BaseApplication, then the launcher activity) under Robolectric,
 * follows each activity it starts, writes target/appstart/N.png and prints each screen's views.
 * Not a test: run it with `mvn -q test -Dtest=AppStart`. Commands (from -Dapp.cmds="a;b;..." and,
 * with -Dapp.tty=true, from /dev/tty): click ID, text ID words, item LISTID N, pick ID N (turns a wheel or pager),
 * long ID, drag ID DY (pixels down, up if negative), back (the back key), wait SECONDS, shot, quit, net wifi|off (the phone's
 * network), and gw COMMAND (a gateway stand-in console command, e.g. "gw alarm IEEE EP TYPE VALUE"). An ID is looked up in the popup window or dialog
 * showing first, then in the screen; android's own ids (button1) too; "ID#K" is the K-th view with the id.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int shot;
    private String lastToast;

    @Test
    public void start() throws Exception {
        StandIns.start(RuntimeEnvironment.getApplication());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        open(launch.setClassName(info.activityInfo.packageName, info.activityInfo.name));
        step();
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
        ActivityController<? extends Activity> below = stack.peek();
        if (below != null) below.pause();
        stack.push(Robolectric.buildActivity(c, intent).setup());
        if (below != null) below.stop();
        surfaces(top().getWindow().getDecorView());
    }

    private Activity top() {
        return stack.peek().get();
    }

    private boolean run(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        try {
            switch (w[0]) {
                case "click": find(w[1]).performClick(); break;
                case "text": ((TextView) find(w[1])).setText(w.length > 2 ? w[2] : ""); break;
                case "item": {
                    View v = find(w[1]);
                    int n = Integer.parseInt(w[2]);
                    if (v instanceof RecyclerView) {
                        RecyclerView.Adapter a = ((RecyclerView) v).getAdapter();
                        RecyclerView.ViewHolder h = a.createViewHolder((RecyclerView) v, a.getItemViewType(n));
                        a.bindViewHolder(h, n);
                        clickable(h.itemView).performClick();
                        break;
                    }
                    AdapterView<?> list = (AdapterView<?>) v;
                    View row = list.getAdapter().getView(n, null, list);
                    if (!list.performItemClick(row, n, list.getAdapter().getItemId(n))) clickable(row).performClick();
                    break;
                }
                case "pick": {
                    View v = find(w[1]);
                    v.getClass().getMethod("setCurrentItem", int.class).invoke(v, Integer.parseInt(w[2]));
                    break;
                }
                case "long": find(w[1]).performLongClick(); break;
                case "drag": drag(find(w[1]), Integer.parseInt(w[2])); break;
                case "back": {
                    // the phone's back key: a key-down and a key-up, as the window hands them to the activity
                    top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    break;
                }
                case "wait": waitFor(Double.parseDouble(w[1])); break;
                case "gw": GatewayStandIn.command(line.substring(2)); waitFor(1); break;
                case "net": {
                    // the phone's network goes (off) or comes back on a Wi-Fi (wifi), as Android reports it
                    if (w[1].equals("wifi")) {
                        Flows.wifi("HomeWiFi", "a4:2b:b0:11:22:33");
                    } else {
                        shadowOf((android.net.ConnectivityManager) top().getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                                .setActiveNetworkInfo(null);
                    }
                    top().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
                    waitFor(1);
                    break;
                }
                case "shot": break;
                case "quit": return false;
                default: System.out.println("commands: click ID | text ID words | item LISTID N | pick ID N | long ID | drag ID DY"
                        + " | back | wait S | gw CMD | net wifi|off | shot | quit");
                    return true;
            }
        } catch (RuntimeException | ReflectiveOperationException e) {
            System.out.println("! " + e);
        }
        return step();
    }

    /** Lets the app's threads and the stand-ins work for a while, running the main looper meanwhile. */
    private void waitFor(double seconds) {
        Flows.idle(seconds);
    }

    private View find(String id) {
        String[] k = id.split("#");
        int res = top().getResources().getIdentifier(k[0], "id", top().getPackageName());
        if (res == 0) res = top().getResources().getIdentifier(k[0], "id", "android");
        View screen = top().getWindow().getDecorView();
        if (k.length > 1) {
            List<View> all = new ArrayList<>();
            all(screen, res, all);
            int n = Integer.parseInt(k[1]);
            if (all.size() < n) throw new IllegalArgumentException("no view " + id);
            return all.get(n - 1);
        }
        List<View> roots = new ArrayList<>();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) roots.add(popup.getContentView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) roots.add(dialog.getWindow().getDecorView());
        roots.add(screen);
        for (View root : roots) {
            List<View> found = new ArrayList<>();
            outsideLists(root, res, found);
            for (View v : found) {
                if (v.getGlobalVisibleRect(new android.graphics.Rect())) return v;
            }
            if (!found.isEmpty()) return found.get(0);
        }
        View v = screen.findViewById(res);
        if (v == null) throw new IllegalArgumentException("no view " + id);
        return v;
    }

    private static void all(View v, int id, List<View> found) {
        if (v.getId() == id) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), id, found);
        }
    }

    /** The finger on the view, moved dy pixels down (up if negative), then lifted; keep it inside the list. */
    private void drag(View v, int dy) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        float x = xy[0] + v.getWidth() / 2f, y = xy[1] + v.getHeight() / 2f;
        View root = top().getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int d = 0; d <= Math.abs(dy); d += 8) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + d, MotionEvent.ACTION_MOVE, x, y + Integer.signum(dy) * d, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Robolectric creates no surfaces: SurfaceViews' callbacks are told theirs was created, as Android does. */
    private static void surfaces(View v) {
        if (v instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder h = shadowOf((SurfaceView) v).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback c : h.getCallbacks()) c.surfaceCreated(h);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) surfaces(((ViewGroup) v).getChildAt(i));
        }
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

    /** The views with this id that are not rows of a list (a screen's button may share an id with its rows). */
    private static void outsideLists(View v, int id, List<View> found) {
        if (v.getId() == id) found.add(v);
        if (!(v instanceof ViewGroup) || v instanceof AdapterView) return;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) outsideLists(((ViewGroup) v).getChildAt(i), id, found);
    }

    /**
     * Idles the main looper, follows a newly started activity (the one below is paused and stopped), drops
     * finished ones (the screen below is restarted, gets the finished one's result and resumes), then draws and
     * prints. False once the app is closed (its last screen finished or its task moved to the back).
     */
    private boolean step() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(top()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            open(next);
            return step();
        }
        boolean back = false;
        while (stack.size() > 1 && top().isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            if (!back) done.pause();
            back = true;
            if (!top().isFinishing()) stack.peek().restart();
            try {
                Flows.result(done.get(), top());
            } catch (RuntimeException notForResult) {
                // started without a result
            }
            done.stop().destroy();
        }
        if (top().isFinishing() || shadowOf(top()).isTaskMovedToBack()) {
            if (!top().isFinishing()) stack.peek().pause().stop();
            System.out.println("== the app is closed");
            return false;
        }
        if (back) {
            stack.peek().resume();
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
        CharSequence toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.toString().equals(lastToast)) System.out.println("toast: " + toast);
        lastToast = toast == null ? null : toast.toString();
        return true;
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
