/*
 * attachToActivity must run first, since contentView stays null until then and openMenu returns
 * early without it. openMenu and closeMenu animate the panel's alpha and the content's scale and
 * slide over the same duration. All touch handling sits in dispatchTouchEvent, which carries
 * per-gesture fields from ACTION_DOWN to ACTION_UP. The menu rows are TextViews built in code and
 * refreshed by notifyDataSetChanged from stored preferences and string resources.
 */
package com.galbevan.sparksmart.views.ResideMenu;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.utils.SPUtils;

/**
 * Side menu of the main screen. attachToActivity moves the activity's view tree into this view;
 * openMenu shrinks that content (by the scale value) and slides it aside to show the menu: the
 * logged-in account, then Gateway, Devices and Settings, which call the OnMenuListener. A tap on the
 * shrunk content closes the menu. A swipe that starts at the screen's edge opens it too, unless that
 * direction is disabled (0 = menu on the left, 1 = menu on the right).
 */
public class ResideMenu extends FrameLayout {

    /**
     * openMenu and closeMenu fire when an animation starts, not when it ends; the three Onclick
     * methods come from the menu rows.
     */
    public interface OnMenuListener {
        void openMenu();

        void closeMenu();

        void OnclickGate();

        void OnclickEquip();

        void OnclickSet();
    }

    private static final int ANIMATION_DURATION = 250;
    /**
     * Share of the width the opened panel takes, which is also how far the content slides: a 1080
     * px wide view gives a 648 px panel.
     */
    private static final float MENU_WIDTH = 0.6f;
    /**
     * Share of the width at each side where a press can start an opening swipe: a 1080 px wide
     * view gives an 86.4 px band.
     */
    private static final float EDGE_WIDTH = 0.08f;

    private final LinearLayout menuLayout;
    private final TextView tvAccount;
    private final TextView tvGate;
    private final TextView tvEquip;
    private final TextView tvSet;
    private final int touchSlop;
    private View contentView;
    private OnMenuListener menuListener;
    /**
     * Applied to both axes of the content when open; setScaleValue takes effect at the next
     * openMenu.
     */
    private float scaleValue = 0.6f;
    /**
     * Index 0 is the left edge and 1 the right; true stops a swipe from that edge. Nothing sets a
     * side back to false.
     */
    private final boolean[] directionDisabled = new boolean[2];
    private boolean opened;
    /**
     * Side the menu last opened on; isOnContent reads it to tell presses on the content from
     * presses on the panel.
     */
    private int openedDirection;

    /**
     * Per-gesture state, reset on every ACTION_DOWN: the press point, whether it hit the shrunk
     * content, the starting edge (-1 for none), and whether a swipe already opened the menu.
     */
    private float downX;
    private float downY;
    private boolean pressedOnContent;
    private int edgeDirection = -1;
    private boolean swiping;

    public ResideMenu(Context context) {
        super(context);
        // Minimum finger travel in pixels before a move counts as a swipe, scaled for the screen
        // density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        int pad = dp(24);

        menuLayout = new LinearLayout(context);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        menuLayout.setGravity(Gravity.CENTER_VERTICAL);
        menuLayout.setPadding(pad, pad, pad, pad);
        // GONE takes the panel out of layout and touch handling until openMenu shows it.
        menuLayout.setVisibility(GONE);

        ImageView logo = new ImageView(context);
        logo.setImageResource(R.drawable.applogo);
        menuLayout.addView(logo, new LinearLayout.LayoutParams(dp(64), dp(64)));
        tvAccount = newText(context, 16);
        tvAccount.setPadding(0, dp(8), 0, dp(24));
        menuLayout.addView(tvAccount);

        tvGate = newText(context, 18);
        tvEquip = newText(context, 18);
        tvSet = newText(context, 18);
        tvGate.setId(R.id.reside_gateway);
        tvEquip.setId(R.id.reside_equipment);
        tvSet.setId(R.id.reside_setup);
        // One listener serves all three rows, telling them apart by identity; it does nothing
        // while no menu listener is set.
        OnClickListener itemClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuListener == null) {
                    return;
                }
                if (v == tvGate) {
                    menuListener.OnclickGate();
                } else if (v == tvEquip) {
                    menuListener.OnclickEquip();
                } else if (v == tvSet) {
                    menuListener.OnclickSet();
                }
            }
        };
        for (TextView item : new TextView[]{tvGate, tvEquip, tvSet}) {
            item.setPadding(0, dp(14), 0, dp(14));
            item.setOnClickListener(itemClick);
            menuLayout.addView(item);
        }
        // The panel is added before the content (added later in attachToActivity), so the content
        // draws on top and the panel shows only where the content has shrunk and slid away.
        addView(menuLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        notifyDataSetChanged(context);
    }

    /**
     * Converts dp to pixels with the screen density and truncates: at density 2.5, dp(24) is 60 px
     * and dp(14) is 35 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private static TextView newText(Context context, int sp) {
        TextView tv = new TextView(context);
        tv.setTextColor(0xFFFFFFFF);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return tv;
    }

    /** Background behind the menu (a colour or drawable resource). */
    public void setBackground(int resId) {
        setBackgroundResource(resId);
    }

    /** Moves the activity's view tree into this menu, which takes its place in the window. */
    public void attachToActivity(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Child 0 of the decor view holds the window's content; it is removed first because a view
        // can have only one parent.
        contentView = decorView.getChildAt(0);
        decorView.removeViewAt(0);
        if (contentView.getBackground() == null) {
            // The content is drawn over the menu's background, so it needs one of its own.
            TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
            int background = a.getResourceId(0, 0);
            a.recycle();
            if (background != 0) {
                contentView.setBackgroundResource(background);
            }
        }
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Index 0 puts this menu in the slot the content left, ahead of any other decor children.
        decorView.addView(this, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenuListener(OnMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public void setScaleValue(float scaleValue) {
        this.scaleValue = scaleValue;
    }

    /** Swiping no longer opens the menu on that side (0 left, 1 right). */
    public void setDirectionDisable(int direction) {
        // Values other than 0 and 1 are ignored instead of indexing out of range.
        if (direction == 0 || direction == 1) {
            directionDisabled[direction] = true;
        }
    }

    /** Shows the current account and the item names again (after a login or language change). */
    public void notifyDataSetChanged(Context context) {
        String account = SPUtils.getString(context, "login_name");
        tvAccount.setText(account == null ? "" : account);
        tvGate.setText(context.getString(R.string.gateway));
        tvEquip.setText(context.getString(R.string.equipment));
        tvSet.setText(context.getString(R.string.setUp));
    }

    /**
     * This menu opens by swipe only from the screen's edge, so no view of the content has to be
     * kept from opening it: there is no list of ignored views to clear.
     */
    public void clearIgnoredViewList() {
    }

    private int menuWidth() {
        // Recomputed from the current width on each call, so it is 0 before the first layout.
        return (int) (getWidth() * MENU_WIDTH);
    }

    /** Opens the menu on the left (0) or the right (1). */
    public void openMenu(int direction) {
        if (contentView == null) {
            return;
        }
        opened = true;
        openedDirection = direction;
        int menuWidth = menuWidth();
        LayoutParams lp = (LayoutParams) menuLayout.getLayoutParams();
        lp.width = menuWidth;
        // Width and side are set on every open because the side can differ between calls and the
        // width may have changed.
        lp.gravity = direction == 0 ? Gravity.LEFT : Gravity.RIGHT;
        menuLayout.setLayoutParams(lp);
        menuLayout.setVisibility(VISIBLE);
        menuLayout.setAlpha(0f);
        menuLayout.animate().alpha(1f).setDuration(ANIMATION_DURATION).start();

        // The pivot sits at the edge next to the panel and at mid-height. On a 1080 px view opened
        // left, the content shrinks to 0–648 px, then moves 648 px to start where the panel ends.
        contentView.setPivotX(direction == 0 ? 0 : getWidth());
        contentView.setPivotY(getHeight() / 2f);
        contentView.animate().scaleX(scaleValue).scaleY(scaleValue)
                .translationX(direction == 0 ? menuWidth : -menuWidth)
                .setDuration(ANIMATION_DURATION).start();
        if (menuListener != null) {
            menuListener.openMenu();
        }
    }

    /**
     * Reached only from a press on the shrunk content; opened is cleared at once, so the next
     * press is no longer treated as one on the content.
     */
    private void closeMenu() {
        opened = false;
        menuLayout.animate().alpha(0f).setDuration(ANIMATION_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                // openMenu may run again during the fade-out; without this check the end action
                // would hide a panel that is meant to be open.
                if (!opened) {
                    menuLayout.setVisibility(GONE);
                }
            }
        }).start();
        contentView.animate().scaleX(1f).scaleY(1f).translationX(0).setDuration(ANIMATION_DURATION).start();
        if (menuListener != null) {
            menuListener.closeMenu();
        }
    }

    private boolean isOnContent(float x) {
        // Left menu: the content starts at menuWidth, so x ≥ 648 on a 1080 px view. Right menu: it
        // ends at width minus menuWidth, so x ≤ 432.
        return openedDirection == 0 ? x >= menuWidth() : x <= getWidth() - menuWidth();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                swiping = false;
                // Only while open: then the whole gesture goes to closing the menu and the
                // content's views never see it.
                pressedOnContent = opened && isOnContent(x);
                edgeDirection = -1;
                if (!opened && contentView != null) {
                    float edge = getWidth() * EDGE_WIDTH;
                    if (x <= edge && !directionDisabled[0]) {
                        edgeDirection = 0;
                    } else if (x >= getWidth() - edge && !directionDisabled[1]) {
                        edgeDirection = 1;
                    }
                }
                if (pressedOnContent) {
                    // Returning without calling super keeps the press from the content's views.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedOnContent || swiping) {
                    return true;
                }
                if (edgeDirection >= 0) {
                    float dx = x - downX;
                    // The finger must pass touchSlop horizontally and move more sideways than up
                    // or down, so a vertical scroll near the edge stays with the content.
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(y - downY)) {
                        // Only an inward swipe opens the menu. From the left edge, dx = +30 past
                        // the slop opens it; dx = -30 drops edgeDirection to -1.
                        if ((edgeDirection == 0) == (dx > 0)) {
                            swiping = true;
                            // The children already got ACTION_DOWN, so they get a copy turned into
                            // ACTION_CANCEL to drop the press before the menu opens.
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(cancel);
                            cancel.recycle();
                            openMenu(edgeDirection);
                            return true;
                        }
                        edgeDirection = -1;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedOnContent) {
                    pressedOnContent = false;
                    // Runs on lift or cancel, so a press on the content that moves before lifting
                    // still closes the menu.
                    closeMenu();
                    return true;
                }
                if (swiping) {
                    swiping = false;
                    return true;
                }
                break;
        }
        // Every case not handled above, including taps on the panel's rows, reaches the children
        // unchanged.
        return super.dispatchTouchEvent(ev);
    }
}
