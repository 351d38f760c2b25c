/*
 * Logs in over the internet and, after Flows.homeDevices(main, 22), drives the home tab's camera
 * picker. It flips the online flag on the camera FunSupport returns for STANDIN_CAMERA_SN. An
 * offline pick must toast play_error_not_online and not play; an online pick must play inline. A
 * rightward swipe over the video must then set pan to 1. pickFirstCamera opens the picker popup
 * and item-clicks position 0.
 */
package com.galbevan.sparksmart.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.AdapterView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.widget.FunVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Home tab (internet login): the camera picker plays the chosen camera inline, which a swipe turns;
 * an offline one says so.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseCameraTest {

    @Test
    public void theHomeTabPlaysTheChosenCamera() throws Exception {
        Activity main = Flows.loginNet().get();
        Flows.homeDevices(main, 22);
        FunVideoView video = (FunVideoView) Flows.view(main, R.id.funVideoView1);
        // The test relies on the app reading this same camera object, so setting online here
        // changes what the picker meets.
        FunSupport.Camera camera = FunSupport.getInstance().getCamera(FunSupport.STANDIN_CAMERA_SN);

        camera.online = false;
        pickFirstCamera(main);
        assertEquals(main.getString(R.string.play_error_not_online), ShadowToast.getTextOfLatestToast());
        assertFalse(video.isPlaying());

        camera.online = true;
        pickFirstCamera(main);
        Flows.waitUntil("the inline video", 10, video::isPlaying);

        // A swipe to the right over the video turns the camera right.
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // The move and up events both end at x 140, 40 pixels right of the down at x 100, with y
        // unchanged at 100, over 20 ms of event time.
        video.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 140, 100, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 140, 100, 0));
        assertEquals(1, camera.pan);
    }

    private static void pickFirstCamera(Activity main) {
        Flows.click(main, R.id.iv_camera);
        AdapterView<?> cameras = (AdapterView<?>) Flows.popup(R.id.lv_camera);
        // Position 0 is clicked with a freshly built row view and id 0. The one-second idle lets
        // the resulting toast or playback start.
        cameras.performItemClick(cameras.getAdapter().getView(0, null, cameras), 0, 0);
        Flows.idle(1);
    }
}
