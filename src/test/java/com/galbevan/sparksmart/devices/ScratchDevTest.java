package com.galbevan.sparksmart.devices;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.service.XmppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import standin.GatewayStandIn;

@RunWith(RobolectricTestRunner.class)
public class ScratchDevTest {

    static void dump(View v, String ind) {
        String id = v.getId() > 0 ? safeName(v) : "";
        String t = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + t + (v.getVisibility() != View.VISIBLE ? " (hidden)" : "")
            + " w=" + v.getWidth() + " lpw=" + (v.getLayoutParams() != null ? v.getLayoutParams().width : -9));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
    static String safeName(View v) { try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "#" + v.getId(); } }
    static void dump(Activity a) { System.out.println("=== " + a.getClass().getSimpleName()); dump(a.getWindow().getDecorView(), ""); }

    static Activity main;
    static Activity openDevice(String name) throws Exception {
        GridView grid = (GridView) Flows.view(main, R.id.gv_device);
        Flows.waitUntil("grid", 10, () -> grid.getChildCount() >= 20);
        Flows.row(grid, R.id.tv_name, name).findViewById(R.id.gv_item).performClick();
        return Flows.next(main, 5).get();
    }
    static void popup(int id) {
        PopupWindow p = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        p.getContentView().findViewById(id).performClick();
        Flows.idle(0.2);
    }
    static void toast() { System.out.println("TOAST " + ShadowToast.getTextOfLatestToast()); }
    static void section(String n, Runnable r) {
        System.out.println("##### " + n);
        try { r.run(); } catch (Throwable e) { System.out.println("!!!!! " + n + " " + e); e.printStackTrace(System.out); }
    }
    interface R2 { void run() throws Exception; }
    static Runnable r(R2 x) { return () -> { try { x.run(); } catch (Exception e) { throw new RuntimeException(e); } }; }
    static void finish(Activity a) { a.finish(); Flows.idle(0.3); }

    static android.support.v7.widget.RecyclerView rv(Activity a) { return (android.support.v7.widget.RecyclerView) a.findViewById(R.id.recyclerview); }
    static void timers(Activity a) {
        android.support.v7.widget.RecyclerView r = rv(a);
        System.out.println("TIMERS rows=" + r.getChildCount() + " gw=" + GatewayStandIn.data("timers"));
        for (int i = 0; i < r.getChildCount(); i++) System.out.println("  row " + ((TextView) r.getChildAt(i).findViewById(R.id.tv_time)).getText() + " " + ((TextView) r.getChildAt(i).findViewById(R.id.tv_count)).getText()+ " " + ((TextView) r.getChildAt(i).findViewById(R.id.tv_content)).getText());
    }
    static void dialogPositive() {
        AlertDialog d = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); Flows.idle(0.3);
    }

    static void pick(Activity a, String name) {
        android.widget.ListView lv = (android.widget.ListView) a.findViewById(R.id.listview);
        Flows.row(lv, R.id.tv_name, name).performClick(); Flows.idle(0.5);
    }
    static void pickEquip(Activity a, String name) {
        android.widget.ListView lv = (android.widget.ListView) a.findViewById(R.id.listview);
        for (int i = 0; i < lv.getChildCount(); i++) {
            android.widget.ListView inner = (android.widget.ListView) lv.getChildAt(i).findViewById(R.id.listview);
            for (int j = 0; j < inner.getChildCount(); j++) {
                View row = inner.getChildAt(j);
                TextView t = (TextView) row.findViewById(R.id.tv_device_name);
                TextView t2 = (TextView) row.findViewById(R.id.tv_name);
                System.out.println("  equip row " + (t == null ? null : t.getText()) + " / " + (t2 == null ? null : t2.getText()));
                if ((t != null && name.contentEquals(t.getText())) || (t2 != null && name.contentEquals(t2.getText()))) { row.findViewById(R.id.LL_item).performClick(); Flows.idle(0.2); }
            }
        }
    }
    static void seek(android.widget.SeekBar sb, int p) {
        sb.setProgress(p);
        android.widget.SeekBar.OnSeekBarChangeListener l = shadowOf(sb).getOnSeekBarChangeListener();
        l.onStopTrackingTouch(sb); Flows.idle(1);
    }

    @Test
    public void explore() throws Exception {
        main = Flows.loginLan().get();
        section("three-key", r(() -> {
            Activity a = openDevice("Three-key panel");
            Flows.click(a, R.id.LL_scene);
            Flows.click(a, R.id.bt_sure);
            Activity s = Flows.next(a, 3).get();
            pick(s, "Leave home");
            Flows.result(s, a); Flows.idle(1);
            Flows.click(a, R.id.toolbar_back); Flows.idle(2); toast();
            System.out.println("GW links " + GatewayStandIn.data("links"));
            GatewayStandIn.report("5149012952940545", 1, 1);
            GatewayStandIn.trigger("5149012952940549", 1, 26); Flows.idle(1);
            System.out.println("light " + GatewayStandIn.state("5149012952940545", 1));
            Activity b = openDevice("Three-key panel"); Flows.idle(1);
            dump(b); finish(b);
        }));
        section("four-key", r(() -> {
            Activity a = openDevice("Four-key panel");
            Flows.click(a, R.id.textView4);
            View page = null;
            for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments())
                if (f instanceof com.galbevan.sparksmart.fragment.ControlSwitch.DFragment) page = f.getView();
            page.findViewById(R.id.LL_equipment).performClick(); Flows.idle(0.2);
            page.findViewById(R.id.bt_sure).performClick(); Flows.idle(0.3);
            toast(); System.out.println("page " + page + " next " + shadowOf(a).peekNextStartedActivity());
            for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) System.out.println("frag " + f);
            Activity s = Flows.next(a, 3).get(); dump(s);
            pickEquip(s, "Bedroom light");
            Flows.click(s, R.id.toolbar_right_text);
            Flows.result(s, a); Flows.idle(1);
            System.out.println("modes of key1 " + com.galbevan.sparksmart.activities.SwitchThreeActivity.linkedData1.getModeList().size());
            for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) System.out.println("frag " + f);
            android.widget.ListView lv = (android.widget.ListView) page.findViewById(R.id.lv_mDevice);
            lv.performItemClick(lv.getChildAt(0), 0, 0); Flows.idle(0.3);
            View pv = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(); dump(pv, "POP ");
            popup(R.id.item_bt_open);
            Flows.click(a, R.id.toolbar_back); Flows.idle(2); toast();
            System.out.println("GW links " + GatewayStandIn.data("links"));
            GatewayStandIn.report("5149012952940546", 1, 0);
            GatewayStandIn.trigger("5149012952940571", 1, 29); Flows.idle(1);
            System.out.println("bedroom " + GatewayStandIn.state("5149012952940546", 1));
        }));
        section("transfer+delete", r(() -> {
            Activity a = openDevice("Front door lock");
            Flows.click(a, R.id.toolbar_imageview);
            popup(R.id.item_popupwindows_tranfer);
            Activity t = Flows.next(a, 3).get();
            android.widget.ListView lv = (android.widget.ListView) t.findViewById(R.id.listview);
            android.widget.ListView inner = (android.widget.ListView) lv.getChildAt(0).findViewById(R.id.listview);
            View row = Flows.row(inner, R.id.tv_name, "Bedroom");
            inner.performItemClick(row, inner.indexOfChild(row), 0);
            Flows.click(t, R.id.toolbar_right_text);
            Flows.result(t, a); dump(a);
            finish(a);
            System.out.println("floors " + GatewayStandIn.data("floors"));
            Activity b = openDevice("Smoke detector");
            Flows.click(b, R.id.toolbar_imageview);
            popup(R.id.item_popupwindows_delete); Flows.idle(3);
            System.out.println("main " + Flows.homeDevices(main, 1));
        }));
    }
}
