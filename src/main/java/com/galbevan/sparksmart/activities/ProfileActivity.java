/*
 * Builds the about screen once in onCreate: a toolbar with back, then initView fills the logo,
 * version and contact rows. Every value except the version comes from AppConfig's static getters.
 * The version comes from the package manager.
 */
package com.galbevan.sparksmart.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.appconfig.AppConfig;

/**
 * 关于
 * About screen: the logo, app version and the vendor's contact details of the build (AppConfig).
 */
public class ProfileActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        initSystemBar(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getString(R.string.profile_title));
        initView();
    }

    private void initView() {
        // AppConfig's getters read the context its constructor stores.
        new AppConfig();
        ((ImageView) findViewById(R.id.iv_logo)).setImageResource(AppConfig.getLogoPic());
        // Stays "" when the lookup fails or gives no version name, so the version row then shows
        // the format with an empty version.
        String version = "";
        try {
            // Looks up this app's own package; the catch below only logs.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            if (versionName != null) {
                version = versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.profile_version, version));
        ((TextView) findViewById(R.id.tv_company)).setText(AppConfig.getCompanyName());
        ((TextView) findViewById(R.id.tv_email)).setText(AppConfig.getEmailAddr());
        ((TextView) findViewById(R.id.tv_tel)).setText(AppConfig.getTechSupportContent());
        ((TextView) findViewById(R.id.tv_phone)).setText(AppConfig.getPhoneNum());
    }
}
