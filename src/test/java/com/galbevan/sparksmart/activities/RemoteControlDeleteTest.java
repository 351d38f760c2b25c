/*
 * Uses the remotes screen from RemoteControlActivityTest in edit mode. Delete with no key selected
 * only shows text21, and the TV stays in the stored IR list. After the wait the delete button
 * takes a tap again. Selecting the living room TV and tapping delete must then remove it from the
 * stored list, leave the AC, and show the TV tab's empty view.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.GatewayStandIn;

/** Deleting a learned key in the remotes' edit mode: forgotten by the forwarder and by the stored IR list. */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlDeleteTest {

    /**
     * Clicks, then runs pending looper work with idle(0), so the click's toast or message is out
     * before the caller checks.
     */
    static void tap(View v) {
        v.performClick();
        Flows.idle(0);
    }

    @Test
    public void aSelectedKeyIsDeletedAndNothingIsSentWithoutOne() throws Exception {
        Activity remotes = RemoteControlActivityTest.openRemotes();
        // toolbar_right_text puts the remotes in edit mode, where each tab shows tv_delete.
        Flows.click(remotes, R.id.toolbar_right_text);

        tap(RemoteControlActivityTest.page(remotes, 0, R.id.tv_delete));
        // With nothing selected, delete only shows text21.
        assertEquals(remotes.getString(R.string.text21), ShadowToast.getTextOfLatestToast());
        // the delete button takes one tap in three seconds
        Flows.idle(3.5);
        // The TV is still in the stored list, so nothing was deleted.
        assertTrue(GatewayStandIn.data("ir").contains("Living room TV"));

        // Selects the TV row first, so the next delete has a key to act on.
        Flows.row((ViewGroup) RemoteControlActivityTest.page(remotes, 0, R.id.listView), R.id.tv_state, "Living room TV").findViewById(R.id.LL_item).performClick();
        tap(RemoteControlActivityTest.page(remotes, 0, R.id.tv_delete));
        Flows.waitUntil("the TV key deleted", 5, () -> !GatewayStandIn.data("ir").contains("Living room TV"));
        assertTrue(GatewayStandIn.data("ir").contains("Living room AC"));
        // With its only key gone the TV tab shows LL_noContext, while
        // RemoteControlActivity.mlistAir still holds the AC.
        assertEquals(View.VISIBLE, RemoteControlActivityTest.page(remotes, 0, R.id.LL_noContext).getVisibility());
        assertFalse(RemoteControlActivity.mlistAir.isEmpty());
    }
}
