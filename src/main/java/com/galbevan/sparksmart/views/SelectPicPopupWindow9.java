/*
 * Builds a full-screen popup with three action buttons and a cancel button over a translucent
 * backdrop. It inflates item_popupwindows9, sends clicks from the open, close and delete buttons
 * to the caller's single listener, and makes cancel only dismiss. The window fills its parent and
 * is made focusable. A touch handler on the content view closes the popup when a finger lifts
 * above the ll_popup panel. It then sets the activity's status bar colour to blue_bg.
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
public class SelectPicPopupWindow9 extends PopupWindow {
    /**
     * Each button is looked up by id from item_popupwindows9; a missing id or a non-Button view
     * makes the constructor fail.
     */
    private Button  item_popupwindows_delete,item_bt_open,item_bt_close;
    private Button item_popupwindows_cancel;
    /**
     * Needed after construction by the outside-tap handler to reach the activity's resources and
     * status bar.
     */
    private Activity activity;
    public View menuview;

    public SelectPicPopupWindow9(Activity context, OnClickListener itemsOnclick) {
        super(context);
        this.activity = context;
        LayoutInflater inflater     = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null parent means the popup's dimensions come from setWidth/setHeight below.
        menuview                    = inflater.inflate(R.layout.item_popupwindows9, null);

        item_bt_open                = (Button) menuview.findViewById(R.id.item_bt_open);
        item_bt_close               = (Button) menuview.findViewById(R.id.item_bt_close);
        item_popupwindows_delete    = (Button) menuview.findViewById(R.id.item_popupwindows_delete);
        item_popupwindows_cancel    = (Button) menuview.findViewById(R.id.item_popupwindows_cancel);


        // The caller's listener serves all three buttons and must branch on the View it is given;
        // the popup does not close on these clicks.
        item_bt_open.setOnClickListener(itemsOnclick);
        item_bt_close.setOnClickListener(itemsOnclick);
        item_popupwindows_delete.setOnClickListener(itemsOnclick);
        // Cancel closes the window but skips the status bar recolouring done on outside taps.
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

            // Consuming every event keeps the gesture routed here; the dismiss check runs only on
            // ACTION_UP.
            public boolean onTouch(View v, MotionEvent event) {

                // Re-fetched per event so it reflects the panel's current top.
                int height = menuview.findViewById(R.id.ll_popup).getTop();
                int y = (int) event.getY();
                Log.d("---w", "-----------height-----" + height);
                Log.d("---w", "-----------y-----" + y);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Example: the panel top is 1000 and the lift is at y = 350, so 350 < 1000 and
                    // the popup dismisses; a lift at y = 1050 is ignored.
                    if (y < height) {
                        dismiss();
                        // Runs only after an outside-tap dismissal.
                        StatusBarCompat.setStatusBarColor(activity, activity.getResources().getColor(R.color.blue_bg), true);
                    }
                }
                return true;
            }
        });
    }


}
