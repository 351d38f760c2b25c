/*
 * Watches connectivity broadcasts and reduces each one to a network type, or -1 for no connection.
 * It acts only when that value differs from the last one seen. Losing the network shows a toast;
 * getting WiFi back calls reconnectLan. reconnectLan is also called from LanWiFiBroadcastReceiver.
 * It restarts the LAN socket through SendUtilsLan only when isNetLogin is false and an existing
 * socket thread reports tcpIsClose, and at most once per 25 seconds.
 */
package com.galbevan.sparksmart.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.UIUtils;

/**
 * 网络变化：断网时提示；WiFi 恢复后，若局域网会话已断开则重新连接网关
 * (远程 XMPP 会话由 Smack 自动重连)
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkChangeReceiver";
    /** 上次处理的网络类型(-1 为断开)；各页面各注册一个接收器，同一变化只处理一次 */
    private static int lastType = ConnectivityManager.TYPE_WIFI;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The sticky replay at registration is skipped, so registering a receiver never counts as
        // a network change.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) || isInitialStickyBroadcast()) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A connected mobile network gives TYPE_MOBILE; no active network, or one not yet
        // connected, gives -1.
        int type = info == null || !info.isConnected() ? -1 : info.getType();
        // Locking on the class makes the compare and the update one step across all receiver
        // instances, so only the first receiver to see a change acts on it.
        synchronized (NetworkChangeReceiver.class) {
            // lastType starts as TYPE_WIFI, so a first broadcast reporting WiFi counts as no
            // change and does nothing.
            if (type == lastType) {
                return;
            }
            lastType = type;
        }
        if (type == -1) {
            Log.e(TAG, "网络断开");
            UIUtils.UIToast(context.getString(R.string.network_not_available));
            return;
        }
        Log.e(TAG, "网络恢复: " + info.getTypeName());
        // Only WiFi starts a LAN reconnect; a switch to mobile data just updates lastType.
        if (type == ConnectivityManager.TYPE_WIFI) {
            reconnectLan();
        }
    }

    /** 上次开始重连的时间；网关发现最多约 21 秒，其间不再重复开始 */
    private static long lastReconnect;

    /**
     * 局域网登录且会话已被网关断开时重新连接(本接收器与 LanWiFiBroadcastReceiver 共用)
     */
    static synchronized void reconnectLan() {
        // Returns for a remote login, when no socket thread exists, or while the socket is still
        // open.
        if (BaseApplication.isNetLogin || SendUtilsLan.socThread == null || !SendUtilsLan.socThread.tcpIsClose) {
            return;
        }
        long now = System.currentTimeMillis();
        // With lastReconnect starting at 0, the first call passes. A call 10 s after a start
        // returns, and one 30 s after starts again. Because the method is synchronized, both
        // receivers share this window.
        if (now - lastReconnect < 25000) {
            return;
        }
        lastReconnect = now;
        Log.e(TAG, "重新连接网关");
        SendUtilsLan.ReconnectSocket();
    }
}
