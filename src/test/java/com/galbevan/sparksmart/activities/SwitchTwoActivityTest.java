package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.utils.PrivateDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.GatewayStandIn;

/** The two-key scene switch: a key bound to a device sends the link, the key switches it, and it reads back. */
@RunWith(RobolectricTestRunner.class)
public class SwitchTwoActivityTest {

    private static final String PANEL = "5149012952940548", LIGHT = "5149012952940545";

    @Test
    public void bindsAKeyToADevice() throws Exception {
        Activity main = Flows.loginLan().get();
        Activity panel = Flows.openDevice(main, "Two-key panel").get();

        // OK before choosing a scene or devices only asks for a choice.
        Flows.click(panel, R.id.bt_sure);
        assertEquals(panel.getString(R.string.selectWay), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(panel).getNextStartedActivity());

        Flows.click(panel, R.id.LL_equipment);
        Flows.click(panel, R.id.bt_sure);
        Activity devices = Flows.next(panel, 3).get();
        pick(devices, "Living room light");
        Flows.click(devices, R.id.toolbar_right_text);
        Flows.result(devices, panel);
        ListView targets = (ListView) Flows.view(panel, R.id.lv_mDevice);
        targets.performItemClick(targets.getChildAt(0), 0, 0);
        Flows.popup(R.id.item_bt_close).performClick();
        Flows.waitUntil("the link on the gateway", 5, () -> GatewayStandIn.data("links").matches(".*\"iEEEAddr\":\"" + PANEL
                + "\"[^]]*\"linkedState\":\"26\".*\"linkedState\":\"1\"[^}]*\"iEEEAddr\":\"" + LIGHT + "\".*"));

        // The key on the wall switches the light off.
        GatewayStandIn.report(LIGHT, 1, 1);
        GatewayStandIn.trigger(PANEL, 1, 26);
        assertEquals(0, GatewayStandIn.state(LIGHT, 1));

        // The link read back from the gateway shows the key's device and action.
        panel.finish();
        Flows.idle(1);
        Activity again = Flows.openDevice(main, "Two-key panel").get();
        ListView shown = (ListView) Flows.view(again, R.id.lv_mDevice);
        assertEquals(PrivateDataUtils.getLinkStateValue("1"), ((TextView) shown.getChildAt(0).findViewById(R.id.tv_state)).getText().toString());
    }

    /** Ticks the device in the device picker (SelectEquipActivity), whatever floor it is listed under. */
    static void pick(Activity picker, String name) {
        ListView floors = (ListView) Flows.view(picker, R.id.listview);
        for (int i = 0; i < floors.getChildCount(); i++) {
            ListView floor = (ListView) floors.getChildAt(i).findViewById(R.id.listview);
            for (int j = 0; j < floor.getChildCount(); j++) {
                if (name.equals(((TextView) floor.getChildAt(j).findViewById(R.id.tv_device_name)).getText().toString())) {
                    floor.getChildAt(j).findViewById(R.id.LL_item).performClick();
                }
            }
        }
    }
}
