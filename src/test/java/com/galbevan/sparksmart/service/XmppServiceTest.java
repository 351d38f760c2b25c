package com.galbevan.sparksmart.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.beans.ModeBean;
import com.galbevan.sparksmart.manager.DataRespResult;
import com.galbevan.sparksmart.manager.GetDataResp;
import com.galbevan.sparksmart.manager.XmppManager;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.FloorBeans;
import com.galbevan.sparksmart.model.LinkedData;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SPUtils;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import standin.CloudStandIn;
import standin.GatewayStandIn;
import standin.StandIns;

/**
 * What XmppService makes of the cloud's replies in an internet session: the heartbeat's pings, the
 * gateway's vCard (modes and links), the user data in jabber:iq:private and the plug meter data
 * (custom:iq:storedata).
 */
@RunWith(RobolectricTestRunner.class)
public class XmppServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void pingsVCardUserDataAndPowerData() throws Exception {
        CloudStandIn cloud = StandIns.start(app);
        cloud.setPingError(true);
        Flows.loginNet();

        // Failed pings: the session stays and the heartbeat keeps checking every 5 s; a good one relaxes it to 60 s.
        Flows.idle(12);
        assertEquals(XmppService.TIME_5s, XmppService.mSleepTime);
        assertTrue(XmppManager.getInstance().getLoginState());
        cloud.setPingError(false);
        Flows.waitUntil("a ping answered", 8, () -> XmppService.mSleepTime == XmppService.TIME_60s);

        // The vCard: the gateway's modes (the first two take the app's own names) and links.
        List<String> modes = names(GatewayStandIn.data("modes"), "modeBeans", null, "modeName");
        List<String> links = names(GatewayStandIn.data("links"), "mLinkedData", "linkInfo", "linkName");
        assertEquals("Leave home", modes.get(1));
        modes.set(0, app.getString(R.string.scence_home));
        modes.set(1, app.getString(R.string.scence_away));
        List<String> appModes = new ArrayList<>();
        for (ModeBean m : XmppService.scenceModeList) appModes.add(m.getModeName());
        assertEquals(modes, appModes);
        List<String> appLinks = new ArrayList<>();
        for (LinkedData l : XmppService.linkedDatalist) appLinks.add(l.getLinkInfo().getLinkName());
        assertEquals(links, appLinks);

        // User data kept in jabber:iq:private: rooms the app writes come back from the cloud.
        FloorBeans floors = PrivateDataUtils.getScenceData();
        floors.getMfloorbeans().get(0).setName("2F");
        SendUtilsNet.putScenceData(floors.getMfloorbeans());
        assertEquals("2F", PrivateDataUtils.getScenceData().getMfloorbeans().get(0).getName());

        // Plug meter data: a period's energy per request, three periods kept, a repeated period updated in place.
        Device plug = null;
        for (Device d : XmppService.mDevice_Old_Data) if (d.getDeviceSerialNumber() == 0) plug = d;
        int watts = GatewayStandIn.plugs().get(plug.getIEEEAddr());
        long hour = 3600, now = System.currentTimeMillis() / 1000 / hour * hour;
        SendUtilsNet.sendPowIQ(plug, now - 24 * hour, now - 48 * hour);
        SendUtilsNet.sendPowIQ(plug, now - 48 * hour, now - 72 * hour);
        SendUtilsNet.sendPowIQ(plug, now, now - 24 * hour);
        Flows.waitUntil("three periods", 5, () -> periods().size() == 3);
        for (GetDataResp r : periods()) assertEquals(String.valueOf(24 * watts), r.getPow());
        SendUtilsNet.sendPowIQ(plug, now - 36 * hour, now - 48 * hour);
        Flows.waitUntil("the period updated", 5, () -> String.valueOf(12 * watts).equals(periods().get(0).getPow()));
        assertEquals(3, periods().size());
        assertEquals(String.valueOf(now - 36 * hour), periods().get(0).getMaxtime());

        // ... and every reading since a time, per plug.
        long since = now - 3 * hour;
        SendUtilsNet.sendPowIQ(since);
        Flows.waitUntil("the readings", 5, () -> SPUtils.getString(app, "week_pow_json") != null);
        JSONObject readings = new JSONObject(SPUtils.getString(app, "week_pow_json")).getJSONObject(plug.getIEEEAddr());
        TreeSet<Long> times = new TreeSet<>();
        for (Iterator<String> k = readings.keys(); k.hasNext(); ) times.add(Long.parseLong(k.next()));
        assertTrue(times.toString(), times.size() >= 3 && times.first() >= since);
        assertEquals((times.size() - 1) * watts,
                readings.getInt(times.last().toString()) - readings.getInt(times.first().toString()));
    }

    /** The names in a stored JSON list, e.g. {"modeBeans":[{"modeName":..},..]}. */
    private static List<String> names(String json, String list, String inner, String name) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray(list)) {
            JsonObject o = inner == null ? e.getAsJsonObject() : e.getAsJsonObject().getAsJsonObject(inner);
            names.add(o.get(name).getAsString());
        }
        return names;
    }

    private List<GetDataResp> periods() {
        String json = SPUtils.getString(app, "pow_json");
        return json == null ? new ArrayList<GetDataResp>() : new Gson().fromJson(json, DataRespResult.class).getList();
    }
}
