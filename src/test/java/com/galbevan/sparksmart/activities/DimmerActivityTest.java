package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

/** The dimmer's screen: on and off, a colour from the library and the white level, each sent and reported back. */
@RunWith(RobolectricTestRunner.class)
public class DimmerActivityTest {

    /**
     * IEEE address of the dimmer; its state 1 reads 1 when on and 0 when off.
     */
    private static final String DIMMER = "5149012952940552";

    @Test
    public void switchesTheDimmerAndSetsColourAndWhite() throws Exception {
        Activity main = Flows.loginLan().get();
        Activity dimmer = Flows.openDevice(main, "Dimmer").get();
        // The device is taken from the app's shared device list, so its fields change as reports
        // arrive.
        Device device = device();
        // The gateway's scene presets shown as the colour history: the first is W255 R255 G240 B200.
        GridView history = (GridView) Flows.view(dimmer, R.id.gv_history);
        // Waiting for this preset proves the history came from the gateway before any command is
        // sent.
        Flows.waitUntil("the presets", 5, () -> ((RGBBean) history.getAdapter().getItem(0)).getColor() == Color.rgb(255, 240, 200));

        Flows.click(dimmer, R.id.iv_switch);
        Flows.waitUntil("the dimmer off", 5, () -> GatewayStandIn.state(DIMMER, 1) == 0 && !device.isState());
        // A colour picked while it is off is not sent.
        Flows.click(dimmer, R.id.ll_switch_library);
        GridView library = (GridView) Flows.view(dimmer, R.id.gv_library);
        library.performItemClick(library.getChildAt(3), 3, 3);
        Flows.idle(1);
        // Green stays at 160, the value it held before the pick, which shows the off dimmer was
        // not sent the colour.
        assertEquals(160, device.getDimmerLightInfo().getColor().colorG);

        Flows.click(dimmer, R.id.iv_switch);
        Flows.waitUntil("the dimmer on", 5, () -> GatewayStandIn.state(DIMMER, 1) == 1 && device.isState());
        // The same library entry (index 3), picked while on, must come back as R 255 G 0 and paint
        // the swatch red.
        library.performItemClick(library.getChildAt(3), 3, 3);
        Flows.waitUntil("festival red reported", 5, () -> device.getDimmerLightInfo().getColor().colorR == 255
                && device.getDimmerLightInfo().getColor().colorG == 0
                && ((ColorDrawable) Flows.view(dimmer, R.id.iv_color).getBackground()).getColor() == Color.RED);

        Flows.click(dimmer, R.id.ll_switch_color);
        SeekBar white = (SeekBar) Flows.view(dimmer, R.id.seekBar);
        white.setProgress(200);
        // setProgress alone does not fire onStopTrackingTouch, so the listener is called directly
        // to send the level.
        shadowOf(white).getOnSeekBarChangeListener().onStopTrackingTouch(white);
        Flows.waitUntil("white 200 reported", 5, () -> device.getDimmerLightInfo().getColor().colorW == 200);
    }

    /**
     * Linear search by IEEE address. An AssertionError ends the test if the dimmer is missing.
     */
    private static Device device() {
        for (Device d : XmppService.mDevice_Old_Data) {
            if (DIMMER.equals(d.getIEEEAddr())) {
                return d;
            }
        }
        throw new AssertionError("no dimmer");
    }
}
