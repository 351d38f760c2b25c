package com.galbevan.sparksmart.devices;

import static org.robolectric.Shadows.shadowOf;
import static com.galbevan.sparksmart.devices.ScratchDevTest.*;

import android.app.Activity;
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

import standin.GatewayStandIn;

@RunWith(RobolectricTestRunner.class)
public class ScratchNetTest {
    @Test
    public void explore() throws Exception {
        ScratchDevTest.main = Flows.loginNet().get();
        Flows.waitUntil("version", 15, () -> !com.galbevan.sparksmart.utils.StringUtils.getValueIsNull(SPUtils.getString(RuntimeEnvironment.getApplication(), "gateway_version")).isEmpty());
        section("socket net", r(() -> {
            Activity a = openDevice("TV socket");
            Flows.idle(3); 
            Flows.click(a, R.id.imageView); Flows.idle(2);
            Flows.click(a, R.id.ll_record); Flows.idle(4); dump(a);
            System.out.println("pow_json " + SPUtils.getString(RuntimeEnvironment.getApplication(), "pow_json"));
            System.out.println("week " + SPUtils.getString(RuntimeEnvironment.getApplication(), "week_pow_json"));
            Flows.click(a, R.id.btn_day); Flows.idle(2); dump(a);
            Flows.click(a, R.id.ll_alarm); Flows.idle(1); timers(a);
            finish(a);
        }));
        section("light net", r(() -> {
            Activity a = openDevice("Living room light");
            Flows.click(a, R.id.imageView); Flows.idle(3); dump(a);
            System.out.println("gw " + GatewayStandIn.state("5149012952940545", 1));
            finish(a);
        }));
        section("detail net", r(() -> {
            Activity a = openDevice("Dimmer");
            Flows.click(a, R.id.toolbar_imageview);
            popup(R.id.item_deviceinformation);
            Activity t = Flows.next(a, 3).get(); dump(t);
            finish(t); finish(a);
        }));
        section("two-key net", r(() -> {
            Activity a = openDevice("Two-key panel");
            Flows.click(a, R.id.LL_scene);
            Flows.click(a, R.id.bt_sure);
            Activity s = Flows.next(a, 3).get();
            android.widget.ListView lv = (android.widget.ListView) s.findViewById(R.id.listview);
            Flows.row(lv, R.id.tv_name, "Movie").performClick(); Flows.idle(0.5);
            Flows.result(s, a);
            Flows.idle(3);
            System.out.println("GW links " + GatewayStandIn.data("links"));
            GatewayStandIn.trigger("5149012952940548", 1, 26); Flows.idle(1);
            System.out.println("socket " + GatewayStandIn.state("5149012952940550", 1) + " light " + GatewayStandIn.state("5149012952940545", 1));
            finish(a);
            Activity b = openDevice("Two-key panel");
            Flows.idle(1); dump(b); finish(b);
        }));
        section("rename net", r(() -> {
            Activity a = openDevice("Curtain switch");
            Flows.click(a, R.id.toolbar_imageview);
            popup(R.id.item_popupwindows_name);
            Activity n = Flows.next(a, 3).get();
            Flows.type(n, R.id.et_name, "Study blind");
            Flows.click(n, R.id.toolbar_right_text); Flows.idle(2);
            Flows.result(n, a);
            dump(a);
            System.out.println("names gw " + GatewayStandIn.data("names"));
            finish(a);
        }));
    }
}
