/*
 * Shows text rows, each with an on/off switch image, from two lists read by the same position:
 * list_content for text and list_switch for state. getCount uses list_content, so list_switch
 * needs an entry for every content position. Tapping the switch on one of the first four rows
 * flips its Boolean in place, swaps the image and passes the whole list to the hosting context.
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

import java.util.List;

public class MessageFreeAdapter extends BaseAdapter {
	private List<String> list_content;
	private List<Boolean> list_switch;
	private Context context;
	private switchInterface switchclick;
	
	public MessageFreeAdapter(Context context,List<Boolean> list_switch,List<String> list_content) {
		this.context=context;
		this.list_content=list_content;
		this.list_switch=list_switch;
		// switchclick is set only when the context implements switchInterface; otherwise it stays
		// null.
		if(context instanceof switchInterface)
			this.switchclick=(switchInterface) context;
	}

	@Override
	public int getCount() {
		return list_content.size();
	}

	@Override
	public Object getItem(int position) {
		return list_content.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.item_listview_messagefree, null);
			holder=new ViewHolder();
			holder.tv_content=(TextView)convertView.findViewById(R.id.tv_content);
			holder.iv_switch=(ImageView)convertView.findViewById(R.id.iv_switch);
			holder.layout_all = (LinearLayout) convertView.findViewById(R.id.layout_all);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		holder.tv_content.setText(list_content.get(position));
		// The image follows the stored Boolean on every bind, so recycled rows never keep the
		// previous row's state.
		if(list_switch.get(position)){
			holder.iv_switch.setImageResource(R.drawable.list_btn_open);
		}else{
			holder.iv_switch.setImageResource(R.drawable.list_btn_close);
		}
		// Positions 0 to 3 are shown and get a click listener; from position 4 on, layout_all is
		// hidden and no new listener is attached.
		if(position>3){
			holder.layout_all.setVisibility(View.GONE);
		}else{
			holder.layout_all.setVisibility(View.VISIBLE);
			holder.iv_switch.setOnClickListener(new SwitchClickListener(position,holder));
		}


		return convertView;
	}
	
	/**
	 * Captures the position and holder at bind time; rebinding a recycled row gives it a fresh
	 * listener with the new position.
	 */
	public class SwitchClickListener implements View.OnClickListener{
		
		private int position;
		private ViewHolder holder;
		public SwitchClickListener(int postion,ViewHolder holder) {
			this.position=postion;
			this.holder=holder;
		}
		@Override
		public void onClick(View v) {
			// Toggles in place. For example, true becomes false and shows list_btn_close; the
			// callback then receives the same list object the adapter keeps.
			if(list_switch.get(position)){
				holder.iv_switch.setImageResource(R.drawable.list_btn_close);
				list_switch.set(position, false);
			}else{
				holder.iv_switch.setImageResource(R.drawable.list_btn_open);
				list_switch.set(position, true);
			}
			switchclick.switchClick(list_switch);
		}
	}
	

	/**
	 * Implemented by the hosting context to receive the full switch list after each toggle.
	 */
	public interface switchInterface{
		public void switchClick(List<Boolean> list_switch);
	}
	
	
	class ViewHolder{
		private TextView tv_content;
		private ImageView iv_switch;
		private LinearLayout layout_all;
	}
	
}
