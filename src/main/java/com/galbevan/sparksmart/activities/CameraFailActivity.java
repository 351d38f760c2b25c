/*
 * Shows the camera connection-failure screen with a back-only toolbar and a blue-tinted status
 * bar. It has its own static initSystemBar. On API 19 and above that method first makes the status
 * bar translucent, then tints it through SystemBarTintManager on every version.
 */
package com.galbevan.sparksmart.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galbevan.sparksmart.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 连接失败界面
 */

public class CameraFailActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_fail);
        // Inside this class the call resolves to the static initSystemBar defined below.
        initSystemBar(this);
        setToolbar();
    }

    protected void setToolbar() {
        @SuppressWarnings("deprecation")
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = ((TextView) toolbar.findViewById(R.id.toolbar_title));
        tvTitle.setText("添加网络摄像头");
    }

    /**
     * 沉浸式状态栏
     * @param mActivity 要设置的界面
     */
    public static void initSystemBar(Activity mActivity) {
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older versions skip it and get the
        // tint alone.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(mActivity, true);
        }
        // The tint manager draws a colored view behind the status bar. Enabling it and then
        // setting the color resource gives the blue bar.
        SystemBarTintManager tintManager = new SystemBarTintManager(mActivity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.blue_bg);
    }

    /**
     * Targets API 19 because the flag it uses comes from that level, so callers must check the
     * version first, as initSystemBar does.
     */
    @TargetApi(19)
    private static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // When on is true, OR sets the flag bit. Otherwise AND-NOT clears just that bit, and other
        // window flags keep their values.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // The changed flags take effect when the params are passed back to setAttributes.
        win.setAttributes(winParams);
    }
}
