/*
 * Shows infrared remote commands for one device in two swipeable tabs, with TV on page 0 and air
 * conditioner on page 1. On startup it reads the device from the intent and filters the XMPP
 * service's infrared entries into two static lists. The fragments and this activity share those
 * lists and the static flags. The toolbar text switches the visible tab's items in and out of edit
 * mode. Changing tabs, by tap or by swipe, goes through onViewClicked, which restyles the tabs and
 * leaves edit mode on the tab being left. onDestroy resets the flags because statics outlive the
 * activity.
 */
package com.galbevan.sparksmart.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.adapter.MyFragmentPagerAdapter;
import com.galbevan.sparksmart.fragment.remoteControl.FragmentAir;
import com.galbevan.sparksmart.fragment.remoteControl.FragmentTV;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.InfraDataBean;
import com.galbevan.sparksmart.model.RemoteControlBean;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.StringUtils;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 红外遥控控制
 */
public class RemoteControlActivity extends FragmentActivity {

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
     * setEdit and onViewClicked reach straight into these fragments' adapter, LLBottom and ivCheck
     * fields, so those must exist before the toolbar text or a tab is used.
     */
    private FragmentTV fragmentTV;
    private FragmentAir fragmentAir;
    /**
     * The list order sets the page indexes: TV is 0 and Air is 1. onPageSelected and the
     * setCurrentItem calls depend on this order.
     */
    private List<Fragment> fragmentLists = new ArrayList<Fragment>();
    /**
     * This is static and set from the intent. initData reads it to decide which infrared entries
     * belong to this device.
     */
    public static Device device;

    public static TextView toolbar_right_text;
    /**
     * True while the visible tab's items are in edit mode. Toggled by the toolbar text and set to
     * false whenever the other tab is chosen.
     */
    public static boolean isEddit = false;
    // 当前是TV命令还是Air命令
    public static boolean isTVShow = true;
    /**
     * These lists are static and copy-on-write, so each for-each loop below walks a snapshot, and
     * adding items during a loop does not throw ConcurrentModificationException.
     */
    public static CopyOnWriteArrayList<RemoteControlBean> mlistTV = new CopyOnWriteArrayList<>();
    public static CopyOnWriteArrayList<RemoteControlBean> mlistAir = new CopyOnWriteArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_control);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg), true);
        // getIntentData has to run before initData, because the filter there builds its key from
        // the device.
        getIntentData();
        initData();
        setToolbar();
        initView();
    }

    /**
     * 获取上个界面传递的数据
     */
    private void getIntentData() {
        device = (Device) getIntent().getSerializableExtra("device");
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Both lists are static and outlive earlier instances, so they are emptied before each
        // rebuild to avoid keeping or duplicating old entries.
        mlistTV.clear();
        mlistAir.clear();
        for (InfraDataBean infraDataBean : XmppService.infra_devices) {
            RemoteControlBean remoteContro = new RemoteControlBean();
            remoteContro.setState(infraDataBean.getRemoteName());
            // The key string is parsed as a decimal integer, so a key that is not numeric throws
            // NumberFormatException and stops onCreate.
            remoteContro.setKey(Integer.valueOf(infraDataBean.getKey()));
            // A type matches by either its Chinese or its English label. Entries of any other type
            // are skipped.
            if ("电视".equals(infraDataBean.getRemoteType()) || "TV".equals(infraDataBean.getRemoteType())) {
                // The device key joins the address and endpoint with '#'. For example, address A
                // with endpoint 1 gives A#1, and only entries whose identifier matches that key
                // are added.
                if (StringUtils.getValueIsNull(device.getIEEEAddr() + "#" + device.getEndPoint()).equals(StringUtils.getValueIsNull(infraDataBean.getDeviceIEEEAddrIdentifier()))) {
                    mlistTV.add(remoteContro);
                }
            } else if ("空调".equals(infraDataBean.getRemoteType()) || "AC".equals(infraDataBean.getRemoteType())) {
                if (StringUtils.getValueIsNull(device.getIEEEAddr() + "#" + device.getEndPoint()).equals(StringUtils.getValueIsNull(infraDataBean.getDeviceIEEEAddrIdentifier()))) {
                    mlistAir.add(remoteContro);
                }
            }
        }
    }


    /**
     * 初始化View
     */
    private void initView() {
        fragmentTV = new FragmentTV();
        fragmentAir = new FragmentAir();
        fragmentLists.add(fragmentTV);
        fragmentLists.add(fragmentAir);
        //是否可以滑动,true不可滑动，false可以滑动
        viewPager.setNoScroll(false);
        FragmentManager fm = getSupportFragmentManager();
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(fm, fragmentLists);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // A swipe to another page is passed to the same handler as a tap, so tab styling and the
        // edit reset stay the same either way.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onViewClicked(position == 0 ? LL_TV : LL_Air);
            }
        });

    }


    /**
     * 初始化toolbar
     */
    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView toolbar_title = ((TextView) toolbar.findViewById(R.id.toolbar_title));
        toolbar_title.setText(getResources().getString(R.string.ir_remote_control));
        toolbar_right_text = (TextView) toolbar.findViewById(R.id.toolbar_right_text);
        toolbar_right_text.setText(getString(R.string.edit));
        // findViewById on a view returns that view when the IDs match, so the listener is set on
        // toolbar_right_text itself.
        toolbar_right_text.findViewById(R.id.toolbar_right_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEdit();
            }
        });
    }

    /**
     * Switches edit mode only for the visible tab's list. Entering edit mode needs at least one
     * item. It then sets the text to Cancel, marks every item as editable, refreshes the adapter
     * and shows the bottom bar. Leaving edit mode clears both the edit and select flags on each
     * item and hides the bar.
     */
    private void setEdit() {
        Log.d("---w", "点击了");
        if (!isEddit) {
            Log.d("---w", "进行编辑");
            if (isTVShow) {
                // With an empty list, a toast is shown and isEddit stays false, so the next tap
                // tries again.
                if (mlistTV.size() == 0) {
                    UIUtils.UIToast(getString(R.string.ir_tip18));
                } else {
                    toolbar_right_text.setText(getString(R.string.cancel));
                    isEddit = true;
                    for (RemoteControlBean remoteControlBean : mlistTV) {
                        remoteControlBean.setEdit(true);
                    }
                    fragmentTV.adapter.notifyDataSetChanged();
                    fragmentTV.LLBottom.setVisibility(View.VISIBLE);
                }
            } else {
                if (mlistAir.size() == 0) {
                    UIUtils.UIToast(getString(R.string.ir_tip18));
                } else {
                    toolbar_right_text.setText(getString(R.string.cancel));
                    isEddit = true;
                    for (RemoteControlBean remoteControlBean : mlistAir) {
                        remoteControlBean.setEdit(true);
                    }
                    fragmentAir.adapter.notifyDataSetChanged();
                    fragmentAir.LLBottom.setVisibility(View.VISIBLE);
                }
            }
        } else {
            Log.d("---w", "取消");
            toolbar_right_text.setText(getString(R.string.edit));
            isEddit = false;
            //取消后，设置全为false
            if (isTVShow) {
                for (RemoteControlBean remoteControlBean : mlistTV) {
                    remoteControlBean.setEdit(false);
                    remoteControlBean.setSelect(false);
                }
                fragmentTV.adapter.notifyDataSetChanged();
                fragmentTV.LLBottom.setVisibility(View.GONE);
            } else {
                for (RemoteControlBean remoteControlBean : mlistAir) {
                    remoteControlBean.setEdit(false);
                    remoteControlBean.setSelect(false);
                }
                fragmentAir.adapter.notifyDataSetChanged();
                fragmentAir.LLBottom.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Resetting these statics makes the next launch open on the TV tab outside edit mode. The
        // item lists are not cleared here because initData clears them on the next launch.
        isTVShow = true;
        isEddit = false;
        toolbar_right_text = null;
    }

    @OnClick({R.id.LL_TV, R.id.LL_Air})
    public void onViewClicked(View view) {
        // Each case returns early when its tab is already shown, so tapping the current tab
        // changes nothing.
        switch (view.getId()) {
            case R.id.LL_TV:
                if (isTVShow) break;
                tvTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvAir.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                view_line1.setVisibility(View.VISIBLE);
                view_line2.setVisibility(View.INVISIBLE);
                viewPager.setCurrentItem(0);
                isTVShow = true;
                // Switching tabs ends edit mode. The toolbar text goes back to Edit, and the tab
                // being left (Air here) has every item's edit and select flags cleared, its bottom
                // bar hidden and its multi-select icon reset.
                toolbar_right_text.setText(getString(R.string.edit));
                isEddit = false;

                //取消后，设置全为false
                for (RemoteControlBean remoteControlBean : mlistAir) {
                    remoteControlBean.setEdit(false);
                    remoteControlBean.setSelect(false);
                }
                fragmentAir.adapter.notifyDataSetChanged();
                fragmentAir.LLBottom.setVisibility(View.GONE);
                fragmentAir.ivCheck.setImageResource(R.drawable.btn_multiselect_n);
                break;
            case R.id.LL_Air:
                if (!isTVShow) break;
                tvTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvAir.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                view_line1.setVisibility(View.INVISIBLE);
                view_line2.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(1);
                isTVShow = false;
                // This mirrors the TV case: the TV tab is the one being left, so its items and
                // controls are reset.
                toolbar_right_text.setText(getString(R.string.edit));
                isEddit = false;

                //取消后，设置全为false
                for (RemoteControlBean remoteControlBean : mlistTV) {
                    remoteControlBean.setEdit(false);
                    remoteControlBean.setSelect(false);
                }
                fragmentTV.adapter.notifyDataSetChanged();
                fragmentTV.LLBottom.setVisibility(View.GONE);
                fragmentTV.ivCheck.setImageResource(R.drawable.btn_multiselect_n);
                break;
        }
    }
}
