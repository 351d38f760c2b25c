/*
 * Lists devices for selection, with an icon, a display name and a room label per row; tapping a
 * row toggles its selection. The Device objects are the same references the parent adapter took
 * from XmppService.mDevice_Old_Data. Binding therefore changes shared state: empty names get
 * defaults, and room names are rewritten between the parallel XmppService.mlist_en and mlist_cn
 * lists. The selection flags isClick and delete are also set on the shared objects. The device
 * locale's country decides whether the Chinese fields (name, room) or the English fields (ename,
 * eroom) are shown and updated.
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

import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class EquipMentSelectChildAdapter extends BaseAdapter implements DeviceID{

	private Context context;
	/**
	 * Shared Device references, so changes made here stay on the objects after this adapter is
	 * gone.
	 */
	private CopyOnWriteArrayList<Device> mlist;
	public EquipMentSelectChildAdapter(Context context, CopyOnWriteArrayList<Device> list) {
		super();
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
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder vh = null;
		if(view == null){
			vh = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.layout_item_equipment_child1, null);
			vh.iv_icon = (ImageView)view.findViewById(R.id.iv_icon);
			vh.tv_name = (TextView)view.findViewById(R.id.tv_name);
			vh.iv_choose = (ImageView)view.findViewById(R.id.iv_choose);
			vh.LL_item = (LinearLayout)view.findViewById(R.id.LL_item);
			vh.tv_devicename = (TextView)view.findViewById(R.id.tv_device_name);
			// Stores the layout's own text size in pixels at inflation, so a recycled row can undo
			// the 16sp override applied when a device has no room.
			vh.devicenameSize = vh.tv_devicename.getTextSize();
			view.setTag(vh);
		}else{
			vh = (ViewHolder)view.getTag();
		}
		final Device device = mlist.get(position);
		// Resets to a default image before PrivateDataUtils.setIcon, so a recycled row starts from
		// a known icon.
		vh.iv_icon.setImageResource(R.drawable.home_icon_open);
		PrivateDataUtils.setIcon(vh.iv_icon, device.getDeviceSerialNumber());
		// The default is written onto the Device itself, so later binds and other screens see it
		// too.
		if(StringUtils.getValueIsNull(device.getName()).equals("")){
			device.setName(PrivateDataUtils.getDeviceDefaultName(device.getDeviceSerialNumber()));
		}
		
		Locale locale = context.getResources().getConfiguration().locale;
    	// Uses the country, not the language: CN, HK and TW select the Chinese fields, and every
    	// other country selects the English ones.
    	String language = locale.getCountry();
    	if(language.equals("CN") || language.equals("HK") || language.equals("TW")){//中文
    		// mlist_en and mlist_cn are read as parallel lists. If the room equals
    		// mlist_en.get(2), it is overwritten with mlist_cn.get(2), and the change is kept on
    		// the Device.
    		if(XmppService.mlist_en.contains(device.getLocationRoom())){
    			for (int i = 0; i < XmppService.mlist_en.size(); i++) {
    				if(XmppService.mlist_en.get(i).equals(device.getLocationRoom())){
    					device.setLocationRoom(XmppService.mlist_cn.get(i));
    				}
    			}
    		}
    		// With no room, the room label is hidden and the name is drawn at 16sp in the text_bg
    		// colour.
    		if(StringUtils.getValueIsNull(device.getLocationRoom()).equals("")){
				vh.tv_name.setVisibility(View.GONE);
				vh.tv_devicename.setTextColor(context.getResources().getColor(R.color.text_bg));
				vh.tv_devicename.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			}else{
				vh.tv_name.setVisibility(View.VISIBLE);
				// Restores the original pixel size recorded when the row was inflated.
				vh.tv_devicename.setTextSize(TypedValue.COMPLEX_UNIT_PX, vh.devicenameSize);
			}
    		vh.tv_devicename.setVisibility(View.VISIBLE);
    		vh.tv_name.setText(StringUtils.getValueIsNull(device.getLocationRoom()));
    		vh.tv_devicename.setText(device.getName());
    	}else{
    		if(StringUtils.getValueIsNull(device.getEname()).equals("")){
    			device.setEname(PrivateDataUtils.getDeviceDefaultName(device.getDeviceSerialNumber()));
    		}
    		// Mirror of the Chinese branch: a Chinese room name is replaced by the English entry
    		// at the same index.
    		if(XmppService.mlist_cn.contains(device.getLocationERoom())){
    			for (int i = 0; i < XmppService.mlist_cn.size(); i++) {
    				if(XmppService.mlist_cn.get(i).equals(device.getLocationERoom())){
    					device.setLocationERoom(XmppService.mlist_en.get(i));
    				}
    			}
    		}
    		if(StringUtils.getValueIsNull(device.getLocationERoom()).equals("")){
				vh.tv_name.setVisibility(View.GONE);
				vh.tv_devicename.setTextColor(context.getResources().getColor(R.color.text_bg));
				vh.tv_devicename.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			}else{
				vh.tv_name.setVisibility(View.VISIBLE);
				vh.tv_devicename.setTextSize(TypedValue.COMPLEX_UNIT_PX, vh.devicenameSize);
			}
    		vh.tv_devicename.setVisibility(View.VISIBLE);
    		vh.tv_name.setText(StringUtils.getValueIsNull(device.getLocationERoom()));
    		vh.tv_devicename.setText(device.getEname());
    	}
		
		vh.iv_choose.setTag(position);
		// The checkbox image follows the delete flag, which the click handler below keeps in step
		// with isClick.
		vh.iv_choose.setImageResource((device.isDelete())?R.drawable.btn_multiselect_:R.drawable.btn_multiselect_n);
		vh.LL_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isClick 1 means selected. Any other value counts as unselected and becomes 1.
				// Redrawing the list updates the checkbox image from delete.
				if(device.getIsClick() == 1){
					device.setIsClick(0);
					device.setDelete(false); 
				}else{
					device.setIsClick(1);
					device.setDelete(true);
				}
      			notifyDataSetChanged();
			}
		});
		return view;
	}
	public class ViewHolder{
		public ImageView iv_icon;
		private TextView tv_name,tv_devicename;
		private ImageView iv_choose;
		private LinearLayout LL_item;
		private float devicenameSize;
	}
}
