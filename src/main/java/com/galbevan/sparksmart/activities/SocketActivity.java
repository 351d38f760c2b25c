/*
 * Shows one socket device passed in through the launching Intent and lets the user toggle it,
 * rename it, move it to another floor and room, view its details or delete it. onCreate binds
 * views and reads the Intent extras before building the toolbar and body, so the device field is
 * set before anything reads it. Taps on the state image send an on/off command over the network or
 * the LAN. Rename and move open other screens whose results come back through onActivityResult.
 * The activity registers with MessageManager in initView and unregisters in onDestroy, and in
 * between device_state_changed messages refresh the state icon.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.contant.Constant;
import com.galbevan.sparksmart.manager.MessageManager;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.SelectPicPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class SocketActivity extends BaseActivity implements Constant, MessageManager.EnhanceMessageListenner {

    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.LL_name)
    LinearLayout LLName;
    @Bind(R.id.tv_location2)
    TextView tvLocation2;
    @Bind(R.id.LL_location)
    LinearLayout LLLocation;
    private Device device;
    private TextView tv_titleName;
    /**
     * Read from the type extra, defaulting to 0. It only decides what the delete menu item does: 1
     * and 2 take different delete calls, and any other value deletes nothing.
     */
    private int activityType;
    private SelectPicPopupWindow menuWindow;
    /**
     * Shared by the rename request and the popup's details item; the location case builds its own
     * local Intent instead.
     */
    private Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_socket);
        ButterKnife.bind(this);
        initSystemBar(this);
        getIntentData();
        setToolbar();
        initView();
    }

    /**
     * Must run before setToolbar and initView, both of which dereference device.
     */
    private void getIntentData() {
        activityType = getIntent().getIntExtra("type",0);
        device = (Device) getIntent().getSerializableExtra("device");
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_titleName = (TextView)toolbar.findViewById(R.id.toolbar_title);
        // The country code of the locale, not its language, picks the name. CN, HK and TW show the
        // plain name; any other country shows the English name.
        String language = context.getResources().getConfiguration().locale.getCountry();
        if (language.equals("CN")||language.equals("HK")||language.equals("TW")) {
            tv_titleName.setText(device.getName());
        } else {
            // An English name that is null or empty is filled from the plain name, and the filled
            // value stays on the device object.
            if (device.getEname()==null||device.getEname().equals("")) {
                device.setEname(device.getName());
            }
            tv_titleName.setText(device.getEname());
        }

        toolbar.findViewById(R.id.toolbar_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImgs();
            }
        });
    }

    private void initView() {
        // From here on receiverMessage can be called at any time until onDestroy removes the
        // listener.
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);
        String language = context.getResources().getConfiguration().locale.getCountry();
        if (language.equals("CN")||language.equals("HK")||language.equals("TW")) {
            tvName.setText(device.getName());
            if (!TextUtils.isEmpty(device.getLocationRoom())){
                // The location is written only when the room is non-empty; otherwise the layout's
                // default text stays. Both views get the same string, so floor 1 and room Kitchen
                // give "1 - Kitchen".
                tvLocation.setText(device.getLocationFloor() + " - " + device.getLocationRoom());
                tvLocation2.setText(device.getLocationFloor() + " - " + device.getLocationRoom());
            }
        } else {
            if (device.getEname()==null||device.getEname().equals("")) {
                device.setEname(device.getName());
            }
            tvName.setText(device.getEname());
            if(!TextUtils.isEmpty(device.getLocationERoom())){
                tvLocation.setText(device.getLocationFloor() + " - " + device.getLocationERoom());
                tvLocation2.setText(device.getLocationFloor() + " - " + device.getLocationERoom());
            }
        }
        List<String> dd = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            dd.add(i+"");
        }
        PrivateDataUtils.setStateIcon(imageView,device, tvState);
    }

    @OnClick({R.id.LL_name, R.id.imageView, R.id.LL_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.LL_name:
                intent = new Intent(this, ModifyDVNameActivity.class);
                intent.putExtra("device", device);
                // onActivityResult treats request code 0 as a rename result.
                startActivityForResult(intent, 0);
                break;
            case R.id.imageView:
                // Offline devices ignore the tap. For an online device, the stored copy replaces
                // the field when found, so the toggle uses the latest known state: if isState is
                // true the command value is 0, otherwise 1.
                if (device.isOnline()) {
                    Device latest = PrivateDataUtils.searchmDevice_Old_Data2(device);
                    if (latest != null) {
                        device = latest;
                    }
                    // isNetLogin chooses the transport: the network sender when it is true, the
                    // LAN sender otherwise. Both senders receive the same device and value.
                    if (BaseApplication.isNetLogin) {
                        SendUtilsNet.controlLightOrSwitchOrDoor(device, device.isState() ? 0 : 1);
                    } else {
                        SendUtilsLan.controlLightOrSwitchOrDoorLan(device, device.isState() ? 0 : 1);
                    }
                }
                break;
            case R.id.LL_location:
                Intent intent = new Intent(this,TransferSingleToActivity.class);
                intent.putExtra("device",device);
                // onActivityResult treats request code 1 as a move and reads the returned floor
                // and room.
                startActivityForResult(intent,1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null data is applied; resultCode is not consulted.
        if (data != null) {
            switch (requestCode) {
                case 0:
                    String name = data.getStringExtra("changeName");
                    // The new name goes to both the body and the toolbar title so the two stay in
                    // step.
                    tvName.setText(name);
                    tv_titleName.setText(name);
                    // Reloading after a rename picks up the stored copy when the lookup finds one.
                    Device renamed = PrivateDataUtils.searchmDevice_Old_Data2(device);
                    if (renamed != null) {
                        device = renamed;
                    }
                    break;
                case 1:
                    Bundle extras = data.getExtras();
                    // Index 0 is the floor and index 1 is the room. An empty room skips the
                    // update, leaving the views and the device unchanged.
                    String[] location = extras.getStringArray("tranferTo");
                    if(!TextUtils.isEmpty(location[1])){
                        tvLocation.setText(location[0] + " - " + location[1]);
                        tvLocation2.setText(location[0] + " - " + location[1]);
                        device.setLocationFloor(location[0]);
                        device.setLocationRoom(location[1]);
                    }
                    break;
            }
        }
    }

    /**
     * Builds the popup menu with one click handler and shows it anchored at the bottom. Only after
     * it is shown is the delete item relabelled, when activityType is 2. The handler dismisses the
     * popup before acting on the chosen item.
     */
    private void selectImgs() {
        //实例化SelectPicPopupWindow
        menuWindow = new SelectPicPopupWindow(SocketActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭菜单窗口
                menuWindow.dismiss();
                switch (v.getId()) {
                    case R.id.item_deviceinformation:
                        intent = new Intent(context, DeviceDetailActivity.class);
                        intent.putExtra("device", device);
                        startActivity(intent);
                        break;
                    case R.id.item_popupwindows_delete:
                        // Type 1 calls deleteDevice and type 2 calls searchmDevice_Old_Data5 with
                        // the context. The screen finishes after either call, and also for any
                        // other type.
                        if (activityType == 1) {
                            PrivateDataUtils.deleteDevice(device);
                        }else if(activityType == 2)
                        PrivateDataUtils.searchmDevice_Old_Data5(context, device);
                        SocketActivity.this.finish();
                        break;
                    default:
                        break;
                }
                // Runs after every item and resets the status bar to blue_bg, undoing the title
                // colour that may have been set when the popup opened.
                StatusBarCompat.setStatusBarColor(SocketActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });
        // On devices with a navigation bar, the status bar takes the title colour while the popup
        // is up, and the popup resizes for the soft keyboard.
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        //显示窗口
        menuWindow.showAtLocation((View) findViewById(R.id.toolbar_imageview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
        if(activityType == 2){
            menuWindow.setStateName(getString(R.string.delete1));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in initView so MessageManager stops calling into a destroyed
        // activity; unbind then nulls the bound views.
        MessageManager.getInstance().removeListener(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void receiverMessage(Object msg, String time) {
        Log.d("---a", "----LightActivity接到msg-----" + msg.toString());
        Log.d("---j","----LightActivity接到msg-----"+msg.toString());
        // Only the string device_state_changed is handled. The stored copy is looked up and passed
        // to setStateIcon, but the device field itself is not replaced.
        if(msg instanceof String){
            if(msg.equals("device_state_changed")){
                Device devi = PrivateDataUtils.searchmDevice_Old_Data2(device);
                if(devi != null){
                    PrivateDataUtils.setStateIcon(imageView,devi,tvState);
                }
            }
        }
    }
}
