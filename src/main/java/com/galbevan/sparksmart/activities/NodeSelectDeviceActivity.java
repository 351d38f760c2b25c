/*
 * Lists devices grouped by floor so the user can pick devices to link to the module device passed
 * in the intent. The groups come from the shared XmppService.floorNames, and the adapter also
 * receives the module device. Leaving through the toolbar back button clears every device's
 * selection flag and returns result code 2.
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
import com.galbevan.sparksmart.adapter.NodeSelectDeviceAdapter;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.service.XmppService;

/**
 * 选择模块联动设备
 */
public class NodeSelectDeviceActivity extends BaseActivity {

    @Bind(R.id.listview)
    ListView listview;
    private Device device;
    private NodeSelectDeviceAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_device);
        ButterKnife.bind(this);
        initSystemBar(this);
        setToolbar();
        getIntentData();
        initView();
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        View backButton = toolbar.findViewById(R.id.toolbar_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the selection flag on every shared device so the next visit starts with
                // nothing selected, then returns result code 2 with an empty Intent to the caller.
                for (Device device : XmppService.mDevice_Old_Data) {
                    device.setIsClick(0);
                }
                Intent intent = new Intent();
                NodeSelectDeviceActivity.this.setResult(2, intent);
                finish();
            }
        });
        TextView tv_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv_title.setText(getString(R.string.selectDevice1));
    }

    private void getIntentData() {
        device = (Device) getIntent().getSerializableExtra("device");
    }

    private void initView() {
        //设备分组数据
        if (XmppService.floorNames != null) {
            adapter = new NodeSelectDeviceAdapter(this, XmppService.floorNames, device);
            listview.setAdapter(adapter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
