/*
 * Edits one socket timer (hour, minute, repeat days, on or off action) and sends it as JSON to add
 * a new timer or replace an existing one. The values arrive in the launching Intent. The repeat
 * days are kept twice, as the bitmask repeatTime and the array mIschecks, and AlarmRepeatActivity
 * returns new values for both. Leaving by the toolbar back arrow or the back key first checks
 * XmppService.list_alarm for an identical timer on the same device. If none is found, a dialog
 * offers to save, and saving goes over the net or LAN channel depending on
 * BaseApplication.isNetLogin.
 */
package com.galbevan.sparksmart.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.AlarmBean;
import com.galbevan.sparksmart.model.DeviceTimerList;
import com.galbevan.sparksmart.model.Timer;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.timeChoose.NumericWheelAdapter;
import com.galbevan.sparksmart.timeChoose.WheelView;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 设置定时
 */
public class AlarmTimeActivity extends BaseActivity {

	/** 循环 **/
	@Bind(R.id.LL_not_recover)
	LinearLayout LL_not_recover;
	/**
	 * Bound but not read anywhere in this class.
	 */
	@Bind(R.id.LL_recover)
	LinearLayout LL_recover;
	private int count = 0;
	private int mhour = 0;
	private int mmins = 0;
	/**
	 * Bit i set means day i repeats. For example, 65 sets bits 0 and 6, and 127 sets all seven.
	 */
	private int repeatTime = 0;// 周期
	private int enable = 0;// 开关
	/**
	 * Sent as the timer's action and compared when looking for duplicates; the iv_switch click
	 * flips it.
	 */
	private int action = 0;// 动作 0：开 1：关
	/** 设备地址 **/
	private String extAddr;
	private int endpoint;
	/**
	 * Copied into every payload built by AddAlarm and UpdateAlarm.
	 */
	private int deviceID;
	/** 保存到list中的位置 **/
	private int index;

	/** 是否是修改时钟 true:修改 false:添加 **/
	public boolean isUpdate = false;
	/**
	 * Entry i mirrors bit i of repeatTime and is what AlarmRepeatActivity receives and returns.
	 */
	private boolean[] mIschecks = new boolean[7];

	/**
	 * Day labels read at field-initialisation time from the application context. They are indexed
	 * like mIschecks and are used only when no named pattern matches.
	 */
	private String[] repeat_itemses = new String[] {
			BaseApplication.mContext.getString(R.string.tip57),
			BaseApplication.mContext.getString(R.string.tip51),
			BaseApplication.mContext.getString(R.string.tip52),
			BaseApplication.mContext.getString(R.string.tip53),
			BaseApplication.mContext.getString(R.string.tip54),
			BaseApplication.mContext.getString(R.string.tip55),
			BaseApplication.mContext.getString(R.string.tip56) };

	/** 滚动控件 **/
	@Bind(R.id.hour)
	WheelView hour;
	@Bind(R.id.mins)
	WheelView mins;
	@Bind(R.id.tv_switch)
	TextView tv_switch;
	@Bind(R.id.tv_time)
	TextView tvName;
	@Bind(R.id.iv_switch)
	ImageView iv_switch;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarmtime);
		// Must run before getIntentData, which writes to iv_switch and tv_switch.
		ButterKnife.bind(this);
		initSystemBar(this);
		getIntentData();
		setToolbar();
		initView();
		// Comes after getIntentData because it places the wheels at mhour and mmins.
		getTimePick();
	}

	private void getIntentData() {
		mhour = getIntent().getIntExtra("hour", 0);
		mmins = getIntent().getIntExtra("min", 0);
		repeatTime = getIntent().getIntExtra("week", 0);
		action = getIntent().getIntExtra("action", 0);
		enable = getIntent().getIntExtra("enable", 0);
		// Only meaningful when isupdate is true: it picks which stored timer UpdateAlarm replaces
		// and identifies the unchanged case on back.
		index = getIntent().getIntExtra("index", 0);

		isUpdate = getIntent().getBooleanExtra("isupdate", false);

		extAddr = getIntent().getStringExtra("extAddr");
		endpoint = getIntent().getIntExtra("endpoint", 0);
		deviceID = getIntent().getIntExtra("deviceID", 0);

		if (action == 0) {
			iv_switch.setImageResource(R.drawable.list_btn_open);
			tv_switch.setText(R.string.opensocket);
		} else {
			iv_switch.setImageResource(R.drawable.list_btn_close);
			tv_switch.setText(R.string.closesocket);
		}
	}

	protected void setToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
		toolbar.findViewById(R.id.toolbar_imageview).setVisibility(View.GONE);
		toolbar.findViewById(R.id.toolbar_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A device is matched by the key extAddr#endpoint. A stored timer matches
						// when hour, minute, action and week are all equal, and enable is not
						// compared.
						for (DeviceTimerList devicelist : XmppService.list_alarm) {
							if ((devicelist.getExtAddr() + "#"
									+ devicelist.getEndpoint())
									.equals(extAddr + "#" + endpoint)) {
								List<Timer> list_timer = devicelist.getTimer();
								if (list_timer != null && list_timer.size() > 0) {
									for (Timer tiemr_bean : list_timer) {
										if (tiemr_bean.getHour() == hour
												.getCurrentItem()
												&& tiemr_bean.getMin() == mins
												.getCurrentItem()
												&& tiemr_bean.getAction() == action
												&& tiemr_bean.getWeek() == repeatTime) {

											// When adding, an identical timer already exists, so
											// the user stays here. When updating, finding the
											// edited timer itself (same index) means nothing
											// changed, so the screen just closes.
											if (!isUpdate) {
												UIToast(getString(R.string.timerhasSet));
											} else {
												if (tiemr_bean.getIndex() == index) {
													finish();
												} else {
													UIToast(getString(R.string.timerhasSet));
												}
											}

											return;
										} else {
											continue;
										}
									}
								}
							}
						}
						// Reached only when no identical timer was found on this device, including
						// when the device has no timers.
						showUpdateDialog();
					}
				});
		TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title);
		textView.setText(getString(R.string.TimeStart));
	}

	/**
	 * 重写返回按键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Uses the same duplicate check as the toolbar arrow. super is not called on either path,
		// so the default back handling never runs for this key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			for (DeviceTimerList devicelist : XmppService.list_alarm) {
				if ((devicelist.getExtAddr() + "#" + devicelist.getEndpoint())
						.equals(extAddr + "#" + endpoint)) {
					List<Timer> list_timer = devicelist.getTimer();
					if (list_timer != null && list_timer.size() > 0) {
						for (Timer tiemr_bean : list_timer) {
							if (tiemr_bean.getHour() == hour.getCurrentItem()
									&& tiemr_bean.getMin() == mins
											.getCurrentItem()
									&& tiemr_bean.getAction() == action
									&& tiemr_bean.getWeek() == repeatTime) {

								if (!isUpdate) {
									UIToast(getString(R.string.timerhasSet));
								} else {
									if (tiemr_bean.getIndex() == index) {
										finish();
									} else {
										UIToast(getString(R.string.timerhasSet));
									}
								}

								return false;
							} else {
								continue;
							}
						}
					}
				}
			}
			showUpdateDialog();
			// Consumes the key so the dialog alone decides whether to save or finish.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initView() {
		for (int i = 0; i < 7; i++) {
			// Unpacks the bitmask, for example 62 gives false, five trues, then false, which shows
			// the workday text.
			if (((repeatTime >>> i) & 1) == 0) {
				mIschecks[i] = false;
			} else {
				mIschecks[i] = true;
			}
		}
		StringBuffer buffer = new StringBuffer();
		// Only 0 and 6 set shows weekends, 1 to 5 shows workday, and all seven show everyday. Any
		// other set lists the chosen labels separated by spaces, and no days at all leaves the
		// text empty.
		if (mIschecks[0] && !mIschecks[1] && !mIschecks[2] && !mIschecks[3]
				&& !mIschecks[4] && !mIschecks[5] && mIschecks[6]) {
			tvName.setText(getString(R.string.weekends));
		} else if (!mIschecks[0] && mIschecks[1] && mIschecks[2]
				&& mIschecks[3] && mIschecks[4] && mIschecks[5]
				&& !mIschecks[6]) {
			tvName.setText(getString(R.string.workday));
		} else if (mIschecks[0] && mIschecks[1] && mIschecks[2]
				&& mIschecks[3] && mIschecks[4] && mIschecks[5]
				&& mIschecks[6]) {
			tvName.setText(getString(R.string.everyday));

		} else {
			for (int i = 0; i < mIschecks.length; i++) {
				if (mIschecks[i]) {
					buffer.append(repeat_itemses[i] + " ");
				}
			}
			tvName.setText(buffer);
		}
	}

	private void getTimePick() {
		hour = (WheelView) findViewById(R.id.hour);
		// getCurrentItem is later read directly as the hour and minute, which holds because both
		// ranges start at 0.
		hour.setAdapter(new NumericWheelAdapter(0, 23));
		hour.setLabel("   "+getString(R.string.tip46));
		hour.setCyclic(true);

		mins = (WheelView) findViewById(R.id.mins);
		mins.setAdapter(new NumericWheelAdapter(0, 59));
		mins.setLabel("   "+getString(R.string.tip47));
		mins.setCyclic(true);

		// Cyclic wheels wrap, so scrolling past 23 or 59 returns to 0.
		hour.setCurrentItem(mhour);
		mins.setCurrentItem(mmins);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}

	@OnClick({ R.id.LL_not_recover, R.id.iv_switch })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.LL_not_recover:
			// Request code 0 is the only one onActivityResult handles, and the current day array
			// is passed in as the starting selection.
			Intent intent = new Intent(this, AlarmRepeatActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBooleanArray("repeatTime", mIschecks);
			intent.putExtras(bundle);
			startActivityForResult(intent, 0);
			break;
		case R.id.iv_switch:
			// Toggles between 0 (open) and 1 (close) and keeps the icon and text in step. Nothing
			// is sent until the timer is saved.
			if (action == 1) {
				iv_switch.setImageResource(R.drawable.list_btn_open);
				action = 0;
				tv_switch.setText(R.string.opensocket);
			} else {
				iv_switch.setImageResource(R.drawable.list_btn_close);
				action = 1;
				tv_switch.setText(R.string.closesocket);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled repeat screen with no result data leaves the days as they were.
		if (data != null) {
			switch (requestCode) {
			case 0:
				Bundle bundle = data.getExtras();
				// The array drives only the label; the separate repeat int replaces the bitmask
				// that is actually sent and compared.
				mIschecks = bundle.getBooleanArray("Repeat_mIschecks");
				StringBuffer buffer = new StringBuffer();
				if (mIschecks[0] && !mIschecks[1] && !mIschecks[2]
						&& !mIschecks[3] && !mIschecks[4] && !mIschecks[5]
						&& mIschecks[6]) {
					tvName.setText(getString(R.string.weekends));
				} else if (!mIschecks[0] && mIschecks[1] && mIschecks[2]
						&& mIschecks[3] && mIschecks[4] && mIschecks[5]
						&& !mIschecks[6]) {
					tvName.setText(getString(R.string.workday));
				} else if (mIschecks[0] && mIschecks[1] && mIschecks[2]
						&& mIschecks[3] && mIschecks[4] && mIschecks[5]
						&& mIschecks[6]) {
					tvName.setText(getString(R.string.everyday));

				} else {
					for (int i = 0; i < mIschecks.length; i++) {
						if (mIschecks[i]) {
							buffer.append(repeat_itemses[i] + " ");
						}
					}
					tvName.setText(buffer);
				}
				repeatTime = bundle.getInt("repeat");
				break;

			default:
				break;
			}
		}
	}

	private void showUpdateDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getString(R.string.text4));
		dialog.setPositiveButton(getString(R.string.save),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int i) {

						// Save chooses update or add from the isupdate extra. Not save closes the
						// screen without sending anything.
						if (isUpdate) {
							UpdateAlarm();
						} else {
							AddAlarm();
						}

					}
				});
		dialog.setNegativeButton(getString(R.string.notsave),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						finish();

					}
				});
		dialog.show();
	}

	public void AddAlarm() {

		// The payload is an AlarmBean holding one device entry with one timer, built from the
		// wheels and the current action and days.
		DeviceTimerList deviceList = new DeviceTimerList();
		deviceList.setDeviceID(deviceID);
		deviceList.setEndpoint(endpoint);
		deviceList.setExtAddr(extAddr);

		List<Timer> list_timer = new ArrayList<Timer>();
		Timer timer = new Timer();
		timer.setHour(hour.getCurrentItem());
		timer.setMin(mins.getCurrentItem());
		timer.setWeek(repeatTime);
		timer.setAction(action);
		// New timers are always sent enabled, with index 0, whatever enable value came in the
		// Intent.
		timer.setEnable(1);
		timer.setIndex(0);
		list_timer.add(timer);

		deviceList.setTimer(list_timer);
		List<DeviceTimerList> list_alarm = new ArrayList<DeviceTimerList>();
		list_alarm.add(deviceList);

		AlarmBean alarmBean = new AlarmBean();
		alarmBean.setDeviceTimer(list_alarm);

		Gson gson = new Gson();

		String json = gson.toJson(alarmBean, AlarmBean.class);
		try {
			// isNetLogin picks the remote channel; otherwise the LAN sender is used.
			if (BaseApplication.isNetLogin) {
				SendUtilsNet.AddDeviceAlarm(json);
			} else {
				SendUtilsLan.AddDeviceTimerData(json);
			}
		} catch (Exception e) {
			// Any exception while sending keeps the screen open so the user can retry from the
			// back path.
			UIToast(getString(R.string.set_failed));
			return;
		}
		// Closes the screen once sending succeeded.
		finish();
	}

	public void UpdateAlarm() {
		DeviceTimerList deviceList = new DeviceTimerList();
		deviceList.setDeviceID(deviceID);
		deviceList.setEndpoint(endpoint);
		deviceList.setExtAddr(extAddr);

		Timer timer = new Timer();
		timer.setHour(hour.getCurrentItem());
		timer.setMin(mins.getCurrentItem());
		timer.setWeek(repeatTime);
		timer.setAction(action);
		timer.setEnable(1);
		// Reusing the Intent's index tells the receiver which stored timer to overwrite. Enable is
		// again forced to 1.
		timer.setIndex(index);
		List<Timer> list_timer = new ArrayList<Timer>();
		list_timer.add(timer);
		deviceList.setTimer(list_timer);
		List<DeviceTimerList> list_alarm = new ArrayList<DeviceTimerList>();
		list_alarm.add(deviceList);

		try {
			// Serialisation sits inside the try, so a Gson failure also shows set_failed instead
			// of crashing.
			Gson gson = new Gson();

			AlarmBean alarmBean = new AlarmBean();
			alarmBean.setDeviceTimer(list_alarm);
			String json = gson.toJson(alarmBean, AlarmBean.class);
			if (BaseApplication.isNetLogin) {
				SendUtilsNet.UpdateDeviceTimerData(json);
			} else {
				SendUtilsLan.UpdateDeviceTimerData(json);
			}

		} catch (Exception e) {
			UIToast(getString(R.string.set_failed));
			return;
		}

		// Closes only after the update call returned without throwing.
		finish();
	}
}
