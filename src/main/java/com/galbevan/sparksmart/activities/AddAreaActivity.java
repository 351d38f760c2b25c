/*
 * Lets the user name a new area (scene), choose a floor and pick one of sixteen room types, then
 * adds that area to the shared floor list held in XmppService and sends the list out. onCreate
 * builds the room list before initView hands it to the grid adapter. The name and floor come back
 * from ChangeNameActivity and AreaFloorActivity through onActivityResult, or the name from a grid
 * tap. saveData checks that a name, a floor and a selected room are all present before
 * sendFloorData rejects duplicates, merges the area into an existing or new floor, and sends over
 * network or LAN depending on BaseApplication.isNetLogin.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.adapter.AreaGridViewAdapter;
import com.galbevan.sparksmart.model.AreaBean;
import com.galbevan.sparksmart.model.FloorBean;
import com.galbevan.sparksmart.model.FloorBeans;
import com.galbevan.sparksmart.model.ScenceBean;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.BounceScrollView;
import com.galbevan.sparksmart.views.NoScrollGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AddAreaActivity extends BaseActivity implements AreaGridViewAdapter.itemOnclick {

    @Bind(R.id.scrollView)
    BounceScrollView scrollView;
    @Bind(R.id.tv_areaName)
    TextView tvAreaName;
    @Bind(R.id.LL_area)
    LinearLayout LLArea;
    @Bind(R.id.tv_floorName)
    TextView tvFloorName;
    @Bind(R.id.LL_floor)
    LinearLayout LLFloor;
    @Bind(R.id.gv_gridView)
    NoScrollGridView gvGridView;


    private Intent intent;
    /**
     * Null until set by onActivityResult for request 0 or by gridItemOnclick; saveData will not
     * continue while it is null or empty.
     */
    private String sceneName;//用来保存区域名
    /**
     * Set only by onActivityResult for request 1, and compared against FloorBean names to find the
     * floor to add to.
     */
    private String floorName;//楼层名称
    private AreaGridViewAdapter adapter;//GridView条目适配器
    private List<AreaBean> mlist; //List区域内容数据集合
    /**
     * Holds the scene created for the last matching floor in sendFloorData; the new-floor path
     * builds its scene in a local variable instead.
     */
    private ScenceBean scenceBean;//添加到的区域单元


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addzrea);
        // bind must come after setContentView so the views exist, and before initView, which uses
        // them.
        ButterKnife.bind(this);
        //设置沉浸式状态栏
        initSystemBar(this);
        //设置Toolbar
        setToolbar();
        //加载数据
        initData();
        //初始化控件
        initView();
    }


    /**
     * 设置数据
     */
    private void initData() {
        //数据源
        mlist = new ArrayList<AreaBean>();
        // Sixteen room types, each paired with a string index from "0" to "15" equal to its list
        // position; sendFloorData stores the selected bean's getIconId() as the scene's room icon.
        AreaBean mBean1 = new AreaBean(getString(R.string.ChildrenRoom), "0");
        AreaBean mBean2 = new AreaBean(getString(R.string.guest), "1");
        AreaBean mBean3 = new AreaBean(getString(R.string.mainBathroom), "2");
        AreaBean mBean4 = new AreaBean(getString(R.string.BarRoom), "3");
        AreaBean mBean5 = new AreaBean(getString(R.string.aisle), "4");
        AreaBean mBean6 = new AreaBean(getString(R.string.schoolroom), "5");
        AreaBean mBean7 = new AreaBean(getString(R.string.LivingRoom), "6");
        AreaBean mBean8 = new AreaBean(getString(R.string.kitchen), "7");
        AreaBean mBean9 = new AreaBean(getString(R.string.DiningRoom), "8");
        AreaBean mBean10 = new AreaBean(getString(R.string.hallway), "9");
        AreaBean mBean11 = new AreaBean(getString(R.string.MasterBedroom), "10");
        AreaBean mBean12 = new AreaBean(getString(R.string.secondaryBedroom), "11");
        AreaBean mBean13 = new AreaBean(getString(R.string.SmallBalcony), "12");
        AreaBean mBean14 = new AreaBean(getString(R.string.BigBalcony), "13");
        AreaBean mBean15 = new AreaBean(getString(R.string.cloakroom), "14");
        AreaBean mBean16 = new AreaBean(getString(R.string.others), "15");
        mlist.add(mBean1);
        mlist.add(mBean2);
        mlist.add(mBean3);
        mlist.add(mBean4);
        mlist.add(mBean5);
        mlist.add(mBean6);
        mlist.add(mBean7);
        mlist.add(mBean8);
        mlist.add(mBean9);
        mlist.add(mBean10);
        mlist.add(mBean11);
        mlist.add(mBean12);
        mlist.add(mBean13);
        mlist.add(mBean14);
        mlist.add(mBean15);
        mlist.add(mBean16);
    }

    /**
     * 设置界面控件
     */
    private void initView() {
        scrollView.smoothScrollTo(0, 20);

        //解决每次打开该APP会自动弹出软件盘问题
        scrollView.setFocusable(true);
        //设置适配器
        adapter = new AreaGridViewAdapter(this, mlist);
        gvGridView.setAdapter(adapter);
        // Registers this activity as the adapter's item callback so grid taps reach
        // gridItemOnclick.
        adapter.setItemOnclick(this);
    }


    /**
     * 设置Toolbar
     */
    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.addZreaTitle));
        TextView tv_right = (TextView) toolbar.findViewById(R.id.toolbar_right_text);
        tv_right.setText(getString(R.string.save));
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveData();
            }
        });
    }

    //保存
    private void saveData() {
        // Checks run in the order name, floor, room type, and only the first failing one is
        // toasted; with a name set but no floor, only tip3 shows.
        if (TextUtils.isEmpty(sceneName)) {
            UIToast(getString(R.string.tip2));
        } else if (TextUtils.isEmpty(floorName)) {
            UIToast(getString(R.string.tip3));
        } else {
            boolean isChoose = false;
            // At least one bean must report isUse(); the loop does not stop early, and which beans
            // are marked is decided outside this class.
            for (AreaBean areaBean : mlist) {
                if (areaBean.isUse()) {
                    isChoose = true;
                }
            }
            if (!isChoose) {
                UIToast(getString(R.string.tip5));
            } else {
                sendFloorData();
            }

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        scrollView.smoothScrollTo(0, 20);
        scrollView.setFocusable(true);
    }

    @OnClick({R.id.LL_area, R.id.LL_floor})
    public void onViewClicked(View view) {
        // Request code 0 opens the name editor and 1 the floor picker; onActivityResult uses the
        // same codes to decide which field to fill.
        switch (view.getId()) {
            case R.id.LL_area:
                intent = new Intent(this, ChangeNameActivity.class);
                intent.putExtra("NAME", getString(R.string.ZreaName));
                // The current name is passed under "context" only once one exists, so the first
                // visit opens the editor without it.
                if (sceneName != null) {
                    intent.putExtra("context", sceneName);
                }
                startActivityForResult(intent, 0);
                break;
            case R.id.LL_floor:
                intent = new Intent(this, AreaFloorActivity.class);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without a data intent are ignored, leaving the current name and floor unchanged.
        if (data != null) {
            scrollView.smoothScrollTo(0, 20);
            scrollView.setFocusable(true);
            switch (requestCode) {
                case 0:
                    // "changeName" here and "LOORNAME" below must match the extra keys the
                    // launched activities put in their result intents.
                    sceneName = data.getStringExtra("changeName");
                    tvAreaName.setText(sceneName);
                    break;
                case 1:
                    floorName = data.getStringExtra("LOORNAME");
                    tvFloorName.setText(floorName);
                    break;
            }
        }
    }

    /**
     * 发送数据
     */
    private void sendFloorData() {


        // The floor list is shared through the static XmppService.floorBeans; when that is null, a
        // fresh FloorBeans is used for this call.
        FloorBeans mfloorBeans = XmppService.floorBeans;

        if (mfloorBeans == null) {
            mfloorBeans = new FloorBeans();
        }
        CopyOnWriteArrayList<FloorBean> mfloorbeans = mfloorBeans.getMfloorbeans();


        //取选中区域的图标
        String roomicon = null;
        // If several beans report isUse(), the last one in list order supplies the icon.
        for (AreaBean area : mlist) {
            if (area.isUse()) {
                roomicon = area.getIconId();
            }
        }


        Log.d("---a", "判断该区域是否已经存在--------" + floorName + "/" + sceneName + "/" + roomicon);
        // For every floor named floorName, any scene already named sceneName stops the save with a
        // toast before anything is changed.
        for (FloorBean floor : mfloorbeans) {
            if (floorName.equals(floor.getName())) {

                //该楼层下已有同名区域则提示并返回
                for (ScenceBean scence : floor.getScences()) {
                    if (sceneName.equals(scence.getScenceName())) {
                        UIToast(getString(R.string.Rregionexists));
                        return;
                    }
                }


            }
        }


        //标记，是否已添加到已有楼层
        boolean isNewFloor = false;
        //成功
        for (FloorBean floor : mfloorbeans) {
            // isNewFloor turns true once the scene is added to a floor with the same name; every
            // matching floor receives its own new ScenceBean, and only when none matched does the
            // block below create a floor.
            if (floorName.equals(floor.getName())) {

                //添加到同名楼层
                scenceBean = new ScenceBean();
                // For CN, HK and TW locales only scenceName is set. For other locales both
                // scenceName and sceneEName are set.
                String country = context.getResources().getConfiguration().locale.getCountry();
                if (country.equals("CN") || country.equals("HK") || country.equals("TW")) {
                    scenceBean.setScenceName(sceneName);
                } else {
                    scenceBean.setScenceName(sceneName);
                    scenceBean.setSceneEName(sceneName);
                }
                scenceBean.setRoomicon(roomicon);
                floor.getScences().add(scenceBean);
                isNewFloor = true;


            }
        }

        //没有该楼层则创建，添加到FloorBeans和数组中
        if (!isNewFloor) {
            // The new floor starts with a one-element scene list holding this area and is appended
            // to the shared list, so the send below includes it.
            FloorBean newFloor = new FloorBean();
            newFloor.setName(floorName);
            CopyOnWriteArrayList<ScenceBean> mscencebeans = new CopyOnWriteArrayList<ScenceBean>();
            ScenceBean scenebean = new ScenceBean();
            String country = context.getResources().getConfiguration().locale.getCountry();
            if (country.equals("CN") || country.equals("HK") || country.equals("TW")) {
                scenebean.setScenceName(sceneName);
                scenebean.setSceneEName(sceneName);
            } else {
                scenebean.setScenceName(sceneName);
                scenebean.setSceneEName(sceneName);
            }
            scenebean.setRoomicon(roomicon);
            mscencebeans.add(scenebean);
            newFloor.setScences(mscencebeans);
            mfloorbeans.add(newFloor);


            //将新楼层的名字添加到XmppService.floorNames数组中
            String fn[] = XmppService.floorNames;
            // Grows the array by one: three existing names become a four-slot array, with slots 0
            // to 2 copied and slot 3 set to floorName.
            XmppService.floorNames = new String[XmppService.floorNames.length + 1];
            for (int i = 0; i < fn.length; i++) {
                XmppService.floorNames[i] = fn[i];
            }
            XmppService.floorNames[XmppService.floorNames.length - 1] = floorName;

        }


        // In network mode the send needs connectivity; without it, a toast shows and the method
        // returns without sending, setting a result or finishing.
        if (BaseApplication.isNetLogin) {
            if (!UIUtils.checkNetworkAvailable(context)) {
                Toast.makeText(context, context.getResources().getString(R.string.network_not_available), Toast.LENGTH_LONG).show();
                return;
            } else {
                // The account value decides between putMergeScenceData and putScenceData; both
                // receive the whole floor list, not only the new area.
                if (BaseApplication.isAccount.equals("0816")) {
                    SendUtilsNet.putMergeScenceData(mfloorbeans);
                } else {
                    SendUtilsNet.putScenceData(mfloorbeans);
                }


                String login = "{\"changeType\":\"0\"}";//0为场景
                // After the data is sent, the change notification tells the receiving side that
                // scene data changed.
                SendUtilsNet.sendDataStateNotify(login);
            }
        } else {
            // LAN mode sends the same whole list through SendUtilsLan, with no connectivity check.
            SendUtilsLan.setLanRoomdata(mfloorbeans);


            String login = "{\"changeType\":\"0\"}";//0为场景
            SendUtilsLan.sendDataStateNotify(login);
        }


        Intent mIntent = new Intent();
        // Returns result code 0 with an empty intent to the caller before closing.
        setResult(0, mIntent);
        finish();
    }


    @Override
    public void gridItemOnclick(int position) {
        // With no name shown yet, the tapped room's name becomes sceneName and the displayed name.
        if (tvAreaName.getText().toString() == null || tvAreaName.getText().toString().equals("")) {
            sceneName = mlist.get(position).getName();
            tvAreaName.setText(mlist.get(position).getName());
        } else {
            // When a name is shown, the tap replaces it only if the current text equals one of the
            // room names, so a name typed through ChangeNameActivity that matches none stays. For
            // example, if the kitchen entry's name is shown, tapping position 0 switches to the
            // first room's name.
            for (int i = 0; i < mlist.size(); i++) {
                if (mlist.get(i).getName().equals(tvAreaName.getText().toString())) {
                    sceneName = mlist.get(position).getName();
                    tvAreaName.setText(mlist.get(position).getName());
                    break;
                }
            }
        }
    }
}
