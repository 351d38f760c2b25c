package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.DeviceTimerList;
import com.galbevan.sparksmart.model.Timer;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.timeChoose.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The plug timer's duplicate check on leaving: a timer equal to one the plug has (time, action and
 * days) is refused, editing a timer into itself just closes, anything else asks to save.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmTimeActivityTest {

    @Test
    public void refusesADuplicateTimer() {
        DeviceTimerList plug = new DeviceTimerList();
        plug.setExtAddr("5149012952940550");
        plug.setEndpoint(1);
        plug.setTimer(new ArrayList<>(Collections.singletonList(timer(1, 7, 30, 31, 1))));
        XmppService.list_alarm = new ArrayList<>(Collections.singletonList(plug));

        // A new timer at 07:30, switching off on Sunday to Thursday: the plug has it already.
        Activity add = open(new Intent().putExtra("action", 1).putExtra("week", 31), 7, 30);
        add.findViewById(R.id.toolbar_back).performClick();
        assertEquals(add.getString(R.string.timerhasSet), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(add.isFinishing());

        // The same timer opened for editing and left unchanged just closes.
        Activity edit = open(new Intent().putExtra("action", 1).putExtra("week", 31).putExtra("index", 1)
                .putExtra("isupdate", true), 7, 30);
        edit.findViewById(R.id.toolbar_back).performClick();
        assertTrue(edit.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        // Another day set is a new timer: save or not is asked.
        Activity other = open(new Intent().putExtra("action", 1).putExtra("week", 65), 7, 30);
        other.findViewById(R.id.toolbar_back).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(other.isFinishing());
    }

    private static Activity open(Intent extras, int hour, int min) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlarmTimeActivity.class).putExtras(extras)
                .putExtra("extAddr", "5149012952940550").putExtra("endpoint", 1).putExtra("deviceID", 0);
        Activity a = Robolectric.buildActivity(AlarmTimeActivity.class, intent).setup().get();
        ((WheelView) a.findViewById(R.id.hour)).setCurrentItem(hour);
        ((WheelView) a.findViewById(R.id.mins)).setCurrentItem(min);
        return a;
    }

    private static Timer timer(int index, int hour, int min, int week, int action) {
        Timer t = new Timer();
        t.setIndex(index);
        t.setHour(hour);
        t.setMin(min);
        t.setWeek(week);
        t.setAction(action);
        t.setEnable(1);
        return t;
    }
}
