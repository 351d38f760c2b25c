/*
 * Edits one scene (a ModeBean) received as an intent extra: its name, icon, manual or timed
 * trigger, seven message flags, and an ordered list of device actions separated by delay rows.
 * onCreate binds the views and reads the extra. initData then unpacks the modeControl bits and the
 * start time, and initView builds list_newdevice by putting delay rows (delaytype 0) between
 * device rows (delaytype 1). Sub-screens return through onActivityResult keyed by request code,
 * and several of them act on the row index postion recorded by onItemClick. Saving goes through
 * showUpdateDialog and SendSceneData, which converts the rows back into cumulative delays, packs
 * the flags, sends JSON over the server or LAN path, and replaces the scene in
 * XmppService.scenceModeList.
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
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
import com.galbevan.sparksmart.adapter.DelayDeviceAdapter;
import com.galbevan.sparksmart.beans.ModeBean;
import com.galbevan.sparksmart.helper.OnStartDragListener;
import com.galbevan.sparksmart.helper.SimpleItemTouchHelperCallback;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.JsonUtils;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.BounceScrollView;
import com.galbevan.sparksmart.views.SelectPicPopupWindow;
import com.galbevan.sparksmart.views.SelectPicPopupWindow5_;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is given this activity as its listener, so taps, long presses and drags on list rows
 * arrive here as onItemClick, onItemLongClick and onStartDrag.
 */
public class EditSceneActivity extends BaseActivity implements OnStartDragListener {

    @Bind(R.id.iv_manual)
    ImageView iv_manual;
    @Bind(R.id.iv_time)
    ImageView iv_time;
    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.rv_delay_device)
    public RecyclerView rv_delay_device;

    /**
     * Holds the scene's devices as stored, where each delay is seconds from the scene start.
     * initView points this at the bean's own ordinery list, so changes to these devices also
     * change modeBean.
     */
    private List<Device> mlist = new ArrayList<>();

    /**
     * Replaced in getIntentData by the intent extra before anything reads it.
     */
    private ModeBean modeBean = new ModeBean();
    private Intent intent;
    /**
     * startHour and startMin come from initData or from the TimeStartActivity result. repeatTime
     * is set only from that result, and repeatMode is set from both.
     */
    private int startHour, startMin, repeatTime, repeatMode;

    /**
     * These flags map to modeControl bits 1, 3, 2, 7, 8, 9 and 10 in declaration order. The true
     * defaults are overwritten in every run of initData.
     */
    private boolean isDoor = true;
    private boolean isWater = true;
    private boolean isInfra = true;
    private boolean isSos = true;
    private boolean isGasAlarm = true;
    private boolean isSmokeAlarm = true;
    private boolean isDoorLockAlarm = true;

    /**
     * True when the scene runs at its start time (bit 4) and false for manual triggering. The two
     * radio images switch it.
     */
    private boolean isAutoTime;
    private int iconId;

    private SelectPicPopupWindow menuWindow;
    private SelectPicPopupWindow5_ menuWindow5;

    private DelayDeviceAdapter delayDeviceAdapter;
    /**
     * Holds the rows shown by the adapter: device rows (delaytype 1) with delay rows (delaytype 0)
     * between them, where a delay row holds the gap in seconds from the previous device.
     * setModeBean turns these rows back into cumulative delays.
     */
    List<Device> list_newdevice;
    private boolean isslide;  //是否能够侧滑删除
    private int mDevicePosition;
    /**
     * Holds the list_newdevice index recorded by onItemClick. selectImgs5 and the results for
     * request codes 7, 8 and 9 act on the row at this index, so a row must be clicked before any
     * of them runs.
     */
    private int postion;
    @Bind(R.id.tv_add)
    public TextView tv_add;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.LL_sceneName)
    LinearLayout LLSceneName;
    @Bind(R.id.LL_icon)
    LinearLayout LLIcon;
    @Bind(R.id.LL_manual)
    LinearLayout LL_manual;
    @Bind(R.id.LL_time)
    LinearLayout LL_time;
    @Bind(R.id.LL_addTask)
    LinearLayout LLAddTask;
    @Bind(R.id.view_line2)
    View view_line2;
    @Bind(R.id.LL_task_content)
    LinearLayout LLTaskContent;
    @Bind(R.id.tv_notAdd)
    TextView tv_notAdd;
    @Bind(R.id.LL_message)
    LinearLayout LLMessage;
    @Bind(R.id.scrollView)
    BounceScrollView scrollView;

    /**
     * Created in initView and attached to rv_delay_device; onStartDrag passes drag starts to it.
     */
    ItemTouchHelper mItemTouchHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_scene);
        // Views must be bound before initData, which sets the iv_manual or iv_time image.
        // getIntentData must run before initData and initView, because both read modeBean.
        ButterKnife.bind(this);
        initSystemBar(this);
        getIntentData();
        setToolbar();
        initData();
        initView();
    }

    private void getIntentData() {
        // initData reads modeBean immediately, so the activity needs a non-null "modeBean" extra
        // to start.
        modeBean = (ModeBean) getIntent().getSerializableExtra("modeBean");
        Log.d("---a", "----------modeBean-------" + modeBean);
    }

    /**
     * 设置标题栏
     */
    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        View back = toolbar.findViewById(R.id.toolbar_back);
        // The toolbar arrow and the hardware back key (onKeyDown) both open the save prompt rather
        // than closing the screen.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 提示是否保存修改的数据;
                showUpdateDialog();
            }
        });

        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.SceneManager));
        // The toolbar image opens the delete-scene menu built in selectImgs.
        ImageView image = (ImageView) toolbar.findViewById(R.id.toolbar_imageview);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImgs();  // 默认情景模式不能删除
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Each flag is one bit of modeControl. For example, 0x412 has bits 1, 4 and 10 set, which
        // makes isDoor, isAutoTime and isDoorLockAlarm true and the rest false. SendSceneData
        // packs the same bit positions back.
        String door_contact = String.valueOf((this.modeBean.getModeControl() >> 1) & 1);
        String infrared = String.valueOf((this.modeBean.getModeControl() >> 2) & 1);
        String water = String.valueOf((this.modeBean.getModeControl() >> 3) & 1);
        String autoTime = String.valueOf((this.modeBean.getModeControl() >> 4) & 1);
        String sos = String.valueOf((this.modeBean.getModeControl() >> 7) & 1);
        String gas = String.valueOf((this.modeBean.getModeControl() >> 8) & 1);
        String smoke = String.valueOf((this.modeBean.getModeControl() >> 9) & 1);
        String doorLock = String.valueOf((this.modeBean.getModeControl() >> 10) & 1);

        repeatMode = this.modeBean.getRepeatMode();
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
        // Bit 4 chooses which radio image is shown selected. The other image keeps the drawable
        // from the layout until one of them is clicked.
        if (autoTime.equals("0")) {
            iv_manual.setImageResource(R.drawable.btn_single_p);
            isAutoTime = false;
        } else {
            iv_time.setImageResource(R.drawable.btn_single_p);
            isAutoTime = true;
        }
        // 解析开始时间
        if (!TextUtils.isEmpty(this.modeBean.getStartTime())) {
            // Expects "H:M": "7:30" gives startHour 7 and startMin 30, and the unpadded "7:5"
            // written by the request code 3 result also parses. A value without a colon throws
            // when split[1] is read.
            String[] split = this.modeBean.getStartTime().split(":");
            startHour = Integer.valueOf(split[0]);
            startMin = Integer.valueOf(split[1]);
        }
        // 请求调光历史场景
        if (BaseApplication.isNetLogin) {
            // BaseApplication.isNetLogin chooses the server path or the local network path. The
            // delete and save code use the same switch.
            SendUtilsNet.getHistoryDimmerScene();
        } else {
            SendUtilsLan.getHistoryDimmerScene();
        }
    }

    private void initView() {
        scrollView.smoothScrollTo(0, 20);
        scrollView.setFocusable(true);

        // The country code decides which name field is shown: CN, HK and TW use modeName, and
        // every other country uses modeEnName. Renaming and the empty-name check in SendSceneData
        // follow the same rule.
        String language = context.getResources().getConfiguration().locale.getCountry();
        if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
            tvName.setText(modeBean.getModeName());
        } else {
            tvName.setText(modeBean.getModeEnName());
        }

        PrivateDataUtils.setSceneIcon(ivIcon, modeBean.getModelIcon());
        List<Device> ordinery = modeBean.getOrdinery();
        if (ordinery != null && ordinery.size() > 0) {
            // After this line mlist is the bean's own list. The clear only empties the earlier,
            // separate list.
            mlist.clear();
            mlist = ordinery;

            for (int i = 0; i < mlist.size(); i++) {
                // Each scene device is matched to the live device list by IEEE address and
                // endpoint joined with "#". A match copies the current names and locations, so
                // renamed devices show their new names.
                for (Device olddevice : XmppService.mDevice_Old_Data) {
                    if ((mlist.get(i).getIEEEAddr() + "#" + mlist.get(i).getEndPoint())
                            .equals((olddevice.getIEEEAddr() + "#" + olddevice.getEndPoint()))) {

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

                        // For devices with serial number 0x500, the saved mode state is also
                        // copied into the linked state.
                        if (mlist.get(i).getDeviceSerialNumber() == 0x500) {
                            mlist.get(i).setLinkedState(mlist.get(i).getModeState());
                        }
                    }
                }
            }
        }
        /**
         * 在设备之间插入延时项
         */
        list_newdevice = new ArrayList<Device>();

        // Builds the display rows from cumulative delays. For example, delays 0, 5, 5 and 12 give
        // device0, delay 5, device1, device2, delay 7, device3. A first device with delay 3 gets a
        // delay 3 row before it, and equal neighbouring delays add no row.
        for (int i = 0; i < mlist.size(); i++) {
            if (i == 0) {
                if (mlist.get(i).getDelay() != 0) {
                    Device device = new Device();
                    device.setDelaytype(0);
                    device.setDelay(mlist.get(i).getDelay());
                    list_newdevice.add(device);
                    mlist.get(i).setDelaytype(1);
                } else {
                    mlist.get(i).setDelaytype(1);
                }
                list_newdevice.add(mlist.get(i));
            } else {
                if (mlist.get(i).getDelay() != mlist.get(i - 1).getDelay()) {
                    int delay = mlist.get(i).getDelay() - mlist.get(i - 1).getDelay();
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

        // The adapter gets this activity both as context and as drag listener. It holds
        // list_newdevice, so later edits are pushed with setList or notifyDataSetChanged.
        delayDeviceAdapter = new DelayDeviceAdapter(this, this, list_newdevice);
        rv_delay_device.setHasFixedSize(true);
        rv_delay_device.setAdapter(delayDeviceAdapter);
        rv_delay_device.setLayoutManager(new LinearLayoutManager(this));
        // The callback lets the ItemTouchHelper reorder rows by dragging. Nested scrolling is
        // turned off so the list scrolls together with the enclosing BounceScrollView.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(delayDeviceAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(rv_delay_device);
        rv_delay_device.setNestedScrollingEnabled(false);
        delayDeviceAdapter.setOnItemClickListener(this);

        // With no devices, the divider keeps its layout visibility and the not-added hint stays
        // visible.
        if (mlist.size() > 0) {
            view_line2.setVisibility(View.VISIBLE);
            tv_notAdd.setVisibility(View.GONE);
        }
    }

    // 为按钮绑定监听事件
    private void selectInfrared() {
        // Popup for one infrared row. Replace opens ChooseRemoteControlActivity with all of mlist
        // and the device at mDevicePosition under request code 2. Delete removes that device from
        // mlist. Either way the adapter is told to redraw and the status bar colour is reset.
        menuWindow = new SelectPicPopupWindow(EditSceneActivity.this, new OnClickListener() {
            public void onClick(View v) {
                menuWindow.dismiss();
                switch (v.getId()) {
                    case R.id.item_deviceinformation: {
                        Intent intent = new Intent(context, ChooseRemoteControlActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("devices", (Serializable) mlist);
                        bundle.putSerializable("device", (Serializable) mlist.get(mDevicePosition));
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 2);
                    }
                    break;
                    case R.id.item_popupwindows_delete:
                        mlist.remove(mDevicePosition);
                        break;
                }
                delayDeviceAdapter.notifyDataSetChanged();
                StatusBarCompat.setStatusBarColor(EditSceneActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });
        // On devices with a navigation bar, the status bar is recoloured to match the popup while
        // it is open and set back to blue_bg when an item is clicked.
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // 显示窗口
        menuWindow.showAtLocation((View) findViewById(R.id.listview),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
        Button picture = (Button) menuWindow.menuview.findViewById(R.id.item_popupwindows_delete);
        picture.setText(getString(R.string.text5));

        Button item_deviceinformation = (Button) menuWindow.menuview.findViewById(R.id.item_deviceinformation);
        item_deviceinformation.setText(context.getResources().getString(R.string.replace_key));
    }

    // 提示是否保存修改的数据
    private void showUpdateDialog() {
        // Save calls SendSceneData, which can leave the screen open if the name check or the
        // network check fails. Not save finishes without sending anything.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.text4));
        dialog.setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // 发送命令给服务器;
                SendSceneData();
            }
        });
        dialog.setNegativeButton(getString(R.string.notsave), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        dialog.show();
    }

    private void selectImgs() { // 删除情景模式菜单
        menuWindow = new SelectPicPopupWindow(this, new OnClickListener() {
            public void onClick(View v) {
                menuWindow.dismiss();
                switch (v.getId()) {
                    case R.id.item_popupwindows_delete: // 删除情景模式
                        // The first two entries of XmppService.scenceModeList are the home and
                        // leave scenes, and trying to delete either only shows a toast. The list
                        // must hold at least two scenes, or get(1) throws.
                        String uniqueIDAtHome = XmppService.scenceModeList.get(0).getUniqueID();
                        if (modeBean.getUniqueID().equals(uniqueIDAtHome)) {
                            UIToast(getString(R.string.atHomeMode));
                            break;
                        }
                        String uniqueIDLeafeHome = XmppService.scenceModeList.get(1).getUniqueID();
                        if (modeBean.getUniqueID().equals(uniqueIDLeafeHome)) {
                            UIToast(getString(R.string.leafeHomeMode));
                            break;
                        }
                        // The whole bean is turned into JSON and sent as a delete request through
                        // the path chosen by isNetLogin.
                        String modeTojson = JsonUtils.ModeTojson(EditSceneActivity.this, modeBean);
                        if (BaseApplication.isNetLogin) {
                            SendUtilsNet.delModeData(modeTojson);
                        } else {
                            // 主动删除情景模式;
                            SendUtilsLan.delLanModeData(modeTojson);
                        }
                        // 判断当前情景模式是否处于激活状态
                        if (modeBean.isUsed()) {
                            // An empty modeUniqueId clears the record of the active scene when the
                            // deleted scene was the active one.
                            XmppService.modeUniqueId = "";
                        }

                        // Removes the local copy by uniqueID and then returns result code 15 to
                        // the caller.
                        for (int i = 0; i < XmppService.scenceModeList.size(); i++) {
                            if (modeBean.getUniqueID().equals(XmppService.scenceModeList.get(i).getUniqueID())) {
                                XmppService.scenceModeList.remove(i);
                            }
                        }
                        Intent intent = new Intent();
                        // SendSceneData returns the same result code 15, so the caller gets one
                        // code for both delete and save.
                        setResult(15, intent);
                        finish();
                    default:
                        StatusBarCompat.setStatusBarColor(EditSceneActivity.this, getResources().getColor(R.color.blue_bg), true);
                        break;
                }
            }
        });
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // 显示窗口
        menuWindow.showAtLocation((View) findViewById(R.id.toolbar_imageview),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
        // Hides the menu's second item, leaving delete as the only action.
        Button picture = (Button) menuWindow.menuview.findViewById(R.id.item_deviceinformation);
        picture.setVisibility(View.GONE);
    }

    private void selectImgs5() {//自己设备自设置
        menuWindow5 = new SelectPicPopupWindow5_(this, new OnClickListener() {
            public void onClick(View v) {
                menuWindow5.dismiss();
                // device is the same object as list_newdevice.get(postion), so each pair of setter
                // calls below changes one row.
                Device device = list_newdevice.get(postion);
                switch (v.getId()) {
                    // Open stores state "0" and close stores "1", written to both modeState and
                    // linkedState.
                    case R.id.LL_open:
                        device.setModeState("0");
                        list_newdevice.get(postion).setLinkedState("0");
                        break;
                    case R.id.LL_close:
                        list_newdevice.get(postion).setLinkedState("1");
                        device.setModeState("1");
                        break;
                    // The LL_delete slot is reused as the colour-setting item.
                    // ColorSettingActivity returns under request code 9, and that result is
                    // written to the row at postion.
                    case R.id.LL_delete:  //调节灯的色值
                        Intent intent = new Intent(context, ColorSettingActivity.class);
                        intent.putExtra("device", device);
                        startActivityForResult(intent, 9);
                        break;
                }
                delayDeviceAdapter.setList(list_newdevice);
                StatusBarCompat.setStatusBarColor(EditSceneActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });
        LinearLayout layout_color = (LinearLayout) menuWindow5.menuview.findViewById(R.id.LL_delete);
        TextView tv_color = (TextView) menuWindow5.menuview.findViewById(R.id.tv_delete);
        //只有该类设备显示颜色设置
        if (list_newdevice.get(postion).getDeviceSerialNumber() == 0x102) {
            layout_color.setVisibility(View.VISIBLE);
            tv_color.setText(getResources().getString(R.string.color_setting));
        } else {
            layout_color.setVisibility(View.GONE);
        }
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow5.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // 显示窗口
        menuWindow5.showAtLocation((View) findViewById(R.id.rv_delay_device),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result delivered without an intent is ignored, whatever its request or result code.
        if (data != null) {
            switch (requestCode) {
                case 0: // 更改场景名称
                    String name = data.getStringExtra("changeName");
                    tvName.setText(name);
                    String language = context.getResources().getConfiguration().locale.getCountry();
                    if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
                        modeBean.setModeName(name);
                    } else {
                        modeBean.setModeEnName(name);
                    }

                    break;
                case 1: // 选择场景模式图标
                    // The returned drawable is shown directly, but only the numeric iconId is
                    // stored, as a string, in modeBean. Missing extras default to 0.
                    int icon = data.getIntExtra("icon", 0);
                    ivIcon.setImageResource(icon);
                    iconId = data.getIntExtra("iconId", 0);
                    modeBean.setModelIcon(String.valueOf(iconId));
                    break;
                case 2: // 添加设备
                    Bundle bundles = data.getExtras();
                    // New devices are appended after the existing rows using initView's delay-row
                    // rules, with one difference. A device with serial number 1280 (the 0x500
                    // value) gets a delay row only when its address and endpoint differ from the
                    // previous device, and any other device always gets one, even for a gap of 0.
                    List<Device> list_devices = (List<Device>) bundles.getSerializable("devices");
                    for (int i = 0; i < list_devices.size(); i++) {
                        if (i == 0) {
                            if (list_devices.get(i).getDelay() != 0) {
                                Device device = new Device();
                                device.setDelaytype(0);
                                device.setDelay(list_devices.get(i).getDelay());
                                list_newdevice.add(device);
                                list_devices.get(i).setDelaytype(1);
                            } else {
                                list_devices.get(i).setDelaytype(1);
                            }
                            list_newdevice.add(list_devices.get(i));
                        } else {
                            if (list_devices.get(i).getDeviceSerialNumber() == 1280) {
                                String str = list_devices.get(i).getIEEEAddr() + "#" + list_devices.get(i).getEndPoint();
                                String s = list_devices.get(i - 1).getIEEEAddr() + "#" + list_devices.get(i - 1).getEndPoint();
                                if (!str.equals(s)) {
                                    int delay = list_devices.get(i).getDelay() - list_devices.get(i - 1).getDelay();
                                    Device device = new Device();
                                    device.setDelaytype(0);
                                    device.setDelay(delay);
                                    list_newdevice.add(device);
                                }
                            } else {
                                int delay = list_devices.get(i).getDelay() - list_devices.get(i - 1).getDelay();
                                Device device = new Device();
                                device.setDelaytype(0);
                                device.setDelay(delay);
                                list_newdevice.add(device);
                            }
                            list_devices.get(i).setDelaytype(1);
                            list_newdevice.add(list_devices.get(i));
                        }
                    }
                    delayDeviceAdapter.setList(list_newdevice);
                    LLTaskContent.setBackground(getResources().getDrawable(R.drawable.borde_nobuttom_bg_n));
                    tv_notAdd.setVisibility(View.GONE);
                    // Resets the delete flags and delays on the shared
                    // XmppService.mDevice_Old_Data so the next device selection starts from zero.
                    for (Device devices : XmppService.mDevice_Old_Data) {
                        devices.setDelete(false);
                        devices.setRecoverydelay(0);
                        devices.setDelay(0);
                    }
                    break;
                case 3: // 选择定时任务
                    // The "startTour" key matches the one onViewClicked sends to
                    // TimeStartActivity. The time is stored unpadded, so 8 and 5 become "8:5".
                    // isAutoTime was already set when the time row was clicked.
                    startHour = data.getIntExtra("startTour", 0);
                    startMin = data.getIntExtra("startMin", 0);
                    repeatTime = data.getIntExtra("repeat", 0);
                    repeatMode = data.getIntExtra("repeatmode", 0);
                    iv_manual.setImageResource(R.drawable.btn_single_n);
                    modeBean.setStartTime(startHour + ":" + startMin);
                    modeBean.setRepeat(repeatTime);
                    modeBean.setRepeatMode(repeatMode);
                    break;
                case 4: // 选择消息免打扰
                    // Any flag missing from the result is read as false.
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
                        Device serializable = (Device) data.getExtras().getSerializable("device");
                        List<Device> serializable1 = (List<Device>) data.getExtras().getSerializable("devices");
                    }
                    for (Device device : XmppService.mDevice_Old_Data) {
                        device.setDelete(false);
                    }
                    LLTaskContent.setBackground(getResources().getDrawable(R.drawable.borde_nobuttom_bg_n));
                    tv_notAdd.setVisibility(View.GONE);
                    delayDeviceAdapter.notifyDataSetChanged();
                    break;
                case 6://添加延时
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        // The delay is stored in seconds, so 1 min 30 s becomes 90. The new delay
                        // row goes at the end of the list.
                        int min = bundle.getInt("min");
                        int second = bundle.getInt("second");
                        Device device = new Device();
                        device.setDelaytype(0);
                        int time = min * 60 + second;
                        device.setDelay(time);
                        list_newdevice.add(device);
                        delayDeviceAdapter.setList(list_newdevice);
                    }
                    break;
                case 7://修改时间
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        int min = bundle.getInt("min");
                        int second = bundle.getInt("second");
                        int time = min * 60 + second;
                        // Overwrites the seconds of the row at postion. onItemClick sends only
                        // delay rows to this request code.
                        if (list_newdevice != null && list_newdevice.size() > 0) {
                            list_newdevice.get(postion).setDelay(time);
                        }
                        delayDeviceAdapter.setList(list_newdevice);
                    }
                    break;
                case 8://改变红外
                    Bundle bundle = data.getExtras();
                    Device device = (Device) bundle.getSerializable("device");
                    // setModeBean reads list_newdevice, so this returned device, not the earlier
                    // object in mlist, is the one that gets saved.
                    list_newdevice.set(postion, device);
                    delayDeviceAdapter.setList(list_newdevice);
                    break;
                case 9:
                    if (data != null) {
                        // The mode state arrives as an int and is stored as its decimal string.
                        int Modestate = data.getIntExtra("Modestate", 0);
                        int color = data.getIntExtra("color", 0);
                        String Value = data.getStringExtra("value");
                        list_newdevice.get(postion).setModeState(Modestate + "");
                        list_newdevice.get(postion).setValue(Value);
                        delayDeviceAdapter.setList(list_newdevice);
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.LL_time, R.id.LL_sceneName, R.id.LL_icon, R.id.LL_manual, R.id.iv_manual, R.id.iv_time, R.id.LL_addTask, R.id.LL_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.LL_time:  //修改触发时间
            case R.id.iv_time:
                // Choosing the time row marks the scene as timed before TimeStartActivity returns.
                // Backing out of that screen returns no data, so the timed choice stays.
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
            case R.id.LL_sceneName://修改场景名称(到家模式不可修改名称)
                // Renaming is refused without a message for the first two scenes in
                // scenceModeList.
                if (!modeBean.getUniqueID().equals(XmppService.scenceModeList.get(0).getUniqueID())) {
                    //离家模式不可以修改
                    if (!modeBean.getUniqueID().equals(XmppService.scenceModeList.get(1).getUniqueID())) {
                        intent = new Intent(this, ChangeNameActivity.class);
                        intent.putExtra("NAME", getString(R.string.SceneName));
                        intent.putExtra("context", tvName.getText().toString());
                        startActivityForResult(intent, 0);
                    }
                }
                break;
            case R.id.LL_icon://选择场景模式图标
                intent = new Intent(this, SceneIconActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.LL_manual: //手动操作
            case R.id.iv_manual:
                isAutoTime = false;
                iv_manual.setImageResource(R.drawable.btn_single_p);
                iv_time.setImageResource(R.drawable.btn_single_n);
                break;
            case R.id.LL_addTask: //添加设备
                // The add button also confirms slide-delete mode. After a long click has set
                // isslide, a tap leaves that mode and restores the add label; otherwise the tap
                // opens the add menu.
                if (isslide) {
                    isslide = false;
                    delayDeviceAdapter.setList(list_newdevice, isslide);
                    tv_add.setText(getResources().getString(R.string.add));
                } else {
                    selectDevice();
                }
                break;
            case R.id.LL_message:  //消息免打扰
                // Sends the seven flags under the same keys that the request code 4 result is read
                // back from.
                intent = new Intent(this, MessageFreeActivity.class);
                intent.putExtra("doorMessage", isDoor);
                intent.putExtra("waterMessage", isWater);
                intent.putExtra("infraMessage", isInfra);
                intent.putExtra("sosMessage", isSos);
                intent.putExtra("gasMessage", isGasAlarm);
                intent.putExtra("smokeMessage", isSmokeAlarm);
                intent.putExtra("doorLockMessage", isDoorLockAlarm);
                startActivityForResult(intent, 4);
                break;
        }
    }

    /**
     * Turns list_newdevice back into the bean's device list with cumulative delays and drops the
     * delay rows. Rows are handled in order and each device's delay is overwritten in place, so
     * later rows read values already converted. For example, device0, delay 5, device1, device2,
     * delay 7, device3 gives delays 0, 5, 5 and 12. A null or empty list leaves the bean's list as
     * it was.
     */
    public void setModeBean() {
        if (list_newdevice != null && list_newdevice.size() > 0) {
            List<Device> list = new ArrayList<Device>();
            for (int i = 0; i < list_newdevice.size(); i++) {
                if (list_newdevice.get(i).getDelaytype() == 1) {
                    if (i == 0) {
                        list_newdevice.get(i).setDelay(0);
                        list.add(list_newdevice.get(i));
                    } else if (i == 1) {
                        list_newdevice.get(i).setDelay(list_newdevice.get(i - 1).getDelay());
                        list.add(list_newdevice.get(i));

                    } else if (list_newdevice.get(i - 1).getDelaytype() == 0) {
                        // Adds the seconds of every delay entry directly before this device to
                        // the cumulative delay already written into the nearest earlier device.
                        int delay = 0;
                        int j = i - 1;
                        while (j >= 0 && list_newdevice.get(j).getDelaytype() == 0) {
                            delay += list_newdevice.get(j).getDelay();
                            j--;
                        }
                        // j stops on the nearest earlier device, whose delay is already
                        // cumulative. If only delay rows come before, their sum is used on its
                        // own.
                        if (j >= 0) {
                            delay += list_newdevice.get(j).getDelay();
                        }
                        list_newdevice.get(i).setDelay(delay);
                        list.add(list_newdevice.get(i));
                    } else {
                        // Two device rows next to each other share the same start time.
                        list_newdevice.get(i).setDelay(list_newdevice.get(i - 1).getDelay());
                        list.add(list_newdevice.get(i));
                    }
                }
            }
            modeBean.setOrdinery(list);
        }
    }

    // 提交数据到主机
    private void SendSceneData() {
        // An empty name for the current language shows a toast and leaves the screen open with
        // nothing sent.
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
        setModeBean();

        // The bits are rebuilt from zero, so only the eight flag bits can be set and bits 0, 5 and
        // 6 of the loaded value come out 0. For example, isDoor and isAutoTime alone give 2 | 16 =
        // 18.
        int modeControl = 0;
        int baseControl = modeControl | 0;
        modeControl = baseControl | (isDoor ? 1 : 0) << 1;
        modeControl = modeControl | (isInfra ? 1 : 0) << 2;
        modeControl = modeControl | (isWater ? 1 : 0) << 3;
        modeControl = modeControl | (isAutoTime ? 1 : 0) << 4;
        modeControl = modeControl | (isSos ? 1 : 0) << 7;
        modeControl = modeControl | (isGasAlarm ? 1 : 0) << 8;
        modeControl = modeControl | (isSmokeAlarm ? 1 : 0) << 9;
        modeControl = modeControl | (isDoorLockAlarm ? 1 : 0) << 10;

        modeBean.setModeControl(modeControl);
        Log.d("---a", "--------isDoor--------" + isDoor);
        Log.d("---a", "--------isWater--------" + isWater);
        Log.d("---a", "--------isInfra--------" + isInfra);
        Log.d("---a", "--------isAutoTime--------" + isAutoTime);

        String modeTojson = JsonUtils.ModeTojson(this, modeBean);
        // On the server path, a missing network shows a toast and returns early, leaving the
        // screen open. The LAN path sends without that check.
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
        // 修改本地数据源
        for (int i = 0; i < XmppService.scenceModeList.size(); i++) {
            // Puts the edited bean at the same position as the entry with the same uniqueID, so
            // other code reading scenceModeList sees the edit.
            if (modeBean.getUniqueID().equals(XmppService.scenceModeList.get(i).getUniqueID())) {
                XmppService.scenceModeList.remove(i);
                XmppService.scenceModeList.add(i, modeBean);
            }
        }
        Intent intent = new Intent();
        setResult(15, intent);
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and leads to the save prompt. Other keys keep their default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //提示是否保存修改的数据;
            showUpdateDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // The adapter calls this when a row's drag handle is touched, and the helper then moves
        // the row.
        mItemTouchHelper.startDrag(viewHolder);
    }


    @Override
    public void onItemClick(View view, int position) {
        // The row type chooses the editor. Delay rows open DelaySettingActivity with their current
        // seconds (code 7), 0x500 devices open ChangeInfraforwardActivity (code 8), and other
        // devices get the state popup.
        if (list_newdevice != null && list_newdevice.size() > 0) {
            postion = position;
            if (list_newdevice.get(position).getDelaytype() == 0) {
                Intent intent = new Intent(context, DelaySettingActivity.class);
                int time = list_newdevice.get(position).getDelay();
                intent.putExtra("time", time);
                startActivityForResult(intent, 7);
            } else if (list_newdevice.get(position).getDeviceSerialNumber() == 0x500) {
                //修改红外转发的设备
                Intent intent = new Intent(context, ChangeInfraforwardActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("device", list_newdevice.get(position));
                intent.putExtras(bundle);
                startActivityForResult(intent, 8);
            } else {
                // 设置执行依据
                selectImgs5();
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // Any long click enters slide-delete mode, and the add button shows the confirm label
        // until it is tapped.
        tv_add.setText(getResources().getString(R.string.sure));
        isslide = true;
    }

    /**
     * Reuses the three-slot popup: the open slot starts SelectSceneDeviceActivity (code 2), the
     * close slot starts DelaySettingActivity (code 6), and the colour slot is hidden.
     */
    private void selectDevice() {
        //选择添加设备或延时
        menuWindow5 = new SelectPicPopupWindow5_(EditSceneActivity.this, new OnClickListener() {
            public void onClick(View v) {
                menuWindow5.dismiss();
                switch (v.getId()) {
                    case R.id.LL_open:
                        Intent intent = new Intent(context, SelectSceneDeviceActivity.class);
                        startActivityForResult(intent, 2);
                        break;
                    case R.id.LL_close:
                        Intent intent1 = new Intent(context, DelaySettingActivity.class);
                        startActivityForResult(intent1, 6);
                        break;
                }
            }
        });
        // 显示窗口
        menuWindow5.showAtLocation((View) findViewById(R.id.rv_delay_device),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
        TextView tv_adddevice = (TextView) menuWindow5.menuview
                .findViewById(R.id.tv_open);
        tv_adddevice.setText(getResources().getString(R.string.addEquipment));
        TextView tv_delay = (TextView) menuWindow5.menuview
                .findViewById(R.id.tv_close);
        tv_delay.setText(getResources().getString(R.string.add_delay));
        tv_delay.setTextColor(getResources().getColor(R.color.blue_bg2));
        LinearLayout LL_color = (LinearLayout) menuWindow5.menuview.findViewById(R.id.LL_delete);
        LL_color.setVisibility(View.GONE);
    }

    // 解绑View
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the activity is destroyed so it no longer holds the
        // views.
        ButterKnife.unbind(this);
    }
}
