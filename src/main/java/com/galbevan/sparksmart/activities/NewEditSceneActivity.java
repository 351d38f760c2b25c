/*
 * Edits one scene received as a ModeBean intent extra, then saves or deletes it over the network
 * or the LAN. onCreate must bind views, then read the extra, then decode, then build the list,
 * because decoding writes to the bound image views and every later step reads modeBean. The
 * scene's absolute device delays become list_newdevice, a draggable list of device rows (delaytype
 * 1) and delay rows (delaytype 0) that hold the gap between steps. Sub-screens started with
 * request codes 0 to 9 edit the name, icon, start time, alarm flags or rows, and postion records
 * which row a result belongs to. On save, setModeBean turns rows back into offsets, the flags are
 * repacked into modeControl, and the scene replaces its entry in XmppService.scenceModeList.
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
import com.galbevan.sparksmart.model.InfraDataBean;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.JsonUtils;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.StringUtils;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.BounceScrollView;
import com.galbevan.sparksmart.views.SelectPicPopupWindow;
import com.galbevan.sparksmart.views.SelectPicPopupWindow5_;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is handed this activity as its drag listener and as its click listener, so
 * onStartDrag, onItemClick and onItemLongClick are its callbacks into this screen.
 */
public class NewEditSceneActivity extends BaseActivity implements OnStartDragListener {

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
    @Bind(R.id.LL_task_content)
    LinearLayout LLTaskContent;
    @Bind(R.id.LL_message)
    LinearLayout LLMessage;

    /**
     * Icon id picked on the icon screen (request 1), stored in modeBean as a decimal string.
     */
    private int iconId;
    private SelectPicPopupWindow menuWindow;
    /**
     * Holds the scene's own device list after initView filters it. It is the same list object that
     * modeBean returned, not a copy, so edits to its devices also change modeBean's.
     */
    private List<Device> mlist = new ArrayList<>();
    /**
     * Index into mlist used by the long-press menu in selectInfrared.
     */
    private int mDevicePosition;
    private SelectPicPopupWindow5_ menuWindow5;
    /**
     * Scheduled start time, parsed from modeBean's "H:M" string and sent to and returned from the
     * time screen (request 3).
     */
    private int startHour, startMin;
    private int repeatTime;
    private int repeatMode;

    /**
     * Each flag mirrors one modeControl bit: door 1, infrared 2, water 3, SOS 7, gas 8. initData
     * overwrites these defaults from the scene before anything reads them.
     */
    private boolean isDoor = true, isWater = true, isInfra = true, isSos = true, isGasAlarm = true;// 默认门磁开，水浸开，红外开，一键报警Sos开，燃气报警开
    /**
     * Bit 4 of modeControl: true means the scene starts on its schedule, false means manual start.
     */
    private boolean isAutoTime = false;

    /**
     * Replaced by the intent extra in getIntentData, so the caller must supply "modeBean";
     * initData and initView dereference it without a null check.
     */
    private ModeBean modeBean = new ModeBean();
    /**
     * Bits 9 and 10 of modeControl.
     */
    private boolean isSmokeAlarm = true;//烟雾报警
    private boolean isDoorLockAlarm = true;//门锁报警
    /**
     * Shared by the onViewClicked branches that start sub-screens.
     */
    private Intent intent;
    /**
     * Set by a long press; while true, the add-task row acts as a confirm button that ends
     * reordering instead of opening the add menu.
     */
    private boolean isslide;
    /**
     * Index in list_newdevice of the last clicked row. selectImgs5 and results 7, 8 and 9 act on
     * this row, so it must still point at the same row when those results arrive.
     */
    private int postion;


    @Bind(R.id.tv_add)
    public TextView tv_add;
    /**
     * Attached to rv_delay_device in initView; onStartDrag hands drags to it.
     */
    ItemTouchHelper mItemTouchHelper;
    private DelayDeviceAdapter delayDeviceAdapter;
    /**
     * The list shown and saved: device rows carry delaytype 1, and delay rows carry delaytype 0
     * with the gap in seconds since the previous step.
     */
    List<Device> list_newdevice;
    @Bind(R.id.tv_notAdd)
    TextView tv_notAdd;
    @Bind(R.id.view_line2)
    View view_line2;
    @Bind(R.id.rv_delay_device)
    public RecyclerView rv_delay_device;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Each later step relies on the one before: ButterKnife.bind fills the fields that
        // initData writes images to, and getIntentData must replace modeBean before initData and
        // initView read it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_scene);
        ButterKnife.bind(this);
        initSystemBar(this);
        getIntentData();
        setToolbar();
        initData();
        initView();
    }

    private void getIntentData() {
        // The extra is cast straight to ModeBean, so a value of another Serializable type throws
        // ClassCastException here.
        modeBean = (ModeBean) getIntent().getSerializableExtra("modeBean");
        Log.d("---a", "----------modeBean-------" + modeBean);

    }

    /**
     * 获取Toolbar
     */
    protected void setToolbar() {
        // The toolbar back arrow asks whether to save instead of closing, and the toolbar image
        // opens the delete-scene menu.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        View toolbar_back = toolbar.findViewById(R.id.toolbar_back);
        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUpdateDialog();
            }
        });
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(this.getString(R.string.SceneManager));

        ImageView toolbarImageView = (ImageView) toolbar.findViewById(R.id.toolbar_imageview);
        toolbarImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImgs();
            }
        });
    }

    /**
     * Decodes modeControl into the boolean flags and sets the start-mode images. Example:
     * modeControl 150 (binary 10010110) has bits 1, 2, 4 and 7 set, which turns on door, infrared,
     * auto-time and SOS and turns off water, gas, smoke and door lock.
     */
    private void initData() {

        // Shift binds tighter than &, so each line reads as (modeControl >> n) & 1 and always
        // gives "0" or "1".
        String door_contact = String.valueOf(modeBean.getModeControl() >> 1 & 1);
        String infrared = String.valueOf(modeBean.getModeControl() >> 2 & 1);
        String water = String.valueOf(modeBean.getModeControl() >> 3 & 1);
        String autoTime = String.valueOf(modeBean.getModeControl() >> 4 & 1);
        String sos = String.valueOf(modeBean.getModeControl() >> 7 & 1);
        String gas = String.valueOf(modeBean.getModeControl() >> 8 & 1);
        String smoke = String.valueOf(modeBean.getModeControl() >> 9 & 1);//烟感报警
        String doorLock = String.valueOf(modeBean.getModeControl() >> 10 & 1);//门锁报警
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

        //烟雾报警
        if (smoke.equals("1")) {
            isSmokeAlarm = true;
        } else {
            isSmokeAlarm = false;
        }
        //门锁报警
        if (doorLock.equals("1")) {
            isDoorLockAlarm = true;
        } else {
            isDoorLockAlarm = false;
        }

        // Only the image of the active start mode is set to the pressed state here; onViewClicked
        // later switches both images.
        if (autoTime.equals("0")) {
            iv_manual.setImageResource(R.drawable.btn_single_p);
            isAutoTime = false;
        } else {
            iv_time.setImageResource(R.drawable.btn_single_p);
            isAutoTime = true;
        }
        // A start time of "7:30" gives startHour 7 and startMin 30. With no start time both stay
        // 0, and text that is not numeric throws NumberFormatException from Integer.valueOf.
        if (!TextUtils.isEmpty(modeBean.getStartTime())) {
            String[] split = modeBean.getStartTime().split(":");
            startHour = Integer.valueOf(split[0]);
            startMin = Integer.valueOf(split[1]);
        }

        // BaseApplication.isNetLogin chooses the channel for outgoing requests here, when saving
        // and when deleting. Nothing in this class handles the reply to this request.
        if (BaseApplication.isNetLogin) {
            SendUtilsNet.getHistoryDimmerScene();
        } else {
            SendUtilsLan.getHistoryDimmerScene();
        }


    }

    private void initView() {

        // Scrolls the outer view near the top and makes it focusable, so the screen opens at the
        // scene header.
        scrollView.smoothScrollTo(0, 20);
        scrollView.setFocusable(true);
        // getCountry gives the region code, not the language. The Chinese name is used only for
        // CN, HK and TW; any other region, including an empty one, shows the English name.
        String language = context.getResources().getConfiguration().locale.getCountry();
        if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {//中文
            tvName.setText(modeBean.getModeName());
        } else {
            tvName.setText(modeBean.getModeEnName());
        }

        PrivateDataUtils.setSceneIcon(ivIcon, modeBean.getModelIcon());

        // Keeps only scene devices that still match a device in XmppService.mDevice_Old_Data by
        // "IEEEAddr#EndPoint", and copies the current name, English name, room and floor onto each
        // match. Both language branches copy the same fields.
        List<Device> ordinery = modeBean.getOrdinery();
        if (ordinery != null && ordinery.size() > 0) {
            mlist.clear();
            mlist = ordinery;
            //删除场景编辑之后的已删除的设备，只添加还存在的设备进去
            for (int i = 0; i < mlist.size(); i++) {
                boolean iscontain = false;
                //遍历旧数据
                for (Device olddevice : XmppService.mDevice_Old_Data) {
                    String oldAddr = olddevice.getIEEEAddr() + "#" + olddevice.getEndPoint();
                    String newAddr = mlist.get(i).getIEEEAddr() + "#" + mlist.get(i).getEndPoint();
                    if (newAddr.equals(oldAddr)) {

                        if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {//中文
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

                        // A device with serial number 1280 also needs its modeState to equal some
                        // key in XmppService.infra_devices; otherwise iscontain stays false and
                        // the device is dropped even though its address matched.
                        if (mlist.get(i).getDeviceSerialNumber() == 1280) {//红外转发器，还要匹配红外按键
                            for (InfraDataBean infraDataBean : XmppService.infra_devices) {
                                if (StringUtils.getValueIsNull(mlist.get(i).getModeState()).equals(infraDataBean.getKey())) {
                                    iscontain = true;
                                    mlist.get(i).setLinkedState(infraDataBean.getKey());
                                    mlist.get(i).setModeState(infraDataBean.getKey());
                                }
                            }
                        } else {
                            iscontain = true;
                        }
                    }
                }
                //如果不包含这个数据，就移除它
                if (!iscontain) {
                    // Decrementing i after the removal makes the loop look at the element that
                    // moved into this index; without it, that element would be skipped.
                    mlist.remove(i);
                    i--;
                }
            }
        }

        //处理延时Devicelist
        list_newdevice = new ArrayList<>();
        // Turns absolute delays into gap rows, the reverse of setModeBean. Example: offsets 0, 5,
        // 5, 12 give dev, delay 5, dev, dev, delay 7, dev. A first device with a nonzero offset
        // gets a delay row in front of it.
        for (int i = 0; i < mlist.size(); i++) {
            if (i == 0) {
                if (mlist.get(i).getDelay() != 0) {
                    Device device = new Device();
                    device.setDelaytype(0);//延时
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
                    device.setDelaytype(0);//延时
                    device.setDelay(delay);
                    list_newdevice.add(device);

                    mlist.get(i).setDelaytype(1);
                } else {
                    mlist.get(i).setDelaytype(1);
                }
                list_newdevice.add(mlist.get(i));
            }
        }

        //设置适配器
        delayDeviceAdapter = new DelayDeviceAdapter(this, this, list_newdevice);
        // The item touch helper wraps the adapter, so drag moves go through the adapter. Turning
        // off nested scrolling lets the list scroll with the outer BounceScrollView instead of on
        // its own.
        rv_delay_device.setHasFixedSize(true);
        rv_delay_device.setAdapter(delayDeviceAdapter);
        rv_delay_device.setLayoutManager(new LinearLayoutManager(this));
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(delayDeviceAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(rv_delay_device);
        rv_delay_device.setNestedScrollingEnabled(false);

        //监听器
        delayDeviceAdapter.setOnItemClickListener(this);
        // With no devices, the divider and the "not added" hint keep their layout defaults.
        if (mlist.size() > 0) {
            view_line2.setVisibility(View.VISIBLE);
            tv_notAdd.setVisibility(View.GONE);
        }

    }

    /**
     * 长按所弹出的窗口
     */
    private void selectInfrared() {
        // Delete removes the entry at mDevicePosition from mlist, not from list_newdevice, then
        // refreshes the adapter. Replace opens the remote-control picker under request code 2,
        // which is the code the add-device flow uses, so its result goes through that branch of
        // onActivityResult.
        menuWindow = new SelectPicPopupWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏弹出窗口
                menuWindow.dismiss();
                switch (v.getId()) {
                    case R.id.item_popupwindows_delete:
                        mlist.remove(mDevicePosition);
                        break;
                    case R.id.item_deviceinformation: {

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
                delayDeviceAdapter.notifyDataSetChanged();
                // Restores the normal status bar colour, which is changed below while the popup is
                // open on devices with a navigation bar.
                StatusBarCompat.setStatusBarColor(NewEditSceneActivity.this,
                        NewEditSceneActivity.this.getResources().getColor(R.color.blue_bg), true);
            }
        });
        // Only on devices with a navigation bar, the status bar switches to the title colour and
        // the popup resizes for the soft keyboard.
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // 显示窗口
        menuWindow.showAtLocation((View) findViewById(R.id.listview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        Button button = (Button) menuWindow.menuview.findViewById(R.id.item_popupwindows_delete);
        button.setText(getString(R.string.text5));
        Button item_deviceinformation = (Button) menuWindow.menuview.findViewById(R.id.item_deviceinformation);
        item_deviceinformation.setText(context.getResources().getString(R.string.replace_key));
    }

    /**
     * Reached from both the toolbar back arrow and the hardware back key. Save runs SendSceneData,
     * which finishes the activity only when sending succeeds; don't save finishes without sending
     * anything.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.text4));
        dialog.setPositiveButton(
                getString(R.string.save), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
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

    /**
     * 删除情形所弹出的窗口
     */
    private void selectImgs() {
        // Shows the delete-scene menu with its second button hidden, so the delete id is the only
        // case handled. The first two entries of XmppService.scenceModeList are the home and away
        // modes and are refused with a toast, so that list must hold at least two entries.
        menuWindow = new SelectPicPopupWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏弹出窗口
                menuWindow.dismiss();
                switch (v.getId()) {
                    case R.id.item_popupwindows_delete:
                        String uniqueIDAtHome = XmppService.scenceModeList.get(0).getUniqueID();
                        if (modeBean.getUniqueID().equals(uniqueIDAtHome)) {//回家模式不可删除
                            UIToast(getString(R.string.atHomeMode));
                            return;
                        }

                        String uniqueIDLeafeHome = XmppService.scenceModeList.get(1).getUniqueID();
                        if (modeBean.getUniqueID().equals(uniqueIDLeafeHome)) {//离家模式不可删除
                            UIToast(getString(R.string.leafeHomeMode));
                            return;
                        }

                        // The whole scene is sent as JSON on the same channel that isNetLogin
                        // selects when saving.
                        String modeTojson = JsonUtils.ModeTojson(NewEditSceneActivity.this, modeBean);
                        if (BaseApplication.isNetLogin) {
                            SendUtilsNet.delModeData(modeTojson);
                        } else {
                            SendUtilsLan.delLanModeData(modeTojson);
                        }
                        //删除的是正在使用的情形，清除使用标记
                        if (modeBean.isUsed()) {
                            XmppService.modeUniqueId = "";
                        }

                        // Removes the matching entry from the shared list locally, without waiting
                        // for a reply to the delete request.
                        for (int i = 0; i < XmppService.scenceModeList.size(); i++) {
                            if (modeBean.getUniqueID().equals(XmppService.scenceModeList.get(i).getUniqueID())) {
                                XmppService.scenceModeList.remove(i);
                            }
                        }

                        Intent intent = new Intent();
                        // Returns result code 15, the same code SendSceneData returns after a
                        // save.
                        NewEditSceneActivity.this.setResult(15, intent);
                        finish();
                        break;
                }
                StatusBarCompat.setStatusBarColor(NewEditSceneActivity.this,
                        NewEditSceneActivity.this.getResources().getColor(R.color.blue_bg), true);
            }
        });
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // 显示窗口
        menuWindow.showAtLocation((View) findViewById(R.id.toolbar_imageview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        ((Button) menuWindow.menuview.findViewById(R.id.item_deviceinformation)).setVisibility(View.GONE);
    }


    /**
     * 点击设备项所弹出的窗口5.0
     */
    private void selectImgs5() {
        // Acts on the row at postion. Open sets modeState and linkedState to "0", close sets both
        // to "1". The third button is relabelled as colour setting and opens ColorSettingActivity
        // under request 9. device is the same object as list_newdevice.get(postion), so both kinds
        // of setter change that row.
        menuWindow5 = new SelectPicPopupWindow5_(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏弹出窗口
                menuWindow5.dismiss();
                // The same row is read again in the listener, so postion must not change while
                // this popup is open.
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
                        //设置
                        Intent intent = new Intent(context, ColorSettingActivity.class);
                        intent.putExtra("device", device);
                        startActivityForResult(intent, 9);//去设置颜色
                    }
                    break;
                    default:
                        break;
                }
                delayDeviceAdapter.setList(list_newdevice);
                StatusBarCompat.setStatusBarColor(NewEditSceneActivity.this,
                        NewEditSceneActivity.this.getResources().getColor(R.color.blue_bg), true);
            }
        });

        LinearLayout layout_color = (LinearLayout) menuWindow5.menuview.findViewById(R.id.LL_delete);
        TextView tv_color = (TextView) menuWindow5.menuview.findViewById(R.id.tv_delete);
        // The third button appears only when the row's serial number is 258.
        if (list_newdevice.get(postion).getDeviceSerialNumber() == 258) {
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
        menuWindow5.showAtLocation((View) findViewById(R.id.rv_delay_device), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A sub-screen closed without returning data, for example with back, leaves the scene
        // unchanged.
        if (data != null) {
            switch (requestCode) {
                // Writes the new name to the Chinese or English field, using the same region rule
                // as initView.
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
                    // The drawable id is only shown on screen; the saved scene gets iconId as a
                    // string, and both default to 0 if missing.
                    int icon = data.getIntExtra("icon", 0);
                    ivIcon.setImageResource(icon);
                    iconId = data.getIntExtra("iconId", 0);
                    modeBean.setModelIcon(String.valueOf(iconId));
                    break;
                // Appends the picked devices after the existing rows, using the same gap rule as
                // initView except for the cases handled below. Example: three devices that are not
                // 1280, with different addresses and offsets 0, 3 and 3, become dev, delay 3, dev,
                // delay 3, dev.
                case 2://添加设备列表
                    Bundle bundles = data.getExtras();
                    List<Device> list_devices = (List<Device>) bundles.getSerializable("devices");

                    for (int i = 0; i < list_devices.size(); i++) {
                        //如果i==0就不添加延时设备，否则判断i==i-1的延时，不同就添加

                        if (i == 0) {
                            // The first picked device is treated as the start, even when rows
                            // already exist before it.
                            if (list_devices.get(i).getDelay() != 0) {//本身的延时是0，不添加延时设备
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
                            // For serial number 1280, a gap row is added only when the address
                            // differs from the previous pick and the gap is positive, so
                            // consecutive keys of the same device follow each other with no delay
                            // row.
                            if (list_devices.get(i).getDeviceSerialNumber() == 1280) {

                                String newAddr = list_devices.get(i).getIEEEAddr() + "#" + list_devices.get(i).getEndPoint();
                                String lastAddr = list_devices.get(i - 1).getIEEEAddr() + "#" + list_devices.get(i - 1).getEndPoint();

                                if (!newAddr.equals(lastAddr)) {
                                    int delay = list_devices.get(i).getDelay() - list_devices.get(i - 1).getDelay();

                                    Device device = new Device();
                                    device.setDelaytype(0);//延时
                                    device.setDelay(delay);
                                    if (delay > 0) {
                                        list_newdevice.add(device);
                                    }
                                }

                            } else {
                                int delay = list_devices.get(i).getDelay() - list_devices.get(i - 1).getDelay();

                                Device device = new Device();
                                device.setDelaytype(0);//延时
                                device.setDelay(delay);
                                // A non-positive gap adds no gap row. If the device has its own
                                // positive delay and a different address, a row holding that full
                                // delay is inserted instead.
                                if (delay > 0) {

                                    list_newdevice.add(device);
                                } else {//差值不大于0时，不同设备且自身有延时则插入一个延时项

                                    String newAddr = list_devices.get(i).getIEEEAddr() + "#" + list_devices.get(i).getEndPoint();
                                    String lastAddr = list_devices.get(i - 1).getIEEEAddr() + "#" + list_devices.get(i - 1).getEndPoint();


                                    if (list_devices.get(i).getDelay() > 0 && !newAddr.equals(lastAddr)) {
                                        Device device1 = new Device();
                                        device1.setDelaytype(0);//延时
                                        device1.setDelay(list_devices.get(i).getDelay());
                                        list_newdevice.add(device1);
                                    }
                                }
                            }
                            list_devices.get(i).setDelaytype(1);
                            list_newdevice.add(list_devices.get(i));
                        }
                    }
                    delayDeviceAdapter.setList(list_newdevice);
                    LLTaskContent.setBackground(getResources().getDrawable(R.drawable.borde_nobuttom_bg_n));
                    tv_notAdd.setVisibility(View.GONE);

                    // Clears the delete flag, the recoverydelay field and the delay field on every
                    // device in the shared list once the picks have been copied in.
                    for (Device devices : XmppService.mDevice_Old_Data) {
                        devices.setDelete(false);
                        devices.setRecoverydelay(0);
                        devices.setDelay(0);
                    }

                    break;
                case 3:
                    startHour = data.getIntExtra("startTour", 0);
                    startMin = data.getIntExtra("startMin", 0);
                    repeatTime = data.getIntExtra("repeat", 0);
                    repeatMode = data.getIntExtra("repeatmode", 0);

                    iv_manual.setImageResource(R.drawable.btn_single_n);
                    // Saved as "H:M" with no zero padding, for example 7 and 5 become "7:5", which
                    // initData parses back to 7 and 5. The key "startTour" must match the one sent
                    // in onViewClicked.
                    modeBean.setStartTime(startHour + ":" + startMin);
                    modeBean.setRepeat(repeatTime);
                    modeBean.setRepeatMode(repeatMode);
                    break;
                // Each flag missing from the result becomes false rather than keeping its old
                // value.
                case 4:
                    isDoor = data.getBooleanExtra("doorMessage", false);
                    isWater = data.getBooleanExtra("waterMessage", false);
                    isInfra = data.getBooleanExtra("infraMessage", false);
                    isSos = data.getBooleanExtra("sosMessage", false);
                    isGasAlarm = data.getBooleanExtra("gasMessage", false);
                    isSmokeAlarm = data.getBooleanExtra("smokeMessage", false);//烟感报警
                    isDoorLockAlarm = data.getBooleanExtra("doorLockMessage", false);//门锁报警
                    break;
                case 5:
                    if (data != null) {
                        Device device = (Device) data.getExtras().getSerializable("device");
                        List<Device> devices = (List<Device>) data.getExtras().getSerializable("devices");
                    }

                    // Clears the delete flag on every shared device and shows the task area as
                    // filled.
                    for (Device devices : XmppService.mDevice_Old_Data) {
                        devices.setDelete(false);
                    }
                    LLTaskContent.setBackground(getResources().getDrawable(R.drawable.borde_nobuttom_bg_n));
                    tv_notAdd.setVisibility(View.GONE);
                    delayDeviceAdapter.notifyDataSetChanged();
                    break;
                case 6:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        int min = bundle.getInt("min");
                        int second = bundle.getInt("second");
                        // Converts to seconds, for example 1 min 30 s gives 90. A total of zero
                        // adds nothing, and a positive one is appended at the end of the list.
                        int time = min * 60 + second;
                        if (time > 0) {
                            Device device = new Device();
                            device.setDelaytype(0);//延时
                            device.setDelay(time);
                            list_newdevice.add(device);
                            delayDeviceAdapter.setList(list_newdevice);
                        }
                    }
                    break;
                case 7:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        int min = bundle.getInt("min");
                        int second = bundle.getInt("second");
                        int time = min * 60 + second;
                        // Edits the delay row at postion. A positive total replaces its gap, and
                        // zero removes the row.
                        if(list_newdevice!=null && list_newdevice.size()>0){
                            if (time > 0) {
                                list_newdevice.get(postion).setDelay(time);
                            } else {
                                list_newdevice.remove(postion);
                            }
                        }

                        delayDeviceAdapter.setList(list_newdevice);
                    }
                    break;
                // Replaces the row at postion with the device returned by the infrared screen.
                // This branch reads the extras without a null check on them.
                case 8: {
                    Bundle bundle = data.getExtras();
                    Device device = (Device) bundle.getSerializable("device");
                    list_newdevice.set(postion, device);

                    delayDeviceAdapter.setList(list_newdevice);
                    break;
                }
                case 9://设置色值返回
                    if (data != null) {
                        int startstate = data.getIntExtra("Modestate", 0);
                        int color = data.getIntExtra("color", 0);
                        String colorValue = data.getStringExtra("value");

                        // The returned integer state is stored as a string, and the colour value
                        // goes into the row's value field.
                        list_newdevice.get(postion).setModeState("" + startstate);
                        list_newdevice.get(postion).setValue(colorValue);

                        delayDeviceAdapter.setList(list_newdevice);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.LL_time, R.id.iv_time, R.id.LL_sceneName, R.id.LL_icon, R.id.LL_manual, R.id.iv_manual,
            R.id.LL_addTask, R.id.LL_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Home and away, the first two scenes in the shared list, can't be renamed, so a click
            // on their name row is ignored.
            case R.id.LL_sceneName:
                //回家模式和离家模式不可改名
                if (modeBean.getUniqueID().equals(XmppService.scenceModeList.get(0).getUniqueID()) ||
                        modeBean.getUniqueID().equals(XmppService.scenceModeList.get(1).getUniqueID())) {
                    return;
                }

                intent = new Intent(NewEditSceneActivity.this, ChangeNameActivity.class);
                intent.putExtra("NAME", getString(R.string.SceneName));
                intent.putExtra("context", tvName.getText().toString());
                startActivityForResult(intent, 0);
                break;
            case R.id.LL_icon:
                intent = new Intent(NewEditSceneActivity.this, SceneIconActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.LL_manual:
            // Manual start only flips the flag and the images. The start time already in modeBean
            // stays.
            case R.id.iv_manual:
                isAutoTime = false;
                iv_manual.setImageResource(R.drawable.btn_single_p);
                iv_time.setImageResource(R.drawable.btn_single_n);
                break;
            case R.id.LL_time:
            // Selecting timed start opens the time screen with the current values; its result
            // comes back as request 3.
            case R.id.iv_time:
                isAutoTime = true;
                iv_manual.setImageResource(R.drawable.btn_single_n);
                iv_time.setImageResource(R.drawable.btn_single_p);
                intent = new Intent(NewEditSceneActivity.this, TimeStartActivity.class);
                intent.putExtra("startTour", startHour);
                intent.putExtra("startMin", startMin);
                intent.putExtra("repeat", modeBean.getRepeat());
                intent.putExtra("repeatmode", modeBean.getRepeatMode());
                startActivityForResult(intent, 3);
                break;
            case R.id.LL_addTask:
                // In reorder mode this click confirms: it leaves reorder mode, passes false to the
                // adapter and restores the add label. Otherwise it opens the add-device-or-delay
                // menu.
                if (isslide) {//点击确定，跳出可滑动
                    isslide = false;
                    delayDeviceAdapter.setList(list_newdevice, isslide);
                    tv_add.setText(getResources().getString(R.string.add));
                } else {
                    selectDevice();
                }
                break;
            case R.id.LL_message:
                // The seven alarm flags go out under the same keys that result 4 reads back.
                intent = new Intent(NewEditSceneActivity.this, MessageFreeActivity.class);
                intent.putExtra("doorMessage", isDoor);
                intent.putExtra("waterMessage", isWater);
                intent.putExtra("infraMessage", isInfra);
                intent.putExtra("sosMessage", isSos);
                intent.putExtra("gasMessage", isGasAlarm);
                intent.putExtra("smokeMessage", isSmokeAlarm);//烟雾报警
                intent.putExtra("doorLockMessage", isDoorLockAlarm);//门锁报警
                startActivityForResult(intent, 4);
                break;
        }
    }

    /**
     * 设置Modefanction
     */
    public void setModeBean() {
        // Turns the rows back into a flat device list with offsets from scene start. Delay rows
        // keep their own gaps and add them to a running total; each device takes the total so far.
        // Example: dev, delay 5, dev, delay 7, dev gives the devices 0, 5, 12.
        if (list_newdevice != null && list_newdevice.size() > 0) {

            // Offsets are recomputed from row order, so a list reordered by dragging is saved in
            // its new order. The device rows in list_newdevice are updated in place.
            List<Device> ordinery = new ArrayList<>();
            //计算延时
            int total = 0;
            for (int i = 0; i < list_newdevice.size(); i++) {
                if (list_newdevice.get(i).getDelaytype() == 1) {

                    if (i == 0) {
                        // A device in the first row always starts at 0, because no delay row can
                        // come before it.
                        list_newdevice.get(i).setDelay(0);
                        ordinery.add(list_newdevice.get(i));
                    } else if (i == 1) {
                        // At index 1, the previous row's value already equals the running total. A
                        // delay row at index 0 holds that total, and a device at index 0 holds 0
                        // while the total is also 0.
                        list_newdevice.get(i).setDelay(list_newdevice.get(i - 1).getDelay());
                        ordinery.add(list_newdevice.get(i));
                    } else {
                        if (list_newdevice.get(i - 1).getDelaytype() == 0) {
                            int delay = total;
                            list_newdevice.get(i).setDelay(delay);
                            ordinery.add(list_newdevice.get(i));
                        } else {
                            // Back-to-back device rows share the previous device's offset, so they
                            // start together.
                            list_newdevice.get(i).setDelay(list_newdevice.get(i - 1).getDelay());
                            ordinery.add(list_newdevice.get(i));
                        }
                    }
                } else {
                    // A delay row adds its own gap to the running total and keeps its own value.
                    total += list_newdevice.get(i).getDelay();
                }
            }

            modeBean.setOrdinery(ordinery);
        } else {
            // A null or empty row list saves the scene with an empty device list.
            List<Device> ordinery = new ArrayList<>();
            modeBean.setOrdinery(ordinery);
        }
    }

    /**
     * 发送数据
     **/
    private void SendSceneData() {
        //中文
        String language = context.getResources().getConfiguration().locale.getCountry();
        // A scene with no name for the current region shows a toast and stays open, with nothing
        // sent.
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

        //计算设备延时
        setModeBean();

        // Rebuilt from 0, so bits 0, 5 and 6 and any bit above 10 are always written as 0.
        // Example: door and SOS on, everything else off, gives 2 + 128 = 130.
        int modeControl = 0;
        modeControl |= 0;
        modeControl |= (isDoor ? 1 : 0) << 1;
        modeControl |= (isInfra ? 1 : 0) << 2;
        modeControl |= (isWater ? 1 : 0) << 3;
        modeControl |= (isAutoTime ? 1 : 0) << 4;//自动定时
        modeControl |= (isSos ? 1 : 0) << 7;
        modeControl |= (isGasAlarm ? 1 : 0) << 8;
        modeControl |= (isSmokeAlarm ? 1 : 0) << 9;//烟感报警
        modeControl |= (isDoorLockAlarm ? 1 : 0) << 10;//门锁报警
        modeBean.setModeControl(modeControl);
        Log.d("---a", "--------isDoor--------" + isDoor);
        Log.d("---a", "--------isWater--------" + isWater);
        Log.d("---a", "--------isInfra--------" + isInfra);
        Log.d("---a", "--------isAutoTime--------" + isAutoTime);

        String modeTojson = JsonUtils.ModeTojson(this, modeBean);
        // In network mode, an unavailable network shows a toast and returns before anything is
        // sent or the shared list changes. LAN mode skips this check.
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

        // Replacing at the same index keeps the scene's place in the shared list.
        for (int i = 0; i < XmppService.scenceModeList.size(); i++) {
            if (modeBean.getUniqueID().equals(XmppService.scenceModeList.get(i).getUniqueID())) {
                XmppService.scenceModeList.remove(i);
                XmppService.scenceModeList.add(i, modeBean);
            }
        }
        Intent intent = new Intent();
        NewEditSceneActivity.this.setResult(15, intent);
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always opens the save dialog and is consumed, so it never closes the screen
        // directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showUpdateDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {

        // The adapter calls this to start a drag of a row, for example when its handle is touched.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Records postion before starting any sub-screen, because results 7, 8 and 9 and
        // selectImgs5 act on this index. A delay row opens the delay editor, a 1280 device opens
        // the infrared screen, and any other device opens the state popup.
        if (list_newdevice != null && list_newdevice.size() > 0) {
            postion = position;
            if (list_newdevice.get(position).getDelaytype() == 0) {//延时设备
                Intent intent = new Intent(context, DelaySettingActivity.class);
                int time = list_newdevice.get(position).getDelay();
                intent.putExtra("time", time);

                startActivityForResult(intent, 7);
            } else {
                if (list_newdevice.get(position).getDeviceSerialNumber() == 1280) {//如果是红外转发器的话，跳转到相关的界面,否则调转到色值设置或者灯开关设置
                    Intent intent = new Intent(context, ChangeInfraforwardActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("device", list_newdevice.get(position));
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 8);
                } else {
                    selectImgs5();
                }

            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        //编辑按钮  = 确定   拖动改变位置
        tv_add.setText(getResources().getString(R.string.sure));
        // Only the flag and the label change here; reorder mode ends through the add-task click.
        isslide = true;

    }


    /**
     * 添加任务所弹出的窗口5.0
     */
    private void selectDevice() {
        // Reuses the state popup's layout: the first button is relabelled add device (request 2),
        // the second add delay (request 6), and the third row is hidden.
        menuWindow5 = new SelectPicPopupWindow5_(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏弹出窗口
                menuWindow5.dismiss();
                switch (v.getId()) {
                    case R.id.LL_open:
                        Intent intent = new Intent(context, SelectSceneDeviceActivity.class);
                        intent.putExtra("type", 1);
                        startActivityForResult(intent, 2);
                        break;
                    case R.id.LL_close:
                        Intent intent1 = new Intent(context, DelaySettingActivity.class);
                        startActivityForResult(intent1, 6);
                        break;
                    default:
                        break;
                }
            }
        });
        menuWindow5.showAtLocation((View) findViewById(R.id.rv_delay_device), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        //添加设备
        TextView tv_adddevice = (TextView) menuWindow5.menuview.findViewById(R.id.tv_open);
        tv_adddevice.setText(getResources().getString(R.string.addEquipment));

        TextView tv_delay = (TextView) menuWindow5.menuview.findViewById(R.id.tv_close);
        tv_delay.setText(getResources().getString(R.string.add_delay));
        tv_delay.setTextColor(getResources().getColor(R.color.blue_bg2));

        LinearLayout layout_color = (LinearLayout) menuWindow5.menuview.findViewById(R.id.LL_delete);
        layout_color.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the view binder's unbind, which nulls every bound view field.
        ButterKnife.unbind(this);
    }
}
