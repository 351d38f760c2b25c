/*
 * Pushes a smoke alarm from GatewayStandIn after a LAN login and checks the alarm screen it opens:
 * its text, its place, and a sound that plays and loops. It then checks the alarm stored in
 * MainActivity.mDao and its notification, whose intent opens MessageActivity. A gas alarm while
 * the screen shows must start nothing further, and the close button must finish the screen and
 * stop the sound.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.MessageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import standin.GatewayStandIn;

/**
 * An alarm the gateway reports: the alarm screen opens (ForceExitReceiver) with its looping sound,
 * the alarm is stored as a message and notified; while it shows, another alarm opens no second one.
 */
@RunWith(RobolectricTestRunner.class)
public class TipActivityTest {

    private static final String SMOKE = "5149012952940556", GAS = "5149012952940557";

    @Test
    public void smokeAlarmOpensTheAlarmScreen() throws Exception {
        List<MediaPlayer> sounds = new ArrayList<>();
        // Registered before login so that each MediaPlayer created afterwards is recorded; the
        // alarm sound is taken to be the first one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
        Activity main = Flows.loginLan().get();

        GatewayStandIn.alarm(SMOKE, 1, 6, 1);
        Activity tip = Flows.next(main, 5).get();
        assertTrue(tip instanceof TipActivity);
        assertEquals(tip.getString(R.string.smoked_alert), ((TextView) Flows.view(tip, R.id.tv_state)).getText().toString());
        assertTrue(((TextView) Flows.view(tip, R.id.tv_place)).getText().toString().contains("Smoke detector"));
        assertTrue(sounds.get(0).isPlaying() && sounds.get(0).isLooping());

        // The first entry that firstTimeGetItem(1) returns must match this alarm's device name and
        // text.
        MessageBean stored = MainActivity.mDao.firstTimeGetItem(1).get(0);
        assertEquals("Smoke detector", stored.getDeviceName());
        assertEquals(tip.getString(R.string.smoked_alert), stored.getThings());
        Notification note = Flows.notifications("Smoke detector").get(0);
        assertEquals(MessageActivity.class.getName(),
                shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());

        GatewayStandIn.alarm(GAS, 1, 17, 1);
        Flows.idle(2);
        // The two-second idle gives the gas alarm time to be handled before checking that main
        // started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        Flows.click(tip, R.id.iv_close);
        assertTrue(tip.isFinishing());
        assertFalse(sounds.get(0).isPlaying());
    }
}
