/*
 * Runs a plug timer on the "TV socket" timer list through add, edit, switch-off and delete. After
 * each step it checks both the list rows and the gateway's "timers" data string. row() finds a row
 * by its tv_time text and returns null when none matches, so waits can test for absence. save()
 * leaves the timer screen by the back button and confirms the dialog that follows. The list starts
 * with two timers and must end with two.
 */
package com.galbevan.sparksmart.fragment.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.timeChoose.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.GatewayStandIn;

/** The plug's timers: listed from the gateway; add, edit, switch off and delete, each sent and listed back. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTimeFragmentTest {

    @Test
    public void addsEditsSwitchesOffAndDeletesATimer() throws Exception {
        Activity main = Flows.loginLan().get();
        Activity plug = Flows.openDevice(main, "TV socket").get();
        Flows.click(plug, R.id.ll_alarm);
        RecyclerView timers = (RecyclerView) Flows.view(plug, R.id.recyclerview);
        // The delete at the end is checked against this starting count of two.
        assertEquals(2, timers.getChildCount());

        // Add 06:45 on weekends, switching the plug on.
        ((View) timers.getParent()).findViewById(R.id.toolbar_imageview).performClick();
        Activity timer = Flows.next(plug, 3).get();
        ((WheelView) Flows.view(timer, R.id.hour)).setCurrentItem(6);
        ((WheelView) Flows.view(timer, R.id.mins)).setCurrentItem(45);
        // The repeat screen opens from LL_not_recover, and Saturday and Sunday are tapped by their
        // row names.
        Flows.click(timer, R.id.LL_not_recover);
        Activity repeat = Flows.next(timer, 3).get();
        ListView days = (ListView) Flows.view(repeat, R.id.listview);
        Flows.row(days, R.id.tv_name, "Saturday").findViewById(R.id.layout_day).performClick();
        Flows.row(days, R.id.tv_name, "Sunday").findViewById(R.id.layout_day).performClick();
        Flows.click(repeat, R.id.toolbar_back);
        // Flows.result carries the repeat screen's result back to the timer screen, which the
        // weekends label and week value checked below depend on.
        Flows.result(repeat, timer);
        save(timer);
        Flows.waitUntil("the timer listed", 5, () -> row(timers, "06:45") != null);
        // A 06:45 timer on both weekend days must show the weekends label and be stored with hour
        // 6, min 45, week 65 and action 0.
        assertEquals(plug.getString(R.string.weekends), text(row(timers, "06:45"), R.id.tv_count));
        assertTrue(GatewayStandIn.data("timers").contains("\"hour\":6,\"min\":45,\"week\":65,\"action\":0"));

        // Edit it to 07:45.
        row(timers, "06:45").performClick();
        // Only the hour wheel changes, so min, week and action must keep 45, 65 and 0, as the
        // assertion below checks.
        timer = Flows.next(plug, 3).get();
        ((WheelView) Flows.view(timer, R.id.hour)).setCurrentItem(7);
        save(timer);
        // Waiting for the old time to vanish as well shows that the edit replaced the row rather
        // than adding one.
        Flows.waitUntil("the edited timer listed", 5, () -> row(timers, "07:45") != null && row(timers, "06:45") == null);
        assertTrue(GatewayStandIn.data("timers").contains("\"hour\":7,\"min\":45,\"week\":65,\"action\":0"));

        // Switch it off.
        row(timers, "07:45").findViewById(R.id.iv_switch).performClick();
        // The .* on both sides lets the match sit anywhere in the string, but enable 0 must come
        // directly before hour 7 and min 45.
        Flows.waitUntil("the timer off on the gateway", 5,
                () -> GatewayStandIn.data("timers").matches(".*\"enable\":0,\"hour\":7,\"min\":45.*"));

        // Delete it.
        row(timers, "07:45").findViewById(R.id.tv_delete).performClick();
        Flows.waitUntil("the timer gone", 5, () -> row(timers, "07:45") == null && timers.getChildCount() == 2);
        // The check covers the whole stored string, so it also expects neither original timer to
        // have minute 45.
        assertTrue(!GatewayStandIn.data("timers").contains("\"min\":45"));
    }

    private static void save(Activity timer) {
        // Back brings up a dialog; its positive button saves, and the idle runs the resulting
        // work.
        Flows.click(timer, R.id.toolbar_back);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flows.idle(0);
    }

    private static View row(RecyclerView list, String time) {
        // Only attached children are scanned, so a row scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (time.equals(text(list.getChildAt(i), R.id.tv_time))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
