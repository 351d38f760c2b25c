/*
 * Builds a full-screen popup with three clickable rows and a cancel button over a translucent
 * backdrop. It inflates item_popupwindows5_, sends the three LinearLayout row clicks to the
 * caller's single listener and makes cancel only dismiss. The window fills its parent and is made
 * focusable. A touch handler on the content view dismisses the popup when a finger lifts above the
 * ll_popup panel. After that dismissal it sets the activity's status bar colour to blue_bg, so the
 * constructor needs an Activity and not a plain Context.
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

import com.githang.statusbar.StatusBarCompat;
import com.galbevan.sparksmart.R;

/**
 * 自定义PopupWindow
 */
public class SelectPicPopupWindow5_ extends PopupWindow {
    /**
     * Each row is looked up by id in the inflated layout; a missing id makes the constructor fail.
     */
    private LinearLayout  LL_delete,LL_open,LL_close;
    private Button item_popupwindows_cancel;
    /**
     * Stored for the outside-tap handler, which needs the activity's resources and window after
     * construction.
     */
    private Activity activity;
    public View menuview;

    public SelectPicPopupWindow5_(Activity context, OnClickListener itemsOnclick) {
        super(context);
        this.activity = context;
        LayoutInflater inflater     = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the window size comes only from the setWidth/setHeight
        // calls below.
        menuview                    = inflater.inflate(R.layout.item_popupwindows5_, null);

        LL_open                     = (LinearLayout) menuview.findViewById(R.id.LL_open);
        LL_close                    = (LinearLayout) menuview.findViewById(R.id.LL_close);
        LL_delete                   = (LinearLayout) menuview.findViewById(R.id.LL_delete);
        item_popupwindows_cancel    = (Button) menuview.findViewById(R.id.item_popupwindows_cancel);


        // The three rows share one caller listener, which has to distinguish them by the View it
        // receives; these clicks do not dismiss the popup here.
        LL_open.setOnClickListener(itemsOnclick);
        LL_close.setOnClickListener(itemsOnclick);
        LL_delete.setOnClickListener(itemsOnclick);
        // Cancel dismisses without the status bar change that the outside-tap path applies.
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

            // Returns true for every event so this view keeps receiving the gesture; only
            // ACTION_UP triggers the check.
            public boolean onTouch(View v, MotionEvent event) {

                // Looked up again on each event, so it tracks the panel's current position.
                int height = menuview.findViewById(R.id.ll_popup).getTop();
                int y = (int) event.getY();
                // Example: the panel top is 1100 and the lift is at y = 500, so 500 < 1100 and the
                // popup dismisses with the status bar recoloured; a lift at y = 1200 is ignored.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                        // Applied only after an outside-tap dismissal.
                        StatusBarCompat.setStatusBarColor(activity, activity.getResources().getColor(R.color.blue_bg), true);
                    }
                }
                return true;
            }
        });
    }


}
