/*
 * Lets the user choose linked child devices, starting from the list passed under "deviceList".
 * LinkEquipMentSelectAdapter shows that list together with XmppService.floorNames. A result
 * arriving for request code 2 with result code 4 replaces the list in both the field and the
 * adapter. The toolbar back button and the hardware back key build the same result: the current
 * list under "devices" with result code 2.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.adapter.LinkEquipMentSelectAdapter;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.service.XmppService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择联动子设备
 */
public class SelectLinkDeviceActivity extends BaseActivity {
    @Bind(R.id.listview)
    ListView listview;

    /**
     * The current selection list. It starts from the Intent extra and may be replaced in
     * onActivityResult.
     */
    private List<Device> list_device;

    private Device device;

    private LinkEquipMentSelectAdapter adapter;

    @Override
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
     * The new ArrayList is overwritten at once. A missing "deviceList" extra leaves list_device
     * null.
     */
    private void initData() {
        list_device = new ArrayList<>();
        list_device = (List<Device>) getIntent().getSerializableExtra("deviceList");
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Sends whatever list_device currently references, including a list installed by
                // onActivityResult.
                bundle.putSerializable("devices", (Serializable) list_device);
                intent.putExtras(bundle);
                setResult(2, intent);
                finish();
            }
        });
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getString(R.string.selectDevice1));
    }

    /**
     * Handles back on key down without calling super, sending the same result as the toolbar
     * button. All other keys take the default path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("devices", (Serializable) list_device);
            intent.putExtras(bundle);
            setResult(2, intent);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        adapter = new LinkEquipMentSelectAdapter(this, XmppService.floorNames, list_device);
        listview.setAdapter(adapter);

    }

    /**
     * unbind nulls listview after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * The list is replaced only when requestCode is 2, resultCode is 4 and data is non-null.
     * setList passes the new list to the adapter so the list view shows it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == 4) {
            if (data != null) {
                list_device = (List<Device>) data.getExtras().getSerializable("devices");
                adapter.setList(list_device);
            }
        }
    }
}
