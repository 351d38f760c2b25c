package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.RGBBean;
import com.galbevan.sparksmart.service.XmppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

import standin.GatewayStandIn;

/**
 * The dimmer's colour setting (opened from a scene's dimmer delay screen): a library colour kept in
 * the history presets with its white level, stored on the gateway as "WWRRGGBB" and read back; a
 * colour picked on the wheel handed back in the same form.
 */
@RunWith(RobolectricTestRunner.class)
public class ColorSettingActivityTest {

    @Test
    public void keepsAColourInTheHistoryPresets() throws Exception {
        Activity main = Flows.loginLan().get();
        Activity colours = open(main);
        GridView history = (GridView) Flows.view(colours, R.id.gv_history);
        assertEquals(1, history.getAdapter().getCount());

        SeekBar white = (SeekBar) Flows.view(colours, R.id.seekBar);
        white.setProgress(5);
        shadowOf(white).getOnSeekBarChangeListener().onStopTrackingTouch(white);
        // "+" then a library colour (sapphire blue, #0099ff) adds it to the history.
        history.performItemClick(history.getChildAt(0), 0, 0);
        GridView library = (GridView) Flows.view(colours, R.id.gv_library);
        library.performItemClick(library.getChildAt(1), 1, 1);
        Flows.click(colours, R.id.tv_save);
        Flows.waitUntil("the preset on the gateway", 5, () -> GatewayStandIn.data("presets").contains("\"Color0\":\"050099ff\""));

        // A touch on the colour wheel takes the colour under the finger (the wheel's art: #42a5f5):
        // mode 0, its value the white level then the colour in hex.
        View wheel = Flows.view(colours, R.id.iv_color_library);
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
        Flows.click(colours, R.id.toolbar_right_text);
        assertEquals(0, shadowOf(colours).getResultIntent().getIntExtra("Modestate", -1));
        assertEquals("0542a5f5", shadowOf(colours).getResultIntent().getStringExtra("value"));

        Activity again = open(main);
        GridView kept = (GridView) Flows.view(again, R.id.gv_history);
        Flows.waitUntil("the preset read back", 5, () -> kept.getAdapter().getCount() == 2);
        RGBBean first = (RGBBean) kept.getAdapter().getItem(0);
        assertEquals(Color.parseColor("#0099ff"), first.getColor());
        assertEquals(5, first.getW());

        // Choosing the kept preset returns it as mode 2 + its index.
        kept.performItemClick(kept.getChildAt(0), 0, 0);
        Flows.click(again, R.id.toolbar_right_text);
        assertEquals(2, shadowOf(again).getResultCode());
        assertEquals(2, shadowOf(again).getResultIntent().getIntExtra("Modestate", -1));
    }

    private static Activity open(Activity main) throws Exception {
        Device dimmer = null;
        for (Device d : XmppService.mDevice_Old_Data) {
            if (d.getDeviceSerialNumber() == 258) {
                dimmer = d;
            }
        }
        Activity delay = Flows.open(new Intent(main, DimmerDelayActivity.class).putExtra("device", dimmer)).get();
        Flows.click(delay, R.id.layout_color_setting);
        Activity colours = Flows.next(delay, 3).get();
        Flows.idle(1);
        return colours;
    }
}
