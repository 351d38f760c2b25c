package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.GatewayStandIn;

/** Delete from a device's menu: the device leaves the gateway's home and the home grid. */
@RunWith(RobolectricTestRunner.class)
public class DeviceMenuDeleteTest {

    @Test
    public void deletesTheDevice() throws Exception {
        // The controller is kept so the home can be paused and resumed later to reload its grid.
        ActivityController<? extends Activity> home = Flows.loginLan();
        Activity music = Flows.openDevice(home.get(), "Background music").get();
        Flows.click(music, R.id.toolbar_imageview);
        Flows.popup(R.id.item_popupwindows_delete).performClick();
        // Running pending main-looper work lets the finish that the delete triggers take effect
        // before it is checked.
        Flows.idle(0);
        assertTrue(music.isFinishing());
        Flows.waitUntil("the device gone from the gateway", 5, () -> !onGateway("5149012952940563"));

        // The test relies on a pause and resume for the home to refresh its grid.
        home.pause().resume();
        Flows.waitUntil("the device gone from the grid", 5,
                () -> !String.join("\n", Flows.homeDevices(home.get(), 20)).contains("Background music"));
    }

    /**
     * Presence test: a state lookup that returns counts as present, and an
     * IllegalArgumentException counts as absent.
     */
    private static boolean onGateway(String ieee) {
        try {
            GatewayStandIn.state(ieee, 1);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
