/*
 * Adds a room from the rooms tab through the add helper and waits for it on floor 1F at the
 * gateway, with icon 5. After the result reaches main, the Study tile must appear on the tab. A
 * second add of Study on the same floor must be refused with Rregionexists and leave the stored
 * floors unchanged.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.GatewayStandIn;

/** Adding a room from the rooms tab: a name, a floor and an icon; a name the floor has already is refused. */
@RunWith(RobolectricTestRunner.class)
public class RoomAddTest {

    /**
     * Runs one add: name with SceneSteps.name, the first floor from the floor chooser (its result
     * handed back), icon at position 5, then save. It returns the add screen so the caller can
     * check whether it finished.
     */
    private static Activity add(Activity main, String name) throws Exception {
        Flows.click(main, R.id.iv_add);
        Activity add = Flows.next(main, 5).get();
        SceneSteps.name(add, R.id.LL_area, name);
        Flows.click(add, R.id.LL_floor);
        Activity floor = Flows.next(add, 5).get();
        ListView floors = (ListView) Flows.view(floor, R.id.listView);
        floors.performItemClick(floors.getAdapter().getView(0, null, floors), 0, 0);
        Flows.result(floor, add);
        GridView icons = (GridView) Flows.view(add, R.id.gv_gridView);
        // The icon row is built from the adapter at position 5, so its bt_use can be clicked even
        // if off screen.
        icons.getAdapter().getView(5, null, icons).findViewById(R.id.bt_use).performClick();
        Flows.click(add, R.id.toolbar_right_text);
        return add;
    }

    @Test
    public void roomIsAddedToItsFloorAndANameUsedThereIsRefused() throws Exception {
        Activity main = SceneSteps.main();
        Flows.click(main, R.id.ll_zrea);
        Activity add = add(main, "Study");
        Flows.waitUntil("the room at the gateway", 5, () -> SceneSteps.room("1F", "Study") != null);
        JsonObject study = SceneSteps.room("1F", "Study");
        // The icon picked at position 5 is stored as roomicon 5.
        assertEquals("5", study.get("roomicon").getAsString());
        Flows.result(add, main);
        assertNotNull(Flows.row((GridView) Flows.view(main, R.id.gv_gridView), R.id.tv_name, "Study"));

        // Snapshot of the stored floors, compared after the refused add.
        String floors = GatewayStandIn.data("floors");
        add = add(main, "Study");
        assertEquals(add.getString(R.string.Rregionexists), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // One second of idle lets any message reach the gateway before the floors are compared.
        Flows.idle(1);
        assertEquals(floors, GatewayStandIn.data("floors"));
    }
}
