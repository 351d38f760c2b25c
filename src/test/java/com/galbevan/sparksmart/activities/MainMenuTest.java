/*
 * After a LAN login, opens the side menu from the home tab and taps three of its items in turn.
 * Through open it checks which activity each item starts.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Main screen: the home tab's menu button opens the side menu, whose items open their screens. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void theSideMenuOpensGatewayDevicesAndSettings() throws Exception {
        Activity main = Flows.loginLan().get();
        Flows.click(main, R.id.iv_home);
        // isShown also checks the parent views, so it proves the menu itself is visible.
        assertTrue(Flows.view(main, R.id.reside_gateway).isShown());

        assertEquals(GateWayActivity.class.getName(), open(main, R.id.reside_gateway));
        assertEquals(EquipMentActivity.class.getName(), open(main, R.id.reside_equipment));
        assertEquals(SetUpActivity.class.getName(), open(main, R.id.reside_setup));
    }

    private static String open(Activity main, int item) {
        Flows.click(main, item);
        // getNextStartedActivity removes the intent it returns, so each call sees only the
        // activity its own click started.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }
}
