/*
 * Builds a full-screen popup menu over a dark translucent backdrop, from a layout that holds a
 * state row, a delete row and a cancel button. Taps on the two rows go to the caller's click
 * listener, while cancel simply dismisses. Lifting a finger above the inner panel also dismisses,
 * and then resets the activity's status bar colour. setTextName changes the state row's label
 * after construction.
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
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.galbevan.sparksmart.R;

/**
 * 弹出式菜单
 */
public class SelectPicPopupWindow_maindevice extends PopupWindow {

	private Button item_popupwindows_cancel;
	public View menuview;
	private LinearLayout LL_state,LL_delete;
	private TextView tv_state;
	/**
	 * Kept so the outside-tap handler can reset this activity's status bar colour.
	 */
	private Activity activity;

	public SelectPicPopupWindow_maindevice(Activity context,
			OnClickListener itemsOnclick) {
		super(context);
		activity = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		menuview = inflater.inflate(R.layout.item_popupwindows15, null);

		LL_state = (LinearLayout) menuview.findViewById(R.id.LL_state);
		LL_delete = (LinearLayout) menuview.findViewById(R.id.LL_delete);
		
		item_popupwindows_cancel = (Button) menuview
				.findViewById(R.id.item_popupwindows_cancel);

		tv_state = (TextView) menuview.findViewById(R.id.tv_state);
		
		// Both rows share the caller's listener, so that listener must tell them apart by view id.
		LL_state.setOnClickListener(itemsOnclick);
		LL_delete.setOnClickListener(itemsOnclick);
		// Cancel only dismisses and leaves the status bar colour alone, unlike the outside tap
		// below.
		item_popupwindows_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
        this.setContentView(menuview);
        // Filling the screen lets the backdrop cover everything and lets the touch listener
        // receive taps outside the panel.
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // Black with alpha 0xB0 (176 of 255), a heavy dim over the screen behind.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        this.setBackgroundDrawable(dw);
        // 点击弹出框上方区域时关闭
        menuview.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Top offset of the panel within its parent. With a top of 900, lifting at y=400
				// dismisses and lifting at y=1000 does not.
				int height = menuview.findViewById(R.id.ll_popup).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					
					if (y < height) {
						dismiss();
						StatusBarCompat.setStatusBarColor(activity, activity.getResources().getColor(R.color.blue_bg), true);
					}
				}
				// Returns true even when nothing is dismissed, so every touch that reaches this
				// listener is consumed.
				return true;
			}
        });
        
    }
	/**
	 * Sets the state row's label and can be called any time after construction.
	 */
	public void setTextName(String stateName){
		tv_state.setText(stateName);
	}
}
