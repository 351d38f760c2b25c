/*
 * Sends the boot-completed broadcast with no saved login and checks that XmppService gets started
 * yet opens no XMPP connection, loads no device data, shows no toast and starts no activity.
 */
package com.galbevan.sparksmart.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.manager.XmppManager;
import com.galbevan.sparksmart.service.XmppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** After boot, XmppService runs and, with nobody logged in, stays quiet. */
@RunWith(RobolectricTestRunner.class)
public class BootBroadcastReceiverTest {

    @Test
    public void bootStartsTheServiceWhichStaysQuietWithoutALogin() throws Exception {
        Flows.standIns();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Gives the service time to start and, if it were going to, to connect and load data, so
        // the asserts below show it chose not to.
        Flows.idle(6);
        assertNotNull(Flows.service(XmppService.class));
        assertNull(XmppManager.getInstance().getConnection());
        // isAllDataReceived and mDevice_Old_Data are static, so these lines read the service's
        // shared state directly; an empty list means no device data was fetched.
        assertFalse(XmppService.isAllDataReceived);
        assertEquals(0, XmppService.mDevice_Old_Data.size());
        assertEquals(0, ShadowToast.shownToastCount());
        // No activity started: a boot with nobody logged in must not bring up a screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
