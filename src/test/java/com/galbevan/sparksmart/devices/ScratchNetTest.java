package com.galbevan.sparksmart.devices;

import static org.robolectric.Shadows.shadowOf;
import static com.galbevan.sparksmart.devices.ScratchDevTest.*;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.GatewayStandIn;

@RunWith(RobolectricTestRunner.class)
public class ScratchNetTest {
    @Test
    public void explore() throws Exception {
        ScratchDevTest.main = Flows.loginNet().get();
        Flows.waitUntil("version", 15, () -> !com.galbevan.sparksmart.utils.StringUtils.getValueIsNull(SPUtils.getString(RuntimeEnvironment.getApplication(), "gateway_version")).isEmpty());
        section("curtain", r(() -> {
            Activity a = openDevice("Living room curtain");
            Flows.click(a, R.id.LL_open); Flows.idle(2);
            System.out.println("curtain " + GatewayStandIn.state("5149012952940551", 1) + " w " + a.findViewById(R.id.iv_left).getLayoutParams().width);
            finish(a);
        }));
        section("curtain switch", r(() -> {
            Activity a = openDevice("Curtain switch");
            Flows.click(a, R.id.LL_open); Flows.idle(3);
            System.out.println("cswitch w " + a.findViewById(R.id.iv_left).getLayoutParams().width);
            finish(a);
        }));
        section("dimmer", r(() -> {
            Activity a = openDevice("Dimmer");
            Flows.idle(2);
            android.widget.GridView his = (android.widget.GridView) a.findViewById(R.id.gv_history);
            System.out.println("history first " + Integer.toHexString(((com.galbevan.sparksmart.model.RGBBean) his.getAdapter().getItem(0)).getColor()));
            Flows.click(a, R.id.ll_switch_library);
            android.widget.GridView lib = (android.widget.GridView) a.findViewById(R.id.gv_library);
            lib.performItemClick(lib.getChildAt(3), 3, 3); Flows.idle(2);
            System.out.println("ivColor " + Integer.toHexString(((android.graphics.drawable.ColorDrawable) a.findViewById(R.id.iv_color).getBackground()).getColor()));
            Flows.click(a, R.id.iv_switch); Flows.idle(2);
            System.out.println("dimmer gw " + GatewayStandIn.state("5149012952940552", 1));
            finish(a);
        }));
        section("bgm", r(() -> {
            Activity a = openDevice("Background music");
            Flows.idle(1); System.out.println("bgm name before " + ((TextView) a.findViewById(R.id.tv_name)).getText());
            Flows.click(a, R.id.iv_play); Flows.idle(2);
            Flows.click(a, R.id.iv_next); Flows.idle(2);
            System.out.println("bgm name " + ((TextView) a.findViewById(R.id.tv_name)).getText() + " dur " + ((TextView) a.findViewById(R.id.tv_duration_time)).getText());
            finish(a);
        }));
        section("lock", r(() -> {
            Activity a = openDevice("Front door lock");
            Flows.click(a, R.id.LL_lock);
            Activity s = Flows.next(a, 3).get();
            Flows.type(s, R.id.et_password, "135790");
            Flows.click(s, R.id.btn_password_setting); Flows.idle(2); toast();
            Flows.click(a, R.id.imageView);
            ((TextView) Flows.popup(R.id.et_password)).setText("135790");
            Flows.popup(R.id.btn_sure).performClick(); Flows.idle(2);
            System.out.println("lock " + GatewayStandIn.state("5149012952940553", 1) + " " + ((TextView) a.findViewById(R.id.tv_state)).getText());
            finish(a);
        }));
        section("timers", r(() -> {
            Activity a = openDevice("TV socket");
            Flows.click(a, R.id.ll_alarm); Flows.idle(1); timers(a);
            View plus = ((android.view.ViewGroup) rv(a).getParent()).findViewById(R.id.toolbar_imageview);
            plus.performClick(); Flows.idle(0.3);
            Activity t = Flows.next(a, 3).get();
            ((com.galbevan.sparksmart.timeChoose.WheelView) t.findViewById(R.id.hour)).setCurrentItem(6);
            Flows.click(t, R.id.toolbar_back); dialogPositive(); Flows.idle(2);
            timers(a);
            rv(a).getChildAt(rv(a).getChildCount() - 1).findViewById(R.id.iv_switch).performClick(); Flows.idle(2);
            timers(a);
            rv(a).getChildAt(rv(a).getChildCount() - 1).findViewById(R.id.tv_delete).performClick(); Flows.idle(2);
            timers(a);
            finish(a);
        }));
        section("three-key", r(() -> {
            Activity a = openDevice("Three-key panel");
            Flows.click(a, R.id.LL_scene);
            Flows.click(a, R.id.bt_sure);
            Activity s = Flows.next(a, 3).get();
            pick(s, "Leave home");
            Flows.result(s, a); Flows.idle(1);
            Flows.click(a, R.id.toolbar_back); Flows.idle(2); toast();
            System.out.println("3key link " + GatewayStandIn.data("links").contains("5149012952940549"));
        }));
        section("colorsetting", r(() -> {
            Device d = null; for (Device x : XmppService.mDevice_Old_Data) if (x.getDeviceSerialNumber()==258) d = x;
            Activity a = Flows.open(new Intent(main, com.galbevan.sparksmart.activities.ColorSettingActivity.class).putExtra("device", d)).get();
            Flows.idle(1);
            android.widget.GridView his = (android.widget.GridView) a.findViewById(R.id.gv_history);
            his.performItemClick(his.getChildAt(0), 0, 0);
            android.widget.GridView lib = (android.widget.GridView) a.findViewById(R.id.gv_library);
            lib.performItemClick(lib.getChildAt(1), 1, 1); Flows.idle(0.5);
            Flows.click(a, R.id.tv_save); Flows.idle(2);
            System.out.println("presets " + GatewayStandIn.data("presets"));
            finish(a);
            a = Flows.open(new Intent(main, com.galbevan.sparksmart.activities.ColorSettingActivity.class).putExtra("device", d)).get();
            Flows.idle(2);
            his = (android.widget.GridView) a.findViewById(R.id.gv_history);
            System.out.println("history " + his.getAdapter().getCount());
            finish(a);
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
            Flows.result(t, a);
            finish(a);
            Activity b = openDevice("Background music");
            Flows.click(b, R.id.toolbar_imageview);
            popup(R.id.item_popupwindows_delete); Flows.idle(3);
            System.out.println("main " + Flows.homeDevices(main, 1));
            try { GatewayStandIn.state("5149012952940563", 1); System.out.println("bgm still on gw"); } catch (Exception e) { System.out.println("bgm gone from gw"); }
        }));
    }
}
