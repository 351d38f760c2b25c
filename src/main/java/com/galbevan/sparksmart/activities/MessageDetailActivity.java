/*
 * Shows the message detail layout and sets up its toolbar: the back button closes the activity,
 * the title is fixed text and the right-hand text is cleared.
 */
package com.galbevan.sparksmart.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.galbevan.sparksmart.R;

public class MessageDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);
		setToolbar();
	}

	protected void setToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.findViewById(R.id.toolbar_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						finish();
					}
				});
		TextView tv_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
		tv_title.setText("消息详情");

		TextView toolbar_right_text = (TextView) toolbar.findViewById(R.id.toolbar_right_text);
		// Emptying the right-hand text leaves the toolbar with no visible action label on this
		// screen.
		toolbar_right_text.setText("");
		toolbar_right_text.findViewById(R.id.toolbar_right_text).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
					}
				});
	}
}
