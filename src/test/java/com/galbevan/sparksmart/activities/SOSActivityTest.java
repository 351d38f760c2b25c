/*
 * Sends an SOS report through GatewayStandIn and waits for sos_alert, then for normal without any
 * clearing report. It taps btn_defences and waits for the button to be disarmed on the gateway.
 * After the button is reported offline, another tap must leave the gateway's disarmed state as it
 * was.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GatewayStandIn;

/** The SOS button's screen: a press shows the alarm, which clears by itself; arming sent. */
@RunWith(RobolectricTestRunner.class)
public class SOSActivityTest {

    /**
     * Device id used for the report, the offline state and the disarm check.
     */
    private static final String SOS = "5149012952940559";

    @Test
    public void showsThePressAndSendsDisarming() throws Exception {
        Activity main = Flows.loginLan().get();
        Activity sos = Flows.openDevice(main, "SOS button").get();
        TextView state = (TextView) Flows.view(sos, R.id.tv_state);

        // A report whose last value is 1 makes the screen show sos_alert.
        GatewayStandIn.alarm(SOS, 1, 15, 1);
        Flows.waitUntil("the SOS alarm shown", 5, () -> sos.getString(R.string.sos_alert).equals(state.getText().toString()));
        // No report clears the alarm; the screen returns to normal by itself, so this wait allows
        // 10 seconds.
        Flows.waitUntil("the SOS alarm cleared", 10, () -> sos.getString(R.string.normal).equals(state.getText().toString()));

        Flows.click(sos, R.id.btn_defences);
        // The tap goes to the gateway, so the test polls for the disarm there.
        Flows.waitUntil("the button disarmed on the gateway", 5, () -> GatewayStandIn.disarmed(SOS, 1));

        // A tap while the button is offline sends nothing.
        GatewayStandIn.online(SOS, 1, false);
        // One second of idle lets the offline state reach the app before the tap.
        Flows.idle(1);
        Flows.click(sos, R.id.btn_defences);
        Flows.idle(1);
        // The gateway still reads disarmed after the offline tap.
        assertTrue(GatewayStandIn.disarmed(SOS, 1));
    }
}
