/*
 * Lets the user pick devices for a scene and hands them back to the caller. It starts with empty
 * lists and the "type" extra (default 1), which go to the adapter along with the shared floor
 * names. Leaving by the toolbar back arrow or the hardware back key calls getList, which builds
 * the result from XmppService.mDevice_Old_Data. That list is returned as the serializable
 * "devices" extra with result code 2. Screens started with request code 2 answer through
 * onActivityResult: result 4 edits shared devices in place, and result 5 updates the held infrared
 * entries that getList later adds.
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
import com.galbevan.sparksmart.adapter.SceneEquipMentSelectAdapter;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.service.XmppService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectSceneDeviceActivity extends BaseActivity {
    @Bind(R.id.listview)
    ListView listview;
    /**
     * This is the result list and the same instance the adapter is given; getList appends to it.
     */
    private List<Device> list_device;
    /**
     * Filled from result code 5 returns; getList adds all of it once, at the first device with
     * serial number 1280.
     */
    private List<Device> list_infradevice;
    private SceneEquipMentSelectAdapter adapter;
    private int type;
    private Device device;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_device);
        ButterKnife.bind(this);
        initSystemBar(this);
        // initData must run before initView, because the adapter is built from type and
        // list_device.
        initData();
        setToolbar();
        initView();
    }

    private void initData() {
        list_device = new ArrayList<>();
        list_infradevice = new ArrayList<>();
        type = getIntent().getIntExtra("type",1);
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        View mBackView = toolbar.findViewById(R.id.toolbar_back);
        mBackView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same result path as the back key, so both exits deliver the same list; the
                // Serializable cast holds because list_device is an ArrayList.
                list_device = getList();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("devices", (Serializable) list_device);
                intent.putExtras(bundle);
                setResult(2, intent);
                finish();
            }
        });

        TextView mTitleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mTitleView.setText(getString(R.string.selectDevice1));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key is handled here without calling super, so the result set just before
            // finish is the one delivered.
            case KeyEvent.KEYCODE_BACK:
                list_device = getList();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("devices", (Serializable) list_device);
                intent.putExtras(bundle);
                setResult(2, intent);
                finish();
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    private void initView() {
        adapter = new SceneEquipMentSelectAdapter(this, type,XmppService.floorNames, list_device);
        listview.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Walks the shared device data in order and skips any device whose isDelete() returns false.
     * For each included non-infrared device it copies the mode state into the linked state on the
     * shared original, then appends a clone. A non-zero recovery delay appends a second clone that
     * takes its delay, mode state and linked state from the recovery values. Example: recovery
     * delay 5 with recovery state 0 gives two entries, the device as it is and then a copy with
     * delay 5 and state 0.
     */
    public List<Device> getList() {
            // Keeps the infrared list from being added more than once when several serial-1280
            // devices are included.
            boolean infraAdded = false;
            for (Device devices : XmppService.mDevice_Old_Data) {
                if(!devices.isDelete())
                    continue;
                // infrared devices are replaced by the list returned from their own selection screen
                if(devices.getDeviceSerialNumber() == 1280){
                    if (!infraAdded) {
                        list_device.addAll(list_infradevice);
                        infraAdded = true;
                    }
                } else {
                    try {
                        devices.setLinkedState(devices.getModeState());
                        list_device.add(devices.clone());
                        if (devices.getRecoverydelay() != 0) {
                            Device recoverydevice = devices.clone();
                            recoverydevice.setDelay(devices.getRecoverydelay());
                            recoverydevice.setModeState(devices.getRecoverystate());
                            recoverydevice.setLinkedState(devices.getRecoverystate());
                            list_device.add(recoverydevice);
                        }
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        return list_device;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 4 carries one edited device. Every shared entry with the same key gets its delay,
        // recovery delay, mode state, recovery state and value, so the next getList picks up the
        // edit.
        if (requestCode == 2 && resultCode == 4) {
            if (data != null) {
                Device device = (Device) data.getExtras().getSerializable("device");
                for (Device devices : XmppService.mDevice_Old_Data) {
                    // The key joins IEEE address and endpoint, e.g. address A with endpoint 1
                    // gives "A#1".
                    String primaryValue = devices.getIEEEAddr()+"#"+devices.getEndPoint();
                    String newValue = device.getIEEEAddr()+"#"+device.getEndPoint();
                    if (primaryValue.equals(newValue)) {
                        devices.setDelay(device.getDelay());
                        devices.setRecoverydelay(device.getRecoverydelay());
                        devices.setModeState(device.getModeState());
                        devices.setRecoverystate(device.getRecoverystate());
                        devices.setValue(device.getValue());
                    }
                }
            }
        } else if (requestCode==2 && resultCode==5) {
            if (data != null) {
                // Replaces the entries of the returned infrared device and keeps those of the
                // others.
                Device infra = (Device) data.getExtras().getSerializable("device");
                // Walks backwards so removals don't shift indices still to be visited. Old entries
                // for the returned device are removed before the new "devices" list is appended,
                // so repeated returns don't pile up.
                for (int i = list_infradevice.size() - 1; i >= 0; i--) {
                    if ((list_infradevice.get(i).getIEEEAddr() + "#" + list_infradevice.get(i).getEndPoint()).equals(infra.getIEEEAddr() + "#" + infra.getEndPoint())) {
                        list_infradevice.remove(i);
                    }
                }
                list_infradevice.addAll((List<Device>) data.getExtras().getSerializable("devices"));
            }
        }
    }
}
