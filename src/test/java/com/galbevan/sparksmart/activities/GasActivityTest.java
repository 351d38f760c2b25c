/*
 * Drives the gas detector's screen after a LAN login. It first checks the normal state. It then
 * pushes an alarm and waits for the alert text, and checks that a freshly opened screen still
 * shows the alert. Tapping the defences button must record a disarm on the gateway. Once the
 * detector is offline, a further tap must leave that record as it was.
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

/** The gas detector's screen: its alarm shown live and on reopening, arming sent. */
@RunWith(RobolectricTestRunner.class)
public class GasActivityTest {

    /**
     * The detector's address as GatewayStandIn keys it, with 1 as the second argument.
     */
    private static final String GAS = "5149012952940557";

    @Test
    public void showsTheGasAlarmAndSendsDisarming() throws Exception {
        Activity main = Flows.loginLan().get();
        Activity gas = Flows.openDevice(main, "Gas detector").get();
        TextView state = (TextView) Flows.view(gas, R.id.tv_state);
        assertEquals(gas.getString(R.string.normal), state.getText().toString());

        GatewayStandIn.alarm(GAS, 1, 17, 1);
        Flows.waitUntil("the gas alarm shown", 5, () -> gas.getString(R.string.ch3_alert).equals(state.getText().toString()));
        gas.finish();
        // Reopening after finish shows that the alarm state is kept outside the screen, not only
        // in the old screen's views.
        Activity again = Flows.openDevice(main, "Gas detector").get();
        assertEquals(gas.getString(R.string.ch3_alert), ((TextView) Flows.view(again, R.id.tv_state)).getText().toString());

        Flows.click(again, R.id.btn_defences);
        Flows.waitUntil("the detector disarmed on the gateway", 5, () -> GatewayStandIn.disarmed(GAS, 1));

        // A tap while the detector is offline sends nothing.
        GatewayStandIn.online(GAS, 1, false);
        // The idles on both sides of the tap let the offline report arrive first and any command
        // go out before the check.
        Flows.idle(1);
        Flows.click(again, R.id.btn_defences);
        Flows.idle(1);
        assertTrue(GatewayStandIn.disarmed(GAS, 1));
    }
}
