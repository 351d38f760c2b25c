/*
 * Checks the PM2.5 monitor's screen and its threshold screen. The screen must show the readings in
 * GatewayStandIn's home data, then follow a new report to 160 and show pm25_bad. The threshold
 * screen is opened directly with an intent holding an empty devices list and the monitor from
 * XmppService.mDevice_Old_Data. A save with an empty value is refused. A save of 75 returns result
 * code 4 with one condition in the devices extra.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.service.XmppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.GatewayStandIn;

/**
 * The PM2.5 monitor: its screen shows PM2.5, humidity and temperature and follows the gateway's
 * reports; its threshold screen (opened as an automation's trigger list opens it) saves a PM2.5
 * threshold and refuses an empty one.
 */
@RunWith(RobolectricTestRunner.class)
public class PMActivityTest {

    /**
     * Device id the PM2.5 report is sent for.
     */
    private static final String PM = "5149012952940560";

    @Test
    public void showsReadingsAndSavesAThreshold() throws Exception {
        Activity main = Flows.loginLan().get();
        Activity pm = Flows.openDevice(main, "PM2.5 monitor").get();
        TextView value = (TextView) Flows.view(pm, R.id.tv_pm_value);
        // Waits because the readings arrive from the gateway after the screen opens.
        Flows.waitUntil("the readings shown", 5, () -> "42ug/m³".equals(value.getText().toString()));
        assertEquals("50RH", ((TextView) Flows.view(pm, R.id.tv_humidity)).getText().toString());
        assertEquals("24.1℃", ((TextView) Flows.view(pm, R.id.tv_temperature)).getText().toString());
        // A report whose last value is 160 must replace the 42 shown and change the state text.
        GatewayStandIn.alarm(PM, 1, 51, 160);
        Flows.waitUntil("the new PM2.5 shown", 5, () -> "160ug/m³".equals(value.getText().toString()));
        assertEquals(pm.getString(R.string.pm25_bad), ((TextView) Flows.view(pm, R.id.tv_state)).getText().toString());

        Device monitor = null;
        for (Device d : XmppService.mDevice_Old_Data) {
            // The monitor is found by serial number 1289; monitor stays null if none matches, and
            // the last match wins.
            if (d.getDeviceSerialNumber() == 1289) monitor = d;
        }
        Bundle extras = new Bundle();
        // An empty condition list goes in, and the threshold screen hands it back with its new
        // condition added.
        extras.putSerializable("devices", new ArrayList<Device>());
        extras.putSerializable("device", monitor);
        // Opened from main with an intent, rather than through an automation's trigger list.
        Activity thresholds = Flows.open(new Intent(main, PMdetailActivity.class).putExtras(extras)).get();
        Flows.click(thresholds, R.id.iv_pm_choose);
        Flows.click(thresholds, R.id.tv_save);
        // With iv_pm_choose tapped and no value typed, saving shows please and the screen stays
        // open.
        assertEquals(thresholds.getString(R.string.please), ShadowToast.getTextOfLatestToast());
        assertFalse(thresholds.isFinishing());

        Flows.type(thresholds, R.id.et_pm2_5, "75");
        // Tapping layout_pm2_5 after typing 75 selects that row before saving.
        Flows.click(thresholds, R.id.layout_pm2_5);
        Flows.click(thresholds, R.id.tv_save);
        // Result code 4 and the devices extra are what the caller reads back.
        assertEquals(4, shadowOf(thresholds).getResultCode());
        @SuppressWarnings("unchecked")
        List<Device> conditions = (List<Device>) shadowOf(thresholds).getResultIntent().getSerializableExtra("devices");
        assertEquals(1, conditions.size());
        // The one condition carries linked state 49 and link value 75, the typed threshold.
        assertEquals("49", conditions.get(0).getLinkedState());
        assertEquals(75, conditions.get(0).getLinkValue());
    }
}
