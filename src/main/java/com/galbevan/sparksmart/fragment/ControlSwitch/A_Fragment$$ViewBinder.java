/*
 * Connects the views of A_Fragment's layout to its fields and routes its clicks. bind looks up
 * each id in source and casts the view into the matching field. For the six clickable views it
 * also sets a listener that forwards to target.onViewClicked, which then tells the six apart by
 * view id. unbind sets every field back to null, so the fragment keeps no views once its view
 * hierarchy is gone.
 */
package com.galbevan.sparksmart.fragment.ControlSwitch;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.views.NoScrollListView;

/**
 * The type parameter lets the same binding also serve subclasses of A_Fragment, since it only
 * touches fields and a method they inherit.
 */
public class A_Fragment$$ViewBinder<T extends A_Fragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs the lookups in one pass. findRequiredView fails with the given description string when
     * an id is absent from the layout, so a layout change that drops any of these ids breaks
     * binding here rather than later.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup. Each listener is attached to the view just
        // found, before the next lookup overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.iv_scene, "field 'ivScene'");
        target.ivScene = finder.castView(view, R.id.iv_scene, "field 'ivScene'");
        // LL_scene is both stored and made clickable, which is why its description names the field
        // and onViewClicked together.
        view = finder.findRequiredView(source, R.id.LL_scene, "field 'LLScene' and method 'onViewClicked'");
        target.LLScene = finder.castView(view, R.id.LL_scene, "field 'LLScene'");
        // The debouncing listener drops a second click that arrives right after the first, so a
        // double tap does not start two selection screens or send a linkage twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_equipment, "field 'ivEquipment'");
        target.ivEquipment = finder.castView(view, R.id.iv_equipment, "field 'ivEquipment'");
        view = finder.findRequiredView(source, R.id.LL_equipment, "field 'LLEquipment' and method 'onViewClicked'");
        target.LLEquipment = finder.castView(view, R.id.LL_equipment, "field 'LLEquipment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // LL_scene_equip, LL_start_scene and LL_start_equipment get no listener; the fragment only
        // switches their visibility.
        view = finder.findRequiredView(source, R.id.LL_scene_equip, "field 'LLSceneEquip'");
        target.LLSceneEquip = finder.castView(view, R.id.LL_scene_equip, "field 'LLSceneEquip'");
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
        target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
        view = finder.findRequiredView(source, R.id.tv_scene, "field 'tvScene'");
        target.tvScene = finder.castView(view, R.id.tv_scene, "field 'tvScene'");
        view = finder.findRequiredView(source, R.id.LL_change_scene, "field 'LLChangeScene' and method 'onViewClicked'");
        target.LLChangeScene = finder.castView(view, R.id.LL_change_scene, "field 'LLChangeScene'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.LL_start_scene, "field 'LLStartScene'");
        target.LLStartScene = finder.castView(view, R.id.LL_start_scene, "field 'LLStartScene'");
        view = finder.findRequiredView(source, R.id.LL_addmDevice, "field 'LLAddmDevice' and method 'onViewClicked'");
        target.LLAddmDevice = finder.castView(view, R.id.LL_addmDevice, "field 'LLAddmDevice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lv_mDevice, "field 'lvMDevice'");
        target.lvMDevice = finder.castView(view, R.id.lv_mDevice, "field 'lvMDevice'");
        view = finder.findRequiredView(source, R.id.LL_start_equipment, "field 'LLStartEquipment'");
        target.LLStartEquipment = finder.castView(view, R.id.LL_start_equipment, "field 'LLStartEquipment'");
        // bt_sure and bt_submit get the same forwarding listener as the panels above;
        // onViewClicked picks the action from the clicked view's id.
        view = finder.findRequiredView(source, R.id.bt_sure, "field 'btSure' and method 'onViewClicked'");
        target.btSure = finder.castView(view, R.id.bt_sure, "field 'btSure'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
        target.btSubmit = finder.castView(view, R.id.bt_submit, "field 'btSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Sets all fourteen bound fields to null. Code that reaches a view after this, such as a late
     * callback, meets null.
     */
    @Override
    public void unbind(T target) {
        target.ivScene = null;
        target.LLScene = null;
        target.ivEquipment = null;
        target.LLEquipment = null;
        target.LLSceneEquip = null;
        target.ivIcon = null;
        target.tvScene = null;
        target.LLChangeScene = null;
        target.LLStartScene = null;
        target.LLAddmDevice = null;
        target.lvMDevice = null;
        target.LLStartEquipment = null;
        target.btSure = null;
        target.btSubmit = null;
    }
}
