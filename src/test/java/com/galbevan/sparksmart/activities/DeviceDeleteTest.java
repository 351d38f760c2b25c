/*
 * Checks the device list opened from the side menu after a LAN login. The list is searched by
 * walking the view tree for a row with a matching name. Deleting with nothing ticked must give a
 * toast and leave the device on the gateway. Once the device is ticked, deleting must remove it
 * from the gateway and the list, and then from the home grid.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.GatewayStandIn;

/**
 * The device list (side menu, LAN): every device of the home by area; deleting with none ticked
 * is refused; a ticked device is deleted on the gateway and leaves the list and the home.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceDeleteTest {
    private static final String SMOKE = "5149012952940556";

    @Test
    public void aTickedDeviceIsDeleted() throws Exception {
        Activity main = Flows.loginLan().get();
        Flows.homeDevices(main, 20);
        Flows.click(main, R.id.reside_equipment);
        Activity devices = Flows.next(main, 5).get();
        // The search covers the whole window, so any shown row with this name counts.
        assertTrue(row(devices.getWindow().getDecorView(), "Smoke detector") != null);

        // The right toolbar text switches the list into delete mode before the delete button is
        // used.
        Flows.click(devices, R.id.toolbar_right_text);
        Flows.click(devices, R.id.tv_delete);
        assertEquals(devices.getString(R.string.text36), ShadowToast.getTextOfLatestToast());
        assertTrue(onGateway(SMOKE));

        // Clicking the row ticks it for deletion.
        row(devices.getWindow().getDecorView(), "Smoke detector").performClick();
        Flows.click(devices, R.id.tv_delete);
        Flows.waitUntil("the device deleted on the gateway", 5, () -> !onGateway(SMOKE));
        // The idle lets the list redraw after the gateway change, before the row is looked for
        // again.
        Flows.idle(0.5);
        assertTrue(row(devices.getWindow().getDecorView(), "Smoke detector") == null);
        Flows.click(devices, R.id.toolbar_back);
        // No row in the refreshed home grid may begin with the deleted device's name.
        for (String d : Flows.homeDevices(main, 19)) {
            assertFalse(d, d.startsWith("Smoke detector"));
        }
    }

    /** The shown device row (LL_item) whose name reads this, or null. */
    private static View row(View v, String name) {
        // Depth-first search that returns the first matching row in child order. Only a view with
        // id LL_item whose device-name text equals the name matches.
        if (v.getId() == R.id.LL_item && name.equals(((TextView) v.findViewById(R.id.tv_device_name)).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = row(((ViewGroup) v).getChildAt(i), name);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    private static boolean onGateway(String ieee) {
        try {
            GatewayStandIn.state(ieee, 1);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
