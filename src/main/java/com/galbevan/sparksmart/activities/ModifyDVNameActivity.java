package com.galbevan.sparksmart.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.contant.Constant;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.JsonUtils;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 修改设备名称
 * Renames the device passed as "device". Save writes the name into the shared device of
 * XmppService.mDevice_Old_Data (Chinese name for CN/HK/TW, English name otherwise), uploads it and
 * returns it as "changeName" with result code 0, the code the device screens read.
 */
public class ModifyDVNameActivity extends BaseActivity implements Constant {

    private EditText etName;
    private Device device;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        initSystemBar(this);
        device = (Device) getIntent().getSerializableExtra(DEVICE);
        setToolbar();
        initView();
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getString(R.string.modify_device_name));
        TextView toolbar_right_text = (TextView) toolbar.findViewById(R.id.toolbar_right_text);
        toolbar_right_text.setText(getString(R.string.save));
        toolbar_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void initView() {
        etName = (EditText) findViewById(R.id.et_name);
        String name;
        if (isChinese(this)) {
            name = StringUtils.getValueIsNull(device.getName());
        } else {
            name = StringUtils.getValueIsNull(device.getEname());
        }
        if (name.equals("")) {
            name = PrivateDataUtils.getDeviceDefaultName(device.getDeviceSerialNumber());
        }
        etName.setText(name);
        etName.setSelection(etName.getText().length());
    }

    private void save() {
        String name = etName.getText().toString().trim();
        if (name.equals("")) {
            UIToast(getString(R.string.text10));
            return;
        }
        // The extra is a copy, so the name goes into the device of the shared list.
        Device mDevice = PrivateDataUtils.searchmDevice_Old_Data2(device);
        if (mDevice == null) {
            mDevice = device;
        }
        if (isChinese(this)) {
            mDevice.setName(name);
        } else {
            mDevice.setEname(name);
        }
        if (BaseApplication.isNetLogin) {
            // Account "0816" keeps the names with the merged data, the others in private data.
            if ("0816".equals(BaseApplication.isAccount)) {
                SendUtilsNet.putMergeDeviceName(mDevice, name);
            } else {
                SendUtilsNet.putDeviceName(mDevice, name);
            }
        } else {
            putLanName(this, mDevice.getDeviceSerialNumber() + "#" + mDevice.getIEEEAddr() + "#" + mDevice.getEndPoint(), name);
        }
        Intent intent = new Intent();
        intent.putExtra(CHANGEENAME, name);
        setResult(0, intent);
        finish();
    }

    static boolean isChinese(Context context) {
        String country = context.getResources().getConfiguration().locale.getCountry();
        return country.equals("CN") || country.equals("HK") || country.equals("TW");
    }

    /**
     * Puts one name into the gateway's name table over the LAN. The table is the JSON object of
     * XmppService.mAllDeviceNameStr; the key takes "#E" for an English name, as the readers in
     * PrivateDataUtils expect, and the whole table is sent.
     */
    static void putLanName(Context context, String key, String name) {
        Map<String, String> map = new HashMap<>();
        try {
            if (!StringUtils.getValueIsNull(XmppService.mAllDeviceNameStr).equals("")) {
                JSONObject jsonObject = new JSONObject(XmppService.mAllDeviceNameStr);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String k = it.next();
                    map.put(k, jsonObject.getString(k));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put(isChinese(context) ? key : key + "#E", name);
        XmppService.mAllDeviceNameStr = JsonUtils.DeviceNameData(map);
        SendUtilsLan.putLanDeviceName(XmppService.mAllDeviceNameStr);
    }
}
