/*
 * Adds a scene on the older add screen and checks what the gateway stores. The scene is named,
 * then the task selection screen picks the living room light and the IR forwarder. Picking the
 * forwarder opens the remote key chooser, whose first key is taken. Results go back in order, from
 * keys to selection and from selection to the add screen. The light's action is set to close and
 * the scene is saved.
 */
package com.galbevan.sparksmart.activities;

import static com.galbevan.sparksmart.activities.SceneSteps.IR;
import static com.galbevan.sparksmart.activities.SceneSteps.LIVING_LIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Adding a scene on a gateway older than 2.01.06 (stubs/host/home-old.json): the older add screen,
 * whose devices come from the linked-device list and the IR forwarder's remote keys.
 */
@RunWith(RobolectricTestRunner.class)
public class OldSceneAddTest {

    @Test
    public void oldAddSceneSavesDevicesActionsAndARemoteKey() throws Exception {
        // Set before anything is opened, so every later step works against this home data.
        System.setProperty("standin.home", "stubs/host/home-old.json");
        Activity add = SceneSteps.openAdd(SceneSteps.main());
        assertTrue(add instanceof OldAddSceneActivity);
        SceneSteps.name(add, R.id.LL_sceneName, "Night");

        Flows.click(add, R.id.LL_addTask);
        Activity select = Flows.next(add, 5).get();
        SceneSteps.pick(select, LIVING_LIGHT);
        SceneSteps.pick(select, IR);
        // Picking the IR forwarder opens the key chooser straight from the selection screen, as
        // the next check shows.
        Activity keys = Flows.next(select, 5).get();
        assertTrue(keys instanceof ChooseRemoteControlActivity);
        ListView tv = (ListView) Flows.view(keys, R.id.listView);
        // The first key's row is built from the adapter and its LL_item clicked, rather than taken
        // from the on-screen children.
        tv.getAdapter().getView(0, null, tv).findViewById(R.id.LL_item).performClick();
        Flows.click(keys, R.id.toolbar_back);
        Flows.result(keys, select);
        Flows.click(select, R.id.toolbar_back);
        Flows.result(select, add);

        ListView tasks = (ListView) Flows.view(add, R.id.listview);
        // Two tasks, one for the light and one for the IR forwarder.
        assertEquals(2, tasks.getAdapter().getCount());
        tasks.performItemClick(tasks.getAdapter().getView(0, null, tasks), 0, 0);
        // The first task is the light; LL_close chosen from its popup is the action saved for it.
        Flows.popup(R.id.LL_close).performClick();
        Flows.click(add, R.id.toolbar_right_text);
        Flows.waitUntil("the scene at the gateway", 5, () -> SceneSteps.mode("Night") != null);
        // Targets come back in task order: the light with 1 and the IR forwarder with 0, each
        // followed by +0.
        assertEquals(LIVING_LIGHT + " 1 +0;" + IR + " 0 +0;", SceneSteps.targets(SceneSteps.mode("Night")));
    }
}
