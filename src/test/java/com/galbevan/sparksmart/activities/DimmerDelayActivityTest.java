/*
 * Builds a scene's dimmer step from an intent that carries the dimmer device. It sets the delay
 * wheels to 1 minute 30 seconds, then picks the library's ninth colour in the colour screen and
 * hands that result back. Saving must return result code 4 with a device carrying the delay in
 * seconds and the colour as a mode number, and the swatch must turn red.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.GridView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.timeChoose.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A scene's dimmer step: its start delay and a library colour (from ColorSettingActivity) handed back to the scene. */
@RunWith(RobolectricTestRunner.class)
public class DimmerDelayActivityTest {

    @Test
    public void returnsTheDelayAndTheColour() throws Exception {
        Activity main = Flows.loginLan().get();
        // The loop keeps the last device with serial number 258, and stays null if none matches.
        Device dimmer = null;
        for (Device d : XmppService.mDevice_Old_Data) {
            if (d.getDeviceSerialNumber() == 258) {
                dimmer = d;
            }
        }
        Activity delay = Flows.open(new Intent(main, DimmerDelayActivity.class).putExtra("device", dimmer)).get();
        ((WheelView) Flows.view(delay, R.id.mins)).setCurrentItem(1);
        ((WheelView) Flows.view(delay, R.id.second)).setCurrentItem(30);

        Flows.click(delay, R.id.layout_color_setting);
        Activity colours = Flows.next(delay, 3).get();
        GridView library = (GridView) Flows.view(colours, R.id.gv_library);
        library.performItemClick(library.getChildAt(8), 8, 8);
        Flows.click(colours, R.id.toolbar_right_text);
        // Delivers the colour screen's result to the delay screen, as returning from it would.
        Flows.result(colours, delay);

        Flows.click(delay, R.id.toolbar_right_text);
        // Result code 4 is what the scene side is expected to receive for this step.
        assertEquals(4, shadowOf(delay).getResultCode());
        Device step = (Device) shadowOf(delay).getResultIntent().getSerializableExtra("device");
        // 1 minute and 30 seconds come back as 60 + 30 = 90.
        assertEquals(90, step.getDelay());
        // Festival red is the library's ninth colour: mode 64 + 8.
        assertEquals("72", step.getModeState());
        assertEquals(Color.RED, ((android.graphics.drawable.ColorDrawable) Flows.view(delay, R.id.iv_color).getBackground()).getColor());
    }
}
