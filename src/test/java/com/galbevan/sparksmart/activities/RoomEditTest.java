/*
 * Renames Bedroom to Guest room and then deletes it, using the edit helper to go from a room tile
 * to its edit screen. After the rename, the gateway and the bedroom light's device data must carry
 * the new name. After the delete, the room is gone from the gateway and the light's floor reads
 * notSelectedArea. The room's screen, not the edit screen, hands its result back to main, which
 * then shows one room tile.
 */
package com.galbevan.sparksmart.activities;

import static com.galbevan.sparksmart.activities.SceneSteps.BEDROOM_LIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.GridView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.utils.PrivateDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Renaming and deleting a room from its screen (the edit screen its toolbar opens). */
@RunWith(RobolectricTestRunner.class)
public class RoomEditTest {

    /** Opens the room's screen from the rooms tab, then its edit screen (the room's screen closes). */
    private static Activity[] edit(Activity main, String room) throws Exception {
        GridView rooms = (GridView) Flows.view(main, R.id.gv_gridView);
        // The child index doubles as the adapter position, which holds while the grid shows its
        // first item at the top.
        int at = rooms.indexOfChild(Flows.row(rooms, R.id.tv_name, room));
        rooms.performItemClick(rooms.getChildAt(at), at, at);
        Activity detail = Flows.next(main, 5).get();
        Flows.click(detail, R.id.toolbar_imageview);
        // Index 0 is the room's screen, whose result goes to main; index 1 is the edit screen the
        // toolbar opened.
        return new Activity[]{detail, Flows.next(detail, 5).get()};
    }

    @Test
    public void roomIsRenamedThenDeletedWithItsDevicesLeftWithoutARoom() throws Exception {
        Activity main = SceneSteps.main();
        Flows.click(main, R.id.ll_zrea);
        Activity[] screens = edit(main, "Bedroom");
        SceneSteps.name(screens[1], R.id.LL_area, "Guest room");
        Flows.click(screens[1], R.id.toolbar_right_text);
        Flows.waitUntil("the new name at the gateway", 5, () -> SceneSteps.room("1F", "Guest room") != null);
        // The light is looked up by address and endpoint 1 in the app's device data.
        Device light = new Device();
        light.setIEEEAddr(BEDROOM_LIGHT);
        light.setEndPoint(1);
        assertEquals("Guest room", PrivateDataUtils.searchmDevice_Old_Data2(light).getLocationERoom());
        // Main gets the room's screen's result, so the tab lists the new name.
        Flows.result(screens[0], main);
        // Looks the Guest room tile up by its name text after the refresh.
        Flows.row((GridView) Flows.view(main, R.id.gv_gridView), R.id.tv_name, "Guest room");

        // Opens the renamed room again, since the first room's screen has already given its
        // result.
        screens = edit(main, "Guest room");
        Flows.click(screens[1], R.id.toolbar_imageview);
        Flows.popup(R.id.item_popupwindows_delete).performClick();
        Flows.waitUntil("the room gone from the gateway", 5, () -> SceneSteps.room("1F", "Guest room") == null);
        // The light that was in the deleted room now reads notSelectedArea as its floor.
        assertEquals(main.getString(R.string.notSelectedArea), PrivateDataUtils.searchmDevice_Old_Data2(light).getLocationFloor());
        Flows.result(screens[0], main);
        GridView rooms = (GridView) Flows.view(main, R.id.gv_gridView);
        // One room tile is left on the tab after the delete.
        assertEquals(1, rooms.getAdapter().getCount());
        assertNull(SceneSteps.room("1F", "Bedroom"));
    }
}
