/*
 * Learns an IR key on the forwarder and saves it, checking each refusal along the way. The first
 * submit starts learning and shows LL_success. Later submits are refused with a toast until a
 * remote type and then a name are given. stored() reads the gateway's "ir" data back through Gson,
 * and describe() flattens one entry to type, key, forwarder id and name.
 */
package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.InfraDatas;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.GatewayStandIn;

/** Learning a key on the IR forwarder, then saving it under a TV remote with a name. */
@RunWith(RobolectricTestRunner.class)
public class AddRemoteControlActivityTest {

    @Test
    public void aLearnedKeyIsSavedUnderItsRemoteTypeAndName() throws Exception {
        Activity main = Flows.loginLan().get();
        Activity forwarder = Flows.openDevice(main, "IR forwarder").get();
        Flows.click(forwarder, R.id.LL_ir_learn);
        Activity learn = Flows.next(forwarder, 5).get();

        Flows.click(learn, R.id.bt_submit);
        Flows.waitUntil("the key learned", 5, () -> Flows.view(learn, R.id.LL_success).getVisibility() == View.VISIBLE);

        Flows.click(learn, R.id.bt_submit);
        // Submitting before a remote type is chosen is refused.
        assertEquals(learn.getString(R.string.ir_tip14), ShadowToast.getTextOfLatestToast());
        Flows.click(learn, R.id.tv_type);
        Flows.click(learn, R.id.LL_TV);
        Flows.click(learn, R.id.bt_submit);
        assertEquals(learn.getString(R.string.ir_tip15), ShadowToast.getTextOfLatestToast());
        Flows.idle(1);
        // Still two entries: choosing a type alone saves nothing.
        assertEquals(2, stored().getInfra_devices().size());

        Flows.type(learn, R.id.et_name, "Mute");
        Flows.click(learn, R.id.bt_submit);
        assertEquals(learn.getString(R.string.ir_tip19), ShadowToast.getTextOfLatestToast());
        // The toast comes first; the save reaches the gateway later, so the count is polled.
        Flows.waitUntil("the key saved", 5, () -> stored().getInfra_devices().size() == 3);
        // Entry 2 is the third one, the new key: type TV, key 2, forwarder id as IEEE address plus
        // "#" and endpoint 1, and the typed name.
        assertEquals("TV 2 5149012952940561#1 Mute", describe(2));
    }

    static InfraDatas stored() {
        return new Gson().fromJson(GatewayStandIn.data("ir"), InfraDatas.class);
    }

    static String describe(int i) {
        com.galbevan.sparksmart.model.InfraDataBean b = stored().getInfra_devices().get(i);
        return b.getRemoteType() + " " + b.getKey() + " " + b.getDeviceIEEEAddrIdentifier() + " " + b.getRemoteName();
    }
}
