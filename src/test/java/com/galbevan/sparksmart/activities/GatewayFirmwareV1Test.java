/*
 * Chooses a home with a 1.x gateway through the standin.home property, logs in over the internet
 * and waits until the app stores the gateway's version. It then publishes an update file built
 * from 1, 3 and 0, opens the gateway screen from the side menu and asks for an update. Accepting
 * the offer dialog starts the next screen. The test then waits up to 15 seconds for the success
 * toast and checks that the gateway reports 1.03.00.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.CloudStandIn;
import standin.GatewayStandIn;
import standin.StandIns;

/**
 * A first-generation gateway (1.x) after an internet login: the gateway screen reads the update
 * file on the update host (setting_update_host) itself, offers the newer firmware, and the update
 * runs until the gateway reports it.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayFirmwareV1Test {

    @Test
    public void theUpdateFileOnTheUpdateHostIsRead() throws Exception {
        // Set before loginNet so that the home it names is the one the login reaches.
        System.setProperty("standin.home", "stubs/host/home-v1.json");
        Activity main = Flows.loginNet().get();
        Flows.waitUntil("the gateway's version", 10, () -> "1.02.05".equals(SPUtils.getString(main, "gateway_version")));
        // StandIns.start returns the CloudStandIn; the parts 1, 3 and 0 come back from the gateway
        // as "1.03.00" in the final check.
        StandIns.start(RuntimeEnvironment.getApplication()).setUpdateFile(CloudStandIn.UPDATE_X3, 1, 3, 0);
        Flows.click(main, R.id.reside_gateway);
        Activity gateway = Flows.next(main, 5).get();

        Flows.click(gateway, R.id.bt_submit);
        // The offer only appears after the update file has been read, so the latest dialog is
        // polled until one exists and is showing.
        Flows.waitUntil("the offer", 10, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The started screen is not used; the call only waits until the update screen has started.
        Flows.next(gateway, 5);
        Flows.waitUntil("the gateway's report", 15, () -> gateway.getString(R.string.gateWaySuccess).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1.03.00", GatewayStandIn.version());
    }
}
