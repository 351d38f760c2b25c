/*
 * Runs the add-instruction flow for a remote key from start to finish. On the instruction list it
 * picks the TV category and the text "Turn on the TV". On the next screen it taps the row of the
 * device named "IR forwarder", then picks the "Living room TV" remote. It reuses
 * VoiceInstructionTest's helpers to open the list, tap rows and read texts. It ends by triggering
 * the voice device at the gateway and checking which IR key went out.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.GatewayStandIn;

/** A voice instruction bound to a learned remote key: the forwarder is picked, then the TV remote. */
@RunWith(RobolectricTestRunner.class)
public class VoiceInstructionRemoteTest {

    @Test
    public void anInstructionIsBoundToARemoteKeyWhichTheForwarderThenSends() throws Exception {
        Activity list = VoiceInstructionTest.openInstructions();
        ((InstructionListActivity) list).layout_addinstruction.performClick();
        Activity add = Flows.next(list, 5).get();
        Flows.click(add, R.id.layout_tv);
        VoiceInstructionTest.tap((ListView) Flows.view(add, R.id.lv_instruction), "Turn on the TV");
        Flows.click(add, R.id.toolbar_right_text);

        Activity forwarders = Flows.next(add, 5).get();
        ListView floors = (ListView) Flows.view(forwarders, R.id.lv_infra);
        boolean tapped = false;
        // The adapter builds each floor row with getView(f, null, floors), and the loop searches
        // that row's inner ListView. The !tapped guard stops both loops after the first match, so
        // at most one row is clicked; if no device is named "IR forwarder", nothing is clicked
        // here.
        for (int f = 0; f < floors.getAdapter().getCount() && !tapped; f++) {
            ListView inner = (ListView) floors.getAdapter().getView(f, null, floors).findViewById(R.id.listview);
            for (int i = 0; i < inner.getAdapter().getCount() && !tapped; i++) {
                if ("IR forwarder".equals(((Device) inner.getAdapter().getItem(i)).getEname())) {
                    inner.getAdapter().getView(i, null, inner).findViewById(R.id.layout_addinstruction).performClick();
                    tapped = true;
                }
            }
        }
        Activity choose = Flows.next(forwarders, 5).get();
        VoiceInstructionTest.tap((ListView) Flows.view(choose, R.id.lv_detail), "Living room TV");
        Flows.click(choose, R.id.toolbar_right_text);
        Activity bound = Flows.next(choose, 5).get();
        Flows.waitUntil("the new instruction listed", 5, () -> VoiceInstructionTest.texts(bound).contains("Turn on the TV"));

        // The voice device is triggered at the gateway with the arguments 1 and 47, exactly as
        // passed.
        GatewayStandIn.trigger(VoiceInstructionTest.VOICE, 1, 47);
        // The test waits for a send first, so the assertion below does not race the asynchronous
        // send. That assertion then requires exactly one sent key, equal to 0, not just any key.
        Flows.waitUntil("the TV key sent", 5, () -> !GatewayStandIn.irSent(RemoteControlActivityTest.IR, 1).isEmpty());
        assertEquals(Collections.singletonList(0), GatewayStandIn.irSent(RemoteControlActivityTest.IR, 1));
    }
}
