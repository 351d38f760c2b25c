/*
 * After a LAN login, stores 34 water-sensor messages straight into MainActivity.mDao and raises a
 * door alarm that adds a 35th, newest one. It then works the message screen opened from the home
 * page: paging, a delete without and then with a check, and opening a detail. The adapter counts
 * one row more than the messages shown, so every count check adds 1.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.MessageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.GatewayStandIn;

/**
 * The message centre from the home page: the newest stored messages first, 30 a page and the next
 * page on scrolling to the end, checked ones deleted (not without a check), a message's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Test
    public void listsPagesAndDeletesMessages() throws Exception {
        Activity main = Flows.loginLan().get();
        // Each seeded message gets a different minute, so the order among them is fixed.
        for (int i = 0; i < 34; i++) {
            MessageBean old = new MessageBean();
            old.setDeviceName("Water sensor");
            old.setThings(main.getString(R.string.probe_conduction));
            old.setOpenTime(String.format("2025-01-01 10:%02d:00", i));
            old.setDeviceSerialNumber(1284);
            MainActivity.mDao.addMessage(old);
        }
        GatewayStandIn.alarm("5149012952940554", 1, 4, 1);
        // getItemFrom(0, 100) reads past both pages, so a count of 35 means the alarm was stored
        // on top of the 34 seeded ones.
        Flows.waitUntil("the door message stored", 5, () -> MainActivity.mDao.getItemFrom(0, 100).size() == 35);

        Flows.click(main, R.id.iv_news);
        Activity messages = Flows.next(main, 5).get();
        RecyclerView list = (RecyclerView) Flows.view(messages, R.id.recyclerView);
        // The first page holds 30 messages plus the extra row.
        assertEquals(30 + 1, list.getAdapter().getItemCount());
        // The door alarm is the newest, so it is at the top.
        assertEquals(main.getString(R.string.door_open), ((TextView) list.getChildAt(0).findViewById(R.id.tv_state)).getText().toString());
        // Scrolling to position 30, the extra row after the first page, must load the rest: 35
        // messages plus the extra row.
        list.smoothScrollToPosition(30);
        Flows.waitUntil("the second page", 5, () -> list.getAdapter().getItemCount() == 35 + 1);

        list.scrollToPosition(0);
        Flows.idle(0.5);
        // The right toolbar text is tapped before delete, and a delete with nothing checked only
        // shows text21.
        Flows.click(messages, R.id.toolbar_right_text);
        Flows.click(messages, R.id.tv_delete);
        assertEquals(messages.getString(R.string.text21), ShadowToast.getTextOfLatestToast());
        // Checks the top row, the door message.
        list.getChildAt(0).findViewById(R.id.iv_check).performClick();
        Flows.idle(0.2);
        Flows.click(messages, R.id.tv_delete);
        // One message is gone from both the list and the store, and the newest one left is a
        // water-sensor message.
        assertEquals(34 + 1, list.getAdapter().getItemCount());
        assertEquals(34, MainActivity.mDao.getItemFrom(0, 100).size());
        assertEquals(main.getString(R.string.probe_conduction), MainActivity.mDao.firstTimeGetItem(1).get(0).getThings());

        // Tapping the image on the new top row opens MessageDetailActivity.
        list.getChildAt(0).findViewById(R.id.iv_imageView).performClick();
        Activity detail = Flows.next(messages, 5).get();
        assertTrue(detail instanceof MessageDetailActivity);
    }
}
