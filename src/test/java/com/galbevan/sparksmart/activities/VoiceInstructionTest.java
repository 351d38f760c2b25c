/*
 * Tests binding a voice instruction to a device and supplies the static helpers that
 * VoiceInstructionRemoteTest reuses. openInstructions walks from login to the instruction list.
 * texts reads the tv_content of each row of lv_instruction. tap and tapDevice find a row by its
 * text or device name, click it and idle briefly so the click's effects settle. The test checks
 * the bound list, that a save with nothing picked only toasts and leaves the gateway's "links"
 * data unchanged, and that a bound instruction is listed and acted on by the gateway.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.GatewayStandIn;

/**
 * The voice assistant's instructions (texts from assets/VoiceAssistant.txt): the ones bound to it
 * are listed, and a new one is bound to a device and stored on the gateway, which then runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceInstructionTest {

    /**
     * Both values are passed to GatewayStandIn as device addresses; VoiceInstructionRemoteTest
     * uses VOICE too.
     */
    static final String VOICE = "5149012952940562", BEDROOM_LIGHT = "5149012952940546";

    /** Logs in on the LAN, taps the voice assistant on the home tab and opens its instruction list. */
    static Activity openInstructions() throws Exception {
        // Each step's future is awaited with get(), so the next screen exists before it is used.
        Activity main = Flows.loginLan().get();
        Activity voice = Flows.openDevice(main, "Voice assistant").get();
        Flows.click(voice, R.id.layout_instructionsetting);
        return Flows.next(voice, 5).get();
    }

    /** The texts of an instruction list (bound ones, or those offered for adding). */
    static List<String> texts(Activity screen) {
        // Rows are built fresh with getView(i, null, list), so the result holds every adapter item
        // in adapter order, not only the rows a layout pass has attached.
        ListAdapter a = ((ListView) Flows.view(screen, R.id.lv_instruction)).getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            ListView list = (ListView) Flows.view(screen, R.id.lv_instruction);
            texts.add(((android.widget.TextView) a.getView(i, null, list).findViewById(R.id.tv_content)).getText().toString());
        }
        return texts;
    }

    /** Taps the row of a list of instructions or remotes that reads this text. */
    static void tap(ListView list, String text) {
        ListAdapter a = list.getAdapter();
        // The first row whose tv_content matches is clicked, and the method returns at once.
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            if (text.equals(((android.widget.TextView) row.findViewById(R.id.tv_content)).getText().toString())) {
                row.findViewById(R.id.layout_addinstruction).performClick();
                Flows.idle(0.2);
                return;
            }
        }
        // With no matching row, the test fails right at the lookup and names the missing text.
        throw new AssertionError("no row " + text);
    }

    /** Taps the device of this name in a floor-grouped device list (ChooseDevice, InstructionNewDetail). */
    static void tapDevice(Activity screen, String name) {
        // Scans every child of every group, comparing each Device's getEname. It clicks LL_item on
        // a freshly built child view for the first match, and throws an AssertionError naming the
        // device if nothing matches.
        ExpandableListView list = (ExpandableListView) Flows.view(screen, R.id.lv_expand);
        ExpandableListAdapter a = list.getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                if (name.equals(((Device) a.getChild(g, c)).getEname())) {
                    a.getChildView(g, c, false, null, list).findViewById(R.id.LL_item).performClick();
                    Flows.idle(0.2);
                    return;
                }
            }
        }
        throw new AssertionError("no device " + name);
    }

    @Test
    public void anInstructionIsBoundToADeviceAndTheGatewayRunsIt() throws Exception {
        Activity list = openInstructions();
        // The list's string form fixes both the two bound texts and their order.
        assertEquals("[Turn on the living room light, Turn on the air conditioner]", texts(list).toString());

        ((InstructionListActivity) list).layout_addinstruction.performClick();
        Activity add = Flows.next(list, 5).get();
        // An instruction that is already bound is not offered again on the add screen.
        assertFalse(texts(add).contains("Turn on the living room light"));
        // Saving before any instruction is picked only raises the not_check_device toast.
        Flows.click(add, R.id.toolbar_right_text);
        assertEquals(add.getString(R.string.not_check_device), ShadowToast.getTextOfLatestToast());

        Flows.click(add, R.id.layout_light);
        tap((ListView) Flows.view(add, R.id.lv_instruction), "Turn off the bedroom light");
        Flows.click(add, R.id.toolbar_right_text);
        Activity choose = Flows.next(add, 5).get();
        // The links data is snapshotted before a save with no device. The one-second idle then
        // gives any asynchronous write time to land before the equality check below.
        String stored = GatewayStandIn.data("links");
        Flows.click(choose, R.id.toolbar_right_text);
        assertEquals(choose.getString(R.string.not_check_device), ShadowToast.getTextOfLatestToast());
        Flows.idle(1);
        assertEquals(stored, GatewayStandIn.data("links"));

        tapDevice(choose, "Bedroom light");
        Flows.click(choose, R.id.toolbar_right_text);
        Activity bound = Flows.next(choose, 5).get();
        Flows.waitUntil("the new instruction listed", 5, () -> texts(bound).contains("Turn off the bedroom light"));

        // Triggering the voice device with 22 must switch the bedroom light off (state 0). The
        // stored links must carry linkedState "22", which ties the trigger value to the newly
        // bound instruction.
        GatewayStandIn.trigger(VOICE, 1, 22);
        Flows.waitUntil("the bedroom light off", 5, () -> GatewayStandIn.state(BEDROOM_LIGHT, 1) == 0);
        assertTrue(GatewayStandIn.data("links").contains("\"linkedState\":\"22\""));
    }
}
