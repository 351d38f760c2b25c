/*
 * Lists, in a grid, the devices whose floor and room match the floor and area passed in the
 * Intent, and opens a tapped device's screen when it is reachable. initData rebuilds mlist from
 * XmppService.mDevice_Old_Data. The adapter holds that same list instance, so notifyDataSetChanged
 * after each rebuild refreshes the grid. Rebuilds happen on restart and on any String or
 * ZigbeeMsgInfo message pushed by MessageManager. The toolbar edit icon opens EditAreaActivity
 * with the floor and position, then closes this screen.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.adapter.SceneDeviceAdapter;
import com.galbevan.sparksmart.beans.ZigbeeMsgInfo;
import com.galbevan.sparksmart.manager.MessageManager;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.FloorBean;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.StringUtils;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.NoScrollGridView;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Scene详情页
 */
public class SceneDetailActivity extends BaseActivity implements MessageManager.EnhanceMessageListenner {
    @Bind(R.id.gv_gridView)
    NoScrollGridView gvGridView;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    private String floorName;
    private String areaName;
    private FloorBean floorBean;
    private SceneDeviceAdapter adapter;
    /**
     * This one instance is passed to the adapter and is only cleared and refilled, never
     * reassigned, so the adapter always sees the current contents.
     */
    private CopyOnWriteArrayList<Device> mlist = new CopyOnWriteArrayList<Device>();
    private Intent intent;
    private int position;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_detail);
        ButterKnife.bind(this);
        initSystemBar(this);
        getIntentData();

        // initData must run before initView, which builds the adapter from mlist and checks
        // whether it is empty.
        initData();
        setToolbar();
        initView();
    }

    //得到传过来的Intent数据
    //floorName：之前点击的那个楼层的名称
    private void getIntentData() {
        // Both names go through getValueIsNull, as do the device fields compared in initData, so
        // both sides of each comparison get the same handling.
        floorName = StringUtils.getValueIsNull((getIntent().getStringExtra("FloorName")));
        //areaName： 房间的名称(当前场景的区域)
        areaName = StringUtils.getValueIsNull((getIntent().getStringExtra("AreaName")));
        floorBean = (FloorBean) getIntent().getSerializableExtra("Floor");
        // Defaults to 0 when absent and is only forwarded to EditAreaActivity.
        position = getIntent().getIntExtra("POSITION", 0);
    }

    /**
     * 从全局静态变量中取出当前场景在当前房间的设备
     */
	private void initData() {
        // Clearing first keeps repeated calls from adding duplicate devices.
        mlist.clear();
        String country = context.getResources().getConfiguration().locale.getCountry();
        for (Device device : XmppService.mDevice_Old_Data) {
        	// Floor is always compared, and room uses the Chinese name in CN, HK and TW and the
        	// English name elsewhere. For example, with floorName "1F" and areaName "Kitchen", a
        	// device on floor "1F" whose eroom is "Kitchen" matches only outside those locales.
        	if (country.equals("CN") || country.equals("HK") || country.equals("TW")) {
        		if ((StringUtils.getValueIsNull(device.getLocationFloor())).equals(floorName) && (StringUtils.getValueIsNull(device.getLocationRoom())).equals(areaName)) {
        			mlist.add(device);
        		}
        	} else {
        		if ((StringUtils.getValueIsNull(device.getLocationFloor())).equals(floorName) && (StringUtils.getValueIsNull(device.getLocationERoom())).equals(areaName)) {
        			mlist.add(device);
        		}
        	}
        }
    }

    //设置Toolbar的基础信息
    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tvTitle.setText(floorName + " - " + areaName);
        toolbar.findViewById(R.id.toolbar_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(SceneDetailActivity.this, EditAreaActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("Floor", floorBean);
                intent.putExtra("POSITION", position);
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing after the launch means this screen is gone when the user returns from
                // editing.
                finish();
            }
        });
    }

    private void initView() {
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);

        scrollView.smoothScrollTo(0, 20);
        scrollView.setFocusable(true);
        //GridView设置adapter
        adapter = new SceneDeviceAdapter(this, mlist);
        gvGridView.setAdapter(adapter);

        gvGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Device device = mlist.get(position);
                // Offline devices are refused with a toast, except those whose serial number
                // equals 0x1111.
                if (device.isOnline || device.getDeviceSerialNumber() == 0x1111) {
                    PrivateDataUtils.judgeDevice(2, device, SceneDetailActivity.this, intent);
                } else UIUtils.UIToast(getString(R.string.device_not_online));
            }
        });
        // The tip is made visible only here; later rebuilds never show or hide it.
        if (mlist.size()==0) {
            tvTip.setVisibility(View.VISIBLE);
        }
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops MessageManager from calling receiverMessage once the screen is destroyed.
        MessageManager.getInstance().removeListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebuilds the list when the user returns to this screen, so changes made on other screens
        // appear.
        initData();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void receiverMessage(Object msg, String time) {
        Log.d("---a","----SceneDetailActivity接收到-----"+msg.toString());
        // String and ZigbeeMsgInfo messages get the same full rebuild; other message types are
        // only logged.
        if (msg instanceof  String){
            Log.d("---a","--SceneDetailActivity--instanceof String-----");
            initData();
            adapter.notifyDataSetChanged();
        }else if (msg instanceof ZigbeeMsgInfo) {
            Log.d("---a","--SceneDetailActivity--ZigbeeMsgInfo-----");
            initData();
            adapter.notifyDataSetChanged();
        }
    }
}
