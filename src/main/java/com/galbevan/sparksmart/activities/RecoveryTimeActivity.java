/*
 * Lets the user choose between no recovery and a recovery time given as an hour and minute, and
 * returns that choice when the toolbar back button is pressed. The starting hour and minute come
 * from the launching intent. count holds the current choice; initView sets it from the intent
 * values and the two icons change it in onViewClicked. The back handler reads count and the wheels
 * only when it is clicked, so it reports whatever is shown at that moment.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.timeChoose.NumericWheelAdapter;
import com.galbevan.sparksmart.timeChoose.WheelView;

public class RecoveryTimeActivity extends BaseActivity {

    @Bind(R.id.LL_not_recover)
    LinearLayout LL_not_recover;
    @Bind(R.id.iv_not_recover)
    ImageView ivNotRecover;
    @Bind(R.id.LL_recover)
    LinearLayout LL_recover;
    @Bind(R.id.iv_recover)
    ImageView ivRecover;
    @Bind(R.id.hour)
    WheelView hour;
    @Bind(R.id.mins)
    WheelView mins;
    private int mhour;
    private int mmins;
    /**
     * 0 means no recovery and 1 means a time is chosen. It starts at 0 and becomes 1 only through
     * initView or the recover icon.
     */
    private int count = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recovery_time);
        // Views must be bound before initView and getTimePick use them. getIntentData has to run
        // before both, because they read mhour and mmins.
        ButterKnife.bind(this);
        initSystemBar(this);
        getIntentData();
        setToolbar();
        initView();
        getTimePick();
    }

    private void getIntentData() {
        //读取公同字段
        mhour = getIntent().getIntExtra("startTour", 0);
        mmins = getIntent().getIntExtra("startMin", 0);
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        View view1 = toolbar.findViewById(R.id.toolbar_back);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Result code 1 carries either the two wheel positions or, for no recovery, the
                // NoRecovery text under the key recoveryTime. The caller can tell the two cases
                // apart only by which keys are present.
                if (count == 1) {
                    String beginTime = hour.getCurrentItem() + ":" + mins.getCurrentItem();
                    intent.putExtra("startTour", hour.getCurrentItem());
                    intent.putExtra("startMin", mins.getCurrentItem());
                } else {
                    intent.putExtra("recoveryTime", getString(R.string.NoRecovery));
                }
                setResult(1, intent);
                finish();
            }
        });
        TextView tv_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv_title.setText(getString(R.string.TimeStart));
    }

    private void initView() {
        // A start time of 0:00 counts as no recovery. For example, startTour 8 and startMin 30 set
        // count to 1 and show the recover icon as open.
        if (mhour > 0 || mmins > 0) {
            count = 1;
            ivNotRecover.setImageResource(R.drawable.list_btn_close);
            ivRecover.setImageResource(R.drawable.list_btn_open);
        }
    }

    private void getTimePick() {

        hour = (WheelView) findViewById(R.id.hour);
        // Both wheels list 0 to 59 starting at 0, so an item's index equals its number. That is
        // why getCurrentItem can be returned directly as the hour or minute.
        hour.setAdapter(new NumericWheelAdapter(0, 59));
        hour.setLabel("   " + getString(R.string.tip47));
        // A cyclic wheel wraps around, so scrolling past 59 continues at 0.
        hour.setCyclic(true);

        mins = (WheelView) findViewById(R.id.mins);
        mins.setAdapter(new NumericWheelAdapter(0, 59));
        mins.setLabel("   " + getString(R.string.tip48));
        mins.setCyclic(true);

        // Without the intent extras, both wheels start at item 0.
        hour.setCurrentItem(mhour);
        mins.setCurrentItem(mmins);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_not_recover, R.id.iv_recover})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_not_recover:
                // Each icon sets count and swaps the open and close images, so exactly one option
                // appears selected.
                count = 0;
                ivNotRecover.setImageResource(R.drawable.list_btn_open);
                ivRecover.setImageResource(R.drawable.list_btn_close);
                break;
            case R.id.iv_recover:
                count = 1;
                ivNotRecover.setImageResource(R.drawable.list_btn_close);
                ivRecover.setImageResource(R.drawable.list_btn_open);
                break;
        }
    }
}
