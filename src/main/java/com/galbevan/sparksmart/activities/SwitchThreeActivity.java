/*
 * Shows one multi-button controller device, with three buttons when zktype is 3 and four when it
 * is 4, each with its own pager page and linked data (slave devices and modes). getIntentData
 * finds this device's links, keeping deep-copied snapshots in Zklinklist and the live links in the
 * static slots linkedData1 to linkedData4. On back, saveData runs setLinkInfo and then SendData
 * for each button in order; comparing the live link with the snapshots chooses add, edit or
 * delete, sent over the network or the LAN. receiverMessage flags buttons under update, and
 * saveData stops at the first flagged one.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.adapter.MyFragmentPagerAdapter;
import com.galbevan.sparksmart.beans.ModeBean;
import com.galbevan.sparksmart.beans.ZigbeeMsgInfo;
import com.galbevan.sparksmart.fragment.ControlSwitch.AFragment;
import com.galbevan.sparksmart.fragment.ControlSwitch.BFragment;
import com.galbevan.sparksmart.fragment.ControlSwitch.CFragment;
import com.galbevan.sparksmart.fragment.ControlSwitch.DFragment;
import com.galbevan.sparksmart.manager.MessageManager;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.LinkInfo;
import com.galbevan.sparksmart.model.LinkedData;
import com.galbevan.sparksmart.model.LinkedDatas;
import com.galbevan.sparksmart.model.VersionData;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.JsonUtils;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SPUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.StringUtils;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.BounceScrollView;
import com.galbevan.sparksmart.views.ChildViewPager;
import com.galbevan.sparksmart.views.SelectPicPopupWindow4;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements the enhanced message listener so receiverMessage can flag buttons that are being
 * updated. setToolbar registers it and onDestroy removes it.
 */
public class SwitchThreeActivity extends BaseActivity implements MessageManager.EnhanceMessageListenner {

    /**
     * Title view found through the toolbar in setToolbar rather than by binding; onActivityResult
     * writes a new device name into it.
     */
    private TextView tv_title;

    @Bind(R.id.toolbar_back)
    ImageView toolbarBack;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar_imageview)
    ImageView toolbarImageview;
    @Bind(R.id.toolbar_right_text)
    TextView toolbarRightText;
    @Bind(R.id.toolbar2)
    Toolbar toolbar2;
    @Bind(R.id.textView)
    TextView textView;
    @Bind(R.id.iv_notice)
    ImageView ivNotice;
    @Bind(R.id.tv_zreaName)
    TextView tvZreaName;
    @Bind(R.id.textView1)
    TextView textView1;
    @Bind(R.id.textView2)
    TextView textView2;
    @Bind(R.id.textView3)
    TextView textView3;
    @Bind(R.id.textView4)
    TextView textView4;
    @Bind(R.id.scrollView)
    BounceScrollView scrollView;
    @Bind(R.id.mainViewPager)
    ChildViewPager mainViewPager;
    @Bind(R.id.iv_icon_ctrl)
    public ImageView iv_icon_ctrl;
    private MyFragmentPagerAdapter myViewPagerAdapter = null;
    /**
     * Pages in tab order: indexes 0 to 2 always, index 3 only for a four-button controller.
     * tvItems holds the tab labels at the same indexes.
     */
    private List<Fragment> fragmentLists = new ArrayList<>();
    private TextView[] tvItems = null;
    /**
     * Read from the "type" extra. It picks how the menu's delete entry removes the device (1 or
     * 2), and when it is 2 the entry is relabelled.
     */
    private int entryType;
    public static final String TAG = "SwitchThreeActivity";
    private SelectPicPopupWindow4 menuWindow4;
    private Intent intent;
    /**
     * Static, so the device and the per-button live links are reachable without this instance and
     * stay set after it is destroyed. getIntentData resets them on each creation, but linkedData4
     * only for a four-button controller.
     */
    public static Device device;
    public static LinkedData linkedData1;
    public static LinkedData linkedData2;
    public static LinkedData linkedData3;
    public static LinkedData linkedData4;
    /**
     * Zklinklist holds deep copies of the links found at creation and is the before picture in
     * setLinkInfo. linkedDataList holds just the one link being submitted and is replaced on every
     * setLinkInfo call.
     */
    public CopyOnWriteArrayList<LinkedData> Zklinklist = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<LinkedData> linkedDataList;
    /**
     * Per-button letters passed with that button's data to JsonUtils.NewlinkToJson2 in SendData.
     */
    public static String state1 = "a";
    public static String state2 = "b";
    public static String state3 = "c";
    public static String state4 = "d";
    /**
     * receiverMessage sets these to the matching linkstate value when a message reports that
     * button's link as being updated. saveData then submits neither that button nor any after it.
     */
    String isupdatelinkstate1 = "";
    String isupdatelinkstate2 = "";
    String isupdatelinkstate3 = "";
    String isupdatelinkstate4 = "";
    /**
     * Linked-state codes of the four buttons. They are compared with a master device's
     * getLinkedState to put a link in its slot, and with the second comma field of incoming
     * messages.
     */
    public static final String linkstate1 = "26";
    public static final String linkstate2 = "27";
    public static final String linkstate3 = "28";
    public static final String linkstate4 = "29";
    private int zktype;//三路不要第四个界面
    /**
     * When this is 1, SendData shows the updating toast instead of sending.
     */
    private int zkupdatetype;//更新中
    private PopupWindow popWindow;
    /**
     * True when the stored gateway version is above the fixed threshold in getIntentData. It
     * selects the newer link layout (a device list plus a LinkInfo with an id) over the older
     * single master device when matching links, in setLinkInfo and when building JSON.
     */
    public boolean isNewstVersion;
    /**
     * Static so that link ids stay distinct across all instances in the process; see setLinkInfo.
     */
    private static long lastLinkId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Binding must come before getIntentData, which touches textView4 and iv_icon_ctrl. Any
        // exception from getIntentData is printed, and setup goes on with whatever was assigned
        // before it, so setToolbar and initView still run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_three);
        ButterKnife.bind(this);
        initSystemBar(this);
        try {
            getIntentData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setToolbar();
        initView();
    }

    private void getIntentData() throws CloneNotSupportedException {
        // The "zktype" extra sets the button count. Values other than 3 and 4 change neither
        // textView4's visibility, nor the icon, nor linkedData4.
        entryType = getIntent().getIntExtra("type", 0);
        zktype = getIntent().getIntExtra("zktype", 0);
        device = (Device) getIntent().getSerializableExtra("device");
        // Fresh empty slots, so a button with no existing link starts with empty data instead of
        // data left from an earlier screen.
        linkedData1 = new LinkedData();
        linkedData2 = new LinkedData();
        linkedData3 = new LinkedData();
        if (zktype == 3) {
            textView4.setVisibility(View.GONE);
            iv_icon_ctrl.setImageResource(R.drawable.controller_icon);
        } else if (zktype == 4) {
            linkedData4 = new LinkedData();
            textView4.setVisibility(View.VISIBLE);
            iv_icon_ctrl.setImageResource(R.drawable.four_icon_ctrl);
        }

        // A stored "gateway_version" greater than the fixed version turns on isNewstVersion. A
        // missing, empty or unparsable value leaves it false, and the older layout is used.
        VersionData versionData = new VersionData("2.00.09");
        String currentGateway = SPUtils.getString(context, "gateway_version");
        if (currentGateway != null && !currentGateway.equals("")) {
            try {
                VersionData newversionData = new VersionData(currentGateway);
                if (newversionData.compareTo(versionData) > 0) {
                    isNewstVersion = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //遍历集合将对应的联动数据复制后存进Zklinklist集合
        Log.e(TAG, "---SwitchThreeActivity--------device---------" + device);
        // Keeps only links whose master device has serial number 1288 or 1298 and the same IEEE
        // address and endpoint as this device, compared as "address#endpoint" strings. In the
        // newer layout the master is the first entry of getDevices; otherwise it is getDevice.
        for (LinkedData linkedData : XmppService.linkedDatalist) {
            List<Device> list_device = linkedData.getDevices();
            // An empty device list throws here. onCreate catches the exception, which ends the
            // scan early.
            Device masterDevice = isNewstVersion ? list_device.get(0) : linkedData.getDevice();
            if (masterDevice != null && (masterDevice.getDeviceSerialNumber() == 1288 || masterDevice.getDeviceSerialNumber() == 1298)) {
                String s = device.getIEEEAddr() + "#" + device.getEndPoint();
                String str = masterDevice.getIEEEAddr() + "#" + masterDevice.getEndPoint();
                if (s.equals(str)) {
                    // The snapshot's device, slave and mode lists are rebuilt as new lists of
                    // cloned entries, so setLinkInfo can compare them with the live link's lists.
                    LinkedData linkdata = (LinkedData) linkedData.clone();
                    if (isNewstVersion) {
                        List<Device> list_master = new ArrayList<>();
                        // This loop variable hides the static device field only inside the loop.
                        for(Device device: linkedData.getDevices()){
                            list_master.add(device.clone());
                        }
                        linkdata.setDevices(list_master);
                        if(linkedData.getLinkInfo() != null){
                            linkdata.setLinkInfo(linkedData.getLinkInfo().clone());
                        }
                    }else {
                        linkdata.setDevice(linkdata.getDevice());
                    }
                    List<Device> list_mdevice = new ArrayList<>();
                    // A slave device is kept only when PrivateDataUtils.searchmDevice_Old_Data2
                    // finds a stored match. The match's names and locations are first written onto
                    // the live slave device, which is then cloned into the snapshot; unmatched
                    // slaves are left out of the snapshot but stay in the live link.
                    for (Device mdevice : linkedData.getMdevices()) {
                        Device device1 = PrivateDataUtils.searchmDevice_Old_Data2(mdevice);
                        if (device1 != null) {
                            mdevice.setName(device1.getName());
                            mdevice.setEname(device1.getEname());
                            mdevice.setLocationFloor(device1.getLocationFloor());
                            mdevice.setLocationERoom(device1.getLocationERoom());
                            mdevice.setLocationRoom(device1.getLocationRoom());
                            list_mdevice.add(mdevice.clone());
                        }
                    }
                    linkdata.setMdevices(list_mdevice);
                    List<ModeBean> list_mode = new ArrayList<>();
                    for (ModeBean modeBean : linkedData.getModeList()) {
                        list_mode.add(modeBean.clone());
                    }
                    linkdata.setModeList(list_mode);
                    Zklinklist.add(linkdata);
                    // The live link, not the snapshot, goes into the slot chosen by its linked
                    // state; for example "27" fills linkedData2. A state matching none of the
                    // codes fills no slot.
                    if (linkstate1.equals(masterDevice.getLinkedState())) {
                        linkedData1 = linkedData;
                    } else if (linkstate2.equals(masterDevice.getLinkedState())) {
                        linkedData2 = linkedData;
                    } else if (linkstate3.equals(masterDevice.getLinkedState())) {
                        linkedData3 = linkedData;
                    } else if (linkstate4.equals(masterDevice.getLinkedState())) {
                        linkedData4 = linkedData;
                    }
                }
            }
        }

    }

    protected void setToolbar() {
        // Registered here, so receiverMessage gets messages from the time the toolbar is set up
        // until onDestroy removes it.
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        // Back arrow: save every button, refresh link data from the network when the account
        // equals "0816", then close. Exceptions from saveData are swallowed so the screen still
        // closes.
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    saveData();
                } catch (Exception e) {

                }
                if (BaseApplication.isAccount.equals("0816")) {
                    SendUtilsNet.getLinkData();
                }
                finish();
            }
        });
        tv_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // Country codes CN, HK and TW show the Chinese name and room; every other country shows
        // the English ones. The area label stays unchanged when StringUtils.getValueIsNull gives
        // an empty string for the room.
        String language = context.getResources().getConfiguration().locale.getCountry();
        if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
            tv_title.setText(device.getName());
        } else {
            tv_title.setText(device.getEname());
        }
        Log.e(TAG, "==" + device);
        if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
            if (!StringUtils.getValueIsNull(device.getLocationRoom()).equals("")) {
                tvZreaName.setText(device.getLocationFloor() + device.getLocationRoom());
            }

        } else {
            if (!StringUtils.getValueIsNull(device.getLocationERoom()).equals("")) {
                tvZreaName.setText(device.getLocationFloor() + device.getLocationERoom());
            }
        }

        toolbar.findViewById(R.id.toolbar_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImgs4();
            }
        });

    }

    /**
     * 初始化view
     */
    private void initView() {
        scrollView.smoothScrollTo(0, 20);
        scrollView.setFocusable(true);
        // Each page fragment receives the pager itself. fragmentLists must stay in the same order
        // as the tabs in tvItems, because both are indexed by page position.
        AFragment aFragment = new AFragment(mainViewPager);
        BFragment bFragment = new BFragment(mainViewPager);
        CFragment cFragment = new CFragment(mainViewPager);

        fragmentLists.add(aFragment);
        fragmentLists.add(bFragment);
        fragmentLists.add(cFragment);

        if (zktype == 3) {
            tvItems = new TextView[]{textView1, textView2, textView3};
        } else if (zktype == 4) {
            tvItems = new TextView[]{textView1, textView2, textView3, textView4};
            DFragment dFragment = new DFragment(mainViewPager);
            fragmentLists.add(dFragment);
        }
        myViewPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentLists);
        mainViewPager.setAdapter(myViewPagerAdapter);

        // setCurrentItem(0) runs before the page listener is attached, so the first tab's colours
        // are set directly here and its height is reset in setViewPagerListener.
        mainViewPager.setCurrentItem(0);
        setSelectItemColor(0);
        setViewPagerListener();

        mainViewPager.setNoScroll(true);
    }

    public void saveData() {
        // Buttons are handled in order 1 to 4. The first one flagged by receiverMessage shows a
        // toast and closes the screen, so neither it nor any later button is submitted, while the
        // earlier ones already were. Each button runs setLinkInfo before SendData because SendData
        // sends the linkedDataList that setLinkInfo has just filled.
        if (linkstate1.equals(isupdatelinkstate1)) {
            UIToast(getResources().getString(R.string.zk_isupdte));
            finish();
        } else {
            //设置linkdata(设置三个按键)赋值int type
            int ischooseone = setLinkInfo(linkedData1, linkstate1);
            //提交数据
            SendData(ischooseone, state1);
            if (linkstate2.equals(isupdatelinkstate2)) {
                UIToast(getResources().getString(R.string.zk_isupdte));
                finish();
            } else {
                int ischoosetwo = setLinkInfo(linkedData2, linkstate2);
                SendData(ischoosetwo, state2);
                if (linkstate3.equals(isupdatelinkstate3)) {
                    UIToast(getResources().getString(R.string.zk_isupdte));
                    finish();
                } else {
                    int ischoosethree = setLinkInfo(linkedData3, linkstate3);
                    SendData(ischoosethree, state3);
                    if (linkstate4.equals(isupdatelinkstate4)) {
                        UIToast(getResources().getString(R.string.zk_isupdte));
                        finish();
                    } else {
                        // Only a four-button controller has a fourth link to submit.
                        if (zktype == 4) {
                            int ischoosefour = setLinkInfo(linkedData4, linkstate4);
                            SendData(ischoosefour, state4);
                        }
                    }
                }
            }
        }

    }

    private void setSelectItemColor(int index) {
        // Also moves the pager, so tapping a tab switches pages. The selected tab gets white text
        // on the blue border background and the others grey text on the white one; for example,
        // index 1 highlights only textView2.
        mainViewPager.setCurrentItem(index);
        for (int i = 0; i < tvItems.length; i++) {
            if (i == index) {
                tvItems[i].setTextColor(getResources().getColor(R.color.white));
                tvItems[i].setBackgroundResource(R.drawable.borde_blue_bg);
            } else {
                tvItems[i].setTextColor(getResources().getColor(R.color.gray_line));
                tvItems[i].setBackgroundResource(R.drawable.borde_whrite_bg);
            }
        }

    }

    private void selectImgs4() {
        // A new menu is built on every tap. Each item first dismisses it and then acts, and the
        // status bar colour is restored afterwards.
        menuWindow4 = new SelectPicPopupWindow4(this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                menuWindow4.dismiss();
                switch (v.getId()) {
                    case R.id.item_deviceinformation://设备详情
                        intent = new Intent(context, DeviceDetailActivity.class);
                        intent.putExtra("device", device);
                        startActivity(intent);
                        break;
                    case R.id.item_popupwindows_tranfer:// 单灯转组
                        intent = new Intent(SwitchThreeActivity.this, TransferSingleToActivity.class);
                        intent.putExtra("device", device);
                        startActivityForResult(intent, 1);
                        break;
                    // The rename screen uses request code 0 and the transfer screen 1, but
                    // onActivityResult decides by result code only.
                    case R.id.item_popupwindows_name://修改名字
                        intent = new Intent(SwitchThreeActivity.this, ModifyDVNameActivity.class);
                        intent.putExtra("device", device);
                        startActivityForResult(intent, 0);
                        break;
                    case R.id.item_popupwindows_delete://移除
                        // Removal leaves without calling saveData, so link edits made on the
                        // buttons are not submitted.
                        if (entryType == 1) {
                            PrivateDataUtils.deleteDevice(device);
                        } else if (entryType == 2) {
                            PrivateDataUtils.searchmDevice_Old_Data5(context, device);
                        }
                        finish();
                        break;
                    default:
                        break;
                }
                StatusBarCompat.setStatusBarColor(SwitchThreeActivity.this, getResources().getColor(R.color.blue_bg), true);

            }

        });
        // While the menu shows on a device with a navigation bar, the status bar takes the title
        // colour and the menu resizes for the soft input.
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow4.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        menuWindow4.showAtLocation((View) findViewById(R.id.toolbar_imageview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The delete label is changed after the menu is already showing.
        if (entryType == 2) {
            menuWindow4.setDeleteText(getString(R.string.delete1));
        }
    }

    private void setViewPagerListener() {
        mainViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Resets the pager height for the newly selected page, then recolours the tabs.
                // The setCurrentItem call inside setSelectItemColor then targets the page that is
                // already current.
                mainViewPager.resetHeight(position);
                setSelectItemColor(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The first page is never reported through onPageSelected, because it was selected before
        // this listener existed, so its height is reset here.
        mainViewPager.resetHeight(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 0 with data is handled, taking "changeName" as the new title. Other
        // codes and a null intent change nothing.
        if (null != data) {
            switch (resultCode) {
                case 0:
                    String name = data.getStringExtra("changeName");
                    tv_title.setText(name);
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4, R.id.iv_notice})
    public void onViewClicked(View view) {

        // Tabs map to pages 0 to 3 in order; the notice icon opens the help popup instead.
        switch (view.getId()) {
            case R.id.iv_notice:
                showPopupWindow(ivNotice);
                break;
            case R.id.textView1:
                setSelectItemColor(0);
                break;
            case R.id.textView2:
                setSelectItemColor(1);
                break;
            case R.id.textView3:
                setSelectItemColor(2);
                break;
            case R.id.textView4:
                setSelectItemColor(3);
                break;
            default:
                break;
        }
    }

    /**
     * 准备一个按键的联动数据，返回提交方式：1 新增，2 修改，3 删除，其余不提交
     */
    public int setLinkInfo(LinkedData linkdata, String linkstate) {
        // A new list on each call stops SendData from sending an earlier button's link along with
        // this one.
        linkedDataList = new CopyOnWriteArrayList<>();//全新数据必须new
        int type = 0;
        // In the newer layout links are matched by LinkInfo id; the older layout further down
        // matches by the master Device object.
        if (isNewstVersion) {
            LinkInfo linkInfo = linkdata.getLinkInfo();
            // A link without LinkInfo gets a new one with a time-based id. Either way, the name
            // fields are refreshed from the device.
            if (linkInfo == null) {
                linkInfo = new LinkInfo();
                // New link ids are seconds since the epoch, for example 12_345_678 ms becomes
                // 12345, moved past the last id handed out so each new id is distinct. The name is
                // refreshed from the device either way.
                long timetamp = Math.max(System.currentTimeMillis() / 1000, lastLinkId + 1);
                lastLinkId = timetamp;
                linkInfo.setLinkId(timetamp);
                linkInfo.setLinkName(device.getName());
                linkInfo.setLinkEnName(device.getEname());
            }else {
                linkInfo.setLinkName(device.getName());
                linkInfo.setLinkEnName(device.getEname());
            }
            linkdata.setLinkInfo(linkInfo);
            // A link with slave devices or modes is an add or an edit. If a snapshot has the same
            // link id, the result is 2 when both its slave list and its mode list are different
            // list objects from this link's, and -1 otherwise, and the search stops. With no such
            // snapshot the result is 1.
            if ((linkdata.getMdevices() != null && linkdata.getMdevices().size() > 0) || (linkdata.getModeList() != null && linkdata.getModeList().size() > 0)) {
                if (Zklinklist.size() > 0) {
                    for (int i = 0; i < Zklinklist.size(); i++) {
                        LinkInfo oldlinkInfo = Zklinklist.get(i).getLinkInfo();
                        if (oldlinkInfo != null && oldlinkInfo.getLinkId() == linkInfo.getLinkId()) {
                            //有数据，不是第一次，是更新
                            if (Zklinklist.get(i).getMdevices() != linkdata.getMdevices() && Zklinklist.get(i).getModeList() != linkdata.getModeList()) {
                                //更新中控的数据
                                type = 2;
                            } else {
                                //没有更新
                                type = -1;
                            }
                            // The matched link is queued even when the result is -1, a value for
                            // which SendData sends nothing.
                            linkedDataList.add(linkdata);
                            return type;

                        } else {
                            //有数据，是第一次
                            type = 1;
                        }
                    }
                } else {
                    //没有数据，是第一次，之前登录没下属数据
                    type = 1;
                }

            } else {
                //没有更新
                for (int i = 0; i < Zklinklist.size(); i++) {
                    // A link with no slaves and no modes: find this button's snapshot by the
                    // linked state of its first master device. If that snapshot had slaves or
                    // modes, the link takes over its devices, device and LinkInfo so the delete
                    // names the existing link, and the result is 3. Otherwise the result is -1;
                    // with no snapshot for the button it stays 0, and neither value is sent.
                    List<Device>  list_mainDevice = Zklinklist.get(i).getDevices();
                    if (list_mainDevice != null && list_mainDevice.size() > 0 && list_mainDevice.get(0).getLinkedState().equals(linkstate)) {
                        //如果之前有从属设备或模式，就执行删除
                        if (Zklinklist.get(i).getMdevices() != null && Zklinklist.get(i).getMdevices().size() > 0 || (Zklinklist.get(i).getModeList() != null && Zklinklist.get(i).getModeList().size() > 0)) {
                            linkdata.setDevices(Zklinklist.get(i).getDevices());
                            linkdata.setDevice(Zklinklist.get(i).getDevice());
                            linkdata.setLinkInfo(Zklinklist.get(i).getLinkInfo());
                            type = 3;//执行删除   之前有数据 就执行删除
                            linkedDataList.add(linkdata);
                            return type;
                        } else {
                            //之前界面没有从属设备
                            type = -1;
                        }
                    }
                }
            }
        } else {
            // Older layout, with the same decisions as above, except that a snapshot matches only
            // when it holds the very same Device object as this link.
            if ((linkdata.getMdevices() != null && linkdata.getMdevices().size() > 0) || (linkdata.getModeList() != null && linkdata.getModeList().size() > 0)) {
                //新, 改  执行更新
                if (Zklinklist.size() > 0) {
                    for (int i = 0; i < Zklinklist.size(); i++) {
                        if (Zklinklist.get(i).getDevice() != null && linkdata.getDevice() == Zklinklist.get(i).getDevice()) {
                            //有数据，不是第一次，是更新
                            if (Zklinklist.get(i).getMdevices() != linkdata.getMdevices() && Zklinklist.get(i).getModeList() != linkdata.getModeList()) {
                                //更新中控的数据
                                type = 2;
                            } else {
                                //没有更新
                                type = -1;
                            }
                            linkedDataList.add(linkdata);
                            return type;

                        } else {
                            //有数据，是第一次
                            type = 1;
                        }
                    }
                } else {
                    //没有数据，是第一次，之前登录没下属数据
                    type = 1;
                }

            } else {
                //没有更新
                for (int i = 0; i < Zklinklist.size(); i++) {
                    // The delete search uses the snapshot's single master device instead of its
                    // device list.
                    Device mainDevice = Zklinklist.get(i).getDevice();
                    if (mainDevice != null && mainDevice.getLinkedState().equals(linkstate)) {
                        //如果之前有从属设备或模式，就执行删除
                        if (Zklinklist.get(i).getMdevices() != null && Zklinklist.get(i).getMdevices().size() > 0 || (Zklinklist.get(i).getModeList() != null && Zklinklist.get(i).getModeList().size() > 0)) {
                            linkdata.setDevices(Zklinklist.get(i).getDevices());
                            linkdata.setDevice(Zklinklist.get(i).getDevice());
                            linkdata.setLinkInfo(Zklinklist.get(i).getLinkInfo());
                            type = 3;//执行删除   之前有数据 就执行删除
                            linkedDataList.add(linkdata);
                            return type;
                        } else {
                            //之前界面没有从属设备
                            type = -1;
                        }
                    }
                }
            }
        }
        // Reached when no search returned early: 1 for a new link, or 0 or -1 when there is
        // nothing to send.
        linkedDataList.add(linkdata);
        return type;

    }

    private void SendData(int ischoose, String state) {
        if (zkupdatetype == 1) {
            UIToast(getResources().getString(R.string.zk_isupdte));
        } else {
            // The JSON is built from whatever setLinkInfo last put in linkedDataList, together
            // with the button's state letter and the version flag. It is built even when ischoose
            // leads to no send.
            LinkedDatas linkedDatas = new LinkedDatas();
            linkedDatas.setLinkedData(linkedDataList);

            String linkToJson = JsonUtils.NewlinkToJson2(linkedDatas, state, isNewstVersion);
            int reuslt = 0;
            // 2 edits, 1 adds and 3 deletes; each goes over the network when logged in remotely
            // and over the LAN otherwise. Any other value sends nothing.
            if (ischoose == 2) {
                if (BaseApplication.isNetLogin) {
                    Log.e(TAG, state+"=="+linkToJson);
                    Log.e(TAG, "提交中控联动数据(修改)============================================" +linkToJson);
                    reuslt = SendUtilsNet.ChangeLinkData(linkToJson);
                } else {
                    Log.d("TAG", "提交中控联动数据(修改)============================================" +linkToJson);
                    SendUtilsLan.editLanLinkData(linkToJson);
                }
            } else if (ischoose == 1) {
                if (BaseApplication.isNetLogin) {
                    Log.e(TAG, state+"=="+linkToJson);
                    Log.e(TAG, "提交中控联动数据(新增)============================================" +linkToJson);
                    reuslt = SendUtilsNet.putLinkData(linkToJson);
                } else {
                    Log.d("---j", "提交中控联动数据(新增)============================================" +linkToJson);
                    SendUtilsLan.addLanLinkData(linkToJson);
                }
            } else if (ischoose == 3) {
                if (BaseApplication.isNetLogin) {
                    Log.e(TAG, state+"=="+linkToJson);
                    Log.d("---a", "提交删除中控联动(执行设备)=========================================" + linkToJson);
                    SendUtilsNet.DeleteLinkData(linkToJson);
                } else {
                    Log.d("---j", "提交删除中控联动(执行设备)=========================================" + linkToJson);
                    SendUtilsLan.delLanLinkData(linkToJson);
                }
            }
            // Only the network add and edit store a result, and -2 from either shows the
            // too-many-linked-devices toast. LAN sends and deletes leave the result at 0.
            if (reuslt == -2) {
                UIToast(getResources().getString(R.string.linked_device_too_much));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops receiverMessage callbacks; ButterKnife.unbind then clears the bound view fields
        // through the generated binder.
        MessageManager.getInstance().removeListener(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void receiverMessage(Object msg, String time) {
        if (msg instanceof String) {
            // A text message concerns this controller when it contains its "address#endpoint" key,
            // and its second comma-separated field is the button's linked state. For example, a
            // second field of "28" sets isupdatelinkstate3, so saveData stops at button 3. A
            // message with fewer than two fields throws, and the exception is caught and printed.
            String str = device.getIEEEAddr() + "#" + device.getEndPoint();
            try {
                if (((String) msg).contains(str)) {
                    String linkstate = ((String) msg).split(",")[1];
                    if (linkstate.equals(linkstate1)) {
                        isupdatelinkstate1 = linkstate1;
                    } else if (linkstate.equals(linkstate2)) {
                        isupdatelinkstate2 = linkstate2;
                    } else if (linkstate.equals(linkstate3)) {
                        isupdatelinkstate3 = linkstate3;
                    } else if (linkstate.equals(linkstate4)) {
                        isupdatelinkstate4 = linkstate4;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg instanceof ZigbeeMsgInfo) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key saves, ignores save errors, closes the screen and returns false. Other
            // keys get the default handling.
            case KeyEvent.KEYCODE_BACK:
                try {
                    saveData();
                } catch (Exception e) {

                }
                finish();
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 弹出popwindow
     */
    private void showPopupWindow(View parent) {
        // The popup is inflated once and reused; the display settings below are applied again on
        // every show.
        if (popWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.popwindow_switchthree, null);
            popWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            initPop(view);
        }
        // 设置动画效果
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // A background drawable is set because older platform versions need one before outside
        // touches dismiss the window.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void initPop(View view) {
        ImageView iv_control_know = (ImageView) view.findViewById(R.id.iv_control_know);
        ImageView iv_promting = (ImageView) view.findViewById(R.id.iv_control_promting);
        // Only country code CN gets the first image pair, unlike the title, which also treats HK
        // and TW as Chinese.
        if (context.getResources().getConfiguration().locale.getCountry().equals("CN")) {
            iv_control_know.setImageResource(R.drawable.control_know);
            iv_promting.setImageResource(R.drawable.control_promptimg);
        } else {
            iv_control_know.setImageResource(R.drawable.control_know_two);
            iv_promting.setImageResource(R.drawable.control_prompt_two);
        }
        // The acknowledge image closes the popup. It can only be clicked once showPopupWindow has
        // assigned popWindow and shown it.
        iv_control_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
    }
}
