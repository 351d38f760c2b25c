/*
 * Opens the voice instruction list through VoiceInstructionTest and switches it to edit mode.
 * Deleting with nothing selected must only toast text36 and keep link 1700000103 stored. After the
 * living room light instruction is selected, delete must remove that link from the gateway's
 * stored links and from the list. Link 1700000104 must stay.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.ListView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Deleting a bound voice instruction in the list's edit mode. */
@RunWith(RobolectricTestRunner.class)
public class InstructionListActivityTest {

    @Test
    public void theSelectedInstructionIsDeletedAndNothingWithoutOne() throws Exception {
        Activity list = VoiceInstructionTest.openInstructions();
        Flows.click(list, R.id.toolbar_right_text);

        ((InstructionListActivity) list).layout_delete.performClick();
        assertEquals(list.getString(R.string.text36), ShadowToast.getTextOfLatestToast());
        // The idle gives any wrongly sent deletion time to land before the link is checked.
        Flows.idle(1);
        assertNotNull(InstructionNewDetailActivityTest.link(1700000103L));

        VoiceInstructionTest.tap((ListView) Flows.view(list, R.id.lv_instruction), "Turn on the living room light");
        ((InstructionListActivity) list).layout_delete.performClick();
        Flows.waitUntil("the instruction deleted", 5, () -> InstructionNewDetailActivityTest.link(1700000103L) == null);
        Flows.waitUntil("the list updated", 5, () -> VoiceInstructionTest.texts(list).toString().equals("[Turn on the air conditioner]"));
        // Only the selected instruction goes; the air conditioner's link is untouched.
        assertNotNull(InstructionNewDetailActivityTest.link(1700000104L));
    }
}
