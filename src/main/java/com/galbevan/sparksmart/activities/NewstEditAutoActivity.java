/*
 * Edits one saved automation: its trigger devices, an ordered list of action devices with delays
 * between them, a recovery time, an all-or-one-of condition flag and a set of scenes, then sends
 * it over the network or the local network. initData unpacks the LinkedData from the intent and
 * refreshes device names from XmppService.mDevice_Old_Data. It also turns the absolute action
 * delays into a display list with delay items between devices, and setDeviceList turns that list
 * back before sending. Edits come back through onActivityResult by request code or through bottom
 * popups, which write into list_master, list_newdevice and the index postion that click handlers
 * set first. SendLinkData checks the automation with meetContidion, sends the JSON and replaces
 * the matching entry in XmppService.linkedDatalist, while deleteLindData removes that entry.
 */
package com.galbevan.sparksmart.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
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
import com.galbevan.sparksmart.adapter.AutoDelayDeviceAdapter;
import com.galbevan.sparksmart.adapter.AutoEquipAdapter;
import com.galbevan.sparksmart.adapter.AutoSceneAdapter;
import com.galbevan.sparksmart.beans.ModeBean;
import com.galbevan.sparksmart.helper.OnStartDragListener;
import com.galbevan.sparksmart.helper.SimpleItemTouchHelperCallback;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.InfraDataBean;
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

/**
 * Implements OnStartDragListener so AutoDelayDeviceAdapter can start row drags through
 * mItemTouchHelper and report row clicks and long clicks back to this activity.
 */
public class NewstEditAutoActivity extends BaseActivity implements OnStartDragListener {
    public static final String TAG = "NewstEditAutoActivity";
    @Bind(R.id.scrollView)
    BounceScrollView scrollView;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.LL_name)
    LinearLayout LLName;
    @Bind(R.id.LL_addDevice)
    LinearLayout LLAddDevice;
    @Bind(R.id.LL_addmDevice)
    LinearLayout LLAddmDevice;
    @Bind(R.id.lv_scene)
    NoScrollListView lvScene;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.LL_time)
    LinearLayout LLTime;
    @Bind(R.id.tv_notAddCondition)
    TextView tv_notAddCondition;
    @Bind(R.id.view_line1)
    View view_line1;
    @Bind(R.id.view_line2)
    View view_line2;
    @Bind(R.id.lv_device)
    NoScrollListView lv_device;
    @Bind(R.id.tv_condition_choose)
    public TextView tv_meetcontidion;
    @Bind(R.id.icon_down)
    public ImageView icon_down;
    private Intent intent;
    /**
     * Hour and minute of the recovery time. They are parsed from the saved value in initData,
     * replaced by results under request 1, and passed to RecoveryTimeActivity as its starting
     * values.
     */
    private int startTour;
    private int startMin;
    private ImageView toolbarImageView;
    /**
     * 修改的设备数组
     */
    private List<Device> list_master;
    private String name;
    private List<Device> mlist;
    /**
     * Zero-padded text of startTour and startMin. For example, 7 and 5 give "07" and "05", shown
     * as "07 : 05" and saved as "07:05".
     */
    private String min = null;
    private String seconds = null;
    /**
     * Starting index for the wheel in selectTime. Deleting an item there resets it to 10.
     */
    private int mmins = 10;
    /**
     * Recovery time as "HH:MM", stored in the link's extra value by SendLinkData. An empty string
     * or null stands for no recovery time.
     */
    private String recoverTime;
    /**
     * Recovery time in minutes, startTour * 60 + startMin. For example, 07:05 gives 425. It is set
     * to 0 whenever recoverTime is cleared through request 1.
     */
    private int recoverAlltime;
    private SelectPicPopupWindow menuWindow;
    private SelectPicPopupWindow10 menuWindow10;
    private SelectPicPopupWindow15 menuWindow15;
    private SelectPicPopupWindow5_ menuWindow5;
    private SelectPicPopupWindow_time menuWindow_time;
    private SelectPicPopupWindow_condition selectPicCondition;
    /**
     * The automation being edited. Its trigger list is the same object as list_master, and
     * setDeviceList replaces its action list before each send.
     */
    private LinkedData linkedData;
    private AutoEquipAdapter masterEquipAdapter;
    private AutoSceneAdapter autoSceneAdapter;
    /**
     * Index in list_master of the trigger clicked last. The one-state and two-state popups change
     * or remove the trigger at this index.
     */
    private int mDevicePosition;//设备位置
    private Device masterDevice = new Device();//展示的上控device
    /**
     * Id of this automation. meetContidion uses it to skip the automation's own entry, and the
     * save and delete paths use it to find that entry in XmppService.linkedDatalist.
     */
    private long linkId;
    private AutoDelayDeviceAdapter delayDeviceAdapter;
    /**
     * Action list as displayed. Entries with delay type 1 are devices, and entries with delay type
     * 0 are delay items that hold the gap in seconds since the device before them.
     */
    List<Device> list_newdevice;
    /**
     * 是不是新版本
     */
    public boolean isNewstVersion;
    /**
     * True while the action list is in reorder mode after a long click. The add button then ends
     * the mode instead of opening the add menu.
     */
    private boolean isslide;
    ItemTouchHelper mItemTouchHelper;
    /**
     * 多少条件
     */
    private int condition = 1;
    /**
     * Index in list_newdevice of the row clicked last. Request codes 6, 7 and 8, selectImgs5 and
     * selectTime all edit the item at this index, so onItemClick has to set it first.
     */
    private int postion;
    @Bind(R.id.tv_add)
    public TextView tv_add;
    @Bind(R.id.rv_delay_device)
    public RecyclerView rv_delay_device;
    @Bind(R.id.LL_task_content)
    LinearLayout LLTaskContent;
    @Bind(R.id.tv_notAdd)
    TextView tv_notAdd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views are bound before initData because initData writes into them. initData also runs
        // before initView, since initView reads list_newdevice and linkedData, which initData
        // fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newst_edit_auto);
        ButterKnife.bind(this);
        initSystemBar(this);
        initData();
        setToolbar();
        initView();
    }

    /**
     * 获取数据
     */
    private void initData() {
        linkedData = (LinkedData) getIntent().getSerializableExtra("linkedData");

        // Stored for the JSON conversion. The send and delete paths pass it to
        // JsonUtils.NewlinkToJson.
        isNewstVersion = SPUtils.getNewVersiton(context);

        Log.d("---a", "----进来编辑自动化-----" + linkedData);
        // list_master and linkedData share this list, so later in-place edits to the triggers also
        // change the data that is sent.
        list_master = linkedData.getDevices();

        mlist = linkedData.getMdevices();//所有副控
        linkId = linkedData.getLinkInfo().getLinkId();
        // Country code of the current locale. CN, HK and TW select the Chinese link name here and
        // when saving.
        String language = context.getResources().getConfiguration().locale.getCountry();
        //判断mlist里面这个设备在不在mDevice_Old_Data的列表里面，不在就删除
        if (mlist != null && mlist.size() > 0) {
            // Keeps an action device only if XmppService.mDevice_Old_Data has a device with the
            // same IEEE address and endpoint. A kept device takes its names and locations from
            // that entry, and any device without a match is removed from mlist.
            for (int i = 0; i < mlist.size(); i++) {
                boolean iscontain = false;
                for (Device olddevice : XmppService.mDevice_Old_Data) {
                    if (mlist.get(i).getIEEEAddr().equals(olddevice.getIEEEAddr()) && mlist.get(i).getEndPoint() == olddevice.getEndPoint()) {
                        if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
                            mlist.get(i).setLocationRoom(olddevice.getLocationRoom());
                            mlist.get(i).setLocationERoom(olddevice.getLocationERoom());
                            mlist.get(i).setLocationFloor(olddevice.getLocationFloor());
                            mlist.get(i).setName(olddevice.getName());//替换掉原来老的数据
                            mlist.get(i).setEname(olddevice.getEname());
                        } else {
                            mlist.get(i).setLocationRoom(olddevice.getLocationRoom());
                            mlist.get(i).setLocationERoom(olddevice.getLocationERoom());
                            mlist.get(i).setLocationFloor(olddevice.getLocationFloor());
                            mlist.get(i).setName(olddevice.getName());//替换掉原来老的数据
                            mlist.get(i).setEname(olddevice.getEname());
                        }
                        // For serial number 1280 an address match is not enough: the device's
                        // linked state must also equal the key of some entry in
                        // XmppService.infra_devices, or the device is dropped.
                        if (mlist.get(i).getDeviceSerialNumber() == 1280) {
                            for (InfraDataBean infraDataBean : XmppService.infra_devices) {
                                if (StringUtils.getValueIsNull(mlist.get(i).getLinkedState()).equals(infraDataBean.getKey())) {
                                    iscontain = true;
                                }
                            }
                        } else {
                            iscontain = true;
                        }

                    }
                }
                // Stepping i back after the remove makes the next pass read the element that
                // shifted into this slot. For example, removing index 2 of 5 moves the old index 3
                // to index 2, which would otherwise be skipped.
                if (!iscontain) {
                    mlist.remove(i);
                    i--;
                }

            }
        }

        // mlist holds absolute delays measured from the trigger. This loop builds the display list
        // by putting a delay item holding the gap before each device whose delay differs from the
        // previous device's. For example, delays 0, 5, 5, 12 give device, delay 5, device, device,
        // delay 7, device.
        list_newdevice = new ArrayList<>();
        //然后在这样添加进去
        for (int i = 0; i < mlist.size(); i++) {
            if (i == 0) {//如果是第一个集合的话
                // A first device with delay 3 gets a leading delay item of 3. A first device with
                // delay 0 starts the list directly.
                if (mlist.get(i).getDelay() != 0) {//如果第一个设备的延时不为0的话
                    Device device = new Device();
                    device.setDelaytype(0);
                    device.setDelay(mlist.get(i).getDelay());//那么把设备延时设置进去
                    list_newdevice.add(device);
                    mlist.get(i).setDelaytype(1);
                } else {
                    mlist.get(i).setDelaytype(1);
                }
                list_newdevice.add(mlist.get(i));
            } else {
                if (mlist.get(i).getDelay() != mlist.get(i - 1).getDelay()) {//如果与上一个设备的延时不同，插入延时项
                    // The gap comes from the two absolute values. For example, 12 after 5 gives a
                    // delay item of 7.
                    int delay = mlist.get(i).getDelay() - mlist.get(i - 1).getDelay();//添加第二个设备的时候，那么把第一个设备于第二个设备的时间做一个差
                    Device device = new Device();
                    device.setDelaytype(0);
                    device.setDelay(delay);
                    list_newdevice.add(device);
                    mlist.get(i).setDelaytype(1);
                } else {
                    mlist.get(i).setDelaytype(1);
                }
                list_newdevice.add(mlist.get(i));
            }
        }
        // The adapter holds list_newdevice. SimpleItemTouchHelperCallback, built around the
        // adapter, lets rows be dragged once onStartDrag hands a row to mItemTouchHelper.
        delayDeviceAdapter = new AutoDelayDeviceAdapter(this, this, list_newdevice);
        rv_delay_device.setHasFixedSize(true);
        rv_delay_device.setAdapter(delayDeviceAdapter);
        rv_delay_device.setLayoutManager(new LinearLayoutManager(this));
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(delayDeviceAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(rv_delay_device);
        // Nested scrolling is turned off so this list does not take part in nested scrolling with
        // the outer BounceScrollView.
        rv_delay_device.setNestedScrollingEnabled(false);
        // This activity receives the adapter's onItemClick and onItemLongClick.
        delayDeviceAdapter.setOnItemClickListener(this);

        //获取上控设备，之前的上控设备可能有换位置
        if (list_master != null && list_master.size() > 0) {
            // Trigger devices get the same name and location refresh as the actions, but a trigger
            // with no match is kept rather than removed.
            for (int i = 0; i < list_master.size(); i++) {
                for (Device olddevice : XmppService.mDevice_Old_Data) {
                    if (list_master.get(i).getIEEEAddr().equals(olddevice.getIEEEAddr()) && list_master.get(i).getEndPoint() == olddevice.getEndPoint()) {
                        if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
                            list_master.get(i).setLocationRoom(olddevice.getLocationRoom());
                            list_master.get(i).setLocationERoom(olddevice.getLocationERoom());
                            list_master.get(i).setLocationFloor(olddevice.getLocationFloor());
                            list_master.get(i).setName(olddevice.getName());//替换掉原来老的数据
                            list_master.get(i).setEname(olddevice.getEname());
                        } else {
                            list_master.get(i).setLocationRoom(olddevice.getLocationRoom());
                            list_master.get(i).setLocationERoom(olddevice.getLocationERoom());
                            list_master.get(i).setLocationFloor(olddevice.getLocationFloor());
                            list_master.get(i).setName(olddevice.getName());//替换掉原来老的数据
                            list_master.get(i).setEname(olddevice.getEname());
                        }
                    }
                }
            }
        }
        LinkInfo linkInfo = linkedData.getLinkInfo();
        // With no LinkInfo, the name label, the condition text and the recovery time stay unset,
        // and condition keeps its default of 1.
        if (linkInfo != null) {
            recoverTime = linkInfo.getExtraValue();//恢复时间
            condition = linkInfo.getCondition();//满足条件
            // A condition of 1 means all triggers must match. Any other value shows the one-of
            // text.
            if (condition == 1) {
                tv_meetcontidion.setText(getResources().getString(R.string.meet_all_condition));
            } else {
                tv_meetcontidion.setText(getResources().getString(R.string.meet_oneof_condition));
            }
            // When the link has no name for the current language, the first trigger's name is
            // shown instead, which reads list_master at index 0.
            if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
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
        // recoverTime has the form "H:M". For example, "7:5" gives startTour 7, startMin 5,
        // recoverAlltime 425 and the label "07 : 05".
        if (!TextUtils.isEmpty(recoverTime)) {
            String[] splitTime = recoverTime.split(":");
            startTour = Integer.parseInt(splitTime[0]);
            startMin = Integer.parseInt(splitTime[1]);
            recoverAlltime = startTour * 60 + startMin;
            if (startTour < 10) {
                min = "0" + startTour;
            } else {
                min = "" + startTour;
            }
            if (startMin < 10) {
                seconds = "0" + startMin;
            } else {
                seconds = "" + startMin;
            }
            tvTime.setText(min + " : " + seconds);
        }
    }

    //初始化自定义toolbar
    protected void setToolbar() {
        // The back arrow checks for triggers first and then for an action device, and it opens the
        // save dialog only when both exist. Unlike onKeyDown, it does not check the name.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        ImageView IvBack = (ImageView) toolbar.findViewById(R.id.toolbar_back);
        IvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list_master == null || list_master.size() == 0) {
                    UIToast(getString(R.string.please_choose_condition));
                } else {
                    if (!hasActionDevice()) {
                        UIToast(getString(R.string.text11));
                    } else {
                        showUpdateDialog();
                    }
                }
            }

        });
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText(getResources().getString(R.string.edit_auto));
        // The toolbar image opens the menu whose only handled button deletes this automation.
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

        // masterEquipAdapter holds list_master itself, so in-place changes followed by
        // notifyDataSetChanged refresh the trigger rows.
        masterEquipAdapter = new AutoEquipAdapter(this, list_master);
        lv_device.setAdapter(masterEquipAdapter);
        lv_device.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Chooses the trigger's editor by serial number. Two-state and one-state popups
                // change the trigger's linked state in place, while 770 and 1289 open detail
                // screens that return a whole new trigger list under request code 3. Other serial
                // numbers do nothing on click.
                mDevicePosition = i;
                int deviceSerialNumber = list_master.get(mDevicePosition).getDeviceSerialNumber();
                if (deviceSerialNumber == 1283) {
                    //窗帘
                    selectImgs10(getString(R.string.open_), getString(R.string.close_), "2", "3");
                } else if (deviceSerialNumber == 16) {
                    //一键报警
                    selectImgs15(getString(R.string.sos_on), "14");
                } else if (deviceSerialNumber == 770) {
                    Intent intent = new Intent(context, RedExploreDetailActivity.class);
                    Bundle bundles = new Bundle();
                    // The whole trigger list is sent along with the clicked trigger, because the
                    // result under request 3 replaces list_master entirely.
                    bundles.putSerializable("devices", (Serializable) list_master);
                    bundles.putSerializable("device", (Serializable) list_master.get(mDevicePosition));
                    intent.putExtras(bundles);
                    startActivityForResult(intent, 3);
                } else if (deviceSerialNumber == 1284) {
                    selectImgs10(getString(R.string.rain), getString(R.string.tamper), "11", "55");
                } else if (deviceSerialNumber == 17) {
                    selectImgs15(getString(R.string.gas_leakage), "13");
                } else if (deviceSerialNumber == 1026) {
                    //烟雾
                    selectImgs15(getString(R.string.smoke_detect), "15");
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
        // tv_notAdd is the empty-state hint for the action list and is shown only when initData
        // produced no items.
        if (list_newdevice.size() > 0) {
            tv_notAdd.setVisibility(View.GONE);
        } else {
            tv_notAdd.setVisibility(View.VISIBLE);
        }

        // XmppService.scenceModeList is shared. It is created here when absent so that the scene
        // adapter, SendLinkData and the dialog handlers can iterate it.
        if (XmppService.scenceModeList == null) {
            XmppService.scenceModeList = new ArrayList<>();
        }

        // Each scene already in this automation is passed to
        // PrivateDataUtils.SearChScenceModeList. On save, SendLinkData rebuilds the scene list
        // from the modes whose isCheck is true.
        for (Scene scene : linkedData.getSceneList()) {//选中掉的场景
            PrivateDataUtils.SearChScenceModeList(scene);
        }
        autoSceneAdapter = new AutoSceneAdapter(this, XmppService.scenceModeList);
        lvScene.setAdapter(autoSceneAdapter);
    }

    /**
     * Each branch that opens another screen uses its own request code, which onActivityResult
     * switches on: 0 for the name, 1 for the recovery time and 3 for the triggers.
     */
    @OnClick({R.id.LL_name, R.id.LL_addDevice, R.id.LL_time, R.id.tv_condition_choose, R.id.LL_addmDevice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.LL_name://修改自动化名称
                intent = new Intent(this, ChangeNameActivity.class);
                intent.putExtra("NAME", getString(R.string.AutoName));
                // The current name goes along so ChangeNameActivity can start from it. The result
                // comes back as changeName under request 0.
                intent.putExtra("context", tvName.getText().toString());
                startActivityForResult(intent, 0);
                break;
            //上控设备
            case R.id.LL_addDevice:
                intent = new Intent(this, SelectNewMasterDeviceActivity.class);
                Bundle bundles = new Bundle();
                bundles.putSerializable("devices", (Serializable) list_master);
                intent.putExtras(bundles);
                startActivityForResult(intent, 3);
                break;
            //恢复时间
            case R.id.LL_time:
                // The recovery time cannot be set while any trigger has serial number 770 and
                // linked state "42". A toast is shown instead and no screen opens.
                if (list_master != null && list_master.size() > 0) {
                    for (int i = 0; i < list_master.size(); i++) {
                        if (list_master.get(i).getDeviceSerialNumber() == 770 && list_master.get(i).getLinkedState().equals("42")) {
                            UIToast(getString(R.string.tip42));
                            return;
                        }

                    }
                }

                intent = new Intent(this, RecoveryTimeActivity.class);
                // The current hour and minute are the picker's starting values.
                intent.putExtra("startTour", startTour);
                intent.putExtra("startMin", startMin);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_condition_choose://选择满足条件
                // The arrow points up while the condition popup is open. The popup's click handler
                // turns it back down.
                icon_down.setImageResource(R.drawable.icon_up);
                selectImgs_condition();
                break;
            case R.id.LL_addmDevice:
                // In reorder mode this button ends the mode: the adapter receives isslide false
                // and the label goes back to add. Otherwise it opens the add menu.
                if (isslide) {
                    isslide = false;
                    delayDeviceAdapter.setList(list_newdevice, isslide);
                    tv_add.setText(getResources().getString(R.string.add));
                } else {
                    selectDevice();
                }
                break;
        }
    }


    /**
     * 上控设备状态选择弹窗
     */
    private void selectImgs15(String name, final String linkstate) {

        // One-state trigger popup. LL_state sets the trigger at mDevicePosition to linkstate, and
        // LL_delete removes that trigger. Either way the trigger rows are redrawn and the status
        // bar colour is set back to blue_bg.
        menuWindow15 = new SelectPicPopupWindow15(this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                menuWindow15.dismiss();
                switch (v.getId()) {
                    case R.id.LL_state:
                        list_master.get(mDevicePosition).setLinkedState(linkstate);
                        break;
                    case R.id.LL_delete: {
                        list_master.remove(mDevicePosition);
                    }
                    break;
                }
                masterEquipAdapter.notifyDataSetChanged();
                StatusBarCompat.setStatusBarColor(NewstEditAutoActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });
        // When a navigation bar exists, the status bar takes the title colour while the popup is
        // shown, and the popup resizes with the soft input. The click handler restores blue_bg.
        if (UIUtils.checkDeviceHasNavigationBar(this)) {//如果有虚拟键的就加上此判断
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow15.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        //显示窗口
        menuWindow15.showAtLocation((View) this.findViewById(R.id.LL_addDevice), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
        // The label is set after the window has been shown.
        menuWindow15.setTextName(name);
    }

    private void selectImgs_condition() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_popupwindows_condition, null);
        final TextView tv_condition_all = (TextView) view.findViewById(R.id.tv_condition_all);
        final TextView tv_condition_one = (TextView) view.findViewById(R.id.tv_condition_one);
        // Popup for choosing between all conditions (1) and one of them (0). It receives the
        // current condition value.
        selectPicCondition = new SelectPicPopupWindow_condition(condition, this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any handled click closes the popup and turns the arrow back down before the
                // chosen value is applied.
                icon_down.setImageResource(R.drawable.icon_down);
                selectPicCondition.dismiss();
                switch (v.getId()) {
                    case R.id.item_condition_all:
                        // condition is only kept in the field here. SendLinkData writes it into
                        // LinkInfo, and meetContidion compares it with other links.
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
                StatusBarCompat.setStatusBarColor(NewstEditAutoActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });
        if (UIUtils.checkDeviceHasNavigationBar(this)) {//如果有虚拟键的就加上此判断
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            selectPicCondition.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        //显示窗口
        selectPicCondition.showAtLocation((View) this.findViewById(R.id.rv_delay_device), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data Intent is ignored, so a screen that finishes without setting data
        // leaves every list unchanged.
        if (data != null) {
            switch (requestCode) {
                case 0:
                    name = data.getStringExtra("changeName");
                    tvName.setText(name);
                    break;
                case 1:
                    // An empty recoveryTime extra means an hour and minute were chosen. A
                    // non-empty one is shown as it is and clears the recovery time. For example,
                    // startTour 9 and startMin 30 give recoverTime "09:30" and recoverAlltime 570.
                    String stringExtra = data.getStringExtra("recoveryTime");
                    if (TextUtils.isEmpty(stringExtra)) {
                        startTour = data.getIntExtra("startTour", 0);
                        startMin = data.getIntExtra("startMin", 0);
                        if (startTour < 10) {
                            min = "0" + startTour;
                        } else {
                            min = "" + startTour;
                        }
                        if (startMin < 10) {
                            seconds = "0" + startMin;
                        } else {
                            seconds = "" + startMin;
                        }
                        recoverTime = min + ":" + seconds;
                        recoverAlltime = startTour * 60 + startMin;
                        tvTime.setText(min + " : " + seconds);
                    } else {
                        tvTime.setText(stringExtra);
                        recoverTime = "";
                        recoverAlltime = 0;
                    }

                    break;
                case 2:
                    // New action devices arrive with absolute delays and are appended after the
                    // current items, with delay items inserted only for positive gaps. The first
                    // new device is compared only with its own delay, not with items already in
                    // the list.
                    Bundle bundle = data.getExtras();
                    List<Device> list_devices = (List<Device>) bundle.getSerializable("devices");
                    for (int i = 0; i < list_devices.size(); i++) {
                        if (i == 0) {//如果是第一个集合的话
                            if (list_devices.get(i).getDelay() != 0) {//如果第一个设备的延时不为0的话
                                Device device = new Device();
                                device.setDelaytype(0);
                                device.setDelay(list_devices.get(i).getDelay());//那么把设备延时设置进去
                                list_newdevice.add(device);
                                list_devices.get(i).setDelaytype(1);
                            } else {
                                list_devices.get(i).setDelaytype(1);
                            }
                            list_newdevice.add(list_devices.get(i));
                        } else {
                            // For serial number 1280, a gap item is added only when the address
                            // differs from the previous new device. Repeated entries of the same
                            // device therefore stay next to each other with no delay between them.
                            if (list_devices.get(i).getDeviceSerialNumber() == 1280) {//如果这个设备是红外类型的话
                                //判断上一个设备是否是当前设备
                                String thisaddre = list_devices.get(i).getIEEEAddr() + "#" + list_devices.get(i).getEndPoint();
                                String beforeaddre = list_devices.get(i - 1).getIEEEAddr() + "#" + list_devices.get(i - 1).getEndPoint();
                                if (!thisaddre.equals(beforeaddre)) {
                                    int delay = list_devices.get(i).getDelay() - list_devices.get(i - 1).getDelay();//添加第二个设备的时候，那么把第一个设备于第二个设备的时间做一个差
                                    Device device = new Device();
                                    device.setDelaytype(0);
                                    device.setDelay(delay);
                                    if (delay > 0) {
                                        list_newdevice.add(device);
                                    }
                                }
                            } else {
                                int delay = list_devices.get(i).getDelay() - list_devices.get(i - 1).getDelay();//添加第二个设备的时候，那么把第一个设备于第二个设备的时间做一个差
                                Device device = new Device();
                                device.setDelaytype(0);
                                device.setDelay(delay);
                                if (delay > 0) {
                                    // A gap that is not positive falls back to the device's own
                                    // delay when that delay is positive and the address changed.
                                    // For example, a previous delay of 5 and a current delay of 5
                                    // on another device give a delay item of 5.
                                    list_newdevice.add(device);
                                } else {
                                    String thisaddre = list_devices.get(i).getIEEEAddr() + "#" + list_devices.get(i).getEndPoint();
                                    String beforeaddre = list_devices.get(i - 1).getIEEEAddr() + "#" + list_devices.get(i - 1).getEndPoint();
                                    if (list_devices.get(i).getDelay() > 0 && !thisaddre.equals(beforeaddre)) {
                                        Device device1 = new Device();
                                        device1.setDelaytype(0);
                                        device1.setDelay(list_devices.get(i).getDelay());//那么把设备延时设置进去
                                        list_newdevice.add(device1);
                                    }
                                }
                            }
                            list_devices.get(i).setDelaytype(1);
                            list_newdevice.add(list_devices.get(i));
                        }
                    }

                    // After an add, the list has content, so the empty hint is hidden and the task
                    // box takes the border without a bottom edge.
                    delayDeviceAdapter.setList(list_newdevice);
                    LLTaskContent.setBackground(getResources().getDrawable(R.drawable.borde_nobuttom_bg_n));
                    tv_notAdd.setVisibility(View.GONE);
                    // Every entry of the shared XmppService.mDevice_Old_Data has its delete flag,
                    // recovery delay and delay cleared once the selection is taken.
                    for (Device devices : XmppService.mDevice_Old_Data) {
                        devices.setDelete(false);
                        devices.setRecoverydelay(0);
                        devices.setDelay(0);
                    }
                    break;
                case 3:

                    // The trigger list is cleared and refilled in place, so linkedData and
                    // masterEquipAdapter keep pointing at the same list object.
                    list_master.clear();
                    bundle = data.getExtras();
                    List<Device> list_device = (List<Device>) bundle.getSerializable("devices");
                    if (!list_master.contains(list_device)) {
                        list_master.addAll(list_device);
                    }
                    // The delete flag is cleared on every shared device after the trigger
                    // selection returns.
                    for (Device devices : XmppService.mDevice_Old_Data) {
                        devices.setDelete(false);
                    }

                    linkedData.setDevices(list_master);
                    masterEquipAdapter.setList(list_master);
                    break;
                case 5:
                    if (data != null) {
                        bundle = data.getExtras();
                        int min_m = bundle.getInt("min");
                        int second = bundle.getInt("second");
                        // The returned minutes and seconds become one delay in seconds. For
                        // example, 1 and 30 give 90. A total of 0 adds no item.
                        int time = (min_m * 60 + second);
                        if (time > 0) {
                            Device device = new Device();
                            device.setDelaytype(0);
                            device.setDelay(time);

                            list_newdevice.add(device);
                            delayDeviceAdapter.setList(list_newdevice);
                        }
                    }
                    break;
                case 6:
                    if (data != null) {
                        bundle = data.getExtras();
                        int min_m = bundle.getInt("min");
                        int second = bundle.getInt("second");
                        // Edits the delay item at postion. A total of 0 removes the item instead
                        // of keeping an empty delay.
                        int time = (min_m * 60 + second);
                        if (list_newdevice != null && list_newdevice.size() > 0) {
                            if (time > 0) {
                                list_newdevice.get(postion).setDelay(time);
                            } else {//等于0的话那么久不保存延时了
                                list_newdevice.remove(postion);
                            }
                        }

                        delayDeviceAdapter.setList(list_newdevice);
                    }
                    break;
                case 7:
                    if (data != null) {
                        bundle = data.getExtras();
                        Device device = (Device) bundle.getSerializable("device");
                        // Replaces the item at postion, set by onItemClick, with the device
                        // returned from ChangeInfraforwardActivity.
                        list_newdevice.set(postion, device);
                        delayDeviceAdapter.setList(list_newdevice);
                    }
                    break;
                case 8:
                    if (data != null) {
                        // The colour result stores Modestate as both the mode state and the linked
                        // state of the item at postion, along with the returned value.
                        int Modestate = data.getIntExtra("Modestate", 0);
                        data.getIntExtra("color", 0);
                        String value = data.getStringExtra("value");
                        list_newdevice.get(postion).setModeState("" + Modestate);
                        list_newdevice.get(postion).setLinkedState("" + Modestate);
                        list_newdevice.get(postion).setValue(value);
                        delayDeviceAdapter.setList(list_newdevice);
                    }
                    break;

            }
        }

    }

    /**
     * 保存编辑后的自动化
     */
    private void SendLinkData() {
        String language = context.getResources().getConfiguration().locale.getCountry();
        // When meetContidion fails, it shows its own message and nothing is sent or changed.
        if (meetContidion()) {
            LinkInfo linkInfo = linkedData.getLinkInfo();
            linkInfo.setExtraValue(recoverTime);//恢复时间
            // setDeviceList has to run before the JSON is built, so linkedData carries the action
            // devices with absolute delays.
            setDeviceList();
            if (list_master != null && list_master.size() > 0) {
                // In Chinese locales the typed name becomes the link name and the first trigger's
                // English name becomes the English name. In other locales the roles are swapped.
                if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
                    linkInfo.setLinkName(tvName.getText().toString());
                    linkInfo.setLinkEnName(list_master.get(0).getEname());
                } else {
                    linkInfo.setLinkEnName(tvName.getText().toString());
                    linkInfo.setLinkName(list_master.get(0).getName());
                }
            }
            linkInfo.setCondition(condition);//设置满足条件
            linkedData.setLinkInfo(linkInfo);

            // The scene list is rebuilt only from the modes checked in the shared list, each
            // copied as name, icon and unique id.
            linkedData.getSceneList().clear();
            for (ModeBean modeBean : XmppService.scenceModeList) {
                if (modeBean.isCheck()) {//选中的就添加进去
                    Scene scene = new Scene();
                    scene.setName(modeBean.getModeName());
                    scene.setModelIcon(modeBean.getModelIcon());
                    scene.setUniqueID(modeBean.getUniqueID());
                    linkedData.getSceneList().add(scene);
                }
            }

            // The JSON builder takes a LinkedDatas wrapper, so the single automation goes into a
            // one-element list. deleteLindData builds it the same way.
            CopyOnWriteArrayList<LinkedData> linkedDataList = new CopyOnWriteArrayList<>();
            linkedDataList.add(linkedData);
            LinkedDatas linkedDatas_ = new LinkedDatas();
            linkedDatas_.setLinkedData(linkedDataList);
            String linkToJson = JsonUtils.NewlinkToJson(this, linkedDatas_, 39, isNewstVersion);
            if (BaseApplication.isNetLogin) {
                Log.d("---a", "编辑自动化-------" + linkToJson);
                // A result of -1 stops silently, and -2 shows the too-many-devices message. In
                // both cases the shared list is left alone and the screen stays open. The
                // local-network path has no result to check.
                int i = SendUtilsNet.ChangeLinkData(linkToJson);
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

            // The shared entry with the same link id is replaced at the same index, so the order
            // of automations is kept.
            for (int k = 0; k < XmppService.linkedDatalist.size(); k++) {
                LinkedData Linked = XmppService.linkedDatalist.get(k);
                long link_Id = Linked.getLinkInfo().getLinkId();
                if (linkId == link_Id) {
                    XmppService.linkedDatalist.remove(k);
                    XmppService.linkedDatalist.add(k, linkedData);
                }
            }
            // Unchecks every scene mode so the shared list carries no marks after this screen
            // closes.
            for (ModeBean modeBean : XmppService.scenceModeList) {
                modeBean.setCheck(false);
            }
            Intent intent = new Intent();
            // Returns result code 10 and closes. deleteLindData returns the same code.
            setResult(10, intent);
            finish();
        }
    }

    private void selectImgs5() {
        // Action-device popup for the item at postion. LL_open and LL_close set both its mode
        // state and linked state to "0" or "1". LL_delete is relabelled as colour setting, shown
        // only for serial number 258, and opens ColorSettingActivity for request 8.
        menuWindow5 = new SelectPicPopupWindow5_(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow5.dismiss();
                Intent intent;
                // device and list_newdevice.get(postion) are the same object, so the two ways of
                // writing in the branches change one item.
                Device device = list_newdevice.get(postion);
                switch (v.getId()) {
                    case R.id.LL_open:
                        device.setModeState("0");
                        list_newdevice.get(postion).setLinkedState("0");
                        break;
                    case R.id.LL_close:
                        list_newdevice.get(postion).setLinkedState("1");
                        device.setModeState("1");
                        break;
                    case R.id.LL_delete: {
                        intent = new Intent(context, ColorSettingActivity.class);
                        intent.putExtra("device", device);
                        startActivityForResult(intent, 8);
                    }
                    break;

                }
                delayDeviceAdapter.setList(list_newdevice);
            }
        });
        // The third row of this popup is reused for colour setting rather than delete.
        LinearLayout layout_color = (LinearLayout) menuWindow5.menuview.findViewById(R.id.LL_delete);
        TextView tv_color = (TextView) menuWindow5.menuview.findViewById(R.id.tv_delete);

        if (list_newdevice.get(postion).getDeviceSerialNumber() == 258) {
            layout_color.setVisibility(View.VISIBLE);
            tv_color.setText(getResources().getString(R.string.color_setting));
        } else {
            layout_color.setVisibility(View.GONE);
        }


        if (UIUtils.checkDeviceHasNavigationBar(this)) {//如果有虚拟键的就加上此判断
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow5.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        //显示窗口
        menuWindow5.showAtLocation((View) this.findViewById(R.id.rv_delay_device), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    // 删除当前自动化
    private void deleteLindData() {
        // setDeviceList runs first so the deleted automation is serialised the same way as a save.
        setDeviceList();
        CopyOnWriteArrayList<LinkedData> linkedDataList = new CopyOnWriteArrayList<>();
        linkedDataList.add(linkedData);
        LinkedDatas linkedDatas_d = new LinkedDatas();
        linkedDatas_d.setLinkedData(linkedDataList);

        String linkToJson = JsonUtils.NewlinkToJson(this, linkedDatas_d, 39, isNewstVersion);
        if (BaseApplication.isNetLogin) {
            // Only -2 stops the delete. Any other result goes on to remove the shared entry and
            // close the screen.
            int i = SendUtilsNet.DeleteLinkData(linkToJson);
            if (i == -2) {
                UIToast(BaseApplication.mContext.getResources().getString(R.string.linked_device_too_much));
                return;
            }
        } else {
            SendUtilsLan.delLanLinkData(linkToJson);
        }

        // Removes the entries of XmppService.linkedDatalist whose link id matches this
        // automation's.
        for (int k = 0; k < XmppService.linkedDatalist.size(); k++) {
            LinkedData Linked = XmppService.linkedDatalist.get(k);
            long link_Id = Linked.getLinkInfo().getLinkId();
            if (link_Id == linkId) {
                XmppService.linkedDatalist.remove(k);
            }
        }
        // Clears both the click and check flags, while SendLinkData clears only the check flag.
        for (ModeBean modeBean : XmppService.scenceModeList) {//遍历选中的场景置状态为false
            modeBean.setClick(false);
            modeBean.setCheck(false);
        }
        Intent intent = new Intent();
        setResult(10, intent);
        finish();
    }


    /**
     * 如果满足不条件则提示修改
     */
    public boolean meetContidion() {
        // Returns false with a message when there are no triggers or no action device. Otherwise
        // it compares the triggers with every other saved automation, matching a device by
        // "IEEE#endpoint" plus linked state, and refuses when the triggers would repeat another
        // link's.
        String language = context.getResources().getConfiguration().locale.getCountry();
        if (list_master == null || list_master.size() == 0 || !hasActionDevice()) {
            if (list_master == null || list_master.size() == 0) {
                UIToast(getString(R.string.please_choose_condition));
            } else if (!hasActionDevice()) {
                UIToast(getString(R.string.text11));
            }
            return false;
        }
        // Links with no trigger list are skipped. This automation's own entry is skipped inside
        // each test through linkId != link_id.
        for (LinkedData linked : XmppService.linkedDatalist) {
            List<Device> list_linkdevice = linked.getDevices();
            if (list_linkdevice == null) {
                continue;
            }
            LinkInfo linkInfo = linked.getLinkInfo();
            long link_id = linkInfo.getLinkId();
            // With one trigger, the save is refused if any trigger of another link has the same
            // address and state, whatever that link's condition.
            if (list_master.size() == 1) {
                for (int i = 0; i < list_linkdevice.size(); i++) {
                    String addr = list_linkdevice.get(i).getIEEEAddr() + "#" + list_linkdevice.get(i).getEndPoint();
                    String addr_new = list_master.get(0).getIEEEAddr() + "#" + list_master.get(0).getEndPoint();
                    String linkedState = list_linkdevice.get(i).getLinkedState();
                    if (linkId != link_id && addr.equals(addr_new) && linkedState.equals(list_master.get(0).getLinkedState())) {
                        if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
                            UIToast(getResources().getString(R.string.text9));
                        } else {
                            UIToast(getResources().getString(R.string.text9));
                        }
                        return false;
                    }
                }
            } else {
                // With several triggers under all-conditions, a one-trigger link clashes if any of
                // ours equals its trigger. A multi-trigger link with the same condition clashes
                // when every trigger on the smaller side has a match on the larger side.
                if (condition == 1) {//满足所有条件
                    if (list_linkdevice.size() == 1) {//判断如果设备的第一个元素是否重复满足相同条件
                        for (int i = 0; i < list_master.size(); i++) {
                            String addr = list_master.get(i).getIEEEAddr() + "#" + list_master.get(i).getEndPoint();
                            String addr_new = list_linkdevice.get(0).getIEEEAddr() + "#" + list_linkdevice.get(0).getEndPoint();
                            String linkedState = list_master.get(i).getLinkedState();
                            if (linkId != link_id && addr.equals(addr_new) && linkedState.equals(list_linkdevice.get(0).getLinkedState())) {
                                if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
                                    UIToast(getResources().getString(R.string.text9));
                                } else {
                                    UIToast(getResources().getString(R.string.text9));
                                }
                                return false;
                            }
                        }
                    } else if (linkInfo.getCondition() == condition) {//条件关系
                        // For example, ours A:1, B:2, C:3 and theirs A:1, B:2: both of theirs
                        // match, the last match reaches j == size - 1, and the save is refused.
                        // Theirs A:1, D:0 stops at D and does not clash.
                        if (list_master.size() >= list_linkdevice.size()) {//遍历数量较少的一方
                            for (int j = 0; j < list_linkdevice.size(); j++) {
                                boolean sameAdress = false;
                                for (int i = 0; i < list_master.size(); i++) {
                                    String add_link = list_linkdevice.get(j).getIEEEAddr() + "#" + list_linkdevice.get(j).getEndPoint();
                                    String add_mlist = list_master.get(i).getIEEEAddr() + "#" + list_master.get(i).getEndPoint();
                                    String link_linkstate = list_linkdevice.get(j).getLinkedState();
                                    if (linkId != link_id && add_link.equals(add_mlist) && link_linkstate.equals(list_master.get(i).getLinkedState())) {
                                        sameAdress = true;
                                    }

                                }
                                // One trigger with no match ends the scan for this link, so the
                                // link does not clash.
                                if (!sameAdress) {//如果循环下来没有一个相同的就跳出循环
                                    break;
                                } else if (j == list_linkdevice.size() - 1) {//如果是最后一个的话，那么就提示状态修改
                                    if (sameAdress) {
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
                            for (int j = 0; j < list_master.size(); j++) {
                                boolean sameAdress = false;
                                for (int i = 0; i < list_linkdevice.size(); i++) {
                                    String add_link = list_master.get(j).getIEEEAddr() + "#" + list_master.get(j).getEndPoint();
                                    String add_mlist = list_linkdevice.get(i).getIEEEAddr() + "#" + list_linkdevice.get(i).getEndPoint();
                                    String link_linkstate = list_master.get(j).getLinkedState();
                                    if (linkId != link_id && add_link.equals(add_mlist) && link_linkstate.equals(list_linkdevice.get(i).getLinkedState())) {
                                        sameAdress = true;
                                    }

                                }
                                if (!sameAdress) {//如果循环下来没有一个相同的就跳出循环
                                    break;
                                } else if (j == list_master.size() - 1) {//如果是最后一个的话，那么就提示状态修改
                                    if (sameAdress) {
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
                } else {
                    // With several triggers under one-of, a one-trigger link is checked as above.
                    // For a link with the same condition, any single shared address and state is
                    // enough to refuse.
                    if (list_linkdevice.size() == 1) {//判断如果设备的第一个元素是否重复满足相同条件
                        for (int i = 0; i < list_master.size(); i++) {
                            String addr = list_master.get(i).getIEEEAddr() + "#" + list_master.get(i).getEndPoint();
                            String addr_new = list_linkdevice.get(0).getIEEEAddr() + "#" + list_linkdevice.get(0).getEndPoint();
                            String linkedState = list_master.get(i).getLinkedState();
                            if (linkId != link_id && addr.equals(addr_new) && linkedState.equals(list_linkdevice.get(0).getLinkedState())) {
                                if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
                                    UIToast(getResources().getString(R.string.text9));
                                } else {
                                    UIToast(getResources().getString(R.string.text9));
                                }
                                return false;
                            }
                        }
                    } else if (linkInfo.getCondition() == condition) {
                        for (int j = 0; j < list_linkdevice.size(); j++) {
                            for (int i = 0; i < list_master.size(); i++) {
                                String add_link = list_linkdevice.get(j).getIEEEAddr() + "#" + list_linkdevice.get(j).getEndPoint();
                                String add_mlist = list_master.get(i).getIEEEAddr() + "#" + list_master.get(i).getEndPoint();
                                String link_linkstate = list_linkdevice.get(j).getLinkedState();
                                if (linkId != link_id && add_link.equals(add_mlist) && link_linkstate.equals(list_master.get(i).getLinkedState())) {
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


        }

        return true;
    }

    private boolean hasActionDevice() {
        // True when the display list holds at least one device entry. Delay items alone do not
        // count.
        if (list_newdevice != null) {
            for (Device d : list_newdevice) {
                if (d.getDelaytype() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 设置延时时间
     */
    public void setDeviceList() {
        // Turns the display list back into absolute delays. Each device gets the delay of the
        // device before it plus the delay items in between, and only devices go into the list
        // stored on linkedData. For example, delay 3, A, delay 5, B, C gives A 3, B 8 and C 8.
        if (list_newdevice != null && list_newdevice.size() > 0) {
            List<Device> list = new ArrayList<>();
            for (int i = 0; i < list_newdevice.size(); i++) {
                if (list_newdevice.get(i).getDelaytype() == 1) {
                    //如果是0的话，那么他的时间为零
                    if (i == 0) {
                        // A device at the top starts at 0, whatever delay it held before.
                        list_newdevice.get(i).setDelay(0);
                        list.add(list_newdevice.get(i));
                    } else if (i == 1) {//如果是第二个元素 ，那么第二个元素的延时就是第一个元素的延时
                        // Index 1 copies whatever comes before it: the gap of a leading delay
                        // item, or the 0 of the first device.
                        list_newdevice.get(i).setDelay(list_newdevice.get(i - 1).getDelay());
                        list.add(list_newdevice.get(i));
                    } else {
                        // The delay items back to the previous device are summed and added to that
                        // device's absolute delay, which was already set earlier in this loop.
                        if (list_newdevice.get(i - 1).getDelaytype() == 0) {//如果上一个类型是时间的话,那么本设备的延时为时间+上一个设备
                            int delay = 0;
                            int k = i - 1;
                            for (; k >= 0 && list_newdevice.get(k).getDelaytype() == 0; k--) {
                                delay += list_newdevice.get(k).getDelay();
                            }
                            // k is -1 when only delay items lie before this device. For example,
                            // delay 3, delay 4, A gives A 7.
                            if (k >= 0) {
                                delay += list_newdevice.get(k).getDelay();
                            }
                            list_newdevice.get(i).setDelay(delay);
                            list.add(list_newdevice.get(i));
                        } else {
                            // Two devices in a row share a delay, so the second fires together
                            // with the first.
                            list_newdevice.get(i).setDelay(list_newdevice.get(i - 1).getDelay());
                            list.add(list_newdevice.get(i));
                        }

                    }
                }
            }

            // Delays are changed in place on the shared device objects, so list_newdevice shows
            // absolute values after this runs.
            linkedData.setMdevices(list);
        } else {
            List<Device> list = new ArrayList<>();
            // An empty display list saves no action devices.
            linkedData.setMdevices(list);
        }

    }

    /**
     * Reuses the action popup as an add menu. Its first row opens SelectSceneDeviceActivity with
     * type 2 for request 2, its second row opens DelaySettingActivity for request 5, and its third
     * row is hidden.
     */
    private void selectDevice() {
        //实例化SelectPicPopupWindow
        menuWindow5 = new SelectPicPopupWindow5_(this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                menuWindow5.dismiss();
                switch (v.getId()) {
                    case R.id.LL_open:
                        Intent intent = new Intent(context, SelectSceneDeviceActivity.class);
                        intent.putExtra("type", 2);
                        startActivityForResult(intent, 2);
                        break;
                    case R.id.LL_close:

                        intent = new Intent(context, DelaySettingActivity.class);
                        startActivityForResult(intent, 5);
                        break;

                }
            }
        });

        //显示窗口
        menuWindow5.showAtLocation((View) this.findViewById(R.id.rv_delay_device), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
        // The labels are changed after the window is shown, through the menu view the popup
        // exposes.
        TextView tv_adddevice = (TextView) menuWindow5.menuview.findViewById(R.id.tv_open);
        tv_adddevice.setText(getResources().getString(R.string.addEquipment));
        TextView tv_delay = (TextView) menuWindow5.menuview.findViewById(R.id.tv_close);
        tv_delay.setText(getResources().getString(R.string.add_delay));
        tv_delay.setTextColor(getResources().getColor(R.color.blue_bg2));
        ((LinearLayout) menuWindow5.menuview.findViewById(R.id.LL_delete)).setVisibility(View.GONE);
    }


    private void selectTime() {

        // Timer popup for a serial number 1033 item at postion, starting at mmins. Delete removes
        // the item. Confirm stores the wheel index plus one as the alarm timer and sets the linked
        // state to "40".
        menuWindow_time = new SelectPicPopupWindow_time(this, mmins, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                menuWindow_time.dismiss();

                Device device;

                device = list_newdevice.get(postion);

                switch (v.getId()) {
                    case R.id.LL_delete:
                        list_newdevice.remove(postion);
                        delayDeviceAdapter.setList(list_newdevice);
                        mmins = 10;
                        break;
                    case R.id.item_popupwindows_sure:
                        mmins = menuWindow_time.mins.getCurrentItem();
                        Device device1 = list_newdevice.get(postion);

                        // For example, wheel index 4 stores "5". The post-increment leaves mmins
                        // at 5, which is the start index of the next popup.
                        device1.setAlarmTimer(1 + (mmins++) + "");

                        device1.setLinkedState("40");

                        list_newdevice.set(postion, device1);

                        delayDeviceAdapter.setList(list_newdevice);
                        break;
                }
                StatusBarCompat.setStatusBarColor(NewstEditAutoActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });

        if (UIUtils.checkDeviceHasNavigationBar(this)) {//如果有虚拟键的就加上此判断
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow_time.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        //显示窗口
        menuWindow_time.showAtLocation((View) this.findViewById(R.id.rv_delay_device), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置

    }

    private void showUpdateDialog() {
        // Yes tries to save, and the screen stays open if the check or the send fails. No discards
        // the edits, clears the shared scene flags and closes.
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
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
                for (ModeBean modeBean : XmppService.scenceModeList) {//遍历选中的场景置状态为false
                    modeBean.setClick(false);
                    modeBean.setCheck(false);
                }
                finish();
            }
        });

        dialog.show();
    }

    private void selectImgs() {
        // Toolbar menu for deleting the automation. Only the delete button is handled; it is
        // relabelled text5, and the device-information button is hidden.
        menuWindow = new SelectPicPopupWindow(this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                menuWindow.dismiss();

                switch (v.getId()) {
                    case R.id.item_popupwindows_delete:
                        deleteLindData();
                        break;
                }
                StatusBarCompat.setStatusBarColor(NewstEditAutoActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });

        if (UIUtils.checkDeviceHasNavigationBar(this)) {//如果有虚拟键的就加上此判断
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        //显示窗口
        menuWindow.showAtLocation((View) this.findViewById(R.id.toolbar_imageview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置

        Button btn_sure = (Button) menuWindow.menuview.findViewById(R.id.item_popupwindows_delete);
        btn_sure.setText(getString(R.string.text5));
        Button btn_array = (Button) menuWindow.menuview.findViewById(R.id.item_deviceinformation);
        btn_array.setVisibility(View.GONE);
    }

    /**
     * 物理返回键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//监听返回键
        // For back, super.onKeyDown is not called. The save dialog opens only when there is a
        // name, an action device and a trigger, and the method returns true only in that case.
        // Other keys go to super.
        boolean lefttype = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tvName.getText() == null || tvName.getText().equals("")) {
                UIToast(getString(R.string.text10));
            } else {
                if (!hasActionDevice()) {
                    UIToast(getString(R.string.text11));
                } else {
                    if (list_master == null || list_master.size() == 0) {
                        UIToast(getString(R.string.please_choose_condition));
                    } else {
                        lefttype = true;
                        showUpdateDialog();
                    }
                }
            }
        } else {
            lefttype = super.onKeyDown(keyCode, event);
        }

        return lefttype;
    }

    private void selectImgs10(String name1, String name2, final String state1, final String state2) {

        // Two-state trigger popup, used for 1283 and 1284 with state codes from the caller.
        // Picking either state sets the trigger's linked state and clears the recovery time, shown
        // as NoRecovery. LL_delete removes the trigger.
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
                }
                masterEquipAdapter.notifyDataSetChanged();
                StatusBarCompat.setStatusBarColor(NewstEditAutoActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });
        if (UIUtils.checkDeviceHasNavigationBar(this)) {//如果有虚拟键的就加上此判断
            Log.d("---y", "有虚拟键的");
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow10.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        //显示窗口
        menuWindow10.showAtLocation((View) this.findViewById(R.id.LL_addDevice), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
        menuWindow10.setTextName(name1, name2);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Hands the row to mItemTouchHelper, whose callback was built around delayDeviceAdapter.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Stores the position in postion before routing, because every result and popup below
        // edits list_newdevice at postion. Delay items open DelaySettingActivity with their gap
        // for request 6, serial number 1280 opens ChangeInfraforwardActivity for request 7, 1033
        // opens the timer popup, and all other devices open the on/off popup.
        if (list_newdevice != null && list_newdevice.size() > 0) {
            Intent intent;
            postion = position;
            if (list_newdevice.get(position).getDelaytype() == 0) {//如果是延时的话那么
                //跳转到设置延时页面
                intent = new Intent(context, DelaySettingActivity.class);
                int time = list_newdevice.get(postion).getDelay();
                intent.putExtra("time", time);
                startActivityForResult(intent, 6);
            } else if (list_newdevice.get(position).getDeviceSerialNumber() == 1280) {
                intent = new Intent(context, ChangeInfraforwardActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("device", list_newdevice.get(position));
                intent.putExtras(bundle);
                startActivityForResult(intent, 7);
            } else if (list_newdevice.get(position).getDeviceSerialNumber() == 1033) {
                selectTime();
            } else {
                selectImgs5();
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // Enters reorder mode: the add button reads sure, and its next click ends the mode instead
        // of opening the add menu. The position is not read here.
        tv_add.setText(getResources().getString(R.string.sure));
        isslide = true;
    }
}
