/*
 * Logs in over the LAN and opens "TV socket", which must open NewSocketActivity. It checks that
 * the screen shows 60.0W power and 220.5V voltage. Two taps on its image then turn the plug off
 * and back on, both at the gateway and in the labels.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GatewayStandIn;

/** The plug's screen on a current gateway: on and off, and the power and voltage it reports. */
@RunWith(RobolectricTestRunner.class)
public class NewSocketActivityTest {

    /**
     * Id passed to GatewayStandIn.state to read the plug: 1 once switched on, 0 once off.
     */
    private static final String PLUG = "5149012952940550";

    @Test
    public void switchesThePlugAndShowsItsPower() throws Exception {
        Activity main = Flows.loginLan().get();
        Activity plug = Flows.openDevice(main, "TV socket").get();
        assertEquals(NewSocketActivity.class, plug.getClass());
        TextView state = (TextView) Flows.view(plug, R.id.tv_state);
        TextView power = (TextView) Flows.view(plug, R.id.tv_power);
        // Polled because the reading arrives after the screen opens; the voltage is checked only
        // once the power has shown.
        Flows.waitUntil("the power shown", 5, () -> power.getText().toString().equals(plug.getString(R.string.power) + ":60.0W"));
        assertEquals(plug.getString(R.string.voltage) + ":220.5V", ((TextView) Flows.view(plug, R.id.tv_voltage)).getText().toString());

        Flows.click(plug, R.id.imageView);
        // All three must hold together: the gateway state, the status text, and the power shown as
        // 0.0W.
        Flows.waitUntil("the plug off", 5, () -> GatewayStandIn.state(PLUG, 1) == 0
                && plug.getString(R.string.DeviceClosed).equals(state.getText().toString())
                && power.getText().toString().equals(plug.getString(R.string.power) + ":0.0W"));

        Flows.click(plug, R.id.imageView);
        Flows.waitUntil("the plug on", 5, () -> GatewayStandIn.state(PLUG, 1) == 1
                && plug.getString(R.string.DeviceOpened).equals(state.getText().toString()));
    }
}
