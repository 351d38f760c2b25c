/*
 * After a LAN login, opens the Living room curtain and reaches the rename screen through the
 * toolbar popup. It tries a blank name and then a real one. The gateway's names data is read
 * before the attempts, so the blank case can show that nothing changed on the gateway. The home
 * controller is paused and resumed so that its grid shows the new name.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.GatewayStandIn;

/** Rename from a device's menu: the name is stored on the gateway and shown in the home grid. */
@RunWith(RobolectricTestRunner.class)
public class ModifyDVNameActivityTest {

    @Test
    public void renamesTheDeviceUnlessTheNameIsEmpty() throws Exception {
        ActivityController<? extends Activity> home = Flows.loginLan();
        Activity curtain = Flows.openDevice(home.get(), "Living room curtain").get();
        Flows.click(curtain, R.id.toolbar_imageview);
        Flows.popup(R.id.item_popupwindows_name).performClick();
        Activity rename = Flows.next(curtain, 3).get();
        // Snapshot of the gateway's names, compared after the blank attempt.
        String names = GatewayStandIn.data("names");

        // Two spaces count as empty: text10 is shown and the screen stays open.
        Flows.type(rename, R.id.et_name, "  ");
        Flows.click(rename, R.id.toolbar_right_text);
        assertEquals(rename.getString(R.string.text10), ShadowToast.getTextOfLatestToast());
        assertFalse(rename.isFinishing());
        // Waits a second, so any name that was sent would have reached the gateway before the
        // comparison.
        Flows.idle(1);
        assertEquals(names, GatewayStandIn.data("names"));

        Flows.type(rename, R.id.et_name, "Bay window");
        Flows.click(rename, R.id.toolbar_right_text);
        // Passing the rename result back updates the curtain screen's title at once.
        Flows.result(rename, curtain);
        assertEquals("Bay window", ((TextView) Flows.view(curtain, R.id.toolbar_title)).getText().toString());
        Flows.waitUntil("the name on the gateway", 5,
                () -> GatewayStandIn.data("names").contains("\"1281#5149012952940551#1#E\":\"Bay window\""));

        curtain.finish();
        // Pausing and resuming the home makes it show the new name, and the row must now read Bay
        // window.
        home.pause().resume();
        assertTrue(Flows.homeDevices(home.get(), 20).contains("Bay window | 1F-Living room | Online"));
    }
}
