/*
 * Detail screen for a single device passed in the intent: it shows the device name as the title
 * and its floor and room as the location. The toolbar image opens a popup menu that starts rename,
 * transfer and information screens, or deletes the device. Deletion depends on the intent's type
 * extra: type 1 removes the device through PrivateDataUtils and also prunes
 * XmppService.infra_devices for serial number 1280, while type 2 calls searchmDevice_Old_Data5
 * instead.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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

/**
 * 智能语音模块
 */
public class IntelligentSpeechActivity extends BaseActivity {
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    private SelectPicPopupWindow4 menuWindow4;
    private Intent intent;
    private Device device;
    private TextView tv_title;
    /**
     * Intent "type" extra, default 0. Only 1 and 2 trigger deletion work, and 2 also relabels the
     * delete item.
     */
    private int operationType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_speech);
        ButterKnife.bind(this);
        initSystemBar(this);
        // Must come before setToolbar, which puts device.getName() into the title.
        getIntentData();
        setToolbar();
        initView();
    }

    private void getIntentData() {
        operationType = getIntent().getIntExtra("type", 0);
        device = (Device) getIntent().getSerializableExtra("device");
        if (device == null) {
            device = new Device();
        }
    }

    /**
     * 设置ToolBar属性
     */
    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title = ((TextView) toolbar.findViewById(R.id.toolbar_title));
        tv_title.setText(device.getName());
        toolbar.findViewById(R.id.toolbar_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImgs();
            }
        });
    }

    private void initView() {
        // In the CN locale the room comes from getLocationRoom, otherwise from getLocationERoom.
        // For floor "1F" and room "Kitchen" the text is "1F - Kitchen"; an empty room leaves it
        // unset.
        if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
            if (!TextUtils.isEmpty(device.getLocationRoom())) {
                tvLocation.setText(device.getLocationFloor() + " - " + device.getLocationRoom());
            }
        }else{
            if (!TextUtils.isEmpty(device.getLocationERoom())) {
                tvLocation.setText(device.getLocationFloor() + " - " + device.getLocationERoom());
            }
        }
    }

    /**
     * 点击设备操作弹出框
     */
    private void selectImgs() {
        menuWindow4 = new SelectPicPopupWindow4(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before any action runs, including the ones that finish the
                // screen.
                menuWindow4.dismiss();
                switch (v.getId()) {
                    case R.id.item_popupwindows_name:
                        intent = new Intent(IntelligentSpeechActivity.this, ModifyDVNameActivity.class);
                        intent.putExtra("device", device);
                        // Rename and transfer use request codes 0 and 1.
                        startActivityForResult(intent, 0);
                        break;
                    case R.id.item_popupwindows_tranfer:
                        intent = new Intent(IntelligentSpeechActivity.this, TransferSingleToActivity.class);
                        intent.putExtra("device", device);
                        startActivityForResult(intent, 1);
                        break;
                    case R.id.item_deviceinformation:
                        intent = new Intent(context, DeviceDetailActivity.class);
                        intent.putExtra("device", device);
                        startActivity(intent);
                        break;
                    case R.id.item_popupwindows_delete:
                        if (operationType == 1) {
                            PrivateDataUtils.deleteDevice(device);
                            // For serial 1280, infrared entries whose identifier equals the
                            // device's parent identifier are removed. The remaining list is then
                            // uploaded as JSON under the Infra_Data key.
                            if (device.getDeviceSerialNumber() == 1280) {
                                for (InfraDataBean infraDataBean : XmppService.infra_devices) {
                                    if (infraDataBean.getDeviceIEEEAddrIdentifier().equals(device.getFatherDeviceIEEEAddrIdentifier())) {
                                        XmppService.infra_devices.remove(infraDataBean);
                                    }
                                }
                                InfraDatas infraDatas = new InfraDatas();
                                infraDatas.setInfra_devices(XmppService.infra_devices);
                                String json = new Gson().toJson(infraDatas);
                                Log.d("---a", "组装发送红外转发到服务器:" + json);
                                SendUtilsNet.putOrdineryData(json, "Infra_Data", "Infra_Data:devicePrivateData");
                            }
                            // The transfer data is refreshed only when the device has a room.
                            if (device.getLocationRoom() != null) {
                                PrivateDataUtils.tranferDevice(context);
                            }
                        } else if (operationType == 2) {
                            PrivateDataUtils.searchmDevice_Old_Data5(context, device);
                        }
                        // Finishes after the delete item for any type value, even when neither
                        // branch ran.
                        finish();
                        break;
                }
                // Runs after every menu click to restore the title colour the popup may have
                // changed.
                StatusBarCompat.setStatusBarColor(IntelligentSpeechActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });
        if (UIUtils.checkDeviceHasNavigationBar(this)) { //底部导航栏颜色修改
            // On devices with a navigation bar the status bar colour is changed while the popup is
            // open.
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow4.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        //显示窗口
        menuWindow4.showAtLocation((View) findViewById(R.id.toolbar_imageview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置

        if (operationType == 2) {
            // For type 2 the delete item gets the delete1 label.
            menuWindow4.setDeleteText(getString(R.string.delete1));
        }
    }
}
