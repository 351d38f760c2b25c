/*
 * Goes from main's home tab to the side menu's device list, enters marking mode and marks the
 * front door and SOS devices. It then opens the transfer screen with tv_transfer. Saving there
 * without a room is refused and must leave the stored floors unchanged. With Bedroom chosen, the
 * screen finishes and the gateway must list both devices in that room.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.GatewayStandIn;

/** Moving marked devices into a room from the device list of the side menu (TransferToActivity). */
@RunWith(RobolectricTestRunner.class)
public class RoomTransferTest {

    /**
     * Device ids that are marked, and looked for in the bedroom's stored devices.
     */
    private static final String FRONT_DOOR = "5149012952940554", SOS = "5149012952940559";

    @Test
    public void markedDevicesMoveIntoTheChosenRoom() throws Exception {
        Activity main = SceneSteps.main();
        Flows.click(main, R.id.iv_home);
        // The side menu's device list is reached from the home tab.
        Flows.click(main, R.id.reside_equipment);
        Activity list = Flows.next(main, 5).get();
        // toolbar_right_text puts the list in marking mode, so SceneSteps.pick marks the devices.
        Flows.click(list, R.id.toolbar_right_text);
        SceneSteps.pick(list, FRONT_DOOR);
        SceneSteps.pick(list, SOS);
        Flows.click(list, R.id.tv_transfer);
        Activity move = Flows.next(list, 5).get();

        // Snapshot of the stored floors, compared after the refused save.
        String floors = GatewayStandIn.data("floors");
        Flows.click(move, R.id.toolbar_right_text);
        // Saving with no room chosen only shows tip41, and the screen stays open.
        assertEquals(move.getString(R.string.tip41), ShadowToast.getTextOfLatestToast());
        assertFalse(move.isFinishing());
        assertEquals(floors, GatewayStandIn.data("floors"));

        SceneSteps.pickRoom(move, "Bedroom");
        Flows.click(move, R.id.toolbar_right_text);
        // The screen finishes at once while the gateway update comes later, hence the wait that
        // follows.
        assertTrue(move.isFinishing());
        Flows.waitUntil("both in the bedroom at the gateway", 5, () -> {
            String bedroom = SceneSteps.devices(SceneSteps.room("1F", "Bedroom"));
            return bedroom.contains(FRONT_DOOR) && bedroom.contains(SOS);
        });
        Flows.result(move, list);
    }
}
