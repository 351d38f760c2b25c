/*
 * Lets the user toggle message switches for seven alarm kinds and returns the choices to the
 * caller. getIntentData reads the seven incoming flags, and it must run before initView copies
 * them into list_switch next to the matching labels. The adapter reports changes through
 * switchClick, which replaces list_switch. Leaving by the toolbar back button or the back key puts
 * entries 0 to 6 into result extras under the same keys they arrived under, with result code 4.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.adapter.MessageFreeAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageFreeActivity extends BaseActivity implements MessageFreeAdapter.switchInterface {

	private List<String> list_content;
	private MessageFreeAdapter adapter;
	private List<Boolean> list_switch;
	/**
	 * These defaults of true are always overwritten by getIntentData, where a missing extra gives
	 * false.
	 */
	private boolean isDoor = true;
	private boolean isWater = true;
	private boolean isInfra = true;
	private boolean isSos = true;
	private boolean isGasAlarm = true;
	private boolean isSmokeAlarm = true;
	private boolean isDoorLockAlarm = true;
	@Bind(R.id.lv_switch)
	public ListView lv_switch;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_free);
		ButterKnife.bind(this);
		initSystemBar(this);//设置状态栏
		getIntentData();
		setToolbar();
		initView();
	}


	private void initView() {
		list_content = new ArrayList<>();
		list_switch = new ArrayList<>();

		// Label order must match the flag order in list_switch below, since the adapter pairs them
		// by index. Door lock is fourth in both, unlike in the field order.
		list_content.add(getString(R.string.scene10));
		list_content.add(getString(R.string.scene11));
		list_content.add(getString(R.string.scene12));
		list_content.add(getString(R.string.scene19));
		list_content.add(getString(R.string.scene16));
		list_content.add(getString(R.string.scene17));
		list_content.add(getString(R.string.scene18));

		list_switch.add(isDoor);
		list_switch.add(isWater);
		list_switch.add(isInfra);
		list_switch.add(isDoorLockAlarm);
		list_switch.add(isSos);
		list_switch.add(isGasAlarm);
		list_switch.add(isSmokeAlarm);

		adapter = new MessageFreeAdapter(MessageFreeActivity.this, list_switch, list_content);
		lv_switch.setAdapter(adapter);
	}

	/*获取传值*/
	private void getIntentData() {
		// Each flag falls back to false when the caller did not supply its extra.
		isDoor = getIntent().getBooleanExtra("doorMessage",false);
		isWater = getIntent().getBooleanExtra("waterMessage",false);
		isInfra = getIntent().getBooleanExtra("infraMessage",false);
		isSos = getIntent().getBooleanExtra("sosMessage",false);
		isGasAlarm= getIntent().getBooleanExtra("gasMessage",false);
		isSmokeAlarm = getIntent().getBooleanExtra("smokeMessage",false);
		isDoorLockAlarm = getIntent().getBooleanExtra("doorLockMessage",false);

	}

	protected void setToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.findViewById(R.id.toolbar_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent();
						Log.d("---a","-------消息免打扰-------isDoor----"+isDoor);
						Log.d("---a","-------消息免打扰-------isWater----"+isWater);
						Log.d("---a","-------消息免打扰-------isInfra----"+isInfra);
						// Indices follow the order built in initView, e.g. index 3 is the door
						// lock flag and index 4 is SOS, so reordering that list changes which key
						// each switch is saved under.
						intent.putExtra("doorMessage", list_switch.get(0));
						intent.putExtra("waterMessage", list_switch.get(1));
						intent.putExtra("infraMessage", list_switch.get(2));
						intent.putExtra("doorLockMessage", list_switch.get(3));
						intent.putExtra("sosMessage", list_switch.get(4));
						intent.putExtra("gasMessage", list_switch.get(5));
						intent.putExtra("smokeMessage", list_switch.get(6));
						// The caller receives result code 4 together with these seven extras.
						setResult(4, intent);
						finish();
					}
				});
		TextView tv_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
		tv_title.setText(getString(R.string.message3));
	}


	@Override
	public void switchClick(List<Boolean> list_switch) {
		// Adopts the adapter's list as the current switch state, so both back handlers read its
		// latest values.
		this.list_switch = list_switch;
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			// Same extras and result code as the toolbar back button.
			intent.putExtra("doorMessage", list_switch.get(0));
			intent.putExtra("waterMessage", list_switch.get(1));
			intent.putExtra("infraMessage", list_switch.get(2));
			intent.putExtra("doorLockMessage", list_switch.get(3));
			intent.putExtra("sosMessage", list_switch.get(4));
			intent.putExtra("gasMessage", list_switch.get(5));
			intent.putExtra("smokeMessage", list_switch.get(6));
			setResult(4, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
