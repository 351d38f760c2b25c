/*
 * Shows one gas detector passed in the starting Intent: its name, floor and room, alarm state and
 * arm state, keeping the alarm state current through MessageManager callbacks. A popup menu
 * deletes, renames, moves or shows details of the device, and the rename and move screens report
 * back through onActivityResult. Tapping the arm button toggles dis_alarm on the shared copy of
 * the device and sends the new setting over the cloud or LAN path, chosen by
 * BaseApplication.isNetLogin.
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
import com.galbevan.sparksmart.manager.MessageManager;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.SelectPicPopupWindow4;

public class GasActivity extends BaseActivity implements Constant, MessageManager.EnhanceMessageListenner {


    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_state)
    TextView tvState;
    /**
     * Starts as the copy read from the Intent; onClick may swap it for the matching instance in
     * the shared device list.
     */
    private Device device;
    private SelectPicPopupWindow4 menuWindow4;
    private Intent intent;
    private TextView tv_title;
    //1、从设备界面进入的，2.从设备列表中进入的
    private int sourceType;
    @Bind(R.id.btn_defences)
    public Button btn_defence;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_smoke);
        ButterKnife.bind(this);
        //沉浸式状态栏
        initSystemBar(this);
        // Must run before setToolbar and initView, since both read device.
        getIntentData();
        setToolbar();
        initView();
    }

    private void getIntentData() {
        sourceType = getIntent().getIntExtra("type", 0);
        device = (Device) getIntent().getSerializableExtra("device");
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_title = (TextView) toolbar.findViewById(R.id.toolbar_title);

        // Country codes CN, HK and TW show the Chinese name; any other country shows the English
        // name, which is first filled from the Chinese name when null or empty.
        String language = context.getResources().getConfiguration().locale.getCountry();
        if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
            tv_title.setText(device.getName());
        }else {
            if (device.getEname() == null || device.getEname().equals(""))
                device.setEname(device.getName());
            tv_title.setText(device.getEname());
        }

        toolbar.findViewById(R.id.toolbar_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImgs();
            }
        });
    }

    private void initView() {
        // Registers for alarm messages; onDestroy removes this listener so the manager stops
        // calling a finished activity.
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);

        String language = context.getResources().getConfiguration().locale.getCountry();
        if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
            // Location is set only when the room for the current language is non-empty; otherwise
            // the layout's own text stays.
            if (!TextUtils.isEmpty(device.getLocationRoom())) {
                tvLocation.setText(device.getLocationFloor() + " - " + device.getLocationRoom());
            }
        }else {
            if (!TextUtils.isEmpty(device.getLocationERoom())) {
                tvLocation.setText(device.getLocationFloor() + " - " + device.getLocationERoom());
            }
        }


        // State is matched against localized display strings, so any curState other than the two
        // alert strings is shown as normal.
        if (device.getCurState().equals(getString(R.string.ch3_alert))) {
            imageView.setImageResource(R.drawable.gas_icon_p);
            tvState.setText(getString(R.string.ch3_alert));
            tvState.setTextColor(BaseApplication.mContext.getResources().getColor(R.color.yellow1));
        } else if (device.getCurState().equals(getString(R.string.co_alert))) {
            imageView.setImageResource(R.drawable.gas_icon_p);
            tvState.setText(getString(R.string.co_alert));
            tvState.setTextColor(BaseApplication.mContext.getResources().getColor(R.color.yellow1));
        } else {
            imageView.setImageResource(R.drawable.gas_icon_n);
            tvState.setText(getString(R.string.normal));
            tvState.setTextColor(BaseApplication.mContext.getResources().getColor(R.color.blue_bg));
        }

        // The arm button's text and background are set from the device by PrivateDataUtils.
        PrivateDataUtils.setButtonIcon(btn_defence,device);

    }

    /**
     * 弹出设备操作菜单
     */
    private void selectImgs() {
        // Each tap dismisses the popup first, then acts on the chosen item's id.
        menuWindow4 = new SelectPicPopupWindow4(GasActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow4.dismiss();
                switch (v.getId()) {
                    case R.id.item_popupwindows_delete://删除
                        // Type 1 deletes the device; type 2 passes it to searchmDevice_Old_Data5
                        // instead, and the delete item carries the delete1 label in that case. The
                        // activity finishes either way.
                        if (sourceType == 1) {//设备界面进入的
                            PrivateDataUtils.deleteDevice(device);
                        } else if (sourceType == 2) {//设备列表进入的
                            PrivateDataUtils.searchmDevice_Old_Data5(context, device);
                        }
                        finish();
                        break;
                    case R.id.item_popupwindows_name://命名
                        intent = new Intent(GasActivity.this, ModifyDVNameActivity.class);
                        intent.putExtra("device", device);
                        // Request code 0 comes back with a "changeName" extra for the title.
                        startActivityForResult(intent, 0);
                        break;
                    case R.id.item_popupwindows_tranfer://转移
                        intent = new Intent(GasActivity.this, TransferSingleToActivity.class);
                        intent.putExtra("device", device);
                        // Request code 1 comes back with a "tranferTo" array of floor then room.
                        startActivityForResult(intent, 1);
                        break;
                    case R.id.item_deviceinformation://设备信息
                        intent = new Intent(context, DeviceDetailActivity.class);
                        intent.putExtra("device", device);
                        startActivity(intent);
                        break;
                }
                //重新设置状态栏---防止颜色消失
                StatusBarCompat.setStatusBarColor(GasActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });
        //设置软件盘不遮挡输入框
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow4.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // 显示窗口
        menuWindow4.showAtLocation((View) findViewById(R.id.toolbar_imageview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // Done after showAtLocation, so the label changes on a popup that is already visible.
        if (sourceType == 2) {//从设备列表进入则解绑
            menuWindow4.setDeleteText(getString(R.string.delete1));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an Intent are ignored, whatever the result code.
        if (data != null) {
            switch (requestCode) {
                case 0://命名后的回调
                    String changeName = data.getStringExtra("changeName");
                    // The new name is shown as returned, whatever the locale.
                    tv_title.setText(changeName);
                    break;
                case 1://转移
                    Bundle extras = data.getExtras();
                    String[] tranferTo = extras.getStringArray("tranferTo");
                    // Index 0 is the floor and 1 the room; e.g. {"1F", "Kitchen"} shows "1F -
                    // Kitchen" and stores both on device. An empty room leaves the location and
                    // device unchanged.
                    if (!TextUtils.isEmpty(tranferTo[1])) {
                        tvLocation.setText(tranferTo[0] + " - " + tranferTo[1]);
                        device.setLocationFloor(tranferTo[0]);
                        device.setLocationRoom(tranferTo[1]);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageManager.getInstance().removeListener(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void receiverMessage(Object msg, String time) {
        Log.d("---a", "----GasActivity接到msg-----" + msg.toString());

        // A message names no device, so each branch looks up this device's shared copy with
        // searchmDevice_Old_Data2 and ignores the message when none is found. An alert is shown
        // only if that copy's curState equals the matching alert string; "gas_normal" resets the
        // display whenever the copy exists.
        if (msg instanceof String) {
            if (msg.equals("gas_ch4")) {
                Device m = PrivateDataUtils.searchmDevice_Old_Data2(device);
                if (m != null && m.getCurState().equals(getString(R.string.ch3_alert))) {
                    imageView.setImageResource(R.drawable.gas_icon_p);
                    tvState.setText(getString(R.string.ch3_alert));
                    tvState.setTextColor(BaseApplication.mContext.getResources().getColor(R.color.yellow1));
                }
            } else if (msg.equals("gas_co")) {
                Device m = PrivateDataUtils.searchmDevice_Old_Data2(device);
                if (m != null && m.getCurState().equals(getString(R.string.co_alert))) {
                    imageView.setImageResource(R.drawable.gas_icon_p);
                    tvState.setText(getString(R.string.co_alert));
                    tvState.setTextColor(BaseApplication.mContext.getResources().getColor(R.color.yellow1));
                }
            } else if (msg.equals("gas_normal")) {
                Device m = PrivateDataUtils.searchmDevice_Old_Data2(device);
                if (m != null) {
                    imageView.setImageResource(R.drawable.gas_icon_n);
                    tvState.setText(getString(R.string.normal));
                    tvState.setTextColor(BaseApplication.mContext.getResources().getColor(R.color.blue_bg));
                }
            }
        }
    }

    @OnClick(R.id.btn_defences)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_defences:
                // Taps on an offline device do nothing.
                if (device.isOnline()) {
                    // Switches to the stored copy when there is one, so the toggled dis_alarm is
                    // kept on the shared instance.
                    Device stored = PrivateDataUtils.searchmDevice_Old_Data2(device);
                    // Switching to the shared instance means the new dis_alarm value is kept where
                    // other screens read it, not only on the Intent copy.
                    if (stored != null) device = stored;
                    if (BaseApplication.isNetLogin) {//云端登录
                        // dis_alarm 0 (armed) becomes 1 and the button shows the withdrawing
                        // label; 1 becomes 0 and shows set_defence. Any other value leaves the
                        // button and device unchanged and sends nothing.
                        if (device.getDis_alarm() == 0) {//当前为布防状态
                            device.setDis_alarm(1);//设置为撤防状态
                            btn_defence.setText(getString(R.string.withdrawing));
                            btn_defence.setBackgroundResource(R.drawable.borde_button_unpress);
                            SendUtilsNet.sendDeviceAlarmCfg(device);
                        } else if (device.getDis_alarm() == 1) {//当前为撤防状态
                            device.setDis_alarm(0);//设置为布防状态
                            btn_defence.setText(getString(R.string.set_defence));
                            btn_defence.setBackgroundResource(R.drawable.borde_button_bg);
                            SendUtilsNet.sendDeviceAlarmCfg(device);
                        }
                    } else {//局域网登录
                        // Same toggle as the cloud branch; only the sender differs.
                        if (device.getDis_alarm() == 0) {//当前为布防状态
                            device.setDis_alarm(1);//设置为撤防状态
                            btn_defence.setText(getString(R.string.withdrawing));
                            btn_defence.setBackgroundResource(R.drawable.borde_button_unpress);
                            SendUtilsLan.sendDeviceAlarmCfg(device);
                        } else if (device.getDis_alarm() == 1) {//当前为撤防状态
                            device.setDis_alarm(0);//设置为布防状态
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
