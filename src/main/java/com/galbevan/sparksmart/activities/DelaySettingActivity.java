/*
 * Lets the user pick a delay in minutes and seconds on two wheels and returns it to the calling
 * screen. setToolbar splits the incoming "time" extra into the min and second fields and wires the
 * confirm button. getTimePick then uses those fields as the wheels' starting positions, so it must
 * run after setToolbar.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.timeChoose.NumericWheelAdapter;
import com.galbevan.sparksmart.timeChoose.WheelView;

public class DelaySettingActivity extends BaseActivity {

    @Bind(R.id.mins)
    WheelView wv_min;
    @Bind(R.id.second)
    WheelView wv_second;
    private int time;
    private int min;
    private int second;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delay_setting);
        ButterKnife.bind(this);
        initSystemBar(this);
        setToolbar();
        getTimePick();
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        time = getIntent().getIntExtra("time", 0);
        // time is in seconds: 125 gives min 2 and second 5, and a missing extra gives 0 and 0.
        min = time / 60;
        second = time % 60;

        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tv_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv_title.setText(getString(R.string.delay_setting));

        TextView tv_right = (TextView) toolbar.findViewById(R.id.toolbar_right_text);
        tv_right.setText(getString(R.string.sure));

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Both adapters start at 0, so each selected index is the number itself. Minutes
                // and seconds go back as separate ints under result code 4 and are not combined
                // into seconds.
                min = wv_min.getCurrentItem();
                second = wv_second.getCurrentItem();
                Bundle bundle = new Bundle();
                bundle.putInt("min", min);
                bundle.putInt("second", second);
                intent.putExtras(bundle);
                setResult(4, intent);
                finish();
            }
        });


    }

    private void getTimePick() {
        wv_min.setAdapter(new NumericWheelAdapter(0, 59));
        wv_min.setLabel("    " + getString(R.string.tip47));
        // A cyclic wheel wraps from 59 to 0 when scrolled past its end.
        wv_min.setCyclic(true);
        wv_second.setAdapter(new NumericWheelAdapter(0, 59));
        wv_second.setLabel("    " + getString(R.string.tip48));
        wv_second.setCyclic(true);
        wv_min.setCurrentItem(min);
        wv_second.setCurrentItem(second);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
