package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The gateway screen after an internet login: the gateway's name and firmware version, and its
 * time zone set to the phone's when they differ.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayTimeZoneTest {

    @Test
    public void nameVersionAndTimeZone() throws Exception {
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Kolkata"));
        Activity main = Flows.loginNet().get();
        Flows.waitUntil("the gateway's version", 10, () -> "2.01.10".equals(SPUtils.getString(main, "gateway_version")));
        Flows.click(main, R.id.reside_gateway);
        Activity gateway = Flows.next(main, 5).get();
        assertEquals("v2.01.10", text(gateway, R.id.tv_firmware));
        assertEquals("Home gateway", text(gateway, R.id.tv_connect_wifi));

        // the gateway is on GMT+8: the row asks to set it
        Flows.waitUntil("the gateway's time zone", 10, () -> gateway.getString(R.string.please_setting).equals(text(gateway, R.id.tv_time_zone)));
        Flows.click(gateway, R.id.layout_time_zone);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flows.waitUntil("the gateway's new time zone", 10, () -> "GMT+5:30".equals(text(gateway, R.id.tv_time_zone)));

        // A phone in New York, whose zone the English locale names "EST", sets its offset.
        gateway.finish();
        Flows.idle(1);
        android.icu.util.TimeZone.setDefault(android.icu.util.TimeZone.getTimeZone("America/New_York"));
        Flows.click(main, R.id.reside_gateway);
        Activity again = Flows.next(main, 5).get();
        Flows.waitUntil("the gateway's time zone", 10, () -> again.getString(R.string.please_setting).equals(text(again, R.id.tv_time_zone)));
        Flows.click(again, R.id.layout_time_zone);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flows.waitUntil("the gateway's new time zone", 10, () -> "GMT-5:0".equals(text(again, R.id.tv_time_zone)));
    }

    private static String text(Activity a, int id) {
        return ((TextView) Flows.view(a, id)).getText().toString();
    }
}
