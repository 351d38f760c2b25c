/*
 * Shows one device passed in the intent: its name, location, open or closed state and power level,
 * plus a button that toggles its dis_alarm flag and sends the new setting over the network or LAN
 * sender. onCreate binds views, reads the intent, builds the toolbar and fills the screen in that
 * order, since each later step reads the device or the bound views. While alive, the activity
 * listens on the MessageManager singleton and redraws state or power when matching messages
 * arrive. A toolbar menu opens rename, transfer, detail and delete actions, and the rename and
 * transfer results come back through onActivityResult.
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
import com.galbevan.sparksmart.beans.ZigbeeMsgInfo;
import com.galbevan.sparksmart.contant.Constant;
import com.galbevan.sparksmart.contant.DeviceID;
import com.galbevan.sparksmart.manager.MessageManager;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.SelectPicPopupWindow4;

public class DoorActivity extends BaseActivity implements Constant ,DeviceID, MessageManager.EnhanceMessageListenner {
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.iv_power)
    ImageView iv_power;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.btn_defences)
    public Button btn_defence;

    /**
     * Intent-supplied mode, 0 when absent; 1 and 2 choose between the two delete paths, and 2 also
     * relabels the delete item.
     */
    private int type;
    private Intent intent;
    private TextView tv_title;
    private SelectPicPopupWindow4 menuWindow4;
    /**
     * Read from the intent, replaced by the stored copy when the defence button is pressed, and
     * changed in place by the ename fallback and by transfer results.
     */
    private Device device;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_door);
        ButterKnife.bind(this);
        initSystemBar(this);
        // Must run before setToolbar and initView, which both read device.
        getIntentData();
        setToolbar();
        initView();
    }

    private void getIntentData() {
        type = getIntent().getIntExtra("type", 0);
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
        // getCountry gives the region, so a CN, HK or TW locale shows name and every other region
        // shows ename.
        String language = context.getResources().getConfiguration().locale.getCountry();
        if (language.equals("CN") || language.equals("HK") || language.equals("TW")){
            tv_title.setText(device.getName());
        }else {
            // An empty or null ename is filled from name on the device object itself, so any other
            // holder of this object sees the copied value too.
            if (device.getEname() == null || device.getEname().equals("")){
                device.setEname(device.getName());
            }
            tv_title.setText(device.getEname());
        }

        toolbar.findViewById(R.id.toolbar_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImgs();
            }
        });
    }

    @OnClick({R.id.btn_defences})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_defences:
                // An offline device ignores the press: no flag change, no label change and nothing
                // sent.
                if (device.isOnline()){
                    // Re-read the stored copy first, when one exists, so the toggle flips the
                    // latest dis_alarm rather than the value passed in the intent.
                    Device stored = PrivateDataUtils.searchmDevice_Old_Data2(device);
                    if (stored != null) {
                        device = stored;
                    }
                    // isNetLogin only picks the sender; both branches flip the same way, e.g.
                    // dis_alarm 0 becomes 1 with the withdrawing label and unpressed background,
                    // and 1 becomes 0 with the set-defence label. A value other than 0 or 1
                    // matches neither case and nothing happens.
                    if (BaseApplication.isNetLogin){
                        if (device.getDis_alarm() == 0){
                            device.setDis_alarm(1);
                            btn_defence.setText(getString(R.string.withdrawing));
                            btn_defence.setBackgroundResource(R.drawable.borde_button_unpress);
                            // The flag is changed on device before sending, so the sender gets the
                            // new value.
                            SendUtilsNet.sendDeviceAlarmCfg(device);
                        }else if (device.getDis_alarm() == 1){
                            device.setDis_alarm(0);
                            btn_defence.setText(getString(R.string.set_defence));
                            btn_defence.setBackgroundResource(R.drawable.borde_button_bg);
                            SendUtilsNet.sendDeviceAlarmCfg(device);
                        }
                    }else {
                        if (device.getDis_alarm() == 0){
                            device.setDis_alarm(1);
                            btn_defence.setText(getString(R.string.withdrawing));
                            btn_defence.setBackgroundResource(R.drawable.borde_button_unpress);
                            SendUtilsLan.sendDeviceAlarmCfg(device);
                        }else if (device.getDis_alarm() == 1){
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

    /**
     * Registers this activity with the message singleton before anything else on screen is filled;
     * onDestroy removes it.
     */
    private void initView() {
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);
        String language = context.getResources().getConfiguration().locale.getCountry();
        if (language.equals("CN") || language.equals("HK") || language.equals("TW")){
            // Location text is written only when the room for the chosen language is non-empty,
            // otherwise the layout's text stays; the floor is the same field in both languages.
            if (!TextUtils.isEmpty(device.getLocationRoom())) {
                tvLocation.setText(device.getLocationFloor() + " - " + device.getLocationRoom());
            }
        }else {
            if (!TextUtils.isEmpty(device.getLocationERoom())) {
                tvLocation.setText(device.getLocationFloor() + " - " + device.getLocationERoom());
            }
        }

        // Open is recognised by matching curState against the localized Opened string, so any
        // other value, null included, shows as closed.
        if (getString(R.string.Opened).equals(device.getCurState())) {
            imageView.setImageResource(R.drawable.open_close_p);
            tvState.setText(getString(R.string.DeviceOpened));
            tvState.setTextColor(getResources().getColor(R.color.yellow1));
        } else {
            imageView.setImageResource(R.drawable.open_close_n);
            tvState.setText(getResources().getString(R.string.DeviceClosed));
            tvState.setTextColor(getResources().getColor(R.color.blue_bg));
        }
        // The same call redraws iv_power when a power message arrives.
        PrivateDataUtils.setPower(iv_power,device.getPowerkWh());
    }

    private void selectImgs() {
        // Every menu click first dismisses the popup, then runs the chosen action, then resets the
        // status bar colour that may have been changed before showing.
        menuWindow4 = new SelectPicPopupWindow4(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow4.dismiss();
                switch (v.getId()) {
                    case R.id.item_popupwindows_name:   //修改名字
                        intent = new Intent(DoorActivity.this, ModifyDVNameActivity.class);
                        intent.putExtra("device", device);
                        // Request code 0 routes the result to the title update in
                        // onActivityResult.
                        startActivityForResult(intent, 0);
                        break;
                    case R.id.item_popupwindows_tranfer:
                        intent = new Intent(DoorActivity.this, TransferSingleToActivity.class);
                        intent.putExtra("device",device);
                        // Request code 1 routes the result to the floor and room update in
                        // onActivityResult.
                        startActivityForResult(intent, 1);
                        break;
                    case R.id.item_deviceinformation:   //进入设备信息页面
                        intent = new Intent(context, DeviceDetailActivity.class);
                        intent.putExtra("device",device);
                        startActivity(intent);
                        break;
                    case R.id.item_popupwindows_delete:
                          /*
                        * 删除
                        * */
                        if (type == 1) {
                            PrivateDataUtils.deleteDevice(device);
                        } else if (type == 2) {
                            PrivateDataUtils.searchmDevice_Old_Data5(context,device);
                        }
                        // finish runs for every type, so a type other than 1 or 2 closes the
                        // screen without deleting anything.
                        finish();
                        break;
                }
                StatusBarCompat.setStatusBarColor(DoorActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });

        // When a navigation bar is present, the status bar takes the title colour while the popup
        // is open, and the popup resizes for the soft keyboard.
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.blue_bg_title), true);
            menuWindow4.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        menuWindow4.showAtLocation((View) findViewById(R.id.toolbar_imageview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // The label is changed after showAtLocation, on the popup that is already visible.
        if (type == 2) {
            menuWindow4.setDeleteText(getString(R.string.delete1));
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode,  Intent data){

        super.onActivityResult(requestCode, resultCode, data);

        // A child that finished without a result intent gives null data, and then the title and
        // location stay unchanged.
        if (data == null) {
            return;
        }

        switch (requestCode){
            case 0:
                tv_title.setText(data.getStringExtra("changeName"));
                break;
            case 1:
                // Index 0 holds the floor and index 1 the room; the text and the device change
                // only when the room is non-empty, e.g. {"1F", ""} leaves both untouched.
                String[] stringArray = data.getExtras().getStringArray("tranferTo");
                Log.d("---a","---stringArray----"+stringArray.length+"/"+stringArray[0]+"/"+stringArray[1]);
                if (!TextUtils.isEmpty(stringArray[1])) {
                    tvLocation.setText(stringArray[0] + " - " + stringArray[1]);
                    device.setLocationFloor(stringArray[0]);
                    device.setLocationRoom(stringArray[1]);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener first stops the singleton from calling back into this finished
        // activity and its views, which unbind then clears.
        MessageManager.getInstance().removeListener(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void receiverMessage(Object msg, String time) {
        if (msg instanceof ZigbeeMsgInfo){
            Log.d("---a","-------DoorActivity---门磁--"+msg);
            ZigbeeMsgInfo zigbeeInfo = (ZigbeeMsgInfo) msg;
            switch (zigbeeInfo.getType()) {
                case 4://开门
                    // Only a device with serial number 1283 and a state code equal to the
                    // message's is redrawn, so messages for other devices are ignored; type 4
                    // draws the same opened look as initView.
                    if (device.getDeviceSerialNumber()==1283 && device.getStateUniqueCode().equals(zigbeeInfo.getStateUniqueCode())) {
                        imageView.setImageResource(R.drawable.open_close_p);
                        tvState.setText(getString(R.string.DeviceOpened));
                        tvState.setTextColor(getResources().getColor(R.color.yellow1));
                    }
                    break;
                case 44://关门
                    // Type 44 draws the closed look from initView, under the same device check.
                    if (device.getDeviceSerialNumber()==1283 && device.getStateUniqueCode().equals(zigbeeInfo.getStateUniqueCode())) {
                        imageView.setImageResource(R.drawable.open_close_n);
                        tvState.setText(getResources().getString(R.string.DeviceClosed));
                        tvState.setTextColor(getResources().getColor(R.color.blue_bg));
                    }
                    break;
            }
        }else if (msg instanceof String){
            // A "power" string carries no reading, so the level is re-read from the stored copy of
            // this device; nothing changes if no copy is found.
            if (msg.equals("power")){
                Device de = PrivateDataUtils.searchmDevice_Old_Data2(device);
                if (de != null){
                    PrivateDataUtils.setPower(iv_power,de.getPowerkWh());
                }
            }
        }
    }
}
