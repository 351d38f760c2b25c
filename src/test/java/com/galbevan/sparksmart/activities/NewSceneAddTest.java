/*
 * Builds a scene "Evening" on the newer add screen opened from the home tab's add menu. It sets
 * the name, the icon at list position 3, the living room light, a 2 s delay, the bedroom light set
 * off, and an IR forwarder task whose key is then changed to the first AC key. After saving, it
 * waits for the gateway to hold the scene and checks its icon and target string. It then waits for
 * the home tab's scene strip, runs the scene by tapping its image, and follows both lights' states
 * on the gateway.
 */
package com.galbevan.sparksmart.activities;

import static com.galbevan.sparksmart.activities.SceneSteps.BEDROOM_LIGHT;
import static com.galbevan.sparksmart.activities.SceneSteps.IR;
import static com.galbevan.sparksmart.activities.SceneSteps.LIVING_LIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.fragment.remoteControl.ChangeFragmentAir;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GatewayStandIn;

/**
 * Adding a scene on the example home's gateway (2.01.10: the newer screens) from the home tab's add
 * menu: name, icon, devices with their actions, a delay, an IR key; saved, listed and run.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSceneAddTest {

    @Test
    public void addedSceneIsSavedListedAndSwitchesItsDevices() throws Exception {
        Activity main = SceneSteps.main();
        Activity add = SceneSteps.openAdd(main);
        assertTrue(add instanceof NewAddSceneActivity);
        SceneSteps.name(add, R.id.LL_sceneName, "Evening");
        Flows.click(add, R.id.LL_icon);
        Activity icons = Flows.next(add, 5).get();
        ListView iconList = (ListView) Flows.view(icons, R.id.listview);
        // The icon is picked by adapter position 3, which the gateway later stores as modelIcon
        // "3".
        iconList.getAdapter().getView(3, null, iconList).findViewById(R.id.LL_item).performClick();
        Flows.result(icons, add);

        SceneSteps.addDevice(add, LIVING_LIGHT);
        SceneSteps.addDelay(add, 2);
        SceneSteps.addDevice(add, BEDROOM_LIGHT);
        // Task rows in order: 0 the living room light, 1 the 2 s delay, 2 the bedroom light, and 3
        // the IR task added below.
        RecyclerView tasks = (RecyclerView) Flows.view(add, R.id.rv_delay_device);
        SceneSteps.row(tasks, 2).findViewById(R.id.layout_all).performClick();
        // LL_close sets the bedroom light to off, saved as state 1 in the target string.
        Flows.popup(R.id.LL_close).performClick();

        // an IR key: the TV's key picked on the IR forwarder, then the AC's key chosen on its row
        Flows.click(add, R.id.LL_addTask);
        Flows.popup(R.id.LL_open).performClick();
        Activity select = Flows.next(add, 5).get();
        SceneSteps.pick(select, IR);
        Activity keys = Flows.next(select, 5).get();
        ListView tv = (ListView) Flows.view(keys, R.id.listView);
        tv.getAdapter().getView(0, null, tv).findViewById(R.id.LL_item).performClick();
        Flows.click(keys, R.id.toolbar_back);
        Flows.result(keys, select);
        Flows.click(select, R.id.toolbar_back);
        Flows.result(select, add);
        // Row 3 is the IR task; tapping it opens the screen where its key is changed.
        SceneSteps.row(tasks, 3).findViewById(R.id.layout_all).performClick();
        Activity change = Flows.next(add, 5).get();
        Flows.click(change, R.id.LL_Air);
        // The AC key list lives in a fragment shown after LL_Air, so that fragment is found by
        // type among the manager's fragments.
        for (Fragment f : ((FragmentActivity) change).getSupportFragmentManager().getFragments()) {
            if (f instanceof ChangeFragmentAir) {
                ListView ac = (ListView) f.getView().findViewById(R.id.listView);
                ac.getAdapter().getView(0, null, ac).findViewById(R.id.LL_item).performClick();
            }
        }
        Flows.click(change, R.id.toolbar_back);
        Flows.result(change, add);

        Flows.click(add, R.id.toolbar_right_text);
        assertTrue(add.isFinishing());
        Flows.waitUntil("the scene at the gateway", 5, () -> SceneSteps.mode("Evening") != null);
        JsonObject evening = SceneSteps.mode("Evening");
        assertEquals("3", evening.get("modelIcon").getAsString());
        // Each target is id, state and +delay counted from the start. The light before the delay
        // sits at +0, and both tasks after it sit at +2. State 0 turns the living light on and 1
        // turns the bedroom light off, as the waits below show.
        assertEquals(LIVING_LIGHT + " 0 +0;" + BEDROOM_LIGHT + " 1 +2;" + IR + " 1 +2;", SceneSteps.targets(evening));

        RecyclerView strip = (RecyclerView) Flows.view(main, R.id.rv_SceneMode);
        // Waits until the strip's adapter counts four items, so the new row can be found by its
        // name.
        Flows.waitUntil("the scene in the home tab", 5, () -> strip.getAdapter().getItemCount() == 4);
        Flows.idle(0.5);
        Flows.row(strip, R.id.tv_name, "Evening").findViewById(R.id.iv_imageView).performClick();
        Flows.waitUntil("the living room light on", 5, () -> GatewayStandIn.state(LIVING_LIGHT, 1) == 1);
        // While the 2 s delay runs, the bedroom light still reads 1 (on); only afterwards does the
        // gateway turn it off.
        assertEquals(1, GatewayStandIn.state(BEDROOM_LIGHT, 1));
        Flows.waitUntil("the bedroom light off after 2 s", 5, () -> GatewayStandIn.state(BEDROOM_LIGHT, 1) == 0);
    }
}
