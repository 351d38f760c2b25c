/*
 * Builds one section per floor name in mlist. Each section holds a nested ListView of devices from
 * XmppService.mDevice_Old_Data that are on that floor and have one of seven listed serial numbers.
 * list_master is the caller's current selection. Each bind sets isDelete on devices whose IEEE
 * address and endpoint match an entry in it, and MutilMasterSelectChildAdapter draws that flag.
 * Tapping a 1289 or 770 device opens a detail activity for result with request code 3; any other
 * row toggles its membership in list_master and redraws.
 */
package com.galbevan.sparksmart.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.activities.PMdetailActivity;
import com.galbevan.sparksmart.activities.RedExploreDetailActivity;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.UIUtils;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MutilMasterEquipListSelectAdapter extends BaseAdapter {
	private String[] mlist;
	private List<Device> list_master;
	private Activity context;

	/**
	 * Replaced on every getView call, so it refers only to the section bound most recently.
	 */
	private MutilMasterSelectChildAdapter childadapter;
	private Device masterDevice;

	public MutilMasterEquipListSelectAdapter(Activity context, String[] mlist,List<Device> list_master) {
		super();
		this.context = context;
		this.mlist = mlist;
		this.list_master=list_master;
	}

	/**
	 * Swaps in a new selection list and redraws, so every section re-marks its devices against it.
	 */
	public void setList(List<Device> list_master){
		this.list_master=list_master;
		notifyDataSetChanged();
	}

	public int getCount() {
		return mlist.length;
	}

	public Object getItem(int position) {
		return mlist[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_listview_item_equipment, null);
			holder.tv_zrea = (TextView) convertView.findViewById(R.id.tv_zrea);
			holder.listview = (ListView) convertView.findViewById(R.id.listview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_zrea.setVisibility(View.VISIBLE);
		holder.tv_zrea.setText(mlist[position]);
		// Rebuilt on every bind from the shared device data, so a section always reflects
		// XmppService.mDevice_Old_Data at drawing time.
		final CopyOnWriteArrayList<Device> devicelist = new CopyOnWriteArrayList<Device>();
		for (final Device device : XmppService.mDevice_Old_Data) {
			if (device.getLocationFloor().equals(mlist[position])) {
				if (device.getDeviceSerialNumber() == 1283 ||
						device.getDeviceSerialNumber() == 16 ||
						device.getDeviceSerialNumber() == 770||
						device.getDeviceSerialNumber() == 1284||
						device.getDeviceSerialNumber() == 17 ||
						device.getDeviceSerialNumber() == 1026||
						device.getDeviceSerialNumber() == 1289
				) {
					if (list_master.size() > 0) {
						// A device is identified by its IEEE address and endpoint joined with "#".
						// Two Device objects with equal keys count as the same selection even if
						// they are different objects.
						String mac = device.getIEEEAddr()+ "#" + device.getEndPoint();
						boolean flag = false;
						// The flag stops later non-matches from clearing a match. With masters [A,
						// B] and a device matching A, A sets true and B is skipped. If it matches
						// B, A first sets false and then B sets true. If nothing matches, it ends
						// false.
						for (Device masterDevice2 : list_master) {
							String mac2 = masterDevice2.getIEEEAddr()+ "#" + masterDevice2.getEndPoint();
							if (mac.equals(mac2)) {
								flag = true;
								device.setDelete(true);
							} else {
								if (!flag) {
									device.setDelete(false);
								}
							}
						}
						// Duplicates are filtered by Device.equals before adding, so a device
						// listed twice in the shared data appears once per section.
						if (!devicelist.contains(device) ) {
							devicelist.add(device);
						}
					} else {
						if (!devicelist.contains(device)) {
							device.setDelete(false);
							devicelist.add(device);
						}
					}
				}
			}
		}
		// A floor with no qualifying device hides its header, but still gets an empty nested
		// adapter.
		if(devicelist.size() == 0) {
			holder.tv_zrea.setVisibility(View.GONE);
		}
		childadapter = new MutilMasterSelectChildAdapter(context, devicelist);
		holder.listview.setAdapter(childadapter);
		holder.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									final int positions, final long id) {
				// For serials 1289 and 770, the whole selection and the tapped device go as extras
				// "devices" and "device". The cast requires list_master's implementation to be
				// Serializable.
				if (devicelist.get(positions).getDeviceSerialNumber()== 1289) {
					Intent intent = new Intent(context, PMdetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("devices", (Serializable) list_master);
					bundle.putSerializable("device", devicelist.get(positions));
					intent.putExtras(bundle);
					context.startActivityForResult(intent,3);
				}else if(devicelist.get(positions).getDeviceSerialNumber()== 770){
					Intent intent = new Intent(context, RedExploreDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("devices", (Serializable) list_master);
					bundle.putSerializable("device", devicelist.get(positions));
					intent.putExtras(bundle);
					context.startActivityForResult(intent,3);
				}else {
					// 判断是否已添加该设备
					if (devicelist.get(positions).isDelete()) {
						devicelist.get(positions).setDelete(false);
						list_master.remove(devicelist.get(positions));
					} else {
						if(devicelist.get(positions).getDeviceSerialNumber() == 17){
							devicelist.get(positions).setLinkedState("13");
						} else if(devicelist.get(positions).getDeviceSerialNumber() == 1026){
							devicelist.get(positions).setLinkedState("15");
						} else if(devicelist.get(positions).getDeviceSerialNumber() == 16){
							devicelist.get(positions).setLinkedState("14");
						}else  if(devicelist.get(positions).getDeviceSerialNumber() == 1283) {
							devicelist.get(positions).setLinkedState("2");
						}else if(devicelist.get(positions).getDeviceSerialNumber() == 1284){
							devicelist.get(positions).setLinkedState("11");
						}
						devicelist.get(positions).setDelete(true);
						list_master.add(devicelist.get(positions));
					}
					// Redrawing the outer adapter rebuilds every section and reruns the marking
					// loop, so all check images agree with list_master.
					notifyDataSetChanged();
				}
			}
		});
		// Passes the nested list to UIUtils only after its adapter is set, so the sizing sees this
		// bind's rows.
		UIUtils.setListViewHeightBasedOnChildren(holder.listview);
		return convertView;
	}

	class ViewHolder {
		private TextView tv_zrea;
		private ListView listview;
	}

}
