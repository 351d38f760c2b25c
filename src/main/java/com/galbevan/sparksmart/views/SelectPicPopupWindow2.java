/*
 * Full-screen popup on a lighter translucent backdrop offering open, close, toggle and delete
 * buttons, which all send their clicks to the caller's listener. Cancel closes it directly. A
 * release above the ll_popup panel closes it and recolours the owning activity's status bar.
 */
package com.galbevan.sparksmart.views;

import android.annotation.SuppressLint;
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

public class SelectPicPopupWindow2 extends PopupWindow {
	private Activity activity;
	public View menuview;
	private Button item_bt_open, item_bt_close, item_bt_toggle, item_popupwindows_cancel, item_popupwindows_delete;
	/**
	 * These three layouts are declared but never looked up or given listeners in this class.
	 */
	private LinearLayout LL_start, LL_switch, LL_close;

	public SelectPicPopupWindow2(Activity context, OnClickListener itemsOnclick) {
		super(context);
		this.activity = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		menuview = inflater.inflate(R.layout.item_popupwindows2, null);
		item_bt_open = (Button) menuview.findViewById(R.id.item_bt_open);
		item_bt_close = (Button) menuview.findViewById(R.id.item_bt_close);
		item_bt_toggle = (Button) menuview.findViewById(R.id.item_bt_toggle);
		item_popupwindows_delete = (Button) menuview.findViewById(R.id.item_popupwindows_delete);
		item_popupwindows_cancel = (Button) menuview.findViewById(R.id.item_popupwindows_cancel);
		item_popupwindows_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel dismisses only; the status bar colour is left unchanged.
				SelectPicPopupWindow2.this.dismiss();
			}
		});

		// Delete, open, close and toggle share itemsOnclick, which must tell them apart by the
		// clicked view's id; none of them closes the popup.
		item_popupwindows_delete.setOnClickListener(itemsOnclick);
		item_bt_open.setOnClickListener(itemsOnclick);
		item_bt_close.setOnClickListener(itemsOnclick);
		item_bt_toggle.setOnClickListener(itemsOnclick);

		// 设置SelectPicPopupWindow的View
		this.setContentView(menuview);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x50000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 点击PopupWindow外部关闭
		//设置触摸监听
		menuview.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ll_popup's top is in its parent's coordinates while the touch y is in
				// menuview's, so they match only when ll_popup sits directly in menuview.
				int height = menuview.findViewById(R.id.ll_popup).getTop();
				int y = (int) event.getY();
				//如果触摸位置在窗口外面则销毁
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// A release above the panel's top closes the popup; a release on or below it
					// keeps the popup open.
					if (y < height) {
						SelectPicPopupWindow2.this.dismiss();
						// Only this close path recolours the status bar, to blue_bg.
						StatusBarCompat.setStatusBarColor(activity, activity.getResources().getColor(R.color.blue_bg), true);
					}
				}
				// Claiming ACTION_DOWN by returning true is what delivers the ACTION_UP tested
				// above.
				return true;
			}
		});
	}
}
