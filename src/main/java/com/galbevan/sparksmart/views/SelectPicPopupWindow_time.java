/*
 * Shows a full-screen popup with a cyclic minute wheel running from 1 to 60, plus sure, cancel and
 * delete controls. Taps on all three controls go to the caller's click listener. The constructor
 * stores the context and the starting wheel index before it inflates the layout and calls
 * getTimePick, which needs both. The caller reads the chosen value through the public mins field.
 * Lifting a finger above the inner panel dismisses the popup without telling the caller.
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
import com.galbevan.sparksmart.timeChoose.NumericWheelAdapter;
import com.galbevan.sparksmart.timeChoose.WheelView;

public class SelectPicPopupWindow_time extends PopupWindow {

	private Button item_popupwindows_cancel, item_popupwindows_sure;
	private LinearLayout LL_delete;
	public View menuview;
	/**
	 * Public so the caller's listener can read the selected item when sure is tapped.
	 */
	public WheelView mins;
	/**
	 * Zero-based wheel index of the starting value. For example, time 5 gives index 4, which shows
	 * 5.
	 */
	public int mmins;
	private Context context;
	
	public SelectPicPopupWindow_time(Activity context, int time,
			OnClickListener itemsOnclick) {
		super(context);
		// Must be set before getTimePick runs, because it reads the label string through this
		// context.
		this.context = context;
		// 滚轮从1开始，索引需减一
		mmins = time - 1; 
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		menuview = inflater.inflate(R.layout.item_popupwindows_time, null);

		// Must come after inflation, since it finds the wheel in menuview, and after mmins has
		// been set.
		getTimePick();
		
		item_popupwindows_cancel = (Button) menuview
				.findViewById(R.id.item_popupwindows_cancel);
		item_popupwindows_sure = (Button) menuview
				.findViewById(R.id.item_popupwindows_sure);
		LL_delete = (LinearLayout) menuview
				.findViewById(R.id.LL_delete);

		item_popupwindows_sure.setOnClickListener(itemsOnclick);
		// Cancel is routed to the caller too, so the caller decides whether to dismiss.
		item_popupwindows_cancel.setOnClickListener(itemsOnclick);
		LL_delete.setOnClickListener(itemsOnclick);
        this.setContentView(menuview);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // Alpha 0x50 (80 of 255), a lighter dim than the device menu's backdrop.
        ColorDrawable dw = new ColorDrawable(0x50000000);
        this.setBackgroundDrawable(dw);
        
        // 点击弹出框上方区域时关闭
        menuview.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = menuview.findViewById(R.id.ll_popup).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// An outside tap only dismisses and sends no click to the caller.
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
        });
        
    }
	
	private  void getTimePick(){
	    mins = (WheelView) menuview.findViewById(R.id.mins);
	    
	    // The range runs from 1 to 60, so index 0 holds 1, which matches the minus-one offset in
	    // the constructor.
	    mins.setAdapter(new NumericWheelAdapter(1, 60));
	    mins.setLabel("   "+context.getString(R.string.tip48));
	    mins.setCyclic(true);
	    // Uses the index computed in the constructor.
	    mins.setCurrentItem(mmins);
	}
}
