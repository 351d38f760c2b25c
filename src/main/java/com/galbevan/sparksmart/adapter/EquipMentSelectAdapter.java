/*
 * Shows one row per floor name, and each row holds a nested list of the devices on that floor that
 * the user can pick. For each bound row, getView scans the shared XmppService.mDevice_Old_Data and
 * keeps devices whose floor equals the row's name and whose serial number is in a fixed set. It
 * also drops any device already in oldlist, matched by IEEE address plus endpoint. The kept
 * devices go to a new EquipMentSelectChildAdapter, and the floor header is hidden when none
 * remain.
 */
package com.galbevan.sparksmart.adapter;

import android.content.Context;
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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EquipMentSelectAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Floor names, one row each. getCount returns its length, so the array must be non-null.
	 */
	private String[] mlist;
	/**
	 * Devices to leave out of every floor's list. When it is empty, nothing is excluded.
	 */
	private List<Device> oldlist;
	private EquipMentSelectChildAdapter adapter;
	public EquipMentSelectAdapter(Context context, String[] mlist,List<Device> oldlist) {
		super();
		this.context = context;
		this.mlist = mlist;
		this.oldlist = oldlist;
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
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder vh = null;
		if(view == null){
			vh = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.layout_listview_item_equipment, null);
			vh.tv_zrea = (TextView)view.findViewById(R.id.tv_zrea);
			vh.listview = (ListView)view.findViewById(R.id.listview);
			view.setTag(vh);
		}else{
			vh = (ViewHolder)view.getTag();
		}
		
		vh.tv_zrea.setText(mlist[position]);
		// Built again on every bind, so each row reflects the shared device data as it is at that
		// moment.
		CopyOnWriteArrayList<Device> list = new CopyOnWriteArrayList<Device>();
		for (Device d : XmppService.mDevice_Old_Data) {
			// Calls equals on the device's floor, so every device in the shared data needs a
			// non-null floor here.
			if(d.getLocationFloor().equals(mlist[position])){
				if(256==d.getDeviceSerialNumber()
						|| 0==d.getDeviceSerialNumber()
						|| 1281==d.getDeviceSerialNumber()
						|| 1285==d.getDeviceSerialNumber()
						|| 258==d.getDeviceSerialNumber()
						|| 16385==d.getDeviceSerialNumber()
						|| 1033==d.getDeviceSerialNumber()){
					if(oldlist.size()>0){
						// skip devices already present in the old list (matched by IEEE address and endpoint)
						boolean  isHave = false;
						// Devices are matched by this key. For example, address "A1" with endpoint
						// 3 gives "A1#3", so the same address with endpoint 4 counts as a
						// different device.
						String s1 = d.getIEEEAddr()+"#" +d.getEndPoint();
						for (Device dd : oldlist) {
							String s2 = dd.getIEEEAddr()+"#" +dd.getEndPoint();
							if(s1.equals(s2)){
								isHave = true;
							}
						}
						if(isHave==false){
							list.add(d);
						}
					}else{
						list.add(d);
					}
				}
			} 
		}
		// Only the header is hidden. The row stays and holds an empty nested list.
		if(list.size()==0){
			vh.tv_zrea.setVisibility(View.GONE);
		}else{
			vh.tv_zrea.setVisibility(View.VISIBLE);
		}
		adapter = new EquipMentSelectChildAdapter(context,list);
		vh.listview.setAdapter(adapter);
		// Runs after setAdapter so it measures the newly bound children.
		UIUtils.setListViewHeightBasedOnChildren(vh.listview);
		return view;
	}
	
	class ViewHolder {
		private TextView tv_zrea;
		private ListView listview;
	}
}
