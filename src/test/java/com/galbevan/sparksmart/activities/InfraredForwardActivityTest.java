/*
 * Opens the IR forwarder's screen after a LAN login and deletes the forwarder from its toolbar
 * menu. The remotes stored under it must go from both the stored IR list and
 * XmppService.infra_devices. The forwarder must then drop out of the home grid.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.service.XmppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Deleting the IR forwarder from its menu also deletes its remotes from the stored IR list. */
@RunWith(RobolectricTestRunner.class)
public class InfraredForwardActivityTest {

    @Test
    public void deletingTheForwarderDeletesItsRemotes() throws Exception {
        Activity main = Flows.loginLan().get();
        Activity forwarder = Flows.openDevice(main, "IR forwarder").get();
        Flows.click(forwarder, R.id.toolbar_imageview);
        Flows.popup(R.id.item_popupwindows_delete).performClick();
        // The stored list is read through AddRemoteControlActivityTest.stored and polled, because
        // the deletion is written asynchronously.
        Flows.waitUntil("the remotes deleted", 5, () -> AddRemoteControlActivityTest.stored().getInfra_devices().isEmpty());
        assertEquals(0, XmppService.infra_devices.size());
        Flows.waitUntil("the forwarder gone from the home", 10,
                () -> !Flows.homeDevices(main, 1).toString().contains("IR forwarder"));
    }
}
