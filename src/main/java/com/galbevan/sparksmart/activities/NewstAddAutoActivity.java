/*
 * Builds one new linkage. The user picks trigger devices (list_master) with a trigger state for
 * each, an ordered task list of devices and delay rows, optional scenes, a recovery time and an
 * all/any condition. Each sub-screen is opened with startActivityForResult, and onActivityResult
 * merges its answer by request code. Popups edit single rows in place through the index fields
 * mDevicePosition and postion. On save, meetContidion checks for clashes against
 * XmppService.linkedDatalist, and setDeviceList turns task rows back into absolute delays. The
 * linkage is then serialised to JSON and sent over the net or LAN path, and the screen finishes
 * with result code 10. The scene check flags in XmppService.scenceModeList are shared state: they
 * are set at start and cleared on save or on a confirmed exit.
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
 * Is handed to AutoDelayDeviceAdapter as its listener. Drag starts, taps and long presses on task
 * rows therefore arrive in onStartDrag, onItemClick and onItemLongClick below.
 */
public class NewstAddAutoActivity extends BaseActivity implements OnStartDragListener {
    public static final String TAG = "NewstAddAutoActivity";
    private SelectPicPopupWindow menuWindow;
    private SelectPicPopupWindow5_ menuWindow5;
    private SelectPicPopupWindow10 menuWindow10;
    private SelectPicPopupWindow15 menuWindow15;
    private SelectPicPopupWindow_time menuWindow_time;
    private SelectPicPopupWindow_condition selectPicCondition;
    private String name;
    private String recoverTime;
    /**
     * Index into list_master of the trigger device last tapped. The state popups read and write
     * this row, so it must be set before they are shown.
     */
    private int mDevicePosition;
    private AutoSceneAdapter autoSceneAdapter;
    /**
     * Collects the linkage being built. It gets trigger devices on each trigger pick, task devices
     * in setDeviceList, and LinkInfo and scenes in SendLinkData. It is added to
     * XmppService.linkedDatalist only after a successful send.
     */
    private LinkedData linkedData = new LinkedData();
    private AutoEquipAdapter masterEquipAdapter;
    private AutoDelayDeviceAdapter delayDeviceAdapter;
    /**
     * Last recovery hour and minute from RecoveryTimeActivity. They are sent back to that screen
     * so it reopens at the previous choice, and both stay 0 until the first result.
     */
    private int startTour, startMin;
    private List<Device> list_master;
    /**
     * Recovery time in minutes, e.g. 7 h 5 min gives 425. It is reset to 0 when the recovery
     * screen returns text instead of a time.
     */
    private int recoverAlltime;
    private List<Device> mlist = new ArrayList<>();
    private Intent intent;
    /**
     * True while the task list is in the long-press edit mode that onItemLongClick enters. In that
     * mode the add button ends the mode instead of opening the add popup.
     */
    private boolean isslide;
    /**
     * Index into list_newdevice of the task row last tapped. Results 6, 7 and 8 and the
     * selectImgs5 and selectTime popups all act on this row, so it must still point at the same
     * row when they return.
     */
    private int postion;
    private Device masterDevice = new Device();
    /**
     * Starting value for the alarm duration popup. It is 10 until a choice is made and goes back
     * to 10 after a row is deleted from that popup.
     */
    private int mmins = 10;
    /**
     * Read from SPUtils when the toolbar is set up, and passed to the JSON builder on save.
     */
    public boolean isNewstVersion;
    // 默认满足所有条件时触发场景（1：满足所有条件，0：满足任一条件）
    private int condition = 1;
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
    @Bind(R.id.lv_master)
    NoScrollListView lv_master;
    @Bind(R.id.icon_down)
    public ImageView icon_down;
    @Bind(R.id.tv_condition_choose)
    public TextView tv_meetcontidion;
    @Bind(R.id.rv_delay_device)
    public RecyclerView rv_delay_device;
    @Bind(R.id.tv_notAdd)
    TextView tv_notAdd;
    @Bind(R.id.tv_add)
    public TextView tv_add;
    @Bind(R.id.LL_task_content)
    LinearLayout LLTaskContent;
    ItemTouchHelper mItemTouchHelper;
    /**
     * Task list shown in rv_delay_device. Rows with delaytype 0 are delay steps holding a gap in
     * seconds; rows with delaytype 1 are devices. The delays here stay relative until
     * setDeviceList rewrites device rows to absolute start times.
     */
    List<Device> list_newdevice;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_newst_add_auto);
        // Binding has to come before initView, because initView uses scrollView, rv_delay_device
        // and the other bound views at once.
        ButterKnife.bind(this);
        initSystemBar(this); // 沉浸式状态栏
        setToolbar(); // 提取公用的toolbar

        initView();
    }

    /**
     * Wires the shared toolbar. Back asks for confirmation instead of closing, and the right-hand
     * text runs the save.
     */
    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView IvBack = (ImageView) toolbar.findViewById(R.id.toolbar_back);
        IvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back does not finish directly, because the dialog must clear the shared scene
                // flags first.
                showUpdateDialog();
            }
        });
        // Read here so that the flag is set before any save can be triggered from the toolbar.
        isNewstVersion = SPUtils.getNewVersiton(context);

        TextView TvTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        TvTitle.setText(getString(R.string.addAutoTitle));
        TextView TvRight = (TextView) toolbar.findViewById(R.id.toolbar_right_text);
        TvRight.setText(getString(R.string.save));
        TvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendLinkData();
            }
        });
    }

    /**
     * Sets up three lists: the draggable task list over list_newdevice, the trigger device list
     * over list_master, and the scene list over the shared scene modes.
     */
    private void initView() {
        scrollView.smoothScrollTo(0, 20);
        scrollView.setFocusable(true);
        list_master = new ArrayList<>();
        list_newdevice = new ArrayList<>();
        // The adapter gets list_newdevice itself, and later refreshes pass the same list object to
        // setList.
        delayDeviceAdapter = new AutoDelayDeviceAdapter(this, this, list_newdevice);
        rv_delay_device.setHasFixedSize(true);
        rv_delay_device.setAdapter(delayDeviceAdapter);
        rv_delay_device.setLayoutManager(new LinearLayoutManager(this));
        // Drag and swipe on task rows are handled by this helper. onStartDrag forwards manual drag
        // starts to it.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(delayDeviceAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(rv_delay_device);
        rv_delay_device.setNestedScrollingEnabled(false);
        delayDeviceAdapter.setOnItemClickListener(this);
        if (list_newdevice.size() > 0) {
            view_line2.setVisibility(View.VISIBLE);
            tv_notAdd.setVisibility(View.GONE);
        }

        // 首设联动：添加主设备的适配器
        masterEquipAdapter = new AutoEquipAdapter(this, list_master);
        lv_master.setAdapter(masterEquipAdapter); // 添加联动设备显示适配器

        // 首设联动：点击主设备弹出框选择操作条件状态——添加主设备列表监听事件
        lv_master.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored in a field because the popup click handlers run later and read
                // mDevicePosition, not this parameter.
                mDevicePosition = position;
                int type = list_master.get(mDevicePosition).getDeviceSerialNumber();
                // The trigger device type picks the editor. Types 1283 and 1284 get a two-state
                // popup, and 16, 17 and 1026 get a one-state popup. Types 770 and 1289 open a
                // detail screen that answers with request code 3, like the device picker; any
                // other type does nothing. The string arguments are the linked-state codes stored
                // for each option.
                if (type == 1283) {
                    selectImgs10(getString(R.string.open_), getString(R.string.close_), "2", "3");
                } else if (type == 16) {
                    selectImgs15(getString(R.string.sos_on), "14");
                } else if (type == 770) {
                    // The whole trigger list is sent along with the tapped device, because result
                    // 3 replaces list_master with the list that comes back.
                    Intent intent = new Intent(context, RedExploreDetailActivity.class);
                    Bundle bundles = new Bundle();
                    bundles.putSerializable("devices", (Serializable) list_master);
                    bundles.putSerializable("device", (Serializable) list_master.get(mDevicePosition));
                    intent.putExtras(bundles);
                    startActivityForResult(intent, 3);
                } else if (type == 1284) {
                    selectImgs10(getString(R.string.rain), getString(R.string.tamper), "11", "55");
                } else if (type == 17) {
                    selectImgs15(getString(R.string.gas_leakage), "13");
                } else if (type == 1026) {
                    selectImgs15(getString(R.string.smoke_detect), "15");
                } else if (type == 1289) {
                    Intent intent = new Intent(context, PMdetailActivity.class);
                    Bundle bundles = new Bundle();
                    bundles.putSerializable("devices", (Serializable) list_master);
                    bundles.putSerializable("device", (Serializable) list_master.get(mDevicePosition));
                    intent.putExtras(bundles);
                    startActivityForResult(intent, 3);
                }
            }
        });
        //  添加自动化场景的联动界面适配器
        if (XmppService.scenceModeList == null) {
            XmppService.scenceModeList = new ArrayList<ModeBean>();
        }
        // Every scene starts checked, so a save attaches all scenes unless some are unchecked in
        // the list. The shared list is created empty if the service has none yet.
        for (ModeBean modeBean : XmppService.scenceModeList) modeBean.setCheck(true);
        autoSceneAdapter = new AutoSceneAdapter(this, XmppService.scenceModeList);
        lvScene.setAdapter(autoSceneAdapter);
    }

    @OnClick({ R.id.LL_name, R.id.LL_addDevice, R.id.LL_addmDevice, R.id.LL_time,
            R.id.tv_condition_choose })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.LL_name:
                // Request 0. The current label is passed in; the result sets both name and tvName.
                intent = new Intent(this, ChangeNameActivity.class);
                intent.putExtra("NAME", getString(R.string.AutoName));
                intent.putExtra("context", tvName.getText().toString());
                startActivityForResult(intent, 0);
                break;

            // 首设联动
            case R.id.LL_addDevice:
                // Request 3. The current trigger list is passed along, and the answer replaces
                // list_master entirely.
                intent = new Intent(this, SelectNewMasterDeviceActivity.class);
                Bundle bundles = new Bundle();
                bundles.putSerializable("devices", (Serializable) list_master);
                intent.putExtras(bundles);
                startActivityForResult(intent, 3); // 调用选择联动主设备列表的显示
                break;
            case R.id.LL_addmDevice:
                // In edit mode this tap leaves the mode: it hands isslide=false to the adapter and
                // restores the add label. Otherwise it offers the add-device or add-delay popup.
                if (isslide) {
                    isslide = false;
                    delayDeviceAdapter.setList(list_newdevice, isslide);
                    tv_add.setText(getResources().getString(R.string.add));
                } else {
                    selectDevice(); // 弹出框选择添加设备或延时
                }
                break;

                // 恢复时间
            case R.id.LL_time:
                // A recovery time needs a linkage name first. It is also refused when masterDevice
                // has type 770 with linked state 42; each case shows its own toast.
                if (tvName.getText() == null || tvName.getText().equals("")) {
                    UIToast(getString(R.string.selectDevice));
                    return;
                } else if (masterDevice.getDeviceSerialNumber() == 770 &&
                        masterDevice.getLinkedState().equals("42")) {
                    UIToast(getString(R.string.tip42));
                    return;
                }
                // Request 1. The previous hour and minute are passed so the picker reopens where
                // it was left.
                intent = new Intent(this, RecoveryTimeActivity.class);
                intent.putExtra("startTour", startTour);
                intent.putExtra("startMin", startMin);
                startActivityForResult(intent, 1); // 转到恢复时间的界面
                break;

                // 满足所有条件触发/满足任一触发
            case R.id.tv_condition_choose:
                // The arrow flips up while the popup is open, and the popup's click handler sets
                // it back down.
                icon_down.setImageResource(R.drawable.icon_up);
                selectImgs_condition();
                break;
        }
    }

    /**
     * Merges each sub-screen's answer by request code. resultCode is not checked; only a non-null
     * Intent matters. A screen closed without data therefore changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        switch (requestCode) {
            // 名称设定修改后的结果返回
            case 0:
                name = data.getStringExtra("changeName");
                tvName.setText(name);
                break;

                // 恢复时间设置的结果
            case 1:
                // Either an hour/minute pair or a ready text comes back. With a pair, hour 7 and
                // minute 5 give recoverTime "07:05", recoverAlltime 425 and the label "07 : 05".
                // With text, the text is shown, recoverTime becomes empty and recoverAlltime
                // becomes 0.
                String recoveryTime = data.getStringExtra("recoveryTime");
                if (TextUtils.isEmpty(recoveryTime)) {
                    startTour = data.getIntExtra("startTour", 0);
                    startMin = data.getIntExtra("startMin", 0);
                    String tour = "" + startTour;
                    String min = "" + startMin;
                    if (startTour < 10) tour = "0" + tour;
                    if (startMin < 10) min = "0" + min;
                    recoverTime = tour + ":" + min;
                    recoverAlltime = startTour * 60 + startMin;
                    tvTime.setText(tour + " : " + min);
                } else {
                    tvTime.setText(recoveryTime);
                    recoverTime = "";
                    recoverAlltime = 0;
                }
                break;

                // 选择任务设备后的结果，按延时拆分成延时条目和设备条目显示
            case 2:
                // The picker returns devices whose delays are absolute start times. They are
                // appended as device rows, with delay rows between them holding the gaps. For
                // three devices at different addresses with delays 0, 5 and 12, the result is:
                // device, delay 5, device, delay 7, device.
                Bundle bundles = data.getExtras(); // 获取传来的选择后的列表
                List<Device> list_devices = (List<Device>) bundles.getSerializable("devices"); // 获取设备列表

                for (int i=0; i<list_devices.size(); i++) {
                    if (i == 0) {
                        // A first device with a non-zero start gets a delay row of its full value
                        // in front of it.
                        if (list_devices.get(i).getDelay() != 0) {
                            Device device = new Device();
                            device.setDelaytype(0);
                            device.setDelay(list_devices.get(i).getDelay());
                            list_newdevice.add(device); // 添加到列表中进行显示
                            list_devices.get(i).setDelaytype(1);
                        } else {
                            list_devices.get(i).setDelaytype(1);
                        }
                        list_newdevice.add(list_devices.get(i)); // 添加设备到列表中进行显示
                    } else {
                        // Type 1280 devices get a gap row only when their address and endpoint
                        // differ from the previous device and the gap is positive. Consecutive
                        // entries for the same such device therefore share one delay.
                        if (list_devices.get(i).getDeviceSerialNumber() == 1280) {
                            String currentDevice = list_devices.get(i).getIEEEAddr() + "#"
                                    + list_devices.get(i).getEndPoint();
                            String frontDevice = list_devices.get(i - 1).getIEEEAddr() + "#"
                                    + list_devices.get(i - 1).getEndPoint();
                            if (!currentDevice.equals(frontDevice)) {
                                // The gap is this start minus the previous start, e.g. 12 − 5 = 7.
                                // A zero or negative gap adds no delay row.
                                int delay = list_devices.get(i).getDelay() - list_devices.get(i - 1).getDelay();
                                Device device = new Device();
                                device.setDelaytype(0);
                                device.setDelay(delay);
                                if (delay > 0) {
                                    list_newdevice.add(device);
                                }
                            }
                        } else {
                            // For all other types, a positive gap always produces a delay row
                            // before the device.
                            int delay = list_devices.get(i).getDelay() - list_devices.get(i - 1).getDelay();
                            Device device = new Device();
                            device.setDelaytype(0);
                            device.setDelay(delay);
                            if (delay > 0) {
                                list_newdevice.add(device);
                            } else { // 延时只用显示一次，排除红外
                                String currentDevice = list_devices.get(i).getIEEEAddr() + "#"
                                        + list_devices.get(i).getEndPoint();
                                String frontDevice = list_devices.get(i - 1).getIEEEAddr() + "#"
                                        + list_devices.get(i - 1).getEndPoint();
                                if (list_devices.get(i).getDelay() > 0) {
                                    if (!currentDevice.equals(frontDevice)) {
                                        Device device2 = new Device();
                                        device2.setDelaytype(0);
                                        device2.setDelay(list_devices.get(i).getDelay());
                                        list_newdevice.add(device2);
                                    }
                                }
                            }
                        }
                        // Each picked device is appended after any delay row for it, and marked as
                        // a device row.
                        list_devices.get(i).setDelaytype(1); // 添加设备
                        list_newdevice.add(list_devices.get(i));
                    }
                }

                // Nothing is cleared before appending, so each pick extends the existing task
                // list.
                delayDeviceAdapter.setList(list_newdevice); // 数据显示到设备列表
                LLTaskContent.setBackground(getResources().getDrawable(R.drawable.borde_nobuttom_bg_n));
                tv_notAdd.setVisibility(View.GONE);
                // Once the pick is merged, the delete flag and both delays are reset on every
                // device in the shared XmppService.mDevice_Old_Data cache.
                for (Device devices : XmppService.mDevice_Old_Data) {
                    devices.setDelete(false);
                    devices.setRecoverydelay(0);
                    devices.setDelay(0);
                }
                break;

                // 选择联动主设备后的结果
            case 3:
                // Trigger devices are replaced, not merged, each time the picker or a detail
                // screen answers with code 3.
                list_master.clear(); // 每次选择主选中设备之前先清空设备数据
                Bundle bundle = data.getExtras(); // 获取选择联动的设备列表数据
                List<Device> list_device = (List<Device>) bundle.getSerializable("devices");
                if (!list_master.contains(list_device)) {
                    list_master.addAll(list_device);
                }
                for (Device device : XmppService.mDevice_Old_Data) {
                    if (device.getDeviceSerialNumber() != 1283
                            && device.getDeviceSerialNumber() != 16
                            && device.getDeviceSerialNumber() != 770
                            && device.getDeviceSerialNumber() != 1284
                            && device.getDeviceSerialNumber() != 17
                            && device.getDeviceSerialNumber() != 1026
                            && device.getDeviceSerialNumber() == 1289) {

                    }
                }
                // Delete flags on the shared device cache are cleared after a trigger pick.
                for (Device device : XmppService.mDevice_Old_Data) {
                    device.setDelete(false);
                }
                // The first trigger device names the linkage, but only while the name is still
                // empty. Outside CN, HK and TW the English name and room are used; otherwise the
                // local ones are. A name that is null, empty or the text "null" is first filled
                // with the type's default. The label becomes floor + room + "-" + name, or just
                // the name when there is no room.
                if (list_master!=null && list_master.size()>0){
                    Device device = list_master.get(0) ;
                    String country = context.getResources().getConfiguration().locale.getCountry();
                    if (!country.equals("CN") && !country.equals("HK") && !country.equals("TW") ) {
                        if (device.getEname() == null || device.getEname().equals("") || device.getEname().equals("null")){
                            device.setEname(PrivateDataUtils.getDeviceDefaultName(device.getDeviceSerialNumber()));
                        }
                        // 组装联动名称
                        if (tvName.getText() == null || tvName.getText().toString().equals("")) {
                            tvName.setText(StringUtils.getValueIsNull(device.getLocationERoom()).equals("") ? device.getEname() :
                                    StringUtils.getValueIsNull(device.getLocationFloor())
                                            + StringUtils.getValueIsNull(device.getLocationERoom())
                                            + "-" + device.getEname());
                        }
                    } else {
                        if (device.getName() == null || device.getName().equals("") || device.getName().equals("null")) {
                            device.setName(PrivateDataUtils.getDeviceDefaultName(device.getDeviceSerialNumber()));
                        }
                        // 组装联动名称
                        if (tvName.getText() == null || tvName.getText().toString().equals("")) {
                            tvName.setText(StringUtils.getValueIsNull(device.getLocationRoom()).equals("") ? device.getName() :
                                    StringUtils.getValueIsNull(device.getLocationFloor())
                                            + StringUtils.getValueIsNull(device.getLocationRoom())
                                            + "-" + device.getName());
                        }
                    }
                    // With at least one trigger, the divider is shown and the "no condition" hint
                    // is hidden.
                    view_line1.setVisibility(View.VISIBLE);
                    tv_notAddCondition.setVisibility(View.GONE);
                }
                linkedData.setDevices(list_master); // 设置初始数据到主设备列表
                masterEquipAdapter.setList(list_master); // 设置主设备列表到联动中
                break;

                // 新增延时的结果
            case 5:
                if (data != null) {
                    Bundle bundle5 = data.getExtras();
                    int min1 = bundle5.getInt("min"); // 分钟
                    int second1 = bundle5.getInt("second"); // 秒
                    // Request 5. Minutes and seconds become one delay in seconds, e.g. 1 min 30 s
                    // gives 90. A zero total adds nothing; otherwise the new row goes to the end
                    // of the task list.
                    int time = min1 * 60 + second1; // 时间
                    if (time > 0) {
                        Device device = new Device();
                        device.setDelaytype(0); // 区分类型识别为延时，显示为延时布局，设备为设备展示布局
                        device.setDelay(time);
                        list_newdevice.add(device);
                        delayDeviceAdapter.setList(list_newdevice);
                    }
                }
                break;
            case 6:
                if (data != null) {
                    Bundle bundle6 = data.getExtras();
                    int Minute = bundle6.getInt("min");
                    int Second = bundle6.getInt("second");
                    // Request 6 edits the delay row at postion. A positive total replaces its
                    // delay, and zero removes the row.
                    int time1 = Minute * 60 + Second;
                    if (list_newdevice != null && list_newdevice.size() > 0) {
                        if (time1>0){
                            list_newdevice.get(postion).setDelay(time1);
                        } else {
                            list_newdevice.remove(postion); // 延时为0时删除该延时条目
                        }
                    }
                    delayDeviceAdapter.setList(list_newdevice); // 数据显示到设备列表
                }
                break;

                // 红外转发设备设置的结果
            case 7:
                if (data != null) {
                    Bundle bundle7 = data.getExtras();
                    Device device7 = (Device) bundle7.getSerializable("device");
                    // Request 7 replaces the row at postion with the returned device object.
                    list_newdevice.set(postion, device7);
                    delayDeviceAdapter.setList(list_newdevice); // 数据显示到设备列表
                }
                break;

                // 颜色设置的结果
            case 8:
                if (data != null) {
                    int mode = data.getIntExtra("Modestate", 0);
                    data.getIntExtra("color", 0);
                    String value = data.getStringExtra("value");
                    // Request 8 stores the returned mode as the linked state of the row at
                    // postion, together with the returned value.
                    list_newdevice.get(postion).setLinkedState("" + mode); // 设置联动状态
                    list_newdevice.get(postion).setValue(value);
                    delayDeviceAdapter.setList(list_newdevice); // 数据显示到设备列表
                }
                break;
        }
    }

    /**
     * 主设备选择两种触发状态之一的弹出框
     * @param name1 第一个选项显示
     * @param name2 第二个选项显示
     */
    private void selectImgs10(final String name1, final String name2, final String state1, final String state2) {
        // Two-state trigger popup. Either state is written to the tapped trigger device, and the
        // recovery label resets while recoverTime becomes null, so the recovery time must be
        // chosen again. Delete removes the device from list_master.
        menuWindow10 = new SelectPicPopupWindow10(this,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menuWindow10.dismiss();
                        // 点击事件处理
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
                        // 添加联动联动主设备列表显示数据
                        masterEquipAdapter.notifyDataSetChanged();
                        // Puts the normal status bar color back after any choice. The color was
                        // darkened while the popup was up on devices with a navigation bar.
                        StatusBarCompat.setStatusBarColor(NewstAddAutoActivity.this,
                                getResources().getColor(R.color.blue_bg),
                                true);
                    }
        });
        // With an on-screen navigation bar, the status bar is tinted to match and the popup
        // resizes for input.
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            Log.e(TAG, "有虚拟键的");
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow10.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        //显示窗口
        menuWindow10.showAtLocation((View) this.findViewById(R.id.LL_addDevice),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
        // The option labels are set after the window is shown.
        menuWindow10.setTextName(name1, name2);
    }

    /**
     * 主设备只有一种触发状态时的弹出框
     */
    private void selectImgs15(String name , final String linkstate) {
        // One-state trigger popup. Selecting writes linkstate to the tapped trigger device and
        // leaves the recovery time alone; delete removes the device from list_master.
        menuWindow15 = new SelectPicPopupWindow15(this,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Device device = list_master.get(mDevicePosition);
                        menuWindow15.dismiss();
                        // 点击事件处理
                        switch (v.getId()) {
                            case R.id.LL_state:
                                list_master.get(mDevicePosition).setLinkedState(linkstate);
                                break;
                            case R.id.LL_delete:
                                list_master.remove(mDevicePosition);
                                break;
                        }
                        // 添加联动联动主设备列表显示数据
                        masterEquipAdapter.notifyDataSetChanged();
                        StatusBarCompat.setStatusBarColor(NewstAddAutoActivity.this,
                                getResources().getColor(R.color.blue_bg),
                                true);
                    }
                });
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow15.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        //显示窗口
        menuWindow15.showAtLocation((View) this.findViewById(R.id.LL_addDevice),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
        menuWindow15.setTextName(name);
    }

    /**
     * 返回时弹出确认对话框，确认后清除场景选择状态并关闭界面
     */
    private void showUpdateDialog() {
        // Exit confirmation, used by both the back key and the toolbar back. Yes unchecks and
        // unclicks every scene in the shared list, then finishes without setting a result. No only
        // closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.text6));
        builder.setPositiveButton(getString(R.string.yes),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (ModeBean modeBean : XmppService.scenceModeList) {
                            modeBean.setClick(false);
                            modeBean.setCheck(false);
                        }
                        finish();
                    }
                });
        builder.setNegativeButton(getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        builder.show();
    }

    /**
     * 在选择主设备、次设备和新增次设备的时，检测是否满足条件
     * 1、满足所有条件；0、满足任一条件
     * 检查当前联动是否有满足条件的其他联动
     */
    public boolean meetContidion() {
        // 先判断联动主设备列表中是否唯一存在
        if (list_master == null || list_master.size() == 0) {
            // Saving needs at least one trigger device and one task row. Each missing part shows
            // its own toast and returns false.
            UIToast(getString(R.string.please_choose_condition));
            return false;
        } else if (list_newdevice.size() == 0) {
            UIToast(getString(R.string.text11));
            return false;
        }
        String country = context.getResources().getConfiguration().locale.getCountry();
        // Returns false, after a toast, at the first clash between the new triggers and a saved
        // linkage; links without devices are skipped. Devices match when their IEEE address plus
        // endpoint ("addr#ep") are equal and their linked states are equal.
        for (LinkedData linked : XmppService.linkedDatalist) {
            List<Device> list_linkdevice = linked.getDevices();
            if (list_linkdevice != null) {
                LinkInfo linkInfo = linked.getLinkInfo();
                // 如果主设备列表中只有一个设备
                if (list_master.size() == 1) {
                    // With one trigger, a clash is any device of the saved link equal to it,
                    // whatever that link's condition.
                    for (int i = 0; i < list_linkdevice.size(); i++) {
                        String linkdevice = list_linkdevice.get(i).getIEEEAddr() + "#"
                                + list_linkdevice.get(i).getEndPoint();
                        String mdevice = list_master.get(0).getIEEEAddr() + "#"
                                + list_master.get(0).getEndPoint();
                        String linkstate = list_linkdevice.get(i).getLinkedState(); // 存在触发的状态值
                        linkInfo.getCondition();
                        if (linkdevice.equals(mdevice)
                                && linkstate.equals(list_master.get(0).getLinkedState())) {
                            if (country.equals("CN")|| country.equals("HK")||country.equals("TW")) {
                                // 满足唯一条件，显示联动名称，用于提示
                                UIToast(getResources().getString(R.string.text9));
                            } else {
                                // 满足唯一条件，显示联动名称，用于提示
                                UIToast(getResources().getString(R.string.text9));
                            }
                            return false;
                        }
                    }
                } else { // 主设备列表大于单个设备
                    // 如果主设备列表中有多个设备
                    // 用当前的多个设备与联动列表中的多个设备逐一比较
                    // 考虑到列表中都为多个设备，首先比较2个列表是否只有一个设备
                    if (list_linkdevice.size() == 1) {
                        // Several triggers against a one-device link: a clash is any trigger equal
                        // to that device, again regardless of condition.
                        for (int i = 0; i < list_master.size(); i++) {
                            String mdevice = list_master.get(i).getIEEEAddr() + "#"
                                    + list_master.get(i).getEndPoint();
                            String linkdevice = list_linkdevice.get(0).getIEEEAddr() + "#"
                                    + list_linkdevice.get(0).getEndPoint();
                            String linkstate = list_master.get(i).getLinkedState(); // 存在触发的状态值
                            if (mdevice.equals(linkdevice)
                                    && linkstate.equals(list_linkdevice.get(0).getLinkedState())) {
                                if (country.equals("CN")|| country.equals("HK")||country.equals("TW")) {
                                    // 满足唯一条件，显示联动名称，用于提示
                                    UIToast(getResources().getString(R.string.text9));
                                } else {
                                    // 满足唯一条件，显示联动名称，用于提示
                                    UIToast(getResources().getString(R.string.text9));
                                }
                                return false;
                            }
                        }
                    } else { // 两个联动列表都为多个情况下
                        // 与触发方式相同的联动进行比较
                        if (linkInfo.getCondition() == condition) {
                            // When both sides have several devices, only links with the same
                            // condition are compared. For any-condition (0), one shared device
                            // with the same state is already a clash.
                            if (condition != 1) { // 满足任一条件：任一设备状态相同即存在相同
                                for (int i = 0; i < list_linkdevice.size(); i++) {
                                    for (int j = 0; j < list_master.size(); j++) {
                                        String mdevice = list_linkdevice.get(i).getIEEEAddr() + "#"
                                                + list_linkdevice.get(i).getEndPoint();
                                        String linkdevice = list_master.get(j).getIEEEAddr() + "#"
                                                + list_master.get(j).getEndPoint();
                                        String linkstate = list_linkdevice.get(i).getLinkedState(); // 存在触发的状态值
                                        if (mdevice.equals(linkdevice)
                                                && linkstate.equals(list_master.get(j).getLinkedState())) {
                                            if (country.equals("CN")|| country.equals("HK")||country.equals("TW")) {
                                                // 满足唯一条件，显示联动名称，用于提示
                                                UIToast(getResources().getString(R.string.text9));
                                            } else {
                                                // 满足唯一条件，显示联动名称，用于提示
                                                UIToast(getResources().getString(R.string.text9));
                                            }
                                            return false;
                                        }
                                    }
                                }
                            } else if (list_master.size() >= list_linkdevice.size()) { // 主设备列表的长度大于联动列表
                                for (int i = 0; i < list_linkdevice.size(); i++) {
                                    boolean isMeet = false; // 状态值相同
                                    for (int j = 0; j < list_master.size(); j++) {
                                        String mdevice = list_linkdevice.get(i).getIEEEAddr() + "#"
                                                + list_linkdevice.get(i).getEndPoint();
                                        String linkdevice = list_master.get(j).getIEEEAddr() + "#"
                                                + list_master.get(j).getEndPoint();
                                        String linkstate = list_linkdevice.get(i).getLinkedState(); // 存在触发的状态值
                                        if (mdevice.equals(linkdevice)
                                                && linkstate.equals(list_master.get(j).getLinkedState())) {
                                            isMeet = true; // 找到相同设备设置标志位true继续比较
                                        }
                                    }
                                    // A device without a match ends the check for this link. A
                                    // match at the last index reports the clash.
                                    if (isMeet == false) break; // 没有找到？直接跳出循环
                                    else {
                                        if (i == list_linkdevice.size() - 1) {
                                            if (isMeet == true) { // 最后一次比较仍然是true，存在相同
                                                if (country.equals("CN")|| country.equals("HK")||country.equals("TW")) {
                                                    // 满足唯一条件，显示联动名称，用于提示
                                                    UIToast(getResources().getString(R.string.text9));
                                                } else {
                                                    // 满足唯一条件，显示联动名称，用于提示
                                                    UIToast(getResources().getString(R.string.text9));
                                                }
                                                return false;
                                            }
                                        }
                                    }
                                }
                            } else { // 联动列表长度大于主设备列表长度
                                // Same test with the roles swapped, for when the saved link has
                                // more devices than list_master.
                                for (int j = 0; j < list_master.size(); j++) {
                                    boolean isMeet = false; // 状态值相同
                                    for (int i = 0; i < list_linkdevice.size(); i++) {
                                        String mdevice = list_master.get(j).getIEEEAddr() + "#"
                                                + list_master.get(j).getEndPoint();
                                        String linkdevice = list_linkdevice.get(i).getIEEEAddr() + "#"
                                                + list_linkdevice.get(i).getEndPoint();
                                        String linkstate = list_master.get(j).getLinkedState();
                                        if (mdevice.equals(linkdevice)
                                                && linkstate.equals(list_linkdevice.get(i).getLinkedState())) {
                                            isMeet = true; // 找到相同设备设置标志位true继续比较
                                        }
                                    }
                                    if (isMeet == false) break; // 没有找到？直接跳出循环
                                    else {
                                        if (j == list_master.size() - 1) {
                                            if (isMeet == true) { // 最后一次比较仍然是true，存在相同
                                                if (country.equals("CN")|| country.equals("HK")||country.equals("TW")) {
                                                    // 满足唯一条件，显示联动名称，用于提示
                                                    UIToast(getResources().getString(R.string.text9));
                                                } else {
                                                    // 满足唯一条件，显示联动名称，用于提示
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
                }
            }
        }
        return true;
    }

    /**
     * 当前联动满足所有条件，且新增设备的情况，重新比较与原来联动的唯一性
     * 与满足所有条件/任一条件进行比较
     */
    public void updateCondition() {
        // 先判断联动主设备列表中是否唯一存在
        if (list_master == null || list_master.size() == 0) {
            // Needs a non-empty list_master and a non-empty mlist; otherwise it shows a toast and
            // returns.
            UIToast(getString(R.string.please_choose_condition));
            return;
        } else if (mlist.size() == 0) {
            UIToast(getString(R.string.text11));
            return;
        }
        // Reports clashes only through toasts and returns nothing. It uses the all-condition test
        // from meetContidion, but counts a clash only when both lists have the same length.
        for (LinkedData linked : XmppService.linkedDatalist) {
            List<Device> list_linkdevice = linked.getDevices();
            if (list_linkdevice != null) {
                LinkInfo linkInfo = linked.getLinkInfo();
                // Links with a different condition are skipped, while a link without LinkInfo is
                // still compared.
                if (linkInfo != null && linkInfo.getCondition() != condition) continue;
                // 检查联动设备个数如果相同，则判定为同一联动
                for (int i = 0; i < list_linkdevice.size(); i++) {
                    boolean isMeet = false;
                    for (int j = 0; j < list_master.size(); j++) {
                        String linkdevice = list_linkdevice.get(i).getIEEEAddr() + "#"
                                + list_linkdevice.get(i).getEndPoint();
                        String mdevice = list_master.get(j).getIEEEAddr() + "#"
                                + list_master.get(j).getEndPoint();
                        String linkstate = list_linkdevice.get(i).getLinkedState(); // 存在触发的状态值
                        if (linkdevice.equals(mdevice)
                                && linkstate.equals(list_master.get(j).getLinkedState())) {
                            isMeet = true;
                        }
                    }
                    if (isMeet == false) break; // 没有则直接跳出循环
                    else {
                        if (i == list_linkdevice.size() - 1) {
                            // Every device of the saved link matched a trigger and the counts are
                            // equal, e.g. link A, B against triggers B, A, so the two sets are the
                            // same.
                            if (list_linkdevice.size() == list_master.size()) {
                                if (isMeet == true) {
                                    // 新增设备后满足唯一条件，显示无法保存
                                    String country = context.getResources().getConfiguration().locale.getCountry();
                                    if (country.equals("CN")|| country.equals("HK")||country.equals("TW")) {
                                        // 满足唯一条件，显示无法保存
                                        UIToast(getResources().getString(R.string.text9));
                                    } else {
                                        // 满足唯一条件，显示无法保存
                                        UIToast(getResources().getString(R.string.text9));
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // 点击提交联动任务信息，如果设备列表唯一，抛出Toast提醒重新设置
    private void SendLinkData() {
        // The locale is read once here to decide which name field gets the typed label.
        String country = context.getResources().getConfiguration().locale.getCountry();
        // On a clash or a missing part, nothing is built or sent and the screen stays open.
        if (meetContidion()) {
            Log.e(TAG, "----新增提交----" + "recoverTime:" + recoverTime);
            // Must run before the JSON is built. It fills linkedData's task devices and rewrites
            // the delays of the device rows in list_newdevice. Running it again yields the same
            // values, so a save that stops early can be retried.
            setDeviceList();
            LinkInfo linkInfo = new LinkInfo();
            // recoverTime is null before any recovery choice or after a trigger state is picked in
            // the two-state popup. It is empty when the recovery screen returned text, and HH:mm
            // otherwise.
            linkInfo.setExtraValue(recoverTime);
            // The link id is the current time in whole seconds since the epoch.
            long linkId = System.currentTimeMillis() / 1000;
            linkInfo.setLinkId(linkId);
            if (list_master!=null && list_master.size()>0) {
                // Outside CN, HK and TW, the typed label goes to the English name field and the
                // first trigger's local name fills the other field. Inside them, the roles are
                // swapped.
                if (!country.equals("CN")&&!country.equals("HK")&&!country.equals("TW")){
                    linkInfo.setLinkEnName(tvName.getText().toString());
                    linkInfo.setLinkName(list_master.get(0).getName());
                } else {
                    linkInfo.setLinkName(tvName.getText().toString());
                    linkInfo.setLinkEnName(list_master.get(0).getEname());
                }
            }
            linkInfo.setCondition(condition);
            // The condition label is reset to match the condition being saved.
            if(condition == 1)
            {
                tv_meetcontidion.setText(getResources().getString(R.string.meet_all_condition));
            }
            else
                tv_meetcontidion.setText(getResources().getString(R.string.meet_oneof_condition));
            linkedData.setLinkInfo(linkInfo);
            // Only scenes still checked are attached; initView checks all of them at the start.
            // The list is rebuilt on each save, and the flags are cleared only after sending
            // succeeds, so a save that stops early keeps the selection.
            linkedData.getSceneList().clear();
            for (ModeBean modeBean : XmppService.scenceModeList) {
                if (modeBean.isCheck() == true) {
                    Scene scene = new Scene(); // 勾选的需要联动的场景
                    scene.setName(modeBean.getModeName());
                    scene.setModelIcon(modeBean.getModelIcon());
                    scene.setUniqueID(modeBean.getUniqueID());
                    linkedData.getSceneList().add(scene);
                }
            }
            // This one linkage is wrapped in a LinkedDatas holding a one-item list before
            // serialisation.
            CopyOnWriteArrayList<LinkedData> linkedDataList = new CopyOnWriteArrayList<LinkedData>();
            linkedDataList.add(linkedData);
            LinkedDatas linkedDatas_ = new LinkedDatas();
            linkedDatas_.setLinkedData(linkedDataList);
            // JsonUtils.NewlinkToJson receives 39 and isNewstVersion as given.
            String json = JsonUtils.NewlinkToJson(this, linkedDatas_, 39, isNewstVersion);
            // When logged in over the net, the data goes through SendUtilsNet and its flag is
            // checked. The LAN path returns nothing to check.
            if (BaseApplication.isNetLogin) {
                Log.e(TAG, "提交新增联动数据============================================"+ json);
                int flag = SendUtilsNet.putLinkData(json); //添加连动数据
                // -1 stops without a message, and -2 shows the too-many-linkages toast. In both
                // cases the linkage is not added locally, the scene flags stay set and the screen
                // stays open.
                if (flag == -1) {
                    return;
                }else if (flag == -2) {
                    // 联动设备已满
                    UIToast(BaseApplication.mContext.getResources().getString(R.string.linked_device_too_much));
                    return;
                }
            } else {
                Log.e(TAG, "提交新增联动数据============================================"+ json);
                SendUtilsLan.addLanLinkData(json);
            }
            // The linkage joins the shared list only after sending. meetContidion checks that list
            // for the next new linkage.
            XmppService.linkedDatalist.add(linkedData);
            for (ModeBean modeBean : XmppService.scenceModeList) {
                modeBean.setCheck(false);
                modeBean.setClick(false);
            }
            Intent intent = new Intent();
            // Result code 10 tells the caller that a linkage was added.
            setResult(10, intent);
            this.finish();
        }
    }

    /**
     *  根据默认显示list_newdevice设置要提交的list_devices列表参数
     */
    public void setDeviceList() {
        // Builds the device list for linkedData from the device rows only, turning relative delay
        // rows into each device's absolute start in seconds. For example, rows A, delay 5, B,
        // delay 7, D give A 0, B 5, D 12. An empty task list sends an empty device list.
        if (list_newdevice != null && list_newdevice.size() > 0) {
            List<Device> list = new ArrayList<>();
            for (int i=0; i<list_newdevice.size(); i++) {
                if (list_newdevice.get(i).getDelaytype() == 1) {
                    // A device in the first row starts at 0.
                    if (i == 0) {
                        list_newdevice.get(i).setDelay(0);
                        list.add(list_newdevice.get(i));
                    } else if (i == 1) {
                        // The second row takes the first row's delay. That is a leading delay
                        // row's value, or 0 from a device already set in the first row.
                        list_newdevice.get(i).setDelay(list_newdevice.get(i - 1).getDelay());
                        list.add(list_newdevice.get(i));
                    } else {
                        // After a delay entry, the start time is the previous device's start
                        // plus all delay rows since it. That device's delay was already made
                        // absolute earlier in this loop.
                        if (list_newdevice.get(i - 1).getDelaytype() == 0) {
                            int delay = 0;
                            int j = i - 1;
                            while (j >= 0 && list_newdevice.get(j).getDelaytype() == 0) {
                                delay += list_newdevice.get(j).getDelay();
                                j--;
                            }
                            // When only delay rows come before the device (e.g. delay 5, delay 3,
                            // device), the sum 8 is its start and there is no earlier device to
                            // add.
                            if (j >= 0) {
                                delay += list_newdevice.get(j).getDelay();
                            }
                            list_newdevice.get(i).setDelay(delay);
                            list.add(list_newdevice.get(i));
                        } else {
                            // Two device rows in a row start at the same time.
                            list_newdevice.get(i).setDelay(list_newdevice.get(i - 1).getDelay());
                            list.add(list_newdevice.get(i));
                        }
                    }
                }
            }
            linkedData.setMdevices(list);
        } else {
            List<Device> list = new ArrayList<>();
            linkedData.setMdevices(list);
        }
    }

    /**
     * Add popup for the task list. The first option picks devices (request 2), the second adds a
     * delay (request 5), and the delete entry is hidden.
     */
    private void selectDevice() {
        menuWindow5 = new SelectPicPopupWindow5_(this,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menuWindow5.dismiss();
                        // 点击事件处理
                        switch (v.getId()) {
                            case R.id.LL_open: {
                                Intent intent = new Intent(context, SelectSceneDeviceActivity.class);
                                intent.putExtra("type", 2);
                                startActivityForResult(intent, 2);
                                break;
                            }
                            case R.id.LL_close: {
                                Intent intent = new Intent(context, DelaySettingActivity.class);
                                startActivityForResult(intent, 5); // 可以进行时间选择
                                break;
                            }
                        }
                    }
                });
        menuWindow5.showAtLocation((View) findViewById(R.id.rv_delay_device),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置

        // The popup's open and close rows are relabelled after showing, to serve as the two add
        // choices.
        TextView tv_adddevice = (TextView) menuWindow5.menuview.findViewById(R.id.tv_open);
        tv_adddevice.setText(getResources().getString(R.string.addEquipment));
        TextView tv_delay = (TextView) menuWindow5.menuview.findViewById(R.id.tv_close);
        tv_delay.setText(getResources().getString(R.string.add_delay));
        tv_delay.setTextColor(getResources().getColor(R.color.blue_bg2));
        LinearLayout LL_deletet = (LinearLayout) menuWindow5.menuview.findViewById(R.id.LL_delete);
        LL_deletet.setVisibility(View.GONE);
    }

    /**
     * 设备列表条目——状态值——进行修改状态
     * 条目里面已经存在删除按钮
     */
    private void selectImgs5() {
        // Row popup for the task device at postion. Open stores linked and mode state 0, and close
        // stores 1. The delete slot is reused as color setting and opens request 8 with the
        // device; either way the list is refreshed.
        menuWindow5 = new SelectPicPopupWindow5_(this,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menuWindow5.dismiss();
                        Device device =  list_newdevice.get(postion); // 获取当前选择的设备
                        // 点击事件处理
                        switch (v.getId()) {
                            case R.id.LL_open:
                                device.setModeState("0");
                                list_newdevice.get(postion).setLinkedState("0");
                                break;
                            case R.id.LL_close:
                                list_newdevice.get(postion).setLinkedState("1");
                                device.setModeState("1");
                                break;
                            case R.id.LL_delete:
                                Intent intent = new Intent(context, ColorSettingActivity.class); // 其实是设置颜色状态
                                intent.putExtra("device", device); // 传递当前选择的设备
                                startActivityForResult(intent, 8);
                                break;
                        }
                        // 刷新任务设备列表显示
                        delayDeviceAdapter.setList(list_newdevice);
                    }
                });

        LinearLayout LL_color_device = (LinearLayout) menuWindow5.menuview.findViewById(R.id.LL_delete);
        TextView tv_color_device = (TextView) menuWindow5.menuview.findViewById(R.id.tv_delete);
        // The color entry is shown only for type 258 rows; it is hidden for every other type
        // before the window appears.
        if (list_newdevice.get(postion).getDeviceSerialNumber() == 258) {
            LL_color_device.setVisibility(View.VISIBLE);
            tv_color_device.setText(getResources().getString(R.string.color_setting));
        } else {
            LL_color_device.setVisibility(View.GONE);
        }
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow5.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        menuWindow5.showAtLocation((View) this.findViewById(R.id.rv_delay_device),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    /**
     * 报警设备时长选择的弹出框
     * 点击的监听事件
     */
    private void selectTime() {
        // Alarm duration popup for type 1033 rows, opened at the current mmins.
        menuWindow_time = new SelectPicPopupWindow_time(this, mmins, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow_time.dismiss();
                Device device = list_newdevice.get(postion);
                switch (v.getId()) {
                    // Delete removes the row at postion and resets the default to 10.
                    case R.id.LL_delete:
                        list_newdevice.remove(postion);
                        delayDeviceAdapter.setList(list_newdevice);
                        mmins = 10;
                        break;
                    case R.id.item_popupwindows_sure:
                        // The stored duration is one more than the wheel index. Index 4 stores "5"
                        // and leaves mmins at 5 for the next popup. The row's linked state becomes
                        // 40.
                        mmins = menuWindow_time.mins.getCurrentItem();
                        device.setAlarmTimer(""+ (++mmins));
                        device.setLinkedState("40");
                        list_newdevice.set(postion, device);
                        delayDeviceAdapter.setList(list_newdevice);
                        break;
                }
                StatusBarCompat.setStatusBarColor(NewstAddAutoActivity.this,
                        getResources().getColor(R.color.blue_bg),
                        true);
            }
        });
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow_time.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        //显示窗口
        menuWindow_time.showAtLocation((View) this.findViewById(R.id.rv_delay_device),  Gravity.BOTTOM
                | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    /**
     * 虚拟键返回触发的方法
     * @param keyCode 监听键码值
     * @param event 事件
     * @return 是否已处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the exit confirmation and is reported as handled, so the activity stays open
        // until Yes is chosen. Other keys get the default handling.
        boolean isBack;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showUpdateDialog(); // 按下了返回键后的提示
            isBack = true;
        } else {
            isBack = super.onKeyDown(keyCode, event);
        }
        return isBack;
    }

    /**
     * 选择满足所有条件/满足任一条件的弹出框选择
     */
    private void selectImgs_condition() {
        // 加载自定义的布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.item_popupwindows_condition, null);
        final TextView tv_condition_all = (TextView) view.findViewById(R.id.tv_condition_all);
        final TextView tv_condition_one = (TextView) view.findViewById(R.id.tv_condition_one);
        // The popup starts from the current condition. Choosing all sets it to 1 and any sets it
        // to 0, and the label is updated. meetContidion uses the choice, and SendLinkData stores
        // it in LinkInfo.
        selectPicCondition = new SelectPicPopupWindow_condition(condition, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow reset and the dismiss run for every click, including clicks that match
                // neither option.
                icon_down.setImageResource(R.drawable.icon_down);
                selectPicCondition.dismiss();
                // 点击事件处理
                switch (v.getId()) {
                    case R.id.item_condition_all:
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
                StatusBarCompat.setStatusBarColor(NewstAddAutoActivity.this,
                        getResources().getColor(R.color.blue_bg),
                        true);
            }
        });
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            selectPicCondition.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        //显示窗口
        selectPicCondition.showAtLocation((View) this.findViewById(R.id.rv_delay_device),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Lets a task row start a drag by hand through the helper attached in initView.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (list_newdevice != null && list_newdevice.size() > 0) {
            // Stored for the result or popup that follows, since all of them act on postion.
            postion = position;
            // Delay rows reopen the delay editor with their current value (request 6). Device rows
            // choose by type: 1280 opens request 7 with the device, 1033 opens the duration popup,
            // and all others open the state popup.
            if (list_newdevice.get(position).getDelaytype() == 0) {
                Intent intent = new Intent(context, DelaySettingActivity.class);
                int time = list_newdevice.get(position).getDelay();
                intent.putExtra("time", time);
                startActivityForResult(intent, 6);
            } else {
                if (list_newdevice.get(position).getDeviceSerialNumber() == 1280) {
                    Intent intent = new Intent(context, ChangeInfraforwardActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("device", list_newdevice.get(postion));
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 7);
                } else if (list_newdevice.get(position).getDeviceSerialNumber() == 1033) {
                    selectTime(); // 闹钟定时长
                } else {
                    selectImgs5(); // 其他都是设置状态改变方式进行显示
                }
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        tv_add.setText(getResources().getString(R.string.sure));
        // Enters edit mode. The add button becomes a confirm button, and its next tap ends the
        // mode instead of adding.
        isslide = true;
    }

}
