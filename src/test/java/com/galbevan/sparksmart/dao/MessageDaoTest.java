/*
 * Checks that MessageDao keeps each account's messages apart, using the "login_name" value written
 * to SPUtils just before each DAO is built. Both DAOs are used after the second write, so the
 * tests expect each one to keep the account it was made with. Messages get increasing open times
 * and numbered "things" texts, so newest-first order can be read off the texts.
 */
package com.galbevan.sparksmart.dao;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.galbevan.sparksmart.model.MessageBean;
import com.galbevan.sparksmart.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** The stored messages are kept per account (the login name when the DAO is made): pages and deletions. */
@RunWith(RobolectricTestRunner.class)
public class MessageDaoTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The account must be written before the constructor runs.
     */
    private MessageDao dao(String account) {
        SPUtils.putString(context, "login_name", account);
        return new MessageDao(context);
    }

    private static MessageBean message(String time, String things) {
        MessageBean m = new MessageBean();
        m.setOpenTime(time);
        m.setThings(things);
        m.setDeviceName("Front door");
        return m;
    }

    @Test
    public void pagesHoldTheAccountsMessagesNewestFirst() {
        // Account a gets 35 messages at 10:00 to 10:34. The %02d format keeps the times the same
        // width, so they also sort as text.
        MessageDao a = dao("081400000001"), b = dao("081300000001");
        for (int i = 0; i < 35; i++) {
            a.addMessage(message(String.format("2025-01-01 10:%02d:00", i), "a" + i));
        }
        b.addMessage(message("2025-01-01 11:00:00", "b"));

        // Of 35 messages the first page of 30 starts with the newest, a34 (10:34). getItemFrom(30,
        // 30) returns the remaining 5, ending with the oldest, a0. b's single message appears only
        // in b's page.
        List<MessageBean> first = a.firstTimeGetItem(30);
        assertEquals(30, first.size());
        assertEquals("a34", first.get(0).getThings());
        List<MessageBean> second = a.getItemFrom(30, 30);
        assertEquals(5, second.size());
        assertEquals("a0", second.get(4).getThings());
        assertEquals(1, b.firstTimeGetItem(30).size());
    }

    @Test
    public void deletionsLeaveOtherAccountsMessages() {
        MessageDao a = dao("081400000001"), b = dao("081300000001");
        a.addMessage(message("2025-01-01 10:00:00", "a0"));
        a.addMessage(message("2025-01-01 10:01:00", "a1"));
        b.addMessage(message("2025-01-01 10:00:00", "b0"));

        // Deletion is given a freshly built bean with the same time and text, not the stored
        // object. b0 shares the 10:00 time but belongs to the other account and stays.
        a.deleteItems(Collections.singletonList(message("2025-01-01 10:00:00", "a0")));
        assertEquals("a1", a.getItemFrom(0, 10).get(0).getThings());
        assertEquals(1, a.getItemFrom(0, 10).size());
        assertEquals(1, b.getItemFrom(0, 10).size());

        // deleteAll on a empties only a's messages; b still returns b0.
        a.deleteAll();
        assertEquals(0, a.firstTimeGetItem(30).size());
        assertEquals("b0", b.firstTimeGetItem(30).get(0).getThings());
    }
}
