/*
 * Shows one device, passed in the intent, with its name as the toolbar title and its floor and
 * room, and opens the instruction list for it. A toolbar menu popup leads to device details, the
 * single-device transfer screen, renaming or deletion. Transfer and rename start for results with
 * request codes 1 and 0, and onActivityResult updates the title, the location text and the local
 * device copy from what they return. The type extra decides deletion: type 1 removes the device
 * through PrivateDataUtils and uploads changed infrared data, and type 2 hands the device to
 * PrivateDataUtils.searchmDevice_Old_Data5.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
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
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.InfraDataBean;
import com.galbevan.sparksmart.model.InfraDatas;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.SelectPicPopupWindow4;

public class VoiceAssistantActivity extends BaseActivity {

    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.layout_instructionsetting)
    LinearLayout layout_instructionsetting;
    private TextView tv_title;
    private Device device;
    /**
     * Comes from the type extra and is 0 when absent. Only 1 and 2 change what the delete menu
     * item does, and 2 also relabels it.
     */
    private int type;
    private SelectPicPopupWindow4 menuWindow4;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_assistant);
        ButterKnife.bind(this);
        initSystemBar(this);
        getIntentData();
        setToolbar();
        initView();
    }

    private void getIntentData() {
        type = getIntent().getIntExtra("type", 0);
        device = (Device) getIntent().getSerializableExtra("device");
        // A missing device extra is replaced by a new Device, so the toolbar and location code
        // below have an object to call.
        if (device == null) {
            device = new Device();
        }
    }

    @OnClick({R.id.layout_instructionsetting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_instructionsetting:
                // Passes the whole device to InstructionListActivity as a serializable extra.
                Intent intent = new Intent(this, InstructionListActivity.class);
                intent.putExtra("device",device);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        String language = context.getResources().getConfiguration().locale
                .getCountry();
        // Chinese-region locales show the device name. Others show the English name, after copying
        // the Chinese name into it when it is null or empty.
        if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
            tv_title.setText(device.getName());
        } else {
            if (device.getEname() == null || device.getEname().equals("")) {
                device.setEname(device.getName());
            }
            tv_title.setText(device.getEname());
        }
        toolbar.findViewById(R.id.toolbar_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImgs();
            }
        });

    }

   private void initView() {
       // The location line is filled only when a room is stored, giving text such as "1F - Living
       // room"; otherwise the layout's own text stays.
       if (!TextUtils.isEmpty(device.getLocationRoom())) {
           tvLocation.setText(device.getLocationFloor() + " - " + device.getLocationRoom());
       }
   }

    private void selectImgs() {
        menuWindow4 = new SelectPicPopupWindow4(VoiceAssistantActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed first, whatever item was tapped.
                menuWindow4.dismiss();
                switch (v.getId()) {
                    case R.id.item_deviceinformation:
                        intent = new Intent(context,
                                DeviceDetailActivity.class);
                        intent.putExtra("device", device);
                        startActivity(intent);
                        break;
                    case R.id.item_popupwindows_tranfer:
                        intent = new Intent(VoiceAssistantActivity.this,
                                TransferSingleToActivity.class);
                        intent.putExtra("device", device);
                        // Request code 1 routes the returned floor and room into
                        // onActivityResult's location branch.
                        startActivityForResult(intent,1);
                        break;
                    case R.id.item_popupwindows_name:
                        intent = new Intent(VoiceAssistantActivity.this,
                                ModifyDVNameActivity.class);
                        intent.putExtra("device", device);
                        // Request code 0 routes the new name into onActivityResult's title branch.
                        startActivityForResult(intent, 0);
                        break;
                    case R.id.item_popupwindows_delete:
                        // For type 1 the device is removed via PrivateDataUtils, infrared entries
                        // are dropped for one serial number, and the devices are redistributed if
                        // the device had a room. A type other than 1 or 2 deletes nothing.
                        if (type==1){
                            // 将device数据从服务器删除
                            PrivateDataUtils.deleteDevice(device);

                            // 设备类型为1280时，清除其所属的红外设备
                            if (device.getDeviceSerialNumber() == 1280) {
                                for (InfraDataBean infra_device : XmppService.infra_devices) {
                                    // Drops each infrared entry whose own IEEE identifier equals
                                    // this device's father identifier.
                                    if (infra_device.getDeviceIEEEAddrIdentifier().equals(device.getFatherDeviceIEEEAddrIdentifier()))
                                        XmppService.infra_devices.remove(infra_device);
                                }
                                // 将红外数据上传至服务器
                                InfraDatas infraDatas = new InfraDatas();
                                // The remaining infrared list is wrapped in InfraDatas, turned
                                // into JSON with Gson and uploaded as a whole under the Infra_Data
                                // key.
                                infraDatas.setInfra_devices(XmppService.infra_devices);
                                String JSONData = new Gson().toJson(infraDatas);
                                Log.d("---a", "组装发送红外转发到服务器:" + JSONData);
                                SendUtilsNet.putOrdineryData(JSONData, "Infra_Data", "Infra_Data:devicePrivateData");
                            }

                            // 重新整理设备的分布
                            if (device.getLocationRoom() != null) {
                                // Only a device that had a room triggers redistribution.
                                PrivateDataUtils.tranferDevice(context);
                            }
                        }else if(type==2){
                            PrivateDataUtils.searchmDevice_Old_Data5(context, device);
                        }

                        // The screen closes after any delete choice, including a type that matches
                        // neither branch.
                        finish();

                        break;

                    default:
                        break;
                }
                // Restores the blue_bg status bar colour after any menu choice, replacing the
                // blue_bg_title colour set when the popup opened on devices with a navigation bar.
                StatusBarCompat.setStatusBarColor(VoiceAssistantActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });
        // Only on devices with a navigation bar is the status bar recoloured and the popup set to
        // resize for the soft keyboard.
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow4.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        //显示窗口
        menuWindow4.showAtLocation((View) findViewById(R.id.toolbar_imageview),
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        if (type==2){
            // For type 2 the delete item shows the delete1 text, set after the popup is already
            // showing.
            menuWindow4.setDeleteText(getString(R.string.delete1));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen, or one that set no result intent, gives null data, so nothing
        // is updated.
        if (data==null){
            return;
        }
        switch (requestCode){
            case 0:
                tv_title.setText(data.getStringExtra("changeName"));
                break;
            case 1:
                // The transfer screen returns floor at index 0 and room at index 1; e.g. "1F" and
                // "Bedroom" give "1F - Bedroom". The room is stored with setLocationRoom whatever
                // the locale.
                String[] data3 =  data.getExtras().getStringArray("tranferTo");
                tvLocation.setText(data3[0]+" - "+data3[1]);
                device.setLocationFloor(data3[0]);
                device.setLocationRoom(data3[1]);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy nulls the three bound view fields.
        ButterKnife.unbind(this);
    }
}
