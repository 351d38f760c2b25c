/*
 * Callbacks a list reports: a drag start for a RecyclerView holder, and item clicks and long
 * clicks by position.
 */
package com.galbevan.sparksmart.helper;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
    void onItemClick(View v,int position);
    void onItemLongClick(View v,int position);
}
