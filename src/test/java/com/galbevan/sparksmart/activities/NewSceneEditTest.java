/*
 * Edits the example home's scene "Movie" on the newer edit screen and saves it twice. The first
 * save sets a start at 12:00. The second renames the scene "Cinema", opens and closes the time
 * screen untouched, and adds a bedroom light task that turns on after 3 s and off 5 s later. It
 * then checks the gateway's targets and that the start time survived. Deleting "Leave home" is
 * refused with the leafeHomeMode message and leaves the gateway's modes as they were. Deleting
 * "Cinema" removes it from the gateway and leaves two scenes in XmppService.scenceModeList.
 */
package com.galbevan.sparksmart.activities;

import static com.galbevan.sparksmart.activities.SceneSteps.BEDROOM_LIGHT;
import static com.galbevan.sparksmart.activities.SceneSteps.LIVING_LIGHT;
import static com.galbevan.sparksmart.activities.SceneSteps.TV_SOCKET;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.timeChoose.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.GatewayStandIn;

/** Editing and deleting a scene on the example home's gateway: the newer edit screen, opened from the scene strip. */
@RunWith(RobolectricTestRunner.class)
public class NewSceneEditTest {

    /**
     * Expected in the saved targets between the living room light and the TV socket; the scene
     * held it before the edit.
     */
    private static final String CURTAIN = "5149012952940551";

    @Test
    public void editedSceneIsSavedWithADelayedStartAndRecoveryThenDeleted() throws Exception {
        Activity main = SceneSteps.main();
        // first a start at 12:00 saved; the edit below leaves the time screen as it opens
        Activity edit = SceneSteps.openEdit(main, "Movie");
        Flows.click(edit, R.id.LL_time);
        Activity time = Flows.next(edit, 5).get();
        ((WheelView) Flows.view(time, R.id.hour)).setCurrentItem(12);
        ((WheelView) Flows.view(time, R.id.mins)).setCurrentItem(0);
        Flows.click(time, R.id.toolbar_back);
        Flows.result(time, edit);
        Flows.click(edit, R.id.toolbar_back);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting on the gateway before returning to main means the second opening reads a scene
        // that already has startTime.
        Flows.waitUntil("the start time at the gateway", 5, () -> SceneSteps.mode("Movie").has("startTime"));
        Flows.result(edit, main);

        edit = SceneSteps.openEdit(main, "Movie");
        assertTrue(edit instanceof NewEditSceneActivity);
        SceneSteps.name(edit, R.id.LL_sceneName, "Cinema");
        Flows.click(edit, R.id.LL_time);
        time = Flows.next(edit, 5).get();
        // The time screen is left as it opened; the startTime assertion below shows this does not
        // clear the saved 12:0.
        Flows.click(time, R.id.toolbar_back);
        Flows.result(time, edit);

        // the bedroom light: on after 3 s, back off 5 s later
        Flows.click(edit, R.id.LL_addTask);
        Flows.popup(R.id.LL_open).performClick();
        Activity select = Flows.next(edit, 5).get();
        SceneSteps.pick(select, BEDROOM_LIGHT);
        Activity action = Flows.next(select, 5).get();
        ((WheelView) Flows.view(action, R.id.second)).setCurrentItem(3);
        Flows.click(action, R.id.layout_delay_recovery);
        ((WheelView) Flows.view(action, R.id.second)).setCurrentItem(5);
        Flows.click(action, R.id.toolbar_right_text);
        Flows.result(action, select);
        Flows.click(select, R.id.toolbar_back);
        Flows.result(select, edit);

        Flows.click(edit, R.id.toolbar_back);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flows.waitUntil("the edited scene at the gateway", 5, () -> SceneSteps.mode("Cinema") != null);
        // The new light task becomes two targets: state 0 (on) at +3 and state 1 (off) at +8,
        // which is 3 + 5.
        assertEquals(LIVING_LIGHT + " 1 +0;" + CURTAIN + " 1 +0;" + TV_SOCKET + " 0 +0;"
                + BEDROOM_LIGHT + " 0 +3;" + BEDROOM_LIGHT + " 1 +8;", SceneSteps.targets(SceneSteps.mode("Cinema")));
        assertEquals("12:0", SceneSteps.mode("Cinema").get("startTime").getAsString());
        Flows.result(edit, main);

        // the first two scenes (at home, leave home) stay
        edit = SceneSteps.openEdit(main, "Leave home");
        // A snapshot of the gateway's modes, so the refused delete can be shown to change nothing
        // there.
        String modes = GatewayStandIn.data("modes");
        Flows.click(edit, R.id.toolbar_imageview);
        Flows.popup(R.id.item_popupwindows_delete).performClick();
        assertEquals(edit.getString(R.string.leafeHomeMode), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // Waits before comparing, so a request, had one been sent, would show in the comparison.
        Flows.idle(1);
        assertEquals(modes, GatewayStandIn.data("modes"));
        // The screen stays open after the refusal, so it is finished here before the next opening.
        edit.finish();

        edit = SceneSteps.openEdit(main, "Cinema");
        Flows.click(edit, R.id.toolbar_imageview);
        Flows.popup(R.id.item_popupwindows_delete).performClick();
        Flows.waitUntil("the scene gone from the gateway", 5, () -> SceneSteps.mode("Cinema") == null);
        // Only the two scenes kept above remain.
        assertEquals(2, XmppService.scenceModeList.size());
    }
}
