/*
 * Shows devices from XmppService.floorNames through MasterEquipSelectAdapter for choosing a master
 * device. The device passed in the Intent extra "device" is handed to the adapter. Leaving by the
 * toolbar back button or the system back button clears the delete flag on every device in the
 * static XmppService.mDevice_Old_Data. Neither exit sets a result.
 */
package com.galbevan.sparksmart.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.adapter.MasterEquipSelectAdapter;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.service.XmppService;

/**
 * 选择主设备界面
 */
public class SelectMasterDeviceActivity extends BaseActivity {
    @Bind(R.id.listview)
    ListView listview;

    private Device masterDevice;

    private MasterEquipSelectAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_device);
        ButterKnife.bind(this);
        initSystemBar(this);
        initGetIntentData();
        setToolbar();
        initView();
    }

    /**
     * masterDevice is null when the "device" extra is absent, and it is passed to the adapter as
     * is.
     */
    private void initGetIntentData() {
        masterDevice = (Device) getIntent().getSerializableExtra("device");
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears only the delete flags; isClick values are left untouched.
                for (Device mDevice : XmppService.mDevice_Old_Data) {
                    mDevice.setDelete(false);
                }
                finish();
            }
        });
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getString(R.string.selectMasterDevice));
    }

    private void initView() {
        adapter = new MasterEquipSelectAdapter(this, XmppService.floorNames, masterDevice);
        listview.setAdapter(adapter);
    }

    /**
     * Applies the same delete-flag reset as the toolbar button, so both exits leave the shared
     * list alike.
     */
    @Override
    public void onBackPressed() {
        for (Device mDevice : XmppService.mDevice_Old_Data) {
            mDevice.setDelete(false);
        }
        super.onBackPressed();
    }
}
