/*
 * Lets the user link this switch, taken from SwitchThreeActivity.device, to either a chosen scene
 * or a list of chosen devices, keeping the draft in the shared static
 * SwitchThreeActivity.linkedData3. Scene and device choices are made on SelectSceneActivity and
 * SelectEquipActivity. onActivityResult then copies the items flagged in
 * XmppService.scenceModeList or XmppService.mDevice_Old_Data into linkedData3, clears those flags
 * and calls addMainDevice to set this switch as the link's master with state "28". judgeChoose
 * derives which of three panels to show purely from whether linkedData3 holds modes or devices,
 * and it runs on resume and after each change. Submitting clears the draft and drops entries in
 * XmppService.linkedDatalist whose master is this switch in state "28". Rows of the device list
 * open one of three popups chosen by the row's serial number; each popup edits that row in place.
 */
package com.galbevan.sparksmart.fragment.ControlSwitch;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.activities.SelectEquipActivity;
import com.galbevan.sparksmart.activities.SelectSceneActivity;
import com.galbevan.sparksmart.activities.SwitchThreeActivity;
import com.galbevan.sparksmart.adapter.EquipAdapter_C;
import com.galbevan.sparksmart.beans.ModeBean;
import com.galbevan.sparksmart.fragment.BaseFragment;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.LinkInfo;
import com.galbevan.sparksmart.model.LinkedData;
import com.galbevan.sparksmart.model.LinkedDatas;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SPUtils;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.ChildViewPager;
import com.galbevan.sparksmart.views.NoScrollListView;
import com.galbevan.sparksmart.views.SelectPicPopupWindow2;
import com.galbevan.sparksmart.views.SelectPicPopupWindow9;
import com.galbevan.sparksmart.views.SelectPicPopupWindow_time;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 开关三模块 第3页
 */
public class CFragment extends BaseFragment {
    @Bind(R.id.iv_scene)
    ImageView ivScene;
    @Bind(R.id.LL_scene)
    LinearLayout LLScene;
    @Bind(R.id.iv_equipment)
    ImageView ivEquipment;
    @Bind(R.id.LL_equipment)
    LinearLayout LLEquipment;
    @Bind(R.id.LL_scene_equip)
    LinearLayout LLSceneEquip;
    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.tv_scene)
    TextView tvScene;
    @Bind(R.id.LL_change_scene)
    LinearLayout LLChangeScene;
    @Bind(R.id.LL_start_scene)
    LinearLayout LLStartScene;
    @Bind(R.id.LL_addmDevice)
    LinearLayout LLAddmDevice;
    @Bind(R.id.lv_mDevice)
    NoScrollListView lvMDevice;
    @Bind(R.id.LL_start_equipment)
    LinearLayout LLStartEquipment;
    @Bind(R.id.bt_sure)
    Button btSure;
    @Bind(R.id.bt_submit)
    Button btSubmit;
    /**
     * Built in initView on linkedData3's mdevices list; every handler that edits that list calls
     * notifyDataSetChanged (or setList) afterwards so the rows match.
     */
    private EquipAdapter_C adapter;

    private Intent intent;
    private Device device;
    /**
     * Written onto the master device by addMainDevice and sent to SelectEquipActivity as the
     * LinkState extra; bt_submit removes stored links whose master carries this same value.
     */
    private String linkState = "28";//关联状态

    /**
     * Panels indexed 0 nothing chosen, 1 scene chosen, 2 devices chosen, matching the values
     * judgeChoose passes to setSelectLLItem. Null until initView runs.
     */
    private LinearLayout LLItems[] = null;
    /**
     * Value handed to the timer popup. Starts at 10 and takes a row's alarm timer when that row
     * has one; it persists between popups, so a row without a timer opens with the last value
     * used.
     */
    private int mmins = 10;
    /**
     * Read from SPUtils in initData. When true, addMainDevice also maintains a LinkInfo and
     * bt_submit matches masters in each link's device list instead of its single device.
     */
    public boolean isNewstVersion;
    private int index;
    /**
     * 0 means no mode picked, 1 scene, 2 devices. Set by the two mode tabs and by
     * onActivityResult; bt_sure reads it to decide which selection screen to open.
     */
    int ischoose_type = 0;

    /**
     * Pager this page lives in; given by the constructor, or taken from the container in
     * onCreateView when the no-argument constructor was used.
     */
    private ChildViewPager vp;

    /**
     * Used when the system recreates this page (after a rotation, say); onCreateView then takes
     * the pager it is placed in.
     */
    public CFragment() {
    }

    /**
     * Keeps the pager so onCreateView can hand it this page's view.
     */
    @SuppressLint("ValidFragment")
    public CFragment(ChildViewPager vp) {
        this.vp = vp;
    }

    /**
     * Binds views before anything touches them, passes the view to the pager as position 2 (the
     * third page), then loads the shared data before building the list. judgeChoose is not called
     * here; onResume does it once the views and LLItems exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_c, container, false);
        ButterKnife.bind(this, view);
        // Covers recreation through the no-argument constructor; the cast fails with
        // ClassCastException if the container is not a ChildViewPager.
        if (vp == null) {
            vp = (ChildViewPager) container;
        }
        vp.setObjectForPosition(view, 2);
        initData();
        initView();
        return view;
    }

    /**
     * SwitchThreeActivity.device must already be set: addMainDevice and bt_submit dereference the
     * copy taken here without a null check.
     */
    private void initData() {
        device = SwitchThreeActivity.device;
        isNewstVersion = SPUtils.getNewVersiton(context);
    }

    /**
     * Registers the row click handler and fixes the panel order that setSelectLLItem relies on.
     */
    private void initView() {
        adapter = new EquipAdapter_C(getActivity(), SwitchThreeActivity.linkedData3.getMdevices());
        lvMDevice.setAdapter(adapter);
        lvMDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup depends on the row device's serial number: 256 or 0 gets open, close,
                // toggle and delete; the six listed next get open, close and delete; 1033 gets the
                // timer. Any other number does nothing.
                int itemType = SwitchThreeActivity.linkedData3.getMdevices().get(position).getDeviceSerialNumber();
                switch (itemType) {
                    case 256:
                    case 0:
                        selectImgs2(position);
                        break;
                    case 1282:
                    case 1281:
                    case 1285:
                    case 258:
                    case 16385:
                    case 515:
                        selectImgs9(position);
                        break;

                    case 1033:
                        selectTime(position);//定时
                        break;
                }
            }
        });
        // Order must match the indices 0, 1, 2 used in judgeChoose.
        LLItems = new LinearLayout[]{LLSceneEquip, LLStartScene, LLStartEquipment};
    }

    /**
     * A null or already-empty list is left alone; otherwise the list is emptied in place.
     */
    public void clearlist(List<Device> list_device) {
        if (list_device != null && list_device.size() > 0) {
            list_device.clear();
        }
    }

    // 添加本设备
    public void addMainDevice() {
        Device devic = new Device();
        devic.setIEEEAddr(device.getIEEEAddr());
        devic.setNwkAddr(device.getNwkAddr());
        devic.setEndPoint(device.getEndPoint());
        devic.setDeviceSerialNumber(device.getDeviceSerialNumber());
        devic.setLinkedState(linkState);
        devic.setLinkValue(0);
        List<Device> list_device = new ArrayList<Device>();
        list_device.add(devic);
        // Empties the previous devices list in place before replacing it, so any other holder of
        // that same list object also sees it empty.
        clearlist(SwitchThreeActivity.linkedData3.getDevices());
        SwitchThreeActivity.linkedData3.setDevices(list_device);
        SwitchThreeActivity.linkedData3.setDevice(devic);

        if (isNewstVersion) {
            LinkInfo linkInfo = SwitchThreeActivity.linkedData3.getLinkInfo();
            if (linkInfo == null) {
                linkInfo = new LinkInfo();
                // Integer division truncates to whole seconds, e.g. 12,345 ms gives link id 12. An
                // existing LinkInfo keeps its id; only the names are refreshed from the device.
                long timetamp = System.currentTimeMillis() / 1000;
                linkInfo.setLinkId(timetamp);
                linkInfo.setLinkName(device.getName());
                linkInfo.setLinkEnName(device.getEname());
            } else {
                linkInfo.setLinkName(device.getName());
                linkInfo.setLinkEnName(device.getEname());
            }
            SwitchThreeActivity.linkedData3.setLinkInfo(linkInfo);
        }
    }

    /**
     * Captures the row's Device and position when the popup opens; the chosen button acts on
     * those. Open, close and toggle write "0", "1" or "29" into the row's LinkedStateC. Delete
     * removes the row, and when the list becomes empty the mode resets to 0 so judgeChoose shows
     * the empty panel.
     */
    private void selectImgs2(final int position) {
        final Device devi = SwitchThreeActivity.linkedData3.getMdevices().get(position);
        menuWindow2 = new SelectPicPopupWindow2(getActivity(), new View.OnClickListener() {
            public void onClick(View v) {
                menuWindow2.dismiss();
                switch (v.getId()) {
                    case R.id.item_popupwindows_delete:
                        SwitchThreeActivity.linkedData3.getMdevices().remove(position);
                        if (SwitchThreeActivity.linkedData3.getMdevices().size() == 0) {
                            ischoose_type = 0;
                            judgeChoose();
                        }
                        break;

                    case R.id.item_bt_open:
                        devi.setLinkedStateC("0");
                        break;

                    case R.id.item_bt_close:
                        devi.setLinkedStateC("1");
                        break;

                    case R.id.item_bt_toggle:
                        devi.setLinkedStateC("29");
                        break;


                }
                // Runs for every button, including ones with no case above, so the list redraws
                // after any choice.
                adapter.notifyDataSetChanged();
            }
        });
        // With showAtLocation the toolbar view serves only to reach the activity window; the popup
        // sits at the bottom centre of that window.
        menuWindow2.showAtLocation((View) getActivity().findViewById(R.id.toolbar_imageview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Same flow as selectImgs2, but offers only open ("0"), close ("1") and delete.
     */
    private void selectImgs9(final int position) {
        final Device devi = SwitchThreeActivity.linkedData3.getMdevices().get(position);
        menuWindow9 = new SelectPicPopupWindow9(getActivity(), new View.OnClickListener() {
            public void onClick(View v) {
                menuWindow9.dismiss();
                switch (v.getId()) {
                    case R.id.item_popupwindows_delete:
                        SwitchThreeActivity.linkedData3.getMdevices().remove(position);
                        if (SwitchThreeActivity.linkedData3.getMdevices().size() == 0) {
                            ischoose_type = 0;
                            judgeChoose();
                        }
                        break;

                    case R.id.item_bt_open:
                        devi.setLinkedStateC("0");
                        break;

                    case R.id.item_bt_close:
                        devi.setLinkedStateC("1");
                        break;

                }
                adapter.notifyDataSetChanged();
            }
        });
        menuWindow9.showAtLocation((View) getActivity().findViewById(R.id.toolbar_imageview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Makes the panel at index visible and sets the others to GONE so they take no space; an index
     * outside 0 to 2 hides all three.
     */
    private void setSelectLLItem(int index) {
        for (int i = 0; i < LLItems.length; i++) {
            if (i == index) {
                LLItems[i].setVisibility(View.VISIBLE);
            } else {
                LLItems[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Refreshes the panels each time the page comes back, e.g. after returning from a selection
     * screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        judgeChoose();
    }

    /**
     * Scenes take priority: any mode shows the scene panel with the first mode's icon and name.
     * Otherwise any device shows the device panel, and only when both lists are empty does the
     * empty panel with bt_sure appear. bt_sure and btSubmit are swapped so exactly one is visible.
     */
    private void judgeChoose() {
        if (SwitchThreeActivity.linkedData3.getModeList().size() > 0) {
            ivScene.setImageResource(R.drawable.module_btn_single_p);
            ivEquipment.setImageResource(R.drawable.module_btn_single_n);
            setSelectLLItem(1);
            PrivateDataUtils.setSceneIcon(ivIcon, SwitchThreeActivity.linkedData3.getModeList().get(0).getModelIcon());
            btSure.setVisibility(View.GONE);
            btSubmit.setVisibility(View.VISIBLE);

            // Picks the name by the locale's country code: zh_TW yields "TW" and the Chinese name,
            // en_US yields "US" and the English name.
            String language = context.getResources().getConfiguration().locale.getCountry();
            if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
                tvScene.setText(SwitchThreeActivity.linkedData3.getModeList().get(0).getModeName());
            } else {
                tvScene.setText(SwitchThreeActivity.linkedData3.getModeList().get(0).getModeEnName());
            }
        } else if (SwitchThreeActivity.linkedData3.getMdevices().size() > 0) {
            ivEquipment.setImageResource(R.drawable.module_btn_single_p);
            ivScene.setImageResource(R.drawable.module_btn_single_n);
            setSelectLLItem(2);
            btSure.setVisibility(View.GONE);
            btSubmit.setVisibility(View.VISIBLE);
        } else {
            setSelectLLItem(0);
            ivEquipment.setImageResource(R.drawable.module_btn_single_n);
            ivScene.setImageResource(R.drawable.module_btn_single_n);
            btSure.setVisibility(View.VISIBLE);
            btSubmit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this every bound view field is null, so nothing may call judgeChoose until the
        // view is created again.
        ButterKnife.unbind(this);
    }

    /**
     * Dispatches on resultCode, the value the selection screens return, not on the request code
     * passed to startActivityForResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("---w", "-------回传----2--");
        switch (resultCode) {
            case 3://选择场景
                Log.d("---w", "-------回传----3--");
                // Rebuilds the mode list from scratch, inserting each checked scene at index 0.
                // Checked A then B gives [B, A], so judgeChoose shows B.
                SwitchThreeActivity.linkedData3.getModeList().clear();
                for (ModeBean scene : XmppService.scenceModeList) {
                    Log.d("---w", "-------------" + scene);
                    if (scene.isCheck()) {
                        Log.d("---w", "-----选中----" + scene.getModeName());
                        SwitchThreeActivity.linkedData3.getModeList().add(0, scene);
                    }
                }
                // Clears every check flag so the next visit to the scene screen starts with
                // nothing selected.
                for (ModeBean scene : XmppService.scenceModeList) {
                    scene.setCheck(false);
                }

                // When nothing was checked the list stays empty and no refresh happens here;
                // onResume, which runs after this callback, redraws the panels.
                if (SwitchThreeActivity.linkedData3.getModeList().size() > 0) {
                    judgeChoose();
                    ischoose_type = 1;
                    addMainDevice();//添加本设备

                }
                break;

            case 4:
                // The list is cleared and refilled with every entry of mDevice_Old_Data whose
                // delete flag is set; that flag marks the selection, as LL_addmDevice sets it for
                // already-linked devices before opening the screen.
                int mDeviceSize = SwitchThreeActivity.linkedData3.getMdevices().size();
                SwitchThreeActivity.linkedData3.getMdevices().clear();
                for (Device mDevice : XmppService.mDevice_Old_Data) {
                    if (mDevice.isDelete()) {
                        String mIEEE = mDevice.getIEEEAddr() + "#" + mDevice.getEndPoint();
                        if (mDeviceSize > 0) {
                            SwitchThreeActivity.linkedData3.getMdevices().add(mDevice);
                        } else {
                            SwitchThreeActivity.linkedData3.getMdevices().add(mDevice);
                        }

                    }
                }

                if (SwitchThreeActivity.linkedData3.getMdevices() != null && SwitchThreeActivity.linkedData3.getMdevices().size() > 0) {
                    ischoose_type = 2;
                    addMainDevice();//添加本设备
                }

                // Resets the selection flags only after copying, then redraws both the panels and
                // the rows.
                for (Device mDevice : XmppService.mDevice_Old_Data) {
                    mDevice.setDelete(false);
                }
                judgeChoose();
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Popups are fields so their own click listeners, created before assignment but run only after
     * showing, can dismiss them and read the wheel.
     */
    private SelectPicPopupWindow_time menuWindow_time;
    private SelectPicPopupWindow2 menuWindow2;
    private SelectPicPopupWindow9 menuWindow9;

    /**
     * A non-empty stored alarm timer is parsed with Integer.parseInt and becomes the popup's
     * starting value; a non-numeric string throws NumberFormatException.
     */
    private void selectTime(final int position) {

        if (SwitchThreeActivity.linkedData3.getMdevices().get(position).getAlarmTimer() != null && !SwitchThreeActivity.linkedData3.getMdevices().get(position).getAlarmTimer().equals("")) {
            mmins = Integer.parseInt(SwitchThreeActivity.linkedData3.getMdevices().get(position).getAlarmTimer());
        }
        menuWindow_time = new SelectPicPopupWindow_time(getActivity(), mmins, new View.OnClickListener() {
            public void onClick(View v) {
                menuWindow_time.dismiss();
                switch (v.getId()) {
                    case R.id.item_popupwindows_sure:
                        // Stores the wheel's zero-based item plus one: item 4 becomes mmins 5 and
                        // the timer "5". The row's linked state becomes "40".
                        mmins = menuWindow_time.mins.getCurrentItem();
                        Device devi = SwitchThreeActivity.linkedData3.getMdevices().get(position);
                        devi.setAlarmTimer("" + ++mmins);
                        devi.setLinkedState("40");
                        // Sets the same Device object back at its index; setList then gives the
                        // adapter the current list.
                        SwitchThreeActivity.linkedData3.getMdevices().set(position, devi);
                        adapter.setList(SwitchThreeActivity.linkedData3.getMdevices());
                        break;

                    case R.id.LL_delete:
                        // Delete removes the row; an empty list resets the mode to 0 and shows the
                        // empty panel.
                        SwitchThreeActivity.linkedData3.getMdevices().remove(position);
                        if (SwitchThreeActivity.linkedData3.getMdevices().size() == 0) {
                            ischoose_type = 0;
                            judgeChoose();
                        }
                        break;


                }
                adapter.notifyDataSetChanged();
            }
        });

        // When UIUtils reports a navigation bar, the popup uses ADJUST_RESIZE so the soft keyboard
        // resizes it rather than overlapping it.
        if (UIUtils.checkDeviceHasNavigationBar(context)) {//虚拟键
            menuWindow_time.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        menuWindow_time.showAtLocation((View) getActivity().findViewById(R.id.lv_mDevice), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Single handler for the six views bound with listeners; each case is chosen by view id.
     */
    @OnClick({R.id.LL_addmDevice, R.id.bt_submit, R.id.LL_scene, R.id.LL_equipment, R.id.LL_change_scene, R.id.bt_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.LL_addmDevice:
                // Flags each currently linked device's match in mDevice_Old_Data, found through
                // PrivateDataUtils, so the selection result in onActivityResult case 4 includes
                // them unless they are unflagged. A device with no match is skipped.
                for (Device mDeviceBean : SwitchThreeActivity.linkedData3.getMdevices()) {
                    Device da = PrivateDataUtils.searchmDevice_Old_Data2(mDeviceBean);
                    if (da != null) {
                        da.setDelete(true);
                    }
                }

                intent = new Intent(getActivity(), SelectEquipActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("device", device);
                if (SwitchThreeActivity.linkedData3 != null) {
                    intent.putExtra("LinkState", linkState);
                }
                intent.putExtras(bundle);
                // Request code 4 here; onActivityResult matches on the result code the screen
                // returns.
                startActivityForResult(intent, 4);
                break;

            case R.id.bt_submit://确定关联

                // Wraps the shared linkedData3 object itself, not a copy, so the clearing just
                // below empties the lists seen through linkedDatas as well.
                CopyOnWriteArrayList<LinkedData> linkedDataList = new CopyOnWriteArrayList<LinkedData>();
                linkedDataList.add(SwitchThreeActivity.linkedData3);

                LinkedDatas linkedDatas = new LinkedDatas();
                linkedDatas.setLinkedData(linkedDataList);

                ischoose_type = 0;
                SwitchThreeActivity.linkedData3.getMdevices().clear();
                SwitchThreeActivity.linkedData3.getModeList().clear();

                for (Device mDeviceBean : XmppService.mDevice_Old_Data) {
                    mDeviceBean.setDelete(false);
                }

                if (XmppService.linkedDatalist.size() > 0) {
                    for (int j = 0; j < XmppService.linkedDatalist.size(); j++) {
                        LinkedData linDate = XmppService.linkedDatalist.get(j);
                        // Links are keyed as IEEE address, "#", endpoint, e.g. address A endpoint
                        // 1 gives "A#1".
                        String IEEE = device.getIEEEAddr() + "#" + device.getEndPoint();
                        String mIEEE = null;
                        List<Device> list_master = linDate.getDevices();
                        if (isNewstVersion) {
                            if (list_master != null) {
                                for (int k = 0; k < list_master.size(); k++) {
                                    mIEEE = list_master.get(k).getIEEEAddr() + "#" + list_master.get(k).getEndPoint();
                                    if (IEEE.equals(mIEEE) && "28".equals(linDate.getDevices().get(k).getLinkedState())) {
                                        Log.d("---a", "删除本地联动");
                                        // remove(j--) steps back so the loop's j++ lands on the
                                        // entry that slid into the removed slot; with [X, Y, Z]
                                        // and Y removed at j=1, the next check is Z at index 1.
                                        // The break leaves the device scan because that link is
                                        // gone.
                                        XmppService.linkedDatalist.remove(j--);
                                        break;
                                    }
                                }
                            }
                        } else if (linDate.getDevice() != null) {
                            mIEEE = linDate.getDevice().getIEEEAddr() + "#" + linDate.getDevice().getEndPoint();
                            if (IEEE.equals(mIEEE) && "28".equals(linDate.getDevice().getLinkedState())) {
                                // Older data keeps one master per link in getDevice, so only that
                                // device is compared.
                                XmppService.linkedDatalist.remove(j--);
                            }
                        }

                    }
                }
                judgeChoose();
                break;

            // The two tabs only highlight their icon and record the mode; nothing opens until
            // bt_sure is pressed.
            case R.id.LL_scene:
                ivScene.setImageResource(R.drawable.module_btn_single_p);
                ivEquipment.setImageResource(R.drawable.module_btn_single_n);
                ischoose_type = 1;
                break;

            case R.id.LL_equipment:
                ivEquipment.setImageResource(R.drawable.module_btn_single_p);
                ivScene.setImageResource(R.drawable.module_btn_single_n);
                ischoose_type = 2;
                break;

            case R.id.LL_change_scene:
                intent = new Intent(getActivity(), SelectSceneActivity.class);
                // Marks the shown scene as checked so the scene screen starts with it selected;
                // get(0) requires the mode list to hold at least one scene.
                SwitchThreeActivity.linkedData3.getModeList().get(0).setCheck(true);
                startActivityForResult(intent, 3);
                break;

            case R.id.bt_sure:
                // Opens the screen for the recorded mode. Unlike LL_addmDevice, the device branch
                // sets no flags and passes no extras; with no mode chosen a toast asks the user to
                // pick one.
                if (ischoose_type == 1) {
                    intent = new Intent(getActivity(), SelectSceneActivity.class);
                    Log.d("---w", "-------准备跳转--3");
                    startActivityForResult(intent, 3);
                } else if (ischoose_type == 2) {
                    intent = new Intent(getActivity(), SelectEquipActivity.class);
                    startActivityForResult(intent, 4);
                    Log.d("---w", "-------准备跳转--4");
                } else {
                    UIUtils.UIToast(getString(R.string.selectWay));
                }
                break;
        }
    }
}
