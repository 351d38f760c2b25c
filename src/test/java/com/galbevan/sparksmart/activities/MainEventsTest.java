/*
 * After a LAN login, sends text commands to GatewayStandIn and follows each event into the app. A
 * report must change the door's state shown in the grid. An alarm must be stored through
 * MainActivity.mDao, raise one notification, show the home tab's notice with a count of 1 and
 * broadcast a badge count of 1. badge reads the broadcasts Robolectric recorded to find the last
 * badge value.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.MessageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import standin.GatewayStandIn;

/**
 * Main screen: a device switched at the gateway shows in the grid; an alarm becomes a stored
 * message, a notification, the home tab's count and the launcher badge.
 */
@RunWith(RobolectricTestRunner.class)
public class MainEventsTest {

    @Test
    public void gatewayReportsUpdateTheGridAndAnAlarmIsStoredAndNotified() throws Exception {
        Activity main = Flows.loginLan().get();
        GridView grid = (GridView) Flows.view(main, R.id.gv_device);
        // Waits until the grid has laid out at least twenty children, so that rows can be found by
        // name.
        Flows.waitUntil("the device grid", 10, () -> grid.getChildCount() >= 20);

        // The door's report goes in as a text command, and the grid row named Front door must then
        // show the Opened string.
        GatewayStandIn.command("report 5149012952940554 1 1");
        Flows.waitUntil("the door shown open", 5, () -> main.getString(R.string.Opened).equals(
                ((TextView) Flows.row(grid, R.id.tv_name, "Front door").findViewById(R.id.tv_state)).getText().toString()));

        // The alarm is raised on the SOS button's address, and the stored message must carry that
        // device's name and the sos_alert text.
        GatewayStandIn.command("alarm 5149012952940559 1 15 1");
        // Exactly one stored message, so the door report before it added none.
        Flows.waitUntil("the message stored", 5, () -> MainActivity.mDao.getAllItem().size() == 1);
        MessageBean stored = MainActivity.mDao.getAllItem().get(0);
        assertEquals("SOS button", stored.getDeviceName());
        assertEquals(main.getString(R.string.sos_alert), stored.getThings());

        // Flows.notifications is asked for the device name, and exactly one must match.
        assertEquals(1, Flows.notifications("SOS button").size());
        assertEquals(View.VISIBLE, Flows.view(main, R.id.LL_notice).getVisibility());
        assertEquals("1", ((TextView) Flows.view(main, R.id.tv_count)).getText().toString());
        assertEquals(1, badge());
    }

    /**
     * Returns the badge_count extra of the last BADGE_COUNT_UPDATE broadcast, since later ones
     * overwrite earlier ones in the loop. It returns -1 when no such broadcast was sent or the
     * extra is missing.
     */
    private static int badge() {
        int count = -1;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())) {
                count = i.getIntExtra("badge_count", -1);
            }
        }
        return count;
    }
}
