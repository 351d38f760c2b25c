/*
 * Second page of a link-setup pager: the user picks either scenes or controlled devices for the
 * main device held in SwitchThreeActivity, sets their states, and submits or clears the link. The
 * selection lives in the static SwitchThreeActivity.linkedData2 and in XmppService's static lists,
 * so the page rereads it in onResume and after each picker returns instead of keeping a copy.
 * onViewClicked records the chosen type and opens SelectSceneActivity (request 3) or
 * SelectEquipActivity (request 4). onActivityResult copies checked scenes or flagged devices into
 * linkedData2 and calls addMainDevice, and judgeChoose then decides which of three panels is
 * visible. Tapping a listed device opens a popup, picked by its serial number, that sets its state
 * or timer or removes it.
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
import com.galbevan.sparksmart.adapter.EquipAdapter_B;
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

public class BFragment extends BaseFragment {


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
     * Pager hosting this page; onCreateView registers the page's view with it at position 1.
     */
    private ChildViewPager vp;
    private Device device;//联动的主设备
    /**
     * Sent to SelectEquipActivity as the "LinkState" extra and stored as the main device's linked
     * state in addMainDevice; submit removes service links whose master carries the same "27".
     */
    private String linkState = "27";//联动状态
    private EquipAdapter_B adapter;
    private Intent intent;
    /**
     * Chooses between the multi-master form (getDevices plus LinkInfo) and the single getDevice
     * form, both when building and when clearing links.
     */
    public boolean isNewstVersion;
    /**
     * 0 means nothing chosen, 1 scenes, 2 devices; bt_sure reads it to pick the activity to open.
     */
    int ischoose_type;
    private SelectPicPopupWindow2 menuWindow2;
    private SelectPicPopupWindow9 menuWindow9;
    private SelectPicPopupWindow_time menuWindow_time;
    /**
     * Index order matters: setSelectLLItem(0) shows the chooser, 1 the scene panel, 2 the device
     * panel.
     */
    private LinearLayout[] LLItems = null;
    /**
     * Minutes shown in the timer popup; kept between calls, so a device without a stored timer
     * opens at the last value used.
     */
    private int mmins = 10;

    /**
     * Used when the system recreates this page (after a rotation, say); onCreateView then takes
     * the pager it is placed in.
     */
    public BFragment() {
    }

    /**
     * Lets the creator supply the pager directly; otherwise onCreateView falls back to the
     * container.
     */
    @SuppressLint("ValidFragment")
    public BFragment(ChildViewPager vp) {
        this.vp = vp;
    }

    /**
     * ButterKnife.bind must come first because initView and judgeChoose use the bound fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_b, container, false);
        ButterKnife.bind(this, view);
        if (vp == null) {
            // When built through the empty constructor the container is expected to be the
            // ChildViewPager itself; another parent type fails this cast.
            vp = (ChildViewPager) container;
        }
        vp.setObjectForPosition(view, 1);
        initData();
        initView();
        return view;
    }

    /**
     * Reads the main device from SwitchThreeActivity's static field, so that activity must have
     * set it before this page is created.
     */
    private void initData() {
        device = SwitchThreeActivity.device;
        isNewstVersion = SPUtils.getNewVersiton(context);
    }

    private void initView() {
        Log.d("---j", "-------B--------" + SwitchThreeActivity.linkedData2);
        // The adapter is given the live mdevices list, so removals and additions elsewhere show
        // after notifyDataSetChanged without rebuilding the adapter.
        adapter = new EquipAdapter_B(getActivity(), SwitchThreeActivity.linkedData2.getMdevices());
        lvMDevice.setAdapter(adapter);
        lvMDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 按设备类型弹出对应的设置窗口
                int deviceSerialNumber = SwitchThreeActivity.linkedData2.getMdevices().get(position).getDeviceSerialNumber();
                // The serial number selects the popup: 256 or 0 opens the three-state popup, the
                // six listed values open the open/close popup, 1033 opens the timer popup, and any
                // other value opens nothing.
                if (deviceSerialNumber == 256 || deviceSerialNumber == 0) {
                    selectImgs2(position);
                } else if (deviceSerialNumber == 1282 || deviceSerialNumber == 1281 || deviceSerialNumber == 1285
                        || deviceSerialNumber == 258 || deviceSerialNumber == 16385 || deviceSerialNumber == 515) {
                    selectImgs9(position);
                } else if (deviceSerialNumber == 1033) {
                    selectTime(position);
                }
            }
        });
        // Built here rather than as a field initializer because the panels exist only after
        // ButterKnife.bind.
        LLItems = new LinearLayout[]{LLSceneEquip, LLStartScene, LLStartEquipment};
    }

    /**
     * Shows delete, open, close and toggle options for the device at position; the device is
     * captured when the popup opens and the chosen button writes its B-side state.
     */
    private void selectImgs2(final int position) {
        final Device devi = SwitchThreeActivity.linkedData2.getMdevices().get(position);
        menuWindow2 = new SelectPicPopupWindow2(getActivity(), new View.OnClickListener() {
            public void onClick(View v) {
                menuWindow2.dismiss();// 推出popupwindow
                switch (v.getId()) {
                    case R.id.item_popupwindows_delete:
                        // Removes by the position captured at open time; later items shift down
                        // one place.
                        SwitchThreeActivity.linkedData2.getMdevices().remove(position);
                        if (SwitchThreeActivity.linkedData2.getMdevices().size() == 0) {
                            // With the last device gone, judgeChoose falls back to the chooser
                            // panel (or the scene panel if scenes remain) and swaps the buttons
                            // back.
                            judgeChoose();

                        }
                        break;
                    case R.id.item_bt_open:
                        devi.setLinkedStateB("0");
                        break;
                    case R.id.item_bt_close:
                        devi.setLinkedStateB("1");
                        break;
                    case R.id.item_bt_toggle:
                        // Open, close and toggle store "0", "1" and "29" respectively.
                        devi.setLinkedStateB("29");
                        break;

                    default:
                        break;
                }
                // Runs for every button, including delete, so the list redraws whatever was
                // chosen.
                adapter.notifyDataSetChanged();
            }
        });
        // 显示窗口
        menuWindow2.showAtLocation((View) getActivity().findViewById(R.id.toolbar_imageview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
    }


    /**
     * Makes a copy of the main device carrying only address, endpoint, serial number, linkState
     * and a link value of 0, and installs it as linkedData2's master in both the list and
     * single-device form.
     */
    public void addMainDevice() {
        Device devic = new Device();
        devic.setIEEEAddr(device.getIEEEAddr());
        devic.setNwkAddr(device.getNwkAddr());
        devic.setEndPoint(device.getEndPoint());
        devic.setDeviceSerialNumber(device.getDeviceSerialNumber());
        devic.setLinkedState(linkState);
        devic.setLinkValue(0);

        List<Device> list_device = new ArrayList<>();
        list_device.add(devic);
        // The old list is emptied in place before being replaced, so any other holder of that list
        // also sees it empty.
        clearlist(SwitchThreeActivity.linkedData2.getDevices());
        SwitchThreeActivity.linkedData2.setDevices(list_device);
        //将device实体增加到联动数据datas的device中
        SwitchThreeActivity.linkedData2.setDevice(devic);

        if (isNewstVersion) {
            LinkInfo linkInfo = SwitchThreeActivity.linkedData2.getLinkInfo();

            // A new LinkInfo gets the current time in seconds as its id, e.g. 1234567890123 ms
            // gives 1234567890; an existing one keeps its id and only has its names refreshed.
            if (linkInfo == null) {
                linkInfo = new LinkInfo();
                long timetamp = System.currentTimeMillis() / 1000;
                linkInfo.setLinkId(timetamp);
                linkInfo.setLinkName(device.getName());
                linkInfo.setLinkEnName(device.getEname());
            } else {
                linkInfo.setLinkName(device.getName());
                linkInfo.setLinkEnName(device.getEname());
            }

            SwitchThreeActivity.linkedData2.setLinkInfo(linkInfo);
        }
    }

    /**
     * Same flow as selectImgs2 but without a toggle option.
     */
    private void selectImgs9(final int position) {
        final Device devi = SwitchThreeActivity.linkedData2.getMdevices().get(position);
        menuWindow9 = new SelectPicPopupWindow9(getActivity(), new View.OnClickListener() {
            public void onClick(View v) {
                menuWindow9.dismiss();// 推出popupwindow
                switch (v.getId()) {
                    case R.id.item_popupwindows_delete:
                        SwitchThreeActivity.linkedData2.getMdevices().remove(position);
                        if (SwitchThreeActivity.linkedData2.getMdevices().size() == 0) {
                            judgeChoose();
                        }
                        break;
                    case R.id.item_bt_open:
                        devi.setLinkedStateB("0");
                        break;
                    case R.id.item_bt_close:
                        devi.setLinkedStateB("1");
                        break;
                    default:
                        break;
                }
                adapter.notifyDataSetChanged();
            }
        });
        // 显示窗口
        menuWindow9.showAtLocation((View) getActivity().findViewById(R.id.toolbar_imageview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    /**
     * 设置LLItem显示
     */
    private void setSelectLLItem(int index) {
        // An index outside 0 to 2 hides all three panels.
        for (int i = 0; i < LLItems.length; i++) {
            if (i == index) {
                LLItems[i].setVisibility(View.VISIBLE);
            } else {
                LLItems[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds the panels from linkedData2 each time the page is shown, including after
        // returning from a picker.
        judgeChoose();


    }

    /**
     * Scenes take priority: if linkedData2 has any scene the scene panel shows even when devices
     * are also present; devices come next; with neither, the chooser and bt_sure show.
     */
    private void judgeChoose() {

        if (SwitchThreeActivity.linkedData2.getModeList().size() > 0) {
            ivScene.setImageResource(R.drawable.module_btn_single_p);
            ivEquipment.setImageResource(R.drawable.module_btn_single_n);
            setSelectLLItem(1);
            // Only the first scene in the list is shown; onActivityResult puts the last checked
            // scene first.
            PrivateDataUtils.setSceneIcon(ivIcon, SwitchThreeActivity.linkedData2.getModeList().get(0).getModelIcon());
            btSure.setVisibility(View.GONE);
            btSubmit.setVisibility(View.VISIBLE);
            String language = context.getResources().getConfiguration().locale.getCountry();
            // The locale's country, not its language, decides: CN, HK and TW show the Chinese
            // scene name, every other country the English one.
            if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
                tvScene.setText(SwitchThreeActivity.linkedData2.getModeList().get(0).getModeName());
            } else {
                tvScene.setText(SwitchThreeActivity.linkedData2.getModeList().get(0).getModeEnName());
            }
        } else if (SwitchThreeActivity.linkedData2.getMdevices().size() > 0) {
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
        // Nulls every bound field; they stay null until the next onCreateView binds again.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.LL_addmDevice, R.id.bt_submit, R.id.LL_scene, R.id.LL_equipment, R.id.LL_change_scene, R.id.bt_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.LL_addmDevice:

                // Flags the service copies of devices already linked, using the same isDelete flag
                // that onActivityResult case 4 reads to rebuild the list.
                for (Device device : SwitchThreeActivity.linkedData2.getMdevices()) {
                    Device devi = PrivateDataUtils.searchmDevice_Old_Data2(device);
                    if (devi != null) {
                        devi.setDelete(true);
                    }
                }
                intent = new Intent(getActivity(), SelectEquipActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("device", device);
                // The main device travels as a serializable extra and the link state as a string
                // extra; the result returns through onActivityResult with code 4.
                if (SwitchThreeActivity.linkedData2 != null) {
                    intent.putExtra("LinkState", linkState);
                }
                intent.putExtras(bundle);
                startActivityForResult(intent, 4);
                break;
            case R.id.bt_submit:
                CopyOnWriteArrayList<LinkedData> linkedDataList = new CopyOnWriteArrayList<>();
                linkedDataList.add(SwitchThreeActivity.linkedData2);
                LinkedDatas linkedDatas = new LinkedDatas();
                linkedDatas.setLinkedData(linkedDataList);

                // Submitting clears the local selection: type reset, scenes and devices emptied,
                // every device flag cleared.
                ischoose_type = 0;
                SwitchThreeActivity.linkedData2.getMdevices().clear();
                SwitchThreeActivity.linkedData2.getModeList().clear();
                for (Device device : XmppService.mDevice_Old_Data) {
                    device.setDelete(false);
                }
                // Removes from the service's link list every link whose master matches this device
                // by "IEEE#endpoint" key and has state "27"; e.g. key "A#1" matches a master with
                // address A and endpoint 1.
                if (XmppService.linkedDatalist.size() > 0) {
                    for (int j = 0; j < XmppService.linkedDatalist.size(); j++) {
                        LinkedData linkedData = XmppService.linkedDatalist.get(j);
                        String s = device.getIEEEAddr() + "#" + device.getEndPoint();
                        // 判断本设备是否有设置在其他联动之中，如有自动清除。
                        List<Device> list_master = linkedData.getDevices();
                        if (isNewstVersion) {
                            if (list_master != null) {
                                for (int k = 0; k < list_master.size(); k++) {
                                    String str = list_master.get(k).getIEEEAddr() + "#" + list_master.get(k).getEndPoint();
                                    if (s.equals(str)) {
                                        if ("27".equals(linkedData.getDevices().get(k).getLinkedState())) {
                                            Log.d("---a", "删除本地联动");
                                            // remove掉自己这个联动
                                            XmppService.linkedDatalist.remove(j);
                                            j--;
                                            break;
                                        }
                                    }
                                }
                            }
                        } else if (linkedData.getDevice() != null) {
                            // Old-version links hold a single master in getDevice instead of a
                            // list, so only that one is compared.
                            String str = linkedData.getDevice().getIEEEAddr() + "#" + linkedData.getDevice().getEndPoint();
                            if (s.equals(str)) {
                                if ("27".equals(linkedData.getDevice().getLinkedState())) {
                                    XmppService.linkedDatalist.remove(j);
                                    j--;
                                }
                            }
                        }
                    }
                }

                // With both lists just emptied this shows the chooser and bt_sure again.
                judgeChoose();
                break;
            // Choosing a type only highlights it and records ischoose_type; nothing opens until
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
                // Marks the current first scene as checked before opening the picker, which
                // returns with code 3.
                SwitchThreeActivity.linkedData2.getModeList().get(0).setCheck(true);
                startActivityForResult(intent, 3);
                break;
            case R.id.bt_sure:
                // With no type chosen (0) only a toast is shown.
                if (ischoose_type == 1) {
                    intent = new Intent(getActivity(), SelectSceneActivity.class);
                    startActivityForResult(intent, 3);
                } else if (ischoose_type == 2) {
                    intent = new Intent(getActivity(), SelectEquipActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("device", device);
                    intent.putExtra("LinkState", linkState);
                    intent.putExtras(bundle1);
                    startActivityForResult(intent, 4);
                } else {
                    UIUtils.UIToast(getString(R.string.selectWay));
                }
                break;
        }
    }

    /**
     * A null or already empty list is left untouched.
     */
    public void clearlist(List<Device> list_device) {
        if (list_device != null && list_device.size() > 0) {
            list_device.clear();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, not requestCode, and ignores any result that comes back with no
        // data Intent.
        if (data != null) {
            switch (resultCode) {
                case 3:
                    List<ModeBean> checkedModes = new ArrayList<>();
                    for (ModeBean modeBean : XmppService.scenceModeList) {
                        if (modeBean.isCheck()) {
                            // Each checked scene is inserted at the front, so the order is
                            // reversed: checked A then B gives [B, A], and B becomes the shown
                            // scene.
                            checkedModes.add(0, modeBean);
                        }
                    }
                    // If nothing was checked the existing scene list is kept unchanged.
                    if (checkedModes.size() > 0) {
                        SwitchThreeActivity.linkedData2.getModeList().clear();
                        SwitchThreeActivity.linkedData2.getModeList().addAll(checkedModes);
                    }

                    // Clears every check so the next picker visit starts unchecked.
                    for (ModeBean modeBean : XmppService.scenceModeList) {
                        modeBean.setCheck(false);
                    }


                    if (SwitchThreeActivity.linkedData2.getModeList().size() > 0) {
                        judgeChoose();

                        ischoose_type = 1;    //标识符为场景
                        addMainDevice();//增加主设备
                    }
                    break;


                case 4:
                    // The list is rebuilt from XmppService.mDevice_Old_Data in that list's order,
                    // keeping each device flagged with isDelete by the picker.
                    int mDeviceSize = SwitchThreeActivity.linkedData2.getMdevices().size();
                    SwitchThreeActivity.linkedData2.getMdevices().clear();
                    for (Device device : XmppService.mDevice_Old_Data) {

                        if (device.isDelete()) {

                            String s = device.getIEEEAddr() + "#" + device.getEndPoint();
                            if (mDeviceSize > 0) {
                                SwitchThreeActivity.linkedData2.getMdevices().add(device);
                            } else {
                                SwitchThreeActivity.linkedData2.getMdevices().add(device);
                            }
                        }

                    }

                    // If no device was flagged the list stays empty, addMainDevice is skipped and
                    // judgeChoose shows the chooser.
                    if (SwitchThreeActivity.linkedData2.getMdevices() != null && SwitchThreeActivity.linkedData2.getMdevices().size() > 0) {
                        ischoose_type = 2;//标识符为被控
                        addMainDevice();
                    }


                    // Flags are cleared only after the rebuild above has read them.
                    for (Device device : XmppService.mDevice_Old_Data) {
                        device.setDelete(false);
                    }
                    judgeChoose();
                    adapter.notifyDataSetChanged();
                    break;

            }
        }
    }

    private void selectTime(final int position) {
        if (SwitchThreeActivity.linkedData2.getMdevices().get(position).getAlarmTimer() != null
                && !SwitchThreeActivity.linkedData2.getMdevices().get(position).getAlarmTimer().equals("")) {
            // Integer.parseInt throws NumberFormatException if the stored timer is not a plain
            // integer; an empty or null timer keeps the last mmins.
            mmins = Integer.parseInt(SwitchThreeActivity.linkedData2.getMdevices().get(position).getAlarmTimer());
        }
        menuWindow_time = new SelectPicPopupWindow_time(getActivity(), mmins, new View.OnClickListener() {
            public void onClick(View v) {
                menuWindow_time.dismiss();
                switch (v.getId()) {
                    case R.id.LL_delete:
                        SwitchThreeActivity.linkedData2.getMdevices().remove(position);
                        if (SwitchThreeActivity.linkedData2.getMdevices().size() == 0) {
                            ischoose_type = 0;
                            judgeChoose();
                        }
                        break;
                    case R.id.item_popupwindows_sure:
                        // The stored value is the wheel index plus one: index 4 stores "5", and
                        // the device's linked state becomes "40".
                        mmins = menuWindow_time.mins.getCurrentItem();
                        Device device1 = SwitchThreeActivity.linkedData2.getMdevices().get(position);
                        device1.setAlarmTimer("" + ++mmins);
                        device1.setLinkedState("40");
                        SwitchThreeActivity.linkedData2.getMdevices().set(position, device1);
                        // The adapter gets the same list back, so the new timer shows once
                        // notifyDataSetChanged runs below.
                        adapter.setList(SwitchThreeActivity.linkedData2.getMdevices());
                        break;
                    default:
                        break;
                }
                adapter.notifyDataSetChanged();
            }
        });
        // On devices with a navigation bar the popup resizes for the soft input instead of being
        // covered.
        if (UIUtils.checkDeviceHasNavigationBar(context)) {
            menuWindow_time.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // Anchored to the device list rather than the toolbar used by the other two popups.
        menuWindow_time.showAtLocation((View) getActivity().findViewById(R.id.lv_mDevice), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

}
