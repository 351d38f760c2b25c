/*
 * Binds a key of the three-key panel to the Leave home scene, chosen from the scene list the panel
 * starts, and checks the name shown on the panel. Leaving the panel must store the link on
 * GatewayStandIn, and triggering the key then switches the living room light off. Reopening the
 * panel and then recreating it must both read the scene back.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.GatewayStandIn;

/** The three-key scene switch: a key bound to a scene is saved on leaving, runs it, and reads back. */
@RunWith(RobolectricTestRunner.class)
public class SwitchThreeActivityTest {

    private static final String PANEL = "5149012952940549", LIGHT = "5149012952940545";

    @Test
    public void savesAKeyBoundToAScene() throws Exception {
        Activity main = Flows.loginLan().get();
        Activity panel = Flows.openDevice(main, "Three-key panel").get();
        Flows.click(panel, R.id.LL_scene);
        Flows.click(panel, R.id.bt_sure);
        Activity scenes = Flows.next(panel, 3).get();
        Flows.row((ListView) Flows.view(scenes, R.id.listview), R.id.tv_name, "Leave home").performClick();
        Flows.result(scenes, panel);
        assertEquals("Leave home", ((TextView) Flows.view(panel, R.id.tv_scene)).getText().toString());

        Flows.click(panel, R.id.toolbar_back);
        // The pattern wants the panel's address and linkedState 26 before any closing bracket,
        // then a uniqueID of 0 later in the stored links.
        Flows.waitUntil("the link on the gateway", 5, () -> GatewayStandIn.data("links")
                .matches(".*\"iEEEAddr\":\"" + PANEL + "\"[^]]*\"linkedState\":\"26\".*\"uniqueID\":\"0\".*"));

        // The light is reported on first, so a state of 0 after the trigger shows that the scene
        // ran.
        GatewayStandIn.report(LIGHT, 1, 1);
        GatewayStandIn.trigger(PANEL, 1, 26);
        assertEquals(0, GatewayStandIn.state(LIGHT, 1));

        Flows.idle(1);
        ActivityController<? extends Activity> again = Flows.openDevice(main, "Three-key panel");
        assertEquals("Leave home", ((TextView) Flows.view(again.get(), R.id.tv_scene)).getText().toString());

        // A rotation recreates the screen and its key pages.
        again.recreate();
        assertEquals("Leave home", ((TextView) Flows.view(again.get(), R.id.tv_scene)).getText().toString());
    }
}
