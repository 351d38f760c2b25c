/*
 * Picks "Leave home" in the mode strip and waits for three effects in turn. The gateway switches
 * the bedroom light and the socket off (state 0). XmppService.modeUniqueId becomes "0". The
 * bedroom light's grid icon turns to list_btn_close. The opening check that the bedroom light is
 * on makes its later 0 a real change.
 */
package com.galbevan.sparksmart.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.service.XmppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GatewayStandIn;

/** Home tab: picking a mode in the mode strip (sendSelMode) has the gateway apply it. */
@RunWith(RobolectricTestRunner.class)
public class HouseModeTest {
    /**
     * Device addresses passed to GatewayStandIn.state.
     */
    private static final String BEDROOM_LIGHT = "5149012952940546", SOCKET = "5149012952940550";

    @Test
    public void pickingAModeHasTheGatewayApplyIt() throws Exception {
        Activity main = Flows.loginLan().get();
        RecyclerView modes = (RecyclerView) Flows.view(main, R.id.rv_SceneMode);
        GridView grid = (GridView) Flows.view(main, R.id.gv_device);
        // Both lists must be laid out, with at least 3 modes and 20 devices, before Flows.row
        // searches them.
        Flows.waitUntil("the modes and devices", 10, () -> modes.getChildCount() >= 3 && grid.getChildCount() >= 20);
        assertEquals(1, GatewayStandIn.state(BEDROOM_LIGHT, 1));

        Flows.row(modes, R.id.tv_name, "Leave home").findViewById(R.id.iv_imageView).performClick();
        Flows.waitUntil("the mode applied", 5,
                () -> GatewayStandIn.state(BEDROOM_LIGHT, 1) == 0 && GatewayStandIn.state(SOCKET, 1) == 0);
        // The test takes the static field reading "0" as the gateway's reply having been handled.
        Flows.waitUntil("the gateway's answer", 5, () -> "0".equals(XmppService.modeUniqueId));
        Flows.waitUntil("the bedroom light shown off", 5, () -> shadowOf(((ImageView) Flows.row(grid, R.id.tv_name,
                "Bedroom light").findViewById(R.id.iv_switch1)).getDrawable()).getCreatedFromResId() == R.drawable.list_btn_close);
    }
}
