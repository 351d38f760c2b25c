/*
 * Shows a device selection list built from the device list passed in the launching Intent under
 * "deviceList" together with XmppService.floorNames. onCreate binds views, reads that list, wires
 * the toolbar, then creates EquipMentSelectAdapter. Leaving by the toolbar back button resets the
 * isClick flag on every device in the static XmppService.mDevice_Old_Data. It then returns result
 * code 2 with an empty Intent.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.adapter.EquipMentSelectAdapter;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.service.XmppService;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择设备界面
 */
public class SelectDeviceActivity extends BaseActivity {
    @Bind(R.id.listview)
    ListView listview;

    private EquipMentSelectAdapter adapter;

    private List<Device> oldList;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_device);
        ButterKnife.bind(this);
        initSystemBar(this);
        initData();
        setToolbar();
        initView();
    }

    /**
     * The new ArrayList is replaced at once by the extra. If the Intent carries no "deviceList",
     * oldList becomes null.
     */
    private void initData() {
        oldList = new ArrayList<>();
        oldList = (List<Device>) getIntent().getSerializableExtra("deviceList");
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets isClick to 0 on each device in the shared static list. The reset is
                // visible to every other screen that reads that list.
                for (Device mDevice : XmppService.mDevice_Old_Data) {
                    mDevice.setIsClick(0);
                }
                Intent intent = new Intent();
                // Result code 2 carries no extras, so the caller gets no device list back from
                // this path.
                setResult(2, intent);
                finish();
            }
        });
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getString(R.string.selectDevice1));
    }

    private void initView() {
        adapter = new EquipMentSelectAdapter(this, XmppService.floorNames, oldList);
        listview.setAdapter(adapter);
    }

    /**
     * unbind nulls listview once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
