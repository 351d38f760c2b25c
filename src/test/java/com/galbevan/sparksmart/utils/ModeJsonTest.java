/*
 * Builds a scene with an English name, two devices and no start time, encodes it with
 * JsonUtils.ModeTojson and reads back the first entry of modeBeans. It checks that the English
 * name fills both modeEnName and modeName, which device state each mOrdinery entry carries as its
 * modeState, and that the delay and nwkAddr come through. It also checks that an empty start time
 * leaves the key out, while "7:5" goes out unchanged.
 */
package com.galbevan.sparksmart.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.galbevan.sparksmart.beans.ModeBean;
import com.galbevan.sparksmart.model.Device;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The scene JSON the gateway gets (JsonUtils.ModeTojson), in an English locale. */
@RunWith(RobolectricTestRunner.class)
public class ModeJsonTest {

    /**
     * All devices share one IEEE address, nwkAddr 6657 and endpoint 1; the serial and the two
     * states decide what ModeTojson writes for each.
     */
    private static Device device(int serial, String modeState, String linkedState, int delay) {
        Device d = new Device();
        d.setIEEEAddr("5149012952940545");
        d.setNwkAddr(6657);
        d.setEndPoint(1);
        d.setDeviceSerialNumber(serial);
        d.setModeState(modeState);
        d.setLinkedState(linkedState);
        d.setDelay(delay);
        return d;
    }

    @Test
    public void sceneJsonCarriesEachDeviceActionAndTheIrKeyAsItsState() throws Exception {
        ModeBean scene = new ModeBean();
        scene.setModeEnName("Evening");
        scene.setUniqueID("42");
        scene.setModelIcon("3");
        scene.setModeControl(30);
        scene.setStartTime("");
        // Serial 256 has mode state "1"; serial 1280 has mode state "0" but linked state "7" and
        // delay 5.
        scene.setOrdinery(Arrays.asList(device(256, "1", "0", 0), device(1280, "0", "7", 5)));

        JSONObject mode = new JSONObject(JsonUtils.ModeTojson(RuntimeEnvironment.getApplication(), scene))
                .getJSONArray("modeBeans").getJSONObject(0);
        assertEquals("Evening", mode.getString("modeEnName"));
        // The scene sets no other name, yet modeName comes out as the English name too.
        assertEquals("Evening", mode.getString("modeName"));
        assertEquals("42", mode.getString("uniqueID"));
        assertEquals(30, mode.getInt("modeControl"));
        assertFalse(mode.has("startTime"));
        JSONArray targets = mode.getJSONArray("mOrdinery");
        assertEquals("1", targets.getJSONObject(0).getString("modeState"));
        // For serial 1280 the JSON's modeState is "7", its linked state, not its own mode state
        // "0"; for serial 256 it stays "1".
        assertEquals("7", targets.getJSONObject(1).getString("modeState"));
        assertEquals(5, targets.getJSONObject(1).getInt("delay"));
        assertEquals(6657, targets.getJSONObject(1).getInt("nwkAddr"));

        // The same scene is encoded again with a start time, which must now appear as given.
        scene.setStartTime("7:5");
        mode = new JSONObject(JsonUtils.ModeTojson(RuntimeEnvironment.getApplication(), scene))
                .getJSONArray("modeBeans").getJSONObject(0);
        assertEquals("7:5", mode.getString("startTime"));
    }
}
