/*
 * Checks the doorbell add steps after an internet login, from a doorbell tile that only toasts to
 * a new doorbell owned by the logged-in user. The add activity shows one panel at a time: LL_1
 * takes the Wi-Fi password, LL_2 waits for the code to be read, LL_3 waits, LL_4 takes the name,
 * and LL_5 reports failure. One pass times out after 60 s and restarts at LL_1; the next succeeds
 * once DoorbellStandIn reports the code scanned. The owner, the home grid and the saved
 * extra-device data are then checked.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.eques.icvss.api.DoorbellStandIn;
import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Add a doorbell (internet login). A doorbell the service doesn't list for the user stays offline;
 * the add steps (Wi-Fi, QR code read by the doorbell, name) make it the user's, save it as an
 * extra device and show it in the home grid. A first try that no doorbell answers times out.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDoorbellTest {

    @Test
    public void theDoorbellThatReadsTheCodeIsAdded() throws Exception {
        Flows.standIns();
        // Reset before login, so the home reads the doorbell from its reset state.
        DoorbellStandIn.reset();
        ActivityController<? extends Activity> home = Flows.loginNet();
        Activity main = home.get();
        GridView grid = (GridView) Flows.view(main, R.id.gv_device);
        Flows.homeDevices(main, 22);
        Flows.row(grid, R.id.tv_name, "Video doorbell").findViewById(R.id.gv_item).performClick();
        Flows.idle(0.3);
        assertEquals(main.getString(R.string.device_not_online), ShadowToast.getTextOfLatestToast());
        // The offline doorbell only toasts; tapping it starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        Flows.click(main, R.id.iv_add);
        Flows.popup(R.id.item_popupwindows_add_equip).performClick();
        Activity equip = Flows.next(main, 5).get();
        Flows.click(equip, R.id.LL_doorBell);
        Activity add = Flows.next(equip, 5).get();

        Flows.type(add, R.id.et_passWord, "");
        Flows.click(add, R.id.bt_submit);
        Flows.idle(0.3);
        assertEquals(add.getString(R.string.WiFiPassword), ShadowToast.getTextOfLatestToast());
        // An empty password leaves the Wi-Fi panel showing.
        assertEquals(View.VISIBLE, Flows.view(add, R.id.LL_1).getVisibility());

        Flows.type(add, R.id.et_passWord, "wifi-secret");
        Flows.click(add, R.id.bt_submit);
        assertEquals(View.VISIBLE, Flows.view(add, R.id.LL_2).getVisibility());
        Flows.click(add, R.id.tv_not_heard);
        // The help link opens its own activity while the add activity keeps its panel for the next
        // submit.
        assertEquals(DoorBellNotHeardActivity.class, Flows.next(add, 5).get().getClass());

        // The doorbell doesn't read the code: after 60 s the failure page explains, and the steps start again.
        Flows.click(add, R.id.bt_submit);
        assertEquals(View.VISIBLE, Flows.view(add, R.id.LL_3).getVisibility());
        View failed = Flows.view(add, R.id.LL_5);
        // The wait allows 70 s so that the 60 s timeout has room to fire.
        Flows.waitUntil("the 60 s timeout", 70, () -> failed.getVisibility() == View.VISIBLE);
        Flows.click(add, R.id.tv_cause);
        assertEquals(DoorBellFailActivity.class, Flows.next(add, 5).get().getClass());
        Flows.click(add, R.id.bt_submit);
        // Submitting on the failure panel starts the steps again from the Wi-Fi panel.
        assertEquals(View.VISIBLE, Flows.view(add, R.id.LL_1).getVisibility());
        Flows.click(add, R.id.bt_submit);
        assertEquals(View.VISIBLE, Flows.view(add, R.id.LL_2).getVisibility());

        // The scan returns true here, and the one-second idle lets the app receive the answer
        // before the next submit.
        assertTrue(DoorbellStandIn.scanQrcode());
        Flows.idle(1);
        Flows.click(add, R.id.bt_submit);
        assertEquals(View.VISIBLE, Flows.view(add, R.id.LL_4).getVisibility());
        Flows.type(add, R.id.et_Doorname, "Front doorbell");
        Flows.click(add, R.id.bt_submit);
        // Saving the name finishes the activity at once, with no wait needed.
        assertTrue(add.isFinishing());

        // The doorbell now belongs to the user saved under login_name.
        assertEquals(SPUtils.getString(main, "login_name"), DoorbellStandIn.getOwner());
        home.pause().resume();
        // Two doorbell rows: the offline one and the new one.
        assertEquals(2, Flows.homeDevices(main, 23).stream().filter(r -> r.startsWith("Video doorbell |")).count());
        String kept = PrivateDataUtils.getPrivateData("ExtraDeviceData", "ExtraDeviceData:devicePrivateData");
        assertTrue(kept, kept.contains("\"visname\":\"Front doorbell\""));
    }
}
