/*
 * Drives the motion sensor's screen after a LAN login. The screen must show the temperature and
 * humidity, switch to the motion text on one alarm report, and return to the readings on a second
 * one. Tapping the defences button must record a disarm on the gateway. The settings screen is
 * then opened with the sensor and an empty condition list. It must refuse saving while temperature
 * is ticked with no value, then return two conditions with result code 4.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
 * The motion sensor: its screen shows temperature and humidity and the motion the gateway reports,
 * and sends disarming; its settings screen (opened as an automation's trigger list opens it)
 * returns the chosen conditions, refusing an empty temperature.
 */
@RunWith(RobolectricTestRunner.class)
public class InfraredActivityTest {

    /**
     * The sensor's address as GatewayStandIn keys it, with 1 as the second argument.
     */
    private static final String PIR = "5149012952940555";

    @Test
    public void showsMotionAndSavesConditions() throws Exception {
        Activity main = Flows.loginLan().get();
        Activity pir = Flows.openDevice(main, "Hall motion sensor").get();
        TextView state = (TextView) Flows.view(pir, R.id.tv_state);
        // "23.5℃ 45%RH" is the sensor's temperature and humidity as the gateway reports them, in
        // the screen's format.
        Flows.waitUntil("the readings shown", 5, () -> "23.5℃ 45%RH".equals(state.getText().toString()));
        GatewayStandIn.alarm(PIR, 1, 5, 1);
        Flows.waitUntil("the motion shown", 5, () -> pir.getString(R.string.movetation).equals(state.getText().toString()));
        // This second report takes the motion text away, and the screen falls back to the
        // readings.
        GatewayStandIn.alarm(PIR, 1, 47, 0);
        Flows.waitUntil("the readings shown again", 5, () -> "23.5℃ 45%RH".equals(state.getText().toString()));
        Flows.click(pir, R.id.btn_defences);
        Flows.waitUntil("the sensor disarmed on the gateway", 5, () -> GatewayStandIn.disarmed(PIR, 1));

        Device sensor = null;
        for (Device d : XmppService.mDevice_Old_Data) {
            // There is no break, so the last device with serial number 770 wins, and sensor stays
            // null if there is none.
            if (d.getDeviceSerialNumber() == 770) sensor = d;
        }
        Bundle extras = new Bundle();
        // The screen appends its chosen conditions to this empty list and returns it as "devices".
        extras.putSerializable("devices", new ArrayList<Device>());
        extras.putSerializable("device", sensor);
        // The intent is started directly with the extras an automation's trigger list passes, not
        // through the sensor's screen.
        Activity settings = Flows.open(new Intent(main, RedExploreDetailActivity.class).putExtras(extras)).get();
        Flows.click(settings, R.id.iv_temperature_choose);
        Flows.click(settings, R.id.tv_save);
        // Ticking temperature without a value is refused with the please toast.
        assertEquals(settings.getString(R.string.please), ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());

        Flows.type(settings, R.id.et_temperature, "30");
        Flows.click(settings, R.id.iv_movestate_choose);
        Flows.click(settings, R.id.tv_save);
        assertTrue(settings.isFinishing());
        // The caller tells this reply apart by result code 4.
        assertEquals(4, shadowOf(settings).getResultCode());
        @SuppressWarnings("unchecked")
        List<Device> conditions = (List<Device>) shadowOf(settings).getResultIntent().getSerializableExtra("devices");
        assertEquals(2, conditions.size());
        // The conditions come back in the order they were ticked. Temperature comes first with
        // state "5", and the typed 30 is stored as 3000, that is 30 × 100.
        assertEquals("5", conditions.get(0).getLinkedState());
        assertEquals(3000, conditions.get(0).getLinkValue());
        // Motion, ticked second, comes back with state "4".
        assertEquals("4", conditions.get(1).getLinkedState());
    }
}
