package com.galbevan.sparksmart.activities;

import static com.galbevan.sparksmart.activities.AutoSteps.BEDROOM_LIGHT;
import static com.galbevan.sparksmart.activities.AutoSteps.DIMMER;
import static com.galbevan.sparksmart.activities.AutoSteps.DOOR;
import static com.galbevan.sparksmart.activities.AutoSteps.TV_SOCKET;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import java.util.List;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.adapter.AutoDelayDeviceAdapter;
import com.galbevan.sparksmart.helper.SimpleItemTouchHelperCallback;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.timeChoose.WheelView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.GatewayStandIn;

/**
 * Adding an automation on a gateway newer than 2.01.08 (the example home): the newest add screen,
 * saved on the gateway, listed in the automation tab, and run by the gateway when its trigger changes.
 */
@RunWith(RobolectricTestRunner.class)
public class NewstAddAutoTest {

    @Test
    public void addedAutomationIsSavedListedAndRunByTheGateway() throws Exception {
        Activity main = AutoSteps.automationTab();
        int listed = AutoSteps.listed(main);
        Flows.click(main, R.id.iv_add);
        Activity add = Flows.next(main, 5).get();
        assertTrue(add instanceof NewstAddAutoActivity);

        // Saving with no trigger: the message, nothing sent.
        int links = AutoSteps.linkCount();
        Flows.click(add, R.id.toolbar_right_text);
        assertEquals(add.getString(R.string.please_choose_condition), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        AutoSteps.name(add, "Door closes");
        AutoSteps.addTrigger(add, DOOR); // opening, the door's first state

        // The bedroom light at once (on, the action screen's default), then 5 s, then the dimmer in a library colour.
        AutoSteps.addDevice(add, BEDROOM_LIGHT);
        Flows.click(add, R.id.LL_addmDevice);
        Flows.popup(R.id.LL_close).performClick();
        Activity delay = Flows.next(add, 5).get();
        ((WheelView) Flows.view(delay, R.id.second)).setCurrentItem(5);
        Flows.click(delay, R.id.toolbar_right_text);
        Flows.result(delay, add);
        AutoSteps.addDevice(add, DIMMER);
        AutoSteps.addDevice(add, TV_SOCKET);

        // In the edit mode (a long press) the socket is dragged above the dimmer, then deleted there.
        RecyclerView tasks = (RecyclerView) Flows.view(add, R.id.rv_delay_device);
        layout(tasks);
        tasks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_all).performLongClick();
        Flows.idle(0);
        layout(tasks);
        new SimpleItemTouchHelperCallback((AutoDelayDeviceAdapter) tasks.getAdapter()).onMove(tasks,
                tasks.findViewHolderForAdapterPosition(3), tasks.findViewHolderForAdapterPosition(2));
        Flows.idle(0);
        View socket = tasks.findViewHolderForAdapterPosition(2).itemView;
        socket.findViewById(R.id.iv_delete).performClick();
        socket.findViewById(R.id.btn_delete).performClick();
        Flows.click(add, R.id.LL_addmDevice); // ends the edit mode
        assertEquals(3, tasks.getAdapter().getItemCount());
        SceneSteps.row(tasks, 2).findViewById(R.id.layout_all).performClick();
        Flows.popup(R.id.LL_delete).performClick(); // "colour setting", dimmers only
        Flows.idle(0);
        Activity colour = Flows.next(add, 5).get();
        GridView library = (GridView) Flows.view(colour, R.id.gv_library);
        library.performItemClick(library.getAdapter().getView(1, null, library), 1, 1);
        Flows.click(colour, R.id.toolbar_right_text);
        Flows.result(colour, add);

        // Saving with the trigger of another automation ("Door opens"): the message, nothing sent.
        Flows.click(add, R.id.toolbar_right_text);
        assertEquals(add.getString(R.string.text9), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        Flows.idle(1);
        assertEquals(links, AutoSteps.linkCount());
        AutoSteps.tapTrigger(add, R.id.lv_master, 0);
        Flows.popup(R.id.LL_state2).performClick(); // closing
        Flows.idle(0);
        AutoSteps.untick(add, 0); // of the scenes only "Movie" stays
        AutoSteps.untick(add, 1);
        Flows.click(add, R.id.LL_time);
        Activity recovery = Flows.next(add, 5).get();
        Flows.click(recovery, R.id.iv_recover);
        ((WheelView) Flows.view(recovery, R.id.mins)).setCurrentItem(30);
        Flows.click(recovery, R.id.toolbar_back);
        Flows.result(recovery, add);

        Flows.click(add, R.id.toolbar_right_text);
        assertTrue(add.isFinishing());
        Flows.result(add, main);
        Flows.waitUntil("the link on the gateway", 5, () -> AutoSteps.link("Door closes") != null);
        JsonObject link = AutoSteps.link("Door closes");
        JsonObject trigger = link.getAsJsonArray("devices").get(0).getAsJsonObject();
        assertEquals(DOOR + " 3", trigger.get("iEEEAddr").getAsString() + " " + trigger.get("linkedState").getAsString());
        JsonArray targets = link.getAsJsonArray("mdevices");
        assertEquals(BEDROOM_LIGHT + " 0 0", target(targets, 0));
        assertEquals(DIMMER + " 65 5", target(targets, 1));
        assertEquals("1700000002", link.getAsJsonArray("scene").get(0).getAsJsonObject().get("uniqueID").getAsString());
        assertEquals(1, link.getAsJsonArray("scene").size());
        assertEquals("00:30", link.getAsJsonObject("linkInfo").get("extraValue").getAsString());
        assertEquals(listed + 1, AutoSteps.listed(main));

        // The door closes: the gateway runs the link, and the app shows the light on.
        GatewayStandIn.report(BEDROOM_LIGHT, 1, 0);
        Flows.waitUntil("the light off in the app", 5, () -> !device(BEDROOM_LIGHT).isState());
        GatewayStandIn.alarm(DOOR, 1, 44, 0);
        Flows.waitUntil("the light on in the app", 5, () -> device(BEDROOM_LIGHT).isState());
        Flows.click(main, R.id.ll_house);
        List<String> home = Flows.homeDevices(main, 20);
        assertTrue(home.toString(), home.contains("Bedroom light | 1F-Bedroom | on"));
    }

    /** Lays the list out as the next frame would (the screen, opened again and again, gets no frames here). */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getTop() + list.getMeasuredHeight());
    }

    private static String target(JsonArray targets, int n) {
        JsonObject t = targets.get(n).getAsJsonObject();
        return t.get("iEEEAddr").getAsString() + " " + t.get("linkedState").getAsString() + " " + t.get("delay").getAsInt();
    }

    private static Device device(String ieee) {
        for (Device d : XmppService.mDevice_Old_Data) {
            if (ieee.equals(d.getIEEEAddr())) {
                return d;
            }
        }
        throw new AssertionError("no device " + ieee);
    }
}
