/*
 * Sends a gateway the Wi-Fi name, BSSID and password the user enters, then logs the account in and
 * opens MainActivity. The submit button picks a path by the first four characters of the login
 * name. For 0814 the config goes out over the LAN through ReceiveUdp; otherwise submitSame
 * connects XMPP on a worker thread and, for 0816, also sends the config over the LAN. loginHandler
 * is the shared hub: worker threads, BroadCastUdp and SocThread are handed it, and it opens the
 * TCP socket, sends the LAN login, starts the XMPP service or cleans up on timeout, all on the
 * main thread. receiverMessage reacts to MessageManager events, and a one-second Timer ends an
 * attempt after about two minutes.
 */
package com.galbevan.sparksmart.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.liao.GifView;
import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.contant.IPContant;
import com.galbevan.sparksmart.manager.MessageManager;
import com.galbevan.sparksmart.manager.XmppManager;
import com.galbevan.sparksmart.manager.ZigbeeLanManager;
import com.galbevan.sparksmart.receiver.NetworkChangeReceiver;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.thread.BroadCastUdp;
import com.galbevan.sparksmart.thread.ReceiveUdp;
import com.galbevan.sparksmart.thread.SocThread;
import com.galbevan.sparksmart.utils.SPUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.Utils;
import com.galbevan.sparksmart.utils.XHYClient;

import java.util.Timer;
import java.util.TimerTask;

import kr.co.namee.permissiongen.PermissionGen;

/**
 * 网关配网
 */
public class GatewayWirelessActivity extends BaseActivity implements MessageManager.EnhanceMessageListenner {

    @Bind(R.id.tv_wifiname)
    public TextView tv_wifiname;
    @Bind(R.id.et_passWord)
    public EditText et_password;
    @Bind(R.id.iv_eye)
    ImageView ivEye;
    @Bind(R.id.bt_submit)
    public Button bt_submit;
    @Bind(R.id.iv_choose)
    ImageView ivChoose;

    @Bind(R.id.gifView)
    GifView gifView;

    public WifiManager wifiManager;

    /**
     * Set only by the iv_choose toggle; submit does nothing unless this is true and a password has
     * been typed.
     */
    private boolean isSelect;
    private String ssid;
    private String bssid;
    /**
     * Passed as the channel argument to every config call; nothing in this class changes it from
     * 0.
     */
    private int channel = 0;

    private Timer timer;
    private TimerTask timerTask;
    private String login_name;
    private String login_password;
    private String timetamp;//动态码

    public static final String TAG = "GatewayWirelessActivity";
    /**
     * True while the password is masked; the eye toggle flips it together with the input type.
     */
    private boolean isEye = true;
    private String IPstr;
    /**
     * Ticks counted by the submit timer; 0 means no attempt is running, and only then does submit
     * send a new config.
     */
    private int timecount = 0;
    /**
     * Static, so one TCP connection is shared across instances of this activity; a newly found
     * gateway IP closes the old one first.
     */
    private static SocThread socketThread;
    private WifiManager.MulticastLock lock;
    ReceiveUdp receiveUdp;
    private BroadCastUdp udpGetIp;

    //处理配网与登录消息
    private Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message codes are chosen by the senders; this switch is the only place they are
            // acted on, always on the main thread.
            switch (msg.what) {
                case 1111://tcp连接成功,发送设备列表请求
                    Log.e(TAG, "==tcp连接成功,发送设备列表请求====>");
                    // Sets the address used by later network sends and persists the credentials
                    // under login_name and PASSWORD.
                    SendUtilsNet.sendTo = login_name.trim();
                    SPUtils.putString(getApplicationContext(), "login_name", login_name);
                    SPUtils.putString(getApplicationContext(), "PASSWORD", login_password);

                    //拼接payload，发送设备列表请求
                    Log.d(TAG, "----拼接报文,发送所有设备列表请求----");
                    LoginActivity.isconnectwifi = false;
                    ZigbeeLanManager.isAllDevicesReceived = false;
                    // Requests the device list over the new TCP socket and then drops the XMPP
                    // connection, so from here the session runs over the LAN socket.
                    SendUtilsLan.getLanNetWorkRequest(socketThread);
                    XmppManager.getInstance().disconnectFromServer();


                    break;

                case 1112://获取到ip
                    // msg.obj is cast to String as the gateway IP and saved under tcp_ip before a
                    // socket is opened to it.
                    IPstr = (String) msg.obj;
                    Log.e(TAG, "成功获取ip:  " + IPstr);
                    SPUtils.putString(GatewayWirelessActivity.this, "tcp_ip", IPstr);

                    // Close any earlier socket before replacing the static reference, otherwise
                    // the old connection would stay open with nothing pointing to it.
                    if (socketThread != null) {
                        socketThread.close();
                        socketThread = null;
                    }
                    // The socket thread is handed loginHandler, so its results can come back here
                    // as further messages.
                    socketThread = new SocThread(IPstr, loginHandler, GatewayWirelessActivity.this);
                    socketThread.start();


                    break;
                case 1115://发送登录报文
                    // Builds and sends the login packet off the main thread, where Android forbids
                    // network I/O; the null check covers a socket closed in the meantime.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (socketThread != null) {
                                byte[] data = XHYClient.getLoginCmdData(login_name, login_password);
                                Log.e(TAG, "----登录拼接报文发送----");
                                socketThread.Send(data);
                            }
                        }
                    }).start();


                    break;
                case 0://xmpp登录后启动服务并发送配网报文
                    // Reached when submitSame sees connect state 0: starts XmppService and sends
                    // the Wi-Fi config through SendUtilsNet with the same timetamp used by the LAN
                    // send.
                    SendUtilsNet.sendTo = login_name;
                    SPUtils.putString(getApplicationContext(), "login_name", login_name);
                    SPUtils.putString(getApplicationContext(), "PASSWORD", login_password);
                    Intent intentService = new Intent(GatewayWirelessActivity.this, XmppService.class);
                    startService(intentService);
                    SendUtilsNet.generateScfgData(ssid, bssid, et_password.getText().toString(), 1,
                            channel, login_name, timetamp);
                    break;
                case 1113://登录失败
                    gifView.setVisibility(View.GONE);
                    UIToast(getString(R.string.account_or_pass_error));

                    break;
                case 1119:
                    // Closes the config listener before the IP broadcast starts, so only the GETIP
                    // exchange runs from here.
                    if (receiveUdp != null) {
                        receiveUdp.closeSocket();
                        receiveUdp = null;
                    }
                    submitLan();
                    break;


                case 1:
                    gifView.setVisibility(View.GONE);

                    //超时，停掉所有线程
                    loginHandler.removeCallbacksAndMessages(null);
                    // Stops further ticks; the task already reset timecount to 0, so the next
                    // submit starts a fresh attempt with a new timetamp.
                    if (timerTask != null) {
                        timerTask.cancel();
                        timerTask = null;
                    }
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (receiveUdp != null) {
                        receiveUdp.closeSocket();
                        receiveUdp = null;
                    }

                    UIToast(getResources().getString(R.string.timeout));
                    break;
                default:
                    break;

            }
        }
    };


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gateway_wireless);
        // Binding must come before initView, which configures gifView and writes tv_wifiname.
        ButterKnife.bind(this);
        initSystemBar(this);
        // permissiongen also registers the network receiver on API 24 and up, which onDestroy
        // unregisters.
        permissiongen();
        initView();
        setToolbar();
    }

    public void initView() {
        // Registers this activity so MessageManager events reach receiverMessage until onDestroy
        // removes it.
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);

        // Credentials come from the launching intent; later code calls substring(0, 4) on
        // login_name, so it needs at least four characters.
        login_name = getIntent().getStringExtra("account");
        login_password = getIntent().getStringExtra("password");
        wifiManager = (WifiManager) BaseApplication.mContext.getSystemService(Context.WIFI_SERVICE);

        gifView.setGifImage(R.drawable.wel_loading);
        gifView.setGifImageType(GifView.GifImageType.COVER);


        // ssid and bssid stay null when Wi-Fi is off or no connection info exists; a later
        // wifi_change event can fill them in.
        if (wifiManager.isWifiEnabled()) {
            WifiInfo winfo = wifiManager.getConnectionInfo();

            if (winfo != null) {
                String s = winfo.getSSID();
                if (s != null && s.length() > 0) {

                    // getSSID may wrap the name in double quotes; for example the 6-character
                    // value "Home" with its quotes becomes Home, while an unquoted name is kept as
                    // it is.
                    if (s.length() > 2 && s.charAt(0) == '"' && s.charAt(s.length() - 1) == '"') {
                        ssid = s.substring(1, s.length() - 1);
                    } else {
                        ssid = s;
                    }

                    bssid = winfo.getBSSID();

                    tv_wifiname.setText(ssid);

                }
            }
        }


    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tv_titleName = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv_titleName.setText(getResources().getString(R.string.gateway_wifi));
    }

    @OnClick({R.id.iv_eye, R.id.bt_submit, R.id.iv_choose})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.iv_eye:
                if (isEye) {
                    // Switches between visible and masked text; setSelection puts the cursor back
                    // at the end after the input type changes.
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    et_password.setSelection(et_password.getText().toString().length());
                    isEye = false;
                    ivEye.setSelected(true);
                } else {
                    et_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    et_password.setSelection(et_password.getText().toString().length());
                    isEye = true;
                    ivEye.setSelected(false);
                }
                break;
            case R.id.bt_submit:
                if (isSelect && et_password.getText() != null && !et_password.getText().toString().equals("")) {

                    gifView.setVisibility(View.VISIBLE);
                    // Cancels any earlier timer so only one counts at a time; timecount is not
                    // reset, so a second press during an attempt keeps the same deadline and sends
                    // nothing new.
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    // A new timetamp between 100000 and 999999 is drawn only for a fresh attempt;
                    // it is saved and passed with every config packet of that attempt.
                    if (timecount == 0) {
                        int random = Utils.getRandNum(100000, 999999);
                        timetamp = String.valueOf(random);
                        SPUtils.putString(context, "timetamp", timetamp);
                        Log.e(TAG, "---bt_submit---" + timetamp);
                        connectWifi(timetamp);
                    }
                    timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            timecount++;
                            // With the first tick at 0 ms and one every 1000 ms after it, the
                            // 121st tick, at about 120 s, makes timecount 121 and posts timeout
                            // message 1.
                            if (timecount > 120) {
                                // The task runs on the Timer's own thread, so it posts to
                                // loginHandler instead of touching views.
                                Message msg = loginHandler.obtainMessage();
                                msg.what = 1;
                                loginHandler.sendMessage(msg);
                                timecount = 0;
                            }
                        }
                    };
                    timer.schedule(timerTask, 0, 1000);
                }
                break;

            case R.id.iv_choose:
                // Toggles the selected state and image; isSelect mirrors that state for the submit
                // check.
                if (v.isSelected()) {
                    ((ImageView) v).setSelected(false);
                    ivChoose.setImageResource(R.drawable.btn_multiselect_n);
                    isSelect = false;
                } else {
                    ((ImageView) v).setSelected(true);
                    ivChoose.setImageResource(R.drawable.btn_multiselect_);
                    isSelect = true;
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageManager.getInstance().removeListener(this);
        // Stops the timer and clears queued handler messages so no timeout or login step runs
        // against a finished activity.
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (loginHandler != null) {
            loginHandler.removeCallbacksAndMessages(null);
        }
        if (receiveUdp != null) {
            receiveUdp.closeSocket();
            receiveUdp = null;
        }
        // networkreceiver is created only on API 24 and up, hence the null check before
        // unregistering.
        if (networkreceiver != null) {
            unregisterReceiver(networkreceiver);
        }
    }

    public void connectWifi(String timetamp) {
        //-------发送配网报文---------
        try {
            // Throws if login_name has fewer than four characters; the catch below then prints the
            // trace and nothing is sent.
            String substring = login_name.substring(0, 4);
            if (substring.equals("0814")) {
                // Any earlier listener is closed first so the new ReceiveUdp does not leave the
                // old socket open.
                if (receiveUdp != null) {
                    Log.e(TAG, "receiveUdp" + receiveUdp);
                    receiveUdp.closeSocket();
                    receiveUdp = null;
                }
                // For 0814 the config goes only over the LAN through a fresh ReceiveUdp; 0816 and
                // all other prefixes go through submitSame, which connects XMPP first.
                receiveUdp = new ReceiveUdp(context);
                SendUtilsLan.generateScfgData(receiveUdp, ssid, bssid, et_password.getText().toString(), 1,
                        channel, login_name, timetamp);

            } else if (substring.equals("0816")) {
                if (receiveUdp != null) {
                    receiveUdp.closeSocket();
                    receiveUdp = null;
                }
                submitSame();
            } else {
                submitSame();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void receiverMessage(Object object, String description) {
        // object is matched against event names; wificonnect_login is treated as success and shows
        // the setting_success toast.
        if (object.equals("wificonnect_login")) {
            Log.e(TAG, getResources().getString(R.string.setting_success) + "");
            Toast.makeText(context, getResources().getString(R.string.setting_success), Toast.LENGTH_LONG).show();

            //判断是否为局域网设备
            String substring = login_name.substring(0, 4);
            // 0814 and 0816 accounts record their prefix in BaseApplication, clear isNetLogin and
            // broadcast for the gateway IP; every other account goes straight to MainActivity.
            if ("0814".equals(substring)) {

                BaseApplication.isAccount = "0814";
                BaseApplication.isNetLogin = false;


                if (receiveUdp != null) {
                    receiveUdp.closeSocket();
                    receiveUdp = null;
                }
                submitLan();

            } else if ("0816".equals(substring)) {
                BaseApplication.isAccount = "0816";
                BaseApplication.isNetLogin = false;

                if (receiveUdp != null) {
                    receiveUdp.closeSocket();
                    receiveUdp = null;
                }
                submitLan();
            } else {
                gifView.setVisibility(View.GONE);
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("isUpdate", false);
                startActivity(intent);
                finish();
            }

        } else if (object.equals("wifi_change")) {
            // Re-reads SSID and BSSID after a network change with the same quote stripping as
            // initView, so the next submit uses the current network.
            if (wifiManager.isWifiEnabled()) {
                WifiInfo winfo = wifiManager.getConnectionInfo();
                if (winfo != null) {
                    String s = winfo.getSSID();
                    if (s != null && s.length() > 0) {

                        if (s.length() > 2 && s.charAt(0) == '"' && s.charAt(s.length() - 1) == '"') {
                            ssid = s.substring(1, s.length() - 1);
                        } else {
                            ssid = s;
                        }

                        bssid = winfo.getBSSID();
                        if (tv_wifiname != null) {
                            tv_wifiname.setText(ssid);
                        }

                    }
                }
            }
        } else if (object.equals("login_success")) {
            // Hides the loading animation and opens MainActivity with isUpdate false, closing this
            // screen.
            gifView.setVisibility(View.GONE);
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("isUpdate", false);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the loading animation shows, back only hides it and the key is consumed;
            // otherwise the activity finishes and the key still goes to super.
            if (gifView.getVisibility() == View.VISIBLE) {
                gifView.setVisibility(View.GONE);
                return true;
            } else {
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    //wifi 请求登录
    public void submitSame() {
        gifView.setVisibility(View.VISIBLE);
        // Points XmppManager at SERVER_NAME and IPContant.port before connecting; these are static
        // fields, so they affect every later XMPP connection.
        XmppManager.SERVER_HOST = XmppManager.SERVER_NAME;
        XmppManager.SERVER_PORT = IPContant.port;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Connect and login block on the network, so they run on this worker thread; the
                // outcome is read afterwards from getConnectStateCode.
                XmppManager.getInstance().connectToServer();
                String substring = login_name.substring(0, 4);
                // 0816 accounts send the LAN config before logging in and use
                // IPContant.xmpppassword instead of the typed password.
                if (substring.equals("0816")) {
                    if (receiveUdp != null) {
                        receiveUdp.closeSocket();
                        receiveUdp = null;
                    }
                    receiveUdp = new ReceiveUdp(context);
                    SendUtilsLan.generateScfgData(receiveUdp, ssid, bssid, et_password.getText().toString(),
                            1, channel, login_name, timetamp);
                    XmppManager.getInstance().userLogin(login_name, IPContant.xmpppassword);
                } else {
                    XmppManager.getInstance().userLogin(login_name, login_password);

                }
                int connectStateCode = XmppManager.getConnectStateCode();
                Log.e(TAG, "connectStateCode" + connectStateCode);
                // State 0 is passed on as message 0, which starts XmppService and sends the config
                // over the network on the main thread.
                if (connectStateCode == 0) {

                    BaseApplication.isNetLogin = false;
                    loginHandler.sendEmptyMessage(connectStateCode);

                } else {
                    // On any other state, 0816 accounts resend the LAN config through a new
                    // ReceiveUdp; other accounts post nothing, so only the timer ends the attempt.
                    if (login_name.substring(0, 4).equals("0816")) {
                        if (receiveUdp != null) {
                            receiveUdp.closeSocket();
                            receiveUdp = null;
                        }
                        receiveUdp = new ReceiveUdp(context);
                        SendUtilsLan.generateScfgData(receiveUdp, ssid, bssid, et_password.getText().toString(),
                                1, channel, login_name, timetamp);

                    }

                }
            }
        }).start();
    }

    private void submitLan() {
        //广播获取网关ip
        if (udpGetIp != null) {
            udpGetIp = null;
        }
        // Broadcasts a GETIP request for this account with loginHandler as the receiver, and case
        // 1112 above opens the TCP socket once an IP arrives.
        udpGetIp = new BroadCastUdp("GETIP", login_name, loginHandler);
        udpGetIp.start();
    }

    //获取应用权限,android 7.0以上注册网络变化广播
    NetworkChangeReceiver networkreceiver;

    private void permissiongen() {
        // Requests every listed permission at once under request code 0.
        PermissionGen.with(this).addRequestCode(0).permissions(
                Manifest.permission.CHANGE_WIFI_MULTICAST_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,                  //写入sd卡的权利，设置成拥有对sd卡可写入内容
                Manifest.permission.READ_EXTERNAL_STORAGE,                  //读取sd卡的权利，设置成拥有对sd卡可读取内容
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA,
                Manifest.permission.SEND_SMS,
                Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.RECORD_AUDIO,        //录音权限
                Manifest.permission.LOCATION_HARDWARE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.READ_SMS,
                Manifest.permission.SET_TIME_ZONE,   //设置时区
                Manifest.permission.SET_TIME     //设置时间

        ).request();
        // On API 24 and above the connectivity broadcast is registered here at runtime, and
        // onDestroy unregisters it.
        if (Build.VERSION.SDK_INT >= 24) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);  //网络变化广播
            networkreceiver = new NetworkChangeReceiver();
            registerReceiver(networkreceiver, filter);
        }
    }


}
