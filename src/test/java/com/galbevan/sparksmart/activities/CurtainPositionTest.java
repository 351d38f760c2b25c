/*
 * Builds the curtain screen straight from an intent, with a hand-made device and no login. It then
 * feeds position messages to receiverMessage and checks the panel widths. The position value packs
 * the total travel and the current position as total × 1000 + current.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.beans.ZigbeeMsgInfo;
import com.galbevan.sparksmart.model.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The curtain's position value (message 12: total * 1000 + current) drawn as the opening of its screen. */
@RunWith(RobolectricTestRunner.class)
public class CurtainPositionTest {

    /** Each panel covers half the window times the part still closed. */
    @Test
    public void thePositionValueSetsTheOpening() {
        // The device's network address 6663 and endpoint 1 are what the messages must match to be
        // applied.
        Device device = new Device();
        device.setNwkAddr(6663);
        device.setEndPoint(1);
        device.setDeviceSerialNumber(1281);
        CurtainActivity curtain = Robolectric.buildActivity(CurtainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CurtainActivity.class).putExtra("type", 1).putExtra("device", device)).setup().get();
        View left = curtain.findViewById(R.id.iv_left);
        View right = curtain.findViewById(R.id.iv_right);
        // With nothing reported yet, each panel is expected to be 120 wide, fully closed.
        int half = left.getLayoutParams().width;
        assertEquals(120, half);

        // 100 × 1000 + 25 = 100025 means total 100 and current 25, so 25% open. Each panel is 120
        // × 75 / 100 = 90.
        curtain.receiverMessage(position(6663, 100 * 1000 + 25), "");
        assertEquals(90, left.getLayoutParams().width);
        assertEquals(90, right.getLayoutParams().width);
        // Current equals total (200 of 200), so the curtain is fully open and the panels shrink to
        // 0.
        curtain.receiverMessage(position(6663, 200 * 1000 + 200), "");
        assertEquals(0, left.getLayoutParams().width);
        // Another curtain's report leaves this one as it is.
        curtain.receiverMessage(position(6664, 100 * 1000), "");
        assertEquals(0, left.getLayoutParams().width);
    }

    /**
     * Builds a type-12 message for endpoint 1. The address is narrowed to short and the endpoint
     * to char to fit the message's setters.
     */
    private static ZigbeeMsgInfo position(int nwk, int value) {
        ZigbeeMsgInfo info = new ZigbeeMsgInfo();
        info.setType(12);
        info.setNwkAddr((short) nwk);
        info.setEndPoint((char) 1);
        info.setIntValue(value);
        return info;
    }
}
