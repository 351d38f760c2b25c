/*
 * Shows one socket device with its name, location, on/off state and latest power and voltage
 * readings, and lets the user toggle it, rename it, move it or open a detail/delete menu. onCreate
 * reads the Device and the menu type from the arguments. onCreateView then binds the views, fills
 * them and builds the toolbar, and initView registers the fragment with MessageManager so
 * receiverMessage can refresh state and readings. Commands and reading requests go through
 * SendUtilsNet when BaseApplication.isNetLogin is set and through SendUtilsLan otherwise. Results
 * from the rename and move screens return through onActivityResult under request codes 0 and 1.
 */
package com.galbevan.sparksmart.fragment.socket;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.activities.DeviceDetailActivity;
import com.galbevan.sparksmart.activities.ModifyDVNameActivity;
import com.galbevan.sparksmart.activities.TransferSingleToActivity;
import com.galbevan.sparksmart.beans.ZigbeeMsgInfo;
import com.galbevan.sparksmart.contant.Constant;
import com.galbevan.sparksmart.fragment.BaseFragment;
import com.galbevan.sparksmart.manager.MessageManager;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.SelectPicPopupWindow;

import java.text.DecimalFormat;

public class SocketFragment extends BaseFragment implements Constant, MessageManager.EnhanceMessageListenner {

    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_location2)
    TextView tvLocation2;
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.tv_power)
    TextView tv_power;
    @Bind(R.id.tv_voltage)
    TextView tv_voltage;
    @Bind(R.id.tv_state)
    TextView tvState;
    private Device device;
    /**
     * Defaults to 0 when the argument is absent; in that case the delete item deletes nothing and
     * only closes the activity.
     */
    private int fragmentType;//"type"参数：1或2决定删除菜单的行为
    /**
     * The last formatted readings are kept as strings so both receive cases can check whether each
     * is "0.0". They start empty, so until a reading arrives the labels show only the caption,
     * colon and unit.
     */
    private String s_power = "";
    private String s_voltage = "";
    private Intent intent;
    private View view;
    private SelectPicPopupWindow menuWindow;
    private TextView tv_titleName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            device = (Device) getArguments().getSerializable("device");
            fragmentType = getArguments().getInt("type", 0);
            // When the bundle has no device extra, an empty Device is used so the later getters
            // have an object to work on.
            if (device == null) {
                device = new Device();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_socket, null);
        // Binding must come before initView, which writes the bound views. setToolbar needs the
        // inflated view field and assigns tv_titleName, which the rename result later writes to.
        ButterKnife.bind(this, view);
        initView();
        setToolbar();
        return view;
    }


    private void initView() {
        StatusBarCompat.setStatusBarColor(getActivity(), getActivity().getResources().getColor(R.color.blue_bg), true);
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);
        // For country codes CN, HK and TW, getName and getLocationRoom are shown. Any other
        // country shows getEname, first copied from getName when null or empty, together with
        // getLocationERoom. The location line is written only when the room text is non-empty.
        String language = context.getResources().getConfiguration().locale.getCountry(); //获取国家
        if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
            tvName.setText(device.getName());
            if (!TextUtils.isEmpty(device.getLocationRoom())) {
                tvLocation.setText(device.getLocationFloor() + " - " + device.getLocationRoom());
                tvLocation2.setText(device.getLocationFloor() + " - " + device.getLocationRoom());
            }
        } else {
            if (device.getEname() == null || device.getEname().equals("")) {
                device.setEname(device.getName());
            }
            tvName.setText(device.getEname());
            if (!TextUtils.isEmpty(device.getLocationERoom())) {
                tvLocation.setText(device.getLocationFloor() + " - " + device.getLocationERoom());
                tvLocation2.setText(device.getLocationFloor() + " - " + device.getLocationERoom());
            }
        }

        PrivateDataUtils.setStateIcon(imageView, device, tvState);

        if (s_power != null) {
            tv_power.setText(getString(R.string.power) + ":" + s_power + "W");
        }
        if (s_voltage != null) {
            tv_voltage.setText(getString(R.string.voltage) + ":" + s_voltage + "V");
        }

    }


    @OnClick({R.id.LL_name, R.id.LL_location, R.id.imageView})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.LL_name:
                intent = new Intent(context, ModifyDVNameActivity.class);
                intent.putExtra("device", device);
                startActivityForResult(intent, 0);
                break;
            case R.id.LL_location:
                intent = new Intent(context, TransferSingleToActivity.class);
                intent.putExtra("device", device);
                startActivityForResult(intent, 1);
                break;
            case R.id.imageView:
                // A tap on an offline device sends nothing. Otherwise the stored copy from
                // searchmDevice_Old_Data2 replaces the local device when one is found, so the
                // toggle reads that copy's state: it sends 0 when isState is true and 1 when it is
                // false.
                if (device.isOnline()) {
                    Device devi = PrivateDataUtils.searchmDevice_Old_Data2(device);
                    if (devi != null) {
                        device = devi;
                    }
                    if (BaseApplication.isNetLogin) {
                        SendUtilsNet.controlLightOrSwitchOrDoor(device, device.isState() ? 0 : 1);
                    } else {
                        SendUtilsLan.controlLightOrSwitchOrDoorLan(device, device.isState() ? 0 : 1);
                    }
                }

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data leaves the screen and the device unchanged.
        if (data != null) {
            switch (requestCode) {
                case 0:
                    // Request 0 is the rename screen. The new name goes to both the body and the
                    // toolbar title, and then the stored copy replaces the local device if one is
                    // found.
                    String name = data.getStringExtra("changeName");
                    tvName.setText(name);
                    tv_titleName.setText(name);
                    Device renamed = PrivateDataUtils.searchmDevice_Old_Data2(device);
                    if (renamed != null) {
                        device = renamed;
                    }
                    break;
                case 1:
                    // Request 1 returns the floor at index 0 and the room at index 1. For example,
                    // {"2F", "Bedroom"} shows "2F - Bedroom", while an empty room leaves both the
                    // text and the device untouched.
                    String[] tranferTo = data.getExtras().getStringArray("tranferTo");
                    if (!TextUtils.isEmpty(tranferTo[1])) {
                        tvLocation.setText(tranferTo[0] + " - " + tranferTo[1]);
                        tvLocation2.setText(tranferTo[0] + " - " + tranferTo[1]);
                        device.setLocationFloor(tranferTo[0]);
                        device.setLocationRoom(tranferTo[1]);
                    }
                    break;
            }
        }
    }

    @Override
    public void receiverMessage(Object msg, String time) {
        Log.d("---a", "----LightActivity接到msg-----" + msg.toString());
        Log.d("---j", "----LightActivity接到msg-----" + msg.toString());
        // A device_state_changed string copies only the on/off state from the stored copy into the
        // local device, asks for fresh power and voltage, and redraws the icon from the stored
        // copy. Nothing happens when no stored copy is found.
        if (msg instanceof String && msg.equals("device_state_changed")) {
            {
                Device devi = PrivateDataUtils.searchmDevice_Old_Data2(device);
                if (devi != null) {
                    device.setState(devi.isState());
                    if (BaseApplication.isNetLogin) {
                        SendUtilsNet.getPlugPowerVoltage(device);
                    } else {
                        SendUtilsLan.getPlugPowerVoltage(device);
                    }
                    PrivateDataUtils.setStateIcon(imageView, devi, tvState);
                }
            }
        } else if (msg instanceof ZigbeeMsgInfo) {
            ZigbeeMsgInfo zigbeeInfo = (ZigbeeMsgInfo) msg;
            // Readings arrive as integers in tenths. For example, 1234 becomes "123.4", 5 becomes
            // "0.5" and 0 becomes "0.0"; the pattern always keeps exactly one decimal.
            DecimalFormat df = new DecimalFormat("0.0");
            switch (zigbeeInfo.getType()) {
                // 功率
                case 72:
                    int power = zigbeeInfo.getIntValue();
                    s_power = df.format(power / 10.0f);
                    // This null check covers messages that arrive after ButterKnife.unbind has
                    // cleared the views.
                    if (tv_power != null) {
                        tv_power.setText(getString(R.string.power) + ":" + s_power + "W");
                    }
                    // While the device reports on, a zero pair triggers another reading request.
                    // Both strings must already be "0.0": a first zero power reading, with
                    // s_voltage still "", does not re-request until a zero voltage also arrives.
                    if (device.isState() && s_power.equals("0.0") && s_voltage.equals("0.0")) {
                        if (BaseApplication.isNetLogin) {
                            SendUtilsNet.getPlugPowerVoltage(device);
                        } else {
                            SendUtilsLan.getPlugPowerVoltage(device);
                        }
                    }
                    break;
                // 电压
                case 73:
                    int voltage = zigbeeInfo.getIntValue();
                    s_voltage = df.format(voltage / 10.0f);
                    if (tv_voltage != null) {
                        tv_voltage.setText(getString(R.string.voltage) + ":" + s_voltage + "V");
                    }
                    // This is the same re-request rule as in the power case, now checked after the
                    // voltage update.
                    if (device.isState() && s_power.equals("0.0") && s_voltage.equals("0.0")) {
                        if (BaseApplication.isNetLogin) {
                            SendUtilsNet.getPlugPowerVoltage(device);
                        } else {
                            SendUtilsLan.getPlugPowerVoltage(device);
                        }
                    }
                    break;
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops further receiverMessage calls. unbind then nulls the view fields.
        MessageManager.getInstance().removeListener(this);
        ButterKnife.unbind(this);
    }

    protected void setToolbar() {
        //设置toolbar
        Toolbar toolbar = ((Toolbar) view.findViewById(R.id.toolbar2));
        // The back arrow closes the hosting activity.
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        //设置title

        tv_titleName = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // The title follows the same country rule as initView and stays in tv_titleName so a later
        // rename result can update it.
        String language = context.getResources().getConfiguration().locale.getCountry(); //获取国家
        if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
            tv_titleName.setText(device.getName());
        } else {
            if (device.getEname() == null || device.getEname().equals("")) {
                device.setEname(device.getName());
            }
            tv_titleName.setText(device.getEname());
        }
        // The toolbar image opens the device menu.
        toolbar.findViewById(R.id.toolbar_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImgs();
            }
        });
    }

    /**
     * 弹出设备操作菜单（设备详情/删除）
     */
    @SuppressWarnings("deprecation")
    private void selectImgs() {
        // 实现弹出框
        menuWindow = new SelectPicPopupWindow(getActivity(), new View.OnClickListener() {
            public void onClick(View v) {
                // 关闭弹窗
                menuWindow.dismiss();
                switch (v.getId()) {
                    case R.id.item_deviceinformation:
                        // 跳转到设备详情页
                        intent = new Intent(context, DeviceDetailActivity.class);
                        intent.putExtra("device", device);
                        startActivity(intent);
                        break;
                    case R.id.item_popupwindows_delete:
                        // Type 1 calls deleteDevice and type 2 calls searchmDevice_Old_Data5. For
                        // these and any other type, the activity finishes afterward.
                        if (fragmentType == 1) {
                            PrivateDataUtils.deleteDevice(device);
                        } else if (fragmentType == 2) {
                            PrivateDataUtils.searchmDevice_Old_Data5(context, device);
                        }
                        getActivity().finish();
                        break;
                }
                StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.blue_bg), true);
            }
        });
        //显示窗口
        if (UIUtils.checkDeviceHasNavigationBar(context)) {
            StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.blue_bg_title), true);
            menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // The popup is anchored to the activity's toolbar_imageview view and placed at the bottom
        // centre.
        menuWindow.showAtLocation((View) getActivity().findViewById(
                R.id.toolbar_imageview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
        // Type 2 relabels the delete item with the delete1 string.
        if (fragmentType == 2) {
            menuWindow.setStateName(getString(R.string.delete1));
        }
    }
}
