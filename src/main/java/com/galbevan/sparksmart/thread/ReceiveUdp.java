/*
 * Listens on UDP port 9091 for a reply whose first embedded field matches the "timetamp" value
 * saved in preferences. On a match it sends the "wificonnect_login" broadcast through
 * SendUtilsNet. The multicast lock is taken in the constructor, so it is held from construction
 * until closeSocket. run calls closeSocket when its loop ends, and another thread can call it to
 * stop the loop: closing the socket makes the blocking receive throw, and the loop then sees
 * startReceive false.
 */
package com.galbevan.sparksmart.thread;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.utils.SPUtils;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.StringUtils;
import com.galbevan.sparksmart.utils.Utils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.TimerTask;

public class ReceiveUdp extends Thread {
    public static final String TAG = "ReceiveUdp";
    private static int RECEIVE_PORT = 9091;
    public TimerTask timerTask;
    public DatagramSocket udpSockets;
    public boolean startReceive = true;
    private WifiManager.MulticastLock lock;
    private WifiManager wifiManager = null;
    DatagramPacket recivedatas = null;
    Context context;
    byte[] result;
    int len;

    public ReceiveUdp(Context context) {
        this.context = context;
        if (lock == null) {
            if (wifiManager == null) {
                wifiManager = (WifiManager) BaseApplication.mContext.getSystemService(Context.WIFI_SERVICE);
            }
            lock = wifiManager.createMulticastLock(" wifi");
        }
        lock.acquire();

        startReceive = true;
    }

    /**
     * Replaces the context that run uses to read the stored "timetamp" preference.
     */
    public void setResult(Context context, byte[] result, int len) {
        this.context = context;
        this.result = result;
        this.len = len;
    }

    public static final int PORT = 8665;
    String time;

    @Override
    public void run() {
        super.run();
        byte[] buf = new byte[1024];
        try {

            if (udpSockets == null) {
                Log.e(TAG, "---timetamp---11");
                // Created unbound so setReuseAddress takes effect before bind.
                udpSockets = new DatagramSocket(null);
                udpSockets.setReuseAddress(true);
                udpSockets.setBroadcast(true);
                udpSockets.bind(new InetSocketAddress(RECEIVE_PORT));
                Log.e(TAG, "---timetamp44---44");//接收  广播
                // A bind error and an interrupted sleep are both caught below and only printed, so
                // the receive loop starts either way.
                Thread.sleep(1000);
            } else {
                Log.e(TAG, "---timetamp33---33");//接收  广播
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        while (startReceive) {
            try {
                if (udpSockets != null && !udpSockets.isClosed()) {
                    // A fresh packet wraps the same 1024-byte buffer each time, so its length is
                    // back at the full buffer before each receive. receive overwrites the packet's
                    // address and port with the sender's.
                    recivedatas = new DatagramPacket(buf, buf.length);
                    recivedatas.setPort(RECEIVE_PORT);
                    Log.e(TAG, "---接收到ipString数据前---" + recivedatas.getLength());
                    udpSockets.receive(recivedatas);
                    Log.e(TAG, "---接收到recive---" + recivedatas.getLength());
                } else {
                    Log.e(TAG, "---timetamp2---22");
                }
                if (recivedatas != null && recivedatas.getLength() != 0) {
                    byte[] buffed = recivedatas.getData();
                    // Same layout as in BroadCastUdp: byte 12 gives the first field's length
                    // including a 4-byte header, its data starts at byte 16, and the second
                    // field's length byte is at ipLenth+12. An out-of-range index throws and is
                    // caught at the end of the loop body, and the loop waits for the next
                    // datagram.
                    int ipLenth = buffed[12];
                    if (ipLenth != 0 && ipLenth > 4) {
                        byte[] ip = new byte[ipLenth - 4];

                        for (int i = 0; i < ipLenth - 4; i++) {
                            ip[i] = buffed[i + 16];
                        }
                        int adminLenth = buffed[ipLenth + 12];
                        byte[] admin = new byte[adminLenth - 4];
                        for (int i = 0; i < adminLenth - 4; i++) {
                            admin[i] = buffed[ipLenth + 12 + 4 + i];
                        }
                        Log.e(TAG, "---ipLenthlen" + ipLenth + "接收到ip---" + ip.length);
                        // The first field is decoded as UTF-8 and matched against the stored
                        // timestamp.
                        String timetamp = new String(ip, "UTF-8");
                        Log.e(TAG, "---接收到timetamp---" + timetamp);
                        time = SPUtils.getString(context, "timetamp");
                        Log.e(TAG, "---接收到time---" + time);
                        // When a stored value exists, a longer received value is cut to its
                        // length, so only the prefix has to match. Example: stored "12345" and
                        // received "12345xyz" give "12345", a match.
                        if (!StringUtils.getValueIsNull(time).equals("")) {
                            if (timetamp.length() > time.length()) {
                                timetamp = timetamp.substring(0, time.length());
                            }
                        }
                        Log.e(TAG, "---接收到time---" + timetamp);
                        if (StringUtils.getValueIsNull(timetamp).equals(StringUtils.getValueIsNull(time))) {
                            // Rechecked so the broadcast is not sent after closeSocket has already
                            // cleared the flag.
                            if (startReceive) {
                                Log.e(TAG, "---配置成功---" + time);
                                startReceive = false;
                                SendUtilsNet.sendBroadcaset("wificonnect_login", null);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.e(TAG, "---------------------------udpSocket线程停止-----------------------------------");
        closeSocket();
    }

    /**
     * Each step checks its field for null and then clears it, so a second call, such as run's
     * after an outside stop, skips the release and close. Utils.closeSendData is called on every
     * call.
     */
    public void closeSocket() {
        if (lock != null) {
            lock.release();
            lock = null;
        }
        if (udpSockets != null) {
            startReceive = false;
            udpSockets.close();
            udpSockets = null;
        }
        Utils.closeSendData();
    }
}
