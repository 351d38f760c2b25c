/*
 * Opens the living room curtain after a LAN login and checks its controls. Pausing mid-travel
 * freezes the position, and the left panel narrows in proportion to how far the curtain is open.
 * Opening fully and closing fully must then reach 100 and 0 on the gateway and matching panel
 * widths.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GatewayStandIn;

/** The curtain's screen: open, pause and close sent, and the position the gateway reports drawn as the opening. */
@RunWith(RobolectricTestRunner.class)
public class CurtainActivityTest {

    private static final String CURTAIN = "5149012952940551";

    @Test
    public void opensAndClosesTheCurtain() throws Exception {
        Activity main = Flows.loginLan().get();
        Activity curtain = Flows.openDevice(main, "Living room curtain").get();
        View left = Flows.view(curtain, R.id.iv_left);
        // The panel width before any command, used as the fully closed reference.
        int closed = left.getLayoutParams().width;

        // Paused while it travels: it stays part open, drawn so.
        Flows.click(curtain, R.id.LL_open);
        Flows.waitUntil("the curtain travelling", 5, () -> GatewayStandIn.state(CURTAIN, 1) > 0);
        Flows.click(curtain, R.id.LL_pause);
        Flows.idle(1);
        // Two reads one idle apart must match, which proves the pause stopped the travel.
        int paused = GatewayStandIn.state(CURTAIN, 1);
        Flows.idle(1);
        assertEquals(paused, GatewayStandIn.state(CURTAIN, 1));
        assertTrue(paused < 100);
        // The width is the closed width times the part still closed, to within one pixel. For
        // example, closed 120 and paused 25 give 120 × 75 / 100 = 90.
        assertEquals(closed * (100 - paused) / 100.0, left.getLayoutParams().width, 1);

        Flows.click(curtain, R.id.LL_open);
        // The wait requires both the gateway position and the drawn width, so a screen that never
        // redraws fails here.
        Flows.waitUntil("the curtain open", 5, () -> GatewayStandIn.state(CURTAIN, 1) == 100 && left.getLayoutParams().width == 0);

        Flows.click(curtain, R.id.LL_close);
        Flows.waitUntil("the curtain closed", 5, () -> GatewayStandIn.state(CURTAIN, 1) == 0 && left.getLayoutParams().width == closed);
    }
}
