/*
 * Colour-picker screen for a dimmer device: the user picks a colour from a touchable colour wheel,
 * from nine fixed library swatches, or from up to eight saved history swatches, and sets the white
 * level (0–255) with a seek bar. initData requests the device's saved history over the network or
 * the LAN; replies reach receiverMessage, and getColorPreset rebuilds the history grid from the
 * shared XmppService.list_historycolor. Saving rewrites this device's entry in that shared list
 * and sends the whole list back. The toolbar's confirm button returns a mode number, a hex colour
 * string and the chosen colour to the caller with result code 2.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.adapter.ColorHistoryAdapter;
import com.galbevan.sparksmart.adapter.ColorLibraryAdapter;
import com.galbevan.sparksmart.beans.Dimmer;
import com.galbevan.sparksmart.manager.MessageManager;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.DimmerColor;
import com.galbevan.sparksmart.model.HistroyPresetColors;
import com.galbevan.sparksmart.model.RGBBean;
import com.galbevan.sparksmart.model.ScenePresetColors;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.ColorUtils;
import com.galbevan.sparksmart.utils.ScreenUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.StringUtils;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.MyScrollView;
import com.galbevan.sparksmart.views.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 调色板
 */

public class ColorSettingActivity extends BaseActivity implements MessageManager.EnhanceMessageListenner, View.OnTouchListener {

    /**
     * Read from the "device" intent extra; its IEEE address and endpoint, joined as
     * "addr#endpoint", are the key that finds this device's entry in the shared history list, and
     * its dimmer colour is the first preview colour.
     */
    public Device dimmerDevice;
    @Bind(R.id.scrollView)
    MyScrollView scrollView;
    @Bind(R.id.iv_color)
    ImageView ivColor;
    @Bind(R.id.iv_color_library)
    ImageView ivLibrary;
    @Bind(R.id.gv_history)
    NoScrollGridView gvHistory;
    @Bind(R.id.gv_library)
    NoScrollGridView gvLibrary;
    @Bind(R.id.iv_right_color)
    ImageView iv_right_color;
    @Bind(R.id.seekBar)
    SeekBar seekBar;
    @Bind(R.id.touch_image)
    public ImageView touch_image;
    @Bind(R.id.tv_edit)
    TextView tv_edit;
    /**
     * Last touch position on the colour wheel, in the wheel view's own coordinates; onTouch
     * overwrites it on every event.
     */
    float x;
    float y;
    /**
     * Touch position recorded on ACTION_DOWN.
     */
    int x1;
    int y1;
    /**
     * Bitmap decoded from the same drawable the wheel shows; onTouch samples the released pixel
     * colour from it.
     */
    private Bitmap temp;
    /**
     * Nine fixed library colours; their list index is what saveModeState turns into a mode number.
     */
    private List<DimmerColor> mlist;

    private ColorHistoryAdapter historyAdapter;
    private ColorLibraryAdapter libraryAdapter;
    /**
     * History tiles shown in the grid. A tile whose colour equals R.color.black_bg is the '+' add
     * tile, kept at the end; the add and remove paths put it back only while fewer than eight
     * entries exist.
     */
    private List<RGBBean> rgbBeenList;
    /**
     * Holds the white level from the seek bar (colorW) and the RGB channels of the last wheel
     * pick.
     */
    private Dimmer.Color dimmerColor;
    /**
     * Selected history tile and selected library tile, -1 for none; each selection path sets the
     * other one to -1.
     */
    private int choosePresetPostion = -1;
    private int chooselibraryPostion = -1;
    /**
     * Mode number returned to the caller; computed by saveModeState, and set to 0 by a wheel pick.
     */
    private int modestate;
    private HistroyPresetColors hiscolors;
    /**
     * True while the '+' tile is armed, so the next library or wheel pick is appended to the
     * history instead of only being selected.
     */
    private boolean ischoosecolor = false;//是否在添加颜色状态
    /**
     * Hex colour string returned to the caller. Only a wheel pick fills it; selecting a history or
     * library tile empties it again.
     */
    private String colorValue = "";
    /**
     * Edit mode of the history grid: while true, tapping a colour tile deletes it.
     */
    private boolean isedit;
    private int chooseColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_setting);

        // Views must be bound before initView touches them, getIntentData must run before initView
        // reads dimmerDevice, and initData must run before initView because it creates rgbBeenList
        // and mlist.
        ButterKnife.bind(this);
        initSystemBar(this);
        setToolbar();
        getIntentData();
        initData();
        initView();

    }

    private void getIntentData() {
        dimmerDevice = (Device) getIntent().getSerializableExtra("device");
    }

    /**
     * Wires the toolbar: back closes without a result, and the right-hand text confirms the
     * choice.
     */
    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tv_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getCountry();
        tv_title.setText(getResources().getString(R.string.color_setting));
        ImageView imageView = (ImageView) toolbar.findViewById(R.id.toolbar_imageview);
        imageView.setVisibility(View.GONE);
        TextView tv_right = (TextView) toolbar.findViewById(R.id.toolbar_right_text);
        tv_right.setText(getResources().getString(R.string.sure));
        tv_right.setVisibility(View.VISIBLE);
        //点击事件
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // saveModeState must run first so the returned "Modestate" reflects the current
                // selection; "value" is non-empty only after a wheel pick.
                saveModeState();
                Intent intent = new Intent();
                intent.putExtra("Modestate", modestate);
                intent.putExtra("value", colorValue);
                intent.putExtra("color", chooseColor);
                setResult(2, intent);
                finish();

            }
        });

    }

    public void initView() {
        //默认滚动到顶部
        scrollView.smoothScrollTo(0, 20);
        scrollView.setFocusable(true);
        final MessageManager mManager = MessageManager.getInstance();
        mManager.setOnEnhanceMessageListenner(this);
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                //右上角显示颜色
                if (ScreenUtils.px2dp(context, scrollY) > 50) {//向下滚动
                    iv_right_color.setVisibility(View.VISIBLE);//显示布局
                } else {
                    iv_right_color.setVisibility(View.GONE);
                }
            }
        });


        ivLibrary.setOnTouchListener(this);
        // The decoded bitmap is kept in temp for colour sampling; the view then shows the same
        // drawable through setImageResource.
        temp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_dimming_color);
        //通过代码来更换图片
        ivLibrary.setImageBitmap(temp);
        ivLibrary.setImageResource(R.drawable.icon_dimming_color);

        x = ivLibrary.getX();
        y = ivLibrary.getY();
        // The preview and the corner badge both start from the device's current dimmer colour.
        int color = dimmerDevice.getDimmercolor();
        ivColor.setBackgroundColor(color);
        // The badge background is a GradientDrawable recoloured in place; the same steps recur in
        // each selection path, with setBackground used from API 16 and setBackgroundDrawable below
        // it.
        GradientDrawable bgShape = (GradientDrawable) getResources().getDrawable(R.drawable.borde_right_color_bg);
        bgShape.setColor(color);
        if (Build.VERSION.SDK_INT >= 16) {
            iv_right_color.setBackground(bgShape);
        } else {
            iv_right_color.setBackgroundDrawable(bgShape);
        }

        // The white level runs 0–255, the range of one byte, which is what the two-hex-digit
        // prefix of a colour string can hold.
        seekBar.setMax(255);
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
                // The white level is stored only when the drag ends. colorValue is rebuilt only if
                // a wheel colour is already held, so a slider move after picking a history or
                // library tile changes dimmerColor.colorW but leaves colorValue empty.
                dimmerColor.colorW = seekBar.getProgress();
                if (!colorValue.equals("")) {
                    colorValue = ColorUtils.integerToHexString(dimmerColor.colorW) + ColorUtils.int2Hex(chooseColor);
                }
            }
        });

        // With no saved history yet, the grid holds just the '+' tile.
        if (rgbBeenList.size() == 0) { //调色板默认没有数据，显示'+'
            RGBBean rgbBean = new RGBBean(R.color.black_bg, 0, 0, 0);
            rgbBeenList.add(rgbBean);
        }
        historyAdapter = new ColorHistoryAdapter(this, rgbBeenList);
        gvHistory.setAdapter(historyAdapter);
        gvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                ImageView iv_choose = (ImageView) view.findViewById(R.id.iv_choose);
                // Tapping the '+' tile toggles add mode and swaps its icon between the selected
                // and unselected images.
                if (rgbBeenList.get(position).getColor() == R.color.black_bg) {//点击背景按钮
                    if (!ischoosecolor) {
                        ischoosecolor = true;

                        iv_choose.setImageResource(R.drawable.icon_color_increase_selection);
                    } else {
                        ischoosecolor = false;
                        iv_choose.setImageResource(R.drawable.icon_color_increase_unchecked);
                    }
                } else {//点击非背景按钮
                    if (isedit) {
                        //移除集合的数据上移。
                        rgbBeenList.remove(position);
                        if (rgbBeenList.size() < 8) {
                            if (rgbBeenList.get(rgbBeenList.size() - 1).getColor() != R.color.black_bg) {
                                RGBBean rgbBean = new RGBBean(R.color.black_bg, 0, 0, 0);
                                rgbBeenList.add(rgbBean);
                            }
                        }
                        // The stored selection follows the shift: with tile 3 selected, deleting
                        // tile 1 moves the selection to 2; deleting the selected tile clears it.
                        if (choosePresetPostion == position) {
                            choosePresetPostion = -1;
                        } else if (choosePresetPostion > position) {
                            choosePresetPostion--;
                        }
                        historyAdapter.setList(rgbBeenList, isedit);
                    } else {
                        // Outside edit mode a tap selects the tile: its colour becomes
                        // chooseColor, its saved white level moves the seek bar, and any library
                        // selection is cleared.
                        choosePresetPostion = position;
                        chooselibraryPostion = -1;
                        chooseColor = rgbBeenList.get(position).getColor();
                        seekBar.setProgress(rgbBeenList.get(position).getW());
                        ivColor.setBackgroundColor(rgbBeenList.get(position).getColor());
                        GradientDrawable bgShape = (GradientDrawable) getResources().getDrawable(R.drawable.borde_right_color_bg);
                        bgShape.setColor(chooseColor);
                        if (Build.VERSION.SDK_INT >= 16) {
                            iv_right_color.setBackground(bgShape);
                        } else {
                            iv_right_color.setBackgroundDrawable(bgShape);
                        }
                        historyAdapter.setPostion(position, isedit);
                        libraryAdapter.setPosition(chooselibraryPostion);
                        // Emptying colorValue means confirming now returns a preset mode number
                        // rather than a wheel colour string.
                        colorValue = "";
                    }


                }
            }
        });
        libraryAdapter = new ColorLibraryAdapter(this, mlist);
        gvLibrary.setAdapter(libraryAdapter);
        gvLibrary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DimmerColor dimColor = mlist.get(position);
                colorValue = "";
                //更新集合数据
                if (ischoosecolor) {

                    // In add mode the library colour, with the current white level, replaces the
                    // '+' tile at the end of the history.
                    RGBBean rgbBean = new RGBBean(dimColor.getColor(), dimmerColor.colorW, dimColor.getColors()[0], dimColor.getColors()[1], dimColor.getColors()[2]);
                    //先删除最后一个+背景的按钮
                    rgbBeenList.remove(rgbBeenList.size() - 1);
                    rgbBeenList.add(rgbBean);
                    //如果已经有8个了，不需要添加背景按钮
                    if (rgbBeenList.size() == 8) {
                        ischoosecolor = false;
                    } else {//否则添加
                        ischoosecolor = false;
                        if (rgbBeenList.get(rgbBeenList.size() - 1).getColor() != R.color.black_bg) {
                            RGBBean rgbBean1 = new RGBBean(R.color.black_bg, 0, 0, 0);
                            rgbBeenList.add(rgbBean1);
                        }

                    }
                    historyAdapter.setList(rgbBeenList, isedit);
                    libraryAdapter.setList(position);
                } else {
                    // Outside add mode a tap selects the library colour and clears the history
                    // selection.
                    chooselibraryPostion = position;
                    choosePresetPostion = -1;
                    chooseColor = dimColor.getColor();
                    ivColor.setBackgroundColor(dimColor.getColor());
                    GradientDrawable bgShape = (GradientDrawable) getResources().getDrawable(R.drawable.borde_right_color_bg);
                    bgShape.setColor(dimColor.getColor());
                    if (Build.VERSION.SDK_INT >= 16) {
                        iv_right_color.setBackground(bgShape);
                    } else {
                        iv_right_color.setBackgroundDrawable(bgShape);
                    }
                    historyAdapter.setPostion(choosePresetPostion, isedit);
                    libraryAdapter.setList(position);
                }
            }
        });
    }

    @OnClick({R.id.tv_edit, R.id.tv_save})
    public void onClick(View view) {
        // Edit mode can only be toggled when the history holds more than the lone '+' tile. The
        // button label switches between "edit" and "cancel" to match.
        switch (view.getId()) {
            case R.id.tv_edit://编辑
                if (rgbBeenList.size() > 1) {
                    if (isedit) {
                        isedit = false;
                        historyAdapter.setList(rgbBeenList, isedit);
                        tv_edit.setText(getResources().getString(R.string.edit));
                    } else {
                        isedit = true;
                        historyAdapter.setList(rgbBeenList, isedit);
                        tv_edit.setText(getResources().getString(R.string.cancel));
                    }
                }
                break;

            case R.id.tv_save://保存当前编辑
                // Save sends the whole history; it does not close the screen.
                savaColorPreset();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the empty history list and the nine library colours. Each entry carries a drawable, a
     * label, the colour int and its R, G, B components; for example "#ff9900" gives 255, 153, 0.
     * It then requests this account's saved history, over the network when logged in remotely and
     * over the LAN otherwise.
     */
    public void initData() {
        rgbBeenList = new ArrayList<>();
        DimmerColor dimmerColor1 = new DimmerColor(R.drawable.color_btn_gold, getString(R.string.GoldMoved), Color.parseColor("#ffcc66"), 255, 204, 102);
        DimmerColor dimmerColor2 = new DimmerColor(R.drawable.color_btn_blue, getString(R.string.SapphireBlue), Color.parseColor("#0099ff"), 0, 153, 255);
        DimmerColor dimmerColor3 = new DimmerColor(R.drawable.color_btn_green, getString(R.string.green), Color.parseColor("#33ff99"), 51, 255, 153);
        DimmerColor dimmerColor4 = new DimmerColor(R.drawable.color_btn_silver, getString(R.string.silver), Color.parseColor("#cccccc"), 204, 204, 204);
        DimmerColor dimmerColor5 = new DimmerColor(R.drawable.color_btn_orange, getString(R.string.JoyOrange), Color.parseColor("#ff9900"), 255, 153, 0);
        DimmerColor dimmerColor6 = new DimmerColor(R.drawable.color_btn_purple, getString(R.string.purple), Color.parseColor("#cc99ff"), 204, 153, 255);
        DimmerColor dimmerColor7 = new DimmerColor(R.drawable.color_btn_yellow, getString(R.string.yellow), Color.parseColor("#ffff66"), 255, 255, 102);
        DimmerColor dimmerColor8 = new DimmerColor(R.drawable.color_btn_young, getString(R.string.BudGreen), Color.parseColor("#99ff66"), 153, 255, 102);
        DimmerColor dimmerColor9 = new DimmerColor(R.drawable.color_btn_red, getString(R.string.FestivalRed), Color.parseColor("#ff0000"), 255, 0, 0);
        mlist = new ArrayList<>();
        mlist.add(dimmerColor1);
        mlist.add(dimmerColor2);
        mlist.add(dimmerColor3);
        mlist.add(dimmerColor4);
        mlist.add(dimmerColor5);
        mlist.add(dimmerColor6);
        mlist.add(dimmerColor7);
        mlist.add(dimmerColor8);
        mlist.add(dimmerColor9);
        if (BaseApplication.isNetLogin) {
            SendUtilsNet.getHistoryDimmerScene();
        } else {
            SendUtilsLan.getHistoryDimmerScene();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Removing the listener stops later history replies from reaching this destroyed activity.
        MessageManager.getInstance().removeListener(this);

    }

    /**
     * Encodes the selection as one number: history tile n gives n + 2 (tile 3 → 5), library colour
     * n gives n + 64 (index 2 → 66, so the nine library colours give 64–72), and no selection
     * gives 0.
     */
    public void saveModeState() {
        if (choosePresetPostion >= 0) {
            modestate = choosePresetPostion + 2;
        } else if (chooselibraryPostion >= 0) {
            modestate = chooselibraryPostion + 64;
        } else {
            modestate = 0;

        }
    }

    /**
     * Packs the history tiles into this device's HistroyPresetColors, one string per slot 0–7,
     * merges it into the shared list and sends the full list serialized as JSON.
     */
    public void savaColorPreset() {
        ScenePresetColors scenePresetColors = new ScenePresetColors();
        hiscolors = new HistroyPresetColors();
        hiscolors.setiEEEAddr(dimmerDevice.getIEEEAddr());
        hiscolors.setEndPoint(dimmerDevice.getEndPoint());

        // The current seek bar value is written into the selected tile first, so a white level
        // changed after selecting a tile is saved with it.
        if (choosePresetPostion > -1) {
            if (rgbBeenList.size() > 0) {
                rgbBeenList.get(choosePresetPostion).setW(seekBar.getProgress());
            }
        }
        for (int i = 0; i < rgbBeenList.size(); i++) {
            // The last tile is skipped when it is the '+' tile, so only real colours are stored.
            // Each slot string is the white level in hex followed by the colour in hex.
            if (i == rgbBeenList.size() - 1) {//最后一个是+的背景色
                if (rgbBeenList.get(i).getColor() != R.color.black_bg) {
                    String str_color = ColorUtils.integerToHexString(rgbBeenList.get(i).getW()) + ColorUtils.int2Hex(rgbBeenList.get(i).getColor());
                    switch (i) {
                        case 0:
                            hiscolors.setColor0(str_color);
                            break;
                        case 1:
                            hiscolors.setColor1(str_color);
                            break;
                        case 2:
                            hiscolors.setColor2(str_color);
                            break;
                        case 3:
                            hiscolors.setColor3(str_color);
                            break;
                        case 4:
                            hiscolors.setColor4(str_color);
                            break;
                        case 5:
                            hiscolors.setColor5(str_color);
                            break;
                        case 6:
                            hiscolors.setColor6(str_color);
                            break;
                        case 7:
                            hiscolors.setColor7(str_color);
                            break;
                    }

                }

            } else {
                String str_color = ColorUtils.integerToHexString(rgbBeenList.get(i).getW()) + ColorUtils.int2Hex(rgbBeenList.get(i).getColor());
                switch (i) {
                    case 0:
                        hiscolors.setColor0(str_color);
                        break;
                    case 1:
                        hiscolors.setColor1(str_color);
                        break;
                    case 2:
                        hiscolors.setColor2(str_color);
                        break;
                    case 3:
                        hiscolors.setColor3(str_color);
                        break;
                    case 4:
                        hiscolors.setColor4(str_color);
                        break;
                    case 5:
                        hiscolors.setColor5(str_color);
                        break;
                    case 6:
                        hiscolors.setColor6(str_color);
                        break;
                    case 7:
                        hiscolors.setColor7(str_color);
                        break;
                }
            }


        }
        Gson gson = new Gson();
        boolean ishaving = false;
        // Entries are matched on "addr#endpoint": a match is replaced in place, otherwise the
        // entry is appended. The whole shared list is sent, not just this device's entry.
        if (XmppService.list_historycolor.size() > 0) {
            for (int j = 0; j < XmppService.list_historycolor.size(); j++) {
                String str = XmppService.list_historycolor.get(j).getiEEEAddr() + "#" + XmppService.list_historycolor.get(j).getEndPoint();
                String s = hiscolors.getiEEEAddr() + "#" + hiscolors.getEndPoint();
                if (str.equals(s)) {
                    XmppService.list_historycolor.set(j, hiscolors);
                    ishaving = true;

                }
            }
            //该设备还没有记录时追加
            if (!ishaving) {
                XmppService.list_historycolor.add(hiscolors);
            }

        } else {
            XmppService.list_historycolor.add(hiscolors);
        }
        scenePresetColors.setPresetColors(XmppService.list_historycolor);
        String content = gson.toJson(scenePresetColors);
        if (BaseApplication.isNetLogin) {
            SendUtilsNet.sendHistoryDimmerScene(content);
        } else {
            SendUtilsLan.sendHistoryDimmerScene(content);
        }
    }

    /**
     * Rebuilds rgbBeenList from the shared history entry whose "addr#endpoint" matches this
     * device, reading slots 0–7 in order and skipping empty ones.
     */
    private void getColorPreset() {
        rgbBeenList.clear();
        String str = dimmerDevice.getIEEEAddr() + "#" + dimmerDevice.getEndPoint();
        if (XmppService.list_historycolor != null) {
            if (XmppService.list_historycolor.size() > 0) {
                for (int i = 0; i < XmppService.list_historycolor.size(); i++) {
                    String s = XmppService.list_historycolor.get(i).getiEEEAddr() + "#" + XmppService.list_historycolor.get(i).getEndPoint();
                    if (str.equals(s)) {
                        hiscolors = XmppService.list_historycolor.get(i);

                        if (!StringUtils.getValueIsNull(XmppService.list_historycolor.get(i).getColor0()).equals("")) {
                            String str_color = XmppService.list_historycolor.get(i).getColor0();
                            AddList(str_color);
                        }
                        if (!StringUtils.getValueIsNull(XmppService.list_historycolor.get(i).getColor1()).equals("")) {
                            String str_color = XmppService.list_historycolor.get(i).getColor1();
                            AddList(str_color);
                        }
                        if (!StringUtils.getValueIsNull(XmppService.list_historycolor.get(i).getColor2()).equals("")) {
                            String str_color = XmppService.list_historycolor.get(i).getColor2();
                            AddList(str_color);
                        }
                        if (!StringUtils.getValueIsNull(XmppService.list_historycolor.get(i).getColor3()).equals("")) {
                            String str_color = XmppService.list_historycolor.get(i).getColor3();
                            AddList(str_color);
                        }
                        if (!StringUtils.getValueIsNull(XmppService.list_historycolor.get(i).getColor4()).equals("")) {
                            String str_color = XmppService.list_historycolor.get(i).getColor4();
                            AddList(str_color);
                        }
                        if (!StringUtils.getValueIsNull(XmppService.list_historycolor.get(i).getColor5()).equals("")) {
                            String str_color = XmppService.list_historycolor.get(i).getColor5();
                            AddList(str_color);
                        }
                        if (!StringUtils.getValueIsNull(XmppService.list_historycolor.get(i).getColor6()).equals("")) {
                            String str_color = XmppService.list_historycolor.get(i).getColor6();
                            AddList(str_color);
                        }
                        if (!StringUtils.getValueIsNull(XmppService.list_historycolor.get(i).getColor7()).equals("")) {
                            String str_color = XmppService.list_historycolor.get(i).getColor7();
                            AddList(str_color);
                        }
                    }
                }

            }
        }
        // The grid is refreshed only once initView has created the adapter. A '+' tile is appended
        // unless the list already ends with one or holds eight colours; an empty result becomes a
        // lone '+' tile.
        if (historyAdapter != null) {
            if (rgbBeenList.size() > 0) {
                if (rgbBeenList.get(rgbBeenList.size() - 1).getColor() != R.color.black_bg && rgbBeenList.size() < 8) {
                    RGBBean rgbBean = new RGBBean(R.color.black_bg, 0, 0, 0);
                    rgbBeenList.add(rgbBean);
                }
                historyAdapter.setList(rgbBeenList, isedit);
            } else {
                RGBBean rgbBean = new RGBBean(R.color.black_bg, 0, 0, 0);
                rgbBeenList.add(rgbBean);
                historyAdapter.setList(rgbBeenList, isedit);
            }


        }
    }

    /**
     * Parses one stored slot string: the first two hex digits are the white level and the rest,
     * prefixed with '#', must be a colour that Color.parseColor accepts. For example "80ff0000"
     * gives w = 128 and red (255, 0, 0). A malformed string is logged and left out of the list.
     */
    public void AddList(String str_color) {
        try {
            int w = Integer.valueOf(str_color.substring(0, 2), 16);
            String s = str_color.substring(2);
            int color = Color.parseColor("#" + s);

            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            RGBBean rgbBean = new RGBBean(color, w, r, g, b);
            rgbBeenList.add(rgbBean);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String[] color_array = {"#ffcc66", "#0099ff", "#33ff99", "#cccccc", "#ff9900", "#cc99ff", "#ffff66", "#99ff66", "#ff0000",};

    /**
     * Both the fetch reply and the save reply reload the history grid from the shared list.
     */
    @Override
    public void receiverMessage(Object msg, String time) {
        if (msg instanceof String) {
            if (msg.equals("gethistorycolor")) {
                getColorPreset();
            } else if (msg.equals("sethistorycolor")) {
                getColorPreset();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Coordinates are relative to the touched view, which matches the centre computed by
        // isCircle.
        x = event.getX();
        y = event.getY();
        switch (v.getId()) {
            case R.id.iv_color_library://灯光色
                // Touches outside the wheel's circle return false, so the event is not consumed.
                // Inside it, the marker image is laid out as a 60-px square centred on the finger,
                // following it on every event.
                if (isCircle(ivLibrary, x, y)) {
                    touch_image.layout((int) x - 30, (int) y - 30, (int) x + 30, (int) y + 30);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            x1 = (int) event.getX();
                            y1 = (int) event.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
                            // On release the colour under the finger is sampled from temp, the
                            // pick becomes the returned colour string, and both tile selections
                            // are cleared, so confirming returns mode 0 with this value.
                            int color = UIUtils.getLeftColor(x, y, temp);
                            Log.d("---a", "onTouch: 颜色 " + color);
                            dimmerColor.colorR = Color.red(color);
                            dimmerColor.colorG = Color.green(color);
                            dimmerColor.colorB = Color.blue(color);
                            ivColor.setBackgroundColor(color);
                            GradientDrawable bgShape = (GradientDrawable) getResources().getDrawable(R.drawable.borde_right_color_bg);
                            bgShape.setColor(color);
                            if (Build.VERSION.SDK_INT >= 16) {
                                iv_right_color.setBackground(bgShape);
                            } else {
                                iv_right_color.setBackgroundDrawable(bgShape);
                            }
                            modestate = 0;
                            colorValue = ColorUtils.integerToHexString(dimmerColor.colorW) + ColorUtils.int2Hex(color);
                            chooseColor = color;
                            chooselibraryPostion = -1;
                            choosePresetPostion = -1;
                            // In add mode the wheel colour is appended to the history in the same
                            // way as a library pick.
                            if (ischoosecolor) {//添加颜色状态下
                                RGBBean rgbBean = new RGBBean(color, dimmerColor.colorW, dimmerColor.colorR, dimmerColor.colorG, dimmerColor.colorB);
                                //先删除最后一个+背景的按钮
                                rgbBeenList.remove(rgbBeenList.size() - 1);
                                rgbBeenList.add(rgbBean);
                                //如果已经有8个了，不需要添加背景按钮
                                if (rgbBeenList.size() == 8) {
                                    ischoosecolor = false;
                                } else {
                                    ischoosecolor = false;
                                    if (rgbBeenList.get(rgbBeenList.size() - 1).getColor() != R.color.black_bg) {
                                        RGBBean rgbBean1 = new RGBBean(R.color.black_bg, 0, 0, 0);
                                        rgbBeenList.add(rgbBean1);
                                    }

                                }
                                historyAdapter.setList(rgbBeenList, isedit);
                                historyAdapter.setPostion(choosePresetPostion, isedit);
                                libraryAdapter.setPosition(chooselibraryPostion);

                            } else {
                                historyAdapter.setPostion(choosePresetPostion, isedit);
                                libraryAdapter.setPosition(chooselibraryPostion);
                            }
                            break;
                    }
                } else {
                    return false;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Measures the view at its unconstrained size and treats half the width as the radius around
     * the centre. With a 600 × 600 view the centre is (300, 300): a touch at (300, 50) is 250
     * away, inside; a touch at (10, 10) is about 410 away, outside. Distances are truncated to int
     * before the comparison.
     */
    private boolean isCircle(View view, float x, float y) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        int heightImage = view.getMeasuredHeight();
        int widthImage = view.getMeasuredWidth();
        int centerX = widthImage / 2;
        int centerY = heightImage / 2;
        int distanceX = Math.abs((int) x - centerX);
        int distanceY = Math.abs((int) y - centerY);
        int distance = (int) Math.sqrt(Math.pow(distanceX, 2) + Math.pow(distanceY, 2));
        if (distance >= centerX) {
            Log.d("---a", "onTouch: 我是你永远也点不到圆");
            return false;
        }
        return true;
    }
}
