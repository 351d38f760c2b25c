/*
 * Lets the user build one new automation record from trigger devices (list_master), action devices
 * (mlist), a recovery time, a match-all or match-any condition and the scene modes in
 * XmppService.scenceModeList, then submits it. Picker activities are launched with
 * startActivityForResult and their results come back through onActivityResult by request code.
 * Taps on list rows open bottom popups that change the linked state of the row at mDevicePosition
 * or delete it. Saving runs SendLinkData, which calls meetContidion to reject a record that
 * repeats one in XmppService.linkedDatalist, converts linkedData to JSON, sends it over the net or
 * LAN path, appends it to that shared list and finishes with result 10.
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
import com.galbevan.sparksmart.views.SelectPicPopupWindow16;
import com.galbevan.sparksmart.views.SelectPicPopupWindow5_;
import com.galbevan.sparksmart.views.SelectPicPopupWindow_condition;
import com.galbevan.sparksmart.views.SelectPicPopupWindow_time;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Relies on BaseActivity for context, UIToast and initSystemBar, which this class uses without
 * declaring them.
 */
public class NewAddAutoActivity extends BaseActivity {

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.LL_name)
    LinearLayout LLName;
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
    @Bind(R.id.lv_master)
    NoScrollListView lv_master;
    @Bind(R.id.icon_down)
    public ImageView icon_down;
    @Bind(R.id.tv_condition_choose)
    public TextView tv_meetcontidion;
    /**
     * Last name returned by ChangeNameActivity; on submit the name is read from tvName, not from
     * this field.
     */
    private String name;
    /**
     * Reused for each picker launched from onViewClicked; every click overwrites it.
     */
    private Intent intent;
    /**
     * Hour and minute last returned by RecoveryTimeActivity, sent back to it as extras on the next
     * launch; both start at 0.
     */
    private int startTour;
    private int startMin;
    /**
     * Stored as LinkInfo's extra value on submit: "HH:mm" when the picker returns hour and minute,
     * an empty string when it returns text, and null at first or after a two-state trigger is
     * picked in selectImgs10.
     */
    private String recoverTime;

    private AutoEquipAdapter autoEquipAdapter;
    private AutoSceneAdapter autoSceneAdapter;


    /**
     * The single record being built: onActivityResult sets its device lists, SendLinkData adds its
     * LinkInfo and scenes, and this same object is appended to XmppService.linkedDatalist.
     */
    private LinkedData linkedData = new LinkedData();
    /**
     * Action devices; the same list object is handed to autoEquipAdapter and linkedData, so it is
     * cleared and refilled in place rather than replaced.
     */
    private List<Device> mlist = new ArrayList<Device>();
     /**
      * Trigger devices; created in initView and shared by reference with masterEquipAdapter and
      * linkedData, so it is null until initView runs.
      */
     private List<Device> list_master;
    /**
     * Read only in the LL_time branch, where serial 770 with state "42" blocks the time picker,
     * and written only by selectImgs16.
     */
    private Device masterDevice = new Device();
    private AutoEquipAdapter masterEquipAdapter;
    /**
     * Index of the last tapped row in whichever list was tapped; the popups read it when a button
     * is pressed, so it must still point at that row, and after a removal the later rows move down
     * by one.
     */
    private int mDevicePosition;
    /**
     * Value handed to the timer popup; selectTime stores the chosen wheel index plus one, and
     * deleting the timer row puts it back to 10.
     */
    private int mmins = 10;//定时
    /**
     * 1 for all conditions and 0 for any one, as set in selectImgs_condition; saved into LinkInfo
     * and compared with existing records' conditions in meetContidion.
     */
    private int condition = 1;//满足条件
    private SelectPicPopupWindow_time menuWindow_time;
    private SelectPicPopupWindow5_ menuWindow5;
    private SelectPicPopupWindow10 menuWindow10;
    private SelectPicPopupWindow16 menuWindow16;
    private SelectPicPopupWindow15 menuWindow15;
    private SelectPicPopupWindow menuWindow;
    private SelectPicPopupWindow_condition selectPicCondition;  //满足条件的选择
    //是否最新版本，最新版本/旧版本
    public boolean isNewstVersion;

    /**
     * Binding must follow setContentView, because the views are looked up in the inflated layout
     * and a missing required view makes bind throw.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_add_auto);
        ButterKnife.bind(this);
        //初始化沉浸式系统栏
        initSystemBar(this);
        setToolbar();
        initView();
    }

    /**
     * Back goes to the confirmation dialog instead of finishing directly, the right-hand text
     * saves through SendLinkData, and isNewstVersion is read from SPUtils here, before any save
     * can pass it to JsonUtils.NewlinkToJson.
     */
    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView IvBack = (ImageView) toolbar.findViewById(R.id.toolbar_back);
        IvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUpdateDialog();
            }
        });
        // 获取是否是新版
        isNewstVersion = SPUtils.getNewVersiton(context);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.addAutoTitle));
        TextView toolbar_right_text=
                (TextView) toolbar.findViewById(R.id.toolbar_right_text);
        toolbar_right_text.setText(getString(R.string.save));
        toolbar_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendLinkData();
            }
        });
    }

    private void initView() {
        // Scrolls the bounce view to y 20 and makes it focusable when the screen opens.
        scrollView.smoothScrollTo(0,20);
        scrollView.setFocusable(true);
        /**
         * 初始化联动设备数据
         */
        list_master = new ArrayList<>();
        autoEquipAdapter = new AutoEquipAdapter(this,mlist);
        lvMDevice.setAdapter(autoEquipAdapter);
        masterEquipAdapter = new AutoEquipAdapter(this,list_master);
        lv_master.setAdapter(masterEquipAdapter);
        // Picks the trigger editor by serial number: 1283 and 1284 get the two-state popup (codes
        // "2"/"3" and "11"/"55"), 16, 17 and 1026 get the one-state popup, 770 and 1289 open a
        // detail activity, and any other serial does nothing.
        lv_master.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mDevicePosition = position;
                // The popups opened below act on this same index later, when one of their buttons
                // is pressed.
                int deviceSerialNumber = list_master.get(mDevicePosition).getDeviceSerialNumber();
                if (deviceSerialNumber == 1283) {
                    selectImgs10(getString(R.string.open_),getString(R.string.close_),"2","3");
                }
                else if(deviceSerialNumber == 16) {
                    selectImgs15(getString(R.string.sos_on));
                }
                else if (deviceSerialNumber == 770) {
                    Intent intent = new Intent(context, RedExploreDetailActivity.class);
                    Bundle bundles = new Bundle();
                    // The detail activity gets the whole trigger list plus the tapped device and
                    // answers on request code 3, so its result replaces list_master in
                    // onActivityResult.
                    bundles.putSerializable("devices", (Serializable) list_master);
                    bundles.putSerializable("device", (Serializable) list_master.get(mDevicePosition));
                    intent.putExtras(bundles);
                    startActivityForResult(intent, 3);
                }
                else if (deviceSerialNumber == 1284) {
                    selectImgs10(getString(R.string.rain),getString(R.string.tamper),"11","55");
                }
                else if (deviceSerialNumber == 17) {
                    selectImgs15(getString(R.string.gas_concentration_over));
                }
                else if (deviceSerialNumber == 1026) {
                    selectImgs15(getString(R.string.smoke_detect));
                }
                else if (deviceSerialNumber == 1289) {
                    Intent intent = new Intent(context, PMdetailActivity.class);
                    Bundle bundles = new Bundle();
                    bundles.putSerializable("devices", (Serializable) list_master);
                    bundles.putSerializable("device", (Serializable) list_master.get(mDevicePosition));
                    intent.putExtras(bundles);
                    startActivityForResult(intent, 3);
                }


            }
        });
        // Routes action rows: seven serials (256, 0, 1281, 1285, 258, 16385, 515) get the on/off
        // popup, 1033 the timer popup and 1280 the infrared popup; other serials are ignored.
        lvMDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mDevicePosition = position;
                int deviceSerialNumber = mlist.get(mDevicePosition).getDeviceSerialNumber();
                if (deviceSerialNumber == 256||
                        deviceSerialNumber == 0||
                        deviceSerialNumber == 1281||
                        deviceSerialNumber == 1285||
                        deviceSerialNumber == 258||
                        deviceSerialNumber == 16385||
                        deviceSerialNumber == 515) {
                    selectImgs5();
                }
                else if (deviceSerialNumber == 1033) {
                    selectTime();
                }
                else if (deviceSerialNumber == 1280) {
                    selectInfrared();
                }

            }
        });
        // The shared scene list may not exist yet; creating an empty one lets this method,
        // showUpdateDialog and SendLinkData iterate it without a null check.
        if (XmppService.scenceModeList == null) {
            XmppService.scenceModeList = new ArrayList<>();
        }

        // Every scene starts checked, so unless one is unchecked before saving, SendLinkData adds
        // all of them to the record.
        for (ModeBean modeBean : XmppService.scenceModeList) {
            modeBean.setCheck(true);
        }
        autoSceneAdapter = new AutoSceneAdapter(this,XmppService.scenceModeList);
        lvScene.setAdapter(autoSceneAdapter);
    }

    /**
     * Launches pickers with request codes 0 (name), 1 (recovery time), 2 (action devices) and 3
     * (trigger devices); tv_condition_choose opens the condition popup instead.
     */
    @OnClick({R.id.LL_name, R.id.LL_addDevice, R.id.LL_addmDevice, R.id.LL_time,R.id.tv_condition_choose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.LL_name:
                intent =new Intent(this,ChangeNameActivity.class);
                intent.putExtra("NAME",getString(R.string.AutoName));
                intent.putExtra("context",tvName.getText().toString());
                startActivityForResult(intent,0);
                break;
            case R.id.LL_addDevice:
                intent =new Intent(this,SelectNewMasterDeviceActivity.class);
                Bundle bundles = new Bundle();
                bundles.putSerializable("devices", (Serializable) list_master);
                intent.putExtras(bundles);
                startActivityForResult(intent,3);
                break;
            case R.id.LL_addmDevice:
                intent =new Intent(this,SelectLinkDeviceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("deviceList", (Serializable) mlist);
                intent.putExtras(bundle);
                startActivityForResult(intent,2);
                break;
            case R.id.LL_time:
                // The time picker is only offered once a name is present, which happens after a
                // trigger device comes back under request 3; otherwise a selectDevice toast asks
                // for a device first.
                if (tvName.getText() != null && !tvName.getText().equals("")) {
                    if (masterDevice.getDeviceSerialNumber() == 770 && masterDevice.getLinkedState().equals("42")) {
                        UIToast(getString(R.string.tip42));
                    } else {
                        intent =new Intent(this,RecoveryTimeActivity.class);
                        intent.putExtra("startTour",startTour);
                        intent.putExtra("startMin",startMin);
                        startActivityForResult(intent,1);
                    }
                } else {
                    UIToast(getString(R.string.selectDevice));
                }
                break;
            case R.id.tv_condition_choose:
                // The arrow turns up while the popup is open; the popup's click handler turns it
                // back down.
                icon_down.setImageResource(R.drawable.icon_up);
                selectImgs_condition();
                break;
        }
    }

    /**
     * Results with no data are dropped whatever resultCode says, so a picker closed without an
     * intent leaves the current state as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data != null ){
            switch (requestCode){
                case 0:
                    name=data.getStringExtra("changeName");
                    tvName.setText(name);
                    break;
                case 1:
                    // Empty recoveryTime text means the picker returned numbers: hour 9 and minute
                    // 5 become recoverTime "09:05" and the label "09 : 05". Otherwise the text is
                    // shown and recoverTime becomes "".
                    String stringExtra = data.getStringExtra("recoveryTime");
                    if (TextUtils.isEmpty(stringExtra)) {
                        startTour = data.getIntExtra("startTour",0);
                        startMin = data.getIntExtra("startMin",0);
                        String tour;
                        if (startTour < 10) {
                            tour = "0" + startTour;
                        } else {
                            tour = startTour + "";
                        }
                        String min;
                        if (startMin < 10) {
                            min = "0" + startMin;
                        } else {
                            min = startMin + "";
                        }
                        recoverTime = tour + ":" + min;
                        tvTime.setText(tour + " : " + min);
                    } else {
                        tvTime.setText(stringExtra);
                        recoverTime = "";
                    }
                    break;
                case 2:
                    // Clearing and refilling keeps the list object that autoEquipAdapter and
                    // linkedData already hold.
                    mlist.clear();
                    List<Device> list_devices= (List<Device>) data.getExtras().getSerializable("devices");
                    mlist.addAll(list_devices);
                    // Clears the delete flag on every device in the shared
                    // XmppService.mDevice_Old_Data list once a picker returns; the same reset
                    // follows requests 3 and 4.
                    for (Device device : XmppService.mDevice_Old_Data) {
                        device.setDelete(false);
                    }
                    autoEquipAdapter.setList(mlist);
                    linkedData.setMdevices(mlist);
                    tv_notAddTask.setVisibility(View.GONE);
                    view_line2.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    // The picker returns the full trigger list, so the old contents are cleared
                    // and refilled in place, keeping the object masterEquipAdapter and linkedData
                    // hold.
                    list_master.clear();
                   List<Device> list_device= (List<Device>) data.getExtras().getSerializable("devices");
                    if (!list_master.contains(list_device)) {
                        list_master.addAll(list_device);
                    }
                    for (Device device : XmppService.mDevice_Old_Data) {
                        if (device.getDeviceSerialNumber() != 1283 && device.getDeviceSerialNumber() != 16
                                && device.getDeviceSerialNumber() != 770 && device.getDeviceSerialNumber() != 1284
                                && device.getDeviceSerialNumber() != 17 && device.getDeviceSerialNumber() != 1026
                                && device.getDeviceSerialNumber() == 1289) {
                        }
                    }
                    for (Device device : XmppService.mDevice_Old_Data) {
                        device.setDelete(false);
                    }
                    // Only the first trigger supplies the default name. CN, HK and TW use the
                    // local name and room, other countries the English name and room, and a
                    // missing or "null" name falls back to PrivateDataUtils.getDeviceDefaultName
                    // for its serial.
                    if (list_master != null && list_master.size() > 0) {
                        Device device = list_master.get(0);
                        // The locale's country code, not its language, decides which name fields
                        // are used.
                        String language = context.getResources().getConfiguration().locale.getCountry();
                        if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
                            if (device.getName() == null || device.getName().equals("") || device.getName().equals("null")){
                                device.setName(PrivateDataUtils.getDeviceDefaultName(device.getDeviceSerialNumber()));
                            }
                            if (tvName.getText() == null || tvName.getText().toString().equals("")) {
                                // The label is only filled when empty: floor "1F", room "Hall" and
                                // name "Lamp" give "1FHall-Lamp", while an empty room gives just
                                // "Lamp".
                                tvName.setText(StringUtils.getValueIsNull(device.getLocationRoom()).equals("") ?
                                        device.getName() : StringUtils.getValueIsNull(device.getLocationFloor())+ StringUtils.getValueIsNull(device.getLocationRoom())+"-"+device.getName());
                            }
                        } else {
                            if ( device.getEname() == null || device.getEname().equals("") ||  device.getEname().equals("null")){
                                device.setEname(PrivateDataUtils.getDeviceDefaultName(device.getDeviceSerialNumber()));
                            }
                            if (tvName.getText() == null || tvName.getText().toString().equals("")) {
                                tvName.setText(StringUtils.getValueIsNull( device.getLocationERoom()).equals("") ?
                                        device.getEname() :  StringUtils.getValueIsNull( device.getLocationFloor())+ StringUtils.getValueIsNull( device.getLocationERoom())+"-"+ device.getEname());
                            }
                        }
                        // Shows the divider and hides the no-condition hint once at least one
                        // trigger exists.
                        view_line1.setVisibility(View.VISIBLE);
                        tv_notAddCondition.setVisibility(View.GONE);
                    }

                    linkedData.setDevices(list_master);
                    masterEquipAdapter.setList(list_master);
                    break;
                case 4:
                    // Matches infrared (serial 1280) action rows to the returned device by
                    // IEEEAddr + "#" + EndPoint; a returned device flagged delete replaces the row
                    // and an unflagged one removes it.
                    if (data != null) {
                        Device device= (Device) data.getExtras().getSerializable("device");
                        for (int i = 0; i < mlist.size(); i++) {
                            if (mlist.get(i).getDeviceSerialNumber() == 1280) {
                                if ((mlist.get(i).getIEEEAddr() + "#" + mlist.get(i).getEndPoint()).equals(device.getIEEEAddr() + "#" + device.getEndPoint())) {
                                    if (device.isDelete()) {
                                        mlist.set(i, device);
                                    } else {
                                        mlist.remove(i);
                                    }
                                }
                            }
                        }
                    }
                    for (Device device : XmppService.mDevice_Old_Data) {
                        device.setDelete(false);
                    }
                    linkedData.setMdevices(mlist);
                    // notifyDataSetChanged is enough because mlist is the adapter's own list,
                    // changed in place.
                    autoEquipAdapter.notifyDataSetChanged();
                    tv_notAddTask.setVisibility(View.GONE);
                    view_line2.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * 两种触发状态的条件设备
     */
    private void selectImgs10(String name1,String name2,String state1,String state2) {
        // In the two-state trigger popup either state writes its code to the tapped trigger, shows
        // NoRecovery and sets recoverTime to null, while delete removes the row. After any press
        // the adapter refreshes and the status bar colour goes back to blue_bg.
        menuWindow10 = new SelectPicPopupWindow10(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow10.dismiss();
                switch (v.getId()) {
                    case R.id.LL_state:
                        list_master.get(mDevicePosition).setLinkedState(state1);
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
                    default:
                        break;
                }
                masterEquipAdapter.notifyDataSetChanged();
                //底部虚拟键颜色
                StatusBarCompat.setStatusBarColor(NewAddAutoActivity.this, NewAddAutoActivity.this.getResources().getColor(R.color.blue_bg), true);
            }
        });
        // 判断是否有虚拟按键
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            Log.d("---y","有虚拟键的");
            // While the popup is open on a screen with a navigation bar, the status bar takes
            // blue_bg_title and soft input resizes the window; the click callback restores
            // blue_bg.
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow10.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // Shown at the bottom centre of the window, reached through LL_addDevice; the two labels
        // are set after showing.
        menuWindow10.showAtLocation((View) this.findViewById(R.id.LL_addDevice), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        menuWindow10.setTextName(name1,name2);
    }
    /**
     * SOS/气体浓度/烟雾
     */
    private void selectImgs15(String name) {
        // In the one-state popup the state button writes code "14" to the tapped trigger and
        // delete removes it; unlike selectImgs10 it leaves recoverTime alone.
        menuWindow15 = new SelectPicPopupWindow15(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Device device = list_master.get(mDevicePosition);
                menuWindow15.dismiss();
                 switch (v.getId()) {
                    case R.id.LL_state:
                        list_master.get(mDevicePosition).setLinkedState("14");
                        break;
                    case R.id.LL_delete:
                        list_master.remove(mDevicePosition);
                        break;
                    default:
                        break;
                }
                masterEquipAdapter.notifyDataSetChanged();
                //底部虚拟键颜色
                StatusBarCompat.setStatusBarColor(NewAddAutoActivity.this, NewAddAutoActivity.this.getResources().getColor(R.color.blue_bg), true);
            }
        });
        // 判断是否有虚拟按键
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow15.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        menuWindow15.showAtLocation((View) this.findViewById(R.id.LL_addDevice), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        menuWindow15.setTextName(name);
    }
    /**
     * 四种状态选择（masterDevice）
     */
    private void selectImgs16() {
        // The four-state popup writes codes "43" to "46" to masterDevice, not to a list row, so no
        // adapter is refreshed; delete resets masterDevice to a new Device.
        menuWindow16 = new SelectPicPopupWindow16(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow16.dismiss();
                switch (v.getId()) {
                    case R.id.LL_state2:
                        masterDevice.setLinkedState("44");
                        break;
                    case R.id.LL_state3:
                        masterDevice.setLinkedState("45");
                        break;
                    case R.id.LL_state4:
                        masterDevice.setLinkedState("46");
                        break;
                    case R.id.LL_state1:
                        masterDevice.setLinkedState("43");
                        break;
                    case R.id.LL_delete:
                        masterDevice = new Device();
                        break;
                    default:
                        break;
                }
                //底部虚拟键颜色
                StatusBarCompat.setStatusBarColor(NewAddAutoActivity.this, NewAddAutoActivity.this.getResources().getColor(R.color.blue_bg), true);
            }
        });
        // 判断是否有虚拟按键
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow16.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        menuWindow16.showAtLocation((View) this.findViewById(R.id.LL_addDevice), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    /**
     * 条件设备开/关
     */
    private void selectImgsMainDevice() {
        // The on/off popup for a trigger row writes code "0" or "1" to the tapped list_master
        // entry, or deletes it; it is anchored through lv_mDevice.
        menuWindow5 = new SelectPicPopupWindow5_(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow5.dismiss();
                Device device = list_master.get(mDevicePosition);
                switch (v.getId()) {
                    case R.id.LL_open:
                      list_master.get(mDevicePosition).setLinkedState("0");
                        break;
                    case R.id.LL_close:
                        list_master.get(mDevicePosition).setLinkedState("1");
                        break;
                    case R.id.LL_delete:
                        list_master.remove(mDevicePosition);
                        break;
                    default:
                        break;
                }
                masterEquipAdapter.notifyDataSetChanged();
                //底部虚拟键颜色
                StatusBarCompat.setStatusBarColor(NewAddAutoActivity.this, NewAddAutoActivity.this.getResources().getColor(R.color.blue_bg), true);
            }
        });
        // 判断是否有虚拟按键
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow5.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        menuWindow5.showAtLocation((View) this.findViewById(R.id.lv_mDevice), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 联动设备开/关
     */
    private void selectImgs5() {
        // The on/off popup for an action row writes its state through
        // PrivateDataUtils.setSendLinkedState with the open or close label rather than a code, and
        // delete removes the row.
        menuWindow5 = new SelectPicPopupWindow5_(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow5.dismiss();
                Device device = mlist.get(mDevicePosition);
                switch (v.getId()) {
                    case R.id.LL_open:
                       PrivateDataUtils.setSendLinkedState(device,"开");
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
                //底部虚拟键颜色
                StatusBarCompat.setStatusBarColor(NewAddAutoActivity.this, NewAddAutoActivity.this.getResources().getColor(R.color.blue_bg), true);
            }
        });
        // 判断是否有虚拟按键
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow5.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        menuWindow5.showAtLocation((View) this.findViewById(R.id.lv_mDevice), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    /**
     * Confirms leaving without saving. Yes clears the click and check flags on every shared scene
     * mode, because initView checked them all and the static list outlives this screen, then
     * finishes; no only closes the dialog.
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
    /**
     * Returns true only if triggers and actions both exist and no record in
     * XmppService.linkedDatalist has the same triggers. Devices match when IEEEAddr + "#" +
     * EndPoint and linked state are equal, and the first conflict shows a toast and returns false.
     */
    public boolean meetContidion() {
        boolean b = true;
        // An empty trigger list or action list fails first, each with its own toast, before any
        // existing record is read.
        if (list_master == null  ||list_master.size() == 0) {
            b = false;
            UIToast(getString(R.string.please_choose_condition));
            return b;
        }
        if (mlist.size() == 0) {
            b = false;
            UIToast(getString(R.string.text11));
            return b;
        }
        String language = context.getResources().getConfiguration().locale.getCountry();
        // Records with no device list are skipped.
        for (LinkedData linked : XmppService.linkedDatalist) {
            List<Device> list_linkdevice = linked.getDevices();
            if (list_linkdevice != null) {
                LinkInfo linkInfo = linked.getLinkInfo();
                // With one trigger, any device of an existing record matching it is a duplicate,
                // whatever that record's condition: trigger A#1 in state "2" against [B#1 "0", A#1
                // "2"] fails.
                if (list_master.size() == 1) {
                    for (int i = 0; i < list_linkdevice.size(); i++) {
                        Device mdevice = list_linkdevice.get(i);
                        String key = mdevice.getIEEEAddr() + "#" + mdevice.getEndPoint();
                        Device master = list_master.get(0);
                        String otherKey = master.getIEEEAddr() + "#" + master.getEndPoint();
                        String linkstate = mdevice.getLinkedState();
                        linkInfo.getCondition();
                        boolean isEqu = key.equals(otherKey) && linkstate.equals(master.getLinkedState());
                        if (isEqu) {
                            b=false;
                            if (language.equals("CN") || language.equals("HK") ||language.equals("TW")) {
                                UIToast(getResources().getString(R.string.text9));
                            } else {
                                UIToast(getResources().getString(R.string.text9));
                            }
                            return b;
                        }
                    }
                } else {
                    // For match-all with several triggers, a single-device record is a duplicate
                    // if any trigger matches it; otherwise only records with the same condition
                    // are compared.
                    if (condition == 1) {
                        if (list_linkdevice.size() == 1) {
                            for (int i = 0; i < list_master.size(); i++) {
                                Device master = list_master.get(i);
                                String key = master.getIEEEAddr() + "#" + master.getEndPoint();
                                Device mdevice = list_linkdevice.get(0);
                                String otherKey = mdevice.getIEEEAddr() + "#" + mdevice.getEndPoint();
                                String linkstate = master.getLinkedState();
                                boolean isEqu = key.equals(otherKey) && linkstate.equals(mdevice.getLinkedState());
                                if (isEqu) {
                                    b=false;
                                    if (language.equals("CN") || language.equals("HK") ||language.equals("TW")) {
                                        UIToast(getResources().getString(R.string.text9));
                                    } else {
                                        UIToast(getResources().getString(R.string.text9));
                                    }
                                    return b;
                                }
                            }
                        } else {
                            if (linkInfo.getCondition() == condition) {
                                // When we have at least as many triggers, the record is a
                                // duplicate if each of its devices finds a match among ours; the
                                // first unmatched device breaks out and the record passes. A
                                // record [A, B] against ours [A, B, C] fails, while [A, D] passes
                                // at D.
                                if (list_master.size() >= list_linkdevice.size()) {
                                    for (int i = 0; i < list_linkdevice.size(); i++) {
                                        boolean hasNosame = false;
                                        for (int j = 0; j < list_master.size(); j++) {
                                            Device mdevice = list_linkdevice.get(i);
                                            String key = mdevice.getIEEEAddr() + "#" + mdevice.getEndPoint();
                                            Device master = list_master.get(j);
                                            String otherKey = master.getIEEEAddr() + "#" + master.getEndPoint();
                                            String linkstate = mdevice.getLinkedState();
                                            boolean isEqu = key.equals(otherKey) && linkstate.equals(master.getLinkedState());
                                            if (isEqu) {
                                                hasNosame = true;
                                            }
                                        }
                                        if (!hasNosame) {
                                            break;
                                        }
                                        if (i == list_linkdevice.size() - 1 && hasNosame) {
                                            b=false;
                                            if (language.equals("CN") ||language.equals("HK") ||language.equals("TW")) {
                                                UIToast(getResources().getString(R.string.text9));
                                            } else {
                                                UIToast(getResources().getString(R.string.text9));
                                            }
                                            return b;
                                        }
                                    }
                                }else{
                                    // With fewer triggers than the record the direction flips and
                                    // each of our triggers must find a match among its devices, so
                                    // ours [A, B] against [A, B, C] fails.
                                    for (int i = 0; i < list_master.size(); i++) {
                                        boolean hasNosame = false;
                                        for (int j = 0; j < list_linkdevice.size(); j++) {
                                            Device master = list_master.get(i);
                                            String key = master.getIEEEAddr() + "#" + master.getEndPoint();
                                            Device mdevice = list_linkdevice.get(j);
                                            String otherKey = mdevice.getIEEEAddr() + "#" + mdevice.getEndPoint();
                                            String linkstate = master.getLinkedState();
                                            boolean isEqu = key.equals(otherKey) && linkstate.equals(mdevice.getLinkedState());
                                            if (isEqu) {
                                                hasNosame = true;
                                            }
                                        }
                                        if (!hasNosame) {
                                            break;
                                        }
                                        if (i == list_master.size() - 1 && hasNosame) {
                                            b=false;
                                            if (language.equals("CN") ||language.equals("HK") ||language.equals("TW")) {
                                                UIToast(getResources().getString(R.string.text9));
                                            } else {
                                                UIToast(getResources().getString(R.string.text9));
                                            }
                                            return b;
                                        }
                                    }
                                }
                            }

                        }
                    } else {
                        // For match-any, a single-device record is a duplicate if any trigger
                        // matches it.
                        if (list_linkdevice.size() == 1) {
                            for (int i = 0; i < list_master.size(); i++) {
                                Device master = list_master.get(i);
                                String key = master.getIEEEAddr() + "#" + master.getEndPoint();
                                Device mdevice = list_linkdevice.get(0);
                                String otherKey = mdevice.getIEEEAddr() + "#" + mdevice.getEndPoint();
                                String linkstate = master.getLinkedState();
                                boolean isEqu = key.equals(otherKey) && linkstate.equals(mdevice.getLinkedState());
                                if (isEqu) {
                                    b=false;
                                    if (language.equals("CN") || language.equals("HK") ||language.equals("TW")) {
                                        UIToast(getResources().getString(R.string.text9));
                                    } else {
                                        UIToast(getResources().getString(R.string.text9));
                                    }
                                    return b;
                                }
                            }
                        } else {
                            // For a record with several devices and the same condition, one shared
                            // device-and-state pair is enough to fail.
                            if (linkInfo.getCondition() == condition) {
                                for (int i = 0; i < list_linkdevice.size(); i++) {
                                    Device mdevice = list_linkdevice.get(i);
                                    for (int j = 0; j < list_master.size(); j++) {
                                        String key = mdevice.getIEEEAddr() + "#" + mdevice.getEndPoint();
                                        Device master = list_master.get(j);
                                        String otherKey = master.getIEEEAddr() + "#" + master.getEndPoint();
                                        String linkstate = mdevice.getLinkedState();
                                        boolean isEqu = key.equals(otherKey) && linkstate.equals(master.getLinkedState());
                                        if (isEqu) {
                                            b=false;
                                            if (language.equals("CN") || language.equals("HK") ||language.equals("TW")) {
                                                UIToast(getResources().getString(R.string.text9));
                                            } else {
                                                UIToast(getResources().getString(R.string.text9));
                                            }
                                            return b;
                                        }
                                    }

                                }
                            }

                        }
                    }
                }
            }
        }
        // Reached only when no record conflicted.
        return b;
    }

    /**
     * 检查联动条件是否与已有联动重复
     */
    public void updateCondition() {
        // Duplicate check that only toasts and returns nothing. It skips records whose LinkInfo
        // has a different condition, and flags a record whose device count equals our trigger
        // count when each of its devices matches one of ours.
        if(list_master == null  ||list_master.size() == 0){
            UIToast(getString(R.string.please_choose_condition));
            return;
        }
        if (mlist.size() == 0) {UIToast(getString(R.string.text11));return;}
        for (LinkedData linked : XmppService.linkedDatalist) {
            List<Device> list_linkdevice = linked.getDevices();
            if (list_linkdevice != null) {
                LinkInfo linkInfo = linked.getLinkInfo();
                // A record with no LinkInfo is not skipped, so it is compared whatever our
                // condition is.
                if (linkInfo != null && linkInfo.getCondition() != condition) {
                    continue;
                }
                for (int i = 0; i < list_linkdevice.size(); i++) {
                    boolean hasNosame = false;
                                        for (int j = 0; j < list_master.size(); j++) {
                        Device mdevice = list_linkdevice.get(i);
                        String key = mdevice.getIEEEAddr() + "#" + mdevice.getEndPoint();
                        Device master = list_master.get(j);
                        String otherKey = master.getIEEEAddr() + "#" + master.getEndPoint();
                        String linkstate = mdevice.getLinkedState();
                        boolean isEqu = key.equals(otherKey) && linkstate.equals(master.getLinkedState());
                        if (isEqu) {
                            hasNosame = true;
                        }
                    }
                    if (!hasNosame) {
                        break;
                    }
                    if (i == list_linkdevice.size() - 1 && list_linkdevice.size() == list_master.size() && hasNosame) {
                        String language = context.getResources().getConfiguration().locale.getCountry();
                        if (language.equals("CN") || language.equals("HK") ||language.equals("TW")) {
                            UIToast(getResources().getString(R.string.text9));
                        } else {
                            UIToast(getResources().getString(R.string.text9));
                        }
                        return;
                    }
                }
            }

        }
    }

    /**
     * 发送联动数据
     */
    private void SendLinkData() {
        // Nothing is built or sent unless meetContidion passes.
        String language = context.getResources().getConfiguration().locale.getCountry();
        if (meetContidion()) {
            Log.d("---t","----新增提交----recoverTime:"+recoverTime);
            String linkToJson;
            LinkInfo linkInfo = new LinkInfo();
            linkInfo.setExtraValue(recoverTime);
            // The link id is the current time in whole seconds, so 1234567890123 ms gives
            // 1234567890.
            long timetamp = System.currentTimeMillis()/1000;
            linkInfo.setLinkId(timetamp);
            if (list_master != null && list_master.size() > 0) {
                // In CN, HK and TW the typed name becomes the local name and the first trigger's
                // English name fills the other field; elsewhere the typed name is the English name
                // and the first trigger's local name fills the other.
                if (language.equals("CN") || language.equals("HK") ||language.equals("TW")) {
                    linkInfo.setLinkName(tvName.getText().toString());
                    linkInfo.setLinkEnName(list_master.get(0).getEname());
                } else {
                    linkInfo.setLinkEnName(tvName.getText().toString());
                    linkInfo.setLinkName(list_master.get(0).getName());
                }
            }
            linkInfo.setCondition(condition);
            if (condition == 1) {
                tv_meetcontidion.setText(getResources().getString(R.string.meet_all_condition));
            } else {
                tv_meetcontidion.setText(getResources().getString(R.string.meet_oneof_condition));
            }
            linkedData.setLinkInfo(linkInfo);
            // Checked scene modes are copied into the record before the loop below clears the
            // flags, so these two loops must stay in this order.
            for (ModeBean modeBean : XmppService.scenceModeList) {
                if (modeBean.isCheck()) {
                    Scene scene = new Scene();
                    scene.setName(modeBean.getModeName());
                    scene.setModelIcon(modeBean.getModelIcon());
                    scene.setUniqueID(modeBean.getUniqueID());
                    linkedData.getSceneList().add(scene);
                }
            }
            for (ModeBean modeBean : XmppService.scenceModeList) {
                modeBean.setClick(false);
                modeBean.setCheck(false);
            }
            // The converter takes a LinkedDatas wrapper, so the one record goes into a one-element
            // list.
            CopyOnWriteArrayList<LinkedData> linkedDataList = new CopyOnWriteArrayList<>();
            linkedDataList.add(linkedData);
            LinkedDatas linkedDatas_ = new LinkedDatas();
            linkedDatas_.setLinkedData(linkedDataList);

            // Passes the fixed value 39 and the version flag read in setToolbar.
            linkToJson = JsonUtils.NewlinkToJson(this, linkedDatas_, 39, isNewstVersion);
            // On the net path -1 stops silently and -2 stops with a too-many-devices toast; either
            // way the record is not added locally and the screen stays open, and any other value
            // carries on. The LAN path sends without checking a result.
            if (BaseApplication.isNetLogin) {
                Log.d("---a","提交新增联动数据============================================"+linkToJson);
                int i = SendUtilsNet.putLinkData(linkToJson);
                if (i == -1) {
                    return;
                } else if (i == -2){
                    UIToast(BaseApplication.mContext.getResources().getString(R.string.linked_device_too_much));
                    return;
                }
            }else{
                Log.d("---j","提交新增联动数据============================================"+linkToJson);
                SendUtilsLan.addLanLinkData(linkToJson);
            }
            // Adds the same linkedData object to the shared list so later duplicate checks see it,
            // then finishes with result code 10 for the caller.
            XmppService.linkedDatalist.add(linkedData);
            for (ModeBean modeBean : XmppService.scenceModeList) {
                modeBean.setCheck(false);
                modeBean.setClick(false);
            }
            Intent intent = new Intent();
            setResult(10, intent);
            finish();
        }
    }
    /**
     * 联动设备定时设置
     *
     */
    private void selectTime() {
        // The timer popup for serial 1033 action rows receives mmins. Confirm takes the wheel's
        // current index, adds one and saves it as the alarm timer with state "40", so index 9
        // gives "10", and mmins keeps that value for the next opening. Delete removes the row and
        // resets mmins to 10.
        menuWindow_time = new SelectPicPopupWindow_time(this,mmins, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow_time.dismiss();
                Device device = mlist.get(mDevicePosition);
                switch (v.getId()) {
                    case R.id.item_popupwindows_sure:
                        mmins = menuWindow_time.mins.getCurrentItem();
                        Device device1 = mlist.get(mDevicePosition);
                        device1.setAlarmTimer(++mmins + "");
                        device1.setLinkedState("40");

                        // Re-applying the same list through setList makes the adapter redraw the
                        // edited row.
                        mlist.set(mDevicePosition, device1);
                        autoEquipAdapter.setList(mlist);
                        break;
                    case R.id.LL_delete:
                        mlist.remove(mDevicePosition);
                        autoEquipAdapter.setList(mlist);
                        mmins = 10;
                        break;
                    default:
                        break;
                }
                //底部虚拟键颜色
                StatusBarCompat.setStatusBarColor(NewAddAutoActivity.this, NewAddAutoActivity.this.getResources().getColor(R.color.blue_bg), true);
            }
        });
        // 判断是否有虚拟按键
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow_time.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        menuWindow_time.showAtLocation((View) this.findViewById(R.id.lv_mDevice), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    /**
     * Back is consumed (returns true) and routed to the confirmation dialog; other keys get the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showUpdateDialog();
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }
    /**
     * 满足以下所有/其一
     */
    private void selectImgs_condition() {
        // The condition popup receives the current condition: all sets it to 1 and one sets it to
        // 0, with the header label following, and any press turns the arrow back down.
        View view = LayoutInflater.from(context).inflate(R.layout.item_popupwindows_condition, null);
        TextView tv_condition_all = (TextView) view.findViewById(R.id.tv_condition_all);
        TextView tv_condition_one = (TextView) view.findViewById(R.id.tv_condition_one);
        selectPicCondition = new SelectPicPopupWindow_condition(condition,this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                icon_down.setImageResource(R.drawable.icon_down);
                selectPicCondition.dismiss();
                switch (v.getId()) {
                    case R.id.item_condition_all://满足全部条件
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
                //底部虚拟键颜色
                StatusBarCompat.setStatusBarColor(NewAddAutoActivity.this, NewAddAutoActivity.this.getResources().getColor(R.color.blue_bg), true);
            }
        });
        // 判断是否有虚拟按键
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            selectPicCondition.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        selectPicCondition.showAtLocation((View) this.findViewById(R.id.lv_mDevice), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    /**
     * 红外设备：更换按键/删除
     */
    private void selectInfrared() {
        // In the infrared action popup the information button, relabelled replace_key below, opens
        // ChooseRemoteControlActivity; delete removes the row.
        menuWindow = new SelectPicPopupWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow.dismiss();
                switch (v.getId()) {
                    case R.id.item_deviceinformation:
                        // Request code 2 means the returned "devices" extra replaces the whole
                        // action list, the same as a SelectLinkDeviceActivity result.
                        Intent intent = new Intent(context, ChooseRemoteControlActivity.class);
                        Bundle bundles = new Bundle();
                        bundles.putSerializable("devices", (Serializable) mlist);
                        bundles.putSerializable("device", (Serializable) mlist.get(mDevicePosition));
                        intent.putExtras(bundles);
                        startActivityForResult(intent, 2);
                        break;
                    case R.id.item_popupwindows_delete:
                        mlist.remove(mDevicePosition);
                        break;
                    default:
                        break;
                }
                autoEquipAdapter.notifyDataSetChanged();
                //底部虚拟键颜色
                StatusBarCompat.setStatusBarColor(NewAddAutoActivity.this, NewAddAutoActivity.this.getResources().getColor(R.color.blue_bg), true);
            }
        });
        // 判断是否有虚拟按键
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        menuWindow.showAtLocation((View) this.findViewById(R.id.lv_mDevice), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The relabelling goes through menuview, which exists only once the popup has been built.
        Button button = (Button) menuWindow.menuview.findViewById(R.id.item_popupwindows_delete);
        Button item_deviceinformation = (Button) menuWindow.menuview.findViewById(R.id.item_deviceinformation);
        item_deviceinformation.setText(context.getResources().getString(R.string.replace_key));
    }
}
