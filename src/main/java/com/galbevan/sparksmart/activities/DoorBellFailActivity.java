/*
 * Shows a fixed screen built from activity_doorbell_fail. onCreate sets the layout and the system
 * bar, then setToolbar makes back finish the screen and sets the doorBell12 title. It reads no
 * intent data and keeps no state.
 */
package com.galbevan.sparksmart.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.galbevan.sparksmart.R;

/**
 * 启动视频失败
 */

public class DoorBellFailActivity extends BaseActivity {
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doorbell_fail);
		initSystemBar(this);
		setToolbar();
	}

	protected void setToolbar() {
		// Looks up R.id.toolbar, unlike DoorBellActivity, which uses toolbar1.
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		// 返回
		toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView)toolbar.findViewById(R.id.toolbar_title)).setText(getString(R.string.doorBell12));
	}
}
