/*
 * Drives a dimmer-light screen: it reads a Device from the launching Intent, shows one of three
 * panels (llColor, llWhite, scrollView) at a time, and turns each colour pick into a Dimmer.Color
 * command sent through SendUtilsNet when BaseApplication.isNetLogin is set, or SendUtilsLan
 * otherwise. One shared dimmerColor object gathers R, G and B from picks and W from the seek bar,
 * so each command carries the latest value of every channel. Picks also push onto an eight-slot
 * history grid. Device reports come back through receiverMessage, which reloads dimmerDevice and
 * redraws the power-dependent images. onCreate must run getIntentData before setToolbar and
 * initData before initView, since each later step reads what the earlier one builds.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.adapter.ColorHistoryAdapter;
import com.galbevan.sparksmart.adapter.ColorLibraryAdapter;
import com.galbevan.sparksmart.beans.Dimmer;
import com.galbevan.sparksmart.manager.MessageManager;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.DimmerColor;
import com.galbevan.sparksmart.model.RGBBean;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.NoScrollGridView;
import com.galbevan.sparksmart.views.SelectPicPopupWindow4;
import com.galbevan.sparksmart.views.WheelMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * *调光器
 */

public class DimmerActivity extends BaseActivity implements MessageManager.EnhanceMessageListenner, View.OnTouchListener {

    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.iv_color)
    ImageView ivColor;
    @Bind(R.id.iv_library)
    ImageView ivLibrary;
    @Bind(R.id.iv_switch)
    ImageView ivSwitch;
    @Bind(R.id.iv_min)
    ImageView ivMin;
    @Bind(R.id.seekBar)
    SeekBar seekBar;
    @Bind(R.id.iv_max)
    ImageView ivMax;
    @Bind(R.id.ll_color)
    LinearLayout llColor;
    @Bind(R.id.ll_white)
    LinearLayout llWhite;
    @Bind(R.id.gv_history)
    NoScrollGridView gvHistory;
    @Bind(R.id.gv_library)
    NoScrollGridView gvLibrary;
    @Bind(R.id.ll_library)
    LinearLayout llLibrary;
    @Bind(R.id.iv_switch_color)
    ImageView ivSwitchColor;
    @Bind(R.id.tv_switch_color)
    TextView tvSwitchColor;
    @Bind(R.id.ll_switch_color)
    LinearLayout llSwitchColor;
    @Bind(R.id.iv_switch_white)
    ImageView ivSwitchWhite;
    @Bind(R.id.tv_switch_white)
    TextView tvSwitchWhite;
    @Bind(R.id.ll_switch_white)
    LinearLayout llSwitchWhite;
    @Bind(R.id.iv_switch_library)
    ImageView ivSwitchLibrary;
    @Bind(R.id.tv_switch_library)
    TextView tvSwitchLibrary;
    @Bind(R.id.ll_switch_library)
    LinearLayout llSwitchLibrary;
    /**
     * Split into 12 sectors in initView; a sector index from its change listener is used directly
     * as an index into list_R, list_G and list_B.
     */
    @Bind(R.id.iv_white_circle)
    WheelMenu ivWhiteCircle;
    @Bind(R.id.iv_white_switch)
    ImageView ivWhiteSwitch;
    @Bind(R.id.iv_white_min)
    ImageView ivWhiteMin;
    @Bind(R.id.iv_white_max)
    ImageView ivWhiteMax;
    @Bind(R.id.FL_white)
    FrameLayout FL_white;

    private TextView TitleTV;
    private Intent intent;

    /**
     * Replaced with a fresh lookup on every device report, so code must read it through this field
     * each time rather than keep an earlier reference.
     */
    public Device dimmerDevice;
    /**
     * Taken from the "type" extra; only 1 and 2 select a delete path in selectImgs, and 2 also
     * changes the delete label.
     */
    private int launchType;
    private SelectPicPopupWindow4 menuWindow4;

    /**
     * Kept at exactly eight entries: every pick removes index 7 and inserts at 0, so the newest
     * colour is first and the oldest drops off.
     */
    private List<RGBBean> rgbBeenList;
    private ColorHistoryAdapter historyAdapter;
    private ColorLibraryAdapter libraryAdapter;
    /**
     * Nine library swatches; grid position maps straight to list index in the library click
     * handler.
     */
    private List<DimmerColor> mlist;
    /**
     * Single command object shared by every handler; a handler only overwrites the channels it
     * changes, so W from the seek bar survives later colour picks and vice versa.
     */
    private Dimmer.Color dimmerColor;

    /**
     * Marker drawn at the last touch on the colour image; it is shown only while the device is on.
     */
    @Bind(R.id.touch_image)
    ImageView touch_image;
    @Bind(R.id.iv_white_color)
    ImageView iv_white_color;
    @Bind(R.id.iv_select)
    ImageView iv_select;

    int x1, y1; //记录小圆点的位置
    float x, y; //记录手指碰触的xy位置
    /**
     * Colour lookups on touch sample this bitmap, not whatever drawable ivLibrary currently shows,
     * so its pixel layout must match the displayed image.
     */
    private Bitmap temp; //颜色库背景图

    /**
     * Parallel lists of twelve white tones; entry i of all three gives the RGB for wheel sector i.
     */
    private List<Integer> list_R = new ArrayList<>();
    private List<Integer> list_G = new ArrayList<>();
    private List<Integer> list_B = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dimmer);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        initSystemBar(this);

        getIntentData();//获取前一个页面传递的参数
        // Reads dimmerDevice for the title, so getIntentData has to have run.
        setToolbar();
        initData();
        // Wraps rgbBeenList and mlist in adapters, so initData has to have filled them first.
        initView();
    }

    /**
     * Rebuilds the history grid from the device's stored presets, called when a scene report
     * arrives.
     */
    private void getColorPreset() {
        // Cleared in place rather than replaced, because historyAdapter holds this same list
        // object.
        rgbBeenList.clear();

        Dimmer.ColorPreset[] colorPresetArray = dimmerDevice.getDimmerLightInfo().getColorPresetArray();
        // Reads indices 0 to 7 without a length check, so the preset array must hold at least
        // eight entries; this also restores the eight-slot size the history relies on.
        for (int i = 0; i < 8; i++) {
            Dimmer.Color color = colorPresetArray[i].color;
            // An unset preset gets a default Dimmer.Color instead of failing on its channel
            // fields.
            if (color == null) {
                color = new Dimmer.Color();
            }
            // The displayed colour is built by turning the three channels into a hex string and
            // parsing it back, alongside the raw channel values used when the swatch is tapped.
            RGBBean bean = new RGBBean(Color.parseColor(UIUtils.convertRGBToHex(color.colorR, color.colorG, color.colorB)), color.colorR, color.colorG, color.colorB);
            rgbBeenList.add(bean);
        }
        // Must run after the list is refilled so the grid redraws with the new swatches.
        historyAdapter.notifyDataSetChanged();
    }

    /*
    得到前一个页面传递的数据
     */
    private void getIntentData() {
        // Falls back to 0 when no type was passed, which matches neither delete branch.
        launchType = getIntent().getIntExtra("type", 0);
        dimmerDevice = (Device) getIntent().getSerializableExtra("device");

        Log.d("---a", "---------------欢迎来到调光器----------------dimmerDevice--------" + dimmerDevice);
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TitleTV = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // Uses the locale's country code, not its language: CN, HK and TW show the device name,
        // every other country shows the English name.
        String language = context.getResources().getConfiguration().locale.getCountry();
        if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
            //中文状态下展示中文版名称
            TitleTV.setText(dimmerDevice.getName());
        } else {
            //英文状态下展示英文版名称
            if (dimmerDevice.getEname() == null || dimmerDevice.getEname().equals("")) {
                // An empty or missing English name is filled from the main name on the device
                // object itself, so later reads of getEname see that value too.
                dimmerDevice.setEname(dimmerDevice.getName());
            }
            TitleTV.setText(dimmerDevice.getEname());
        }

        // The toolbar image opens the device menu popup.
        toolbar.findViewById(R.id.toolbar_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImgs();
            }
        });
    }

    /**
     * Fills the three local data sets before initView attaches adapters and listeners to them.
     */
    private void initData() {
        //-----------------------颜色历史---------------------------
        rgbBeenList = new ArrayList<>();

        // Eight placeholder swatches keep the history at its fixed size until real presets arrive,
        // so the first remove(7) in any pick handler has an entry to drop.
        RGBBean bean1 = new RGBBean(R.color.white, 0, 0, 0);
        RGBBean bean2 = new RGBBean(R.color.white, 0, 0, 0);
        RGBBean bean3 = new RGBBean(R.color.white, 0, 0, 0);
        RGBBean bean4 = new RGBBean(R.color.white, 0, 0, 0);
        RGBBean bean5 = new RGBBean(R.color.white, 0, 0, 0);
        RGBBean bean6 = new RGBBean(R.color.white, 0, 0, 0);
        RGBBean bean7 = new RGBBean(R.color.white, 0, 0, 0);
        RGBBean bean8 = new RGBBean(R.color.white, 0, 0, 0);

        rgbBeenList.add(bean1);
        rgbBeenList.add(bean2);
        rgbBeenList.add(bean3);
        rgbBeenList.add(bean4);
        rgbBeenList.add(bean5);
        rgbBeenList.add(bean6);
        rgbBeenList.add(bean7);
        rgbBeenList.add(bean8);


        //-----------------------颜色库---------------------------
        DimmerColor color1 = new DimmerColor(R.drawable.color_btn_gold, getString(R.string.GoldMoved), Color.parseColor("#ffcc66"), 0xff, 0xcc, 0x66);
        DimmerColor color2 = new DimmerColor(R.drawable.color_btn_blue, getString(R.string.SapphireBlue), Color.parseColor("#0099ff"), 0x00, 0x99, 0xff);
        DimmerColor color3 = new DimmerColor(R.drawable.color_btn_green, getString(R.string.green), Color.parseColor("#33ff99"), 0x33, 0xff, 0x99);
        DimmerColor color4 = new DimmerColor(R.drawable.color_btn_red, getString(R.string.FestivalRed), Color.parseColor("#ff0000"), 0xff, 0x00, 0x00);
        DimmerColor color5 = new DimmerColor(R.drawable.color_btn_silver, getString(R.string.silver), Color.parseColor("#cccccc"), 0xcc, 0xcc, 0xcc);
        DimmerColor color6 = new DimmerColor(R.drawable.color_btn_orange, getString(R.string.JoyOrange), Color.parseColor("#ff9900"), 0xff, 0x99, 0x00);
        DimmerColor color7 = new DimmerColor(R.drawable.color_btn_purple, getString(R.string.purple), Color.parseColor("#cc99ff"), 0xcc, 0x99, 0xff);
        DimmerColor color8 = new DimmerColor(R.drawable.color_btn_yellow, getString(R.string.yellow), Color.parseColor("#ffff66"), 0xff, 0xff, 0x66);
        DimmerColor color9 = new DimmerColor(R.drawable.color_btn_young, getString(R.string.BudGreen), Color.parseColor("#99ff66"), 0x99, 0xff, 0x66);

        // Order here is the order shown in the library grid and the order used to look up a tapped
        // position.
        mlist = new ArrayList<>();
        mlist.add(color1);
        mlist.add(color2);
        mlist.add(color3);
        mlist.add(color4);
        mlist.add(color5);
        mlist.add(color6);
        mlist.add(color7);
        mlist.add(color8);
        mlist.add(color9);


        // The switch supplies one RGB triple per sector in order 0 to 11, giving twelve entries to
        // match the wheel's division count; sector 0 is (255, 137, 18) and sector 11 is (238, 239,
        // 255).
        for (int i = 0; i < 12; i++) {
            switch (i) {
                case 0:
                    list_R.add(255);
                    list_G.add(137);
                    list_B.add(18);
                    break;
                case 1:
                    list_R.add(255);
                    list_G.add(161);
                    list_B.add(72);
                    break;
                case 2:
                    list_R.add(255);
                    list_G.add(185);
                    list_B.add(105);
                    break;
                case 3:
                    list_R.add(254);
                    list_G.add(204);
                    list_B.add(141);
                    break;
                case 4:
                    list_R.add(255);
                    list_G.add(213);
                    list_B.add(161);
                    break;
                case 5:
                    list_R.add(255);
                    list_G.add(223);
                    list_B.add(184);
                    break;
                case 6:
                    list_R.add(255);
                    list_G.add(231);
                    list_B.add(204);
                    break;
                case 7:
                    list_R.add(255);
                    list_G.add(238);
                    list_B.add(222);
                    break;
                case 8:
                    list_R.add(255);
                    list_G.add(244);
                    list_B.add(237);
                    break;
                case 9:
                    list_R.add(255);
                    list_G.add(249);
                    list_B.add(251);
                    break;
                case 10:
                    list_R.add(247);
                    list_G.add(245);
                    list_B.add(255);
                    break;
                case 11:
                    list_R.add(238);
                    list_G.add(239);
                    list_B.add(255);
                    break;
            }
        }
    }

    private void initView() {
        // Scrolls slightly down inside the scroll view when the screen opens.
        scrollView.smoothScrollTo(0, 20);
        scrollView.setFocusable(true);
        // Registers for device reports; onDestroy removes the same listener.
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);

        ivSwitchColor.setImageResource(R.drawable.color_btn1);
        tvSwitchColor.setTextColor(getResources().getColor(R.color.white));

        ivLibrary.setOnTouchListener(this);
        // Decoded once and kept as the sampling source for touches, though the very next line
        // replaces the displayed image with the off-state drawable.
        temp = BitmapFactory.decodeResource(getResources(), R.drawable.cloor_bg);
        ivLibrary.setImageBitmap(temp);
        ivLibrary.setImageResource(R.drawable.cloor_bg_n);

        // The count must equal the size of the white-tone lists, or a sector index could fall
        // outside them.
        ivWhiteCircle.setDivCount(12);
        ivWhiteCircle.setWheelImage(R.drawable.color_white_n);
        ivWhiteCircle.setWheelChangeListener(new WheelMenu.WheelChangeListener() {
            @Override
            public void onSelectionChange(int position, Bitmap wheel) {
                // Picks are ignored while the device is off: no command, no swatch change, no
                // history entry.
                if (dimmerDevice.isState()) {
                    float x = iv_select.getX() + iv_select.getWidth() / 2;
                    float y = iv_select.getY() + iv_select.getHeight() / 2;

                    // Only R, G and B are replaced; W keeps its last seek-bar value.
                    dimmerColor.colorR = list_R.get(position);
                    dimmerColor.colorG = list_G.get(position);
                    dimmerColor.colorB = list_B.get(position);

                    // Example: sector 0 packs (255, 137, 18) into one ARGB int, which colours the
                    // preview and becomes the new history swatch.
                    int rgb = Color.rgb(list_R.get(position), list_G.get(position), list_B.get(position));
                    iv_white_color.setBackgroundColor(rgb);

                    if (BaseApplication.isNetLogin) {
                        SendUtilsNet.sendDimmerColorCmd(dimmerDevice, dimmerColor);
                        // Sends the colour and also a scene update with the same Dimmer.Color,
                        // each over the same transport.
                        SendUtilsNet.sendDimmerScene(dimmerDevice, dimmerColor);
                    } else {
                        SendUtilsLan.sendDimmerColorCmd(dimmerDevice, dimmerColor);
                        SendUtilsLan.sendDimmerScene(dimmerDevice, dimmerColor);
                    }

                    // Drops the oldest of the eight swatches before the new one is inserted at the
                    // front.
                    rgbBeenList.remove(7);
                    RGBBean bean = new RGBBean(rgb, Color.red(rgb), Color.green(rgb), Color.blue(rgb));
                    rgbBeenList.add(0, bean);

                    historyAdapter.notifyDataSetChanged();
                }
            }
        });

        //开机启动一次
        if (BaseApplication.isNetLogin) {
            // Asks the device once for its current colour mode and scene; the answers arrive later
            // through receiverMessage.
            SendUtilsNet.getDimmerColorMode(dimmerDevice);
            SendUtilsNet.getDimmerScene(dimmerDevice);
        } else {
            SendUtilsLan.getDimmerColorMode(dimmerDevice);
            SendUtilsLan.getDimmerScene(dimmerDevice);
        }


        // Marker visibility follows the power state passed in with the Intent until a report says
        // otherwise.
        if (dimmerDevice.isState()) {
            touch_image.setVisibility(View.VISIBLE);
        } else {
            touch_image.setVisibility(View.GONE);
        }

        //--------------------设置seekbar-----------------
        seekBar.setMax(0xff);
        // All handlers in this activity write into this one instance, so the first command carries
        // zero-initialised channels the user has not yet set only if Dimmer.Color starts them that
        // way.
        dimmerColor = new Dimmer.Color();

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // W is sent only on release, so dragging produces one command rather than one per
                // progress step; progress runs 0 to 255.
                dimmerColor.colorW = seekBar.getProgress();

                if (BaseApplication.isNetLogin) {
                    SendUtilsNet.sendDimmerColorCmd(dimmerDevice, dimmerColor);
                } else {
                    SendUtilsLan.sendDimmerColorCmd(dimmerDevice, dimmerColor);
                }
            }
        });

        historyAdapter = new ColorHistoryAdapter(this, rgbBeenList);
        gvHistory.setAdapter(historyAdapter);

        //---------------------------点击历史---------------------------------
        gvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Replays a stored swatch's channels as-is; unlike the other pick handlers this
                // one is not gated on power and does not reorder the history.
                RGBBean rgbBean = rgbBeenList.get(position);

                dimmerColor.colorR = rgbBean.getR();
                dimmerColor.colorG = rgbBean.getG();
                dimmerColor.colorB = rgbBean.getB();

                if (BaseApplication.isNetLogin) {
                    SendUtilsNet.sendDimmerColorCmd(dimmerDevice, dimmerColor);
                } else {
                    SendUtilsLan.sendDimmerColorCmd(dimmerDevice, dimmerColor);
                }
            }
        });

        //----------------------------颜色库---------------------------
        libraryAdapter = new ColorLibraryAdapter(this, mlist);
        gvLibrary.setAdapter(libraryAdapter);

        //-----------------------点击颜色库----------------------------
        gvLibrary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while the device is off.
                if (dimmerDevice.isState()) {
                    rgbBeenList.remove(7);

                    // This local shadows the field of the same name, which is why the lines below
                    // reach the shared command object through DimmerActivity.this.
                    DimmerColor dimmerColor = mlist.get(position);
                    RGBBean rgbBean = new RGBBean(dimmerColor.getColor(), dimmerColor.getColors()[0], dimmerColor.getColors()[1], dimmerColor.getColors()[2]);

                    rgbBeenList.add(0, rgbBean);

                    historyAdapter.notifyDataSetChanged();

                    // Example: position 3 is the red swatch, giving R 0xff, G 0x00, B 0x00 with W
                    // left unchanged.
                    DimmerActivity.this.dimmerColor.colorR = mlist.get(position).getColors()[0];
                    DimmerActivity.this.dimmerColor.colorG = mlist.get(position).getColors()[1];
                    DimmerActivity.this.dimmerColor.colorB = mlist.get(position).getColors()[2];

                    if (BaseApplication.isNetLogin) {
                        SendUtilsNet.sendDimmerColorCmd(dimmerDevice, DimmerActivity.this.dimmerColor);
                    } else {
                        SendUtilsLan.sendDimmerColorCmd(dimmerDevice, DimmerActivity.this.dimmerColor);
                    }
                }
            }
        });
    }

    //----------------------点击事件------------------------------
    @OnClick({R.id.iv_switch, R.id.iv_white_switch, R.id.ll_switch_color, R.id.ll_switch_white, R.id.ll_switch_library})
    public void onViewClicked(View view) {
        // One handler for all bound click ids, dispatched on the clicked view's id.
        switch (view.getId()) {
            case R.id.iv_switch://开关
                if (BaseApplication.isNetLogin) {
                    // Sends the opposite of the stored state, 0 when on and 1 when off; isState
                    // itself is not changed here and only updates when a report reloads the
                    // device.
                    SendUtilsNet.sendDimmerOnOffCmd(dimmerDevice, (char) (dimmerDevice.isState() ? 0 : 1));
                } else {
                    SendUtilsLan.sendDimmerOnOffCmd(dimmerDevice, (char) (dimmerDevice.isState() ? 0 : 1));
                }

                // Flips the marker immediately from the old state, ahead of any report from the
                // device.
                if (dimmerDevice.isState()) {
                    touch_image.setVisibility(View.GONE);
                } else {
                    touch_image.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_white_switch://开关
                // Same power toggle from the white panel, but it leaves the marker alone.
                if (BaseApplication.isNetLogin) {
                    SendUtilsNet.sendDimmerOnOffCmd(dimmerDevice, (char) (dimmerDevice.isState() ? 0 : 1));
                } else {
                    SendUtilsLan.sendDimmerOnOffCmd(dimmerDevice, (char) (dimmerDevice.isState() ? 0 : 1));
                }
                break;
            // Each of the three row cases highlights its own label and icon, dims the other two,
            // and shows exactly one of the three panels.
            case R.id.ll_switch_color://颜色布局
                tvSwitchColor.setTextColor(getResources().getColor(R.color.white));
                tvSwitchWhite.setTextColor(getResources().getColor(R.color.text_bg4));
                tvSwitchLibrary.setTextColor(getResources().getColor(R.color.text_bg4));

                ivSwitchColor.setImageResource(R.drawable.color_btn1);
                ivSwitchWhite.setImageResource(R.drawable.color_btn2_n);
                ivSwitchLibrary.setImageResource(R.drawable.color_btn3_n);

                llColor.setVisibility(View.VISIBLE);
                llWhite.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                break;
            case R.id.ll_switch_white://白色布局
                tvSwitchColor.setTextColor(getResources().getColor(R.color.text_bg4));
                tvSwitchWhite.setTextColor(getResources().getColor(R.color.white));
                tvSwitchLibrary.setTextColor(getResources().getColor(R.color.text_bg4));

                ivSwitchColor.setImageResource(R.drawable.color_btn1_n);
                ivSwitchWhite.setImageResource(R.drawable.color_btn2);
                ivSwitchLibrary.setImageResource(R.drawable.color_btn3_n);

                llColor.setVisibility(View.GONE);
                llWhite.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                break;
            case R.id.ll_switch_library://颜色库布局
                tvSwitchColor.setTextColor(getResources().getColor(R.color.text_bg4));
                tvSwitchWhite.setTextColor(getResources().getColor(R.color.text_bg4));
                tvSwitchLibrary.setTextColor(getResources().getColor(R.color.white));

                ivSwitchColor.setImageResource(R.drawable.color_btn1_n);
                ivSwitchWhite.setImageResource(R.drawable.color_btn2_n);
                ivSwitchLibrary.setImageResource(R.drawable.color_btn3);

                llColor.setVisibility(View.GONE);
                llWhite.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Handles touches on the colour image: positions the marker, records the press point, and on
     * release samples the bitmap and sends that colour.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        x = event.getX();
        y = event.getY();

        switch (v.getId()) {
            case R.id.iv_library:
                // The circle test measures the view passed in and compares distance from its
                // centre to half its width, using this touch's coordinates.
                boolean isCircle = isCircle(ivWhiteCircle, x, y);

                if (isCircle) {
                    // Moves the 35-pixel marker to the touch point on every event inside the
                    // circle, whether or not the device is on.
                    touch_image.layout((int) x, (int) y, (int) x + 35, (int) y + 35);

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (dimmerDevice.isState()) {
                                // Saved so setBGReource can put the marker back at the last press
                                // when the device turns on.
                                x1 = (int) event.getX();
                                y1 = (int) event.getY();
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            // Colour is sampled from temp at the release point, not at the press
                            // point.
                            int color = UIUtils.getLeftColor(x, y, temp);
                            Log.d("---a", "onTouch: 颜色 " + color);

                            if (dimmerDevice.isState()) {
                                dimmerColor.colorR = Color.red(color);
                                dimmerColor.colorG = Color.green(color);
                                dimmerColor.colorB = Color.blue(color);
                                ivColor.setBackgroundColor(color);
                                if (BaseApplication.isNetLogin) {
                                    SendUtilsNet.sendDimmerColorCmd(dimmerDevice, dimmerColor);
                                    SendUtilsNet.sendDimmerScene(dimmerDevice, dimmerColor);
                                } else {
                                    SendUtilsLan.sendDimmerColorCmd(dimmerDevice, dimmerColor);
                                    SendUtilsLan.sendDimmerScene(dimmerDevice, dimmerColor);
                                }

                                // Keeps the history at eight entries with the new colour first.
                                rgbBeenList.remove(7);
                                RGBBean rgbBean = new RGBBean(color, Color.red(color), Color.green(color), Color.blue(color));
                                rgbBeenList.add(0, rgbBean);

                                historyAdapter.notifyDataSetChanged();
                            }
                            break;
                    }
                    return true;
                } else {
                    // Returning false on a press outside the circle means this view receives no
                    // further events for that gesture, so no release is handled.
                    return false;
                }
        }
        // Touches on any other view are consumed without action.
        return true;
    }

    //设置颜色图片从选取的坐标判断该坐标在圆内还是圆外
    private boolean isCircle(View view, float x, float y) {
        // An UNSPECIFIED spec lets the view report its natural size rather than the size it was
        // laid out at.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();

        int centerX = width / 2;
        int centerY = height / 2;
        int xz = Math.abs((int) x - centerX);
        int yz = Math.abs((int) y - centerY);
        //勾股定理算出斜边
        int z = (int) Math.sqrt(Math.pow(xz, 2) + Math.pow(yz, 2));
        // Example: width and height 600 give a centre of (300, 300); a touch at (400, 300) is 100
        // away and counts as inside, while (10, 10) is 410 away and is rejected.
        if (z < centerX) {
            return true;
        } else {
            Log.d("---a", "onTouch: 我是你永远也点不到圆");
            return false;
        }
    }

    //--------------------------点击事件------------------------------
    private void selectImgs() {
        // 实例化selectPicPopupWindow
        menuWindow4 = new SelectPicPopupWindow4(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before handling, so every choice, including one with no matching case,
                // closes the menu.
                menuWindow4.dismiss();

                switch (v.getId()) {
                    case R.id.item_popupwindows_name:   // 点击了修改名字
                        intent = new Intent(DimmerActivity.this, ModifyDVNameActivity.class);
                        intent.putExtra("device", dimmerDevice);
                        // Request code 0 marks a rename, matched in onActivityResult to update the
                        // title.
                        startActivityForResult(intent, 0);
                        break;
                    case R.id.item_popupwindows_tranfer:   // 点击了转移该设备
                        intent = new Intent(DimmerActivity.this, TransferSingleToActivity.class);
                        intent.putExtra("device", dimmerDevice);
                        // Request code 1 marks a transfer, matched in onActivityResult to update
                        // floor and room.
                        startActivityForResult(intent, 1);
                        break;
                    case R.id.item_deviceinformation:   // 点击了设备信息
                        intent = new Intent(DimmerActivity.this.context, DeviceDetailActivity.class);
                        intent.putExtra("device", dimmerDevice);
                        startActivity(intent);
                        break;
                    case R.id.item_popupwindows_delete://点击了删除
                        // Delete goes through a different PrivateDataUtils call for each launch
                        // type; any other type just closes the screen.
                        if (launchType == 1) {
                            PrivateDataUtils.deleteDevice(dimmerDevice);
                        } else if (launchType == 2) {
                            PrivateDataUtils.searchmDevice_Old_Data5(DimmerActivity.this.context, dimmerDevice);
                        }
                        finish();
                        break;
                }

                // Runs after every choice and resets the status bar colour that may have been
                // changed when the popup opened.
                StatusBarCompat.setStatusBarColor(DimmerActivity.this, getResources().getColor(R.color.blue_bg), true);
            }
        });


        // On devices with a navigation bar the status bar is recoloured and the popup resizes for
        // the soft keyboard.
        if (UIUtils.checkDeviceHasNavigationBar(this)) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow4.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        // 显示窗口
        menuWindow4.showAtLocation((View) findViewById(R.id.toolbar_imageview),
                Gravity.CENTER | Gravity.BOTTOM, 0, 0);

        // 控制删除
        if (launchType == 2) {
            // Launch type 2 gets a different delete label, matching its separate delete path
            // above.
            menuWindow4.setDeleteText(getString(R.string.delete1));
        }

    }

    //根据开关状态设置背景资源
    private void setBGReource() {
        // Swaps every power-dependent image between its on and off drawable according to the
        // device's reported state.
        if (dimmerDevice.isState()) {
            ivLibrary.setImageResource(R.drawable.cloor_bg);
            ivMin.setImageResource(R.drawable.color_light_min);
            ivMax.setImageResource(R.drawable.color_light_max);
            ivWhiteMin.setImageResource(R.drawable.color_light_min);
            ivWhiteMax.setImageResource(R.drawable.color_light_max);
            ivWhiteCircle.setWheelImage(R.drawable.color_white);
            ivWhiteCircle.setImageResource(R.drawable.color_white);
            touch_image.setVisibility(View.VISIBLE);
            // Restores the marker to the last press point recorded while the device was on.
            touch_image.layout(x1, y1, x1 + 35, y1 + 35);
        } else {
            ivLibrary.setImageResource(R.drawable.cloor_bg_n);
            ivMin.setImageResource(R.drawable.color_light_min_n);
            ivMax.setImageResource(R.drawable.color_light_max_n);
            ivWhiteMin.setImageResource(R.drawable.color_light_min_n);
            ivWhiteMax.setImageResource(R.drawable.color_light_max_n);
            ivWhiteCircle.setWheelImage(R.drawable.color_white_n);
            ivWhiteCircle.setImageResource(R.drawable.color_white_n);
            touch_image.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so reports stop reaching this activity once it
        // is gone.
        MessageManager.getInstance().removeListener(this);
        ButterKnife.unbind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, such as a cancelled child screen, changes nothing.
        if (data != null)
            switch (requestCode) {
                case 0:
                    // The new name is shown but not stored on dimmerDevice here.
                    TitleTV.setText(data.getStringExtra("changeName"));
                    break;
                case 1:
                    // Index 0 holds the floor and index 1 the room.
                    String[] tranferTo = data.getExtras().getStringArray("tranferTo");
                    // Floor and room are both applied only when a room was chosen.
                    if (!TextUtils.isEmpty(tranferTo[1])) {
                        dimmerDevice.setLocationFloor(tranferTo[0]);
                        dimmerDevice.setLocationRoom(tranferTo[1]);
                    }
                    break;

            }
    }

    @Override
    public void receiverMessage(Object object, String time) {
        // Only String messages are handled; the three known names each reload the device before
        // redrawing, and any other value is ignored.
        if (object instanceof String) {
            String message = (String) object;
            if (message.equals("MSG_TYPE_REPORT_DIMMER_COLOR")) {
                dimmerDevice = PrivateDataUtils.searchmDevice_Old_Data2(dimmerDevice);
                // Shows the device's reported colour in the preview, then refreshes the
                // power-dependent images.
                Dimmer.Color color = dimmerDevice.getDimmerLightInfo().getColor();
                int color1 = Color.rgb(color.colorR, color.colorG, color.colorB);
                ivColor.setBackgroundColor(color1);
                setBGReource();
            } else if (message.equals("MSG_TYPE_REPORT_DIMMER_SCENE")) {
                dimmerDevice = PrivateDataUtils.searchmDevice_Old_Data2(dimmerDevice);
                // A scene report rebuilds the eight history swatches from the device's presets.
                getColorPreset();
            } else if (message.equals("device_state_changed")) {
                dimmerDevice = PrivateDataUtils.searchmDevice_Old_Data2(dimmerDevice);
                // A power change only swaps images and the marker; the preview colour stays as it
                // was.
                setBGReource();
            }
        }
    }
}
