/*
 * Drives the door contact's screen after a LAN login. It checks that the screen first shows the
 * door closed. It then pushes an alarm from GatewayStandIn and waits for the screen to show the
 * door open. Tapping the defences button must record a disarm on the gateway and relabel the
 * button. After the contact is taken offline, a second tap must leave both the gateway's record
 * and the label as they were.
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

/** The door contact's screen from the home grid: open/closed as the gateway reports, arming sent. */
@RunWith(RobolectricTestRunner.class)
public class DoorActivityTest {

    /**
     * The door contact's address as GatewayStandIn keys it; alarm, disarmed and online all take it
     * with 1 as the second argument.
     */
    private static final String DOOR = "5149012952940554";

    @Test
    public void showsTheDoorAndSendsDisarming() throws Exception {
        Activity main = Flows.loginLan().get();
        Activity door = Flows.openDevice(main, "Front door").get();
        TextView state = (TextView) Flows.view(door, R.id.tv_state);
        assertEquals(door.getString(R.string.DeviceClosed), state.getText().toString());

        GatewayStandIn.alarm(DOOR, 1, 4, 1);
        // The report reaches the screen asynchronously, so the label is polled for up to 5 seconds
        // rather than asserted at once.
        Flows.waitUntil("the door shown open", 5, () -> door.getString(R.string.DeviceOpened).equals(state.getText().toString()));

        Flows.click(door, R.id.btn_defences);
        Flows.waitUntil("the door disarmed on the gateway", 5, () -> GatewayStandIn.disarmed(DOOR, 1));
        assertEquals(door.getString(R.string.withdrawing), ((TextView) Flows.view(door, R.id.btn_defences)).getText().toString());

        // A tap while the door is offline changes and sends nothing.
        GatewayStandIn.online(DOOR, 1, false);
        // Letting the app run for a second lets the offline report reach the screen before the tap
        // is made.
        Flows.idle(1);
        Flows.click(door, R.id.btn_defences);
        Flows.idle(1);
        // Both checks repeat the state from before the contact went offline, so the tap changed
        // neither the gateway's record nor the label.
        assertTrue(GatewayStandIn.disarmed(DOOR, 1));
        assertEquals(door.getString(R.string.withdrawing), ((TextView) Flows.view(door, R.id.btn_defences)).getText().toString());
    }
}
