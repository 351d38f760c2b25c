/*
 * Screen where the user enters a new camera device password twice. On submit it validates the
 * entry, stores it locally and sends a password-change config request to the device. Fields are
 * bound in onCreate through ButterKnife. The current password and the device handle come from
 * static fields of CameraActivity, not from this activity's intent.
 */
package com.galbevan.sparksmart.activities;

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

import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.config.ModifyPassword;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.utils.SPUtils;

/**
 * 摄像头：确认设备密码
 */

public class CamaraSurePsdActivity extends BaseActivity {

    @Bind(R.id.et_passWord)
    EditText etPassWord;
    @Bind(R.id.et_surePassword)
    EditText etSurePassword;
    @Bind(R.id.bt_submit)
    Button btSubmit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sure_password);
        // Binding must follow setContentView, or the annotated fields stay null.
        ButterKnife.bind(this);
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
        tvTitle.setText(getResources().getString(R.string.camera));

    }

    /**
     * 提交数据
     */
    @OnClick(R.id.bt_submit)
    public void onViewClicked() {
        // Checks run in order: empty, shorter than 6 characters, then mismatch with the
        // confirmation field. Each failure shows a toast and stops. For example, "12345" typed in
        // both fields fails the length check.
        if ((etPassWord.getText().toString() == null) || (etPassWord.getText().toString().equals(""))) {
            UIToast(getResources().getString(R.string.new_pwd_not_null));
            return;
        } else if (etPassWord.getText().toString().length() < 6) {
            UIToast(getResources().getString(R.string.pwd_length_is_too_short));
            return;
        } else {
            if (!etPassWord.getText().toString().equals(etSurePassword.getText().toString())){
                UIToast(getResources().getString(R.string.user_change_password_error_passwnotequal));
            } else {
                ModifyPassword modifyPasswd = new ModifyPassword();
                // The old password is taken from CameraActivity.device, not from user input.
                modifyPasswd.PassWord = CameraActivity.device.getPASSWORD();
                modifyPasswd.NewPassWord = etSurePassword.getText().toString();
                // The new password is saved under the key funPassword before the request is
                // issued. This method does not wait for or inspect the request's outcome.
                SPUtils.putString(this,"funPassword",
                        etSurePassword.getText().toString());
                // The request goes through the FunSupport singleton with the static device handle
                // from CameraActivity, and no result is handled in this class.
                FunSupport.getInstance().requestDeviceSetConfig(CameraActivity.mFunDevice, modifyPasswd);
            }
        }
    }

}
