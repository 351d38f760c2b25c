/*
 * Edits the condition entries of one device. It receives the device and a list of existing entries
 * through the launching intent, shows the entries belonging to that device as checked rows, lets
 * the user toggle each row and flip its direction, and on save returns a rebuilt list to the
 * caller. Each condition is a Device whose LinkedState holds a numeric code and whose LinkValue
 * holds a threshold times 100, or 0. initView splits the incoming list: entries of this device
 * only set UI state, and entries of other devices pass through unchanged, while OnClick mutates
 * that state and its save case validates it and appends one clone per checked row. The result goes
 * back under the same "devices" key with result code 4.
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

public class RedExploreDetailActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and set back to null by
     * ButterKnife.unbind in onDestroy, which is why they are package-visible rather than private;
     * they are usable only between those two calls.
     */
    @Bind(R.id.iv_up)
    ImageView iv_up;
    @Bind(R.id.tv_day)
    TextView tv_day;
    @Bind(R.id.iv_day_choose)
    ImageView iv_day_choose;
    /**
     * Bound to id tv_temperature_up despite the field name; shows the above or below label of the
     * temperature row.
     */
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
    @Bind(R.id.tv_movestate_up)
    TextView tv_someone_state;
    @Bind(R.id.iv_movestate_up)
    ImageView iv_someone_up;
    @Bind(R.id.iv_movestate_choose)
    ImageView iv_movestate_choose;
    @Bind(R.id.iv_tamper_choose)
    ImageView iv_tamper_choose;
    @Bind(R.id.et_temperature)
    EditText et_temperature;
    @Bind(R.id.et_humidity)
    EditText et_humidity;

    /**
     * Current direction code of each row, written into LinkedState on save: day is 9 (days text)
     * or 10 (dark_night text), temperature 5 (above) or 6 (below), humidity 7 (above) or 8
     * (below), motion 4 (somemove) or 42 (nonemove). These defaults hold unless initView finds a
     * saved entry for the row or the user flips it.
     */
    private int link_day=9;
    private int link_temperature=5;
    private int link_humidity=7;
    private int link_movestate=4;
    /**
     * 0x36 is 54 decimal, the value initView compares against the string "54". OnClick sets it to
     * 0 when tamper is unchecked, but tamperchoose is then false and nothing is saved, so a saved
     * tamper entry always carries 54.
     */
    private int link_tamper=0x36;

    /**
     * Checked state of each row; only checked rows are validated and produce an entry on save.
     * Each starts false and becomes true in initView when a matching saved entry is found.
     */
    private boolean temperaturechoose;
    private boolean humiditychoose;
    private boolean daychoose;
    private boolean movestatechoose;
    private boolean tamperchoose;

    /**
     * Full list from the caller. Entries of other devices are copied into list_updatemaster, and
     * when the list is null or empty it is replaced by an empty list.
     */
    private List<Device> list_master;
    private Device mainDevice;
    private int humidity;
    private int temperature;
    /**
     * List handed back on save: the other devices' entries from initView followed by new entries
     * for this device's checked rows, so this device's previous entries are dropped and replaced.
     */
    private List<Device> list_updatemaster;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_explore_detail);
        // Binding must come before initView, which writes to the bound views and would otherwise
        // hit null fields.
        ButterKnife.bind(this);
        initSystemBar(this);
        initView();
    }

    /**
     * Reads the "devices" and "device" extras. An entry belongs to the edited device when its
     * IEEEAddr and EndPoint joined with "#" equal those of mainDevice; with mainDevice "A#1", an
     * entry "A#1" only sets UI, while "B#1" is copied into list_updatemaster.
     */
    public void initView() {
        list_master = (List<Device>) this.getIntent().getExtras()
                .getSerializable("devices");
        mainDevice = (Device) this.getIntent().getExtras().getSerializable("device");
        list_updatemaster = new ArrayList<Device>();
        if (list_master != null && list_master.size() > 0) {
            for (int i = 0; i < list_master.size(); i++) {
                if ((list_master.get(i).getIEEEAddr() + "#" + list_master.get(i).getEndPoint()).equals(mainDevice.getIEEEAddr() + "#" + mainDevice.getEndPoint())) {
                    Device masteDevice = list_master.get(i);
                    //判断白天晚上
                    if(StringUtils.getValueIsNull(masteDevice.getLinkedState()).equals("9")) {
                        tv_day.setText(getResources().getString(R.string.days));
                        link_day = 9;
                        iv_day_choose.setImageResource(R.drawable.btn_multiselect_);
                        daychoose = true;
                    }else if(StringUtils.getValueIsNull(masteDevice.getLinkedState()).equals("10")) {
                        tv_day.setText(getResources().getString(R.string.dark_night));
                        link_day = 10;
                        iv_day_choose.setImageResource(R.drawable.btn_multiselect_);
                        daychoose = true;

                        //判断高低温
                    }else if(StringUtils.getValueIsNull(masteDevice.getLinkedState()).equals("5")) {
                        tv_temperature_above.setText(getResources().getString(R.string.above));
                        link_temperature = 5;
                        // The saved value is the threshold times 100 (see the save case), so it is
                        // divided by 100 here to undo that scaling for display.
                        et_temperature.setText(masteDevice.getLinkValue()/100 + "");
                        iv_temperature_choose.setImageResource(R.drawable.btn_multiselect_);
                        temperaturechoose = true;
                    }else if(StringUtils.getValueIsNull(masteDevice.getLinkedState()).equals("6")) {
                        tv_temperature_above.setText(getResources().getString(R.string.below));
                        link_temperature = 6;
                        et_temperature.setText(masteDevice.getLinkValue()/100 + "");
                        iv_temperature_choose.setImageResource(R.drawable.btn_multiselect_);
                        temperaturechoose = true;

                        //判断高低湿
                    }else if(StringUtils.getValueIsNull(masteDevice.getLinkedState()).equals("7")) {
                        tv_humidity_above.setText(getResources().getString(R.string.above));
                        link_humidity = 7;
                        iv_humidity_choose.setImageResource(R.drawable.btn_multiselect_);
                        et_humidity.setText(masteDevice.getLinkValue()/100 + "");
                        humiditychoose = true;
                    }else if(StringUtils.getValueIsNull(masteDevice.getLinkedState()).equals("8")) {
                        tv_humidity_above.setText(getResources().getString(R.string.below));
                        link_humidity = 8;
                        iv_humidity_choose.setImageResource(R.drawable.btn_multiselect_);
                        et_humidity.setText(masteDevice.getLinkValue()/100 + "");
                        humiditychoose = true;

                        //有人移动无人移动
                    }else if(StringUtils.getValueIsNull(masteDevice.getLinkedState()).equals("4")){
                        tv_someone_state.setText(getResources().getString(R.string.somemove));
                        link_movestate=4;
                        iv_movestate_choose.setImageResource(R.drawable.btn_multiselect_);
                        movestatechoose=true;
                    }else if(StringUtils.getValueIsNull(masteDevice.getLinkedState()).equals("42")){
                        tv_someone_state.setText(getResources().getString(R.string.nonemove));
                        link_movestate=42;
                        iv_movestate_choose.setImageResource(R.drawable.btn_multiselect_);
                        movestatechoose=true;
                    }else if(StringUtils.getValueIsNull(masteDevice.getLinkedState()).equals("54")){
                        // Only the checked state is restored for tamper; link_tamper keeps its
                        // default 0x36, which equals 54.
                        tamperchoose=true;
                        iv_tamper_choose.setImageResource(R.drawable.btn_multiselect_);
                    }
                }else{
                    list_updatemaster.add(list_master.get(i));
                }
            }
        } else list_master = new ArrayList<Device>();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind nulls the bound fields, so no view field may be used after this point.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.toolbar_back, R.id.layout_day, R.id.layout_temperature_up,  R.id.layout_humidity_up,R.id.layout_movestate_up,
            R.id.iv_temperature_choose,  R.id.iv_humidity_choose, R.id.iv_day_choose, R.id.tv_save,R.id.iv_movestate_choose,R.id.iv_tamper_choose})
    public void OnClick(View view) {
        // Every bound click arrives here. The layout_* rows flip a direction code and its label,
        // and the iv_*_choose images flip a checked flag and switch the image between
        // btn_multiselect_ (checked) and btn_multiselect_n (unchecked).
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.layout_temperature_up:
                if (link_temperature == 5) {
                    tv_temperature_above.setText(getResources().getString(R.string.below));
                    link_temperature = 6;
                } else {
                    tv_temperature_above.setText(getResources().getString(R.string.above));
                    link_temperature = 5;
                }
                break;
            case R.id.iv_temperature_choose:
                if (!temperaturechoose) {
                    iv_temperature_choose.setImageResource(R.drawable.btn_multiselect_);
                    temperaturechoose = true;
                } else {
                    iv_temperature_choose.setImageResource(R.drawable.btn_multiselect_n);
                    temperaturechoose = false;
                }
                break;
            case R.id.layout_humidity_up:
                if (link_humidity == 7) {
                    tv_humidity_above.setText(getResources().getString(R.string.below));
                    link_humidity = 8;
                } else {
                    tv_humidity_above.setText(getResources().getString(R.string.above));
                    link_humidity= 7;
                }
                break;
            case R.id.iv_humidity_choose:
                if (!humiditychoose) {
                    iv_humidity_choose.setImageResource(R.drawable.btn_multiselect_);
                    humiditychoose = true;
                } else {
                    iv_humidity_choose.setImageResource(R.drawable.btn_multiselect_n);
                    humiditychoose = false;
                }
                break;

            case R.id.layout_movestate_up:
                // Any code other than 42, including the default 4, switches to 42.
                if (link_movestate == 42) {
                    tv_someone_state.setText(getResources().getString(R.string.somemove));
                    link_movestate= 4;
                } else {
                    tv_someone_state.setText(getResources().getString(R.string.nonemove));
                    link_movestate= 42;
                }
                break;
            case R.id.iv_movestate_choose:
                if (!movestatechoose) {
                    iv_movestate_choose.setImageResource(R.drawable.btn_multiselect_);
                    movestatechoose = true;
                } else {
                    iv_movestate_choose.setImageResource(R.drawable.btn_multiselect_n);
                    movestatechoose = false;
                }
                break;
            case R.id.iv_tamper_choose:
                if (!tamperchoose) {
                    iv_tamper_choose.setImageResource(R.drawable.btn_multiselect_);
                    tamperchoose = true;
                    link_tamper=0x36;
                } else {
                    iv_tamper_choose.setImageResource(R.drawable.btn_multiselect_n);
                    tamperchoose = false;
                    link_tamper=0;
                }
                break;
            case R.id.layout_day:
                if (link_day == 9) {
                    tv_day.setText(getResources().getString(R.string.dark_night));
                    link_day = 10;
                } else {
                    tv_day.setText(getResources().getString(R.string.days));
                    link_day = 9;
                }
                break;
            case R.id.iv_day_choose:
                if (!daychoose) {
                    iv_day_choose.setImageResource(R.drawable.btn_multiselect_);
                    daychoose = true;
                } else {
                    iv_day_choose.setImageResource(R.drawable.btn_multiselect_n);
                    daychoose = false;
                }
                break;
            case R.id.tv_save:
                // Validation runs before anything is added. An empty field for a checked row, or
                // an out-of-range value, shows a toast and returns, leaving the activity open and
                // list_updatemaster unchanged; unchecked rows are not validated.
                if (temperaturechoose) {
                    if (et_temperature.getText() == null || et_temperature.getText().toString().equals("")) {
                        UIToast(getResources().getString(R.string.please));
                        return;
                    } else {
                        temperature=StringUtils.getIntfromValue(et_temperature.getText().toString());
                        // Accepted ranges depend on direction: above (5) allows -10 to 49 and
                        // below (6) allows -9 to 50, both inclusive. For example, 50 is rejected
                        // with above but accepted with below, and -10 the other way round.
                        if(link_temperature==5) {
                            if (temperature > 49 || temperature < -10) {
                                UIToast(getResources().getString(R.string.hint_set_10_50));
                                return;
                            }
                        } else if (temperature > 50 || temperature < -9) {
                            UIToast(getResources().getString(R.string.hint_set_10_50));
                            return;
                        }
                    }
                }
                if (humiditychoose) {
                    if (et_humidity.getText() == null || et_humidity.getText().toString().equals("")) {
                        UIToast(getResources().getString(R.string.please));
                        return;
                    } else {
                        humidity = Integer.parseInt(et_humidity.getText().toString());
                        // Likewise, above (7) allows 0 to 94 and below (8) allows 1 to 95, so 95
                        // passes only with below and 0 only with above.
                        if (link_humidity == 7) {
                            if (humidity > 94 || humidity < 0) {
                                UIToast(getResources().getString(R.string.hint_set_0_95));
                                return;
                            }
                        } else if (humidity > 95 || humidity < 1) {
                            UIToast(getResources().getString(R.string.hint_set_0_95));
                            return;
                        }
                    }
                }
                // Cleared before the clones below are made, so every returned entry carries it.
                if(daychoose||temperaturechoose||humiditychoose||movestatechoose||tamperchoose){
                    mainDevice.setDelete(false);
                }
                // Entries are appended after the other devices' entries in the order humidity,
                // temperature, day, motion, tamper. Each is a clone of mainDevice with its own
                // LinkedState. Thresholds are stored times 100, so an above-25 temperature becomes
                // LinkedState "5" with LinkValue 2500, while day, motion and tamper store 0. If
                // clone throws, that one entry is left out and the save goes on.
                if (humiditychoose) {
                    if(list_updatemaster!=null) {
                        try {
                            Device updatemaster= mainDevice.clone();
                            updatemaster.setLinkedState(link_humidity+"");
                            updatemaster .setLinkValue(humidity*100);
                            list_updatemaster.add(updatemaster);
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if(temperaturechoose) {
                    if(list_updatemaster!=null) {
                        try {
                            Device updatemaster= mainDevice.clone();
                            updatemaster.setLinkedState(link_temperature+"");
                            updatemaster .setLinkValue(temperature*100);
                            list_updatemaster.add(updatemaster);
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if(daychoose) {
                    if(list_updatemaster!=null){
                        try {
                            Device updatemaster= mainDevice.clone();
                            updatemaster.setLinkedState(link_day+"");
                            updatemaster .setLinkValue(0);
                            list_updatemaster.add(updatemaster);
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if(movestatechoose) {
                    if(list_updatemaster!=null){
                        try {
                            Device updatemaster= mainDevice.clone();
                            updatemaster.setLinkedState(link_movestate+"");
                            updatemaster .setLinkValue(0);
                            list_updatemaster.add(updatemaster);
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if(tamperchoose){
                    if(list_updatemaster!=null){
                        try {
                            Device updatemaster= mainDevice.clone();
                            updatemaster.setLinkedState(link_tamper+"");
                            updatemaster .setLinkValue(0);

                            list_updatemaster.add(updatemaster);
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The launching intent is reused, so the "devices" extra put here replaces the
                // list it brought in, and the caller receives it with result code 4. If no row is
                // checked, the result holds only the other devices' entries.
                Intent i = this.getIntent();
                Bundle b = new Bundle();
                b.putSerializable("devices",(Serializable) list_updatemaster);
                i.putExtras(b);
                this.setResult(4, i);
                finish();
                break;
        }
    }
}
