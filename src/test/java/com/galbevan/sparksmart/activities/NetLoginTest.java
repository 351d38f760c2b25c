/*
 * Logs in over the internet and checks that XmppService is running and that XmppManager reports
 * logged in. Both login flags must be set, and the home must show the same device rows that
 * LanLoginTest expects. The test then waits for modes and links.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.manager.XmppManager;
import com.galbevan.sparksmart.service.XmppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Internet login: XMPP to the cloud stand-in, XmppService, the gateway by chat, the same home. */
@RunWith(RobolectricTestRunner.class)
public class NetLoginTest {

    @Test
    public void internetLoginOpensTheSameHome() throws Exception {
        Activity main = Flows.loginNet().get();
        assertTrue(main instanceof MainActivity);
        // Flows.service finds the running XmppService; LogoutTest expects null here after a
        // logout.
        assertNotNull(Flows.service(XmppService.class));
        assertTrue(XmppManager.getInstance().getLoginState());
        // Both flags are set here, where a LAN login leaves isNetLogin false.
        assertTrue(BaseApplication.isNetLogin && BaseApplication.isGateLine);
        List<String> rows = Flows.homeDevices(main, 20);
        assertTrue(rows.toString(), rows.contains("Living room light | 1F-Living room | off"));
        assertTrue(rows.toString(), rows.contains("Bedroom light | 1F-Bedroom | on"));
        assertTrue(rows.toString(), rows.contains("Front door | No area assigned | Closed"));
        // Modes and links come after the home rows, so they are polled for up to five seconds.
        Flows.waitUntil("modes and links", 5, () -> XmppService.scenceModeList.size() >= 2 && !XmppService.linkedDatalist.isEmpty());
    }
}
