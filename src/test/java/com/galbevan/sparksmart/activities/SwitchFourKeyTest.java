/*
 * Binds the fourth key of the four-key panel to the bedroom light and checks the result end to
 * end. The key's page is found as the DFragment among the panel's fragments once its tab is
 * tapped. The device picker from SwitchTwoActivityTest ticks the light, and the popup on the
 * target row sets its action. Leaving the panel saves the link, which is then matched in the links
 * GatewayStandIn stores, and triggering the panel's key turns the light on.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.fragment.ControlSwitch.DFragment;
import com.galbevan.sparksmart.utils.PrivateDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GatewayStandIn;

/** The four-key scene switch (SwitchThreeActivity, zktype 4): its fourth key bound to a device switching it on. */
@RunWith(RobolectricTestRunner.class)
public class SwitchFourKeyTest {

    private static final String PANEL = "5149012952940571", BEDROOM = "5149012952940546";

    @Test
    public void bindsTheFourthKeyToADevice() throws Exception {
        Activity main = Flows.loginLan().get();
        Activity panel = Flows.openDevice(main, "Four-key panel").get();
        Flows.click(panel, R.id.textView4);
        View key4 = null;
        // Looked up only after the tab tap; if no DFragment is listed, key4 stays null and the
        // next line throws a NullPointerException.
        for (Fragment f : ((FragmentActivity) panel).getSupportFragmentManager().getFragments()) {
            if (f instanceof DFragment) {
                key4 = f.getView();
            }
        }
        key4.findViewById(R.id.LL_equipment).performClick();
        Flows.idle(0.2);
        key4.findViewById(R.id.bt_sure).performClick();
        Activity devices = Flows.next(panel, 3).get();
        SwitchTwoActivityTest.pick(devices, "Bedroom light");
        Flows.click(devices, R.id.toolbar_right_text);
        Flows.result(devices, panel);

        ListView targets = (ListView) key4.findViewById(R.id.lv_mDevice);
        targets.performItemClick(targets.getChildAt(0), 0, 0);
        Flows.popup(R.id.item_bt_open).performClick();
        Flows.idle(0.2);
        assertEquals(PrivateDataUtils.getLinkStateValue("0"), ((TextView) targets.getChildAt(0).findViewById(R.id.tv_state)).getText().toString());

        Flows.click(panel, R.id.toolbar_back);
        // The pattern needs the panel's address, then linkedState 29 before any closing bracket,
        // then later linkedState 0 followed by the bedroom address before any closing brace.
        Flows.waitUntil("the link on the gateway", 5, () -> GatewayStandIn.data("links")
                .matches(".*\"iEEEAddr\":\"" + PANEL + "\"[^]]*\"linkedState\":\"29\".*\"linkedState\":\"0\"[^}]*\"iEEEAddr\":\"" + BEDROOM + "\".*"));

        // The light is reported off first, so reading 1 after the trigger shows that the link
        // acted.
        GatewayStandIn.report(BEDROOM, 1, 0);
        GatewayStandIn.trigger(PANEL, 1, 29);
        assertEquals(1, GatewayStandIn.state(BEDROOM, 1));
    }
}
