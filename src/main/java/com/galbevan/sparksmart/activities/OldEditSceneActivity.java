/*
 * Edits an existing scene mode received as a serialized ModeBean: its name, icon, manual or timed
 * start, linked devices and seven alarm-message switches. onCreate reads the bean, unpacks its
 * modeControl bit field and start time into fields, then fills the views and a device list
 * refreshed from XmppService.mDevice_Old_Data. Row taps open sub-screens with request codes 0 to
 * 4, and onActivityResult writes each answer back into modeBean or the flags. Leaving through the
 * toolbar back button or the Back key asks whether to save. Saving repacks the flags, sends the
 * bean as JSON over the net or LAN path and replaces it in XmppService.scenceModeList; the toolbar
 * image instead offers deletion.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.adapter.SceneEquipAdapter;
import com.galbevan.sparksmart.beans.ModeBean;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.JsonUtils;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.BounceScrollView;
import com.galbevan.sparksmart.views.NoScrollListView;
import com.galbevan.sparksmart.views.SelectPicPopupWindow;
import com.galbevan.sparksmart.views.SelectPicPopupWindow5_;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OldEditSceneActivity extends BaseActivity {


    @Bind(R.id.scrollView)
    BounceScrollView scrollView;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.LL_sceneName)
    LinearLayout LLSceneName;
    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.LL_icon)
    LinearLayout LLIcon;
    @Bind(R.id.LL_manual)
    LinearLayout LL_manual;
    @Bind(R.id.iv_manual)
    ImageView iv_manual;
    @Bind(R.id.LL_time)
    LinearLayout LL_time;
    @Bind(R.id.iv_time)
    ImageView iv_time;
    @Bind(R.id.LL_addTask)
    LinearLayout LLAddTask;
    @Bind(R.id.view_line2)
    View view_line2;
    @Bind(R.id.LL_task_content)
    LinearLayout LLTaskContent;
    @Bind(R.id.listview)
    NoScrollListView listview;
    @Bind(R.id.tv_notAdd)
    TextView tv_notAdd;
    @Bind(R.id.LL_message)
    LinearLayout LLMessage;

    /**
     * Mirrors bit 4 of modeControl: true means the scene starts on a timer, false means it is
     * started by hand.
     */
    private boolean isAutoTime;
    private Intent intent;
    /**
     * startHour and startMin come from the bean's "H:M" start time and are updated by the time
     * picker result (request 3).
     */
    private int startHour;
    private int startMin;
    /**
     * Set only from the time picker result and stored with modeBean.setRepeat; it is not loaded
     * from the bean.
     */
    private int repeatTime;//重复天数
    private int repeatMode;
    /**
     * Icon id from the icon picker result, stored in the bean as a string through setModelIcon.
     */
    private int iconId;
    private SelectPicPopupWindow menuWindow;
    private SelectPicPopupWindow5_ menuWindow5;
    /**
     * Backing list of the adapter. initView may replace it with the bean's own ordinery list,
     * after which edits here also change that list. Later code refills it in place with clear and
     * addAll, so the adapter keeps seeing the same instance.
     */
    private List<Device> mlist = new ArrayList<Device>();
    private SceneEquipAdapter adapter;
    /**
     * Row index of the last tapped device; the popup callbacks read it to know which entry to
     * change or remove.
     */
    private int mDevicePosition;
    /**
     * The initial empty bean is replaced in getIntentData before any other method reads it.
     */
    private ModeBean modeBean = new ModeBean();//场景

    //门磁
    private boolean isDoor = true;
    //水浸
    private boolean isWater = true;
    //红外
    private boolean isInfra = true;
    //Sos
    private boolean isSos = true;
    //可燃气体报警器
    private boolean isGasAlarm = true;
    //烟雾传感器
    private boolean isSmokeAlarm = true;
    //门锁
    private boolean isDoorLockAlarm = true;

    /**
     * The order matters. Binding must come before initData, which sets the radio images on
     * iv_manual and iv_time, and getIntentData must come before initData and initView, which both
     * read modeBean.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_edit_scene);
        ButterKnife.bind(this);
        initSystemBar(this);

        getIntentData();
        setToolbar();

        initData();
        initView();
    }

    /**
     * The caller must pass a ModeBean under the key "modeBean"; initData and initView dereference
     * it without a null check.
     */
    private void getIntentData() {
        modeBean = (ModeBean) getIntent().getSerializableExtra("modeBean");
        Log.d("---a", "----------modeBean-------" + modeBean);
    }

    /**
     * The toolbar back arrow leads to the same save-or-discard dialog as the hardware Back key,
     * and the toolbar image opens the delete menu.
     */
    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUpdateDialog();
            }
        });
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getString(R.string.SceneManager));
        ((ImageView) toolbar.findViewById(R.id.toolbar_imageview)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectImgs();
            }
        });
    }

    /**
     * Unpacks modeControl one bit at a time: bit 1 door contact, 2 infrared, 3 water, 4 timed
     * start, 7 SOS, 8 gas, 9 smoke, 10 door lock. Bits 0, 5 and 6 are not read. For example, 0x192
     * (402) has bits 1, 4, 7 and 8 set, giving isDoor, isAutoTime, isSos and isGasAlarm true and
     * the rest false.
     */
    private void initData() {
        String door_contact = String.valueOf((modeBean.getModeControl() >> 1) & 1);
        String infrared = String.valueOf((modeBean.getModeControl() >> 2) & 1);
        String water = String.valueOf((modeBean.getModeControl() >> 3) & 1);
        String autoTime = String.valueOf((modeBean.getModeControl() >> 4) & 1);
        String sos = String.valueOf((modeBean.getModeControl() >> 7) & 1);
        String gas = String.valueOf((modeBean.getModeControl() >> 8) & 1);
        String smoke = String.valueOf((modeBean.getModeControl() >> 9) & 1);
        String doorLock = String.valueOf((modeBean.getModeControl() >> 10) & 1);
        repeatMode = modeBean.getRepeatMode();
        if (door_contact.equals("1")) {
            isDoor = true;
        } else {
            isDoor = false;
        }
        if (water.equals("1")) {
            isWater = true;
        } else {
            isWater = false;
        }
        if (infrared.equals("1")) {
            isInfra = true;
        } else {
            isInfra = false;
        }
        if (sos.equals("1")) {
            isSos = true;
        } else {
            isSos = false;
        }
        if (gas.equals("1")) {
            isGasAlarm = true;
        } else {
            isGasAlarm = false;
        }
        if (smoke.equals("1")) {
            isSmokeAlarm = true;
        } else {
            isSmokeAlarm = false;
        }
        if (doorLock.equals("1")) {
            isDoorLockAlarm = true;
        } else {
            isDoorLockAlarm = false;
        }
        // Only the chosen option's image is set to the pressed drawable; the other keeps whatever
        // image the layout gives it.
        if (autoTime.equals("0")) {
            iv_manual.setImageResource(R.drawable.btn_single_p);
            isAutoTime = false;
        } else {
            iv_time.setImageResource(R.drawable.btn_single_p);
            isAutoTime = true;
        }
        // The start time must look like "H:M" with integer parts. "8:30" gives startHour 8 and
        // startMin 30, and the unpadded "8:5" that SendSceneData writes parses as 8 and 5. An
        // empty or null time leaves both fields at 0.
        if (!TextUtils.isEmpty(modeBean.getStartTime())) {
            String[] split = modeBean.getStartTime().split(":");
            startHour = Integer.valueOf(split[0]);
            startMin = Integer.valueOf(split[1]);
        }
    }

    /**
     * Fills the header from the bean and builds the device list, merging each scene device with
     * the current names and locations of the matching device in XmppService.mDevice_Old_Data.
     */
    private void initView() {
        scrollView.smoothScrollTo(0, 20);
        scrollView.setFocusable(true);
        // The choice between the Chinese and English scene name uses the locale's country code,
        // not its language, so CN, HK and TW show getModeName and every other country shows
        // getModeEnName.
        String language = context.getResources().getConfiguration().locale.getCountry();
        if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
            tvName.setText(modeBean.getModeName());
        } else {
            tvName.setText(modeBean.getModeEnName());
        }
        PrivateDataUtils.setSceneIcon(ivIcon, modeBean.getModelIcon());

        // Devices are matched on the key IEEEAddr + "#" + EndPoint. When a scene device matches a
        // known device, its room, English room, floor and both names are copied from the known
        // device, so renames done elsewhere show here.
        List<Device> ordinery = modeBean.getOrdinery();
        if (ordinery != null && ordinery.size() > 0) {
            mlist.clear();
            mlist = ordinery;
            for (int i = 0; i < mlist.size(); i++) {
                for (Device olddevice : XmppService.mDevice_Old_Data) {
                    if ((mlist.get(i).getIEEEAddr() + "#" + mlist.get(i).getEndPoint()).equals(olddevice.getIEEEAddr() + "#" + olddevice.getEndPoint())) {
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
                        // 1280 is 0x0500, the type the row tap below routes to the infrared menu;
                        // for it the stored mode state is also copied into the linked state.
                        if (mlist.get(i).getDeviceSerialNumber() == 1280) {
                            mlist.get(i).setLinkedState(mlist.get(i).getModeState());
                        }
                    }
                }
            }
        }
        // The adapter keeps a reference to mlist, so later changes to the list become visible
        // after notifyDataSetChanged.
        adapter = new SceneEquipAdapter(this, mlist);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 获得设备在当前所有设备中的位置
                mDevicePosition = position;
                // Types 0x0100, 0x0000, 0x0501, 0x0505, 0x0102 and 0x4001 open the on/off/delete
                // menu, and 0x0500 opens the infrared menu. Any other type ignores the tap.
                int deviceSerialNumber = mlist.get(mDevicePosition).getDeviceSerialNumber();
                switch (deviceSerialNumber) {
                    case 0x0100:
                    case 0x0000:
                    case 0x0501:
                    case 0x0505:
                    case 0x0102:
                    case 0x4001:
                        selectImgs5();
                        break;
                    case 0x0500:// 红外
                        selectInfrared();
                        break;
                    default:
                        break;
                }
            }
        });
        // With an empty list, the separator line and the "not added" text keep the visibility the
        // layout gives them.
        if (mlist.size() > 0) {
            view_line2.setVisibility(View.VISIBLE);
            tv_notAdd.setVisibility(View.GONE);
        }
    }

    // 红外窗口
    private void selectInfrared() {
        // The delete choice removes the tapped device from mlist. The replace choice sends the
        // whole list plus the tapped device to ChooseRemoteControlActivity under request code 2,
        // whose result replaces the entire device list in onActivityResult.
        menuWindow = new SelectPicPopupWindow(OldEditSceneActivity.this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                menuWindow.dismiss();
                switch (v.getId()) {
                    case R.id.item_popupwindows_delete:  //删除
                        mlist.remove(mDevicePosition);
                        break;

                    case R.id.item_deviceinformation: {    //替换
                        Intent intent = new Intent(context, ChooseRemoteControlActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("devices", (Serializable) mlist);
                        bundle.putSerializable("device", mlist.get(mDevicePosition));
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 2);
                        break;
                    }

                    default:
                        break;
                }

                adapter.notifyDataSetChanged();
                // Restores the normal status bar colour after the popup closes. The darker colour
                // below is applied only while the popup is shown on devices that have a navigation
                // bar.
                StatusBarCompat.setStatusBarColor(OldEditSceneActivity.this, getResources().getColor(R.color.blue_bg), true);

            }
        });

        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow.setSoftInputMode(16);
        }
        menuWindow.showAtLocation((View) findViewById(R.id.listview), Gravity.CENTER_HORIZONTAL
                | Gravity.BOTTOM, 0, 0);

        // The popup layout is shared with selectImgs, so its two buttons are relabelled here for
        // the infrared case.
        Button button = (Button) menuWindow.menuview
                .findViewById(R.id.item_popupwindows_delete);
        button.setText(getString(R.string.text5));

        Button item_deviceinformation = (Button) menuWindow.menuview
                .findViewById(R.id.item_deviceinformation);

        item_deviceinformation.setText(context.getResources().getString(R.string.replace_key));
    }


    /**
     * 退出对话框
     */
    private void showUpdateDialog() {
        // Save calls SendSceneData, which can return without finishing, for example on an empty
        // name or no network, leaving the user on this screen. Not save finishes without sending
        // anything.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.text4));
        dialog.setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                SendSceneData();
            }
        });
        dialog.setNegativeButton(getString(R.string.notsave), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Deletes this scene after a confirm tap. Entries 0 and 1 of XmppService.scenceModeList are
     * the at-home and leave-home modes, which are refused with a toast, so the list must hold at
     * least two entries. Otherwise the bean is sent as a delete over the net or LAN path, the
     * active-mode id is cleared if this mode was in use, and matching entries are removed from the
     * list. The activity then finishes with result 0x000f.
     */
    private void selectImgs() {
        menuWindow = new SelectPicPopupWindow(OldEditSceneActivity.this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                menuWindow.dismiss();
                switch (v.getId()) {
                    case R.id.item_popupwindows_delete://删除
                        String uniqueIDAtHome = XmppService.scenceModeList.get(0).getUniqueID();
                        if (modeBean.getUniqueID().equals(uniqueIDAtHome)) {//在家模式
                            UIToast(getString(R.string.atHomeMode));
                            break;
                        }

                        String uniqueIDLeafeHome = XmppService.scenceModeList.get(1).getUniqueID();
                        if (modeBean.getUniqueID().equals(uniqueIDLeafeHome)) {//离家模式
                            UIToast(getString(R.string.leafeHomeMode));
                            break;
                        }

                        String modeTojson = JsonUtils.ModeTojson(OldEditSceneActivity.this, modeBean);
                        if (BaseApplication.isNetLogin) {
                            SendUtilsNet.delModeData(modeTojson);
                        } else {
                            SendUtilsLan.delLanModeData(modeTojson);
                        }
                        //如果当前删除的是当前正在使用的模式
                        if (modeBean.isUsed()) {
                            XmppService.modeUniqueId = "";
                        }
                        for (int i = 0; i < XmppService.scenceModeList.size(); i++) {
                            if (modeBean.getUniqueID().equals(XmppService.scenceModeList.get(i).getUniqueID())) {
                                XmppService.scenceModeList.remove(i);
                            }
                        }
                        Intent intent = new Intent();
                        setResult(0x000f, intent);
                        finish();
                    // After finish() the delete case has no break and falls into default, so the
                    // status bar colour is also reset on that path.
                    default:
                        StatusBarCompat.setStatusBarColor(OldEditSceneActivity.this, getResources().getColor(R.color.blue_bg), true);
                        break;
                }
            }
        });
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow.setSoftInputMode(16);
        }
        menuWindow.showAtLocation((View) findViewById(R.id.toolbar_imageview), Gravity.CENTER_HORIZONTAL
                | Gravity.BOTTOM, 0, 0);

        Button item_deviceinformation = (Button) menuWindow.menuview
                .findViewById(R.id.item_deviceinformation);
        // This menu only offers delete, so the replace button of the shared popup is hidden.
        item_deviceinformation.setVisibility(View.GONE);
    }


    /**
     * Opens the on/off/delete menu for the tapped device. Open stores mode state "0", close stores
     * "1", and delete removes the device and shows the "not added" text once the list becomes
     * empty.
     */
    private void selectImgs5() {
        menuWindow5 = new SelectPicPopupWindow5_(OldEditSceneActivity.this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                menuWindow5.dismiss();
                Device device = mlist.get(mDevicePosition);
                switch (v.getId()) {
                    case R.id.LL_open:
                        device.setModeState("0");
                        break;
                    case R.id.LL_close:
                        device.setModeState("1");
                        break;
                    case R.id.LL_delete:
                        mlist.remove(mDevicePosition);
                        modeBean.setOrdinery(mlist);
                        if (mlist.size() == 0) {
                            tv_notAdd.setVisibility(View.VISIBLE);
                        }
                        break;

                    default:
                        break;
                }
                // Writes the list back into the bean after every choice, so a later save sends the
                // current devices and states.
                modeBean.setOrdinery(mlist);
                adapter.notifyDataSetChanged();
                StatusBarCompat.setStatusBarColor(OldEditSceneActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });

        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow5.setSoftInputMode(16);
        }
        menuWindow5.showAtLocation((View) findViewById(R.id.listview), Gravity.CENTER_HORIZONTAL
                | Gravity.BOTTOM, 0, 0);
    }

    /**
     * A null data Intent is ignored. Each request code updates one part of the bean or one group
     * of flags; changes reach the server only when the user saves.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            switch (requestCode) {
                // Rename result: the new text goes into the Chinese or the English name depending
                // on the same country check used in initView.
                case 0:
                    String name = data.getStringExtra("changeName");
                    tvName.setText(name);
                    String language = context.getResources().getConfiguration().locale.getCountry();
                    if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
                        modeBean.setModeName(name);
                    } else {
                        modeBean.setModeEnName(name);
                    }
                    break;
                case 1:
                    // The drawable resource is used only for display; the separate iconId is what
                    // gets stored in the bean.
                    int icon = data.getIntExtra("icon", 0);
                    ivIcon.setImageResource(icon);
                    iconId = data.getIntExtra("iconId", 0);
                    modeBean.setModelIcon(String.valueOf(iconId));
                    break;
                case 2:
                    // Device-list result, from both the add-task screen and the infrared replace
                    // choice. Clearing and refilling mlist keeps the adapter's list instance, and
                    // the delete flags on the global device list are reset.
                    mlist.clear();
                    List<Device> list_devices = (List<Device>) data.getExtras().getSerializable("devices");
                    mlist.addAll(list_devices);
                    for (Device device : XmppService.mDevice_Old_Data) {
                        device.setDelete(false);
                    }
                    LLTaskContent.setBackground(getResources().getDrawable(R.drawable.borde_nobuttom_bg_n));
                    tv_notAdd.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    modeBean.setOrdinery(mlist);
                    break;
                case 3:
                    // Time result: the hour arrives under "startTour". Hour 7 and minute 5 are
                    // stored as "7:5", which initData can read back. isAutoTime was already set to
                    // true when the time row was tapped.
                    startHour = data.getIntExtra("startTour", 0);
                    startMin = data.getIntExtra("startMin", 0);
                    repeatTime = data.getIntExtra("repeat", 0);
                    repeatMode = data.getIntExtra("repeatmode", 0);
                    iv_manual.setImageResource(R.drawable.btn_single_n);
                    modeBean.setStartTime(startHour + ":" + startMin);
                    modeBean.setRepeat(repeatTime);
                    modeBean.setRepeatMode(repeatMode);
                    break;
                case 4:
                    // Message-switch result: any switch missing from the extras becomes false.
                    isDoor = data.getBooleanExtra("doorMessage", false);
                    isWater = data.getBooleanExtra("waterMessage", false);
                    isInfra = data.getBooleanExtra("infraMessage", false);
                    isSos = data.getBooleanExtra("sosMessage", false);
                    isGasAlarm = data.getBooleanExtra("gasMessage", false);
                    isSmokeAlarm = data.getBooleanExtra("smokeMessage", false);
                    isDoorLockAlarm = data.getBooleanExtra("doorLockMessage", false);
                    break;
                case 5:
                    if (data != null) {
                        // For infrared entries (0x0500) whose IEEEAddr#EndPoint key matches the
                        // returned device, a device flagged isDelete replaces the entry, and any
                        // other returned device causes the entry to be removed.
                        Device device = (Device) data.getExtras().getSerializable("device");
                        for (int i = 0; i < mlist.size(); i++) {
                            if (mlist.get(i).getDeviceSerialNumber() == 0x0500 && (mlist.get(i).getIEEEAddr() + "#" + mlist.get(i).getEndPoint()).equals(device.getIEEEAddr() + "#" + device.getEndPoint())) {
                                if (device.isDelete()) {
                                    mlist.set(i, device);
                                } else {
                                    mlist.remove(i);
                                }
                            }
                        }
                    }
                    for (Device device : XmppService.mDevice_Old_Data) {
                        device.setDelete(false);
                    }
                    LLTaskContent.setBackground(getResources().getDrawable(R.drawable.borde_nobuttom_bg_n));
                    tv_notAdd.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles the bound rows and icons. The time and manual options behave as a radio pair: each
     * sets isAutoTime and swaps the two images.
     */
    @OnClick({R.id.LL_time, R.id.LL_sceneName, R.id.LL_icon, R.id.LL_manual,
            R.id.LL_addTask, R.id.LL_message, R.id.iv_time, R.id.iv_manual})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_time:
            case R.id.LL_time:
                // Timed mode is selected before the picker opens, so it stays selected even if the
                // picker returns without data.
                isAutoTime = true;
                iv_manual.setImageResource(R.drawable.btn_single_n);
                iv_time.setImageResource(R.drawable.btn_single_p);
                intent = new Intent(this, TimeStartActivity.class);
                intent.putExtra("startTour", startHour);
                intent.putExtra("startMin", startMin);
                intent.putExtra("repeat", modeBean.getRepeat());
                intent.putExtra("repeatmode", modeBean.getRepeatMode());
                startActivityForResult(intent, 3);
                break;
            case R.id.LL_sceneName:
                // The first two entries of the global mode list, the at-home and leave-home modes,
                // cannot be renamed, so the tap is ignored for them.
                if (modeBean.getUniqueID().equals(XmppService.scenceModeList.get(0).getUniqueID())
                        || modeBean.getUniqueID().equals(XmppService.scenceModeList.get(1).getUniqueID())) {
                    return;
                }

                intent = new Intent(this, ChangeNameActivity.class);
                intent.putExtra("NAME", getString(R.string.SceneName));
                intent.putExtra("context", tvName.getText().toString());
                startActivityForResult(intent, 0);
                break;
            case R.id.LL_icon:
                intent = new Intent(this, SceneIconActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_manual:
            case R.id.LL_manual: //手动
                // Manual mode only flips the flag and images; nothing is sent until the user
                // saves.
                isAutoTime = false;
                iv_manual.setImageResource(R.drawable.btn_single_p);
                iv_time.setImageResource(R.drawable.btn_single_n);
                break;
            case R.id.LL_addTask:
                intent = new Intent(this, SelectLinkDeviceActivity.class);
                Bundle bundle = new Bundle();
                // The picker gets the current devices, and its answer comes back under request
                // code 2, where it replaces the whole list.
                bundle.putSerializable("deviceList", (Serializable) mlist);
                intent.putExtras(bundle);
                startActivityForResult(intent, 2);

                break;
            case R.id.LL_message:
                intent = new Intent(this, MessageFreeActivity.class);
                // Sends the seven current switches; MessageFreeActivity returns them under request
                // code 4.
                intent.putExtra("doorMessage", isDoor);
                intent.putExtra("waterMessage", isWater);
                intent.putExtra("infraMessage", isInfra);
                intent.putExtra("sosMessage", isSos);
                intent.putExtra("gasMessage", isGasAlarm);
                intent.putExtra("smokeMessage", isSmokeAlarm);
                intent.putExtra("doorLockMessage", isDoorLockAlarm);
                startActivityForResult(intent, 4);
                break;

            default:
                break;
        }
    }

    /**
     * Saves the edited scene. The name for the current country must be non-empty, or a toast is
     * shown and nothing is sent.
     */
    private void SendSceneData() {

        String language = context.getResources().getConfiguration().locale.getCountry();
        if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
            if (TextUtils.isEmpty(modeBean.getModeName())) {
                UIToast(getString(R.string.text17));
                return;
            }
        } else {
            if (TextUtils.isEmpty(modeBean.getModeEnName())) {
                UIToast(getString(R.string.text17));
                return;
            }
        }

        // Rebuilds modeControl from zero using the same bit positions that initData reads, so bits
        // 0, 5, 6 and any above 10 in the original value are not kept. For example, with only
        // isDoor, isAutoTime and isSos true the result is 2 + 16 + 128 = 146 (0x92).
        int modeControl = 0x0000;
        modeControl = modeControl | 0;

        modeControl = modeControl | ((isDoor ? 1 : 0) << 1);

        modeControl = modeControl | ((isInfra ? 1 : 0) << 2);

        modeControl = modeControl | ((isWater ? 1 : 0) << 3);

        modeControl = modeControl | ((isAutoTime ? 1 : 0) << 4);

        modeControl = modeControl | ((isSos ? 1 : 0) << 7);

        modeControl = modeControl | ((isGasAlarm ? 1 : 0) << 8);

        modeControl = modeControl | ((isSmokeAlarm ? 1 : 0) << 9);

        modeControl = modeControl | ((isDoorLockAlarm ? 1 : 0) << 10);

        modeBean.setModeControl(modeControl);

        Log.d("---a", "--------isDoor--------" + isDoor);
        Log.d("---a", "--------isWater--------" + isWater);
        Log.d("---a", "--------isInfra--------" + isInfra);
        Log.d("---a", "--------isAutoTime--------" + isAutoTime);
        String modeTojson = JsonUtils.ModeTojson(this, modeBean);
        // On the net path the save is abandoned with a toast when no network is available, and the
        // activity stays open. The LAN path sends without that check.
        if (BaseApplication.isNetLogin) {
            if (!UIUtils.checkNetworkAvailable(context)) {
                Toast.makeText(context, context.getResources().getString(R.string.network_not_available), Toast.LENGTH_LONG).show();
                return;
            }
            Log.d("---a", "编辑模式提交=====================================================" + modeTojson);
            SendUtilsNet.setModeData(modeTojson);
        } else {
            Log.d("---j", "编辑模式提交=====================================================" + modeTojson);
            SendUtilsLan.EditLanModeData(modeTojson);
        }

        // Replaces matching entries at the same index, so the order of the global mode list,
        // including the at-home and leave-home positions, is kept.
        for (int i = 0; i < XmppService.scenceModeList.size(); i++) {
            if (modeBean.getUniqueID().equals(XmppService.scenceModeList.get(i).getUniqueID())) {
                XmppService.scenceModeList.remove(i);
                XmppService.scenceModeList.add(i, modeBean);
            }
        }

        // Returns result 0x000f, the same code the delete path uses.
        Intent intent = new Intent();
        setResult(0x000f, intent);
        finish();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows the save dialog and consumes the key event; other keys go on to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showUpdateDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
