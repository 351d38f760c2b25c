/*
 * Binds a list of Device objects to listview_item_auto_equip rows in the same way as
 * EquipAdapter_B and EquipAdapter_C, except that the status uses the D link state. getView
 * recycles rows through a ViewHolder on the view tag, shows Chinese or English name and room by
 * locale country, and adjusts the name size by whether a room exists. It also writes into the
 * Device it shows: a default name when blank, and for serial number 1033 a fixed linked state and
 * a default alarm timer. setList replaces the list and asks for a redraw.
 */
package com.galbevan.sparksmart.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.StringUtils;

import java.util.List;

public class EquipAdapter_D extends BaseAdapter{
	private Context context;
	/**
	 * Read by index from getCount, getItem and getView; a null list or an out-of-range position
	 * throws.
	 */
	private List<Device>mlist;
	public EquipAdapter_D(Context context,List<Device>mlist){
		this.context=context;
		this.mlist=mlist;
	}
	/**
	 * Stores the given list by reference and notifies the view so all visible rows are rebound.
	 */
	public void setList(List<Device>mlist){
		this.mlist=mlist;
		this.notifyDataSetChanged();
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
		// The id equals the position, so it changes when items move.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row is inflated and looked up; a recycled row brings its holder in the tag.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.listview_item_auto_equip, null);
			holder.iv_icon=(ImageView)convertView.findViewById(R.id.iv_icon);
			holder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
			holder.tv_state=(TextView)convertView.findViewById(R.id.tv_state);
			holder.tv_devicename = (TextView) convertView.findViewById(R.id.tv_device_name);
			// The layout's name size, in pixels, is kept per row so the 16sp override can be
			// undone.
			holder.devicenameSize=holder.tv_devicename.getTextSize();
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		Device device=mlist.get(position);
		PrivateDataUtils.setIcon(holder.iv_icon, device.getDeviceSerialNumber());
		// CN, HK and TW select name and room; all other countries select ename and eroom.
		String country = context.getResources().getConfiguration().locale.getCountry();
		if (country.equals("CN")||country.equals("HK")||country.equals("TW")) {
			// A blank name is overwritten on the Device with the serial number's default, not just
			// in the row.
			if(StringUtils.getValueIsNull(device.getName()).equals("")){
				device.setName(PrivateDataUtils.getDeviceDefaultName(device.getDeviceSerialNumber()));
			}
			// With no room, the location line is hidden and the name grows to 16sp. With a room,
			// devicenameSize is reapplied in pixels, because recycled rows may carry 16sp from an
			// earlier item.
			if(StringUtils.getValueIsNull(device.getLocationRoom()).equals("")){
				holder.tv_name.setVisibility(View.GONE);
				holder.tv_devicename.setTextColor(context.getResources().getColor(R.color.text_bg));
				holder.tv_devicename.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			}else{
				holder.tv_name.setVisibility(View.VISIBLE);
				holder.tv_devicename.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.devicenameSize);
			}
			holder.tv_devicename.setVisibility(View.VISIBLE);
			// Floor and room are concatenated directly, e.g. "2F" and "Hall" give "2FHall".
			holder.tv_name.setText(StringUtils.getValueIsNull(device.getLocationFloor())+StringUtils.getValueIsNull(device.getLocationRoom()));
			holder.tv_devicename.setText(device.getName());
		}else{
			if(StringUtils.getValueIsNull(device.getEname()).equals("")){
				device.setEname(PrivateDataUtils.getDeviceDefaultName(device.getDeviceSerialNumber()));
			}
			if(StringUtils.getValueIsNull(device.getLocationERoom()).equals("")){
				holder.tv_name.setVisibility(View.GONE);
				holder.tv_devicename.setTextColor(context.getResources().getColor(R.color.text_bg));
				holder.tv_devicename.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			}else{
				holder.tv_name.setVisibility(View.VISIBLE);
				holder.tv_devicename.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.devicenameSize);
			}
			holder.tv_devicename.setVisibility(View.VISIBLE);
			holder.tv_name.setText(StringUtils.getValueIsNull(device.getLocationFloor())+StringUtils.getValueIsNull(device.getLocationERoom()));
			holder.tv_devicename.setText(device.getEname());
		}
		// Serial number 1033 gets linked state "40", and a timer of "10" when the timer is null or
		// empty. The status shows the call_police string, then the timer, then the text38 string.
		if(device.getDeviceSerialNumber()==1033){
			device.setLinkedState("40");
			if(device.getAlarmTimer()==null||device.getAlarmTimer().equals("")){
				device.setAlarmTimer("10");
			}
			holder.tv_state.setText(context.getString(R.string.call_police)+device.getAlarmTimer()+context.getString(R.string.text38));
		}else{
			// Other devices use the D link state, turned into text by getLinkStateValue.
			holder.tv_state.setText(PrivateDataUtils.getLinkStateValue(device.getLinkedStateD()));	
		}
		return convertView;
	}
	/**
	 * One row's views plus the name view's original text size in pixels.
	 */
	class ViewHolder{
		private TextView tv_devicename;
		private float devicenameSize;
		private ImageView iv_icon;
		private TextView tv_name,tv_state;
	}
}
