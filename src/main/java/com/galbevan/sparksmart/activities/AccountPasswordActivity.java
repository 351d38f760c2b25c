/*
 * Shows the account name stored by SPUtils under "login_name" and leads on to the password change
 * screen. onCreate must set the layout before ButterKnife.bind, because binding finds its views in
 * that layout. initData runs last, since it writes into the bound tvAccount field.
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

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.contant.Constant;
import com.galbevan.sparksmart.utils.SPUtils;

/**
 * 更改密码
 *
 */
public class AccountPasswordActivity extends BaseActivity implements Constant {
    @Bind(R.id.tv_account)
    TextView tvAccount;
    @Bind(R.id.LL_account)
    LinearLayout LLAccount;
    @Bind(R.id.LL_modify)
    LinearLayout LLModify;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_password);
        ButterKnife.bind(this);
        initSystemBar(this);
        setToolbar();
        initData();
    }

    /**
     * Looks up the back button and title inside the layout's toolbar: the back button closes this
     * screen, and the title shows the AccountPsd string.
     */
    protected void setToolbar() {
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        View backButton = toolBar.findViewById(R.id.toolbar_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountPasswordActivity.this.finish();
            }
        });
        TextView titleView = (TextView) toolBar.findViewById(R.id.toolbar_title);
        titleView.setText(getResources().getString(R.string.AccountPsd));

    }

    @OnClick(R.id.LL_modify)
    public void onViewClicked() {
        Intent intent = new Intent(this, SurePasswordActivity.class);
        startActivity(intent);
        // Because this activity finishes here, pressing Back on SurePasswordActivity does not
        // return to it.
        finish();
    }

    private void initData() {
        String account = SPUtils.getString(getApplicationContext(),"login_name");
        tvAccount.setText(account);
    }


}
