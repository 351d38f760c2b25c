/*
 * Shows read-only details of one device passed in the "device" Intent extra: its IEEE address as
 * colon-separated hex, its hardware and software versions, and its signal with a "dbm" suffix.
 * onCreate binds the views and sets up the toolbar before getIntentData fills them in, because the
 * text views must already be bound. The toolbar has only a back button and a fixed title.
 */
package com.galbevan.sparksmart.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.utils.StringUtils;

public class DeviceDetailActivity extends BaseActivity {


    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.tv_hardware_version)
    TextView tv_hardware_version;
    @Bind(R.id.tv_hardwaresoft_version)
    TextView tv_hardwaresoft_version;
    @Bind(R.id.tv_signal)
    TextView tv_signal;
    private TextView tv_titleName;
    Device device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_detail);
        ButterKnife.bind(this);
        initSystemBar(this);
        setToolbar();
        getIntentData();
    }

    //获取intent传递过来的数据
    private void getIntentData() {
        // The caller must pass a Device under "device", because the reads below use it directly.
        device = (Device) getIntent().getSerializableExtra("device");

        String IEEAddress = device.getIEEEAddr();
        // The stored address is a decimal string. It is shown in hex, uppercase, with a colon
        // before every even-indexed digit and a "00" prefix. "4660" gives hex "1234" and then
        // "00:12:34". An odd-length hex such as "123" gets its dropped leading zero back:
        // "00:01:23". A non-decimal string throws NumberFormatException.
        String address = Long.toHexString(Long.parseLong(IEEAddress));
        if (address.length() % 2 != 0) {
            address = "0" + address;
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("00");
        for (int i = 0; i < address.length(); i++) {
            if (i % 2 == 0) {
                // toUpperCase is applied to each digit as it is read, so hex letters appear as A
                // to F.
                stringBuffer.append(":" + address.toUpperCase().charAt(i));
            } else {
                stringBuffer.append(address.toUpperCase().charAt(i));
            }
        }


        tv_address.setText(stringBuffer.toString());
        tv_hardware_version.setText(device.getHardversion());
        tv_hardwaresoft_version.setText(device.getSoftversion());
        tv_signal.setText(StringUtils.getValueIsNull(device.getSignal()) + "dbm");

    }


    /*
        设置Toolbar
    */
    protected void setToolbar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_titleName = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv_titleName.setText(getResources().getString(R.string.device_information));
        // Hides the menu image in the shared toolbar2 layout, which the curtain screen uses to
        // open its device menu.
        toolbar.findViewById(R.id.toolbar_imageview).setVisibility(View.GONE);
    }


}
