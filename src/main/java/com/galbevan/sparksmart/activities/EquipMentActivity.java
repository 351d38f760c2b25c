/*
 * Lists devices under floor names and lets the user enter an edit mode where devices are marked,
 * then deleted or moved to another area. All per-device state sits in the static
 * XmppService.mDevice_Old_Data list: edit mode and delete marks are flags on each Device, and
 * judg, deleteDevice, setEdit and the back button each scan that list, refreshing the adapter
 * after changes. Deletion removes marked devices locally first, then sends delete commands over
 * the cloud path (SendUtilsNet) or the LAN path (SendUtilsLan), chosen by
 * BaseApplication.isNetLogin.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.adapter.EquipMentAdapter;
import com.galbevan.sparksmart.model.DeleteDevice;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.InfraDataBean;
import com.galbevan.sparksmart.model.InfraDatas;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.JsonUtils;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;

import java.util.ArrayList;
import java.util.List;

public class EquipMentActivity extends BaseActivity {
    @Bind(R.id.LL_bottom)
    LinearLayout LLBottom;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.tv_delete)
    TextView tvDelete;
    @Bind(R.id.tv_transfer)
    TextView tvTransfer;
    private EquipMentAdapter adapter;
    private List<DeleteDevice> deletelist;
    /**
     * setEdit flips this flag together with the toolbar text, bottom bar visibility and every
     * Device's editor flag, so they stay in step only if edit mode is changed through setEdit.
     */
    private boolean isEddit;//默认为false

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment);
        ButterKnife.bind(this);
        //沉浸式状态栏
        initSystemBar(this);
        setToolbar();
        initView();
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared list outlives this activity, so click, delete-mark and editor flags
                // are reset on every device before leaving; otherwise marks made here would still
                // be set on the next screen that reads the list.
                for (Device device : XmppService.mDevice_Old_Data) {
                    device.setIsClick(0);
                    device.setDelete(false);
                    device.setEditor(false);
                }
                finish();
            }
        });
        TextView tv_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv_title.setText(getResources().getString(R.string.equipment));

        final TextView toolbar_right_text = (TextView) toolbar.findViewById(R.id.toolbar_right_text);
        toolbar_right_text.setText(getString(R.string.edit));
        // findViewById on a view with its own id returns that view, so the listener is set on
        // toolbar_right_text itself.
        toolbar_right_text.findViewById(R.id.toolbar_right_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setEdit(toolbar_right_text);
            }
        });
    }

    /**
     * 初始化或重新加载页面
     */
    private void initView() {
        // When floorNames is still null, a one-entry array holding the "not selected area" string
        // is used, so the adapter always gets at least one floor.
        if (XmppService.floorNames == null) {
            XmppService.floorNames = new String[1];
            XmppService.floorNames[0] = BaseApplication.mContext.getString(R.string.notSelectedArea);
        }
        for (String floor : XmppService.floorNames) {
            Log.d("---w", floor + "");
        }
        // A new adapter is built on each call, so calling initView again after a transfer rebuilds
        // the list from the current floorNames.
        adapter = new EquipMentAdapter(EquipMentActivity.this, XmppService.floorNames);
        listview.setAdapter(adapter);
    }

    @OnClick({R.id.tv_delete, R.id.tv_transfer})
    public void onViewClicked(View view) {
        // Both actions go through judg first, which shows a toast and blocks the action when no
        // device is marked for deletion.
        switch (view.getId()) {
            case R.id.tv_delete:
                if (!judg()) {
                    deleteDevice();
                }
                break;
            case R.id.tv_transfer:
                if (!judg()) {
                    Intent intent = new Intent(this, TransferToActivity.class);
                    // Request code 1 is matched in onActivityResult to reload the list once the
                    // transfer screen returns.
                    startActivityForResult(intent, 1);
                }
                break;
        }
    }

    /**
     * Returns true when the caller must stop, meaning no device in the shared list has its delete
     * mark, and shows a toast in that case; returns false when at least one is marked. Example:
     * three devices, none marked, so isHas stays false through the loop, the toast fires and true
     * is returned.
     */
    private boolean judg() {
        boolean isHas = false;
        for (Device device : XmppService.mDevice_Old_Data) {
            if (device.isDelete()) {
                isHas = true;
            }
        }
        if (!isHas) {
            UIToast(getString(R.string.text36));
            isHas = true;
        } else {
            isHas = false;
        }

        return isHas;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any result that carries an Intent reloads the list, and one
        // without data skips the reload.
        if (data != null) {
            switch (requestCode) {
                case 1://转移

                    initView();
                    break;
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The shared device list may change while this activity is stopped, so the list is redrawn
        // on return.
        adapter.notifyDataSetChanged();
    }

    /**
     * Toggles edit mode; the adapter is notified at the end so each row redraws with the new
     * editor flag.
     */
    private void setEdit(final TextView toolbar_right_text) {
        if (!isEddit) {
            toolbar_right_text.setText(getString(R.string.cancel));
            LLBottom.setVisibility(View.VISIBLE);
            for (Device device : XmppService.mDevice_Old_Data) {
                device.setEditor(true);
            }
            isEddit = true;
        } else {
            toolbar_right_text.setText(getString(R.string.edit));
            LLBottom.setVisibility(View.GONE);
            for (Device device : XmppService.mDevice_Old_Data) {
                device.setEditor(false);
            }
            isEddit = false;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 界面内的设备删除
     */
    private void deleteDevice() {
        deletelist = new ArrayList<>();
        final List<Device> deleteExtraList = new ArrayList<>();
        final List<Device> deleteInfraList = new ArrayList<>();

        // Each marked device goes to one bucket by serial number: 4369 to the extra list; 17476 to
        // the extra list only on cloud login, with its own delete call and server name deletion;
        // any other to deletelist as a DeleteDevice, and 1280 also to the infrared list. Every
        // marked device is removed from the shared list whichever bucket it took.
        for (Device device : XmppService.mDevice_Old_Data) {
            if (device.isDelete()) {
                if (device.getDeviceSerialNumber() == 4369) {
                    deleteExtraList.add(device);
                } else if (device.getDeviceSerialNumber() == 17476) {
                    if (BaseApplication.isNetLogin) {
                        Log.d("---m", "发送删除可视门铃" + device.getBid());
                        MainActivity.icvss.equesDelDevice(device.getBid());
                        deleteExtraList.add(device);
                        //删除服务器对应保存的设备名称
                        if (BaseApplication.isAccount.equals("0816")) {
                            // The name key joins serial number, IEEE address and endpoint with
                            // '#', e.g. serial 17476, address A and endpoint 1 give "17476#A#1";
                            // the "0816" account uses the merge-name variant.
                            SendUtilsNet.deleteMergeNameData(device.getDeviceSerialNumber() + "#" + device.getIEEEAddr() + "#" + device.getEndPoint());
                        } else {
                            SendUtilsNet.deleteNameData(device.getDeviceSerialNumber() + "#" + device.getIEEEAddr() + "#" + device.getEndPoint());
                        }
                    }
                } else {
                    DeleteDevice deleteDevice = new DeleteDevice();
                    deleteDevice.setiEEEAddr(device.getIEEEAddr());
                    deleteDevice.setEndPoint(device.getEndPoint());
                    deleteDevice.setDeviceSerialNumber(device.getDeviceSerialNumber());
                    deletelist.add(deleteDevice);

                    if (device.getDeviceSerialNumber() == 1280) {
                        //删除智能遥控和主体设备相对应的的红外数据
                        deleteInfraList.add(device);
                    }
                }
                XmppService.mDevice_Old_Data.remove(device);
            }
        }
        // Redraws before any network call so the removed devices vanish from the list at once.
        adapter.notifyDataSetChanged();

        if (BaseApplication.isNetLogin) {
            // All normal devices go out in one JSON delete command, followed by deletion of their
            // stored names.
            if (deletelist.size() > 0) {
                String deleterJson = JsonUtils.deleteDeviceToJson(deletelist);
                SendUtilsNet.sendDeviceDelCmd(deleterJson);
                if (BaseApplication.isAccount.equals("0816")) {
                    SendUtilsNet.deleteMergeNameALLData(deletelist);
                } else {
                    SendUtilsNet.deleteNameALLData(deletelist);
                }
            }
            //删除EXTRA设备的数据
            if (deleteExtraList.size() > 0) {
                if (BaseApplication.isAccount.equals("0816")) {
                    SendUtilsNet.deleteExtraData(deleteExtraList);
                } else {
                    PrivateDataUtils.deleteExtraData(deleteExtraList);
                }
            }
            // Drops each infrared entry whose identifier equals the father identifier of a deleted
            // 1280 device, then uploads the whole remaining infra_devices list as JSON, not just
            // the removed entries.
            if (deleteInfraList.size() > 0) {
                for (Device device : deleteInfraList) {
                    for (InfraDataBean infraDataBean : XmppService.infra_devices) {
                        if (device.getFatherDeviceIEEEAddrIdentifier().equals(infraDataBean.getDeviceIEEEAddrIdentifier())) {
                            XmppService.infra_devices.remove(infraDataBean);
                        }
                    }
                }

                InfraDatas infraDatas = new InfraDatas();
                infraDatas.setInfra_devices(XmppService.infra_devices);
                String json = new Gson().toJson(infraDatas);
                Log.d("---a", "组装发送红外转发到服务器:" + json);
                if (BaseApplication.isAccount.equals("0816")) {
                    SendUtilsNet.putInfraredyData(json);
                } else {
                    SendUtilsNet.putOrdineryData(json, "Infra_Data", "Infra_Data:devicePrivateData");
                }

            }
        } else {//局域网登录
            // On LAN login only the devices in deletelist produce a delete command and a name
            // deletion.
            if (deletelist.size() > 0) {
                String deleterJson = JsonUtils.deleteDeviceToJson(deletelist);
                SendUtilsLan.sendLanDeviceDelCmd(deleterJson);
                SendUtilsLan.deleteNameALLData(deletelist);
            }
        }
    }
}
