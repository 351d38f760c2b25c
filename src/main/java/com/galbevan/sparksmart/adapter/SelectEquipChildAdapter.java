/*
 * Lists one floor's devices as rows with an icon, a room label, a name and a select mark; tapping
 * anywhere on a row toggles its selection. Names and rooms are chosen by the country of the
 * locale, filled with a serial-number default when empty, and mapped between XmppService.mlist_en
 * and mlist_cn by index, all written back into the Device. The toggle changes isClick and delete
 * together and then redraws the list, so the mark is always drawn from the flag.
 */
package com.galbevan.sparksmart.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.contant.DeviceID;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.StringUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class SelectEquipChildAdapter extends BaseAdapter implements DeviceID{
	/**
	 * These are the Device objects themselves, not copies; when SelectEquipAdapter builds the
	 * list, they are the objects of XmppService.mDevice_Old_Data.
	 */
	private CopyOnWriteArrayList<Device> mlist;
	private Context context;
	public SelectEquipChildAdapter(Context context,CopyOnWriteArrayList<Device> ScenceBeans) {
		this.context=context;
		this.mlist=ScenceBeans;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.layout_item_equipment_child2, null);
			holder.iv_icon=(ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			holder.iv_choose = (ImageView) convertView.findViewById(R.id.iv_choose);
			holder.LL_item = (LinearLayout) convertView.findViewById(R.id.LL_item);
			holder.tv_devicename = (TextView) convertView.findViewById(R.id.tv_device_name);
			// This is the layout's size in pixels. It is restored with COMPLEX_UNIT_PX when a
			// recycled row that was set to 16sp shows a device that has a room.
			holder.defaultSize = holder.tv_devicename.getTextSize();
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		final Device device=mlist.get(position);
		holder.iv_icon.setImageResource(R.drawable.home_icon_open);
		PrivateDataUtils.setIcon(holder.iv_icon, device.getDeviceSerialNumber());
		// CN, HK and TW use name and locationRoom; any other country uses ename and locationERoom.
		String language = context.getResources().getConfiguration().locale.getCountry();
		if(language.equals("CN") || language.equals("HK") || language.equals("TW")){
			if("".equals(StringUtils.getValueIsNull(device.getName()))){
				device.setName(PrivateDataUtils.getDeviceDefaultName(device.getDeviceSerialNumber()));
			}
			// The lists are parallel: an English room at index s of mlist_en becomes
			// mlist_cn.get(s), so a match at index 0 takes the first Chinese entry.
			if(XmppService.mlist_en.contains(device.getLocationRoom())){
				for(int s=0;s<XmppService.mlist_en.size();s++){
					if(XmppService.mlist_en.get(s).equals(device.getLocationRoom())){
						device.setLocationRoom(XmppService.mlist_cn.get(s));
					}
				}
			}
			if("".equals(StringUtils.getValueIsNull(device.getLocationRoom()))){
				holder.tv_name.setVisibility(View.GONE);
				holder.tv_devicename.setTextColor(context.getResources().getColor(R.color.text_bg));
				holder.tv_devicename.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
			}else{
				holder.tv_name.setVisibility(View.VISIBLE);
				holder.tv_devicename.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultSize);
			}
			holder.tv_devicename.setVisibility(View.VISIBLE);
			holder.tv_name.setText(StringUtils.getValueIsNull(device.getLocationRoom()));
			holder.tv_devicename.setText(device.getName());
		}else{
			// This reverses the mapping: a room at index s of mlist_cn becomes mlist_en.get(s).
			if(XmppService.mlist_cn.contains(device.getLocationERoom())){
				for(int s=0;s<XmppService.mlist_cn.size();s++){
					if(XmppService.mlist_cn.get(s).equals(device.getLocationERoom())){
						device.setLocationERoom(XmppService.mlist_en.get(s));
					}
				}
			}
			if("".equals(StringUtils.getValueIsNull(device.getEname()))){
				device.setEname(PrivateDataUtils.getDeviceDefaultName(device.getDeviceSerialNumber()));
			}
			// With no room, the room label is hidden and the name gets 16sp.
			if("".equals(StringUtils.getValueIsNull(device.getLocationERoom()))){
				holder.tv_name.setVisibility(View.GONE);
				holder.tv_devicename.setTextColor(context.getResources().getColor(R.color.text_bg));
				holder.tv_devicename.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
			}else{
				holder.tv_name.setVisibility(View.VISIBLE);
				holder.tv_devicename.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultSize);
			}
			holder.tv_devicename.setVisibility(View.VISIBLE);
			holder.tv_name.setText(StringUtils.getValueIsNull(device.getLocationERoom()));
			holder.tv_devicename.setText(device.getEname());
		}
		holder.iv_choose.setTag(position);
		if(device.isDelete()){
			holder.iv_choose.setImageResource(R.drawable.btn_multiselect_);
		}else{
			holder.iv_choose.setImageResource(R.drawable.btn_multiselect_n);
		}
		// The listener is set on each bind and captures this row's device, so a recycled row acts
		// on the device it now shows.
		holder.LL_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An isClick of 1 means selected, so it goes to 0 and delete goes to false. Any
				// other value, including 0, selects the row with 1 and true.
				if(device.getIsClick() == 1){
					device.setIsClick(0);
					device.setDelete(false);
				}else{
					device.setIsClick(1);
					device.setDelete(true);
				}
				// The list is redrawn so that getView repaints the mark from the new delete flag;
				// the handler itself never touches the image.
				notifyDataSetChanged();
			}
		});
		
		
		return convertView;
	}
	public class ViewHolder{
		public ImageView iv_icon;
		private TextView tv_name;
		private ImageView iv_choose;
		private LinearLayout LL_item;
		private TextView tv_devicename;
		private float defaultSize;
	}

}
