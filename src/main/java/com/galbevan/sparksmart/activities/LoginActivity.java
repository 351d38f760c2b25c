/*
 * Login screen that checks a typed or scanned account and remembers accounts in a local SQLite
 * table. It routes each login by the account's first four characters: 0816 to submitSame, 0814 to
 * submitLan, anything else to submitNet. Progress runs through integer codes on loginHandler,
 * which drive UDP gateway-IP discovery, the TCP socket thread, XMPP results and failure toasts.
 * Delayed checkZgdOnLineRunnable tasks test later whether the gateway or the XMPP login came up.
 * Success arrives in receiverMessage, which cancels pending handler work, saves the account and
 * opens MainActivity once. Static fields and flags on BaseApplication carry the state between
 * these steps.
 */
package com.galbevan.sparksmart.activities;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.liao.GifView;
import com.githang.statusbar.StatusBarCompat;
import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.adapter.AccountAdapter;
import com.galbevan.sparksmart.contant.IPContant;
import com.galbevan.sparksmart.control.ActivityController;
import com.galbevan.sparksmart.manager.MessageManager;
import com.galbevan.sparksmart.manager.XmppManager;
import com.galbevan.sparksmart.model.AccountBean;
import com.galbevan.sparksmart.receiver.LanWiFiBroadcastReceiver;
import com.galbevan.sparksmart.receiver.NetworkChangeReceiver;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.sqlite.AccountDataBaseHelper;
import com.galbevan.sparksmart.thread.BroadCastUdp;
import com.galbevan.sparksmart.thread.SocThread;
import com.galbevan.sparksmart.utils.ListDataSave;
import com.galbevan.sparksmart.utils.SPUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.TimeUtils;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.utils.Utils;
import com.galbevan.sparksmart.utils.WifiAdmin;
import com.galbevan.sparksmart.utils.XHYClient;

import example.qrcode.activity.CaptureActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;

/**
 * 登录界面
 */
public class LoginActivity extends AppCompatActivity implements MessageManager.EnhanceMessageListenner, AccountAdapter.ItemDeleteOnclick, LanWiFiBroadcastReceiver.LanWiFiEvevt {

    public static final String TAG = "LoginActivity";
    @Bind(R.id.et_name)
    EditText etName;
    //扫描按钮
    @Bind(R.id.iv_scan)
    ImageView ivScan;
    //账号切换
    @Bind(R.id.LL_history_acount)
    ListView listView;
    //密码输入框
    @Bind(R.id.et_passWord)
    EditText etPassWord;
    //小眼睛按钮
    @Bind(R.id.iv_eye)
    ImageView ivEye;
    //登录加载框
    @Bind(R.id.gifView)
    GifView gifView;
    //确定按钮
    @Bind(R.id.bt_submit)
    Button btSubmit;
    @Bind(R.id.bt_gateway)
    TextView bt_gateway;
    /**
     * true while the password is masked; the iv_eye click flips it together with the input type
     * and ivEye's selected state.
     */
    private boolean isEye = true;
    private static final int BAIDU_READ_PHONE_STATE = 100;
    /**
     * Set by recordAccount when seven or more days have passed since the account's stored
     * timestamp, and passed to MainActivity as the isUpdate extra.
     */
    public boolean isUpdate = false;
    /**
     * Permissions asked for again under request code 100 when onRequestPermissionsResult sees the
     * first one refused.
     */
    String[] LOCATIONGPS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};
    /**
     * name and passWord are a snapshot of the input fields taken on a submit or gateway click. The
     * handler, the background login threads and the retry tasks all read these, not the EditTexts.
     */
    private String name;
    private String passWord;
    private String IPstr;
    /**
     * Static, so one TCP connection is shared across instances; each place that opens a new one
     * closes the old thread first.
     */
    private static SocThread socketThread;
    private SQLiteDatabase db;
    private AccountDataBaseHelper dbHelper;
    private AccountAdapter adapter;
    //存放校验后数据库账号数据
    private static List<AccountBean> mlist = new ArrayList<>();

    /**
     * false until receiverMessage starts MainActivity. It is reset on every submit, so one attempt
     * opens MainActivity once even if both success messages arrive.
     */
    private boolean firstlogin;
    //网关重连次数
    private int reconnect_gatecount = 0;
    //创建一个广播Ip接收获取
    private BroadCastUdp udpGetIp;
    //监测网络
    NetworkChangeReceiver networkreceiver;
    private WifiManager.MulticastLock lock;
    //wifi管理
    private WifiAdmin wifiAdmin;
    //wifi管理
    private WifiManager wifiManager;
    //Wifi用户名
    private static String WiFiaccount;
    //直连重连次数
    private int Lan_reconnect_count = 0;
    /**
     * Request code for the location-settings screen; onActivityResult acts only on code 0, so
     * returning from settings changes no field.
     */
    private static final int PRIVATE_CODE = 1315;
    int newversion;
    ListDataSave listDataSave;
    /**
     * Read by handler case 0: true sends the login on to the gateway checks, and false sends the
     * user to GatewayWirelessActivity. bt_gateway clears it, the 0816 and other-network submits
     * set it, and 0814 leaves it as it was.
     */
    public static boolean isconnectwifi = false;
    /**
     * Every step of the login flow posts integer codes here. It runs on the main thread, so the
     * cases may change the UI, and socket sends are moved to a new thread (see case 1115).
     */
    private Handler loginHandler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Starts UDP discovery of the gateway IP, passing it name and this handler. Any
                // earlier BroadCastUdp reference is dropped, not stopped, before the new one
                // starts.
                case 1110://开启获取ip线程
                    Log.e(TAG, "开启获取ip线程====>");
                    if (udpGetIp != null) {
                        udpGetIp = null;
                    }
                    udpGetIp = new BroadCastUdp("GETIP", name, loginHandler);
                    udpGetIp.start();
                    break;
                // The gateway IP arrives as msg.obj. It is stored under tcp_ip, and a fresh
                // SocThread replaces any open one, so only one TCP socket is kept.
                case 1112://成功获取网关ip
                    IPstr = (String) msg.obj;
                    Log.e(TAG, "成功获取ip:  " + IPstr);
                    SPUtils.putString(LoginActivity.this, "tcp_ip", IPstr);
                    if (socketThread != null) {
                        socketThread.close();
                        socketThread = null;
                    }
                    Lan_reconnect_count = 4;
                    // A 0816 login drops its XMPP connection before switching to the local TCP
                    // connection.
                    if (BaseApplication.isAccount.equals("0816")) {
                        XmppManager.getInstance().disconnectFromServer();
                    }
                    socketThread = new SocThread(IPstr, loginHandler, LoginActivity.this);
                    socketThread.start();
                    break;
                // TCP to the gateway is up. The credentials are saved for the next launch's
                // prefill, isconnectwifi marks a local connection, and the device-list request
                // goes out on socketThread.
                case 1111://连接网关成功
                    Log.e(TAG, "==tcp连接成功,发送设备列表请求====>");
                    SendUtilsNet.sendTo = name.trim();
                    SPUtils.putString(LoginActivity.this.getApplicationContext(), "login_name", name);
                    SPUtils.putString(LoginActivity.this.getApplicationContext(), "PASSWORD", passWord);
                    Log.e(TAG, "----拼接报文,发送所有设备列表请求----");
                    isconnectwifi = true;
                    SendUtilsLan.getLanNetWorkRequest(socketThread);
                    break;

                // Codes 504, 5 and 1119 all end the attempt the same way: a failure toast and a
                // hidden loader. Hiding the loader re-enables submit, which is ignored while the
                // loader shows.
                case 504:

                    UIUtils.UIToast(LoginActivity.this.getResources().getString(R.string.loading_fail));
                    gifView.setVisibility(View.GONE);
                    break;

                case 5:
                    UIUtils.UIToast(LoginActivity.this.getResources().getString(R.string.loading_fail));
                    gifView.setVisibility(View.GONE);
                    break;

                // Code 0 is the XMPP state code that submitNet posts after a successful login, and
                // the only code submitSame posts. Credentials are saved and XmppService is started
                // before the next step is chosen.
                case 0:  //连接服务器成功
                    // 保存方便后面sendTo使用
                    SendUtilsNet.sendTo = name;
                    SPUtils.putString(LoginActivity.this.getApplicationContext(), "login_name", name);
                    SPUtils.putString(LoginActivity.this.getApplicationContext(), "PASSWORD", passWord);
                    Log.e(TAG, "startService()");
                    //设置服务连接
                    Intent intentService = new Intent(LoginActivity.this, XmppService.class);
                    startService(intentService);


                    // With isconnectwifi true the login waits for the gateway: a 0816 account
                    // first sends the gateway login and checks after 1 s, while others check after
                    // 5 s. With it false, the account is recorded and the gateway setup screen
                    // opens with the typed values.
                    if (isconnectwifi) {
                        if (BaseApplication.isAccount.equals("0816")) {
                            SendUtilsNet.xmppLoginGateway(name, passWord);

                            loginHandler.postDelayed(new checkZgdOnLineRunnable(0), 1000);

                        } else {
                            loginHandler.postDelayed(new checkZgdOnLineRunnable(0), 5000);
                        }
                    } else {
                        //保存输入的账号密码到数据库
                        recordAccount();

                        Intent intent = new Intent(LoginActivity.this, GatewayWirelessActivity.class);
                        intent.putExtra("account", etName.getText().toString());
                        intent.putExtra("password", etPassWord.getText().toString());
                        startActivity(intent);

                    }
                    break;
                // Codes 19 and 1113 both mean the credentials were rejected; each shows the same
                // toast and hides the loader.
                case 19:
                    UIUtils.UIToast(LoginActivity.this.getResources().getString(R.string.account_or_pass_error));
                    gifView.setVisibility(View.GONE);

                    break;

                case 1113:
                    gifView.setVisibility(View.GONE);
                    UIUtils.UIToast(LoginActivity.this.getString(R.string.account_or_pass_error));
                    break;

                // Builds the login frame from name and passWord and sends it on a new thread,
                // keeping socket I/O off the main thread. Nothing is sent if socketThread is null
                // by then.
                case 1115://拼接登录命令
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (socketThread != null) {
                                byte[] sendData = XHYClient.getLoginCmdData(name, passWord);

                                Log.e(TAG, "----登录拼接报文发送----");
                                socketThread.Send(sendData);
                            }
                        }
                    }).start();

                    break;

                case 1116://wifi不可用
                    gifView.setVisibility(View.GONE);
                    UIUtils.UIToast(LoginActivity.this.getString(R.string.wifi_no));
                    break;

                // Only logs. submitLan, submitSame and isReconnect schedule it 15 s after
                // starting, and receiverMessage cancels it on success.
                case 1118:
                    Log.e(TAG, "判断25秒后是否登录成功");
                    break;

                case 1119:
                    UIUtils.UIToast(LoginActivity.this.getResources().getString(R.string.loading_fail));
                    gifView.setVisibility(View.GONE);
                    break;


                default:
                    break;
            }

        }
    };


    /**
     * ButterKnife.bind must run before initData and initView, because both read the bound views.
     * The message listener is registered before any login can answer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        //更改状态栏颜色
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.all_bg), true);
        permissiongen();
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);
        initData();
        initView();
    }

    /**
     * Prefills the fields with the last saved credentials, opens the account database and loads
     * mlist. db must be open before showAllData or recordAccount run.
     */
    private void initData() {
        //获取登录的账号密码回显
        String name = SPUtils.getString(LoginActivity.this, "login_name");
        String passWord = SPUtils.getString(LoginActivity.this, "PASSWORD");
        // ListDataSave is built on XmppService.context rather than on this activity.
        listDataSave = new ListDataSave(XmppService.context, "SHAREPERRENAME");
        etName.setText(name);
        etPassWord.setText(passWord);
        // Version 1 of people.db; its peopleinfo table holds a name and passWord per remembered
        // account.
        dbHelper = new AccountDataBaseHelper(this, "people.db", null, 1);
        db = dbHelper.getWritableDatabase();
        showAllData();

    }

    //初始化
    private void initView() {

        // Registers this activity for the SSID callbacks handled in onLanWiFiSSID.
        LanWiFiBroadcastReceiver.setLanWiFiEvevt(this);
        etName.setHintTextColor(getResources().getColor(R.color.gray_line));

        // The cursor stays hidden until the account field is tapped.
        etName.setCursorVisible(false);
        // 设置enter键监听
        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent enter) {


                // Returns true for the Enter key so it is consumed here; all other editor actions
                // keep their default handling.
                if (enter != null && enter.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        etPassWord.setHintTextColor(getResources().getColor(R.color.gray_line));

        // The loader GIF. Its visibility doubles as the busy flag that bt_submit checks.
        gifView.setGifImage(R.drawable.wel_loading);
        gifView.setGifImageType(GifView.GifImageType.COVER);
    }

    /**
     * Sets this activity as the message listener again on return, as onCreate does.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        //注册监听
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);


    }

    @OnClick({R.id.et_name, R.id.iv_scan, R.id.et_passWord, R.id.iv_eye, R.id.bt_submit, R.id.bt_gateway})
    public void onViewClicked(View view) {
        // Dispatcher for all six clickable views, chosen by view id.
        switch (view.getId()) {

            // Reloads mlist from the database on every tap and shows the list only if it holds an
            // account. The adapter is rebuilt over the shared mlist, and picking a row fills both
            // fields, hides the list and toggles the keyboard.
            case R.id.et_name:
                etName.setCursorVisible(true);
                showAllData();
                if (mlist.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.GONE);
                }
                adapter = new AccountAdapter(LoginActivity.this, mlist);
                adapter.ItemDeleteOnclick(LoginActivity.this);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        etName.setText(mlist.get(position).getAccount());
                        etPassWord.setText(mlist.get(position).getPassWord());
                        listView.setVisibility(View.GONE);
                        ((InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                });

                break;

            case R.id.et_passWord:
                listView.setVisibility(View.GONE);
                break;

            case R.id.iv_eye://点击按钮隐藏登录密码
                // Changing the input type keeps the text; the selection is put back at the end
                // each time so the cursor stays after the last character.
                if (isEye) {
                    etPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    etPassWord.setSelection(etPassWord.getText().toString().length());
                    isEye = false;
                    ivEye.setSelected(true);
                } else {
                    etPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    etPassWord.setSelection(etPassWord.getText().toString().length());
                    isEye = true;
                    ivEye.setSelected(false);
                }
                break;

            case R.id.iv_scan://扫码登录
                Intent intent = new Intent(this, CaptureActivity.class);
                // Request code 0 is the one onActivityResult matches for the scan result.
                startActivityForResult(intent, 0);
                break;


            case R.id.bt_submit:  //确认
                // Cleared so the next success message can open MainActivity again.
                firstlogin = false;
                // While the loader is visible a login is in progress, so further taps do nothing.
                if (gifView.getVisibility() != View.VISIBLE) {

                    name = etName.getText().toString();
                    passWord = etPassWord.getText().toString();

                    if (TextUtils.isEmpty(name)) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.username_not_null), Toast.LENGTH_LONG).show();
                    } else {
                        // At least four characters are needed because the first four choose the
                        // login path; fewer shows the account error and stops.
                        if (name.length() < 4) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.account_or_pass_error), Toast.LENGTH_LONG).show();
                            return;
                        }
                        String type = name.substring(0, 4);
                        // The checkZgdOnLineRunnable retry counter restarts at 0 for each attempt,
                        // and isGateLine stays false until a success message sets it.
                        reconnect_gatecount = 0;

                        BaseApplication.isGateLine = false;


                        // Example: 081612345678 goes to submitSame, 081412345678 goes to submitLan
                        // with isconnectwifi left unchanged, and 081312345678 goes to submitNet
                        // with isNetLogin true.
                        if ("0816".equals(type)) { //直连
                            BaseApplication.isAccount = "0816";
                            BaseApplication.isNetLogin = false;
                            isconnectwifi = true;
                            submitSame();
                        } else if ("0814".equals(type)) {
                            BaseApplication.isAccount = "0814";
                            BaseApplication.isNetLogin = false;
                            submitLan();
                        } else {
                            BaseApplication.isAccount = type;
                            BaseApplication.isNetLogin = true;
                            isconnectwifi = true;
                            submitNet();
                        }

                    }

                }
                break;
            // Uses the same name checks as submit. It then needs an available network and a
            // nonzero checkNetworkType before opening the gateway setup screen with isconnectwifi
            // false.
            case R.id.bt_gateway:

                name = etName.getText().toString();
                passWord = etPassWord.getText().toString();

                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.username_not_null), Toast.LENGTH_LONG).show();
                } else {
                    if (name.length() < 4) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.account_or_pass_error), Toast.LENGTH_LONG).show();
                        return;
                    }

                    wifiManager = (WifiManager) BaseApplication.mContext.getSystemService(Context.WIFI_SERVICE);
                    if (!UIUtils.checkNetworkAvailable(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.stay), Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        int ispwd = UIUtils.checkNetworkType(getApplicationContext());
                        if (ispwd == 0) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.stay), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    String type = name.substring(0, 4);
                    BaseApplication.isNetLogin = false;
                    isconnectwifi = false;
                    Intent intent_gateway = new Intent(this, GatewayWirelessActivity.class);
                    intent_gateway.putExtra("account", etName.getText().toString());
                    intent_gateway.putExtra("password", etPassWord.getText().toString());
                    startActivity(intent_gateway);
                }
                break;
        }
    }

    //扫描返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without a data Intent are ignored, and only request code 0, the scan, is
        // handled. OK puts the scanned text in the account field, cancel puts the scan01 string
        // there, and the password is cleared either way.
        if (data != null) {
            switch (requestCode) {
                case 0:
                    if (resultCode == RESULT_OK) {
                        String result = data.getStringExtra("result");
                        etName.setText(result);
                        etPassWord.setText(null);
                    } else if (resultCode == RESULT_CANCELED) {
                        etName.setText(getString(R.string.scan01));
                        etPassWord.setText(null);
                    }
                    break;
            }
        }
    }


    //内网登录
    private void submitLan() {
        // Resets the local reconnect counter; handler case 1112 later sets it to 4.
        Lan_reconnect_count = 0;
        if (TextUtils.isEmpty(passWord)) { //用户名或者密码为空
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.password_not_null), Toast.LENGTH_LONG).show();
        } else {
            // Accounts must have 12 to 14 characters; for example 081412345678 passes with 12.
            if (name.length() < 12 || name.length() > 14) {
                UIUtils.UIToast(getString(R.string.tip6));
                return;
            }
            listView.setVisibility(View.GONE);
            gifView.setVisibility(View.VISIBLE);
            wifiManager = (WifiManager) BaseApplication.mContext.getSystemService(Context.WIFI_SERVICE);
            // If Wi-Fi is already on, discovery starts at once. Otherwise Wi-Fi is switched on,
            // the user is sent to location settings when GPS is off, and discovery waits 5 s for a
            // connection.
            if (wifiManager.isWifiEnabled()) {//WiFi打开,如果已连接wifi,直接获取ip;
                loginHandler.sendEmptyMessage(1110);
                loginHandler.sendEmptyMessageDelayed(1118, 15000);
            } else {
                wifiAdmin = new WifiAdmin(this);
                wifiAdmin.openWifi();
                LocationManager manager;
                manager = (LocationManager) (XmppService.context.getSystemService(Context.LOCATION_SERVICE));
                boolean gpsOpen = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (gpsOpen) {
                    ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
                } else {
                    UIUtils.UIToast(getResources().getString(R.string.location_hint));
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, PRIVATE_CODE);
                }
                loginHandler.sendEmptyMessageDelayed(1110, 5000);
                loginHandler.sendEmptyMessageDelayed(1118, 15000);
            }

        }

    }


    //广域网登录
    private void submitNet() {
        // A running XmppService is disconnected and stopped first, so the new login starts on a
        // fresh connection.
        if (UIUtils.isServiceAlive()) {
            XmppManager.getInstance().disconnectFromServer();
            Log.e(TAG, "把服务关闭");
            stopService(new Intent(this, XmppService.class));
        }
        if (TextUtils.isEmpty(passWord)) { //用户名或者密码为空
            Toast.makeText(getApplicationContext(), getResources().getString(
                    R.string.password_not_null), Toast.LENGTH_LONG)
                    .show();
        } else {

            listView.setVisibility(View.GONE);
            // Zt01 accounts skip both the length check and the companion-app check, and 0813
            // accounts skip only the app check.
            String tringFirst = name.substring(0, 4);
            if (!tringFirst.equals("Zt01")) {
                if (name.length() < 12 || name.length() > 14) {
                    UIUtils.UIToast(getString(R.string.tip6));
                    return;
                }
                if (!"0813".equals(tringFirst)) {
                    // If the required package is not installed, a download page opens in IActivity
                    // and this screen finishes.
                    if (UIUtils.isAvilible(this, "com.galbevan.smartlife")) {
                        Log.e(TAG, "手机已经安装该app");
                    } else {
                        Log.e(TAG, "手机并没有安装该app");
                        Intent intent_down = new Intent(this, IActivity.class);
                        intent_down.putExtra("web", "http://android.myapp.com/");
                        startActivity(intent_down);
                        finish();
                        return;
                    }
                }
            }
            if (!UIUtils.checkNetworkAvailable(getApplicationContext())) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_not_available), Toast.LENGTH_LONG).show();
            } else {
                gifView.setVisibility(View.VISIBLE);
                // Points XmppManager at the default server name and port before connecting.
                XmppManager.SERVER_HOST = XmppManager.SERVER_NAME;
                XmppManager.SERVER_PORT = IPContant.port;
                // connectToServer and userLogin run off the main thread, and the resulting state
                // code is posted to loginHandler: 0 leads to case 0 and 19 to the credential
                // toast. The account is recorded only on 0.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //----------------------登录服务器，接受返回错误
                        XmppManager.getInstance().connectToServer();
                        if (name.substring(0, 4).equals("0816")) {
                            XmppManager.getInstance().userLogin(name, IPContant.xmpppassword);
                        } else {
                            XmppManager.getInstance().userLogin(name, passWord);
                        }
                        int errorCode = XmppManager.getConnectStateCode();  //获取 xmpp状态码码
                        Log.e(TAG, "errorCode = " + errorCode);
                        loginHandler.sendEmptyMessage(errorCode);
                        if (errorCode == 0) {
                            //保存输入的账号密码到数据库
                            recordAccount();
                        }
                    }
                }).start();

                // Ten seconds later a type-1 check fails the attempt if XmppManager still reports
                // no login.
                if (isconnectwifi) {
                    loginHandler.postDelayed(new checkZgdOnLineRunnable(1), 10000);
                }
            }

        }

    }


    //直连登录
    public void submitSame() {
        // Tears down XMPP, the LAN socket and the service before a new direct login.
        if (UIUtils.isServiceAlive()) {
            XmppManager.getInstance().disconnectFromServer();
            SendUtilsLan.closeSocket();
            stopService(new Intent(this, XmppService.class));
        }
        if (TextUtils.isEmpty(passWord)) { //用户名或者密码为空
            Toast.makeText(getApplicationContext(), getResources().getString(
                    R.string.password_not_null), Toast.LENGTH_LONG)
                    .show();
        } else {
            listView.setVisibility(View.GONE);
            gifView.setVisibility(View.VISIBLE);
            XmppManager.SERVER_HOST = XmppManager.SERVER_NAME;
            XmppManager.SERVER_PORT = IPContant.port;
            // Logs in with IPContant.xmpppassword, not the typed password. Only a 0 result is
            // posted, so a failure shows nothing until the delayed check runs.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //----------------------登录服务器，接受返回错误
                    XmppManager.getInstance().connectToServer();
                    XmppManager.getInstance().userLogin(name, IPContant.xmpppassword);
                    int errorCode = XmppManager.getConnectStateCode();  //获取 xmpp状态码码
                    if (errorCode == 0) {
                        loginHandler.sendEmptyMessage(errorCode);
                    }

                }
            }).start();

            // The submit path sets isconnectwifi to true just before calling this, so the 10 s
            // type-1 check is scheduled; for a 0816 account it restarts IP discovery if the
            // gateway is still offline.
            if (isconnectwifi) {
                loginHandler.postDelayed(new checkZgdOnLineRunnable(1), 10000);
            }

            wifiManager = (WifiManager) BaseApplication.mContext.getSystemService(Context.WIFI_SERVICE);
            // Runs only when neither Wi-Fi nor mobile data is active. Wi-Fi is turned on, location
            // settings open if GPS is off, and an extra type-1 check runs after 5 s.
            if (!wifiManager.isWifiEnabled() && !is3rd(XmppService.context)) {//WiFi与3g/4g都未打开时打开WiFi
                wifiAdmin = new WifiAdmin(this);
                wifiAdmin.openWifi();
                LocationManager manager;
                manager = (LocationManager) (XmppService.context.getSystemService(Context.LOCATION_SERVICE));
                boolean gpsOpen = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (gpsOpen) {
                    ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
                } else {
                    UIUtils.UIToast(getResources().getString(R.string.location_hint));
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, PRIVATE_CODE);
                }
                loginHandler.postDelayed(new checkZgdOnLineRunnable(1), 5000);
                loginHandler.sendEmptyMessageDelayed(1118, 15000);

            }
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Hides the loader whenever the screen leaves view, including after MainActivity opens, so
        // submit works again on return.
        gifView.setVisibility(View.GONE);
    }


    @Override
    public void receiverMessage(Object msg, String time) {
        // Both success messages clear every pending handler message and delayed check, which stops
        // retries and timeouts. Both also save the account and set BaseApplication.isGateLine, and
        // firstlogin lets MainActivity start only once per attempt.
        if (msg.equals("internet_login")) {
            // On an internet login the retry counter is pushed past the limit of 5, so no gateway
            // retry sends again.
            if (BaseApplication.isNetLogin) {
                reconnect_gatecount = 6;
            }
            recordAccount();
            Log.e(TAG, "==internet_login");

            if (loginHandler != null) {
                loginHandler.removeCallbacksAndMessages(null);
            }
            // A 0816 account that came up over the internet closes the local socket.
            if (BaseApplication.isAccount.equals("0816")) {
                SendUtilsLan.closeSocket();
            }
            BaseApplication.isNetLogin = true;
            BaseApplication.isGateLine = true;
            if (!firstlogin) {
                firstlogin = true;
                //隐藏登录加载框
                if (gifView != null && gifView.getVisibility() == View.VISIBLE) {
                    gifView.setVisibility(View.GONE);
                }
                Intent startMain = new Intent(this, MainActivity.class);
                startMain.putExtra("isUpdate", isUpdate);
                startActivity(startMain);

            }
        } else if (msg.equals("tcpconnect_login")) {
            // The TCP path works the other way round: a 0816 account drops XMPP, isNetLogin
            // becomes false, and XmppService is started.
            if (BaseApplication.isAccount.equals("0816")) {
                XmppManager.getInstance().disconnectFromServer();
            }

            recordAccount();
            Log.e(TAG, "==tcpconnect_login");

            if (loginHandler != null) {
                loginHandler.removeCallbacksAndMessages(null);
            }
            BaseApplication.isNetLogin = false;
            BaseApplication.isGateLine = true;
            startService(new Intent(this, XmppService.class));
            if (!firstlogin) {
                firstlogin = true;
                //隐藏登录加载框
                if (gifView != null && gifView.getVisibility() == View.VISIBLE) {
                    gifView.setVisibility(View.GONE);
                }

                Intent startMain = new Intent(this, MainActivity.class);
                startMain.putExtra("isUpdate", isUpdate);
                startActivity(startMain);

            }
        }


    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch released outside the views hides the account list and toggles the keyboard. It
        // returns true, so the activity consumes every touch that reaches it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (listView.getVisibility() == View.VISIBLE) {
                    listView.setVisibility(View.GONE);
                    ((InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
        }
        return true;
    }

    /**
     * Saves name and passWord in peopleinfo and keeps a per-account timestamp in SPUtils, keyed by
     * the account name, to decide isUpdate. It does nothing when name is null and relies on the db
     * opened in initData.
     */
    private void recordAccount() { //可以记录多个账号
        Log.e(TAG, "------------------name:" + name);
        if (name != null) {
            // For an existing row the password is updated in place, so repeated logins keep one
            // row per name.
            Cursor cursor = db.rawQuery("select * from peopleinfo where name=?", new String[]{name});
            if (cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    if (TextUtils.isEmpty(name)) {
                        ContentValues values = new ContentValues();
                        values.put("name", name);
                        values.put("passWord", passWord);
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        SPUtils.putString(LoginActivity.this.getApplicationContext(), name, df.format(new Date()));
                        db.insert("peopleinfo", null, values);
                    } else {
                        Log.e(TAG, "数据库找到该账号--name:" + name);
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        String oldtime = SPUtils.getString(LoginActivity.this.getApplicationContext(), name);
                        String nowtime = df.format(new Date());
                        // Example: a stored time 8 days before now gives daysBetween 8, so
                        // isUpdate becomes true and the stamp moves to now. At 3 days isUpdate is
                        // false and the stamp stays, so the 7-day window runs from the last
                        // refresh. A ParseException leaves isUpdate at its previous value.
                        if (oldtime != null && !oldtime.equals("")) {
                            try {
                                int i = TimeUtils.daysBetween(oldtime, nowtime);
                                if (i >= 7) {
                                    isUpdate = true;
                                    SPUtils.putString(LoginActivity.this.getApplicationContext(), name, nowtime);
                                } else {
                                    isUpdate = false;
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // With no stored time yet, the current time is stored and isUpdate is
                            // left unchanged.
                            SPUtils.putString(LoginActivity.this.getApplicationContext(), name, nowtime);
                        }
                        ContentValues values = new ContentValues();
                        values.put("passWord", passWord);
                        db.update("peopleinfo", values, "name=?", new String[]{name});
                    }
                } while (cursor.moveToNext());
            } else {
                // The name is not in the table: the timestamp is handled the same way, then a new
                // row is inserted.
                String oldtime = SPUtils.getString(LoginActivity.this.getApplicationContext(), name);
                ContentValues values = new ContentValues();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String nowtime = df.format(new Date());
                if (oldtime != null && !oldtime.equals("")) {
                    try {
                        int i = TimeUtils.daysBetween(oldtime, nowtime);

                        if (i >= 7) {
                            isUpdate = true;
                            SPUtils.putString(LoginActivity.this.getApplicationContext(), name, nowtime);
                        } else {
                            isUpdate = false;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                } else {
                    SPUtils.putString(LoginActivity.this.getApplicationContext(), name, nowtime);
                }
                values.put("name", name);
                values.put("passWord", passWord);
                db.insert("peopleinfo", null, values);
            }
            cursor.close();

        }
    }


    //    获取数据库全部数据
    private void showAllData() {
        // mlist is cleared and refilled in place, so an adapter already holding it shows the new
        // rows after notifyDataSetChanged.
        mlist.clear();
        Cursor cursor = db.query("peopleinfo", null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                AccountBean bean = new AccountBean();
                String account = cursor.getString(cursor.getColumnIndex("name"));
                String password = cursor.getString(cursor.getColumnIndex("password"));
                bean.setAccount(account);
                bean.setPassWord(password);
                // For each row the saved ACCOUNTNAME list is read again, and the username of each
                // entry whose account matches is copied; with several matches the last one wins.
                List<AccountBean> list = listDataSave.getDataList("ACCOUNTNAME", AccountBean.class);
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getAccount().equals(account)) {
                            bean.setUsername(list.get(i).getUsername());
                        }
                    }
                }
                mlist.add(bean);
            }
            while (cursor.moveToNext());
        }
        cursor.close();

    }

    /**
     * 删除数据库的账号
     */
    @Override
    public void onclickDetele(int position) {
        // Deletes every row with that name, then reloads mlist. position must index the current
        // mlist, which is what the adapter shows.
        db.delete("peopleinfo", "name=?", new String[]{mlist.get(position).getAccount()});
        showAllData();
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back unregisters the message listener and finishes every tracked activity before the
        // default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MessageManager.getInstance().removeListener(this);//注销监听
            ActivityController.finishAll();
            finish();
        }
        return super.onKeyDown(keyCode, event);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        // Pending handler work is dropped so no delayed check touches the destroyed screen. The
        // network receiver is only created on API 24 and up, hence the null check.
        if (loginHandler != null) {
            loginHandler.removeCallbacksAndMessages(null);
        }
        if (networkreceiver != null) {
            unregisterReceiver(networkreceiver);
        }
    }


    @Override

    public void onLanWiFiSSID(String ssid) {
        // Android reports SSIDs wrapped in double quotes, so WiFiaccount is compared inside
        // quotes. On a match a multicast lock is created and any open socket is closed.
        if (ssid.equals("\"" + WiFiaccount + "\"")) {
            if (wifiManager == null) {
                wifiManager = (WifiManager) BaseApplication.mContext.getSystemService(Context.WIFI_SERVICE);
            }
            lock = wifiManager.createMulticastLock("test wifi");
            if (socketThread != null) {
                socketThread.close();
            }
        }
    }

    /**
     * Asks for the listed permissions under request code 0. On API 24 and up it then registers
     * NetworkChangeReceiver for connectivity changes in code, and onDestroy unregisters it.
     */
    private void permissiongen() {
        PermissionGen.with(LoginActivity.this)
                .addRequestCode(0)
                .permissions(Manifest.permission.CHANGE_WIFI_MULTICAST_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CAMERA, Manifest.permission.SEND_SMS,
                        Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.LOCATION_HARDWARE, Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.WRITE_SETTINGS, Manifest.permission.READ_SMS,
                        Manifest.permission.SET_TIME_ZONE, Manifest.permission.SET_TIME

                )
                .request();
        if (Build.VERSION.SDK_INT >= 24) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

            networkreceiver = new NetworkChangeReceiver();
            registerReceiver(networkreceiver, intentFilter);
        }

    }

    /**
     * true only when there is an active network and its type is mobile; no active network gives
     * false.
     */
    public static boolean is3rd(Context context) {// 判断当前是否是移动网络
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkINfo = cm.getActiveNetworkInfo();
        if (networkINfo != null
                && networkINfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        //此处第一个参数要和申请时的标志一样
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled: an empty or refused result asks for LOCATIONGPS again.
        switch (requestCode) {
            case BAIDU_READ_PHONE_STATE:
                //如果失败则重新申请
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, LOCATIONGPS, BAIDU_READ_PHONE_STATE);
                    return;
                }
                break;
        }
    }

    /**
     * Drops the current socket and compares the connected SSID with the gateway SSID expected for
     * the account; a match starts IP discovery at once. wifiManager must already be set, and name
     * needs at least 9 characters for 0816 (6 otherwise) or the substring calls throw.
     */
    public void isReconnect() {
        String WiFiaccountNow = "";
        lock = wifiManager.createMulticastLock("test wifi");
        if (socketThread != null) {
            socketThread.close();
            socketThread = null;
        }
        WifiInfo far = wifiManager
                .getConnectionInfo();
        if (far != null) {
            String ssid = far.getSSID();
            // Strips the quotes Android puts around an SSID, so '"Home"' becomes Home; unquoted or
            // shorter names leave WiFiaccountNow empty.
            if (ssid != null && ssid.length() > 0 && ssid.length() > 2
                    && ssid.charAt(0) == '"'
                    && ssid.charAt(ssid.length() - 1) == '"') {
                WiFiaccountNow = ssid.substring(1, ssid.length() - 1);

            }
        }
        String account = "";
        // The expected SSID is a fixed prefix plus the last 9 account characters for 0816, or the
        // last 6 otherwise; for example 081412345678 gives the suffix 345678.
        String name_temp = name.substring(0, 4);
        if (name_temp.equals("0816")) {
            account = name.substring(name.length() - 9, name.length());
        } else {
            account = name.substring(name.length() - 6, name.length());
        }

        WiFiaccount = "SmartLife_" + account;
        if (WiFiaccount.equals(WiFiaccountNow)) {
            loginHandler.sendEmptyMessage(1110);
        } else {

            // With no SSID match and no gateway yet, GPS is checked on API 23 and up and the
            // location settings are offered if it is off. 0814 accounts retry discovery after 5 s,
            // and the 15 s marker is scheduled.
            if (!BaseApplication.isGateLine) {
                if (Build.VERSION.SDK_INT >= 23) {
                    LocationManager manager;
                    manager = (LocationManager) (XmppService.context.getSystemService(Context.LOCATION_SERVICE));
                    boolean gpsOpen = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    if (gpsOpen) {
                        ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
                    } else {
                        UIUtils.UIToast(getResources().getString(R.string.location_hint));
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, PRIVATE_CODE);
                    }
                }
                if (BaseApplication.isAccount.equals("0814")) {
                    loginHandler.sendEmptyMessageDelayed(1110, 5000);
                }
                loginHandler.sendEmptyMessageDelayed(1118, 15000);
            }
        }
    }

    /**
     * A delayed check posted on loginHandler after a login step. Type 0 comes from handler case 0
     * and looks for the gateway; type 1 comes from submitNet or submitSame and looks at the XMPP
     * login.
     */
    class checkZgdOnLineRunnable implements Runnable {
        int type;

        public checkZgdOnLineRunnable(int type) {
            this.type = type;
        }

        @Override
        public void run() {
            Log.e(TAG, "检查网关___type:" + type);
            if (type == 0) {
                if (!BaseApplication.isGateLine) {
                    if (BaseApplication.isAccount.equals("0816")) {
                        // Retry loop for 0816: each pass sends the gateway login, bumps
                        // reconnect_gatecount and reposts this runnable in 2 s. With the counter
                        // starting at 0 there are five sends, at counts 0 to 4, and the run that
                        // sees 5 falls through to the offline branch. isNetLogin being true stops
                        // the sending.
                        while (reconnect_gatecount < 5) {
                            try {
                                if (reconnect_gatecount <= 5 && !BaseApplication.isNetLogin) {
                                    SendUtilsNet.xmppLoginGateway(name, passWord);
                                    Log.e(TAG, "reconnect_gatecount" + reconnect_gatecount);
                                    reconnect_gatecount++;
                                    loginHandler.postDelayed(this, 2000);
                                    return;
                                }
                            } catch (Exception e) {
                                // An exception is logged and the loop tries again straight away.
                                e.printStackTrace();
                                continue;
                            }
                            break;
                        }
                        // The gateway is still offline after five tries. With Wi-Fi on, the socket
                        // and XMPP are dropped, the loader hidden, and UDP discovery scheduled in
                        // 5 s. With Wi-Fi off, location settings are offered if GPS is off, Wi-Fi
                        // is switched on, and discovery starts at once with the 15 s marker.
                        if (reconnect_gatecount >= 5 && !BaseApplication.isNetLogin) {//网关不在线

                            Log.e(TAG, "网关不在线");
                            if (wifiManager.isWifiEnabled()) {
                                if (socketThread != null) {
                                    socketThread.close();
                                    socketThread = null;
                                }
                                XmppManager.getInstance().disconnectFromServer();
                                stopService(new Intent(LoginActivity.this, XmppService.class));
                                gifView.setVisibility(View.GONE);
                                loginHandler.sendEmptyMessageDelayed(1110, 5000);
                            } else {

                                LocationManager manager;

                                manager = (LocationManager) (XmppService.context.getSystemService(Context.LOCATION_SERVICE));
                                boolean gpsOpen = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                                if (gpsOpen) {
                                    ActivityCompat.checkSelfPermission(XmppService.context, Manifest.permission.ACCESS_FINE_LOCATION);
                                } else {
                                    UIUtils.UIToast(getResources().getString(R.string.location_hint));
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivityForResult(intent, PRIVATE_CODE);
                                }
                                XmppManager.getInstance().disconnectFromServer();
                                stopService(new Intent(LoginActivity.this, XmppService.class));
                                wifiAdmin = new WifiAdmin(XmppService.context);
                                wifiAdmin.openWifi();
                                loginHandler.sendEmptyMessage(1110);
                                loginHandler.sendEmptyMessageDelayed(1118, 15000);
                            }
                        }

                    } else if (BaseApplication.isAccount.equals("0814")) {//连接失败，并且是内网账号
                        // Accounts other than 0816 get a single check: a gateway-offline toast, a
                        // hidden loader and a stopped XmppService; those that are not 0814 also
                        // disconnect XMPP.
                        gifView.setVisibility(View.GONE);
                        UIUtils.UIToast(getString(R.string.gateway_not_online));

                        stopService(new Intent(LoginActivity.this, XmppService.class));

                    } else {
                        gifView.setVisibility(View.GONE);
                        UIUtils.UIToast(getString(R.string.gateway_not_online));
                        XmppManager.getInstance().disconnectFromServer();
                        stopService(new Intent(LoginActivity.this, XmppService.class));
                    }
                }
            } else if (type == 1) {
                // For 0816 without a gateway the loader is shown again and IP discovery starts in
                // 5 s. Other accounts fail the attempt if XmppManager reports no login.
                if (BaseApplication.isAccount.equals("0816")) {
                    if (!BaseApplication.isGateLine) {
                        if (gifView != null && gifView.getVisibility() == View.GONE) {
                            gifView.setVisibility(View.VISIBLE);
                        }
                        loginHandler.sendEmptyMessageDelayed(1110, 5000);
                    }
                } else {
                    if (!XmppManager.getInstance().getLoginState()) {//长连接登录是否成功
                        XmppManager.getInstance().disconnectFromServer();
                        stopService(new Intent(LoginActivity.this, XmppService.class));

                        gifView.setVisibility(View.GONE);
                        UIUtils.UIToast(getString(R.string.loading_fail));
                    }
                }
            }

        }
    }

    /**
     * Searches the latest Wi-Fi scan for the expected gateway SSID, using the same suffix rule as
     * isReconnect. When found it adds a network whose password comes from name and passWord;
     * otherwise it posts 1116 for the Wi-Fi toast. Any exception, such as from a short name, is
     * only logged.
     */
    private class getSSIDThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                Log.e(TAG, "线程在睡眠6秒");
                List<ScanResult> listwifi = wifiManager.getScanResults();
                String account;
                String type = name.substring(0, 4);
                if (type.equals("0816")) {
                    account = name.substring(name.length() - 9, name.length());
                } else {
                    account = name.substring(name.length() - 6, name.length());
                }

                WiFiaccount = "SmartLife_" + account;
                boolean isHasLanWiFi = false;
                for (ScanResult scanResult : listwifi) {
                    if (WiFiaccount.equals(scanResult.SSID)) {
                        String source = name + "@a9nQEC" + passWord;
                        // The Wi-Fi password is the MD5 of name, a fixed text and passWord,
                        // upper-cased, with the first 8 hex characters dropped and a fixed prefix
                        // added; CreateWifiInfo is called with type 3.
                        String pwd = Utils.md5(source).toUpperCase();
                        String pwdString = "8d92T$" + pwd.substring(8);
                        if (wifiAdmin == null) {
                            wifiAdmin = new WifiAdmin(LoginActivity.this);
                        }
                        WifiConfiguration wificonfig = wifiAdmin.CreateWifiInfo(WiFiaccount, pwdString, 3);
                        wifiAdmin.addNetwork(wificonfig);
                        isHasLanWiFi = true;
                        break;

                    }
                }
                if (!isHasLanWiFi) {
                    loginHandler.sendEmptyMessage(1116);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
