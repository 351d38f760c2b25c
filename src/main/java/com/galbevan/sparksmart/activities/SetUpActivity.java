/*
 * Shows the settings screen: a toolbar whose back arrow closes it, plus four rows whose clicks
 * onViewClicked dispatches by view id. The name and account rows open their own screens, and the
 * about row opens the profile screen. The submit button logs out through the internet path or the
 * local network path, depending on BaseApplication.isNetLogin.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.utils.PrivateDataUtils;

public class SetUpActivity extends BaseActivity {
    @Bind(R.id.LL_account)
    LinearLayout LLAccount;
    @Bind(R.id.LL_about)
    LinearLayout LLAbout;
    @Bind(R.id.bt_submit)
    Button btSubmit;
    @Bind(R.id.LL_name)
    LinearLayout layout_name;
    /**
     * Reused for every navigation from this screen; it holds only the most recent intent.
     */
    private Intent intent;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        // Binding has to come after setContentView so the ids resolve against the inflated layout.
        ButterKnife.bind(this);
        initSystemBar(this);
        setToolbar();
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        View mBackView = toolbar.findViewById(R.id.toolbar_back);
        mBackView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView mTitleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mTitleView.setText(getResources().getString(R.string.setUp));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.LL_account, R.id.LL_name, R.id.bt_submit, R.id.LL_about})
    public void onViewClicked(View view) {
        // A clicked id with no case here does nothing.
        switch (view.getId()) {
            case R.id.LL_name:
                intent = new Intent(this, ChangeHomeNameActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.LL_account:
                intent = new Intent(this, AccountPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_submit:
                // Logs out on the channel the session uses: a net login calls NetExit, otherwise
                // LanExit is called. Nothing here closes this screen.
                if (BaseApplication.isNetLogin) {
                    Log.d("---a","-----------点击互联网退出登录-------------");
                    PrivateDataUtils.NetExit();
                } else {
                    Log.d("---j","-----------点击局域网退出登录-------------");
                    PrivateDataUtils.LanExit();
                }
                break;
            case R.id.LL_about:
                intent = new Intent(this, ProfileActivity.class);
                startActivity(intent);
                break;
        }
    }
}
