/*
 * Shows one zone's devices, each with icon, room, name and a check image for multi-select
 * deletion. getView uses the English fields for countries other than CN, HK and TW and the Chinese
 * fields for those three. It converts room names between the index-paired XmppService.mlist_cn and
 * mlist_en lists and stores the converted name back on the Device. Tapping a row while its device
 * is in editor mode flips the delete flag and isClick together and swaps the check image. Any tap
 * then calls notifyDataSetChanged, and the redraw sets the check image again from isDelete.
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

public class EquipMentChildAdapter extends BaseAdapter implements DeviceID{
	private Context context;
	/**
	 * The same list object the parent built for this zone; getView reads and changes its Device
	 * items.
	 */
	private CopyOnWriteArrayList<Device> mlist;

	public EquipMentChildAdapter(Context context, CopyOnWriteArrayList<Device> mlist) {
		this.context = context;
		this.mlist = mlist;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.layout_item_equipment_child, null);
			holder=new ViewHolder();
			holder.iv_icon=(ImageView)convertView.findViewById(R.id.iv_icon);
			holder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
			holder.iv_choose=(ImageView)convertView.findViewById(R.id.iv_choose);
			holder.LL_item=(LinearLayout)convertView.findViewById(R.id.LL_item);
			holder.tv_devicename=(TextView)convertView.findViewById(R.id.tv_device_name);
			// The name view's layout size in pixels, saved once so the 16sp override can be undone
			// on recycled rows.
			holder.defaultSize=holder.tv_devicename.getTextSize();
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		final Device device = mlist.get(position);
		// A default image goes in first, then setIcon sets the icon for the device's serial
		// number.
		holder.iv_icon.setImageResource(R.drawable.home_icon_open);
		PrivateDataUtils.setIcon(holder.iv_icon, device.getDeviceSerialNumber());
		String country = context.getResources().getConfiguration().locale.getCountry();
		// Negated test: any country other than CN, HK and TW takes this English branch.
		if (!country.equals("CN")&&!country.equals("HK")&&!country.equals("TW")) {
			if(StringUtils.getValueIsNull(device.getEname()).equals("")){
				device.setEname(PrivateDataUtils.getDeviceDefaultName(device.getDeviceSerialNumber()));
			}
			// Translate a Chinese room name to its English counterpart
			if(XmppService.mlist_cn.contains(device.getLocationERoom())){
				// The lists pair by index: a room found at mlist_cn index 2 becomes
				// mlist_en.get(2). mlist_en must therefore reach every index that matches in
				// mlist_cn.
				for (int j = 0; j < XmppService.mlist_cn.size(); j++) {
					if(XmppService.mlist_cn.get(j).equals(device.getLocationERoom())){
						device.setLocationERoom(XmppService.mlist_en.get(j));
					}
				}
			}
			// An empty room hides the room line and draws the name at 16sp; otherwise the saved
			// pixel size returns.
			if(StringUtils.getValueIsNull(device.getLocationERoom()).equals("")){
				holder.tv_name.setVisibility(View.GONE);
				holder.tv_devicename.setTextColor(context.getResources().getColor(R.color.text_bg));
				holder.tv_devicename.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			}else{
				holder.tv_name.setVisibility(View.VISIBLE);
				holder.tv_devicename.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultSize);
			}
			holder.tv_devicename.setVisibility(View.VISIBLE);
			// Only the room is shown here, not floor plus room.
			holder.tv_name.setText(StringUtils.getValueIsNull(device.getLocationERoom()));
			holder.tv_devicename.setText(device.getEname());
		}else{
			if(StringUtils.getValueIsNull(device.getName()).equals("")){
				device.setName(PrivateDataUtils.getDeviceDefaultName(device.getDeviceSerialNumber()));
			}
			// Translate an English room name to its Chinese counterpart
			if(XmppService.mlist_en.contains(device.getLocationRoom())){
				// The reverse mapping: an English room at mlist_en index j becomes
				// mlist_cn.get(j).
				for (int j = 0; j < XmppService.mlist_en.size(); j++) {
					if(XmppService.mlist_en.get(j).equals(device.getLocationRoom())){
						device.setLocationRoom(XmppService.mlist_cn.get(j));
					}
				}
			}
			// Same rule as the English branch: no room means the room line is hidden and the name
			// is 16sp.
			if(StringUtils.getValueIsNull(device.getLocationRoom()).equals("")){
				holder.tv_name.setVisibility(View.GONE);
				holder.tv_devicename.setTextColor(context.getResources().getColor(R.color.text_bg));
				holder.tv_devicename.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			}else{
				holder.tv_name.setVisibility(View.VISIBLE);
				holder.tv_devicename.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultSize);
			}
			holder.tv_devicename.setVisibility(View.VISIBLE);
			holder.tv_name.setText(StringUtils.getValueIsNull(device.getLocationRoom()));
			holder.tv_devicename.setText(device.getName());
		}
		
		// The check image shows only while the device is in editor mode.
		if (device.isEditor()) {
			holder.iv_choose.setVisibility(View.VISIBLE);
		} else {
			holder.iv_choose.setVisibility(View.GONE);
		}
		holder.iv_choose.setTag(position);
		// isDelete picks btn_multiselect_ when true and btn_multiselect_n when false, so a redraw
		// shows the stored selection.
		holder.iv_choose.setImageResource(device.isDelete() ? R.drawable.btn_multiselect_ : R.drawable.btn_multiselect_n);
		// A final copy lets the listener reach this row's views.
		final ViewHolder holder2 = holder;
		// A new listener replaces the old one on every bind, so a recycled row acts on the device
		// it now shows.
		holder.LL_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (device.isEditor()) {
					// An isClick of 1 means selected: a tap clears delete and sets isClick to 0.
					// Any other value sets delete and isClick to 1.
					if (device.getIsClick() == 1) {
							device.setDelete(false);
							device.setIsClick(0);
							holder2.iv_choose.setImageResource(R.drawable.btn_multiselect_n);
					} else {
							device.setDelete(true);
							device.setIsClick(1);
							holder2.iv_choose.setImageResource(R.drawable.btn_multiselect_);
					}
				}
				// Called even outside editor mode, so every tap redraws the list.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
	/**
	 * Holds one row's views and the name view's original pixel text size.
	 */
	public class ViewHolder {
		private LinearLayout LL_item;
		private TextView tv_devicename;
		private TextView tv_name;
		private ImageView iv_choose;
		public ImageView iv_icon;
		private float defaultSize;
	}

}
