/*
 * Shows one row per zone string: a header and a nested ListView of devices. For each row, getView
 * scans the static XmppService.mDevice_Old_Data list for devices whose floor equals the zone. It
 * wraps them in a new EquipMentChildAdapter and sizes the nested list to its children with
 * UIUtils.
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

public class EquipMentAdapter extends BaseAdapter{
	private Context context;
	private String[] mlist;
	public EquipMentAdapter(Context context, String[] mlist){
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
		ViewHolder holder;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.layout_listview_item_equipment, null);
			holder=new ViewHolder();
			holder.tv_zrea=(TextView)convertView.findViewById(R.id.tv_zrea);
			holder.listview=(ListView)convertView.findViewById(R.id.listview);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		// Zone is the receiver of equals, so a device with a null floor just fails to match.
		final String zones = mlist[position];
		holder.tv_zrea.setText(zones);
		// A fresh list is built on every bind, so the nested rows reflect mDevice_Old_Data at draw
		// time.
		CopyOnWriteArrayList<Device>devicelist = new CopyOnWriteArrayList<Device>();
				String country = context.getResources().getConfiguration().locale.getCountry();
		for (Device device : XmppService.mDevice_Old_Data) {
			// Both branches apply the same floor test, so the country does not change which
			// devices match.
			if (country.equals("CN")||country.equals("HK")||country.equals("TW")) {
				if(zones.equals(device.getLocationFloor())){
					devicelist.add(device);
				}
			}else{
				if(zones.equals(device.getLocationFloor())){
					devicelist.add(device);
				}
			}
		}
		// A zone with no matching devices hides its header, yet still gets an empty nested
		// adapter.
		if(devicelist.size()==0){
			Log.d("---w", "--------------"+zones);
			holder.tv_zrea.setVisibility(View.GONE);
		}else{
			holder.tv_zrea.setVisibility(View.VISIBLE);	
		}
		adapter = new EquipMentChildAdapter(context, devicelist);
		holder.listview.setAdapter(adapter);
		// Runs after setAdapter, because the height is measured from the rows the new adapter
		// supplies.
		UIUtils.setListViewHeightBasedOnChildren(holder.listview);
		return convertView;
	}
	/**
	 * Each bind overwrites this field, so it holds the most recently drawn row's child adapter.
	 */
	private EquipMentChildAdapter adapter;
	class ViewHolder{
		private ListView listview;
		private TextView tv_zrea;
	}

}
