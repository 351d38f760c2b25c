/*
 * Logs in on the LAN, opens the background music screen and uses each control. After each action
 * it polls the title, time label or play icon until the player's report shows up. The play icon
 * carries the stop drawable while playing and the play drawable when paused. Volume and seek go
 * through drag(), and the screen opened a second time must start at the volume the player
 * reported.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The background music player: play, volume, next, seek, previous and pause, each shown as the player reports it. */
@RunWith(RobolectricTestRunner.class)
public class BGMusicActivityTest {

    @Test
    public void controlsThePlayerAndShowsItsStatus() throws Exception {
        Activity main = Flows.loginLan().get();
        Activity music = Flows.openDevice(main, "Background music").get();
        TextView song = (TextView) Flows.view(music, R.id.tv_name);
        ImageView play = (ImageView) Flows.view(music, R.id.iv_play);

        Flows.click(music, R.id.iv_play);
        Flows.waitUntil("playing", 5, () -> "Morning".equals(song.getText().toString())
                && shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.bgm_bg_stop_selector);
        // The duration label is filled from the player's report on the first song.
        assertEquals("03:35", text(music, R.id.tv_duration_time));

        SeekBar volume = (SeekBar) Flows.view(music, R.id.sb_voice_seekBar);
        // The volume is dragged to 70 here and checked only when the screen is reopened.
        drag(volume, 70);
        Flows.click(music, R.id.iv_next);
        Flows.waitUntil("the next song", 5, () -> "Evening".equals(song.getText().toString()));
        drag((SeekBar) Flows.view(music, R.id.sb_time_seekBar), 50);
        // Seeking to 50 of 100 shows 01:33 once the player reports its new position.
        Flows.waitUntil("half way through", 5, () -> "01:33".equals(text(music, R.id.tv_time)));

        Flows.click(music, R.id.iv_previous);
        Flows.waitUntil("the previous song", 5, () -> "Morning".equals(song.getText().toString()));
        Flows.click(music, R.id.iv_play);
        Flows.waitUntil("paused", 5, () -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.bgm_bg_play_selector);

        // Opened again, the screen shows the volume the player reported.
        music.finish();
        Activity again = Flows.openDevice(main, "Background music").get();
        assertEquals(70, ((SeekBar) Flows.view(again, R.id.sb_voice_seekBar)).getProgress());
    }

    /**
     * setProgress alone does not call onStopTrackingTouch, so the listener is called through the
     * shadow. The half-second idle lets the posted work run.
     */
    private static void drag(SeekBar bar, int progress) {
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        Flows.idle(0.5);
    }

    private static String text(Activity a, int id) {
        return ((TextView) Flows.view(a, id)).getText().toString();
    }
}
