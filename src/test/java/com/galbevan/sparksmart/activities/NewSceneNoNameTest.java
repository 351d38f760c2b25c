package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.service.XmppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.GatewayStandIn;

/** Saving a new scene without a name: the tip shows, nothing is sent and the screen stays. */
@RunWith(RobolectricTestRunner.class)
public class NewSceneNoNameTest {

    @Test
    public void savingWithoutANameShowsATipAndSendsNothing() throws Exception {
        Activity add = SceneSteps.openAdd(SceneSteps.main());
        SceneSteps.addDevice(add, SceneSteps.LIVING_LIGHT);
        String before = GatewayStandIn.data("modes");
        Flows.click(add, R.id.toolbar_right_text);
        assertEquals(add.getString(R.string.text17), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        Flows.idle(1);
        assertEquals(before, GatewayStandIn.data("modes"));
        assertEquals(3, XmppService.scenceModeList.size());
    }
}
