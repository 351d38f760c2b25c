/*
 * Runs the add-camera flow as a two-page pager set up once in onCreate. Both pages are put in the
 * list before the adapter is attached, so they exist from the start, and the pager opens on the
 * first. The activity never changes the page itself; each step change comes from a page through
 * getViewPager.
 */
package com.galbevan.sparksmart.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.adapter.MyFragmentPagerAdapter;
import com.galbevan.sparksmart.fragment.addcamera.Fragment1;
import com.galbevan.sparksmart.fragment.addcamera.Fragment4;
import com.galbevan.sparksmart.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加摄像头
 * Add-camera steps as pages: the Wi-Fi page (Fragment1), which moves the pager on itself through
 * getViewPager, then the name page (Fragment4), which closes this screen once the camera is added.
 * The pages do not swipe.
 */
public class AddCameraActivity extends BaseActivity {

    private NoScrollViewPager viewPager;
    /**
     * Order in this list is the step order: index 0 is the Wi-Fi page and index 1 the name page.
     * The adapter is built on this list.
     */
    private List<Fragment> fragmentLists = new ArrayList<Fragment>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_camera);
        initSystemBar(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getString(R.string.add_camera_title));
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        fragmentLists.add(new Fragment1());
        fragmentLists.add(new Fragment4());
        //是否可以滑动,true不可滑动，false可以滑动
        viewPager.setNoScroll(true);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentLists));
        // Item 0 is the Wi-Fi page, so the flow always starts there.
        viewPager.setCurrentItem(0);
    }

    /**
     * Gives the pages the pager so they can call setCurrentItem on it. The field is null until
     * onCreate has run.
     */
    public ViewPager getViewPager() {
        return viewPager;
    }
}
