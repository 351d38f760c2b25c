/*
 * Checks how a scene's task list of delay rows and device rows becomes each device's delay. The
 * first test fills list_newdevice on NewAddSceneActivity directly, calls setModeBean, and then
 * drags a row by sending raw touch events to the RecyclerView. It then recomputes, deletes the
 * dragged row and recomputes again. The second builds NewEditSceneActivity from a ModeBean with
 * stored delays and checks the rows it makes give the same delays back. The third checks
 * DimmerDelayActivity's result when only a start delay is picked. setModeBean writes the delays,
 * so it must run after each change to the list before they are read.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.beans.ModeBean;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.timeChoose.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The delays a scene's devices get: the task list's delay rows add up to each device's delay from
 * the scene's start, in the order the rows are dragged to; the edit screen turns the stored delays
 * back into rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp") // a screen that shows all the rows of a task list
public class SceneDelaysTest {

    /**
     * A device row: delaytype 1, endpoint 1 and serial number 256, with delay holding the seconds
     * from the scene's start.
     */
    private static Device device(String ieee, int delay) {
        Device d = new Device();
        d.setIEEEAddr(ieee);
        d.setEndPoint(1);
        d.setDeviceSerialNumber(256);
        d.setDelaytype(1);
        d.setDelay(delay);
        return d;
    }

    /**
     * A delay row: delaytype 0, with only its seconds set.
     */
    private static Device delay(int seconds) {
        Device d = new Device();
        d.setDelaytype(0);
        d.setDelay(seconds);
        return d;
    }

    /**
     * Formats each device as address+delay, separated by spaces, for one-line comparisons.
     */
    private static String delays(List<Device> devices) {
        StringBuilder b = new StringBuilder();
        for (Device d : devices) {
            b.append(d.getIEEEAddr()).append('+').append(d.getDelay()).append(' ');
        }
        return b.toString().trim();
    }

    @Test
    public void eachDeviceWaitsForAllTheDelayRowsAboveIt() {
        NewAddSceneActivity add = Robolectric.buildActivity(NewAddSceneActivity.class).setup().get();
        // Rows in order: 1, A, 5, B, 3, 2, C, where the numbers are delay rows.
        add.list_newdevice.addAll(Arrays.asList(delay(1), device("A", 0), delay(5), device("B", 0), delay(3), delay(2), device("C", 0)));
        add.setModeBean();
        // setModeBean adds up the delay rows above each device: A gets 1, B gets 1+5=6, and C gets
        // 6+3+2=11.
        assertEquals("A+1 B+6 C+11", delays(devices(add.list_newdevice)));

        // C dragged by its handle above the two delay rows (a long press shows the handles) starts with B
        RecyclerView rows = (RecyclerView) add.findViewById(R.id.rv_delay_device);
        // Rebinds the rows so child views exist before they are looked up; the @Config screen
        // height lets all seven fit.
        rows.getAdapter().notifyDataSetChanged();
        Flows.idle(0);
        // The long press on the first row's layout_all is what shows the handles.
        rows.getChildAt(0).findViewById(R.id.layout_all).performLongClick();
        Flows.idle(0);
        // Child 6 is C, the last of the seven rows.
        View handle = rows.getChildAt(6).findViewById(R.id.handle);
        Rect at = new Rect();
        handle.getDrawingRect(at);
        rows.offsetDescendantRectToMyCoords(handle, at);
        // One row's height is the drag unit: C at position 6 moves up two rows, past the 3 and 2
        // rows, to position 4.
        int step = rows.getChildAt(5).getHeight();
        long t = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.centerX(), at.centerY(), 0));
        // Moves go up 8 pixels at a time to 2.5 rows, each followed by idle(0) so the drag can
        // swap rows as it passes them.
        for (int dy = 0; dy <= 2 * step + step / 2; dy += 8) {
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t + dy, MotionEvent.ACTION_MOVE, at.centerX(), at.centerY() - dy, 0));
            Flows.idle(0);
        }
        // The finger is lifted two rows above where it started, leaving C at position 4.
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, at.centerX(), at.centerY() - 2 * step, 0));
        Flows.idle(0);
        add.setModeBean();
        // Only the 1 and 5 rows are above C now, so C gets 1+5=6, the same as B.
        assertEquals("A+1 B+6 C+6", delays(devices(add.list_newdevice)));

        // deleted where it was dragged to (a drag draws no row again), C leaves the scene
        View c = rows.findViewHolderForAdapterPosition(4).itemView;
        c.findViewById(R.id.iv_delete).performClick();
        c.findViewById(R.id.btn_delete).performClick();
        add.setModeBean();
        // B keeps 6 once C is gone.
        assertEquals("A+1 B+6", delays(devices(add.list_newdevice)));
    }

    @Test
    public void editScreenKeepsTheStoredDelaysThroughItsRows() {
        ModeBean scene = new ModeBean();
        scene.setModeName("Scene");
        scene.setModeEnName("Scene");
        scene.setModelIcon("2");
        // Stored delays are counted from the scene's start: A 0, B 5, C 5 and D 12.
        scene.setOrdinery(new ArrayList<>(Arrays.asList(device("A", 0), device("B", 5), device("C", 5), device("D", 12))));
        for (Device d : scene.getOrdinery()) {
            // Each address also gets a plain entry, with delay 0, in XmppService.mDevice_Old_Data,
            // the app's device list.
            XmppService.mDevice_Old_Data.add(device(d.getIEEEAddr(), 0));
        }
        NewEditSceneActivity edit = Robolectric.buildActivity(NewEditSceneActivity.class,
                new Intent().putExtra("modeBean", scene)).setup().get();
        // Six rows: the four devices plus one delay row for each rise, 0 to 5 and 5 to 12; B and C
        // share 5, so no row goes between them.
        assertEquals(6, edit.list_newdevice.size());
        edit.setModeBean();
        // Adding the rows back up gives the stored delays.
        assertEquals("A+0 B+5 C+5 D+12", delays(devices(edit.list_newdevice)));
    }

    @Test
    public void aDelayedStartWithoutARecoveryTimeHasNoRecovery() {
        Device light = device("A", 0);
        DimmerDelayActivity action = Robolectric.buildActivity(DimmerDelayActivity.class,
                new Intent().putExtra("device", light)).setup().get();
        ((WheelView) action.findViewById(R.id.second)).setCurrentItem(5);
        action.findViewById(R.id.toolbar_right_text).performClick();
        // The chosen action comes back as the device extra of the result intent.
        Device chosen = (Device) shadowOf(action).getResultIntent().getSerializableExtra("device");
        assertEquals(5, chosen.getDelay());
        // With no recovery time chosen, recoverydelay stays 0.
        assertEquals(0, chosen.getRecoverydelay());
    }

    /**
     * Keeps only device rows (delaytype 1), in list order, dropping the delay rows.
     */
    private static List<Device> devices(List<Device> rows) {
        List<Device> devices = new ArrayList<>();
        for (Device d : rows) {
            if (d.getDelaytype() == 1) devices.add(d);
        }
        return devices;
    }
}
