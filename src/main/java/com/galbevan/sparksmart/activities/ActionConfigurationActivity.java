/*
 * Lets the user edit the actions of one device-triggered link. The trigger device arrives in the
 * intent, and an existing link for it is looked up in the service's shared link list; its action
 * devices are then shown in an editable list. New actions come from a device picker, whose result
 * is read back from the shared old-device list through a delete flag, and the duration is edited
 * on a separate screen. Saving or deleting the link turns it into JSON and sends it over the
 * network or the LAN, depending on the login mode, then updates the shared link list. Leaving
 * through either the back key or the toolbar back button first asks whether to save.
 */
package com.galbevan.sparksmart.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.adapter.AutoEquipAdapter;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.LinkInfo;
import com.galbevan.sparksmart.model.LinkedData;
import com.galbevan.sparksmart.model.LinkedDatas;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.JsonUtils;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SPUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.NoScrollListView;
import com.galbevan.sparksmart.views.SelectPicPopupWindow;
import com.galbevan.sparksmart.views.SelectPicPopupWindow5_;
import com.galbevan.sparksmart.views.SelectPicPopupWindow_time;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActionConfigurationActivity extends BaseActivity {


    @Bind(R.id.LL_add)
    LinearLayout LLAdd;
    @Bind(R.id.listview)
    NoScrollListView listview;
    @Bind(R.id.LL_GetInfo)
    LinearLayout LLGetInfo;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.LL_continueTime)
    LinearLayout LLContinueTime;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.scrollView)
    ScrollView scrollView;

    //新增0，修改1，删除2
    private int addOrChangeOrDele;
    /**
     * Delete icon in the toolbar; it stays hidden unless initData finds an existing link, so a new
     * link cannot be deleted from here.
     */
    private ImageView ivRight;
    /**
     * Trigger devices of the matched link; the first entry gives the link its names and receives
     * the alarm duration when saving.
     */
    private List<Device> list_master;

    private LinkedData linkedData;
    private Device device;

    /**
     * Alarm duration sent with the trigger; replaced by the matched trigger's value in initData
     * and by the duration screen's result.
     */
    private String alarmTimer = "60";

    private AutoEquipAdapter adapter;
    /**
     * Action devices being edited. When loaded from a link this is a new list, so adding or
     * removing rows leaves the link's own list alone until saving; the Device objects in it are
     * shared.
     */
    private List<Device> mlist = new ArrayList<Device>();

    /**
     * Row index of the last tapped action; both row popups read it when their buttons are clicked.
     */
    private int mDevicePosition;
    /**
     * Duration value for timed action devices, 10 by default; the picker result in
     * onActivityResult also gives it to node devices.
     */
    private int mmins = 10;
    /**
     * When true the trigger is the first entry of getDevices(), otherwise getDevice(); the value
     * comes from SPUtils.
     */
    public boolean isNewstVersion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The steps depend on each other: getIntentData sets device, which setToolbar reads for
        // the title; setToolbar creates ivRight, which initData may show; and initData fills mlist
        // before initView builds the adapter on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_configuration);
        ButterKnife.bind(this);
        initSystemBar(this);
        getIntentData();
        setToolbar();
        initData();
        initView();
    }

    private void getIntentData() {
        device = (Device) getIntent().getSerializableExtra("device");
        isNewstVersion = SPUtils.getNewVersiton(context);
    }

    protected void setToolbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar2);
        mToolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUpdateDialog();
            }
        });
        TextView tv = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        tv.setText(device.getName());
        ivRight = (ImageView) mToolbar.findViewById(R.id.toolbar_imageview);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImgs();
            }
        });
        ivRight.setVisibility(View.GONE);
    }



    private void initData() {
        String device1="";
        // Devices are matched by the key address#endpoint; for example, address A1 with endpoint 1
        // gives "A1#1".
        device1=device.getIEEEAddr()+"#"+device.getEndPoint();
        // Scans every link for one whose trigger has the same key; the loop has no break, so if
        // several match, the last one wins.
        for (LinkedData cutomDev : XmppService.linkedDatalist) {
            Device device=null;
            if (isNewstVersion) {
                if (cutomDev.getDevices() != null && cutomDev.getDevices().size() > 0) {
                    device = cutomDev.getDevices().get(0);
                }
            } else {
                device = cutomDev.getDevice();
            }
            if (device == null) {
                continue;
            }
            String device2=device.getIEEEAddr()+"#"+device.getEndPoint();
           if (device1.equals(device2)) {//找到对应冲取数据
               list_master = cutomDev.getDevices();
               linkedData = cutomDev;
               // A match switches the screen into modify mode; with no match the mode stays 0,
               // which sendData treats as adding a new link.
               addOrChangeOrDele = 1;
               ivRight.setVisibility(View.VISIBLE);
               // A link without actions gives a null mlist rather than an empty one; initView
               // checks for null before using it.
               mlist=linkedData.getMdevices()!=null?new ArrayList<Device>(linkedData.getMdevices()):null;
               alarmTimer=device.getAlarmTimer();
           }
        }
        // Ensures sendData has a link object to fill, even when no existing link matched.
        if (linkedData==null){
            linkedData=new LinkedData();
        }
    }

    private void initView() {
        scrollView.smoothScrollTo(0, 20);
        scrollView.setFocusable(true);

        // Copies names and locations onto each action from the shared old-device entry with the
        // same address#endpoint key, so the rows show the labels held there.
        if (mlist!=null&&mlist.size()>0){
            String Device1="",Device2="";
            for (int i=0;i<mlist.size();i++){
                for (Device olddevice:XmppService.mDevice_Old_Data){
                    Device1 = olddevice.getIEEEAddr() + "#" + olddevice.getEndPoint();
                    Device2 = mlist.get(i).getIEEEAddr() + "#" + mlist.get(i).getEndPoint();
                    if (Device1.equals(Device2)) {
                        if (context.getResources().getConfiguration().locale.getCountry().equals("CN")) {//中文
                            mlist.get(i).setLocationRoom(olddevice.getLocationRoom());
                            mlist.get(i).setLocationERoom(olddevice.getLocationERoom());
                            mlist.get(i).setLocationFloor(olddevice.getLocationFloor());
                            mlist.get(i).setName(olddevice.getName());
                            mlist.get(i).setEname(olddevice.getEname());
                        } else {
                            mlist.get(i).setLocationRoom(olddevice.getLocationRoom());
                            mlist.get(i).setLocationERoom(olddevice.getLocationERoom());
                            mlist.get(i).setLocationFloor(olddevice.getLocationFloor());
                            mlist.get(i).setName(olddevice.getName());
                            mlist.get(i).setEname(olddevice.getEname());
                        }
                    }
                }
            }
        }


        adapter = new AutoEquipAdapter(this, mlist);
        listview.setAdapter(adapter);
        // A tap opens an editor chosen by the row's serial number: the on/off popup for the values
        // listed, the duration picker for 1033, and nothing for any other value.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mDevicePosition = position;
                int deviceSerialNumber = mlist.get(mDevicePosition).getDeviceSerialNumber();
                // on/off type devices pick a state, timed devices pick a duration
                if (deviceSerialNumber == 256 || deviceSerialNumber == 0 || deviceSerialNumber == 1281 ||
                        deviceSerialNumber == 1285 || deviceSerialNumber == 258) {
                    selectImgs5(getString(R.string.open_), getString(R.string.close_));
                } else if (deviceSerialNumber == 1033) {
                    selectTime();
                }
            }
        });
    }

    //开关
    private SelectPicPopupWindow5_ menuWindow5;
    /**
     * On/off popup for the tapped row: open and close store a linked state on that device, and
     * delete removes the row. The labels are set only after the popup is shown, on its own view.
     */
    private void selectImgs5(String openText, String closeText) {
        menuWindow5 = new SelectPicPopupWindow5_(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow5.dismiss();
                Device device = mlist.get(mDevicePosition);
                switch (v.getId()) {
                    case R.id.LL_open:
                        PrivateDataUtils.setSendLinkedState(device, "开");
                        break;
                    case R.id.LL_close:
                        PrivateDataUtils.setSendLinkedState(device, "关");
                        break;
                    case R.id.LL_delete:
                        mlist.remove(mDevicePosition);
                        break;
                }
                // Refreshes the list after any of the three buttons so a removed row or changed
                // state shows at once.
                adapter.notifyDataSetChanged();
            }
        });
        menuWindow5.showAtLocation((View) this.findViewById(R.id.toolbar_imageview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        TextView tv_open = (TextView) menuWindow5.menuview.findViewById(R.id.tv_open);
        tv_open.setText(openText);
        TextView tv_close = (TextView) menuWindow5.menuview.findViewById(R.id.tv_close);
        tv_close.setText(closeText);
    }

    private SelectPicPopupWindow menuWindow;
    /**
     * Toolbar menu: its delete button switches to delete mode and sends right away; any other
     * button only closes the menu.
     */
    private void selectImgs() {
        menuWindow = new SelectPicPopupWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow.dismiss();
                switch (v.getId()) {
                    case R.id.item_popupwindows_delete:
                        addOrChangeOrDele = 2;
                        sendData();
                        break;
                    default:
                } }
        });
        menuWindow.showAtLocation((View) this.findViewById(R.id.toolbar_imageview),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        Button button = (Button) menuWindow.menuview.findViewById(R.id.item_popupwindows_delete);
        button.setText(getString(R.string.text5));
    }

    private void showUpdateDialog(){
        AlertDialog.Builder dialog=new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.text4));
        dialog.setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendData();
            }
        });
        dialog.setNegativeButton(getString(R.string.notsave), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Discarding clears the delete and click flags on every shared old device, then
                // closes without sending.
                for (Device devi:XmppService.mDevice_Old_Data){
                    devi.setDelete(false);
                    devi.setIsClick(0);
                }
               finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not checked; only a missing data intent stops handling.
        if (data == null) return;

      switch (requestCode){
          // Result of the duration screen (request 0): store the new value and show it with the
          // suffix text.
          case 0:
              alarmTimer=data.getStringExtra("ContinueTime");
              tvTime.setText(alarmTimer+" "+getString(R.string.text38));
              break;
          // Result of the device picker (request 2): the action list is rebuilt from every shared
          // old device whose delete flag is set, so here the flag marks the chosen devices.
          case 2:
              mlist.clear();
              adapter.setList(mlist);
              for (Device device:XmppService.mDevice_Old_Data){
                  if (device.isDelete()){
                      // Node devices get linked state "40" and the current mmins as their duration
                      // before they are copied.
                      if (PrivateDataUtils.isNode(device)) {
                          device.setLinkedState("40");
                          device.setAlarmTimer(mmins + "");
                      }
                      try {
                          // If cloning throws, that device is skipped and the rest are still
                          // added.
                          Device device1= device.clone();
                          mlist.add(device1);
                      }catch (CloneNotSupportedException e){e.printStackTrace();}
                  }
              }
              adapter.setList(mlist);
              // The flags are cleared once the list is rebuilt; LL_add sets them again from mlist
              // before each picker launch.
              for (Device device:XmppService.mDevice_Old_Data){
                  device.setDelete(false);
              }
              break;
      }
    }

    /**
     * Reused for each screen launched from here; only the most recent intent is kept.
     */
    Intent intent;
    @OnClick({R.id.LL_continueTime, R.id.LL_add,R.id.LL_GetInfo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.LL_continueTime:
                intent=new Intent(this,ContinueTimeActivity.class);
                intent.putExtra("ContinueTime",alarmTimer);
                startActivityForResult(intent, 0);
                break;
            case R.id.LL_add:
                // Flags the shared entries of the current actions before opening the picker,
                // because result case 2 rebuilds the list from that same flag.
                for (Device device:mlist){
                   Device dd=PrivateDataUtils.searchmDevice_Old_Data2(device);
                    if (dd!=null) {
                        dd.setDelete(true);
                    }
                }
                intent=new Intent(this,NodeSelectDeviceActivity.class);
                intent.putExtra("device",this.device);
                startActivityForResult(intent,2);
                break;
        }
    }

    /**
     * Builds the link from the current fields and submits it as an add, modify or delete according
     * to addOrChangeOrDele; the screen closes unless the network call returns -2.
     */
    private void sendData(){

        // An empty action list is refused with a message, and nothing is sent, even in delete
        // mode.
        if (mlist.size() == 0) {
            UIToast(getString(R.string.text30));
            return;
        }

        LinkInfo linkInfo;

        if (linkedData != null) {
            linkInfo = linkedData.getLinkInfo();
            if (linkInfo == null) {
                linkInfo = new LinkInfo();
                // A new link id is the current time in whole seconds; for example, 5999 ms since
                // the epoch gives 5.
                long timetamp = System.currentTimeMillis() / 1000;
                linkInfo.setLinkId(timetamp);
            }
            // The link names come from the first trigger device whenever a trigger list exists.
            if (list_master != null && list_master.size() > 0) {
                linkInfo.setLinkName(list_master.get(0).getName());
                linkInfo.setLinkEnName(list_master.get(0).getEname());
            }
        } else {
            linkedData = new LinkedData();
            linkInfo = new LinkInfo();
            long timetamp = System.currentTimeMillis() / 1000;
            linkInfo.setLinkId(timetamp);
            if (list_master != null && list_master.size() > 0) {
                linkInfo.setLinkName(list_master.get(0).getName());
                linkInfo.setLinkEnName(list_master.get(0).getEname());
            }
        }
        linkedData.setLinkInfo(linkInfo);

        // A link without triggers gets the current device as its only trigger.
        if (list_master == null || list_master.size() <= 0) {
            list_master = new ArrayList<>();
            list_master.add(device);
        }
        // The trigger carries the alarm duration edited through ContinueTimeActivity.
        list_master.get(0).setAlarmTimer(alarmTimer);
        linkedData.setDevices(list_master);

        linkedData.setMdevices(mlist);
        linkedData.setDevice(device);

        // setLinkedData takes a list, so the single link goes in a one-element list.
        CopyOnWriteArrayList<LinkedData> linkedDataList = new CopyOnWriteArrayList<>();
        linkedDataList.add(linkedData);

        LinkedDatas linkedDatas = new LinkedDatas();
        linkedDatas.setLinkedData(linkedDataList);

        String linkToJson = JsonUtils.NewlinkToJson(this, linkedDatas, 32, isNewstVersion);
        // Only the network calls return a code; the LAN sends leave it at 0, so the screen closes
        // after any LAN send.
        int errorCode = 0;
        if (addOrChangeOrDele == 0) {//新增
            if (BaseApplication.isNetLogin) {
                Log.d("---a", "提交节点联动数据(新增)============================================" + linkToJson);
                errorCode = SendUtilsNet.putLinkData(linkToJson);
            } else {
                Log.d("---j", "提交节点联动数据(新增)============================================" + linkToJson);
                SendUtilsLan.addLanLinkData(linkToJson);
            }

        } else if (addOrChangeOrDele == 1) {//修改
            if (BaseApplication.isNetLogin) {
                Log.d("---a", "提交节点联动数据(修改)============================================" + linkToJson);
                errorCode = SendUtilsNet.ChangeLinkData(linkToJson);
            } else {
                Log.d("---j", "提交节点联动数据(修改)============================================" + linkToJson);
                SendUtilsLan.editLanLinkData(linkToJson);
            }
            // Walks the shared link list for links whose trigger key and linked state both match
            // the current device.
            String device1 = device.getIEEEAddr() + "#" + device.getEndPoint();
            for (int h=0;h<XmppService.linkedDatalist.size();h++) {
                LinkedData cutomDev= XmppService.linkedDatalist.get(h);
                Device device2=null;
                if (isNewstVersion) {
                    List<Device> list = cutomDev.getDevices();
                    if (list != null && list.size() > 0) {
                        device2=list.get(0);
                    }
                } else {
                    device2=cutomDev.getDevice();
                }
                if (device2 == null) {
                    continue;
                }
                String device3 = device2.getIEEEAddr() + "#" + device2.getEndPoint();
                if (device1.equals(device3) && device.getLinkedState().equals(device2.getLinkedState())) {
                    XmppService.linkedDatalist.remove(h);
                    XmppService.linkedDatalist.add(h,cutomDev);
                }
            }
        } else if (addOrChangeOrDele == 2) {//删除
            if (BaseApplication.isNetLogin) {
                Log.d("---a", "提交节点联动数据(删除)============================================" + linkToJson);
                errorCode = SendUtilsNet.DeleteLinkData(linkToJson);
            } else {
                Log.d("---j", "提交节点联动数据(删除)============================================" + linkToJson);
                SendUtilsLan.delLanLinkData(linkToJson);
            }
            String device1 = device.getIEEEAddr() + "#" + device.getEndPoint();
            // Removes every shared link whose trigger key and linked state match. The j--
            // re-checks the same index after a removal: if entries 2 and 3 both match, removing 2
            // moves the old 3 to index 2, and j-- followed by j++ visits it again.
            for (int j=0;j<XmppService.linkedDatalist.size();j++) {
                LinkedData cutomDev= XmppService.linkedDatalist.get(j);
                Device device2=null;
                if (isNewstVersion) {
                    List<Device> list = cutomDev.getDevices();
                    if (list != null && list.size() > 0) {
                        device2= list.get(0);
                    }
                } else {
                    device2= cutomDev.getDevice();
                }
                if (device2 == null) {
                    continue;
                }
                String device3 = device2.getIEEEAddr() + "#" + device2.getEndPoint();
                if (device1.equals(device3) && device.getLinkedState().equals(device2.getLinkedState())) {
                    XmppService.linkedDatalist.remove(j);
                    j--;
                }
            }
        }
        // -2 leads to the too-many-linked-devices message, and the screen stays open with its
        // edits.
        if (errorCode==-2){
            UIToast(BaseApplication.mContext.getResources().getString(R.string.linked_device_too_much));
        }else {
            finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back is routed to the save dialog instead of closing the screen; every other key gets
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showUpdateDialog();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private SelectPicPopupWindow_time menuWindow_time;
    /**
     * Opens the duration picker for the tapped timed row, starting from its stored duration, or
     * from 10 when none is set; for example, "15" gives 15.
     */
    private void selectTime() {
        if (mlist.get(mDevicePosition).getAlarmTimer()!=null&&!mlist.get(mDevicePosition).getAlarmTimer().equals("")){
            mmins=Integer.parseInt(mlist.get(mDevicePosition).getAlarmTimer());
        }else {
            mmins = 10;
        }
        menuWindow_time = new SelectPicPopupWindow_time(this, mmins, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow_time.dismiss();
                switch (v.getId()){
                    case R.id.item_popupwindows_sure:
                        // The stored duration is the picker's current item plus one: item 4 stores
                        // "5", and through the prefix increment mmins also ends at 5.
                        mmins = menuWindow_time.mins.getCurrentItem();
                        Device device = mlist.get(mDevicePosition);
                        device.setAlarmTimer((++mmins) + "");
                        // A timed action carries linked state "40", the same value the picker
                        // result gives node devices.
                        device.setLinkedState("40");
                        mlist.set(mDevicePosition, device);
                        adapter.setList(mlist);
                        break;
                    case R.id.LL_delete:
                        mlist.remove(mDevicePosition);
                        adapter.setList(mlist);
                        // Deleting the row puts mmins back to its default of 10.
                        mmins = 10;
                        break;
                }
                // Restores the normal status bar colour after any button, undoing the change made
                // below when a navigation bar is present.
                StatusBarCompat.setStatusBarColor(ActionConfigurationActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });

        // With a navigation bar present, the status bar colour is switched while the popup shows,
        // and the popup resizes for the soft keyboard.
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow_time.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        menuWindow_time.showAtLocation((View) this.findViewById(R.id.listview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

}
