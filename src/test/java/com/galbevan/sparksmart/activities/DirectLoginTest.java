/*
 * Logs in with a direct account and checks the result. The app must record the account type, be
 * logged in both by internet and over XMPP, and show the gateway's devices on the home grid.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.manager.XmppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Direct login (0816): XMPP with the fixed password, the gateway login by chat, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class DirectLoginTest {

    @Test
    public void directLoginReachesTheHomeThroughTheGatewayLogin() throws Exception {
        Activity main = Flows.loginDirect().get();
        assertTrue(main instanceof MainActivity);
        assertEquals("0816", BaseApplication.isAccount);
        assertTrue(BaseApplication.isNetLogin && XmppManager.getInstance().getLoginState());
        List<String> rows = Flows.homeDevices(main, 20);
        // The full row list is the assertion message, so a failure shows what the grid held.
        assertTrue(rows.toString(), rows.contains("Living room light | 1F-Living room | off"));
    }
}
