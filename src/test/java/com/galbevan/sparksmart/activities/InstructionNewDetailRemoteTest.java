package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A voice instruction bound to an AC key shows and keeps that remote: the rows shown are only the
 * AC remotes of the forwarder, and a tapped row names a record of the whole IR list (TV first).
 */
@RunWith(RobolectricTestRunner.class)
public class InstructionNewDetailRemoteTest {

    @Test
    public void theTappedRemoteIsTheOneStored() throws Exception {
        Activity list = VoiceInstructionTest.openInstructions();
        VoiceInstructionTest.tap((ListView) Flows.view(list, R.id.lv_instruction), "Turn on the air conditioner");
        Activity detail = Flows.next(list, 5).get();

        ListView remotes = (ListView) Flows.view(detail, R.id.lv_detail);
        assertEquals(1, remotes.getAdapter().getCount());
        View ac = remotes.getAdapter().getView(0, null, remotes);
        assertTrue(((RadioButton) ac.findViewById(R.id.rb_choose)).isChecked());

        VoiceInstructionTest.tap(remotes, "Living room AC");
        Flows.click(detail, R.id.toolbar_back);
        assertTrue(detail.isFinishing());
        Flows.idle(1);
        assertEquals("5149012952940561 1;", InstructionNewDetailActivityTest.targets(1700000104L));
    }
}
