/*
 * Checks a home behind an older gateway, chosen through the standin.home property before login.
 * The TV socket must open in SocketActivity and show as on, and tapping the image must switch it
 * off both on GatewayStandIn and in the state text.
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

/** The plug's screen behind an older gateway (2.00.08, stubs/host/home-2.00.json): on and off. */
@RunWith(RobolectricTestRunner.class)
public class SocketActivityTest {

    private static final String PLUG = "5149012952940550";

    @Test
    public void anOlderGatewayOpensThePlugInTheOlderScreen() throws Exception {
        // Must be set before loginLan so that the login uses this home.
        System.setProperty("standin.home", "stubs/host/home-2.00.json");
        Activity main = Flows.loginLan().get();
        Flows.homeDevices(main, 20);
        Activity plug = Flows.openDevice(main, "TV socket").get();
        assertEquals(SocketActivity.class, plug.getClass());
        TextView state = (TextView) Flows.view(plug, R.id.tv_state);
        assertEquals(plug.getString(R.string.DeviceOpened), state.getText().toString());

        Flows.click(plug, R.id.imageView);
        // Polls both conditions together: the gateway's state 0 and the off text on the screen.
        Flows.waitUntil("the plug off", 5, () -> GatewayStandIn.state(PLUG, 1) == 0
                && plug.getString(R.string.DeviceClosed).equals(state.getText().toString()));
    }
}
