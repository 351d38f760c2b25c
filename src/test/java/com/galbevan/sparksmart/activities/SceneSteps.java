package com.galbevan.sparksmart.activities;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.ScenceBean;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.timeChoose.WheelView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import standin.GatewayStandIn;

/** Steps of the scene and room tests: the user's taps on the scene screens, and the gateway's stored scenes. */
final class SceneSteps {

    /** Devices of the example home (stubs/host/home.json). */
    static final String LIVING_LIGHT = "5149012952940545", BEDROOM_LIGHT = "5149012952940546", TV_SOCKET = "5149012952940550",
            IR = "5149012952940561";

    private SceneSteps() {
    }

    /** Logs in on the LAN (home: the system property standin.home) and waits for the scenes and floors. */
    static Activity main() throws Exception {
        Activity main = Flows.loginLan().get();
        Flows.waitUntil("the scenes and floors", 20, () -> XmppService.scenceModeList.size() >= 3
                && XmppService.floorBeans != null && XmppService.floorNames != null);
        return main;
    }

    /** Opens the add-scene screen from the home tab's add menu. */
    static Activity openAdd(Activity main) throws Exception {
        Flows.click(main, R.id.iv_add);
        Flows.popup(R.id.item_popupwindows_add_scene).performClick();
        return Flows.next(main, 5).get();
    }

    /** Taps the scene's name in the home tab's scene strip, which opens its edit screen. */
    static Activity openEdit(Activity main, String scene) throws Exception {
        RecyclerView strip = (RecyclerView) Flows.view(main, R.id.rv_SceneMode);
        Flows.row(strip, R.id.tv_name, scene).findViewById(R.id.tv_name).performClick();
        return Flows.next(main, 5).get();
    }

    /** Taps the name row, types the name on the name screen and saves it. */
    static void name(Activity screen, int row, String name) throws Exception {
        Flows.click(screen, row);
        Activity change = Flows.next(screen, 5).get();
        Flows.type(change, R.id.et_name, name);
        Flows.click(change, R.id.toolbar_right_text);
        Flows.result(change, screen);
    }

    /** Taps the device of this address in a device list grouped by floor (lists inside a list). */
    static void pick(Activity list, String ieee) {
        ListView floors = (ListView) Flows.view(list, R.id.listview);
        for (int f = 0; f < floors.getAdapter().getCount(); f++) {
            ListView devices = (ListView) floors.getAdapter().getView(f, null, floors).findViewById(R.id.listview);
            for (int i = 0; i < devices.getAdapter().getCount(); i++) {
                if (ieee.equals(((Device) devices.getAdapter().getItem(i)).getIEEEAddr())) {
                    View row = devices.getAdapter().getView(i, null, devices);
                    if (!devices.performItemClick(row, i, i)) {
                        row.findViewById(R.id.LL_item).performClick();
                    }
                    Flows.idle(0);
                    return;
                }
            }
        }
        throw new AssertionError("no device " + ieee);
    }

    /** Row n of a recycler view as its adapter binds it (the rows' listeners are set when bound). */
    static View row(RecyclerView list, int n) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(n));
        adapter.bindViewHolder(holder, n);
        return holder.itemView;
    }

    /** Adds a device from the add menu's device list, with the action screen's default (on, at once). */
    static void addDevice(Activity scene, String ieee) throws Exception {
        Flows.click(scene, R.id.LL_addTask);
        Flows.popup(R.id.LL_open).performClick();
        Activity select = Flows.next(scene, 5).get();
        pick(select, ieee);
        Activity action = Flows.next(select, 5).get();
        Flows.click(action, R.id.toolbar_right_text);
        Flows.result(action, select);
        Flows.click(select, R.id.toolbar_back);
        Flows.result(select, scene);
    }

    /** Adds a delay row from the add menu. */
    static void addDelay(Activity scene, int seconds) throws Exception {
        Flows.click(scene, R.id.LL_addTask);
        Flows.popup(R.id.LL_close).performClick();
        Activity delay = Flows.next(scene, 5).get();
        ((WheelView) Flows.view(delay, R.id.second)).setCurrentItem(seconds);
        Flows.click(delay, R.id.toolbar_right_text);
        Flows.result(delay, scene);
    }

    /** The scene the gateway keeps under this (English) name, or null. */
    static JsonObject mode(String name) {
        String modes = GatewayStandIn.data("modes");
        if (!modes.isEmpty()) {
            for (JsonElement m : JsonParser.parseString(modes).getAsJsonObject().getAsJsonArray("modeBeans")) {
                if (name.equals(m.getAsJsonObject().get("modeEnName").getAsString())) {
                    return m.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The room the gateway keeps on this floor under this (English) name, or null. */
    static JsonObject room(String floor, String name) {
        for (JsonElement f : JsonParser.parseString(GatewayStandIn.data("floors")).getAsJsonObject().getAsJsonArray("mfloorbeans")) {
            if (floor.equals(f.getAsJsonObject().get("name").getAsString())) {
                for (JsonElement r : f.getAsJsonObject().getAsJsonArray("scences")) {
                    if (name.equals(r.getAsJsonObject().get("sceneEName").getAsString())) {
                        return r.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** The addresses of a room's devices, as the gateway keeps them. */
    static String devices(JsonObject room) {
        StringBuilder b = new StringBuilder();
        for (JsonElement e : room.getAsJsonArray("mDevcieData")) {
            b.append(e.getAsJsonObject().get("iEEEAddr").getAsString()).append(';');
        }
        return b.toString();
    }

    /** Taps the room with this (English) name in a list of floors with their rooms (TransferTo screens). */
    static void pickRoom(Activity list, String name) {
        ListView floors = (ListView) Flows.view(list, R.id.listview);
        for (int f = 0; f < floors.getAdapter().getCount(); f++) {
            ListView rooms = (ListView) floors.getAdapter().getView(f, null, floors).findViewById(R.id.listview);
            for (int i = 0; i < rooms.getAdapter().getCount(); i++) {
                if (name.equals(((ScenceBean) rooms.getAdapter().getItem(i)).getSceneEName())) {
                    rooms.performItemClick(rooms.getAdapter().getView(i, null, rooms), i, i);
                    Flows.idle(0);
                    return;
                }
            }
        }
        throw new AssertionError("no room " + name);
    }

    /** A scene's devices as "address state +delay;" each. */
    static String targets(JsonObject mode) {
        StringBuilder b = new StringBuilder();
        for (JsonElement e : mode.getAsJsonArray("mOrdinery")) {
            JsonObject o = e.getAsJsonObject();
            b.append(o.get("iEEEAddr").getAsString()).append(' ').append(o.get("modeState").getAsString())
                    .append(" +").append(o.get("delay").getAsInt()).append(';');
        }
        return b.toString();
    }
}
