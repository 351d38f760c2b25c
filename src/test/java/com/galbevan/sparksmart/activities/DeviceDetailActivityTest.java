/*
 * Opens the dimmer after a LAN login and goes to its device information through the toolbar menu.
 * It then checks that the screen shows the gateway's address as colon-separated bytes, the two
 * versions and the signal.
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

/** Device info from a device's menu: the address, the versions and the signal the gateway lists. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDetailActivityTest {

    @Test
    public void showsAddressVersionsAndSignal() throws Exception {
        Activity main = Flows.loginLan().get();
        Activity dimmer = Flows.openDevice(main, "Dimmer").get();
        // The toolbar image opens the popup menu, and its device information item starts the
        // detail screen.
        Flows.click(dimmer, R.id.toolbar_imageview);
        Flows.popup(R.id.item_deviceinformation).performClick();
        Activity detail = Flows.next(dimmer, 3).get();

        // 5149012952940552 is 0x124B0000010008; the gateway lists version 1.0.3 / 1.0 and LQI 200.
        assertEquals("00:12:4B:00:00:01:00:08", text(detail, R.id.tv_address));
        assertEquals("1.0.3", text(detail, R.id.tv_hardwaresoft_version));
        assertEquals("1.0", text(detail, R.id.tv_hardware_version));
        assertEquals("-21dbm", text(detail, R.id.tv_signal));
    }

    /**
     * Reads a TextView's current text as a plain string.
     */
    private static String text(Activity a, int id) {
        return ((TextView) Flows.view(a, id)).getText().toString();
    }
}
