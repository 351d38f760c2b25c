package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Add a doorbell (internet login): no doorbell answers within 60 s; the failure page explains, and the steps start again. */
@RunWith(RobolectricTestRunner.class)
public class AddDoorbellTimeoutTest {

    @Test
    public void aDoorbellThatNeverAnswersTimesOut() throws Exception {
        Activity main = Flows.loginNet().get();
        Flows.homeDevices(main, 22);
        Flows.click(main, R.id.iv_add);
        Flows.popup(R.id.item_popupwindows_add_equip).performClick();
        Activity equip = Flows.next(main, 5).get();
        Flows.click(equip, R.id.LL_doorBell);
        Activity add = Flows.next(equip, 5).get();
        Flows.type(add, R.id.et_passWord, "wifi-secret");
        Flows.click(add, R.id.bt_submit);
        Flows.click(add, R.id.bt_submit);
        assertEquals(View.VISIBLE, Flows.view(add, R.id.LL_3).getVisibility());

        View failed = Flows.view(add, R.id.LL_5);
        Flows.waitUntil("the 60 s timeout", 70, () -> failed.getVisibility() == View.VISIBLE);
        Flows.click(add, R.id.tv_cause);
        assertEquals(DoorBellFailActivity.class, Flows.next(add, 5).get().getClass());
        Flows.click(add, R.id.bt_submit);
        assertEquals(View.VISIBLE, Flows.view(add, R.id.LL_1).getVisibility());
    }
}
