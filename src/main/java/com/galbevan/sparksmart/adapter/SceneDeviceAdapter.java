/*
 * Shows devices in a grid with an icon, a nickname, and either an on/off button or a state text.
 * Tapping the button sends the opposite of the device's current state, over the cloud or the local
 * network depending on BaseApplication.isNetLogin. The adapter does not change the device's state
 * itself; the button image follows device.isState() on the next redraw.
 */
package com.galbevan.sparksmart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;

import java.util.concurrent.CopyOnWriteArrayList;

public class SceneDeviceAdapter extends BaseAdapter {
	private CopyOnWriteArrayList<Device> mlist;
	private Context context;
	
	public SceneDeviceAdapter(Context context,CopyOnWriteArrayList<Device> list ) {
		this.context = context;
		this.mlist = list;
	}
	
	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_gridview_item4, null);
			viewHolder.iv_imageView = (ImageView) convertView.findViewById(R.id.iv_imageView);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			viewHolder.iv_choose = (ImageView) convertView.findViewById(R.id.iv_choose);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Final so the click listener can read the device bound to this row.
		final Device device = mlist.get(position);
		int type = device.getDeviceSerialNumber(); 
		PrivateDataUtils.setIcon(viewHolder.iv_imageView,type);
		// The shown name comes from PrivateDataUtils rather than from a field of the device.
		String nickName = PrivateDataUtils.searchmDevice_Old_Data(context, device);
		viewHolder.tv_name.setText(nickName);
		// 可开关的设备显示开关按钮，其余显示状态文字
		if (type == 256 || type == 0 || type == 1282) {
			viewHolder.iv_choose.setVisibility(View.VISIBLE);
			viewHolder.tv_state.setVisibility(View.GONE);
		}else {
			viewHolder.iv_choose.setVisibility(View.GONE);
			viewHolder.tv_state.setVisibility(View.VISIBLE);
		}

		// The state text is set on every row, even where the view is hidden.
		viewHolder.tv_state.setText(device.getCurState());
		if(device.isState()){
			viewHolder.iv_choose.setImageResource(R.drawable.list_btn_open);
		}else{
			viewHolder.iv_choose.setImageResource(R.drawable.list_btn_close);
		}
		viewHolder.iv_choose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The value sent is 1 when the device is off and 0 when it is on; the path taken
				// follows BaseApplication.isNetLogin at the moment of the tap.
				if(BaseApplication.isNetLogin){
					SendUtilsNet.controlLightOrSwitchOrDoor(device, device.isState() ? 0 : 1);
				}else{
					SendUtilsLan.controlLightOrSwitchOrDoorLan(device, device.isState() ? 0 : 1);
				}
				
			}
		});

		return convertView;
	}
	
	 class ViewHolder{
		ImageView iv_imageView;
		ImageView iv_choose;
		TextView tv_name;
		TextView tv_state;
	}

}
