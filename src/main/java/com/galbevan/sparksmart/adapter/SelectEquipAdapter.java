/*
 * Shows one section per floor name in mlist. Each section has a header and a nested ListView of
 * the devices from XmppService.mDevice_Old_Data on that floor whose serial number is in a fixed
 * set. Every getView builds a new list and a new SelectEquipChildAdapter, then recomputes the
 * nested list's height.
 */
package com.galbevan.sparksmart.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.UIUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class SelectEquipAdapter extends BaseAdapter {

	private String[] mlist;
	private Context context;
	private SelectEquipChildAdapter adapter;



	public SelectEquipAdapter(Context context, String[] mlist) {
		this.context = context;
        this.mlist = mlist;
	}

	@Override
	public int getCount() {
		return mlist.length;
	}

	@Override
	public Object getItem(int position) {
		return mlist[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_listview_item_equipment2, null);
			holder.tv_zrea = (TextView) convertView.findViewById(R.id.tv_zrea);
            holder.listview = (ListView) convertView.findViewById(R.id.listview);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		holder.tv_zrea.setText(mlist[position]);
		// The list holds the same Device objects as mDevice_Old_Data, so the flags the child
		// adapter sets on them change the shared list directly.
		CopyOnWriteArrayList<Device> devicelist = new CopyOnWriteArrayList<>();
		for (Device device: XmppService.mDevice_Old_Data) {
			if(mlist[position].equals(device.getLocationFloor())) {
				// Only devices whose serial number equals one of the eight listed values are kept;
				// all others on the floor are left out.
				if(device.getDeviceSerialNumber() == 256 || device.getDeviceSerialNumber() == 0||device.getDeviceSerialNumber() == 1281||device.getDeviceSerialNumber() == 1285||device.getDeviceSerialNumber() == 258 || device.getDeviceSerialNumber() == 0x4001 || device.getDeviceSerialNumber() == 0x0409 || device.getDeviceSerialNumber() == 0x0203){
					devicelist.add(device);
				}
			}
		}
		// The floor header is hidden when no device qualifies, but the nested list is still given
		// an empty adapter.
		if(devicelist.size() == 0){
			holder.tv_zrea.setVisibility(View.GONE);
		}else{
			holder.tv_zrea.setVisibility(View.VISIBLE);
		}
		for (Device device : devicelist) {
			Log.d("---a", "中控------显示的被动设备--------" + device);
		}
		adapter = new SelectEquipChildAdapter(context, devicelist);
		holder.listview.setAdapter(adapter);
		// This is called after setAdapter so that it measures the rows just bound.
		UIUtils.setListViewHeightBasedOnChildren(holder.listview);
		

		return convertView;
	}

	class ViewHolder {
		private TextView tv_zrea;
		private ListView listview;
	}
	
}
