/*
 * Shows a live stream from one network camera and lets the user take snapshots, record, talk back,
 * pan and tilt, and open its settings and management menu. onCreate reads the Device from the
 * intent, sets up the toolbar, registers this activity for FunSupport device callbacks and asks
 * for the device status. From there the callbacks drive everything: an online status looks up the
 * FunDevice and either logs in or requests its Camera.Param config, and a login or config success
 * starts playback. mHandler runs delayed UI work on the main thread: hiding the control bar,
 * showing a snapshot preview and turning stream sound back on after talk.
 */
package com.galbevan.sparksmart.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.lib.funsdk.support.FunDevicePassword;
import com.lib.funsdk.support.FunError;
import com.lib.funsdk.support.FunPath;
import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.OnFunDeviceListener;
import com.lib.funsdk.support.OnFunDeviceOptListener;
import com.lib.funsdk.support.config.CameraParam;
import com.lib.funsdk.support.models.FunDevStatus;
import com.lib.funsdk.support.models.FunDevType;
import com.lib.funsdk.support.models.FunDevice;
import com.lib.funsdk.support.utils.MyUtils;
import com.lib.funsdk.support.utils.TalkManager;
import com.lib.funsdk.support.widget.FunVideoView;
import com.lib.funsdk.support.widget.UIFactory;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.FileUtils;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SPUtils;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.SelectPicPopupWindow4;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：摄像头主界面，视频播放，并设置摄像头
 */
public class CameraActivity extends BaseActivity implements OnFunDeviceListener, OnFunDeviceOptListener {
    /**
     * Static, so it survives this activity instance and can still hold the device from an earlier
     * visit. It is replaced in setReleaseVideo once the current device reports online.
     */
    public static FunDevice mFunDevice = null;
    /**
     * Set from the intent's "device" extra in getIntentData. setToolbar and initView read it, so
     * it must be assigned before they run.
     */
    public static Device device;
    private FunVideoView mFunVideoView;

    @Bind(R.id.iv_back)
    ImageView iv_back;

    @Bind(R.id.iv_screenshot)
    ImageView ivScreenshot;

    @Bind(R.id.iv_voice)
    ImageView ivVoice;

    @Bind(R.id.iv_voice_play)
    ImageView ivVoicePlay;

    @Bind(R.id.tv_voice)
    TextView tvVoice;

    @Bind(R.id.iv_viedio)
    ImageView ivViedio;

    @Bind(R.id.timer)
    Chronometer chronometer;

    @Bind(R.id.iv_full_screen)
    ImageView ivFullScreen;

    @Bind(R.id.layoutVideoControl)
    RelativeLayout layoutVideoControl;

    @Bind(R.id.layoutPlayWnd)
    RelativeLayout layoutPlayWnd;

    @Bind(R.id.LL_set)
    LinearLayout LLSet;

    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Ten seconds, in milliseconds, before a shown control bar hides itself again.
     */
    private final int AUTO_HIDE_CONTROL_BAR_DURATION = 10000;
    /**
     * Message codes handled by mHandler below.
     */
    private final int MESSAGE_AUTO_HIDE_CONTROL_BAR = 258;
    private final int MESSAGE_TOAST_SCREENSHOT_PREVIEW = 259;
    private final int MESSAGE_OPEN_VOICE = 260;

    /**
     * Created in setReleaseVideo for the current FunDevice; startTalk and stopTalk do nothing
     * while it is still null.
     */
    private TalkManager mTalkManager = null;
    private AudioManager audioManager;
    /**
     * Music-stream volume read in initView. When the device is muted it becomes half the maximum
     * by integer division, e.g. a max of 15 gives 7.
     */
    private int current;
    /**
     * Tracks only the record button's icon state; tryToRecord decides start or stop from the video
     * view's own bRecord flag.
     */
    private boolean isVedio;
    /**
     * Whether the hold-to-talk button is currently shown, toggled by iv_voice.
     */
    private boolean isSound;
    private int devId;
    /**
     * Set by playRealMedia; the settings entry refuses to open until it is true.
     */
    private boolean isPlayVideo;
    /**
     * Becomes true after the first login failure, which allows exactly one retry and makes a later
     * successful login save the password.
     */
    private boolean mLoginWithNewPasswd = false;
    /**
     * Value of the "type" extra, or 0 when absent; 1 and 2 select different delete behaviour in
     * the popup menu.
     */
    private int launchType;
    private Toolbar toolbar;
    private TextView tv_titleName;
    private SelectPicPopupWindow4 menuWindow4;
    private Intent intent;

    @Bind(R.id.ptz_left)
    public ImageButton ib_ptz_left;

    @Bind(R.id.ptz_right)
    public ImageButton ib_ptz_right;

    @Bind(R.id.ptz_up)
    public ImageButton ib_ptz_up;

    @Bind(R.id.ptz_down)
    public ImageButton ib_ptz_down;

    /**
     * Touch positions recorded by onTouchListener to turn a drag into a pan or tilt direction.
     */
    int startX = 0;
    int endX = 0;
    int startY = 0;
    int endY = 0;
    int endOnX = 0;
    int endOnY = 0;
    /**
     * Holds the last direction a drag chose, so ACTION_UP can send the stop for that same command;
     * it stays -1 until a drag passes the threshold.
     */
    int nPTZCommand = -1; // Camera转动命令
    /**
     * Built on the main thread while the activity is constructed, so every message here runs its
     * UI work on that thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_TOAST_SCREENSHOT_PREVIEW:
                    String path = (String) msg.obj;
                    toastScreenShotPreview(path);
                    break;
                case MESSAGE_AUTO_HIDE_CONTROL_BAR:
                    hideVideoControlBar();
                    break;
                case MESSAGE_OPEN_VOICE:
                    // Restores stream audio after stopTalk's delay, because startTalk muted it for
                    // the duration of the talk.
                    mFunVideoView.setMediaSound(true);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView so the views exist; getIntentData must come
        // before setToolbar, which reads device's name.
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);
        initSystemBar(this);

        getIntentData();
        setToolbar();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops FunSupport from calling into a destroyed activity. The pending
        // auto-hide message is also dropped here, before the views are unbound.
        FunSupport.getInstance().removeOnFunDeviceListener(this);
        FunSupport.getInstance().removeOnFunDeviceOptListener(this);
        mHandler.removeMessages(MESSAGE_AUTO_HIDE_CONTROL_BAR);
        ButterKnife.unbind(this);
    }

    private void getIntentData() {
        launchType = getIntent().getIntExtra("type", 0);
        device = (Device) getIntent().getSerializableExtra("device");
    }

    //标题栏设置
    protected void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar1);
        // Toolbar back stops talk with no delay because the screen is closing, then stops playback
        // and recording before finishing.
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopTalk(0);
                stopMedia();
                finish();
            }
        });

        tv_titleName = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv_titleName.setText(device.getName());

        toolbar.findViewById(R.id.toolbar_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImgs();
            }
        });
    }

    private void initView() {
        mFunVideoView = (FunVideoView) findViewById(R.id.funVideoView);
        mFunVideoView.setClickable(true);

        // Both listeners are registered before requestDeviceStatus so that the status reply
        // reaches onDeviceStatusChanged.
        FunSupport.getInstance().registerOnFunDeviceListener(this);
        FunSupport.getInstance().registerOnFunDeviceOptListener(this);

        Log.d("---p", "-------去登陆,到摄像头主界面--------" + device.getUUID());
        Log.d("---p", "---------去登陆-------------" + FunDevType.EE_DEV_NORMAL_MONITOR);
        FunSupport.getInstance().requestDeviceStatus(FunDevType.EE_DEV_NORMAL_MONITOR, device.getUUID());

        //---获取音量---
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);//获取当前音量
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//获取系统最大音量
        if (current == 0) {
            current = max / 2;
        }

        // A long press shows the speaking hint and starts talk; it only has an effect once
        // mTalkManager exists.
        ivVoicePlay.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                tvVoice.setVisibility(View.VISIBLE);
                ivVoicePlay.setImageResource(R.drawable.camera_btn_speak_n);

                startTalk();
                return false;
            }
        });

        ivVoicePlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    tvVoice.setVisibility(View.GONE);
                    ivVoicePlay.setImageResource(R.drawable.camera_btn_speak);
                    // The 500 ms delay keeps stream sound off briefly after the talk ends;
                    // MESSAGE_OPEN_VOICE then turns it back on.
                    stopTalk(500);
                }
                // Returning false leaves the event to the view's own handling, which is what
                // detects the long press above.
                return false;
            }
        });

        //---方向按钮与相反方向的监听器对应---
        ib_ptz_left.setOnTouchListener(onPtz_right);
        // As a result, the left button sends command 3, right sends 2, up sends 1 and down sends
        // 0. These are the same commands onTouchListener sends for a drag in the same direction.
        ib_ptz_right.setOnTouchListener(onPtz_left);
        ib_ptz_up.setOnTouchListener(onPtz_down);
        ib_ptz_down.setOnTouchListener(onPtz_up);
    }


    /**
     * Builds a new popup on each call. Its single click handler dismisses the popup and then acts
     * on the tapped item's id. The device-information button is hidden, and the delete label is
     * changed for launchType 2, only after the popup is shown.
     */
    private void selectImgs() {
        menuWindow4 = new SelectPicPopupWindow4(this, new View.OnClickListener() {
            public void onClick(View v) {
                menuWindow4.dismiss();
                switch (v.getId()) {
                    case R.id.item_deviceinformation:
                        intent = new Intent(context, DeviceDetailActivity.class);
                        intent.putExtra("device", device);
                        startActivity(intent);
                        break;
                    case R.id.item_popupwindows_delete://"删除"
                        // Type 1 removes the device from XmppService's in-memory list and deletes
                        // its extra data. The room transfer sync runs only when the device had a
                        // room. Finally it broadcasts delete_success.
                        if (launchType == 1) {//自己创建的普通设备列表
                            XmppService.mDevice_Old_Data.remove(device);

                            List<Device> deleteExtraList = new ArrayList<>();
                            deleteExtraList.add(device);
                            PrivateDataUtils.deleteExtraData(deleteExtraList);
                            if (device.getLocationRoom() != null) {
                                PrivateDataUtils.tranferDevice(context);
                            }

                            SendUtilsNet.sendBroadcaset("delete_success", null);
                        } else if (launchType == 2) {
                            // Type 2 hands removal to PrivateDataUtils; any other type only closes
                            // the screen.
                            PrivateDataUtils.searchmDevice_Old_Data5(context, device);
                        }
                        finish();
                        break;
                    case R.id.item_popupwindows_name://"修改名字"
                        intent = new Intent(CameraActivity.this, ModifyDVNameActivity.class);
                        intent.putExtra("device", device);
                        // Request code 0 is matched in onActivityResult, which retitles the
                        // toolbar with the returned name.
                        startActivityForResult(intent, 0);
                        break;
                    case R.id.item_popupwindows_tranfer://"转移到"
                        intent = new Intent(CameraActivity.this, TransferSingleToActivity.class);
                        intent.putExtra("device", device);
                        // Request code 1 comes back with floor and room in the tranferTo string
                        // array.
                        startActivityForResult(intent, 1);
                        break;
                }
                // Runs after every item and restores the status bar colour that was changed when a
                // navigation bar was present.
                StatusBarCompat.setStatusBarColor(CameraActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow4.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        menuWindow4.showAtLocation((View) this.findViewById(R.id.toolbar_imageview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        Button deviceInformation = (Button) menuWindow4.menuview.findViewById(R.id.item_deviceinformation);
        deviceInformation.setVisibility(View.GONE);

        if (launchType == 2) {
            menuWindow4.setDeleteText(getString(R.string.delete1));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case 0:
                    String name = data.getStringExtra("changeName");
                    tv_titleName.setText(name); //更改toolbar名称
                    break;

                case 1:
                    Bundle extras = data.getExtras(); //得到传过来的bundle
                    String[] stringArray = extras.getStringArray("tranferTo"); //读出bundle中的数据

                    Log.d("---a", "---stringArray----" + stringArray.length + "/" + stringArray[0] + "/" + stringArray[1]);

                    if (!TextUtils.isEmpty(stringArray[1])) {
                        device.setLocationFloor(stringArray[0]);
                        device.setLocationRoom(stringArray[1]);
                    }

                    break;
            }
        }
    }

    /**
     * In landscape the bar slides up from 42 dp below over 200 ms; in portrait it just appears.
     * Either way any pending hide is cancelled and a new one is queued, so every show restarts the
     * ten-second countdown.
     */
    private void showVideoControlBar() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            TranslateAnimation ani = new TranslateAnimation(0, 0,
                    UIFactory.dip2px(CameraActivity.this, 42.0f), 0);
            ani.setDuration(200);
            layoutVideoControl.startAnimation(ani);
            layoutVideoControl.setVisibility(View.VISIBLE);

        } else {
            layoutVideoControl.setVisibility(View.VISIBLE);
        }
        mHandler.removeMessages(MESSAGE_AUTO_HIDE_CONTROL_BAR);
        mHandler.sendEmptyMessageDelayed(MESSAGE_AUTO_HIDE_CONTROL_BAR, AUTO_HIDE_CONTROL_BAR_DURATION);
    }

    /**
     * Mirrors the show animation downward in landscape. The pending auto-hide is removed so that a
     * manual hide leaves no stale timer behind.
     */
    private void hideVideoControlBar() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            TranslateAnimation ani = new TranslateAnimation(0, 0, 0,
                    UIFactory.dip2px(CameraActivity.this, 42.0f));
            ani.setDuration(200);
            layoutVideoControl.startAnimation(ani);
            layoutVideoControl.setVisibility(View.GONE);

        } else {
            layoutVideoControl.setVisibility(View.GONE);
        }
        mHandler.removeMessages(MESSAGE_AUTO_HIDE_CONTROL_BAR);
    }

    /**
     * Marks playback as started so settings can open. It stops any current stream before setting
     * the new source, so repeated calls replace the stream rather than stacking. Remote devices
     * are addressed by serial number; others by the Wi-Fi gateway IP, which is used here as the
     * device's address.
     */
    private void playRealMedia() {
        isPlayVideo = true;
        progressBar.setVisibility(View.GONE);

        mFunVideoView.stopPlayback();
        if (mFunDevice.isRemote) {
            Log.d("---p", "---------显示状态: 正在打开视频...-------------" + mFunDevice.getDevSn());
            mFunVideoView.setRealDevice(mFunDevice.getDevSn(), mFunDevice.CurrChannel);
        } else {
            String deviceIp = FunSupport.getInstance().getDeviceWifiManager().getGatewayIp(); //通过WiFi设置的默认网关,现在作设备的ip
            mFunVideoView.setRealDevice(deviceIp, mFunDevice.CurrChannel);
        }

        mFunVideoView.setMediaSound(true);
    }

    private void stopMedia() {
        // Stops the live stream and any recording in progress together.
        if (mFunVideoView != null) {
            mFunVideoView.stopPlayback();
            mFunVideoView.stopRecordVideo();
        }
    }

    //---Camera转动命令---
    private void onContrlPTZ1(int nPTZCommand, boolean bStop) {
        // PTZ requests go out only while the stream is playing, so presses before playback starts
        // are ignored. bStop false starts movement in the command's direction and true stops it.
        if (mFunVideoView.isPlaying()) {
            FunSupport.getInstance().requestDevicePTZControl(mFunDevice,
                    nPTZCommand, bStop, mFunDevice.CurrChannel);
        }
    }

    /**
     * Sends command 0: start on press and stop on release. During a move it sends stop once the
     * absolute touch coordinate exceeds the button size, e.g. x 120 on a 100 px wide button. Other
     * actions such as cancel send -1 with stop.
     */
    private View.OnTouchListener onPtz_up = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent arg1) {
            int nPTZCommand = -1;
            boolean _stop = true;
            switch (arg1.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.i("test", "onPtz_up -- KeyEvent.ACTION_DOWN");
                    nPTZCommand = 0;
                    _stop = false;
                    break;
                case MotionEvent.ACTION_UP:
                    Log.i("test", "onPtz_up -- KeyEvent.ACTION_UP");
                    nPTZCommand = 0;
                    _stop = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    nPTZCommand = 0;
                    if (Math.abs(arg1.getX()) > v.getWidth() || (Math.abs(arg1.getY()) > v.getHeight()))
                        _stop = true;
                    else
                        _stop = false;
                    break;
            }
            onContrlPTZ1(nPTZCommand, _stop);
            return false;
        }
    };

    /**
     * Same pattern as onPtz_up, with command 1.
     */
    private View.OnTouchListener onPtz_down = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent arg1) {
            int nPTZCommand = -1;
            boolean _stop = true;
            switch (arg1.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    nPTZCommand = 1;
                    _stop = false;
                    break;
                case MotionEvent.ACTION_UP:
                    nPTZCommand = 1;
                    _stop = true;
                    onContrlPTZ1(nPTZCommand, _stop);
                    break;
                case MotionEvent.ACTION_MOVE:
                    nPTZCommand = 1;
                    if (Math.abs(arg1.getX()) > v.getWidth() || (Math.abs(arg1.getY()) > v.getHeight()))
                        _stop = true;
                    else
                        _stop = false;
                    break;
            }
            onContrlPTZ1(nPTZCommand, _stop);
            return false;
        }
    };

    /**
     * Same pattern, with command 2.
     */
    private View.OnTouchListener onPtz_left = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent arg1) {
            int nPTZCommand = -1;
            boolean _stop = true;
            switch (arg1.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    nPTZCommand = 2;
                    _stop = false;
                    break;
                case MotionEvent.ACTION_UP:
                    nPTZCommand = 2;
                    _stop = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    nPTZCommand = 2;
                    if (Math.abs(arg1.getX()) > v.getWidth() || (Math.abs(arg1.getY()) > v.getHeight()))
                        _stop = true;
                    else
                        _stop = false;
                    break;
            }
            onContrlPTZ1(nPTZCommand, _stop);
            return false;
        }
    };

    /**
     * Same pattern, with command 3.
     */
    private View.OnTouchListener onPtz_right = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent arg1) {
            int nPTZCommand = -1;
            boolean _stop = true;
            switch (arg1.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    nPTZCommand = 3;
                    _stop = false;
                    break;
                case MotionEvent.ACTION_UP:
                    nPTZCommand = 3;
                    _stop = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    nPTZCommand = 3;
                    if (Math.abs(arg1.getX()) > v.getWidth() || (Math.abs(arg1.getY()) > v.getHeight()))
                        _stop = true;
                    else
                        _stop = false;
                    break;
            }
            onContrlPTZ1(nPTZCommand, _stop);
            return false;
        }
    };

    /**
     * Turns a drag into a direction using a 30 px threshold, and the first test that passes wins,
     * so horizontal beats vertical. For example, a drag from (100,100) to (140,60) gives command
     * 2, not 1. Every move past the threshold sends the start command again.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = (int) event.getX();
                    startY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    endX = (int) event.getX();
                    endY = (int) event.getY();

                    if (endX - startX > 30) {
                        nPTZCommand = 2;
                        onContrlPTZ1(nPTZCommand, false);
                    } else if (startX - endX > 30) {
                        nPTZCommand = 3;
                        onContrlPTZ1(nPTZCommand, false);
                    } else if (startY - endY > 30) {
                        nPTZCommand = 1;
                        onContrlPTZ1(nPTZCommand, false);
                    } else if (endY - startY > 30) {
                        nPTZCommand = 0;
                        onContrlPTZ1(nPTZCommand, false);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // If no move passed the threshold, this sends stop for whatever nPTZCommand
                    // held before, or -1.
                    onContrlPTZ1(nPTZCommand, true);
                    break;
            }
            return false;
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reads the activity's current configuration, which already reflects the new orientation
        // at this point. Landscape fills the screen with the player; portrait restores the fixed
        // player height.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.d("---a", "-----当前是竖屏----");
            showAsLandscape();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.d("---a", "-----当前是横屏----");
            showAsPortrait();
        }
        super.onConfigurationChanged(newConfig);
    }

    private void showAsLandscape() {
        // The full-screen flag, MATCH_PARENT height and zero top margin give the player the whole
        // screen; the settings row is hidden.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        layoutVideoControl.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams lpWnd = (RelativeLayout.LayoutParams) layoutPlayWnd.getLayoutParams();
        lpWnd.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        lpWnd.topMargin = 0;
        layoutPlayWnd.setLayoutParams(lpWnd);

        LLSet.setVisibility(View.GONE);
    }

    private void showAsPortrait() {
        RelativeLayout.LayoutParams lpWnd = (RelativeLayout.LayoutParams) layoutPlayWnd.getLayoutParams();
        // 240 dp is converted to pixels for the screen's density before it is applied as the
        // player height.
        lpWnd.height = UIFactory.dip2px(this, 240.0f);
        layoutPlayWnd.setLayoutParams(lpWnd);
        layoutVideoControl.setVisibility(View.VISIBLE);

        LLSet.setVisibility(View.VISIBLE);
    }

    private void startTalk() {
        // Requires mTalkManager, which exists only after setReleaseVideo. Stream sound is muted
        // while talk is on.
        if (mTalkManager != null && mHandler != null && mFunVideoView != null) {
            mTalkManager.onStartThread(); //开启音频线程
            mTalkManager.onStartTalk(); //开启对讲
            mFunVideoView.setMediaSound(false);
        }
    }

    private void stopTalk(int delayTime) {
        // After delayTime ms, MESSAGE_OPEN_VOICE turns stream sound back on; with 0 it happens on
        // the next handler turn.
        if (mTalkManager != null && mHandler != null && mFunVideoView != null) {
            mTalkManager.onStopThread(); //关闭音频线程
            mTalkManager.onStopTalk();  //停止对讲
            mHandler.sendEmptyMessageDelayed(MESSAGE_OPEN_VOICE,
                    delayTime);
        }
    }

    private void tryToCapture() {
        // A capture needs a playing stream. captureImage returns the saved file's path, and an
        // empty path shows no preview.
        if (mFunVideoView.isPlaying() == false) {
            UIToast(getString(R.string.media_capture_failure_need_playing));
            return;
        }

        String path = mFunVideoView.captureImage(null);
        if (!TextUtils.isEmpty(path)) {
            Message message = new Message();
            message.what = MESSAGE_TOAST_SCREENSHOT_PREVIEW;
            message.obj = path;
            mHandler.sendMessageDelayed(message,100);
        }
    }

    /**
     * Decodes the capture as RGB_565 to halve its memory against ARGB_8888. Save copies the file
     * into FunPath.PATH_PHOTO under the same name unless that file already exists; Delete removes
     * the capture file.
     */
    public void toastScreenShotPreview(final String path) {
        View view = getLayoutInflater().inflate(R.layout.screenshot_preview, null, false);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_screenshot_preview);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;//低质量、更快解码
        options.inDither = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        iv.setImageBitmap(bitmap);
        new AlertDialog.Builder(this)
                .setTitle(R.string.device_socket_capture_preview)
                .setView(view)
                .setPositiveButton(R.string.device_socket_capture_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        File file = new File(path);
                        File imgPath = new File(FunPath.PATH_PHOTO + File.separator + file.getName());
                        if (imgPath.exists()) {
                            UIToast(getString(R.string.device_socket_capture_exist));
                        } else {
                            // No toast is shown when copyFile returns false.
                            if (FileUtils.copyFile(path, FunPath.PATH_PHOTO + File.separator + file.getName()))
                                UIToast(getString(R.string.device_socket_capture_save_success));
                        }

                    }
                })
                .setNegativeButton(R.string.device_socket_capture_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FunPath.deleteFile(path);
                        UIToast(getString(R.string.device_socket_capture_delete_success));
                    }
                }).show();
    }

    private void tryToRecord() {
        // Stopping halts the chronometer and shows the saved path. Starting resets the chronometer
        // base to now so the count begins at zero.
        if (mFunVideoView.isPlaying() == false || mFunVideoView.isPaused()) {
            UIToast(getString(R.string.media_record_failure_need_playing));
        } else {
            if (mFunVideoView.bRecord) { // 正在录像
                chronometer.stop();
                mFunVideoView.stopRecordVideo();
                toastRecordSucess(mFunVideoView.getFilePath());

            } else { // 非录像状态
                chronometer.setBase(SystemClock.elapsedRealtime());
                chronometer.start();
                mFunVideoView.startRecordVideo(null);
                UIToast(getString(R.string.media_record_start));
            }
        }
    }

    /**
     * Open builds a content URI through the FileProvider authority packageName + ".provider" and
     * grants read permission so an external player can open the recording.
     */
    private void toastRecordSucess(final String path) {
        new AlertDialog.Builder(CameraActivity.this)
                .setTitle(R.string.device_sport_camera_record_success)
                .setMessage(getString(R.string.media_record_stop) + path)
                .setPositiveButton(R.string.device_sport_camera_record_success_open,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // 允许查看应用读取FileProvider提供的文件
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                String type = "video/*";
                                Uri uri = FileProvider.getUriForFile(
                                        context,
                                        context.getApplicationContext().getPackageName() + ".provider",
                                        new File(path));
                                intent.setDataAndType(uri, type);
                                startActivity(intent);
                            }
                        })
                .setNegativeButton(R.string.device_sport_camera_record_success_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
    }

    //---获取设备列表
    @Override
    public void onDeviceListChanged() {

    }

    //---获取设备状态---
    @Override
    public void onDeviceStatusChanged(final FunDevice funDevice) {
        Log.d("---w", "-------摄像头-----onDeviceStatusChanged---");
        // Only status reports for this screen's device, matching its UUID against the serial
        // number, are acted on.
        if (device != null && device.getUUID().equals(funDevice.getDevSn())) {
            if (funDevice.devStatus == FunDevStatus.STATUS_ONLINE) { // 设备在线后直接拉流播放
                devId = funDevice.getId();
                setReleaseVideo();
            } else {
                UIToast(getString(R.string.play_error_not_online));
            }
        }
    }

    /**
     * Finds the FunDevice by the id from the status callback, turns on fisheye mode for that
     * device type and creates the talk manager. A device already logged in and connected goes
     * straight to the Camera.Param request; otherwise it logs in first. Both paths reach
     * playRealMedia through later callbacks.
     */
    private void setReleaseVideo() {
        Log.d("---p", "----------设置摄像头参数-------");
        mFunVideoView.setVisibility(View.VISIBLE);
        mFunVideoView.setClickable(true);

        mFunDevice = FunSupport.getInstance().findDeviceById(devId);
        if (mFunDevice.devType == FunDevType.EE_DEV_LAMP_FISHEYE) {
            mFunVideoView.setFishEye(true);
        }

        mTalkManager = new TalkManager(mFunDevice);

        if (mFunDevice.hasLogin() && mFunDevice.hasConnected()) {
            requestSystemInfo();
        } else {
            Log.d("---p", "-------设备未登录,先登录设备--------");
            loginDevice();  //---登录设备---
        }
    }

    private void loginDevice() {
        Log.d("---p", "--------loginDevice() ------");
        FunSupport.getInstance().requestDeviceLogin(mFunDevice, mLoginWithNewPasswd);
    }

    private void requestSystemInfo() {
        Log.d("---p", "--------requestSystemInfo() ------");
        FunSupport.getInstance().requestDeviceConfig(mFunDevice, "Camera.Param");
    }

    @Override
    public void onDeviceAddedSuccess() {

    }

    @Override
    public void onDeviceAddedFailed(Integer errCode) {

    }

    @Override
    public void onDeviceRemovedSuccess() {

    }

    @Override
    public void onDeviceRemovedFailed(Integer errCode) {

    }

    @Override
    public void onAPDeviceListChanged() {

    }

    @Override
    public void onLanDeviceListChanged() {

    }

    //---登录成功后再播放
    @Override
    public void onDeviceLoginSuccess(final FunDevice funDevice) {
        Log.d("---p", "-------onDeviceLoginSuccess--------");
        // Login results for other devices are ignored.
        if (mFunDevice != null && funDevice != null && mFunDevice.getId() == funDevice.getId()) {
            Log.d("---p", "-------如果是新输入密码登录成功,保存当前密码--------");
            if (mLoginWithNewPasswd) { // 保存当前登录成功的设备密码
                FunDevicePassword.getInstance().saveDevicePassword(
                        mFunDevice.getDevSn(), mFunDevice.loginPsw);
            }

            // Playback starts here and again when Camera.Param arrives. Because playRealMedia
            // stops the previous stream first, the later start replaces this one.
            FunSupport.getInstance().requestDeviceConfig(mFunDevice, "Camera.Param");

            // Both branches play; without Wi-Fi the user only gets a notice first.
            if (MyUtils.detectWifiNetwork(this)) {
                playRealMedia();
            } else {
                UIToast(getString(R.string.meida_not_auto_play_no_wifi));
                playRealMedia();
            }
        }
    }

    @Override
    public void onDeviceLoginFailed(FunDevice funDevice, Integer errCode) {
        Log.d("---p", "登录失败" + errCode);
        // FunError turns the numeric code into a readable message.
        UIToast(FunError.getErrorStr(errCode));

        // After a first failure, one more attempt counts as a new-password login and clears the
        // stored password before retrying.
        if (!mLoginWithNewPasswd) {
            mLoginWithNewPasswd = true;
            mFunDevice.loginPsw = null;
            loginDevice();
        }
    }

    //---获取配置信息成功后播放
    @Override
    public void onDeviceGetConfigSuccess(FunDevice funDevice, String configName, int nSeq) {
        Log.d("---p", "-------onDeviceGetConfigSuccess--------");
        // Other config names are ignored.
        if ("Camera.Param".equals(configName)) {
            Log.d("---p", "----onDeviceGetConfigSuccess--------摄像头----开始播放--------------");
            if (MyUtils.detectWifiNetwork(this)) {
                playRealMedia();
            } else {
                UIToast(getString(R.string.meida_not_auto_play_no_wifi));
                playRealMedia();
            }
        }
    }

    @Override
    public void onDeviceGetConfigFailed(FunDevice funDevice, Integer errCode) {

    }

    //---密码修改成功后的回调
    @Override
    public void onDeviceSetConfigSuccess(FunDevice funDevice, String configName) {
        Log.d("---p", "回调--->>雄迈摄像头修改密码成功");
        // Only ModifyPassword results are handled. The new password, read from SPUtils key
        // funPassword, is saved for the device serial and written into device. It is then pushed
        // as extra data, using the merge variant when BaseApplication.isAccount matches the value
        // tested. The success toast appears even when no password was stored.
        if ("ModifyPassword".equals(configName)) {
            String funPassword = SPUtils.getString(CameraActivity.this, "funPassword");
            if (mFunDevice != null && funPassword != null) {
                FunDevicePassword.getInstance().saveDevicePassword(
                        mFunDevice.getDevSn(), funPassword);

                device.setPASSWORD(funPassword);
                Log.d("---p", "将密码值写进--->额外数据");
                if (BaseApplication.isAccount.equals("0816")) {
                    SendUtilsNet.putMergeExtraDeviceData(device);
                } else {
                    SendUtilsNet.putExtraDeviceData(device);
                }
            }

            UIToast(getString(R.string.user_forget_pwd_reset_passw_success));
        }
    }

    @Override
    public void onDeviceSetConfigFailed(FunDevice funDevice, String configName, Integer errCode) {
        Log.d("---p", "回调--->>雄迈摄像头修改密码失败");
    }

    @Override
    public void onDeviceChangeInfoSuccess(FunDevice funDevice) {

    }

    @Override
    public void onDeviceChangeInfoFailed(FunDevice funDevice, Integer errCode) {

    }

    @Override
    public void onDeviceOptionSuccess(FunDevice funDevice, String option) {

    }

    @Override
    public void onDeviceOptionFailed(FunDevice funDevice, String option, Integer errCode) {

    }

    @Override
    public void onDeviceFileListChanged(FunDevice funDevice) {

    }

    @Override
    public void onDeviceFileListChanged(FunDevice funDevice, H264_DVR_FILE_DATA[] datas) {

    }

    @Override
    public void onDeviceFileListGetFailed(FunDevice funDevice) {

    }

    /**
     * Single handler for every bound click; the binder routes each listed id here.
     */
    @OnClick({R.id.funVideoView, R.id.iv_back, R.id.iv_screenshot, R.id.iv_voice, R.id.iv_viedio, R.id.iv_full_screen, R.id.LL_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.funVideoView:
                // A tap on the video toggles the control bar; showing it also starts the auto-hide
                // timer.
                if (layoutVideoControl.getVisibility() == View.VISIBLE) {
                    hideVideoControlBar();
                } else {
                    showVideoControlBar();
                }
                break;

            case R.id.iv_back:
                // Leaves full screen: returns to portrait, shows the toolbar and settings, and
                // clears both the full-screen and no-limits window flags.
                iv_back.setVisibility(View.GONE);
                ivFullScreen.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                LLSet.setVisibility(View.VISIBLE);

                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                // Clearing the bit in the attributes and writing them back undoes the full-screen
                // flag added by showAsLandscape.
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attrs);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                break;

            case R.id.iv_screenshot:
                tryToCapture();
                break;

            case R.id.iv_voice:
                // Toggles the hold-to-talk button and the mute icon; hiding it also hides the
                // speaking hint.
                if (!isSound) {
                    ivVoice.setImageResource(R.drawable.camera_btn_mute_n);
                    ivVoicePlay.setImageResource(R.drawable.camera_btn_speak);
                    ivVoicePlay.setVisibility(View.VISIBLE);
                    isSound = true;
                } else {
                    tvVoice.setVisibility(View.GONE);
                    ivVoice.setImageResource(R.drawable.camera_btn_mute);
                    ivVoicePlay.setImageResource(R.drawable.camera_btn_speak);
                    ivVoicePlay.setVisibility(View.GONE);
                    isSound = false;
                }
                break;

            case R.id.iv_viedio:
                // Starting is refused while the stream is not playing or is paused, leaving
                // isVedio and the icon unchanged; stopping is always allowed.
                if (!isVedio) {
                    if (!(mFunVideoView.isPlaying()) || mFunVideoView.isPaused()) {
                        UIToast(getString(R.string.media_record_failure_need_playing));
                        return;
                    }

                    isVedio = true;
                    ivViedio.setImageResource(R.drawable.camera_btn_vedio);
                } else {
                    isVedio = false;
                    ivViedio.setImageResource(R.drawable.camera_btn_vedio_n);
                }

                tryToRecord();

                chronometer.setVisibility(View.VISIBLE);
                // Whole hours since the chronometer base. For example, a base 2 h 5 min ago gives
                // 7500000/1000/60/60 = 2, so the format is "02:%s" in front of the chronometer's
                // own minutes and seconds.
                int hour = (int) ((SystemClock.elapsedRealtime() -
                        chronometer.getBase()) / 1000 / 60 / 60);
                chronometer.setFormat("0" + String.valueOf(hour) + ":%s");
                break;

            case R.id.iv_full_screen:
                iv_back.setVisibility(View.VISIBLE);
                ivFullScreen.setVisibility(View.GONE);
                toolbar.setVisibility(View.GONE);

                // Only requests landscape; the layout change itself happens in
                // onConfigurationChanged through showAsLandscape.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);//横屏
                layoutVideoControl.setVisibility(View.VISIBLE);
                LLSet.setVisibility(View.GONE);
                break;

            case R.id.LL_set:
                // Settings need the device's Camera.Param config. If it has not arrived yet the
                // tap does nothing; before playback starts a tip is shown instead.
                if (isPlayVideo) {
                    CameraParam cameraParam = (CameraParam) mFunDevice.getConfig("Camera.Param");
                    if (cameraParam != null) {
                        boolean pictureFlip = cameraParam.getPictureFlip();

                        intent = new Intent(this, CameraSetActivity.class);
                        intent.putExtra("device", device);
                        intent.putExtra("rollover", pictureFlip);
                        startActivity(intent);
                    }
                } else {
                    UIToast(getString(R.string.tip37));
                }
                break;
        }
    }
}
