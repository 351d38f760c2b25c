/*
 * Runs the main screen: three bottom tabs (house, area, auto) inside a sliding ResideMenu, plus
 * the handling of incoming device events. receiverMessage gets Zigbee events from MessageManager,
 * updates the matching Device and, for events worth recording, fills messageBean, may post a
 * notification, and passes the bean to mHandler, which saves it through mDao on the main thread.
 * onMeaasgeResponse handles doorbell-service replies in the same way and relays some of them by
 * broadcast. Gateway firmware checks start in initView on a worker thread and come back through
 * mHandler2, which chooses an update dialog; onActivityResult then stores the upgraded version.
 */
package com.galbevan.sparksmart.activities;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvonor.ICVSSUserModule;
import com.eques.icvss.api.ICVSSListener;
import com.eques.icvss.api.ICVSSUserInstance;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.badge.ShortcutBadger;
import com.galbevan.sparksmart.beans.ZigbeeMsgInfo;
import com.galbevan.sparksmart.dao.MessageDao;
import com.galbevan.sparksmart.fragment.AreaFragment;
import com.galbevan.sparksmart.fragment.AutoFragment;
import com.galbevan.sparksmart.fragment.HouseFragment;
import com.galbevan.sparksmart.manager.MessageManager;
import com.galbevan.sparksmart.manager.UserDataManager;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.InfraDataBean;
import com.galbevan.sparksmart.model.InfraDatas;
import com.galbevan.sparksmart.model.MessageBean;
import com.galbevan.sparksmart.model.VersionData;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.AndroidBug54971Workaround;
import com.galbevan.sparksmart.utils.JsonUtils;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SPUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.Stream2String;
import com.galbevan.sparksmart.utils.StringUtils;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.ResideMenu.ResideMenu;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements MessageManager.EnhanceMessageListenner, ICVSSListener {
    /**
     * Doorbell client shared across the class. initGetDoorBell assigns it, and mHandler later uses
     * it for device-list and delete calls, so it must be set before those replies arrive.
     */
    public static ICVSSUserInstance icvss;
    /**
     * Message store created in initView. mHandler writes every recorded event into it.
     */
    public static MessageDao mDao;
    /**
     * Reset to true in onDestroy. Nothing in this class reads it.
     */
    public static boolean isFirstCome = true;
    /**
     * Id for the next notification. showNotification posts with the current value and then
     * increments it, so each notification gets its own id and the badge count equals the number
     * posted so far in this process.
     */
    public static int notifyId = 1;
    @Bind(R.id.main_fragment)
    FrameLayout mainFragment;
    @Bind(R.id.iv_house)
    ImageView ivHouse;
    @Bind(R.id.tv_house)
    TextView tvHouse;
    @Bind(R.id.ll_house)
    LinearLayout llHouse;
    @Bind(R.id.iv_zrea)
    ImageView ivZrea;
    @Bind(R.id.tv_zrea)
    TextView tvZrea;
    @Bind(R.id.ll_zrea)
    LinearLayout llZrea;
    @Bind(R.id.iv_auto)
    ImageView ivAuto;
    @Bind(R.id.tv_auto)
    TextView tvAuto;
    @Bind(R.id.ll_auto)
    LinearLayout llAuto;
    @Bind(R.id.ll_main_bottom)
    public LinearLayout llMainBottom;
    private HouseFragment houseFragment;
    private ResideMenu resideMenu;
    /**
     * Mirrors the menu listener's last callback. It starts false, so onResume refreshes the menu
     * until a close has been reported.
     */
    private boolean is_closed = false;
    /**
     * Shared intent. The menu callbacks reuse it to start screens, while receiverMessage and
     * onMeaasgeResponse replace it with new broadcast intents.
     */
    private Intent intent = new Intent();
    /**
     * Filled in initView in tab order house, area, auto, so an index here matches the index passed
     * to setSelectItemColor.
     */
    private TextView[] tvItems = null;//选项卡的文字
    private ImageView[] ivItems = null;//选项卡图标
    /**
     * Event currently being built. receiverMessage and the doorbell "call" path each start a fresh
     * bean, and the branches of receiverMessage fill its name, time and text.
     */
    private MessageBean messageBean;
    /**
     * Opening method taken from char 3 of a type-9 lock event. It persists between calls, so a
     * later type-60 event can reuse it to describe how the lock was opened.
     */
    private int openDoorLockType;
    /**
     * Recorded events, newest first, trimmed back to 100 entries after each insert.
     */
    private CopyOnWriteArrayList<MessageBean> mlist = new CopyOnWriteArrayList<MessageBean>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 有虚拟导航栏时修正布局
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            AndroidBug54971Workaround.assistActivity(findViewById(android.R.id.content));
        }
        setContentView(R.layout.activity_main);
        // Binding must happen before initView, which copies the bound tab views into tvItems and
        // ivItems.
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg), true);
        initView();
        // Starts the doorbell login. Its replies arrive later in onMeaasgeResponse.
        initGetDoorBell();
        // The menu must exist before changeFragment and dispatchTouchEvent run, because both call
        // resideMenu without a null check.
        setUpMenu();
        houseFragment = new HouseFragment();
        changeFragment(houseFragment);
        // Index 0 highlights the house tab to match the fragment just shown.
        setSelectItemColor(0);
    }

    private void initView() {
        // Registers this activity for Zigbee events delivered to receiverMessage. onDestroy
        // removes the registration.
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);
        // Saved gateway version string, for example "1.05.12". getNewestVersionTask reads its
        // first part, and mHandler2 compares a newer version against it.
        currentGateway = SPUtils.getString(this, "gateway_version");
        mDao = new MessageDao(BaseApplication.mContext);
        tvItems = new TextView[]{tvHouse, tvZrea, tvAuto};
        ivItems = new ImageView[]{ivHouse, ivZrea, ivAuto};
        // The gateway check runs only when the launching intent sets isUpdate. It runs on a new
        // thread because getNewestVersion does network I/O, which Android forbids on the main
        // thread.
        isUpdate = getIntent().getBooleanExtra("isUpdate", false);
        if (isUpdate) {
            new Thread(new getNewestVersionTask()).start();
            if (BaseApplication.isNetLogin) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the foreground clears the flag set by exit(), so SOS events broadcast the
        // force-exit intent again.
        isexit = false;
        // The menu contents are refreshed only while the menu was not last reported closed.
        if (resideMenu != null && !is_closed) {
            resideMenu.notifyDataSetChanged(context);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initGetDoorBell() {
        // The user name saved at login is reused as the doorbell account name.
        String preferfsUserName = SPUtils.getString(this, "login_name");
        icvss = ICVSSUserModule.getInstance(this).getIcvss();
        Log.d("---m", "--发送门铃登录--");
        Log.d("---m", "--DISTRIBUTE_URL--thirdparty.ecamzone.cc:8443");
        Log.d("---m", "--preferfsUserName--" + preferfsUserName);
        Log.d("---m", "--preferfsAppkey--YOUR_APP_KEY");
        // Login is asynchronous. Its result comes back as a "login" message in onMeaasgeResponse.
        icvss.equesLogin(this, "thirdparty.ecamzone.cc:8443", preferfsUserName, "YOUR_APP_KEY");
    }

    private void setUpMenu() {
        resideMenu = new ResideMenu(this);
        resideMenu.setBackground(R.color.blue_bg); // 设置滑动菜单的背景颜色
        resideMenu.attachToActivity(this); // 吧整个滑动加载到Activity中去
        resideMenu.setMenuListener(menuListener); // 设置监听
        resideMenu.setScaleValue(0.6f); // 设置缩放比例值
        resideMenu.setDirectionDisable(1); // 禁止滑动方向
    }

    /**
     * Keeps is_closed in step with the menu, and opens the gateway, equipment and settings screens
     * through the shared intent field.
     */
    private ResideMenu.OnMenuListener menuListener = new ResideMenu.OnMenuListener() {
        @Override
        public void openMenu() {
            is_closed = false;
        }

        @Override
        public void closeMenu() {
            is_closed = true;
        }

        @Override
        public void OnclickGate() {
            intent.setClass(getApplicationContext(), GateWayActivity.class);
            startActivity(intent);
        }

        @Override
        public void OnclickEquip() {
            intent.setClass(getApplicationContext(), EquipMentActivity.class);
            startActivity(intent);
        }

        @Override
        public void OnclickSet() {
            intent.setClass(getApplicationContext(), SetUpActivity.class);
            startActivity(intent);
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is handed to resideMenu, so no touch can arrive before setUpMenu has created
        // it in onCreate.
        return resideMenu.dispatchTouchEvent(ev);
    }

    private void changeFragment(Fragment targetFragment) {
        // The menu's ignored-view list is emptied on every tab switch.
        resideMenu.clearIgnoredViewList();
        // replace removes whatever fragment currently occupies main_fragment, so only one tab
        // fragment is attached at a time. commit is applied later, not immediately.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fragment, targetFragment, "fragment")
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();
    }

    /**
     * 返回键返回
     *
     * @param keyCode
     * @param event
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through exit() and returns without calling super, which skips the default back
        // handling that would finish the activity.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                exit();
                return false;
            }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private long mExitTime;

    /**
     * 退出程序的判断
     */
    private void exit() {
        // The first press shows a toast and stores the time. A second press within 2000 ms sends
        // the whole task to the background instead of finishing it. Example: presses at 0 and 1500
        // ms go to the background, while presses at 0 and 2500 ms just show the toast again.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            UIUtils.UIToast(getString(R.string.tip22));
            mExitTime = System.currentTimeMillis();
        } else {
            // While this flag is true, SOS events skip the force-exit broadcast. onResume clears
            // it.
            isexit = true;
            moveTaskToBack(true);
        }
    }

    /**
     * 是否需要检测网关版本
     */
    public boolean isUpdate = false;
    /**
     * Set by a confirmed double back-press and cleared in onResume.
     */
    public boolean isexit = false;

    /**
     * 是否提示升级对话框
     */
    private void showUpdateDialog() {
        // The positive choice logs out of the current login mode: internet through NetExit, LAN
        // through LanExit. The negative choice only dismisses the dialog.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.tip31));
        dialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (BaseApplication.isNetLogin) {
                    Log.d("---a", "-----------点击互联网退出登录-------------");
                    PrivateDataUtils.NetExit();
                } else {
                    Log.d("---j", "-----------点击局域网退出登录-------------");
                    PrivateDataUtils.LanExit();
                }
            }
        });
        dialog.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        dialog.show();
    }

    /**
     * 点击底部菜单栏事件
     *
     * @param view
     */
    @OnClick({R.id.ll_house, R.id.ll_zrea, R.id.ll_auto})
    public void onViewClicked(View view) {
        // Each tap builds a fresh fragment instance. Only the house fragment is also kept in
        // houseFragment. The highlight index follows tvItems order.
        switch (view.getId()) {
            case R.id.ll_house://首页
                setSelectItemColor(0);
                houseFragment = new HouseFragment();
                changeFragment(houseFragment);
                break;
            case R.id.ll_zrea://场景设置
                setSelectItemColor(1);
                changeFragment(new AreaFragment());
                break;
            case R.id.ll_auto://联动设置
                setSelectItemColor(2);
                changeFragment(new AutoFragment());
                break;
        }
    }

    /**
     * 根据FragmentIndex调整底部菜单的颜色
     *
     * @param index
     */
    private void setSelectItemColor(int index) {
        // The selected tab gets blue text and a selected icon, and every other tab gets the plain
        // colour. This relies on tvItems and ivItems being set and having the same length.
        for (int i = 0; i < tvItems.length; i++) {
            if (i == index) {
                tvItems[i].setTextColor(getResources().getColor(R.color.blue_bg));
                ivItems[i].setSelected(true);
            } else {
                tvItems[i].setTextColor(getResources().getColor(R.color.text_bg3));
                ivItems[i].setSelected(false);
            }
        }
    }

    /**
     * 打开滑动菜单
     */
    public void setSlipMenu() {
        // Opens the side menu from code. resideMenu must already exist, which onCreate ensures.
        resideMenu.openMenu(0);
    }

    /**
     * 消息处理(被接口的指针调用)
     *
     * @param object
     * @param time
     */
    @Override
    public void receiverMessage(Object object, String time) {
        Log.d("---a", "---主界面MainActivityNew接收到消息---------receiverMessage");
        // The locale country picks which name to use. CN, HK and TW use getName, and every other
        // country uses getEname.
        String country = context.getResources().getConfiguration().locale.getCountry();
        // Becomes true only in branches that produced a history entry. Only then is the bean
        // stored and the list updated at the end.
        boolean isMessage = false;

        // Only ZigbeeMsgInfo is handled. Any other object leaves isMessage false, and the method
        // does nothing.
        if (object instanceof ZigbeeMsgInfo) {
            messageBean = new MessageBean();
            String shortAdress;
            ZigbeeMsgInfo zigbeeMsgInfo = (ZigbeeMsgInfo) object;
            // The state unique code identifies the sending device in the local device list and is
            // also stored on the bean.
            shortAdress = zigbeeMsgInfo.getStateUniqueCode();
            messageBean.setDeviceInfo(shortAdress);
            Device device = PrivateDataUtils.searchDeviceInDeviceList(shortAdress);
            if (device != null) {
                // If the chosen name is empty after getValidName, a default name built from the
                // serial number is written back onto the device, so later events find it already
                // set.
                if (country.equals("CN") || country.equals("HK") || country.equals("TW")) {
                    if (PrivateDataUtils.getValidName(device.getName()).equals("")) {
                        device.setName(UserDataManager.getDeviceDefaultName(device.getDeviceSerialNumber()));
                        messageBean.setDeviceName(device.getName());
                    } else {
                        messageBean.setDeviceName(device.getName());
                    }
                } else {
                    if (PrivateDataUtils.getValidName(device.getEname()).equals("")) {
                        device.setEname(UserDataManager.getDeviceDefaultName(device.getDeviceSerialNumber()));
                        messageBean.setDeviceName(device.getEname());
                    } else {
                        messageBean.setDeviceName(device.getEname());
                    }
                }
                messageBean.setDeviceSerialNumber(device.getDeviceSerialNumber());
            } else if (!isUpdate || zigbeeMsgInfo.getType() != 63) {
                return;
            }
            // Every branch that tests Msg_type treats '5' as a plain refresh: it updates device
            // state or does nothing, but never adds a history entry or a notification.
            switch (zigbeeMsgInfo.getType()) {
                case 4: //门磁信息
                    Log.d("---a", "-----有人开门(其实就是门磁的信息)" + (int) zigbeeMsgInfo.getMsg_type());
                    // Msg_type '5' only marks the contact as opened. Any other value also records
                    // a door_open entry and notifies without checking Dis_alarm.
                    if (zigbeeMsgInfo.getMsg_type() == '5') {
                        device.setCurState(getResources().getString(R.string.Opened));
                    } else {
                        XmppService.noticeCount++;
                        isMessage = true;
                        messageBean.setOpenTime(time);
                        messageBean.setThings(getString(R.string.door_open));
                        showNotification(messageBean.getDeviceName(), messageBean.getThings());
                        device.setCurState(getResources().getString(R.string.Opened));
                    }
                    break;
                case 5://红外应答
                    Log.d("---j", "-------红外设备有人移动-------");
                    Log.d("---a", "--------红外设备有人移动______getMsg_type:" + (int) zigbeeMsgInfo.getMsg_type());
                    if (zigbeeMsgInfo.getMsg_type() == '5') {
                        device.setCurState(getResources().getString(R.string.infra_people_moving));
                        SendUtilsNet.sendBroadcaset("movetation", null);
                    } else {
                        int intValue = zigbeeMsgInfo.getIntValue();
                        XmppService.noticeCount++;
                        isMessage = true;
                        if(country.equals("CN") || country.equals("HK")||country.equals("TW")){
                            messageBean.setDeviceName(device.getName());
                        }else{
                            messageBean.setDeviceName(device.getEname());
                        }
                        messageBean.setOpenTime(time);
                        messageBean.setThings(getString(R.string.infra_people_moving));
                        device.setCurState(getString(R.string.infra_people_moving));
                        SendUtilsNet.sendBroadcaset("movetation", null);
                        // A notification is shown only when the device's Dis_alarm is 0. Case 66
                        // sets that value, and the history entry is recorded either way.
                        if(device.getDis_alarm()==0){
                            showNotification(messageBean.getDeviceName(), getString(R.string.infra_people_moving));
                        }
                    }
                    break;
                case 6://烟雾报警
                    if (zigbeeMsgInfo.getMsg_type() != '5') {
                        char value = ((ZigbeeMsgInfo) object).getValue();
                        Log.d("---a", "---烟雾报警--" + (int) value);
                        // Value 1 records a smoke alarm, and value 0 resets the state to state1
                        // without a history entry. Any other value changes nothing.
                        if (((ZigbeeMsgInfo) object).getValue() == 1) {
                            XmppService.noticeCount++;
                            isMessage = true;
                            Log.d("---a", "---烟雾报警--进来啦");
                            messageBean.setOpenTime(time);
                            messageBean.setThings(getString(R.string.smoked_alert));
                            if (device.getDis_alarm() == 0) {
                                showNotification(messageBean.getDeviceName(), messageBean.getThings());
                            }
                            // The tipName, tipPlace and tipState preferences are all written
                            // before sendBroadcast below, so they are already stored when any
                            // receiver gets FORCE_EXIT.
                            intent = new Intent("com.example.broadcast.FORCE_EXIT");
                            if (country.equals("CN") || country.equals("HK") || country.equals("TW")) {
                                SPUtils.putString(getApplicationContext(), "tipName", device.getName());
                                SPUtils.putString(getApplicationContext(), "tipPlace", device.getLocationFloor() + "-" + device.getLocationRoom());
                                messageBean.setDeviceName(device.getName());
                            } else {
                                SPUtils.putString(getApplicationContext(), "tipName", device.getEname());
                                SPUtils.putString(getApplicationContext(), "tipPlace", device.getLocationFloor() + "-" + device.getLocationERoom());
                                messageBean.setDeviceName(device.getEname());
                            }
                            SPUtils.putString(getApplicationContext(), "tipState", getString(R.string.smoked_alert));
                            sendBroadcast(intent);
                            device.setCurState(getString(R.string.smoked_alert));
                        } else if (((ZigbeeMsgInfo) object).getValue() == 0) {
                            Log.d("---a", "---烟雾未发现异常");
                            device.setCurState(getString(R.string.state1));
                            SendUtilsNet.sendBroadcaset("device_state_changed", null);
                        }
                    }
                    break;
                case 7: //门铃信息
                    Log.d("---a", "--------敲门");
                    if (zigbeeMsgInfo.getMsg_type() != '5') {
                        XmppService.noticeCount++;
                        isMessage = true;
                        messageBean.setOpenTime(time);
                        messageBean.setThings(getString(R.string.knocking_on_the_door));
                        showNotification(messageBean.getDeviceName(), messageBean.getThings());
                    }
                    break;
                case 9: //门锁开门
                    if (zigbeeMsgInfo.getMsg_type() != '5') {
                        XmppService.noticeCount++;
                        isMessage = true;
                        messageBean.setOpenTime(time);
                        char[] openLocks = ((ZigbeeMsgInfo) object).getCharValue();
                        // Char 2 selects the text, and char 3 is kept in openDoorLockType for case
                        // 60. A type not listed below leaves the text unset, but the notification
                        // is still posted.
                        openDoorLockType = openLocks[3];
                        char messageType = openLocks[2];//开门类型
                        if (messageType == 18) {
                            messageBean.setThings(getString(R.string.finger_open));
                        } else if (messageType == 26) {
                            messageBean.setThings(getString(R.string.force_open));
                        } else if (messageType == 28) {
                            messageBean.setThings(getString(R.string.app_open));
                        } else if (messageType == 6) {
                            messageBean.setThings(getString(R.string.ordinary_open));
                        } else if (messageType == 1) {
                            messageBean.setThings(getString(R.string.card_open));
                        } else if (messageType == 5) {
                            messageBean.setThings(getString(R.string.follow_open));
                        } else if (messageType == 2) {
                            messageBean.setThings(getString(R.string.sup_pass_open));
                        } else if (messageType == 3) {
                            messageBean.setThings(getString(R.string.temp_pass_open));
                        }
                        showNotification(messageBean.getDeviceName(), messageBean.getThings());
                    }
                    break;
                case 12:
                    Log.d("---a", "-------收到推窗器消息-------");
                    Log.d("---j", "-------收到推窗器消息-------");
                    int intValue = zigbeeMsgInfo.getIntValue();
                    // intValue packs two numbers: the part above 10000 is the total and the
                    // remainder is the open amount. Example: 1000020 gives total 100 and open 20,
                    // so percent is 0.2 and the state becomes Closed. A ratio above 0.3 becomes
                    // Opened.
                    int total = intValue / 10000;
                    int openValue = intValue % 10000;
                    float percent = (float) openValue / total;
                    if (percent > 0.3) {
                        device.setCurState(getString(R.string.Opened));
                        device.setState(true);
                    } else {
                        device.setCurState(getString(R.string.Closed));
                        device.setState(false);
                    }
                    SendUtilsNet.sendBroadcaset("device_state_changed", null);
                    break;
                case 15: //sos紧急求救
                    if(zigbeeMsgInfo.getMsg_type() != '5'){
                        XmppService.noticeCount++;
                        Log.d("---a", "---sos报警--");
                        isMessage = true;
                        messageBean.setOpenTime(time);
                        messageBean.setThings(getString(R.string.sos_alert));
                        if (country.equals("CN") || country.equals("HK") || country.equals("TW")) {
                            SPUtils.putString(getApplicationContext(), "tipName", device.getName());
                            SPUtils.putString(getApplicationContext(), "tipPlace", device.getLocationFloor() + "-" + device.getLocationRoom());
                            messageBean.setDeviceName(device.getName());
                        } else {
                            SPUtils.putString(getApplicationContext(), "tipName", device.getEname());
                            SPUtils.putString(getApplicationContext(), "tipPlace", device.getLocationFloor() + "-" + device.getLocationERoom());
                            messageBean.setDeviceName(device.getEname());
                        }
                        SPUtils.putString(getApplicationContext(), "tipState", getString(R.string.sos_alert));
                        device.setCurState(getResources().getString(R.string.sos_alert));

                        SendUtilsNet.sendBroadcaset("device_state_changed", null);

                        if(device.getDis_alarm()==0){
                            showNotification(messageBean.getDeviceName(), messageBean.getThings());
                        }
                        // The force-exit broadcast is skipped while isexit is true, which is after
                        // the user sent the app back with a double back-press.
                        if (!isexit) {
                            intent = new Intent("com.example.broadcast.FORCE_EXIT");
                            sendBroadcast(intent);
                        }
                        // Five seconds later countDownThread resets this device's state and
                        // broadcasts "sos".
                        new countDownThread(device.getStateUniqueCode()).start();
                    }
                    break;
                case 16: //燃气CH4:一氧化碳报警
                    // Types 16 and 17 are handled the same way: ch3_alert text, tip preferences,
                    // FORCE_EXIT and a "gas_ch4" broadcast. They notify without checking
                    // Dis_alarm.
                    if(zigbeeMsgInfo.getMsg_type() != '5') {
                        XmppService.noticeCount++;
                        Log.d("---a", "燃气---一氧化碳报警--");
                        isMessage = true;
                        messageBean.setOpenTime(time);
                        messageBean.setThings(getString(R.string.ch3_alert));
                        showNotification(messageBean.getDeviceName(), messageBean.getThings());
                        intent = new Intent("com.example.broadcast.FORCE_EXIT");
                        if (country.equals("CN") || country.equals("HK") || country.equals("TW")) {
                            SPUtils.putString(getApplicationContext(), "tipName", device.getName());
                            SPUtils.putString(getApplicationContext(), "tipPlace", device.getLocationFloor() + "-" + device.getLocationRoom());
                            messageBean.setDeviceName(device.getName());
                        } else {
                            SPUtils.putString(getApplicationContext(), "tipName", device.getEname());
                            SPUtils.putString(getApplicationContext(), "tipPlace", device.getLocationFloor() + "-" + device.getLocationERoom());
                            messageBean.setDeviceName(device.getEname());
                        }
                        SPUtils.putString(getApplicationContext(), "tipState", getString(R.string.ch3_alert));
                        sendBroadcast(intent);
                        device.setCurState(getResources().getString(R.string.ch3_alert));
                        SendUtilsNet.sendBroadcaset("gas_ch4", null);
                    }
                    break;
                case 17://燃气ch4
                    if(zigbeeMsgInfo.getMsg_type() != '5') {
                        XmppService.noticeCount++;
                        Log.d("---a", "燃气---甲烷报警--");
                        isMessage = true;
                        messageBean.setOpenTime(time);
                        messageBean.setThings(getString(R.string.ch3_alert));
                        showNotification(messageBean.getDeviceName(), messageBean.getThings());
                        intent = new Intent("com.example.broadcast.FORCE_EXIT");
                        if (country.equals("CN") || country.equals("HK") || country.equals("TW")) {
                            SPUtils.putString(getApplicationContext(), "tipName", device.getName());
                            SPUtils.putString(getApplicationContext(), "tipPlace", device.getLocationFloor() + "-" + device.getLocationRoom());
                            messageBean.setDeviceName(device.getName());
                        } else {
                            SPUtils.putString(getApplicationContext(), "tipName", device.getEname());
                            SPUtils.putString(getApplicationContext(), "tipPlace", device.getLocationFloor() + "-" + device.getLocationERoom());
                            messageBean.setDeviceName(device.getEname());
                        }
                        SPUtils.putString(getApplicationContext(), "tipState", getString(R.string.ch3_alert));
                        sendBroadcast(intent);
                        device.setCurState(getResources().getString(R.string.ch3_alert));
                        SendUtilsNet.sendBroadcaset("gas_ch4", null);
                    }
                    break;
                case 21: //溢水探测器
                    Log.d("---a", "---溢水探测器--getValue:" + (int) zigbeeMsgInfo.getValue() + "_______" + (int) zigbeeMsgInfo.getMsg_type());
                    // Value 0 records probe_disconnected and value 1 records probe_conduction.
                    // Both use the device's own state unique code as the broadcast name instead of
                    // a fixed name.
                    if (zigbeeMsgInfo.getValue() == 0) {
                        if(zigbeeMsgInfo.getMsg_type() == '5') {
                            device.setCurState(getString(R.string.state1));
                            SendUtilsNet.sendBroadcaset(device.getStateUniqueCode(), null);
                        }else{
                            XmppService.noticeCount++;
                            isMessage = true;
                            if(country.equals("CN") || country.equals("HK") || country.equals("TW")){
                                messageBean.setDeviceName(PrivateDataUtils.getValidName(device.getName()));
                            }else{
                                messageBean.setDeviceName(PrivateDataUtils.getValidName(device.getEname()));
                            }
                            messageBean.setOpenTime(time);
                            messageBean.setThings(getString(R.string.probe_disconnected));
                            device.setCurState(getString(R.string.state1));
                            SendUtilsNet.sendBroadcaset(device.getStateUniqueCode(), null);
                        }
                    } else if (zigbeeMsgInfo.getValue() == 1) {
                        if(zigbeeMsgInfo.getMsg_type() == '5') {
                            device.setCurState(getString(R.string.water_alarm));
                            SendUtilsNet.sendBroadcaset(device.getStateUniqueCode(), null);
                        }else{
                            if(device.getDis_alarm()==0){
                                // This notification uses the name set at the top of
                                // receiverMessage, because the lines below only refresh the name
                                // afterwards.
                                showNotification(messageBean.getDeviceName(), getString(R.string.probe_conduction));
                            }
                            XmppService.noticeCount++;
                            isMessage = true;
                            if(country.equals("CN") || country.equals("HK") || country.equals("TW")) {
                                messageBean.setDeviceName(PrivateDataUtils.getValidName(device.getName()));
                            }else{
                                messageBean.setDeviceName(PrivateDataUtils.getValidName(device.getEname()));
                            }
                            messageBean.setOpenTime(time);
                            messageBean.setThings(getString(R.string.probe_conduction));
                            device.setCurState(getString(R.string.water_alarm));
                            SendUtilsNet.sendBroadcaset(device.getStateUniqueCode(), null);
                        }
                    }
                    break;
                case 40: //节点模块警灯报警
                    Log.d("---a", "---节点模块---" + zigbeeMsgInfo.getType() + "/" + (int) zigbeeMsgInfo.getValue()
                            + "时间:" + time);
                    // Value 33 records an alarm, writes the tip preferences and sends FORCE_EXIT.
                    // Value 32 records that the alarm ended and resets the state to normal. Other
                    // values are ignored.
                    if (zigbeeMsgInfo.getValue() == 33) {
                        XmppService.noticeCount++;
                        isMessage = true;
                        if (country.equals("CN") || country.equals("HK") || country.equals("TW")) {
                            messageBean.setDeviceName(PrivateDataUtils.getValidName(device.getName()));
                            SPUtils.putString(getApplicationContext(), "tipName", device.getName());
                            SPUtils.putString(getApplicationContext(), "tipPlace", device.getLocationFloor() + "-" + device.getLocationRoom());
                        } else {
                            messageBean.setDeviceName(PrivateDataUtils.getValidName(device.getEname()));
                            SPUtils.putString(getApplicationContext(), "tipName", device.getEname());
                            SPUtils.putString(getApplicationContext(), "tipPlace", device.getLocationFloor() + "-" + device.getLocationERoom());
                        }
                        messageBean.setOpenTime(time);
                        messageBean.setThings(getString(R.string.alarm_event));
                        device.setCurState(getString(R.string.node_police));
                        SendUtilsNet.sendBroadcaset("node_call", null);
                        SPUtils.putString(getApplicationContext(), "tipState", getString(R.string.alarm_event));
                        intent = new Intent("com.example.broadcast.FORCE_EXIT");
                        sendBroadcast(intent);
                    } else if (zigbeeMsgInfo.getValue() == 32) {
                        XmppService.noticeCount++;
                        isMessage = true;
                        if (country.equals("CN") || country.equals("HK") || country.equals("TW")) {
                            messageBean.setDeviceName(PrivateDataUtils.getValidName(device.getName()));
                        } else {
                            messageBean.setDeviceName(PrivateDataUtils.getValidName(device.getEname()));
                        }
                        messageBean.setOpenTime(time);
                        messageBean.setThings(getString(R.string.node_police_gone));
                        device.setCurState(getString(R.string.normal));
                        SendUtilsNet.sendBroadcaset("node_nocall", null);
                    }
                    break;
                case 44: //门磁信息
                    Log.d("---a", "-----有人关门(其实就是门磁的信息)" + (int) zigbeeMsgInfo.getMsg_type());
                    if (zigbeeMsgInfo.getMsg_type() == '5') {
                        device.setCurState(getString(R.string.Closed));
                    } else {
                        XmppService.noticeCount++;
                        isMessage = true;
                        messageBean.setOpenTime(time);
                        messageBean.setThings(getString(R.string.door_close));
                        showNotification(messageBean.getDeviceName(), messageBean.getThings());
                        device.setCurState(getString(R.string.Closed));
                    }
                    break;
                case 45: //燃气信息
                    Log.d("---a", "燃气---未发现异常--");
                    device.setCurState(getResources().getString(R.string.gas2));
                    SendUtilsNet.sendBroadcaset("gas_normal", null);
                    break;
                case 47://红外应答
                    Log.d("---a", "--------红外设备检测到无人移动");
                    Log.d("---j", "-------红外设备检测到无人移动-------");
                    if (zigbeeMsgInfo.getMsg_type() == '5') {
                        // The state shows temperature and humidity together. For example, 25 and
                        // 60 give "25℃ 60%RH".
                        device.setCurState(device.getTemperature() + "℃ " + device.getHumdity() + "%RH");
                        SendUtilsNet.sendBroadcaset("red_normal", null);
                    } else {
                        XmppService.noticeCount++;
                        isMessage = true;
                        if(country.equals("CN") || country.equals("HK")||country.equals("TW")){
                            messageBean.setDeviceName(device.getName());
                        }else{
                            messageBean.setDeviceName(device.getEname());
                        }
                        messageBean.setOpenTime(time);
                        messageBean.setThings(getString(R.string.infra_not_moving));
                        UserDataManager.handleReceiveStateData(2, zigbeeMsgInfo, false);
                        device.setCurState(device.getTemperature() + "℃ " + device.getHumdity() + "%RH");
                        Log.d("---a", "红外发出广播 无人");
                        SendUtilsNet.sendBroadcaset("red_normal", null);
                    }
                    break;
                case 52://电量
                    char[] charValue = zigbeeMsgInfo.getCharValue();
                    Log.d("---a", device.getName() + "___电量:" + (int) zigbeeMsgInfo.getValue());
                    int iSignal = zigbeeMsgInfo.getIntValue();
                    // Integer arithmetic maps 0–255 onto -97–0, and only values strictly between
                    // those ends are stored. Example: 128 gives 128*97/255 = 48, then 48-97 = -49,
                    // which is kept. 255 gives 0 and 0 gives -97, and neither is stored.
                    iSignal = iSignal * 97 / 255 - 97;
                    if (iSignal > -97 && iSignal < 0) {
                        device.setSignal(iSignal + "");
                    }
                    // Only these six serial numbers store a power value. A value below 25 also
                    // records a message5 entry and posts a notification.
                    if ((device.deviceSerialNumber == 16) || (device.deviceSerialNumber == 770) || (device.deviceSerialNumber == 1283) ||
                            (device.deviceSerialNumber == 1284) || (device.deviceSerialNumber == 1282) || (device.deviceSerialNumber == 1280)) {
                        double elec = zigbeeMsgInfo.getValue();
                        device.setPowerkWh(elec);
                        SendUtilsNet.sendBroadcaset("power", null);
                        if (elec < 25) {
                            XmppService.noticeCount++;
                            isMessage = true;
                            if (country.equals("CN") || country.equals("HK") || country.equals("TW")) {
                                if (device.getName() == null || device.getName().equals("")) {
                                    messageBean.setDeviceName(UserDataManager.getDeviceDefaultName(device.getDeviceSerialNumber()));
                                } else {
                                    messageBean.setDeviceName(PrivateDataUtils.getValidName(device.getName()));
                                }
                            } else {
                                if (device.getEname() == null || device.getEname().equals("")) {
                                    messageBean.setDeviceName(UserDataManager.getDeviceDefaultName(device.getDeviceSerialNumber()));
                                } else {
                                    messageBean.setDeviceName(PrivateDataUtils.getValidName(device.getEname()));
                                }
                            }
                            messageBean.setOpenTime(time);
                            messageBean.setThings(getString(R.string.message5));
                            showNotification(messageBean.getDeviceName(), messageBean.getThings());
                        }
                    }
                    break;
                case 57: //返回的数据是红外的白名单
                    Log.d("---a", "红外转发:" + device.getFatherDeviceIEEEAddrIdentifier());
                    Log.d("---a", "红外转发key值返回的回调个数:" + zigbeeMsgInfo.intValue);
                    // intValue is the number of keys the gateway reported. They are compared with
                    // the local infra_devices list in three ways, and a report of zero keys
                    // against an empty list does nothing.
                    for (int i = 0; i < zigbeeMsgInfo.intValue; i++) {
                        Log.d("---a", "红外设备的key值:" + zigbeeMsgInfo.getIntValueArray()[i]);
                    }
                    // Keys were reported but the local list is empty, so there is nothing to
                    // reconcile and nothing is uploaded.
                    if (zigbeeMsgInfo.intValue != 0 && (XmppService.infra_devices.size() == 0)) { //本地没有红外数据
                        Log.d("---a", "发送清空红外设备所有key:");
                        break;
                    } else if (zigbeeMsgInfo.intValue == 0 && (XmppService.infra_devices.size() != 0)) {  //说明需要删除一个设备
                        for (InfraDataBean infraDataBean : XmppService.infra_devices) {
                            if (device.getFatherDeviceIEEEAddrIdentifier().equals(infraDataBean.getDeviceIEEEAddrIdentifier())) {
                                XmppService.infra_devices.remove(infraDataBean);
                            }
                        }
                        InfraDatas infraDatas = new InfraDatas();
                        infraDatas.setInfra_devices(XmppService.infra_devices);
                        Gson gson = new Gson();
                        String infra_json = gson.toJson(infraDatas);
                        Log.d("---a", "发送清空红外转发服务器:" + infra_json);
                        SendUtilsNet.putOrdineryData(infra_json, "Infra_Data", "Infra_Data:devicePrivateData");
                    } else if ((zigbeeMsgInfo.intValue != 0) && (XmppService.infra_devices.size() != 0)) { //需要比较双方的数据
                        for (InfraDataBean infraDataBean : XmppService.infra_devices) {
                            if (StringUtils.getValueIsNull(infraDataBean.getDeviceIEEEAddrIdentifier()).equals(device.getFatherDeviceIEEEAddrIdentifier())) { //找到匹配项
                                boolean isHas = false;
                                for (int i = 0; i < zigbeeMsgInfo.intValue; i++) {
                                    if (Integer.valueOf(infraDataBean.getKey()).intValue() == zigbeeMsgInfo.getIntValueArray()[i]) {
                                        isHas = true;
                                        Log.d("---a", "红外有找到");
                                        break;
                                    }
                                }
                                if (!isHas) { //不存在注册表中
                                    XmppService.infra_devices.remove(infraDataBean);
                                }
                            }
                        }
                        device.setIntValueArrayLen(zigbeeMsgInfo.getIntValue());
                        device.setIntValueArray(zigbeeMsgInfo.getIntValueArray());
                        InfraDatas infraDatas = new InfraDatas();
                        infraDatas.setInfra_devices(XmppService.infra_devices);
                        Gson gson = new Gson();
                        String json = gson.toJson(infraDatas);
                        Log.d("---a", "组装发送红外转发到服务器:" + json);
                        SendUtilsNet.putOrdineryData(json, "Infra_Data", "Infra_Data:devicePrivateData");
                    }
                    break;
                case 60:
                    // Dev_type 1 and 2 read the value differently. Type 1 treats 1 as closing and
                    // sets the text from openDoorLockType, while type 2 does that on 0. isMessage
                    // stays false, so nothing is stored or notified here.
                    int DoorLockType = ((ZigbeeMsgInfo) object).getValue();
                    if (device.getDev_type() == 1) {
                        if (DoorLockType == 0) {
                            device.setState(true);

                        } else if (DoorLockType == 1) {
                            device.setState(false);
                            device.setCurState(getString(R.string.Closed));
                            if (openDoorLockType == 0) {
                                messageBean.setThings(getString(R.string.app_open));
                            } else if (openDoorLockType == 1) {
                                messageBean.setThings(getString(R.string.app_psd_open));
                            } else if (openDoorLockType == 2) {
                                messageBean.setThings(getString(R.string.finger_open));
                            } else if (openDoorLockType == 3) {
                                messageBean.setThings(getString(R.string.card_open));
                            }
                        }
                    } else if (device.getDev_type() == 2) {
                        if (DoorLockType == 0) {
                            device.setState(true);
                            if (openDoorLockType == 0) {
                                messageBean.setThings(getString(R.string.app_open));
                            } else if (openDoorLockType == 1) {
                                messageBean.setThings(getString(R.string.app_psd_open));
                            } else if (openDoorLockType == 2) {
                                messageBean.setThings(getString(R.string.finger_open));
                            } else if (openDoorLockType == 3) {
                                messageBean.setThings(getString(R.string.card_open));
                            }
                        } else if (DoorLockType == 1) {
                            device.setState(false);
                            device.setCurState(getString(R.string.Closed));
                        }
                    }
                    break;
                case 62:
                    XmppService.noticeCount++;
                    isMessage = true;
                    messageBean.setOpenTime(time);
                    if (device.getDev_type() == 1) {
                        char[] name = ((ZigbeeMsgInfo) object).getCharValue();
                        int name_len = ((ZigbeeMsgInfo) object).getCharValueLen();
                        // The name is cut at the first zero within the first eight chars. For
                        // example, 'A','B',0 gives "AB". Each char is then treated as an
                        // ISO-8859-1 byte and decoded as GBK to rebuild multi-byte names.
                        char[] name2 = Arrays.copyOf(name, 8);
                        for (int j = 0; j < 8; j++) {
                            if (name[j] == 0) {
                                name2 = new char[j];
                                System.arraycopy(name, 0, name2, 0, j);
                                break;
                            }
                        }
                        try {
                            String ss = new String(name2);
                            String n = new String(ss.getBytes("ISO-8859-1"), "GBK");
                            String n2 = new String (n.getBytes("UTF-8"));
                            String openName = n;
                            // Char 13 chooses the opening-method text that follows the name. A
                            // value outside 0–3 leaves the text unset.
                            int types = name[13];
                            Log.d("---g", "----openDoorLockType:" + n2 + "types" + types);
                            if (types == 0) {
                                messageBean.setThings(openName + getString(R.string.app_open));
                            } else if (types == 1) {
                                messageBean.setThings(openName + getString(R.string.app_psd_open));
                            } else if (types == 2) {
                                messageBean.setThings(openName + getString(R.string.finger_open));
                            } else if (types == 3) {
                                messageBean.setThings(openName + getString(R.string.card_open));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    showNotification(messageBean.getDeviceName(), messageBean.getThings());
                    Log.d("---g", "----openDoorLockType:" + openDoorLockType);
                    break;
                case 63:
                    // Value 0 carries the gateway's version JSON in the char array. A parsed
                    // version is passed to mHandler2 as message 34, which shows the dialog on the
                    // main thread.
                    if (zigbeeMsgInfo.getValue() == 0) {
                        char[] c = zigbeeMsgInfo.getCharValue();
                        String GatewayJson = String.valueOf(c);
                        int GatewayJsonLength = zigbeeMsgInfo.getCharValueLen();
                        try {
                            newGateway = JsonUtils.jsonToGatewayData(GatewayJson);
                            if (newGateway != null) {
                                mHandler2.sendEmptyMessage(34);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 66: //布撤防状态
                    if (((ZigbeeMsgInfo) object).getValue() == 0) {
                        int NwkAddr = ((ZigbeeMsgInfo) object).getNwkAddr();
                        int EndPoint = ((ZigbeeMsgInfo) object).getEndPoint();
                        // The sender is matched by comparing the sums of network address and
                        // endpoint. Value 0 sets Dis_alarm to 0 and any other value sets it to 1,
                        // which controls notifications in the alarm branches.
                        if (NwkAddr + EndPoint == device.getNwkAddr() + device.getEndPoint()) {
                            device.setDis_alarm(0);
                        }
                    } else {
                        int NwkAddr = ((ZigbeeMsgInfo) object).getNwkAddr();
                        int EndPoint = ((ZigbeeMsgInfo) object).getEndPoint();
                        if (NwkAddr + EndPoint == device.getNwkAddr() + device.getEndPoint()) {
                            device.setDis_alarm(1);
                        }
                    }
                    break;

                case 82: //热导红外返回的数据
                    if (zigbeeMsgInfo.getMsg_type() == '5') { //说明只是更新view信息
                        device.setCurState(getResources().getString(R.string.infra_alarm));
                        SendUtilsNet.sendBroadcaset("movetation", null);
                    } else {
                        int alarm_value = ((ZigbeeMsgInfo) object).getIntValue();
                        // Only alarm value 1 records an entry. The notification depends only on
                        // Dis_alarm, so it can be posted even when nothing is recorded.
                        if (alarm_value == 1) {
                            XmppService.noticeCount++;
                            isMessage = true;
                            messageBean.setOpenTime(time);
                            if(country.equals("CN") || country.equals("HK")||country.equals("TW")){
                                messageBean.setDeviceName(device.getName());
                            }else{
                                messageBean.setDeviceName(device.getEname());
                            }
                            messageBean.setThings(getString(R.string.infra_alarm));
                        }
                        if(device.getDis_alarm()==0){
                            showNotification(messageBean.getDeviceName(), getString(R.string.infra_people_moving));
                        }


                    }
                    break;
            }
        }



        if (isMessage) {
            // Newest entries go first. Once the list passes 100, the loop keeps removing index
            // 100, with i-- holding the position, until exactly 100 remain. For example, 101
            // entries lose one.
            mlist.add(0, messageBean);
            if (mlist.size() > 100) {
                for (int i = 0; i < mlist.size(); i++) {
                    if (i >= 100) {
                        mlist.remove(i);
                        i--;
                    }
                }
            }
            // The bean is handed to mHandler so that the database write and count broadcast run on
            // the main thread's queue.
            Message msg = Message.obtain();
            msg.obj = messageBean;
            msg.what = 0;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onDisconnect(int i) {

    }

    @Override
    public void onPingPong(int i) {
    }

    @Override
    public void onMeaasgeResponse(JSONObject jsonObject) {
        // Replies are dispatched on their method field. The intent field is first reset to the
        // doorbell action so each branch can add its extras.
        if (jsonObject != null) {
            Log.d("---m", "-MainActivity--onMeaasgeResponse--------" + jsonObject.toString());
            intent = new Intent("com.example.doorbell");
            Message msg = Message.obtain();
            msg.obj = jsonObject;
            String method = jsonObject.optString("method");
            int code = jsonObject.optInt("code");
            Device device = null;
            switch (method) {
                case "login":
                    // Only code 4000 on login requests the device list through mHandler and sends
                    // a local "login" broadcast.
                    if (code == 4000) {
                        msg.what = 1;
                        mHandler.sendMessage(msg);
                        intent.putExtra("method", method);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    }
                    break;
                case "bdylist":
                    msg.what = 2;
                    mHandler.sendMessage(msg);
                    break;
                case "on_addbdy_req":
                    // The explicit default makes reqId null when the reply has no reqid.
                    String reqId = jsonObject.optString("reqid", null);
                    intent.putExtra("method", method);
                    intent.putExtra("reqId", reqId);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    break;
                case "on_addbdy_result":
                    if (code == 4000) {
                        JSONObject added_bdy = jsonObject.optJSONObject("added_bdy");
                        String bid = added_bdy.optString("bid");
                        intent.putExtra("code", code);
                        intent.putExtra("method", method);
                        intent.putExtra("bid", bid);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    } else if (code == 4407) {
                        intent.putExtra("code", code);
                        intent.putExtra("method", method);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    }
                    break;
                case "call":
                    if (jsonObject.optString("state").equals("open")) { //按下门铃
                        XmppService.noticeCount++;
                        String from = jsonObject.optString("from");
                        // The sender id finds the doorbell device. A DINGDONG broadcast carries
                        // it, and tipState is written before the broadcast is sent.
                        device = PrivateDataUtils.searchmDevice_Old_Data3(from);
                        intent = new Intent("com.example.broadcast.DINGDONG");
                        SPUtils.putString(getApplicationContext(), "tipState", getString(R.string.doorBell19));
                        intent.putExtra("device", device);
                        sendBroadcast(intent);
                        messageBean = new MessageBean();
                        messageBean.setDeviceName(device.getName());
                        messageBean.setDeviceSerialNumber(device.getDeviceSerialNumber());
                        messageBean.setThings(getString(R.string.doorBell19));
                        // The reply carries no event time, so the local time from timeHelper is
                        // used. The list is then trimmed to 100 and the bean stored, just as in
                        // receiverMessage.
                        String timeHelper = UIUtils.timeHelper();
                        messageBean.setOpenTime(timeHelper);
                        mlist.add(0, messageBean);
                        if (mlist.size() > 100) {
                            for (int i = 0; i < mlist.size(); i++) {
                                if (i >= 100) {
                                    mlist.remove(i);
                                    i--;
                                }
                            }
                        }
                        Message m = Message.obtain();
                        m.obj = messageBean;
                        m.what = 0;
                        mHandler.sendMessage(m);
                    }
                    break;
            }
        }
    }

    /**
     * Runs on the main thread. what 0 stores a MessageBean, what 1 follows a successful doorbell
     * login, and what 2 reconciles the doorbell device list.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    MessageBean messageBean = (MessageBean) msg.obj;
                    // Saves the event, then broadcasts "message_count" so listeners can refresh
                    // their counters.
                    mDao.addMessage(messageBean);
                    SendUtilsNet.sendBroadcaset("message_count", null);
                    break;
                case 1:
                    // After login, fetches the account's device list. The reply returns as
                    // "bdylist" and is handled as what 2.
                    MainActivity.icvss.equesGetDeviceList();
                    break;
                case 2:
                    JSONObject msg_obj = (JSONObject) msg.obj;
                    JSONArray jsonArray = msg_obj.optJSONArray("bdylist");
                    Log.d("---w", "jsonArray.length():" + String.valueOf(jsonArray.length()));
                    // The log line inside the loop prints the bid from the previous pass, which is
                    // empty on the first pass.
                    String bid = "";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Log.d("---w", "bid:" + bid);
                        boolean isHas = false;
                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                        bid = jsonObject1.optString("bid");
                        for (Device device : XmppService.mDevice_Old_Data) {
                            // Each reported bid is checked against local devices with serial
                            // number 17476. A match is marked online, and a bid with no match is
                            // deleted from the doorbell account.
                            if (device.getDeviceSerialNumber() == 17476 && device.getBid().equals(bid)) {
                                isHas = true;
                                device.setOnline(true);
                                break;
                            }
                        }
                        if (!isHas) {
                            MainActivity.icvss.equesDelDevice(bid);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops MessageManager from calling receiverMessage on a destroyed activity.
        MessageManager.getInstance().removeListener(this);
        ButterKnife.unbind(this);
        isFirstCome = true;
    }

    /**
     * 通知栏提示
     *
     * @param Title
     * @param Text
     */
    private void showNotification(CharSequence Title, CharSequence Text) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent intent = new Intent(MainActivity.this, MessageActivity.class);
        // Tapping the notification opens MessageActivity. Request code 0 and no flags give every
        // notification the same PendingIntent.
        PendingIntent intent1 = PendingIntent.getActivity(this, 0, intent, 0);
        Notification notification = new Notification.Builder(MainActivity.this)
                .setContentTitle(Title)
                .setContentText(Text)
                .setContentIntent(intent1)
                .setSmallIcon(R.drawable.applogo)
                .setWhen(System.currentTimeMillis()) //系统获取系统的当前时间
                .build();
        // These assignments replace whatever the builder set, leaving only auto-cancel and the
        // default sound.
        notification.flags = Notification.FLAG_AUTO_CANCEL;  // 点击后自动取消Notification消息
        notification.defaults = Notification.DEFAULT_SOUND;
        // The screen is woken before posting, so the alert is seen even when the device is asleep.
        MainActivity.wakeUpAndUnlock(MainActivity.this);
        // Example: the first call posts id 1, notifyId becomes 2, and the badge shows 1.
        manager.notify(MainActivity.notifyId++, notification);
        ShortcutBadger.applyCount(this, notifyId - 1);
    }

    //解锁并点亮屏幕
    public static void wakeUpAndUnlock(Context context) {
        //解锁
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // The keyguard is disabled only when it is not secure. A PIN, pattern or password lock
        // stays in place.
        if (!km.isKeyguardSecure()) {
            KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
            kl.disableKeyguard();
        }

        //点亮屏幕
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired. Releasing it at
        // once leaves the screen to its normal timeout.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
                PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
        wl.acquire();
        wl.release();
    }

    /**
     * Returns true only when this app's process is found with IMPORTANCE_BACKGROUND. Any other
     * importance, or no matching process, gives false.
     */
    public static boolean isBackground(Context context) {
        boolean isAppForeground = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.processName.equals(context.getPackageName())) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    isAppForeground = true;
                    Log.i("后台", processInfo.processName);
                } else {
                    Log.i("前台", processInfo.processName);
                }
                break;
            }
        }

        return isAppForeground;

    }
    /**
     * Saved gateway version string. It is updated in memory and in preferences after an upgrade
     * finishes.
     */
    private String currentGateway;

    /**
     * 是否提示升级对话框
     */
    private void showUpdateDialog2() {
        // The positive choice sends the upgrade command through the internet or LAN path to match
        // the login mode, then opens GateWayTipActivity with request code 3, which
        // onActivityResult checks.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.dialogTip1));
        dialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Log.d("---a", "发送网关升级指令");
                if (BaseApplication.isNetLogin) {
                    SendUtilsNet.sendFwOTAUpdate();
                } else {
                    SendUtilsLan.sendFwOTAUpdate();
                }
                Intent intent = new Intent(MainActivity.this, GateWayTipActivity.class);
                startActivityForResult(intent, 3);
            }
        });
        dialog.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        dialog.show();
    }
    /**
     * Both buttons only dismiss this dialog.
     */
    private void showUpdateDialog3() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.dialogTitle));
        dialog.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        dialog.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 网关升级完成后保存新的版本号
        if (requestCode == 3
                && resultCode == 10 ){
            String gatewaySec = "";
            String gatewayThr = "";
            // newGateway was set by getNewestVersionTask or by a type-63 event before
            // showUpdateDialog2 could open this screen.
            if (newGateway.getSecVersion() >= 10) {
                gatewaySec = newGateway.getSecVersion() + "";
            } else {
                gatewaySec = 0 + "" + newGateway.getSecVersion();
            }
            if (newGateway.getThrVersion() >= 10) {
                gatewayThr = newGateway.getThrVersion() + "";
            } else {
                gatewayThr = 0 + "" + newGateway.getThrVersion();
            }
            String newGatewayVersion = newGateway.getMainVersion() + "." + gatewaySec + "." + gatewayThr;
            currentGateway = newGatewayVersion;
            SPUtils.putString(getApplicationContext(), "gateway_version", newGatewayVersion);
        }
    }
    /**
     * Message 34 arrives only after newGateway has been set. A version greater than currentGateway
     * offers the upgrade, and otherwise showUpdateDialog3 is shown.
     */
    private Handler mHandler2 = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //网关版本号检测
                case 34:
                    if(newGateway.compareTo(new VersionData(currentGateway))>0){
                        showUpdateDialog2(); // 提示更新
                    }else{
                        showUpdateDialog3();
                    }
                    break;
            }

        }
    };

    /**
     * Written by the worker thread or by receiverMessage, and read on the main thread in mHandler2
     * and onActivityResult.
     */
    private VersionData newGateway;
    /**
     * Internet login checks this address, while LAN login uses LanURL.
     */
    private String NetURL = "http://203.0.113.10/smartlife/gateway_x3/update.md5";
    private String LanURL = "http://203.0.113.10/smartlife/gateway_x3_wrt/update.md5";

    /**
     * 检测是否有新版本，如果有就更新，如果没有就不用更新
     *
     * @return VersionData
     */
    private VersionData getNewestVersion() {
        HttpURLConnection conn = null;
        VersionData newGatewayData;
        try {
            String gateway_url = BaseApplication.isNetLogin ? NetURL : LanURL;
            String host = SPUtils.getString(BaseApplication.mContext, "setting_update_host");
            // A host saved under setting_update_host replaces the default host in whichever URL
            // was chosen.
            if (host != null) gateway_url = gateway_url.replace("203.0.113.10", host);
            URL url = new URL(gateway_url);
            conn = (HttpURLConnection) url.openConnection();
            // The connect timeout is 5000 ms. No read timeout is set.
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            int code = conn.getResponseCode();
            Log.d("---a", "--responseCode:" + code);
            // Only a 200 response is parsed. Any other status, a JSON error or an I/O error
            // returns null, and the finally block closes the connection in every case.
            if (code == 200) {//网关
                Log.d("---a", "网关请求成功");
                InputStream versionStream = conn.getInputStream();
                String versionJson = Stream2String.getString(versionStream);
                versionStream.close();
                newGatewayData = JsonUtils.jsonToGatewayData(versionJson);
                Log.d("---a", "---versionGatewayData:" + newGatewayData.toString());
            } else {
                Log.d("---a", "网关请求失败");
                newGatewayData = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            newGatewayData = null;
        } catch (Exception e) {
            e.printStackTrace();
            newGatewayData = null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return newGatewayData;
    }

    /**
     * Clears an SOS state after a delay, off the main thread.
     */
    private class countDownThread extends Thread {

        String stateUniqueCode;
        public countDownThread(String stateUnique) {
            stateUniqueCode = stateUnique;
        }

        public void run() {
            super.run();
            try {
                // After sleeping 5 s, the device is looked up again by its code, so a device
                // removed in the meantime is skipped.
                sleep(5 * 1000);
                Device device = PrivateDataUtils.searchDeviceInDeviceList(stateUniqueCode);
                if (device != null) {
                    device.setCurState(getString(R.string.state1));
                    SendUtilsNet.sendBroadcaset("sos", null);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    private class getNewestVersionTask implements Runnable {
        public void run() {
            int gatewayVersion = 0;//网关/wifi版本
            // Only the first dotted part decides the path. For example, "1.05.12" gives 1, which
            // fetches the newest version over HTTP. A null or empty version gives 0, which sends
            // the upgrade command with a zero char instead.
            String[] gateway = currentGateway == null ? new String[0] : currentGateway.split("\\.");
            if (gateway.length > 0 && !gateway[0].isEmpty()) {
                gatewayVersion = Integer.parseInt(gateway[0]);
            }
            if (gatewayVersion == 1) {
                newGateway = getNewestVersion();
                if (newGateway != null) {
                    mHandler2.sendEmptyMessage(34);
                }
            } else {
                if (BaseApplication.isNetLogin) {
                    SendUtilsNet.sendFwOTAUpdate('\0');
                } else {
                    SendUtilsLan.sendFwOTAUpdateLAN('\0');
                }
            }
        }
    }
}
