/*
 * Full-screen popup on a lighter translucent backdrop with device-information, name, transfer and
 * delete buttons, all sending their clicks to the caller's listener. The delete button's text can
 * be changed after construction. Cancel closes the popup directly, while a release above the
 * ll_popup panel closes it, recolours the owning activity's status bar and logs the touch
 * position.
 */
package com.galbevan.sparksmart.views;

import android.annotation.SuppressLint;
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

public class SelectPicPopupWindow4 extends PopupWindow {
	private Activity activity;
	public View menuview;
	private Button item_deviceinformation, item_popupwindows_name, item_popupwindows_tranfer, item_popupwindows_delete, item_popupwindows_cancel;

	/**
	 * Relabels the delete button; it must be called after the constructor, which is what looks the
	 * button up.
	 */
	public void setDeleteText(String DeleteText) {
		this.item_popupwindows_delete.setText(DeleteText);
	}

	public SelectPicPopupWindow4(Activity context, OnClickListener itemsOnclick) {
		super(context);
		this.activity = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		menuview = inflater.inflate(R.layout.item_popupwindows4, null);
		item_deviceinformation = (Button) menuview.findViewById(R.id.item_deviceinformation);
		item_popupwindows_name = (Button) menuview.findViewById(R.id.item_popupwindows_name);
		item_popupwindows_tranfer = (Button) menuview.findViewById(R.id.item_popupwindows_tranfer);
		item_popupwindows_delete = (Button) menuview.findViewById(R.id.item_popupwindows_delete);
		item_popupwindows_cancel = (Button) menuview.findViewById(R.id.item_popupwindows_cancel);
		// Four buttons share itemsOnclick, so the listener distinguishes them by the clicked
		// view's id; none of them dismisses the popup.
		item_deviceinformation.setOnClickListener(itemsOnclick);
		item_popupwindows_name.setOnClickListener(itemsOnclick);
		item_popupwindows_tranfer.setOnClickListener(itemsOnclick);
		item_popupwindows_delete.setOnClickListener(itemsOnclick);
		item_popupwindows_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel just dismisses and leaves the status bar colour unchanged.
				SelectPicPopupWindow4.this.dismiss();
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
		ColorDrawable dw = new ColorDrawable(0x50000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 点击PopupWindow外部关闭
		//设置触摸监听
		menuview.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// getTop is measured in ll_popup's parent and the touch y in menuview, so the two
				// line up only when ll_popup is a direct child of menuview.
				int height = menuview.findViewById(R.id.ll_popup).getTop();
				int y = (int) event.getY();
				// Both values are logged for every touch event, including moves.
				Log.d("---w","-----------height-----" + height);
				Log.d("---w","-----------y-----" + y);
				//如果触摸位置在窗口外面则销毁
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Only an ACTION_UP above the panel's top closes the popup; touches on or
					// below the panel never do.
					if (y < height) {
						SelectPicPopupWindow4.this.dismiss();
						// This close path sets the activity's status bar to the blue_bg colour.
						StatusBarCompat.setStatusBarColor(activity, activity.getResources().getColor(R.color.blue_bg), true);
					}
				}
				// Returning true for ACTION_DOWN is needed for the later ACTION_UP to arrive here;
				// taps on the child buttons are handled before they reach this listener.
				return true;
			}
		});
	}
}
