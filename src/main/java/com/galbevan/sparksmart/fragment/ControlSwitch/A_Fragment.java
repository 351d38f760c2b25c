/*
 * Edits a single linkage whose condition is the switch in SwitchTwoActivity.device and whose
 * action is either one scene (the mode list) or a list of target devices. All of it lives in the
 * static SwitchTwoActivity.linkedData1, and the static isChooseScene1 records which action kind is
 * active (1 scene, 2 devices, 0 none yet). judgeChoose reads that state to show one of three
 * panels and either the choose button or the submit button. Choices come back from
 * SelectSceneActivity or SelectEquipActivity through onActivityResult, are merged into
 * linkedData1, and are sent by SendData: over the net or the LAN depending on
 * BaseApplication.isNetLogin. SendData also mirrors each change into XmppService.linkedDatalist.
 * The per-device popups edit one target's state, or remove it, and send again. bt_submit deletes
 * the whole linkage and clears the state.
 */
package com.galbevan.sparksmart.fragment.ControlSwitch;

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

import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.activities.SelectEquipActivity;
import com.galbevan.sparksmart.activities.SelectSceneActivity;
import com.galbevan.sparksmart.activities.SwitchTwoActivity;
import com.galbevan.sparksmart.adapter.EquipAdapter_A;
import com.galbevan.sparksmart.beans.ModeBean;
import com.galbevan.sparksmart.fragment.BaseFragment;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.LinkInfo;
import com.galbevan.sparksmart.model.LinkedData;
import com.galbevan.sparksmart.model.LinkedDatas;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.JsonUtils;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SPUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.ChildViewPager;
import com.galbevan.sparksmart.views.NoScrollListView;
import com.galbevan.sparksmart.views.SelectPicPopupWindow2;
import com.galbevan.sparksmart.views.SelectPicPopupWindow9;
import com.galbevan.sparksmart.views.SelectPicPopupWindow_time;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class A_Fragment extends BaseFragment {

    /**
     * The view fields below are filled by ButterKnife.bind in onCreateView and set to null again
     * in onDestroyView, so they are usable only while the view exists.
     */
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
     * linkState is stored on the synthesized condition device. The local cache lookups match
     * entries by the literal "26", so the two must stay equal. Requests take the slot "a"
     * (linkedStateA) for the state of each target device.
     */
    private String linkState = "26";
    /**
     * Index order matters: 0 is the choose panel, 1 the scene panel, 2 the device panel, and
     * setSelectLLItem shows only the entry at the given index. The array is null until initView
     * runs.
     */
    private LinearLayout[] LLItems = null;

    /**
     * Built over linkedData1.getMdevices(); the popups and onActivityResult call
     * notifyDataSetChanged after changing that list.
     */
    private EquipAdapter_A adapter;
    /**
     * The condition switch. Its IEEE address and endpoint, joined as address + "#" + endpoint,
     * form the key used to find this linkage in XmppService.linkedDatalist.
     */
    private Device device;
    private Intent intent;
    private ChildViewPager vp;
    /**
     * Used when the system recreates this page (after a rotation, say); onCreateView then takes
     * the pager it is placed in.
     */
    public A_Fragment() {
    }

    /**
     * Taking the pager here lets onCreateView skip casting its container.
     */
    public A_Fragment(ChildViewPager vp) {
        this.vp = vp;
    }

    private SelectPicPopupWindow2 menuWindow2;
    private SelectPicPopupWindow9 menuWindow9;
    private SelectPicPopupWindow_time menuWindow_time;
    /**
     * Picks the request kind in SendData: false sends an add, true sends an edit, or a delete when
     * mDeviceIsNull is also set. The popups, LL_change_scene and a non-empty LL_addmDevice set it;
     * bt_submit and a completed delete clear it.
     */
    private boolean addOrChange;
    /**
     * Read from SPUtils in initData. It chooses between the newer linkage format (a devices list
     * plus LinkInfo) and the older single-device form, in saveLinkedData, in the local lookups and
     * in the JSON.
     */
    public boolean isNewstVersion;
    /**
     * Start value for the timer picker. selectTime overwrites it from a device's alarm timer, and
     * the picker's confirm button overwrites it too, so a later device without a timer opens at
     * the last value, not at 10.
     */
    private int mmins = 10;
    /**
     * Set when a popup removes the last target device. Together with addOrChange it makes the next
     * SendData delete the linkage instead of editing it.
     */
    private boolean mDeviceIsNull;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching to the container; the pager places the view
        // itself.
        View view = inflater.inflate(R.layout.fragment_a, container, false);
        ButterKnife.bind(this, view);
        // With the no-argument constructor the container is cast to ChildViewPager, so this page
        // must then sit directly inside one.
        if (vp == null) {
            vp = (ChildViewPager) container;
        }
        // Registers this view as the pager's page at position 0.
        vp.setObjectForPosition(view, 0);
        // initData must run first, because initView's adapter and later sends rely on the device
        // and on the version flag.
        initData();
        initView();
        return view;
    }

    private void initData() {
        device = SwitchTwoActivity.device;
        isNewstVersion = SPUtils.getNewVersiton(context);
    }


    private void initView() {
        // Taps on a row open a popup chosen by the device's serial number. Serial numbers not
        // listed below open nothing.
        adapter = new EquipAdapter_A(getActivity(), SwitchTwoActivity.linkedData1.getMdevices());
        lvMDevice.setAdapter(adapter);
        lvMDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int SerialNumber = SwitchTwoActivity.linkedData1.getMdevices().get(position).getDeviceSerialNumber();
                switch (SerialNumber) {
                    case 256:
                    case 0:
                        selectImgs2(position);
                        break;
                    case 1282:
                    case 1281:
                    case 1285:
                    case 258:
                    case 16385:
                        selectImgs9(position);
                        break;
                    case 1033:
                        selectTime(position);
                        break;
                }
            }
        });
        // LLItems is filled last, and judgeChoose (from onResume) relies on it being non-null.
        LLItems = new LinearLayout[]{LLSceneEquip, LLStartScene, LLStartEquipment};

    }

    //开关2
    private void selectImgs2(final int position) {
        // The device is read at this position before the popup opens, and the listener keeps both
        // the device and the position.
        final Device devi = SwitchTwoActivity.linkedData1.getMdevices().get(position);

        menuWindow2 = new SelectPicPopupWindow2(getActivity(), new View.OnClickListener() {
            public void onClick(View v) {
                menuWindow2.dismiss();
                switch (v.getId()) {
                    case R.id.item_popupwindows_delete:
                        // If this removes the last target, the mode falls back to 0 and the UI is
                        // redrawn. The flag then turns the SendData below into a delete request.
                        SwitchTwoActivity.linkedData1.getMdevices().remove(position);
                        if(SwitchTwoActivity.linkedData1.getMdevices().size() == 0){
                            SwitchTwoActivity.isChooseScene1 = 0;
                            judgeChoose();
                            mDeviceIsNull = true;
                        }
                        break;
                    case R.id.item_bt_open:
                        devi.setLinkedStateA("0");
                        break;
                    case R.id.item_bt_close:
                        devi.setLinkedStateA("1");
                        break;
                    case R.id.item_bt_toggle:
                        devi.setLinkedStateA("29");
                        break;
                    default:
                        break;
                }
                // Any tap in the popup, even one that matches no case, marks the linkage as
                // changed and resends it as an edit.
                addOrChange = true;
                adapter.notifyDataSetChanged();
                SendData(32, addOrChange);

            }
        });
        // The popup is anchored to the activity's toolbar image and opens at the bottom, centred.
        menuWindow2.showAtLocation((View) getActivity().findViewById(R.id.toolbar_imageview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //开关9
    private void selectImgs9(final int position) {
        // Same flow as selectImgs2, but this popup offers only open and close, with no toggle
        // state.
        final Device devi = SwitchTwoActivity.linkedData1.getMdevices().get(position);
        menuWindow9 = new SelectPicPopupWindow9(getActivity(), new View.OnClickListener() {
            public void onClick(View v) {
                menuWindow9.dismiss();
                switch (v.getId()) {
                    case R.id.item_popupwindows_delete:
                        SwitchTwoActivity.linkedData1.getMdevices().remove(position);
                        if(SwitchTwoActivity.linkedData1.getMdevices().size() == 0){
                            SwitchTwoActivity.isChooseScene1 = 0;
                            judgeChoose();
                            mDeviceIsNull = true;
                        }
                        break;
                    case R.id.item_bt_open:
                        devi.setLinkedStateA("0");
                        break;
                    case R.id.item_bt_close:
                        devi.setLinkedStateA("1");
                        break;
                    default:
                        break;
                }
                addOrChange = true;
                adapter.notifyDataSetChanged();
                SendData(32, addOrChange);


            }
        });
        menuWindow9.showAtLocation((View) getActivity().findViewById(R.id.toolbar_imageview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Any tem outside 0..2 hides all three panels.
     */
    private void setSelectLLItem(int tem) {
        for (int i = 0; i < LLItems.length; i++) {
            if (i == tem) {
                LLItems[i].setVisibility(View.VISIBLE);
            } else {
                LLItems[i].setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d("---w","----------A");
        // Rerunning judgeChoose on each resume redraws the panels from the static state, which the
        // selection screens and other pages may have changed.
        judgeChoose();
    }

    /**
     * Chooses panel and buttons from isChooseScene1 and the two lists. Mode 1 or 2 with an empty
     * list shows panel 0. Mode 0 infers the mode from the data, with devices before scenes. For
     * example, mode 0 with two devices sets mode 2, shows panel 2 and shows bt_submit.
     */
    private void judgeChoose() {
        if (SwitchTwoActivity.isChooseScene1==1){
            //显示情景
            ivScene.setImageResource(R.drawable.module_btn_single_p);
            ivEquipment.setImageResource(R.drawable.module_btn_single_n);

            // Devices whose locale country is CN, HK or TW show the scene's Chinese name first;
            // all others show the English name first.
            String country =  context. getResources().getConfiguration().locale.getCountry();

            if (SwitchTwoActivity.linkedData1.getModeList().size() > 0) {//  有数据显示“添加设备”按钮，添加，删除
                setSelectLLItem(1);
                PrivateDataUtils.setSceneIcon(ivIcon, SwitchTwoActivity.linkedData1.getModeList().get(0).getModelIcon());
                if (country.equals("CN") || country.equals("HK") || country.equals("TW")) {
                    // If either name field holds either built-in home label, both fields are
                    // rewritten to the fixed Chinese/English pair, so the data sent later carries
                    // both forms.
                    if ("在家".equals(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeName()) || "Home Mode".equals(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeName())
                            || "在家".equals(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeEnName()) || "Home Mode".equals(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeEnName())) {
                        SwitchTwoActivity.linkedData1.getModeList().get(0).setModeName("在家");
                        SwitchTwoActivity.linkedData1.getModeList().get(0).setModeEnName("Home Mode");
                        tvScene.setText(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeName());
                    } else if ("离家".equals(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeName()) || "Away Mode".equals(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeName())
                            || "离家".equals(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeEnName()) || "Away Mode".equals(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeEnName())) {
                        SwitchTwoActivity.linkedData1.getModeList().get(0).setModeName("离家");
                        SwitchTwoActivity.linkedData1.getModeList().get(0).setModeEnName("Away Mode");
                        tvScene.setText(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeName());
                    } else {
                        // Custom scenes show the Chinese name, or the English name when that one
                        // is null or empty.
                        if (SwitchTwoActivity.linkedData1.getModeList().get(0).getModeName()!=null&&!SwitchTwoActivity.linkedData1.getModeList().get(0).getModeName().equals(""))
                            tvScene.setText(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeName());
                        else
                            tvScene.setText(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeEnName());
                    }
                } else {//其他国家，显示英文
                    // Same matching as above, but the English name is shown, falling back to the
                    // Chinese name.
                    if ("在家".equals(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeEnName()) || "Home Mode".equals(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeEnName())
                            || "在家".equals(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeName()) || "Home Mode".equals(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeName())) {
                        SwitchTwoActivity.linkedData1.getModeList().get(0).setModeName("在家");
                        SwitchTwoActivity.linkedData1.getModeList().get(0).setModeEnName("Home Mode");
                        tvScene.setText(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeEnName());
                    } else if ("离家".equals(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeName()) || "Away Mode".equals(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeName())
                            || "离家".equals(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeEnName()) || "Away Mode".equals(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeEnName())) {
                        SwitchTwoActivity.linkedData1.getModeList().get(0).setModeName("离家");
                        SwitchTwoActivity.linkedData1.getModeList().get(0).setModeEnName("Away Mode");
                        tvScene.setText(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeEnName());
                    } else {
                        if (SwitchTwoActivity.linkedData1.getModeList().get(0).getModeEnName()!=null&&!SwitchTwoActivity.linkedData1.getModeList().get(0).getModeEnName().equals(""))
                            tvScene.setText(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeEnName());
                        else
                            tvScene.setText(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeName());
                    }
                }
                // With a scene present, only the submit (delete) button is offered.
                btSure.setVisibility(View.GONE);
                btSubmit.setVisibility(View.VISIBLE);
            } else {//没有数据显示 “选择情景”和“选择设备”按钮，点击跳转
                // A mode is chosen but nothing is picked yet. The buttons are left as they were,
                // so bt_sure stays visible from the mode-0 state.
                setSelectLLItem(0);
            }
        }else if (SwitchTwoActivity.isChooseScene1==2){

            //显示设备
            ivEquipment.setImageResource(R.drawable.module_btn_single_p);
            ivScene.setImageResource(R.drawable.module_btn_single_n);

            if (SwitchTwoActivity.linkedData1.getMdevices().size() > 0) {//  有数据显示“添加设备”按钮，添加，删除
                setSelectLLItem(2);
                btSure.setVisibility(View.GONE);
                btSubmit.setVisibility(View.VISIBLE);
            } else {//没有数据显示 “选择情景”和“选择设备”按钮，点击跳转
                setSelectLLItem(0);
            }
        }else {
            // No mode recorded: existing devices win and set mode 2; otherwise an existing scene
            // sets mode 1.
            if (SwitchTwoActivity.linkedData1.getMdevices().size() > 0) {//有设备
                SwitchTwoActivity.isChooseScene1 = 2;
                setSelectLLItem(2);
                btSure.setVisibility(View.GONE);
                btSubmit.setVisibility(View.VISIBLE);
            }else {
                if (SwitchTwoActivity.linkedData1.getModeList().size() > 0) {//有情景
                    SwitchTwoActivity.isChooseScene1 = 1;
                    setSelectLLItem(1);
                    PrivateDataUtils.setSceneIcon(ivIcon, SwitchTwoActivity.linkedData1.getModeList().get(0).getModelIcon());
                    String country =  context. getResources().getConfiguration().locale.getCountry();
                    if (country.equals("CN")||country.equals("HK")||country.equals("TW")) {
                        if ("在家".equals(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeName())|| "Home Mode".equals(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeName())
                                        || "在家".equals(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeEnName())|| "Home Mode".equals(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeEnName())){
                            SwitchTwoActivity.linkedData1.getModeList().get(0).setModeName("在家");
                            SwitchTwoActivity.linkedData1.getModeList().get(0).setModeEnName("Home Mode");
                            tvScene.setText(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeName());
                        } else if ("离家".equals(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeName())|| "Away Mode".equals(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeName())
                                || "离家".equals(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeEnName())|| "Away Mode".equals(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeEnName())) {
                            SwitchTwoActivity.linkedData1.getModeList().get(0).setModeName("离家");
                            SwitchTwoActivity.linkedData1.getModeList().get(0).setModeEnName("Away Mode");
                            tvScene.setText(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeName());
                        } else {
                            if (SwitchTwoActivity.linkedData1.getModeList().get(0).getModeName()!=null&&!SwitchTwoActivity.linkedData1.getModeList().get(0).getModeName().equals(""))
                                tvScene.setText(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeName());
                            else
                                tvScene.setText(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeEnName());

                        }
                    }else {//其他国家，显示英文
                        if ("在家".equals(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeEnName())|| "Home Mode".equals(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeEnName())
                                || "在家".equals(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeName())|| "Home Mode".equals(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeName())){
                            SwitchTwoActivity.linkedData1.getModeList().get(0).setModeName("在家");
                            SwitchTwoActivity.linkedData1.getModeList().get(0).setModeEnName("Home Mode");
                            tvScene.setText(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeEnName());
                        } else if ("离家".equals(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeName())|| "Away Mode".equals(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeName())
                                || "离家".equals(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeEnName())|| "Away Mode".equals(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeEnName())) {
                            SwitchTwoActivity.linkedData1.getModeList().get(0).setModeName("离家");
                            SwitchTwoActivity.linkedData1.getModeList().get(0).setModeEnName("Away Mode");
                            tvScene.setText(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeEnName());
                        } else {
                            if (SwitchTwoActivity.linkedData1.getModeList().get(0).getModeEnName()!=null&&!SwitchTwoActivity.linkedData1.getModeList().get(0).getModeEnName().equals(""))
                                tvScene.setText(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeEnName());
                            else
                                tvScene.setText(SwitchTwoActivity.linkedData1.getModeList().get(0).getModeName());
                        }
                    }

                    btSure.setVisibility(View.GONE);
                    btSubmit.setVisibility(View.VISIBLE);
                }else {//选择模式
                    // Nothing linked: both option icons look unselected and bt_sure starts the
                    // selection.
                    setSelectLLItem(0);
                    ivEquipment.setImageResource(R.drawable.module_btn_single_n);
                    ivScene.setImageResource(R.drawable.module_btn_single_n);
                    btSure.setVisibility(View.VISIBLE);
                    btSubmit.setVisibility(View.GONE);
                }
            }

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null so this page keeps no views after its view is
        // destroyed.
        ButterKnife.unbind(this);
    }


    /**
     * A single handler for every click, told apart by view id.
     */
    @OnClick({R.id.LL_addmDevice, R.id.bt_submit,R.id.LL_scene, R.id.LL_equipment,R.id.LL_change_scene,
            R.id.bt_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.LL_addmDevice://添加
                // If devices are already linked, the result from the picker is sent as an edit
                // rather than an add.
                if (SwitchTwoActivity.linkedData1.getMdevices().size() > 0) addOrChange = true;
                // For each current target, the entry that PrivateDataUtils.searchmDevice_Old_Data2
                // returns (null is skipped) gets setDelete(true). In case 4, onActivityResult
                // treats isDelete entries of XmppService.mDevice_Old_Data as checked.
                for (Device device1 : SwitchTwoActivity.linkedData1.getMdevices()) {
                    Device devi = PrivateDataUtils.searchmDevice_Old_Data2(device1);
                    if (devi != null) {
                        devi.setDelete(true);
                    }
                }
                intent = new Intent(getActivity(), SelectEquipActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("device", device);//设备
                if (SwitchTwoActivity.linkedData1 != null) intent.putExtra("LinkState", linkState);//状态
                intent.putExtras(bundle);
                // The selection screen gets the condition device and the condition's link state.
                startActivityForResult(intent, 4);
                break;
            case R.id.bt_submit://确认
                // Submit removes the whole linkage. The delete request is sent only in mode 1 or
                // 2; in mode 0 only the local reset below happens.
                addOrChange = false;
                // Called here so the condition device and LinkInfo are filled in before the JSON
                // is built.
                LinkedDatas linkedDatass_net = saveLinkedData();
                if (SwitchTwoActivity.isChooseScene1==1) {
                    String values = JsonUtils.NewlinkToJson2(linkedDatass_net, "a", isNewstVersion);
                    if (BaseApplication.isNetLogin) {
                        SendUtilsNet.DeleteLinkData(values);
                    }else {
                        SendUtilsLan.delLanLinkData(values);
                    }

                }else if (SwitchTwoActivity.isChooseScene1==2){
                    String values = JsonUtils.NewlinkToJson2(linkedDatass_net, "a", isNewstVersion);
                    if (BaseApplication.isNetLogin) {
                        SendUtilsNet.DeleteLinkData(values);
                    }else {
                        SendUtilsLan.delLanLinkData(values);
                    }
                }
                //清空数据
                SwitchTwoActivity.isChooseScene1 = 0;
                SwitchTwoActivity.linkedData1.getMdevices().clear();
                SwitchTwoActivity.linkedData1.getModeList().clear();
                // Resets every device's checked flag, including any left over from an unfinished
                // picker session.
                for (Device device1 : XmppService.mDevice_Old_Data) {//清除条件中设备
                    device1.setDelete(false);
                }
                // Removes every local entry keyed to this switch whose condition state is "26".
                // remove(j--) steps the index back so the next entry is not skipped.
                if (XmppService.linkedDatalist.size() > 0) {//修改本地保存数据
                    for (int j=0;j<XmppService.linkedDatalist.size();j++) {
                        LinkedData linkedData = XmppService.linkedDatalist.get(j);
                        String IPD = device.getIEEEAddr() + "#" + device.getEndPoint();
                        if (isNewstVersion) {
                            if (linkedData.getDevices() != null && linkedData.getDevices().size() > 0) {
                                String IPD1 = linkedData.getDevices().get(0).getIEEEAddr() + "#" + linkedData.getDevices().get(0).getEndPoint();
                                if (IPD.equals(IPD1)&& "26".equals(linkedData.getDevices().get(0).getLinkedState())) {
                                    Log.d("---a","删除本地联动");
                                    XmppService.linkedDatalist.remove(j--);
                                }
                            }
                        } else {
                            Device mDevice = linkedData.getDevice();
                            if (mDevice == null) continue;
                            String IPD1 = mDevice.getIEEEAddr() + "#" + mDevice.getEndPoint();
                            if (IPD.equals(IPD1)&& "26".equals(mDevice.getLinkedState())) {
                                XmppService.linkedDatalist.remove(j--);
                            }
                        }

                    }

                }
                // With both lists empty and mode 0, judgeChoose ends in its last branch.
                judgeChoose();
                break;
            // Only records the chosen kind and marks the icons; a panel opens after bt_sure is
            // pressed.
            case R.id.LL_scene://情景
                ivScene.setImageResource(R.drawable.module_btn_single_p);
                ivEquipment.setImageResource(R.drawable.module_btn_single_n);
                SwitchTwoActivity.isChooseScene1 = 1;
                break;
            case R.id.LL_equipment://设备
                ivEquipment.setImageResource(R.drawable.module_btn_single_p);
                ivScene.setImageResource(R.drawable.module_btn_single_n);
                SwitchTwoActivity.isChooseScene1 = 2;
                break;

            // Reachable only from panel 1, which judgeChoose shows only when the mode list is
            // non-empty, so get(0) has an element. Marking the current scene checked keeps it when
            // the picker returns, and the next send is an edit.
            case R.id.LL_change_scene://选择情景
                addOrChange = true;
                intent = new Intent(getActivity(), SelectSceneActivity.class);
                SwitchTwoActivity.linkedData1.getModeList().get(0).setCheck(true);
                startActivityForResult(intent, 3);
                break;
            // bt_sure opens the picker for the chosen kind. With no kind chosen it only shows a
            // toast.
            case R.id.bt_sure://确定


                if (SwitchTwoActivity.isChooseScene1==1){
                    intent = new Intent(getActivity(), SelectSceneActivity.class);
                    startActivityForResult(intent, 3);
                }else if (SwitchTwoActivity.isChooseScene1==2){
                    intent = new Intent(getActivity(), SelectEquipActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("device", device);//设备
                    intent.putExtra("LinkState", linkState);//状态
                    intent.putExtras(bundle1);
                    startActivityForResult(intent, 4);
                }else {
                    UIUtils.UIToast(getString(R.string.selectWay));
                }
                break;
        }
    }

    /**
     * The switch reads resultCode, not requestCode, so the branch depends on the code the
     * returning screen sets. A null data intent is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {

            switch (resultCode) {
                case 3://从选择情景页返回，返回已勾选的情景
                    /**如果有改动就调用改接口，没有，调用添加接口*/
                    for (ModeBean mode : XmppService.scenceModeList) {
                        if (mode.isCheck()) {
                            SwitchTwoActivity.linkedData1.getModeList().clear();
                            break;
                        }
                    }
                    for (ModeBean mode : XmppService.scenceModeList) {
                        if (mode.isCheck()) {
                            // Each checked scene is inserted at index 0, so the last checked one
                            // in scenceModeList order ends up first. judgeChoose shows only
                            // element 0. Checked scenes replace the ones already in the list.
                            SwitchTwoActivity.linkedData1.getModeList().add(0,mode);
                        }
                    }
                    // Clears all check marks so the next picker session starts fresh.
                    for (ModeBean mode : XmppService.scenceModeList) {
                        mode.setCheck(false);//情景白名单复位
                    }

                    // Nothing is sent when no scene ends up selected. The return value of
                    // saveLinkedData is not needed here, since SendData builds the request itself.
                    if (SwitchTwoActivity.linkedData1.getModeList().size() > 0) {
                        judgeChoose();//界面切换
                        saveLinkedData();//将确定对象赋值到全局
                        SendData(35, addOrChange);//发送服务器
                    }
                    break;

                case 4://从选择设备页返回，返回已勾选的设备
                    // The size is taken before any adds, so each checked device is compared only
                    // with the targets that were present before this result.
                    int site = SwitchTwoActivity.linkedData1.getMdevices().size();//当前条件中有几个设备
                    for (Device mDevice : XmppService.mDevice_Old_Data) {//遍历所有设备
                        if (mDevice.isDelete()) {//如果勾选了
                            // Devices match by address + "#" + endpoint, so a device already in
                            // the list is not added a second time.
                            String IPD = mDevice.getIEEEAddr() + "#" + mDevice.getEndPoint();
                            if (site > 0) {//如果条件中有设备
                                boolean isHas = false;
                                for (int j = 0; j < site; j++) {
                                    Device deviceTem = SwitchTwoActivity.linkedData1.getMdevices().get(j);
                                    String IPD1 = deviceTem.getIEEEAddr() + "#" + deviceTem.getEndPoint();
                                    if (IPD.equals(IPD1)) isHas = true;
                                }
                                if (!isHas)
                                    SwitchTwoActivity.linkedData1.getMdevices().add(mDevice);//把勾选的添加进去
                            } else {
                                SwitchTwoActivity.linkedData1.getMdevices().add(mDevice);
                            }
                        }
                    }
                    // Clears the check flags so they do not leak into the next picker session or
                    // into the submit path.
                    for (Device mDevice : XmppService.mDevice_Old_Data) {
                        mDevice.setDelete(false);//复位“选择设备的勾选”
                    }
                    // The UI switches before the send. addOrChange is still whatever it was when
                    // the picker opened: false for a first pick through bt_sure, so that send is
                    // an add.
                    judgeChoose();//界面切换
                    adapter.notifyDataSetChanged();
                    saveLinkedData();//将确定对象赋值到全局
                    SendData(32, addOrChange);//发送服务器
                    break;
            }

        }

    }

    /**
     * Makes sure linkedData1 has a condition, then wraps it as the only entry of a new
     * LinkedDatas. It changes linkedData1 directly, so later reads of the static object see the
     * filled condition.
     */
    public LinkedDatas saveLinkedData() {
        LinkInfo linkedInfo = SwitchTwoActivity.linkedData1.getLinkInfo();
        List<Device> mDevices_Servers = SwitchTwoActivity.linkedData1.getDevices();

        if (isNewstVersion) {//新版本
            // The condition device is built only when none exists. It copies the switch's address
            // fields and serial number and takes linkState.
            if (mDevices_Servers == null || mDevices_Servers.size() <= 0) {
                Device deviceNow = new Device();
                deviceNow.setIEEEAddr(device.getIEEEAddr());
                deviceNow.setNwkAddr(device.getNwkAddr());
                deviceNow.setEndPoint(device.getEndPoint());
                deviceNow.setDeviceSerialNumber(device.getDeviceSerialNumber());
                deviceNow.setLinkedState(linkState);
                mDevices_Servers = new ArrayList<>();
                mDevices_Servers.add(deviceNow);
            }

            // A new LinkInfo takes the current time in whole seconds as its id; for example,
            // 1,700,000,000,999 ms gives 1700000000. The names are refreshed from the switch
            // either way.
            if (linkedInfo == null) {
                linkedInfo = new LinkInfo();
                long timeStamp = System.currentTimeMillis() / 1000;
                linkedInfo.setLinkId(timeStamp);
                linkedInfo.setLinkName(device.getName());
                linkedInfo.setLinkEnName(device.getEname());
            }else {
                linkedInfo.setLinkName(device.getName());
                linkedInfo.setLinkEnName(device.getEname());
            }

            SwitchTwoActivity.linkedData1.setLinkInfo(linkedInfo);
            SwitchTwoActivity.linkedData1.setDevices(mDevices_Servers);

        } else {//老版本
            // Older format: a single condition device, created once and never refreshed
            // afterwards.
            Device deviceServers = SwitchTwoActivity.linkedData1.getDevice();
            if (deviceServers == null) {//首次
                Device deviceNow = new Device();
                deviceNow.setIEEEAddr(device.getIEEEAddr());
                deviceNow.setNwkAddr(device.getNwkAddr());
                deviceNow.setEndPoint(device.getEndPoint());
                deviceNow.setDeviceSerialNumber(device.getDeviceSerialNumber());
                deviceNow.setLinkedState(linkState);

                SwitchTwoActivity.linkedData1.setDevice(deviceNow);
            }

        }


        // One list holding only the shared linkage object, not a copy of it.
        CopyOnWriteArrayList<LinkedData> linkedDatalist = new CopyOnWriteArrayList<>();
        linkedDatalist.add(SwitchTwoActivity.linkedData1);

        LinkedDatas linkedDatass = new LinkedDatas();
        linkedDatass.setLinkedData(linkedDatalist);

        return linkedDatass;
    }


    /**
     * Chooses the request kind from addOrChange and mDeviceIsNull: false sends an add; true with
     * mDeviceIsNull sends a delete and resets both flags; otherwise true sends an edit.
     */
    private void SendData(int type, boolean addOrChange) {

        LinkedDatas linkedDatass = saveLinkedData();
        String values = JsonUtils.NewlinkToJson2(linkedDatass, "a", isNewstVersion);

        // Captured before the flags are reset below, so the local update still knows this was a
        // delete.
        boolean isDelete = addOrChange && mDeviceIsNull;
        // Only the net add and the net edit set the result; LAN sends and deletes leave it at 0.
        int result = 0;
        if(addOrChange){
            if(mDeviceIsNull){
                if (BaseApplication.isNetLogin) {
                    Log.d("---a","提交删除中控联动(执行设备)========================================="+values);
                    SendUtilsNet.DeleteLinkData(values);
                }else {
                    Log.d("---j","提交删除中控联动(执行设备)========================================="+values);
                    SendUtilsLan.delLanLinkData(values);
                }
                mDeviceIsNull = false;
                this.addOrChange = false;
            }else {
                if (BaseApplication.isNetLogin) {
                    Log.d("---a","提交中控联动数据(修改)============================================"+values);
                    result = SendUtilsNet.ChangeLinkData(values);
                }else {
                    Log.d("---j","提交中控联动数据(修改)============================================"+values);
                    SendUtilsLan.editLanLinkData(values);
                }
            }
        }else {
            if (BaseApplication.isNetLogin) {
                Log.d("---a","提交中控联动数据(新增)============================================"+values);
                result = SendUtilsNet.putLinkData(values);
            }else {
                Log.d("---j","提交中控联动数据(新增)============================================"+values);
                SendUtilsLan.addLanLinkData(values);
            }
        }


        // A result of -2 shows the linked_device_too_much message, and the local list is left
        // unchanged.
        if (result == -2) {
            UIUtils.UIToast(getResources().getString(R.string.linked_device_too_much));
        } else {//操作本地联动数据

            // Looks for the first local entry keyed to this switch whose state is "26", in the new
            // or the old condition form. If found, it is replaced in place, or dropped on delete.
            // If not found, linkedData1 is appended unless this was a delete.
            if (XmppService.linkedDatalist.size() > 0) {
                int sizes = XmppService.linkedDatalist.size();
                int postion = -1;
                boolean isHas = false;
                for (int j = 0; j < sizes; j++) {
                    LinkedData linkedData = XmppService.linkedDatalist.get(j);
                    // Uses the field device: the local of the same name is declared on the next
                    // line, and from there on it hides the field.
                    String IPD = device.getIEEEAddr() + "#" + device.getEndPoint();
                    Device device = linkedData.getDevice();//老版本条件
                    List<Device> mDevices_Servers = linkedData.getDevices();//新版本条件
                    if (isNewstVersion) {
                        if (mDevices_Servers != null && mDevices_Servers.size() > 0) {
                            String IPD1 = mDevices_Servers.get(0).getIEEEAddr() + "#" + mDevices_Servers.get(0).getEndPoint();
                            if (IPD.equals(IPD1)&& "26".equals(mDevices_Servers.get(0).getLinkedState())) {
                                isHas = true;
                                postion = j;
                                break;
                            }
                        }
                    }else {
                        if (device!=null){
                            String IPD1 = device.getIEEEAddr() + "#" + device.getEndPoint();
                            if (IPD.equals(IPD1)&& "26".equals(device.getLinkedState())) {
                                isHas = true;
                                postion = j;
                                break;
                            }
                        }
                    }
                }

                if (isHas) {
                    Log.d("---a","修改本地联动");
                    XmppService.linkedDatalist.remove(postion);
                    if (!isDelete) XmppService.linkedDatalist.add(postion, SwitchTwoActivity.linkedData1);
                } else if (!isDelete) {
                    Log.d("---a","新增本地联动");
                    XmppService.linkedDatalist.add(SwitchTwoActivity.linkedData1);
                }
            } else if (!isDelete) {
                XmppService.linkedDatalist.add(SwitchTwoActivity.linkedData1);
            }

        }




    }

    /**
     * Shows the timer picker for one target. A non-empty alarm timer must parse as an int, or
     * Integer.parseInt throws before the popup opens.
     */
    private void selectTime(final int position) {


        final Device devi = SwitchTwoActivity.linkedData1.getMdevices().get(position);
            if (devi.getAlarmTimer() != null && !devi.getAlarmTimer().equals("")) {
                mmins = Integer.parseInt(devi.getAlarmTimer());
            }

        menuWindow_time = new SelectPicPopupWindow_time(getActivity(), mmins, new View.OnClickListener() {
            public void onClick(View v) {
                menuWindow_time.dismiss();
                switch (v.getId()) {
                    case R.id.LL_delete:
                        SwitchTwoActivity.linkedData1.getMdevices().remove(position);
                        if(SwitchTwoActivity.linkedData1.getMdevices().size() == 0){
                            SwitchTwoActivity.isChooseScene1 = 0;
                            judgeChoose();
                            mDeviceIsNull = true;
                        }
                        break;
                    case R.id.item_popupwindows_sure://确定

                        // The picker index starts at 0, so it is stored plus one: index 4 is saved
                        // as "5". mmins keeps the increased value.
                        mmins = menuWindow_time.mins.getCurrentItem();
                        String mins = String.valueOf(++mmins);

                        String time = mins;
                        devi.setAlarmTimer(time);
                        // Confirming the timer also sets this target's linked state to "40".
                        devi.setLinkedState("40");

                        // The edited device is written back at the same position and the adapter
                        // is given the list again before the shared refresh below.
                        SwitchTwoActivity.linkedData1.getMdevices().set(position, devi);
                        adapter.setList(SwitchTwoActivity.linkedData1.getMdevices());
                        break;
                    default:
                        break;
                }
                // Every exit, deletion included, resends with addOrChange true. After a deletion
                // that empties the list, mDeviceIsNull turns this into a delete.
                addOrChange = true;
                adapter.notifyDataSetChanged();
                SendData(32, addOrChange);

            }
        });
        // On devices with a navigation bar the popup resizes for the soft input instead of being
        // hidden behind it.
        if (UIUtils.checkDeviceHasNavigationBar(context))
            menuWindow_time.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Unlike the other popups, this one is anchored to the device list.
        menuWindow_time.showAtLocation((View) getActivity().findViewById(R.id.lv_mDevice), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


}
