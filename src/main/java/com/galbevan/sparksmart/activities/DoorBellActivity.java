/*
 * Shows a live doorbell call. onCreate reads the Device from the intent, builds the toolbar, hooks
 * up the surface and the talk button, and sizes the video surface. A call opens only once the
 * surface exists, through surfaceCreated or through onResume when hasSurface is set, and onPause
 * closes it. callId marks an open call, and every audio switch checks it. The mute button and
 * volume keys act on the music stream, whose starting volume is kept in current and restored in
 * onDestroy. The toolbar menu renames, transfers or deletes the device.
 */
package com.galbevan.sparksmart.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eques.icvss.api.ICVSSUserInstance;
import com.githang.statusbar.StatusBarCompat;
import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.SelectPicPopupWindow4;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 可视门铃
 */
public class DoorBellActivity extends BaseActivity {

	/**
	 * Filled by ButterKnife.bind in onCreate and cleared by ButterKnife.unbind in onDestroy.
	 */
	@Bind(R.id.surface_view)
	SurfaceView surfaceView;
	@Bind(R.id.iv_screenshot)
	ImageView ivScreenshot;
	@Bind(R.id.iv_speak)
	ImageView ivSpeak;
	@Bind(R.id.iv_voice)
	ImageView ivVoice;
	@Bind(R.id.relative_videocall)
	LinearLayout relativeVideocall;
	private TextView tv_title;
	/**
	 * Taken from MainActivity.icvss in initView; this class does not create it.
	 */
	private ICVSSUserInstance icvss;
	private SelectPicPopupWindow4 menuWindow4;
	/**
	 * Intent extra "type", default 0. In the menu, 1 fully deletes the device, 2 takes the other
	 * delete path and relabels the delete item, and any other value deletes nothing.
	 */
	private int entryType;
	private Intent intent;
	private Device device;
	/**
	 * Chooses between the video call on the surface and the voice-only call in openCall.
	 */
	private boolean hasVideo = true;
	/**
	 * Non-null only while a call is open; onPause sets it back to null.
	 */
	private String callId;
	/**
	 * Tracks the surface's lifetime so onResume reopens the call only when a surface exists.
	 */
	private boolean hasSurface;
	private String uid;
	private AudioManager audioManager;
	/**
	 * Despite the name, these hold raw pixel sizes from DisplayMetrics.
	 */
	private int screenWidthDip;
	private int screenHeightDip;
	private boolean isMuteFlag;
	/**
	 * current is the music-stream volume read in initView and restored on destroy; currVolume is
	 * re-read around each speakerphone switch.
	 */
	private int currVolume, current;
	private int height = 480;
	/**
	 * A value of 9 selects a 16:9 portrait video height, any other value 4:3.
	 */
	private int devType = 0;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doordell);
		ButterKnife.bind(this);
		initSystemBar(this);

		// Order matters: setToolbar reads device, which getIntentData sets. setVideoSize calls
		// setAudioMute, which needs the audioManager set in initView.
		getIntentData();
		setToolbar();
		initView();

		setVideoSize();
	}

	private void getIntentData() {
		entryType = getIntent().getIntExtra("type", 0);
		device = (Device) getIntent().getSerializableExtra("device");
		// With no "device" extra, getBid is called on null and onCreate throws.
		uid = device.getBid();
		Log.d("---m", "----------uid:" + uid);
	}

	protected void setToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar1);
		// 返回
		toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes an open call right away; onPause would also close it and clear callId.
				if (callId != null) {
					// 关闭视频
					icvss.equesCloseCall(callId);
				}
				finish();
			}
		});
		// 标题
		tv_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
		// For CN, HK or TW locales the title is getName. Otherwise it is getEname, and an empty
		// English name is first filled from getName in the Device itself, so the device later
		// passed to other screens carries it.
		String countryCode = context.getResources().getConfiguration().locale.getCountry();
		if (countryCode.equals("CN") || countryCode.equals("HK") || countryCode.equals("TW")) {
			tv_title.setText(device.getName());
		} else {
			if (device.getEname() == null || device.getEname().equals("")) {
				device.setEname(device.getName());
			}
			tv_title.setText(device.getEname());
		}
		// 设置
		toolbar.findViewById(R.id.toolbar_imageview).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectImgs();
			}
		});
	}

	private void initView() {
		// initView runs again from onRestart, so current is re-read from the stream at that point.
		icvss = MainActivity.icvss;
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// 获取当前音量
		current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		currVolume = current;// 记录当前音量
		// 设置当前音量
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, current, 0);
		surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				hasSurface = true;
				// openCall returns at once if a call is already open, so this and onResume never
				// open two calls.
				openCall(holder);
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				hasSurface = false;
			}
		});

		//设置音频通话，触摸回开启通话，松开对方听不到
		ivSpeak.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Press and hold: DOWN switches to talking, UP back to listening. Returning true
				// consumes DOWN, which is needed for the later UP to arrive here.
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						ivSpeak.setImageResource(R.drawable.doorbell_btn_speak_n);
						callSpeakerSetting(false);
						break;
					case MotionEvent.ACTION_DOWN:
						ivSpeak.setImageResource(R.drawable.doorbell_btn_speak_p);
						callSpeakerSetting(true);
						break;
				}
				return true;
			}
		});
	}

	private void openCall(SurfaceHolder holder) {
		if (callId != null) {
			return;
		}
		if (hasVideo) {
			Log.d("---m", "----------显示视频uid:" + uid);
			// The video branch passes the holder's Surface with false. The voice branch passes the
			// SurfaceView with a null Drawable and true.
			callId = icvss.equesOpenCall(uid, holder.getSurface(), false);
		} else {
			Log.d("---m", "----------纯语音通话uid:" + uid);
			callId = icvss.equesOpenCall(uid, surfaceView, (Drawable) null, true);
		}
	}

	private void setVideoSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidthDip = dm.widthPixels;
		screenHeightDip = dm.heightPixels;
		if (screenWidthDip == 1812) {
			screenWidthDip = 1920;
		}
		// When first called, isMuteFlag is false and callId is still null, so this only restores
		// the start volume and turns the speakerphone on.
		setAudioMute();
		// Landscape fills the whole screen; portrait keeps the full width and derives the height
		// from it.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			surfaceView.getHolder().setFixedSize(screenWidthDip, screenHeightDip);
		} else {
			getVerticalPixel();
		}
	}

	private void getVerticalPixel() {
		int verticalHeight;

		if (devType == 9) {
			// Integer division, e.g. width 1080 gives 1080*9/16 = 607 for 16:9, or 1080*3/4 = 810
			// otherwise.
			verticalHeight = (screenWidthDip * 9) / 16;
		} else {
			verticalHeight = (screenWidthDip * 3) / 4;
		}
		surfaceView.getHolder().setFixedSize(screenWidthDip, verticalHeight);
	}

	private void callSpeakerSetting(boolean isTalk) {
		// 正在通话
		if (isTalk) {
			Log.d("---m", "正在讲话...");
			// Before a call is open, only the speakerphone state changes.
			if (callId != null) {
				Log.d("---m", "正在讲话callId:" + callId);
				icvss.equesAudioRecordEnable(true, callId);
				icvss.equesAudioPlayEnable(false, callId);
			}
			closeSpeaker();
		} else {// 结束通话
			Log.d("---m", "结束讲话");
			if (callId != null) {
				Log.d("---m", "结束讲话callId:" + callId);
				icvss.equesAudioRecordEnable(false, callId);
				icvss.equesAudioPlayEnable(true, callId);
			}
			openSpeaker();
		}
	}

	private void setAudioMute() {
		// Muting mutes the music stream and disables both audio directions of the call. Unmuting
		// restores the start volume and returns to listening mode.
		audioManager.setStreamMute(AudioManager.STREAM_MUSIC, isMuteFlag);
		if (isMuteFlag) {
			Log.d("---m", "设置静音");
			if (callId != null) {
				icvss.equesAudioPlayEnable(false, callId);
				icvss.equesAudioRecordEnable(false, callId);
			}
		} else {
			Log.d("---m", "设置外放");
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, current, 0);
			callSpeakerSetting(false);
		}
	}

	public void openSpeaker() {
		try {
			// Re-fetches the service, so this works even if initView has not run. Volume is only
			// re-applied when the speakerphone actually switches on, and exceptions are printed
			// and ignored.
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

			if (!audioManager.isSpeakerphoneOn()) {
				audioManager.setSpeakerphoneOn(true);
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currVolume, 0);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void closeSpeaker() {
		try {
			// Does nothing when the speakerphone is already off. The volume read before switching
			// is applied again afterwards.
			if (audioManager != null) {
				if (audioManager.isSpeakerphoneOn()) {
					currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					audioManager.setSpeakerphoneOn(false);
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currVolume, 0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getCamPath() {
		// E.g. with external storage mounted this gives "<external root>/DingDong/", otherwise
		// "<data dir>/DingDong/".
		String rootPath = getRootFilePath();
		String camPicPath = rootPath + "DingDong" + File.separator;
		return camPicPath;
	}

	public String getRootFilePath() {
		if (hasSDCard()) {
			return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
		} else {
			return Environment.getDataDirectory().getAbsolutePath() + "/";
		}
	}

	public boolean hasSDCard() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * null gives false, and an existing path gives true even if it is a file. Otherwise the result
	 * of mkdirs is returned, which is false if any parent could not be created.
	 */
	public boolean createDirectory(String folderPath) {
		boolean isCreateOk;
		if (folderPath == null) {
			isCreateOk = false;
		} else {
			File myFilePath = new File(folderPath);
			if (myFilePath.exists()) {
				isCreateOk = true;
			} else {
				isCreateOk = myFilePath.mkdirs();
			}
		}
		return isCreateOk;
	}

	/**
	 * 标题栏设置按钮
	 */
	private void selectImgs() {
		menuWindow4 = new SelectPicPopupWindow4(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is dismissed before any choice is handled, and the status bar colour
				// is reset after every click, whichever item it was.
				menuWindow4.dismiss();
				switch (v.getId()) {
					case R.id.item_popupwindows_name:
						intent = new Intent(DoorBellActivity.this, ModifyDVNameActivity.class);
						intent.putExtra("device", device);
						// Request code 0 is handled in onActivityResult to update the title; code
						// 1 has no branch there.
						startActivityForResult(intent, 0);
						break;
					case R.id.item_popupwindows_tranfer:
						intent = new Intent(DoorBellActivity.this, TransferSingleToActivity.class);
						intent.putExtra("device", device);
						startActivityForResult(intent, 1);
						break;
					case R.id.item_popupwindows_delete:
						// The device is removed from the call instance and
						// XmppService.mDevice_Old_Data. When BaseApplication.isAccount is "0816",
						// only the merged name record is deleted; otherwise the extra data and the
						// name record are. Both branches move the room link when a room is set and
						// key the record as serial#IEEE#endpoint.
						if (entryType == 1) {
							// 删除该设备
							icvss.equesDelDevice(uid);
							XmppService.mDevice_Old_Data.remove(device);
							List<Device> deleteExtraList = new ArrayList<>();
							deleteExtraList.add(device);
							if (BaseApplication.isAccount.equals("0816")) {

								if (device.getLocationRoom() != null) {
									PrivateDataUtils.tranferDevice(context);
								}
								SendUtilsNet.deleteMergeNameData(device.getDeviceSerialNumber() + "#" + device.getIEEEAddr() + "#" + device.getEndPoint());

							} else {
								PrivateDataUtils.deleteExtraData(deleteExtraList);
								if (device.getLocationRoom() != null) {
									PrivateDataUtils.tranferDevice(context);
								}
								SendUtilsNet.deleteNameData(device.getDeviceSerialNumber() + "#" + device.getIEEEAddr() + "#" + device.getEndPoint());
							}
							SendUtilsNet.sendBroadcaset("delete_success", null);

						} else if (entryType == 2) {
							PrivateDataUtils.searchmDevice_Old_Data5(context, device);
						}
						// Finishes after every delete choice, whatever entryType is.
						finish();
						break;
				}
				StatusBarCompat.setStatusBarColor(DoorBellActivity.this, getResources().getColor(R.color.blue_bg), true);
			}
		});
		// The status bar is recoloured and the resize mode set only on devices that report a
		// navigation bar.
		if (UIUtils.checkDeviceHasNavigationBar(this)) {
			StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
			menuWindow4.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
		menuWindow4.showAtLocation((View) this.findViewById(R.id.toolbar_imageview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		if (entryType == 2) {
			menuWindow4.setDeleteText(getString(R.string.delete1));
		}
	}


	@OnClick({R.id.iv_screenshot, R.id.iv_voice})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_screenshot:
				String path = getCamPath();
				boolean isCreateOk = createDirectory(path);
				if (isCreateOk) {
					// E.g. ".../DingDong/" becomes ".../DingDong/test.jpg", so every snapshot gets
					// the same file name.
					path = StringUtils.join(new String[]{path, "test", ".jpg"});

					if (devType == 9) {
						height = 360;
					}

					icvss.equesSnapCapture(5, path);
					Log.d("---a", "--抓拍成功----" + path);
					// The toast reports the path as soon as equesSnapCapture returns.
					UIToast(getString(R.string.doorBell17) + "\n" + getString(R.string.doorBell18) + ":" + path);
				} else {
					UIToast(getString(R.string.doorBell16));
				}
				break;
			case R.id.iv_voice:
				// The view's selected state holds the mute toggle: a tap on an unselected button
				// mutes, and a tap on a selected one unmutes.
				if (((ImageView) view).isSelected()) {
					isMuteFlag = false;
					((ImageView) view).setSelected(false);
					ivVoice.setImageResource(R.drawable.doorbell_btn_mute_n);
					setAudioMute();
				} else {
					isMuteFlag = true;
					((ImageView) view).setSelected(true);
					ivVoice.setImageResource(R.drawable.doorbell_btn_mute);
					setAudioMute();
				}
				break;
		}
	}

	// 音量控制
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys adjust the music stream with the system UI and a click sound and are
		// consumed; all other keys go to the base class.
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
				audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
						AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
				return true;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
						AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
				return true;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 得到onActivityResult中传回的值
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the started activity returns no intent, the result is ignored.
		if (data != null) {
			switch (requestCode) {
				case 0:// 门铃：名称
					tv_title.setText(data.getStringExtra("changeName"));
					break;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing callId lets openCall in onResume open a fresh call.
		if (callId != null) {
			// 关闭视频
			icvss.equesCloseCall(callId);
			callId = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Without a surface, surfaceCreated opens the call once the surface appears.
		if (hasSurface) {
			openCall(surfaceView.getHolder());
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		// 设置音频未静音，恢复音量
		audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, current, 0);
		closeSpeaker();
	}

}
