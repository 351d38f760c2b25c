/*
 * Shows one water-leak sensor passed in through the launching Intent: its location, its alarm
 * state, a power reading, and a button that arms or disarms it. onCreate binds views and reads the
 * extras before filling the toolbar and body, so the device field is set before anything reads it.
 * The toolbar popup offers details, delete, rename and move; rename and move results are applied
 * in onActivityResult. After initView registers with MessageManager, a message matching the
 * device's state code refreshes the alarm display and a power message refreshes the power icon,
 * until onDestroy unregisters.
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
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.SelectPicPopupWindow4;

public class SpillWaterActivity extends BaseActivity implements Constant, DeviceID, MessageManager.EnhanceMessageListenner {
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
    private Device device;
    private TextView tv_title;
    /**
     * Read from the type extra, defaulting to 0. Only 1 and 2 make the delete item remove the
     * device, each by a different call.
     */
    private int activityType;
    private SelectPicPopupWindow4 menuWindow4;
    private Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spillwater);
        ButterKnife.bind(this);
        initSystemBar(this);
        getIntentData();
        setToolbar();
        initView();
    }

    private void getIntentData() {
        activityType = getIntent().getIntExtra("type",0);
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
        tv_title = (TextView)toolbar.findViewById(R.id.toolbar_title);
        // The country code picks the name: CN, HK and TW use the plain name. Other countries use
        // the English name, which is first filled from the plain name when it is null or empty.
        String language = context.getResources().getConfiguration().locale.getCountry();
        if (language.equals("CN")||language.equals("HK")||language.equals("TW")) {
            tv_title.setText(device.getName());
        } else {
            if (device.getEname()==null||device.getEname().equals("")) {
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

    private void initView() {
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);
        String language = context.getResources().getConfiguration().locale.getCountry();
        if (language.equals("CN")||language.equals("HK")||language.equals("TW")) {
            // The location is shown only when the room for the chosen locale is non-empty; both
            // branches use the same floor value.
            if(!TextUtils.isEmpty(device.getLocationRoom())){
                tvLocation.setText(device.getLocationFloor() + " - " + device.getLocationRoom());
            }
        } else {
            if(!TextUtils.isEmpty(device.getLocationERoom())){
                tvLocation.setText(device.getLocationFloor() + " - " + device.getLocationERoom());
            }
        }

        // The alarm test compares curState with the localized water_alarm string. Any other value
        // shows the normal picture in blue, while a match shows the alarm picture in yellow.
        if (device.getCurState().equals(getString(R.string.water_alarm))) {
            imageView.setImageResource(R.drawable.water_p);
            tvState.setText(getString(R.string.water_alarm));
            tvState.setTextColor(getResources().getColor(R.color.yellow1));
        } else {
            imageView.setImageResource(R.drawable.water_n);
            tvState.setText(getString(R.string.normal));
            tvState.setTextColor(getResources().getColor(R.color.blue_bg));
        }
        // setButtonIcon sets the defence button from the device, and setPower sets the power icon
        // from its kWh reading. receiverMessage reuses setPower on later power updates.
        PrivateDataUtils.setButtonIcon(btn_defence, device);

        PrivateDataUtils.setPower(iv_power, device.getPowerkWh());

    }

    /**
     * Builds the popup with one handler for all four items, shows it, and then relabels the delete
     * item for type 2. The handler dismisses the popup first and resets the status bar to blue_bg
     * after any item, undoing the title colour set when a navigation bar is present.
     */
    private void selectImgs() {
        //实例化SelectPicPopupWindow
        menuWindow4 = new SelectPicPopupWindow4(SpillWaterActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭菜单窗口
                menuWindow4.dismiss();
                switch (v.getId()) {
                    case R.id.item_deviceinformation:
                        intent = new Intent(context, DeviceDetailActivity.class);
                        intent.putExtra("device", device);
                        startActivity(intent);
                        break;

                    case R.id.item_popupwindows_delete:
                        // Type 1 deletes through deleteDevice and type 2 through
                        // searchmDevice_Old_Data5 with the context. The screen finishes in every
                        // case, including other types.
                        if (activityType == 1) {
                            PrivateDataUtils.deleteDevice(device);
                        }else if(activityType == 2)
                            PrivateDataUtils.searchmDevice_Old_Data5(context, device);
                        SpillWaterActivity.this.finish();
                        break;
                    case R.id.item_popupwindows_name:
                        intent = new Intent(SpillWaterActivity.this, ModifyDVNameActivity.class);
                        intent.putExtra("device", device);
                        // onActivityResult reads request code 0 as a rename and request code 1,
                        // below, as a move.
                        startActivityForResult(intent, 0);
                        break;
                    case R.id.item_popupwindows_tranfer:
                        intent = new Intent(SpillWaterActivity.this,TransferSingleToActivity.class);
                        intent.putExtra("device",device);
                        startActivityForResult(intent,1);
                        break;
                    default:
                        break;
                }
                StatusBarCompat.setStatusBarColor(SpillWaterActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow4.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        menuWindow4.showAtLocation((View) findViewById(R.id.toolbar_imageview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
        if(activityType == 2){
            menuWindow4.setDeleteText(getString(R.string.delete1));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null data is applied regardless of resultCode. A rename updates only the toolbar
        // title, not the device object.
        if (data != null) {
            switch (requestCode) {
                case 0:
                    tv_title.setText(data.getStringExtra("changeName"));
                    break;
                case 1:
                    Bundle extras = data.getExtras();
                    // Index 0 is the floor and index 1 is the room. An empty room skips both the
                    // view update and the change to the device, so ["2", ""] leaves everything as
                    // it was.
                    String[] location = extras.getStringArray("tranferTo");
                    if(!TextUtils.isEmpty(location[1])){
                        tvLocation.setText(location[0] + " - " + location[1]);
                        device.setLocationFloor(location[0]);
                        device.setLocationRoom(location[1]);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in initView so no further messages reach this activity;
        // unbind then nulls the bound views.
        MessageManager.getInstance().removeListener(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void receiverMessage(Object msg, String time) {
        if (msg instanceof String) {
            // msg is matched against this device's own state code, so state messages for other
            // devices fall through. The stored copy is re-read, and a null lookup stops here. The
            // display rules match initView: the water_alarm text gives the alarm picture in
            // yellow, anything else the normal picture in blue.
            if (msg.equals(device.getStateUniqueCode())) {
                Device dev = null;
                dev = PrivateDataUtils.searchmDevice_Old_Data2(device);
                if (dev == null) return;
                if (dev.getCurState().equals(getString(R.string.water_alarm))) {
                    imageView.setImageResource(R.drawable.water_p);
                    tvState.setText(getString(R.string.water_alarm));
                    tvState.setTextColor(getResources().getColor(R.color.yellow1));
                } else {
                    imageView.setImageResource(R.drawable.water_n);
                    tvState.setText(getString(R.string.normal));
                    tvState.setTextColor(getResources().getColor(R.color.blue_bg));
                }
            } else if (msg.equals("power")) {
                Device de = PrivateDataUtils.searchmDevice_Old_Data2(device);
                if (de != null) {
                    PrivateDataUtils.setPower(iv_power, de.getPowerkWh());
                }
            }
        }
    }
    @OnClick(R.id.btn_defences)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_defences:
                // Offline devices ignore the press. For an online device, the stored copy replaces
                // the field when found, and then Dis_alarm flips. 0 becomes 1 with the withdrawing
                // label and the unpressed background; 1 becomes 0 with the set_defence label and
                // the normal background. Any other value changes nothing and sends nothing.
                if (device.isOnline()) {
                    Device latest = PrivateDataUtils.searchmDevice_Old_Data2(device);
                    if (latest != null) device = latest;
                    if (BaseApplication.isNetLogin) {
                        // The device and the button are updated before the command is sent, so the
                        // button shows the new setting as soon as it is pressed.
                        if (device.getDis_alarm()==0){
                            device.setDis_alarm(1);
                            btn_defence.setText(getString(R.string.withdrawing));
                            btn_defence.setBackgroundResource(R.drawable.borde_button_unpress);
                            SendUtilsNet.sendDeviceAlarmCfg(device);
                        }else if(device.getDis_alarm()==1){
                            device.setDis_alarm(0);
                            btn_defence.setText(getString(R.string.set_defence));
                            btn_defence.setBackgroundResource(R.drawable.borde_button_bg);
                            SendUtilsNet.sendDeviceAlarmCfg(device);
                        }
                    } else {
                        // The LAN branch repeats the same flip and differs only in the sender,
                        // chosen by isNetLogin.
                        if (device.getDis_alarm()==0){
                            device.setDis_alarm(1);
                            btn_defence.setText(getString(R.string.withdrawing));
                            btn_defence.setBackgroundResource(R.drawable.borde_button_unpress);
                            SendUtilsLan.sendDeviceAlarmCfg(device);
                        }else if(device.getDis_alarm()==1){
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
