package com.galbevan.sparksmart.activities;

import android.app.Activity;
import android.widget.ListView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.SPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import standin.GatewayStandIn;

/** Steps of the automation tests: the user's taps on the automation screens, and the gateway's stored links. */
final class AutoSteps {

    /** Devices of the example home (stubs/host/home.json). */
    static final String DOOR = "5149012952940554", BEDROOM_LIGHT = "5149012952940546", LIVING_LIGHT = "5149012952940545",
            TV_SOCKET = "5149012952940550", DIMMER = "5149012952940552";

    private AutoSteps() {
    }

    /** Logs in on the LAN (home: the system property standin.home), waits for links, scenes and floors, opens the automation tab. */
    static Activity automationTab() throws Exception {
        return automationTab(Flows.loginLan().get());
    }

    /**
     * Waits for the links, scenes, floors and the gateway's version (which picks the automation
     * screens) after a login, and opens the automation tab.
     */
    static Activity automationTab(Activity main) throws Exception {
        Flows.waitUntil("the links, scenes, floors and version", 20, () -> XmppService.linkedDatalist.size() >= 2
                && XmppService.scenceModeList.size() >= 3 && XmppService.floorNames != null
                && SPUtils.getString(main, "gateway_version") != null);
        Flows.click(main, R.id.ll_auto);
        return main;
    }

    /** The automations the tab lists. */
    static int listed(Activity main) {
        ListView list = (ListView) Flows.view(main, R.id.listview);
        return list.getAdapter().getCount();
    }

    /** Picks the trigger device on the trigger screen and comes back. */
    static void addTrigger(Activity screen, String ieee) throws Exception {
        Flows.click(screen, R.id.LL_addDevice);
        Activity select = Flows.next(screen, 5).get();
        SceneSteps.pick(select, ieee);
        Flows.click(select, R.id.toolbar_back);
        Flows.result(select, screen);
    }

    /** Adds a device from the add menu's device list, with the action screen's default (on, at once), on the newest screens. */
    static void addDevice(Activity add, String ieee) throws Exception {
        Flows.click(add, R.id.LL_addmDevice);
        Flows.popup(R.id.LL_open).performClick();
        Activity select = Flows.next(add, 5).get();
        SceneSteps.pick(select, ieee);
        Activity action = Flows.next(select, 5).get();
        Flows.click(action, R.id.toolbar_right_text);
        Flows.result(action, select);
        Flows.click(select, R.id.toolbar_back);
        Flows.result(select, add);
    }

    /** Taps row n of the trigger list (its state menu opens). */
    static void tapTrigger(Activity screen, int listId, int n) {
        ListView triggers = (ListView) Flows.view(screen, listId);
        triggers.performItemClick(triggers.getAdapter().getView(n, null, triggers), n, n);
        Flows.idle(0);
    }

    /** Types the name on the name screen and saves it. */
    static void name(Activity screen, String name) throws Exception {
        Flows.click(screen, R.id.LL_name);
        Activity change = Flows.next(screen, 5).get();
        Flows.type(change, R.id.et_name, name);
        Flows.click(change, R.id.toolbar_right_text);
        Flows.result(change, screen);
    }

    /** Turns off the tick of the scene in row n of the scene list. */
    static void untick(Activity screen, int n) {
        ListView scenes = (ListView) Flows.view(screen, R.id.lv_scene);
        scenes.getChildAt(n).findViewById(R.id.LL_item).performClick();
        Flows.idle(0);
    }

    /** The link the gateway keeps under this (English) name, or null. */
    static JsonObject link(String name) {
        for (JsonElement l : links()) {
            if (name.equals(l.getAsJsonObject().getAsJsonObject("linkInfo").get("linkEnName").getAsString())) {
                return l.getAsJsonObject();
            }
        }
        return null;
    }

    /** The number of links the gateway keeps. */
    static int linkCount() {
        return links().size();
    }

    private static com.google.gson.JsonArray links() {
        return JsonParser.parseString(GatewayStandIn.data("links")).getAsJsonObject().getAsJsonArray("mLinkedData");
    }
}
