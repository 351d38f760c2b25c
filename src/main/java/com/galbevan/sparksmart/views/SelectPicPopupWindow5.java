/*
 * Builds a full-screen popup with four clickable rows and a cancel button over a translucent
 * backdrop. The constructor inflates item_popupwindows5, sends clicks on the four LinearLayout
 * rows to the caller's single listener and makes cancel only dismiss. The window is sized to fill
 * its parent and is made focusable. A touch handler on the content view closes the popup when a
 * finger lifts above the top of the ll_popup panel. Unlike the underscore variants, this one does
 * not touch the status bar.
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

import com.galbevan.sparksmart.R;

/**
 * 自定义PopupWindow
 */
public class SelectPicPopupWindow5 extends PopupWindow {
    /**
     * Rows are LinearLayouts, so a click anywhere in a row reaches the listener; each must exist
     * with that id in the layout or the constructor fails.
     */
    private LinearLayout  LL_delete,LL_tranfer,LL_open,LL_close;
    private Button item_popupwindows_cancel;
    public View menuview;

    public SelectPicPopupWindow5(Activity context, OnClickListener itemsOnclick) {
        super(context);
        LayoutInflater inflater     = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null parent means the popup's size is set by setWidth/setHeight below, not by the
        // layout root.
        menuview                    = inflater.inflate(R.layout.item_popupwindows5, null);

        LL_open                     = (LinearLayout) menuview.findViewById(R.id.LL_open);
        LL_close                    = (LinearLayout) menuview.findViewById(R.id.LL_close);
        LL_tranfer                  = (LinearLayout) menuview.findViewById(R.id.LL_tranfer);
        LL_delete                   = (LinearLayout) menuview.findViewById(R.id.LL_delete);
        item_popupwindows_cancel    = (Button) menuview.findViewById(R.id.item_popupwindows_cancel);


        // One listener serves all four rows and must tell them apart by the View it is passed; the
        // popup does not close itself on these clicks.
        LL_open.setOnClickListener(itemsOnclick);
        LL_close.setOnClickListener(itemsOnclick);
        LL_tranfer.setOnClickListener(itemsOnclick);
        LL_delete.setOnClickListener(itemsOnclick);
        // Only cancel dismisses through its own handler.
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

            // Consumes every touch that reaches the content view so the gesture keeps arriving
            // here, and acts only when the finger lifts.
            public boolean onTouch(View v, MotionEvent event) {

                // Fetched on each event so the comparison uses the panel's current top.
                int height = menuview.findViewById(R.id.ll_popup).getTop();
                int y = (int) event.getY();
                // Example: the panel top is 700 and the lift is at y = 200, so 200 < 700 and the
                // popup dismisses; a lift at y = 750 is inside the panel and is ignored.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }


}
