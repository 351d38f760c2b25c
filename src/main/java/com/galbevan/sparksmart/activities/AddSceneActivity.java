/*
 * Builds a new scene mode from user input and submits it. onCreate binds the views, sets up the
 * toolbar and wires a drag-reorderable task list held in list_newdevice, whose rows are either
 * devices (delaytype 1) or delay gaps (delaytype 0). Each setting is edited in a child screen
 * started with a request code, and onActivityResult writes what comes back into fields, into
 * modeBean or into the list; postion, set by onItemClick, tells the row-specific results which row
 * to change. On save, setModeBean turns the gap rows into per-device start delays, the options are
 * packed into a bit mask, and the mode is sent as JSON over the network or the LAN and then added
 * to XmppService.scenceModeList.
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
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.JsonUtils;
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
 * Also serves as the task list's listener: DelayDeviceAdapter reports drag starts, row clicks and
 * long clicks back here.
 */
public class AddSceneActivity extends BaseActivity implements OnStartDragListener {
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
    @Bind(R.id.LL_task_content)
    LinearLayout LLTaskContent;
    @Bind(R.id.LL_message)
    LinearLayout LLMessage;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_notAdd)
    TextView tv_notAdd;
    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.iv_manual)
    ImageView iv_manual;
    @Bind(R.id.iv_time)
    ImageView iv_time;
    /**
     * Reused for each child screen that onViewClicked starts.
     */
    private Intent intent;
    /**
     * Device list handled by the infrared popup and by request code 5; it is separate from
     * list_newdevice, which is the list the adapter shows and setModeBean submits.
     */
    private List<Device> mlist = new ArrayList<>();
    @Bind(R.id.scrollView)
    BounceScrollView scrollView;
    /**
     * Fresh per activity; the name results and SendSceneData fill it, and it is only added to the
     * shared scene list after a send call.
     */
    private ModeBean modeBean = new ModeBean();
    /**
     * Index of the row last clicked in onItemClick; the row popup and the results for request
     * codes 7, 8 and 9 change the row at this index, so it must be set before those screens open.
     */
    private int postion;
    /**
     * Set by the manual and time choices in onViewClicked and packed into bit 4 of the mode
     * control value.
     */
    private boolean isAutoTime = false;
    /**
     * Filled from the time screen's result (request code 3) and saved as startTour:startMin.
     */
    private int startTour;
    private int startMin;
    /**
     * Both start from modeBean's defaults in setToolbar, are passed to the time screen and are
     * replaced by what it returns.
     */
    private int repeatTime;
    private int repeatMode;
    private int iconId;
    /**
     * Message suppression flags start true, are sent to MessageFreeActivity and replaced by its
     * result; of these, only door, water and infra go into the mode control mask.
     */
    private boolean isDoor = true;
    private boolean isWater = true;
    private boolean isInfra = true;
    private boolean isSos = true;
    private boolean isGasAlarm = true;  //燃气报警
    private boolean isSmokeAlarm = true;//烟感
    private boolean isDoorLockAlarm = true;//锁

    /**
     * Held in fields so that the popups' own click handlers can dismiss them.
     */
    private SelectPicPopupWindow menuWindow;

    private SelectPicPopupWindow5_ menuWindow5;
    private DelayDeviceAdapter delayDeviceAdapter;
    @Bind(R.id.rv_delay_device)
    public RecyclerView rv_delay_device;
    /**
     * Ordered task list shown by the adapter; a gap row carries a wait in seconds, while a device
     * row's delay is rewritten by setModeBean into its start delay.
     */
    List<Device> list_newdevice;
    @Bind(R.id.tv_add)
    public TextView tv_add;
    @Bind(R.id.view_line2)
    View view_line2;
    /**
     * True after a long click puts the list into sort mode; the next tap on the add-task row
     * leaves that mode.
     */
    private boolean isslide;
    /**
     * Attached to the list in initView; onStartDrag hands rows to it.
     */
    ItemTouchHelper mItemTouchHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addscene);
        // Binding has to run before setToolbar and initView, because both use bound fields and
        // initView would otherwise meet null views.
        ButterKnife.bind(this);
        initSystemBar(this);
        setToolbar();
        initView();
    }

    /**
     * The back control goes through the confirmation dialog instead of finishing at once, and the
     * save text runs SendSceneData.
     */
    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUpdateDialog();
            }
        });
        TextView tv_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv_title.setText(getString(R.string.addSceneMode));
        // Seeds the repeat values from a new ModeBean, so the time screen gets defaults even
        // before any time has been chosen.
        repeatMode = modeBean.getRepeatMode();
        repeatTime = modeBean.getRepeat();
        //保存
        TextView tv_right = (TextView) toolbar.findViewById(R.id.toolbar_right_text);
        tv_right.setText(getString(R.string.save));
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendSceneData();
            }
        });
    }

    /**
     * The adapter gets this activity twice, as context and as drag listener, and keeps the same
     * list_newdevice object, so later edits to that list show up after setList or
     * notifyDataSetChanged.
     */
    private void initView() {
        scrollView.smoothScrollTo(0, 20);
        scrollView.setFocusable(true);
        list_newdevice = new ArrayList<>();
        delayDeviceAdapter = new DelayDeviceAdapter(this, this, list_newdevice);
        rv_delay_device.setHasFixedSize(true);
        rv_delay_device.setAdapter(delayDeviceAdapter);
        rv_delay_device.setLayoutManager(new LinearLayoutManager(this));
        // The callback wraps the adapter so the touch helper reports moves to it; onStartDrag
        // later asks this helper to start a drag.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(delayDeviceAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(rv_delay_device);
        // With nested scrolling off, the list scrolls as part of the enclosing BounceScrollView
        // instead of handling vertical scrolls itself.
        rv_delay_device.setNestedScrollingEnabled(false);
        delayDeviceAdapter.setOnItemClickListener(this);
        // The divider is shown and the "not added" text hidden only when mlist already holds
        // entries.
        if (mlist.size() > 0) {
            view_line2.setVisibility(View.VISIBLE);
            tv_notAdd.setVisibility(View.GONE);
        }
    }

    /**
     * Bottom popup for the mlist entry at postion. The first button opens
     * ChooseRemoteControlActivity with the whole mlist and that device flagged for deletion
     * (request 2); the delete button removes it from mlist. After any click the adapter is
     * notified and the status bar goes back to blue_bg.
     */
    private void selectInfrared() {
        menuWindow = new SelectPicPopupWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow.dismiss();
                switch (v.getId()) {
                    case R.id.item_deviceinformation:
                        Intent intent = new Intent(context, ChooseRemoteControlActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("devices", (Serializable) mlist);
                        Device device = mlist.get(postion);
                        device.setDelete(true);
                        bundle.putSerializable("device", device);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 2);
                        break;
                    case R.id.item_popupwindows_delete:
                        mlist.remove(postion);
                        break;
                    default:
                        break;
                }
                delayDeviceAdapter.notifyDataSetChanged();
                StatusBarCompat.setStatusBarColor(AddSceneActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });
        // On devices with a navigation bar, the status bar is darkened while the popup is open and
        // the popup resizes for the soft keyboard; the click handler restores the color.
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // 显示窗口
        menuWindow.showAtLocation((View) findViewById(R.id.listview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
        // The buttons are relabelled after the popup is shown, by looking them up in its menuview.
        Button button = (Button) menuWindow.menuview.findViewById(R.id.item_popupwindows_delete);
        button.setText(getString(R.string.text5));
        Button item_deviceinformation = (Button) menuWindow.menuview.findViewById(R.id.item_deviceinformation);
        item_deviceinformation.setText(context.getResources().getString(R.string.replace_key));
    }

    /**
     * Popup opened from the add-task row. The first row opens device selection
     * (SelectSceneDeviceActivity, request 2, results appended in onActivityResult); the second
     * opens DelaySettingActivity to add a gap (request 6). The third row is hidden, and any other
     * click only dismisses the popup.
     */
    private void selectDevice() {
        menuWindow5 = new SelectPicPopupWindow5_(this, new View.OnClickListener() {
            @Override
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
        menuWindow5.showAtLocation((View) findViewById(R.id.rv_delay_device), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        TextView tv_adddevice = (TextView) menuWindow5.menuview.findViewById(R.id.tv_open);
        tv_adddevice.setText(getResources().getString(R.string.addEquipment));
        TextView tv_delay = (TextView) menuWindow5.menuview.findViewById(R.id.tv_close);
        tv_delay.setText(getResources().getString(R.string.add_delay));
        tv_delay.setTextColor(getResources().getColor(R.color.blue_bg2));
        LinearLayout layout = (LinearLayout) menuWindow5.menuview.findViewById(R.id.LL_delete);
        layout.setVisibility(View.GONE);
    }

    /**
     * Popup for the device row at postion. The first option sets its mode and linked state to "0",
     * the second sets both to "1", and the third opens ColorSettingActivity with that device
     * (request 9). setList runs after any choice, so the row redraws.
     */
    private void selectImgs5() {
        menuWindow5 = new SelectPicPopupWindow5_(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow5.dismiss();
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
                    case R.id.LL_delete:
                        Intent intent = new Intent(context, ColorSettingActivity.class);
                        intent.putExtra("device", device);
                        startActivityForResult(intent, 9);
                        break;
                }
                delayDeviceAdapter.setList(list_newdevice);
            }
        });
        LinearLayout layout_color = (LinearLayout) menuWindow5.menuview.findViewById(R.id.LL_delete);
        TextView tv_color = (TextView) menuWindow5.menuview.findViewById(R.id.tv_delete);
        // The third row is relabelled as color setting and shown only for devices whose serial
        // number is 0x0102; for any other device it stays hidden and the color screen cannot be
        // reached.
        if (list_newdevice.get(postion).getDeviceSerialNumber() == 0x0102) {
            layout_color.setVisibility(View.VISIBLE);
            tv_color.setText(getResources().getString(R.string.color_setting));
        } else {
            layout_color.setVisibility(View.GONE);
        }
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow5.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        menuWindow5.showAtLocation((View) findViewById(R.id.rv_delay_device), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Rebuilds modeBean's ordinary list from list_newdevice. Gap rows are left out, and each
     * device gets a start delay equal to the previous device's delay plus the gaps between them.
     * Example: [gap 5, A, gap 3, gap 2, B, C] gives A=5 (index 1 copies the row before it),
     * B=3+2+5=10 and C=10 (it follows a device directly). A device at index 0 gets 0. The delays
     * are written back into the rows themselves, and modeBean is left unchanged when the list is
     * empty.
     */
    public void setModeBean() {
        if (list_newdevice != null && list_newdevice.size() > 0) {
            List<Device> list = new ArrayList<>();
            for (int i = 0; i < list_newdevice.size(); i++) {
                if (list_newdevice.get(i).getDelaytype() == 1) {
                    if (i == 0) {
                        list_newdevice.get(i).setDelay(0);
                        list.add(list_newdevice.get(i));
                    } else if (i == 1) {
                        list_newdevice.get(i).setDelay(list_newdevice.get(i - 1).getDelay());
                        list.add(list_newdevice.get(i));
                    } else {
                        if (list_newdevice.get(i - 1).getDelaytype() == 0) {
                            // The previous entry is a delay row, so all delay rows back to the
                            // previous device are added to that device's start.
                            int time = 0;
                            int j = i - 1;
                            while (j >= 0 && list_newdevice.get(j).getDelaytype() == 0) {
                                time += list_newdevice.get(j).getDelay();
                                j--;
                            }
                            // j ends at -1 when only gap rows come before this device; for example
                            // [gap 5, gap 3, A] gives A=8, with no earlier device delay to add.
                            if (j >= 0) {
                                time += list_newdevice.get(j).getDelay();
                            }
                            list_newdevice.get(i).setDelay(time);
                            list.add(list_newdevice.get(i));
                        } else {
                            list_newdevice.get(i).setDelay(list_newdevice.get(i - 1).getDelay());
                            list.add(list_newdevice.get(i));
                        }
                    }
                }
            }
            modeBean.setOrdinery(list);
        }
    }

    /**
     * Yes closes the screen without saving; No only closes the dialog and keeps everything
     * entered.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.text6));
        dialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        dialog.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }

    /**
     * Nothing happens unless the child returned an intent; resultCode is not checked, so any
     * returned intent is applied. Each request code matches the screen named in its case comment,
     * and codes 7, 8 and 9 act on the row at postion.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case 0: //名称
                    String name = data.getStringExtra("changeName");
                    tvName.setText(name);
                    // The name is stored as both the localized and the English name whatever
                    // country the locale reports, so either check in SendSceneData passes.
                    String language = context.getResources().getConfiguration().locale.getCountry();
                    if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
                        modeBean.setModeName(name);
                        modeBean.setModeEnName(name);
                    } else {
                        modeBean.setModeName(name);
                        modeBean.setModeEnName(name);
                    }
                    break;
                case 1: //头像
                    // The icon resource is only displayed; iconId is what SendSceneData saves as
                    // modelIcon, and it is 0 if the extra is missing.
                    int icon = data.getIntExtra("icon", 0);
                    ivIcon.setImageResource(icon);
                    iconId = data.getIntExtra("iconId", 0);
                    break;
                case 2: //设备列表
                    Bundle bundles = data.getExtras();
                    // Returned devices carry absolute delays. They are appended, with a gap row
                    // before each one that holds the difference from the previous device. Example:
                    // delays 0, 5 and 12 for A, B and C give [A, gap 5, B, gap 7, C], which
                    // setModeBean turns back into 0, 5 and 12. A nonzero first delay becomes a
                    // leading gap row.
                    List<Device> list_devices = (List<Device>) bundles.getSerializable("devices");
                    for (int i = 0; i < list_devices.size(); i++) {
                        if (i == 0) {
                            if (list_devices.get(i).getDelay() != 0) {
                                Device device = new Device();
                                device.setDelaytype(0);
                                device.setDelay(list_devices.get(i).getDelay());
                                list_newdevice.add(device);
                                list_devices.get(i).setDelaytype(1);
                            }else {
                                list_devices.get(i).setDelaytype(1);
                            }
                            list_newdevice.add(list_devices.get(i));
                        } else {
                            // Two consecutive serial 0x0500 entries with the same IEEE address and
                            // endpoint get no gap row between them, so setModeBean gives the later
                            // one the earlier one's start, whatever its own delay.
                            if (list_devices.get(i).getDeviceSerialNumber() == 0x0500) {
                                String str = list_devices.get(i).getIEEEAddr() + "#" + list_devices.get(i).getEndPoint();
                                String str1 = list_devices.get(i - 1).getIEEEAddr() + "#" + list_devices.get(i - 1).getEndPoint();
                                if (!str.equals(str1)) {
                                    int time = list_devices.get(i).getDelay() - list_devices.get(i - 1).getDelay();
                                    Device device = new Device();
                                    device.setDelaytype(0);
                                    device.setDelay(time);
                                    list_newdevice.add(device);
                                }
                            } else {
                                int time = list_devices.get(i).getDelay() - list_devices.get(i - 1).getDelay();
                                Device device = new Device();
                                device.setDelaytype(0);
                                device.setDelay(time);
                                list_newdevice.add(device);
                            }
                            list_devices.get(i).setDelaytype(1);
                            list_newdevice.add(list_devices.get(i));
                        }
                    }
                    // After appending, the list is redrawn and the placeholder hidden, and every
                    // entry of XmppService.mDevice_Old_Data has its delete flag, recovery delay
                    // and delay reset to false and 0.
                    delayDeviceAdapter.setList(list_newdevice);
                    LLTaskContent.setBackground(getResources().getDrawable(R.drawable.borde_nobuttom_bg_n));
                    tv_notAdd.setVisibility(View.GONE);
                    for (Device devices : XmppService.mDevice_Old_Data) {
                        devices.setDelete(false);
                        devices.setRecoverydelay(0);
                        devices.setDelay(0);
                    }
                    break;
                case 3: //定时
                    startTour = data.getIntExtra("startTour", 0);
                    startMin = data.getIntExtra("startMin", 0);
                    repeatTime = data.getIntExtra("repeat", 0);
                    repeatMode = data.getIntExtra("repeatmode", 0);
                    // The time icon was already shown selected when the time screen opened; here
                    // the manual icon is set to its unselected image.
                    iv_manual.setImageResource(R.drawable.btn_single_n);
                    break;
                case 4: //信息免打扰
                    // A missing extra reads as false, even though these flags start out true.
                    isDoor = data.getBooleanExtra("doorMessage", false);
                    isWater = data.getBooleanExtra("waterMessage", false);
                    isInfra = data.getBooleanExtra("infraMessage", false);
                    isSos = data.getBooleanExtra("sosMessage", false);
                    isGasAlarm = data.getBooleanExtra("gasMessage", false);//燃气报警
                    isSmokeAlarm = data.getBooleanExtra("smokeMessage", false);//烟感
                    isDoorLockAlarm = data.getBooleanExtra("doorLockMessage", false);//锁
                    break;
                case 5: //设置红外转发的快捷编码
                    if (data != null) {
                        // Serial 0x0500 entries in mlist whose IEEE address and endpoint match the
                        // returned device are replaced by it when its delete flag is set, and
                        // removed otherwise.
                        Device device = (Device) data.getExtras().getSerializable("device");
                        for (int i = 0; i < mlist.size(); i++) {
                            if (mlist.get(i).getDeviceSerialNumber() == 0x0500) {
                                String str = mlist.get(i).getIEEEAddr() + "#" + mlist.get(i).getEndPoint();
                                String str1 = device.getIEEEAddr() + "#" + device.getEndPoint();
                                if (str.equals(str1)) {
                                    if (device.isDelete()) {
                                        mlist.set(i, device);
                                    } else {
                                        mlist.remove(i);
                                    }
                                }
                            }
                        }
                    }
                    // Afterwards the delete flag is cleared on every entry of the shared device
                    // list.
                    for (Device devices : XmppService.mDevice_Old_Data) {
                        devices.setDelete(false);
                    }
                    LLTaskContent.setBackground(getResources().getDrawable(R.drawable.borde_nobuttom_bg_n));
                    tv_notAdd.setVisibility(View.GONE);
                    delayDeviceAdapter.notifyDataSetChanged();
                    break;
                case 6://添加延时
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        int min = bundle.getInt("min");
                        int second = bundle.getInt("second");
                        Device device = new Device();
                        device.setDelaytype(0);
                        // Minutes and seconds become seconds, e.g. 2 min 30 s gives 150; the new
                        // gap row goes at the end of the list.
                        int time = min * 60 + second;
                        device.setDelay(time);
                        list_newdevice.add(device);
                        delayDeviceAdapter.setList(list_newdevice);
                    }
                    break;
                case 7://修改延时
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        int min = bundle.getInt("min");
                        int second = bundle.getInt("second");
                        int time = min * 60 + second;
                        if (list_newdevice != null && list_newdevice.size() > 0) {
                            // onItemClick only opens this screen for gap rows, so the row at
                            // postion is the gap being edited.
                            list_newdevice.get(postion).setDelay(time);
                        }
                        delayDeviceAdapter.setList(list_newdevice);
                    }
                    break;
                case 8: //编辑红外转发指令
                    Bundle bundle = data.getExtras();
                    Device device = (Device) bundle.getSerializable("device");
                    // The row at postion is replaced by the edited device object that
                    // ChangeInfraforwardActivity returns.
                    list_newdevice.set(postion, device);
                    delayDeviceAdapter.setList(list_newdevice);
                    break;
                case 9:
                    if (data != null) {
                        // The returned mode state is stored on the row as a string.
                        int startstate = data.getIntExtra("Modestate", 0);
                        data.getIntExtra("color", 0);
                        String value = data.getStringExtra("value");
                        list_newdevice.get(postion).setModeState(startstate + "");
                        list_newdevice.get(postion).setValue(value);
                        delayDeviceAdapter.setList(list_newdevice);
                    }
                    break;
            }
        }
    }

    /**
     * One handler for the eight click-bound views: each id either switches the start mode or opens
     * a child screen under its own request code.
     */
    @OnClick({R.id.LL_sceneName, R.id.LL_icon, R.id.LL_manual, R.id.iv_manual,
            R.id.LL_time, R.id.iv_time, R.id.LL_addTask, R.id.LL_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.LL_sceneName: //模式名称
                intent = new Intent(this, ChangeNameActivity.class);
                intent.putExtra("NAME", getString(R.string.SceneName));
                // The current name is sent so the name screen can show it as the starting text.
                String sceneName = tvName.getText().toString();
                if (sceneName != null) {
                    intent.putExtra("context", sceneName);
                }
                startActivityForResult(intent, 0);
                break;
            case R.id.LL_icon: //模式头像
                intent = new Intent(this, SceneIconActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.LL_manual: //手动
            case R.id.iv_manual:
                // Manual and time exclude each other; the two images show which one is active, and
                // only isAutoTime reaches the saved mask.
                isAutoTime = false;
                iv_manual.setImageResource(R.drawable.btn_single_p);
                iv_time.setImageResource(R.drawable.btn_single_n);
                break;
            case R.id.LL_time: //时间
            case R.id.iv_time:
                isAutoTime = true;
                iv_manual.setImageResource(R.drawable.btn_single_n);
                iv_time.setImageResource(R.drawable.btn_single_p);
                intent = new Intent(this, TimeStartActivity.class);
                // 0:00 stands for no time yet, so the time screen opens at its default.
                if (startTour != 0 || startMin != 0) {
                    intent.putExtra("startTour", startTour);
                    intent.putExtra("startMin", startMin);
                }
                // The repeat values are always sent, even when the start time is left out.
                intent.putExtra("repeat", repeatTime);
                intent.putExtra("repeatmode", repeatMode);
                startActivityForResult(intent, 3);
                break;
            // In sort mode a tap confirms the order: it clears isslide, passes it to the adapter
            // and restores the label; otherwise it opens the add popup.
            case R.id.LL_addTask:
                if (isslide) {
                    isslide = false;
                    delayDeviceAdapter.setList(list_newdevice, isslide);
                    tv_add.setText(getResources().getString(R.string.add));
                } else {
                    selectDevice();
                }
                break;
            case R.id.LL_message: //信息免打扰
                // The current flags are sent so the screen opens with them.
                intent = new Intent(this, MessageFreeActivity.class);
                intent.putExtra("doorMessage", isDoor);
                intent.putExtra("waterMessage", isWater);
                intent.putExtra("infraMessage", isInfra);
                intent.putExtra("sosMessage", isSos);
                intent.putExtra("gasMessage", isGasAlarm);//燃气报警
                intent.putExtra("smokeMessage", isSmokeAlarm);//烟感
                intent.putExtra("doorLockMessage", isDoorLockAlarm);//锁
                startActivityForResult(intent, 4);
                break;
        }
    }

    /**
     * Order matters: validate the name, fill modeBean, serialize, send, then register the mode
     * locally and close. setModeBean must run before JsonUtils.ModeTojson so the computed start
     * delays are included. The start time is hour and minute joined by ":" without padding, e.g. 7
     * and 5 give "7:5". The method returns early and keeps the screen open when the name is empty,
     * or when a network login has no network.
     */
    private void SendSceneData() {
        //模式名称
        String language = context.getResources().getConfiguration().locale.getCountry();
        // The locale's country decides which name is checked: the localized name for CN, HK and
        // TW, and the English name otherwise.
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
        //模式联动
        setModeBean();
        //model icon
        modeBean.setModelIcon(String.valueOf(iconId));
        //唯一标识
        modeBean.setUniqueID(UIUtils.getRandom() + "");
        //开始时间、重复
        modeBean.setStartTime(startTour + ":" + startMin);
        modeBean.setRepeat(repeatTime);
        modeBean.setRepeatMode(repeatMode);
        //信息免打扰    最低位固定为0
        int ModeControl = 0;
        // Example: door on, water off, infra on and timed start give 2 + 8 + 16 = 26; the SOS,
        // gas, smoke and door lock flags are not packed.
        ModeControl = ModeControl | ((isDoor ? 1 : 0) << 1);
        ModeControl = ModeControl | ((isWater ? 1 : 0) << 2);
        ModeControl = ModeControl | ((isInfra ? 1 : 0) << 3);
        //是否定时
        ModeControl = ModeControl | ((isAutoTime ? 1 : 0) << 4);
        modeBean.setModeControl(ModeControl);
        Log.d("---a", "--------isDoor--------" + isDoor);
        Log.d("---a", "--------isWater--------" + isWater);
        Log.d("---a", "--------isInfra--------" + isInfra);
        Log.d("---a", "--------isAutoTime--------" + isAutoTime);
        String json = JsonUtils.ModeTojson(this, modeBean);
        // BaseApplication.isNetLogin chooses the network path, which first checks connectivity, or
        // the LAN path, which sends without that check.
        if (BaseApplication.isNetLogin) {
            if (UIUtils.checkNetworkAvailable(context)) {
                Log.d("---a", "新建模式提交=====================================================" + json);
                SendUtilsNet.AddModeData(json);
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.network_not_available), Toast.LENGTH_LONG).show();
                return;
            }
        } else {
            Log.d("---j", "新建模式提交=====================================================" + json);
            SendUtilsLan.AddLanModeData(json);
        }
        // Reached only after one of the send calls; the mode joins the shared
        // XmppService.scenceModeList and the screen closes.
        XmppService.scenceModeList.add(modeBean);
        finish();
    }

    /**
     * Called by the adapter to start a drag on a row through the helper attached in initView.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Records the position in postion, then routes by row type. Gap rows open DelaySettingActivity
     * with their current seconds (request 7), serial 0x0500 devices open
     * ChangeInfraforwardActivity (request 8), and other devices open the selectImgs5 popup. Clicks
     * on an empty or null list do nothing.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (list_newdevice!=null&&list_newdevice.size()>0){
              postion = position;
              if (list_newdevice.get(position).getDelaytype() == 0) {
                  Intent intent = new Intent(context, DelaySettingActivity.class);
                  int time = list_newdevice.get(position).getDelay();
                  intent.putExtra("time", time);
                  startActivityForResult(intent, 7);
              }else {
                  //红外转发器跳转
                  if (list_newdevice.get(position).getDeviceSerialNumber() == 0x0500){
                      Intent intent = new Intent(context, ChangeInfraforwardActivity.class);
                      Bundle bundle = new Bundle();
                      bundle.putSerializable("device",list_newdevice.get(position));
                      intent.putExtras(bundle);
                      startActivityForResult(intent,8);
                  }else {
                      selectImgs5();
                  }
              }
        }
    }

    /**
     * Enters sort mode: the label becomes the confirm text and isslide is set, so the next
     * add-task tap confirms the order instead of opening the add popup; the position is not used.
     */
    @Override
    public void onItemLongClick(View view, int position) {
        tv_add.setText(getResources().getString(R.string.sure));
        isslide = true;
    }
}
