/*
 * Edits the "b" control link of a two-way switch, where the switch triggers either one chosen
 * scene mode or a list of controlled devices with per-device actions. All working data lives on
 * the host SwitchTwoActivity (linkedData2 and the isChooseScene2 selector), and judgeChoose
 * redraws one of three panels from it on every resume and after every change. Picker activities
 * return selections through flags on the XmppService lists, which onActivityResult merges back.
 * Each change calls SendData, which builds the link through saveLinkedData, sends it as an add,
 * edit or delete over net or LAN, and mirrors the result in XmppService.linkedDatalist.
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
import com.galbevan.sparksmart.adapter.EquipAdapter_B;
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

public class B_Fragment extends BaseFragment {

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
     * False means the next SendData is sent as a new link; true makes it an edit, or a delete when
     * mDeviceIsNull is also set.
     */
    private boolean addOrChange;

    private Intent intent;

    private EquipAdapter_B adapter;

    private ChildViewPager vp;
    private Device device;
    /**
     * Read from SPUtils in initData; chooses between the devices-list link format and the older
     * single-device format in saveLinkedData, SendData and the submit cleanup.
     */
    public boolean isNewstVersion;
    /**
     * Linked state written into the master device and passed to the device picker; local cache
     * entries count as this page's link only when their master device carries this same "27".
     */
    private String linkState = "27";
    /**
     * Panels in the order setSelectLLItem indexes them: 0 is the choose-a-way panel, 1 the scene
     * panel, 2 the device panel.
     */
    private LinearLayout[] LLItems = null;

    /**
     * Minutes shown when the timer picker opens; it keeps the last chosen value, so a device
     * without a timer opens at 10 at first and later at whatever was last confirmed.
     */
    private int mmins = 10;

    /**
     * Used when the system recreates this page (after a rotation, say); onCreateView then takes
     * the pager it is placed in.
     */
    public B_Fragment() {
    }

    /**
     * Takes the pager directly; onCreateView only falls back to the container when this was left
     * null.
     */
    public B_Fragment(ChildViewPager childViewPager) {
        this.vp = childViewPager;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_b, container, false);
        //绑定这个对象
        ButterKnife.bind(this, view);
        // The fallback cast assumes the fragment was added straight into a ChildViewPager; any
        // other container throws ClassCastException.
        if (vp == null) {
            vp = (ChildViewPager) container;
        }
        // Registers the inflated view as the pager's page 0.
        vp.setObjectForPosition(view, 0);
        initData();
        //初始化数据，一定要在bind的后面
        initView();



        return view;
    }

    private void initData() {

        // Both casts here and throughout the class assume the host is a SwitchTwoActivity.
        device = ((SwitchTwoActivity) getActivity()).device;
        isNewstVersion = SPUtils.getNewVersiton(context);


    }

    private boolean mDeviceIsNull;

    private void initView() {
        // The adapter is given the activity's own device list, so adds and removes on linkedData2
        // show up after notifyDataSetChanged without resetting the list.
        adapter = new EquipAdapter_B(getActivity(), ((SwitchTwoActivity) getActivity()).linkedData2.getMdevices());
        lvMDevice.setAdapter(adapter);
        lvMDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's device serial number picks the popup: 256 and 0 get the
                // open/close/toggle menu, the five listed values get the open/close menu, 1033
                // gets the timer picker, and any other value does nothing.
                int deviceSerialNumber = ((SwitchTwoActivity) getActivity()).linkedData2.getMdevices().get(position).getDeviceSerialNumber();
                switch (deviceSerialNumber) {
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

        // Built after ButterKnife.bind so the array holds the bound panels rather than nulls.
        LLItems = new LinearLayout[]{LLSceneEquip, LLStartScene, LLStartEquipment};
    }



    private SelectPicPopupWindow2 menuWindow2;
    private SelectPicPopupWindow9 menuWindow9;
    private SelectPicPopupWindow_time menuWindow_time;


    /**
     * Shows a bottom popup for one device row; the chosen button sets that device's linked state
     * in place, or removes the row, and every choice is then sent as an edit.
     */
    private void selectImgs2(final int position) {

        final Device devi = ((SwitchTwoActivity) getActivity()).linkedData2.getMdevices().get(position);

        menuWindow2 = new SelectPicPopupWindow2(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏弹出窗口
                menuWindow2.dismiss();
                switch (v.getId()) {
                    // When this removes the last device, the selector is reset and the screen
                    // redrawn, and mDeviceIsNull is set before SendData below so that call sends a
                    // delete instead of an edit.
                    case R.id.item_popupwindows_delete:
                        ((SwitchTwoActivity) getActivity()).linkedData2.getMdevices().remove(position);
                        if (((SwitchTwoActivity) getActivity()).linkedData2.getMdevices().size() == 0) {
                            ((SwitchTwoActivity) getActivity()).isChooseScene2 = 0;
                            judgeChoose();
                            mDeviceIsNull = true;
                        }
                        break;
                    case R.id.item_bt_open:
                        // devi is the same object as the list entry, so setting its state updates
                        // linkedData2 directly; open stores "0", close "1" and toggle "29".
                        devi.setLinkedStateB("0");
                        break;
                    case R.id.item_bt_close:
                        devi.setLinkedStateB("1");
                        break;
                    case R.id.item_bt_toggle:
                        devi.setLinkedStateB("29");
                        break;

                }
                // Any button, including one that changed nothing, marks the link as existing and
                // resends it.
                addOrChange = true;
                adapter.notifyDataSetChanged();
                SendData(32, addOrChange);
            }
        });


        menuWindow2.showAtLocation((View) getActivity().findViewById(R.id.toolbar_imageview),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Same flow as selectImgs2, but this popup offers only delete, open ("0") and close ("1").
     */
    private void selectImgs9(final int position) {
        final Device devi = ((SwitchTwoActivity) getActivity()).linkedData2.getMdevices().get(position);

        menuWindow9 = new SelectPicPopupWindow9(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏弹出窗口
                menuWindow9.dismiss();
                switch (v.getId()) {
                    case R.id.item_popupwindows_delete:
                        ((SwitchTwoActivity) getActivity()).linkedData2.getMdevices().remove(position);
                        if (((SwitchTwoActivity) getActivity()).linkedData2.getMdevices().size() == 0) {
                            ((SwitchTwoActivity) getActivity()).isChooseScene2 = 0;
                            judgeChoose();
                            mDeviceIsNull = true;
                        }
                        break;
                    case R.id.item_bt_open:
                        devi.setLinkedStateB("0");
                        break;
                    case R.id.item_bt_close:
                        devi.setLinkedStateB("1");
                        break;

                }
                addOrChange = true;
                adapter.notifyDataSetChanged();
                SendData(32, addOrChange);
            }
        });


        menuWindow9.showAtLocation((View) getActivity().findViewById(R.id.toolbar_imageview),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * 显示布局
     *
     * @param index
     */
    private void setSelectLLItem(int index) {
        // Shows only the panel at index and hides the others with GONE; an index outside 0 to 2
        // hides all three.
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
        // judgeChoose runs on each resume so the panel matches data changed by other pages of the
        // pager or by the pickers.
        Log.d("---w", "----------B");
        // 选中场景  和 选中设备 切换页面
        judgeChoose();

    }


    /**
     * 判断是否有场景和设备 有则显示相应界面，没有则显示选择界面
     */
    private void judgeChoose() {
        // Selector 1 is scene mode: it shows the scene panel when a mode is chosen and the choose
        // panel otherwise; selector 2 does the same for devices; any other value picks a panel
        // from the data, devices first.
        if (((SwitchTwoActivity) getActivity()).isChooseScene2 == 1) {
            ivScene.setImageResource(R.drawable.module_btn_single_p);
            ivEquipment.setImageResource(R.drawable.module_btn_single_n);
            if (((SwitchTwoActivity) getActivity()).linkedData2.getModeList().size() > 0) {
                setSelectLLItem(1);
                PrivateDataUtils.setSceneIcon(ivIcon, ((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModelIcon());

                // Compares the locale's country code; only CN, HK and TW show the mode's Chinese
                // name first.
                String language = context.getResources().getConfiguration().locale.getCountry();


                // Known names are matched in either name field, and both fields are then rewritten
                // to the fixed pair, which also changes the shared mode object that later sends
                // carry.
                if (!language.equals("CN") && !language.equals("HK") && !language.equals("TW")) {
                    // 不是中文环境 默认设置成英文
                    if ("在家".equals(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeName()) ||
                            "Home Mode".equals(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeName()) ||
                            "在家".equals(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeEnName()) ||
                            "Home Mode".equals(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeEnName())) {

                        ((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).setModeName("在家");
                        ((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).setModeEnName("Home Mode");
                        tvScene.setText(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeEnName());
                    } else if ("离家".equals(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeName()) ||
                            "Away Mode".equals(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeName()) ||
                            "离家".equals(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeEnName()) ||
                            "Away Mode".equals(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeEnName())) {

                        ((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).setModeName("离家");
                        ((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).setModeEnName("Away Mode");
                        tvScene.setText(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeEnName());
                    } else {
                        // A mode outside the two known pairs shows its English name, falling back
                        // to the Chinese one when the English name is null or empty.
                        if (((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeEnName() != null
                                && !((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeEnName().equals("")) {
                            tvScene.setText(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeEnName());
                        }else {
                            tvScene.setText(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeName());
                        }

                    }
                } else {
                    // Same matching as the branch above, but the Chinese name is shown and the
                    // English name is the fallback.
                    if ("在家".equals(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeName()) ||
                            "Home Mode".equals(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeName()) ||
                            "在家".equals(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeEnName()) ||
                            "Home Mode".equals(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeEnName())) {

                        ((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).setModeName("在家");
                        ((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).setModeEnName("Home Mode");
                        tvScene.setText(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeName());
                    } else if ("离家".equals(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeName()) ||
                            "Away Mode".equals(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeName()) ||
                            "离家".equals(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeEnName()) ||
                            "Away Mode".equals(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeEnName())) {

                        ((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).setModeName("离家");
                        ((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).setModeEnName("Away Mode");
                        tvScene.setText(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeName());
                    } else {
                        if (((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeName() != null
                                && !((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeName().equals("")) {
                            tvScene.setText(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeName());
                        }else {
                            tvScene.setText(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeEnName());
                        }

                    }
                }
                // With a saved target the footer switches from Sure, which opens a picker, to
                // Submit, which deletes the link.
                btSure.setVisibility(View.GONE);
                btSubmit.setVisibility(View.VISIBLE);

            } else {
                setSelectLLItem(0);
            }
        } else if (((SwitchTwoActivity) getActivity()).isChooseScene2 == 2) {
            // Device selected: the equipment radio icon is shown pressed and the scene icon
            // released.
            ivEquipment.setImageResource(R.drawable.module_btn_single_p);
            ivScene.setImageResource(R.drawable.module_btn_single_n);
            if (((SwitchTwoActivity) getActivity()).linkedData2.getMdevices().size() > 0) {
                setSelectLLItem(2);
                btSure.setVisibility(View.GONE);
                btSubmit.setVisibility(View.VISIBLE);
            } else {
                setSelectLLItem(0);
            }

        } else {

            // No selector set yet, so it is inferred from the data: a non-empty device list wins
            // over a chosen mode, and the result is stored back on the activity.
            if (((SwitchTwoActivity) getActivity()).linkedData2.getMdevices().size() > 0) {
                ((SwitchTwoActivity) getActivity()).isChooseScene2 = 2;
                setSelectLLItem(2);
                btSure.setVisibility(View.GONE);
                btSubmit.setVisibility(View.VISIBLE);
            } else if (((SwitchTwoActivity) getActivity()).linkedData2.getModeList().size() > 0) {
                ((SwitchTwoActivity) getActivity()).isChooseScene2 = 1;
                setSelectLLItem(1);
                PrivateDataUtils.setSceneIcon(ivIcon, ((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModelIcon());

                String language = context.getResources().getConfiguration().locale.getCountry();


                if (!language.equals("CN") && !language.equals("HK") && !language.equals("TW")) {
                    // 不是中文环境 默认设置成英文
                    if ("在家".equals(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeName()) ||
                            "Home Mode".equals(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeName()) ||
                            "在家".equals(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeEnName()) ||
                            "Home Mode".equals(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeEnName())) {

                        ((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).setModeName("在家");
                        ((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).setModeEnName("Home Mode");
                        tvScene.setText(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeEnName());
                    } else if ("离家".equals(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeName()) ||
                            "Away Mode".equals(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeName()) ||
                            "离家".equals(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeEnName()) ||
                            "Away Mode".equals(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeEnName())) {

                        ((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).setModeName("离家");
                        ((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).setModeEnName("Away Mode");
                        tvScene.setText(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeEnName());
                    } else {
                        if (((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeEnName() != null
                                && !((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeEnName().equals("")) {
                            tvScene.setText(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeEnName());
                        }else {
                            tvScene.setText(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeName());
                        }
                    }
                } else {
                    if ("在家".equals(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeName()) ||
                            "Home Mode".equals(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeName()) ||
                            "在家".equals(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeEnName()) ||
                            "Home Mode".equals(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeEnName())) {

                        ((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).setModeName("在家");
                        ((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).setModeEnName("Home Mode");
                        tvScene.setText(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeName());
                    } else if ("离家".equals(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeName()) ||
                            "Away Mode".equals(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeName()) ||
                            "离家".equals(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeEnName()) ||
                            "Away Mode".equals(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeEnName())) {

                        ((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).setModeName("离家");
                        ((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).setModeEnName("Away Mode");
                        tvScene.setText(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeName());
                    } else {
                        if (((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeName() != null
                                && !((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeName().equals("")) {
                            tvScene.setText(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeName());
                        }else {
                            tvScene.setText(((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).getModeEnName());
                        }
                    }
                }

                btSure.setVisibility(View.GONE);
                btSubmit.setVisibility(View.VISIBLE);

            } else {
                // Neither list has entries: both radio icons are shown released and only Sure is
                // visible.
                setSelectLLItem(0);
                ivEquipment.setImageResource(R.drawable.module_btn_single_n);
                ivScene.setImageResource(R.drawable.module_btn_single_n);
                btSure.setVisibility(View.VISIBLE);
                btSubmit.setVisibility(View.GONE);

            }
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the popups' click handlers still call judgeChoose, so they
        // must not fire after this.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.LL_addmDevice, R.id.bt_submit, R.id.LL_scene, R.id.LL_equipment,
            R.id.LL_change_scene, R.id.bt_sure})
    public void onViewClicked(View view) {
        // Handles the six bound clicks; only Submit and picker results change the remote link, the
        // two radio rows change just the selector.
        switch (view.getId()) {

            case R.id.LL_addmDevice:// 添加被控设备
                // 先将当前已存在的设备标记为已选
                if (((SwitchTwoActivity) getActivity()).linkedData2.getMdevices().size() > 0) {
                    // With devices already in the list, the result of this picker is sent as an
                    // edit rather than a new link.
                    addOrChange = true;
                }
                // Uses the delete flag of the matching entry in the device store as the picker's
                // selected mark, so devices already in the link show as chosen; devices with no
                // match are skipped.
                for (Device de : ((SwitchTwoActivity) getActivity()).linkedData2.getMdevices()) {
                    Device devi = PrivateDataUtils.searchmDevice_Old_Data2(de);
                    if (devi != null) {
                        devi.setDelete(true);
                    }
                }
                // Request code 4 leads back to the device branch of onActivityResult.
                intent = new Intent(getActivity(), SelectEquipActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("device", device);
                if (((SwitchTwoActivity) getActivity()).linkedData2 != null) {
                    intent.putExtra("LinkState", linkState);
                }
                intent.putExtras(bundle);
                startActivityForResult(intent, 4);
                break;

            case R.id.bt_submit:
                // 删除控制连动
                addOrChange = false;

                // Builds the current link so the delete request carries its id and master device.
                LinkedDatas linkedDatas =  saveLinkedData();
                if (((SwitchTwoActivity) getActivity()).isChooseScene2 == 1) {
                    // 模式开关
                    String json = JsonUtils.NewlinkToJson2(linkedDatas, "b", isNewstVersion);
                    Log.d("---a", "提交删除中控联动(模式)=========================================" + json);
                    // isNetLogin picks the net sender, otherwise the LAN sender; with selector 0
                    // no request is sent but the local state below is still cleared.
                    if (BaseApplication.isNetLogin) {
                        SendUtilsNet.DeleteLinkData(json);
                    } else {
                        SendUtilsLan.delLanLinkData(json);
                    }

                } else if (((SwitchTwoActivity) getActivity()).isChooseScene2 == 2) {
                    // 执行设备
                    String json = JsonUtils.NewlinkToJson2(linkedDatas, "b", isNewstVersion);
                    Log.d("---a", "提交删除中控联动(执行设备)=========================================" + json);
                    if (BaseApplication.isNetLogin) {
                        SendUtilsNet.DeleteLinkData(json);
                    } else {
                        SendUtilsLan.delLanLinkData(json);
                    }


                }
                ((SwitchTwoActivity) getActivity()).isChooseScene2 = 0;
                ((SwitchTwoActivity) getActivity()).linkedData2.getMdevices().clear();
                ((SwitchTwoActivity) getActivity()).linkedData2.getModeList().clear();
                // 重置所有设备的选中状态
                for (Device dev : XmppService.mDevice_Old_Data) {
                    // Clears the picker marks so no device stays selected for the next pick.
                    dev.setDelete(false);
                }

                // Removes from the local cache each entry whose first master device, or single
                // device in the older format, has this switch's address and endpoint and state
                // "27".
                if (XmppService.linkedDatalist.size() > 0) {
                    for (int j = 0; j < XmppService.linkedDatalist.size(); j++) {
                        LinkedData linkedData2 = XmppService.linkedDatalist.get(j);


                        // Address and endpoint joined with "#" form the key that identifies this
                        // switch in each cached link.
                        String cMac = device.getIEEEAddr() + "#" + device.getEndPoint();
                        if (isNewstVersion) {
                            if (linkedData2.getDevices() != null && linkedData2.getDevices().size() > 0) { // 只判断第一个主控设备

                                String lMac = linkedData2.getDevices().get(0).getIEEEAddr() + "#" + linkedData2.getDevices().get(0).getEndPoint();
                                if (cMac.equals(lMac) && "27".equals(linkedData2.getDevices().get(0).getLinkedState())) {
                                    Log.d("---a", "删除本地联动");
                                    // j-- undoes the next j++ so the entry moved into slot j is
                                    // checked too; for example removing index 2 of 5 moves old
                                    // index 3 to 2, and the loop tests index 2 again.
                                    XmppService.linkedDatalist.remove(j--);
                                }
                            }
                        } else if (linkedData2.getDevice() != null) {
                            Device ld = linkedData2.getDevice();
                            String lMac = ld.getIEEEAddr() + "#" + ld.getEndPoint();
                            if (cMac.equals(lMac) && "27".equals(ld.getLinkedState())) {
                                XmppService.linkedDatalist.remove(j--);
                            }
                        }
                    }

                }
                // Both lists are now empty and the selector is 0, so this shows the choose panel
                // with Sure visible.
                judgeChoose();

                break;

            case R.id.LL_scene:// 当选择场景时
                // Only changes the selector and icons; the panels change when Sure is tapped and a
                // picker returns data.
                ivScene.setImageResource(R.drawable.module_btn_single_p);
                ivEquipment.setImageResource(R.drawable.module_btn_single_n);
                ((SwitchTwoActivity) getActivity()).isChooseScene2 = 1;

                break;
            case R.id.LL_equipment: // 选择设备时
                ivEquipment.setImageResource(R.drawable.module_btn_single_p);
                ivScene.setImageResource(R.drawable.module_btn_single_n);
                ((SwitchTwoActivity) getActivity()).isChooseScene2 = 2;
                break;

            case R.id.LL_change_scene:// 更换场景
                addOrChange = true;
                // The current mode's check flag is set before opening the picker with request code
                // 3, and addOrChange makes the new choice go out as an edit.
                intent = new Intent(getActivity(), SelectSceneActivity.class);
                ((SwitchTwoActivity) getActivity()).linkedData2.getModeList().get(0).setCheck(true);
                startActivityForResult(intent, 3);

                break;

            case R.id.bt_sure:// 确定进行选择的跳转
                // Sure opens the scene picker (code 3) or the device picker (code 4) for the
                // selected way, and with no way chosen only shows a toast.
                if (((SwitchTwoActivity) getActivity()).isChooseScene2 == 1) {
                    intent = new Intent(getActivity(), SelectSceneActivity.class);
                    startActivityForResult(intent, 3);

                } else if (((SwitchTwoActivity) getActivity()).isChooseScene2 == 2) {
                    intent = new Intent(getActivity(), SelectEquipActivity.class);

                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("device", device);
                    intent.putExtra("LinkState", linkState);
                    intent.putExtras(bundle2);
                    startActivityForResult(intent, 4);
                } else {
                    UIUtils.UIToast(getString(R.string.selectWay));
                }

                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent is ignored; the case labels are matched against resultCode, with 3
        // for modes and 4 for devices.
        if (data != null) {
            switch (resultCode) {
                // Rebuilds the mode list from the shared scene list: each checked mode is inserted
                // at index 0, so with several checked the last one in the scene list ends first.
                case 3: // 当选择模式成功时
                    // 判断模式列表里有么有被选择为true的模式
                    ((SwitchTwoActivity) getActivity()).linkedData2.getModeList().clear();
                    for (ModeBean modeBean : XmppService.scenceModeList) {
                        if (modeBean.isCheck()) {
                            ((SwitchTwoActivity) getActivity()).linkedData2.getModeList().add(0, modeBean);
                        }
                    }
                    // Clears every check flag so the next picker opening starts with none
                    // selected.
                    for (ModeBean modeBean : XmppService.scenceModeList) {
                        modeBean.setCheck(false);
                    }

                    // Nothing is sent when no mode was checked; the previous mode list is already
                    // cleared by then.
                    if (((SwitchTwoActivity) getActivity()).linkedData2.getModeList().size() > 0) {
                        judgeChoose();
                        SendData(35, addOrChange);
                    }


                    break;
                case 4: // 当选择设备成功时
                    // Size is taken before merging, so only devices that were in the link before
                    // the picker are compared against.
                    int mDeviceSize = ((SwitchTwoActivity) getActivity()).linkedData2.getMdevices().size();

                    // Every device the picker left flagged is added unless its address#endpoint
                    // key matches a device already in the link; flagged devices that are already
                    // present are kept as they are.
                    for (Device device : XmppService.mDevice_Old_Data) {
                        if (device.isDelete()) {
                            String mac = device.getIEEEAddr() + "#" + device.getEndPoint();
                            if (mDeviceSize > 0) {
                                boolean isHas = false;
                                for (int i = 0; i < mDeviceSize; i++) {
                                    Device devic = ((SwitchTwoActivity) getActivity()).linkedData2.getMdevices().get(i);
                                    String mac2 = devic.getIEEEAddr() + "#" + devic.getEndPoint();
                                    if (mac.equals(mac2)) {
                                        isHas = true;
                                    }
                                }
                                if (!isHas) {
                                    ((SwitchTwoActivity) getActivity()).linkedData2.getMdevices().add(device);
                                }
                            } else {
                                ((SwitchTwoActivity) getActivity()).linkedData2.getMdevices().add(device);
                            }

                        }
                    }
                    // 重置所有设备的选中状态
                    for (Device dev : XmppService.mDevice_Old_Data) {
                        // Clears the flags afterwards so the next picker opening starts with none
                        // selected.
                        dev.setDelete(false);
                    }
                    // Redraws the panel and list before sending, which edits when devices existed
                    // before and adds otherwise.
                    judgeChoose();
                    adapter.notifyDataSetChanged();
                    SendData(32, addOrChange);
                    break;
            }


        }


    }

    /**
     * 中控联动保存方法
     */
    public LinkedDatas saveLinkedData() {
        // linkinfo 保存中控联动信息
        LinkInfo linkInfo = ((SwitchTwoActivity) getActivity()).linkedData2.getLinkInfo();
        // Fills in the missing master part of the activity's link in place, then wraps that same
        // object as the single entry of a LinkedDatas for JSON encoding.
        List<Device> list_master = ((SwitchTwoActivity) getActivity()).linkedData2.getDevices();
        if (isNewstVersion) {
            // Newer format: with no master devices, a copy of this switch with the linkState value
            // becomes the only master device.
            if (list_master == null || list_master.size() <= 0) {
                list_master = new ArrayList<>();
                Device dev = new Device();
                dev.setIEEEAddr(device.getIEEEAddr());
                dev.setNwkAddr(device.getNwkAddr());
                dev.setEndPoint(device.getEndPoint());
                dev.setDeviceSerialNumber(device.getDeviceSerialNumber());
                dev.setLinkedState(linkState);
                list_master.add(dev);
            }

            // A new link id is the current time in whole seconds, for example 5000 ms giving 5; an
            // existing id is kept, and both names are refreshed from this switch every time.
            if (linkInfo == null) {
                linkInfo = new LinkInfo();
                long linkId = System.currentTimeMillis() / 1000;
                linkInfo.setLinkId(linkId);
                linkInfo.setLinkName(device.getName());
                linkInfo.setLinkEnName(device.getEname());
            } else {
                linkInfo.setLinkName(device.getName());
                linkInfo.setLinkEnName(device.getEname());
            }
            ((SwitchTwoActivity) getActivity()).linkedData2.setLinkInfo(linkInfo);
            ((SwitchTwoActivity) getActivity()).linkedData2.setDevices(list_master);
        } else {
            // Older format keeps a single master device and is only filled in when null.
            Device masterDev = ((SwitchTwoActivity) getActivity()).linkedData2.getDevice();
            if (masterDev == null) {
                Device dev = new Device();
                dev.setIEEEAddr(device.getIEEEAddr());
                dev.setNwkAddr(device.getNwkAddr());
                dev.setEndPoint(device.getEndPoint());
                dev.setDeviceSerialNumber(device.getDeviceSerialNumber());
                dev.setLinkedState(linkState);
                ((SwitchTwoActivity) getActivity()).linkedData2.setDevice(dev);
            }
        }
        // The returned wrapper holds the activity's linkedData2 itself, so later changes to it
        // also change what was wrapped.
        CopyOnWriteArrayList<LinkedData> list = new CopyOnWriteArrayList<LinkedData>();
        list.add(0, ((SwitchTwoActivity) getActivity()).linkedData2);
        LinkedDatas links = new LinkedDatas();
        links.setLinkedData(list);
        return links;
    }

    /**
     * 发送改变后的中控联动数据,
     * 并保存到本地的中控联动数据中
     */
    private void SendData(int type, boolean addOrChange) {
        // Chooses the request from the flags: false sends an add; true sends a delete when the
        // device list has just been emptied and an edit otherwise.
        LinkedDatas linkedDatas = saveLinkedData();
        String json = JsonUtils.NewlinkToJson2(linkedDatas, "b", isNewstVersion);
        int ret = 0;
        // Taken before the flags are reset below, so the local cache update still knows this send
        // was a delete.
        boolean isDelete = addOrChange && mDeviceIsNull;
        if (addOrChange) {
            if (mDeviceIsNull) {
                if (BaseApplication.isNetLogin) {
                    Log.d("---a", "提交删除中控联动(执行设备)=========================================" + json);
                    SendUtilsNet.DeleteLinkData(json);
                } else {
                    Log.d("---j", "提交删除中控联动(执行设备)=========================================" + json);
                    SendUtilsLan.delLanLinkData(json);
                }
                // Resetting both flags makes the next send after a full delete go out as a new
                // link.
                mDeviceIsNull = false;
                this.addOrChange = false;
            } else {
                // Only the net senders give a return code; after LAN sends ret stays 0 and the
                // cache is always updated.
                if (BaseApplication.isNetLogin) {
                    Log.d("---a", "提交中控联动数据(修改)============================================" + json);
                    ret = SendUtilsNet.ChangeLinkData(json);
                } else {
                    Log.d("---j", "提交中控联动数据(修改)============================================" + json);
                    SendUtilsLan.editLanLinkData(json);
                }
            }
        } else {
            Log.d("---a", "提交中控联动数据(新增)============================================" + json);
            if (BaseApplication.isNetLogin) {
                ret = SendUtilsNet.putLinkData(json);
            } else {
                SendUtilsLan.addLanLinkData(json);
            }
        }

        // A -2 from the net sender shows the too-many-devices toast and leaves the local cache
        // unchanged.
        if (ret == -2) {
            UIUtils.UIToast(getResources().getString(R.string.linked_device_too_much));
        } else {
            if (XmppService.linkedDatalist.size() > 0) {
                // 根据mac地址判断本地有没有过开关s0的联动，有则修改，没有则添加
                int size = XmppService.linkedDatalist.size();
                boolean isHas = false;
                int pos = 0;
                // Finds the first cached link whose master key and state "27" match this switch,
                // with the same test as the Submit cleanup.
                for (int j = 0; j < size; j++) {
                    LinkedData linkedData = XmppService.linkedDatalist.get(j);
                    String cMac = device.getIEEEAddr() + "#" + device.getEndPoint();
                    Device ld = linkedData.getDevice();
                    List<Device> devices = linkedData.getDevices();
                    if (isNewstVersion) {
                        if (devices != null && devices.size() > 0) {
                            String lMac = devices.get(0).getIEEEAddr() + "#" + devices.get(0).getEndPoint();
                            if (cMac.equals(lMac) && "27".equals(devices.get(0).getLinkedState())) {
                                isHas = true;
                                pos = j;
                                break;
                            }
                        }
                    } else {
                        if (ld != null) {
                            String lMac = ld.getIEEEAddr() + "#" + ld.getEndPoint();
                            if (cMac.equals(lMac) && "27".equals(ld.getLinkedState())) {
                                isHas = true;
                                pos = j;
                                break;
                            }
                        }
                    }
                }
                // A match is replaced in place with the activity's link, or removed without
                // replacement when this send was a delete; a new link is appended only when not
                // deleting.
                if (isHas) {
                    Log.d("---a", "修改本地联动");
                    XmppService.linkedDatalist.remove(pos);
                    if (!isDelete) XmppService.linkedDatalist.add(pos, ((SwitchTwoActivity) getActivity()).linkedData2);
                } else if (!isDelete) {
                    Log.d("---a", "新增本地联动");
                    XmppService.linkedDatalist.add(((SwitchTwoActivity) getActivity()).linkedData2);
                }

            } else if (!isDelete) {
                // An empty cache just gets the activity's link unless this send was a delete.
                XmppService.linkedDatalist.add(((SwitchTwoActivity) getActivity()).linkedData2);
            }
        }

    }


    /**
     * Opens the timer picker for a device row; confirming stores the minutes and sets the linked
     * state to "40", delete removes the row, and either choice is sent as an edit.
     */
    private void selectTime(final int position) {

        final Device devi = ((SwitchTwoActivity) getActivity()).linkedData2.getMdevices().get(position);

        // A non-empty timer string seeds the picker; Integer.parseInt throws NumberFormatException
        // if the stored text is not a whole number.
        if (devi.getAlarmTimer() != null && !devi.getAlarmTimer().equals("")) {
            mmins = Integer.parseInt(devi.getAlarmTimer());
        }
        menuWindow_time = new SelectPicPopupWindow_time(getActivity(), mmins, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏弹出窗口
                menuWindow_time.dismiss();
                switch (v.getId()) {
                    case R.id.LL_delete:
                        ((SwitchTwoActivity) getActivity()).linkedData2.getMdevices().remove(position);
                        if (((SwitchTwoActivity) getActivity()).linkedData2.getMdevices().size() == 0) {
                            ((SwitchTwoActivity) getActivity()).isChooseScene2 = 0;
                            judgeChoose();
                            mDeviceIsNull = true;
                        }
                        break;
                    case R.id.item_popupwindows_sure:
                        // The wheel's current item is stored plus one, so item 4 is saved as "5",
                        // and mmins keeps 5 for the next opening.
                        mmins = menuWindow_time.mins.getCurrentItem();
                        devi.setAlarmTimer(++mmins+"");
                        devi.setLinkedState("40");
                        ((SwitchTwoActivity) getActivity()).linkedData2.getMdevices().set(position, devi);
                        adapter.setList(((SwitchTwoActivity) getActivity()).linkedData2.getMdevices());
                        break;

                }
                addOrChange = true;
                adapter.notifyDataSetChanged();
                SendData(32, addOrChange);
            }
        });
        // Resizes for the soft input only on devices where UIUtils reports a navigation bar.
        if (UIUtils.checkDeviceHasNavigationBar(context)) {
            menuWindow_time.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }


        // Anchored to the device list view, unlike the other popups, which use the toolbar image
        // view.
        menuWindow_time.showAtLocation((View) getActivity().findViewById(R.id.lv_mDevice),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
