/*
 * Full-screen popup with a dark translucent backdrop that lists two labelled state rows and a
 * delete row, all sending their clicks to one listener the caller supplies. Cancel closes it
 * directly. A touch released above the ll_popup panel closes it and recolours the owning
 * activity's status bar.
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
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.galbevan.sparksmart.R;

public class SelectPicPopupWindow10 extends PopupWindow {
	private Activity activity;
	public View menuview;
	private Button item_popupwindows_cancel;
	private LinearLayout LL_state1, LL_state2, LL_delete;
	private TextView tv_state1, tv_state2;

	/**
	 * Sets both row labels together, and works only after construction, because the constructor
	 * looks up the TextViews.
	 */
	public void setTextName(String state1, String state2) {
		this.tv_state1.setText(state1);
		this.tv_state2.setText(state2);
	}

	public SelectPicPopupWindow10(Activity context, OnClickListener itemsOnclick) {
		super(context);
		this.activity = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		menuview = inflater.inflate(R.layout.item_popupwindows10, null);
		LL_state1 = (LinearLayout) menuview.findViewById(R.id.LL_state);
		LL_state2 = (LinearLayout) menuview.findViewById(R.id.LL_state2);
		LL_delete = (LinearLayout) menuview.findViewById(R.id.LL_delete);
		item_popupwindows_cancel = (Button) menuview.findViewById(R.id.item_popupwindows_cancel);
		tv_state1 = (TextView) menuview.findViewById(R.id.tv_state1);
		tv_state2 = (TextView) menuview.findViewById(R.id.tv_state2);
		// All three rows share itemsOnclick, which must tell them apart by view id; none of these
		// clicks closes the popup.
		LL_state1.setOnClickListener(itemsOnclick);
		LL_state2.setOnClickListener(itemsOnclick);
		LL_delete.setOnClickListener(itemsOnclick);

		item_popupwindows_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel only dismisses; the status bar colour is left as it is.
				SelectPicPopupWindow10.this.dismiss();
			}
		});

		// 设置SelectPicPopupWindow的View
		this.setContentView(menuview);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 点击PopupWindow外部关闭
		//设置触摸监听
		menuview.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ll_popup's top is relative to its own parent, while the touch y is relative to
				// menuview, so they compare directly only when ll_popup is a direct child of
				// menuview.
				int height = menuview.findViewById(R.id.ll_popup).getTop();
				int y = (int) event.getY();
				//如果触摸位置在窗口外面则销毁
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// A release above the panel's top closes the popup, and a release on or below
					// it is ignored; other actions never close it.
					if (y < height) {
						SelectPicPopupWindow10.this.dismiss();
						// The touch path is the only one that resets the status bar to blue_bg.
						StatusBarCompat.setStatusBarColor(activity, activity.getResources().getColor(R.color.blue_bg), true);
					}
				}
				// Consuming ACTION_DOWN by returning true is needed for the ACTION_UP to arrive
				// here; child rows still receive their own taps first.
				return true;
			}
		});
	}
}
