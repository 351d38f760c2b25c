/*
 * Binds the link-setup page's layout views into fragment fields and routes clicks to its handler.
 * bind looks up fourteen views by layout id and casts each to its field's type. It attaches a
 * debounced click listener to six of them (the two type rows, the change-scene row, the add-device
 * row and both buttons), each forwarding the tapped view to onViewClicked, which then branches on
 * the view id. unbind nulls the same fourteen fields, so views must not be touched between unbind
 * and the next bind.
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
 * Used by ButterKnife.bind(this, view) in onCreateView and ButterKnife.unbind(this) in
 * onDestroyView; T is the page whose fields are filled.
 */
public class BFragment$$ViewBinder<T extends BFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs once per inflated view tree; source is that tree root and finder searches it for each
     * id in turn.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each view is cast and stored before the next
        // lookup overwrites it.
        View view;
        // findRequiredView fails with the quoted description if the id is absent from the layout,
        // so every one of these ids must exist in fragment_b.
        view = (View) finder.findRequiredView(source, R.id.iv_scene, "field 'ivScene'");
        target.ivScene = (ImageView) finder.castView(view, R.id.iv_scene, "field 'ivScene'");
        // Views that both fill a field and take clicks say so in their description, so a lookup
        // failure names both the field and the handler.
        view = (View) finder.findRequiredView(source, R.id.LL_scene, "field 'LLScene' and method 'onViewClicked'");
        target.LLScene = (LinearLayout) finder.castView(view, R.id.LL_scene, "field 'LLScene'");
        // The debouncing listener suppresses repeated clicks in quick succession, so a double tap
        // opens the picker activities or submits only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six listeners call the same handler; the target tells the rows and buttons
                // apart by view id.
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_equipment, "field 'ivEquipment'");
        target.ivEquipment = (ImageView) finder.castView(view, R.id.iv_equipment, "field 'ivEquipment'");
        view = (View) finder.findRequiredView(source, R.id.LL_equipment, "field 'LLEquipment' and method 'onViewClicked'");
        target.LLEquipment = (LinearLayout) finder.castView(view, R.id.LL_equipment, "field 'LLEquipment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This panel, LLStartScene and LLStartEquipment are the three panels the page shows one at
        // a time.
        view = (View) finder.findRequiredView(source, R.id.LL_scene_equip, "field 'LLSceneEquip'");
        target.LLSceneEquip = (LinearLayout) finder.castView(view, R.id.LL_scene_equip, "field 'LLSceneEquip'");
        view = (View) finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
        target.ivIcon = (ImageView) finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
        view = (View) finder.findRequiredView(source, R.id.tv_scene, "field 'tvScene'");
        target.tvScene = (TextView) finder.castView(view, R.id.tv_scene, "field 'tvScene'");
        view = (View) finder.findRequiredView(source, R.id.LL_change_scene, "field 'LLChangeScene' and method 'onViewClicked'");
        target.LLChangeScene = (LinearLayout) finder.castView(view, R.id.LL_change_scene, "field 'LLChangeScene'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.LL_start_scene, "field 'LLStartScene'");
        target.LLStartScene = (LinearLayout) finder.castView(view, R.id.LL_start_scene, "field 'LLStartScene'");
        view = (View) finder.findRequiredView(source, R.id.LL_addmDevice, "field 'LLAddmDevice' and method 'onViewClicked'");
        target.LLAddmDevice = (LinearLayout) finder.castView(view, R.id.LL_addmDevice, "field 'LLAddmDevice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The device list is cast to the custom list view type, so the layout must declare that
        // class for this id.
        view = (View) finder.findRequiredView(source, R.id.lv_mDevice, "field 'lvMDevice'");
        target.lvMDevice = (NoScrollListView) finder.castView(view, R.id.lv_mDevice, "field 'lvMDevice'");
        view = (View) finder.findRequiredView(source, R.id.LL_start_equipment, "field 'LLStartEquipment'");
        target.LLStartEquipment = (LinearLayout) finder.castView(view, R.id.LL_start_equipment, "field 'LLStartEquipment'");
        view = (View) finder.findRequiredView(source, R.id.bt_sure, "field 'btSure' and method 'onViewClicked'");
        target.btSure = (Button) finder.castView(view, R.id.bt_sure, "field 'btSure'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Last listener attached; after bind returns every clickable field is wired before the
        // page's onCreateView goes on to initData and initView.
        view = (View) finder.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
        target.btSubmit = (Button) finder.castView(view, R.id.bt_submit, "field 'btSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears each bound field so the page holds no views after its view tree is destroyed;
     * listeners are left on the views themselves.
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
