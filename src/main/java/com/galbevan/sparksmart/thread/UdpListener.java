/*
 * Listens for UDP packets on port 9091 while holding a Wi-Fi multicast lock, and separately sends
 * UDP datagrams from port 8665 to a packed list of addresses. StartListen() is run through run()
 * and loops on receive(). The loop ends only when a packet carries a value equal to the stored
 * "timetamp" preference or an I/O error occurs. On a match it broadcasts "wificonnect_login", then
 * closes the socket and releases the lock. send() is static and independent: it binds the shared
 * static udpSocket and schedules a repeating TimerTask over the list.
 */
package com.galbevan.sparksmart.thread;

import android.net.wifi.WifiManager;
import android.util.Log;

import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.SPUtils;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.StringUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.Timer;
import java.util.TimerTask;

public class UdpListener implements Runnable {
    public static final int PORT = 8665;
    public static DatagramSocket udpSocket;
    /**
     * Port the listener binds. Outgoing datagrams use PORT on a different socket.
     */
    private static int RECEIVE_PORT = 9091;
    public static String TAG = "UdpListener";
    private boolean start = true;
    private static WifiManager.MulticastLock lock;
    public static TimerTask timerTask;

    public UdpListener(WifiManager wifiManager) {
        // lock is static, so each new UdpListener replaces the lock used by the listen loop of
        // every instance.
        lock = wifiManager.createMulticastLock("UDPwifi");
    }

    public void StartListen() {
        byte[] message = new byte[400];
        DatagramSocket datagramSocket = null;
        try {
            // 建立Socket连接
            datagramSocket = new DatagramSocket(null);
            // The socket is created unbound with new DatagramSocket(null) so that address reuse
            // can be set before bind().
            datagramSocket.setBroadcast(true);
            datagramSocket.setReuseAddress(true);
            datagramSocket.bind(new InetSocketAddress(RECEIVE_PORT));
            DatagramPacket recivedatas = new DatagramPacket(message, message.length);
            try {
                // 准备接收数据
                while (true) {
                    if (!start) {
                        break;
                    }
                    // Holding the multicast lock lets the Wi-Fi stack deliver multicast packets it
                    // may otherwise filter. The lock is reacquired on each pass if it is not held.
                    if (!lock.isHeld()) {
                        lock.acquire();
                    }
                    Log.e(TAG, "---接收到timetamp---" + message.length);
                    // receive() blocks, so start is only checked between packets.
                    datagramSocket.receive(recivedatas);// 接收到的数据保存在recivedatas中
                    if (recivedatas != null && recivedatas.getLength() != 0) {
                        byte[] buffed = recivedatas.getData();
                        // Byte 12 is a field length that counts a 4-byte prefix. The field's data
                        // starts 4 bytes later, and the next field's length byte sits at 12 + that
                        // length. Example: byte 12 = 14 gives 10 data bytes at offsets 16..25, the
                        // next length at offset 26 and its data from offset 30.
                        int ipLenth = buffed[12];
                        if (ipLenth != 0 && ipLenth > 4) {
                            byte[] ip = new byte[ipLenth - 4];
                            for (int i = 0; i < (ipLenth - 4); i++) {
                                ip[i] = buffed[i + 12 + 4];
                            }
                            // A second field shorter than its own 4-byte prefix causes the packet
                            // to be skipped.
                            int adminLenth = buffed[ipLenth + 12];
                            if (adminLenth < 4) {
                                continue;
                            }
                            byte[] admin = new byte[adminLenth - 4];
                            for (int i = 0; i < (adminLenth - 4); i++) {
                                admin[i] = buffed[ipLenth + 12 + 4 + i];
                            }
                            String timetamp = new String(ip, "UTF-8");
                            Log.e(TAG, "---接收到timetamp---" + timetamp);
                            String time = SPUtils.getString(XmppService.context, "timetamp");
                            Log.e(TAG, "---接收到time---" + time);
                            // Both values pass through StringUtils.getValueIsNull before they are
                            // compared. A match ends listening and notifies the app through the
                            // wificonnect_login broadcast.
                            if (StringUtils.getValueIsNull(timetamp).equals(StringUtils.getValueIsNull(time))) {
                                start = false;
                                SendUtilsNet.sendBroadcaset("wificonnect_login", null);
                            }
                        }
                    }
                }
                if (datagramSocket != null) {
                    datagramSocket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on both normal exit and I/O error, so the lock is released whenever the
                // loop ends.
                datagramSocket.close();
                if (lock.isHeld()) {
                    lock.release();
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }

    public static void send(byte[] result, final int len) {
        final byte[] buf = new byte[1024];
        try {
            // Each call creates a new socket in the static udpSocket, bound to PORT with address
            // reuse enabled, and starts a new Timer.
            udpSocket = new DatagramSocket(null);
            udpSocket.setReuseAddress(true);
            udpSocket.bind(new InetSocketAddress(PORT));
            // 准备数据并发送
            UdpListener.timerTask = new TimerTask() {

                @Override
                public void run() {
                    int i = 0;
                    while (i < len) {
                        final int ip1 = result[i++] & 0xFF;
                        final int ip2 = result[i++] & 0xFF;
                        final int ip3 = result[i++] & 0xFF;
                        final int ip4 = result[i++] & 0xFF;
                        final int data_len = (result[i++] & 0xFF) + 256;
                        final String s = ip1 + "." + ip2 + "." + ip3 + "." + ip4;
                        try {
                            final InetAddress address2 = InetAddress.getByName(s);
                            final DatagramPacket sendPacket = new DatagramPacket(buf, data_len, address2, 8665);
                            UdpListener.udpSocket.send(sendPacket);
                            // Pauses 50 ms between datagrams. The whole list is sent again every
                            // 500 ms because of timer.schedule below.
                            Thread.sleep(50L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            final Timer timer = new Timer();
            // The Timer itself is not kept, so the public static timerTask is the only handle left
            // for cancelling the repeat.
            timer.schedule(UdpListener.timerTask, 0L, 500L);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void run() {
        StartListen();
    }
}
