/*
 * Shows a device handed over in the launching intent under a toolbar titled with the device name.
 * onCreate sets the layout, reads the serialized "device" extra and then builds the toolbar. The
 * toolbar back button closes the screen, and its image opens a popup anchored at the bottom
 * centre.
 */
package com.galbevan.sparksmart.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.contant.Constant;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.views.SelectPicPopupWindow;

public class OtherEquipmentActivity extends BaseActivity implements Constant{
    /**
     * Replaced with a new popup each time the menu opens, so itemsOnClick always dismisses the
     * most recent one.
     */
    private SelectPicPopupWindow menuWindow;//创建设备PopupWindow
    private Device device;//设备信息

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_equipmemt);
        // Must run before setToolbar, because the toolbar title reads device.
        getIntentData();//获取传递值信息
        setToolbar();//设置标题栏信息
    }

    //获取传递值信息
    private void getIntentData() {
        // The caller must put a Device under "device", since setToolbar calls getName on it
        // without a null check.
        device = (Device) getIntent().getSerializableExtra("device");
    }
    //设置标题栏
    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ((TextView)toolbar.findViewById(R.id.toolbar_title)).setText(device.getName());//设置标题

        toolbar.findViewById(R.id.toolbar_imageview).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                selectImgs();
            }
        });
    }

    private void selectImgs(){
        menuWindow = new SelectPicPopupWindow(OtherEquipmentActivity.this, itemsOnClick);
        menuWindow.showAtLocation((View) findViewById(R.id.toolbar_imageview),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 显示窗口
    }
    //window点击事件
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            //关闭菜单窗口
            menuWindow.dismiss();
            //处理点击事件
            switch (v.getId()) {
            }
        }
    };
}
