/*
 * Works the older scene edit screen against the older home data. Movie is renamed to Cinema and
 * saved through the back arrow's dialog. Deleting At home is refused and must leave the stored
 * modes unchanged. Deleting Cinema must remove it from the gateway and leave two scenes in
 * XmppService's list. Main gets each edit screen's result, so its list is current before the next
 * scene is opened.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.service.XmppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.GatewayStandIn;

/** Editing and deleting a scene on a gateway older than 2.01.06: the older edit screen. */
@RunWith(RobolectricTestRunner.class)
public class OldSceneEditTest {

    @Test
    public void oldEditSceneRenamesOnSaveAndDeletes() throws Exception {
        // Set before SceneSteps.main() so the app runs against the older home data.
        System.setProperty("standin.home", "stubs/host/home-old.json");
        Activity main = SceneSteps.main();
        Activity edit = SceneSteps.openEdit(main, "Movie");
        assertTrue(edit instanceof OldEditSceneActivity);
        SceneSteps.name(edit, R.id.LL_sceneName, "Cinema");
        // Back after a name change asks whether to save, and the positive button saves the rename.
        Flows.click(edit, R.id.toolbar_back);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flows.waitUntil("the new name at the gateway", 5, () -> SceneSteps.mode("Cinema") != null);
        // Handing the result to main lets it list Cinema before that scene is opened again below.
        Flows.result(edit, main);

        // the first two scenes (at home, leave home) stay
        edit = SceneSteps.openEdit(main, "At home");
        // Snapshot of the stored modes, compared after the refused delete.
        String modes = GatewayStandIn.data("modes");
        Flows.click(edit, R.id.toolbar_imageview);
        Flows.popup(R.id.item_popupwindows_delete).performClick();
        // Deleting At home only shows atHomeMode, and the screen stays open.
        assertEquals(edit.getString(R.string.atHomeMode), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // One second of idle gives any message time to reach the gateway before the modes are
        // compared.
        Flows.idle(1);
        assertEquals(modes, GatewayStandIn.data("modes"));
        // Finished by hand because the refusal left it open.
        edit.finish();

        edit = SceneSteps.openEdit(main, "Cinema");
        Flows.click(edit, R.id.toolbar_imageview);
        Flows.popup(R.id.item_popupwindows_delete).performClick();
        Flows.waitUntil("the scene gone from the gateway", 5, () -> SceneSteps.mode("Cinema") == null);
        // Only the two kept scenes are left in XmppService.scenceModeList once Cinema is gone.
        assertEquals(2, XmppService.scenceModeList.size());
    }
}
