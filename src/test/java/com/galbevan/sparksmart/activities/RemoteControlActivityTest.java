package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.GatewayStandIn;

/** The IR forwarder's remotes (TV and AC tabs): each learned remote is listed, and a tap sends its key. */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlActivityTest {

    static final String IR = "5149012952940561";

    /** Logs in on the LAN, taps the IR forwarder on the home tab and opens its remotes. */
    static Activity openRemotes() throws Exception {
        Activity main = Flows.loginLan().get();
        Activity forwarder = Flows.openDevice(main, "IR forwarder").get();
        Flows.click(forwarder, R.id.LL_ir_use);
        Activity remotes = Flows.next(forwarder, 5).get();
        Flows.idle(0.5);
        return remotes;
    }

    /** A view of the TV (0) or AC (1) tab, such as its key list. */
    static View page(Activity remotes, int tab, int id) {
        Fragment page = ((FragmentActivity) remotes).getSupportFragmentManager().getFragments().get(tab);
        return page.getView().findViewById(id);
    }

    @Test
    public void eachRemoteIsListedAndATapSendsItsKey() throws Exception {
        Activity remotes = openRemotes();

        Flows.row((ViewGroup) page(remotes, 0, R.id.listView), R.id.tv_state, "Living room TV").findViewById(R.id.LL_item).performClick();
        Flows.waitUntil("the TV key sent", 5, () -> remotes.getString(R.string.ir_tip21).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList(0), GatewayStandIn.irSent(IR, 1));

        Flows.click(remotes, R.id.LL_Air);
        Flows.row((ViewGroup) page(remotes, 1, R.id.listView), R.id.tv_state, "Living room AC").findViewById(R.id.LL_item).performClick();
        Flows.waitUntil("the AC key sent", 5, () -> GatewayStandIn.irSent(IR, 1).size() == 2);
        assertEquals(Arrays.asList(0, 1), GatewayStandIn.irSent(IR, 1));
    }
}
