/*
 * Page for setting what one switch triggers: either a scene or a list of controlled devices, kept
 * as a draft in the static SwitchThreeActivity.linkedData1. The chooser buttons open
 * SelectSceneActivity or SelectEquipActivity. onActivityResult then copies the entries flagged in
 * XmppService's lists, through isCheck or isDelete, back into linkedData1, and addMainDevice
 * records this page's device as the linkage's main device. Row popups edit each chosen device's
 * state or timer in place. judgeChoose redraws the page from linkedData1 on every resume and after
 * each change, and submit empties the draft and drops matching linkages from
 * XmppService.linkedDatalist.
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
import com.galbevan.sparksmart.adapter.EquipAdapter_A;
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

public class AFragment extends BaseFragment {

    private boolean addOrChange;
    /**
     * Device this page configures, read from the host activity in initData. Its IEEE address and
     * endpoint form the key used by submit, and addMainDevice copies it into linkedData1.
     */
    private Device device;
    private int index;
    private Intent intent;
    /**
     * Sent to SelectEquipActivity as LinkState and stamped on the main device by addMainDevice.
     * Submit compares cached linkages against the literal "26", so changing only this field would
     * stop those removals from matching.
     */
    private String linkState = "26";
    private SelectPicPopupWindow2 menuWindow2;
    private SelectPicPopupWindow9 menuWindow9;
    private SelectPicPopupWindow_time menuWindow_time;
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
    private EquipAdapter_A adapter;
    /**
     * Bottom areas indexed by setSelectLLItem: 0 is the choice area, 1 the chosen scene, 2 the
     * chosen devices. judgeChoose relies on this order.
     */
    private LinearLayout[] LLItems = null;
    private boolean mDeviceIsNull;
    /**
     * Minutes preset in the timer popup. It is a field, so a device with no saved timer opens at
     * the last value chosen, starting from 10.
     */
    private int mmins = 10;
    private ChildViewPager vp;
    /**
     * 0 is also set after a delete empties the list or after submit, which makes the sure button
     * show a toast instead of opening a picker.
     */
    int ischoose_type = 1;//选择类型 1代表场景，2代表设备
    /**
     * Read once in initData. It chooses whether submit matches cached linkages by their device
     * list or by their single device, and whether addMainDevice fills in LinkInfo.
     */
    public boolean isNewstVersion;

    /**
     * Used when the system recreates this page (after a rotation, say); onCreateView then takes
     * the pager it is placed in.
     */
    public AFragment() {
    }

    /**
     * Used when the creating code already holds the pager.
     */
    public AFragment(ChildViewPager vp) {
        this.vp = vp;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_a, container, false);
        // Binding must come first, because initView and later judgeChoose use the bound fields.
        ButterKnife.bind(this, view);
        // The cast throws ClassCastException if the container is not a ChildViewPager.
        if (vp == null) {
            vp = (ChildViewPager) container;
        }
        //将View 保存进ViewPager 中
        vp.setObjectForPosition(view, 0);
        // device and isNewstVersion are read once here and used later by the click and result
        // handlers.
        initData();
        initView();
        return view;
    }

    //初始化数据
    private void initData() {
        //获取联动设备
        SwitchThreeActivity activity = (SwitchThreeActivity) getActivity();
        // The cast ties this page to SwitchThreeActivity.
        device = activity.device;
        //判断是否是新版本联动
        isNewstVersion = SPUtils.getNewVersiton(context);
    }

    private void initView() {
        // Built from linkedData1's device list. The popups and the result handler change that list
        // and then call notifyDataSetChanged so the rows follow.
        adapter = new EquipAdapter_A(getActivity(), SwitchThreeActivity.linkedData1.getMdevices());
        lvMDevice.setAdapter(adapter);
        lvMDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Device devi = SwitchThreeActivity.linkedData1.getMdevices().get(position);
                int deviceSerialNumber = devi.getDeviceSerialNumber();
                // The serial number picks the popup. 256 or 0 opens the open/close/toggle popup,
                // the six listed values open/close only, and 0x0409 the timer popup. Any other
                // value does nothing on click.
                if (deviceSerialNumber == 256 || deviceSerialNumber == 0x0000) {
                    selectImgs2(position);
                } else if (deviceSerialNumber == 0x0502 || deviceSerialNumber == 0x0501 || deviceSerialNumber == 0x0505 || deviceSerialNumber == 0x0102 || deviceSerialNumber == 0x4001 || deviceSerialNumber == 0x0203) {
                    selectImgs9(position);
                } else if (deviceSerialNumber == 0x0409) {
                    selectTime(position);
                }
            }
        });

        //底部选中的Item的集合
        LLItems = new LinearLayout[]{
                LLSceneEquip, LLStartScene, LLStartEquipment
        };

    }

    //返回时，先清空数据
    public void clearlist(List<Device> list_device) {
        // A null or empty list is left alone; otherwise the given list is emptied in place, so
        // every holder of that same list sees it empty.
        if (list_device != null && list_device.size() > 0) {
            list_device.clear();
        }

    }

    /**
     * 选择面板（两个开关）
     *
     * @param position
     */
    @SuppressLint("InflateParams")
    private void selectImgs2(int position) {
        SwitchThreeActivity activity = (SwitchThreeActivity) getActivity();
        final Device devi = SwitchThreeActivity.linkedData1.getMdevices().get(position);
        menuWindow2 = new SelectPicPopupWindow2(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow2.dismiss();
                switch (v.getId()) {
                    case R.id.item_popupwindows_delete:// 删除
                        // Drops the row at the clicked position. If that was the last one,
                        // ischoose_type 0 and judgeChoose return the page to the empty choice
                        // state.
                        SwitchThreeActivity.linkedData1.getMdevices().remove(position);
                        if (SwitchThreeActivity.linkedData1.getMdevices().size() == 0) {
                            ischoose_type = 0;
                            judgeChoose();
                        }
                        break;
                    case R.id.item_bt_open:// 打开
                        // Open, close and toggle store "0", "1" and "29" as the device's A state,
                        // which the refresh below redraws.
                        devi.setLinkedStateA("0");
                        break;
                    case R.id.item_bt_close:// 关闭
                        devi.setLinkedStateA("1");
                        break;
                    case R.id.item_bt_toggle:// 切换
                        devi.setLinkedStateA("29");
                        break;
                    default:
                        break;
                }
                // Every branch reaches this, delete included, so the rows match linkedData1 after
                // any button.
                adapter.notifyDataSetChanged();
            }

        });
        View view = LayoutInflater.from(context).inflate(R.layout.activity_switch_three, null);
        // Shown at the top, centred, with no offset.
        menuWindow2.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 选择面板（三个开关）
     *
     * @param position
     */
    @SuppressLint("InflateParams")
    private void selectImgs9(int position) {
        // Same flow as selectImgs2 but without the toggle choice.
        final Device devi = SwitchThreeActivity.linkedData1.getMdevices().get(position);
        menuWindow9 = new SelectPicPopupWindow9(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow9.dismiss();
                switch (v.getId()) {
                    case R.id.item_popupwindows_delete:// 删除
                        SwitchThreeActivity.linkedData1.getMdevices().remove(position);
                        if (SwitchThreeActivity.linkedData1.getMdevices().size() == 0) {
                            ischoose_type = 0;
                            judgeChoose();
                        }
                        break;
                    case R.id.item_bt_open:// 打开
                        devi.setLinkedStateA("0");
                        break;
                    case R.id.item_bt_close:// 关闭
                        devi.setLinkedStateA("1");
                        break;
                    default:
                        break;
                }
                adapter.notifyDataSetChanged();
            }

        });
        View view = LayoutInflater.from(context).inflate(R.layout.activity_switch_three, null);
        menuWindow9.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //根据索引改变底部选中的item
    private void setSelectLLItem(int index) {
        // Exactly one area is shown for an index from 0 to 2; for index 1 only LLStartScene is
        // visible. Any other index hides all three.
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
        //判断选中开关的类型
        judgeChoose();
    }

    //判断选中开关的类型
    private void judgeChoose() {
        // Scenes take priority: if linkedData1 holds both modes and devices, only the scene area
        // is shown.
        if (SwitchThreeActivity.linkedData1.getModeList().size() > 0) {
            ivScene.setImageResource(R.drawable.module_btn_single_p);
            ivEquipment.setImageResource(R.drawable.module_btn_single_n);
            setSelectLLItem(1);
            // Only the first mode is shown. onActivityResult inserts each checked scene at index
            // 0, so with two checked this is the later one in XmppService.scenceModeList.
            PrivateDataUtils.setSceneIcon(ivIcon, SwitchThreeActivity.linkedData1.getModeList().get(0).getModelIcon());
            btSure.setVisibility(View.GONE);
            btSubmit.setVisibility(View.VISIBLE);
            // The country code, not the language, picks the name. CN, HK and TW show getModeName;
            // any other code, including an empty one, shows getModeEnName.
            String language = context.getResources().getConfiguration().locale.getCountry();
            if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
                tvScene.setText(SwitchThreeActivity.linkedData1.getModeList().get(0).getModeName());
            } else {
                tvScene.setText(SwitchThreeActivity.linkedData1.getModeList().get(0).getModeEnName());
            }
        } else if (SwitchThreeActivity.linkedData1.getMdevices().size() > 0) {
            ivEquipment.setImageResource(R.drawable.module_btn_single_p);
            ivScene.setImageResource(R.drawable.module_btn_single_n);
            setSelectLLItem(2);
            // Once something is chosen, submit replaces sure; the empty branch below reverses
            // this.
            btSure.setVisibility(View.GONE);
            btSubmit.setVisibility(View.VISIBLE);
        } else {
            setSelectLLItem(0);
            ivEquipment.setImageResource(R.drawable.module_btn_single_n);
            ivScene.setImageResource(R.drawable.module_btn_single_n);
            btSure.setVisibility(View.VISIBLE);
            btSubmit.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, so judgeChoose and the popups must only run while
        // the view exists.
        ButterKnife.unbind(this);
    }

    //监听方法
    @OnClick({R.id.LL_scene, R.id.LL_equipment, R.id.LL_change_scene, R.id.LL_addmDevice, R.id.bt_sure, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.LL_scene:
                // The scene and equipment buttons only record the choice and swap the two
                // indicator images; nothing opens until bt_sure.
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
                addOrChange = true;
                intent = new Intent(getActivity(), SelectSceneActivity.class);
                //设置场景的选择状态
                SwitchThreeActivity.linkedData1.getModeList().get(0).setCheck(true);
                // Request code 3, but onActivityResult branches on the result code, so the picker
                // must answer with result 3 and non-null data.
                startActivityForResult(intent, 3);
                break;
            case R.id.LL_addmDevice:
                //将已关联的控制设备标记为选中，防止刷新数据时未选择的控制设备被关联
                if (SwitchThreeActivity.linkedData1.getMdevices().size() > 0) {
                    addOrChange = true;
                }
                // Each listed device is looked up in XmppService's old data and flagged with
                // setDelete(true). Case 4 of onActivityResult reads that flag as selected.
                for (Device device : SwitchThreeActivity.linkedData1.getMdevices()) {
                    Device devi = PrivateDataUtils.searchmDevice_Old_Data2(device);
                    if (devi != null) {
                        devi.setDelete(true);
                    }
                }
                intent = new Intent(getActivity(), SelectEquipActivity.class);
                Bundle bundle = new Bundle();
                // The switch's own device goes with the request; LinkState is added only when
                // linkedData1 is not null.
                bundle.putSerializable("device", device);
                if (SwitchThreeActivity.linkedData1 != null) {
                    intent.putExtra("LinkState", linkState);
                }
                intent.putExtras(bundle);
                startActivityForResult(intent, 4);
                break;
            case R.id.bt_sure:
                if (ischoose_type == 1) {
                    //开关三A加入场景
                    intent = new Intent(getActivity(), SelectSceneActivity.class);
                    startActivityForResult(intent, 3);
                } else if (ischoose_type == 2) {
                    //开关三A加入设备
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
            case R.id.bt_submit:
                addOrChange = false;
                //将新数据保存到联动对象
                CopyOnWriteArrayList<LinkedData> linkedDataList = new CopyOnWriteArrayList<>();
                linkedDataList.add(SwitchThreeActivity.linkedData1);
                LinkedDatas linkedDatas = new LinkedDatas();
                linkedDatas.setLinkedData(linkedDataList);
                //这里得到老版本的数据后 要把老数据清空
                ischoose_type = 0;
                // Empties the draft in place, so judgeChoose below falls through to the empty
                // state.
                SwitchThreeActivity.linkedData1.getMdevices().clear();
                SwitchThreeActivity.linkedData1.getModeList().clear();
                //提交后批量设置为未选中状态
                for (Device device : XmppService.mDevice_Old_Data) {
                    device.setDelete(false);
                }
                //判断本地缓存是否已经添加该联动 有则删除 防止添加两个
                if (XmppService.linkedDatalist.size() > 0) {
                    // Index loop with j-- after each remove: removing shifts the next entry into
                    // slot j, and the decrement makes the loop check it instead of skipping it.
                    for (int j = 0; j < XmppService.linkedDatalist.size(); j++) {
                        LinkedData linkedData = XmppService.linkedDatalist.get(j);
                        // Key is IEEE address, "#", endpoint; for address A and endpoint 1 it is
                        // "A#1".
                        String s = device.getIEEEAddr() + "#" + device.getEndPoint();
                        List<Device> list_master = linkedData.getDevices();
                        // New-version entries match on any device in their list, old-version ones
                        // on their single device. In both cases the matched device's linked state
                        // must be "26".
                        if (isNewstVersion) {
                            //本地缓存如果存在本联动则删除
                            if (list_master != null) {
                                for (int k = 0; k < list_master.size(); k++) {
                                    String str = list_master.get(k).getIEEEAddr() + "#" + list_master.get(k).getEndPoint();
                                    if (s.equals(str) && "26".equals(linkedData.getDevices().get(k).getLinkedState())) {
                                        Log.d("---a", "删除本地联动");
                                        XmppService.linkedDatalist.remove(j);
                                        j--;
                                        // Leaves the inner loop, since entry j is gone and
                                        // list_master no longer belongs to the list.
                                        break;
                                    }
                                }
                            }
                        } else if (linkedData.getDevice() != null) {
                            String str = linkedData.getDevice().getIEEEAddr() + "#" + linkedData.getDevice().getEndPoint();
                            if (s.equals(str) && "26".equals(XmppService.linkedDatalist.get(j).getDevice().getLinkedState())) {
                                XmppService.linkedDatalist.remove(j);
                                j--;
                            }
                        }
                    }
                }
                // Redraws the now-empty page: choice area, sure button, both indicators off.
                judgeChoose();
                break;
        }
    }

    //添加设备时的触发事件
    public void addMainDevice() {
        // Builds a fresh copy of the page's device with linkState and link value 0. It becomes
        // linkedData1's only device and its main device, and the old device list is emptied first.
        Device devic = new Device();
        devic.setIEEEAddr(device.getIEEEAddr());
        devic.setNwkAddr(device.getNwkAddr());
        devic.setEndPoint(device.getEndPoint());
        devic.setDeviceSerialNumber(device.getDeviceSerialNumber());
        devic.setLinkedState(linkState);
        devic.setLinkValue(0);
        List<Device> list_device = new ArrayList<Device>();
        list_device.add(devic);
        clearlist(SwitchThreeActivity.linkedData1.getDevices());
        SwitchThreeActivity.linkedData1.setDevices(list_device);
        SwitchThreeActivity.linkedData1.setDevice(devic);
        //新版本添加联动信息
        if (isNewstVersion) {
            LinkInfo linkInfo = SwitchThreeActivity.linkedData1.getLinkInfo();
            if (linkInfo == null) {
                linkInfo = new LinkInfo();
                long timetamp = System.currentTimeMillis() / 1000;//秒级时间戳作为联动ID
                linkInfo.setLinkId(timetamp);
                linkInfo.setLinkName(device.getName());
                linkInfo.setLinkEnName(device.getEname());
            } else {
                linkInfo.setLinkName(device.getName());
                linkInfo.setLinkEnName(device.getEname());
            }
            SwitchThreeActivity.linkedData1.setLinkInfo(linkInfo);
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing happens when data is null. The branch is chosen by resultCode, not requestCode.
        if (data != null) {
            switch (resultCode) {
                case 3:
                    // Rebuilds the scene list from the checked entries. add(0, …) puts each later
                    // one in front, so checked A then B gives [B, A].
                    SwitchThreeActivity.linkedData1.getModeList().clear();
                    //获取场景参数选择状态的
                    for (ModeBean modeBean : XmppService.scenceModeList) {
                        if (modeBean.isCheck()) {
                            SwitchThreeActivity.linkedData1.getModeList().add(0, modeBean);
                        }
                    }
                    //将场景选择状态还原未选中
                    for (ModeBean modeBean : XmppService.scenceModeList) {
                        modeBean.setCheck(false);
                    }

                    // Both steps run only when at least one scene was checked, so an empty pick
                    // leaves the main device unchanged.
                    if (SwitchThreeActivity.linkedData1.getModeList().size() > 0) {
                        judgeChoose();
                        //加入主场景设备
                        addMainDevice();
                    }

                    break;
                case 4:
                    // The size before clearing tells whether devices had already been chosen
                    // before this pick.
                    int mDeviceSize = SwitchThreeActivity.linkedData1.getMdevices().size();
                    SwitchThreeActivity.linkedData1.getMdevices().clear();
                    //设置选择设备是否选中状态
                    for (Device device : XmppService.mDevice_Old_Data) {
                        if (device.isDelete()) {
                            String s = device.getIEEEAddr() + "#" + device.getEndPoint();

                            // Both branches add the device. Only a first pick also gives a 0x0409
                            // device timer "10" and state "40", so a timer set earlier is not
                            // overwritten on a later pick.
                            if (mDeviceSize > 0) {//说明已经是添加设备
                                SwitchThreeActivity.linkedData1.getMdevices().add(device);
                            } else {
                                //如果是没添加设备过来的，判断是否是传感器，是则主动选择定时状态，其他的则用户点击时进行选择
                                if (device.getDeviceSerialNumber() == 0x0409) {
                                    device.setAlarmTimer("10");
                                    device.setLinkedState("40");
                                }
                                SwitchThreeActivity.linkedData1.getMdevices().add(device);
                            }
                        }
                    }
                    //加入主场景设备
                    addMainDevice();
                    //提交后批量设置为未选中状态
                    for (Device device : XmppService.mDevice_Old_Data) {
                        device.setDelete(false);
                    }
                    judgeChoose();
                    break;
            }
        }
    }

    /**
     * 调整时间
     *
     * @param position
     */
    private void selectTime(int position) {
        final Device devi = SwitchThreeActivity.linkedData1.getMdevices().get(position);
        // A null or empty timer keeps mmins as it was; a non-numeric one makes parseInt throw
        // NumberFormatException.
        if (devi.getAlarmTimer() != null && !devi.getAlarmTimer().equals("")) {
            mmins = Integer.parseInt(devi.getAlarmTimer());
        }
        menuWindow_time = new SelectPicPopupWindow_time(getActivity(), mmins, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow_time.dismiss();
                switch (v.getId()) {
                    case R.id.item_popupwindows_sure:// 确定
                        // The picker index starts at zero and the stored minutes at one: item 9
                        // becomes mmins 10 and timer "10".
                        mmins = menuWindow_time.mins.getCurrentItem(); //这里可以取到每个选择器中的值；
                        //保存到设备实体类中 后期发送发送联动
                        devi.setAlarmTimer((++mmins) + "");
                        devi.setLinkedState("40");
                        // devi is already the list's own entry, so set and setList hand the same
                        // data back to the list and adapter.
                        SwitchThreeActivity.linkedData1.getMdevices().set(position, devi);
                        adapter.setList(SwitchThreeActivity.linkedData1.getMdevices());
                        break;
                    case R.id.LL_delete:// 删除
                        SwitchThreeActivity.linkedData1.getMdevices().remove(position);
                        if (SwitchThreeActivity.linkedData1.getMdevices().size() == 0) {
                            ischoose_type = 0;
                            judgeChoose();
                            mDeviceIsNull = true;
                        }
                        break;
                    default:
                        break;
                }
                adapter.notifyDataSetChanged();
            }
        });
        // With a navigation bar present, the popup window resizes for the soft keyboard.
        if (UIUtils.checkDeviceHasNavigationBar(context)) {
            menuWindow_time.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // 显示窗口
        menuWindow_time.showAtLocation((View) getActivity().findViewById(R.id.lv_mDevice), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 30);
    }
}
