/*
 * Lets the user choose the weekdays on which something repeats. Seven rows, in Chinese or English,
 * are backed by a boolean array taken from the intent and given to the adapter. Leaving by the
 * toolbar back button or the back key packs the array into a bitmask and returns both the array
 * and the mask. getIntentData must run before initView, because the adapter is built from
 * mIschecks.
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

/**
 * 选择重复的星期
 */
public class RepeatActivity extends BaseActivity {


    @Bind(R.id.listview)
    ListView listview;
    private String[] items;
    /**
     * Index 0 is Monday and index 6 is Sunday, matching the order of items.
     */
    private boolean[] mIschecks;
    private RepeatAdapter adapter;
    /**
     * Bitmask of the checked days: bit i is set when mIschecks[i] is true.
     */
    private int x = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeat);
        ButterKnife.bind(this);
        initSystemBar(this);
        getIntentData();
        setToolbar();
        initData();
        initView();
    }

    /**
     * 获取上个界面传递的数据
     */
    private void getIntentData() {
        // getExtras() must not be null here. A missing array becomes seven false entries, meaning
        // no day is chosen.
        mIschecks = getIntent().getExtras().getBooleanArray("repeatTime");
        if(mIschecks==null){
            mIschecks= new boolean[7];
        }
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                x = 0;
                for (int i = 0; i < mIschecks.length; i++) {
                    if (mIschecks[i]) {
                        // Each checked day adds 2^i. For example, Monday and Wednesday (indexes 0
                        // and 2) give 1 + 4 = 5, and all seven days give 127.
                        x = (int) (x + Math.pow(2, i));
                    }
                }
                Intent intent = new Intent();
                Bundle b = new Bundle();
                b.putBooleanArray("Repeat_mIschecks", mIschecks);
                intent.putExtra("repeat", x);
                intent.putExtras(b);
                // Result code 0 is RESULT_CANCELED, so the caller has to read the repeat extras
                // even though the code says cancelled.
                setResult(0, intent);
                RepeatActivity.this.finish();
            }
        });
        TextView toolbar_title = ((TextView) toolbar.findViewById(R.id.toolbar_title));
        toolbar_title.setText(getString(R.string.circle));
    }

    private void initData() {
       items = new String[7];
        // Chinese weekday names are used when UIUtils.isZh() returns true, and English names
        // otherwise.
        if(UIUtils.isZh()){
            items[0] = "星期一";
            items[1] = "星期二";
            items[2] = "星期三";
            items[3] = "星期四";
            items[4] = "星期五";
            items[5] = "星期六";
            items[6] = "星期日";
        }else {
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
        adapter = new RepeatAdapter(this, items, mIschecks);
        listview.setAdapter(adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        //按返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key returns the same mask and array as the toolbar back button. Any other
            // key is passed to the superclass.
            x = 0;
            for (int i = 0; i < mIschecks.length; i++) {
                if (mIschecks[i]) {
                    x = (int) (x + Math.pow(2, i));
                }
            }
            Intent intent = new Intent();
            Bundle b = new Bundle();
            b.putBooleanArray("Repeat_mIschecks", mIschecks);
            intent.putExtra("repeat", x);
            intent.putExtras(b);
            setResult(0, intent);
            RepeatActivity.this.finish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

}
