/*
 * Lets the user pick keys from one infrared remote device's TV or air-conditioner key lists, with
 * an optional delay, and hands back an updated device list. onCreate reads the device and device
 * list from the intent. It then fills the static mlistTV and mlistAir from
 * XmppService.infra_devices and splits the incoming devices by address. Next it builds a two-page
 * pager with a TV fragment and an air fragment. Leaving through the toolbar back button or the
 * back key runs saveData, which turns every selected key into a clone of the infrared device and
 * returns the list with result code 5. The delay comes back from DelaySettingActivity through
 * onActivityResult.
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
import com.galbevan.sparksmart.fragment.remoteControl.SceneChooseFragmentAir;
import com.galbevan.sparksmart.fragment.remoteControl.SceneChooseFragmentTV;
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
 * The adapter callback chooseDevice lets the fragments' adapters hand their current key lists back
 * to this activity.
 */
public class ChooseInfraforwardActivity extends BaseActivity implements ChooseRemoteControlAdapter.ClickInterface{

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
    TextView tv_delay_setting;

    private SceneChooseFragmentTV fragmentTV;
    private SceneChooseFragmentAir fragmentAir;
    public List<Device> list_device;
    /**
     * Holds the incoming devices whose address differs from infra_device; saveData appends one
     * clone per selected key, and the list becomes the result.
     */
    private List<Device> list_olddevice;
    /**
     * Holds the incoming devices with the same address as infra_device; both fragments receive
     * this list.
     */
    private List<Device> list_infradevice;
    private List<Fragment> fragmentLists = new ArrayList<>();
    public static TextView toolbar_right_text;
    /**
     * Static, so the instance read from the intent is shared with any other code reading this
     * field.
     */
    public static Device infra_device;
    /**
     * Index of the page shown first: 0 for the TV page, 1 for the air page.
     */
    private int item_type = 0;
    /**
     * Static lists outlive the activity, which is why initData clears them before refilling.
     */
    public static List<RemoteControlBean> mlistTV = new CopyOnWriteArrayList<>();
    public static List<RemoteControlBean> mlistAir = new CopyOnWriteArrayList<>();
    /**
     * Delay in seconds; stays 0 unless DelaySettingActivity returns a value.
     */
    private int delaytime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooseinfraforward);
        // Views must be bound before initView styles them.
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg),true);
        // Order matters: initData needs infra_device and list_device from the intent, and initView
        // needs item_type and list_infradevice from initData.
        getIntentData();
        initData();
        setToolbar();
        initView();
    }

    private void getIntentData() {
        infra_device = (Device) getIntent().getSerializableExtra("device");
        // initData calls size() on this list, so the intent must carry a "devices" extra.
        list_device = (List<Device>) getIntent().getExtras().getSerializable("devices");
        list_olddevice = new ArrayList<>();
        list_infradevice =new ArrayList<>();
    }

    private void initData(){
        mlistTV.clear();
        mlistAir.clear();
        for(InfraDataBean infraDataBean : XmppService.infra_devices){
            RemoteControlBean remoteContro = new RemoteControlBean();
            remoteContro.setState(infraDataBean.getRemoteName());
            // The key string is parsed as an int, so a non-numeric key throws
            // NumberFormatException here.
            remoteContro.setKey(Integer.valueOf(infraDataBean.getKey()));
            // The remote type is matched against either the escaped literal or "TV"; any other
            // type goes to the air branch test or is skipped.
            if("\u7535\u89c6".equals(infraDataBean.getRemoteType()) || "TV".equals(infraDataBean.getRemoteType())){
                // An entry belongs to this device when its identifier equals IEEEAddr + "#" +
                // EndPoint, e.g. address "00124B" with endpoint 1 gives "00124B#1". Both sides go
                // through StringUtils.getValueIsNull before the comparison.
                if(StringUtils.getValueIsNull(infra_device.getIEEEAddr() + "#" +infra_device.getEndPoint()).equals(StringUtils.getValueIsNull(infraDataBean.getDeviceIEEEAddrIdentifier()))) {
                    mlistTV.add(remoteContro);
                    // The key currently linked to the device decides the starting page; item_type
                    // is already 0 by default, so only the air branch below changes it.
                    if(infra_device.getLinkedState().equals(infraDataBean.getKey())){
                        item_type = 0;
                    }
                }
            }else if("\u7a7a\u8c03".equals(infraDataBean.getRemoteType()) || "AC".equals(infraDataBean.getRemoteType())){
                if(StringUtils.getValueIsNull(infra_device.getIEEEAddr() + "#" +infra_device.getEndPoint()).equals(StringUtils.getValueIsNull(infraDataBean.getDeviceIEEEAddrIdentifier()))) {
                    mlistAir.add(remoteContro);
                    // Example: linked state "5" and an air entry with key "5" set item_type to 1,
                    // so the pager opens on the air page.
                    if(infra_device.getLinkedState().equals(infraDataBean.getKey())){
                        item_type = 1;
                    }
                }
            }
        }
        for(int i = 0;i < list_device.size();i++){
            Device device = list_device.get(i);
            // Devices are split by the same "address#endpoint" key used above.
            if(!StringUtils.getValueIsNull(infra_device.getIEEEAddr() + "#" +infra_device.getEndPoint()).equals(StringUtils.getValueIsNull(device.getIEEEAddr() + "#" +device.getEndPoint()))){
                list_olddevice.add(device);
            }else {
                list_infradevice.add(device);
            }
        }
    }

    private void initView() {
        fragmentTV = new SceneChooseFragmentTV();
        Bundle bundle_tv = new Bundle();
        // Both fragments get the same device list; what they show differs by fragment class.
        bundle_tv.putSerializable("devices",(Serializable) list_infradevice);
        fragmentTV.setArguments(bundle_tv);

        fragmentAir = new SceneChooseFragmentAir();
        Bundle bundle_air = new Bundle();
        bundle_air.putSerializable("devices",(Serializable) list_infradevice);
        fragmentAir.setArguments(bundle_air);

        // Adding TV first and air second makes page indexes match item_type and the position test
        // in onPageSelected.
        fragmentLists.add(fragmentTV);
        fragmentLists.add(fragmentAir);

        viewPager.setNoScroll(false);
        FragmentManager fragmentManager = getSupportFragmentManager();
        MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(fragmentManager, fragmentLists);
        viewPager.setAdapter(pagerAdapter);
        // Applies the tab styling directly for the starting page, because the page listener is
        // only added after setCurrentItem.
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
        viewPager.setCurrentItem(item_type);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Routing swipes through onViewClicked keeps the tab styling and the other
                // fragment's reset the same as for taps.
                onViewClicked(position == 0 ? LL_TV : LL_Air);
            }
        });
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back button saves and returns the selection rather than cancelling.
                saveData();
            }
        });
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText(getResources().getString(R.string.ir_remote_control));
        //设置右上方按钮
        toolbar_right_text = (TextView) toolbar.findViewById(R.id.toolbar_right_text);
        toolbar_right_text.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed (true is returned) and saves like the toolbar button; other
        // keys keep default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveData();
        } else {
            return super.onKeyDown(keyCode,event);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // The static reference is cleared so it does not keep holding a view of the destroyed
        // activity.
        toolbar_right_text = null;
    }

    @OnClick({R.id.LL_TV, R.id.LL_Air, R.id.layout_delay_setting})
    public void onViewClicked(View view) {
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
            case R.id.layout_delay_setting:
                Intent intent = new Intent(context, DelaySettingActivity.class);
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(intent,1);
                break;
        }
    }

    /**
     * Walks both key lists and, for each selected key, clones infra_device and sets the clone's
     * linked state to the key, its delay to delaytime and its delay type to 1. Example: TV keys 3
     * and 7 selected with delaytime 90 add two clones with linked states "3" and "7", each with
     * delay 90. A clone that throws CloneNotSupportedException is logged and that key is skipped.
     */
    public void saveData(){
        for(int i = 0;i < mlistTV.size();i++){
            if(mlistTV.get(i).isSelect()){
                try {
                    Device dv = infra_device.clone();
                    dv.setLinkedState(mlistTV.get(i).getKey() + "");
                    dv.setDelay(delaytime);
                    dv.setDelaytype(1);
                    list_olddevice.add(dv);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        for(int i = 0;i < mlistAir.size();i++){
            if(mlistAir.get(i).isSelect()){
                try {
                    Device dv = infra_device.clone();
                    dv.setLinkedState(mlistAir.get(i).getKey() + "");
                    dv.setDelay(delaytime);
                    dv.setDelaytype(1);
                    list_olddevice.add(dv);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        // The result reuses the launching intent, so it also carries the original "device" extra.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        // putExtras adds to the intent's existing extras, and the "devices" entry here replaces
        // the incoming one.
        bundle.putSerializable("devices", (Serializable) list_olddevice);
        intent.putExtras(bundle);
        // Result code 5 is what the caller receives on every exit path, since both back paths end
        // here.
        setResult(5, intent);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 4 for request 1 updates the delay; any other result leaves
        // delaytime and the label unchanged.
        if (requestCode == 1 && resultCode == 4){
            if (data != null){
                Bundle bundle = data.getExtras();
                // Bundle.getInt returns 0 for a missing key, so an absent minute or second counts
                // as 0.
                int min = bundle.getInt("min");
                int second = bundle.getInt("second");
                // Converts to seconds, e.g. 2 min and 30 s give 150.
                delaytime = min * 60 + second;
                String str_time;
                // The label depends on which parts are zero: both zero gives "0" with the minute
                // unit then "0" with the second unit. Only seconds or only minutes drop the zero
                // part, and both nonzero show both, e.g. 2 and 30 give "2" + tip47 + "30" + tip48.
                if (min == 0){
                    if (second == 0){
                        str_time = min + getResources().getString(R.string.tip47) +second + getResources().getString(R.string.tip48);
                    }else {
                        str_time = second+ getResources().getString(R.string.tip48);
                    }
                }else {
                    if (second == 0){
                        str_time = min + getResources().getString(R.string.tip47);
                    }else {
                        str_time = min + getResources().getString(R.string.tip47) + second + getResources().getString(R.string.tip48);
                    }
                }
                tv_delay_setting.setText(getResources().getString(R.string.delay)+str_time);
            }
        }
    }
}
