package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.lib.funsdk.support.FunError;
import com.lib.funsdk.support.FunPath;
import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.widget.FunVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The camera screen (internet login): a wrong password gives the login's message; then it plays,
 * turns with the arrow buttons, keeps a snapshot, records (and opens the recording) and talks.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Test
    public void theCameraPlaysTurnsSnapsRecordsAndTalks() throws Exception {
        Activity main = Flows.loginNet().get();
        FunSupport.Camera camera = FunSupport.getInstance().getCamera(FunSupport.STANDIN_CAMERA_SN);
        // A password that differs from the one the app holds makes the screen's login to the
        // camera fail.
        camera.password = "changed elsewhere";
        CameraActivity cam = open(main);
        Flows.idle(1);
        assertEquals(FunError.getErrorStr(FunError.EE_PASSWORD_NOT_VALID), ShadowToast.getTextOfLatestToast());
        // The failed login must leave the video stopped.
        assertFalse(video(cam).isPlaying());
        Flows.click(cam, R.id.toolbar_back);

        camera.password = "";
        // The second open uses a different camera password and is expected to reach playback.
        cam = open(main);
        FunVideoView video = video(cam);
        Flows.waitUntil("the video", 10, video::isPlaying);

        // Each short press moves one step, so one press left and one press up are expected to give
        // pan -1 and tilt 1.
        press(cam.findViewById(R.id.ptz_left));
        press(cam.findViewById(R.id.ptz_up));
        assertEquals(-1, camera.pan);
        assertEquals(1, camera.tilt);

        // The snapshot first shows a confirmation dialog, and only its positive button saves the
        // picture.
        Flows.click(cam, R.id.iv_screenshot);
        Flows.idle(0.5);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flows.idle(0.2);
        assertEquals(cam.getString(R.string.device_socket_capture_save_success), ShadowToast.getTextOfLatestToast());
        // Exactly one picture is expected in the photo folder, so an extra or missing save fails
        // here.
        assertEquals(1, new File(FunPath.PATH_PHOTO).list().length);

        // The same button toggles recording: the first click starts it and the second stops it and
        // leaves a file.
        Flows.click(cam, R.id.iv_viedio);
        assertTrue(video.bRecord);
        Flows.click(cam, R.id.iv_viedio);
        assertFalse(video.bRecord);
        assertTrue(new File(video.getFilePath()).exists());
        AlertDialog recorded = ShadowAlertDialog.getLatestAlertDialog();
        recorded.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flows.idle(0.2);
        Intent play = shadowOf(cam).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());

        // The voice button reveals the speak button. A long press on it starts talking and the
        // finger lifting ends it.
        Flows.click(cam, R.id.iv_voice);
        View speak = cam.findViewById(R.id.iv_voice_play);
        speak.performLongClick();
        assertTrue(camera.talking);
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertFalse(camera.talking);
    }

    /**
     * Waits until the home grid lists its devices, clicks the item inside the "Camera" row, and
     * returns the activity that click started.
     */
    private static CameraActivity open(Activity main) throws Exception {
        GridView grid = (GridView) Flows.view(main, R.id.gv_device);
        Flows.homeDevices(main, 22);
        Flows.row(grid, R.id.tv_name, "Camera").findViewById(R.id.gv_item).performClick();
        return (CameraActivity) Flows.next(main, 5).get();
    }

    private static FunVideoView video(Activity cam) {
        return (FunVideoView) cam.findViewById(R.id.funVideoView);
    }

    /** A short press of an arrow button. */
    private static void press(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        Flows.idle(0.1);
    }
}
