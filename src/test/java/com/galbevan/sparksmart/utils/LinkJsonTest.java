/*
 * Builds one LinkedData with a trigger, two action devices, a LinkInfo and a scene, wraps it in
 * LinkedDatas and encodes it with JsonUtils.NewlinkToJson. The first test checks that the new
 * format is all single-byte text and that u8Decode followed by PrivateDataUtils.getLinkedData
 * restores each field, the Chinese name included. The second checks that an empty recovery value
 * is left out and that the older format carries a single trigger and no LinkInfo.
 */
package com.galbevan.sparksmart.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.LinkInfo;
import com.galbevan.sparksmart.model.LinkedData;
import com.galbevan.sparksmart.model.LinkedDatas;
import com.galbevan.sparksmart.model.Scene;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The automation (link) JSON the gateway gets (JsonUtils.NewlinkToJson, code 39 as the automation
 * screens send it) and reads back to the app, which decodes it (UIUtils.u8Decode, as for message
 * type 35) and parses it (PrivateDataUtils.getLinkedData).
 */
@RunWith(RobolectricTestRunner.class)
public class LinkJsonTest {

    /**
     * Fills the device fields the link JSON uses; endpoint 1 and nwkAddr 6666 are the same for
     * every device, while the serial, IEEE address, linked state and delay vary.
     */
    private static Device device(int serial, String ieee, String linkedState, int delay) {
        Device d = new Device();
        d.setDeviceSerialNumber(serial);
        d.setIEEEAddr(ieee);
        d.setEndPoint(1);
        d.setNwkAddr(6666);
        d.setLinkedState(linkedState);
        d.setDelay(delay);
        return d;
    }

    /**
     * One trigger (serial 1283, linked state "3") and two actions (serial 256 with state "0", and
     * serial 258 with state "65", delay 5 and value "00FF8040"); recovery goes into LinkInfo's
     * extraValue.
     */
    private static LinkedData link(String name, String recovery) {
        LinkedData l = new LinkedData();
        l.setDevices(new ArrayList<>(Arrays.asList(device(1283, "5149012952940554", "3", 0))));
        Device dimmer = device(258, "5149012952940552", "65", 5);
        dimmer.setValue("00FF8040");
        l.setMdevices(new ArrayList<>(Arrays.asList(device(256, "5149012952940546", "0", 0), dimmer)));
        LinkInfo info = new LinkInfo();
        info.setLinkName(name);
        info.setLinkEnName("Door closes");
        info.setLinkId(1700000200L);
        info.setCondition(1);
        info.setExtraValue(recovery);
        l.setLinkInfo(info);
        Scene scene = new Scene();
        scene.setUniqueID("1700000002");
        scene.setName("电影");
        l.getSceneList().add(scene);
        return l;
    }

    private static String json(LinkedData l, boolean newFormat) {
        LinkedDatas all = LinkedDatas.getNewInstance();
        all.getLinkedData().add(l);
        // newFormat picks between the format with a trigger list and LinkInfo and the older one
        // with a single "device" trigger, as the second test shows.
        return JsonUtils.NewlinkToJson(RuntimeEnvironment.getApplication(), all, 39, newFormat);
    }

    @Test
    public void linkGoesOutAsAsciiAndComesBackWhole() {
        String json = json(link("门关上", "00:30"), true);
        // Every char below 128 shows the encoder escaped the Chinese link and scene names before
        // they went into the JSON.
        for (char c : json.toCharArray()) {
            assertTrue("not single-byte text: " + json, c < 128);
        }

        // Decoding comes before parsing, because the names only read as they were written after
        // u8Decode.
        LinkedData back = PrivateDataUtils.getLinkedData(UIUtils.u8Decode(json)).getLinkedData().get(0);
        assertEquals("门关上", back.getLinkInfo().getLinkName());
        assertEquals("Door closes", back.getLinkInfo().getLinkEnName());
        assertEquals(1700000200L, back.getLinkInfo().getLinkId());
        assertEquals(1, back.getLinkInfo().getCondition());
        assertEquals("00:30", back.getLinkInfo().getExtraValue());
        Device trigger = back.getDevices().get(0);
        // The trigger's fields are joined into one string so a single assert shows all three on
        // failure.
        assertEquals("5149012952940554#1 3", trigger.getIEEEAddr() + "#" + trigger.getEndPoint() + " " + trigger.getLinkedState());
        Device dimmer = back.getMdevices().get(1);
        assertEquals("65 5 00FF8040", dimmer.getLinkedState() + " " + dimmer.getDelay() + " " + dimmer.getValue());
        assertEquals("0", back.getMdevices().get(0).getLinkedState());
        assertEquals("1700000002", back.getSceneList().get(0).getUniqueID());
    }

    @Test
    public void noRecoveryIsLeftOutAndOlderGatewaysGetOneTrigger() throws Exception {
        LinkedData l = link("Door closes", "");
        // An empty recovery string drops the extraValue key altogether instead of writing an empty
        // value.
        assertFalse(new JSONObject(json(l, true)).getJSONArray("mLinkedData").getJSONObject(0)
                .getJSONObject("linkInfo").has("extraValue"));

        // Gateways of 2.00.09 and older keep a single trigger ("device") and no linkInfo.
        l.setDevice(l.getDevices().get(0));
        // With newFormat false only the single device set above is carried: devices and linkInfo
        // come back null, while both actions survive.
        LinkedData back = PrivateDataUtils.getLinkedData(UIUtils.u8Decode(json(l, false))).getLinkedData().get(0);
        assertEquals("5149012952940554", back.getDevice().getIEEEAddr());
        assertNull(back.getDevices());
        assertNull(back.getLinkInfo());
        assertEquals(2, back.getMdevices().size());
    }
}
