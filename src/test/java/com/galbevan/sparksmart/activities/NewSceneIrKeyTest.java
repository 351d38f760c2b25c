/*
 * Adds an IR forwarder task to the scene "Movie", choosing the "Living room AC" entry in the AC
 * tab, and saves the scene. It waits for the gateway's target string to hold the IR forwarder with
 * state 1. After the scenes are read back, it reopens the scene and collects every task row's
 * tv_state text. One row must read the ir_Air string followed by the AC's name.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.fragment.remoteControl.SceneChooseFragmentAir;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** A scene's IR forwarder task with a key other than 0 (the AC remote) shows that key when the scene is opened again. */
@RunWith(RobolectricTestRunner.class)
public class NewSceneIrKeyTest {

    @Test
    public void savedIrKeyReadsBack() throws Exception {
        Activity main = SceneSteps.main();
        Activity edit = SceneSteps.openEdit(main, "Movie");
        Flows.click(edit, R.id.LL_addTask);
        Flows.popup(R.id.LL_open).performClick();
        Activity select = Flows.next(edit, 5).get();
        SceneSteps.pick(select, SceneSteps.IR);
        Activity ir = Flows.next(select, 5).get();
        Flows.click(ir, R.id.LL_Air);
        // The AC list sits inside SceneChooseFragmentAir, shown after LL_Air; the fragment is
        // found by type, and its row by the name in tv_state.
        for (Fragment f : ((FragmentActivity) ir).getSupportFragmentManager().getFragments()) {
            if (f instanceof SceneChooseFragmentAir) {
                Flows.row((ListView) f.getView().findViewById(R.id.listView), R.id.tv_state, "Living room AC").findViewById(R.id.LL_item).performClick();
            }
        }
        Flows.click(ir, R.id.toolbar_back);
        Flows.result(ir, select);
        Flows.click(select, R.id.toolbar_back);
        Flows.result(select, edit);
        Flows.click(edit, R.id.toolbar_back);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The spaces around 1 match the whole state field, so a state such as 10 would not count.
        Flows.waitUntil("the IR key in the scene at the gateway", 5, () -> SceneSteps.targets(SceneSteps.mode("Movie")).contains(SceneSteps.IR + " 1 "));
        Flows.result(edit, main);
        // Waits so the reopened screen builds its rows from the scenes as read back, not from what
        // was just sent.
        Flows.idle(2); // the scenes read back from the gateway

        edit = SceneSteps.openEdit(main, "Movie");
        RecyclerView rows = (RecyclerView) Flows.view(edit, R.id.rv_delay_device);
        List<String> shown = new ArrayList<>();
        // Every row's text is gathered so that the assertion's message lists what was shown if the
        // entry is missing.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            shown.add(((TextView) SceneSteps.row(rows, i).findViewById(R.id.tv_state)).getText().toString());
        }
        assertTrue(shown.toString(), shown.contains(edit.getString(R.string.ir_Air) + "Living room AC"));
    }
}
