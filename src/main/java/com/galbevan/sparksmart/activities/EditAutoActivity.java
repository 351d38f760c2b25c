/*
 * Lets the user change one saved automation: a trigger device with its state, a list of target
 * devices, the linked scenes and a recovery time, all held in the LinkedData passed in under the
 * "linkedData" extra. onCreate loads that data and fills the views. The clickable rows open child
 * screens with request codes 0 to 3, and onActivityResult writes their answers back into the
 * fields and views. The device pickers communicate by setting the delete flag on entries of the
 * shared XmppService.mDevice_Old_Data list, which this screen reads and then clears. Leaving
 * through the toolbar or the back key asks whether to save; saving serialises the automation,
 * sends it over the net or LAN connection, updates XmppService.linkedDatalist and finishes with
 * result code 10.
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
import android.widget.Button;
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
import com.galbevan.sparksmart.utils.StringUtils;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.BounceScrollView;
import com.galbevan.sparksmart.views.NoScrollListView;
import com.galbevan.sparksmart.views.SelectPicPopupWindow;
import com.galbevan.sparksmart.views.SelectPicPopupWindow5_;
import com.galbevan.sparksmart.views.SelectPicPopupWindow_time;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EditAutoActivity extends BaseActivity {


    @Bind(R.id.scrollView)
    BounceScrollView scrollView;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.LL_name)
    LinearLayout LLName;
    @Bind(R.id.LL_addDevice)
    LinearLayout LLAddDevice;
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
    /**
     * The automation being edited. SendLinkData writes the name, recovery time and checked scenes
     * into it before turning it into JSON.
     */
    private LinkedData linkedData;
    private Intent intent;
    private ImageView toolbarImageView;
    /**
     * The two integer parts of the recovery time, parsed from the trigger's extra value in the
     * form "a:b" and handed to RecoveryTimeActivity as its starting values. Both stay 0 when no
     * time is stored.
     */
    private int startTour;
    private int startMin;
    /**
     * Value written into the trigger's extra value on save. It is "a:b" with zero-padded parts, an
     * empty string when the time picker returned text in place of numbers, or the previously
     * stored value when the time row was never used.
     */
    private String recoverTime;
    /**
     * Set only by the name-change result. While it is null or empty, SendLinkData keeps the
     * existing link name.
     */
    private String name;
    private SelectPicPopupWindow menuWindow;
    private SelectPicPopupWindow5_ menuWindow5;
    private SelectPicPopupWindow_time menuWindow_time;
    /**
     * Trigger device of the automation. The placeholder is replaced in initData, and again
     * whenever the trigger picker returns a device.
     */
    private Device masterDevice = new Device();
    private AutoEquipAdapter autoEquipAdapter;
    /**
     * Target devices the automation acts on. AutoEquipAdapter shows this list, so each edit to it
     * is followed by a list refresh.
     */
    private List<Device> mlist;
    private AutoSceneAdapter autoSceneAdapter;
    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.view_line1)
    View view_line1;
    @Bind(R.id.view_line2)
    View view_line2;

    /**
     * Index of the last tapped target row. The popup callbacks read it when a button is pressed,
     * so it must still point at the same device then.
     */
    private int mDevicePosition;

    /**
     * Zero-padded two-character forms of startTour and startMin, used for display and for
     * recoverTime. For example, 7 becomes "07" and 12 stays "12".
     */
    private String min = null;
    private String seconds = null;
    /**
     * Value preselected in the time popup. It is reloaded from the tapped device's alarm timer
     * each time selectTime opens, and is 10 when the device has none.
     */
    private int mmins = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_auto);
        // Binding must come before initData, which already writes tvTime. initData must run before
        // initView, which reads masterDevice and mlist as set there.
        ButterKnife.bind(this);
        initSystemBar(this);
        initData();
        setToolbar();
        initView();
    }

    private void initData() {
        // The caller must put a LinkedData under "linkedData", because initData dereferences it
        // straight away.
        linkedData = (LinkedData) getIntent().getSerializableExtra("linkedData");
        Log.d("---a", "----进来编辑自动化-----" + linkedData);
        masterDevice = linkedData.getDevice();
        mlist = linkedData.getMdevices();
        String language = context.getResources().getConfiguration().locale.getCountry();
        // Refreshes each target's room, English room, floor, name and English name from the entry
        // in XmppService.mDevice_Old_Data with the same IEEE address and endpoint. Targets with no
        // matching entry keep what was saved with the automation.
        if (mlist != null && mlist.size() > 0) {
            for (int i = 0; i < mlist.size(); i++) {
                for (Device olddevice : XmppService.mDevice_Old_Data) {
                    if (mlist.get(i).getIEEEAddr().equals(olddevice.getIEEEAddr()) && mlist.get(i).getEndPoint() == olddevice.getEndPoint()) {
                        if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
                            mlist.get(i).setLocationRoom(olddevice.getLocationRoom());
                            mlist.get(i).setLocationERoom(olddevice.getLocationERoom());
                            mlist.get(i).setLocationFloor(olddevice.getLocationFloor());
                            mlist.get(i).setName(olddevice.getName());
                            mlist.get(i).setEname(olddevice.getEname());

                        } else {
                            mlist.get(i).setLocationRoom(olddevice.getLocationRoom());
                            mlist.get(i).setLocationERoom(olddevice.getLocationERoom());
                            mlist.get(i).setLocationFloor(olddevice.getLocationFloor());
                            mlist.get(i).setName(olddevice.getName());
                            mlist.get(i).setEname(olddevice.getEname());
                        }
                    }
                }
            }
        }
        // The stored time is split on ":" and both parts are padded for display. For "8:5",
        // startTour is 8, startMin is 5 and tvTime shows "08 : 05". An empty or null value leaves
        // tvTime as the layout set it.
        recoverTime = masterDevice.getExtraValue();
        if (!TextUtils.isEmpty(recoverTime)) {
            String[] spStarttime = recoverTime.split(":");
            startTour = Integer.parseInt(spStarttime[0]);
            startMin = Integer.parseInt(spStarttime[1]);

            if (startTour < 10) {
                min = "0" + startTour;
            } else {
                min = startTour + "";
            }
            if (startMin < 10) {
                seconds = "0" + startMin;
            } else {
                seconds = startMin + "";
            }
            tvTime.setText(min + " : " + seconds);
        }
    }

    protected void setToolbar() {
        // The back arrow goes through the save prompt instead of finishing directly, and the
        // right-hand image opens the options popup.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        ImageView IvBack = (ImageView) toolbar.findViewById(R.id.toolbar_back);
        IvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUpdateDialog();
            }
        });
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tvTitle.setText(getResources().getString(R.string.edit_auto));

        toolbarImageView = (ImageView) toolbar.findViewById(R.id.toolbar_imageview);
        toolbarImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImgs();
            }
        });
    }

    private void initView() {
        scrollView.smoothScrollTo(0, 20);
        scrollView.setFocusable(true);
        String language = context.getResources().getConfiguration().locale.getCountry();
        // Country codes CN, HK and TW choose the Chinese link name; every other country gets the
        // English one. The same test picks the room field for the device line below.
        if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {

            tvName.setText(masterDevice.getLinkName());
        } else {
            tvName.setText(masterDevice.getLinkEnName());
        }
        //设置设备小图标
        PrivateDataUtils.setIcon(ivIcon, masterDevice.getDeviceSerialNumber());
        //区域 设备名称
        if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
            // When the floor equals the "not selected area" text, only the device name is shown.
            // Otherwise floor, room and name are joined, with floor and room passed through the
            // StringUtils null helpers.
            if (context.getString(R.string.notSelectedArea).equals(masterDevice.getLocationFloor())) {
                tvDeviceName.setText(PrivateDataUtils.searchmDevice_Old_Data(context, masterDevice));
            } else {
                tvDeviceName.setText(StringUtils.getValueIsNull(masterDevice.getLocationFloor()) + StringUtils.getLoactionValueIsNull(masterDevice.getLocationRoom()) + PrivateDataUtils.searchmDevice_Old_Data(context, masterDevice));
            }
        } else {
            if (context.getString(R.string.notSelectedArea).equals(masterDevice.getLocationFloor())) {
                tvDeviceName.setText(PrivateDataUtils.searchmDevice_Old_Data(context, masterDevice));
            } else {
                tvDeviceName.setText(StringUtils.getValueIsNull(masterDevice.getLocationFloor()) + StringUtils.getLoactionValueIsNull(masterDevice.getLocationERoom()) + PrivateDataUtils.searchmDevice_Old_Data(context, masterDevice));

            }
        }
        // PrivateDataUtils.getLinkStateValue turns the trigger's state code into display text.
        String linkedState = PrivateDataUtils.getLinkStateValue(masterDevice.getLinkedState());
        tvDeviceState.setText(linkedState);

        // The "no task added" hint shows only while the target list is empty.
        if (mlist.size() > 0) {
            tv_notAddTask.setVisibility(View.GONE);
        } else {
            tv_notAddTask.setVisibility(View.VISIBLE);
        }
        autoEquipAdapter = new AutoEquipAdapter(this, mlist);
        lvMDevice.setAdapter(autoEquipAdapter);
        lvMDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembers the tapped row for the popup that follows, then picks the popup by the
                // device's serial number. The codes in the first group get the on/off popup, 1033
                // gets the time popup, and any other code does nothing.
                mDevicePosition = position;
                int deviceSerialNumber = mlist.get(mDevicePosition).getDeviceSerialNumber();
                switch (deviceSerialNumber) {
                    // 开/关 选择
                    case 256:
                    case 0:
                    case 1281:
                    case 1285:
                    case 258:
                    case 16385:
                        selectImgs5();
                        break;
                    // 时间选择
                    case 1033:
                        selectTime();
                        break;
                }
            }
        });

        // The scene list is shared through XmppService and is created here if absent. Each scene
        // saved in the automation is passed to PrivateDataUtils.SearChScenceModeList, and the
        // adapter then shows the shared list, whose check flags SendLinkData later reads.
        if (XmppService.scenceModeList == null) {
            XmppService.scenceModeList = new ArrayList<>();
        } //用于查询场景信息
        for (Scene scene : linkedData.getSceneList()) {
            PrivateDataUtils.SearChScenceModeList(scene);
        }
        autoSceneAdapter = new AutoSceneAdapter(this, XmppService.scenceModeList);
        lvScene.setAdapter(autoSceneAdapter);
    }


    @OnClick({R.id.LL_name, R.id.LL_addDevice, R.id.LL_addmDevice, R.id.LL_time})
    public void onViewClicked(View view) {
        // Request codes 0 (name), 1 (recovery time), 2 (target devices) and 3 (trigger device)
        // must match the cases in onActivityResult.
        switch (view.getId()) {
            case R.id.LL_name:
                intent = new Intent(this, ChangeNameActivity.class);
                intent.putExtra("NAME", getString(R.string.AutoName));
                // The name currently displayed is passed under "context" as the editor's starting
                // text.
                intent.putExtra("context", tvName.getText().toString());
                startActivityForResult(intent, 0);
                break;
            case R.id.LL_addDevice:
                intent = new Intent(this, SelectMasterDeviceActivity.class);
                intent.putExtra("device", masterDevice);
                startActivityForResult(intent, 3);
                break;
            case R.id.LL_addmDevice:
                intent = new Intent(this, SelectDeviceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("deviceList", (Serializable) mlist);
                intent.putExtras(bundle);
                startActivityForResult(intent, 2);
                break;
            case R.id.LL_time:
                // For a trigger with serial number 770 whose state is "42", the time picker is not
                // opened and only the tip42 message is shown.
                if (masterDevice.getDeviceSerialNumber() == 770) {
                    if (masterDevice.getLinkedState().equals("42")) {
                        UIToast(getString(R.string.tip42));
                        return;
                    }
                }
                intent = new Intent(this, RecoveryTimeActivity.class);
                intent.putExtra("startTour", startTour);
                intent.putExtra("startMin", startMin);
                startActivityForResult(intent, 1);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without a data intent are ignored whatever the result code, so a picker that
        // finishes without setting one changes nothing.
        if (data != null) {
            switch (requestCode) {
                case 0:
                    name = data.getStringExtra("changeName");
                    tvName.setText(name);
                    break;
                case 1:
                    // An empty "recoveryTime" means the picker returned numbers: startTour 0 and
                    // startMin 30 give recoverTime "00:30" and display "00 : 30". A non-empty
                    // string is shown as is, and recoverTime becomes empty so the saved extra
                    // value is cleared.
                    String time = data.getStringExtra("recoveryTime");
                    if (TextUtils.isEmpty(time)) {
                        startTour = data.getIntExtra("startTour", 0);
                        startMin = data.getIntExtra("startMin", 0);
                        if (startTour < 10) {
                            min = "0" + startTour;
                        } else {
                            min = startTour + "";
                        }
                        if (startMin < 10) {
                            seconds = "0" + startMin;
                        } else {
                            seconds = startMin + "";
                        }
                        recoverTime = min + ":" + seconds;//写入json字段
                        tvTime.setText(min + " : " + seconds);
                    } else {
                        tvTime.setText(time);
                        recoverTime = "";
                    }
                    break;
                case 2:
                    // Each device the picker flagged is appended to the target list. The flags on
                    // all shared devices are then cleared so the next picker starts with none set.
                    // The hint is hidden and the divider shown even if nothing was flagged.
                    for (Device mDevice : XmppService.mDevice_Old_Data) {
                        if (mDevice.isDelete()) {
                            mlist.add(mDevice);
                        }
                    }
                    for (Device mDevice : XmppService.mDevice_Old_Data) {
                        mDevice.setDelete(false);
                    }
                    linkedData.setMdevices(mlist);
                    autoEquipAdapter.notifyDataSetChanged();
                    tv_notAddTask.setVisibility(View.GONE);
                    view_line2.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    // The device flagged in the picker becomes the trigger with its type's first
                    // state, as in AddAutoActivity. The automation's names carry over to it.
                    for (Device device : XmppService.mDevice_Old_Data) {
                        if (device.isDelete()) {
                            try {
                                // Each flagged device is cloned and given the current trigger's
                                // Chinese and English link names. With several flagged, the last
                                // one in list order becomes the trigger. If cloning fails, the
                                // previous trigger stays and the state below is applied to it.
                                Device trigger = device.clone();
                                trigger.setLinkName(masterDevice.getLinkName());
                                trigger.setLinkEnName(masterDevice.getLinkEnName());
                                masterDevice = trigger;
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                            // Types with a listed serial number start with a fixed state. Any
                            // other type keeps the state the clone carried over.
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
                    // Flags are cleared only after the scan, so every flagged entry was seen
                    // first; the next picker then starts clean.
                    for (Device device : XmppService.mDevice_Old_Data) {
                        device.setDelete(false);
                    }
                    // The new trigger goes into linkedData, then the icon, name line and state
                    // text are redrawn with the same locale and floor rules as initView.
                    linkedData.setDevice(masterDevice);
                    PrivateDataUtils.setIcon(ivIcon, masterDevice.getDeviceSerialNumber());
                    String country = context.getResources().getConfiguration().locale.getCountry();
                    String room = country.equals("CN") || country.equals("HK") || country.equals("TW") ? masterDevice.getLocationRoom() : masterDevice.getLocationERoom();
                    tvDeviceName.setText(context.getString(R.string.notSelectedArea).equals(masterDevice.getLocationFloor()) ? PrivateDataUtils.searchmDevice_Old_Data(context, masterDevice)
                            : StringUtils.getValueIsNull(masterDevice.getLocationFloor()) + StringUtils.getLoactionValueIsNull(room) + PrivateDataUtils.searchmDevice_Old_Data(context, masterDevice));
                    tvDeviceState.setText(PrivateDataUtils.getLinkStateValue(masterDevice.getLinkedState()));
                    break;

            }

        }


    }

    /**
     * Yes saves through SendLinkData, which finishes the screen itself unless it stops early. No
     * resets the click and check flags on every shared scene so the next editor starts with none
     * selected, and closes without sending anything.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(EditAutoActivity.this);
        dialog.setTitle(getString(R.string.text4));
        dialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SendLinkData();
            }
        });
        dialog.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                for (ModeBean modeBean : XmppService.scenceModeList) {
                    modeBean.setClick(false);
                    modeBean.setCheck(false);
                }
                finish();
            }
        });
        dialog.show();
    }

    /**
     * 显示popup窗口
     */
    private void selectImgs() {
        //实例化SelectPicPopupWindow
        menuWindow = new SelectPicPopupWindow(EditAutoActivity.this, new View.OnClickListener() {

            // Every button dismisses the popup first. Only the delete button acts, and the status
            // bar colour is restored afterwards in all cases.
            public void onClick(View v) {
                menuWindow.dismiss();//销毁弹出框
                switch (v.getId()) {
                    case R.id.item_popupwindows_delete:// 删除
                        deleteLindData();
                        break;
                }
                StatusBarCompat.setStatusBarColor(EditAutoActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });
        // On devices with a navigation bar, the status bar is tinted to the title colour while the
        // popup is open, and the popup resizes for the soft keyboard. The click handler sets the
        // colour back to blue_bg.
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        //显示窗口
        menuWindow.showAtLocation((View) this.findViewById(R.id.toolbar_imageview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
        Button delete = (Button) menuWindow.menuview.findViewById(R.id.item_popupwindows_delete);
        delete.setText(getString(R.string.text5));
        //自动化暂无删除功能
        Button comfir = (Button) menuWindow.menuview.findViewById(R.id.item_popupwindows_delete);
        comfir.setVisibility(View.GONE);

    }

    private void selectImgs5() {
        //实例化SelectPicPopupWindow
        menuWindow5 = new SelectPicPopupWindow5_(EditAutoActivity.this, new View.OnClickListener() {

            public void onClick(View v) {
                menuWindow5.dismiss();//销毁弹出框
                // The target is read at click time from mDevicePosition, so it is the row tapped
                // just before the popup opened. Open and close pass the words for on and off to
                // PrivateDataUtils.setSendLinkedState, and delete drops the row.
                Device dmDevice = mlist.get(mDevicePosition);
                switch (v.getId()) {
                    case R.id.LL_open:
                        PrivateDataUtils.setSendLinkedState(dmDevice, "开");
                        break;
                    case R.id.LL_close:
                        PrivateDataUtils.setSendLinkedState(dmDevice, "关");
                        break;
                    case R.id.LL_delete:
                        mlist.remove(mDevicePosition);
                        break;
                }
                // The list is refreshed after any button, including ones that change nothing.
                autoEquipAdapter.notifyDataSetChanged();
                StatusBarCompat.setStatusBarColor(EditAutoActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow5.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        //显示窗口
        menuWindow5.showAtLocation((View) this.findViewById(R.id.toolbar_imageview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置

    }

    /**
     * 删除自动化
     */
    private void deleteLindData() {
        // The automation is wrapped alone in a LinkedDatas and turned into JSON by
        // JsonUtils.linkToJson, with the same argument 32 that SendLinkData uses.
        CopyOnWriteArrayList<LinkedData> linkedDatas = new CopyOnWriteArrayList<>();
        linkedDatas.add(linkedData);
        LinkedDatas linkedData1 = new LinkedDatas();
        linkedData1.setLinkedData(linkedDatas);
        // 发送json
        String json = JsonUtils.linkToJson(this, linkedData1, 32);
        if (BaseApplication.isNetLogin) {
            int delNetLinkData = SendUtilsNet.DeleteLinkData(json);
            // Over the net, a return of -2 shows the "too many linked devices" message and keeps
            // the screen open with the shared list unchanged; other returns carry on. The LAN send
            // has no result to check.
            if (delNetLinkData == -2) {
                UIToast(BaseApplication.mContext.getResources().getString(R.string.linked_device_too_much));
                return;
            }
        } else {
            SendUtilsLan.delLanLinkData(json);
        }
        String sDevice = linkedData.getDevice().getIEEEAddr() + "#" + linkedData.getDevice().getEndPoint();
        // Drops every shared automation whose trigger has the same address#endpoint key and the
        // same state. The k-- after a removal makes the next pass look at the element that moved
        // into slot k: removing index 2 rechecks index 2, which now holds what was at 3.
        for (int k = 0; k < XmppService.linkedDatalist.size(); k++) {
            LinkedData Linked = XmppService.linkedDatalist.get(k);
            Device LinkedDevice = Linked.getDevice();
            String sDevice_ = LinkedDevice.getIEEEAddr() + "#" + LinkedDevice.getEndPoint();
            if (sDevice.equals(sDevice_) && LinkedDevice.getLinkedState().equals(linkedData.getDevice().getLinkedState())) {
                XmppService.linkedDatalist.remove(k--);
            }
        }
        // Scene flags are reset as on the No path, and result code 10 is set just as after a save.
        for (ModeBean modeBean : XmppService.scenceModeList) {
            modeBean.setClick(false);
            modeBean.setCheck(false);
        }
        Intent intent = new Intent();
        setResult(10, intent);
        finish();
    }

    private void SendLinkData() {
        // An automation with no target devices is refused with the text11 message, and nothing is
        // sent.
        if (mlist.size() == 0) {
            UIToast(getString(R.string.text11));
            return;
        }
        // A newly entered name goes to the Chinese or English link name by the same CN/HK/TW test
        // as the display; the other language's name is untouched.
        String language = getResources().getConfiguration().locale.getCountry();
        if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
            if (!TextUtils.isEmpty(name)) {
                linkedData.getDevice().setLinkName(name);
            }
        } else {
            if (!TextUtils.isEmpty(name)) {
                linkedData.getDevice().setLinkEnName(name);
            }
        }
        // recoverTime is written as is, so an empty value from the time picker clears the stored
        // time.
        linkedData.getDevice().setExtraValue(recoverTime);
        // The scene list is rebuilt from scratch out of the shared scenes whose check flag is set,
        // keeping each one's name, icon and unique ID.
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
        CopyOnWriteArrayList<LinkedData> linkedDatas = new CopyOnWriteArrayList<>();
        linkedDatas.add(linkedData);
        LinkedDatas linkedData1 = new LinkedDatas();
        linkedData1.setLinkedData(linkedDatas);
        // 发送json
        String json = JsonUtils.linkToJson(this, linkedData1, 32);

        if (BaseApplication.isNetLogin) {
            Log.d("---a", "编辑自动化-------" + json);
            // A net return of -1 stops silently and -2 shows the "too many" message. In both cases
            // the screen stays open and nothing shared is changed. LAN sends are not checked.
            int i = SendUtilsNet.ChangeLinkData(json);
            if (i == -1) {
                return;
            } else if (i == -2) {
                UIToast(BaseApplication.mContext.getResources().getString(R.string.linked_device_too_much));
                return;
            }
        } else {
            Log.d("---j", "编辑自动化-------" + json);
            SendUtilsLan.editLanLinkData(json);
        }
        String sDevice = linkedData.getDevice().getIEEEAddr() + "#" + linkedData.getDevice().getEndPoint();
        // Only a shared automation whose trigger has the same address, endpoint and state is
        // replaced. It is removed and re-added at index k so its position in the list is kept; if
        // none matches, the shared list is left as it was.
        for (int k = 0; k < XmppService.linkedDatalist.size(); k++) {
            LinkedData Linked = XmppService.linkedDatalist.get(k);
            String sDevice_ = Linked.getDevice().getIEEEAddr() + "#" + Linked.getDevice().getEndPoint();
            if (sDevice.equals(sDevice_)) {
                if (linkedData.getDevice().getLinkedState().equals(Linked.getDevice().getLinkedState())) {
                    XmppService.linkedDatalist.remove(k);
                    XmppService.linkedDatalist.add(k, linkedData);
                }
            }
        }
        // Only check flags are cleared here, whereas the No path and deleteLindData also clear
        // click flags. The screen then finishes with result code 10 and an empty intent, as
        // deleteLindData does.
        for (ModeBean bean : XmppService.scenceModeList) {
            bean.setCheck(false);
        }
        Intent intent = new Intent();
        setResult(10, intent);
        finish();
    }


    private void selectTime() {
        // The popup starts at the tapped device's saved alarm timer, parsed as an integer, or at
        // 10 when there is none.
        if (mlist.get(mDevicePosition).getAlarmTimer() != null && !mlist.get(mDevicePosition).getAlarmTimer().equals("")) {
            mmins = Integer.parseInt(mlist.get(mDevicePosition).getAlarmTimer());
        } else {
            mmins = 10;
        }
        // Unlike the other popups, this one is anchored on the target list view and opens with
        // mmins preselected.
        menuWindow_time = new SelectPicPopupWindow_time(EditAutoActivity.this, mmins, new View.OnClickListener() {

            public void onClick(View v) {
                menuWindow_time.dismiss();//销毁弹出框
                switch (v.getId()) {
                    case R.id.item_popupwindows_sure:// 设置
                        // The stored timer is one more than getCurrentItem(), so item 9 becomes
                        // "10". The device is also given state "40", and the adapter receives the
                        // list again.
                        mmins = menuWindow_time.mins.getCurrentItem();
                        Device dmDevice = mlist.get(mDevicePosition);
                        dmDevice.setAlarmTimer((++mmins) + "");
                        dmDevice.setLinkedState("40");
                        mlist.set(mDevicePosition, dmDevice);

                        autoEquipAdapter.setList(mlist);
                        break;
                    case R.id.LL_delete:
                        // Delete removes the row and resets the preselected value back to 10.
                        mlist.remove(mDevicePosition);
                        autoEquipAdapter.setList(mlist);
                        mmins = 10;
                        break;
                }
                StatusBarCompat.setStatusBarColor(EditAutoActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow_time.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        //显示窗口
        menuWindow_time.showAtLocation((View) this.findViewById(R.id.lv_mDevice), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
    }


    /**
     * The back key is consumed and opens the save prompt, so back never closes the screen
     * directly. Other keys keep their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showUpdateDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
