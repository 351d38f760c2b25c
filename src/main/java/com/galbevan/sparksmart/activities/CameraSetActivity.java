/*
 * Reads the device and the flip flag from the starting Intent and keeps the flag in rollover,
 * which both the switch icon and the flip request use. Toggling writes to the Camera.Param config
 * held by CameraActivity.mFunDevice, a static shared with that screen, so this screen relies on
 * CameraActivity having loaded it. The icon is redrawn right after the request is sent, without
 * waiting for a reply. The password row passes the same device on to CameraModifyPsdActivity.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.contant.Constant;
import com.galbevan.sparksmart.model.Device;
import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.config.CameraParam;

/**
 * 摄像头设置
 * Settings of the camera open in CameraActivity ("device", and "rollover" = the picture flip
 * state read from its Camera.Param). The flip row writes the flipped Camera.Param back to the
 * camera; the password row opens the camera password change.
 */
public class CameraSetActivity extends BaseActivity implements Constant {

    private ImageView ivRollover;
    private Device device;
    /**
     * Current flip state as this screen knows it; false when the extra is absent.
     */
    private boolean rollover;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_set);
        initSystemBar(this);
        device = (Device) getIntent().getSerializableExtra(DEVICE);
        rollover = getIntent().getBooleanExtra(ROLLOVER, false);
        setToolbar();
        initView();
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getString(R.string.camera_set_title));
    }

    private void initView() {
        ivRollover = (ImageView) findViewById(R.id.iv_rollover);
        showRollover();
        findViewById(R.id.LL_rollover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The config object is the one CameraActivity read before opening this screen.
                CameraParam cameraParam = CameraActivity.mFunDevice == null ? null
                        : (CameraParam) CameraActivity.mFunDevice.getConfig("Camera.Param");
                // With no device or no cached config there is nothing to write to, so the toggle
                // stops before rollover changes and the icon keeps its state.
                if (cameraParam == null) {
                    UIToast(getString(R.string.set_failed));
                    return;
                }
                // The local flag flips first so that the config and the icon both take the new
                // value. For example, false becomes true, the param gets setPictureFlip(true) and
                // the icon shows list_btn_open.
                rollover = !rollover;
                cameraParam.setPictureFlip(rollover);
                FunSupport.getInstance().requestDeviceSetConfig(CameraActivity.mFunDevice, cameraParam);
                showRollover();
            }
        });
        findViewById(R.id.LL_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CameraSetActivity.this, CameraModifyPsdActivity.class);
                intent.putExtra(DEVICE, device);
                startActivity(intent);
            }
        });
    }

    private void showRollover() {
        // The open icon means flip is on, the close icon that it is off.
        ivRollover.setImageResource(rollover ? R.drawable.list_btn_open : R.drawable.list_btn_close);
    }
}
