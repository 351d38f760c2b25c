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

/** The light's screen: a tap switches it, and the state shown is what the gateway reports. */
@RunWith(RobolectricTestRunner.class)
public class LightActivityTest {

    private static final String LIGHT = "5149012952940545";

    @Test
    public void switchesTheLightAndShowsTheReportedState() throws Exception {
        Activity main = Flows.loginLan().get();
        Activity light = Flows.openDevice(main, "Living room light").get();
        TextView state = (TextView) Flows.view(light, R.id.tv_state);
        assertEquals(light.getString(R.string.DeviceClosed), state.getText().toString());

        Flows.click(light, R.id.imageView);
        Flows.waitUntil("the light on", 5, () -> GatewayStandIn.state(LIGHT, 1) == 1
                && light.getString(R.string.DeviceOpened).equals(state.getText().toString()));

        // Switched off at the wall: the gateway reports it.
        GatewayStandIn.report(LIGHT, 1, 0);
        Flows.waitUntil("the light shown off", 5, () -> light.getString(R.string.DeviceClosed).equals(state.getText().toString()));

        // Gone offline while the screen is open: a tap sends nothing.
        GatewayStandIn.online(LIGHT, 1, false);
        Flows.idle(1);
        Flows.click(light, R.id.imageView);
        Flows.idle(1);
        assertEquals(0, GatewayStandIn.state(LIGHT, 1));
    }
}
