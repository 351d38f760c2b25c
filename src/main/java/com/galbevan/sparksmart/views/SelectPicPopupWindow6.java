/*
 * Builds a full-screen popup with two tappable TextViews over a translucent backdrop. Both texts
 * send their clicks to the caller's single listener, and there is no separate cancel control. A
 * touch handler on the content view dismisses the popup when a finger lifts below the top edge of
 * the ll_popup panel. Here the test is y greater than that top, the reverse of the sibling popups
 * that test y less than it.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galbevan.sparksmart.R;

/**
 * 自定义PopupWindow
 */
public class SelectPicPopupWindow6 extends PopupWindow {
    /**
     * Bound to the views with ids item_popupwindows_add_equip and item_popupwindows_add_scene, not
     * to views of their own names.
     */
    private TextView item_popupwindows_delete,item_popupwindows_cancel;
    public View menuview;

    public SelectPicPopupWindow6(Activity context, OnClickListener itemsOnclick) {
        super(context);
        LayoutInflater inflater     = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuview                    = inflater.inflate(R.layout.item_popupwindows6, null);

        // Both lookups must find TextViews in item_popupwindows6, or the cast or the later
        // setOnClickListener fails.
        item_popupwindows_delete    = (TextView) menuview.findViewById(R.id.item_popupwindows_add_equip);
        item_popupwindows_cancel    = (TextView) menuview.findViewById(R.id.item_popupwindows_add_scene);


        // The popup does not dismiss on either click; the caller's listener decides what happens
        // and must tell the two apart by the View it receives.
        item_popupwindows_delete.setOnClickListener(itemsOnclick);
        item_popupwindows_cancel.setOnClickListener(itemsOnclick);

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

            // Returning true consumes the gesture, so later events keep arriving here; only
            // ACTION_UP acts.
            public boolean onTouch(View v, MotionEvent event) {

                int height = menuview.findViewById(R.id.ll_popup).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Example: the ll_popup top is 150 and the lift is at y = 600, so 600 > 150
                    // and the popup dismisses; a lift at y = 100 leaves it open.
                    if(y > height){
                        dismiss();
                    }
                }
                return true;
            }
        });
    }


}
