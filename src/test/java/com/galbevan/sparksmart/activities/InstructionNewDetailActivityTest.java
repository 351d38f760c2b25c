/*
 * Opens the living room light instruction from the list and changes which devices it drives. link
 * looks up a stored link by id in the gateway's links data, and targets lists that link's devices.
 * Unchecking the only device must refuse to leave with not_check_device and keep the stored
 * target. Checking the bedroom light and leaving must store that light as the new target.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.ListView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.GatewayStandIn;

/** Changing the devices a bound voice instruction drives; leaving the screen stores the change. */
@RunWith(RobolectricTestRunner.class)
public class InstructionNewDetailActivityTest {

    /** The stored link of this id, as the gateway keeps it. */
    static JsonObject link(long id) {
        // The gateway's "links" data is parsed again on each call, so every poll sees the latest
        // write. The loop returns the first mLinkedData entry whose linkInfo.linkId matches.
        for (JsonElement e : JsonParser.parseString(GatewayStandIn.data("links")).getAsJsonObject().getAsJsonArray("mLinkedData")) {
            if (e.getAsJsonObject().getAsJsonObject("linkInfo").get("linkId").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        // Null when no entry matches; InstructionListActivityTest uses this to detect a deleted
        // link.
        return null;
    }

    static String targets(long id) {
        StringBuilder s = new StringBuilder();
        // Each device adds its iEEEAddr, a space, its linkedState and a semicolon, in stored
        // order, for example "5149012952940545 0;".
        for (JsonElement d : link(id).getAsJsonArray("mdevices")) {
            s.append(d.getAsJsonObject().get("iEEEAddr").getAsString()).append(' ').append(d.getAsJsonObject().get("linkedState").getAsString()).append(';');
        }
        return s.toString();
    }

    @Test
    public void theInstructionDrivesTheDevicesCheckedWhenLeavingAndNeedsOne() throws Exception {
        Activity list = VoiceInstructionTest.openInstructions();
        VoiceInstructionTest.tap((ListView) Flows.view(list, R.id.lv_instruction), "Turn on the living room light");
        Activity detail = Flows.next(list, 5).get();

        // Tapping the only checked device leaves none checked, so leaving is refused and nothing
        // new is stored.
        VoiceInstructionTest.tapDevice(detail, "Living room light");
        Flows.click(detail, R.id.toolbar_back);
        assertEquals(detail.getString(R.string.not_check_device), ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        Flows.idle(1);
        // After the idle the stored link still holds the living room light with state 0.
        assertEquals("5149012952940545 0;", targets(1700000103L));

        // With the bedroom light checked, leaving stores it as the only target, and the result is
        // polled for up to 5 seconds.
        VoiceInstructionTest.tapDevice(detail, "Bedroom light");
        Flows.click(detail, R.id.toolbar_back);
        Flows.waitUntil("the change stored", 5, () -> targets(1700000103L).equals("5149012952940546 0;"));
    }
}
