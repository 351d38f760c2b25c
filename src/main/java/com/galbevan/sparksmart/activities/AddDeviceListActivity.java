/*
 * Shows a fixed list of addable device types, each with a localized name and an icon, and opens
 * AddDeviceOperationActivity for the tapped type. onCreate binds the views and sets up the
 * toolbar. setData then fills mlist, and initView wraps that list in the adapter and installs the
 * click handler, so setData must run before initView.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.adapter.AddDeviceListAdapter;
import com.galbevan.sparksmart.model.AddDeviceListBean;
import com.galbevan.sparksmart.views.BounceScrollView;
import com.galbevan.sparksmart.views.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：添加设备列表界面
 */
public class AddDeviceListActivity extends BaseActivity {

    @Bind(R.id.listview)
    NoScrollListView listview;
    @Bind(R.id.scrollView)
    BounceScrollView scrollView;

    private AddDeviceListAdapter adapter;
    /**
     * Filled in setData; row i of the list view shows mlist.get(i), which the click handler relies
     * on when it reads by position.
     */
    private List<AddDeviceListBean> mlist = new ArrayList<>();//内容集合

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_devicelist);
        ButterKnife.bind(this);
        //设置沉浸式状态栏
        initSystemBar(this);
        //设置toolbar
        setToolbar();
        //设置数据
        setData();
        //初始化视图
        initView();
    }


    //设置Toolbar
    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText(getResources().getString(R.string.tip60));
    }

    private void setData() {

        // names and imageIds are parallel arrays of 22 entries, where index i pairs a name with
        // its icon. Adding, removing or reordering an entry in one needs the same change in the
        // other, or the loop below picks the wrong icon or reads past the end of imageIds.
        String[] names = {getString(R.string.lock), getString(R.string.switches), getString(R.string.tip90), getString(R.string.socket),
                getString(R.string.tip91), getString(R.string.tip92), getString(R.string.BackgroundMusic),
                getString(R.string.curtain), getString(R.string.curtain_switch), getString(R.string.window_pusher),
                getString(R.string.centrol_controller), getString(R.string.tip93), getString(R.string.sensor),
                getString(R.string.sos), getString(R.string.red_explore),
                getString(R.string.gas_alert), getString(R.string.smoke_alert), getString(R.string.infrared_forwarding),
                getString(R.string.nodeName), getString(R.string.rain_detetor), getString(R.string.pm), getString(R.string.intelligent_speech)
        };


        int[] imageIds = new int[]{
                R.drawable.home_icon_lock, //门锁
                R.drawable.home_icon_switch, //开关
                R.drawable.home_icon_switch,
                R.drawable.home_icon_socket, //插座
                R.drawable.home_icon_socket,
                R.drawable.home_icon_light,
                R.drawable.home_icon_music, //背景音乐
                R.drawable.home_icon_curtains, //窗帘
                R.drawable.home_icon_curtains, //窗帘开关
                R.drawable.home_icon_window, //开窗器
                R.drawable.home_icon_ctrl, //中控器
                R.drawable.home_icon_ctrl,

                R.drawable.home_icon_open, //探测器
                R.drawable.home_icon_sos, //SOS提醒
                R.drawable.home_icon_multi, //红外探测
                R.drawable.home_icon_gas, //燃气报警
                R.drawable.home_icon_smoke, //烟雾探测
                R.drawable.home_icon_ir, //红外转发
                R.drawable.home_icon_module, //节点模块

                R.drawable.home_icon_water, //雨滴检测
                R.drawable.home_icon_pm25, //PM2.5
                R.drawable.home_icon_talking //智能语音
        };


        // Clearing first stops a repeated call from appending a second copy of every entry.
        mlist.clear();

        for (int i = 0; i < names.length; i++) {
            AddDeviceListBean bean = new AddDeviceListBean();
            bean.setPicId(imageIds[i]);
            bean.setName(names[i]);
            // Positions are 1-based: the lock entry at index 0 gets 1, and the last of the 22
            // entries gets 22.
            bean.setPosition(i + 1);
            mlist.add(bean);
        }
    }


    private void initView() {
        scrollView.smoothScrollTo(0, 20);

        //解决每次打开该APP会自动弹出软件盘问题
        scrollView.setFocusable(true);
        //给设置适配器
        adapter = new AddDeviceListAdapter(this, mlist);
        listview.setAdapter(adapter);


        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //点击条目事件
                Intent intent = new Intent(AddDeviceListActivity.this, AddDeviceOperationActivity.class);

                // NAME carries the localized name shown on the tapped row.
                intent.putExtra("NAME", mlist.get(position).getName());
                //跳转位置
                intent.putExtra("POSITION", position + 1);
                startActivity(intent);
            }
        });

    }
}
