/*
 * Adds a scene with the bedroom light and first saves it without a name. It checks the text17
 * message, that the screen stays open, and that neither the gateway's modes nor the three listed
 * scenes change. It then names the scene "Wake up", sets a start at 7:05, and picks the first and
 * third repeat days. It also marks the first clickable day of the holiday calendar, which
 * XmppService.rest_list and then the gateway's holidays must record. After saving, it checks the
 * scene's startTime, repeat bits, repeatMode and bit 4 of modeControl.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.timeChoose.WheelView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.GatewayStandIn;

/**
 * A scene with a timed start: time, repeat days, and the holiday calendar saved to the gateway; saved
 * first without a name, the tip shows and nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSceneTimedStartTest {

    @Test
    public void timedStartSavesTimeRepeatDaysAndHolidays() throws Exception {
        Activity add = SceneSteps.openAdd(SceneSteps.main());
        SceneSteps.addDevice(add, SceneSteps.BEDROOM_LIGHT);
        // A snapshot of the gateway's modes, compared after the refused save to show nothing was
        // sent.
        String before = GatewayStandIn.data("modes");
        Flows.click(add, R.id.toolbar_right_text);
        assertEquals(add.getString(R.string.text17), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // Waits before comparing, so a request, had one been sent, would have arrived.
        Flows.idle(1);
        assertEquals(before, GatewayStandIn.data("modes"));
        assertEquals(3, XmppService.scenceModeList.size());

        SceneSteps.name(add, R.id.LL_sceneName, "Wake up");
        Flows.click(add, R.id.LL_time);
        Activity time = Flows.next(add, 5).get();
        ((WheelView) Flows.view(time, R.id.hour)).setCurrentItem(7);
        ((WheelView) Flows.view(time, R.id.mins)).setCurrentItem(5);
        Flows.click(time, R.id.layout_custom);
        Activity repeat = Flows.next(time, 5).get();
        ListView days = (ListView) Flows.view(repeat, R.id.listview);
        // List positions 0 and 2 become bits 0 and 2 of repeat: 1 | 1 << 2 = 5.
        days.getAdapter().getView(0, null, days).findViewById(R.id.layout_day).performClick();
        days.getAdapter().getView(2, null, days).findViewById(R.id.layout_day).performClick();
        Flows.click(repeat, R.id.toolbar_back);
        Flows.result(repeat, time);

        // the holiday calendar: a tap marks an unmarked day as a rest day; saved to the gateway
        Flows.click(time, R.id.layout_holiday);
        Activity calendar = Flows.next(time, 5).get();
        RecyclerView months = (RecyclerView) Flows.view(calendar, R.id.rvCalendar);
        ViewGroup month = (ViewGroup) SceneSteps.row(months, 0).findViewById(R.id.ssMv);
        View day = null;
        // Takes the first child with a click listener, skipping month cells that do not react to
        // taps.
        for (int d = 0; day == null && d < month.getChildCount(); d++) {
            if (month.getChildAt(d).hasOnClickListeners()) day = month.getChildAt(d);
        }
        // The list grows by one for each mark, so the new entry sits at the old size, the index
        // read below.
        int rest = XmppService.rest_list.size();
        day.performClick();
        assertEquals(rest + 1, XmppService.rest_list.size());
        String marked = XmppService.rest_list.get(rest);
        Flows.click(calendar, R.id.toolbar_right_text);
        Flows.result(calendar, time);
        // The calendar's own save sends the holidays to the gateway, before the scene itself is
        // saved.
        Flows.waitUntil("the holidays at the gateway", 5, () -> GatewayStandIn.data("holidays").contains(marked));
        Flows.click(time, R.id.toolbar_back);
        Flows.result(time, add);

        Flows.click(add, R.id.toolbar_right_text);
        Flows.waitUntil("the scene at the gateway", 5, () -> SceneSteps.mode("Wake up") != null);
        JsonObject wake = SceneSteps.mode("Wake up");
        // Hour 7 and minute 5 are saved as "7:5", with the minute not zero-padded.
        assertEquals("7:5", wake.get("startTime").getAsString());
        assertEquals(1 | 1 << 2, wake.get("repeat").getAsInt());
        assertEquals(2, wake.get("repeatMode").getAsInt());
        // Only bit 4 (16) is checked; the other bits of modeControl are not constrained.
        assertEquals(1 << 4, wake.get("modeControl").getAsInt() & 1 << 4);
    }
}
