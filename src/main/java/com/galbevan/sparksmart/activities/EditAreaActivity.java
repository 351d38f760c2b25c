/*
 * Lets the user edit one area (a scene) of a floor. The floor and the scene's index arrive in the
 * launching intent. The screen shows the scene's name in the locale's language and a grid of
 * sixteen preset room types with the current icon marked. From there the user can rename the area,
 * pick a preset, save or delete. Saving and deleting both write into the shared floor list in
 * XmppService.floorBeans, push a change notice over the network or LAN channel chosen by
 * BaseApplication.isNetLogin, and finish with result code 1.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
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
import com.galbevan.sparksmart.adapter.AreaGridViewAdapter;
import com.galbevan.sparksmart.model.AreaBean;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.FloorBean;
import com.galbevan.sparksmart.model.FloorBeans;
import com.galbevan.sparksmart.model.ScenceBean;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.BounceScrollView;
import com.galbevan.sparksmart.views.NoScrollGridView;
import com.galbevan.sparksmart.views.SelectPicPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EditAreaActivity extends BaseActivity implements AreaGridViewAdapter.itemOnclick {

    @Bind(R.id.scrollView)
    BounceScrollView scrollView;
    @Bind(R.id.tv_areaName)
    TextView tvAreaName;
    @Bind(R.id.LL_area)
    LinearLayout LLArea;
    @Bind(R.id.tv_floorName)
    TextView tvFloorName;
    @Bind(R.id.gv_gridView)
    NoScrollGridView gvGridView;
    /**
     * Index of the edited scene in the floor's scene list, from the POSITION extra (default 0);
     * deleteSceneData removes the scene at this index in the shared list.
     */
    private int position;

    private FloorBean floorBean;
    private ScenceBean sceneBean;
    private Intent intent;
    /**
     * Name currently shown in tvAreaName: starts as the locale-specific scene name, may be
     * replaced by the rename screen or a grid tap, and is written back on save.
     */
    private String sceneName;
    private AreaGridViewAdapter adapter;
    /**
     * Sixteen preset room types whose icon ids "0" to "15" equal their list index, so a stored
     * room icon string can index this list directly.
     */
    private List<AreaBean> mlist;
    private SelectPicPopupWindow menuWindow;
    /**
     * saveFloorData renames only the scene at this index, which tells apart two scenes on one
     * floor that share a name.
     */
    private int firstposition;
    /**
     * saveFloorData finds the floor in the shared list by this name, not by object identity.
     */
    private String floorName;
    private ImageView toolbar_imageview;
    private TextView toolbar_right_text;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editzrea);
        ButterKnife.bind(this);
        initSystemBar(this);

        // getIntentData must come first because setToolbar's handlers, initData and initView all
        // read sceneBean. Any exception in these steps, such as a null floor or a non-numeric room
        // icon, is only logged, and the steps after it do not run.
        try {
            getIntentData();
            //设置toolbar
            setToolbar();
            //初始化数据
            initData();
            //初始化界面
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取传递过来的值
     */
    private void getIntentData() {
        floorBean = (FloorBean) getIntent().getSerializableExtra("Floor");
        position = getIntent().getIntExtra("POSITION", 0);
        firstposition = position;
        // A missing floor, missing scene list or out-of-range index falls back to a newly
        // constructed ScenceBean, so later code works on that instead of failing here.
        if (floorBean != null && floorBean.getScences() != null && floorBean.getScences().size() > position){
            sceneBean = floorBean.getScences().get(position);
        }else {
            sceneBean = new ScenceBean();
        }
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        View view = toolbar.findViewById(R.id.toolbar_back);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

        TextView tv_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv_title.setText(getString(R.string.EditZreaTitle));

        // This image button opens the delete popup; once the user changes anything, it is hidden
        // and the save text is shown in its place (see onActivityResult and gridItemOnclick).
        toolbar_imageview = (ImageView) toolbar.findViewById(R.id.toolbar_imageview);
        toolbar_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImgs();

            }
        });

        toolbar_right_text = (TextView) toolbar.findViewById(R.id.toolbar_right_text);
        toolbar_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFloorData();
            }
        });
    }


    private void initData() {
        mlist = new ArrayList<>();
        AreaBean areabean1 = new AreaBean(getString(R.string.ChildrenRoom), "0");
        AreaBean areabean2 = new AreaBean(getString(R.string.guest), "1");
        AreaBean areabean3 = new AreaBean(getString(R.string.mainBathroom), "2");
        AreaBean areabean4 = new AreaBean(getString(R.string.BarRoom), "3");
        AreaBean areabean5 = new AreaBean(getString(R.string.aisle), "4");
        AreaBean areabean6 = new AreaBean(getString(R.string.schoolroom), "5");
        AreaBean areabean7 = new AreaBean(getString(R.string.LivingRoom), "6");
        AreaBean areabean8 = new AreaBean(getString(R.string.kitchen), "7");
        AreaBean areabean9 = new AreaBean(getString(R.string.DiningRoom), "8");
        AreaBean areabean10 = new AreaBean(getString(R.string.hallway), "9");
        AreaBean areabean11 = new AreaBean(getString(R.string.MasterBedroom), "10");
        AreaBean areabean12 = new AreaBean(getString(R.string.secondaryBedroom), "11");
        AreaBean areabean13 = new AreaBean(getString(R.string.SmallBalcony), "12");
        AreaBean areabean14 = new AreaBean(getString(R.string.BigBalcony), "13");
        AreaBean areabean15 = new AreaBean(getString(R.string.cloakroom), "14");
        AreaBean areabean16 = new AreaBean(getString(R.string.others), "15");

        mlist.add(areabean1);
        mlist.add(areabean2);
        mlist.add(areabean3);
        mlist.add(areabean4);
        mlist.add(areabean5);
        mlist.add(areabean6);
        mlist.add(areabean7);
        mlist.add(areabean8);
        mlist.add(areabean9);
        mlist.add(areabean10);
        mlist.add(areabean11);
        mlist.add(areabean12);
        mlist.add(areabean13);
        mlist.add(areabean14);
        mlist.add(areabean15);
        mlist.add(areabean16);
        // Marks the scene's current icon as selected: a room icon of "6" parses to index 6, the
        // living-room entry. A value that is not a number from 0 to 15 throws here; onCreate
        // catches it, and initView never runs.
        mlist.get(Integer.parseInt(sceneBean.getRoomicon())).setUse(true);
    }

    private void initView() {
        scrollView.smoothScrollTo(0, 20);
        scrollView.setFocusable(true);
        // Countries CN, HK and TW show the Chinese-language scene name and every other locale
        // shows the English one; onViewClicked and saveFloorData repeat this test, so the name
        // edited is the one shown.
        String country = context.getResources().getConfiguration().locale.getCountry();
        if (country.equals("CN") || country.equals("HK") || country.equals("TW")) {
            sceneName = sceneBean.getScenceName();
        } else {
            sceneName = sceneBean.getSceneEName();
        }
        tvAreaName.setText(sceneName);

        floorName = floorBean.getName();
        tvFloorName.setText(floorName);

        adapter = new AreaGridViewAdapter(this, mlist);
        gvGridView.setAdapter(adapter);
        // The adapter calls back into gridItemOnclick when a preset is tapped.
        adapter.setItemOnclick(this);


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        scrollView.smoothScrollTo(0, 20);//自动滚动到了底部,每次获得焦点之前先重置到顶部
        scrollView.setFocusable(true);

    }

    @OnClick(R.id.LL_area)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.LL_area:
                // Opens the rename screen with request code 0, passing a label and the current
                // locale-specific name; the new name comes back in onActivityResult under
                // "changeName".
                intent = new Intent(this, ChangeNameActivity.class);
                intent.putExtra("NAME", getString(R.string.ZreaName));
                String country = context.getResources().getConfiguration().locale.getCountry();
                if (country.equals("CN") || country.equals("HK") || country.equals("TW")) {
                    intent.putExtra("context", sceneBean.getScenceName());
                } else {
                    intent.putExtra("context", sceneBean.getSceneEName());
                }

                startActivityForResult(intent, 0);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the presence of returned data is checked, not resultCode; any returned intent
        // switches the toolbar from delete mode to save mode.
        if (data != null) {
            toolbar_imageview.setVisibility(View.GONE);
            toolbar_right_text.setVisibility(View.VISIBLE);
            switch (requestCode) {
                case 0:
                    // If the extra is absent, getStringExtra yields null and the label is cleared.
                    sceneName = data.getStringExtra("changeName");
                    tvAreaName.setText(sceneName);
                    break;

                default:
                    break;
            }
        }

    }


    /**
     * 弹出删除区域的popwindow
     */
    private void selectImgs() {
        menuWindow = new SelectPicPopupWindow(this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup is dismissed before anything else, so it also closes on the early
                // returns below.
                menuWindow.dismiss();
                switch (v.getId()) {
                    case R.id.item_popupwindows_delete:
                        // Deleting needs a working channel: on a network login the device must
                        // have connectivity, otherwise the LAN TCP socket must be open. If the
                        // channel is not ready, a message is shown and nothing is removed.
                        if (BaseApplication.isNetLogin) {
                            if (!UIUtils.checkNetworkAvailable(context)) {
                                Toast.makeText(context, context.getResources().getString(R.string.network_not_available), Toast.LENGTH_LONG).show();
                                return;
                            }else {
                                deleteSceneData();
                                Intent intent = new Intent();
                                // Result code 1 tells the caller the floor data changed;
                                // saveFloorData sets the same code.
                                setResult(1, intent);
                                finish();
                            }
                        }else {


                            if (SendUtilsLan.socThread.tcpIsClose) {
                                UIUtils.UIToast(BaseApplication.mContext.getString(R.string.tip59));
                                return;
                            }else {
                                deleteSceneData();
                                Intent intent = new Intent();
                                setResult(1, intent);
                                finish();
                            }

                        }

                        break;


                }
                // Restores the normal status bar colour after any click, undoing the colour set
                // below when the popup opened.
                StatusBarCompat.setStatusBarColor(EditAreaActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });


        // On devices with a navigation bar, the status bar is recoloured while the popup shows,
        // and the popup resizes with the soft keyboard so it is not covered.
        if (UIUtils.checkDeviceHasNavigationBar(EditAreaActivity.this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            //设置SelectPicPopupWindow弹出窗体需要软键盘，防止被遮挡
            menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // 显示窗口
        menuWindow.showAtLocation((View) findViewById(R.id.toolbar_imageview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置

        // The shared popup is relabelled as a delete action and its device information button
        // hidden, leaving delete as the only item handled in the click listener.
        menuWindow.setStateName(getString(R.string.delete0));

        Button deviceinformation = (Button) menuWindow.menuview.findViewById(R.id.item_deviceinformation);
        deviceinformation.setVisibility(View.GONE);

    }


    /**
     * 删除此群组原来的数据
     */
    private void deleteSceneData() {
        // Edits the shared list in place. The floor is matched by name but the scene is taken by
        // index, so the shared list must hold the scenes in the same order as the Floor extra.
        CopyOnWriteArrayList<FloorBean> mfloorbeans = XmppService.floorBeans.getMfloorbeans();
        for (FloorBean floorbean : mfloorbeans) {
            if (floorbean.getName().equals(floorBean.getName())) {
                CopyOnWriteArrayList<ScenceBean> scences = floorbean.getScences();
                // Each device in the removed scene gets its stored record reset to the
                // not-selected-area floor label with no room, so no record points at the deleted
                // area.
                for (Device device : scences.get(position).getDevcieData()) {
                    Device device2 = PrivateDataUtils.searchmDevice_Old_Data2(device);
                    if (device2 != null) {
                        device2.setLocationFloor(getString(R.string.notSelectedArea));
                        device2.setLocationRoom(null);
                    }

                }
                scences.remove(position);
            }

        }

        // Removing while looping works because a CopyOnWriteArrayList iterator walks a snapshot; a
        // floor left with no scenes, for example after deleting its only area, is dropped
        // entirely.
        for (FloorBean floorbean : mfloorbeans) {
            if (floorbean.getScences().size() == 0) {
                mfloorbeans.remove(floorbean);
            }
        }

        PrivateDataUtils.tranferDevice(context);
        //发送通知
        String data = "{\"changeType\":\"0\"}";
        // The change notice with changeType 0 goes over the same channel that the delete check in
        // selectImgs required.
        if (BaseApplication.isNetLogin) {
            SendUtilsNet.sendDataStateNotify(data);
        } else {
            SendUtilsLan.sendDataStateNotify(data);
        }

    }


    /**
     * Writes the edits into the shared floor list, uploads the whole list to the server or LAN
     * host, sends a change notice and closes with result 1.
     */
    private void saveFloorData() {
        FloorBeans floorBeans = XmppService.floorBeans;
        CopyOnWriteArrayList<FloorBean> mfloorbeans = floorBeans.getMfloorbeans();
        for (AreaBean areaBean : mlist) {
            if (areaBean.isUse()) {
                areaBean.getIconId();
            }
        }

        for (FloorBean floorBean : mfloorbeans) {
            if (floorBean.getName().equals(floorName)) {

                for (int i = 0; i < floorBean.getScences().size(); i++) {
                    ScenceBean Scence = floorBean.getScences().get(i);
                    String country = context.getResources().getConfiguration().locale.getCountry();
                    if (country.equals("CN") || country.equals("HK") || country.equals("TW")) {
                        // A scene is updated only when its locale-specific name still equals the
                        // original and its index equals firstposition; with scenes [Kitchen,
                        // Kitchen] and firstposition 1, only the second is renamed.
                        if (Scence.getScenceName().equals(sceneBean.getScenceName()) && i == firstposition) {
                            Scence.setScenceName(sceneName);
                            // Each selected preset sets the icon in turn, so if several are marked
                            // the last in list order wins; if none is marked the icon stays as it
                            // was.
                            for (AreaBean areaBean : mlist) {
                                if (areaBean.isUse()) {
                                    Scence.setRoomicon(areaBean.getIconId());
                                }
                            }

                            // The new name goes both to the stored device record, when one is
                            // found, and to the device object inside the scene, keeping the two in
                            // step.
                            for (Device device : Scence.getDevcieData()) {
                                Device device2 = PrivateDataUtils.searchmDevice_Old_Data2(device);
                                if (device2 != null) {
                                    device2.setLocationRoom(sceneName);
                                }
                                device.setLocationRoom(sceneName);

                            }
                        }
                    } else {
                        // Same update on the English-name fields, used in every locale outside CN,
                        // HK and TW.
                        if (Scence.getSceneEName().equals(sceneBean.getSceneEName()) && i == firstposition) {
                            Scence.setSceneEName(sceneName);
                            for (AreaBean areaBean : mlist) {
                                if (areaBean.isUse()) {
                                    Scence.setRoomicon(areaBean.getIconId());
                                }
                            }

                            for (Device device : Scence.getDevcieData()) {
                                Device device2 = PrivateDataUtils.searchmDevice_Old_Data2(device);
                                if (device2 != null) {
                                    device2.setLocationERoom(sceneName);
                                }
                                device.setLocationERoom(sceneName);
                            }
                        }

                    }
                }

            }
        }
        if (BaseApplication.isNetLogin) {
            //网络
            if (!UIUtils.checkNetworkAvailable(context)) {
                Toast.makeText(context, context.getResources().getString(R.string.network_not_available), Toast.LENGTH_LONG).show();
                return;
            }else {
                // The account value picks which of two upload calls sends the same floor list.
                if (BaseApplication.isAccount.equals("0816")){
                    //更新群组数据
                    SendUtilsNet.putMergeScenceData(mfloorbeans);
                }else {
                    //更新群组数据
                    SendUtilsNet.putScenceData(mfloorbeans);
                }
            }
        }else {
            //局域网TCP
            SendUtilsLan.setLanRoomdata(mfloorbeans);
        }
        //发送通知
        String data = "{\"changeType\":\"0\"}";
        // The notice goes over the same channel used for the upload above.
        if (BaseApplication.isNetLogin) {
            SendUtilsNet.sendDataStateNotify(data);
        }else {
            SendUtilsLan.sendDataStateNotify(data);
        }
        Intent intent = new Intent();
        setResult(1, intent);
        finish();
    }


    /**
     * Any tap on a preset puts the toolbar into save mode. If the name is empty, it takes the
     * tapped preset's name. Otherwise the name is replaced only when it currently equals one of
     * the preset names, so a custom name from the rename screen survives a tap. For example,
     * "Kitchen" becomes "Living Room" after tapping index 6, while "Den" stays.
     */
    @Override
    public void gridItemOnclick(int i) {
        toolbar_imageview.setVisibility(View.GONE);
        toolbar_right_text.setVisibility(View.VISIBLE);
        if (tvAreaName.getText().toString() == null || tvAreaName.getText().toString().equals("")) {
            sceneName = mlist.get(i).getName();
            tvAreaName.setText(mlist.get(i).getName());


        } else {
            for (int j = 0; j < mlist.size(); j++) {
                if (mlist.get(j).getName().equals(tvAreaName.getText().toString())) {
                    sceneName = mlist.get(i).getName();
                    tvAreaName.setText(mlist.get(i).getName());
                    break;
                }
            }
        }


    }
}
