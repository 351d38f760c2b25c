/*
 * Logs in over the internet and works the home tab through its device grid and mode list. It taps
 * a light's switch icon and a mode's icon, then raises an alarm at GatewayStandIn. Commands are
 * checked in the gateway's state. For the light, the test also checks the app's own copy in
 * XmppService.mDevice_Old_Data, through on.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.MessageBean;
import com.galbevan.sparksmart.service.XmppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GatewayStandIn;

/**
 * The home tab's commands and the gateway's events over the internet path (XMPP through the cloud
 * stand-in): a light's icon, a mode, a report and an alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class MainNetTest {
    /**
     * Addresses of the two lights as GatewayStandIn and Device.getIEEEAddr give them.
     */
    private static final String LIGHT = "5149012952940545", BEDROOM_LIGHT = "5149012952940546";

    @Test
    public void theHomeTabWorksOverTheInternet() throws Exception {
        Activity main = Flows.loginNet().get();
        GridView grid = (GridView) Flows.view(main, R.id.gv_device);
        RecyclerView modes = (RecyclerView) Flows.view(main, R.id.rv_SceneMode);
        // Both lists must be laid out, twenty devices and three modes, before rows can be found by
        // name; the internet path gets fifteen seconds for this.
        Flows.waitUntil("the devices and modes", 15, () -> grid.getChildCount() >= 20 && modes.getChildCount() >= 3);

        Flows.row(grid, R.id.tv_name, "Living room light").findViewById(R.id.iv_switch1).performClick();
        Flows.waitUntil("the light on at the gateway", 5, () -> GatewayStandIn.state(LIGHT, 1) == 1);
        // The app's own copy is checked separately, because the gateway can be on before the app
        // learns of it.
        Flows.waitUntil("the light on in the app", 5, () -> on(LIGHT));

        Flows.row(modes, R.id.tv_name, "Leave home").findViewById(R.id.iv_imageView).performClick();
        // Leave home must leave both lights off at the gateway, including the one just switched
        // on.
        Flows.waitUntil("the mode applied", 5, () -> GatewayStandIn.state(LIGHT, 1) == 0 && GatewayStandIn.state(BEDROOM_LIGHT, 1) == 0);

        GatewayStandIn.alarm("5149012952940559", 1, 15, 1);
        Flows.waitUntil("the alarm stored", 5, () -> MainActivity.mDao.getAllItem().size() == 1);
        MessageBean stored = MainActivity.mDao.getAllItem().get(0);
        assertEquals("SOS button", stored.getDeviceName());
    }

    /**
     * Looks the device up by IEEE address in XmppService's list and returns the state of the first
     * match. An address not in the list counts as off.
     */
    private static boolean on(String ieee) {
        for (Device d : XmppService.mDevice_Old_Data) {
            if (ieee.equals(d.getIEEEAddr())) {
                return d.isState();
            }
        }
        return false;
    }
}
