/*
 * Lets the user pick an hour, a minute and a repeat mode for a start time, then returns them to
 * the calling activity. onCreate reads the incoming extras, marks the chosen mode row, builds the
 * two wheels and decodes the repeat bitmask into seven day flags for the label. Tapping a row
 * opens a picker (RepeatActivity for custom days, AppleCalendarActivity for the other two), and
 * onActivityResult updates the mode, flags and label. Both the toolbar back button and the
 * hardware back key pack the wheel values, repeatTime and repeatMode into a result with code 3,
 * then finish.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.calendar.AppleCalendarActivity;
import com.galbevan.sparksmart.timeChoose.NumericWheelAdapter;
import com.galbevan.sparksmart.timeChoose.WheelView;

public class TimeStartActivity extends BaseActivity {

    @Bind(R.id.hour) WheelView hour;
    @Bind(R.id.mins) WheelView mins;
    @Bind(R.id.tv_name) TextView tvName;
    @Bind(R.id.layout_custom) LinearLayout layout_custom;
    @Bind(R.id.layout_holiday) LinearLayout layout_holiday;
    @Bind(R.id.layout_noholiday) LinearLayout layout_noholiday;
    @Bind(R.id.iv_custom) ImageView iv_custom;
    @Bind(R.id.iv_holiday) ImageView iv_holiday;
    @Bind(R.id.iv_noholiday) ImageView iv_noholiday;

    /**
     * Bit i set means mIschecks[i] is true. For example, 96 (bits 5 and 6) decodes to the weekends
     * label, and 31 (bits 0–4) decodes to workday.
     */
    private int repeatTime; //每一位对应一周中的一天
    /**
     * Its indexes line up with repeat_itemses. The array is replaced wholesale by the one
     * RepeatActivity returns.
     */
    private boolean[] mIschecks = new boolean[7];   //闹钟重复
    /**
     * These strings are resolved when the field is initialized, through BaseApplication.mContext,
     * so that context must already be set when this activity is instantiated.
     */
    private String[] repeat_itemses = {             // 一周七天的名称
            BaseApplication.mContext.getString(R.string.tip51),
            BaseApplication.mContext.getString(R.string.tip52),
            BaseApplication.mContext.getString(R.string.tip53),
            BaseApplication.mContext.getString(R.string.tip54),
            BaseApplication.mContext.getString(R.string.tip55),
            BaseApplication.mContext.getString(R.string.tip56),
            BaseApplication.mContext.getString(R.string.tip57)};
    private int mhour;
    private int mmins;
    /**
     * getIntentData marks the holiday row for any value other than 0 or 1. Mode 1 maps to
     * iv_noholiday and mode 2 to iv_holiday.
     */
    private int repeatMode;  //0普通,1非节假日,2节假日

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timestart);
        // Binding must come first because getIntentData already sets images on the iv_* fields.
        // getIntentData must also run before getTimePick and initView, which read mhour, mmins and
        // repeatTime.
        ButterKnife.bind(this);
        initSystemBar(this);
        getIntentData();
        setToolbar();
        getTimePick();
        initView();
    }

    private void getIntentData() {
        // With no "repeat" extra this is 0, so every day starts unchecked.
        repeatTime = getIntent().getIntExtra("repeat",0);// 从上个Activity传过来闹钟重复
        repeatMode = getIntent().getIntExtra("repeatmode",0);// 从上个Activity传过来重复模式
        Log.d("---a","-----------------repeatTime--------"+repeatTime);
        mhour = getIntent().getIntExtra("startTour", 0);  //获取开始时间
        mmins = getIntent().getIntExtra("startMin", 0);   //分钟等值
        // A missing hour defaults to 8 and a missing minute to 30.
        if(!getIntent().hasExtra("startTour")){
            mhour=8;
        }if(!getIntent().hasExtra("startMin")){
            mmins=30;
        }
        // Clearing all three marks first leaves exactly one row shown as selected after the branch
        // below.
        setView();
        if(repeatMode==0){
            iv_custom.setImageResource(R.drawable.btn_single_p);
        }else if(repeatMode==1){
            iv_noholiday.setImageResource(R.drawable.btn_single_p);
        }else {
            iv_holiday.setImageResource(R.drawable.btn_single_p);
        }
    }

    public void setView(){
        iv_custom.setImageResource(R.drawable.btn_single_n);
        iv_holiday.setImageResource(R.drawable.btn_single_n);
        iv_noholiday.setImageResource(R.drawable.btn_single_n);
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In custom mode with no day checked, this only shows a toast. The result is still
                // returned and the screen still closes.
                boolean isSelectTime=false;
                if(repeatMode==0){
                    for (boolean isNull : mIschecks) {
                        if (isNull) {
                            isSelectTime=true;
                            break;
                        }
                    }
                    if(!isSelectTime){
                        UIToast(getString(R.string.tip95));
                    }
                }
                String time = hour.getCurrentItem() + ":" + mins.getCurrentItem();
                Intent intent = new Intent();
                // The wheel item index is used directly as the value, so item 7 returns hour 7.
                intent.putExtra("startTour", hour.getCurrentItem());
                intent.putExtra("startMin", mins.getCurrentItem());
                // This sends repeatTime as it was last set. It is not rebuilt from mIschecks.
                intent.putExtra("repeat", repeatTime);
                intent.putExtra("repeatmode", repeatMode);
                setResult(3, intent);
                finish();
            }
        });
        TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        textView.setText(getString(R.string.TimeStart));
    }

    // 点击返回键设置时间，点击toolbar返回键设置时间/闹钟重复
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {  // 返回键监听
        // The steps are the same as the toolbar back button. Returning false after finish reports
        // the key as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean isSelectTime=false;
            if(repeatMode==0){
                for (boolean isNull : mIschecks) {
                    if (isNull) {
                        isSelectTime=true;
                        break;
                    }
                }
                if(!isSelectTime){
                    UIToast(getString(R.string.tip95));
                }
            }
            String time = hour.getCurrentItem() + ":" + mins.getCurrentItem();
            Intent intent = new Intent();
            intent.putExtra("startTour", hour.getCurrentItem());
            intent.putExtra("startMin", mins.getCurrentItem());
            intent.putExtra("repeat", repeatTime);
            intent.putExtra("repeatmode", repeatMode);
            setResult(3, intent);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 初始化时间
    private void getTimePick() {
        // This reassigns the fields that ButterKnife already bound to the same ids.
        hour = (WheelView) findViewById(R.id.hour);
        hour.setAdapter(new NumericWheelAdapter(0, 23));
        hour.setLabel("" + "    " + getString(R.string.tip46));
        hour.setCyclic(true);
        mins = (WheelView) findViewById(R.id.mins);
        mins.setAdapter(new NumericWheelAdapter(0, 59));
        mins.setLabel("" + "    " + getString(R.string.tip47));
        mins.setCyclic(true);

        // This relies on getIntentData having run, so a missing start time shows as 8:30.
        hour.setCurrentItem(mhour);
        mins.setCurrentItem(mmins);
    }

    // 更改闹钟重复，从repeatTime的int值中得到7天的打勾情况
    private void initView() {
        // 得到7天的打勾情况
        for (int i = 0; i < 7; i++) {
            // Each bit is shifted down and masked. With repeatTime 5, bits 0 and 2 are set, so
            // mIschecks becomes true, false, true, false, false, false, false.
            if (((repeatTime >>> i) & 1) == 0) {
                mIschecks[i] = false;
            } else {
                mIschecks[i] = true;
            }
        }
        StringBuffer stringBuffer = new StringBuffer();

        // 判断闹钟重复状态显示到界面
        if (!mIschecks[0] && !mIschecks[1] && !mIschecks[2] && !mIschecks[3] && !mIschecks[4] && mIschecks[5] && mIschecks[6]) {
            tvName.setText(getString(R.string.weekends));
        } else if (mIschecks[0] && mIschecks[1] && mIschecks[2] && mIschecks[3] && mIschecks[4] && !mIschecks[5] && !mIschecks[6]) {
            tvName.setText(getString(R.string.workday));
        } else if (mIschecks[0] && mIschecks[1] && mIschecks[2] && mIschecks[3] && mIschecks[4] && mIschecks[5] && mIschecks[6]) {
            tvName.setText(getString(R.string.everyday));
        } else {  // 设置3种情况以外的重复事件
            // Any other pattern lists the names of the checked days, each followed by a space. If
            // no day is checked, the label is empty.
            for (int i = 0; i < mIschecks.length; i++) {
                if (mIschecks[i]) {
                    stringBuffer.append(repeat_itemses[i]+" ");
                }
            }
            tvName.setText(stringBuffer);
        }
    }

    @OnClick({R.id.layout_noholiday, R.id.layout_holiday, R.id.layout_custom})
    public void onViewClicked(View view) {
        // Request codes 0, 1 and 2 select the matching branch in onActivityResult. The two
        // calendar rows open the same activity and differ only by request code.
        switch (view.getId()) {
            case R.id.layout_noholiday:
                Intent intent = new Intent(TimeStartActivity.this, AppleCalendarActivity.class);
                startActivityForResult(intent,1);
                break;
            case R.id.layout_holiday:
                Intent intent2 = new Intent(TimeStartActivity.this, AppleCalendarActivity.class);
                startActivityForResult(intent2,2);
                break;
            case R.id.layout_custom:
                Intent intent3 = new Intent(TimeStartActivity.this, RepeatActivity.class);
                Bundle b = new Bundle();
                // The current seven flags are sent under the key "repeatTime", not the int
                // bitmask.
                b.putBooleanArray("repeatTime", mIschecks);
                intent3.putExtras(b);
                startActivityForResult(intent3, 0);
                break;
            default:
                break;
        }
    }

    // 获取 RepeatActivity 的回调闹钟重复
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return without an intent changes nothing, so the previous mode, flags and label are
        // kept.
        if (data == null) {
            return;
        }
        // resultCode is not checked, so any returned intent is applied.
        switch (requestCode) {
            case 0:
                setView();
                repeatMode=0;
                iv_custom.setImageResource(R.drawable.btn_single_p);
                Bundle bundle = data.getExtras();
                // The label checks below index 0–6 of the returned array, so it must have seven
                // entries.
                mIschecks = bundle.getBooleanArray("Repeat_mIschecks");
                StringBuffer stringBuffer = new StringBuffer();
                if (!mIschecks[0] && !mIschecks[1] && !mIschecks[2] && !mIschecks[3]
                        && !mIschecks[4] && mIschecks[5] && mIschecks[6]) {
                    tvName.setText(getString(R.string.weekends));

                } else if (mIschecks[0] && mIschecks[1] && mIschecks[2] && mIschecks[3]
                        && mIschecks[4] && !mIschecks[5] && !mIschecks[6]) {
                    tvName.setText(getString(R.string.workday));

                } else if (mIschecks[0] && mIschecks[1] && mIschecks[2] && mIschecks[3]
                        && mIschecks[4] && mIschecks[5] && mIschecks[6]) {
                    tvName.setText(getString(R.string.everyday));

                } else {  // 设置3种情况以外的重复事件
                    for (int i = 0; i < mIschecks.length; i++) {
                        if (mIschecks[i]) {
                            stringBuffer.append(repeat_itemses[i]+" ");
                        }
                    }
                    tvName.setText(stringBuffer);

                }
                // If the bundle has no "repeat" int, getInt gives 0.
                repeatTime = bundle.getInt("repeat");
                iv_custom.setImageResource(R.drawable.btn_single_p);
                break;
            // A calendar return only switches the mode. mIschecks, repeatTime and the label keep
            // their earlier values and are still returned on exit.
            case 1:
                setView();
                iv_noholiday.setImageResource(R.drawable.btn_single_p);
                repeatMode=1;
                break;
            case 2:
                setView();
                iv_holiday.setImageResource(R.drawable.btn_single_p);
                repeatMode=2;
                break;
        }
    }

}
