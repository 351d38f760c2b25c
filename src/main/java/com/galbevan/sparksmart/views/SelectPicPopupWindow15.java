/*
 * Full-screen popup on a dark translucent backdrop with a single labelled state row and a delete
 * row. Both rows send their clicks to the caller's listener. Cancel closes the popup directly, and
 * a touch released above the ll_popup panel closes it and recolours the owning activity's status
 * bar.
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

public class SelectPicPopupWindow15 extends PopupWindow {
	private Activity activity;
	public View menuview;
	private Button item_popupwindows_cancel;
	private LinearLayout LL_state, LL_delete;
	private TextView tv_state;

	/**
	 * Changes the state row's label; it works only once the constructor has looked up tv_state.
	 */
	public void setTextName(String state) {
		this.tv_state.setText(state);
	}

	public SelectPicPopupWindow15(Activity context, OnClickListener itemsOnclick) {
		super(context);
		this.activity = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		menuview = inflater.inflate(R.layout.item_popupwindows15, null);
		LL_state = (LinearLayout) menuview.findViewById(R.id.LL_state);
		LL_delete = (LinearLayout) menuview.findViewById(R.id.LL_delete);
		item_popupwindows_cancel = (Button) menuview.findViewById(R.id.item_popupwindows_cancel);
		tv_state = (TextView) menuview.findViewById(R.id.tv_state);
		// The state row and the delete row share one listener, which has to tell them apart by the
		// clicked view; neither click closes the popup.
		LL_state.setOnClickListener(itemsOnclick);
		LL_delete.setOnClickListener(itemsOnclick);

		item_popupwindows_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismisses without recolouring the status bar.
				SelectPicPopupWindow15.this.dismiss();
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
				// The panel's top is in its parent's coordinates and the touch y is in menuview's,
				// so the test is exact only if ll_popup sits directly in menuview.
				int height = menuview.findViewById(R.id.ll_popup).getTop();
				int y = (int) event.getY();
				//如果触摸位置在窗口外面则销毁
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Only an ACTION_UP above the panel closes it; a tap on the panel or below it
					// is ignored.
					if (y < height) {
						SelectPicPopupWindow15.this.dismiss();
						// Recolours the activity's status bar to blue_bg after the popup closes.
						StatusBarCompat.setStatusBarColor(activity, activity.getResources().getColor(R.color.blue_bg), true);
					}
				}
				// Returning true keeps the gesture here after ACTION_DOWN, so the ACTION_UP
				// checked above is delivered.
				return true;
			}
		});
	}
}
