/*
 * Takes a new password typed twice and checks, in order, that it is non-empty, at least six
 * characters long and equal to the confirmation. It then changes the password by one of two
 * routes, chosen by the global BaseApplication.isNetLogin flag. On success either route shows a
 * toast, ends the session, stores the password in preferences under "PASSWORD" and starts the
 * login screen. onCreate binds the views before it sets hint colours and the toolbar, because both
 * use the bound fields.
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

import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.manager.XmppManager;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SPUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;

public class SurePasswordActivity extends BaseActivity {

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
        ButterKnife.bind(this);
        initSystemBar(this);
        // The cursor stays hidden until the field is tapped, when the et_passWord case of
        // onViewClicked turns it on.
        etPassWord.setCursorVisible(false);
        etPassWord.setHintTextColor(getResources().getColor(R.color.gray_line));
        etSurePassword.setHintTextColor(getResources().getColor(R.color.gray_line));
        setToolbar();
    }


    /**
     * The back arrow only finishes this screen, and the title is always the change-password
     * string.
     */
    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SurePasswordActivity.this.finish();
            }
        });

        TextView tv_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv_title.setText(getResources().getString(R.string.changePassword));
    }

    @OnClick({R.id.bt_submit, R.id.et_passWord})
    public void onViewClicked(View v) {
        // The submit button and the first password field share this handler and are told apart by
        // view id.
        switch (v.getId()) {
            case R.id.bt_submit:
                String pwd = etPassWord.getText().toString();

                // Only the first failing check shows its message: for example, "abc12" is
                // non-empty but has 5 characters, so the too-short toast appears and the match
                // check is never reached.
                if (pwd == null || pwd.equals("")) {
                    UIToast(getResources().getString(R.string.new_pwd_not_null));
                } else if (pwd.length() < 6) {
                    UIToast(getResources().getString(R.string.pwd_length_is_too_short));
                } else if (!pwd.equals(etSurePassword.getText().toString())) {
                    UIToast(getResources().getString(R.string.user_change_password_error_passwnotequal));
                } else {
                    // The remote route uses the boolean from XmppManager.changePassword to choose
                    // the success or failure toast. The LAN route sends the password and goes
                    // straight to the success steps.
                    if (BaseApplication.isNetLogin) {

                        // The confirmation text is sent here, and it equals pwd because a mismatch
                        // was handled above.
                        if (XmppManager.getInstance().changePassword(etSurePassword.getText().toString(), getApplicationContext())) {
                            //密码修改成功,提示重新登陆  退出界面
                            UIToast(getResources().getString(R.string.update_pwd_ok));
                            PrivateDataUtils.NetExit();
                            // The stored value pwd is the same text that was sent, since the two
                            // fields matched.
                            SPUtils.putString(getApplicationContext(), "PASSWORD", pwd);
                            Intent it = new Intent(this, LoginActivity.class);
                            startActivity(it);
                        } else {
                            UIToast(getResources().getString(R.string.update_pwd_fail));
                        }
                    } else {
                        SendUtilsLan.putLanPassword(etSurePassword.getText().toString());
                        UIToast(getResources().getString(R.string.update_pwd_ok));
                        PrivateDataUtils.LanExit();
                        SPUtils.putString(getApplicationContext(), "PASSWORD", pwd);
                        Intent it = new Intent(this, LoginActivity.class);
                        startActivity(it);
                    }
                }


                break;
            case R.id.et_passWord:
                etPassWord.setCursorVisible(true);
                break;
            default:
                break;
        }
    }

}
