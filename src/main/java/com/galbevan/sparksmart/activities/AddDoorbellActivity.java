/*
 * Guides the user through adding a doorbell camera as a series of panels, LL_1 to LL_5, and the
 * submit button moves through them by checking which panel is visible. Step one takes the Wi-Fi
 * password, with the SSID filled in from the current connection. Step two shows a QR code built by
 * the camera SDK from those credentials. Step three spins a loader while waiting, step four names
 * the device, and step five reports a timeout. Results arrive as local broadcasts handled by
 * DoorBellReceiver, which sets isSucced and bid. A 60-second ThreadShow posts message 3 to
 * mHandler to show the timeout panel unless isSucced is already set. Naming builds a Device,
 * stores it in XmppService's lists, pushes it through SendUtilsNet and closes the screen.
 */
package com.galbevan.sparksmart.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eques.icvss.api.ICVSSUserInstance;
import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.ExtraDeviceData;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.FunWifiPassword;
import com.galbevan.sparksmart.utils.JsonUtils;
import com.galbevan.sparksmart.utils.SPUtils;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.UIUtils;

public class AddDoorbellActivity extends BaseActivity {
    public static final String ACTIVITY_RESULT_EXTRA = "activity_result_extra";
    public static final String INCOMING_UID = "inComingUid";
    public static final String INCOMING_SID = "inComingSid";
    public static final String INCOMING_BID = "inComingBid";
    @Bind(R.id.iv_doorBell)
    ImageView ivDoorBell;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.iv_wifi)
    ImageView ivWifi;
    @Bind(R.id.et_passWord)
    EditText etPassWord;
    @Bind(R.id.iv_eye)
    ImageView ivEye;
    @Bind(R.id.tv_not_heard)
    TextView tvNotHeard;      //没听到门铃
    @Bind(R.id.iv_loading)
    ImageView ivLoading;
    @Bind(R.id.et_Doorname)
    EditText etDoorname;
    @Bind(R.id.tv_cause)
    TextView tvCause;
    @Bind(R.id.bt_submit)
    Button btSubmit;
    @Bind(R.id.LL_1)
    LinearLayout LL_1;
    @Bind(R.id.LL_2)
    LinearLayout LL_2;
    @Bind(R.id.LL_3)
    LinearLayout LL_3;
    @Bind(R.id.LL_4)
    LinearLayout LL_4;
    @Bind(R.id.LL_5)
    LinearLayout LL_5;
    /**
     * True while the password is masked. Each tap on iv_eye flips it.
     */
    private boolean isEye = true;//判断显示不显示密码
    private Intent intent;
    private Animation animation;  //图片旋转
    /**
     * These static strings are passed to login and QR creation. preferfsUserName is overwritten in
     * initView from the saved login name.
     */
    public static String preferfsUserName = "perferfs_username";
    public static String preferfsAppkey = "YOUR_APP_KEY";
    public static String preferfsKeyId = "YOUR_KEY_ID";
    private String DISTRIBUTE_URL = "thirdparty.ecamzone.cc:8443";
    /**
     * Static reference copied from MainActivity.icvss in initView. It is used for login, QR
     * creation, acks and setting the device nickname.
     */
    public static ICVSSUserInstance icvss;
    private String wifiSsid;   //wifi名
    private String wifiPwd;    //wifi密码

    private DoorBellReceiver doorBellReceiver;
    /**
     * Set to true when the receiver gets a "login" broadcast.
     */
    private boolean online;
    /**
     * Set by the receiver when a result with code 4000 arrives. Both the submit handler and the
     * timer thread read it to choose between the naming panel and the timeout panel.
     */
    private boolean isSucced;
    /**
     * Request ID taken from an "on_addbdy_req" broadcast and sent straight back in the ack.
     */
    private String reqId;
    /**
     * Device ID from the success result. It is later used to set the nickname and is stored on the
     * new Device.
     */
    private String bid;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_doorbell);
        // Binding must happen before initView, which writes into etName and etPassWord.
        ButterKnife.bind(this);
        //设置状态栏
        initSystemBar(this);
        //设置TopBar
        setToolbar();
        //注册广播
        registerBroad();

        initView();

    }

    protected void setToolbar() {
        Toolbar my_toolbar = (Toolbar) findViewById(R.id.toolbar);
        //设置返回事件
        my_toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv = (TextView) my_toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getString(R.string.doorBell6));
    }

    private void registerBroad() {
        doorBellReceiver = new DoorBellReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with this exact action reach the receiver, so senders must use the same
        // string.
        intentFilter.addAction("com.example.doorbell");
        LocalBroadcastManager.getInstance(this).registerReceiver(doorBellReceiver, intentFilter);
    }

    /**
     * 初始化
     */
    private void initView() {
        wifiSsid = getConnectWifiSSID();
        etName.setText(wifiSsid);
        // Pre-fills any password saved for this SSID, which lets the user usually just press next.
        etPassWord.setText(FunWifiPassword.getInstance().getPassword(wifiSsid));
        etPassWord.setHintTextColor(getResources().getColor(R.color.gray_line));


        // Replaces the static default with the stored "login_name", so the login and the QR code
        // use the signed-in account.
        preferfsUserName = SPUtils.getString(this, "login_name");
        icvss = MainActivity.icvss;
        Log.d("---m", "--发送登录--");
        Log.d("---m", "--DISTRIBUTE_URL--" + DISTRIBUTE_URL);
        Log.d("---m", "--preferfsUserName--" + preferfsUserName);
        Log.d("---m", "--preferfsAppkey--" + preferfsAppkey);
        icvss.equesLogin(this, DISTRIBUTE_URL, preferfsUserName, preferfsAppkey);
    }

    /**
     * Returns "" if anything throws, for example when no connection info is available. Otherwise
     * it strips quote characters, so a reported "\"Home\"" becomes Home.
     */
    private String getConnectWifiSSID() {
        String ssid = "";
        try {
            WifiManager wifimanage = (WifiManager) getSystemService(Context.WIFI_SERVICE);// 获取WifiManager
            WifiInfo wifiInfo = wifimanage.getConnectionInfo();
            ssid = wifiInfo.getSSID().replace("\"", "");//防止返回SSID为带双引号
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssid;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Clears pending timeout messages and nulls mHandler. ThreadShow reads mHandler after its
        // sleep, so a null handler stops it from posting into a destroyed screen.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(doorBellReceiver);
    }

    @OnClick({R.id.iv_eye, R.id.tv_not_heard, R.id.tv_cause, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_eye:
                // Changing the input type puts the cursor back at the start, so each branch moves
                // it to the end of the text again.
                if (isEye) {
                    etPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD); //显示
                    isEye = false;
                    ivEye.setSelected(true);
                    etPassWord.setSelection(etPassWord.getText().toString().length());//将光标移至文字末尾

                } else {
                    etPassWord.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);//隐藏
                    isEye = true;
                    ivEye.setSelected(false);
                    etPassWord.setSelection(etPassWord.getText().toString().length());//将光标移至文字末尾
                }

                break;
            case R.id.tv_not_heard:
                intent = new Intent(this, DoorBellNotHeardActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_cause:
                intent = new Intent(this, DoorBellFailActivity.class);
                startActivity(intent);

                break;
            case R.id.bt_submit:
                // The panels are checked in order LL_1, LL_2, LL_4, LL_5, and each branch returns,
                // so one click advances one step. LL_3 has no branch because the button is hidden
                // while it shows.
                if (LL_1.getVisibility() == View.VISIBLE) {
                    wifiPwd = etPassWord.getText().toString();
                    // An empty password shows a toast and keeps the user on step one.
                    if (TextUtils.isEmpty(wifiPwd)) {
                        UIUtils.UIToast(getString(R.string.WiFiPassword));
                        return;
                    }
                    LL_1.setVisibility(View.GONE);
                    LL_2.setVisibility(View.VISIBLE);

                    //显示二维码
                    scannCode();
                    return;
                }
                if (LL_2.getVisibility() == View.VISIBLE) { //扫描步骤
                    // Starts the 60-second timeout as the user leaves the QR step.
                    new Thread(new ThreadShow()).start();//运行计时线程

                    // The receiver does not change the UI while LL_2 is visible, so a success that
                    // arrived during the QR step is shown here by jumping straight to naming.
                    if (isSucced) {//添加成功
                        ivLoading.clearAnimation();
                        LL_1.setVisibility(View.GONE);
                        LL_2.setVisibility(View.GONE);
                        LL_3.setVisibility(View.GONE);
                        ivDoorBell.setImageResource(R.drawable.add_doorbell_bg2);
                        LL_4.setVisibility(View.VISIBLE);
                        btSubmit.setVisibility(View.VISIBLE);
                        return;
                    }
                    // With no result yet, this shows the waiting panel and hides the button. The
                    // receiver's success branch or the timeout message moves the screen on from
                    // here.
                    LL_2.setVisibility(View.GONE);
                    LL_3.setVisibility(View.VISIBLE);
                    ivDoorBell.setImageResource(R.drawable.add_doorbell_bg2);
                    btSubmit.setVisibility(View.GONE);
                    animation = AnimationUtils.loadAnimation(this, R.anim.img_animation);//获取动画
                    // A linear interpolator keeps the loader spinning at a steady speed instead of
                    // easing in and out.
                    LinearInterpolator lin = new LinearInterpolator();//线性插值，让ImageView匀速转动
                    animation.setInterpolator(lin);
                    ivLoading.startAnimation(animation);
                    return;
                }
                if (LL_4.getVisibility() == View.VISIBLE) { //连接成功-设置门铃名称
                    // A blank name falls back to the camera string resource.
                    String name = etDoorname.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) name = getString(R.string.camera);
                    icvss.equesSetDeviceNick(bid, name);

                    String isAccount = BaseApplication.isAccount;
                    //创建门铃设备
                    Device device = new Device();
                    // Every doorbell added here gets the same serial number and endpoint, and its
                    // IEEE address is a random value from UIUtils.
                    device.setDeviceSerialNumber(17476);  //定义设备型号
                    device.setName(name == null ? getString(R.string.camera) : name);
                    device.setIEEEAddr(String.valueOf(UIUtils.getRandom()));  //设备随机的ID
                    device.setEndPoint(115);
                    device.setBid(bid);
                    device.setOnline(true);

                    //存入当前设备列表
                    XmppService.mDevice_Old_Data.add(device);
                    XmppService.rank();
                    //存入额外设备列表
                    ExtraDeviceData extraDeviceData = JsonUtils.jsonToExtraDevice(XmppService.ExtraDeviceDataStr);

                    if (extraDeviceData == null) {
                        extraDeviceData = new ExtraDeviceData();
                    }
                    extraDeviceData.getExtraData().add(device);

                    XmppService.ExtraDeviceDataStr = JsonUtils.extraDeviceToJson(extraDeviceData);

                    // Accounts whose isAccount equals "0816" use the merge variants of both
                    // pushes. All others use the plain calls.
                    if (isAccount.equals("0816")) {
                        SendUtilsNet.putMergeExtraDeviceData(device);
                        SendUtilsNet.putMergeDeviceName(device, name);
                    } else {
                        //推送门铃额外设备数据
                        SendUtilsNet.putExtraDeviceData(device);
                        //推送门铃名字
                        SendUtilsNet.putDeviceName(device, name);

                    }
                    finish();
                    return;
                }
                // Timeout panel: the next click returns to step one, and the button label changes
                // back from repetAdd to next.
                if (LL_5.getVisibility() == View.VISIBLE) { //超时
                    LL_5.setVisibility(View.GONE);
                    LL_1.setVisibility(View.VISIBLE);
                    ivDoorBell.setImageResource(R.drawable.add_doorbell_bg1);
                    btSubmit.setText(getString(R.string.next));
                }

                break;
        }

    }

    /**
     * 调用摄像头SDK接口，生成二维码图片
     */
    private void scannCode() {
        Log.d("---m", "---二维码--wifiSsid----" + wifiSsid);
        Log.d("---m", "---二维码--preferfsKeyId----" + preferfsKeyId);
        Log.d("---m", "---二维码--preferfsUserName----" + preferfsUserName);
        Bitmap bitmap = icvss.equesCreateQrcode(wifiSsid, wifiPwd, preferfsKeyId, preferfsUserName, 5, 230);
        ivDoorBell.setImageBitmap(bitmap);
    }

    /**
     * 接收门铃登录及添加结果的广播
     */
    class DoorBellReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("---m", "DoorBellReceiver接收到广播");
            String method = intent.getStringExtra("method");
            switch (method) {
                case "login":
                    Log.d("---m", "DoorBellReceiver----login");
                    online = true;
                    break;

                case "on_addbdy_req":
                    Log.d("---m", "DoorBellReceiver----on_addbdy_req");
                    // Requests the device list, then acknowledges the add request with the
                    // received reqId and 1.
                    reqId = intent.getStringExtra("reqId");
                    Log.d("---m", "DoorBellReceiver----on_addbdy_req---reqId:" + reqId);
                    Log.d("---m", "发送确定添加---reqId:" + reqId);
                    icvss.equesGetDeviceList();
                    icvss.equesAckAddResponse(reqId, 1);
                    break;
                case "on_addbdy_result":
                    int code = intent.getIntExtra("code", 0);
                    // For code 4000 the receiver records success and the bid. If the QR step is
                    // still showing, the panel switch is left to the next submit click. Otherwise
                    // the screen moves from waiting to naming.
                    if (code == 4000) {
                        isSucced = true;
                        Log.d("---m", "DoorBellReceiver----on_addbdy_result");
                        bid = intent.getStringExtra("bid");
                        Log.d("---m", "DoorBellReceiver----on_addbdy_result----bid:" + bid);
                        if (LL_2.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        ivLoading.clearAnimation();
                        LL_1.setVisibility(View.GONE);
                        LL_2.setVisibility(View.GONE);
                        LL_3.setVisibility(View.GONE);
                        ivDoorBell.setImageResource(R.drawable.add_doorbell_bg2);
                        LL_4.setVisibility(View.VISIBLE);
                        btSubmit.setVisibility(View.VISIBLE);

                    } else if (code == 4407) {
                        Log.d("---m", "DoorBellReceiver----on_addbdy_result---不用重新添加");
                        AddDoorbellActivity.this.UIToast(getString(R.string.tip103));
                        finish();
                    }
                    break;

            }
        }
    }

    /**
     * 计时线程
     */
    class ThreadShow implements Runnable {
        @Override
        public void run() {
            try {
                Log.d("---m", "-----------计时线程开启-------------");
                Thread.sleep(60 * 1000); // 线程暂停60秒，单位毫秒
                // Copying mHandler to a local keeps the null check and the send on the same
                // reference, even if onDestroy clears the field in between.
                Handler handler = mHandler;
                if (!isSucced && handler != null) {
                    Message message = Message.obtain();
                    message.what = 3;
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Created as a field during construction on the main thread, so it runs on that thread and can
     * change views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    // After onDestroy has nulled mHandler, a message already delivered is ignored.
                    if (mHandler == null) break;
                    if (ivLoading != null && ivLoading.getAnimation() != null) {
                        ivLoading.clearAnimation();
                    }

                    // Replaces the waiting panel with the timeout panel and relabels the button
                    // repetAdd. The LL_5 branch of the submit handler then restarts at step one.
                    LL_3.setVisibility(View.GONE);
                    LL_5.setVisibility(View.VISIBLE);
                    btSubmit.setText(getString(R.string.repetAdd));
                    btSubmit.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
}
