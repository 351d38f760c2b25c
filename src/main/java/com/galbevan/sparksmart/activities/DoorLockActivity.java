/*
 * Door-lock detail screen. onCreate reads the entry type and the Device from the intent, fills the
 * toolbar and the location, state and power views, and registers with MessageManager so that
 * receiverMessage gets state, lock-result and power updates until onDestroy removes it. Tapping
 * the lock image sends an open command; its form depends on dev_type and on
 * BaseApplication.isNetLogin, which chooses between the SendUtilsNet and SendUtilsLan senders. The
 * defence button toggles dis_alarm and sends the alarm config. The toolbar menu offers details,
 * rename, transfer or delete, and the rename and transfer results return through onActivityResult.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.beans.ZigbeeMsgInfo;
import com.galbevan.sparksmart.contant.Constant;
import com.galbevan.sparksmart.manager.MessageManager;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.StringUtils;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.SelectPicPopupWindow4;

public class DoorLockActivity extends BaseActivity implements Constant, MessageManager.EnhanceMessageListenner {


    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.iv_power)
    ImageView iv_power;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.LL_userSet)
    LinearLayout LLUserSet;
    @Bind(R.id.LL_lock)
    LinearLayout LLLock;
    @Bind(R.id.btn_defences)
    public Button btn_defence;
    private Device device;
    /**
     * This comes from the "type" extra. A value of 1 makes delete call deleteDevice, and 2 calls
     * searchmDevice_Old_Data5 and relabels the delete item. The value is also passed on to
     * PasswordSettingActivity.
     */
    private int entryType;
    private TextView tv_title;
    /**
     * The handler is created with the activity, so it runs on the main thread. Message 0 is queued
     * after a dev_type 0 open command and resets the image and the state text to closed, so the
     * open display lasts 4 s on the network path and 5 s on LAN.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    tvState.setText(BaseApplication.mContext.getString(R.string.DeviceClosed));
                    tvState.setTextColor(BaseApplication.mContext.getResources().getColor(R.color.blue_bg));
                    imageView.setImageResource(R.drawable.btn_lock_close);
                    break;
            }
        }
    };
    /**
     * This one field is reused by the lock click and by the menu items for each activity they
     * start.
     */
    private Intent intent;
    private SelectPicPopupWindow4 menuWindow4;
    /**
     * The popup is built lazily on first use and kept for later unlock attempts.
     */
    private PopupWindow popWindow;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doorlock);
        //注册框架
        ButterKnife.bind(this);
        // The order below matters: getIntentData fills device and entryType, and setToolbar and
        // initView both read them.
        initSystemBar(this);

        //获取传递设备数据
        getIntentData();

        //设置标题
        setToolbar();
        //初始化view
        initView();
    }

    /**
     * 获取intent数据
     */
    private void getIntentData() {
        // A missing extra gives 0, which matches neither delete branch, so delete then only
        // finishes the screen.
        entryType = getIntent().getIntExtra("type", 0);
        device = (Device) getIntent().getSerializableExtra("device");
    }

    protected void setToolbar() {
        //为设备的标题赋值
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // The title is floor followed directly by room, with no separator, each part passed
        // through StringUtils.getValueIsNull.
        tv_title.setText(StringUtils.getValueIsNull(device.getLocationFloor()) + StringUtils.getValueIsNull(device.getLocationRoom()));
        toolbar.findViewById(R.id.toolbar_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImgs();
            }
        });

    }

    private void initView() {
        //订阅消息
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);
        //根据系统语言显示设备位置
        String language = context.getResources().getConfiguration().locale.getCountry();
        // getCountry returns the region, not the language. CN, HK and TW show getLocationRoom and
        // every other region shows getLocationERoom; with an empty room, tvLocation keeps its
        // layout text.
        if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
            if (!TextUtils.isEmpty(device.getLocationRoom())) {
                tvLocation.setText(device.getLocationFloor() + " - " + device.getLocationRoom());
            }
        } else {
            if (!TextUtils.isEmpty(device.getLocationERoom())) {
                tvLocation.setText(device.getLocationFloor() + " - " + device.getLocationERoom());
            }
        }
        // The image is first set from isState, then setStateIcon receives the same image and
        // tvState and may set them again.
        if (device.isState()) {
            imageView.setImageResource(R.drawable.btn_lock_open);
        } else {
            imageView.setImageResource(R.drawable.btn_lock_close);
        }
        PrivateDataUtils.setStateIcon(imageView, device, tvState);
        PrivateDataUtils.setPower(iv_power, device.getPowerkWh());

    }


    @OnClick({R.id.imageView, R.id.LL_userSet, R.id.LL_lock, R.id.btn_defences})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // This acts only while the device is online. dev_type 0 sends an open command, shows
            // the open look at once and queues the reset message; 1 opens the password popup; 2
            // sends an unlock and leaves the image to a type-60 reply; any other type does
            // nothing.
            case R.id.imageView:
                if (device.isOnline()) {
                    if (BaseApplication.isNetLogin) {
                        if (device.getDev_type() == 0) {
                            // 1000 * 4 = 4000 ms before the image goes back to closed.
                            handler.sendMessageDelayed(handler.obtainMessage(0), 1000 * 4);
                            SendUtilsNet.controlLightOrSwitchOrDoor(device, 1);
                            imageView.setImageResource(R.drawable.btn_lock_open);
                            tvState.setText(getString(R.string.DeviceOpened));
                            tvState.setTextColor(getResources().getColor(R.color.yellow1));
                        } else if (device.getDev_type() == 1) {
                            showPopupWindow(imageView);
                        } else if (device.getDev_type() == 2) {
                            // The endpoint is cast to char, so it is passed as an unsigned 16-bit
                            // value.
                            SendUtilsNet.doorLockUnlock(device.getNwkAddr(), (char) device.getEndPoint());
                        }

                    } else {
                        if (device.getDev_type() == 0) {
                            // The LAN path waits 5000 ms instead of 4000.
                            handler.sendMessageDelayed(handler.obtainMessage(0), 1000 * 5);
                            SendUtilsLan.controlLightOrSwitchOrDoorLan(device, 1);
                            imageView.setImageResource(R.drawable.btn_lock_open);
                            tvState.setText(getString(R.string.DeviceOpened));
                            tvState.setTextColor(getResources().getColor(R.color.yellow1));
                        } else if (device.getDev_type() == 1) {
                            showPopupWindow(imageView);
                        } else if (device.getDev_type() == 2) {
                            SendUtilsLan.doorLockUnlockLan(device);
                        }
                    }
                }
                break;
            case R.id.btn_defences:
                if (device.isOnline()) {
                    // Switches to the stored copy, when there is one, before toggling, so dis_alarm
                    // is read from the current list entry.
                    Device stored = PrivateDataUtils.searchmDevice_Old_Data2(device);
                    if (stored != null) {
                        device = stored;
                    }
                    if (BaseApplication.isNetLogin) {
                        // If dis_alarm is 0 it becomes 1 and the button shows withdrawing with the
                        // unpressed background; if it is 1 it becomes 0 and the button shows
                        // set_defence. Any other value changes nothing and sends nothing. The new
                        // value is written onto device before the send.
                        if (device.getDis_alarm() == 0) {
                            device.setDis_alarm(1);
                            btn_defence.setText(getString(R.string.withdrawing));
                            btn_defence.setBackgroundResource(R.drawable.borde_button_unpress);
                            SendUtilsNet.sendDeviceAlarmCfg(device);
                        } else if (device.getDis_alarm() == 1) {
                            device.setDis_alarm(0);
                            btn_defence.setText(getString(R.string.set_defence));
                            btn_defence.setBackgroundResource(R.drawable.borde_button_bg);
                            SendUtilsNet.sendDeviceAlarmCfg(device);
                        }
                    } else {
                        if (device.getDis_alarm() == 0) {
                            device.setDis_alarm(1);
                            btn_defence.setText(getString(R.string.withdrawing));
                            btn_defence.setBackgroundResource(R.drawable.borde_button_unpress);
                            SendUtilsLan.sendDeviceAlarmCfg(device);
                        } else if (device.getDis_alarm() == 1) {
                            device.setDis_alarm(0);
                            btn_defence.setText(getString(R.string.set_defence));
                            btn_defence.setBackgroundResource(R.drawable.borde_button_bg);
                            SendUtilsLan.sendDeviceAlarmCfg(device);
                        }
                    }
                }
                break;
            case R.id.LL_userSet:
                // LL_userSet only shows the stay toast.
                UIToast(getString(R.string.stay));
                break;
            case R.id.LL_lock:
                // entryType and device are passed on without waiting for a result.
                intent = new Intent(this, PasswordSettingActivity.class);
                intent.putExtra("type", entryType);
                intent.putExtra("device", device);
                startActivity(intent);
                break;
        }
    }


    private void selectImgs() {

        // The menu handler dismisses first, then acts on the tapped item. Rename uses request code
        // 0 and transfer uses 1, matching onActivityResult. After any item, the status bar goes
        // back to blue_bg.
        menuWindow4 = new SelectPicPopupWindow4(this, new View.OnClickListener() {
            public void onClick(View v) {
                menuWindow4.dismiss();
                switch (v.getId()) {
                    case R.id.item_deviceinformation:
                        intent = new Intent(context, DeviceDetailActivity.class);
                        intent.putExtra("device", device);
                        startActivity(intent);
                        break;
                    case R.id.item_popupwindows_name:
                        intent = new Intent(DoorLockActivity.this, ModifyDVNameActivity.class);
                        intent.putExtra("device", device);
                        startActivityForResult(intent, 0);
                        break;
                    case R.id.item_popupwindows_tranfer:
                        intent = new Intent(DoorLockActivity.this, TransferSingleToActivity.class);
                        intent.putExtra("device", device);
                        startActivityForResult(intent, 1);
                        break;
                    case R.id.item_popupwindows_delete:

                        // Delete depends on entryType: 1 calls deleteDevice and 2 calls
                        // searchmDevice_Old_Data5 with context. The screen finishes either way,
                        // even for other values.
                        if (entryType == 1) {
                            PrivateDataUtils.deleteDevice(device);
                        } else if (entryType == 2) {
                            PrivateDataUtils.searchmDevice_Old_Data5(context, device);
                        }
                        finish();
                        break;

                }
                StatusBarCompat.setStatusBarColor(DoorLockActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });
        // Only when a navigation bar is present does the status bar switch to blue_bg_title while
        // the menu is open, with the menu resizing for the soft keyboard.
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow4.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        menuWindow4.showAtLocation((View) findViewById(R.id.toolbar_imageview),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // The delete label is swapped after the menu is already showing.
        if (entryType == 2) {
            menuWindow4.setDeleteText(getString(R.string.delete1));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only non-null data is handled; resultCode is not examined.
        if (null != data) {
            switch (requestCode) {
                case 0:
                    tv_title.setText(data.getStringExtra("changeName"));
                    break;
                case 1:
                    Bundle bundle = data.getExtras();
                    // Index 0 is the floor and 1 the room. For example, {"2F","Kitchen"} shows "2F
                    // - Kitchen" and updates device, while an empty room changes nothing. The
                    // toolbar title is left as it was.
                    String res[] = bundle.getStringArray("tranferTo");
                    //把当前设备的楼层和房间修改掉
                    if (!TextUtils.isEmpty(res[1])) {
                        tvLocation.setText(res[0] + " - " + res[1]);
                        device.setLocationFloor(res[0]);
                        device.setLocationRoom(res[1]);

                    }
                    break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Dropping the queued message 0 keeps a pending reset from touching the unbound views, and
        // removing the listener stops further receiverMessage calls.
        handler.removeMessages(0);
        MessageManager.getInstance().removeListener(this);
    }

    @Override
    public void receiverMessage(Object msg, String time) {
        Log.d("---a", "----DoorLockActivity接到msg-----" + msg.toString());
        Log.d("---j", "----DoorLockActivity接到msg-----" + msg.toString());
        //状态改变
        if (msg instanceof String && msg.equals("device_state_changed")) {
            Device devi = PrivateDataUtils.searchmDevice_Old_Data2(device);
            if (null != devi) {
                PrivateDataUtils.setStateIcon(imageView, devi, tvState);
            }
        } else if (msg instanceof ZigbeeMsgInfo) {
            ZigbeeMsgInfo zigbeeInfo = (ZigbeeMsgInfo) msg;
            switch (zigbeeInfo.getType()) {
                case 60:
                    int DoorLockType = ((ZigbeeMsgInfo) msg).getValue();
                    Device devi = PrivateDataUtils.searchmDevice_Old_Data2(device);
                    if (null != devi) {
                        // Value 0 means unlocked (open image, state true) and 1 means locked.
                        // Value 2 shows the failure toast and sets the closed image and state
                        // false. The state is written to the looked-up device, not this.device.
                        if (DoorLockType == 0) {
                            //开锁
                            imageView.setImageResource(R.drawable.btn_lock_open);
                            devi.setState(true);
                        } else if (DoorLockType == 1) {
                            imageView.setImageResource(R.drawable.btn_lock_close);
                            devi.setState(false);
                        } else if (DoorLockType == 2) {
                            //门锁开锁失败
                            UIToast(getResources().getString(R.string.password_lock_fail));
                            imageView.setImageResource(R.drawable.btn_lock_close);
                            devi.setState(false);
                        }
                        PrivateDataUtils.setStateIcon(imageView, devi, tvState);
                    }
                    break;
            }
        } else if (msg.equals("power")) {
            Device de = PrivateDataUtils.searchmDevice_Old_Data2(device);
            if (de != null) {
                PrivateDataUtils.setPower(iv_power, de.getPowerkWh());
            }
        }
    }

    private void showPopupWindow(View parent) {
        // The view is inflated and its buttons wired only once; later calls reuse it and only
        // re-apply the display settings.
        if (popWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.popwindow_lockpassword, null);
            popWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            initPop(view);
        }
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // A non-null background lets touches outside the window dismiss it on older Android
        // versions.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

    }

    public void initPop(View view) {
        final EditText et_password = (EditText) view.findViewById(R.id.et_password);
        Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //输入的密码
                String password = et_password.getText().toString();
                // The password is sent as its bytes in the platform default charset; an empty
                // field sends an empty array.
                byte[] data = password.getBytes();
                if (BaseApplication.isNetLogin) {

                    SendUtilsNet.doorLockUnlockPasswd(data, device.getNwkAddr(), (char) device.getEndPoint());
                } else {

                    SendUtilsLan.doorLockUnlockPasswd(data, device.getNwkAddr(), (char) device.getEndPoint());
                }
                // The field is cleared before dismissing so the reused popup opens empty the next
                // time.
                et_password.setText("");
                popWindow.dismiss();
            }
        });
    }
}
