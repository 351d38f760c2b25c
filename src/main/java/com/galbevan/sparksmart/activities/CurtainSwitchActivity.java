/*
 * Shows one curtain device as two image panels and sends it open, close and pause commands.
 * onCreate reads the device and entry type from the Intent, titles the toolbar and sizes each
 * panel to half the measured container width. A "curtainswitch" message from MessageManager starts
 * a Timer whose task steps the shared value field once a second and posts to TimerHandler, which
 * resizes both panels on the main thread. A later message replaces the running timer, and
 * onDestroy cancels it.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.manager.MessageManager;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.StringUtils;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.SelectPicPopupWindow4;

import java.util.Timer;
import java.util.TimerTask;

public class CurtainSwitchActivity extends BaseActivity implements MessageManager.EnhanceMessageListenner {


    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.hotel_curtain_width)
    RelativeLayout hotelCurtainWidth;
    @Bind(R.id.hotel_main_rl)
    RelativeLayout hotelMainRl;
    @Bind(R.id.LL_open)
    LinearLayout LLOpen;
    @Bind(R.id.LL_pause)
    LinearLayout LLPause;
    @Bind(R.id.LL_close)
    LinearLayout LLClose;
    private SelectPicPopupWindow4 menuWindow4;
    private Intent intent;
    private TextView tv_title;
    private Device device;
    /**
     * Measured once in initView; setImageView scales half of it, so it has to be set before any
     * animation tick.
     */
    private int mCurtainTotalwidth;
    /**
     * Read from the "type" extra, 0 when absent; the delete menu item has a separate removal call
     * for 1 and for 2, and any other value only closes the screen.
     */
    private int entryType;
    private float mCent;

    /**
     * Animation position from 0 to 100 in steps of 5, written on the Timer thread and read by
     * TimerHandler on the main thread. It keeps its last position between messages, so a new
     * animation resumes from there, not from 0.
     */
    private int value = 0;


    private Timer curtaintimer;
    private TimerTask curtainTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curtain);
        ButterKnife.bind(this);
        initSystemBar(this);
        // getIntentData must run before setToolbar, which reads device to choose the title.
        getIntentData();
        setToolbar();
        initView();

    }

    /**
     * 获取Intent传递过来数据
     */
    private void getIntentData() {
        entryType = getIntent().getIntExtra("type", 0);
        device = (Device) getIntent().getSerializableExtra("device");
    }


    /**
     * 设置Toolbar
     */
    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // Chooses the title by country code, not language: CN, HK and TW show the name, and every
        // other country shows ename. When ename is null or empty, the name is written into the
        // device object itself as its ename.
        String language = context.getResources().getConfiguration().locale.getCountry();
        if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
            tv_title.setText(device.getName());
        } else {
            if (device.getEname() == null || device.getEname().equals("")) {
                device.setEname(device.getName());
            }
            tv_title.setText(device.getEname());
        }

        toolbar.findViewById(R.id.toolbar_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImgs();
            }
        });

    }

    private void initView() {
        //注册消息监听
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);

        // UNSPECIFIED specs let the container measure to its content size before the first layout
        // pass, because getWidth would still return 0 inside onCreate.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        hotelMainRl.measure(w, h);


        mCurtainTotalwidth = hotelMainRl.getMeasuredWidth();

        ViewGroup.LayoutParams leftparams = ivLeft.getLayoutParams();
        // Each panel starts at half the width, the same result setImageView(1) gives when value is
        // 0; a width of 1001 gives 500 per panel through integer division.
        leftparams.width = mCurtainTotalwidth / 2;
        ivLeft.setLayoutParams(leftparams);

        ViewGroup.LayoutParams Rightparams = ivRight.getLayoutParams();
        Rightparams.width = mCurtainTotalwidth / 2;
        ivRight.setLayoutParams(Rightparams);


    }


    private void selectImgs() {
        // The popup's one listener dismisses the popup first, then acts on the id of the tapped
        // item, and restores the blue_bg status bar color after every item, including unmatched
        // ones.
        menuWindow4 = new SelectPicPopupWindow4(CurtainSwitchActivity.this, new View.OnClickListener()
        {
            public void onClick(View v) {
                menuWindow4.dismiss();
                switch (v.getId()) {
                    case R.id.item_popupwindows_name:
                        intent = new Intent(CurtainSwitchActivity.this, ModifyDVNameActivity.class);
                        intent.putExtra("device", device);
                        // Request code 0 is handled in onActivityResult, which retitles the
                        // toolbar from the returned "changeName".
                        startActivityForResult(intent, 0);
                        break;
                    case R.id.item_popupwindows_tranfer:

                        intent = new Intent(CurtainSwitchActivity.this, TransferSingleToActivity.class);
                        intent.putExtra("device", device);
                        startActivityForResult(intent, 1);
                        break;
                    case R.id.item_deviceinformation:
                        intent = new Intent(context, DeviceDetailActivity.class);
                        intent.putExtra("device", device);
                        startActivity(intent);
                        break;
                    case R.id.item_popupwindows_delete:
                        if (entryType == 1) {
                            PrivateDataUtils.deleteDevice(device);
                        } else if (entryType == 2) {
                            PrivateDataUtils.searchmDevice_Old_Data5(context, device);
                        }
                        finish();
                        break;
                    default:
                        break;
                }
                StatusBarCompat.setStatusBarColor(CurtainSwitchActivity.this, CurtainSwitchActivity.this.getResources().getColor(R.color.blue_bg), true);
            }
        });
        // On devices with a navigation bar, the status bar takes the title color while the popup
        // is open, and the popup resizes for the soft keyboard.
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(CurtainSwitchActivity.this, CurtainSwitchActivity.this.getResources().getColor(R.color.blue_bg_title), true);
            menuWindow4.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        menuWindow4.showAtLocation((View) findViewById(R.id.toolbar_imageview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        if (entryType == 2) {
            menuWindow4.setDeleteText(getString(R.string.delete1));
        }
    }

    private void setImageView(float value) {
        ViewGroup.LayoutParams leftPa = ivLeft.getLayoutParams();
        ViewGroup.LayoutParams RightPa = ivRight.getLayoutParams();
        // mCurtainTotalwidth / 2 is integer division done before the float multiply: a width of
        // 1000 with value 0.6 gives (int)(500 * 0.6) = 300 pixels, and both panels always get the
        // same width.
        int widht = (int) (mCurtainTotalwidth / 2 * value);
        leftPa.width = widht;
        RightPa.width = widht;

        ivLeft.setLayoutParams(leftPa);
        ivRight.setLayoutParams(RightPa);
    }

    /**
     * 获取返回数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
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
                    Bundle extras = data.getExtras();
                    // Entry 0 is the floor and entry 1 the room; the log line already indexes
                    // both, so the array must hold at least two entries.
                    String[] stringArray = extras.getStringArray("tranferTo");
                    Log.d("---a", "---stringArray----" + stringArray.length + "/" + stringArray[0] + "/" + stringArray[1]);
                    device.setLocationFloor(stringArray[0]);
                    device.setLocationRoom(stringArray[1]);

                    break;
                default:
                    break;
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageManager.getInstance().removeListener(this);
        ButterKnife.unbind(this);
        if (curtainTask != null) {
            curtainTask.cancel();
        }
        if (curtaintimer != null) {
            curtaintimer.cancel();
        }
        // Clearing pending messages keeps a tick that is already queued from being handled after
        // unbind; the ivLeft null check in the handler covers a tick posted afterwards.
        if (TimerHandler != null) {
            TimerHandler.removeCallbacksAndMessages(null);
        }

    }

    //刷新窗帘动画或停止定时器
    private Handler TimerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Created with no Looper while the activity is constructed, so it runs on the main
            // thread and may touch views. what 0 redraws from value: 40 gives mCent 0.4 and
            // setImageView(0.6). what 1 cancels the timer and leaves the panels as they are.
            switch (msg.what) {
                case 0:
                    if (ivLeft != null) {
                        ivLeft.setVisibility(View.VISIBLE);
                        ivRight.setVisibility(View.VISIBLE);
                        mCent = value / 100f;
                        setImageView(1 - mCent);
                    }
                    break;
                case 1:
                    if (curtainTask != null) {
                        curtainTask.cancel();
                    }
                    if (curtaintimer != null) {
                        curtaintimer.cancel();
                    }
                    break;
            }
        }
    };

    @OnClick({R.id.LL_open, R.id.LL_pause, R.id.LL_close})
    public void onViewClicked(View view) {
        // Device command codes: open 0, close 1, pause 2. The network sender is used while
        // isNetLogin is set, and the LAN sender otherwise.
        switch (view.getId()) {
            case R.id.LL_open:
                if (BaseApplication.isNetLogin) {
                    SendUtilsNet.setCurtainSwitch(device, (char) 0);
                } else {
                    SendUtilsLan.setCurtainSwitch(device, (char) 0);
                }
                break;
            case R.id.LL_pause:
                if (BaseApplication.isNetLogin) {
                    SendUtilsNet.setCurtainSwitch(device, (char) 2);
                } else {
                    SendUtilsLan.setCurtainSwitch(device, (char) 2);
                }
                break;
            case R.id.LL_close:
                if (BaseApplication.isNetLogin) {
                    SendUtilsNet.setCurtainSwitch(device, (char) 1);
                } else {
                    SendUtilsLan.setCurtainSwitch(device, (char) 1);
                }
                break;
        }
    }


    @Override
    public void receiverMessage(Object msg, String time) {
        if (msg instanceof String) {
            if (msg.equals("curtainswitch")) {
                // This local value shadows the field: the number parsed from the time argument is
                // the animation type passed to getView, not a position.
                int value = StringUtils.getIntfromString(time);
                getView(value);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each call cancels the previous Timer and task before making new ones, so only one animation
     * runs at a time. The new task runs at once and then every 1000 ms.
     */
    public void getView(final int type) {
        if (curtainTask != null) {
            curtainTask.cancel();
        }
        if (curtaintimer != null) {
            curtaintimer.cancel();
        }
        curtaintimer = new Timer();
        curtainTask = new TimerTask() {
            @Override
            public void run() {
                // Type 0 adds 5 per tick, so the panels narrow; after value reaches 100 the next
                // tick wraps it to 0, and the loop goes on until cancelled. Type 1 runs the same
                // loop downward and wraps from 0 back to 100.
                if (type == 0) {
                    if (value < 100) {
                        value = value + 5;
                        Message msg = TimerHandler.obtainMessage();
                        msg.what = 0;
                        TimerHandler.sendMessage(msg);
                    } else {
                        value = 0;
                        Message msg = TimerHandler.obtainMessage();
                        msg.what = 0;
                        TimerHandler.sendMessage(msg);
                    }
                } else if (type == 1) {
                    if (value > 0) {
                        value = value - 5;
                        Message msg = TimerHandler.obtainMessage();
                        msg.what = 0;
                        TimerHandler.sendMessage(msg);
                    } else {
                        value = 100;
                        Message msg = TimerHandler.obtainMessage();
                        msg.what = 0;
                        TimerHandler.sendMessage(msg);
                    }
                } else {
                    // Any other type posts what 1, which cancels this timer from the main thread.
                    Message msg = TimerHandler.obtainMessage();
                    msg.what = 1;
                    TimerHandler.sendMessage(msg);
                }
            }
        };
        curtaintimer.schedule(curtainTask, 0, 1000);
    }
}
