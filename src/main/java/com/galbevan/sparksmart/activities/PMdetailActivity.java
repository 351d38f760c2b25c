/*
 * Edits up to three linkage rules (pm, temperature, humidity) for the master device passed in the
 * "device" extra, and returns the revised rule list to the caller. initView splits the "devices"
 * extra: entries whose IEEE address and endpoint match the master prefill the screen, and all
 * others are copied into list_updatemaster unchanged. OnClick flips each channel's direction and
 * enable flag. On save it validates every enabled channel before appending one clone of the master
 * per enabled channel. The list goes back in the launching intent with result code 4, so initView
 * must have run before any save.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PMdetailActivity extends BaseActivity {

    @Bind(R.id.tv_pm_up)
    TextView tv_pm2_5_above;
    @Bind(R.id.iv_pm_choose)
    ImageView iv_pmchoose;
    @Bind(R.id.tv_temperature_up)
    TextView tv_temperature_above;
    @Bind(R.id.iv_temperature_up)
    ImageView iv_temperature_up;
    @Bind(R.id.iv_temperature_choose)
    ImageView iv_temperature_choose;
    @Bind(R.id.tv_humidity_up)
    TextView tv_humidity_above;
    @Bind(R.id.iv_humidity_up)
    ImageView iv_humidity_above;
    @Bind(R.id.iv_humidity_choose)
    ImageView iv_humidity_choose;

    @Bind(R.id.tv_save)
    TextView tv_save;

    @Bind(R.id.et_pm2_5)
    public EditText et_pm2_5;
    @Bind(R.id.et_temperature)
    public EditText et_temperature;
    @Bind(R.id.et_humidity)
    public EditText et_humidity;

    /**
     * The device whose rules this screen edits; its key selects which incoming entries are shown,
     * and it is cloned for each saved rule.
     */
    private Device masteDevice;

    /**
     * Full rule list from the caller; replaced by an empty list when the extra is missing or
     * empty.
     */
    private List<Device> list_master;
    /**
     * Rules to return: starts with every non-null entry not belonging to the master, and on save
     * gains one new entry per enabled channel.
     */
    private List<Device> list_updatemaster;

    /**
     * Enable flags for the three channels; each starts false, and only channels still true at save
     * time produce a rule.
     */
    private boolean pm_ischoose;
    private boolean temperature_ischoose;
    private boolean humidity_ischoose;

    // Linked state codes: the even value means "above", the odd value means "below"
    private int pm_isup = 48;
    private int temperature_isup = 50;
    private int humidity_isup = 52;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pmdetail);
        ButterKnife.bind(this);
        initSystemBar(this);
        initView();
    }

    public void initView() {
        // getExtras is dereferenced without a check, so the launching intent must carry a bundle,
        // and "device" must be present for the key comparison below.
        list_master = (List<Device>) getIntent().getExtras().getSerializable("devices");
        masteDevice = (Device) getIntent().getExtras().getSerializable("device");
        list_updatemaster = new ArrayList<>();
        if(list_master != null && list_master.size() > 0) {
            for (int i = 0; i < list_master.size(); i ++) {
                if(list_master.get(i) != null) {
                    // Devices are matched by the key IEEEAddr + "#" + EndPoint; for example, an
                    // entry with address A and endpoint 1 matches only a master that is also A#1.
                    if ((list_master.get(i).getIEEEAddr() + "#" + list_master.get(i).getEndPoint()).equals(masteDevice.getIEEEAddr() + "#" + masteDevice.getEndPoint())) {
                        // A matching entry whose linked state is none of the six codes is neither
                        // shown nor kept in list_updatemaster, so it drops out of the returned
                        // list. If two matching entries share a channel, the later one sets the
                        // screen.
                        if (StringUtils.getValueIsNull(list_master.get(i).getLinkedState()).equals("48")) {
                            tv_pm2_5_above.setText(getResources().getString(R.string.above));
                            et_pm2_5.setText("" + list_master.get(i).getLinkValue());
                            pm_ischoose = true;
                            iv_pmchoose.setImageResource(R.drawable.btn_multiselect_);
                            pm_isup = 48;
                        } else if (StringUtils.getValueIsNull(list_master.get(i).getLinkedState()).equals("49")) {
                            tv_pm2_5_above.setText(getResources().getString(R.string.below));
                            et_pm2_5.setText("" + list_master.get(i).getLinkValue());
                            pm_ischoose = true;
                            iv_pmchoose.setImageResource(R.drawable.btn_multiselect_);
                            pm_isup = 49;
                        } else if (StringUtils.getValueIsNull(list_master.get(i).getLinkedState()).equals("50")) {
                            tv_temperature_above.setText(getResources().getString(R.string.above));
                            // Temperature is stored in hundredths: a stored link value of 2500
                            // shows as 25 here, and save multiplies the typed value back by 100.
                            et_temperature.setText("" + (list_master.get(i).getLinkValue() / 100));
                            temperature_ischoose = true;
                            iv_temperature_choose.setImageResource(R.drawable.btn_multiselect_);
                            temperature_isup = 50;
                        } else if (StringUtils.getValueIsNull(list_master.get(i).getLinkedState()).equals("51")) {
                            tv_temperature_above.setText(getResources().getString(R.string.below));
                            et_temperature.setText("" + (list_master.get(i).getLinkValue() / 100));
                            temperature_ischoose = true;
                            iv_temperature_choose.setImageResource(R.drawable.btn_multiselect_);
                            temperature_isup = 51;
                        } else if (StringUtils.getValueIsNull(list_master.get(i).getLinkedState()).equals("52")) {
                            tv_humidity_above.setText(getResources().getString(R.string.above));
                            et_humidity.setText("" + list_master.get(i).getLinkValue());
                            humidity_ischoose = true;
                            iv_humidity_choose.setImageResource(R.drawable.btn_multiselect_);
                            humidity_isup = 52;
                        } else if (StringUtils.getValueIsNull(list_master.get(i).getLinkedState()).equals("53")) {
                            tv_humidity_above.setText(getResources().getString(R.string.below));
                            et_humidity.setText("" + list_master.get(i).getLinkValue());
                            humidity_ischoose = true;
                            iv_humidity_choose.setImageResource(R.drawable.btn_multiselect_);
                            humidity_isup = 53;
                        }
                    } else {
                        // Only non-matching entries are carried over, because the master's own
                        // rules are rebuilt on save; a channel left unchecked at save time
                        // therefore loses its earlier rule.
                        list_updatemaster.add(list_master.get(i));
                    }
                }
            }
        }else{
            // With no incoming list, list_updatemaster stays empty and save returns only the
            // master's new rules.
            list_master = new ArrayList<>();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.toolbar_back,R.id.layout_pm2_5,R.id.layout_temperature,R.id.layout_humidity,R.id.iv_pm_choose,R.id.iv_temperature_choose,R.id.iv_humidity_choose,R.id.tv_save})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.layout_pm2_5:
                // Tapping a row toggles between that channel's two codes and updates the label;
                // the typed value and the enable flag are left unchanged.
                if(pm_isup == 48) {
                    tv_pm2_5_above.setText(getResources().getString(R.string.below));
                    pm_isup = 49;
                }else{
                    tv_pm2_5_above.setText(getResources().getString(R.string.above));
                    pm_isup = 48;
                }
                break;
            case R.id.iv_pm_choose:
                // The checkbox image mirrors the flag: btn_multiselect_ when enabled,
                // btn_multiselect_n when not.
                if(!pm_ischoose) {
                    iv_pmchoose.setImageResource(R.drawable.btn_multiselect_);
                    pm_ischoose = true;
                }else{
                    iv_pmchoose.setImageResource(R.drawable.btn_multiselect_n);
                    pm_ischoose = false;
                }
                break;
            case R.id.layout_temperature:
                if(temperature_isup == 50) {
                    tv_temperature_above.setText(getResources().getString(R.string.below));
                    temperature_isup = 51;
                }else{
                    tv_temperature_above.setText(getResources().getString(R.string.above));
                    temperature_isup = 50;
                }
                break;
            case R.id.iv_temperature_choose:
                if(!temperature_ischoose) {
                    iv_temperature_choose.setImageResource(R.drawable.btn_multiselect_);
                    temperature_ischoose = true;
                }else{
                    iv_temperature_choose.setImageResource(R.drawable.btn_multiselect_n);
                    temperature_ischoose = false;
                }
                break;
            case R.id.layout_humidity:
                if(humidity_isup == 52) {
                    tv_humidity_above.setText(getResources().getString(R.string.below));
                    humidity_isup = 53;
                }else{
                    tv_humidity_above.setText(getResources().getString(R.string.above));
                    humidity_isup = 52;
                }
                break;
            case R.id.iv_humidity_choose:
                if(!humidity_ischoose) {
                    iv_humidity_choose.setImageResource(R.drawable.btn_multiselect_);
                    humidity_ischoose = true;
                }else{
                    iv_humidity_choose.setImageResource(R.drawable.btn_multiselect_n);
                    humidity_ischoose = false;
                }
                break;
            case R.id.tv_save:
                // All enabled channels are validated before anything is added to
                // list_updatemaster, so an early return on any channel leaves the list untouched
                // and keeps the screen open.
                if(pm_ischoose) {
                    if (et_pm2_5.getText() != null && !et_pm2_5.getText().toString().equals("")) {
                        Double temp_num = Double.valueOf(et_pm2_5.getText().toString());
                        // Allowed pm values are 0 to 998 for above and 1 to 999 for below; for
                        // example, 999 is rejected as above but accepted as below. An empty field
                        // on an enabled channel shows the R.string.please toast instead.
                        if (pm_isup == 48) {
                            if(temp_num > 998 || temp_num < 0 ){
                                UIToast(getResources().getString(R.string.set0_999));
                                return;
                            }
                        }else{
                            if(temp_num > 999 || temp_num < 1 ){
                                UIToast(getResources().getString(R.string.set0_999));
                                return;
                            }
                        }
                    } else {
                        UIToast(getResources().getString(R.string.please));
                        return;
                    }
                }
                if(temperature_ischoose){
                    if(et_temperature.getText() != null && !et_temperature.getText().toString().equals("")){
                        int temp_num = Integer.parseInt(et_temperature.getText().toString());
                        // Allowed temperature values are -10 to 49 for above and -9 to 50 for
                        // below.
                        if(temperature_isup == 50){
                            if(temp_num > 49 || temp_num < -10){
                                UIToast(getResources().getString(R.string.hint_set_10_50));
                                return;
                            }
                        }else{
                            if(temp_num > 50 || temp_num < -9 ){
                                UIToast(getResources().getString(R.string.hint_set_10_50));
                                return;
                            }
                        }
                    }else{
                        UIToast(getResources().getString(R.string.please));
                        return;
                    }
                }
                if(humidity_ischoose){
                    if(et_humidity.getText() != null && !et_humidity.getText().toString().equals("")){
                        int temp_num = Integer.parseInt(et_humidity.getText().toString());
                        // Allowed humidity values are 0 to 94 for above and 1 to 95 for below.
                        if(humidity_isup == 52){
                            if(temp_num > 94 || temp_num < 0){
                                UIToast(getResources().getString(R.string.hint_set_0_95));
                                return;
                            }
                        }else{
                            if(temp_num > 95 || temp_num < 1 ){
                                UIToast(getResources().getString(R.string.hint_set_0_95));
                                return;
                            }
                        }
                    }else{
                        UIToast(getResources().getString(R.string.please));
                        return;
                    }
                }
                // Each enabled channel gets its own clone of the master carrying that channel's
                // code and value; for example, pm above 35 adds a clone with state "48" and link
                // value 35. If cloning throws, that channel's rule is skipped and saving
                // continues.
                if(pm_ischoose  && list_updatemaster != null) {
                    try {
                        Device pmDevice = masteDevice.clone();
                        pmDevice.setLinkedState("" + pm_isup);
                        pmDevice.setLinkValue(Integer.parseInt(et_pm2_5.getText().toString()));
                        list_updatemaster.add(pmDevice);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
                if(temperature_ischoose  && list_updatemaster != null){
                    try {
                        Device pmDevice = masteDevice.clone();
                        pmDevice.setLinkedState("" + temperature_isup);
                        // Converted to hundredths, so a typed 25 becomes 2500, matching the
                        // division by 100 in initView.
                        pmDevice.setLinkValue(Integer.parseInt(et_temperature.getText().toString()) * 100);
                        list_updatemaster.add(pmDevice);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
                if(humidity_ischoose  && list_updatemaster != null){
                    try {
                        Device pmDevice = masteDevice.clone();
                        pmDevice.setLinkedState("" + humidity_isup);
                        pmDevice.setLinkValue(Integer.parseInt(et_humidity.getText().toString()));
                        list_updatemaster.add(pmDevice);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
                // The launching intent is reused, so its other extras travel back with the result
                // while "devices" is overwritten by the updated list; the caller must look for
                // result code 4.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("devices", (Serializable) list_updatemaster);
                intent.putExtras(bundle);
                setResult(4, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
