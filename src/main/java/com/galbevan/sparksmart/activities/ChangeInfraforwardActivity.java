/*
 * Edits which infrared remote entry an IR-forwarding device is linked to, using a TV page and an
 * air-conditioner page in a pager. initData filters the shared XmppService.infra_devices down to
 * entries whose identifier equals this device's IEEE address plus "#" plus endpoint. It splits
 * them into the static lists mlistTV and mlistAir and picks the starting tab. chooseDevice takes a
 * list back for one type and clears selection in the other list. Leaving by the toolbar back
 * button or the back key runs saveData, which writes the chosen key into the device and returns it
 * with result code 5.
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
import com.galbevan.sparksmart.adapter.ChangeInfrawardAdapter;
import com.galbevan.sparksmart.adapter.MyFragmentPagerAdapter;
import com.galbevan.sparksmart.fragment.remoteControl.ChangeFragmentAir;
import com.galbevan.sparksmart.fragment.remoteControl.ChangeFragmentTV;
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

/**
 * 红外转发编辑界面
 * 1.电视
 * 2.空调
 */

public class ChangeInfraforwardActivity extends BaseActivity implements ChangeInfrawardAdapter.ClickInterface  {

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
    @Bind(R.id.tv_delay_setting)
    TextView tv_delay_setting;//延时设置
    @Bind(R.id.layout_delay_setting)
    LinearLayout layout_delay_setting;//延时设置布局

    /**
     * Public and static, so it is shared across instances, and getIntentData replaces it on every
     * launch.
     */
    public static Device infra_device;
    public List<Device> list_device;
    private List<Device> list_infradevice;
    /**
     * Static lists that outlive any one activity instance, which is why initData clears them
     * before refilling. chooseDevice can replace them.
     */
    public static List<RemoteControlBean> mlistTV = new CopyOnWriteArrayList<>();
    public static List<RemoteControlBean> mlistAir = new CopyOnWriteArrayList<>();
    private ChangeFragmentTV fragmentTV;
    private ChangeFragmentAir fragmentAir;
    private List<Fragment> fragmentLists = new ArrayList<>();

    /**
     * Starting tab index. It stays 0 unless initData finds the device's linked key among the air
     * entries.
     */
    private int item_type=0; //0:tv, 1:air

    //标题栏右上角文字
    public static TextView toolbar_right_text;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooseinfraforward);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg), true);

        // Order matters. initData reads infra_device and list_infradevice, which getIntentData
        // sets. initView reads item_type, which initData sets.
        getIntentData();
        initData();
        setToolbar();
        initView();
    }

    /**
     * 获取从上个界面传递的数据
     */
    private void getIntentData() {
        infra_device = (Device) getIntent().getSerializableExtra("device");
        list_infradevice = new ArrayList<>();
    }


    /**
     * 从Xmppservice中容器取出所有数据，然后再和子设备的数据对比，看看那些是已选择，哪些未选择
     */
    private void initData() {
        mlistTV.clear();
        mlistAir.clear();
        for (InfraDataBean infraDataBean : XmppService.infra_devices) {
            RemoteControlBean remoteContro = new RemoteControlBean();
            remoteContro.setState(infraDataBean.getRemoteName());
            // Integer.valueOf throws NumberFormatException for a non-numeric key, and that would
            // abort onCreate.
            remoteContro.setKey(Integer.valueOf(infraDataBean.getKey()));
            // An entry is kept for TV only if its type is either TV label and its identifier
            // matches. For example, a device with IEEE address 00124B00 and endpoint 1 keeps
            // entries whose identifier is "00124B00#1". Both sides pass through getValueIsNull
            // before equals.
            if (("电视".equals(infraDataBean.getRemoteType()) || "TV".equals(infraDataBean.getRemoteType()))
                    &&(StringUtils.getValueIsNull(infra_device.getIEEEAddr()+"#"+infra_device.getEndPoint()).
                            equals(StringUtils.getValueIsNull(infraDataBean.getDeviceIEEEAddrIdentifier())))) {
                mlistTV.add(remoteContro);
                // Matches the device's linked key string against the entry's key. If entries of
                // both types matched, the last one iterated sets item_type.
                if (infra_device.getLinkedState().equals(infraDataBean.getKey())){
                    item_type = 0;
                }
            } else if (("空调".equals(infraDataBean.getRemoteType()) || "AC".equals(infraDataBean.getRemoteType()))
                    &&(StringUtils.getValueIsNull(infra_device.getIEEEAddr()+"#"+infra_device.getEndPoint()).
                            equals(StringUtils.getValueIsNull(infraDataBean.getDeviceIEEEAddrIdentifier())))) {
                mlistAir.add(remoteContro);
                if (infra_device.getLinkedState().equals(infraDataBean.getKey())){
                    item_type = 1;
                }
            }
        }
        // The list holds only this one device, and both fragments receive it.
        list_infradevice.add(infra_device);
    }

    /**
     * 初始化布局
     */
    private void initView() {
        layout_delay_setting.setVisibility(View.GONE);
        // 遥控：电视
        fragmentTV = new ChangeFragmentTV();
        Bundle bundle_tv = new Bundle();
        // Both bundles carry the same one-device list under the key devices.
        bundle_tv.putSerializable("devices", (Serializable) list_infradevice);
        fragmentTV.setArguments(bundle_tv);
        // 遥控：空调
        fragmentAir = new ChangeFragmentAir();
        Bundle bundle_air = new Bundle();
        bundle_air.putSerializable("devices", (Serializable) list_infradevice);
        fragmentAir.setArguments(bundle_air);

        // Insertion order fixes the page indices: 0 is TV and 1 is air, matching item_type and the
        // position test in the page listener.
        fragmentLists.add(fragmentTV);
        fragmentLists.add(fragmentAir);
        viewPager.setNoScroll(false);
        FragmentManager fragmentManager = getSupportFragmentManager();
        MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(fragmentManager, fragmentLists);
        viewPager.setAdapter(pagerAdapter);

        if (item_type == 0){
            tvTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvAir.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            view_line1.setVisibility(View.VISIBLE);
            view_line2.setVisibility(View.INVISIBLE);
        }else {
            tvTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvAir.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            view_line1.setVisibility(View.INVISIBLE);
            view_line2.setVisibility(View.VISIBLE);
        }
        // The listener is added after setCurrentItem, so this first selection does not run
        // onViewClicked.
        viewPager.setCurrentItem(item_type);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swiping reuses the tab-click handler by passing the matching header view, so
                // both paths style the tabs the same way.
                onViewClicked(position == 0 ? LL_TV : LL_Air);
            }
        });
    }



    /**
     * 设置标题栏
     */
    @SuppressWarnings("deprecation")
    protected void setToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back button saves instead of only finishing, so leaving this way
                // also returns the edited device.
                saveData();
            }
        });
        TextView tvTitle = ((TextView) toolbar.findViewById(R.id.toolbar_title));
        tvTitle.setText(getResources().getString(R.string.ir_remote_control));

        toolbar_right_text = (TextView) toolbar.findViewById(R.id.toolbar_right_text);
        toolbar_right_text.setVisibility(View.GONE);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default finish does not run and saveData
        // sets the result first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveData();
            return true;
        } else
            return super.onKeyDown(keyCode, event);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Clears the static reference to the toolbar text view so it does not keep this destroyed
        // activity's views.
        toolbar_right_text = null;
    }

    @OnClick({R.id.LL_TV, R.id.LL_Air,R.id.layout_delay_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.LL_TV:
                tvTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvAir.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                view_line1.setVisibility(View.VISIBLE);
                view_line2.setVisibility(View.INVISIBLE);

                viewPager.setCurrentItem(0);
                // Switching to TV hides the air page's bottom bar, resets its check icon, then
                // loads mlistTV into the TV adapter. The air branch mirrors this.
                fragmentAir.LLBottom.setVisibility(View.GONE);
                fragmentAir.ivCheck.setImageResource(R.drawable.btn_multiselect_n);
                fragmentTV.adapter.setList(mlistTV);

                break;
            case R.id.LL_Air:
                tvTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvAir.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                view_line1.setVisibility(View.INVISIBLE);
                view_line2.setVisibility(View.VISIBLE);

                viewPager.setCurrentItem(1);
                fragmentTV.LLBottom.setVisibility(View.GONE);
                fragmentTV.ivCheck.setImageResource(R.drawable.btn_multiselect_n);
                fragmentAir.adapter.setList(mlistAir);
                break;

        }
    }

    /**
     * 标题栏-返回按钮：把选中的红外转发数据返回给上个界面
     */
    public void saveData() {
        // Each selected entry overwrites the linked state, and air entries are checked after TV
        // ones, so the last selected entry wins. If nothing is selected, the device keeps its
        // earlier linked state.
        for (int i = 0; i < mlistTV.size(); i++) {
            if (mlistTV.get(i).isSelect()) {
                try {
                    //选中的序号存进去
                    infra_device.setLinkedState(mlistTV.get(i).getKey()+"");
                    infra_device.setDelaytype(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        for (int i = 0; i < mlistAir.size(); i++) {
            if (mlistAir.get(i).isSelect()) {
                try {
                    infra_device.setLinkedState(mlistAir.get(i).getKey()+"");
                    infra_device.setDelaytype(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Reuses the launching intent, puts the updated device under the key device and returns it
        // with result code 5.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", infra_device);
        intent.putExtras(bundle);
        setResult(5, intent);
        finish();
    }

    /**
     * 获取两个fragment的list：空调，电视，已选择的就为true切互斥
     */
    @Override
    public void chooseDevice(int type, List<RemoteControlBean> mlist) {
        // Type 2 takes the passed list as the air list and unselects every TV entry, and type 1
        // does the reverse. Any other type changes nothing.
        if (type == 2) {
            // The static field now points to the passed list object, so later calls to saveData
            // and tab switches see its selection state.
            mlistAir = mlist;
            for (int i =0;i<mlistTV.size();i++){
                mlistTV.get(i).setSelect(false);
            }
        } else if (type == 1) {
            mlistTV = mlist;
            for (int i =0;i<mlistAir.size();i++){
                mlistAir.get(i).setSelect(false);
            }
        }
    }
}
