/*
 * Edits one existing linkage passed in as a LinkedData extra: its trigger devices (list_master),
 * its action devices (mlist), its scenes, its display name, its recovery time and whether all
 * triggers or any one of them must hold. initData refreshes device labels from
 * XmppService.mDevice_Old_Data and fills the header. initView builds the three lists. Popups and
 * child activities then change the two device lists in place, and child results come back through
 * onActivityResult by request code. Back asks whether to save: SendLinkData checks meetContidion
 * against other linkages in XmppService.linkedDatalist, serialises the rule with JsonUtils, sends
 * it over the net or LAN path and swaps it into that shared list. The toolbar image menu deletes
 * the linkage the same way, and each path that finishes first resets the check flags in
 * XmppService.scenceModeList.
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
import android.view.LayoutInflater;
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
import com.galbevan.sparksmart.model.LinkInfo;
import com.galbevan.sparksmart.model.LinkedData;
import com.galbevan.sparksmart.model.LinkedDatas;
import com.galbevan.sparksmart.model.Scene;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.JsonUtils;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SPUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.StringUtils;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.BounceScrollView;
import com.galbevan.sparksmart.views.NoScrollListView;
import com.galbevan.sparksmart.views.SelectPicPopupWindow;
import com.galbevan.sparksmart.views.SelectPicPopupWindow10;
import com.galbevan.sparksmart.views.SelectPicPopupWindow15;
import com.galbevan.sparksmart.views.SelectPicPopupWindow5_;
import com.galbevan.sparksmart.views.SelectPicPopupWindow_condition;
import com.galbevan.sparksmart.views.SelectPicPopupWindow_time;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NewEditAutoActivity extends BaseActivity {

    @Bind(R.id.LL_addDevice)
    LinearLayout LLAddDevice;
    @Bind(R.id.LL_addmDevice)
    LinearLayout LLAddmDevice;
    @Bind(R.id.lv_mDevice)
    NoScrollListView lvMDevice;
    @Bind(R.id.lv_scene)
    NoScrollListView lvScene;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.LL_name)
    LinearLayout LLName;
    @Bind(R.id.LL_time)
    LinearLayout LLTime;
    @Bind(R.id.scrollView)
    BounceScrollView scrollView;
    @Bind(R.id.tv_notAddCondition)
    TextView tv_notAddCondition;
    @Bind(R.id.tv_notAddTask)
    TextView tv_notAddTask;

    @Bind(R.id.view_line1)
    View view_line1;
    @Bind(R.id.view_line2)
    View view_line2;
    private ImageView toolbarImageView;
    /**
     * Trigger devices. This is the same list object that linkedData.getDevices() returned, so
     * changes here change linkedData directly.
     */
    private List<Device> list_master;
    /**
     * Action devices, the same list object that linkedData.getMdevices() returned; initView
     * requires it to be non-null.
     */
    private List<Device> mlist;
    private String name;
    /**
     * min holds the zero-padded first part of the recovery time and seconds the second part, for
     * example 7 and 5 give "07" and "05".
     */
    private String min = null;
    private String seconds = null;
    private int startTour;
    private int startMin;
    /**
     * Recovery time as "first:second" read from LinkInfo's extra value and written back to it on
     * save; null or empty means no recovery time is set.
     */
    private String recoverTime;
    private Intent intent;
    private SelectPicPopupWindow_time menuWindow_time;
    /**
     * Minute count shown by the timer popup. It falls back to 10 when the device has no alarm
     * timer.
     */
    private int mmins = 10;
    private SelectPicPopupWindow15 menuWindow15;
    private SelectPicPopupWindow5_ menuWindow5;
    private SelectPicPopupWindow menuWindow;
    private SelectPicPopupWindow10 menuWindow10;
    /**
     * Row last tapped in either device list. Both lists share this index, so each popup callback
     * must index the list that opened it.
     */
    private int mDevicePosition;
    private Device masterDevice = new Device();
    private AutoEquipAdapter masterEquipAdapter;
    private AutoEquipAdapter autoEquipAdapter;
    private AutoSceneAdapter autoSceneAdapter;
    private LinkedData linkedData;
    /**
     * Id of the linkage being edited. Clash checks use it to skip this linkage, and save and
     * delete use it to find its slot in linkedDatalist.
     */
    private long linkId;
    private SelectPicPopupWindow_condition selectPicCondition;
    /**
     * 1 means all triggers must hold and 0 means any one; initData shows the matching label for 1
     * and the other label for any other value.
     */
    private int condition = 1;
    @Bind(R.id.lv_device)
    NoScrollListView lv_device;
    @Bind(R.id.tv_condition_choose)
    public TextView tv_meetcontidion;

    @Bind(R.id.icon_down)
    public ImageView icon_down;
    /**
     * Read from SPUtils once, then passed to every JsonUtils.NewlinkToJson call.
     */
    public boolean isNewstVersion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run before initData, because initData writes to tv_meetcontidion,
        // tvName and tvTime. initView must run after initData, because it needs list_master and
        // mlist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_edit_auto);
        ButterKnife.bind(this);
        initSystemBar(this);
        initData();
        setToolbar();
        initView();
    }

    /**
     * Loads the linkage from the intent, refreshes its devices from the shared device table, and
     * fills the name, condition and time views.
     */
    private void initData() {
        // The "linkedData" extra is required; without it the next calls throw a
        // NullPointerException.
        linkedData = (LinkedData) getIntent().getSerializableExtra("linkedData");
        isNewstVersion = SPUtils.getNewVersiton(context);
        Log.d("---a", "----进来编辑自动化-----" + linkedData);
        list_master = linkedData.getDevices();
        mlist = linkedData.getMdevices();
        linkId = linkedData.getLinkInfo().getLinkId();
        // The country code of the current locale decides which name field is shown and saved (CN,
        // HK and TW against all others).
        String language = context.getResources().getConfiguration().locale.getCountry();
        if (mlist != null && mlist.size() > 0) {
            for (int i = 0; i < mlist.size(); i++) {
                // For each action device, the matching cached device has the same IEEE address and
                // endpoint. Its room, floor and both names are copied over so the rows show the
                // current labels, not the ones saved with the linkage.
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
        // Same refresh for the trigger devices, matched by IEEE address plus endpoint.
        if (list_master != null && list_master.size() > 0) {
            for (int i = 0; i < list_master.size(); i++) {
                for (Device olddevice : XmppService.mDevice_Old_Data) {
                    if (list_master.get(i).getIEEEAddr().equals(olddevice.getIEEEAddr()) && list_master.get(i).getEndPoint() == olddevice.getEndPoint()) {

                        if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
                            list_master.get(i).setLocationRoom(olddevice.getLocationRoom());
                            list_master.get(i).setLocationERoom(olddevice.getLocationERoom());
                            list_master.get(i).setLocationFloor(olddevice.getLocationFloor());
                            list_master.get(i).setName(olddevice.getName());
                            list_master.get(i).setEname(olddevice.getEname());
                        } else {
                            list_master.get(i).setLocationRoom(olddevice.getLocationRoom());
                            list_master.get(i).setLocationERoom(olddevice.getLocationERoom());
                            list_master.get(i).setLocationFloor(olddevice.getLocationFloor());
                            list_master.get(i).setName(olddevice.getName());
                            list_master.get(i).setEname(olddevice.getEname());
                        }
                    }
                }
            }
        }
        LinkInfo linkInfo = linkedData.getLinkInfo();
        if (linkInfo != null) {
            recoverTime = linkInfo.getExtraValue();
            condition = linkInfo.getCondition();
            // The label follows the stored condition: 1 shows the all-conditions text, anything
            // else the one-of text.
            if (condition == 1) {
                tv_meetcontidion.setText(getResources().getString(R.string.meet_all_condition));
            } else {
                tv_meetcontidion.setText(getResources().getString(R.string.meet_oneof_condition));
            }
            if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
                // The stored name for the locale group wins. When it is null or empty after
                // StringUtils.getValueIsNull, the first trigger device's name is shown instead,
                // which assumes list_master has at least one entry.
                if (!StringUtils.getValueIsNull(linkInfo.getLinkName()).equals("")) {
                    tvName.setText(StringUtils.getValueIsNull(linkInfo.getLinkName()));
                } else {
                    tvName.setText(StringUtils.getValueIsNull(list_master.get(0).getName()));
                }
            } else {
                if (!StringUtils.getValueIsNull(linkInfo.getLinkEnName()).equals("")) {
                    tvName.setText(StringUtils.getValueIsNull(linkInfo.getLinkEnName()));
                } else {
                    tvName.setText(StringUtils.getValueIsNull(list_master.get(0).getEname()));

                }

            }


        }
        // recoverTime must hold two integers separated by ':'. For example "7:5" gives startTour 7
        // and startMin 5, which pad to "07" and "05" and show as "07 : 05".
        if (!TextUtils.isEmpty(recoverTime)) {
            String[] splitTime = recoverTime.split(":");
            startTour = Integer.parseInt(splitTime[0]);
            startMin = Integer.parseInt(splitTime[1]);
            // Values below 10 get a leading zero so both parts are always at least two digits; 12
            // stays "12".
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

    /**
     * Adds back-arrow validation like the back key, sets the title, and makes the toolbar image
     * open the delete menu.
     */
    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        ImageView IvBack = (ImageView) toolbar.findViewById(R.id.toolbar_back);
        IvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks in this order: no trigger gives one toast, no action gives another, and
                // only with both present is the save dialog offered.
                if (list_master == null || list_master.size() == 0) {
                    UIToast(getString(R.string.please_choose_condition));
                } else {
                    if (mlist.size() == 0) {
                        UIToast(getString(R.string.text11));
                    } else {
                        showUpdateDialog();
                    }
                }

            }
        });
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tvTitle.setText(getResources().getString(R.string.edit_auto));
        // The image button opens a menu whose only visible action deletes the whole linkage.
        toolbarImageView = (ImageView) toolbar.findViewById(R.id.toolbar_imageview);
        toolbarImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImgs();
            }
        });
    }

    /**
     * Builds the trigger, action and scene lists and their tap handlers; mlist must already be set
     * by initData.
     */
    private void initView() {

        scrollView.smoothScrollTo(0, 20);
        scrollView.setFocusable(true);

        // The adapter wraps list_master itself, so later changes to the list need
        // notifyDataSetChanged or setList to appear.
        masterEquipAdapter = new AutoEquipAdapter(this, list_master);
        lv_device.setAdapter(masterEquipAdapter);
        lv_device.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The device serial number picks the editor. Two serials open a two-state popup
                // with fixed state codes. Three open a popup whose only action is delete. Two open
                // a detail screen whose result (request 3) replaces list_master. Any other serial
                // does nothing.
                mDevicePosition = position;
                int deviceSerialNumber = list_master.get(mDevicePosition).getDeviceSerialNumber();
                if (deviceSerialNumber == 1283) {
                    selectImgs10(getString(R.string.open_), getString(R.string.close_), "2", "3");
                } else if (deviceSerialNumber == 16) {
                    selectImgs15(getString(R.string.sos_on));
                } else if (deviceSerialNumber == 770) {
                    // The detail screen gets the whole trigger list and the tapped device. Its
                    // returned "devices" list replaces list_master in onActivityResult case 3.
                    Intent intent = new Intent(context, RedExploreDetailActivity.class);
                    Bundle bundles = new Bundle();
                    bundles.putSerializable("devices", (Serializable) list_master);
                    bundles.putSerializable("device", (Serializable) list_master.get(mDevicePosition));
                    intent.putExtras(bundles);
                    startActivityForResult(intent, 3);
                } else if (deviceSerialNumber == 1284) {
                    selectImgs10(getString(R.string.rain), getString(R.string.tamper), "11", "55");
                } else if (deviceSerialNumber == 17) {
                    selectImgs15(getString(R.string.gas_concentration_over));
                } else if (deviceSerialNumber == 1026) {
                    selectImgs15(getString(R.string.smoke_detect));
                } else if (deviceSerialNumber == 1289) {
                    Intent intent = new Intent(context, PMdetailActivity.class);
                    Bundle bundles = new Bundle();
                    bundles.putSerializable("devices", (Serializable) list_master);
                    bundles.putSerializable("device", (Serializable) list_master.get(mDevicePosition));
                    intent.putExtras(bundles);
                    startActivityForResult(intent, 3);
                }
            }
        });

        // The "no task" hint is shown only when the action list is empty.
        if (mlist.size() > 0) {
            tv_notAddTask.setVisibility(View.GONE);
        } else {
            tv_notAddTask.setVisibility(View.VISIBLE);
        }
        autoEquipAdapter = new AutoEquipAdapter(this, mlist);
        lvMDevice.setAdapter(autoEquipAdapter);
        // Action rows: serials in the first group open the open/close/delete popup, 0x0409 opens
        // the timer popup, and 0x0500 opens the infrared menu. Other serials are ignored.
        lvMDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mDevicePosition = position;
                int deviceSerialNumber = mlist.get(mDevicePosition).getDeviceSerialNumber();
                if (deviceSerialNumber == 0x0100 || deviceSerialNumber == 0x0000 || deviceSerialNumber == 0x0501 || deviceSerialNumber == 0x0505 || deviceSerialNumber == 0x0102 || deviceSerialNumber == 0x4001 || deviceSerialNumber == 0x0203) {
                    selectImgs5();
                } else if (deviceSerialNumber == 0x0409) {
                    selectTime();
                } else if (deviceSerialNumber == 0x0500) {
                    selectInfrared();

                }
            }
        });
        // The shared scene list is created on demand so the searches and the adapter below always
        // get a non-null list.
        if (XmppService.scenceModeList == null) {
            XmppService.scenceModeList = new ArrayList<ModeBean>();
        }
        // Each scene saved in the linkage is passed to PrivateDataUtils.SearChScenceModeList
        // before the adapter is built over the shared scenceModeList. SendLinkData later rebuilds
        // the linkage's scenes from that list's check flags.
        for (Scene scene : linkedData.getSceneList()) {
            PrivateDataUtils.SearChScenceModeList(scene);
        }
        autoSceneAdapter = new AutoSceneAdapter(this, XmppService.scenceModeList);
        lvScene.setAdapter(autoSceneAdapter);
    }

    /**
     * Single handler for the five clickable rows bound by the ViewBinder. Each row opens a child
     * screen with its own request code, or the condition popup.
     */
    @OnClick({R.id.LL_name, R.id.LL_addDevice, R.id.LL_addmDevice, R.id.LL_time, R.id.tv_condition_choose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.LL_name:
                // Request 0: the child gets the current name and returns "changeName".
                intent = new Intent(this, ChangeNameActivity.class);
                intent.putExtra("NAME", getString(R.string.AutoName));
                intent.putExtra("context", tvName.getText().toString());
                startActivityForResult(intent, 0);
                break;
            case R.id.LL_time:
                // If any trigger with serial 770 is in linked state "42", a tip is shown and the
                // time screen does not open.
                if (list_master != null && list_master.size() > 0) {
                    for (int i = 0; i < list_master.size(); i++) {
                        if (list_master.get(i).getDeviceSerialNumber() == 770 && list_master.get(i).getLinkedState().equals("42")) {
                            UIToast(getString(R.string.tip42));
                            return;
                        }
                    }
                }
                intent = new Intent(this, RecoveryTimeActivity.class);
                // The picker starts from the current time parts; its result comes back as request
                // 1.
                intent.putExtra("startTour", startTour);
                intent.putExtra("startMin", startMin);
                startActivityForResult(intent, 1);
                break;
            case R.id.LL_addDevice:
                // Request 3: the returned list replaces all triggers.
                intent = new Intent(this, SelectNewMasterDeviceActivity.class);
                Bundle bundles = new Bundle();
                bundles.putSerializable("devices", (Serializable) list_master);
                intent.putExtras(bundles);
                startActivityForResult(intent, 3);
                break;
            case R.id.LL_addmDevice:
                // Request 2: the returned list replaces all actions.
                intent = new Intent(this, SelectLinkDeviceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("deviceList", (Serializable) mlist);
                intent.putExtras(bundle);
                startActivityForResult(intent, 2);
                break;

            case R.id.tv_condition_choose:
                // The arrow points up while the condition popup is open; the popup's click handler
                // sets it back to the down icon.
                icon_down.setImageResource(R.drawable.icon_up);
                selectImgs_condition();
                break;
        }
    }

    /**
     * Popup for triggers that only offer delete. Any click dismisses it, refreshes the trigger
     * list and restores the status bar color.
     */
    private void selectImgs15(String name) {
        menuWindow15 = new SelectPicPopupWindow15(NewEditAutoActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow15.dismiss();
                switch (v.getId()) {
                    case R.id.LL_delete:
                        // Removes the row last tapped in the trigger list.
                        list_master.remove(mDevicePosition);
                        break;
                }
                masterEquipAdapter.notifyDataSetChanged();
                StatusBarCompat.setStatusBarColor(NewEditAutoActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });
        // On devices with a navigation bar, the status bar is recoloured while the popup is up and
        // the popup resizes for the soft keyboard. The click handler puts the status bar color
        // back.
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow15.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // The popup is anchored to the bottom centre of the window via the add-trigger row. Its
        // label is set after it is shown.
        menuWindow15.showAtLocation((View) findViewById(R.id.LL_addDevice), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        menuWindow15.setTextName(name);
    }

    /**
     * Lets the user switch between all conditions (1) and any one condition (0). The current value
     * is passed to the popup's constructor.
     */
    private void selectImgs_condition() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_popupwindows_condition, null);
        final TextView tv_condition_all = (TextView) view.findViewById(R.id.tv_condition_all);
        final TextView tv_condition_one = (TextView) view.findViewById(R.id.tv_condition_one);

        selectPicCondition = new SelectPicPopupWindow_condition(condition, NewEditAutoActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                icon_down.setImageResource(R.drawable.icon_down);
                selectPicCondition.dismiss();
                switch (v.getId()) {
                    case R.id.item_condition_all:
                        // Only condition and its label change here; the value reaches the linkage
                        // when SendLinkData writes it into LinkInfo.
                        condition = 1;
                        tv_meetcontidion.setText(getResources().getString(R.string.meet_all_condition));
                        tv_condition_all.setTextColor(context.getResources().getColor(R.color.blue_bg));
                        tv_condition_one.setTextColor(context.getResources().getColor(R.color.text_bg3));
                        break;
                    case R.id.item_condition_one:
                        condition = 0;
                        tv_meetcontidion.setText(getResources().getString(R.string.meet_oneof_condition));
                        tv_condition_one.setTextColor(context.getResources().getColor(R.color.blue_bg));
                        tv_condition_all.setTextColor(context.getResources().getColor(R.color.text_bg3));
                        break;
                }

                StatusBarCompat.setStatusBarColor(NewEditAutoActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            selectPicCondition.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        selectPicCondition.showAtLocation((View) findViewById(R.id.lv_mDevice), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are matched by request code. A result without data, such as a cancelled child,
        // is ignored completely.
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            switch (requestCode) {
                case 0:
                    // Only the view changes here; SendLinkData later copies tvName into the
                    // LinkInfo name for the current locale group.
                    name = data.getStringExtra("changeName");
                    tvName.setText(name);
                    break;
                case 1:
                    String stringExtra = data.getStringExtra("recoveryTime");
                    // An empty "recoveryTime" extra means a time was picked. For example startTour
                    // 9 and startMin 30 store recoverTime "09:30" and show "09 : 30". A non-empty
                    // extra is shown as text as it is, and recoverTime becomes "", so the linkage
                    // saves an empty extra value.
                    if (TextUtils.isEmpty(stringExtra)) {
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
                        recoverTime = min + ":" + seconds;
                        tvTime.setText(min + " : " + seconds);
                    } else {
                        tvTime.setText(stringExtra);
                        recoverTime = "";
                    }
                    break;
                case 2:
                    // The list is cleared and refilled in place, not replaced, so the adapter and
                    // linkedData keep pointing at the same object.
                    mlist.clear();
                    List<Device> list_devices = (List<Device>) data.getExtras().getSerializable("devices");
                    mlist.addAll(list_devices);
                    // The delete flag is cleared on every cached device after a selection screen
                    // returns.
                    for (Device device : XmppService.mDevice_Old_Data) {
                        device.setDelete(false);
                    }
                    linkedData.setMdevices(mlist);
                    autoEquipAdapter.setList(mlist);
                    tv_notAddTask.setVisibility(View.GONE);
                    view_line2.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    // Trigger list replaced in place by the picker's "devices" list, then handed
                    // back to linkedData and the adapter.
                    list_master.clear();
                    List<Device> list_device = (List<Device>) data.getExtras().getSerializable("devices");
                    if (!list_master.contains(list_device)) {
                        list_master.addAll(list_device);
                    }
                    for (Device device : XmppService.mDevice_Old_Data) {
                        device.setDelete(false);
                    }
                    linkedData.setDevices(list_master);
                    masterEquipAdapter.setList(list_master);
                    break;
                case 4:
                    if (data != null) {
                        Device device = (Device) data.getExtras().getSerializable("device");
                        // Action rows with serial 0x0500 whose IEEE address plus endpoint, for
                        // example "X#1", equal the returned device's are replaced when its delete
                        // flag is set, or removed when it is not.
                        for (int i = 0; i < mlist.size(); i++) {
                            if (mlist.get(i).getDeviceSerialNumber() == 0x0500 && (mlist.get(i).getIEEEAddr() + "#" + mlist.get(i).getEndPoint()).equals((device.getIEEEAddr() + "#" + device.getEndPoint()))) {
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
                    linkedData.setMdevices(mlist);
                    autoEquipAdapter.notifyDataSetChanged();
                    tv_notAddTask.setVisibility(View.GONE);
                    view_line2.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    private void showUpdateDialog() {
        // Yes runs SendLinkData, which can leave the screen open if a check fails. No resets the
        // scene flags and finishes without saving anything.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.text4));
        dialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                SendLinkData();
            }
        });
        dialog.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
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
     * Menu for an infrared action device. Its first button is relabelled to replace_key and opens
     * the remote chooser; its delete button removes the row.
     */
    private void selectInfrared() {
        menuWindow = new SelectPicPopupWindow(NewEditAutoActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow.dismiss();
                switch (v.getId()) {
                    case R.id.item_deviceinformation:
                        Intent intent = new Intent(context, ChooseRemoteControlActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("devices", (Serializable) mlist);
                        bundle.putSerializable("device", (Serializable) mlist.get(mDevicePosition));
                        intent.putExtras(bundle);
                        // Request code 2 means the chooser's returned "devices" list replaces the
                        // whole action list, as the add-action screen's does.
                        startActivityForResult(intent, 2);
                        break;
                    case R.id.item_popupwindows_delete:
                        mlist.remove(mDevicePosition);
                        break;
                }
                autoEquipAdapter.notifyDataSetChanged();
                StatusBarCompat.setStatusBarColor(NewEditAutoActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        menuWindow.showAtLocation((View) findViewById(R.id.lv_mDevice), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // menuview is read after showAtLocation, so the buttons are relabelled on the popup that
        // is already shown.
        Button button = (Button) menuWindow.menuview.findViewById(R.id.item_popupwindows_delete);
        Button item_deviceinformation = (Button) menuWindow.menuview.findViewById(R.id.item_deviceinformation);
        item_deviceinformation.setText(context.getResources().getString(R.string.replace_key));
    }

    /**
     * Toolbar menu: the info button is hidden and the delete button is relabelled, so the only
     * action is deleting the whole linkage.
     */
    private void selectImgs() {
        menuWindow = new SelectPicPopupWindow(NewEditAutoActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow.dismiss();
                switch (v.getId()) {
                    case R.id.item_popupwindows_delete:
                        deleteLindData();
                        break;
                }

                StatusBarCompat.setStatusBarColor(NewEditAutoActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        menuWindow.showAtLocation((View) findViewById(R.id.toolbar_imageview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        Button button = (Button) menuWindow.menuview.findViewById(R.id.item_popupwindows_delete);
        button.setText(getString(R.string.text5));
        Button item_deviceinformation = (Button) menuWindow.menuview.findViewById(R.id.item_deviceinformation);
        item_deviceinformation.setVisibility(View.GONE);

    }

    /**
     * Open/close/delete popup for the trigger row at mDevicePosition. Open and close pass fixed
     * state labels to PrivateDataUtils.setSendLinkedState, and delete removes the row.
     */
    private void selectImgsMainDevice() {
        menuWindow5 = new SelectPicPopupWindow5_(NewEditAutoActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow5.dismiss();
                // The device is read before the switch, so mDevicePosition must be a valid row
                // even when delete is chosen.
                Device device = list_master.get(mDevicePosition);
                switch (v.getId()) {
                    case R.id.LL_open:
                        PrivateDataUtils.setSendLinkedState(device, "开");
                        break;
                    case R.id.LL_close:
                        PrivateDataUtils.setSendLinkedState(device, "关");
                        break;
                    case R.id.LL_delete:
                        list_master.remove(mDevicePosition);
                        break;
                }
                masterEquipAdapter.notifyDataSetChanged();
                StatusBarCompat.setStatusBarColor(NewEditAutoActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow5.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        menuWindow5.showAtLocation((View) findViewById(R.id.lv_mDevice), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Same open/close/delete popup for the action row at mDevicePosition, anchored via the toolbar
     * image.
     */
    private void selectImgs5() {
        menuWindow5 = new SelectPicPopupWindow5_(NewEditAutoActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow5.dismiss();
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
                }
                autoEquipAdapter.notifyDataSetChanged();
                StatusBarCompat.setStatusBarColor(NewEditAutoActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow5.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        menuWindow5.showAtLocation((View) findViewById(R.id.toolbar_imageview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Deletes this linkage: it is wrapped in a one-item LinkedDatas, serialised with the same code
     * 0x27 used for saving, and sent on the net or LAN path. After that it is dropped from the
     * shared list and the screen closes with result 10.
     */
    private void deleteLindData() {
        CopyOnWriteArrayList<LinkedData> linkedDataList = new CopyOnWriteArrayList<>();
        linkedDataList.add(linkedData);
        LinkedDatas linkedDatas_d = new LinkedDatas();
        linkedDatas_d.setLinkedData(linkedDataList);
        String linkToJson = JsonUtils.NewlinkToJson(this, linkedDatas_d, 0x27, isNewstVersion);
        if (BaseApplication.isNetLogin) {
            int i = SendUtilsNet.DeleteLinkData(linkToJson);
            // A result of -2 from the net path shows a toast and returns, leaving the linkage in
            // the shared list and the screen open. The LAN path returns no status.
            if (i == -2) {
                UIToast(BaseApplication.mContext.getResources().getString(R.string.linked_device_too_much));
                return;
            }
        } else {
            SendUtilsLan.delLanLinkData(linkToJson);
        }
        LinkedData Linked;
        // Drops the shared entry whose link id equals linkId.
        for (int k = 0; k < XmppService.linkedDatalist.size(); k++) {
            Linked = XmppService.linkedDatalist.get(k);
            long link_Id = Linked.getLinkInfo().getLinkId();
            if (link_Id == linkId) {
                XmppService.linkedDatalist.remove(k);
            }
        }
        // Scene click and check flags in the shared list are reset before leaving, so the next
        // screen that uses scenceModeList starts unchecked.
        for (ModeBean modeBean : XmppService.scenceModeList) {
            modeBean.setClick(false);
            modeBean.setCheck(false);
        }
        Intent intent = new Intent();
        setResult(10, intent);
        finish();
    }

    // Rejects the linkage when another existing linkage already uses the same trigger devices and states
    public boolean meetContidion() {
        // Empty trigger or action lists fail first with their own toast. After that, every other
        // linkage in linkedDatalist is compared, and the first clash shows text9 and returns
        // false.
        boolean noHasSameSn = true;
        if (list_master == null || list_master.size() == 0) {
            UIToast(getString(R.string.please_choose_condition));
            return false;
        }
        if (mlist.size() == 0) {
            UIToast(getString(R.string.text11));
            return false;
        }
        String language = context.getResources().getConfiguration().locale.getCountry();
        // Linkages with no device list are skipped. The test linkId != link_id in each comparison
        // keeps this linkage from clashing with its own stored copy.
        for (LinkedData linked : XmppService.linkedDatalist) {
            List<Device> list_linkdevice = linked.getDevices();
            if (list_linkdevice == null) {
                continue;
            }
            LinkInfo linkInfo = linked.getLinkInfo();
            long link_id = linkInfo.getLinkId();

            // With one trigger of ours, any other linkage having a trigger with the same
            // IEEE#endpoint and equal linked state clashes, whatever either condition is. For
            // example ours "A#1" in state "2" against theirs "A#1" in state "2" returns false.
            if (list_master.size() == 1) {
                for (int i = 0; i < list_linkdevice.size(); i++) {
                    String s = list_linkdevice.get(i).getIEEEAddr() + "#" + list_linkdevice.get(i).getEndPoint();
                    String str = list_master.get(0).getIEEEAddr() + "#" + list_master.get(0).getEndPoint();
                    String linkstate = list_linkdevice.get(i).getLinkedState();
                    int condition1 = linkInfo.getCondition();
                    if (linkId != link_id && s.equals(str) && linkstate.equals(list_master.get(0).getLinkedState())) {
                        noHasSameSn = false;
                        if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
                            UIToast(getResources().getString(R.string.text9));
                        } else {
                            UIToast(getResources().getString(R.string.text9));
                        }
                        break;
                    }
                }
                if (!noHasSameSn) {
                    return false;
                } else {
                    continue;
                }
            }

            // All-mode: another linkage with a single trigger clashes as soon as any of our
            // triggers matches it, whatever that linkage's condition.
            if (condition == 1) {
                if (list_linkdevice.size() == 1) {
                    for (int i = 0; i < list_master.size(); i++) {
                        String s = list_master.get(i).getIEEEAddr() + "#" + list_master.get(i).getEndPoint();
                        String str = list_linkdevice.get(0).getIEEEAddr() + "#" + list_linkdevice.get(0).getEndPoint();
                        String linkstate = list_master.get(i).getLinkedState();
                        if (linkId != link_id && s.equals(str) && linkstate.equals(list_linkdevice.get(0).getLinkedState())) {
                            noHasSameSn = false;
                            if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
                                UIToast(getResources().getString(R.string.text9));
                            } else {
                                UIToast(getResources().getString(R.string.text9));
                            }
                            break;
                        }
                    }
                    if (!noHasSameSn) {
                        return false;
                    } else {
                        continue;
                    }
                }
                // Linkages with more than one trigger are only compared when they use the same
                // condition as ours.
                if (linkInfo.getCondition() != condition) {
                    continue;
                }
                // When ours has at least as many triggers, it is a clash if every trigger of
                // theirs matches one of ours. For example ours {A,B,C} and theirs {A,B} with equal
                // states clash; theirs {A,D} stops at D with no clash.
                if (list_master.size() >= list_linkdevice.size()) {
                    for (int j = 0; j < list_linkdevice.size(); j++) {
                        boolean hasNosame = false;
                        for (int i = 0; i < list_master.size(); i++) {
                            String s = list_linkdevice.get(j).getIEEEAddr() + "#" + list_linkdevice.get(j).getEndPoint();
                            String str = list_master.get(i).getIEEEAddr() + "#" + list_master.get(i).getEndPoint();
                            String linkstate = list_linkdevice.get(j).getLinkedState();
                            if (linkId != link_id && s.equals(str) && linkstate.equals(list_master.get(i).getLinkedState())) {
                                hasNosame = true;
                            }
                        }
                        if (!hasNosame) {
                            break;
                        }
                        if (j == list_linkdevice.size() - 1 && hasNosame) {
                            if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
                                UIToast(getResources().getString(R.string.text9));
                            } else {
                                UIToast(getResources().getString(R.string.text9));
                            }
                            return false;
                        }
                    }
                } else {
                    // Ours has fewer triggers: it is a clash if every one of ours matches one of
                    // theirs, checked in the same way with the roles swapped.
                    for (int j = 0; j < list_master.size(); j++) {
                        boolean hasNosame = false;
                        for (int i = 0; i < list_linkdevice.size(); i++) {
                            String s = list_master.get(j).getIEEEAddr() + "#" + list_master.get(j).getEndPoint();
                            String str = list_linkdevice.get(i).getIEEEAddr() + "#" + list_linkdevice.get(i).getEndPoint();
                            String linkstate = list_master.get(j).getLinkedState();
                            if (linkId != link_id && s.equals(str) && linkstate.equals(list_linkdevice.get(i).getLinkedState())) {
                                hasNosame = true;
                            }
                        }
                        if (!hasNosame) {
                            break;
                        }
                        if (j == list_master.size() - 1 && hasNosame) {
                            if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
                                UIToast(getResources().getString(R.string.text9));
                            } else {
                                UIToast(getResources().getString(R.string.text9));
                            }
                            return false;
                        }
                    }
                }
            } else {

                // Any-mode: a single-trigger linkage clashes on any match with one of ours,
                // whatever its condition.
                if (list_linkdevice.size() == 1) {
                    for (int i = 0; i < list_master.size(); i++) {

                        String s = list_master.get(i).getIEEEAddr() + "#" + list_master.get(i).getEndPoint();
                        String str = list_linkdevice.get(0).getIEEEAddr() + "#" + list_linkdevice.get(0).getEndPoint();
                        String linkstate = list_master.get(i).getLinkedState();
                        if (linkId != link_id && s.equals(str) && linkstate.equals(list_linkdevice.get(0).getLinkedState())) {
                            noHasSameSn = false;
                            if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
                                UIToast(getResources().getString(R.string.text9));
                            } else {
                                UIToast(getResources().getString(R.string.text9));
                            }
                            return false;
                        }
                    }
                } else {
                    // Multi-trigger linkages are only compared when they are also any-mode. Then a
                    // single shared trigger with an equal state is enough to clash.
                    if (linkInfo.getCondition() != condition) {
                        continue;
                    }
                    for (int j = 0; j < list_linkdevice.size(); j++) {
                        for (int i = 0; i < list_master.size(); i++) {
                            String s = list_linkdevice.get(j).getIEEEAddr() + "#" + list_linkdevice.get(j).getEndPoint();
                            String str = list_master.get(i).getIEEEAddr() + "#" + list_master.get(i).getEndPoint();
                            String linkstate = list_linkdevice.get(j).getLinkedState();
                            if (linkId != link_id && s.equals(str) && linkstate.equals(list_master.get(i).getLinkedState())) {
                                noHasSameSn = false;
                                if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
                                    UIToast(getResources().getString(R.string.text9));
                                } else {
                                    UIToast(getResources().getString(R.string.text9));
                                }
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Shows text9 when some other linkage with the same condition (or without LinkInfo) has
     * exactly as many triggers as ours and each of its triggers matches one of ours; otherwise it
     * shows nothing. It returns no result.
     */
    public void updateCondition() {
        String language = context.getResources().getConfiguration().locale.getCountry();
        for (LinkedData linked : XmppService.linkedDatalist) {
            List<Device> list_linkdevice = linked.getDevices();
            if (list_linkdevice == null) {
                continue;
            }
            LinkInfo linkInfo = linked.getLinkInfo();
            if (linkInfo != null && linkInfo.getCondition() != condition) {
                continue;
            }
            for (int i = 0; i < list_linkdevice.size(); i++) {
                boolean hasNosame = false;
                for (int j = 0; j < list_master.size(); j++) {
                    String s = list_linkdevice.get(i).getIEEEAddr() + "#" + list_linkdevice.get(i).getEndPoint();
                    String str = list_master.get(j).getIEEEAddr() + "#" + list_master.get(j).getEndPoint();
                    long link_id = linked.getLinkInfo().getLinkId();
                    String linkstate = list_linkdevice.get(i).getLinkedState();
                    if (linkId != link_id && s.equals(str) && linkstate.equals(list_master.get(j).getLinkedState())) {
                        hasNosame = true;
                    }
                }
                // The first trigger of theirs with no match ends the check for that linkage.
                if (!hasNosame) {
                    break;
                }
                // The size test runs only at the last index, which is reached only after every
                // earlier trigger matched.
                if (i == list_linkdevice.size() - 1) {
                    if (list_linkdevice.size() == list_master.size() && hasNosame) {
                        if (!language.equals("CN") && !language.equals("HK") && !language.equals("TW")) {
                            UIToast(getResources().getString(R.string.text9));
                            return;
                        } else {
                            UIToast(getResources().getString(R.string.text9));
                            return;

                        }
                    }
                }
            }
        }
    }

    /**
     * Saves the edited linkage. If meetContidion fails, its toast has already been shown and the
     * screen stays open.
     */
    private void SendLinkData() {
        String language = context.getResources().getConfiguration().locale.getCountry();
        boolean b = meetContidion();
        if (b) {
            LinkInfo linkInfo = linkedData.getLinkInfo();
            // recoverTime goes in as is, including null after a state change in selectImgs10 or ""
            // after a text result from the time screen.
            linkInfo.setExtraValue(recoverTime);
            if (list_master != null && list_master.size() > 0) {
                // tvName fills the name field of the current locale group, and the other field is
                // taken from the first trigger device.
                if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
                    linkInfo.setLinkName(tvName.getText().toString());
                    linkInfo.setLinkEnName(list_master.get(0).getEname());
                } else {
                    linkInfo.setLinkEnName(tvName.getText().toString());
                    linkInfo.setLinkName(list_master.get(0).getName());
                }
            }
            linkInfo.setCondition(condition);
            linkedData.setLinkInfo(linkInfo);
            // The linkage's scene list is rebuilt from the checked entries of the shared
            // scenceModeList; scenes that are not checked are dropped.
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
            CopyOnWriteArrayList<LinkedData> linkedDataList = new CopyOnWriteArrayList<>();
            linkedDataList.add(linkedData);
            LinkedDatas linkedDatas_ = new LinkedDatas();
            linkedDatas_.setLinkedData(linkedDataList);
            // Same one-item LinkedDatas wrapping and 0x27 code as deleteLindData.
            String linkToJson = JsonUtils.NewlinkToJson(this, linkedDatas_, 0x27, isNewstVersion);
            if (BaseApplication.isNetLogin) {
                Log.d("---a", "编辑自动化-------" + linkToJson);
                int i = SendUtilsNet.ChangeLinkData(linkToJson);
                // On the net path, -1 returns with no message, -2 shows a toast, and any other
                // value goes on to update the shared list. The LAN path always goes on.
                if (i == -1) {
                    return;
                } else if (i == -2) {
                    UIToast(BaseApplication.mContext.getResources().getString(R.string.linked_device_too_much));
                    return;
                }
            } else {
                Log.d("---j", "编辑自动化-------" + linkToJson);
                SendUtilsLan.editLanLinkData(linkToJson);
            }
            // The entry with the same link id is replaced at the same index, so the order of
            // linkedDatalist is kept.
            for (int k = 0; k < XmppService.linkedDatalist.size(); k++) {
                LinkedData Linked = XmppService.linkedDatalist.get(k);
                long link_Id = Linked.getLinkInfo().getLinkId();
                if (linkId == link_Id) {
                    XmppService.linkedDatalist.remove(k);
                    XmppService.linkedDatalist.add(k, linkedData);
                }
            }

            for (ModeBean modeBean : XmppService.scenceModeList) {
                modeBean.setClick(false);
                modeBean.setCheck(false);
            }
            Intent intent = new Intent();
            // Result code 10 is the same one deleteLindData sets.
            setResult(10, intent);
            finish();
        }
    }

    private void selectTime() {
        // The popup starts from the device's alarm timer, which must be an integer string when
        // present. A null or empty value starts it at 10.
        if (mlist.get(mDevicePosition).getAlarmTimer() != null && !mlist.get(mDevicePosition).getAlarmTimer().equals("")) {
            mmins = Integer.parseInt(mlist.get(mDevicePosition).getAlarmTimer());
        } else {
            mmins = 10;
        }
        menuWindow_time = new SelectPicPopupWindow_time(NewEditAutoActivity.this, mmins, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow_time.dismiss();
                switch (v.getId()) {
                    case R.id.LL_delete:
                        mlist.remove(mDevicePosition);
                        // After a delete, mmins goes back to 10 for the next popup.
                        autoEquipAdapter.setList(mlist);
                        mmins = 10;
                        break;
                    case R.id.item_popupwindows_sure:
                        // getCurrentItem is a zero-based index and the pre-increment stores one
                        // more; for example index 4 stores "5" and leaves mmins at 5. The device's
                        // linked state is then set to "40".
                        mmins = menuWindow_time.mins.getCurrentItem();
                        Device device = mlist.get(mDevicePosition);
                        device.setAlarmTimer("" + ++mmins);
                        device.setLinkedState("40");
                        mlist.set(mDevicePosition, device);
                        autoEquipAdapter.setList(mlist);
                        break;
                }
                StatusBarCompat.setStatusBarColor(NewEditAutoActivity.this, getResources().getColor(R.color.blue_bg), true);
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
        // Back is handled here and never passed to super.onKeyDown. Checks run in this order: an
        // empty name shows a toast, then an empty action list, then an empty trigger list. Only
        // when all pass is the save dialog shown and true returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tvName.getText() == null || tvName.getText().equals("")) {
                UIToast(getString(R.string.text10));
            } else {

                if (mlist.size() == 0) {
                    UIToast(getString(R.string.text11));
                    return false;
                }
                if (list_master == null || list_master.size() == 0) {
                    UIToast(getString(R.string.please_choose_condition));
                } else {
                    showUpdateDialog();
                    return true;
                }
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Open/close/delete popup for the action row at mDevicePosition. Only the anchor differs from
     * selectImgs5.
     */
    private void selectImgs_device() {
        menuWindow5 = new SelectPicPopupWindow5_(NewEditAutoActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow5.dismiss();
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
                }
                autoEquipAdapter.notifyDataSetChanged();
                StatusBarCompat.setStatusBarColor(NewEditAutoActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow5.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        menuWindow5.showAtLocation((View) findViewById(R.id.toolbar_imageview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Two-state popup for a trigger. The two buttons write state1 or state2 as the trigger's
     * linked state, and LL_delete removes the trigger.
     */
    private void selectImgs10(String name1, String name2, final String state1, final String state2) {
        menuWindow10 = new SelectPicPopupWindow10(NewEditAutoActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow10.dismiss();
                switch (v.getId()) {
                    case R.id.LL_state:
                        list_master.get(mDevicePosition).setLinkedState(state1);
                        // Choosing a state also clears the recovery time: the view shows
                        // NoRecovery and recoverTime becomes null, which SendLinkData then saves.
                        tvTime.setText(getString(R.string.NoRecovery));
                        recoverTime = null;
                        break;
                    case R.id.LL_state2:
                        list_master.get(mDevicePosition).setLinkedState(state2);
                        tvTime.setText(getString(R.string.NoRecovery));
                        recoverTime = null;
                        break;
                    case R.id.LL_delete:
                        list_master.remove(mDevicePosition);
                        break;
                }
                masterEquipAdapter.notifyDataSetChanged();
                StatusBarCompat.setStatusBarColor(NewEditAutoActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            Log.d("---y", "有虚拟键的");
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow10.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        menuWindow10.showAtLocation((View) findViewById(R.id.LL_addDevice), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Button labels are set after the popup is shown, and name1 pairs with state1 and name2
        // with state2.
        menuWindow10.setTextName(name1, name2);
    }
}
