/*
 * Logs in on the LAN, waits for at least 20 grid cells, then taps the switch icon of "Living room
 * light". It follows the result to the gateway state and back to the icon resource. It then marks
 * the light offline at the gateway and waits for the app's record in XmppService.mDevice_Old_Data
 * to show it. A second tap must then only toast and leave the gateway state at 1. icon and device
 * are the lookups these waits use.
 */
package com.galbevan.sparksmart.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.service.XmppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.GatewayStandIn;

/** Home tab: tapping a light's icon switches it at the gateway, and the state it reports shows. */
@RunWith(RobolectricTestRunner.class)
public class HouseGridTest {
    /**
     * device(LIGHT) compares this with getIEEEAddr.
     */
    private static final String LIGHT = "5149012952940545";

    @Test
    public void tappingALightsIconTogglesItAndAnOfflineOneOnlyGetsItsMessage() throws Exception {
        Activity main = Flows.loginLan().get();
        GridView grid = (GridView) Flows.view(main, R.id.gv_device);
        // The light's cell must be laid out before Flows.row can search the grid.
        Flows.waitUntil("the device grid", 10, () -> grid.getChildCount() >= 20);
        // Starting from 0 makes the tap's effect visible as 0 to 1.
        assertEquals(0, GatewayStandIn.state(LIGHT, 1));

        Flows.row(grid, R.id.tv_name, "Living room light").findViewById(R.id.iv_switch1).performClick();
        Flows.waitUntil("the light on at the gateway", 5, () -> GatewayStandIn.state(LIGHT, 1) == 1);
        // The gateway state and the icon are waited on separately, because the reported state
        // reaches the grid asynchronously.
        Flows.waitUntil("the light shown on", 5, () -> icon(grid) == R.drawable.list_btn_open);

        GatewayStandIn.online(LIGHT, 1, false);
        // Waiting on the app's own model, not the grid, ensures the next tap takes the offline
        // path.
        Flows.waitUntil("the light offline in the app", 5, () -> !device(LIGHT).isOnline());
        Flows.row(grid, R.id.tv_name, "Living room light").findViewById(R.id.iv_switch1).performClick();
        Flows.idle(1);
        assertEquals(main.getString(R.string.device_not_online), ShadowToast.getTextOfLatestToast());
        // The state is still 1, so the offline tap sent nothing.
        assertEquals(1, GatewayStandIn.state(LIGHT, 1));
    }

    private static int icon(GridView grid) {
        View cell = Flows.row(grid, R.id.tv_name, "Living room light");
        // getCreatedFromResId gives the resource id the drawable was loaded from, so icons are
        // compared by id.
        return shadowOf(((ImageView) cell.findViewById(R.id.iv_switch1)).getDrawable()).getCreatedFromResId();
    }

    static Device device(String ieee) {
        // Linear scan of the static device list; the first address match is returned.
        for (Device d : XmppService.mDevice_Old_Data) {
            if (ieee.equals(d.getIEEEAddr())) {
                return d;
            }
        }
        throw new AssertionError("no device " + ieee);
    }
}
