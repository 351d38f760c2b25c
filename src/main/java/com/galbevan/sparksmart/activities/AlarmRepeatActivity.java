/*
 * Lets the user pick the weekdays on which an alarm repeats and returns the choice to the caller.
 * The incoming Sunday-first boolean array from the "repeatTime" extra is rotated into the
 * Monday-first New_checks. RepeatAdapter shows New_checks beside the Monday-first labels from
 * initData. Leaving by either the toolbar back button or the back key rotates the flags back and
 * returns both the array and a bit mask.
 */
package com.galbevan.sparksmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.adapter.RepeatAdapter;
import com.galbevan.sparksmart.utils.UIUtils;

public class AlarmRepeatActivity extends BaseActivity {

    @Bind(R.id.listview)
    ListView listview;
    private RepeatAdapter adapter;
    /**
     * Day labels, Monday first, matching New_checks index for index.
     */
    private String[] items;
    private boolean[] mIschecks;
    /**
     * Monday-first working copy handed to the adapter; it is what gets read back when the screen
     * closes.
     */
    private boolean[] New_checks;
    /**
     * Bit mask of the chosen days, summed when the screen closes.
     */
    private int x = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeat);
        ButterKnife.bind(this);
        initSystemBar(this);
        // getIntentData fills New_checks and initData fills items before initView builds the
        // adapter from both.
        getIntentData();
        setToolbar();
        initData();
        initView();
    }

    // mIschecks starts with Sunday; New_checks starts with Monday to match the list
    private void getIntentData() {
        Bundle b = getIntent().getExtras();
        mIschecks = b.getBooleanArray("repeatTime");
        New_checks = new boolean[7];
        // Without the extra, all seven days start unchecked.
        if (mIschecks == null)
            mIschecks = new boolean[7];
        for (int i = 0; i < New_checks.length; i++) {
            // Example: mIschecks[1] (Monday) goes to New_checks[0], and mIschecks[0] (Sunday) goes
            // to New_checks[6].
            if (i == 6)
                New_checks[i] = mIschecks[0];
            else
                New_checks[i] = mIschecks[i + 1];

        }
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        View back = toolbar.findViewById(R.id.toolbar_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Convert back to Sunday-first order and build the bit mask (bit 0 = Sunday)
                for (int i = 0; i < New_checks.length; i++) {
                    // Example: Monday and Sunday checked gives 2^1 + 2^0 = 3, while Saturday
                    // alone, New_checks[5], gives 2^6 = 64; Math.pow returns a double, and +=
                    // narrows the sum back to int.
                    if (i == 6) {
                        mIschecks[0] = New_checks[i];
                        if (New_checks[i])
                            x += Math.pow(2, 0);
                    } else {
                        mIschecks[i + 1] = New_checks[i];
                        if (New_checks[i])
                            x += Math.pow(2, i + 1);
                    }
                }
                Intent i = new Intent();
                Bundle b = new Bundle();
                b.putBooleanArray("Repeat_mIschecks", mIschecks);
                i.putExtra("repeat", x);
                i.putExtras(b);
                // Result code 0 equals Activity.RESULT_CANCELED; the extras are "repeat" (the int
                // mask) and "Repeat_mIschecks" (the Sunday-first array).
                setResult(0, i);
                finish();
            }
        });
        TextView title = ((TextView) toolbar.findViewById(R.id.toolbar_title));
        title.setText(getString(R.string.circle));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same conversion as the toolbar back button, so both ways out return the same extras.
            for (int i = 0; i < New_checks.length; i++) {
                if (i == 6) {
                    mIschecks[0] = New_checks[i];
                    if (New_checks[i])
                        x += Math.pow(2, 0);
                } else {
                    mIschecks[i + 1] = New_checks[i];
                    if (New_checks[i])
                        x += Math.pow(2, i + 1);
                }
            }
            Intent i = new Intent();
            Bundle b = new Bundle();
            b.putBooleanArray("Repeat_mIschecks", mIschecks);
            i.putExtra("repeat", x);
            i.putExtras(b);
            setResult(0, i);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void initData() {
        items = new String[7];
        // Chinese labels when UIUtils.isZh() is true, otherwise English; both lists run Monday to
        // Sunday.
        if (UIUtils.isZh()) {
            items[0] = "星期一";
            items[1] = "星期二";
            items[2] = "星期三";
            items[3] = "星期四";
            items[4] = "星期五";
            items[5] = "星期六";
            items[6] = "星期日";
        } else {
            items[0] = "Monday";
            items[1] = "Tuesday";
            items[2] = "Wednesday";
            items[3] = "Thursday";
            items[4] = "Friday";
            items[5] = "Saturday";
            items[6] = "Sunday";
        }

    }

    private void initView() {
        // The adapter is given New_checks itself, so any change the adapter makes to that array is
        // what the close handlers read back.
        adapter = new RepeatAdapter(this, items, New_checks);
        listview.setAdapter(adapter);
    }


}
