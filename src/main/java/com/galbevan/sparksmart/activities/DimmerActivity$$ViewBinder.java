/*
 * Binds the views of a DimmerActivity layout to its fields and wires five of them to its click
 * handler. bind looks up each id in the source, casts it to the field's type and stores it on the
 * target. unbind clears the same fields in the same order. Any field added to DimmerActivity with
 * @Bind, or any id added to its @OnClick list, needs a matching lookup here and, for fields, a
 * matching null assignment in unbind.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

/**
 * The type bound T extends DimmerActivity, so every field written below must stay non-private in
 * that class for these direct assignments to compile.
 */
public class DimmerActivity$$ViewBinder<T extends com.galbevan.sparksmart.activities.DimmerActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs once per bind call, after the layout is inflated, because findRequiredView searches the
     * view tree already attached to source.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each lookup; it always holds the view just found, which is why each
        // setOnClickListener call must come straight after its own findRequiredView and before the
        // next one.
        View view;
        // findRequiredView fails with the given description rather than returning null, so a
        // layout that lacks any of these ids stops binding at that point and leaves later fields
        // unset.
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.iv_color, "field 'ivColor'");
        target.ivColor = finder.castView(view, R.id.iv_color, "field 'ivColor'");
        view = finder.findRequiredView(source, R.id.iv_library, "field 'ivLibrary'");
        target.ivLibrary = finder.castView(view, R.id.iv_library, "field 'ivLibrary'");
        // The description names both the field and onViewClicked because this one view serves
        // both; it is only used in the failure message.
        view = finder.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'onViewClicked'");
        target.ivSwitch = finder.castView(view, R.id.iv_switch, "field 'ivSwitch'");
        // DebouncingOnClickListener drops clicks that follow too closely on another, so quick
        // repeated taps reach onViewClicked once; the handler tells the five sources apart by view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_min, "field 'ivMin'");
        target.ivMin = finder.castView(view, R.id.iv_min, "field 'ivMin'");
        view = finder.findRequiredView(source, R.id.seekBar, "field 'seekBar'");
        target.seekBar = finder.castView(view, R.id.seekBar, "field 'seekBar'");
        view = finder.findRequiredView(source, R.id.iv_max, "field 'ivMax'");
        target.ivMax = finder.castView(view, R.id.iv_max, "field 'ivMax'");
        view = finder.findRequiredView(source, R.id.ll_color, "field 'llColor'");
        target.llColor = finder.castView(view, R.id.ll_color, "field 'llColor'");
        view = finder.findRequiredView(source, R.id.ll_white, "field 'llWhite'");
        target.llWhite = finder.castView(view, R.id.ll_white, "field 'llWhite'");
        view = finder.findRequiredView(source, R.id.gv_history, "field 'gvHistory'");
        target.gvHistory = finder.castView(view, R.id.gv_history, "field 'gvHistory'");
        view = finder.findRequiredView(source, R.id.gv_library, "field 'gvLibrary'");
        target.gvLibrary = finder.castView(view, R.id.gv_library, "field 'gvLibrary'");
        view = finder.findRequiredView(source, R.id.ll_library, "field 'llLibrary'");
        target.llLibrary = finder.castView(view, R.id.ll_library, "field 'llLibrary'");
        view = finder.findRequiredView(source, R.id.iv_switch_color, "field 'ivSwitchColor'");
        target.ivSwitchColor = finder.castView(view, R.id.iv_switch_color, "field 'ivSwitchColor'");
        view = finder.findRequiredView(source, R.id.tv_switch_color, "field 'tvSwitchColor'");
        target.tvSwitchColor = finder.castView(view, R.id.tv_switch_color, "field 'tvSwitchColor'");
        // The row container, not its icon or label, takes the click, so a tap anywhere on the row
        // switches panels.
        view = finder.findRequiredView(source, R.id.ll_switch_color, "field 'llSwitchColor' and method 'onViewClicked'");
        target.llSwitchColor = finder.castView(view, R.id.ll_switch_color, "field 'llSwitchColor'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_switch_white, "field 'ivSwitchWhite'");
        target.ivSwitchWhite = finder.castView(view, R.id.iv_switch_white, "field 'ivSwitchWhite'");
        view = finder.findRequiredView(source, R.id.tv_switch_white, "field 'tvSwitchWhite'");
        target.tvSwitchWhite = finder.castView(view, R.id.tv_switch_white, "field 'tvSwitchWhite'");
        view = finder.findRequiredView(source, R.id.ll_switch_white, "field 'llSwitchWhite' and method 'onViewClicked'");
        target.llSwitchWhite = finder.castView(view, R.id.ll_switch_white, "field 'llSwitchWhite'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_switch_library, "field 'ivSwitchLibrary'");
        target.ivSwitchLibrary = finder.castView(view, R.id.iv_switch_library, "field 'ivSwitchLibrary'");
        view = finder.findRequiredView(source, R.id.tv_switch_library, "field 'tvSwitchLibrary'");
        target.tvSwitchLibrary = finder.castView(view, R.id.tv_switch_library, "field 'tvSwitchLibrary'");
        view = finder.findRequiredView(source, R.id.ll_switch_library, "field 'llSwitchLibrary' and method 'onViewClicked'");
        target.llSwitchLibrary = finder.castView(view, R.id.ll_switch_library, "field 'llSwitchLibrary'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_white_circle, "field 'ivWhiteCircle'");
        target.ivWhiteCircle = finder.castView(view, R.id.iv_white_circle, "field 'ivWhiteCircle'");
        // The white panel has its own power button that reaches the same onViewClicked as
        // iv_switch.
        view = finder.findRequiredView(source, R.id.iv_white_switch, "field 'ivWhiteSwitch' and method 'onViewClicked'");
        target.ivWhiteSwitch = finder.castView(view, R.id.iv_white_switch, "field 'ivWhiteSwitch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_white_min, "field 'ivWhiteMin'");
        target.ivWhiteMin = finder.castView(view, R.id.iv_white_min, "field 'ivWhiteMin'");
        view = finder.findRequiredView(source, R.id.iv_white_max, "field 'ivWhiteMax'");
        target.ivWhiteMax = finder.castView(view, R.id.iv_white_max, "field 'ivWhiteMax'");
        // FL_white, touch_image, iv_white_color and iv_select keep the target's underscore field
        // names, so the descriptions follow those names rather than the camel-case pattern above.
        view = finder.findRequiredView(source, R.id.FL_white, "field 'FL_white'");
        target.FL_white = finder.castView(view, R.id.FL_white, "field 'FL_white'");
        view = finder.findRequiredView(source, R.id.touch_image, "field 'touch_image'");
        target.touch_image = finder.castView(view, R.id.touch_image, "field 'touch_image'");
        view = finder.findRequiredView(source, R.id.iv_white_color, "field 'iv_white_color'");
        target.iv_white_color = finder.castView(view, R.id.iv_white_color, "field 'iv_white_color'");
        view = finder.findRequiredView(source, R.id.iv_select, "field 'iv_select'");
        target.iv_select = finder.castView(view, R.id.iv_select, "field 'iv_select'");
    }

    /**
     * Drops every view reference stored by bind, one per field; click listeners set in bind stay
     * on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.scrollView = null;
        target.ivColor = null;
        target.ivLibrary = null;
        target.ivSwitch = null;
        target.ivMin = null;
        target.seekBar = null;
        target.ivMax = null;
        target.llColor = null;
        target.llWhite = null;
        target.gvHistory = null;
        target.gvLibrary = null;
        target.llLibrary = null;
        target.ivSwitchColor = null;
        target.tvSwitchColor = null;
        target.llSwitchColor = null;
        target.ivSwitchWhite = null;
        target.tvSwitchWhite = null;
        target.llSwitchWhite = null;
        target.ivSwitchLibrary = null;
        target.tvSwitchLibrary = null;
        target.llSwitchLibrary = null;
        target.ivWhiteCircle = null;
        target.ivWhiteSwitch = null;
        target.ivWhiteMin = null;
        target.ivWhiteMax = null;
        target.FL_white = null;
        target.touch_image = null;
        target.iv_white_color = null;
        target.iv_select = null;
    }
}
