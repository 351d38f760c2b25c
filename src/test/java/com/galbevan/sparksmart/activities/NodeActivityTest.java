/*
 * Drives the node module's screens through Flows: log in on the LAN, open the node, push alarm
 * reports with GatewayStandIn and wait for the state text to follow. The linkage screen is then
 * saved with no device and must change nothing on the gateway. Next it gets a 30 duration and the
 * living room light, whose action is set to open, and is saved. Each child screen's result is
 * handed back with Flows.result before the parent is checked. A final alarm report must switch the
 * light's state on GatewayStandIn to 1.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.GatewayStandIn;

/**
 * The node module: its screen shows the alarm the gateway reports; its linkage screen takes an
 * alarm duration and devices picked on the selection screen, refuses to save without a device,
 * and saves the linkage, which the gateway then runs when the node alarms.
 */
@RunWith(RobolectricTestRunner.class)
public class NodeActivityTest {

    /**
     * Device ids passed to GatewayStandIn to send reports for the node and to read the light's
     * state.
     */
    private static final String NODE = "5149012952940564", LIGHT = "5149012952940545";

    @Test
    public void showsTheAlarmAndLinksALight() throws Exception {
        Activity main = Flows.loginLan().get();
        Activity node = Flows.openDevice(main, "Node module").get();
        TextView state = (TextView) Flows.view(node, R.id.tv_state);
        // A report ending in 33 makes the screen show call_police; the same report ending in 32
        // returns it to normal.
        GatewayStandIn.alarm(NODE, 1, 40, 33);
        Flows.waitUntil("the alarm shown", 5, () -> node.getString(R.string.call_police).equals(state.getText().toString()));
        GatewayStandIn.alarm(NODE, 1, 40, 32);
        Flows.waitUntil("the alarm cleared", 5, () -> node.getString(R.string.normal).equals(state.getText().toString()));

        Flows.click(node, R.id.LL_move);
        Activity links = Flows.next(node, 5).get();
        // Snapshot of the stored links, compared after the refused save to show nothing was
        // written.
        String stored = GatewayStandIn.data("links");
        save(links);
        // With no target device the save is refused with text30, and the screen stays open.
        assertEquals(links.getString(R.string.text30), ShadowToast.getTextOfLatestToast());
        assertFalse(links.isFinishing());
        assertEquals(stored, GatewayStandIn.data("links"));

        Flows.click(links, R.id.LL_continueTime);
        Activity duration = Flows.next(links, 5).get();
        Flows.type(duration, R.id.et_name, "30");
        Flows.click(duration, R.id.toolbar_right_text);
        // Delivers the duration screen's result to the linkage screen; without it tv_time would
        // not start with 30.
        Flows.result(duration, links);
        assertTrue(((TextView) Flows.view(links, R.id.tv_time)).getText().toString().startsWith("30"));

        Flows.click(links, R.id.LL_add);
        Activity select = Flows.next(links, 5).get();
        ViewGroup floors = (ViewGroup) Flows.view(select, R.id.listview);
        // The selection screen nests lists: each floor row, found by its tv_zrea text, holds its
        // own list of device rows.
        ViewGroup floor = (ViewGroup) Flows.row(floors, R.id.tv_zrea, "1F").findViewById(R.id.listview);
        Flows.row(floor, R.id.tv_device_name, "Living room light").findViewById(R.id.LL_item).performClick();
        Flows.click(select, R.id.toolbar_back);
        Flows.result(select, links);
        ListView targets = (ListView) Flows.view(links, R.id.listview);
        assertEquals(1, targets.getAdapter().getCount());
        // Tapping the only target opens a popup of actions, and LL_open sets the light's action
        // before the second save.
        targets.performItemClick(targets.getChildAt(0), 0, 0);
        Flows.popup(R.id.LL_open).performClick();
        save(links);
        assertTrue(links.isFinishing());
        // The gateway update comes after the screen finishes, so the test polls until the stored
        // links hold the 30 as alarmTimer.
        Flows.waitUntil("the linkage stored on the gateway", 5, () -> GatewayStandIn.data("links").contains("\"alarmTimer\":\"30\""));

        // The same report that showed the alarm earlier must now run the stored linkage on the
        // gateway.
        GatewayStandIn.alarm(NODE, 1, 40, 33);
        Flows.waitUntil("the light switched on by the linkage", 5, () -> GatewayStandIn.state(LIGHT, 1) == 1);
    }

    /** The back arrow asks whether to save; the answer is yes. */
    private static void save(Activity links) {
        Flows.click(links, R.id.toolbar_back);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Half a second of idle lets the save's work and toast happen before the caller checks
        // finishing, toasts or gateway data.
        Flows.idle(0.5);
    }
}
