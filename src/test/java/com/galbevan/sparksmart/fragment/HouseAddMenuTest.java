/*
 * Opens the home tab's add menu twice through pick, once per item, and checks the class of the
 * activity each item starts. The expected add-scene class is chosen at run time from
 * SPUtils.getNewSceneVersiton, so the test holds for whichever scene version the settings give.
 */
package com.galbevan.sparksmart.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.activities.AddEquipMentActivity;
import com.galbevan.sparksmart.activities.NewAddSceneActivity;
import com.galbevan.sparksmart.activities.OldAddSceneActivity;
import com.galbevan.sparksmart.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Home tab: the add menu opens the add-device screen and the add-scene screen of the scene version. */
@RunWith(RobolectricTestRunner.class)
public class HouseAddMenuTest {

    @Test
    public void theAddMenuOpensItsScreens() throws Exception {
        Activity main = Flows.loginLan().get();

        assertEquals(AddEquipMentActivity.class.getName(), pick(main, R.id.item_popupwindows_add_equip).getComponent().getClassName());
        // When the flag is true, NewAddSceneActivity is expected; otherwise OldAddSceneActivity
        // is.
        Class<?> addScene = SPUtils.getNewSceneVersiton(main) ? NewAddSceneActivity.class : OldAddSceneActivity.class;
        assertEquals(addScene.getName(), pick(main, R.id.item_popupwindows_add_scene).getComponent().getClassName());
    }

    private static Intent pick(Activity main, int item) {
        // The popup is reopened on each call, because clicking an item leaves the menu to start an
        // activity.
        Flows.click(main, R.id.iv_add);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(item).performClick();
        Flows.idle(0.2);
        // Robolectric's getNextStartedActivity removes the Intent it returns from its queue, so
        // the second call sees only its own start.
        return shadowOf(main).getNextStartedActivity();
    }
}
