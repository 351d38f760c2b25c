/*
 * Shows a confirmation screen for adding a device. onCreate reads a device name and a position
 * from the launching intent, puts the name in the toolbar title, and has PrivateDataUtils fill the
 * picture, both texts and the button for that position. The user must tick the choose image before
 * submit does anything. Submit then either closes two named activities and this one when the
 * position is 7, or opens AddNewDeviceActivity and finishes. getIntentData must run before
 * setToolbar and initView, because both read the values it sets.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.control.ActivityController;
import com.galbevan.sparksmart.utils.PrivateDataUtils;

public class AddDeviceOperationActivity extends BaseActivity {

    @Bind(R.id.iv_title)
    ImageView iv_title;
    @Bind(R.id.iv_choose)
    ImageView ivChoose;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.tv_state2)
    TextView tv_state2;
    @Bind(R.id.bt_submit)
    Button btSubmit;
    /**
     * Falls back to 0 when the intent carries no "POSITION" extra.
     */
    private int position;
    /**
     * Mirrors the selected state of the choose image and starts false, so submit is refused until
     * the image is ticked.
     */
    private boolean isChoose;
    private String dvName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_operation);
        // Must come after setContentView, so that the bound views already exist in the inflated
        // layout.
        ButterKnife.bind(this);
        initSystemBar(this);
        getIntentData();
        setToolbar();
        initView();
    }

    private void getIntentData() {
        dvName = getIntent().getStringExtra("NAME");
        position = getIntent().getIntExtra("POSITION", 0);
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(dvName);
    }

    private void initView() {
        PrivateDataUtils.setPicAndText(this, iv_title, tvState, tv_state2, btSubmit, position);
    }

    @OnClick({R.id.iv_choose, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_choose:
                // The view's selected flag holds the tick state. Each tap flips it, updates
                // isChoose to match and swaps the checkbox drawable.
                if (view.isSelected()) {
                    view.setSelected(false);
                    isChoose = false;
                    ivChoose.setImageResource(R.drawable.btn_multiselect_n);
                } else {
                    view.setSelected(true);
                    isChoose = true;
                    ivChoose.setImageResource(R.drawable.btn_multiselect_);
                }
                break;
            case R.id.bt_submit:
                //只有勾选后才能点确认按钮
                if (isChoose) {
                    // Position 7 needs no further setup screen. Closing the listed activities
                    // together with this one returns the user past the whole add-device flow.
                    if (position == 7){
                        ActivityController.finishActivitys(new String[]{"AddDeviceListActivity","AddEquipMentActivity"});
                        finish();
                    }else {
                        Intent intent = new Intent(this, AddNewDeviceActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // Reached when submit is tapped while unticked. A toast is shown and the
                    // screen stays open.
                    UIToast(getString(R.string.tip94));
                }
                break;
        }
    }
}
