/*
 * Builds one linkage from a trigger device with a chosen linked state, an optional recovery time,
 * a list of target devices and a set of checked scenes. On save it sends the linkage as JSON over
 * the network or the LAN and appends it to XmppService.linkedDatalist. Sub-screens are started
 * with request codes 0 to 3, and their results arrive in onActivityResult. The device pickers
 * report their choice by flagging entries with isDelete on the shared XmppService.mDevice_Old_Data
 * list, which is read and then reset here. Scene check flags live on the shared
 * XmppService.scenceModeList: they are all set when the screen opens and cleared when it is left
 * through the dialog or after a successful save.
 */
package com.galbevan.sparksmart.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.adapter.AutoEquipAdapter;
import com.galbevan.sparksmart.adapter.AutoSceneAdapter;
import com.galbevan.sparksmart.beans.ModeBean;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.LinkedData;
import com.galbevan.sparksmart.model.LinkedDatas;
import com.galbevan.sparksmart.model.Scene;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.JsonUtils;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.BounceScrollView;
import com.galbevan.sparksmart.views.NoScrollListView;
import com.galbevan.sparksmart.views.SelectPicPopupWindow10;
import com.galbevan.sparksmart.views.SelectPicPopupWindow15;
import com.galbevan.sparksmart.views.SelectPicPopupWindow16;
import com.galbevan.sparksmart.views.SelectPicPopupWindow5_;
import com.galbevan.sparksmart.views.SelectPicPopupWindow_time;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The back arrow and the back key both go through a confirmation dialog instead of closing at
 * once, so the shared scene flags are always reset before finish.
 */
public class AddAutoActivity extends BaseActivity {

    @Bind(R.id.scrollView)
    BounceScrollView scrollView;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.LL_name)
    LinearLayout LLName;
    @Bind(R.id.LL_addDevice)
    LinearLayout LLAddDevice;
    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.tv_DeviceName)
    TextView tvDeviceName;
    @Bind(R.id.tv_deviceState)
    TextView tvDeviceState;
    @Bind(R.id.LL_device)
    LinearLayout LLDevice;
    @Bind(R.id.LL_addmDevice)
    LinearLayout LLAddmDevice;
    @Bind(R.id.lv_mDevice)
    NoScrollListView lvMDevice;
    @Bind(R.id.lv_scene)
    NoScrollListView lvScene;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.LL_time)
    LinearLayout LLTime;
    @Bind(R.id.tv_notAddCondition)
    TextView tv_notAddCondition;
    @Bind(R.id.tv_notAddTask)
    TextView tv_notAddTask;
    @Bind(R.id.view_line1)
    View view_line1;
    @Bind(R.id.view_line2)
    View view_line2;

    /**
     * Name returned from ChangeNameActivity (request 0). It stays null until then, and save
     * applies it to the link name only when it is non-empty.
     */
    private String name;
    private Intent intent;
    /**
     * The linkage being assembled. onActivityResult sets its device (request 3) and its target
     * list (request 2). SendLinkData refills its scene list on every save before sending.
     */
    private LinkedData linkedData = new LinkedData();
    /**
     * Target devices shown in lvMDevice. It is edited in place by the results and popups, and the
     * adapter is refreshed after each change.
     */
    private List<Device> mlist = new ArrayList<>();
    /**
     * Trigger device. It is a placeholder new Device until request 3 replaces it with a clone of
     * the picked device, and it is reset to a new Device when a popup deletes the trigger.
     */
    private Device masterDevice = new Device();
    private AutoSceneAdapter autoSceneAdapter;
    private AutoEquipAdapter autoEquipAdapter;
    private SelectPicPopupWindow10 menuWindow10;
    private SelectPicPopupWindow15 menuWindow15;
    private SelectPicPopupWindow16 menuWindow16;
    private SelectPicPopupWindow5_ menuWindow5;
    private SelectPicPopupWindow_time menuWindow_time;
    /**
     * Row of lvMDevice tapped last. The popups opened by that tap read and edit mlist at this
     * index.
     */
    private int mDevicePosition;
    /**
     * Minutes value handed to the time popup when it opens. It starts at 10, takes the picked
     * value on confirm, and goes back to 10 when that target is removed.
     */
    private int mmins = 10;
    /**
     * Recovery hour and minute from the last RecoveryTimeActivity result, sent back to it as
     * starting values on the next visit.
     */
    private int startTour;
    private int startMin;
    /**
     * Stored as the trigger's extra value on save. It holds "HH:mm" after a picked time and ""
     * when the result carried a recoveryTime text. It is null initially and after selectImgs10
     * changes the trigger state.
     */
    private String recoverTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_auto);
        // Binding has to follow setContentView so the annotated views exist; initView and
        // setToolbar then use them.
        ButterKnife.bind(this);
        initSystemBar(this);
        setToolbar();
        initView();
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView IvBack = (ImageView) toolbar.findViewById(R.id.toolbar_back);
        IvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow asks for confirmation rather than finishing directly.
                showUpdateDialog();
            }
        });
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tvTitle.setText(getString(R.string.addAutoTitle));
        TextView toolbar_right_text = (TextView) toolbar.findViewById(R.id.toolbar_right_text);
        toolbar_right_text.setText(getString(R.string.save));
        toolbar_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right-hand toolbar text is the save action. It validates and sends
                // everything gathered on this screen.
                SendLinkData();
            }
        });
    }

    private void initView() {
        // Scrolls to a small offset and makes the scroll view focusable when the screen opens.
        scrollView.smoothScrollTo(0, 20);
        scrollView.setFocusable(true);
        autoEquipAdapter = new AutoEquipAdapter(this, mlist);
        lvMDevice.setAdapter(autoEquipAdapter);
        lvMDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is kept in a field because the popup callbacks run later and
                // need to find the same mlist entry.
                mDevicePosition = position;
                Device device = mlist.get(mDevicePosition);
                int type = device.getDeviceSerialNumber();
                // Serial numbers 256, 0, 1281, 1285, 258 and 16385 open the open/close/delete
                // popup, and 1033 opens the minutes picker. Any other type opens nothing, so that
                // target can only be removed by other means.
                switch (type) {
                    case 256:
                    case 0:
                    case 1281:
                    case 1285:
                    case 258:
                    case 16385:
                        selectImgs5();
                        break;
                    case 1033:
                        selectTime();
                        break;
                    default:
                        break;
                }
            }
        });
        // Creates the shared scene list when it is absent, so the loop below, the adapter and
        // later saves never see null.
        if (XmppService.scenceModeList == null) {
            XmppService.scenceModeList = new ArrayList<>();
        }
        // Every scene starts checked, so a save without touching the scene list includes all of
        // them.
        for (ModeBean modeBean : XmppService.scenceModeList) {
            modeBean.setCheck(true);
        }
        autoSceneAdapter = new AutoSceneAdapter(this, XmppService.scenceModeList);
        lvScene.setAdapter(autoSceneAdapter);
    }

    @OnClick({R.id.LL_name, R.id.LL_addDevice, R.id.LL_device, R.id.LL_addmDevice, R.id.LL_time})
    public void onViewClicked(View view) {
        // Request codes used with startActivityForResult: 0 is the name, 1 the recovery time, 2
        // the targets and 3 the trigger. They must match the cases in onActivityResult.
        switch (view.getId()) {
            case R.id.LL_name:
                intent = new Intent(this, ChangeNameActivity.class);
                // "NAME" carries the title for the edit screen and "context" carries the current
                // label text as its starting value.
                intent.putExtra("NAME", getString(R.string.AutoName));
                intent.putExtra("context", tvName.getText().toString());
                startActivityForResult(intent, 0);
                break;
            case R.id.LL_addDevice:
                intent = new Intent(this, SelectMasterDeviceActivity.class);
                // The current trigger is sent along, so the picker receives whatever is set now,
                // or the placeholder if nothing is.
                intent.putExtra("device", masterDevice);
                startActivityForResult(intent, 3);
                break;
            case R.id.LL_device:
                int type = masterDevice.getDeviceSerialNumber();
                // The popup depends on the trigger's serial number. 770 and 1283 get two states
                // plus delete, and 1289 gets four states plus delete. 1284, 17, 16 and 1026 get a
                // one-label popup where only delete acts. Other types open nothing.
                switch (type) {
                    case 770:
                        selectImgs10(getString(R.string.infra_people_moving), getString(R.string.infra_not_moving), "4", "42");//人体感应器
                        break;
                    case 1283:
                        selectImgs10(getString(R.string.open_), getString(R.string.close_), "2", "3");
                        break;
                    case 1284://雨滴传感器
                        selectImgs15(getString(R.string.rain));
                        break;
                    case 1289:
                        selectImgs16();
                        break;
                    case 17://可燃气体
                        selectImgs15(getString(R.string.gas_concentration_over));
                        break;
                    case 16://SOS按钮
                        selectImgs15(getString(R.string.sos_on));
                        break;
                    case 1026://烟雾传感器
                        selectImgs15(getString(R.string.smoke_detect));
                        break;
                }
                break;
            case R.id.LL_addmDevice:
                // LLDevice is made visible when a trigger is chosen and hidden when it is deleted,
                // so its visibility serves as the "trigger set" test here, in LL_time and in
                // SendLinkData.
                if (LLDevice.getVisibility() == View.GONE) {
                    UIToast(getString(R.string.selectDevice));
                } else {
                    intent = new Intent(this, SelectDeviceActivity.class);
                    Bundle bundle = new Bundle();
                    // The current targets go along under "deviceList".
                    bundle.putSerializable("deviceList", (Serializable) mlist);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.LL_time:
                if (LLDevice.getVisibility() == View.GONE) {
                    UIToast(getString(R.string.selectDevice));
                } else if (masterDevice.getDeviceSerialNumber() == 770 &&
                        masterDevice.getLinkedState().equals("42")) {
                    UIToast(getString(R.string.tip42));
                } else {
                    intent = new Intent(this, RecoveryTimeActivity.class);
                    // The last picked hour and minute, initially 0, are passed as the starting
                    // values.
                    intent.putExtra("startTour", startTour);
                    intent.putExtra("startMin", startMin);
                    startActivityForResult(intent, 1);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a data intent nothing is applied. resultCode is not checked, so any result that
        // carries data is used.
        if (data == null) return;
        switch (requestCode) {
            case 0:
                name = data.getStringExtra("changeName");
                tvName.setText(name);
                break;
            case 1:
                String recovery = data.getStringExtra("recoveryTime");
                // An empty or missing recoveryTime means an hour and minute were picked. Example:
                // startTour 7 and startMin 5 give recoverTime "07:05" and the label "07 : 05",
                // while 12 and 30 give "12:30". A non-empty recoveryTime text is shown as is, and
                // recoverTime becomes "".
                if (TextUtils.isEmpty(recovery)) {
                    startTour = data.getIntExtra("startTour", 0);
                    startMin = data.getIntExtra("startMin", 0);
                    String startTourString;
                    String startMinString;
                    if (startTour < 10) {
                        startTourString = "0" + startTour;
                    } else {
                        startTourString = "" + startTour;
                    }
                    if (startMin < 10) {
                        startMinString = "0" + startMin;
                    } else {
                        startMinString = "" + startMin;
                    }
                    recoverTime = startTourString + ":" + startMinString;
                    tvTime.setText(startTourString + " : " + startMinString);
                } else {
                    tvTime.setText(recovery);
                    recoverTime = "";
                }
                break;
            case 2:
                // SelectDeviceActivity marks the chosen devices with isDelete on the shared list.
                // They are appended to mlist, and then every flag is cleared so the next pick
                // starts from a clean list.
                for (Device device : XmppService.mDevice_Old_Data) {
                    if (device.isDelete()) {
                        mlist.add(device);
                    }
                }
                for (Device device : XmppService.mDevice_Old_Data) {
                    device.setDelete(false);
                }
                // The target list goes onto the linkage, and the "no task" hint gives way to the
                // divider.
                linkedData.setMdevices(mlist);
                autoEquipAdapter.notifyDataSetChanged();
                tv_notAddTask.setVisibility(View.GONE);
                view_line2.setVisibility(View.VISIBLE);
                break;
            case 3:
                // The trigger becomes a clone of the flagged device; if several are flagged, the
                // last in list order wins. If clone throws, masterDevice keeps its previous value
                // and still gets the default state below.
                for (Device device : XmppService.mDevice_Old_Data) {
                    if (device.isDelete()) {
                        try {
                            masterDevice = device.clone();
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                        // Presets a default linked state per serial number. Types not listed keep
                        // the state the clone carried.
                        if (masterDevice.getDeviceSerialNumber() == 770) {//人体感应器
                            masterDevice.setLinkedState("4");//人体有移动
                        } else if (masterDevice.getDeviceSerialNumber() == 17) {//可燃气体
                            masterDevice.setLinkedState("13");
                        } else if (masterDevice.getDeviceSerialNumber() == 1026) {//烟雾传感器
                            masterDevice.setLinkedState("15");
                        } else if (masterDevice.getDeviceSerialNumber() == 16) {//SOS按钮
                            masterDevice.setLinkedState("14");
                        } else if (masterDevice.getDeviceSerialNumber() == 1283) {
                            masterDevice.setLinkedState("2");//开
                        } else if (masterDevice.getDeviceSerialNumber() == 1284) {//雨滴传感器
                            masterDevice.setLinkedState("11");
                        } else if (masterDevice.getDeviceSerialNumber() == 1289) {
                            masterDevice.setLinkedState("43");
                        }
                    }
                }
                // The flags are cleared only after the scan above, so every flagged entry was seen
                // before any is reset.
                for (Device device : XmppService.mDevice_Old_Data) {
                    device.setDelete(false);
                }
                PrivateDataUtils.setIcon(ivIcon, masterDevice.getDeviceSerialNumber());
                // Country CN, HK or TW shows the Chinese fields, and the room is swapped from the
                // English room list to the Chinese entry at the same index; other countries map
                // the other way. The label is "room-name", or only the name when the room is null.
                // A non-empty device name also prefills the linkage name.
                String Language = context.getResources().getConfiguration().locale.getCountry();
                if (Language.equals("CN") || Language.equals("HK") || Language.equals("TW")) {
                    for (int i = 0; i < XmppService.mlist_en.size(); i++) {
                        if (XmppService.mlist_en.get(i).equals(masterDevice.getLocationRoom())) {
                            masterDevice.setLocationRoom(XmppService.mlist_cn.get(i));
                        }
                    }
                    if (masterDevice.getLocationRoom() == null) {
                        tvDeviceName.setText(masterDevice.getName());
                    } else {
                        tvDeviceName.setText(masterDevice.getLocationRoom() + "-" + masterDevice.getName());
                    }
                    if (!masterDevice.getName().equals("")) {
                        tvName.setText(masterDevice.getName());
                    }
                } else {
                    for (int i = 0; i < XmppService.mlist_cn.size(); i++) {
                        if (XmppService.mlist_cn.get(i).equals(masterDevice.getLocationERoom())) {
                            masterDevice.setLocationERoom(XmppService.mlist_en.get(i));
                        }
                    }
                    if (masterDevice.getLocationERoom() == null) {
                        tvDeviceName.setText(masterDevice.getEname());
                    } else {
                        tvDeviceName.setText(masterDevice.getLocationERoom() + "-" + masterDevice.getEname());
                    }
                    if (!masterDevice.getEname().equals("")) {
                        tvName.setText(masterDevice.getEname());
                    }
                }
                // Shows the trigger row and hides the add row. The hidden add row means a
                // different trigger can only be picked after deleting this one through its popup.
                tvDeviceState.setText(PrivateDataUtils.getLinkStateValue(masterDevice.getLinkedState()));
                LLDevice.setVisibility(View.VISIBLE);
                tv_notAddCondition.setVisibility(View.GONE);
                view_line1.setVisibility(View.VISIBLE);
                LLAddDevice.setVisibility(View.GONE);
                // The link name starts as the device name; SendLinkData overwrites it with the
                // typed name when there is one.
                masterDevice.setLinkName(masterDevice.getName());
                linkedData.setDevice(masterDevice);
                break;
        }
    }

    /**
     * 选择更多项
     */
    private void selectImgs10(String name1, String name2, final String state1, final String state2) {
        // Two-state popup for the trigger. LL_state and LL_state2 set state1 or state2 and clear
        // the recovery time to the NoRecovery label with recoverTime null. LL_delete drops the
        // trigger and shows the empty-condition hint and the add row again.
        menuWindow10 = new SelectPicPopupWindow10(this, new View.OnClickListener() {
            public void onClick(View v) {
                menuWindow10.dismiss();
                switch (v.getId()) {
                    case R.id.LL_state:
                        masterDevice.setLinkedState(state1);
                        tvDeviceState.setText(PrivateDataUtils.getLinkStateValue(masterDevice.getLinkedState()));
                        tvTime.setText(getString(R.string.NoRecovery));
                        recoverTime = null;
                        break;
                    case R.id.LL_state2:
                        masterDevice.setLinkedState(state2);
                        tvDeviceState.setText(PrivateDataUtils.getLinkStateValue(masterDevice.getLinkedState()));
                        tvTime.setText(getString(R.string.NoRecovery));
                        recoverTime = null;
                        break;
                    case R.id.LL_delete:
                        masterDevice = new Device();
                        LLDevice.setVisibility(View.GONE);
                        tv_notAddCondition.setVisibility(View.VISIBLE);
                        view_line1.setVisibility(View.GONE);
                        LLAddDevice.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                // Any click restores the blue_bg status bar color, undoing the blue_bg_title tint
                // that is applied below on devices with a navigation bar.
                StatusBarCompat.setStatusBarColor(AddAutoActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });
        // On devices with a navigation bar, the status bar is tinted while the popup shows and the
        // popup uses SOFT_INPUT_ADJUST_RESIZE.
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            Log.d("---y", "有虚拟键的");
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow10.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        menuWindow10.showAtLocation((View) findViewById(R.id.LL_device), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The two row labels are filled in from name1 and name2 after the popup is shown.
        menuWindow10.setTextName(name1, name2);
    }

    /**
     * 选择1项
     */
    private void selectImgs15(String name) {
        // One-label popup for the trigger. Only LL_delete changes anything; otherwise the state
        // preset in onActivityResult stays as it is.
        menuWindow15 = new SelectPicPopupWindow15(this, new View.OnClickListener() {
            public void onClick(View v) {
                menuWindow15.dismiss();
                switch (v.getId()) {
                    case R.id.LL_delete:
                        masterDevice = new Device();
                        LLDevice.setVisibility(View.GONE);
                        tv_notAddCondition.setVisibility(View.VISIBLE);
                        view_line1.setVisibility(View.GONE);
                        LLAddDevice.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                StatusBarCompat.setStatusBarColor(AddAutoActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow15.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        menuWindow15.showAtLocation((View) findViewById(R.id.LL_device), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The single label passed in is shown on the popup after it is displayed.
        menuWindow15.setTextName(name);
    }

    /**
     * 选择更多项
     */
    private void selectImgs16() {
        // Four-state popup for serial 1289, setting "43" to "46". Unlike selectImgs10, a state
        // change here leaves recoverTime and the time label as they are.
        menuWindow16 = new SelectPicPopupWindow16(this, new View.OnClickListener() {
            public void onClick(View v) {
                menuWindow16.dismiss();
                switch (v.getId()) {
                    case R.id.LL_state1:
                        masterDevice.setLinkedState("43");
                        tvDeviceState.setText(PrivateDataUtils.getLinkStateValue(masterDevice.getLinkedState()));
                        break;
                    case R.id.LL_state2:
                        masterDevice.setLinkedState("44");
                        tvDeviceState.setText(PrivateDataUtils.getLinkStateValue(masterDevice.getLinkedState()));
                        break;
                    case R.id.LL_state3:
                        masterDevice.setLinkedState("45");
                        tvDeviceState.setText(PrivateDataUtils.getLinkStateValue(masterDevice.getLinkedState()));
                        break;
                    case R.id.LL_state4:
                        masterDevice.setLinkedState("46");
                        tvDeviceState.setText(PrivateDataUtils.getLinkStateValue(masterDevice.getLinkedState()));
                        break;
                    case R.id.LL_delete:
                        masterDevice = new Device();
                        LLDevice.setVisibility(View.GONE);
                        tv_notAddCondition.setVisibility(View.VISIBLE);
                        view_line1.setVisibility(View.GONE);
                        LLAddDevice.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                StatusBarCompat.setStatusBarColor(AddAutoActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow16.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        menuWindow16.showAtLocation((View) findViewById(R.id.LL_device), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 选择开关状态或删除
     */
    private void selectImgs5() {
        // Acts on the target at mDevicePosition. Open and close set its send state through
        // PrivateDataUtils, and delete removes it from mlist. The adapter is refreshed after any
        // choice, including a plain dismiss.
        menuWindow5 = new SelectPicPopupWindow5_(this, new View.OnClickListener() {
            public void onClick(View v) {
                menuWindow5.dismiss();
                // The device is fetched before the switch, so it is the entry that was tapped even
                // in the delete case.
                Device device = mlist.get(mDevicePosition);
                switch (v.getId()) {
                    case R.id.LL_open:
                        PrivateDataUtils.setSendLinkedState(device, "开");
                        break;
                    case R.id.LL_close:
                        PrivateDataUtils.setSendLinkedState(device, "关");
                        break;
                    case R.id.LL_delete:
                        mlist.remove(mDevicePosition);
                        break;
                    default:
                        break;
                }
                autoEquipAdapter.notifyDataSetChanged();
                StatusBarCompat.setStatusBarColor(AddAutoActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow5.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // Anchored to the target list rather than the trigger row, because this popup edits a
        // target.
        menuWindow5.showAtLocation((View) findViewById(R.id.lv_mDevice), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Leave-screen confirmation. Yes clears the click and check flags on every shared scene and
     * then finishes, so the next screen using scenceModeList starts without this selection. No
     * only dismisses the dialog.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.text6));
        dialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                for (ModeBean modeBean : XmppService.scenceModeList) {
                    modeBean.setClick(false);
                    modeBean.setCheck(false);
                }
                finish();
            }
        });
        dialog.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        dialog.show();
    }

    private void SendLinkData() {
        // Save needs, in this order, a name, at least one target and a trigger. Each missing item
        // shows its own message and stops without sending.
        if (tvName.getText() == null || tvName.getText().equals("")) {
            UIToast(getString(R.string.text10));
            return;
        }
        if (mlist.size() == 0) {
            UIToast(getString(R.string.text11));
            return;
        }
        if (LLDevice.getVisibility() == View.GONE) {
            UIToast(getString(R.string.selectDevice));
            return;
        }
        // A linkage with no device is skipped. A trigger already linked with
        // the same state is refused. For 770, one that already has a recovery time is refused for
        // any state.
        for (LinkedData linked : XmppService.linkedDatalist) {
            Device device = linked.getDevice();
            if (device == null) {
                continue;
            }
            // Devices are compared by IEEE address and endpoint joined with "#", so the same
            // physical endpoint matches even when it comes from separate Device objects.
            String master_SN = device.getIEEEAddr() + "#" + device.getEndPoint();
            String master_SN2 = masterDevice.getIEEEAddr() + "#" + masterDevice.getEndPoint();
            if (master_SN.equals(master_SN2) && device.getLinkedState().equals(masterDevice.getLinkedState())) {
                UIToast(getString(R.string.text9));
                return;
            } else if (device.getDeviceSerialNumber() == 770 && master_SN.equals(master_SN2) && device.getExtraValue() != null) {
                UIToast(getString(R.string.text56));
                return;
            }
        }
        // A typed name is stored as the Chinese or the English link name, depending on the same
        // country test as above. Without one, the name seeded when the trigger was picked is kept.
        String Language = context.getResources().getConfiguration().locale.getCountry();
        if (Language.equals("CN") || Language.equals("HK") || Language.equals("TW")) {
            if (!TextUtils.isEmpty(name)) {
                linkedData.getDevice().setLinkName(name);
            }
        } else if (!TextUtils.isEmpty(name)) {
            linkedData.getDevice().setLinkEnName(name);
        }
        Log.d("---t", "----新增提交----recoverTime:" + recoverTime);
        // recoverTime is saved as it stands: "HH:mm", "" or null.
        linkedData.getDevice().setExtraValue(recoverTime);//延时恢复
        // Checked scenes are copied into linkedData afresh on each save. The flags are cleared
        // only after sending succeeds, so a save that stops early keeps the selection.
        linkedData.getSceneList().clear();
        for (ModeBean modeBean : XmppService.scenceModeList) {
            if (modeBean.isCheck()) {
                Scene scene = new Scene();
                scene.setName(modeBean.getModeName());
                scene.setModelIcon(modeBean.getModelIcon());
                scene.setUniqueID(modeBean.getUniqueID());
                linkedData.getSceneList().add(scene);
            }
        }

        // The single linkage is wrapped in a one-element LinkedDatas so it can be converted with
        // JsonUtils.linkToJson.
        CopyOnWriteArrayList<LinkedData> linkList = new CopyOnWriteArrayList<>();
        linkList.add(linkedData);
        LinkedDatas linkedDatas_ = new LinkedDatas();
        linkedDatas_.setLinkedData(linkList);
        String linkJson4 = JsonUtils.linkToJson(this, linkedDatas_, 32);

        // When logged in over the network, -1 stops silently and -2 shows the too-many-linkages
        // message. Both return with the screen still open and the selection kept. The LAN path has
        // no result to check.
        if (BaseApplication.isNetLogin) {
            Log.d("---a", "提交新增联动数据============================================" + linkJson4);
            int result;
            if ((result = SendUtilsNet.putLinkData(linkJson4)) == -1) {
                return;
            } else if (result == -2) {
                UIToast(BaseApplication.mContext.getResources().getString(R.string.linked_device_too_much));
                return;
            }
        } else {
            Log.d("---j", "提交新增联动数据============================================" + linkJson4);
            //添加局域网联动指令
            SendUtilsLan.addLanLinkData(linkJson4);
        }
        // Reached only after sending did not fail. The new linkage joins the shared list, so the
        // duplicate checks of later saves see it. The scene flags are then reset, and result code
        // 10 tells the caller a linkage was added.
        XmppService.linkedDatalist.add(linkedData);
        for (ModeBean modeBean : XmppService.scenceModeList) {
            modeBean.setCheck(false);
            modeBean.setClick(false);
        }
        Intent intent = new Intent();
        setResult(10, intent);
        finish();
    }

    private void selectTime() {
        // Minutes picker for a target with serial 1033. It opens at the current mmins.
        menuWindow_time = new SelectPicPopupWindow_time(this, mmins, new View.OnClickListener() {
            public void onClick(View v) {
                menuWindow_time.dismiss();
                Device device = mlist.get(mDevicePosition);
                switch (v.getId()) {
                    case R.id.item_popupwindows_sure:
                        // The picker index is stored plus one because of the prefix increment, and
                        // mmins keeps that value. Example: index 9 gives an alarm timer of "10",
                        // state "40" and mmins 10 for the next opening.
                        mmins = menuWindow_time.mins.getCurrentItem();
                        Device device_ = mlist.get(mDevicePosition);
                        device_.setAlarmTimer("" + ++mmins);
                        device_.setLinkedState("40");
                        mlist.set(mDevicePosition, device_);
                        autoEquipAdapter.setList(mlist);
                        break;
                    case R.id.LL_delete:
                        // Removing the target puts mmins back to its default of 10 for the next
                        // device.
                        mlist.remove(mDevicePosition);
                        autoEquipAdapter.setList(mlist);
                        mmins = 10;
                        break;
                    default:
                        break;
                }
                // Restores the blue_bg status bar color after any choice, as the other popups do.
                StatusBarCompat.setStatusBarColor(AddAutoActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow_time.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        menuWindow_time.showAtLocation((View) findViewById(R.id.lv_mDevice), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the same confirmation as the toolbar arrow, and returning true
        // consumes it so the activity is not closed by default. Other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showUpdateDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
