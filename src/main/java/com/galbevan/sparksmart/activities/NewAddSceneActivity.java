/*
 * Lets the user build a new scene from a name, an icon, a manual or timed start, message flags and
 * an ordered task list of device rows and delay rows. Most rows open a child screen through
 * startActivityForResult, and onActivityResult writes the returned values into fields and into
 * list_newdevice. The adapter shows that same list and reorders it by drag. The index of the last
 * tapped row is kept in postion, so the result cases that edit one row rely on onItemClick having
 * run first. Saving turns the task rows into per-device delays, packs the flags into a ModeBean,
 * sends it over the network or the LAN and closes the screen.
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
 * Implementing OnStartDragListener lets the adapter start a row drag here. The activity is also
 * passed to setOnItemClickListener, which is how onItemClick and onItemLongClick reach it.
 */
public class NewAddSceneActivity extends BaseActivity implements OnStartDragListener {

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
    @Bind(R.id.tv_notAdd)
    TextView tv_notAdd;
    @Bind(R.id.LL_message)
    LinearLayout LLMessage;
    private SelectPicPopupWindow menuWindow; //一操作弹出框
    private SelectPicPopupWindow5_ menuWindow5;
    private Intent intent;
    /**
     * Becomes true once the timed start row is chosen; SendSceneData packs it into bit 4 of the
     * mode control value.
     */
    private boolean isAutoTime;

    /**
     * Id returned by the icon screen under request 1. It stays 0 when no icon was picked and is
     * saved as its decimal string.
     */
    private int iconId;
    private int repeatTime;
    /**
     * Start hour and minute from the time screen under request 3; both at 0 means no time has been
     * chosen yet.
     */
    private int startTour;
    private int startMin;
    private int repeatMode;
    /**
     * Message flags, all true until the message screen returns (request 4). Only isDoor, isWater
     * and isInfra are packed into the saved mode control value; the others just travel to and from
     * that screen.
     */
    private boolean isDoor = true, isWater = true, isInfra = true, isSos = true, isGasAlarm = true, isSmokeAlarm = true, isDoorLockAlarm = true;

    //record the clicked item position
    private int postion;
    @Bind(R.id.scrollView)
    BounceScrollView scrollView;
    @Bind(R.id.view_line2)
    View view_line2;
    //标识是侧滑的状态
    private boolean isslide;
    /**
     * List used by the remote-key popup and by result 5. The task list shown on screen is
     * list_newdevice, not this one.
     */
    private List<Device> mlist = new ArrayList<Device>();
    /**
     * Collects the scene while it is edited; SendSceneData fills in the rest and both sends and
     * stores it.
     */
    private ModeBean modeBean = new ModeBean();

    private DelayDeviceAdapter delayDeviceAdapter;
    /**
     * Ordered task rows: delaytype 1 marks a device and delaytype 0 a delay whose getDelay holds
     * seconds. The adapter is built on this same list, and edits show after setList or
     * notifyDataSetChanged.
     */
    List<Device> list_newdevice;
    @Bind(R.id.rv_delay_device)
    public RecyclerView rv_delay_device;
    @Bind(R.id.tv_add)
    public TextView tv_add;
    /**
     * Set in initView and used by onStartDrag to begin dragging a row.
     */
    ItemTouchHelper mItemTouchHelper;

    /**
     * Order matters: ButterKnife.bind needs the layout from setContentView, and initView uses the
     * bound fields.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addscene);
        ButterKnife.bind(this);
        initSystemBar(this);
        setToolbar();
        initView();
    }

    /**
     * Back asks for confirmation instead of closing at once, and the right-hand text saves.
     * repeatMode and repeatTime start from a fresh ModeBean's values until the time screen returns
     * others.
     */
    @SuppressWarnings("ConstantConditions")
    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUpdateDialog();
            }
        });
        TextView toolBarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolBarTitle.setText(getString(R.string.addSceneMode));
        repeatMode = modeBean.getRepeatMode();
        repeatTime = modeBean.getRepeat();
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
     * Builds the adapter on list_newdevice and attaches drag support through
     * SimpleItemTouchHelperCallback. Nested scrolling is switched off so the list moves with the
     * outer BounceScrollView instead of scrolling by itself.
     */
    private void initView() {
        scrollView.smoothScrollTo(0, 20);
        scrollView.setFocusable(true);
        list_newdevice = new ArrayList<>();
        delayDeviceAdapter=new DelayDeviceAdapter(this,this,list_newdevice);
        rv_delay_device.setHasFixedSize(true);
        rv_delay_device.setAdapter(delayDeviceAdapter);
        rv_delay_device.setLayoutManager(new LinearLayoutManager(this));
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(delayDeviceAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(rv_delay_device);
        rv_delay_device.setNestedScrollingEnabled(false);
        delayDeviceAdapter.setOnItemClickListener(this);

        if (mlist.size() > 0) {
            view_line2.setVisibility(View.VISIBLE);
            tv_notAdd.setVisibility(View.GONE);
        }

    }

    /**
     * 选择状态
     */
    private void selectInfrared() {
        // Popup for the mlist row at postion, with two actions. The first button is relabelled to
        // replace the key and opens ChooseRemoteControlActivity under request 2, passing the whole
        // list and that row marked with setDelete(true). The second deletes the row. Both refresh
        // the adapter and restore the status bar colour.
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
                }
                delayDeviceAdapter.notifyDataSetChanged();
                StatusBarCompat.setStatusBarColor(NewAddSceneActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });
        // On devices with a navigation bar the status bar is tinted while the popup shows; the
        // click handler sets it back to blue_bg.
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        //设置layout在PopupWindow中显示的位置
        menuWindow.showAtLocation((View) findViewById(R.id.listview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        Button button = (Button) menuWindow.menuview.findViewById(R.id.item_popupwindows_delete);
        button.setText(getString(R.string.text5));
        Button item_deviceinformation = (Button) menuWindow.menuview.findViewById(R.id.item_deviceinformation);
        item_deviceinformation.setText(context.getResources().getString(R.string.replace_key));

    }

    /**
     * Add-task popup: the first option opens device selection (request 2, type 1) and the second
     * asks for a delay length (request 6). The third row, LL_delete, is hidden because this
     * handler has no case for it.
     */
    private void selectDevice() {
        menuWindow5 = new SelectPicPopupWindow5_(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow5.dismiss();
                switch (v.getId()) {
                    case R.id.LL_open:
                        Intent intent = new Intent(context, SelectSceneDeviceActivity.class);
                        intent.putExtra("type", 1);
                        startActivityForResult(intent, 2);
                        break;
                    case R.id.LL_close:
                       Intent intent1 =new Intent(context,DelaySettingActivity.class);
                       startActivityForResult(intent1,6);
                        break;
                }
            }
        });
        //设置layout在PopupWindow中显示的位置
        menuWindow5.showAtLocation((View) findViewById(R.id.rv_delay_device), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        TextView tv_adddevice = (TextView) menuWindow5.menuview.findViewById(R.id.tv_open);
        tv_adddevice.setText(getResources().getString(R.string.addEquipment));
        TextView tv_delay = (TextView) menuWindow5.menuview.findViewById(R.id.tv_close);
        tv_delay.setText(getResources().getString(R.string.add_delay));
        tv_delay.setTextColor(getResources().getColor(R.color.blue_bg2));
        LinearLayout layout_color = (LinearLayout) menuWindow5.menuview.findViewById(R.id.LL_delete);
        layout_color.setVisibility(View.GONE);
    }
    /**
     * Popup for the device row at postion. The first two options set both modeState and
     * linkedState on that Device to "0" or "1". The third row is reused as a colour setting that
     * opens ColorSettingActivity under request 9. setList runs after every choice, so the row
     * redraws with its new state.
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
        // The colour row appears only for devices whose serial number is 0x0102; any other device
        // gets just the two state options.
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

        //设置layout在PopupWindow中显示的位置
        menuWindow5.showAtLocation((View) findViewById(R.id.rv_delay_device), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    /**
     * Builds the ordinary list from device entries only, turning each delay entry into a running
     * delay on the devices after it. Example: [delay 5, A, delay 10, B, C] gives A=5, B=5+10=15,
     * C=15; delay rows in a row add up ([A, delay 5, B, delay 3, delay 2, C] gives C=10). The
     * Device objects themselves are changed. A null or empty list gives an empty ordinary list.
     */
    public void setModeBean() {
        if (list_newdevice != null && list_newdevice.size() > 0) {
            List<Device> list=new ArrayList<>();
            // total is the running sum of the delay rows seen so far.
            int total = 0;
            for (int i=0;i<list_newdevice.size();i++){
                // Every branch below gives the device the current total. At index 0 total is still
                // 0. At index 1 the neighbour is either the first delay row, whose delay equals
                // total, or the first device, which was set to 0. A device after another device
                // copies a value that equalled total when it was set, and total has not changed
                // since.
                if(list_newdevice.get(i).getDelaytype()==1) {
                    if (i == 0) {
                        list_newdevice.get(i).setDelay(0);
                        list.add(list_newdevice.get(i));
                    } else if (i == 1) {
                        list_newdevice.get(i).setDelay(list_newdevice.get(i - 1).getDelay());
                        list.add(list_newdevice.get(i));
                    } else if (list_newdevice.get(i-1).getDelaytype()==0){
                        int delay = total;
                        list_newdevice.get(i).setDelay(delay);
                        list.add(list_newdevice.get(i));
                    }else{
                        list_newdevice.get(i).setDelay(list_newdevice.get(i - 1).getDelay());
                        list.add(list_newdevice.get(i));
                    }
                } else {
                    // Delay rows are left out of the result list; they only raise total.
                    total += list_newdevice.get(i).getDelay();
                }
            }
            modeBean.setOrdinery(list);
        } else {
            List<Device> list = new ArrayList<>();
            modeBean.setOrdinery(list);
        }
    }

    /**
     * Yes closes the screen without saving; No just dismisses the dialog and keeps every edit.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(NewAddSceneActivity.this);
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
     * activity返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case needs data, so a child screen that returns no Intent changes nothing.
        if (data != null) {
            switch (requestCode) {
                // The same name goes into both the local and the English name fields under either
                // locale branch. The name check in SendSceneData therefore passes whatever the
                // country.
                case 0:
                    String changeName = data.getStringExtra("changeName");
                    tvName.setText(changeName);

                    String mLanguage = context.getResources().getConfiguration().locale.getCountry();
                    if (mLanguage.equals("CN") || mLanguage.equals("HK") || mLanguage.equals("TW")) {
                        modeBean.setModeName(changeName);
                        modeBean.setModeEnName(changeName);
                    } else {
                        modeBean.setModeName(changeName);
                        modeBean.setModeEnName(changeName);
                    }

                    break;
                // The drawable id is shown at once, while the separate iconId is what gets saved;
                // both read 0 if missing.
                case 1:
                    int icon = data.getIntExtra("icon", 0);
                    ivIcon.setImageResource(icon);
                    iconId = data.getIntExtra("iconId", 0);
                    break;
                // Devices come back with absolute delays, and this turns them into device rows
                // separated by delay rows holding the gap between neighbours. Example: A=0, B=5,
                // C=5 (not serial 1280) gives [A, delay 5, B, C]. The rows are appended after
                // whatever list_newdevice already holds.
                case 2:
                    Bundle bundles = data.getExtras();
                    List<Device> devices = (List<Device>) bundles.getSerializable("devices");
                    for (int i=0;i<devices.size();i++){
                        // A first device with a non-zero delay gets a leading delay row for its
                        // whole delay.
                        if (i == 0) {
                            if(devices.get(i).getDelay()!=0){
                                Device device=new Device();
                                device.setDelaytype(0);
                                device.setDelay(devices.get(i).getDelay());
                                list_newdevice.add(device);
                                devices.get(i).setDelaytype(1);
                            }else {
                                devices.get(i).setDelaytype(1);
                            }
                            list_newdevice.add(devices.get(i));
                        } else {
                            // For serial number 1280, a delay row is added only when this entry's
                            // address and endpoint differ from the previous entry's and the gap is
                            // positive. Entries sharing an address and endpoint follow each other
                            // with no row between them.
                            if (devices.get(i).getDeviceSerialNumber() == 1280) {
                                String in = devices.get(i).getIEEEAddr() + "#" + devices.get(i).getEndPoint();
                                String inlist = devices.get(i - 1).getIEEEAddr() + "#" + devices.get(i - 1).getEndPoint();
                                if (!in.equals(inlist)) {
                                    int delay = devices.get(i).getDelay()- devices.get(i-1).getDelay();
                                    Device device=new Device();
                                    device.setDelaytype(0);
                                    device.setDelay(delay);
                                    if(delay>0){
                                        list_newdevice.add(device);
                                    }
                                }
                            } else {
                                // For other devices a positive gap gives a delay row. When the
                                // delay falls, for example 10 then 3, and this entry has another
                                // address and endpoint, a row holding the full 3 is added instead.
                                int delay = devices.get(i).getDelay()- devices.get(i-1).getDelay();
                                Device device=new Device();
                                device.setDelaytype(0);
                                device.setDelay(delay);
                                if(delay>0){
                                    list_newdevice.add(device);
                                }else{
                                    String in = devices.get(i).getIEEEAddr() + "#" + devices.get(i).getEndPoint();
                                    String inlist = devices.get(i - 1).getIEEEAddr() + "#" + devices.get(i - 1).getEndPoint();
                                    if(delay<0&&devices.get(i).getDelay()>0&&!in.equals(inlist)){
                                        Device device1=new Device();
                                        device1.setDelaytype(0);
                                        device1.setDelay(devices.get(i).getDelay());
                                        list_newdevice.add(device1);
                                    }
                                }
                            }
                            // Each returned entry is marked as a device row before it is appended.
                            devices.get(i).setDelaytype(1);
                            list_newdevice.add(devices.get(i));
                        }
                    }
                    // The adapter gets the grown list, and the empty-list hint is hidden.
                    delayDeviceAdapter.setList(list_newdevice);
                    LLTaskContent.setBackground(getResources().getDrawable(R.drawable.borde_nobuttom_bg_n));
                    tv_notAdd.setVisibility(View.GONE);
                    // The shared old-data devices lose their delete mark and delays, so the next
                    // selection starts from zero.
                    for (Device device : XmppService.mDevice_Old_Data) {
                        device.setDelete(false);
                        device.setRecoverydelay(0);
                        device.setDelay(0);
                    }
                    break;
                // Timed start values; repeat and repeatmode fall back to 0 when missing.
                case 3:
                    startTour = data.getIntExtra("startTour", 0);
                    startMin = data.getIntExtra("startMin", 0);
                    repeatTime = data.getIntExtra("repeat", 0);
                    repeatMode = data.getIntExtra("repeatmode", 0);
                    iv_manual.setImageResource(R.drawable.btn_single_n);
                    break;
                // Missing extras read as false here, although these fields start as true.
                case 4:
                    isDoor = data.getBooleanExtra("doorMessage", false);
                    isWater = data.getBooleanExtra("waterMessage", false);
                    isInfra = data.getBooleanExtra("infraMessage", false);
                    isSos = data.getBooleanExtra("sosMessage", false);
                    isGasAlarm = data.getBooleanExtra("gasMessage", false);
                    isSmokeAlarm = data.getBooleanExtra("smokeMessage", false);
                    isDoorLockAlarm = data.getBooleanExtra("doorLockMessage", false);
                    break;
                // Any mlist entry with serial number 0x0500 and the same address and endpoint as
                // the returned device is replaced when the device is marked for delete, and
                // removed otherwise.
                case 5:
                    if (data != null) {
                        Device device = (Device) data.getExtras().getSerializable("device");
                        for (int i = 0; i < mlist.size(); i++) {
                            if (mlist.get(i).getDeviceSerialNumber() == 0x0500) {
                                String id = mlist.get(i).getIEEEAddr() + "#" + mlist.get(i).getEndPoint();
                                String id1 = device.getIEEEAddr() + "#" + device.getEndPoint();
                                if (id.equals(id1)) {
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
                    LLTaskContent.setBackground(getResources().getDrawable(R.drawable.borde_nobuttom_bg_n));
                    tv_notAdd.setVisibility(View.GONE);
                    delayDeviceAdapter.notifyDataSetChanged();
                    break;
                // New delay from the delay screen, in seconds: 1 min 30 s gives 90. A total of 0
                // adds no row.
                case 6:
                    if (data != null) {
                        Bundle bundle6 = data.getExtras();
                        int min= bundle6.getInt("min");
                        int second= bundle6.getInt("second");
                        int time=min*60+second;
                        if(time>0){
                            Device device=new Device();
                            device.setDelaytype(0);
                            device.setDelay(time);
                            list_newdevice.add(device);
                            delayDeviceAdapter.setList(list_newdevice);
                        }
                    }
                    break;
                // Edits the delay row at postion, set by onItemClick: a positive time replaces its
                // delay, and 0 removes the row.
                case 7:
                    if (data != null) {
                        Bundle bundle7 = data.getExtras();
                        int min7= bundle7.getInt("min");
                        int second7= bundle7.getInt("second");
                        int time7=min7*60+second7;
                        // With an empty list the edit is skipped, so postion never indexes into an
                        // empty list.
                        if(list_newdevice!=null&&list_newdevice.size()>0){
                            if(time7>0){
                                list_newdevice.get(postion).setDelay(time7);
                            }else{
                                list_newdevice.remove(postion);
                            }
                        }
                        delayDeviceAdapter.setList(list_newdevice);

                    }
                    break;
                // Replaces the serial-1280 row at postion with the device edited in
                // ChangeInfraforwardActivity.
                case 8:
                    Bundle bundle8 = data.getExtras();
                    Device device = (Device) bundle8.getSerializable("device");
                    list_newdevice.set(postion,device);
                    delayDeviceAdapter.setList(list_newdevice);
                    break;
                // Colour result for the row at postion: the integer Modestate is stored as its
                // decimal string, together with value.
                case 9:
                    if (data != null) {
                        int Modestate = data.getIntExtra("Modestate", 0);
                        data.getIntExtra("color", 0);
                        String value = data.getStringExtra("value");

                        list_newdevice.get(postion).setModeState(Modestate+"");
                        list_newdevice.get(postion).setValue(value);
                        delayDeviceAdapter.setList(list_newdevice);
                    }
                    break;
            }

        }
    }

    /**
     * Handles every bound row click. Each target screen answers through onActivityResult under the
     * request code used here: 0 name, 1 icon, 3 time, 4 messages.
     */
    @OnClick({R.id.LL_time, R.id.LL_sceneName, R.id.LL_icon, R.id.LL_manual, R.id.iv_manual, R.id.iv_time, R.id.LL_addTask, R.id.LL_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.LL_time:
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
                intent.putExtra("repeat", repeatTime);
                intent.putExtra("repeatmode", repeatMode);
                startActivityForResult(intent, 3);
                break;
            // The current name is passed along so the rename screen starts from it.
            case R.id.LL_sceneName:
                intent = new Intent(this, ChangeNameActivity.class);
                intent.putExtra("NAME", getString(R.string.SceneName));
                String name = tvName.getText().toString();
                if (name != null) {
                    intent.putExtra("context", name);
                }
                startActivityForResult(intent, 0);
                break;
            case R.id.LL_icon:

                intent = new Intent(this, SceneIconActivity.class);
                startActivityForResult(intent, 1);
                break;
            // Manual start only flips the flag and swaps the two radio images; no screen opens.
            case R.id.LL_manual:
            case R.id.iv_manual:
                isAutoTime = false;
                iv_manual.setImageResource(R.drawable.btn_single_p);
                iv_time.setImageResource(R.drawable.btn_single_n);
                break;
            // After a long press the button acts as a confirm: it leaves that state, redraws the
            // rows with setList(list, false) and restores the add label. Otherwise it opens the
            // add-task popup.
            case R.id.LL_addTask:
                if (isslide) {
                    isslide = false;
                    delayDeviceAdapter.setList(list_newdevice,isslide);
                    tv_add.setText(getResources().getString(R.string.add));

                } else {
                    selectDevice();

                }

                break;
            case R.id.LL_message:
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
     * 提交数据
     */
    private void SendSceneData() {
        // CN, HK and TW locales check the local name field, and every other locale checks the
        // English one. An empty name shows a toast and nothing is saved.
        String mLanguage = context.getResources().getConfiguration().locale.getCountry();
        if (mLanguage.equals("CN") || mLanguage.equals("HK") || mLanguage.equals("TW")) {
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
        // Must run before the JSON is built, because it fills the ordinary device list from the
        // task rows.
        setModeBean();
        modeBean.setModelIcon(String.valueOf(iconId));
        // Each save gets a new id from UIUtils.getRandom.
        modeBean.setUniqueID(""+UIUtils.getRandom());
        // The start time has no zero padding: 8 and 5 give "8:5", and with no time chosen it is
        // "0:0".
        modeBean.setStartTime(startTour + ":" + startMin);
        modeBean.setRepeat(repeatTime);

        modeBean.setRepeatMode(repeatMode);
        // Mode control bits: bit 0 stays 0, bit 1 is door, bit 2 water, bit 3 infra and bit 4
        // timed start. Example: door and timed start on, the rest off, gives 2 + 16 = 18.
        int mode1 = 0;
        mode1 |= 0;
        mode1 |= (isDoor ?  1 : 0) << 1;
        mode1 |= (isWater ? 1 : 0) << 2;
        mode1 |= (isInfra ? 1 : 0) << 3;
        mode1 |= (isAutoTime == true ? 1 : 0) << 4;
        modeBean.setModeControl(mode1);

        Log.d("---a", "--------isDoor--------" + isDoor);
        Log.d("---a", "--------isWater--------" + isWater);
        Log.d("---a", "--------isInfra--------" + isInfra);
        Log.d("---a", "--------isAutoTime--------" + isAutoTime);
        String data = JsonUtils.ModeTojson(this, modeBean);
       // With network login the data goes out through SendUtilsNet. A missing connection returns
       // here, before the scene is added to the shared list and before the screen closes. Without
       // network login the data goes over the LAN.
       if (BaseApplication.isNetLogin) {
           if (!UIUtils.checkNetworkAvailable(context)) {
                Toast.makeText(context, context.getResources().getString(R.string.network_not_available), Toast.LENGTH_LONG).show();
                    return;
                }
                Log.d("---a", "新建模式提交=====================================================" + data);
                SendUtilsNet.AddModeData(data);
        } else{
            Log.d("---j", "新建模式提交=====================================================" + data);
            SendUtilsLan.AddLanModeData(data);
        }
        // The new bean is also added to the scene list held by XmppService before the screen
        // closes.
        XmppService.scenceModeList.add(modeBean);
        finish();
    }


    /**
     * Hands the row to the ItemTouchHelper built in initView so the user can drag it.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Stores the tapped index in postion and routes by row kind. A delay row opens the delay
     * screen preloaded with its seconds (request 7). A device with serial number 1280 opens
     * ChangeInfraforwardActivity (request 8). Any other device opens the state popup.
     */
    @Override
    public void onItemClick(View view, int position) {
        if(list_newdevice!=null&&list_newdevice.size()>0){
            postion = position;
            if(list_newdevice.get(position).getDelaytype()==0){
                Intent intent = new Intent(context,DelaySettingActivity.class);
                int time=list_newdevice.get(position).getDelay();
                intent.putExtra("time",time);
                startActivityForResult(intent,7);
            }else if(list_newdevice.get(position).getDeviceSerialNumber()==1280){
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

    /**
     * A long press only switches the add button to a confirm label and sets isslide; the next tap
     * on that button leaves this state.
     */
    @Override
    public void onItemLongClick(View view, int position) {
        tv_add.setText(getResources().getString(R.string.sure));
        isslide = true;
    }

}
