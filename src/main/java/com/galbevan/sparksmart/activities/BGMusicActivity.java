/*
 * Shows and controls background-music playback on one device. The device arrives in the launching
 * Intent, and getDevice swaps in the matching live entry from XmppService.list_musicDevice so the
 * screen reads its BGMusicData. initView fills the name, seek bars and play icon once. The buttons
 * and the seek-bar listener send commands over the network or LAN path, chosen by
 * BaseApplication.isNetLogin. Each MSG_TYPE_REPORT_BGM_STATUS message from MessageManager is
 * posted to mHandler, which re-resolves the device and refreshes the views.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.contant.Constant;
import com.galbevan.sparksmart.manager.MessageManager;
import com.galbevan.sparksmart.model.BGMusicData;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.TimeUtils;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.SelectPicPopupWindow4;

public class BGMusicActivity extends BaseActivity implements Constant, MessageManager.EnhanceMessageListenner {

    private SelectPicPopupWindow4 menuWindow4;
    private TextView tv_title;
    private Intent intent;
    /**
     * Set from the "type" extra, with a default of 0. Only the values 1 and 2 change behavior:
     * they choose how delete works and how the delete item is labelled.
     */
    private int type;//类型
    /**
     * The device that commands are sent to and that state is read from. It starts as an empty
     * Device, so it is never null after getIntentData; getDevice may then replace it.
     */
    private Device mPlayDevice;
    /**
     * The device exactly as passed in the Intent. It is used for the menu actions and as the
     * lookup key in getDevice.
     */
    private Device device;
    private Animation animation;
    /**
     * Cached playback snapshot taken from mPlayDevice. The seek-bar listener ignores all input
     * while this is null.
     */
    private BGMusicData mBgMusicData;
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.sb_time_seekBar)
    SeekBar sbTimeSeekBar;
    @Bind(R.id.tv_duration_time)
    TextView tvDurationTime;
    @Bind(R.id.iv_previous)
    ImageView ivPrevious;
    @Bind(R.id.iv_play)
    ImageView ivPlay;
    @Bind(R.id.iv_next)
    ImageView ivNext;
    @Bind(R.id.sb_voice_seekBar)
    SeekBar sbVoiceSeekBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bgmusic);
        // Binding must come before initView, which touches the bound views. getIntentData must
        // also run before initView so that mPlayDevice is already resolved.
        ButterKnife.bind(this);
        initSystemBar(this);
        getIntentData();
        setToolbar();
        initView();
    }

    private void getIntentData() {
        type = getIntent().getIntExtra("type", 0);
        device = (Device) getIntent().getSerializableExtra("device");
        mPlayDevice = new Device();

        getDevice(device);
        Log.d("---j", "------XmppService.musicDevice-----" + XmppService.musicDevice);
    }

    /**
     * Matches devices by the key "IEEEAddr#EndPoint"; for example, address A with endpoint 1 gives
     * "A#1". The loop does not stop at a hit, so with duplicate keys the last matching entry wins.
     * With no match, the passed device itself is used, and a null device leaves mPlayDevice
     * unchanged.
     */
    public void getDevice(Device device) {
        if (device != null) {

            String s = device.getIEEEAddr() + "#" + device.getEndPoint();
            boolean iscontain = false;
            for (int i = 0; i < XmppService.list_musicDevice.size(); i++) {
                String str = XmppService.list_musicDevice.get(i).getIEEEAddr() + "#" + XmppService.list_musicDevice.get(i).getEndPoint();
                if (s.equals(str)) {
                    iscontain = true;
                    mPlayDevice = XmppService.list_musicDevice.get(i);
                }
            }

            if (iscontain == false) {
                mPlayDevice = device;
            }
        }
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv_title.setText(getString(R.string.BackgroundMusic));

        toolbar.findViewById(R.id.toolbar_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImgs();
            }
        });
    }

    private void initView() {
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);
        // One listener serves both seek bars. It tells them apart by id only when a drag ends.
        sbTimeSeekBar.setOnSeekBarChangeListener(onTimeChangeListener);
        sbVoiceSeekBar.setOnSeekBarChangeListener(onTimeChangeListener);

        // The animation is loaded here because both the play button and the refresh handler start
        // it. The linear interpolator keeps the spin speed constant.
        animation = AnimationUtils.loadAnimation(this, R.anim.img_animation);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        // The catch swallows any exception thrown while filling the views, so the remaining steps
        // in this block are skipped rather than ending the activity.
        try {
            if (mPlayDevice != null) {
                mBgMusicData = mPlayDevice.getBgmMusic();
                if (mBgMusicData != null) {
                    tvName.setText(mBgMusicData.musicName);
                    if (mBgMusicData.musicDutation != 0) {
                        // Progress is shown as a percentage, and 100L makes the multiplication use
                        // long arithmetic. For example, playingProgress 30000 with musicDutation
                        // 120000 gives 3000000/120000 = 25. A zero duration leaves the bar
                        // untouched.
                        sbTimeSeekBar.setProgress((int) (mBgMusicData.playingProgress * 100L / mBgMusicData.musicDutation));
                    }
                    // Integer division truncates here: volCur 7 with volMax 15 gives 700/15 = 46.
                    sbVoiceSeekBar.setProgress(mBgMusicData.volCur * 100 / mBgMusicData.volMax);
                    // State 1 shows the stop icon and spins the image. Any other state shows the
                    // play icon and leaves the image still.
                    if (mBgMusicData.playingState == 1) {
                        imageView.startAnimation(animation);
                        ivPlay.setImageResource(R.drawable.bgm_bg_stop_selector);
                    } else {
                        ivPlay.setImageResource(R.drawable.bgm_bg_play_selector);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the options popup anew on each toolbar tap. Every item first dismisses the popup, and
     * afterwards the status bar is reset to blue_bg whichever item was chosen.
     */
    private void selectImgs() {
        menuWindow4 = new SelectPicPopupWindow4(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow4.dismiss();
                switch (v.getId()) {
                    case R.id.item_deviceinformation:
                        if (device != null) {
                            intent = new Intent(BGMusicActivity.this.context, DeviceDetailActivity.class);
                            intent.putExtra("device", device);
                            startActivity(intent);
                        }
                        break;
                    case R.id.item_popupwindows_name:
                        intent = new Intent(BGMusicActivity.this, ModifyDVNameActivity.class);
                        intent.putExtra("device", device);
                        // Request code 0 is read back in onActivityResult as a rename.
                        startActivityForResult(intent, 0);
                        break;

                    case R.id.item_popupwindows_tranfer:
                        intent = new Intent(BGMusicActivity.this, TransferSingleToActivity.class);
                        intent.putExtra("device", device);
                        // Request code 1 comes back in onActivityResult carrying the new floor and
                        // room.
                        startActivityForResult(intent, 1);
                        break;
                    case R.id.item_popupwindows_delete:
                        // Type 1 deletes through deleteDevice and type 2 through
                        // searchmDevice_Old_Data5. Any other type only closes the screen.
                        if (type == 1) {
                            PrivateDataUtils.deleteDevice(device);
                        } else if (type == 2) {
                            PrivateDataUtils.searchmDevice_Old_Data5(BGMusicActivity.this.context, device);
                        }
                        finish();
                        break;
                    default:
                        break;
                }
                StatusBarCompat.setStatusBarColor(BGMusicActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });

        // On devices with a navigation bar, the status bar is tinted blue_bg_title while the popup
        // is shown, and the popup resizes for the soft keyboard.
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow4.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        menuWindow4.showAtLocation((View) findViewById(R.id.toolbar_imageview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Type 2 relabels the delete item with the delete1 string.
        if (type == 2) {
            menuWindow4.setDeleteText(getString(R.string.delete1));
        }


    }

    /**
     * Each button sends one command code through SendUtilsNet when logged in over the network,
     * otherwise through SendUtilsLan. Previous sends 0x03 and next sends 0x04, each with a zero
     * argument; any exceptions are only printed.
     */
    @OnClick({R.id.iv_previous, R.id.iv_play, R.id.iv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_previous:
                try {
                    if (BaseApplication.isNetLogin) {
                        if (mPlayDevice != null) {
                            SendUtilsNet.sendBgmusicCmd(mPlayDevice, (char) 0x03, 0L);
                        }
                    } else {
                        if (mPlayDevice != null) {
                            SendUtilsLan.sendLanBgmusicCmd(mPlayDevice, (char) 0x03, 0L);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_play:
                // Reads fresh data from the device rather than the cached field. If there is none,
                // the device is treated as offline and a toast is shown.
                mBgMusicData = mPlayDevice.getBgmMusic();
                if (mBgMusicData == null) {
                    UIUtils.UIToast(context.getString(R.string.device_not_online));
                    return;
                }
                // The icon, the spin and playingState are flipped right away, without waiting for
                // a status report. Playing (1) sends 0x01 and stops the spin; stopped (0) sends
                // 0x00 and starts it; any other state value does nothing.
                if (mBgMusicData.playingState == 1) {//播放状态
                    ivPlay.setImageResource(R.drawable.music_btn_play);
                    if (BaseApplication.isNetLogin) {
                        if (mPlayDevice != null) {
                            SendUtilsNet.sendBgmusicCmd(mPlayDevice, (char) 0x01, 0L);
                        }
                    } else {
                        if (mPlayDevice != null) {
                            SendUtilsLan.sendLanBgmusicCmd(mPlayDevice, (char) 0x01, 0L);
                        }
                    }
                    imageView.clearAnimation();
                    mBgMusicData.playingState = 0;
                } else if (mBgMusicData.playingState == 0) {//停止状态
                    ivPlay.setImageResource(R.drawable.music_btn_stop);
                    if (BaseApplication.isNetLogin) {
                        if (mPlayDevice != null) {
                            SendUtilsNet.sendBgmusicCmd(mPlayDevice, (char) 0x00, 0L);
                        }
                    } else {
                        if (mPlayDevice != null) {
                            SendUtilsLan.sendLanBgmusicCmd(mPlayDevice, (char) 0x00, 0L);
                        }
                    }
                    imageView.startAnimation(animation);
                    mBgMusicData.playingState = 1;
                }
                break;
            case R.id.iv_next:
                try {

                    if (BaseApplication.isNetLogin) {
                        if (mPlayDevice != null) {
                            SendUtilsNet.sendBgmusicCmd(mPlayDevice, (char) 0x04, 0L);
                        }
                    } else {
                        if (mPlayDevice != null) {
                            SendUtilsLan.sendLanBgmusicCmd(mPlayDevice, (char) 0x04, 0L);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }


    /**
     * Only onStopTrackingTouch sends commands, so a whole drag produces one command, sent on
     * release. The other two callbacks only log the scaled volume.
     */
    private SeekBar.OnSeekBarChangeListener onTimeChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            if (mBgMusicData == null) {
                return;
            }
            Log.d("---a", "------声音值---滑动:" + seekBar.getProgress() * mBgMusicData.volMax / 100);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (mBgMusicData == null) {
                return;
            }
            Log.d("---a", "------声音值---开始:" + seekBar.getProgress() * mBgMusicData.volMax / 100);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mBgMusicData == null) {
                return;
            }
            switch (seekBar.getId()) {
                case R.id.sb_time_seekBar:
                    Log.d("---a", "------进度值---" + seekBar.getProgress() + "/" + seekBar.getProgress() * mBgMusicData.musicDutation / 100L);
                    if (BaseApplication.isNetLogin) {
                        // Scales the percentage back to a track position. For example, progress 50
                        // with musicDutation 200000 sends 50*200000/100 = 100000 with code 0x02's
                        // sibling 0x05.
                        SendUtilsNet.sendBgmusicCmd(mPlayDevice, (char) 0x05, seekBar.getProgress() * mBgMusicData.musicDutation / 100L);
                    } else {
                        SendUtilsLan.sendLanBgmusicCmd(mPlayDevice, (char) 0x05, seekBar.getProgress() * mBgMusicData.musicDutation / 100L);
                    }
                    break;
                case R.id.sb_voice_seekBar:
                    Log.d("---a", "------声音值---停止:" + seekBar.getProgress() * mBgMusicData.volMax / 100);
                    if (BaseApplication.isNetLogin) {
                        // Scales the percentage back to the device volume with truncation. For
                        // example, progress 40 with volMax 15 sends 600/100 = 6 with code 0x02.
                        SendUtilsNet.sendBgmusicCmd(mPlayDevice, (char) 0x02, seekBar.getProgress() * mBgMusicData.volMax / 100);
                    } else {
                        SendUtilsLan.sendLanBgmusicCmd(mPlayDevice, (char) 0x02, seekBar.getProgress() * mBgMusicData.volMax / 100);
                    }
                    break;
            }
        }
    };

    /**
     * Results that carry no data are ignored. Request 0 shows the returned "changeName" as the
     * title. Request 1 expects a "tranferTo" array holding the floor at index 0 and the room at
     * index 1, and stores both on device.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case 0:
                    tv_title.setText(data.getStringExtra("changeName"));
                    break;
                case 1:
                    String[] stringArray = data.getExtras().getStringArray("tranferTo");
                    Log.d("---a", "---stringArray----" + stringArray.length + "/" + stringArray[0] + "/" + stringArray[1]);

                    device.setLocationFloor(stringArray[0]);
                    device.setLocationRoom(stringArray[1]);

                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops MessageManager from calling into this finished activity.
        // unbind then clears the view fields.
        MessageManager.getInstance().removeListener(this);
        ButterKnife.unbind(this);
    }

    /**
     * Only the String report MSG_TYPE_REPORT_BGM_STATUS is handled. It is forwarded as message 12,
     * so the view updates run on mHandler's thread, which is the main thread the activity was
     * constructed on.
     */
    @Override
    public void receiverMessage(Object msg, String time) {

        if (msg instanceof String) {
            if (msg.equals("MSG_TYPE_REPORT_BGM_STATUS")) {
                Log.d("---a", "-----------------------------收到音乐的广播---------------------------------");
                mHandler.sendEmptyMessage(12);
            }
        }
    }

    /**
     * Case 12 re-runs getDevice so a newly stored list entry is picked up, then copies that
     * entry's BGMusicData into the views.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 12://刷新


                    getDevice(device);
                    if (mPlayDevice != null) {
                        mBgMusicData = mPlayDevice.getBgmMusic();


                        if (mBgMusicData != null) {
                            Log.d("---a", "------------进度值:" + mBgMusicData.playingProgress + "-----声音大小:" + mBgMusicData.volCur + "------播放的状态值:" + mBgMusicData.playingState);
                        }

                        try {
                            if (mBgMusicData != null) {
                                if (mBgMusicData.musicDutation != 0) {
                                    sbTimeSeekBar.setProgress((int) (mBgMusicData.playingProgress * 100L / mBgMusicData.musicDutation));
                                }
                                // volCur caches the last volume applied, so the voice bar is reset
                                // only when the reported volume changes. It starts at 0, so a
                                // first report of 0 keeps the value that initView set.
                                if (volCur != mBgMusicData.volCur) {
                                    sbVoiceSeekBar.setProgress(mBgMusicData.volCur * 100 / mBgMusicData.volMax);
                                    volCur = mBgMusicData.volCur;
                                }
                                // The name is rewritten only when it differs from the text already
                                // shown.
                                if (!tvName.getText().toString().equals(mBgMusicData.musicName)) {
                                    tvName.setText(mBgMusicData.musicName);
                                }
                                tvTime.setText(TimeUtils.msToTime(mBgMusicData.playingProgress));
                                tvDurationTime.setText(TimeUtils.msToTime(mBgMusicData.musicDutation));
                                // startAnimation is called on every report while playing, which
                                // restarts the spin each time.
                                if (mBgMusicData.playingState == 1) {
                                    imageView.startAnimation(animation);
                                    ivPlay.setImageResource(R.drawable.bgm_bg_stop_selector);
                                } else {
                                    ivPlay.setImageResource(R.drawable.bgm_bg_play_selector);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                    break;
            }
        }

    };
    /**
     * Last volume value that the refresh handler pushed to sbVoiceSeekBar.
     */
    private int volCur;
}
