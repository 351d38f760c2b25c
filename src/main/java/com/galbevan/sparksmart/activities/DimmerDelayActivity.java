/*
 * Lets the user set a delayed switch action and a delayed recovery action for the Device passed in
 * the "device" extra, and returns the edited device with result code 4. One pair of wheels
 * (minutes and seconds) serves both tabs: delaystate records which tab is showing, and switching
 * tabs stores the wheel positions into that tab's fields and loads the other tab's. A popup
 * chooses on or off, which sets startstate and recoverystate to opposite values. For devices with
 * serial 0x102, a color screen supplies modeState, color and colorValue through onActivityResult.
 * The toolbar's confirm button turns both delays into seconds, writes them onto the device and
 * finishes.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.InfraDataBean;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.timeChoose.NumericWheelAdapter;
import com.galbevan.sparksmart.timeChoose.WheelView;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.StringUtils;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.views.SelectPicPopupWindow5_;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DimmerDelayActivity extends BaseActivity {

    @Bind(R.id.tv_device_name)
    public TextView tv_device_name;
    @Bind(R.id.tv_state)
    public TextView tv_state;
    @Bind(R.id.mins)
    WheelView wv_min;
    @Bind(R.id.second)
    WheelView wv_second;
    @Bind(R.id.line_start)
    public View line_start;
    @Bind(R.id.line_recovery)
    public View line_recovery;
    @Bind(R.id.layout_color_setting)
    public LinearLayout layout_color_setting;
    @Bind(R.id.iv_icon)
    public ImageView iv_icon;
    @Bind(R.id.iv_color)
    public ImageView iv_color;
    private SelectPicPopupWindow5_ menuWindow5;
    private int min, second;
    /**
     * Each state is 0 after choosing the popup's open row and 1 after its close row. The popup
     * always keeps the two states opposite, starting at start 0 and recovery 1.
     */
    private int startstate = 0, recoverystate = 1;
    /**
     * 0 means the start tab is showing and 1 means the recovery tab is showing.
     */
    private int delaystate = 0;
    //延时时间分钟
    private int startmin, recoverymin;
    //延时时间秒
    private int startsecond, recoverysecond;
    /**
     * Filled from the color screen's "Modestate" extra. It stays 0 if that screen never returns a
     * result.
     */
    private int modeState;
    private int color;
    private String colorValue;
    private Device device;
    private List<Device> list = new ArrayList<>();

    /**
     * The order matters: ButterKnife.bind must fill the wheels before getTimePick configures them,
     * and setToolbar loads device before initView reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dimmer_delay);
        ButterKnife.bind(this);
        initSystemBar(this);
        setToolbar();
        getTimePick();
        initView();
    }

    protected void setToolbar() {
        device = (Device) getIntent().getSerializableExtra("device");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.delay_setting));
        TextView tv_right = (TextView) toolbar.findViewById(R.id.toolbar_right_text);
        tv_right.setText(getString(R.string.sure));
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception while building the result is printed, and the screen stays open
                // with no result set.
                try {
                    // the start tab's wheel values are only saved on tab switch, so read them here
                    if (delaystate == 0) {
                        startmin = wv_min.getCurrentItem();
                        startsecond = wv_second.getCurrentItem();
                    }
                    // Example: wheels at 0 and 45 give a start delay of 0 * 60 + 45 = 45 seconds.
                    int starttime = startmin * 60 + startsecond;
                    device.setDelay(starttime);
                    if (delaystate == 0) {
                        // When the start action is on (0), the device takes modeState from the
                        // color screen; otherwise it takes "1" for off. Both tab branches apply
                        // the same rule.
                        if (startstate == 0)
                            device.setModeState(modeState + "");
                        else
                            device.setModeState("1");
                    } else {
                        // The recovery tab's wheel values are only stored when leaving that tab,
                        // so while it is still showing they are read here. The start values were
                        // already stored when switching away from the start tab.
                        recoverymin = wv_min.getCurrentItem();
                        recoverysecond = wv_second.getCurrentItem();
                        if (startstate == 0)
                            device.setModeState(modeState + "");
                        else
                            device.setModeState("1");
                    }
                    if (recoverystate == 0)//恢复开关状态为开取当前开关状态
                        device.setRecoverystate(modeState + "");
                    else
                        device.setRecoverystate("" + recoverystate);
                    // Only serial 0x102 carries a color value. colorValue is null if the color
                    // screen never returned one.
                    if (device.getDeviceSerialNumber() == 0x102) {
                        device.setValue(colorValue);
                    }
                    // The recovery delay counts from the moment of setting, not from the start
                    // action. A start of 1:30 (90 s) plus a recovery of 2:00 gives 210 s; a
                    // recovery of 0:00 stays 0, no recovery.
                    int recoverytime = recoverymin * 60 + recoverysecond;
                    device.setRecoverydelay(recoverytime == 0 ? 0 : recoverytime + starttime);
                    // The same device is sent both alone under "device" and inside the list under
                    // "devices".
                    list.add(device);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("devices", (Serializable) list);
                    bundle.putSerializable("device", device);
                    intent.putExtras(bundle);
                    setResult(4, intent);
                    DimmerDelayActivity.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void initView() {
        // The choice uses the locale's country code, not its language: CN, HK and TW show getName
        // and every other country shows getEname.
        String language = context.getResources().getConfiguration().locale.getCountry();
        if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
            tv_device_name.setText(device.getName());
        } else {
            tv_device_name.setText(device.getEname());
        }
        // The screen opens on the start tab, so only the start underline is visible.
        line_recovery.setVisibility(View.GONE);
        if (device.getDeviceSerialNumber() == 0x102) {
            layout_color_setting.setVisibility(View.VISIBLE);
        } else {
            layout_color_setting.setVisibility(View.GONE);
        }
        PrivateDataUtils.setIcon(iv_icon, device.getDeviceSerialNumber());
        // For serial 0x500, the state text comes from the XmppService.infra_devices entry whose
        // identifier equals "IEEEAddr#EndPoint" and whose key equals the device's linked state.
        // The label depends on whether the remote type is a TV or an air conditioner (each given
        // in Chinese or English). Any other type leaves tv_state unchanged.
        if (device.getDeviceSerialNumber() == 0x500) {
            for (InfraDataBean infraDataBean : XmppService.infra_devices) {
                if (StringUtils.getValueIsNull(device.getIEEEAddr() + "#" + device.getEndPoint())
                        .equals(StringUtils.getValueIsNull(infraDataBean.getDeviceIEEEAddrIdentifier()))) {
                    // This brace-less if governs the whole if/else-if chain below it.
                    if (StringUtils.getValueIsNull(device.getLinkedState()).equals(infraDataBean.getKey()))

                        if ("电视".equals(infraDataBean.getRemoteType()) || "TV".equals(infraDataBean.getRemoteType())) {
                            tv_state.setText(context.getResources().getString(R.string.ir_TV) + infraDataBean.getRemoteName());
                        } else if ("空调".equals(infraDataBean.getRemoteType()) || "AC".equals(infraDataBean.getRemoteType())) {
                            tv_state.setText(context.getResources().getString(R.string.ir_Air) + infraDataBean.getRemoteName());
                        }
                }
            }
        } else {
            tv_state.setText(PrivateDataUtils.getLinkStateValue("0"));
        }
    }

    @OnClick({R.id.layout_delay_start, R.id.layout_delay_recovery,
            R.id.layout_device, R.id.layout_color_setting})
    public void onClick(View view) {
        // Shared by the click bindings for the two tabs, the device row and the color row.
        switch (view.getId()) {
            case R.id.layout_delay_start://延时开关
                // Tapping the tab that is already showing does nothing.
                if (delaystate == 1) {
                    line_recovery.setVisibility(View.GONE);
                    line_start.setVisibility(View.VISIBLE);
                    // The recovery wheels must be read before setCurrentItem loads the start
                    // values, or the recovery values would be overwritten. The recovery branch
                    // below mirrors this.
                    recoverymin = wv_min.getCurrentItem();
                    recoverysecond = wv_second.getCurrentItem();
                    wv_min.setCurrentItem(startmin);
                    wv_second.setCurrentItem(startsecond);
                    tv_state.setText(PrivateDataUtils.getLinkStateValue(startstate + ""));
                    delaystate = 0;
                    // The color row shows only for 0x102 devices, and only when the tab now
                    // showing has state 0 (open).
                    if (device.getDeviceSerialNumber() == 0x102) {
                        if (startstate == 0)
                            layout_color_setting.setVisibility(View.VISIBLE);
                        else
                            layout_color_setting.setVisibility(View.GONE);
                    } else
                        layout_color_setting.setVisibility(View.GONE);
                }
                break;

            case R.id.layout_delay_recovery://延时恢复
                if (delaystate == 0) {
                    line_recovery.setVisibility(View.VISIBLE);
                    line_start.setVisibility(View.GONE);
                    startmin = wv_min.getCurrentItem();
                    startsecond = wv_second.getCurrentItem();
                    wv_min.setCurrentItem(recoverymin);
                    wv_second.setCurrentItem(recoverysecond);
                    tv_state.setText(PrivateDataUtils.getLinkStateValue(recoverystate + ""));
                    delaystate = 1;
                    if (device.getDeviceSerialNumber() == 0x102) {
                        if (recoverystate == 0)
                            layout_color_setting.setVisibility(View.VISIBLE);
                        else
                            layout_color_setting.setVisibility(View.GONE);
                    } else
                        layout_color_setting.setVisibility(View.GONE);
                }
                break;
            case R.id.layout_device:
                selectImgs5();
                break;
            case R.id.layout_color_setting:
                Intent intent = new Intent(context, ColorSettingActivity.class);
                intent.putExtra("device", device);
                // Request code 1 is the one onActivityResult accepts.
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * 选择时间
     */
    private void getTimePick() {
        // The range starts at 0, so the code uses the selected item index directly as the number
        // of minutes or seconds, 0 to 59.
        wv_min.setAdapter(new NumericWheelAdapter(0, 59));
        wv_min.setLabel("    "+getString(R.string.tip47));// 添加文字
        // Cyclic wheels wrap around, so scrolling past 59 returns to 0.
        wv_min.setCyclic(true);
        wv_second.setAdapter(new NumericWheelAdapter(0, 59));
        wv_second.setLabel("    "+getString(R.string.tip48));// 添加文字
        wv_second.setCyclic(true);
        wv_min.setCurrentItem(min);
        wv_second.setCurrentItem(second);
        // All four stored values start at 0, so the first switch to the recovery tab shows 0:00.
        startmin = 0;
        startsecond = 0;
        recoverymin = 0;
        recoverysecond = 0;
    }

    /**
     * 开关开、关
     */
    private void selectImgs5() {
        // Choosing open sets the showing tab's state to 0 and the other tab's to 1; close does the
        // reverse. Either choice also writes the mode state onto the device immediately and
        // updates tv_state.
        menuWindow5 = new SelectPicPopupWindow5_(DimmerDelayActivity.this, new View.OnClickListener() {

            public void onClick(View v) {

                menuWindow5.dismiss();
                switch (v.getId()) {
                    case R.id.LL_open:
                        if (delaystate == 0) {
                            startstate = 0;
                            recoverystate = 1;
                        } else {
                            recoverystate = 0;
                            startstate = 1;
                        }
                        // Unlike a tab switch, choosing open shows the color row for 0x102 devices
                        // on either tab.
                        if (device.getDeviceSerialNumber() == 0x102) {
                            layout_color_setting.setVisibility(View.VISIBLE);
                        }
                        device.setModeState("0");
                        tv_state.setText(PrivateDataUtils.getLinkStateValue("0"));
                        break;
                    case R.id.LL_close:
                        if (delaystate == 0) {
                            startstate = 1;
                            recoverystate = 0;
                        } else {
                            startstate = 0;
                            recoverystate = 1;
                        }
                        device.setModeState("1");
                        tv_state.setText(PrivateDataUtils.getLinkStateValue("1"));
                        layout_color_setting.setVisibility(View.GONE);
                        break;
                }
                // After a choice, the status bar returns to blue_bg; the check below changes it to
                // blue_bg_title only while the popup is open on devices with a navigation bar.
                StatusBarCompat.setStatusBarColor(DimmerDelayActivity.this, getResources().getColor(R.color.blue_bg), true);
            }

        });
        if (UIUtils.checkDeviceHasNavigationBar(DimmerDelayActivity.this)) {
            StatusBarCompat.setStatusBarColor(DimmerDelayActivity.this, getResources().getColor(R.color.blue_bg_title), true);
            menuWindow5.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        }
        // The popup's delete row does not apply to this screen, so it is hidden before the popup
        // is shown.
        LinearLayout LL_delete = (LinearLayout) menuWindow5.menuview.findViewById(R.id.LL_delete);
        LL_delete.setVisibility(View.GONE);
        menuWindow5.showAtLocation((View) DimmerDelayActivity.this.findViewById(R.id.layout_device), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a color-screen result (request 1, result 2) with data is used. The colour and mode
        // default to 0 when their extras are absent.
        if (requestCode == 1 && resultCode == 2 && data != null) {
            modeState = data.getIntExtra("Modestate", 0);
            color = data.getIntExtra("color", 0);
            colorValue = data.getStringExtra("value");
            // The chosen color is shown as iv_color's background, so the user sees it without
            // reopening the color screen.
            iv_color.setBackgroundColor(color);
        }
    }
}
