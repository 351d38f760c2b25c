/*
 * Logs in over the LAN, lets the gateway drop the TCP session, then sends the Wi-Fi network-state
 * broadcast carrying a connected Wi-Fi NetworkInfo. It expects a new, open SocThread to replace
 * the dropped one and to carry a switch click through to the gateway. The first SocThread is kept
 * so the wait can tell a fresh connection from the dropped one.
 */
package com.galbevan.sparksmart.receiver;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.widget.GridView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.thread.SocThread;
import com.galbevan.sparksmart.utils.SendUtilsLan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.GatewayStandIn;

/**
 * The gateway drops the LAN session and the phone joins the Wi-Fi again (Android's Wi-Fi network
 * state broadcast; the connectivity type stays Wi-Fi): the app connects to the gateway again.
 */
@RunWith(RobolectricTestRunner.class)
public class LanWiFiBroadcastReceiverTest {
    /**
     * The light's id at the gateway, as GatewayStandIn.state looks up its switch state.
     */
    private static final String LIGHT = "5149012952940545";

    @Test
    public void rejoiningTheWifiReconnects() throws Exception {
        Flows.wifi("HomeWiFi", "a4:2b:b0:11:22:33");
        Activity main = Flows.loginLan().get();
        GridView grid = (GridView) Flows.view(main, R.id.gv_device);
        Flows.homeDevices(main, 20);
        SocThread first = SendUtilsLan.socThread;
        GatewayStandIn.drop();
        // tcpIsClose on the first SocThread shows the drop reached the app; the broadcast below
        // only proves a reconnect once this holds.
        Flows.waitUntil("the session dropped", 5, () -> first.tcpIsClose);

        Intent joined = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        joined.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        main.sendBroadcast(joined);
        // Both parts are needed: socThread is a static that a reconnect replaces, and the new one
        // must also be open rather than closed again.
        Flows.waitUntil("a new session", 30, () -> SendUtilsLan.socThread != first && !SendUtilsLan.socThread.tcpIsClose);

        Flows.row(grid, R.id.tv_name, "Living room light").findViewById(R.id.iv_switch1).performClick();
        // The click proves the new session carries commands, since the gateway's state for the
        // light turns to 1.
        Flows.waitUntil("the light on at the gateway", 5, () -> GatewayStandIn.state(LIGHT, 1) == 1);
    }
}
