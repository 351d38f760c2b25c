/*
 * Builds a full-screen chooser popup with two condition rows and a cancel button over a
 * translucent backdrop. The constructor's condition argument decides which row's text is
 * highlighted in blue_bg while the other uses text_bg3. Both rows send clicks to the caller's
 * listener, and cancel only dismisses. The window fills its parent and is made focusable. A touch
 * handler closes the popup when a finger lifts above the ll_popup panel and then sets the
 * activity's status bar colour to blue_bg.
 */
package com.galbevan.sparksmart.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.galbevan.sparksmart.R;

/**
 * 自定义PopupWindow
 */
public class SelectPicPopupWindow_condition extends PopupWindow {
    /**
     * Clickable rows; their clicks go to the caller's listener, which must tell them apart by the
     * View passed in.
     */
    private LinearLayout item_condition_one, item_condition_all;
    /**
     * Package-private, unlike the other fields.
     */
    Button item_popupwindows_cancel;
    /**
     * Only their text colours are set here, to mark the current choice.
     */
    private TextView tv_condition_all, tv_condition_one;
    /**
     * Kept for the outside-tap handler's status bar update.
     */
    private Activity activity;
    public View menuview;

    /**
     * condition selects the highlighted row: 1 marks the all row, and any other value marks the
     * one row.
     */
    public SelectPicPopupWindow_condition(int condition, Activity context, OnClickListener itemsOnclick) {
        super(context);
        this.activity = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuview = inflater.inflate(R.layout.item_popupwindows_condition, null);

        item_condition_all = (LinearLayout) menuview.findViewById(R.id.item_condition_all);
        item_condition_one = (LinearLayout) menuview.findViewById(R.id.item_condition_one);
        tv_condition_all = (TextView) menuview.findViewById(R.id.tv_condition_all);
        tv_condition_one = (TextView) menuview.findViewById(R.id.tv_condition_one);
        item_popupwindows_cancel = (Button) menuview.findViewById(R.id.item_popupwindows_cancel);

        // Example: condition = 1 makes tv_condition_all blue_bg and tv_condition_one text_bg3;
        // condition = 0 or 2 gives the reverse.
        if (condition == 1) {
            tv_condition_all.setTextColor(context.getResources().getColor(R.color.blue_bg));
            tv_condition_one.setTextColor(context.getResources().getColor(R.color.text_bg3));
        } else {
            tv_condition_all.setTextColor(context.getResources().getColor(R.color.text_bg3));
            tv_condition_one.setTextColor(context.getResources().getColor(R.color.blue_bg));
        }

        // The popup does not dismiss on row clicks; the caller's listener handles that.
        item_condition_all.setOnClickListener(itemsOnclick);
        item_condition_one.setOnClickListener(itemsOnclick);
        // A View holds one click listener, so the call on the next line replaces this one and a
        // cancel click only dismisses without reaching itemsOnclick.
        item_popupwindows_cancel.setOnClickListener(itemsOnclick);
        item_popupwindows_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 设置SelectPicPopupWindow的View
        this.setContentView(menuview);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(LayoutParams.FILL_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(LayoutParams.FILL_PARENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x50000000);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        menuview.setOnTouchListener(new OnTouchListener() {

            // Returns true for every event so the gesture stays with this view; only ACTION_UP is
            // checked.
            public boolean onTouch(View v, MotionEvent event) {

                // Looked up on each event to follow the panel's current top.
                int height = menuview.findViewById(R.id.ll_popup).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Example: the panel top is 800 and the lift is at y = 300, so 300 < 800 and
                    // the popup dismisses; a lift at y = 900 is ignored.
                    if (y < height) {
                        dismiss();
                        // Runs only after an outside-tap dismissal, not after cancel.
                        StatusBarCompat.setStatusBarColor(activity, activity.getResources().getColor(R.color.blue_bg), true);
                    }
                }
                return true;
            }
        });
    }


}
