package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The four-key scene switch: keys 1 and 2 bound to scenes, one after the other, show their scenes when the panel is opened again. */
@RunWith(RobolectricTestRunner.class)
public class SwitchFourKeySceneTest {

    private static final int[] TABS = {R.id.textView1, R.id.textView2};
    private static final String[] SCENES = {"Movie", "Leave home"};

    @Test
    public void keysBoundToScenesReadBack() throws Exception {
        Activity main = Flows.loginLan().get();
        // One key per visit: the app names a new link by the second it is saved in.
        for (int k = 0; k < 2; k++) {
            Activity panel = Flows.openDevice(main, "Four-key panel").get();
            Flows.click(panel, TABS[k]);
            page(panel, k).findViewById(R.id.LL_scene).performClick();
            Flows.idle(0.2);
            page(panel, k).findViewById(R.id.bt_sure).performClick();
            Activity scenes = Flows.next(panel, 3).get();
            Flows.row((ListView) Flows.view(scenes, R.id.listview), R.id.tv_name, SCENES[k]).findViewById(R.id.LL_item).performClick();
            Flows.result(scenes, panel);
            Flows.click(panel, R.id.toolbar_back);
            Flows.idle(3);
        }

        Activity again = Flows.openDevice(main, "Four-key panel").get();
        for (int k = 0; k < 2; k++) {
            Flows.click(again, TABS[k]);
            assertEquals(SCENES[k], ((TextView) page(again, k).findViewById(R.id.tv_scene)).getText().toString());
        }
    }

    /** The page of the panel's key k+1 (AFragment, BFragment, ...: the pager's k-th fragment). */
    private static View page(Activity panel, int k) {
        for (Fragment f : ((FragmentActivity) panel).getSupportFragmentManager().getFragments()) {
            if (f.getTag().endsWith(":" + k)) {
                return f.getView();
            }
        }
        return null;
    }
}
