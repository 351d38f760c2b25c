/*
 * Shows the instructions linked to one device and lets the user add or delete them. The device
 * comes from the launching intent. Entries are taken from the shared XmppService.linkedDatalist
 * cache, keeping only those whose master device has serial number 1299 and the same address key as
 * this device. Two lists are filled in step: list holds each matching master device, and mlist_all
 * holds its linked devices at the same index. Edit mode, toggled from the toolbar, swaps the add
 * button for the delete button. A delete sends the link removal over LAN or the network and then
 * prunes the cache and both lists. The "zlupdatetype" message from MessageManager rebuilds both
 * lists from the cache.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.adapter.InstructionListAdapter;
import com.galbevan.sparksmart.manager.MessageManager;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.LinkInfo;
import com.galbevan.sparksmart.model.LinkedData;
import com.galbevan.sparksmart.model.LinkedDatas;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.JsonUtils;
import com.galbevan.sparksmart.utils.SPUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.views.SelectPicPopupWindow4;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class InstructionListActivity extends BaseActivity implements MessageManager.EnhanceMessageListenner {
    @Bind(R.id.layout_addinstruction)
    public LinearLayout layout_addinstruction;

    @Bind(R.id.layout_delete)
    public LinearLayout layout_delete;

    @Bind(R.id.lv_instruction)
    public ListView lv_instruction;
    private InstructionListAdapter adapter;
    private Intent intent;
    private int instructionType;
    /**
     * list holds the master devices shown in the list view; mlist is only the most recently
     * appended entry of mlist_all.
     */
    private List<Device> list, mlist;


    /**
     * True while the list is in delete-selection mode; passed to the adapter so it can show
     * selection state.
     */
    private boolean isEddit;
    public static String filename = "VoiceAssistant.txt";
    public boolean isNewstVersion;
    private int count = 2;
    private TextView toolbar_right_text, tv_title;//编辑

    /**
     * The device whose instructions are listed, compared with each link's master device through
     * the key IEEEAddr + "#" + EndPoint.
     */
    private Device device, masterDevice = new Device();
    private LinkedData linkedData;

    private SelectPicPopupWindow4 menuWindow4;
    /**
     * Index i holds the linked devices of list.get(i), so every add or remove must touch both
     * lists at the same index.
     */
    private ArrayList<List<Device>> mlist_all = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction_list);
        // Binding must come before initView, which uses lv_instruction, and getIntentData must run
        // before it so that device is set.
        ButterKnife.bind(this);
        initSystemBar(this);
        getIntentData();
        setToolbar();
        initView();
    }

    private void getIntentData() {
        instructionType = getIntent().getIntExtra("type", 0);
        device = (Device) getIntent().getSerializableExtra("device");
        // A missing extra is replaced by an empty Device so the address-key comparisons below
        // still have an object to call.
        if (device == null) {
            device = new Device();
        }
        // Chooses which link layout is read: the newer one keeps the master in
        // getDevices().get(0), the older one in getDevice().
        isNewstVersion = SPUtils.getNewVersiton(context);
    }

    @OnClick({R.id.layout_addinstruction, R.id.layout_delete})
    public void OnClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.layout_addinstruction:
                intent = new Intent(this, AddNewInstructionActivity.class);
                intent.putExtra("device", device);
                startActivity(intent);
                break;
            case R.id.layout_delete:
                // Only the first selected entry is deleted per click, because the loop breaks
                // after it; the others stay selected for later clicks.
                boolean isHas = false;
                linkedData = new LinkedData();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isDelete()) {
                        isHas = true;
                        // Builds the removal request from the selected master and its linked
                        // devices at the same index i.
                        linkedData.setMdevices(mlist_all.get(i));
                        List<Device> list_master = new ArrayList<Device>();
                        list_master.add(list.get(i));
                        linkedData.setDevices(list_master);
                        deleteLindData(i);
                        break;
                    }
                }
                if (!isHas) {
                    UIToast(getString(R.string.text36));
                }
                break;
        }
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        View v = toolbar.findViewById(R.id.toolbar_back);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv_title.setText(getResources().getString(R.string.InstructionSetting));
        toolbar_right_text = (TextView) toolbar.findViewById(R.id.toolbar_right_text);
        toolbar_right_text.setText(getString(R.string.edit));
        // The edit toggle does nothing while the list is empty.
        toolbar_right_text.findViewById(R.id.toolbar_right_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list != null && list.size() > 0) {
                    setEdit(toolbar_right_text);
                }
            }
        });
    }

    public void initView() {
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);
        list = new ArrayList<Device>();
        // Each cache entry matches when its master has serial number 1299 and the same key as
        // device, for example IEEEAddr "00AB" and endpoint 1 on both sides giving "00AB#1".
        for (LinkedData linkedData : XmppService.linkedDatalist) {
            List<Device> list_master = linkedData.getDevices();
            Device masterDevice = linkedData.getDevice();
            if (isNewstVersion) {
                if (list_master != null && list_master.size() > 0 && list_master.get(0).getDeviceSerialNumber() == 1299) {
                    if ((device.getIEEEAddr() + "#" + device.getEndPoint()).equals(list_master.get(0).getIEEEAddr() + "#" + list_master.get(0).getEndPoint())) {
                        list.add(list_master.get(0));
                        mlist = linkedData.getMdevices();
                        mlist_all.add(mlist);
                    }
                }
            } else {
                if (masterDevice.getDeviceSerialNumber() == 1299) {
                    if ((device.getIEEEAddr() + "#" + device.getEndPoint()).equals(masterDevice.getIEEEAddr() + "#" + masterDevice.getEndPoint())) {
                        list.add(masterDevice);
                        mlist = linkedData.getMdevices();
                        mlist_all.add(mlist);
                    }
                }
            }
        }
        // The adapter receives the same list object, so later changes to list show up after
        // adapter.setList.
        adapter = new InstructionListAdapter(this, list, XmppService.map_voiceassistant, device);
        lv_instruction.setAdapter(adapter);
    }

    //是否是编辑状态
    private void setEdit(TextView toolbar_right_text) {
        // Flips between edit and normal mode, switching the toolbar label and which bottom layout
        // is visible, then tells the adapter.
        if (!isEddit) {
            toolbar_right_text.setText(getString(R.string.cancel));
            layout_addinstruction.setVisibility(View.GONE);
            layout_delete.setVisibility(View.VISIBLE);
            isEddit = true;
        } else {
            toolbar_right_text.setText(getString(R.string.edit));
            layout_addinstruction.setVisibility(View.VISIBLE);
            layout_delete.setVisibility(View.GONE);
            isEddit = false;
        }
        adapter.setList(isEddit);
    }

    /**
     * 是否选择指令
     */

    private boolean Ischoose() {
        boolean isHas = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isDelete()) {
                isHas = true;
            }
        }
        if (!isHas) {
            UIToast(getString(R.string.text36));
            return true;
        } else {
            return false;
        }
    }

    //删除绑定关系
    private void deleteLindData(int position) {
        // Sends the removal for linkedData and then mirrors it locally by dropping the matching
        // cache entries and row position from list and mlist_all.
        int k;
        // Copies the LinkInfo of a cache entry with the same master key and linked state into the
        // request. When several entries match, the last one wins.
        for (k = 0; k < XmppService.linkedDatalist.size(); k++) {
            LinkedData Linked = XmppService.linkedDatalist.get(k);
            List<Device> list_master = Linked.getDevices();
            String str = device.getIEEEAddr() + "#" + device.getEndPoint();

            if (null != list_master && list_master.size() > 0) {
                String s = list_master.get(0).getIEEEAddr() + "#" + list_master.get(0).getEndPoint();
                if (s.equals(str) &&
                        list_master.get(0).getLinkedState().equals(linkedData.getDevices().get(0).getLinkedState())) {
                    LinkInfo linkInfo = Linked.getLinkInfo();
                    linkedData.setLinkInfo(linkInfo);
                }
            }
        }
        CopyOnWriteArrayList<LinkedData> linkedDataList = new CopyOnWriteArrayList<LinkedData>();
        // The linked-device list is emptied before serialising, so the request carries only the
        // master and its link info.
        linkedData.setMdevices(new ArrayList<Device>());
        linkedDataList.add(linkedData);
        LinkedDatas linkedDatas_d = new LinkedDatas();
        linkedDatas_d.setLinkedData(linkedDataList);
        String linkToJson = JsonUtils.NewlinkToJson(this, linkedDatas_d, 1299, isNewstVersion);
        // Without a network login the request goes over the LAN; otherwise it is sent through the
        // network sender.
        if (BaseApplication.isNetLogin == false) {
            SendUtilsLan.delLanLinkData(linkToJson);
        } else {
            int n = SendUtilsNet.DeleteLinkData(linkToJson);
            // A result of -2 shows a toast and returns before any local state changes, so the
            // entry stays listed.
            if (n == -2) {
                UIToast(BaseApplication.mContext.getResources().getString(R.string.linked_device_too_much));
                return;
            }
        }
        // Removes every cache entry with the same master key and linked state.
        for (k = 0; k < XmppService.linkedDatalist.size(); k++) {
            LinkedData Linked = XmppService.linkedDatalist.get(k);
            List<Device> list_master = Linked.getDevices();
            String str = device.getIEEEAddr() + "#" + device.getEndPoint();

            if (null != list_master && list_master.size() > 0) {
                String s = list_master.get(0).getIEEEAddr() + "#" + list_master.get(0).getEndPoint();
                if (s.equals(str) &&
                        list_master.get(0).getLinkedState().equals(linkedData.getDevices().get(0).getLinkedState())) {
                    XmppService.linkedDatalist.remove(k);
                    // Stepping k back re-checks the element that moved into slot k after the
                    // removal, so adjacent matches are not skipped.
                    k--;
                }
            }
        }
        if (adapter != null) {
            // Removing from both lists at the same position keeps the index pairing between list
            // and mlist_all.
            list.remove(position);
            mlist_all.remove(position);
            // Deleting the last entry leaves edit mode so the add button comes back.
            if (list.size() == 0) {
                toolbar_right_text.setText(getString(R.string.edit));
                layout_addinstruction.setVisibility(View.VISIBLE);
                layout_delete.setVisibility(View.GONE);
                isEddit = false;
            }
            adapter.setList(list, isEddit);
        } else {
            adapter = new InstructionListAdapter(this, list, XmppService.map_voiceassistant, device);
            lv_instruction.setAdapter(adapter);
        }
    }


    @Override
    public void receiverMessage(Object msg, String time) {
        if (msg instanceof String) {
            String string = (String) msg;
            if (string.equals("zlupdatetype")) {
                if (list != null && list.size() > 0) {
                    list.clear();
                }
                if (mlist_all != null && mlist_all.size() > 0) {
                    mlist_all.clear();
                }
                // Uses the same key and serial filter as initView, but reads the master for either
                // layout first and skips entries without one.
                for (LinkedData linkedData : XmppService.linkedDatalist) {
                    Device masterDevice = null;
                    if (isNewstVersion) {
                        List<Device> list_device = linkedData.getDevices();
                        if (list_device != null && list_device.size() > 0) {
                            masterDevice = list_device.get(0);
                        }
                    } else {
                        masterDevice = linkedData.getDevice();
                    }
                    // skip entries without a master device
                    if (masterDevice == null) {
                        continue;
                    }
                    String str = device.getIEEEAddr() + "#" + device.getEndPoint();
                    String s = masterDevice.getIEEEAddr() + "#" + masterDevice.getEndPoint();
                    if (masterDevice.getDeviceSerialNumber() == 1299 && str.equals(s)) {
                        list.add(masterDevice);
                        mlist = linkedData.getMdevices();
                        mlist_all.add(mlist);
                    }
                }
                // Reuses the existing adapter and keeps the current edit mode, so a refresh does
                // not leave delete selection.
                if (adapter != null) {
                    adapter.setList(list, isEddit);
                } else {
                    adapter = new InstructionListAdapter(this, list, XmppService.map_voiceassistant, device);
                    lv_instruction.setAdapter(adapter);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps MessageManager from calling back into this destroyed activity.
        MessageManager.getInstance().removeListener(this);
        ButterKnife.unbind(this);
    }

}
