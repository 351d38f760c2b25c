/*
 * Shows one smoke sensor passed in through the "device" extra: its name, floor and room, detection
 * state, and an arm/disarm button. The state starts from the device's stored current state and
 * then follows live ZigbeeMsgInfo messages that MessageManager delivers to receiverMessage. That
 * lasts while the activity is registered, from initView until onDestroy. The button toggles
 * dis_alarm and sends the new setting over the internet or the local network, according to
 * BaseApplication.isNetLogin. The toolbar menu offers detail, rename, delete and transfer; rename
 * and transfer report back through onActivityResult.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.beans.ZigbeeMsgInfo;
import com.galbevan.sparksmart.contant.Constant;
import com.galbevan.sparksmart.manager.MessageManager;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.SelectPicPopupWindow4;

public class SmokeActivity extends BaseActivity implements Constant, MessageManager.EnhanceMessageListenner {
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.btn_defences)
    public Button btn_defence;
    private Intent intent;
    private TextView tv_title;
    /**
     * The "type" extra, default 0. Values 1 and 2 pick which delete helper runs, and 2 also
     * changes the delete label.
     */
    private int type;
    private SelectPicPopupWindow4 menuWindow4;
    /**
     * The device on display. A button press swaps it for the newest shared copy, and the
     * English-name fallback and transfers change it in place.
     */
    private Device device;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_smoke);
        ButterKnife.bind(this);
        initSystemBar(this);
        // getIntentData has to run first, because setToolbar and initView both read device.
        getIntentData();
        setToolbar();
        initView();
    }

    @OnClick({R.id.btn_defences})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_defences:
                // When the device is offline the tap does nothing: no state change, no label
                // change, no send.
                if (device.isOnline()) {
                    // Refreshes from the shared device data so the toggle starts from the newest
                    // dis_alarm. If the lookup returns null, the held copy is kept.
                    Device latest = PrivateDataUtils.searchmDevice_Old_Data2(device);
                    if (latest != null) {
                        device = latest;
                    }
                    String textResource1 = getString(R.string.set_defence);
                    String textResource2 = getString(R.string.withdrawing);
                    if (BaseApplication.isNetLogin) {
                        // Toggle: 0 becomes 1 with the withdrawing label and unpressed background,
                        // and 1 becomes 0 with the set_defence label. Any other value changes
                        // nothing and sends nothing. The button changes before the send call,
                        // without waiting for a reply.
                        if (device.getDis_alarm() == 0) {
                            device.setDis_alarm(1);
                            btn_defence.setText(textResource2);
                            btn_defence.setBackgroundResource(R.drawable.borde_button_unpress);
                            SendUtilsNet.sendDeviceAlarmCfg(device);
                        } else if (device.getDis_alarm() == 1) {
                            device.setDis_alarm(0);
                            btn_defence.setText(textResource1);
                            btn_defence.setBackgroundResource(R.drawable.borde_buttom_bg);
                            SendUtilsNet.sendDeviceAlarmCfg(device);
                        }
                    } else {
                        // Same toggle for a local-network session, sent through SendUtilsLan.
                        if (device.getDis_alarm() == 0) {
                            device.setDis_alarm(1);
                            btn_defence.setText(textResource2);
                            btn_defence.setBackgroundResource(R.drawable.borde_button_unpress);
                            SendUtilsLan.sendDeviceAlarmCfg(device);
                        } else if (device.getDis_alarm() == 1) {
                            device.setDis_alarm(0);
                            btn_defence.setText(textResource1);
                            btn_defence.setBackgroundResource(R.drawable.borde_buttom_bg);
                            SendUtilsLan.sendDeviceAlarmCfg(device);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void getIntentData() {
        type = getIntent().getIntExtra("type", 0);
        device = (Device) getIntent().getSerializableExtra("device");
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        View mBackView = toolbar.findViewById(R.id.toolbar_back);
        mBackView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // The locale's country, not its language, decides the title: CN, HK and TW show getName(),
        // and every other country shows getEname().
        String language = context.getResources().getConfiguration().locale.getCountry();
        if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
            tv_title.setText(device.getName());
        } else {
            // A null or empty English name falls back to getName() and is written into the device,
            // so later getEname() reads return it.
            if (device.getEname() == null || device.getEname().equals("")) {
                device.setEname(device.getName());
            }
            tv_title.setText(device.getEname());
        }

        View view = toolbar.findViewById(R.id.toolbar_imageview);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImgs();
            }
        });
    }

    private void initView() {
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);
        // Same country split for the room, while the floor is shown as is. If the room for the
        // chosen locale is empty, the location text keeps whatever the layout set.
        String language = context.getResources().getConfiguration().locale.getCountry();
        if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
            if (!TextUtils.isEmpty(device.getLocationRoom())) {
                tvLocation.setText(device.getLocationFloor() + " - " +device.getLocationRoom());
            }
        } else {
            if (!TextUtils.isEmpty(device.getLocationERoom())) {
                tvLocation.setText(device.getLocationFloor() + " - " +device.getLocationERoom());
            }
        }
        Log.d("---w", "----device.getCurState()-----" + device.getCurState());
        // The initial state compares the stored current state with the localized smoke_detect
        // string. Any other value, null included, shows normal in blue.
        if (getString(R.string.smoke_detect).equals(device.getCurState())) {
            imageView.setImageResource(R.drawable.smoke_icon_p);
            tvState.setText(getString(R.string.smoke_detect));
            tvState.setTextColor(BaseApplication.mContext.getResources().getColor(R.color.yellow1));
        } else {
            imageView.setImageResource(R.drawable.smoke_icon_n);
            tvState.setText(getString(R.string.normal));
            tvState.setTextColor(BaseApplication.mContext.getResources().getColor(R.color.blue_bg));
        }
        PrivateDataUtils.setButtonIcon(btn_defence, device);
    }

    private void selectImgs() {

        // Each tap builds a new popup. Every menu choice dismisses it first and restores the
        // status bar colour after its action.
        menuWindow4 = new SelectPicPopupWindow4(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow4.dismiss();
                switch (v.getId()) {
                    case R.id.item_deviceinformation:
                        intent = new Intent(context, DeviceDetailActivity.class);
                        intent.putExtra("device", device);
                        startActivity(intent);
                        break;
                    case R.id.item_popupwindows_name:
                        intent = new Intent(SmokeActivity.this, ModifyDVNameActivity.class);
                        intent.putExtra("device", device);
                        startActivityForResult(intent, 0);
                        break;
                    case R.id.item_popupwindows_delete:
                        // Types 1 and 2 delete through different helpers; any other type only
                        // closes the screen. The activity finishes in every case.
                        if (type == 1) {
                            PrivateDataUtils.deleteDevice(device);
                        } else if (type == 2) {
                            PrivateDataUtils.searchmDevice_Old_Data5(context, device);
                        }
                        finish();
                        break;
                    case R.id.item_popupwindows_tranfer:
                        intent = new Intent(SmokeActivity.this, TransferSingleToActivity.class);
                        intent.putExtra("device", device);
                        startActivityForResult(intent, 1);
                        break;
                    default:
                        break;
                }
                StatusBarCompat.setStatusBarColor(SmokeActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });

        // On devices with a navigation bar, the status bar is tinted while the popup shows, and
        // the popup's soft input mode is set.
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow4.setSoftInputMode(16);
        }
        menuWindow4.showAtLocation((View) findViewById(R.id.toolbar_imageview), Gravity.BOTTOM | Gravity.CENTER, 0, 0);
        // The label is changed after the popup is shown; for type 2 the delete item reads delete1.
        if (type == 2) {
            menuWindow4.setDeleteText(getString(R.string.delete1));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // No result data changes nothing. Request 0 is the rename and only updates the title, not
        // the device. Request 1 is the transfer and returns floor and room as a two-element array.
        if (data != null) {
            switch (requestCode) {
                case 0:
                    tv_title.setText(data.getStringExtra("changeName"));
                    break;
                case 1:
                    String[] tranferTo = data.getExtras().getStringArray("tranferTo");
                    // Only the room is checked, so an empty room keeps the old location. For
                    // example {"1F", "Kitchen"} shows "1F - Kitchen" and sets both fields on the
                    // device.
                    if (!TextUtils.isEmpty(tranferTo[1])) {
                        tvLocation.setText(tranferTo[0] + " - " + tranferTo[1]);
                        device.setLocationFloor(tranferTo[0]);
                        device.setLocationRoom(tranferTo[1]);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops receiverMessage from touching views after they are unbound.
        MessageManager.getInstance().removeListener(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void receiverMessage(Object msg, String time) {
        Log.d("---a", "----GasAndSmoke接到msg-----" + msg.toString());
        if (msg instanceof ZigbeeMsgInfo) {
            ZigbeeMsgInfo zigbeeInfo = (ZigbeeMsgInfo) msg;
            // type 6: smoke sensor report
            if (zigbeeInfo.getType() == 6 && device.getStateUniqueCode().equals(zigbeeInfo.getStateUniqueCode())) {
                Log.d("---w", "----GasAndSmoke接到msg-----" + zigbeeInfo.getType());
                if (zigbeeInfo.getValue() == (char) 0x01) {
                    tvState.setText(getString(R.string.smoke_detect));
                    tvState.setTextColor(getResources().getColor(R.color.yellow1));
                    imageView.setImageResource(R.drawable.smoke_icon_p);
                } else if (zigbeeInfo.getValue() == (char) 0x00) {
                    imageView.setImageResource(R.drawable.smoke_icon_n);
                    tvState.setText(getString(R.string.normal));
                    tvState.setTextColor(BaseApplication.mContext.getResources().getColor(R.color.blue_bg));
                }
            }
        }
    }
}
