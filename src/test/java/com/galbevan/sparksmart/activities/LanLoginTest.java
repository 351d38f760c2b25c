/*
 * Drives a full LAN login through Flows.loginLan and then checks what the main screen and the
 * static state hold afterwards. It looks at the device rows built from the gateway's data, the
 * saved TCP address and the application's two login flags. It then waits for the mode and link
 * lists that XmppService fills.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.service.XmppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** LAN login to the gateway stand-in: discovery, TLS, login, the home's data, main screen. */
@RunWith(RobolectricTestRunner.class)
public class LanLoginTest {

    @Test
    public void lanLoginOpensTheHomeWithItsDevicesRoomsAndStates() throws Exception {
        // loginLan returns a controller, and get() gives the activity the login ended on, which
        // must be MainActivity.
        Activity main = Flows.loginLan().get();
        assertTrue(main instanceof MainActivity);
        // Each row is joined as name | area | state, as the contains checks below show, and the
        // list is printed if a check fails.
        List<String> rows = Flows.homeDevices(main, 20);
        assertTrue(rows.toString(), rows.contains("Living room light | 1F-Living room | off"));
        assertTrue(rows.toString(), rows.contains("Bedroom light | 1F-Bedroom | on"));
        assertTrue(rows.toString(), rows.contains("Front door | No area assigned | Closed"));
        // The LAN path keeps the gateway's address in SPUtils preferences under tcp_ip.
        assertEquals("127.0.0.2", com.galbevan.sparksmart.utils.SPUtils.getString(main, "tcp_ip"));
        // A LAN login leaves isNetLogin false while isGateLine is true; NetLoginTest expects both
        // true for the internet path.
        assertTrue(!BaseApplication.isNetLogin && BaseApplication.isGateLine);
        // Modes and links arrive after the home rows, so they are polled rather than asserted at
        // once: at least two modes and one link.
        Flows.waitUntil("modes and links", 5, () -> XmppService.scenceModeList.size() >= 2 && !XmppService.linkedDatalist.isEmpty());
    }
}
