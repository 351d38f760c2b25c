package com.galbevan.sparksmart.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.GatewayStandIn;

/** TEMPORARY exploration (sensors helper); deleted before the report. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class SensorsExploreScratch {
    static int shot;

    @Test
    public void explore() throws Exception {
        Activity main = Flows.loginLan().get();
        Flows.idle(4);
        String[] names = System.getProperty("explore.names", "Front door").split(",");
        for (String name : names) {
            try {
                View tile = tile(main, name);
                tile.performClick();
                Flows.idle(0.5);
                Intent started = shadowOf(main).getNextStartedActivity();
                System.out.println("#### " + name + " -> " + started);
                if (started == null) continue;
                Activity a = Flows.open(started).get();
                Flows.idle(1);
                dump(a);
                String cmds = System.getProperty("explore.gw." + name.replace(' ', '_'), "");
                for (String c : cmds.split(";")) {
                    if (c.trim().isEmpty()) continue;
                    if (c.startsWith("click ")) {
                        Flows.click(a, a.getResources().getIdentifier(c.substring(6).trim(), "id", a.getPackageName()));
                    } else {
                        GatewayStandIn.command(c);
                    }
                    Flows.idle(1.5);
                    System.out.println("#### after " + c + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
                    dump(a);
                }
                a.finish();
                Flows.idle(0.3);
            } catch (Throwable t) {
                System.out.println("#### " + name + " FAILED " + t);
                t.printStackTrace(System.out);
            }
        }
    }

    static View tile(Activity main, String name) {
        View grid = Flows.view(main, R.id.gv_device);
        ViewGroup g = (ViewGroup) grid;
        for (int i = 0; i < g.getChildCount(); i++) {
            View item = g.getChildAt(i);
            TextView tv = (TextView) item.findViewById(R.id.tv_name);
            if (tv != null && name.contentEquals(tv.getText())) {
                return item.findViewById(R.id.gv_item) != null ? item.findViewById(R.id.gv_item) : item;
            }
        }
        throw new AssertionError("no tile " + name);
    }

    static void dump(Activity a) throws Exception {
        View root = a.getWindow().getDecorView();
        File dir = new File("/tmp/mvn-sensors/shots");
        dir.mkdirs();
        if (root.getWidth() > 0) {
            Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            File f = new File(dir, "x" + (++shot) + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== " + a.getClass().getSimpleName() + " -> " + f);
        }
        print(a, root, "");
    }

    static void print(Activity a, View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        try {
            id = v.getId() > 0 ? a.getResources().getResourceEntryName(v.getId()) : "";
        } catch (RuntimeException e) {
            id = "";
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) System.out.println(indent + v.getClass().getSimpleName() + " " + id + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(a, ((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
