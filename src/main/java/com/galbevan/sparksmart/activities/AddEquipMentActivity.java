/*
 * Shows a menu of device kinds to add and opens the setup screen that matches each choice.
 * onCreate inflates the layout, then binds the rows through ButterKnife, which routes every row
 * click to onViewClicked. After that it styles the system bar and fills the toolbar. The camera
 * and doorbell rows open their screens only while BaseApplication.isNetLogin is true; otherwise,
 * like the sound row, they only show a toast.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;

public class AddEquipMentActivity extends BaseActivity {
    @Bind(R.id.LL_smart)
    LinearLayout LLSmart;
    @Bind(R.id.LL_camera)
    LinearLayout LLCamera;
    @Bind(R.id.LL_doorBell)
    LinearLayout LLDoorBell;
    @Bind(R.id.LL_IntelligentSound)
    LinearLayout LLIntelligentSound;
    /**
     * Reused for every launch, so it only ever holds the most recent Intent.
     */
    private Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_equipment);
        // Must come after setContentView, because binding looks the rows up in the inflated
        // layout.
        ButterKnife.bind(this);
        initSystemBar(this);
        setToolbar();
    }

    /**
     * The back arrow closes this screen, and the title comes from the addEquipment string.
     */
    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText(this.getString(R.string.addEquipment));
    }

    @OnClick({R.id.LL_smart, R.id.LL_camera, R.id.LL_doorBell, R.id.LL_IntelligentSound})
    public void onViewClicked(View view) {
        // For example, tapping the camera row while isNetLogin is false shows tip40 and stays on
        // this screen. The smart row opens the device list whatever the login state.
        switch (view.getId()) {
            case R.id.LL_smart:
                intent = new Intent(this, AddDeviceListActivity.class);
                startActivity(intent);
                break;
            case R.id.LL_camera:
                if(BaseApplication.isNetLogin){
                    intent = new Intent(this, AddCameraActivity.class);
                    startActivity(intent);
                }else{
                    UIToast(getString(R.string.tip40));
                }
                break;
            case R.id.LL_doorBell:
                if(BaseApplication.isNetLogin){
                    intent = new Intent(this, AddDoorbellActivity.class);
                    startActivity(intent);
                }else{
                    UIToast(getString(R.string.tip40));
                }
                break;
            // This row never opens a screen; it only shows the stay message.
            case R.id.LL_IntelligentSound:
                UIToast(getString(R.string.stay));
                break;
        }
    }
}
