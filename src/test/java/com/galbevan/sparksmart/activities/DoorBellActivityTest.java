/*
 * Logs in over the internet and waits until the device list holds the home's doorbell as online.
 * It then opens the doorbell's screen from the home grid and checks its title. The test fires the
 * video view's surface callbacks itself through surfaceCreated, after which DoorbellStandIn must
 * count one open call. A snapshot tap must write test.jpg under the screen's camera path and toast
 * a message, and the back button must bring the open calls back to zero. DoorbellRingTest reuses
 * doorbell and surfaceCreated.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.GridView;
import android.widget.TextView;

import com.eques.icvss.api.DoorbellStandIn;
import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.service.XmppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The doorbell (internet login): MainActivity logs in to the doorbell service, whose list marks the
 * home's doorbell online; its screen opens a call, takes a snapshot and hangs up.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorBellActivityTest {

    @Test
    public void theListedDoorbellOpensACallAndTakesASnapshot() throws Exception {
        // The snapshot file is checked on disk below, so external storage is marked mounted before
        // any screen starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity main = Flows.loginNet().get();
        GridView grid = (GridView) Flows.view(main, R.id.gv_device);
        Flows.homeDevices(main, 22);
        Device bell = doorbell();
        // The online flag comes from the doorbell service's list after login, so it is polled for
        // up to 10 seconds.
        Flows.waitUntil("the doorbell listed online", 10, bell::isOnline);

        // The click goes to the gv_item view inside the row whose tv_name reads "Video doorbell",
        // not to the row itself.
        Flows.row(grid, R.id.tv_name, "Video doorbell").findViewById(R.id.gv_item).performClick();
        DoorBellActivity door = (DoorBellActivity) Flows.next(main, 5).get();
        assertEquals("Video doorbell", ((TextView) door.findViewById(R.id.toolbar_title)).getText().toString());
        surfaceCreated(door);
        // One open call here and none after the back tap at the end show that the surface opened
        // the call and leaving the screen closed it.
        assertEquals(1, DoorbellStandIn.openCalls());

        Flows.click(door, R.id.iv_screenshot);
        // The screen writes the snapshot under the fixed name test.jpg in its camera path.
        File snap = new File(door.getCamPath(), "test.jpg");
        assertTrue(snap.exists());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(door.getString(R.string.doorBell17)));

        Flows.click(door, R.id.toolbar_back);
        assertEquals(0, DoorbellStandIn.openCalls());
    }

    /** The home's doorbell, as the device list holds it. */
    static Device doorbell() {
        // Scans the static device list that XmppService fills and returns the first device with
        // serial number 17476.
        for (Device d : XmppService.mDevice_Old_Data) {
            if (d.getDeviceSerialNumber() == 17476) {
                return d;
            }
        }
        // Failing with a message here makes a missing doorbell fail the test clearly, instead of
        // returning null to the caller.
        throw new AssertionError("no doorbell in the home");
    }

    /** The window gives the video view its surface, as Android does once the screen shows. */
    static void surfaceCreated(Activity door) {
        SurfaceView view = (SurfaceView) door.findViewById(R.id.surface_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        // Every callback registered on the fake holder gets surfaceCreated, as the video view
        // would from a real window.
        for (SurfaceHolder.Callback c : holder.getCallbacks()) {
            c.surfaceCreated(holder);
        }
        // A short idle runs the work the callbacks posted, so the open call is counted before the
        // caller asserts.
        Flows.idle(0.2);
    }
}
