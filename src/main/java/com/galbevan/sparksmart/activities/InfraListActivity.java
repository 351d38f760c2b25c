/*
 * Shows a list of devices for the user to pick from, keeping only entries of
 * XmppService.mDevice_Old_Data whose serial number is 1280. initView reads three values from the
 * launching intent, packs them into list_type, and hands them to InfraListAdapter along with the
 * floor names, the filtered devices and a target device. lv_infra must be bound before initView
 * runs, which onCreate ensures by binding first.
 */
package com.galbevan.sparksmart.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.adapter.InfraListAdapter;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.service.XmppService;

import java.util.ArrayList;
import java.util.List;

public class InfraListActivity extends BaseActivity {

    /**
     * Holds, in this order, the parsed linkstate, type and switchtype extras; initView appends to
     * it, so a second call would leave six entries.
     */
    private List<Integer> list_type = new ArrayList<>();
    @Bind(R.id.lv_infra)
    public ListView lv_infra;
    private InfraListAdapter adapter;
    private List<Device> Infralist;
    private int type;
    private String linkstate;
    private int switchtype;
    private Device devices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infra_list);
        //注册ButterKnife
        ButterKnife.bind(this);
        initSystemBar(this);
        setToolbar();
        initView();
    }

    public void initView() {
        linkstate = getIntent().getStringExtra("linkstate");
        type = getIntent().getIntExtra("type", 0);
        switchtype = getIntent().getIntExtra("switchtype", 0);
        // Integer.parseInt throws NumberFormatException when the linkstate extra is missing or not
        // numeric, so the caller must send it as a decimal string such as "1".
        list_type.add(Integer.parseInt(linkstate));
        list_type.add(type);
        list_type.add(switchtype);
        devices = (Device) getIntent().getSerializableExtra("device");
        // Without a device extra, an empty Device is passed to the adapter instead of null.
        if (devices == null) {
            devices = new Device();
        }
        Infralist = new ArrayList<>();
        // 只列出红外设备
        for (Device d : XmppService.mDevice_Old_Data) {
            if (d.getDeviceSerialNumber() == 1280) {
                Infralist.add(d);
            }
        }
        adapter = new InfraListAdapter(this, XmppService.floorNames, Infralist, list_type, devices);
        lv_infra.setAdapter(adapter);
    }

    /**
     * 设置Toolbar
     */
    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        View backButton = toolbar.findViewById(R.id.toolbar_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText(getResources().getString(R.string.select_device));
    }
}
