/*
 * Shows one infrared-forwarding device taken from the launching intent. The title and location
 * text are chosen by the locale's country, and the power icon comes from the device's stored kWh
 * value. Two panels open the learn and use screens, passing the same device. A toolbar popup
 * offers rename, details, transfer and delete; rename and transfer send results back that update
 * the title and location. From initView until onDestroy the activity listens to MessageManager and
 * refreshes the power icon when a "power" message arrives.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.contant.Constant;
import com.galbevan.sparksmart.manager.MessageManager;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.InfraDataBean;
import com.galbevan.sparksmart.model.InfraDatas;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.SelectPicPopupWindow4;

public class InfraredForwardActivity extends BaseActivity implements Constant, MessageManager.EnhanceMessageListenner {

    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.LL_ir_learn)
    LinearLayout LL_ir_learn;
    @Bind(R.id.LL_ir_use)
    LinearLayout LL_ir_use;
    @Bind(R.id.iv_power)
    ImageView iv_power;
    /**
     * One shared field that is rebuilt for every launch, so it only ever holds the last intent
     * started.
     */
    private Intent intent;
    /**
     * Never null after getIntentData. Each child screen receives this object as its "device"
     * extra.
     */
    private Device device;
    /**
     * Taken from the "type" extra. A value of 1 or 2 picks the delete behaviour; any other value
     * only closes the screen.
     */
    private int activityType;
    /**
     * Kept as a field so onActivityResult can show the new name after a rename.
     */
    private TextView tv_title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infrared_forward);
        // Must run before initView, which writes to tvLocation and iv_power.
        ButterKnife.bind(this);
        initSystemBar(this);
        // Has to come before setToolbar and initView, because both read device.
        getIntentData();
        setToolbar();
        initView();
    }

    private void getIntentData() {
        activityType = getIntent().getIntExtra("type", 0);
        device = (Device) getIntent().getSerializableExtra("device");
        if (device == null) {
            // An empty Device lets the title and location code below run without a null check on
            // the device itself.
            device = new Device();
        }
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        InfraredForwardActivity.this.finish();
                    }
                });
        tv_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // Despite the variable name this is the country code: CN, HK or TW shows the Chinese name,
        // any other country shows the English one.
        String language = context.getResources().getConfiguration().locale.getCountry();
        if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
            tv_title.setText(device.getName());
        } else {
            // A missing English name falls back to the Chinese name. It is also written back into
            // device, so later intents carry it.
            if (device.getEname() == null || device.getEname().equals("")) {
                device.setEname(device.getName());
            }
            tv_title.setText(device.getEname());
        }
        toolbar.findViewById(R.id.toolbar_imageview).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectImgs();
                    }
                });
    }

    private void initView() {
        // Registers for receiverMessage; onDestroy removes it again.
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);
        String language = context.getResources().getConfiguration().locale.getCountry();
        if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
            // Text is set only when the room is non-empty, otherwise the layout's text stays.
            // Floor "1F" with room "Kitchen" gives "1F - Kitchen".
            if (!TextUtils.isEmpty(device.getLocationRoom()))
                tvLocation.setText(device.getLocationFloor() + " - " + device.getLocationRoom());
        } else {
            if (!TextUtils.isEmpty(device.getLocationERoom()))
                tvLocation.setText(device.getLocationFloor() + " - " + device.getLocationERoom());
        }
        PrivateDataUtils.setPower(iv_power, device.getPowerkWh());
    }


    /**
     * Stored as a field so the click listener can dismiss the popup it belongs to.
     */
    private SelectPicPopupWindow4 menuWindow4;

    private void selectImgs() {
        // The listener is created before the window, but it can only fire after showAtLocation, by
        // which point menuWindow4 is assigned.
        menuWindow4 = new SelectPicPopupWindow4(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击设置悬浮框的button时的监听事件
                // The popup closes on every button, including unknown ids.
                menuWindow4.dismiss();
                switch (v.getId()) {
                    case R.id.item_popupwindows_name:
                        intent = new Intent(InfraredForwardActivity.this, ModifyDVNameActivity.class);
                        intent.putExtra("device", device);
                        // Request code 0 tells onActivityResult to read "changeName".
                        startActivityForResult(intent, 0);
                        break;

                    case R.id.item_deviceinformation:
                        intent = new Intent(context, DeviceDetailActivity.class);
                        intent.putExtra("device", device);
                        startActivity(intent);
                        break;
                    case R.id.item_popupwindows_tranfer:
                        intent = new Intent(InfraredForwardActivity.this, TransferSingleToActivity.class);
                        intent.putExtra("device", device);
                        // Request code 1 tells onActivityResult to read the "tranferTo" array.
                        startActivityForResult(intent, 1);
                        break;
                    case R.id.item_popupwindows_delete:
                        if (activityType == 1) {
                            // Only devices with serial number 0x500 have their entries removed
                            // from XmppService.infra_devices and the list re-sent.
                            if (device.getDeviceSerialNumber() == 0x500) {
                                for (InfraDataBean infraDataBean : XmppService.infra_devices) {
                                    // An entry matches on "IEEEAddr#EndPoint"; address "00AB" with
                                    // endpoint 1 matches "00AB#1".
                                    if (infraDataBean.getDeviceIEEEAddrIdentifier().equals(
                                            device.getIEEEAddr() + "#" + device.getEndPoint())) {
                                        XmppService.infra_devices.remove(infraDataBean);
                                    }
                                }
                                // The whole remaining list is serialized and sent, not just the
                                // removed entry.
                                InfraDatas infraDatas = new InfraDatas();
                                infraDatas.setInfra_devices(XmppService.infra_devices);
                                String infra_device_ss = new Gson().toJson(infraDatas);
                                Log.d("---a", "组装发送红外转发到服务器:" + infra_device_ss);
                                // With a network login, account "0816" uses putInfraredyData and
                                // any other account stores the JSON under "Infra_Data"; without
                                // one, the data is saved over the LAN.
                                if (BaseApplication.isNetLogin) {
                                    if (BaseApplication.isAccount.equals("0816")) {
                                        SendUtilsNet.putInfraredyData(infra_device_ss);
                                    } else {
                                        SendUtilsNet.putOrdineryData(infra_device_ss, "Infra_Data",
                                                "Infra_Data" + ":" + "devicePrivateData");
                                    }
                                } else {
                                    SendUtilsLan.SaveInfraData(infra_device_ss);
                                }
                            }
                            // Here only null is tested, unlike the emptiness test in initView, so
                            // an empty room still triggers tranferDevice.
                            String language = context.getResources().getConfiguration().locale.getCountry();
                            if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
                                if (device.getLocationRoom() != null)
                                    PrivateDataUtils.tranferDevice(context);
                            } else {
                                if (device.getLocationERoom() != null)
                                    PrivateDataUtils.tranferDevice(context);
                            }
                            // Runs for every type-1 device, whatever its serial number.
                            PrivateDataUtils.deleteDevice(device);
                        } else if (activityType == 2) {
                            PrivateDataUtils.searchmDevice_Old_Data5(context, device);
                        }
                        // Any delete closes the screen, even when activityType is neither 1 nor 2.
                        finish();
                        break;

                    default:
                        break;
                }
                // Runs after each button click, including the default case, and resets the status
                // bar to blue_bg.
                StatusBarCompat.setStatusBarColor(InfraredForwardActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });
        // On devices with a navigation bar, the status bar takes the title colour while the popup
        // is open, and the popup resizes for the soft keyboard.
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(InfraredForwardActivity.this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow4.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        //显示窗口
        menuWindow4.showAtLocation((View) findViewById(R.id.toolbar_imageview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
        if (activityType == 2) {
            menuWindow4.setDeleteText(getString(R.string.delete1));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data leaves everything as it was. resultCode is not checked.
        if (data != null) {
            switch (requestCode) {
                case 0:
                    // Only the text changes; device keeps its old name.
                    tv_title.setText(data.getStringExtra("changeName"));
                    break;
                case 1:
                    Bundle bundle = data.getExtras();
                    String[] tranferTo = bundle.getStringArray("tranferTo");
                    // Index 0 is the floor and index 1 is the room. Both values are also copied
                    // into device for later intents.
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
        // Stops MessageManager from calling back into a finished activity. unbind then nulls the
        // bound fields.
        MessageManager.getInstance().removeListener(this);
        ButterKnife.unbind(this);

    }

    @OnClick({R.id.LL_ir_learn, R.id.LL_ir_use})
    public void onViewClicked(View view) {
        // Both panels pass the current device to their child screen.
        switch (view.getId()) {
            case R.id.LL_ir_learn:
                intent = new Intent(this, AddRemoteControlActivity.class);
                intent.putExtra("device", device);
                startActivity(intent);
                break;
            case R.id.LL_ir_use:
                intent = new Intent(this, RemoteControlActivity.class);
                intent.putExtra("device", device);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void receiverMessage(Object msg, String time) {
        // Only the string "power" is handled, and time is ignored. The device is looked up again,
        // and the null check on iv_power skips the update once unbind has cleared it.
        if (msg instanceof String) {
            if (msg.equals("power")) {
                Device de = PrivateDataUtils.searchmDevice_Old_Data2(device);
                if (de != null && iv_power != null) {
                    iv_power.setVisibility(View.VISIBLE);
                    PrivateDataUtils.setPower(iv_power, de.getPowerkWh());
                }
            }
        }

    }
}
