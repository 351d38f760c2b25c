/*
 * Covers the app's reaction to the connectivity broadcast while a LAN session is down. The gateway
 * first drops the session; with no active network the broadcast must show the
 * network_not_available toast. After Flows.wifi restores Wi-Fi, the same broadcast must bring up a
 * new, open SocThread, and a switch click on the home grid must reach the gateway.
 */
package com.galbevan.sparksmart.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.GridView;

import com.galbevan.sparksmart.Flows;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.thread.SocThread;
import com.galbevan.sparksmart.utils.SendUtilsLan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.GatewayStandIn;

/**
 * The gateway drops the LAN session; the phone loses its Wi-Fi and gets it back (Android's
 * connectivity broadcasts): the app says the network is gone, then connects to the gateway again.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {
    /**
     * The light's id at the gateway, as GatewayStandIn.state looks up its switch state.
     */
    private static final String LIGHT = "5149012952940545";

    @Test
    public void theLanSessionComesBackWithTheWifi() throws Exception {
        Activity main = Flows.loginLan().get();
        GridView grid = (GridView) Flows.view(main, R.id.gv_device);
        Flows.homeDevices(main, 20);
        SocThread first = SendUtilsLan.socThread;
        GatewayStandIn.drop();
        Flows.waitUntil("the session dropped", 5, () -> first.tcpIsClose);

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active NetworkInfo is how the shadow ConnectivityManager reports no network at
        // all, which the receiver must answer with the toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the receiver's work on the main looper so its toast exists before the latest one is
        // read.
        Flows.idle(0.2);
        assertEquals(main.getString(R.string.network_not_available), ShadowToast.getTextOfLatestToast());

        Flows.wifi("HomeWiFi", "a4:2b:b0:11:22:33");
        // The same action again, now with Wi-Fi active from Flows.wifi: only the network state
        // differs, not the intent.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Flows.waitUntil("a new session", 30, () -> SendUtilsLan.socThread != first && !SendUtilsLan.socThread.tcpIsClose);

        Flows.row(grid, R.id.tv_name, "Living room light").findViewById(R.id.iv_switch1).performClick();
        Flows.waitUntil("the light on at the gateway", 5, () -> GatewayStandIn.state(LIGHT, 1) == 1);
    }
}
