/*
 * Shows a two-scene switch device. It reads the device and a mode number from the launching
 * intent, then picks out of the service's shared linked-scene list the scenes whose master device
 * has this device's address. The two scenes are shown as two pager pages, chosen with two tab
 * labels. The toolbar title is built from floor, room and name in the locale's language, and the
 * toolbar menu opens details, renaming, transfer or deletion. The device, the chosen scenes and
 * the two selection flags are static, so they are shared across instances. onCreate binds the
 * views and reads the intent before setToolbar and initView, since both use device and the bound
 * views.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.adapter.MyFragmentPagerAdapter;
import com.galbevan.sparksmart.fragment.ControlSwitch.A_Fragment;
import com.galbevan.sparksmart.fragment.ControlSwitch.B_Fragment;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.LinkedData;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SPUtils;
import com.galbevan.sparksmart.utils.StringUtils;
import com.galbevan.sparksmart.views.BounceScrollView;
import com.galbevan.sparksmart.views.ChildViewPager;
import com.galbevan.sparksmart.views.SelectPicPopupWindow4;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/*场景开关设备*/
public class SwitchTwoActivity extends BaseActivity {

    /**
     * Static; set in setToolbar, and replaced with the new name in onActivityResult after a
     * rename.
     */
    private static TextView tv_title;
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
    @Bind(R.id.viewpager)
    ChildViewPager mainViewPager;
    @Bind(R.id.sview)
    BounceScrollView scrollView;
    /**
     * Comes from the "device" intent extra. Scene matching, the title, the area label and every
     * menu action read it.
     */
    public static Device device;
    /**
     * Reset to 0 by the toolbar back arrow; this class sets them nowhere else.
     */
    public static int isChooseScene1 = 0;
    public static int isChooseScene2 = 0;
    public CopyOnWriteArrayList<LinkedData> linkedDataList;
    /**
     * Each starts as an empty LinkedData and is replaced by a matching scene whose master device
     * has linked state "26" (first) or "27" (second).
     */
    public static LinkedData linkedData1;
    public static LinkedData linkedData2;
    private MyFragmentPagerAdapter myViewPagerAdapter = null;
    private List<Fragment> fragmentLists = new ArrayList<Fragment>();
    private TextView tvItems[] = null;
    public CopyOnWriteArrayList<LinkedData> Zklinklist = new CopyOnWriteArrayList<LinkedData>();
    /**
     * Read from SPUtils. It decides whether a scene's master device is the first of its device
     * list or its single device.
     */
    public boolean isNewstVersion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_two);
        ButterKnife.bind(this);
        initSystemBar(this);
        // An exception while reading the intent is printed and swallowed, so setToolbar and
        // initView still run with whatever fields were set before it.
        try {
            getIntentData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setToolbar();
        initView();
    }

    private Intent intent;
    private SelectPicPopupWindow4 menuWindow4;
    private int type;

    private void getIntentData() throws CloneNotSupportedException {
        // type is 0 when the extra is absent. On delete, 1 and 2 call different PrivateDataUtils
        // helpers, and any other value only closes the screen.
        type = getIntent().getIntExtra("type", 0);
        device = (Device) getIntent().getSerializableExtra("device");
        isNewstVersion = SPUtils.getNewVersiton(context);
        linkedData1 = new LinkedData();
        linkedData2 = new LinkedData();
        // The key is IEEE address, "#", endpoint. For example, "00124B00" with endpoint 1 gives
        // "00124B00#1", and each scene's master device is keyed the same way for comparison.
        String addr = device.getIEEEAddr() + "#" + device.getEndPoint();
        for (LinkedData data : XmppService.linkedDatalist) {
            Device masterDevice = null;
            // In the newer format the master is the first device of the scene's list; a null or
            // empty list leaves masterDevice null. The older format uses the scene's single
            // device.
            if (isNewstVersion) {
                List<Device> list_device = data.getDevices();
                if (list_device != null && list_device.size() > 0) {
                    masterDevice = list_device.get(0);
                }
            } else {
                masterDevice = data.getDevice();
            }
            // Only scenes whose master device has serial number 1286 or 1287 take part in matching
            // and in setting the area label.
            if (masterDevice.getDeviceSerialNumber() == 1286 || masterDevice.getDeviceSerialNumber() == 1287) {
                String addr0 = masterDevice.getIEEEAddr() + "#" + masterDevice.getEndPoint();
                // The area label uses this screen's device, not the scene's. CN, HK and TW use the
                // room name, other countries the English room name, and an empty room leaves the
                // label unchanged.
                String country = context.getResources().getConfiguration().locale.getCountry();
                if (country.equals("CN") || country.equals("HK") || country.equals("TW")) {
                    if (!StringUtils.getValueIsNull(device.getLocationRoom()).equals("")) {
                        tvZreaName.setText(device.getLocationFloor() + device.getLocationRoom());
                    }
                } else {
                    if (!StringUtils.getValueIsNull(device.getLocationERoom()).equals("")) {
                        tvZreaName.setText(device.getLocationFloor() + device.getLocationERoom());
                    }
                }
                // If several scenes match with the same linked state, the last one in list order
                // fills that slot.
                if (addr.equals(addr0)) {
                    // Putting the constant first keeps a null linked state from throwing; such a
                    // scene fills neither slot.
                    if ("26".equals(masterDevice.getLinkedState())) {
                        linkedData1 = data;
                    } else if ("27".equals(masterDevice.getLinkedState())) {
                        linkedData2 = data;
                    }
                }
            }
        }
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChooseScene1 = 0;
                isChooseScene2 = 0;
                finish();
            }
        });

        tv_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // Same locale rule as the area label. For example, floor "1F", room "Hall" and name
        // "Switch" give "1FHallSwitch", and with no room the title is the name alone.
        String country = context.getResources().getConfiguration().locale.getCountry();
        if (country.equals("CN") || country.equals("HK") || country.equals("TW")) {
            if (!StringUtils.getValueIsNull(device.getLocationRoom()).equals("")) {
                tv_title.setText(device.getLocationFloor() + device.getLocationRoom() + device.getName());
            } else {
                tv_title.setText(device.getName());
            }
        } else {
            if (!StringUtils.getValueIsNull(device.getLocationERoom()).equals("")) {
                tv_title.setText(device.getLocationFloor() + device.getLocationERoom() + device.getEname());
            } else {
                tv_title.setText(device.getEname());
            }
        }

        toolbar.findViewById(R.id.toolbar_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImgs4();
            }
        });
    }


    private void initView() {
        scrollView.smoothScrollTo(0, 20);
        scrollView.setFocusable(true);
        // The order matches fragmentLists, so tvItems[i] labels page i.
        tvItems = new TextView[]{textView1, textView2};

        // A_Fragment is page 0 and B_Fragment page 1, and both are handed the pager.
        A_Fragment switch_language_1 = new A_Fragment(mainViewPager);
        B_Fragment switch_language_2 = new B_Fragment(mainViewPager);
        fragmentLists.add(switch_language_1);
        fragmentLists.add(switch_language_2);

        myViewPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentLists);
        mainViewPager.setAdapter(myViewPagerAdapter);
        mainViewPager.setCurrentItem(0);
        // Called before setViewPagerListener, so this first selection does not go through
        // onPageSelected.
        setSelectItemColor(0);
        setViewPagerListener();
        // Page changes then come from the tab labels, which call setSelectItemColor.
        mainViewPager.setNoScroll(true);
    }


    /**
     * Moves the pager and restyles both tabs: the selected one white on the blue border
     * background, the other gray on the white one. For example, position 1 highlights textView2
     * and grays textView1.
     */
    private void setSelectItemColor(int position) {
        // Changing the page here fires onPageSelected, which calls back into this method with the
        // same position. That inner setCurrentItem is no change, so it fires nothing and the
        // recursion stops after one pass.
        mainViewPager.setCurrentItem(position);
        for (int i = 0; i < tvItems.length; i++) {
            if (i == position) {
                tvItems[i].setTextColor(getResources().getColor(R.color.white));
                tvItems[i].setBackgroundResource(R.drawable.borde_blue_bg);
            } else {
                tvItems[i].setTextColor(getResources().getColor(R.color.gray_line));
                tvItems[i].setBackgroundResource(R.drawable.borde_whrite_bg);
            }
        }
    }

    /**
     * Toolbar 三个点状的点击事件对话框
     */
    private void selectImgs4() {
        // The popup is dismissed first, then the tapped item id picks the action.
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

                    case R.id.item_popupwindows_name://名字修改
                        intent = new Intent(SwitchTwoActivity.this, ModifyDVNameActivity.class);
                        intent.putExtra("device", device);
                        // Rename uses request code 0 and transfer 1, but onActivityResult only
                        // looks at the result code.
                        startActivityForResult(intent, 0);
                        break;
                    case R.id.item_popupwindows_tranfer://转场

                        intent = new Intent(SwitchTwoActivity.this, TransferSingleToActivity.class);
                        intent.putExtra("device", device);
                        startActivityForResult(intent, 1);
                        break;
                    case R.id.item_popupwindows_delete:
                        if (type == 1) {
                            // After either delete helper, or with any other type, the screen is
                            // finished.
                            PrivateDataUtils.deleteDevice(device);
                        } else if (type == 2) {
                            PrivateDataUtils.searchmDevice_Old_Data5(context, device);
                        }
                        finish();
                        break;
                }

            }
        });
        menuWindow4.showAtLocation((View) findViewById(R.id.toolbar_imageview), Gravity.BOTTOM
                | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The delete label is changed after the popup is shown, and only in mode 2.
        if (type == 2) {
            menuWindow4.setDeleteText(getString(R.string.delete1));
        }
    }

    // ViewPager的监听
    private void setViewPagerListener() {
        mainViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The pager's height is reset for the newly selected page before the tabs are
                // restyled.
                mainViewPager.resetHeight(position);
                setSelectItemColor(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Sizes the pager for page 0 at setup, since no page-selected event comes for the first
        // page.
        mainViewPager.resetHeight(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent is ignored. Otherwise only result code 0 is handled, and its
        // "changeName" text replaces the whole title, without floor or room.
        if (data != null) {
            String changeName = null;
            switch (resultCode) {
                case 0://修改设备的名称
                    changeName = data.getStringExtra("changeName");
                    tv_title.setText(changeName);
                    break;
            }
        }
    }

    @OnClick({R.id.textView1, R.id.textView2, R.id.iv_notice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.textView1:
                setSelectItemColor(0);
                break;
            case R.id.textView2:
                setSelectItemColor(1);
                break;
            // Taps on the notice icon are received but do nothing.
            case R.id.iv_notice:
                break;
        }
    }
}
