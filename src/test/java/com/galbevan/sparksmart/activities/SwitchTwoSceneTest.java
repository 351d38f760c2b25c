/*
 * Renames the Movie scene in XmppService's scene list to a Chinese name with no English name, then
 * opens the two-key panel and binds a key to that scene. The scene list must offer it under the
 * Chinese name, and the panel must show that name both after the choice and after the panel is
 * recreated.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.beans.ModeBean;
import com.galbevan.sparksmart.service.XmppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The two-key scene switch bound to a scene that has a Chinese name only, in an English locale. */
@RunWith(RobolectricTestRunner.class)
public class SwitchTwoSceneTest {

    @Test
    public void bindsASceneNamedInChineseOnly() throws Exception {
        Activity main = Flows.loginLan().get();
        // The beans are edited in place after login and before the panel opens, so the screens
        // opened afterwards see a scene whose English name is null.
        for (ModeBean scene : XmppService.scenceModeList) {
            if ("Movie".equals(scene.getModeEnName())) {
                scene.setModeName("电影");
                scene.setModeEnName(null);
            }
        }
        ActivityController<? extends Activity> panel = Flows.openDevice(main, "Two-key panel");
        Flows.click(panel.get(), R.id.LL_scene);
        Flows.click(panel.get(), R.id.bt_sure);
        Activity scenes = Flows.next(panel.get(), 3).get();
        Flows.row((ListView) Flows.view(scenes, R.id.listview), R.id.tv_name, "电影").performClick();
        Flows.result(scenes, panel.get());
        assertEquals("电影", ((TextView) Flows.view(panel.get(), R.id.tv_scene)).getText().toString());

        // A rotation recreates the screen and its key pages.
        panel.recreate();
        assertEquals("电影", ((TextView) Flows.view(panel.get(), R.id.tv_scene)).getText().toString());
    }
}
