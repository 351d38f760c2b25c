/*
 * Turns WiFi on and connects the device to a network, typically the gateway's hotspot.
 * CreateWifiInfo removes saved networks with the same SSID and builds a fresh configuration, then
 * addNetwork saves it and switches to it, so the two are called in that order.
 */
package com.galbevan.sparksmart.utils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * 打开 WiFi、生成并加入网关热点的配置
 */
public class WifiAdmin {
    private final WifiManager wifiManager;

    public WifiAdmin(Context context) {
        // The application context is used so that the helper does not hold on to an Activity.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void openWifi() {
        if (!wifiManager.isWifiEnabled()) {
            // The switch happens asynchronously and its result is not checked, so WiFi may still
            // be off when this returns.
            wifiManager.setWifiEnabled(true);
        }
    }

    /**
     * @param type 1 无密码，2 WEP，3 WPA/WPA2
     */
    public WifiConfiguration CreateWifiInfo(String ssid, String password, int type) {
        WifiConfiguration config = new WifiConfiguration();
        // The framework expects SSIDs and keys wrapped in double quotes when they are plain text
        // rather than hex.
        config.SSID = "\"" + ssid + "\"";
        // Can be null, for example when WiFi is off; in that case nothing is removed.
        List<WifiConfiguration> existing = wifiManager.getConfiguredNetworks();
        if (existing != null) {
            for (WifiConfiguration c : existing) {
                // Only an exact quoted-SSID match is removed, so the new configuration does not
                // sit beside an older one with a stale password.
                if (config.SSID.equals(c.SSID)) {
                    wifiManager.removeNetwork(c.networkId);
                }
            }
        }
        if (type == 1) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (type == 2) {
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        return config;
    }

    public void addNetwork(WifiConfiguration config) {
        int netId = wifiManager.addNetwork(config);
        if (netId != -1) {
            // Passing true disables the other saved networks, so the device moves to this one
            // instead of staying on its current network.
            wifiManager.enableNetwork(netId, true);
        }
    }
}
