/*
 * Lets the user choose which infrared remotes, TV or air conditioner, are linked to one device
 * endpoint, and returns the updated device list to the caller. onCreate reads the target device
 * and the full device list from the intent, builds the shared static remote lists from
 * XmppService.infra_devices, splits the device list by endpoint, then sets up two pager fragments
 * and the tab row. Tab taps and page swipes both go through onViewClicked, so the tab styling and
 * the page stay in step. saveData runs from either back control: it turns the selected remotes
 * into device copies and finishes with result code 4.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.adapter.ChooseRemoteControlAdapter;
import com.galbevan.sparksmart.adapter.MyFragmentPagerAdapter;
import com.galbevan.sparksmart.fragment.remoteControl.ChooseFragmentAir;
import com.galbevan.sparksmart.fragment.remoteControl.ChooseFragmentTV;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.InfraDataBean;
import com.galbevan.sparksmart.model.RemoteControlBean;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.StringUtils;
import com.galbevan.sparksmart.views.NoScrollViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChooseRemoteControlActivity extends BaseActivity implements
        ChooseRemoteControlAdapter.ClickInterface {


    @Bind(R.id.LL_TV)
    LinearLayout LL_TV;
    @Bind(R.id.tv_TV)
    TextView tvTv;
    @Bind(R.id.view_line1)
    View view_line1;
    @Bind(R.id.LL_Air)
    LinearLayout LL_Air;
    @Bind(R.id.tv_Air)
    TextView tvAir;
    @Bind(R.id.view_line2)
    View view_line2;
    @Bind(R.id.viewPager)
    NoScrollViewPager viewPager;
    /**
     * Every device passed in under "devices". initData splits it into the two lists below.
     */
    public List<Device> list_device;
    /**
     * Devices at other endpoints. saveData appends to this list, and the finished list is the
     * returned result.
     */
    private List<Device> list_olddevice;
    /**
     * Devices whose address#endpoint matches infra_device. Both fragments receive this list.
     */
    private List<Device> list_infradevice;
    public static Device infra_device;
    /**
     * These lists are static and shared across instances. initData clears both on each launch, and
     * chooseDevice may replace either one with the adapter's list.
     */
    public static List<RemoteControlBean> mlistTV = new CopyOnWriteArrayList<>();
    public static List<RemoteControlBean> mlistAir = new CopyOnWriteArrayList<>();
    public static TextView toolbar_right_text;

    private List<Fragment> fragmentLists = new ArrayList<>();
    private ChooseFragmentTV fragmentTV;
    private ChooseFragmentAir fragmentAir;
    /**
     * Page to open first: 0 for TV, 1 for air conditioner, taken from the remote the device is
     * currently linked to.
     */
    private int item_type = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_control);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg), true);
        // getIntentData must run first, because initData reads infra_device and list_device and
        // fills the lists that getIntentData creates. initData must run before initView, which
        // uses item_type and list_infradevice.
        getIntentData();

        initData();
        setToolbar();
        initView();
    }

    private void getIntentData() {
        infra_device = (Device) getIntent().getSerializableExtra("device");
        // getExtras() is dereferenced directly, so starting this activity with no extras throws.
        list_device = (List<Device>) getIntent().getExtras().getSerializable("devices");
        list_olddevice = new ArrayList<>();
        list_infradevice = new ArrayList<>();
    }

    private void initData() {
        mlistTV.clear();
        mlistAir.clear();
        // Each remote record becomes a bean holding its name and numeric key. It is kept only if
        // its type is one of the TV or AC labels and its identifier equals this device's address
        // and endpoint joined by '#'. For example, address A1 with endpoint 2 must match "A1#2".
        for (InfraDataBean data : XmppService.infra_devices) {
            RemoteControlBean remoteContro = new RemoteControlBean();
            remoteContro.setState(data.getRemoteName());
            // A non-numeric key makes Integer.valueOf throw NumberFormatException, which aborts
            // onCreate.
            remoteContro.setKey(Integer.valueOf(data.getKey()));
            if (("电视".equals(data.getRemoteType()) || "TV".equals(data.getRemoteType()))
                    && StringUtils.getValueIsNull(infra_device.getIEEEAddr() + "#" + infra_device.getEndPoint()).equals(StringUtils.getValueIsNull(data.getDeviceIEEEAddrIdentifier()))) {
                mlistTV.add(remoteContro);
                // The remote whose key equals the device's linked state decides the start page. If
                // matching records of both types exist, the later one in the loop wins.
                if(infra_device.getLinkedState().equals(data.getKey())){
                    item_type=0;
                }
            }
            if (("空调".equals(data.getRemoteType()) || "AC".equals(data.getRemoteType()))
                    && StringUtils.getValueIsNull(infra_device.getIEEEAddr() + "#" + infra_device.getEndPoint()).equals(StringUtils.getValueIsNull(data.getDeviceIEEEAddrIdentifier()))) {
                mlistAir.add(remoteContro);
                if(infra_device.getLinkedState().equals(data.getKey())){
                    item_type=1;
                }
            }
        }

        // Splits the devices by the same key. With infra_device at A1#2, an entry at A1#2 goes to
        // list_infradevice and one at B7#1 goes to list_olddevice.
        for (int i = 0; i < list_device.size(); i++) {
            Device dv = list_device.get(i);
            if (!StringUtils.getValueIsNull(infra_device.getIEEEAddr() + "#" + infra_device.getEndPoint()).equals(StringUtils.getValueIsNull(dv.getIEEEAddr() + "#" + dv.getEndPoint()))) {
                list_olddevice.add(dv);
            } else {
                list_infradevice.add(dv);
            }
        }
    }

    private void initView() {
        fragmentTV = new ChooseFragmentTV();
        Bundle bundle_tv = new Bundle();
        bundle_tv.putSerializable("devices", (Serializable) list_infradevice);
        fragmentTV.setArguments(bundle_tv);

        fragmentAir = new ChooseFragmentAir();
        Bundle bundle_air = new Bundle();
        bundle_air.putSerializable("devices", (Serializable) list_infradevice);
        fragmentAir.setArguments(bundle_air);

        fragmentLists.add(fragmentTV);
        fragmentLists.add(fragmentAir);

        viewPager.setNoScroll(false);
        FragmentManager fragmentManager = getSupportFragmentManager();
        MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(fragmentManager, fragmentLists);
        viewPager.setAdapter(pagerAdapter);
        // Styles the tabs to match the start page by hand. The page-change listener is added only
        // after setCurrentItem, so it does not run for this first selection.
        if (item_type == 0) {
            tvTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvAir.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            view_line1.setVisibility(View.VISIBLE);
            view_line2.setVisibility(View.INVISIBLE);
        } else {
            tvTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvAir.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            view_line1.setVisibility(View.INVISIBLE);
            view_line2.setVisibility(View.VISIBLE);
        }
        viewPager.setCurrentItem(item_type);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swipes reuse the tap handler. Its setCurrentItem call targets the page already
                // shown, which ViewPager treats as a no-op, so the listener does not loop.
                onViewClicked(position == 0 ? LL_TV : LL_Air);
            }
        });
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveData();
            }
        });
        TextView tv_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv_title.setText(getResources().getString(R.string.ir_remote_control));
        toolbar_right_text = (TextView) toolbar.findViewById(R.id.toolbar_right_text);
        toolbar_right_text.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the default finish does not run without a result. saveData
        // finishes the activity itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveData();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Cleared because the static field would otherwise keep this toolbar view after the
        // activity is gone.
        toolbar_right_text = null;
    }

    @OnClick({R.id.LL_TV, R.id.LL_Air})
    public void onViewClicked(View view) {
        // Switching tabs also hides the bottom bar of the page being left and resets its check
        // icon to the unselected image.
        switch (view.getId()) {
            case R.id.LL_TV:
                tvTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvAir.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                view_line1.setVisibility(View.VISIBLE);
                view_line2.setVisibility(View.INVISIBLE);
                viewPager.setCurrentItem(0);
                fragmentAir.LLBottom.setVisibility(View.GONE);
                fragmentAir.ivCheck.setImageResource(R.drawable.btn_multiselect_n);
                break;
            case R.id.LL_Air:
                tvTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvAir.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                view_line1.setVisibility(View.INVISIBLE);
                view_line2.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(1);
                fragmentTV.LLBottom.setVisibility(View.GONE);
                fragmentTV.ivCheck.setImageResource(R.drawable.btn_multiselect_n);
                break;
        }
    }

    public void saveData() {
        // Each selected remote, TV or air conditioner, becomes a clone of infra_device with its
        // linked state set to the remote's key. For example, selected keys 3 and 8 add two clones
        // linked to "3" and "8". The original entries for this endpoint are not added back, so in
        // the result this endpoint appears only as these clones.
        for (int i = 0; i < mlistTV.size(); i++) {
            if (mlistTV.get(i).isSelect()) {
                try {
                    Device dv = infra_device.clone();
                    dv.setLinkedState(mlistTV.get(i).getKey() + "");
                    list_olddevice.add(dv);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }

        for (int i = 0; i < mlistAir.size(); i++) {
            if (mlistAir.get(i).isSelect()) {
                try {
                    Device dv = infra_device.clone();
                    dv.setLinkedState(mlistAir.get(i).getKey() + "");
                    list_olddevice.add(dv);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("devices", (Serializable) list_olddevice);
        // putExtras merges into the launch intent's extras, so "devices" is overwritten with the
        // new list while the other extras stay.
        intent.putExtras(bundle);
        setResult(4, intent);
        finish();
    }

    @Override
    public void chooseDevice(int type, List<RemoteControlBean> mlist) {
        if (type == 2) {
            mlistAir = mlist;
        } else if (type == 1) {
            mlistTV = mlist;
        }
    }
}
