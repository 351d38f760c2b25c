/*
 * Drives the older automation edit screen against the home file named by the standin.home
 * property. It opens "Door opens" from the automation tab and removes its first target, then
 * checks that back shows text11 and keeps the screen open. It then picks the living room light as
 * a target and sets it off. It confirms the save dialog and polls the gateway until the link's
 * first target reads state 1. Finally it reopens the automation, deletes it from the toolbar menu,
 * and checks that the gateway's link count and the tab's list each fall by one. The open helper
 * finds the row by its name text and clicks it.
 */
package com.galbevan.sparksmart.activities;

import static com.galbevan.sparksmart.activities.AutoSteps.LIVING_LIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Editing and deleting an automation on a gateway of 2.01.08 or older (stubs/host/home-old.json): the
 * older edit screen, opened from the automation tab.
 */
@RunWith(RobolectricTestRunner.class)
public class NewEditAutoTest {

    @Test
    public void editedAutomationIsSavedThenDeleted() throws Exception {
        // Set before AutoSteps.automationTab runs, so the home described by that file is the one
        // loaded.
        System.setProperty("standin.home", "stubs/host/home-old.json");
        Activity main = AutoSteps.automationTab();
        // Kept so the save can be checked to leave the list length unchanged and the delete to
        // lower it by one.
        int listed = AutoSteps.listed(main);
        Activity edit = open(main);
        assertTrue(edit instanceof NewEditAutoActivity);

        // Leaving with no target: the message, nothing sent.
        AutoSteps.tapTrigger(edit, R.id.lv_mDevice, 0);
        Flows.popup(R.id.LL_delete).performClick();
        Flows.idle(0);
        Flows.click(edit, R.id.toolbar_back);
        assertEquals(edit.getString(R.string.text11), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        Flows.click(edit, R.id.LL_addmDevice);
        // The light is added through a separate selection screen, whose result is passed back to
        // edit before the new row can be tapped.
        Activity select = Flows.next(edit, 5).get();
        SceneSteps.pick(select, LIVING_LIGHT);
        Flows.click(select, R.id.toolbar_back);
        Flows.result(select, edit);
        // Index 0 of lv_mDevice is now the light just picked.
        AutoSteps.tapTrigger(edit, R.id.lv_mDevice, 0);
        Flows.popup(R.id.LL_close).performClick(); // the living room light off
        Flows.idle(0);
        Flows.click(edit, R.id.toolbar_back);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flows.idle(0);
        assertTrue(edit.isFinishing());
        Flows.result(edit, main);
        // The gateway is updated asynchronously, so the test polls; LL_close is stored as
        // linkedState 1 on the first target.
        Flows.waitUntil("the link changed on the gateway", 5, () -> "1".equals(AutoSteps.link("Door opens")
                .getAsJsonArray("mdevices").get(0).getAsJsonObject().get("linkedState").getAsString()));
        // The trigger keeps its state 2, showing the edit left it alone.
        assertEquals("2", AutoSteps.link("Door opens").getAsJsonArray("devices").get(0).getAsJsonObject().get("linkedState").getAsString());
        assertEquals(listed, AutoSteps.listed(main));

        // Counted before the second opening so the delete must remove exactly one link.
        int links = AutoSteps.linkCount();
        Activity again = open(main);
        Flows.click(again, R.id.toolbar_imageview);
        Flows.popup(R.id.item_popupwindows_delete).performClick();
        Flows.idle(0);
        // The delete closes the screen itself, with no confirmation dialog.
        assertTrue(again.isFinishing());
        Flows.result(again, main);
        Flows.waitUntil("the link gone from the gateway", 5, () -> AutoSteps.link("Door opens") == null);
        assertEquals(links - 1, AutoSteps.linkCount());
        assertEquals(listed - 1, AutoSteps.listed(main));
    }

    /** Taps the automation "Door opens" in the tab, which opens its edit screen. */
    private static Activity open(Activity main) throws Exception {
        ListView list = (ListView) Flows.view(main, R.id.listview);
        View row = Flows.row(list, R.id.tv_name, "Door opens");
        // performItemClick needs the row's adapter position, which is taken from the row view
        // found by its text.
        int n = list.getPositionForView(row);
        list.performItemClick(row, n, n);
        return Flows.next(main, 5).get();
    }
}
