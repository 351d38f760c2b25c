/*
 * Sends the text typed into et_password as a temporary password to the device from the "device"
 * extra, then waits for the device's reply. initView registers this activity with MessageManager,
 * so receiverMessage sees incoming messages until onDestroy removes it. A tap on btn_password
 * sends through SendUtilsNet when BaseApplication.isNetLogin is set, and through SendUtilsLan
 * otherwise. A reply of type 61 with value 0 confirms and closes the screen, while value 1 reports
 * failure and keeps it open.
 */
package com.galbevan.sparksmart.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.beans.ZigbeeMsgInfo;
import com.galbevan.sparksmart.contant.Constant;
import com.galbevan.sparksmart.control.ActivityController;
import com.galbevan.sparksmart.manager.MessageManager;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;

public class PasswordSettingActivity extends BaseActivity implements Constant, MessageManager.EnhanceMessageListenner {

    @Bind(R.id.btn_password_setting)
    Button btn_password;
    @Bind(R.id.et_password)
    EditText et_password;

    private Device device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_setting);
        ButterKnife.bind(this);
        initSystemBar(this);
        setToolbar();
        initView();
    }

    @OnClick({R.id.btn_password_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_password_setting:
                // While the device is offline nothing is sent and no message is shown, so the tap
                // has no visible effect.
                if (device.isOnline()) {
                    if (BaseApplication.isNetLogin) {
                        // Only the network path skips an empty field; the LAN path below sends the
                        // text as it is, empty included.
                        if (!et_password.getText().toString().equals("") && et_password.getText() != null)
                            SendUtilsNet.doorLockSetTempPassword(device, et_password.getText().toString());
                    } else {
                        SendUtilsLan.sendLockSetTempPasswordCmd(device, et_password.getText().toString());
                    }
                }
                break;
            default:
                break;
        }
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tv_toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv_toolbar_title.setText(getString(R.string.title_temporary_password));

    }

    /**
     * Colors the status bar with R.color.blue_bg through StatusBarCompat; onCreate calls it before
     * the toolbar is set up.
     */
    public static void initSystemBar(Activity activity) {
        StatusBarCompat.setStatusBarColor(activity, activity.getResources().getColor(R.color.blue_bg), true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityController.removeActivity(this);
        // Ends the registration made in initView, so replies that arrive after the screen closes
        // are no longer delivered here.
        MessageManager.getInstance().removeListener(this);
        ButterKnife.unbind(this);
    }

    public void initView() {
        // Registered on every onCreate and paired with removeListener in onDestroy.
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);
        device = (Device) getIntent().getSerializableExtra("device");

        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void receiverMessage(Object message, String time) {
        if (message instanceof ZigbeeMsgInfo) {
            ZigbeeMsgInfo zigbeeInfo = (ZigbeeMsgInfo) message;
            switch (zigbeeInfo.getType()) {

                case 61:
                    // Only values 0 and 1 are acted on; a type 61 reply with any other value, and
                    // every other message type, is ignored.
                    if (zigbeeInfo.getValue() == 0x00) {
                        UIToast(getResources().getString(R.string.set_success));
                        finish();

                    } else if (zigbeeInfo.getValue() == 0x01) {
                        UIToast(getString(R.string.set_failed));
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
