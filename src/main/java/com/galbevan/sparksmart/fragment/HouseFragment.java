/*
 * Drives the home screen: it lists the devices and scene modes held in XmppService, shows the city
 * and the weather found through the platform location service and an HTTP weather request, and
 * plays a chosen camera's live stream with pan and tilt, talk-back, snapshots and recording.
 * Geocoding and the weather request run on background threads and hand their results to the
 * handler field by message code, so view updates happen on the handler's thread. Camera playback
 * follows a chain of SDK callbacks. A menu pick requests the device status, an online status leads
 * to setReleaseVideo, that method logs in or asks for the camera config, and login or config
 * success starts playRealMedia. MessageManager events call RefreshData, which rebuilds the device
 * list from XmppService and passes it to the grid adapter. closeCamera and onDestroyView remove
 * the FunSupport listeners, and onDestroyView also removes the location listener.
 */
package com.galbevan.sparksmart.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.funsdk.support.FunDevicePassword;
import com.lib.funsdk.support.FunError;
import com.lib.funsdk.support.FunPath;
import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.OnFunDeviceListener;
import com.lib.funsdk.support.OnFunDeviceOptListener;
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
import com.galbevan.sparksmart.activities.AddEquipMentActivity;
import com.galbevan.sparksmart.activities.MainActivity;
import com.galbevan.sparksmart.activities.MessageActivity;
import com.galbevan.sparksmart.activities.NewAddSceneActivity;
import com.galbevan.sparksmart.activities.OldAddSceneActivity;
import com.galbevan.sparksmart.adapter.GVDeviceAdapter;
import com.galbevan.sparksmart.adapter.NewModeAdapter;
import com.galbevan.sparksmart.beans.ZigbeeMsgInfo;
import com.galbevan.sparksmart.contant.IPContant;
import com.galbevan.sparksmart.interfaces.CameraInterface;
import com.galbevan.sparksmart.manager.MessageManager;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.FileUtils;
import com.galbevan.sparksmart.utils.HttpGetUtil;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SPUtils;
import com.galbevan.sparksmart.utils.StringUtils;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.utils.Utils;
import com.galbevan.sparksmart.views.NoScrollGridView;
import com.galbevan.sparksmart.views.SelectPicPopupWindow6;
import com.galbevan.sparksmart.views.SelectPicPopupWindow8;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint warning is suppressed for the anonymous Handler assigned to the handler field further
 * down.
 */
@SuppressLint("HandlerLeak")
public class HouseFragment extends BaseFragment implements MessageManager.EnhanceMessageListenner,OnFunDeviceListener,OnFunDeviceOptListener,
        SelectPicPopupWindow8.OnMenuItemClickListener{
    /**
     * Root of the inflated layout. initView and setReleaseVideo depend on it through mFunVideoView
     * for the views that are fetched by hand instead of being bound.
     */
    private View view;
    public static final String TAG = "HouseFragment";
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.iv_news)
    ImageView ivNews;
    @Bind(R.id.tv_count)
    TextView tvCount;
    /**
     * Fetched in initView rather than bound, so it is null until initView has run. onResume and
     * receiverMessage both rely on that order.
     */
    private LinearLayout LL_notice;
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    @Bind(R.id.iv_home)
    public ImageView ivHome;
    @Bind(R.id.iv_camera)
    ImageView ivCamera;
    @Bind(R.id.LL_map)
    LinearLayout LL_map;
    @Bind(R.id.tv_place)
    TextView tvPlace;
    @Bind(R.id.iv_place)
    ImageView iv_place;

    @Bind(R.id.tv_temperature)
    TextView tvTemperatrue;//温度说明
    @Bind(R.id.tv_weather)
    TextView tvWeather;//温度
    @Bind(R.id.iv_weather)
    ImageView ivWeather;
    @Bind(R.id.tv_humidity)
    TextView tvHumidity;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.ll_nothing)
    LinearLayout llNothing;
    @Bind(R.id.gv_device)
    NoScrollGridView gv_device;
    @Bind(R.id.iv_close)
    ImageView iv_close;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.layoutPlayWnd)
    public RelativeLayout layoutPlayWnd;
    @Bind(R.id.layoutVideoControl)
    public RelativeLayout layoutVideoControl;
    @Bind(R.id.iv_full_screen)
    ImageView iv_full_screen;
    @Bind(R.id.iv_screenshot)
    ImageView iv_screenshot;
    @Bind(R.id.iv_viedio)
    ImageView iv_viedio;
    @Bind(R.id.timer)
    Chronometer chronometer;//录像时间
    @Bind(R.id.iv_voice)//声音
            ImageView iv_voice;
    @Bind(R.id.iv_voice_play)
    ImageView iv_voice_play;//按住说话
    @Bind(R.id.tv_voice)
    TextView tv_voice;
    @Bind(R.id.ll_context)
    LinearLayout layout_top;
    @Bind(R.id.rv_SceneMode)
    RecyclerView rv_mode;
    @Bind(R.id.ptz_left)
    public ImageButton ib_ptz_left;
    @Bind(R.id.ptz_right)
    public ImageButton ib_ptz_right;
    @Bind(R.id.ptz_up)
    public ImageButton ib_ptz_up;
    @Bind(R.id.ptz_down)
    public ImageButton ib_ptz_down;


    private SelectPicPopupWindow6 menuWindow;
    private SelectPicPopupWindow8 menuWindow8;
    private NewModeAdapter modeAdapter;
    /**
     * Being static, this one value is shared by every instance of the fragment. onResume replaces
     * it with a new adapter each time the fragment resumes.
     */
    public static GVDeviceAdapter gvDeviceAdapter;
    /**
     * Holds every device except those with serial 0x5555. cameraList takes those with 0x1111, so
     * each camera appears in both lists.
     */
    private List<Device>deviceList;
    private List<Device> cameraList;
    /**
     * Flips on each iv_voice click and decides whether the push-to-talk button is shown. Talking
     * itself starts only on a long press.
     */
    private boolean isSound;
    /**
     * Flips on each successful iv_viedio click that starts a recording, and back on the next
     * click.
     */
    private boolean isVedio;
    private Intent intent;

    /**
     * Set to true by the first login failure and never reset here, so the fragment retries a
     * failed login once and no more.
     */
    private boolean mLoginWithNewPasswd = false;
    /**
     * Copied from the SDK device in onDeviceStatusChanged, then used by setReleaseVideo to look
     * the device up again.
     */
    private int devId;
    private AudioManager audioManager;
    /**
     * Starting volume of the music stream. A value of 0 is replaced by half the maximum, for
     * example 7 when the maximum is 15.
     */
    private int current;
    private FunDevice mFunDevice = null;
    private FunVideoView mFunVideoView;
    private TalkManager mTalkManager = null;
    /**
     * Handler message codes. The codes 5 (weather) and 25 (geocoded location) are written as
     * literals at their senders and in the handler.
     */
    private final int MESSAGE_TOAST_SCREENSHOT_PREVIEW = 259;
    private final int MESSAGE_OPEN_VOICE = 260;
    /**
     * Touch coordinates of a swipe on the video view. Only startX, startY, endX and endY are
     * written by the code shown.
     */
    int startX = 0;
    int endX = 0;
    int startY = 0;
    int endY = 0;
    int endOnX = 0;
    int endOnY = 0;
    /**
     * Last swipe direction on the video view, kept so that ACTION_UP can stop that same motion.
     * The button listeners declare locals with the same name and do not touch this field.
     */
    int nPTZCommand = -1;
    /** 当前所在的市 */
    String city_name;
    /**
     * Set to null after the first location fix, which is why later calls skip removing updates.
     */
    private LocationManager locationManager;
    /**
     * Location handed from the geocoding thread to the handler (message 25), which passes it back
     * into updateToNewLocation.
     */
    Location locations;
    /**
     * Written by the geocoding thread and read on the main thread in GetCity, so a reader sees
     * whatever the last finished lookup stored.
     */
    List<Address> addList = null;

    /**
     * Caps geocoding round trips: a thread posts message 25 only while this count is below 3 and
     * the city is still unknown.
     */
    int GetWeatherCount = 0;

    /**
     * Camera picked in the camera menu. onDeviceStatusChanged ignores every device whose serial
     * differs from this camera's UUID.
     */
    private Device cameraDV;
    /**
     * Binding must come before initData and initView because both use bound views. If no city is
     * cached, the first visit starts location updates, and when offline it hides the place row
     * first. Later visits just hide the row. A cached city is shown at once along with the cached
     * weather.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_house,container,false);
        ButterKnife.bind(this,view);
        initData();
        initView();
        if (XmppService.city == null) {
            if (MainActivity.isFirstCome) {
                if (BaseApplication.isNetLogin){
                    MainActivity.isFirstCome = false;
                    initFirstLocation();
                }else {
                    MainActivity.isFirstCome = false;
                    LL_map.setVisibility(View.GONE);
                    initFirstLocation();
                }

            }else {
                LL_map.setVisibility(View.GONE);
            }
        } else {
            LL_map.setVisibility(View.VISIBLE);
            // The check uses the country code, not the language. CN, HK and TW show the stored
            // city text as it is, while other countries show the one city name matched below in
            // English and any other name unchanged.
            String language = context.getResources().getConfiguration().locale.getCountry();
            if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
                tvPlace.setText(XmppService.city);
            } else {
                if (XmppService.city.equals("深圳市")) {
                    tvPlace.setText("Shenzhen");
                }else
                    tvPlace.setText(XmppService.city);
            }
            // Only fills views from values already in XmppService; no new weather request is made
            // on this path.
            setWeather();

        }

        return view;
    }

    /**
     * Rebuilds both lists from XmppService.mDevice_Old_Data and swaps the grid for the empty-state
     * view when no device is left. For example, devices with serials 0x5555, 0x1111 and 0x2222
     * give a deviceList of two and a cameraList of one.
     */
    private void initData() {
        deviceList=new ArrayList<>();
        cameraList=new ArrayList<>();
        for (Device device:XmppService.mDevice_Old_Data) {
            if (device.deviceSerialNumber!=0x5555) {
                deviceList.add(device);
            }
            if (device.getDeviceSerialNumber() == 0x1111) {
                cameraList.add(device);
            }
        }
        if (deviceList.size()==0){
            gv_device.setVisibility(View.GONE);
            llNothing.setVisibility(View.VISIBLE);
        }else{
            gv_device.setVisibility(View.VISIBLE);
            llNothing.setVisibility(View.GONE);
        }
    }

    private void initView() {
        // Scrolls to y = 20 and makes the scroll view focusable. selectCamera, onMenuItemClick and
        // closeCamera repeat the same two calls.
        scrollView.smoothScrollTo(0, 20);
        scrollView.setFocusable(true);
        // Registers for MessageManager events. onResume and RefreshData register again, so the
        // fragment is set as the listener each time it becomes active.
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);
        // Ensures the adapter below, and the later setList calls in receiverMessage, get a list
        // object rather than null.
        if (XmppService.scenceModeList==null){
            XmppService.scenceModeList = new ArrayList<>();
        }

        // Measuring with UNSPECIFIED on both axes gives the width the scroll view asks for with no
        // limit. That width is stored in IPContant.scrollWidth for code outside this class.
        int w= View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h= View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        scrollView.measure(w, h);
        int width=scrollView.getMeasuredWidth();
        IPContant.scrollWidth=width;
        LinearLayoutManager layout = new LinearLayoutManager(context);
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为横向排列
        rv_mode.setLayoutManager(layout);
        modeAdapter = new NewModeAdapter(getActivity(), XmppService.scenceModeList);

        rv_mode.setAdapter(modeAdapter);
        //加载设备
        gv_device = (NoScrollGridView) view.findViewById(R.id.gv_device);
        // The callback closes the playing camera whenever the grid calls notifity and the play
        // window is visible; the int passed in is not examined. The grid view was bound already,
        // and gv_device is fetched again just above.
        gvDeviceAdapter = new GVDeviceAdapter(getActivity(), deviceList, new CameraInterface() {
            @Override
            public void notifity(int notifity) {
                if (layoutPlayWnd.getVisibility()==View.VISIBLE){
                    closeCamera();
                }

            }
        });
        gv_device.setAdapter(gvDeviceAdapter);
        // The video view is not a bound field, so every later playback, talk and PTZ call depends
        // on this lookup.
        mFunVideoView = (FunVideoView) view.findViewById(R.id.funVideoView1);
        LL_notice = (LinearLayout) view.findViewById(R.id.LL_notice);
        //控制实时音频
        iv_voice_play.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press shows the speaking hint and starts talk-back. It returns false, so
                // the press is not marked consumed.
                tv_voice.setVisibility(View.VISIBLE);
                iv_voice_play.setImageResource(R.drawable.camera_btn_speak_n);
                startTalk();//开启音频
                return false;
            }
        });
        // Returns false so touch events still reach the long-click detection above. On ACTION_UP
        // it hides the hint and stops talking, and video sound comes back 500 ms later through
        // MESSAGE_OPEN_VOICE.
        iv_voice_play.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP){
                    tv_voice.setVisibility(View.GONE);
                    iv_voice_play.setImageResource(R.drawable.camera_btn_speak);
                    stopTalk(500);//关闭音频

                }
                return false;
            }
        });
        //声音
        audioManager= (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // If the music stream is muted, current takes half of max; for max 15 that is 15 / 2 = 7
        // in integer division.
        current= audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        final int max= audioManager.getStreamMaxVolume( AudioManager.STREAM_MUSIC );
        if (current==0){
            current=max/2;
        }
        // Each button's listener sends a fixed command: the left button sends 3, the right 2, the
        // up 1 and the down 0. These are the numbers the video swipe in setReleaseVideo sends for
        // the same directions.
        ib_ptz_left.setOnTouchListener(onPtz_right);
        ib_ptz_right.setOnTouchListener(onPtz_left);
        ib_ptz_up.setOnTouchListener(onPtz_down);
        ib_ptz_down.setOnTouchListener(onPtz_up);

    }

    /**
     * Pan/tilt button: a press starts motion with command 0, and a release sends the same command
     * with stop. Any other action, such as cancel, sends command -1 with stop set.
     */
    private View.OnTouchListener onPtz_up = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean bstop=true;
            int nPTZCommand=-1;
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    Log.i("test","onPtz_up -- KeyEvent.ACTION_DOWN");
                    bstop=false;
                    nPTZCommand=0;
                    break;
                }
                case MotionEvent.ACTION_UP:
                {
                    Log.i("test","onPtz_up -- KeyEvent.ACTION_UP");
                    nPTZCommand=0;
                    bstop=true;
                    break;
                }
                // While a finger drags, motion continues as long as the absolute touch coordinates
                // stay within the button's width and height. Past either one, stop is sent; for
                // example, x = 95 on an 80-pixel-wide button stops.
                case MotionEvent.ACTION_MOVE:
                {
                    nPTZCommand=0;
                    if(Math.abs(event.getX()) > v.getWidth() || Math.abs(event.getY()) > v.getHeight()){
                        bstop=true;
                    }else{
                        bstop=false;
                    }

                    break;
                }
                default: {
                }
            }
                // Runs for every event, including each ACTION_MOVE, so a drag sends a stream of
                // repeated commands. Nothing is sent while no video is playing, because
                // onContrlPTZ1 checks playback first.
                onContrlPTZ1(nPTZCommand,bstop);
            return false;
        }
    };

    /**
     * Same press, drag and release handling as onPtz_up, with command 1.
     */
    private View.OnTouchListener onPtz_down =new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean bstop=true;
            int nPTZCommand=-1;
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    bstop=false;
                    nPTZCommand=1;
                    break;
                }
                case MotionEvent.ACTION_UP:
                {
                    bstop=true;
                    nPTZCommand=1;
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                {
                    nPTZCommand=1;
                    if(Math.abs(event.getX()) > v.getWidth() || Math.abs(event.getY()) > v.getHeight()){
                        bstop=true;
                    }else{
                        bstop=false;
                    }

                    break;
                }
                default: {
                }
            }

            onContrlPTZ1(nPTZCommand,bstop);
            return false;
        }
    };

    /**
     * Same pattern with command 2, attached to the right button in initView.
     */
    private View.OnTouchListener onPtz_left = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean bstop=true;
            int nPTZCommand=-1;
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    bstop=false;
                    nPTZCommand=2;
                    break;
                }
                case MotionEvent.ACTION_UP:{
                    bstop=true;
                    nPTZCommand=2;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    nPTZCommand=2;
                    if(Math.abs(event.getX()) > v.getWidth() || Math.abs(event.getY()) > v.getHeight()){
                        bstop=true;
                    }else{
                        bstop=false;
                    }

                    break;
                }
                default: {
                }
            }


            onContrlPTZ1(nPTZCommand, bstop);
            return false;
        }
    };

    /**
     * Same pattern with command 3, attached to the left button in initView.
     */
    private View.OnTouchListener onPtz_right = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean bstop=true;
            int nPTZCommand=-1;
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    bstop=false;
                    nPTZCommand=3;
                    break;
                }
                case MotionEvent.ACTION_UP:{
                    bstop=true;
                    nPTZCommand=3;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    nPTZCommand=3;
                    if(Math.abs(event.getX()) > v.getWidth() || Math.abs(event.getY()) > v.getHeight()){
                        bstop=true;
                    }else{
                        bstop=false;
                    }

                    break;
                }
                default: {
                }
            }

            onContrlPTZ1(nPTZCommand, bstop);
            return false;
        }
    };
    /**
     * The add menu opens the equipment screen, or the new or old scene editor depending on the
     * flag read from SPUtils. It is anchored to the iv_add view found through the activity, not
     * through this fragment's view.
     */
    private void selectImgs(){
        menuWindow = new SelectPicPopupWindow6(getActivity(), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                menuWindow.dismiss();
                switch (v.getId()) {
                    case R.id.item_popupwindows_add_equip:
                        intent=new Intent(getActivity(), AddEquipMentActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.item_popupwindows_add_scene:
                        if (SPUtils.getNewSceneVersiton(context)){
                            intent=new Intent(getActivity(), NewAddSceneActivity.class);
                            startActivity(intent);
                        }else {
                            intent=new Intent(getActivity(), OldAddSceneActivity.class);
                            startActivity(intent);
                        }
                        break;
                    default:
                        break;
                }

            }
        });
        menuWindow.showAtLocation((View) getActivity().findViewById(R.id.iv_add), Gravity.BOTTOM|Gravity.CENTER, 0, 0);
    }

    /**
     * Each resume refreshes the unread badge, rebuilds the device lists and installs a new grid
     * adapter with the same close-camera callback as initView.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG,"onResume()");
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);
        if (XmppService.noticeCount > 0) {
            LL_notice.setVisibility(View.VISIBLE);
            tvCount.setText(XmppService.noticeCount + "");
        }else {
            LL_notice.setVisibility(View.GONE);
        }
        // Clears the list that the previous adapter holds; initData then assigns a new list to
        // deviceList.
        deviceList.clear();
        initData();
        gvDeviceAdapter=new GVDeviceAdapter(getActivity(),deviceList,new CameraInterface(){
            @Override
            public void notifity(int notifity) {
                if (layoutPlayWnd.getVisibility()==View.VISIBLE){
                    closeCamera();
                }

            }
        });
        gv_device.setAdapter(gvDeviceAdapter);
    }

    /**
     * Unlike onResume, this keeps the current adapter and hands it the new list, so it needs
     * gvDeviceAdapter to have been set by initView or onResume.
     */
    public void RefreshData(){
        Log.d(TAG, "HouseFragmentmsg==");
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);
        deviceList.clear();
        initData();
        gvDeviceAdapter.setList(deviceList);
    }

    /**
     * unbind runs first and sets the bound fields to null. The later steps use only the handler,
     * the talk manager, the video view and the SDK singletons, none of which unbind touches.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        MessageManager.getInstance().removeListener(this);
        if(locationManager != null){
            locationManager.removeUpdates(mLocationListener01);
        }
        if (handler != null) {
            // Passing null removes every pending weather, location, snapshot and voice message, so
            // none of them reaches views after unbinding.
            handler.removeCallbacksAndMessages(null);
        }
        stopTalk(0);
        stopMedia();
        FunSupport.getInstance().removeOnFunDeviceListener(this);
        FunSupport.getInstance().removeOnFunDeviceOptListener(this);
    }

    @OnClick({R.id.iv_news, R.id.iv_add,
            R.id.iv_home, R.id.iv_camera, R.id.iv_back,
            R.id.iv_full_screen, R.id.iv_close, R.id.iv_screenshot, R.id.iv_viedio
            , R.id.iv_voice, R.id.funVideoView1})
    public void onViewClicked(View view) {
        // Every click wired in the binder arrives here and is dispatched by view id.
        switch (view.getId()) {
            case R.id.iv_back:
                // Returns to portrait and brings back the main bottom bar. The cast to
                // MainActivity requires the fragment to be hosted by that activity, as do
                // iv_full_screen and iv_home.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                ((MainActivity)getActivity()).llMainBottom.setVisibility(View.VISIBLE);
                iv_full_screen.setVisibility(View.VISIBLE);
                iv_back.setVisibility(View.GONE);
                iv_close.setVisibility(View.VISIBLE);

                break;
            case R.id.iv_screenshot:
                tryToCapture();
                break;
            // Only shows or hides the push-to-talk button and swaps icons; starting or stopping
            // talk happens in the iv_voice_play listeners.
            case R.id.iv_voice:
                if (!isSound){
                    iv_voice.setImageResource(R.drawable.camera_btn_mute_n);
                    iv_voice_play.setImageResource(R.drawable.camera_btn_speak);
                    iv_voice_play.setVisibility(View.VISIBLE);
                    isSound=true;
                }else {
                    tv_voice.setVisibility(View.GONE);
                    iv_voice.setImageResource(R.drawable.camera_btn_mute);
                    iv_voice_play.setImageResource(R.drawable.camera_btn_speak);
                    iv_voice_play.setVisibility(View.GONE);
                    isSound=false;
                }
                break;
            case R.id.iv_viedio:
                if (!isVedio){
                    // Checking playback before tryToRecord keeps isVedio from flipping to true
                    // when recording cannot start.
                    if (!mFunVideoView.isPlaying() || mFunVideoView.isPaused()) {
                        UIUtils.UIToast(getString(R.string.media_record_failure_need_playing));
                        return;
                    }
                    tryToRecord();
                    isVedio=true;
                    iv_viedio.setImageResource(R.drawable.camera_btn_vedio);
                    chronometer.setVisibility(View.VISIBLE);
                    // Whole minutes since the chronometer base, put in front of the format.
                    // tryToRecord has just reset the base, so the format is "00:%s".
                    int i= (int) ((SystemClock.elapsedRealtime()-chronometer.getBase())/1000/60);//计时分钟
                    chronometer.setFormat("0"+String.valueOf(i)+":%s");

                }else {
                    tryToRecord();
                    isVedio=false;
                    iv_viedio.setImageResource(R.drawable.camera_btn_vedio_n);
                    chronometer.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_full_screen:
                // Landscape follows the device sensor. The back button replaces the full-screen
                // and close buttons until iv_back restores portrait.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                ((MainActivity)getActivity()).llMainBottom.setVisibility(View.GONE);
                iv_full_screen.setVisibility(View.GONE);
                iv_back.setVisibility(View.VISIBLE);
                iv_close.setVisibility(View.GONE);
                break;
            case R.id.iv_close:
                closeCamera();
                break;
            case R.id.iv_add:
                selectImgs();
                break;
            case R.id.iv_home:
                ((MainActivity)getActivity()).setSlipMenu();
                break;
            case R.id.iv_camera:
                // The camera menu opens only after a network login and when at least one camera
                // was found in initData. Otherwise a toast explains why.
                if (BaseApplication.isNetLogin){
                    if (cameraList.size()==0){
                        UIUtils.UIToast(getString(R.string.tip23));
                        return;
                    }
                    selectCamera();
                }else {
                    UIUtils.UIToast(getString(R.string.tip42));
                }


                break;
            case R.id.iv_news:
                // Opening messages resets the shared unread count and hides the badge before
                // leaving the screen.
                XmppService.noticeCount = 0;
                tvCount.setText("");
                LL_notice.setVisibility(View.GONE);
                intent=new Intent(getActivity(),MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.funVideoView1:
                // Tapping the video toggles the control bar; hideVideoControlBar and
                // showVideoControlBar decide whether to animate.
                if (layoutVideoControl.getVisibility() == View.VISIBLE)
                    hideVideoControlBar();
                else
                    showVideoControlBar();
                break;
        }
    }
    /**
     * Stops talk and playback, then unregisters the SDK listeners so later status callbacks cannot
     * restart playback for cameraDV. It hides the play window, clears the window flags that
     * showAsPortrait and showAsLandscape set, and resets the top padding from 200 back to 0.
     */
    public void closeCamera(){
        scrollView.smoothScrollTo(0, 20);
        scrollView.setFocusable(true);
        stopTalk(0);
        stopMedia();
        FunSupport.getInstance().removeOnFunDeviceListener(this);
        FunSupport.getInstance().removeOnFunDeviceOptListener(this);
        layoutPlayWnd.setVisibility(View.GONE);
        //取消全屏
        WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
        // Clears only the FLAG_FULLSCREEN bit with a mask and keeps every other window flag.
        attrs.flags &=(~ WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().setAttributes(attrs);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        layout_top.setPadding(20,0,20,0);
    }
    /**
     * In landscape the bar slides down by 42 dp over 200 ms before being hidden. In portrait it is
     * hidden with no animation.
     */
    private void hideVideoControlBar() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            TranslateAnimation ani = new TranslateAnimation(0.0F, 0.0F, 0.0F, UIFactory.dip2px(getActivity(), 42));
            ani.setDuration(200L);
            layoutVideoControl.startAnimation(ani);
            layoutVideoControl.setVisibility(View.GONE);
        } else {
            layoutVideoControl.setVisibility(View.GONE);
        }
    }
    /**
     * Mirror of hideVideoControlBar: in landscape the bar slides up from 42 dp below its place.
     */
    private void showVideoControlBar() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            TranslateAnimation ani = new TranslateAnimation(0.0F, 0.0F, UIFactory.dip2px(getActivity(), 42), 0.0F);
            ani.setDuration(200L);
            layoutVideoControl.startAnimation(ani);
            layoutVideoControl.setVisibility(View.VISIBLE);
        } else {
            layoutVideoControl.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Shows cameraList in a popup anchored to the iv_camera view. A pick reaches onMenuItemClick
     * through the listener set after the popup is shown.
     */
    private void selectCamera() {
        scrollView.smoothScrollTo(0, 20);
        scrollView.setFocusable(true);
        menuWindow8 = new SelectPicPopupWindow8(getActivity());
        menuWindow8.setCameraData(cameraList);
        menuWindow8.showAtLocation((View) getActivity().findViewById(R.id.iv_camera), Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0,0);
        menuWindow8.setOnMenuItemClickListener(this);
    }

    /**
     * Known string events either reload the scene list (mode_*) or rebuild the device grid; any
     * other string is ignored. A ZigbeeMsgInfo refreshes the badge when its state code matches a
     * known device and the count is above zero, and it rebuilds the grid for any type other than
     * 0x34.
     */
    @Override
    public void receiverMessage(Object msg, String time) {
        if (msg instanceof String){
            if (msg.equals("mode_data") || msg.equals("mode_add") || msg.equals("mode_modify") || msg.equals("mode_delete")){
                // Reuses the scene adapter when it exists and creates one only if initView has not
                // set it.
                if (modeAdapter !=null){
                    modeAdapter.setList(XmppService.scenceModeList);
                }else {
                    modeAdapter = new NewModeAdapter(getActivity(), XmppService.scenceModeList);
                    rv_mode.setAdapter(modeAdapter);
                }

            }else if (msg.equals("delete_success")){
                UIUtils.UIToast(getString(R.string.tip100));
                RefreshData();
            }else if (msg.equals("device_add")){
                RefreshData();
            }else if (msg.equals("device_state_changed") || msg.equals("device_day_state") || msg.equals("node_nocall") || msg.equals("red_normal") ){//重新加载数据
                RefreshData();
            }else if (msg.equals("AREANAME") || msg.equals("updata_area")) {
                RefreshData();
            }else if (msg.equals("PM25_Value") || msg.equals("PM25_temperature") || msg.equals("PM25_humidity") || msg.equals("humidity")){
                RefreshData();
            }else if (msg.equals("sos") || msg.equals("gas_ch4") || msg.equals("gas_normal") || msg.equals("gas_co")){
                RefreshData();
            }
        }else if (msg instanceof ZigbeeMsgInfo){
            ZigbeeMsgInfo zigbeeInfo = (ZigbeeMsgInfo) msg;
            String stateUniqueCode = zigbeeInfo.getStateUniqueCode();
            Device device = PrivateDataUtils.searchDeviceInDeviceList(stateUniqueCode);
            if (device != null) {
                if (XmppService.noticeCount > 0) {
                    LL_notice.setVisibility(View.VISIBLE);
                    tvCount.setText(XmppService.noticeCount + "");
                }
            }
            if (zigbeeInfo.getType() != 0x34) {
                RefreshData();
                Log.d(TAG, "HouseFragmentdata==" + ((ZigbeeMsgInfo) msg).getType());
            }
        }
    }
    /**
     * Updates are requested only if fine or coarse location has been granted. Without either,
     * nothing is requested and the city stays unknown. The network provider reports at most once a
     * second and only after a move of at least 1 m.
     */
    private void initFirstLocation(){
        //获取地理位置管理器
        locationManager =(LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE);

        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,1000,1,mLocationListener01);
        }
    }
    /**
     * A null location returns null with no effect. A real one shows the place row, starts
     * geocoding and removes the location listener, so a single fix ends further updates.
     */
    private Location updateToNewLocation(Location location) {
        //定位到地理位置后，显示位置
        if (location != null) {
            double latitude = location.getLatitude();       // 纬度
            double longitude = location.getLongitude();     // 经度
            String locationStr = "纬度:" + latitude + "\n" + "经度:" + longitude;
            if ( LL_map != null) {
                LL_map.setVisibility(View.VISIBLE);
                iv_place.setVisibility(View.VISIBLE);
                GetCity(location);
            }
            if (locationManager != null) {
                locationManager.removeUpdates(mLocationListener01);
                locationManager = null;
            }
        }
        return location;
    }

    /**
     * The thread geocodes in the background because Geocoder.getFromLocation can block. The code
     * after it uses the addList left by an earlier lookup. On a first fix addList is usually still
     * null, so the fallback name is shown. The thread then posts message 25, the handler calls
     * updateToNewLocation again, and this second pass finds the stored address, sets the city and
     * requests weather.
     */
    private void GetCity(final Location location) {
        if (location != null) {
            String latLongString = null;
            String locationStr = "维度：" + location.getLatitude() + "\n" + "经度：" + location.getLongitude();
            Log.d(TAG, "经纬度 " + locationStr);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Geocoder ge = new Geocoder(BaseApplication.mContext);
                        // Asks for a single result, so addList holds at most one address.
                        addList = ge.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (addList != null && addList.size() > 0) {
                            // Message 25 is posted only while XmppService.city is null and fewer
                            // than three round trips have been made, so the repeat stops once a
                            // city is set or after the third post.
                            if (GetWeatherCount < 3) {
                                if (XmppService.city==null){
                                    Message message = Message.obtain();
                                    if (null != handler) {
                                        message.what = 25;
                                        locations=location;
                                        handler.sendMessage(message);
                                    }
                                    GetWeatherCount++;
                                }

                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

            // Reads addList as it stands now, which the thread started above may not have filled
            // yet.
            if (addList != null && addList.size() > 0) {
                LL_map.setVisibility(View.VISIBLE);
                // Keeps the locality of the last address in the list, and with a maximum of one
                // result that is the only one.
                for (int i = 0; i < addList.size(); i++) {
                    Address ad = addList.get(i);
                    latLongString = ad.getLocality();
                }
            }else
                LL_map.setVisibility(View.GONE);
            String language = context.getResources().getConfiguration().locale.getCountry();
            if (latLongString != null) {
                XmppService.city=latLongString;
                Log.d("HouseFragment","------city-----" + XmppService.city);
                if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
                    tvPlace.setText(XmppService.city);
                } else {
                    if (XmppService.city.equals("深圳市")) {
                        tvPlace.setText("Shenzhen");
                    }else
                    tvPlace.setText(XmppService.city);
                }
                // Weather is requested only when a locality was found. The fallback branch shows a
                // default name and leaves XmppService.city null.
                RequestWeather(XmppService.city);
            }else  {
                if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
                    tvPlace.setText("深圳市");
                }else
                tvPlace.setText("Shenzhen");
            }
        }
    }
    /**
     * A null name falls back to the default_city string resource. The network call runs on a new
     * thread, and its JSON reaches the handler as message 5. An empty response sends nothing, and
     * text that is not valid JSON is caught and only printed.
     */
    private void RequestWeather(String string) {
        if (string != null) {
            city_name = string;
        } else {
            city_name = getResources().getString(R.string.default_city);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A weather URL saved under setting_weather_url replaces the built-in endpoint.
                // The city name is added to the query as it is.
                String weather = SPUtils.getString(BaseApplication.mContext, "setting_weather_url");
                String s = HttpGetUtil.queryStringForGet((weather == null ? "https://way.jd.com/he/freeweather" : weather) + "?city=" + city_name + "&appkey=YOUR_APP_KEY");
                Log.d(TAG,"天气成功返回s:"+s);
                JSONObject jsonObject = null;
                try {
                    if (!TextUtils.isEmpty(s)) {
                        jsonObject = new JSONObject(s);
                        Message message = new Message();
                        message.obj = jsonObject;
                        message.what = 5;
                        // The handler check guards the send, since this runs on the worker thread.
                        if (null != handler)
                            handler.sendMessage(message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Reads result.HeWeather5[0], then daily_forecast[0].tmp for max and min, and now
                // for tmp, cond.txt and hum. A missing key throws, and the catch below handles it.
                case 5:
                    JSONObject object = (JSONObject) msg.obj;
                    try {
                        JSONObject results = object.getJSONObject("result");
                        JSONArray jsonArray = results.getJSONArray("HeWeather5");
                        JSONObject obj = (JSONObject) jsonArray.get(0);
                        JSONArray jsonArray2 = obj.getJSONArray("daily_forecast");

                        JSONObject jsonObject2 = jsonArray2.getJSONObject(0);
                        JSONObject jsontmp = jsonObject2.getJSONObject("tmp");
                        String maxtmp = jsontmp.getString("max");//最高气温
                        String mintmp = jsontmp.getString("min");//最底气温
                        JSONObject now = obj.getJSONObject("now");
                        // XmppService.temperature and textIcon are written before the remaining
                        // keys are read. A later parse error leaves them updated while map_weather
                        // keeps its old values.
                        XmppService.temperature = now.getString("tmp");//现在气温，负数带负号
                        JSONObject jsoncond = now.getJSONObject("cond");
                        XmppService.textIcon = jsoncond.getString("txt");
                        String hum = now.getString("hum");//湿度，单位百分比

                        Log.d(TAG,"温度:" + XmppService.temperature);

                        Log.d(TAG,"温度:" + XmppService.temperature);
                        String weather = jsoncond.getString("txt");
                        // Condition text is translated only outside CN, HK and TW. Text with no
                        // matching case is kept unchanged.
                        String language = context.getResources().getConfiguration().locale.getCountry();
                        if (!language.equals("CN") && !language.equals("HK") && !language.equals("TW")) {
                            switch (weather) {
                                case "晴":
                                    weather = "Sunny";
                                    break;
                                case "阴":
                                    weather = "Overcast";
                                    break;
                                case "多云":
                                    weather = "Cloudy";
                                    break;
                                case "晴间多云":
                                    weather = "Partly Cloudy";
                                    break;
                                case "大部多云":
                                    weather = "Mostly Cloudy";
                                    break;
                                case "热":
                                    weather = "Hot";
                                    break;
                                case "风":
                                    weather = "Windy";
                                    break;
                                case "大风":
                                    weather = "Blustery";
                                    break;
                                case "飓风":
                                    weather = "hurricane";
                                    break;
                                case "阵雨":
                                    weather = "shower";
                                    break;
                                case "雷阵雨":
                                    weather = "Thundershower";
                                    break;
                                case "大暴雨":
                                    weather = "Heavy Storm";
                                    break;
                                case "暴雨":
                                    weather = "Storm";
                                    break;
                                case "特大暴雨":
                                    weather = "Severe Storm";
                                    break;
                                case "小雨":
                                    weather = "Light Rain";
                                    break;
                                case "冷":
                                    weather = "cold";
                                    break;
                                case "中雨":
                                    weather = "Moderate Rain";
                                    break;
                                case "大雨":
                                    weather = "Heavy Rain";
                                    break;
                                case "小雪":
                                    weather = "Light Snow";
                                    break;
                                case "中雪":
                                    weather = "Moderate Snow";
                                    break;
                                case "大雪":
                                    weather = "Heavy Snow";
                                    break;
                                case "雾":
                                    weather = "Foggy";
                                    break;
                                case "霾":
                                    weather = "Haze";
                                    break;
                                case "雨夹雪":
                                    weather = "Sleet";
                                    break;
                                case "未知":
                                    weather = "Unknown";
                                    break;
                            }
                        }
                        // All values are stored in the shared map first, and setWeather then reads
                        // them back from there.
                        XmppService.map_weather.put("weather",weather);
                        XmppService.map_weather.put("mintmp",mintmp);
                        XmppService.map_weather.put("maxtmp",maxtmp);
                        XmppService.map_weather.put("hum",hum);
                        XmppService.map_weather.put("temperature",XmppService.temperature);
                        XmppService.map_weather.put("textIcon",XmppService.textIcon);
                        setWeather();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Posted by the geocoding thread. It feeds the stored location back into
                // updateToNewLocation, which calls GetCity again.
                case 25:
                    updateToNewLocation(locations);
                    break;
                // The path comes from tryToCapture, which delays this message by 100 ms.
                case MESSAGE_TOAST_SCREENSHOT_PREVIEW:
                    String path = (String)msg.obj;
                    toastScreenShotPreview(path);
                    break;

                // Sent by stopTalk after its delay and turns video sound back on once talk-back
                // has ended.
                case MESSAGE_OPEN_VOICE:
                    mFunVideoView.setMediaSound(true);
                    break;
            }
        }
    };
    /**
     * Only onLocationChanged and onProviderDisabled act. A disabled provider passes null, which
     * updateToNewLocation ignores.
     */
    public LocationListener mLocationListener01 = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
//位置改变时,更新位置信息
            Log.d(TAG, "---onLocationChanged----" + location);
            updateToNewLocation(location);
        }

        @Override
        public void onProviderDisabled(String provider) {
//一个定位提供者关闭的时候
            Log.d(TAG, "---onProviderDisabled----" + provider);
            updateToNewLocation(null);
        }

        @Override
        public void onProviderEnabled(String provider) {
//一个定位提供者开启的时候
            Log.d(TAG, "---onProviderEnabled----" + provider);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
//定位提供者或者系统的状态改变的时候!
            Log.d(TAG, "---onStatusChanged----" + provider);
        }
    } ;

    /**
     * Stops any current stream before starting. A remote device plays by serial number and a local
     * one by the Wi-Fi gateway IP, both on CurrChannel, and sound is turned on at the end.
     */
    private void playRealMedia(){
        progressBar.setVisibility(View.GONE);
        mFunVideoView.stopPlayback();
        if (mFunDevice.isRemote) {
            Log.d("---p", "---------显示状态: 正在打开视频...-------------" + mFunDevice.getDevSn());
            mFunVideoView.setRealDevice(mFunDevice.getDevSn(), mFunDevice.CurrChannel);    //播放远程
        } else {
            String deviceIp = FunSupport.getInstance().getDeviceWifiManager().getGatewayIp();
            mFunVideoView.setRealDevice(deviceIp, mFunDevice.CurrChannel);    //播放本地
        }
        mFunVideoView.setMediaSound(true);
    }
    /**
     * Looks up the SDK device by devId, adds swipe-to-PTZ on the video view, turns on fish-eye for
     * lamp fish-eye devices and applies the portrait layout. It then skips login when the device
     * is already logged in and connected. It needs devId set by onDeviceStatusChanged first.
     */
    private void setReleaseVideo(){
        mFunVideoView.setVisibility(View.VISIBLE);  //显示画面
        mFunVideoView.setClickable(true);                           //设置可以点击
        mFunDevice = FunSupport.getInstance().findDeviceById(devId);
        mFunVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        startX= (int) event.getX();
                        startY= (int) event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Stops using the field's last command. A tap with no qualifying move
                        // sends the previous swipe's command, or -1 before any swipe.
                        onContrlPTZ1(nPTZCommand,true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A move of more than 30 px starts motion. Horizontal checks come first,
                        // so a diagonal drag from (100,100) to (140,60) sends right (2), not up.
                        // Moves of 30 px or less send nothing.
                        endX= (int) event.getX();
                        endY= (int) event.getY();
                        //手指移动的距离大于30
                        if (endX-startX>30){
                            //向右
                            nPTZCommand=2;
                            onContrlPTZ1(nPTZCommand, false);
                        }else if (startX-endX>30){
                            //向左
                            nPTZCommand=3;
                            onContrlPTZ1(nPTZCommand, false);
                        }else if (startY-endY>30){
                            //向上
                            nPTZCommand=1;
                            onContrlPTZ1(nPTZCommand, false);
                        }else if (endY-startY>30){
                            //向下
                            nPTZCommand=0;
                            onContrlPTZ1(nPTZCommand, false);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        if (mFunDevice.devType == FunDevType.EE_DEV_LAMP_FISHEYE) {

            mFunVideoView.setFishEye(true);
        }
        showAsPortrait();
        // 对讲
        mTalkManager = new TalkManager(mFunDevice);

        // When the device is already logged in and connected, the flow goes straight to the config
        // request; otherwise the login answer arrives in onDeviceLoginSuccess or
        // onDeviceLoginFailed.
        if (mFunDevice.hasLogin() && mFunDevice.hasConnected()){
            requestSystemInfo();
        }else{
            loginDevice();
        }

    }
    /**
     * Commands are sent only while the stream is playing and are dropped otherwise.
     */
    private void onContrlPTZ1(int nPTZCommand, boolean bStop) {
        if(mFunVideoView.isPlaying()) {
            FunSupport.getInstance().requestDevicePTZControl(mFunDevice,nPTZCommand, bStop,mFunDevice.CurrChannel);
        }
    }

    private void stopMedia() {
        if (mFunVideoView != null) {
            mFunVideoView.stopPlayback();
            mFunVideoView.stopRecordVideo();
        }
    }

    /**
     * The talk manager must exist (created in setReleaseVideo). Video sound is muted while
     * talking.
     */
    private void startTalk() {

        if (mTalkManager == null || handler == null || mFunVideoView == null) {
            return;
        }
        mTalkManager.onStartThread();

        mTalkManager.onStartTalk();
        mFunVideoView.setMediaSound(false);
    }

    /**
     * The delay is 500 ms after a press and 0 when closing; in both cases MESSAGE_OPEN_VOICE
     * re-enables video sound.
     */
    private void stopTalk(int delayTime) {
        if (mTalkManager == null || handler == null || mFunVideoView == null) {
            return;
        }
        mTalkManager.onStopThread();
        mTalkManager.onStopTalk();
        // 延迟重开
        handler.sendEmptyMessageDelayed(MESSAGE_OPEN_VOICE, delayTime);
    }
    /**
     * Passes the retry flag along, so after one failure the SDK is asked to log in in new-password
     * mode.
     */
    private void loginDevice() {
        FunSupport.getInstance().requestDeviceLogin(mFunDevice,
                mLoginWithNewPasswd);
    }
    /**
     * The answer arrives in onDeviceGetConfigSuccess or onDeviceGetConfigFailed, and the success
     * path starts playback.
     */
    private void requestSystemInfo(){
        // 请求摄像头参数
        FunSupport.getInstance().requestDeviceConfig(mFunDevice, "Camera.Param");
    }
    /**
     * 抓图
     */
    private void tryToCapture() {
        // Nothing is shown when captureImage returns an empty path. A valid path reaches
        // toastScreenShotPreview through the handler after 100 ms.
        if (!mFunVideoView.isPlaying()) {
            UIUtils.UIToast(getString(R.string.media_capture_failure_need_playing));
            return;
        }
        String path = mFunVideoView.captureImage(null);
        if (!TextUtils.isEmpty(path)) {
            Message message = new Message();
            message.what = MESSAGE_TOAST_SCREENSHOT_PREVIEW;
            message.obj = path;
            handler.sendMessageDelayed(message, 100);
        }
    }
    /**
     * Decodes in RGB_565, two bytes per pixel. Save copies the capture into FunPath.PATH_PHOTO
     * under the same file name and shows a toast if that name already exists there. Delete removes
     * the captured file.
     */
    private void toastScreenShotPreview(final String path) {
        View view = LayoutInflater.from(context).inflate(R.layout.screenshot_preview, null, false);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_screenshot_preview);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        iv.setImageBitmap(bitmap);
        new AlertDialog.Builder(context)
                .setTitle(R.string.device_socket_capture_preview)
                .setView(view)
                .setPositiveButton(R.string.device_socket_capture_save, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,	int which) {
                        File file = new File(path);
                        File imgPath = new File(FunPath.PATH_PHOTO + File.separator + file.getName());
                        if (imgPath.exists())
                            UIUtils.UIToast(getString(R.string.device_socket_capture_exist)	+ path);
                        else{
                            if (FileUtils.copyFile(path, FunPath.PATH_PHOTO	+ File.separator + file.getName()))
                                UIUtils.UIToast(getString(R.string.device_socket_capture_save_success)	+ path);
                        }
                    }
                })
                .setNegativeButton(R.string.device_socket_capture_delete, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FunPath.deleteFile(path);
                        UIUtils.UIToast(getString(R.string.device_socket_capture_delete_success));
                    }
                }).show();
    }
    /**
     * FileProvider resolves the authority package name plus ".provider", and getUriForFile throws
     * IllegalArgumentException when no provider with that authority covers the file's directory.
     */
    public void toastRecordSucess(final String path) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.device_sport_camera_record_success)
                .setMessage(getString(R.string.media_record_stop) + path)
                .setPositiveButton(R.string.device_sport_camera_record_success_open, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        //对目标应用临时授权该Uri所代表的文件
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        String type = "video/*";
                        Uri uri = FileProvider.getUriForFile(context,context.getApplicationContext().getPackageName()+".provider",new File(path));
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
    /**
     * 录像
     */
    private void tryToRecord() {
        // The video view's bRecord decides the direction. Stopping shows the saved-file dialog;
        // starting resets the chronometer so it counts from zero.
        if (!mFunVideoView.isPlaying() ||mFunVideoView.isPaused()) {
            UIUtils.UIToast(getResources().getString(R.string.media_record_failure_need_playing));
            return;
        }
        if (mFunVideoView.bRecord) {
            chronometer.stop();
            mFunVideoView.stopRecordVideo();
            toastRecordSucess(mFunVideoView.getFilePath());
        } else {
            chronometer.setBase(SystemClock.elapsedRealtime());
            chronometer.start();
            mFunVideoView.startRecordVideo(null);
            UIUtils.UIToast(getString(R.string.media_record_start));
        }
    }
    @Override
    public void onDeviceListChanged() {

    }

    @Override
    public void onDeviceStatusChanged(FunDevice funDevice) {
        Log.d(TAG,"-------摄像头-----onDeviceStatusChanged---");
        if (cameraDV!=null) {
            if (cameraDV.getUUID().equals(funDevice.getDevSn())) {
                if (funDevice.devStatus == FunDevStatus.STATUS_ONLINE) {
                    devId=funDevice.getId();
                    cameraDV.setOnline(true);
                    setReleaseVideo();
                }else{
                    UIUtils.UIToast(getString(R.string.play_error_not_online));
                }
            }
        }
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

    @Override
    public void onDeviceLoginSuccess(FunDevice funDevice) {
        Log.d(TAG, "-------onDeviceLoginSuccess--------");
        if (mFunDevice!=null) {
            if (mFunDevice != null && funDevice != null && mFunDevice.getId() == funDevice.getId()){
                // 如果是新输入密码登录成功,保存当前密码
                Log.d(TAG, "-------如果是新输入密码登录成功,保存当前密码--------");
                if (mLoginWithNewPasswd)
                    FunDevicePassword.getInstance().saveDevicePassword(mFunDevice.getDevSn(), mFunDevice.loginPsw);
                requestSystemInfo();
                if (funDevice.devStatus == FunDevStatus.STATUS_ONLINE) {
                    playRealMedia();
                }else{
                    UIUtils.UIToast(getString(R.string.play_error_not_online));
                }
            }

        }
    }

    @Override
    public void onDeviceLoginFailed(FunDevice funDevice, Integer errCode) {
        // Each failure shows the SDK's error text. Once the retry flag is set, a second failure
        // only shows the toast.
        Log.d(TAG, "-------errCode--------" + errCode);
        UIUtils.UIToast(FunError.getErrorStr(errCode));
        // A first failure retries the login once with mLoginWithNewPasswd set and the stored
        // password cleared.
        if (!mLoginWithNewPasswd) {
            mLoginWithNewPasswd = true;
            mFunDevice.loginPsw = null;
            loginDevice();
        }
    }

    @Override
    public void onDeviceGetConfigSuccess(FunDevice funDevice, String configName, int nSeq) {
        mFunDevice.CurrChannel=0;
        Log.d(TAG, "-------onDeviceGetConfigSuccess--------");
        if("Camera.Param".equals(configName)){
            Log.d(TAG, "----onDeviceGetConfigSuccess--------摄像头----开始播放--------------");
            //非WiFi网络时提示后仍然播放
            if (MyUtils.detectWifiNetwork(getActivity())) {
                playRealMedia();
            } else {
                UIUtils.UIToast(getString(R.string.meida_not_auto_play_no_wifi));
                playRealMedia();
            }
        }
    }

    @Override
    public void onDeviceGetConfigFailed(FunDevice funDevice, Integer errCode) {
        // Only error code -11406 is handled; every other config failure is ignored.
        if(errCode == -11406){
            //  无云台时解除云台标记, 避免有云台才能用遥控器的情况
            funDevice.invalidConfig("Uart.PTZPreset");
        }
    }

    @Override
    public void onDeviceSetConfigSuccess(FunDevice funDevice, String configName) {

    }

    @Override
    public void onDeviceSetConfigFailed(FunDevice funDevice, String configName, Integer errCode) {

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
     * Listeners are registered before the status request so its answer reaches
     * onDeviceStatusChanged. position indexes cameraList, the same list handed to the popup in
     * selectCamera.
     */
    @Override
    public void onMenuItemClick(int position) {
        FunSupport.getInstance().registerOnFunDeviceListener(this);
        FunSupport.getInstance().registerOnFunDeviceOptListener(this);

        scrollView.smoothScrollTo(0, 20);
        scrollView.setFocusable(true);
        menuWindow8.dismiss();
        layoutPlayWnd.setVisibility(View.VISIBLE);
        cameraDV =cameraList.get(position);
        Log.d(TAG, "---------去登陆,到摄像头主界面--------" + cameraDV.getUUID());
        Log.d(TAG, "---------去登陆-------------" + FunDevType.EE_DEV_NORMAL_MONITOR);
        Log.d(TAG, "---------去登陆------------" + cameraDV.getUUID());
        FunSupport.getInstance().requestDeviceStatus(FunDevType.EE_DEV_NORMAL_MONITOR,
                cameraDV.getUUID());
        showAsPortrait();
    }
    /**
     * Results with no data Intent are ignored. Request code 15 only redraws the scene list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 15:
                modeAdapter.notifyDataSetChanged();
                break;
        }
    }
    /**
     * Reads the orientation from the current resources rather than from newConfig, then applies
     * the matching video layout before calling super.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.d("---w","-----当前是竖屏----");
            showAsLandscape();
        }else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            Log.d("---w","-----当前是横屏----");
            showAsPortrait();

        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 设置横屏
     */
    public void showAsLandscape() {
        // Full screen with the play window filling its parent height with no top margin, and the
        // control bar shown.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        layoutVideoControl.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams lpWnd = (LinearLayout.LayoutParams) layoutPlayWnd.getLayoutParams();
        lpWnd.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lpWnd.topMargin = 0;
        layoutPlayWnd.setLayoutParams(lpWnd);
    }

    /**
     * 设置竖屏
     */
    public void showAsPortrait() {
        // The window stays full screen here too. The play window gets a fixed 240 dp height, and
        // the top padding of 200 makes room for it; closeCamera sets that padding back to 0.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LinearLayout.LayoutParams lpWnd = (LinearLayout.LayoutParams) layoutPlayWnd.getLayoutParams();
        lpWnd.height = UIFactory.dip2px(getActivity(), 240);
        layoutPlayWnd.setLayoutParams(lpWnd);
        layoutVideoControl.setVisibility(View.VISIBLE);
        layout_top.setPadding(20,200,20,10);
    }

    /**
     * The temperature must be plain integer text such as "-3" for parseInt. Text like "3.5" throws
     * NumberFormatException, which is not caught here. With weather Sunny, min 18, max 26 and hum
     * 60, the views show "Sunny 18 - 26 ℃" and the humidity label followed by " 60%".
     */
    public void setWeather(){
        if (XmppService.temperature != null && !XmppService.temperature.equals("")) {
            tvWeather.setText(XmppService.temperature + "°");
            XmppService.temperatureInt = Integer.parseInt(XmppService.temperature);
        } else {
            tvWeather.setText("");
        }
        String weather=XmppService.map_weather.get("weather");
        String mintmp=XmppService.map_weather.get("mintmp");
        String maxtmp=XmppService.map_weather.get("maxtmp");
        String hum=XmppService.map_weather.get("hum");
        Utils.weatherIcon(ivWeather, StringUtils.getValueIsNull(weather));
        tvTemperatrue.setText(StringUtils.getValueIsNull(weather) + " " + StringUtils.getValueIsNull(mintmp) + " - " +
                StringUtils.getValueIsNull(maxtmp) + " ℃");
        tvHumidity.setText(getResources().getString(R.string.humidity) + " " + StringUtils.getValueIsNull(hum) + "%");

    }
}
