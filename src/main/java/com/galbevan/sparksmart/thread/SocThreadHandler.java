/*
 * Drives the LAN login as a chain of messages on one Handler. 0x456 starts a BroadCastUdp lookup
 * with this handler as its target. 0x458 carries an IP string and starts a SocThread that reports
 * back here. The 1115 (0x45B) that SocThread sends after connecting triggers the login command,
 * and 0x457, sent on a successful login reply, requests the device list. The connection is held in
 * a static field shared by every instance.
 */
package com.galbevan.sparksmart.thread;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.manager.XmppManager;
import com.galbevan.sparksmart.utils.SPUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.XHYClient;

public class SocThreadHandler extends Handler {
    private Context context;
    private static SocThread socketThread;
    private WifiManager.MulticastLock mlock;
    private BroadCastUdp udpGetIp;
    private String IPstr;
    private String account;

    public SocThreadHandler(final Context context, WifiManager.MulticastLock mlock, String account) {
        this.context = context;
        this.mlock = mlock;
        this.account = account;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 0x456:
                Log.i("---j", "开启获取ip线程====>");
                if (udpGetIp != null) {
                    udpGetIp = null;
                }
                udpGetIp = new BroadCastUdp("GETIP", account, this);
                udpGetIp.start();
                break;
            case 0x457:
                Log.d("---j", "----拼接报文,发送所有设备列表请求----");
                SendUtilsLan.getLanNetWorkRequest(socketThread);
                break;
            case 0x458:
                IPstr = (String) msg.obj;
                Log.d("---j", "成功获取ip:  " + IPstr);
                if (socketThread != null) {
                    socketThread = null;
                }
                // When BaseApplication.isAccount equals "0816", the XMPP connection is dropped
                // before the LAN socket is opened.
                if (BaseApplication.isAccount.equals("0816")) {
                    XmppManager.getInstance().disconnectFromServer();
                }
                // Passing this handler makes SocThread's 1115, 0x457 and 0x459 messages arrive
                // here. 0x459 falls to default and is ignored.
                socketThread = new SocThread(IPstr, this, context);
                socketThread.start();
                break;
            case 0x45b:
                // The login command is built off the calling thread from the stored login_name and
                // PASSWORD values. Send() then starts one more thread for the actual write.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (socketThread != null) {
                            String name = SPUtils.getString(context, "login_name");
                            String passWord = SPUtils.getString(context, "PASSWORD");
                            byte[] bytes = XHYClient.getLoginCmdData(name, passWord);
                            Log.d("---j", "----登录拼接报文发送----");
                            socketThread.Send(bytes);
                        }
                    }
                }).start();
                break;
            default:
                break;
        }
    }
}
