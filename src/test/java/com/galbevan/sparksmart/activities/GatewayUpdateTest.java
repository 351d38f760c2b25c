package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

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
 * The gateway screen (side menu) on the LAN: it shows the firmware version, asks the gateway for
 * the newest firmware (the update file on the cloud's HTTP endpoint), and an update runs while
 * GateWayTipActivity waits for the gateway's report: a failed one closes it, a done one logs out.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayUpdateTest {

    @Test
    public void newerFirmwareIsOfferedAndInstalled() throws Exception {
        Activity main = Flows.loginLan().get();
        Flows.waitUntil("the gateway's version", 10, () -> "2.01.10".equals(SPUtils.getString(main, "gateway_version")));
        Flows.click(main, R.id.reside_gateway);
        Activity gateway = Flows.next(main, 5).get();
        assertEquals("v2.01.10", ((TextView) Flows.view(gateway, R.id.tv_firmware)).getText().toString());

        // nothing newer published: the screen says so and nothing is installed
        Flows.click(gateway, R.id.bt_submit);
        Flows.waitUntil("the answer", 10, () -> gateway.getString(R.string.latest_version).equals(ShadowToast.getTextOfLatestToast()));

        CloudStandIn cloud = StandIns.start(RuntimeEnvironment.getApplication());
        cloud.setUpdateFile(CloudStandIn.UPDATE_X3_WRT, 2, 2, 0);
        Flows.click(gateway, R.id.bt_submit);
        AlertDialog offer = dialogOf(gateway, 10);
        // the file is withdrawn before the gateway fetches it: the gateway reports a failure
        cloud.setUpdateFile(CloudStandIn.UPDATE_X3_WRT, 1, 0, 0);
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity failing = Flows.next(gateway, 5).get();
        Flows.waitUntil("the gateway's failure report", 15, () -> gateway.getString(R.string.gateWayFail).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(failing.isFinishing() && !gateway.isFinishing());
        Flows.result(failing, gateway);
        assertEquals("v2.01.10", ((TextView) Flows.view(gateway, R.id.tv_firmware)).getText().toString());
        assertEquals("2.01.10", GatewayStandIn.version());

        cloud.setUpdateFile(CloudStandIn.UPDATE_X3_WRT, 2, 2, 0);
        Flows.click(gateway, R.id.bt_submit);
        offer = dialogOf(gateway, 10);
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity tip = Flows.next(gateway, 5).get();
        assertTrue(tip instanceof GateWayTipActivity);
        Flows.waitUntil("the gateway's report", 15, () -> gateway.getString(R.string.gateWaySuccess).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2.02.00", GatewayStandIn.version());
        assertTrue(gateway.isFinishing() && main.isFinishing());
    }

    /** The dialog the screen shows (MainActivity, below it, answers the gateway's reply too). */
    private static AlertDialog dialogOf(Activity screen, double seconds) {
        AlertDialog[] found = new AlertDialog[1];
        Flows.waitUntil("a dialog of " + screen.getClass().getSimpleName(), seconds, () -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                Context c = d.getContext();
                while (c instanceof ContextWrapper && c != screen) {
                    c = ((ContextWrapper) c).getBaseContext();
                }
                if (c == screen && d.isShowing() && d instanceof AlertDialog) {
                    found[0] = (AlertDialog) d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
