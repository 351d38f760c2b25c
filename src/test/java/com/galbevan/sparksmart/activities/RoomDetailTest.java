/*
 * Opens Living room from the rooms tab and checks its grid holds five devices. The living room
 * light's tile must open LightActivity. Its location screen then moves the light to Bedroom. The
 * gateway's rooms and the app's device data must both show the move.
 */
package com.galbevan.sparksmart.activities;

import static com.galbevan.sparksmart.activities.SceneSteps.LIVING_LIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.utils.PrivateDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Opening a room from the rooms tab: its devices, each opening its own screen, and moving one to another room. */
@RunWith(RobolectricTestRunner.class)
public class RoomDetailTest {

    @Test
    public void roomListsItsDevicesWhichOpenAndMoveToAnotherRoom() throws Exception {
        Activity main = SceneSteps.main();
        Flows.click(main, R.id.ll_zrea);
        GridView rooms = (GridView) Flows.view(main, R.id.gv_gridView);
        // The child index doubles as the adapter position, which holds while the grid shows its
        // first item at the top.
        int living = rooms.indexOfChild(Flows.row(rooms, R.id.tv_name, "Living room"));
        rooms.performItemClick(rooms.getChildAt(living), living, living);
        Activity detail = Flows.next(main, 5).get();
        GridView devices = (GridView) Flows.view(detail, R.id.gv_gridView);
        // Living room holds five devices in this home data.
        assertEquals(5, devices.getAdapter().getCount());

        // light stays -1 if the address is missing from the grid; the last match is used.
        int light = -1;
        for (int i = 0; i < devices.getAdapter().getCount(); i++) {
            if (LIVING_LIGHT.equals(((Device) devices.getAdapter().getItem(i)).getIEEEAddr())) light = i;
        }
        // The tile's view is built from the adapter, so a device off screen can still be tapped.
        devices.performItemClick(devices.getAdapter().getView(light, null, devices), light, light);
        Activity screen = Flows.next(detail, 5).get();
        assertTrue(screen instanceof LightActivity);

        Flows.click(screen, R.id.LL_location);
        Activity move = Flows.next(screen, 5).get();
        SceneSteps.pickRoom(move, "Bedroom");
        Flows.click(move, R.id.toolbar_right_text);
        // The gateway gets the move after the screen saves, so the test polls for the light in
        // Bedroom.
        Flows.waitUntil("the light in the bedroom at the gateway", 5,
                () -> SceneSteps.devices(SceneSteps.room("1F", "Bedroom")).contains(LIVING_LIGHT));
        assertFalse(SceneSteps.devices(SceneSteps.room("1F", "Living room")).contains(LIVING_LIGHT));
        // A Device with only the address and endpoint 1 is the key searchmDevice_Old_Data2 looks
        // up in the app's device data.
        Device moved = new Device();
        moved.setIEEEAddr(LIVING_LIGHT);
        moved.setEndPoint(1);
        assertEquals("Bedroom", PrivateDataUtils.searchmDevice_Old_Data2(moved).getLocationERoom());
    }
}
