/*
 * Builds a full-screen popup with one action button and a cancel button over a translucent
 * backdrop. It inflates item_popupwindows_, wires cancel to dismiss and sends the action button's
 * clicks to the caller's listener. The window fills its parent and is made focusable. A touch
 * handler on the content view dismisses the popup when a finger lifts above the ll_popup panel. It
 * then sets the activity's status bar colour to blue_bg.
 */
package com.galbevan.sparksmart.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.githang.statusbar.StatusBarCompat;
import com.galbevan.sparksmart.R;

/**
 * 自定义PopupWindow
 */
public class SelectPicPopupWindow_ extends PopupWindow {
    /**
     * Its clicks go only to the caller's listener; the popup does not dismiss on them.
     */
    private Button  item_popupwindows_delete;
    private Button item_popupwindows_cancel;
    /**
     * Retained for the outside-tap handler's status bar update.
     */
    private Activity activity;
    public View menuview;

    public SelectPicPopupWindow_(Activity context, OnClickListener itemsOnclick) {
        super(context);
        this.activity = context;
        LayoutInflater inflater     = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the window size is set only by the calls below.
        menuview                    = inflater.inflate(R.layout.item_popupwindows_, null);

        item_popupwindows_delete    = (Button) menuview.findViewById(R.id.item_popupwindows_delete);
        item_popupwindows_cancel    = (Button) menuview.findViewById(R.id.item_popupwindows_cancel);
        // Cancel dismisses without restoring the status bar colour.
        item_popupwindows_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The caller decides whether to dismiss after handling this click.
        item_popupwindows_delete.setOnClickListener(itemsOnclick);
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

            // Consumes the gesture so that later events reach this handler; only the finger lift
            // is checked.
            public boolean onTouch(View v, MotionEvent event) {

                // Read on every event, so it uses the panel's current top.
                int height = menuview.findViewById(R.id.ll_popup).getTop();
                int y = (int) event.getY();
                Log.d("---w", "-----------height-----" + height);
                Log.d("---w", "-----------y-----" + y);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Example: the panel top is 1200 and the lift is at y = 600, so 600 < 1200 and
                    // the popup dismisses; a lift at y = 1300 is inside the panel and is ignored.
                    if (y < height) {
                        dismiss();
                        // Applied only on this outside-tap path, after dismiss.
                        StatusBarCompat.setStatusBarColor(activity, activity.getResources().getColor(R.color.blue_bg), true);
                    }
                }
                return true;
            }
        });
    }


}
