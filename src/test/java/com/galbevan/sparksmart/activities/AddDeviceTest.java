package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.GatewayStandIn;

/**
 * Adding a device from the home tab's add menu (LAN): the kind, the pairing steps (refused until
 * the user confirms the device is in pairing mode), pairing on the gateway; the device the
 * gateway announces is listed and shows in the home; leaving stops pairing.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {

    @Test
    public void aPairedDeviceJoinsTheHome() throws Exception {
        Activity main = Flows.loginLan().get();
        int before = Flows.homeDevices(main, 20).size();
        Flows.click(main, R.id.iv_add);
        Flows.popup(R.id.item_popupwindows_add_equip).performClick();
        Activity add = Flows.next(main, 5).get();
        Flows.click(add, R.id.LL_smart);
        Activity kinds = Flows.next(add, 5).get();
        ListView list = (ListView) Flows.view(kinds, R.id.listview);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Activity steps = Flows.next(kinds, 5).get();

        Flows.click(steps, R.id.bt_submit);
        assertEquals(steps.getString(R.string.tip94), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(steps).getNextStartedActivity());
        assertFalse(GatewayStandIn.adding());

        Flows.click(steps, R.id.iv_choose);
        Flows.click(steps, R.id.bt_submit);
        Activity pairing = Flows.next(steps, 5).get();
        Flows.waitUntil("pairing on the gateway", 5, GatewayStandIn::adding);
        ListView found = (ListView) Flows.view(pairing, R.id.listview);
        Flows.waitUntil("the new device listed", 10, () -> found.getAdapter().getCount() == 1);

        Flows.click(pairing, R.id.toolbar_back);
        Flows.waitUntil("pairing stopped", 5, () -> !GatewayStandIn.adding());
        assertEquals(before + 1, Flows.homeDevices(main, before + 1).size());
    }
}
