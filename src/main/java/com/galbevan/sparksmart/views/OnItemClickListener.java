/*
 * Callback pair that reports a tap on an item at a position and a tap on a delete control.
 */
package com.galbevan.sparksmart.views;

import android.view.View;

public interface OnItemClickListener {
	//单击空间时触发的事件
	void onItemClick(View view, int position);
	//删除按钮的事件
	void onDeleteClick(int p);
}
