/*
 * Shows a picker of eleven scene icons in a list view nested in a bounce scroll view. onCreate
 * inflates the layout, binds the view fields, styles the system bar and wires the toolbar. It then
 * builds the icon list in initdata before initView hands that list to LVSceneIconAdapter. Each
 * entry pairs a drawable resource with an integer icon id, and the entries are placed so that list
 * position and icon id match.
 */
package com.galbevan.sparksmart.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.adapter.LVSceneIconAdapter;
import com.galbevan.sparksmart.model.SceneIconBean;
import com.galbevan.sparksmart.views.BounceScrollView;
import com.galbevan.sparksmart.views.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class SceneIconActivity extends BaseActivity {

    @Bind(R.id.scrollView)
    BounceScrollView scrollView;

    @Bind(R.id.listview)
    NoScrollListView listview;

    private LVSceneIconAdapter adapter;

    /**
     * Icon entries built once in initdata and passed to the adapter in initView.
     */
    private List<SceneIconBean> mlist;

    /**
     * ButterKnife.bind must follow setContentView, because it looks up scrollView and listview in
     * the inflated layout. initdata must run before initView, or the adapter would receive a null
     * mlist.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_icon);
        ButterKnife.bind(this);
        initSystemBar(this);
        setToolbar();
        initdata();
        initView();
    }

    /**
     * The back button only finishes the screen and sets no result. The title is taken from the
     * ChooseIcon string.
     */
    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getString(R.string.ChooseIcon));
    }

    /**
     * Creates eleven beans, each holding a drawable resource and an icon id. Their creation order
     * does not match the order in which they are added to the list.
     */
    private void initdata() {
        mlist = new ArrayList<>();
        SceneIconBean model1 = new SceneIconBean();
        model1.setIcon(R.drawable.home_scene_icon1);
        model1.setIconId(2);
        SceneIconBean model2 = new SceneIconBean();
        model2.setIcon(R.drawable.home_scene_icon2);
        model2.setIconId(4);
        SceneIconBean model3 = new SceneIconBean();
        model3.setIcon(R.drawable.home_scene_icon3);
        model3.setIconId(10);
        SceneIconBean model4 = new SceneIconBean();
        model4.setIcon(R.drawable.home_scene_icon4);
        model4.setIconId(7);
        SceneIconBean model5 = new SceneIconBean();
        model5.setIcon(R.drawable.home_scene_icon5);
        model5.setIconId(6);
        SceneIconBean model6 = new SceneIconBean();
        model6.setIcon(R.drawable.home_scene_icon6);
        model6.setIconId(9);
        SceneIconBean model7 = new SceneIconBean();
        model7.setIcon(R.drawable.home_scene_icon7);
        model7.setIconId(3);
        SceneIconBean model8 = new SceneIconBean();
        model8.setIcon(R.drawable.home_scene_icon8);
        model8.setIconId(0);
        SceneIconBean model9 = new SceneIconBean();
        model9.setIcon(R.drawable.home_scene_icon9);
        model9.setIconId(8);
        SceneIconBean model10 = new SceneIconBean();
        model10.setIcon(R.drawable.home_scene_icon10);
        model10.setIconId(5);
        SceneIconBean model11 = new SceneIconBean();
        model11.setIcon(R.drawable.home_scene_icon11);
        model11.setIconId(1);
        // Beans are added in ascending icon id order: model8 (id 0), model11 (id 1), model1 (id
        // 2), and so on up to model3 (id 10). As a result, list position n holds the bean whose id
        // is n.
        mlist.add(model8);
        mlist.add(model11);
        mlist.add(model1);
        mlist.add(model7);
        mlist.add(model2);
        mlist.add(model10);
        mlist.add(model5);
        mlist.add(model4);
        mlist.add(model9);
        mlist.add(model6);
        mlist.add(model3);
    }

    /**
     * smoothScrollTo(0, 20) moves the scroll view 20 pixels down from the top and makes it
     * focusable. After that, the adapter is built over mlist and attached to the list view.
     */
    private void initView() {
        scrollView.smoothScrollTo(0, 20);
        scrollView.setFocusable(true);
        adapter = new LVSceneIconAdapter(this, mlist);
        listview.setAdapter(adapter);
    }
}
