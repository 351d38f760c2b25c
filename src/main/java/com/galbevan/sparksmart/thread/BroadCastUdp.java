/*
 * Sends dataString as a UDP broadcast to port 9090 once a second from a timer, while the thread
 * blocks receiving replies on the same socket. A reply whose embedded account field equals the
 * given account makes it post what=1112 with the sender's IP to loginHandler. A setup failure or
 * running out of sends posts 1119. The timer task and the receive loop share udpSocket, count and
 * start: on timeout the timer closes the socket, which ends the blocking receive and the loop.
 */
package com.galbevan.sparksmart.thread;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.utils.SPUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Timer;
import java.util.TimerTask;

public class BroadCastUdp extends Thread {
    public static final String TAG = "BroadCastUdp";
    /**
     * Used both as the local bind port and as the destination port of the broadcast.
     */
    private int DEFAULT_PORT = 9090;
    private DatagramSocket udpSocket;
    private WifiManager.MulticastLock lock;
    private boolean start = true;
    private WifiManager wifiManager = null;
    DatagramPacket dataPacket = null;
    DatagramPacket recivedata = null;
    private String dataString;
    private String account;
    private Handler loginHandler;
    private TimerTask timerTask;
    private int count;

    public BroadCastUdp(String dataString, String account, Handler loginHandler) {
        this.dataString = dataString;
        this.account = account;
        this.loginHandler = loginHandler;
    }

    @Override
    public void run() {
        super.run();
        Log.e(TAG, "---BroadCastUdp---run-----");
        // The multicast lock lets the Wi-Fi driver pass broadcast packets up to the app; it is
        // released in the catch below or after the loop.
        if (lock == null) {
            if (wifiManager == null) {
                wifiManager = (WifiManager) BaseApplication.mContext.getSystemService(Context.WIFI_SERVICE);
            }
            lock = wifiManager.createMulticastLock("test wifi");
        }
        lock.acquire();

        try {
            if (udpSocket == null) {
                Log.e(TAG, "udpSocket" + udpSocket);
                // Created unbound so setReuseAddress can take effect, which it only does before
                // bind.
                udpSocket = new DatagramSocket(null);
                udpSocket.setReuseAddress(true);
                udpSocket.setBroadcast(true);
                udpSocket.bind(new InetSocketAddress(DEFAULT_PORT));
            }
            start = true;
            dataPacket = new DatagramPacket(new byte[40], 40);
            byte[] data = dataString.getBytes();
            dataPacket.setData(data);
            dataPacket.setLength(data.length);
            dataPacket.setPort(DEFAULT_PORT);
            String target = SPUtils.getString(BaseApplication.mContext, "setting_broadcast_ip");
            InetAddress broadcastAddr = InetAddress.getByName(target == null ? "255.255.255.255" : target);
            dataPacket.setAddress(broadcastAddr);//广播到局域网

            // Replies longer than 400 bytes are cut to the buffer size.
            recivedata = new DatagramPacket(new byte[400], 400);
        } catch (Exception e) {
            e.printStackTrace();
            lock.release();
            if (udpSocket != null) {
                udpSocket.close();
                udpSocket = null;
            }
            loginHandler.sendEmptyMessage(1119);
            return;
        }
        // With count at 20 and the post-decrement test, sends happen at count 20 down to 0, that
        // is 21 sends about one second apart. The 22nd tick, roughly 21 seconds in, cancels the
        // task, reports 1119 and closes the socket.
        count = 20;

        Timer timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    Log.e(TAG, "udpSocket发送dataPacket"+dataPacket.getLength());
                    if (count-- >= 0) {
                        udpSocket.send(dataPacket);
                    } else {
                        Log.e(TAG, "关闭发送dataPacket timerTask.cancel()");
                        timerTask.cancel();
                        loginHandler.sendEmptyMessage(1119);
                        start = false;
                        udpSocket.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        // The first send fires at once (delay 0).
        timer.schedule(timerTask, 0, 1000);//间隔一秒钟发送一次广播

        while (start) {
            try {
                // Blocks until a datagram arrives. Once the timer closes the socket this throws,
                // the exception is only printed, and the loop ends because start is already false.
                udpSocket.receive(recivedata);
                Log.e(TAG, "---接收到ipString---" + recivedata.getAddress().toString().substring(1));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (recivedata == null) {
                break;
            }
            if (recivedata.getLength() != 0) {
                byte[] buffed = recivedata.getData();
                Log.e(TAG, "---接收到buffed---" + buffed);
                // Byte 12 holds the first field's length including a 4-byte header, so its data
                // starts at byte 16. Java bytes are signed, so a value above 127 reads negative
                // and fails the > 4 check.
                int ipLenth = buffed[12];
                Log.e(TAG, "ipLenth:" + ipLenth);
                // Requires the first field and its header to end inside the packet. Example:
                // ipLenth 8 copies bytes 16–19, and the second field's length byte is read at byte
                // 20.
                if (ipLenth != 0 && ipLenth > 4 && ipLenth + 12 < recivedata.getLength()) {
                    byte[] ip = new byte[ipLenth - 4];
                    for (int i = 0; i < ipLenth - 4; i++) {
                        ip[i] = buffed[i + 16];
                    }
                    // The second field sits at offset ipLenth+12, again with a 4-byte header. With
                    // ipLenth 8 and adminLenth 10 its data is bytes 24–29, and the check below
                    // needs a packet of at least 30 bytes.
                    int adminLenth = buffed[ipLenth + 12];
                    Log.e(TAG, "adminLenth:" + adminLenth);
                    if (adminLenth < 4 || ipLenth + 12 + adminLenth > recivedata.getLength()) {
                        continue;
                    }
                    byte[] admin = new byte[adminLenth - 4];
                    for (int i = 0; i < adminLenth - 4; i++) {
                        admin[i] = buffed[ipLenth + 12 + 4 + i];
                    }
                    try {
                        Log.e(TAG, "UDP返回的账号:" + new String(admin, "UTF-8"));
                        // The address handed to loginHandler is the datagram's source address,
                        // with the leading "/" of InetAddress.toString stripped.
                        if (new String(admin, "UTF-8").equals(account)) {
                            Log.e(TAG, "---account" + account);
                            String ipString = recivedata.getAddress().toString().substring(1);
                            Log.e(TAG, "---ipString---" + ipString);
                            Message msg = new Message();
                            msg.obj = ipString;
                            msg.what = 1112;
                            loginHandler.sendMessage(msg);
                            // Clearing start ends the loop after this pass; cancelling the task
                            // stops further sends.
                            start = false;
                            Log.e(TAG, "关闭tcp的发送  timerTask.cancel()");
                            timerTask.cancel();
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        Log.e(TAG, "---------------------------udpSocket线程停止-----------------------------------");
        // Reached after either exit. The timer may already have closed the socket, and closing it
        // again has no effect.
        timer.cancel();
        lock.release();
        udpSocket.close();
        udpSocket = null;
    }
}
