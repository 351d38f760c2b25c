package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GatewayStandIn;

/** The curtain switch's screen: open, pause and close sent; the curtain moves while the switch reports it running. */
@RunWith(RobolectricTestRunner.class)
public class CurtainSwitchActivityTest {

    /**
     * IEEE address of the switch. The waits read its state 1 as 0 while opening, 1 while closing
     * and 2 when paused.
     */
    private static final String SWITCH = "5149012952940572";

    @Test
    public void opensPausesAndCloses() throws Exception {
        Activity main = Flows.loginLan().get();
        Activity curtain = Flows.openDevice(main, "Curtain switch").get();
        View left = Flows.view(curtain, R.id.iv_left);
        int closed = left.getLayoutParams().width;

        Flows.click(curtain, R.id.LL_open);
        // Opening is confirmed both by the gateway state and by the panel narrowing below its
        // closed width.
        Flows.waitUntil("opening", 5, () -> GatewayStandIn.state(SWITCH, 1) == 0 && left.getLayoutParams().width < closed);

        Flows.click(curtain, R.id.LL_pause);
        Flows.waitUntil("paused", 5, () -> GatewayStandIn.state(SWITCH, 1) == 2);
        // A first idle lets any motion in flight settle. The width must then stay the same over a
        // further idle.
        Flows.idle(1.2);
        int paused = left.getLayoutParams().width;
        Flows.idle(1.5);
        assertEquals(paused, left.getLayoutParams().width);

        Flows.click(curtain, R.id.LL_close);
        // Closing must widen the panel past where it paused.
        Flows.waitUntil("closing", 5, () -> GatewayStandIn.state(SWITCH, 1) == 1 && left.getLayoutParams().width > paused);
    }
}
