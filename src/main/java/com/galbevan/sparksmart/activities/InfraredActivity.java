/*
 * Shows and manages one device passed in the "device" intent extra: its name, location, current
 * state, day/dark indicator and power. onCreate binds the views, reads the extras, builds the
 * toolbar and fills the views, in that order, because the toolbar and initView both read device
 * and the bound views. The toolbar icon opens a popup to view details, rename, transfer or delete
 * the device; rename and transfer return through onActivityResult. While the activity is
 * registered with MessageManager, each string message re-reads the stored device to refresh one
 * part of the screen. The defence button toggles the alarm flag and sends it over the network or
 * the LAN.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.galbevan.sparksmart.utils.StringUtils;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.SelectPicPopupWindow4;

/**
 * 红外的设置界面
 */
public class InfraredActivity extends BaseActivity implements Constant, DeviceID,
        MessageManager.EnhanceMessageListenner {


    private TextView tv_title;
    private SelectPicPopupWindow4 menuWindow4;
    private Intent intent;
    /**
     * Taken from the "type" extra, defaulting to 0; values 1 and 2 choose different delete
     * actions, and 2 also relabels the delete item.
     */
    private int entryType;
    @Bind(R.id.imageView)
    ImageView imageView;

    @Bind(R.id.iv_power)
    ImageView iv_power;
    @Bind(R.id.iv_infrared_day)
    ImageView iv_infrared_day;

    @Bind(R.id.tv_location)
    TextView tvLocation;

    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.btn_defences)
    public Button btn_defence;
    /**
     * Set from the intent and later replaced by the stored copy when the defence button is
     * pressed; the toolbar, initView and onClick dereference it without a null check, so launchers
     * must supply it.
     */
    private Device device;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infrared);
        ButterKnife.bind(this);
        initSystemBar(this);
        getIntentData();
        setToolbar();
        initView();
    }

    private void getIntentData() {
        entryType = getIntent().getIntExtra("type", 0);
        device = (Device) getIntent().getSerializableExtra("device");
    }


    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        View backButton = toolbar.findViewById(R.id.toolbar_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // The country codes CN, HK and TW pick the Chinese name; any other country, e.g. US, shows
        // the English name.
        String locale = context.getResources().getConfiguration().locale.getCountry();
        if (locale.equals("CN") || locale.equals("HK") || locale.equals("TW")) {
            tv_title.setText(device.getName());
        } else {
            // An empty English name is filled in from the Chinese name on the device object
            // itself, so the copies passed to other screens from the popup carry it too.
            if (device.getEname() == null || device.getEname().equals("")) {
                device.setEname(device.getName());
            }
            tv_title.setText(device.getEname());
        }
        // This local view is the toolbar's menu icon, not the bound field of the same name;
        // tapping it opens the popup.
        final ImageView imageView = (ImageView) toolbar.findViewById(R.id.toolbar_imageview);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImgs();
            }
        });
    }

    private void initView() {
        // Registered here and removed in onDestroy, so MessageManager can deliver to
        // receiverMessage until the activity is destroyed.
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);
        String locale = context.getResources().getConfiguration().locale.getCountry();
        if (locale.equals("CN") || locale.equals("HK") || locale.equals("TW")) {//中文
            // If the room is empty, the location text is left as the layout sets it; otherwise the
            // floor comes before the room, e.g. "1F - Kitchen".
            if (!TextUtils.isEmpty(device.getLocationRoom())) {
                tvLocation.setText(device.getLocationFloor() + " - " + device.getLocationRoom());
            }
        } else {
            if (!TextUtils.isEmpty(device.getLocationERoom())) {
                tvLocation.setText(device.getLocationFloor() + " - " + device.getLocationERoom());
            }

        }
        // A state without the ℃ sign shows the movetation alarm text in yellow; one such as "26℃"
        // is shown as is, in blue.
        if (!StringUtils.getValueIsNull(device.getCurState()).contains("℃")) {
            imageView.setImageResource(R.drawable.multi_p);
            tvState.setText(getString(R.string.movetation));
            tvState.setTextColor(getResources().getColor(R.color.yellow1));
        } else {
            imageView.setImageResource(R.drawable.multi_n);
            tvState.setText(device.getCurState());
            tvState.setTextColor(getResources().getColor(R.color.blue_bg));

        }
        // Only a dev_state of 1 shows the day icon; 0 or any other value shows the dark one.
        if (device.getDev_state() == 1) {
            iv_infrared_day.setImageResource(R.drawable.infrared_day);
        } else {
            iv_infrared_day.setImageResource(R.drawable.infrared_dark);
        }

        PrivateDataUtils.setPower(iv_power, device.getPowerkWh());
    }

    private void selectImgs() {
        // 实例化SelectPicPopupWindow
        menuWindow4 = new SelectPicPopupWindow4(this, new View.OnClickListener() {
            public void onClick(View v) {
                // The popup closes before the action runs, and the status bar colour is reset
                // after any item, even one that matches no case.
                menuWindow4.dismiss();
                switch (v.getId()) {

                    case R.id.item_deviceinformation://编辑信息
                        intent = new Intent(context, DeviceDetailActivity.class);
                        intent.putExtra("device", device);
                        startActivity(intent);
                        break;
                    case R.id.item_popupwindows_name://修改名称
                        intent = new Intent(InfraredActivity.this, ModifyDVNameActivity.class);
                        intent.putExtra("device", device);
                        // Request code 0 tells onActivityResult to treat the result as a new name;
                        // code 1 below marks a transfer.
                        startActivityForResult(intent, 0);
                        break;
                    case R.id.item_popupwindows_tranfer://转移设备
                        intent = new Intent(InfraredActivity.this, TransferSingleToActivity.class);
                        intent.putExtra("device", device);
                        startActivityForResult(intent, 1);
                        break;
                    case R.id.item_popupwindows_delete://删除设备

                        // entryType 1 removes the device with deleteDevice and 2 uses
                        // searchmDevice_Old_Data5; any other value deletes nothing but still
                        // closes the screen.
                        if (entryType == 1) {
                            PrivateDataUtils.deleteDevice(device);
                        } else if (entryType == 2) {
                            PrivateDataUtils.searchmDevice_Old_Data5(context, device);
                        }
                        InfraredActivity.this.finish();
                        break;
                }
                StatusBarCompat.setStatusBarColor(InfraredActivity.this, getResources().getColor(R.color.blue_bg), true);
            }


        });

        // On devices with a navigation bar, the status bar takes the title colour and the popup
        // resizes for the soft keyboard.
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow4.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        }
        menuWindow4.showAtLocation((View) findViewById(R.id.toolbar_imageview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Only entry type 2 relabels the delete item, and it does so after the popup is already
        // shown.
        if (entryType == 2) {
            menuWindow4.setDeleteText(getString(R.string.delete1));
        }
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked: any result carrying data is applied, while a null Intent
        // leaves the screen unchanged.
        if (data != null) {
            switch (requestCode) {
                case 0:
                    // Only the title changes here; device keeps its old name fields.
                    tv_title.setText(data.getStringExtra("changeName"));
                    break;
                case 1:
                    Bundle bundle = data.getExtras();
                    // Expects an array whose first two entries are floor and room, e.g. {"2F",
                    // "Bedroom"} gives "2F - Bedroom"; a shorter array throws
                    // ArrayIndexOutOfBoundsException.
                    String[] tranferTo = bundle.getStringArray("tranferTo");
                    tvLocation.setText(tranferTo[0] + " - " + tranferTo[1]);
                    device.setLocationFloor(tranferTo[0]);
                    device.setLocationRoom(tranferTo[1]);
                    break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener first stops MessageManager from calling into views that the next
        // line sets to null.
        MessageManager.getInstance().removeListener(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void receiverMessage(Object msg, String m_from) {
        // Non-String messages and unknown strings are ignored. Each known string re-reads the
        // stored copy of device and, in most cases, leaves the screen as is when none is found.
        if (msg instanceof String) {
            if (msg.equals("movetation")) {
                Device de = PrivateDataUtils.searchmDevice_Old_Data2(device);
                if (de != null) {
                    // The fixed movetation text is shown rather than the stored state, matching
                    // the non-℃ branch of initView.
                    tvState.setText(getString(R.string.movetation));
                    tvState.setTextColor(getResources().getColor(R.color.yellow1));
                    imageView.setImageResource(R.drawable.multi_p);
                }
            } else if (msg.equals("humidity")) {
                // humidity and red_normal update the screen in the same way, showing the stored
                // state text in blue.
                Device de = PrivateDataUtils.searchmDevice_Old_Data2(device);
                if (de != null) {
                    tvState.setText(de.getCurState());
                    tvState.setTextColor(getResources().getColor(R.color.blue_bg));
                    imageView.setImageResource(R.drawable.multi_n);
                }
            } else if (msg.equals("red_normal")) {
                Device de = PrivateDataUtils.searchmDevice_Old_Data2(device);
                if (de != null) {
                    tvState.setText(de.getCurState());
                    tvState.setTextColor(getResources().getColor(R.color.blue_bg));
                    imageView.setImageResource(R.drawable.multi_n);
                }
            } else if (msg.equals("power")) {
                Device de = PrivateDataUtils.searchmDevice_Old_Data2(device);
                if (de != null) {
                    PrivateDataUtils.setPower(iv_power, de.getPowerkWh());
                }
            } else if (msg.equals("device_day_state")) {
                Device de = PrivateDataUtils.searchmDevice_Old_Data2(device);
                // Unlike the other cases, a missing stored device here still changes the view,
                // falling back to the dark icon.
                if (de != null && de.getDev_state() == 1) {
                    iv_infrared_day.setImageResource(R.drawable.infrared_day);
                } else {
                    iv_infrared_day.setImageResource(R.drawable.infrared_dark);
                }
            }
        }
    }

    @OnClick({R.id.btn_defences})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_defences://设置布撤防
                // An offline device ignores the press, as does one that is not found in the stored
                // data.
                if (device.isOnline()) {
                    Device found = PrivateDataUtils.searchmDevice_Old_Data2(device);
                    if (found == null) {
                        break;
                    }
                    // Working on the stored copy makes the toggle start from the latest dis_alarm
                    // value rather than the one sent in the intent.
                    device = found;
                    // BaseApplication.isNetLogin picks the route: true sends the new setting with
                    // SendUtilsNet, false with SendUtilsLan. The toggle itself is the same in both
                    // branches.
                    if (BaseApplication.isNetLogin) {
                        // A dis_alarm of 0 becomes 1 and the button then offers withdrawing; 1
                        // becomes 0 and the button offers set_defence. Any other value changes and
                        // sends nothing.
                        if (device.getDis_alarm() == 0) {//布防
                            device.setDis_alarm(1);
                            btn_defence.setText(getString(R.string.withdrawing));
                            btn_defence.setBackgroundResource(R.drawable.borde_button_unpress);
                            SendUtilsNet.sendDeviceAlarmCfg(device);
                        } else if (device.getDis_alarm() == 1) {//撤防
                            device.setDis_alarm(0);
                            btn_defence.setText(getString(R.string.set_defence));
                            btn_defence.setBackgroundResource(R.drawable.borde_button_bg);
                            SendUtilsNet.sendDeviceAlarmCfg(device);
                        }
                        break;
                    } else {
                        // Same toggle as the branch above, but the changed device goes out over
                        // the LAN.
                        if (device.getDis_alarm() == 0) {//布防
                            device.setDis_alarm(1);
                            btn_defence.setText(getString(R.string.withdrawing));
                            btn_defence.setBackgroundResource(R.drawable.borde_button_unpress);
                            SendUtilsLan.sendDeviceAlarmCfg(device);
                        } else if (device.getDis_alarm() == 1) {//撤防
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
}
