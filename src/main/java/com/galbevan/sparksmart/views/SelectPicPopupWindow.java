/*
 * Full-screen popup menu over a translucent backdrop, with a device-information button and a
 * second, relabelable button that both send their clicks to the caller's listener. The cancel
 * button and a touch released above the ll_popup panel close it. Only the touch path also
 * recolours the owning activity's status bar.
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

public class SelectPicPopupWindow extends PopupWindow {
	private Activity activity;
	public Button item_popupwindows_cancel, item_popupwindows_delete, item_deviceinformation;
	public View menuview;

	/**
	 * Relabels the second button; call it after construction, since the constructor is what looks
	 * the button up.
	 */
	public void setStateName(String s) {
		this.item_popupwindows_delete.setText(s);
	}

	public SelectPicPopupWindow(Activity context, OnClickListener itemsOnclick) {
		super(context);
		this.activity = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		menuview = inflater.inflate(R.layout.item_popupwindows, null);
		item_deviceinformation = (Button) menuview.findViewById(R.id.item_deviceinformation);
		item_popupwindows_delete = (Button) menuview.findViewById(R.id.item_popupwindows_delete);
		item_popupwindows_cancel = (Button) menuview.findViewById(R.id.item_popupwindows_cancel);

		item_popupwindows_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel dismisses without recolouring the status bar, unlike the touch path
				// below.
				SelectPicPopupWindow.this.dismiss();
			}
		});

		// Both buttons share itemsOnclick, which must tell them apart by the clicked view; neither
		// click dismisses the popup here.
		item_popupwindows_delete.setOnClickListener(itemsOnclick);
		item_deviceinformation.setOnClickListener(itemsOnclick);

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
				// getTop is measured in ll_popup's parent, while the event's y is measured in
				// menuview, so the two line up only when ll_popup sits directly inside menuview.
				int height = menuview.findViewById(R.id.ll_popup).getTop();
				int y = (int) event.getY();
				// Logs both values on every touch event, not just on release.
				Log.d("---w","-----------height-----" + height);
				Log.d("---w","-----------y-----" + y);
				//如果触摸位置在窗口外面则销毁
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Only a release above the panel closes the popup; a release on or below it
					// leaves the popup open.
					if (y < height) {
						SelectPicPopupWindow.this.dismiss();
						// Dismissing this way also sets the owning activity's status bar to the
						// blue_bg colour.
						StatusBarCompat.setStatusBarColor(activity, activity.getResources().getColor(R.color.blue_bg), true);
					}
				}
				// Returning true for ACTION_DOWN is what lets the later ACTION_UP reach this
				// listener; touches that no child button takes end here.
				return true;
			}
		});
	}
}
