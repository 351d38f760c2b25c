/*
 * Reacts to WiFi network-state broadcasts. Once WiFi reports connected, it reads the SSID from
 * WifiManager and passes it to the one registered listener. Then, unless the broadcast is the
 * sticky replay, it asks NetworkChangeReceiver.reconnectLan to restore the gateway session. The
 * listener is a static field, so setLanWiFiEvevt replaces any earlier one, and passing null
 * removes it.
 */
package com.galbevan.sparksmart.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

/**
 * WiFi 连上某个网络时，把它的 SSID(带引号，与 WifiInfo.getSSID() 相同)告诉登录页，
 * 并在局域网会话已被网关断开时重新连接
 */
public class LanWiFiBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "LanWiFiBroadcastReceiver";
    /**
     * Static, so the listener outlives the page that set it until it is replaced or cleared.
     */
    private static LanWiFiEvevt lanWiFiEvevt;

    public interface LanWiFiEvevt {
        void onLanWiFiSSID(String ssid);
    }

    public static void setLanWiFiEvevt(LanWiFiEvevt evevt) {
        lanWiFiEvevt = evevt;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            return;
        }
        NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        // Ignores connecting and disconnected states; only a completed connection is reported.
        if (info == null || !info.isConnected()) {
            return;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null || wifiInfo.getSSID() == null) {
            return;
        }
        Log.e(TAG, "WiFi 已连接: " + wifiInfo.getSSID());
        // Read once into a local so the null check and the call see the same listener, even if it
        // is changed in between.
        LanWiFiEvevt evevt = lanWiFiEvevt;
        if (evevt != null) {
            evevt.onLanWiFiSSID(wifiInfo.getSSID());
        }
        // isInitialStickyBroadcast is true for the replay delivered at registration. A reconnect
        // therefore starts only on a real new connection, while the SSID callback above still runs
        // on the replay.
        if (!isInitialStickyBroadcast()) {
            // 重新连上 WiFi(网络类型未变, NetworkChangeReceiver 不处理): 局域网会话已断开则重连
            NetworkChangeReceiver.reconnectLan();
        }
    }
}
