/*
 * First step of changing a camera's password. The user types the current password, which is
 * compared with the one on the Device passed in the launching intent. A match opens
 * CamaraSurePsdActivity to enter the new password and closes this screen, while a mismatch shows a
 * toast. onCreate reads the intent before building the views, so device is set before any submit.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.Device;

/**
 * 摄像头：更改设备密码
 */

public class CameraModifyPsdActivity extends BaseActivity {

    @Bind(R.id.et_passWord)
    EditText etPassWord;
    @Bind(R.id.bt_submit)
    Button btSubmit;

    private Device device;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        initSystemBar(this);
        getIntentData();
        setToolbar();
        initView();
    }

    /**
     * 获取传递过来的数据
     */
    private void getIntentData() {
        // The launching intent must carry a Serializable Device under the key device, because
        // onViewClicked dereferences it.
        device = (Device) getIntent().getSerializableExtra("device");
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
        tvTitle.setText(getResources().getString(R.string.changePassword));

    }

    private void initView(){
        // Only the hint color is set here, and the field starts empty.
        etPassWord.setHintTextColor(getResources().getColor(R.color.gray_line));
    }

    /**
     * 提交数据
     */
    @OnClick(R.id.bt_submit)
    public void onViewClicked() {

        // Exact, case-sensitive comparison: a stored "123456" is not matched by " 123456".
        if (etPassWord.getText().toString().equals(device.getPASSWORD())) {
            // No data is put on this intent. The next screen reads its device from
            // CameraActivity's static fields.
            Intent intent = new Intent(this, CamaraSurePsdActivity.class);
            startActivity(intent);
            // Finishing removes this step from the back stack, so Back on the next screen does not
            // return here.
            finish();
        } else {
            UIToast("输入的密码有误");
            return;
        }

    }

}
