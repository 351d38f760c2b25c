/*
 * Lists text labels, each with a check mark driven by a boolean array the caller passes in and
 * keeps. Tapping a row flips that array entry in place and redraws, so the caller's array always
 * holds the current selection.
 */
package com.galbevan.sparksmart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbevan.sparksmart.R;

public class RepeatAdapter extends BaseAdapter {
	private Context context;
	private String[] items;
	private boolean[] mIschecks;

	public RepeatAdapter(Context context,String[] items,boolean[] mIschecks) {
		this.context = context;
		this.items = items;
		this.mIschecks = mIschecks;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled row reuses the holder stored in its tag; only a new row is inflated and
		// looked up.
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_repeat, null);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.iv_choose = (ImageView) convertView.findViewById(R.id.iv_choose);
			viewHolder.layout_day = (LinearLayout) convertView.findViewById(R.id.layout_day);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.tv_name.setText(items[position]);
		viewHolder.iv_choose.setTag(position);
		
		// mIschecks is indexed by the same position as items, so it must be at least as long as
		// items.
		if(mIschecks[position]){
			viewHolder.iv_choose.setBackground(context.getResources().getDrawable(R.drawable.btn_multiselect_));
		}else{
			viewHolder.iv_choose.setBackground(context.getResources().getDrawable(R.drawable.btn_multiselect_n));
		}
		
		// The listener is set again on every bind so that it toggles the position now shown, not
		// the position the reused view first held.
		viewHolder.layout_day.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mIschecks[position]){
					mIschecks[position] = false;
				}else{
					mIschecks[position] = true;
				}
				notifyDataSetChanged();
			}
		});
		
		return convertView;
	}
	
	 class ViewHolder{
		ImageView iv_choose;
		LinearLayout layout_day;
		TextView tv_name;
	}

}
