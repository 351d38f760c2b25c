/*
 * Drives the water sensor's screen against GatewayStandIn. A pushed leak shows the alarm text and
 * raises one notification named after the sensor, and the leak's end shows normal. After the
 * arming button disarms the sensor on the gateway, a new leak is still shown but the notification
 * count stays at one. A last tap with the sensor offline must leave it disarmed.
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

/**
 * The water sensor's screen: a leak shown as the gateway reports it, disarming sent; a disarmed
 * sensor's leak is shown but gives no notification.
 */
@RunWith(RobolectricTestRunner.class)
public class SpillWaterActivityTest {

    private static final String WATER = "5149012952940558";

    @Test
    public void showsTheLeakAndSendsDisarming() throws Exception {
        Activity main = Flows.loginLan().get();
        Activity water = Flows.openDevice(main, "Water sensor").get();
        TextView state = (TextView) Flows.view(water, R.id.tv_state);

        GatewayStandIn.alarm(WATER, 1, 21, 1);
        Flows.waitUntil("the leak shown", 5, () -> water.getString(R.string.water_alarm).equals(state.getText().toString()));
        // Counts the notifications titled with the device name; exactly one is expected for this
        // first leak.
        Flows.waitUntil("a notification", 5, () -> Flows.notifications("Water sensor").size() == 1);
        GatewayStandIn.alarm(WATER, 1, 21, 0);
        Flows.waitUntil("the sensor shown normal", 5, () -> water.getString(R.string.normal).equals(state.getText().toString()));

        Flows.click(water, R.id.btn_defences);
        Flows.waitUntil("the sensor disarmed on the gateway", 5, () -> GatewayStandIn.disarmed(WATER, 1));
        GatewayStandIn.alarm(WATER, 1, 21, 1);
        Flows.waitUntil("the leak shown", 5, () -> water.getString(R.string.water_alarm).equals(state.getText().toString()));
        // Gives a late notification a second to appear before the count is checked, so a second
        // notification cannot escape the check just by being slow.
        Flows.idle(1);
        assertEquals(1, Flows.notifications("Water sensor").size());

        // A tap while the sensor is offline sends nothing.
        GatewayStandIn.online(WATER, 1, false);
        Flows.idle(1);
        Flows.click(water, R.id.btn_defences);
        Flows.idle(1);
        assertTrue(GatewayStandIn.disarmed(WATER, 1));
    }
}
