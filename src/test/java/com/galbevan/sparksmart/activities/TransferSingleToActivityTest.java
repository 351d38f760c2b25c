/*
 * Moves the front door lock into the Bedroom of the first floor through the transfer screen opened
 * from the lock's menu. Saving before a room is picked must show a toast and keep the screen open.
 * After Bedroom is picked, the lock screen shows 1F - Bedroom and GatewayStandIn's floors list the
 * lock's address after Bedroom. Once the home screen resumes, its device list shows the lock under
 * the new room.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.GatewayStandIn;

/** Move to another room from a device's menu: the device shows under the new room. */
@RunWith(RobolectricTestRunner.class)
public class TransferSingleToActivityTest {

    @Test
    public void movesTheDeviceToTheChosenRoom() throws Exception {
        ActivityController<? extends Activity> home = Flows.loginLan();
        Activity lock = Flows.openDevice(home.get(), "Front door lock").get();
        Flows.click(lock, R.id.toolbar_imageview);
        Flows.popup(R.id.item_popupwindows_tranfer).performClick();
        Activity transfer = Flows.next(lock, 3).get();

        // The lock is in no room yet, so no room is chosen: saving asks for one.
        Flows.click(transfer, R.id.toolbar_right_text);
        assertEquals(transfer.getString(R.string.tip41), ShadowToast.getTextOfLatestToast());
        assertFalse(transfer.isFinishing());

        ListView floors = (ListView) Flows.view(transfer, R.id.listview);
        // Only the first floor's row is searched, so Bedroom must be listed under the first floor.
        ListView rooms = (ListView) floors.getChildAt(0).findViewById(R.id.listview);
        View bedroom = Flows.row(rooms, R.id.tv_name, "Bedroom");
        // The row's index among the list's current children serves as its position.
        rooms.performItemClick(bedroom, rooms.indexOfChild(bedroom), 0);
        Flows.click(transfer, R.id.toolbar_right_text);
        Flows.result(transfer, lock);
        assertEquals("1F - Bedroom", ((TextView) Flows.view(lock, R.id.tv_location)).getText().toString());
        Flows.waitUntil("the room on the gateway", 5,
                () -> GatewayStandIn.data("floors").matches(".*\"Bedroom\".*\"5149012952940553\".*"));

        lock.finish();
        // The home screen is paused and resumed before its device list is read for the new room.
        home.pause().resume();
        assertTrue(Flows.homeDevices(home.get(), 20).contains("Front door lock | 1F-Bedroom | Online"));
    }
}
