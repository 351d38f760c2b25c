package com.lib.funsdk.support.utils;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

/**
 * Stand-in for the IP-camera SDK's Wi-Fi helper: the gateway of the Wi-Fi network the phone is on,
 * which is the camera's address when the phone is joined to the camera's own access point.
 */
public class DeviceWifiManager {
    private final Context context;

    public DeviceWifiManager(Context context) {
        this.context = context;
    }

    /** The DHCP gateway as dotted text, or "0.0.0.0" when there is none. */
    public String getGatewayIp() {
        int ip = 0;
        if (context != null) {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            DhcpInfo dhcp = wm == null ? null : wm.getDhcpInfo();
            if (dhcp != null) {
                ip = dhcp.gateway;
            }
        }
        // DhcpInfo holds the address in network order read as a little-endian int.
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
    }
}
