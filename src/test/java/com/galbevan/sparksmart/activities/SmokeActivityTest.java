/*
 * Drives the smoke detector's screen against GatewayStandIn after a LAN login. The test opens the
 * detector, pushes an alarm and then its end, and waits each time for the state text to follow the
 * report. It then taps the arming button and polls GatewayStandIn until the detector is disarmed
 * there. Last, it checks that a tap once the detector is offline leaves the gateway disarmed and
 * the button text as it was.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GatewayStandIn;

/** The smoke detector's screen: smoke and its end as the gateway reports them, arming sent. */
@RunWith(RobolectricTestRunner.class)
public class SmokeActivityTest {

    private static final String SMOKE = "5149012952940556";

    @Test
    public void showsSmokeAndSendsDisarming() throws Exception {
        Activity main = Flows.loginLan().get();
        Activity smoke = Flows.openDevice(main, "Smoke detector").get();
        TextView state = (TextView) Flows.view(smoke, R.id.tv_state);

        // The last argument is the only one that changes: 1 here and 0 below, which the screen
        // shows as smoke and then as normal.
        GatewayStandIn.alarm(SMOKE, 1, 6, 1);
        Flows.waitUntil("the smoke shown", 5, () -> smoke.getString(R.string.smoke_detect).equals(state.getText().toString()));
        GatewayStandIn.alarm(SMOKE, 1, 6, 0);
        Flows.waitUntil("the detector shown normal", 5, () -> smoke.getString(R.string.normal).equals(state.getText().toString()));

        Flows.click(smoke, R.id.btn_defences);
        Flows.waitUntil("the detector disarmed on the gateway", 5, () -> GatewayStandIn.disarmed(SMOKE, 1));

        // A tap while the detector is offline sends nothing.
        GatewayStandIn.online(SMOKE, 1, false);
        Flows.idle(1);
        Flows.click(smoke, R.id.btn_defences);
        Flows.idle(1);
        // Still true from the earlier tap, so the offline tap must not have undone it.
        assertTrue(GatewayStandIn.disarmed(SMOKE, 1));
        assertEquals(smoke.getString(R.string.withdrawing), ((TextView) Flows.view(smoke, R.id.btn_defences)).getText().toString());
    }
}
