/*
 * Lets the user pick what a linkage instruction should act on, then builds and sends that
 * instruction. The intent's "type" extra chooses the mode. Two values show a flat list of infrared
 * remotes from XmppService.infra_devices that match device_address. Any other value shows the
 * devices from XmppService.mDevice_Old_Data whose serial number equals type, grouped by floor in
 * an expandable list. The toolbar's right text calls updateData, which builds a LinkedData with
 * the intent's device as master and either the tapped remote or the flagged devices as targets;
 * AddInstruction then sends it, mirrors it into XmppService.linkedDatalist and opens
 * InstructionListActivity. The adapter callbacks infraOnclick and CheckList supply the selection,
 * and a MessageManager listener sets the isupdate flag that blocks saving.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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
import com.galbevan.sparksmart.manager.MessageManager;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 选择执行设备
 */
public class ChooseDeviceActivity extends BaseActivity implements InstructionExpandDetailAdapter.ClickInteface, InfraDeviceAdapter.ClickListener, MessageManager.EnhanceMessageListenner {
    /**
     * Public so the generated ViewBinder can assign it.
     */
    @Bind(R.id.lv_detail)
    public ListView lv_detail;
    @Bind(R.id.lv_expand)
    public ExpandableListView lv_expand;
    private TextView tv_title,tv_righttitle;
    /**
     * Public; updateData reassigns it to each floor group in turn, so afterwards it points at the
     * last non-empty group it scanned.
     */
    public CopyOnWriteArrayList<Device> list_check = new CopyOnWriteArrayList<>();
    /**
     * One list per floor that has at least one matching device, in floorNames order; CheckList can
     * replace it with the adapter's list.
     */
    private List<CopyOnWriteArrayList<Device>> list_all = new ArrayList<>();
    private InstructionExpandDetailAdapter adapter;
    /**
     * Written as text into the linked state of every device that updateData scans.
     */
    private int switchtype;
    private String device_address;
    /**
     * Either one of the two infrared mode values or a device serial number used as a filter.
     */
    private int type;
    private int nwkAddr;
    private CopyOnWriteArrayList<InfraDataBean> infra_list;
    private InfraDeviceAdapter infraDeviceAdapter;
    private Device device;
    /**
     * Row last tapped in the infrared list, set by infraOnclick; it starts at 0, so the first row
     * is used if nothing was tapped.
     */
    private int position;
    private List<Device> mdevices;
    private LinkedData linkedData;
    private boolean ischoose; //判断是否选中了某项
    /**
     * Linked state given to the master device before the link is built.
     */
    private String linkstate;
    public boolean isNewstVersion;//判断是否使用新版本
    /**
     * Set by receiverMessage; while true, the complete button only shows a toast.
     */
    private boolean isupdate;


    /**
     * The order matters: the layout must be set before ButterKnife binds lv_detail and lv_expand,
     * and setToolbar must run before initView because initView writes to tv_title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction_detail);
        ButterKnife.bind(this);
        initSystemBar(this);
        setToolbar();
        initView();
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        //判断是否使用新版本
        isNewstVersion = SPUtils.getNewVersiton(context);
        tv_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv_righttitle = (TextView) toolbar.findViewById(R.id.toolbar_right_text);
        tv_righttitle.setVisibility(View.VISIBLE);
        tv_righttitle.setText(getResources().getString(R.string.complete));
        // Saving is refused once a "zlupdatetype" message has been received.
        tv_righttitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isupdate) {
                    UIToast(getResources().getString(R.string.Instructionexistes));
                } else {
                    updateData();
                }
            }
        });

    }

    /**
     * Registers this activity for messages, reads the intent extras, then fills exactly one of the
     * two lists depending on type.
     */
    private void initView() {
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);
        linkstate = getIntent().getStringExtra("linkstate");
        type = getIntent().getIntExtra("type", 0);
        switchtype = getIntent().getIntExtra("switchtype", 0);
        device_address = getIntent().getStringExtra("device_address");
        nwkAddr = getIntent().getIntExtra("nwkAddr", 0);
        device = (Device) getIntent().getSerializableExtra("device");
        // With no device extra an empty Device becomes the master, so the later code still has an
        // object to set fields on.
        if (device == null) {
            device = new Device();
        }
        infra_list = new CopyOnWriteArrayList<>();

        // Infrared mode: keeps only remotes whose type matches one of the two labels tested below
        // and whose identifier equals device_address.
        if (type == 0x2222) {
            tv_title.setText(getResources().getString(R.string.execute));
            if (XmppService.infra_devices != null && XmppService.infra_devices.size() > 0) {
                for (InfraDataBean infraDataBean : XmppService.infra_devices) {
                    if ("电视".equals(infraDataBean.getRemoteType()) || "TV".equals(infraDataBean.getRemoteType())) {
                        // Each listed remote therefore belongs to the one device named by
                        // device_address; its "#"-separated identifier is split later in
                        // saveLinkedData.
                        if (infraDataBean.getDeviceIEEEAddrIdentifier().equals(device_address)) {
                            infra_list.add(infraDataBean);
                        }
                    }
                }
                // The list views are swapped and the adapter is set only when infra_devices has
                // entries; otherwise both views keep their layout visibility.
                lv_expand.setVisibility(View.GONE);
                lv_detail.setVisibility(View.VISIBLE);
                infraDeviceAdapter = new InfraDeviceAdapter(this, infra_list);
                lv_detail.setAdapter(infraDeviceAdapter);
            }
        } else if (type == 0x3333) {
            tv_title.setText(getResources().getString(R.string.execute));
            if (XmppService.infra_devices != null && XmppService.infra_devices.size() > 0) {
                for (InfraDataBean infraDataBean : XmppService.infra_devices) {
                    if ("空调".equals(infraDataBean.getRemoteType()) || "AC".equals(infraDataBean.getRemoteType())) {
                        if (infraDataBean.getDeviceIEEEAddrIdentifier().equals(device_address)) {
                            infra_list.add(infraDataBean);
                        }
                    }
                }
                lv_expand.setVisibility(View.GONE);
                lv_detail.setVisibility(View.VISIBLE);
                infraDeviceAdapter = new InfraDeviceAdapter(this, infra_list);
                lv_detail.setAdapter(infraDeviceAdapter);
            }
        } else {
            tv_title.setText(getResources().getString(R.string.select_device));
            // The outer loop walks the floors in order, and a device joins a floor's group only if
            // its location floor equals that floor name and its serial number equals type.
            if (XmppService.floorNames != null && XmppService.floorNames.length > 0) {
                for (int i = 0; i < XmppService.floorNames.length; i++) {
                    CopyOnWriteArrayList<Device> devicelist = new CopyOnWriteArrayList<Device>();
                    for (Device device : XmppService.mDevice_Old_Data) {
                        if (XmppService.floorNames[i].equals(device.getLocationFloor()) && device.getDeviceSerialNumber() == type) {
                            Device newDevice = null;
                            //clone
                            try {
                                // Cloning means the flags set below and by the adapter change the
                                // copy, not the object held in mDevice_Old_Data.
                                newDevice = device.clone();
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }

                            // Both flags start cleared; isDelete is the flag updateData later
                            // reads as "chosen".
                            newDevice.setIsClick(0);
                            newDevice.setDelete(false);
                            devicelist.add(newDevice);
                        }
                    }
                    // Floors with no matching device get no group, so group indexes can differ
                    // from floorNames indexes: with floors A, B, C and matches only on A and C,
                    // the groups are 0 and 1.
                    if (devicelist.size() > 0) {
                        list_all.add(devicelist);
                    }
                }
            }

            lv_detail.setVisibility(View.GONE);
            lv_expand.setVisibility(View.VISIBLE);
            adapter = new InstructionExpandDetailAdapter(this, list_all);
            lv_expand.setAdapter(adapter);
            // Every group starts expanded, and the group click listener below keeps it that way.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                lv_expand.expandGroup(i);
            }
            lv_expand.setGroupIndicator(null);
            lv_expand.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // 屏蔽展开事件
                    return true;
                }
            });
        }

    }

    /**
     * Wraps linkedData in a one-element LinkedDatas, serialises it with code 1299 and the version
     * flag, then sends it over the network or the LAN path.
     */
    public void AddInstruction() {
        CopyOnWriteArrayList<LinkedData> linkedDataList = new CopyOnWriteArrayList<LinkedData>();
        linkedDataList.add(linkedData);
        LinkedDatas linkedDatas_d = new LinkedDatas();
        linkedDatas_d.setLinkedData(linkedDataList);
        String linkToJson = JsonUtils.NewlinkToJson(this, linkedDatas_d, 1299, isNewstVersion);
        // After a network login a return of -2 shows a too-many-links toast and returns before the
        // local list is changed or the screen is left.
        if (BaseApplication.isNetLogin) {
            int ret = SendUtilsNet.putLinkData(linkToJson);
            if (ret == -2) {
                UIToast(BaseApplication.mContext.getResources().getString(R.string.linked_device_too_much));
                return;
            }
        } else {
            SendUtilsLan.addLanLinkData(linkToJson);
        }

        // The master key is the IEEE address and endpoint joined by "#" (address A1 with endpoint
        // 2 gives "A1#2"); each stored link whose master has the same key and the same linked
        // state is replaced in place by the new linkedData. If no stored link matches, nothing is
        // added to the list here.
        String s = device.getIEEEAddr() + "#" + device.getEndPoint();
        for (int k = 0; k < XmppService.linkedDatalist.size(); k++) {
            LinkedData Linked = XmppService.linkedDatalist.get(k);
            Device masterDevice = null;
            String str;
            // The newer format keeps masters in a list and uses the first one; the older format
            // has a single device field.
            if (isNewstVersion) {
                List<Device> list_device = Linked.getDevices();
                if (list_device != null && list_device.size() > 0) {
                    masterDevice = list_device.get(0);
                }
            } else {
                masterDevice = Linked.getDevice();
            }
            if (masterDevice == null) {
                continue;
            }
            str = masterDevice.getIEEEAddr() + "#" + masterDevice.getEndPoint();
            if (s.equals(str)) {
                if (device.getLinkedState().equals(masterDevice.getLinkedState())) {
                    // Removing and then inserting at k keeps the list's size and order, so the
                    // index loop carries on correctly.
                    XmppService.linkedDatalist.remove(k);
                    XmppService.linkedDatalist.add(k, linkedData);
                }
            }
        }
        Intent intent = new Intent(ChooseDeviceActivity.this, InstructionListActivity.class);
        intent.putExtra("device",device);
        startActivity(intent);
        finish();
    }

    /**
     * Infrared path: builds linkedData with the intent's device as its only master, labelled with
     * linkstate and named after it, and the tapped remote as its only target.
     */
    public void saveLinkedData() {
        if (position < 0) {
            UIToast(getResources().getString(R.string.not_check_device));
        }
        linkedData = new LinkedData();
        device.setLinkedState(linkstate);
        List<Device> list_master = new ArrayList<>();
        list_master.add(device);
        linkedData.setDevice(device);
        linkedData.setDevices(list_master);
        LinkInfo linkInfo = new LinkInfo();
        long currentTime = System.currentTimeMillis();
        // The link id is the current time in whole seconds, e.g. 12,345,678 ms gives 12,345.
        long timetamp = currentTime / 1000;
        linkInfo.setLinkId(timetamp);
        linkInfo.setLinkName(list_master.get(0).getName());
        linkInfo.setLinkEnName(list_master.get(0).getEname());
        linkedData.setLinkInfo(linkInfo);

        // Sending happens only when position indexes a row of infra_list; with an empty list
        // nothing is sent and the screen stays open.
        if (position < infra_list.size()) {
            InfraDataBean infraDataBean = infra_list.get(position);
            Device device = new Device();
            // The remote's key becomes the target's linked state.
            device.setLinkedState(infraDataBean.getKey());
            // The identifier is split at "#" into IEEE address and endpoint, so "A1#2" gives
            // address A1 and endpoint 2; with no "#" both stay unset, and a non-numeric endpoint
            // makes parseInt throw.
            String[] array = infraDataBean.getDeviceIEEEAddrIdentifier().split("\\#");
            if (array.length > 1) {
                String iEEEAddr = array[0];
                String endPoint = array[1];
                device.setIEEEAddr(iEEEAddr);
                device.setEndPoint(Integer.parseInt(endPoint));
            }
            // The network address from the intent and a fixed serial number complete the target
            // device.
            device.setNwkAddr(nwkAddr);
            device.setDeviceSerialNumber(0x0500);
            //整合数据
            mdevices = new ArrayList<>();
            mdevices.add(device);
            linkedData.setMdevices(mdevices);
            //添加指令
            AddInstruction();
        }

    }

    /**
     * Both infrared modes go through saveLinkedData; any other type collects every device flagged
     * by isDelete across all floor groups as a target.
     */
    public void updateData() {
        if (type == 0x2222) {
            saveLinkedData();
        } else if (type == 0x3333) {
            saveLinkedData();
        } else {
            linkedData = new LinkedData();
            // mdevices is reused between taps: it is cleared when it has entries and created when
            // it is null or empty.
            if (mdevices != null && mdevices.size() > 0) {
                mdevices.clear();
            } else {
                mdevices = new ArrayList<>();
            }
            if (list_all != null && list_all.size() > 0) {
                for (int i = 0; i < list_all.size(); i++) {
                    list_check = list_all.get(i);
                    if (list_check == null || list_check.size() == 0) {
                        continue;
                    }
                    for (int j = 0; j < list_check.size(); j++) {
                        Device device = list_check.get(j);
                        // Every scanned device gets switchtype as its linked state, whether it was
                        // chosen or not.
                        device.setLinkedState(switchtype + "");
                        if (device.isDelete()) {
                            mdevices.add(device);
                            // setMdevices receives the same list object each time, so after the
                            // loops linkedData holds every chosen device.
                            linkedData.setMdevices(mdevices);
                            ischoose = true;
                        }
                    }
                }
            }
            // While ischoose is false a toast is shown and nothing is sent.
            if (!ischoose) {
                UIToast(getResources().getString(R.string.not_check_device));
            } else {
                device.setLinkedState(linkstate);
                List<Device> list_master = new ArrayList<>();
                list_master.add(device);
                linkedData.setDevice(device);
                linkedData.setDevices(list_master);
                //添加指令
                AddInstruction();

            }
        }
    }

    /**
     * Called by InfraDeviceAdapter with the tapped row; the value is only stored here and is read
     * by saveLinkedData.
     */
    @Override
    public void infraOnclick(int position) {
        this.position = position;
    }

    /**
     * Pairs with the listener registration in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageManager.getInstance().removeListener(this);
    }

    /**
     * Only the exact string "zlupdatetype" matters here, and the type argument is not read; no
     * code in this class sets the flag back to false.
     */
    @Override
    public void receiverMessage(Object object, String type) {
        if (object instanceof String && object.equals("zlupdatetype")) {
            isupdate = true;
        }
    }

    /**
     * Adapter callback that replaces list_all with the adapter's list, which updateData then reads
     * when it collects the flagged devices.
     */
    @Override
    public void CheckList(List<CopyOnWriteArrayList<Device>> list_all) {
        this.list_all = list_all;

    }
}
