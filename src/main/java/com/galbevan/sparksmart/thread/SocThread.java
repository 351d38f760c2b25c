/*
 * Keeps a TLS connection to a gateway at a given IP on port 8001, reads its byte stream, cuts the
 * stream into frames and routes each frame. run() builds an SSLContext from the server.bks asset,
 * connects, and sends message 1115 to the owner handler (mHandler). It then keeps reading into a
 * growing buffer until isCloseThread becomes false. Heartbeat frames are answered at once through
 * Send(). Other frames go to the inner handler, which extracts the payload and either reports a
 * login result to mHandler or passes the payload to ZigbeeLanManager as a Smack message body.
 * run(), Send(), reConnectTCP() and close() all share the socket, the streams and the flags.
 */
package com.galbevan.sparksmart.thread;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galbevan.sparksmart.manager.ZigbeeLanManager;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.NativeUtils;
import com.galbevan.sparksmart.utils.Utils;
import com.galbevan.sparksmart.utils.WifiAdmin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class SocThread extends Thread {
    /**
     * Gateway port used by both run() and reConnectTCP().
     */
    private int port = 8001;
    private Context mContext;
    private String ip;
    public static final String TAG = "SocThread";
    public SSLSocket sslSocket = null;
    DataInputStream inputFromServer;
    OutputStream outputStream;
    /**
     * Condition of the read loop in run(). It is cleared on end of stream, on a read error and by
     * close(), and set again by reConnectTCP().
     */
    public boolean isCloseThread = true;
    private ZigbeeLanManager zigbeeLanManager;
    byte[] packetRecv;
    Handler mHandler;
    private static SocThread socketThread;
    /**
     * Set to true each time the read loop finds the gateway connection gone, together with
     * XmppService.reConnect.
     */
    public boolean tcpIsClose = false;
    private static String WiFiaccount;
    private WifiManager.MulticastLock lock;

    private WifiManager wifiManager;
    private BroadCastUdp udpGetIp;
    private WifiAdmin wifiAdmin;
    private String IPstr;
    private boolean isReconnect = false;
    private int reconnectCount = 0;
    public boolean isExit = false;//是否关闭线程

    public SocThread(String ip, Handler mHandler, Context context) {
        this.mHandler = mHandler;
        this.ip = ip;
        this.mContext = context;
        zigbeeLanManager = new ZigbeeLanManager();
        isReconnect = false;
    }

    /**
     * 监听数据
     */
    @Override
    public void run() {
        Log.d("---j", "线程socket--run()");
        try {
            // The trust store is loaded from the app assets with a null password. The socket then
            // validates the gateway's certificate chain against the certificates that store holds.
            SSLContext context = SSLContext.getInstance("TLS");
            KeyStore trustkeyStore = KeyStore.getInstance("bks");
            InputStream bksStream = mContext.getResources().getAssets().open("server.bks");
            try {
                trustkeyStore.load(bksStream, null);
            } finally {
                bksStream.close();
            }
            TrustManagerFactory tf = TrustManagerFactory.getInstance("X509");
            tf.init(trustkeyStore);
            //init需要三个参数,KeyManagerFactory.getKeyManagers()为空均为空
            context.init(null, tf.getTrustManagers(), null);
            //返回SSLSocketFactory工厂;
            SSLSocketFactory sslSocketFactory = context.getSocketFactory();
            //创建一个链接SSLSocket
            sslSocket = (SSLSocket) sslSocketFactory.createSocket(ip, port);
            NativeUtils.startReconnect();
            outputStream = sslSocket.getOutputStream();
            inputFromServer = new DataInputStream(sslSocket.getInputStream());
            // 1115 is 0x45B, which SocThreadHandler answers by sending the login command, so login
            // is triggered only after both streams exist.
            mHandler.sendEmptyMessage(1115);
        } catch (UnknownHostException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        // Any exception during setup leaves inputFromServer null, so a failed connect only logs
        // here and the thread ends without a read loop.
        if (inputFromServer == null) {
            Log.d(TAG, "*****inputFromServer == null*****");
        } else {
            //WiFi连接线程不断的监听报文
            int ret = 0; // 接收一次数据的字节个数
            int sumRet = 0; // 接收数据的总字节数
            // Each read takes at most 20000 bytes. buffured accumulates the bytes read, and sumRet
            // holds how many bytes it contains.
            byte[] cacheByte = new byte[20000];
            byte[] buffured = new byte[0];
            boolean pending = false; // 缓存里已有一条完整的报文
            while (isCloseThread) {
                // inputFromServer.read是阻塞的, 因此不需要担心发送'0'个字节的报文
                try {
                    if (inputFromServer != null) {
                        // When a whole frame is already buffered, the read is skipped (ret 0),
                        // because read() would block waiting for data the gateway may never send.
                        ret = pending ? 0 : inputFromServer.read(cacheByte, 0, 20000);
                    }
                    Log.d(TAG, "-----读取报文buffured[]的字节数:" + ret);
                    if (ret != -1) {
                        buffured = Utils.concat(buffured, cacheByte, ret);//将读进来的报文拼起来
                        sumRet += ret;
                    }

                    // -1 means the gateway closed the stream. sumRet is reset, so the continue
                    // below is taken and the loop ends because isCloseThread is false.
                    if (ret == -1) {
                        Log.d(TAG, "网关连接已断开");
                        sumRet = 0;
                        tcpIsClose = true;
                        XmppService.reConnect = true;
                        isCloseThread = false;
                    }
                    // Fewer than 6 bytes cannot hold the 2-byte marker plus the 4-byte length, so
                    // the loop keeps reading.
                    if (sumRet < 6) {
                        continue;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    Log.d(TAG, "网关连接已断开");
                    sumRet = 0;
                    tcpIsClose = true;
                    XmppService.reConnect = true;
                    isCloseThread = false;
                    continue;
                }
                // A valid header at the buffer start updates packetLen. Without one, a buffer
                // exactly the previous packetLen + 3 bytes long is still unpacked, and anything
                // else waits for more data.
                int len0 = getPacketLen(buffured);
                if (len0 != -1) {
                    packetLen = len0;
                }
                //如果拼接好的报文长度 = 数据长度 + 3
                else if (sumRet == packetLen + 3) {
                    //server.read接收到的数据是和len长度一样，那就直接开始解包
                } else {
                    //缓存开头不是报文头，那就继续接收
                    continue;
                }

                Log.d(TAG, "-----packetLen数据长度:" + packetLen);

                // A frame is the length field plus 3 bytes. Example: header FE EF 0D 00 00 00
                // gives packetLen 13, so a 40-byte buffer yields a 16-byte frame and keeps 24
                // bytes for the next pass.
                if (sumRet >= packetLen + 3) { // 开始拆解报文
                    byte[] valuedata = new byte[packetLen + 3];
                    System.arraycopy(buffured, 0, valuedata, 0, packetLen + 3);
                    if (sumRet > packetLen + 3) { // 说明收到的数据还多了几条, 留在缓存里下一轮拆解
                        byte[] remainByte = new byte[sumRet - packetLen - 3];
                        System.arraycopy(buffured, packetLen + 3, remainByte, 0, sumRet - packetLen - 3);
                        buffured = remainByte;
                    }
                    if (sumRet == packetLen + 3) // 说明收到恰好的数据不多不少
                    {
                        buffured = new byte[0];
                    }
                    sumRet = sumRet - (packetLen + 3);
                    // pending needs at least 6 leftover bytes, a header at their start and enough
                    // bytes for the whole next frame. The getPacketLen() call here also loads that
                    // next frame's length into packetLen before the comparison.
                    pending = sumRet >= 6 && getPacketLen(buffured) != -1 && sumRet >= packetLen + 3;
                    // A frame whose byte 11 is 0x04 is a heartbeat. A 64-byte reply filled by
                    // NativeUtils is sent back, and the handler is not told.
                    if (valuedata.length > 11 && valuedata[11] == 0x04) {
                        Log.d(TAG, "-----心跳包长度----" + valuedata.length);
                        byte[] valuedataNew = new byte[64];
                        NativeUtils.sendLocalHeartBeat(valuedataNew);
                        Send(valuedataNew);
                        continue;
                    }
                    // what 0 makes the inner handler start at payload extraction; arg1 carries the
                    // frame size.
                    Message message = new Message();
                    message.what = 0x00;
                    message.obj = valuedata;
                    message.arg1 = packetLen + 3;
                    if (handler != null) {
                        handler.sendMessage(message);
                    }
                }
            }
        }
    }

    /**
     * 重新连接网关
     */
    public void reConnectTCP() {
        Log.d("---j", "重新连接tcp");
        try {
            // Builds the same TLS context as run(). Unlike run(), it sends no 1115 message, so the
            // owner is not prompted to log in again.
            SSLContext context = SSLContext.getInstance("TLS");
            KeyStore trustkeyStore = KeyStore.getInstance("bks");
            InputStream bksStream = mContext.getResources().getAssets().open("server.bks");
            try {
                trustkeyStore.load(bksStream, null);
            } finally {
                bksStream.close();
            }
            TrustManagerFactory tf = TrustManagerFactory.getInstance("X509");
            tf.init(trustkeyStore);
            Log.d("---j", "3");
            //init需要三个参数,KeyManagerFactory.getKeyManagers()为空均为空
            context.init(null, tf.getTrustManagers(), null);
            Log.d("---j", "4");
            //返回SSLSocketFactory工厂;
            SSLSocketFactory sslSocketFactory = context.getSocketFactory();
            Log.d("---j", "5");
            //创建一个链接SSLSocket
            if (sslSocket != null) {
                try {
                    sslSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            sslSocket = (SSLSocket) sslSocketFactory.createSocket(ip, port);
            Log.d("---j", "6");
            NativeUtils.startReconnect();
            Log.d("---j", "7");
            outputStream = sslSocket.getOutputStream();
            Log.d("---j", "8");
            inputFromServer = new DataInputStream(sslSocket.getInputStream());
            Log.d("---j", "9");

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "isCloseThread = true");
        // isCloseThread is set to true whether or not the setup above succeeded.
        isCloseThread = true;
    }

    /**
     * 网关发送报文
     */
    public void Send(final byte[] bytes) {
        try {
            // Each call writes on its own new thread, so a caller on a Looper thread does no
            // network I/O. Without a connected socket, the bytes are dropped and only a log line
            // is written.
            if (sslSocket != null && sslSocket.isConnected()) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (outputStream != null) {
                                outputStream.write(bytes);
                                outputStream.flush();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
            } else {
                Log.d(TAG, "socket 不存在");
            }
        } catch (Exception e) {
            Log.d(TAG, "send error");
            e.printStackTrace();
        }
    }

    /**
     * 关闭tcp连接以及重置所有的对象
     */
    public void close() {
        // Teardown runs only when sslSocket is non-null. It closes both streams, clears
        // isCloseThread so run() stops looping, and closes the socket. It also drops pending
        // messages and nulls both handlers, so run() skips delivering later frames.
        try {
            if (sslSocket != null) {
                Log.d(TAG, "close in");
                inputFromServer.close();
                inputFromServer = null;
                Log.d(TAG, "close out");
                outputStream.close();
                outputStream = null;


                isCloseThread = false;
                Log.d(TAG, "close client");
                sslSocket.close();
                sslSocket = null;

                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                }
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = null;
                }
                if (socketThread != null) {
                    socketThread.interrupt();
                    socketThread = null;
                }
                zigbeeLanManager = null;
            }
        } catch (Exception e) {
            Log.d(TAG, "close err " + e);
            e.printStackTrace();
        }
    }


    /**
     * Length field of the latest valid header. getPacketLen() overwrites it as a side effect, and
     * run() falls back on its last value when the buffer does not start with a header.
     */
    int packetLen;

    /**
     * Returns the little-endian 32-bit length in bytes 2..5 when the buffer has at least 6 bytes
     * and starts with FE EF, else -1. Example: FE EF 00 01 00 00 gives 256.
     */
    private int getPacketLen(byte[] buffured) {
        if (buffured.length >= 6 && (buffured[0] & 0xFF) == 0xFE && (buffured[1] & 0xFF) == 0xEF) {
            int len = (buffured[2] & 0xFF) | ((buffured[3] << 8) & 0xFF00) | ((buffured[4] << 16) & 0xFF0000) | ((buffured[5] << 24) & 0xFF000000);
            // Values with the top bit set are negative, and values near Integer.MAX_VALUE would
            // overflow len + 3, so both give -1.
            if (len < 0 || len > Integer.MAX_VALUE - 3) {
                return -1;
            }
            packetLen = len;
            return packetLen;
        } else {
            return -1;
        }

    }


    /**
     * Built with the Looper of the thread that constructs SocThread, so frame processing runs
     * there rather than on the reading thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            boolean continu = true;
            int byteLength = 0;
            // The while/switch steps through msg.what. Case 0 extracts the payload and falls into
            // case 1 in the same call; case 1 dispatches it; case 2 runs when the re-posted
            // message arrives.
            while (continu) {
                switch (msg.what) {
                    case 0:
                        byte[] valuedata = (byte[]) msg.obj;
                        if (valuedata == null || valuedata.length < 16) {
                            continu = false;
                            break;
                        }
                        // Bytes 12..15 hold a little-endian length that counts 4 extra bytes, and
                        // the payload starts at offset 16. Example: 0A 00 00 00 gives 10 - 4 = 6
                        // payload bytes, copied from offsets 16..21.
                        byteLength = ((valuedata[12]) & 0x000000FF) | (((valuedata[13] << 8) & 0x0000FF00))
                                | (((valuedata[14] << 16) & 0x00FF0000)
                                | (((valuedata[15] << 24) & 0xFF000000)));
                        byteLength = byteLength - 4;
                        // A length that is zero or negative, or that runs past the end of the
                        // frame, stops processing without dispatching anything.
                        if (byteLength <= 0 || byteLength > valuedata.length - 16) {
                            continu = false;
                            break;
                        }
                        packetRecv = new byte[byteLength];
                        System.arraycopy(valuedata, 16, packetRecv, 0, byteLength);
                        msg.what = 1;
                        break;

                    case 1:
                        if (byteLength != 0) {
                            // A first payload byte of 1 reports a successful LAN login to the
                            // owner with 0x457, and 0 reports a wrong password with 0x459. Any
                            // other payload is treated as text.
                            if (packetRecv[0] == 1) {
                                Log.e("SocThread", "--调用LoginActivity.LAN_LOGINED----");
                                if (mHandler != null) {
                                    mHandler.sendEmptyMessage(0x457);
                                }
                            } else if (packetRecv[0] == 0) {
                                Log.d("SocThread", "--密码错误----");
                                if (mHandler != null) {
                                    mHandler.sendEmptyMessage(0x459);
                                }
                            } else {
                                // The text, decoded with the platform default charset, is wrapped
                                // as a Smack Message body and re-posted as what 2, so
                                // ZigbeeLanManager receives a Smack Message.
                                String str = new String(packetRecv);
                                org.jivesoftware.smack.packet.Message message1 = new org.jivesoftware.smack.packet.Message();
                                message1.setBody(str);
                                Message msg1 = new Message();
                                msg1.obj = message1;
                                msg1.what = 2;
                                if (handler != null) {
                                    handler.sendMessage(msg1);
                                }
                            }
                            continu = false;
                        }
                        break;
                    case 2:
                        Log.d("SocThread", "--发送zigbeeLanManager.handleMessage(message)----");
                        org.jivesoftware.smack.packet.Message message = (org.jivesoftware.smack.packet.Message) msg.obj;
                        zigbeeLanManager.handleMessage(message);
                        continu = false;
                }
            }
        }
    };
}
