/*
 * Shows one SOS device's location, alert state and battery level, and lets the user arm or disarm
 * it over the network or the LAN. From a popup menu the user can also rename, move, inspect or
 * delete the device. The device and entry type come from the launching Intent, and onCreate must
 * read them before setToolbar and initView, since both dereference device. The activity registers
 * with MessageManager so pushed string messages refresh the state and power display, and it
 * unregisters in onDestroy. Results from the rename and transfer screens update the title and
 * location text in place.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.contant.Constant;
import com.galbevan.sparksmart.contant.DeviceID;
import com.galbevan.sparksmart.manager.MessageManager;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.SelectPicPopupWindow4;

/**
 * SOS设备的界面
 */
public class SOSActivity extends BaseActivity implements Constant, DeviceID,
        MessageManager.EnhanceMessageListenner {

    /**
     * These view fields are filled by the generated ViewBinder during ButterKnife.bind and set
     * back to null by ButterKnife.unbind in onDestroy.
     */
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.iv_power)
    ImageView iv_power;
    @Bind(R.id.btn_defences)
    public Button btn_defence;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_state)
    TextView tvState;
    //弹出菜单的按钮
    private SelectPicPopupWindow4 menuWindow4;
    /**
     * A single field is reused for every launch from the popup menu.
     */
    private Intent intent;
    //进入来源的标识，决定删除时的处理方式
    private int entryType;
    //toolbar改变名字
    private TextView tvTitle;
    /**
     * Read from the "device" extra. onClick swaps it for the matching entry from PrivateDataUtils
     * whenever that lookup returns one.
     */
    private Device device;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sos);
        // Must follow setContentView, because the binder looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        initSystemBar(this);

        // Must run before setToolbar and initView, which read device's name, icon and location; a
        // missing "device" extra would fail there.
        getIntentData();
        setToolbar();

        initView();
    }


    //取出Intent数据
    private void getIntentData() {
        // Defaults to 0 when absent. With 0 the delete menu item removes nothing and only closes
        // the screen.
        entryType = getIntent().getIntExtra("type", 0);
        device = (Device) getIntent().getSerializableExtra("device");
    }

    //设置Toolbar
    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The button icon is set here and again at the end of initView from the same device.
        PrivateDataUtils.setButtonIcon(btn_defence, device);
        tvTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // CN, HK and TW show the Chinese name; every other country shows the English name. For
        // example, country "US" with an empty ename copies name into ename and shows it.
        String country = context.getResources().getConfiguration().locale.getCountry();
        if (country.equals("CN") || country.equals("HK") || country.equals("TW")) {
            tvTitle.setText(device.getName());
        } else {
            //没有设置英文名字时用名字代替
            if (device.getEname() == null || device.getEname().equals(""))
                device.setEname(device.getName());
            tvTitle.setText(device.getEname());
        }
        //弹出菜单
        toolbar.findViewById(R.id.toolbar_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImgs();
            }
        });
    }

    @OnClick(R.id.btn_defences)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_defences:
                // For an offline device a press does nothing: no state change, no message and no
                // button update.
                if (device.isOnline()) {
                    // The device is refreshed from the shared device list first, so the toggle
                    // starts from the newest dis_alarm value rather than the one passed in the
                    // Intent.
                    Device latest = PrivateDataUtils.searchmDevice_Old_Data2(device);
                    if (latest != null) {
                        device = latest;
                    }
                    // isNetLogin picks the remote sender or the LAN sender; the two branches are
                    // otherwise identical.
                    if (BaseApplication.isNetLogin) {
                        // A dis_alarm of 0 becomes 1 and 1 becomes 0, and the label and background
                        // change before the config is sent, without waiting for a reply. Any other
                        // value changes nothing and sends nothing.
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
        }
    }

    private void initView() {

        // Registration is paired with removeListener in onDestroy, so pushes stop once the views
        // are unbound.
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);

        String country = context.getResources().getConfiguration().locale.getCountry();
        if (country.equals("CN") || country.equals("HK") || country.equals("TW")) {
            // Location text is set only when the locale's room name is non-empty; otherwise the
            // layout's own text stays.
            if (!TextUtils.isEmpty(device.getLocationRoom()))
                tvLocation.setText(device.getLocationFloor() + " - " + device.getLocationRoom());
        } else {
            if (!TextUtils.isEmpty(device.getLocationERoom()))
                tvLocation.setText(device.getLocationFloor() + " - " + device.getLocationERoom());
        }

        // The device counts as alerting only when curState equals this locale's sos_alert string.
        // A curState text that differs from it is shown as normal.
        if (getResources().getString(R.string.sos_alert).equals(device.getCurState())) {
            imageView.setImageResource(R.drawable.sos_p);
            tvState.setText(getString(R.string.DeviceOpened));
            tvState.setTextColor(getResources().getColor(R.color.yellow1));
        } else {
            imageView.setImageResource(R.drawable.sos_n);
            tvState.setText(getString(R.string.normal));
            tvState.setTextColor(getResources().getColor(R.color.blue_bg));
        }
        // The power icon comes from powerkWh here, and from the "power" push in receiverMessage.
        PrivateDataUtils.setPower(iv_power, device.getPowerkWh());
        PrivateDataUtils.setButtonIcon(btn_defence, device);
    }

    /**
     * A new popup is built on every tap of the toolbar menu icon.
     */
    private void selectImgs() {
        //创建MenuPopupWindow对象
        menuWindow4 = new SelectPicPopupWindow4(SOSActivity.this, new View.OnClickListener() {
            //实现PoPupWindow接口的onclick方法
            @Override
            public void onClick(View v) {
                //关闭popupWindow
                menuWindow4.dismiss();
                // The popup is dismissed before the chosen item's action runs.
                switch (v.getId()) {
                    //跳转到修改DV名字
                    case R.id.item_popupwindows_name: {
                        intent = new Intent(SOSActivity.this, ModifyDVNameActivity.class);
                        intent.putExtra("device", device);
                        // Request code 0 is read back as a rename in onActivityResult, and code 1
                        // as a transfer.
                        startActivityForResult(intent, 0);
                    }
                    break;
                    //跳转到转移界面
                    case R.id.item_popupwindows_tranfer: {
                        intent = new Intent(SOSActivity.this, TransferSingleToActivity.class);
                        intent.putExtra("device", device);
                        startActivityForResult(intent, 1);
                    }
                    break;
                    case R.id.item_deviceinformation: {
                        intent = new Intent(context, DeviceDetailActivity.class);
                        intent.putExtra("device", device);
                        startActivity(intent);
                    }
                    break;
                    //删除按钮的逻辑处理
                    case R.id.item_popupwindows_delete:
                        //传进来的是删除首页设备
                        if (entryType == 1) {
                            PrivateDataUtils.deleteDevice(device);
                        } else if (entryType == 2) {
                            //传进来的是删除区域设备
                            PrivateDataUtils.searchmDevice_Old_Data5(context, device);
                        }
                        finish();
                        break;
                }
                //                              改变状态栏颜色
                StatusBarCompat.setStatusBarColor(SOSActivity.this,
                        getResources().getColor(R.color.blue_bg), true);
            }
        });
        //有虚拟导航栏时设置status bar颜色
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this,
                    getResources().getColor(R.color.blue_bg_title), true);
            //解决popupwindow菜单被虚拟按键遮挡部分的问题
            menuWindow4.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        //显示窗口
        //设置Popupwindow显示位置（从底部弹出）
        menuWindow4.showAtLocation((View) findViewById(R.id.toolbar_imageview),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        //修改删除按钮的文字
        if (entryType == 2) {
            menuWindow4.setDeleteText(getString(R.string.delete1));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener before unbind keeps pushed messages from reaching views that
        // unbind has just set to null.
        MessageManager.getInstance().removeListener(this);
        ButterKnife.unbind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with null data are ignored; resultCode itself is never checked.
        if (data != null) {
            switch (requestCode) {
                //改变名字返回的逻辑处理
                case 0:
                    // The new name is shown only in the title; device itself is not updated here.
                    String changeName = data.getStringExtra("changeName");
                    tvTitle.setText(changeName);
                    break;
                //改变房间位置返回的逻辑处理
                case 1:
                    // tranferTo is read as {floor, room}. For example, {"1F","Kitchen"} shows "1F
                    // - Kitchen" and stores both values. An empty room leaves everything
                    // unchanged.
                    Bundle extras = data.getExtras();
                    //取出选择器的值
                    String[] tranferTo = extras.getStringArray("tranferTo");
                    if (!TextUtils.isEmpty(tranferTo[1])) {
                        tvLocation.setText(tranferTo[0] + " - " + tranferTo[1]);
                        // The room is written to locationRoom whatever the locale, while initView
                        // shows locationERoom outside CN, HK and TW.
                        device.setLocationFloor(tranferTo[0]);
                        device.setLocationRoom(tranferTo[1]);
                    }
                    break;
            }
        }
    }

    @Override
    public void receiverMessage(Object msg, String time) {
        Log.d("---a", "-------SOSActivity-----" + msg);
        Log.d("---j", "-------SOSActivity-----" + msg);
        // Only String messages are handled; any other type is ignored.
        if (msg instanceof String) {
            if (msg.equals("device_state_changed")) {
                // On "device_state_changed" the looked-up device's raw curState text is shown with
                // the alert colour and image.
                Device device1 = PrivateDataUtils.searchmDevice_Old_Data2(device);
                tvState.setText(device1.getCurState());

                tvState.setTextColor(getResources().getColor(R.color.yellow1));
                imageView.setImageResource(R.drawable.sos_p);
            } else if (msg.equals("sos")) {
                imageView.setImageResource(R.drawable.sos_n);
                tvState.setText(getString(R.string.normal));

                tvState.setTextColor(getResources().getColor(R.color.blue_bg));
            } else if (msg.equals("power")) {
                // The power icon is updated only when the lookup finds the device.
                Device device1 = PrivateDataUtils.searchmDevice_Old_Data2(device);
                if (device1 != null) {
                    PrivateDataUtils.setPower(iv_power, device1.getPowerkWh());
                }
            }
        }
    }
}
