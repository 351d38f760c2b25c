/*
 * Chooses a gateway home file through a system property, opens the automation tab with AutoSteps
 * and builds a new automation on NewAddAutoActivity. A save with no trigger must be refused first.
 * Then the test gives a name, sets the door as trigger in its closed state and the bedroom light
 * as target switched on, and leaves one scene ticked. The saved link is read back from the gateway
 * as JSON, and the tab's count must grow by one.
 */
package com.galbevan.sparksmart.activities;

import static com.galbevan.sparksmart.activities.AutoSteps.BEDROOM_LIGHT;
import static com.galbevan.sparksmart.activities.AutoSteps.DOOR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Adding an automation on a gateway of 2.01.08 or older (stubs/host/home-old.json): the older add
 * screen, with its own target list, saved on the gateway and listed in the automation tab.
 */
@RunWith(RobolectricTestRunner.class)
public class NewAddAutoTest {

    @Test
    public void addedAutomationIsSavedAndListed() throws Exception {
        // Set before automationTab, so that the home it loads comes from this file.
        System.setProperty("standin.home", "stubs/host/home-old.json");
        Activity main = AutoSteps.automationTab();
        // Number of automations listed before adding, for the check at the end.
        int listed = AutoSteps.listed(main);
        Flows.click(main, R.id.iv_add);
        Activity add = Flows.next(main, 5).get();
        assertTrue(add instanceof NewAddAutoActivity);

        // Saving with no trigger: the message, nothing sent.
        int links = AutoSteps.linkCount();
        Flows.click(add, R.id.toolbar_right_text);
        assertEquals(add.getString(R.string.please_choose_condition), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // linkCount is unchanged, so the refused save sent nothing to the gateway.
        assertEquals(links, AutoSteps.linkCount());

        AutoSteps.name(add, "Door closes");
        AutoSteps.addTrigger(add, DOOR);
        // Tapping the first trigger row opens its state popup.
        AutoSteps.tapTrigger(add, R.id.lv_master, 0);
        Flows.popup(R.id.LL_state2).performClick(); // "closed"
        Flows.idle(0);
        // Adds a target through the device picker, whose result comes back to the add screen
        // through Flows.result.
        Flows.click(add, R.id.LL_addmDevice);
        Activity select = Flows.next(add, 5).get();
        SceneSteps.pick(select, BEDROOM_LIGHT);
        Flows.click(select, R.id.toolbar_back);
        Flows.result(select, add);
        // The first target row's popup sets the light on.
        AutoSteps.tapTrigger(add, R.id.lv_mDevice, 0);
        Flows.popup(R.id.LL_open).performClick(); // on
        Flows.idle(0);
        AutoSteps.untick(add, 0); // of the scenes only "Movie" stays
        AutoSteps.untick(add, 1);

        Flows.click(add, R.id.toolbar_right_text);
        // A complete automation finishes the add screen, and its result is passed back to the tab.
        assertTrue(add.isFinishing());
        Flows.result(add, main);
        Flows.waitUntil("the link on the gateway", 5, () -> AutoSteps.link("Door closes") != null);
        JsonObject link = AutoSteps.link("Door closes");
        // The trigger is saved with linkedState "3" as a string.
        assertEquals("3", link.getAsJsonArray("devices").get(0).getAsJsonObject().get("linkedState").getAsString());
        JsonObject target = link.getAsJsonArray("mdevices").get(0).getAsJsonObject();
        // Address and linkedState are joined with a space so one assertion checks both, and the
        // expected state is 0.
        assertEquals(BEDROOM_LIGHT + " 0", target.get("iEEEAddr").getAsString() + " " + target.get("linkedState").getAsString());
        // Only the one scene left ticked is saved.
        assertEquals(1, link.getAsJsonArray("scene").size());
        // The tab lists one more automation than before.
        assertEquals(listed + 1, AutoSteps.listed(main));
    }
}
