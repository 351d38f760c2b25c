package com.galbevan.sparksmart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.utils.Utils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GatewayStandIn;
import standin.Wire;

/**
 * Gateway Wi-Fi set-up from the login screen: the Wi-Fi name and password go to the gateway as
 * provisioning records (Utils.sendData), the gateway answers on 9091 with the timestamp
 * (ReceiveUdp), and the app logs in to it on the LAN.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayWirelessTest {

    @Test
    public void theGatewayGetsTheWifiAndTheAppLogsIn() throws Exception {
        Flows.standIns();
        Flows.wifi("HomeWiFi", "a4:2b:b0:11:22:33");
        Activity login = Flows.launch().get();
        Flows.type(login, R.id.et_name, GatewayStandIn.account());
        Flows.type(login, R.id.et_passWord, GatewayStandIn.password());
        Flows.click(login, R.id.bt_gateway);
        Activity setUp = Flows.next(login, 5).get();
        assertEquals("HomeWiFi", ((TextView) Flows.view(setUp, R.id.tv_wifiname)).getText().toString());

        // the gateway's readiness is not ticked: nothing is sent
        Flows.type(setUp, R.id.et_passWord, "wifi-secret");
        Flows.click(setUp, R.id.bt_submit);
        Flows.idle(2);
        assertNull(GatewayStandIn.provisioned());
        assertEquals(View.GONE, Flows.view(setUp, R.id.gifView).getVisibility());

        Flows.click(setUp, R.id.iv_choose);
        Flows.click(setUp, R.id.bt_submit);
        Activity main = Flows.next(setUp, 40).get();
        assertTrue(main instanceof MainActivity);
        JsonObject got = GatewayStandIn.provisioned();
        assertEquals("HomeWiFi", got.get("ssid").getAsString());
        assertEquals(Wire.hex(Utils.aesCbcNoPaddingEncrypt("wifi-secret".getBytes())), got.get("pwd").getAsString());
        assertEquals(GatewayStandIn.account(), got.get("login").getAsString());
        Flows.homeDevices(main, 20);
    }
}
