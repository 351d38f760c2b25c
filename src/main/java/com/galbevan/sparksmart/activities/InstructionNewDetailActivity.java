/*
 * Screen that edits the linked devices of one link entry, chosen by the intent's master device and
 * linkstate. setToolbar reads the version flag first; then initView calls savaLinkedData to copy
 * the matching entry from XmppService.linkedDatalist into linkedData, linkInfo and mdevices, and
 * builds either an infrared code list (types 8738 and 13107) or per-floor device groups. The
 * toolbar back arrow and the back key both go to updateData, which writes the choice into
 * mdevices. updateInstruction then sends the entry as JSON over the network or LAN and closes the
 * screen. Device groups and the infrared selection are static lists on XmppService that this
 * screen reads and filters.
 */
package com.galbevan.sparksmart.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.adapter.InfraDeviceAdapter;
import com.galbevan.sparksmart.adapter.InstructionExpandDetailAdapter;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.InfraDataBean;
import com.galbevan.sparksmart.model.LinkInfo;
import com.galbevan.sparksmart.model.LinkedData;
import com.galbevan.sparksmart.model.LinkedDatas;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.JsonUtils;
import com.galbevan.sparksmart.utils.SPUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 指令-创建
 */
public class InstructionNewDetailActivity extends BaseActivity implements InstructionExpandDetailAdapter.ClickInteface, InfraDeviceAdapter.ClickListener {
    @Bind(R.id.lv_expand)
    public ExpandableListView lv_expand;
    @Bind(R.id.lv_detail)
    public ListView lv_detail;

    /**
     * Adapter over the filtered infrared list; infraOnclick uses it to map a tapped row back to an
     * entry. It is only created on the infrared path.
     */
    private InfraDeviceAdapter tvDetailAdapter;
    /**
     * Selects where the master device of a link entry is read from: the first element of
     * getDevices() when true, getDevice() otherwise.
     */
    public boolean isNewstVersion;
    /**
     * During updateData this points at each floor group in turn, so afterwards it holds the last
     * group.
     */
    public CopyOnWriteArrayList<Device> list_check = new CopyOnWriteArrayList<Device>();
    /**
     * One device list per entry of XmppService.floorNames, in that order. Empty lists are
     * included, so a group index equals a floor index.
     */
    private List<CopyOnWriteArrayList<Device>> list_all = new ArrayList<>();
    /**
     * An index in XmppService.infra_devices: getInfra_device sets it, and infraOnclick turns the
     * tapped row of the shown (filtered) list into it. updateData checks it against that list's
     * size before using it.
     */
    private int infraposition;
    /**
     * Link state from the intent, compared as text with the master device's linked state; for
     * example 3 matches "3".
     */
    private int linkstate;
    /**
     * Intent extra, default 0. 8738 and 13107 take the infrared path; any other value filters
     * devices by serial number.
     */
    private int type;
    /**
     * Checked only on the 8738 path, where a negative value blocks saving.
     */
    private int position;
    /**
     * Written as text into the linked state of every listed device before saving.
     */
    private int switchtype;
    /**
     * Master device from the intent, or an empty Device when absent. Its IEEE address and
     * endpoint, joined by "#", form the key that link entries are matched on.
     */
    private Device devices;
    private LinkedData linkedData;
    private LinkInfo linkInfo;
    /**
     * Target devices of the link entry. savaLinkedData replaces this list when it finds a match,
     * and updateData rebuilds it.
     */
    private List<Device> mdevices;
    /**
     * Set by updateData when at least one device in list_all is checked.
     */
    private boolean ischoose;
    private InstructionExpandDetailAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction_detail);
        ButterKnife.bind(this);
        initSystemBar(this);
        // Must come before initView, because setToolbar sets isNewstVersion and savaLinkedData in
        // initView depends on it.
        setToolbar();
        initView();
    }

    /**
     * 设置ToolBar属性
     */
    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the arrow saves the selection instead of just finishing.
                updateData();
            }
        });
        isNewstVersion = SPUtils.getNewVersiton(context);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getResources().getString(R.string.InstructionDetail));
        TextView tv_righttext = (TextView) toolbar.findViewById(R.id.toolbar_right_text);
        tv_righttext.setVisibility(View.GONE);
    }


    /**
     * Lists the infrared entries whose remote type suits this type and whose identifier equals the
     * first target device's key, and preselects the entry whose key equals that device's linked
     * state. It shows nothing when either XmppService.infra_devices or mdevices is empty.
     */
    public void getInfra_device(int type) {
        if (XmppService.infra_devices != null && XmppService.infra_devices.size() > 0) {
            CopyOnWriteArrayList<InfraDataBean> infra_devices = new CopyOnWriteArrayList<>();
            if (mdevices!=null&&mdevices.size()>0){
                Device device=mdevices.get(0);
                // Starts as the list size, which means no match; updateData finishes without
                // sending while it stays there.
                infraposition = XmppService.infra_devices.size();
                for (int i = 0; i < XmppService.infra_devices.size(); i++) {
                    InfraDataBean infraDataBean = XmppService.infra_devices.get(i);
                    // A TV remote (label 电视 or TV) counts only for type 8738; an AC remote (空调 or
                    // AC) counts only for type 13107.
                    if (("电视".equals(infraDataBean.getRemoteType()) || "TV".equals(infraDataBean.getRemoteType())) && type == 8738) {
                        // Both keys go through StringUtils.getValueIsNull before the string
                        // comparison.
                        if (StringUtils.getValueIsNull(device.getIEEEAddr() + "#" + device.getEndPoint()).equals(StringUtils.getValueIsNull(infraDataBean.getDeviceIEEEAddrIdentifier()))) {
                            infra_devices.add(infraDataBean);
                        }
                    } else if (("空调".equals(infraDataBean.getRemoteType()) || "AC".equals(infraDataBean.getRemoteType())) && type == 13107) {
                        if (StringUtils.getValueIsNull(device.getIEEEAddr() + "#" + device.getEndPoint()).equals(StringUtils.getValueIsNull(infraDataBean.getDeviceIEEEAddrIdentifier()))) {
                            infra_devices.add(infraDataBean);
                        }
                    }
                    // Checked against every entry, whatever the type filter, so infraposition
                    // indexes the full list; the last match wins.
                    if (device.getLinkedState().equals(XmppService.infra_devices.get(i).getKey())) {
                        infraposition = i;
                    }
                }
                lv_expand.setVisibility(View.GONE);
                lv_detail.setVisibility(View.VISIBLE);
                // The preselected row is the matched entry's index in the filtered list. It is -1
                // when nothing matched or the match was filtered out.
                tvDetailAdapter = new InfraDeviceAdapter(this, infra_devices, infraposition < XmppService.infra_devices.size() ? infra_devices.indexOf(XmppService.infra_devices.get(infraposition)) : -1);
                lv_detail.setAdapter(tvDetailAdapter);
            }
        }
    }

    private void initView() {
        // Each extra defaults to 0 when the intent lacks it.
        type = getIntent().getIntExtra("type", 0);
        position = getIntent().getIntExtra("position", 0);
        switchtype = getIntent().getIntExtra("switchtype", 0);
        linkstate = getIntent().getIntExtra("linkstate", 0);
        linkedData = new LinkedData();
        mdevices = new ArrayList<>();
        devices = (Device) getIntent().getSerializableExtra("device");
        if (devices == null) {
            devices = new Device();
        }

        if (type == 8738) {
            // Must run before getInfra_device, which reads the mdevices this fills in. Without a
            // matching link entry, mdevices stays empty and no list is shown.
            savaLinkedData();
            getInfra_device(type);
        } else if (type == 13107) {
            savaLinkedData();
            getInfra_device(type);
        } else {
            // Without floor names, neither list gets an adapter and list_all stays empty.
            if (XmppService.floorNames != null && XmppService.floorNames.length > 0) {
                savaLinkedData();
                for (int i = 0; i < XmppService.floorNames.length; i++) {
                    CopyOnWriteArrayList<Device> devicelist = new CopyOnWriteArrayList<>();
                    for (Device device : XmppService.mDevice_Old_Data) {

                        // Keeps devices on this floor whose serial number equals type.
                        if (XmppService.floorNames[i].equals(device.getLocationFloor()) && device.getDeviceSerialNumber() == type) {
                            Device dd = null;
                            try {
                                // The flags below are set on the clone, not on the device held in
                                // XmppService.mDevice_Old_Data.
                                dd = device.clone();
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                            // Devices already linked start checked: isDelete true and isClick 1.
                            if (mdevices.contains(dd)) {
                                dd.setDelete(true);
                                dd.setIsClick(1);
                            } else {
                                dd.setIsClick(0);
                                dd.setDelete(false);
                            }
                            devicelist.add(dd);
                        }
                    }
                    // Added even when empty, so group positions stay aligned with floorNames.
                    list_all.add(devicelist);
                }
                lv_detail.setVisibility(View.GONE);
                lv_expand.setVisibility(View.VISIBLE);
                adapter = new InstructionExpandDetailAdapter(this, list_all);
                lv_expand.setAdapter(adapter);
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    lv_expand.expandGroup(i);
                }
                lv_expand.setGroupIndicator(null);
                lv_expand.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        // Returning true consumes group clicks, so the groups expanded above
                        // cannot be collapsed.
                        return true;
                    }
                });
            }

        }
    }


    /**
     * Sends linkedData as a one-element LinkedDatas, then closes the screen.
     */
    public void updateInstruction() {


        CopyOnWriteArrayList<LinkedData> linkedDataList = new CopyOnWriteArrayList<>();
        linkedDataList.add(linkedData);
        LinkedDatas linkedDatas_d = new LinkedDatas();
        linkedDatas_d.setLinkedData(linkedDataList);
        // Serialised with 1299, the same master serial number savaLinkedData requires.
        String linkToJson = JsonUtils.NewlinkToJson(this, linkedDatas_d, 1299, isNewstVersion);
        if (BaseApplication.isNetLogin) {
            // A result of -2 shows the too-many-devices message and returns, leaving the screen
            // open with nothing else changed.
            if (SendUtilsNet.ChangeLinkData(linkToJson) == -2) {
                UIToast(BaseApplication.mContext.getResources().getString(R.string.linked_device_too_much));
                return;
            }
        } else {
            SendUtilsLan.editLanLinkData(linkToJson);
        }

        //修改XmppService中linkedDatalist
        String s = devices.getIEEEAddr() + "#" + devices.getEndPoint();
        // Finds the entry whose master key and linked state match this screen, and stores that
        // entry back at the same index.
        for (int k = 0; k < XmppService.linkedDatalist.size(); k++) {
            LinkedData Linked = XmppService.linkedDatalist.get(k);
            Device masterDevice = null;
            if (isNewstVersion) {
                List<Device> list_device = Linked.getDevices();
                if (list_device != null && list_device.size() > 0) {
                    masterDevice = list_device.get(0);
                }
            } else {
                masterDevice = Linked.getDevice();
            }

            String str = devices.getIEEEAddr() + "#" + devices.getEndPoint();
            if (masterDevice == null) {
                continue;
            }
            String ss = masterDevice.getIEEEAddr() + "#" + masterDevice.getEndPoint();
            if (ss.equals(str) && masterDevice.getLinkedState().equals(linkstate + "")) {
                XmppService.linkedDatalist.remove(k);
                XmppService.linkedDatalist.add(k, Linked);
            }
        }
        // Reached for LAN sends and for network sends not rejected with -2.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so this screen closes only through updateData's finish paths.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            updateData();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Turns the current selection into mdevices and saves it, or shows a message and keeps the
     * screen open, or finishes without sending.
     */
    public void updateData() {

        if (type == 8738) {
            if (position < 0) {
                UIToast(getResources().getString(R.string.not_check_device));
            } else {
                if (XmppService.infra_devices == null || XmppService.infra_devices.size() == 0) {
                    finish();
                    return;
                }
                // With infraposition 2 and four entries, entry 2's key becomes the first target's
                // linked state; at 4 (the no-match value) nothing is sent.
                if (infraposition < XmppService.infra_devices.size()) {
                    InfraDataBean infraDataBean = XmppService.infra_devices.get(infraposition);
                    if (mdevices != null && mdevices.size() > 0) {
                        Device d = mdevices.get(0);
                        d.setLinkedState(infraDataBean.getKey());
                        // Only the first target device is updated; an empty mdevices is passed on
                        // unchanged.
                        mdevices.set(0, d);
                    }
                    linkedData.setMdevices(mdevices);
                    // Refreshes linkedData, linkInfo and mdevices from XmppService.linkedDatalist
                    // when a matching entry exists, before updateInstruction sends.
                    savaLinkedData();
                    updateInstruction();
                } else {
                    finish();
                }
            }
        } else if (type == 13107) {
            // Same as the 8738 path, without the position check.
            if (XmppService.infra_devices == null || XmppService.infra_devices.size() == 0) {
                finish();
                return;
            }
            if (infraposition < XmppService.infra_devices.size()) {
                InfraDataBean infraDataBean = XmppService.infra_devices.get(infraposition);
                if (mdevices != null && mdevices.size() > 0) {
                    Device d = mdevices.get(0);
                    d.setLinkedState(infraDataBean.getKey());
                    mdevices.set(0, d);
                }
                linkedData.setMdevices(mdevices);
                savaLinkedData();
                updateInstruction();
            } else {
                finish();
            }
        } else {
            ischoose = false;
            // mdevices is rebuilt from the checkboxes, not added to.
            if (mdevices != null && mdevices.size() > 0) {
                mdevices.clear();
            } else {
                mdevices = new ArrayList<>();
            }

            if (list_all != null && list_all.size() > 0) {
                for (int i = 0; i < list_all.size(); i++) {
                    list_check = list_all.get(i);
                    if (list_check != null && list_check.size() != 0) {
                        for (int j = 0; j < list_check.size(); j++) {
                            Device device = list_check.get(j);
                            // Every listed device gets switchtype, checked or not; only checked
                            // ones are kept.
                            device.setLinkedState(switchtype+"");
                            // isDelete is the checked flag, which initView presets for devices
                            // already linked.
                            if (device.isDelete()) {
                                mdevices.add(device);
                                linkedData.setMdevices(mdevices);
                                ischoose = true;
                            }
                        }
                    }
                }
            }
            if (!ischoose) {
                // Nothing checked: the message is shown and nothing is sent.
                UIToast(getResources().getString(R.string.not_check_device));
            } else {
                linkedData.setLinkInfo(linkInfo);
                savaLinkedData();
                updateInstruction();
            }
        }
    }

    /**
     * 查找当前设备对应的联动数据
     */
    public void savaLinkedData() {
        // Looks up the link entry for this screen. Fields change only on a match, otherwise they
        // keep earlier values; with several matches the last one wins.
        if (XmppService.linkedDatalist != null && XmppService.linkedDatalist.size() > 0) {
            CopyOnWriteArrayList<LinkedData> linkedDatalists = new CopyOnWriteArrayList<>();
            for (LinkedData Linked : XmppService.linkedDatalist) {
                Device masterDevice = null;
                if (isNewstVersion) {
                    List<Device> list_device = Linked.getDevices();
                    if (list_device != null && list_device.size() > 0) {
                        masterDevice = list_device.get(0);
                    }
                } else {
                    masterDevice = Linked.getDevice();
                }
                String str = devices.getIEEEAddr() + "#" + devices.getEndPoint();
                if (masterDevice == null) {
                    continue;
                }
                String s = masterDevice.getIEEEAddr() + "#" + masterDevice.getEndPoint();
                // An entry matches when its master has serial number 1299, the same IEEE#endpoint
                // as devices, and linked state equal to linkstate as text.
                if (masterDevice.getDeviceSerialNumber() == 1299 && s.equals(str) && masterDevice.getLinkedState().equals(linkstate + "")) {
                    linkInfo = Linked.getLinkInfo();
                    mdevices = Linked.getMdevices();
                    linkedData = Linked;
                    // A null target list becomes an empty one, so callers can call size() and
                    // get(0) checks safely.
                    if (mdevices == null) {
                        mdevices = new ArrayList<>();
                    }
                    linkedDatalists.add(Linked);
                }
            }
        }
    }


    @Override
    public void infraOnclick(int position) {
        infraposition = XmppService.infra_devices.indexOf(tvDetailAdapter.getItem(position));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void CheckList(List<CopyOnWriteArrayList<Device>> lit) {
        // Callback from InstructionExpandDetailAdapter; updateData reads the checked flags from
        // the list given here.
        this.list_all = lit;
    }
}
