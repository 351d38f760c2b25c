/*
 * Lists devices as rows with an icon, a room label, a device name and a multi-select box. getView
 * picks the Chinese or the English name and room fields by the country of the locale, fills an
 * empty name with a default from the serial number, and maps room names between the parallel
 * XmppService.mlist_en and mlist_cn lists, writing the results back into the Device. Tapping the
 * box flips the device's delete flag and copies it to the matching entries of
 * XmppService.mDevice_Old_Data.
 */
package com.galbevan.sparksmart.adapter;

import android.app.Activity;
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

public class SceneEquipMentSelectChildAdapter extends BaseAdapter implements DeviceID{
	/**
	 * The list is kept by reference, so the name and room changes made in getView land on the
	 * caller's Device objects.
	 */
	private CopyOnWriteArrayList<Device> mlist;
	private Activity context;
	public SceneEquipMentSelectChildAdapter(Activity context,CopyOnWriteArrayList<Device> mlist) {
		this.context=context;
		this.mlist=mlist;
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
			convertView=LayoutInflater.from(context).inflate(R.layout.layout_item_equipment_child1, null);
			holder.iv_icon=(ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			holder.iv_choose = (ImageView) convertView.findViewById(R.id.iv_choose);
			holder.LL_item = (LinearLayout) convertView.findViewById(R.id.LL_item);
			holder.tv_devicename = (TextView) convertView.findViewById(R.id.tv_device_name);
			// getTextSize returns pixels. The value is kept per row so that a recycled row set to
			// 16sp below can be put back to its layout size with COMPLEX_UNIT_PX.
			holder.defaultNameSize = holder.tv_devicename.getTextSize();
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		final Device device=mlist.get(position);
		holder.iv_icon.setImageResource(R.drawable.home_icon_open);
		PrivateDataUtils.setIcon(holder.iv_icon, device.getDeviceSerialNumber());
		// This default runs for every locale; the English name is defaulted only in the
		// non-Chinese branch below.
		if("".equals(StringUtils.getValueIsNull(device.getName()))){
			device.setName(PrivateDataUtils.getDeviceDefaultName(device.getDeviceSerialNumber()));
		}
		// CN, HK and TW select the Chinese fields name and locationRoom; any other country selects
		// ename and locationERoom.
		String language = context.getResources().getConfiguration().locale.getCountry();
		if(language.equals("CN") || language.equals("HK") || language.equals("TW")){
			// The two lists are read in parallel: a room equal to mlist_en.get(s) becomes
			// mlist_cn.get(s), so a match at index 2 takes mlist_cn.get(2). The change is stored
			// in the Device.
			if(XmppService.mlist_en.contains(device.getLocationRoom())){
				for(int s=0;s<XmppService.mlist_en.size();s++){
					if(XmppService.mlist_en.get(s).equals(device.getLocationRoom())){
						device.setLocationRoom(XmppService.mlist_cn.get(s));
					}
				}
			}
			// With no room, the room label is removed and the name gets 16sp. Otherwise the name
			// goes back to the size captured at inflation, because a recycled row may hold another
			// device's size.
			if("".equals(StringUtils.getValueIsNull(device.getLocationRoom()))){
				holder.tv_name.setVisibility(View.GONE);
				holder.tv_devicename.setTextColor(context.getResources().getColor(R.color.text_bg));
				holder.tv_devicename.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
			}else{
				holder.tv_name.setVisibility(View.VISIBLE);
				holder.tv_devicename.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultNameSize);
			}
			holder.tv_devicename.setVisibility(View.VISIBLE);
			holder.tv_name.setText(StringUtils.getValueIsNull(device.getLocationRoom()));
			holder.tv_devicename.setText(device.getName());
			
		}else{
			
			if("".equals(StringUtils.getValueIsNull(device.getEname()))){
				device.setEname(PrivateDataUtils.getDeviceDefaultName(device.getDeviceSerialNumber()));
			}
			
			
			// This reverses the Chinese branch: a room at index s of mlist_cn becomes
			// mlist_en.get(s).
			if(XmppService.mlist_cn.contains(device.getLocationERoom())){
				for(int s=0;s<XmppService.mlist_cn.size();s++){
					if(XmppService.mlist_cn.get(s).equals(device.getLocationERoom())){
						device.setLocationERoom(XmppService.mlist_en.get(s));
					}
				}
			}
			
			
			if("".equals(StringUtils.getValueIsNull(device.getLocationERoom()))){
				holder.tv_name.setVisibility(View.GONE);
				holder.tv_devicename.setTextColor(context.getResources().getColor(R.color.text_bg));
				holder.tv_devicename.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
			}else{
				holder.tv_name.setVisibility(View.VISIBLE);
				holder.tv_devicename.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultNameSize);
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
		final ViewHolder h = holder;
		// The listener is replaced on each bind and captures this row's device, so a recycled
		// checkbox acts on the device currently shown.
		h.iv_choose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(device.isDelete()){
					device.setDelete(false);
					h.iv_choose.setImageResource(R.drawable.btn_multiselect_n);
				}else{
					device.setDelete(true);
					h.iv_choose.setImageResource(R.drawable.btn_multiselect_);
				}
				// Mirror the selection onto the matching device in the shared device list
				for(Device device2:XmppService.mDevice_Old_Data){
					// The key joins the IEEE address and the endpoint with '#', so address A with
					// endpoint 1 gives "A#1". Every entry with an equal key gets the new flag,
					// whether or not it is the same object as device.
					String id1 = device2.getIEEEAddr()+"#" +device2.getEndPoint();
					String id2 = device.getIEEEAddr()+"#" +device.getEndPoint();
					if(id1.equals(id2)){
								device2.setDelete(device.isDelete());
					}
				}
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
		private float defaultNameSize;
	}
}
