/*
 * Lets the user choose several master devices, starting from the list stored under "devices" in
 * the Intent extras. MutilMasterEquipListSelectAdapter shows it with XmppService.floorNames. A
 * result arriving for request code 3 with result code 4 replaces the list and updates the adapter.
 * Toolbar back and the hardware back key both return the current list under "devices" with result
 * code 3.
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
import com.galbevan.sparksmart.adapter.MutilMasterEquipListSelectAdapter;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.service.XmppService;

import java.io.Serializable;
import java.util.List;

/**
 * 选择主设备界面
 */
public class SelectNewMasterDeviceActivity extends BaseActivity {
    @Bind(R.id.listview)
    ListView listview;

    private Device masterDevice;
    /**
     * The current master selection. It comes from the Intent and may be replaced in
     * onActivityResult.
     */
    private List<Device> list_master;

    private MutilMasterEquipListSelectAdapter adapter;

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
     * Reads through getExtras, which is null when the Intent has no extras, so the caller must
     * supply a bundle. A missing "devices" key yields a null list.
     */
    private void initGetIntentData() {
        list_master = (List<Device>) getIntent().getExtras().getSerializable("devices");
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Sends whatever list_master currently references, including a list returned by a
                // later screen.
                bundle.putSerializable("devices", (Serializable) list_master);
                intent.putExtras(bundle);
                setResult(3, intent);
                finish();
            }
        });
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getString(R.string.selectMasterDevice));
    }

    /**
     * With a null list, no adapter is created or attached.
     */
    private void initView() {
        if (list_master != null) {
            adapter = new MutilMasterEquipListSelectAdapter(this, XmppService.floorNames, list_master);
            listview.setAdapter(adapter);
        }
    }

    /**
     * Handles back on key down without calling super, returning the same result as the toolbar
     * button. All other keys take the default path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("devices", (Serializable) list_master);
            intent.putExtras(bundle);
            setResult(3, intent);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The list is replaced only when requestCode is 3, resultCode is 4 and data is non-null. The
     * adapter then receives the new list through setList.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == 4) {
            if (data != null) {
                list_master = (List<Device>) data.getExtras().getSerializable("devices");
                adapter.setList(list_master);
            }
        }
    }
}
