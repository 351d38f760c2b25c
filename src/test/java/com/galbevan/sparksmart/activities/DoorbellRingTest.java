/*
 * After an internet login, with the doorbell listed online, a ring from DoorbellStandIn must start
 * DoorBellTipActivity. That screen must name the doorbell and show its ringing state. A second
 * ring while the prompt is up must start nothing more. Tapping the look row opens
 * DoorBellActivity, and a hand-fired surface opens one call, which the back button closes.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.eques.icvss.api.DoorbellStandIn;
import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A ring (internet login): the call prompt shows which doorbell rings, a second ring opens no second
 * prompt, and answering opens the call, which hanging up closes.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorbellRingTest {

    @Test
    public void aRingIsShownAndAnswered() throws Exception {
        Activity main = Flows.loginNet().get();
        Flows.homeDevices(main, 22);
        Flows.waitUntil("the doorbell listed online", 10, DoorBellActivityTest.doorbell()::isOnline);

        // ring returns whether DoorbellStandIn delivered the ring; it must succeed both times.
        assertTrue(DoorbellStandIn.ring());
        Activity tip = Flows.next(main, 5).get();
        assertEquals(DoorBellTipActivity.class, tip.getClass());
        assertEquals("Video doorbell", ((TextView) tip.findViewById(R.id.tv_place)).getText().toString());
        assertEquals(tip.getString(R.string.doorBell19), ((TextView) tip.findViewById(R.id.tv_state)).getText().toString());
        assertTrue(DoorbellStandIn.ring());
        Flows.idle(0.5);
        // Null means MainActivity has no further activity start queued, so the second ring opened
        // no second prompt.
        assertNull(shadowOf(main).getNextStartedActivity());

        Flows.click(tip, R.id.LL_look);
        Activity door = Flows.next(tip, 5).get();
        assertEquals(DoorBellActivity.class, door.getClass());
        // The surface is created by hand, as in DoorBellActivityTest, because the call only opens
        // once the video view has its surface.
        DoorBellActivityTest.surfaceCreated(door);
        assertEquals(1, DoorbellStandIn.openCalls());
        Flows.click(door, R.id.toolbar_back);
        assertEquals(0, DoorbellStandIn.openCalls());
    }
}
