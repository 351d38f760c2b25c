/*
 * Builds one row per floor name in mlist, each holding a nested ListView of the devices from
 * XmppService.mDevice_Old_Data on that floor, kept only if their serial number is in a fixed set;
 * 1033 is also kept when type is 2. Tapping a device sets its delete flag and starts
 * ChooseInfraforwardActivity for serial 1280, or DimmerDelayActivity otherwise, for result with
 * request code 2. Both receive list_device as "devices" and the tapped device as "device". The
 * nested list's height is set from its children so that it fits inside the outer row.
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
import com.galbevan.sparksmart.activities.ChooseInfraforwardActivity;
import com.galbevan.sparksmart.activities.DimmerDelayActivity;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.UIUtils;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SceneEquipMentSelectAdapter extends BaseAdapter {
	private Activity context;
	private String[] mlist;
	/**
	 * When equal to 2, devices with serial number 1033 are also offered.
	 */
	private int type;
	/**
	 * Overwritten on every getView, so it holds the child adapter built last.
	 */
	private SceneEquipMentSelectChildAdapter adapter;
	/**
	 * Replaced by setList and passed on as "devices"; the cast at start-up needs the runtime list
	 * to be Serializable.
	 */
	private List<Device> list_device;

	public SceneEquipMentSelectAdapter(Activity context, int type, String[] mlist, List<Device> list_device) {
		this.context = context;
		this.mlist = mlist;
		this.list_device = list_device;
		this.type = type;
	}
	
	public void setList(List<Device> list){
		this.list_device = list;
		notifyDataSetChanged();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_listview_item_equipment, null);
			viewHolder.tv_zrea = (TextView) convertView.findViewById(R.id.tv_zrea);
			viewHolder.listview = (ListView) convertView.findViewById(R.id.listview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_zrea.setText(mlist[position]);
		// Rebuilt on every bind by scanning all devices; each row gets its own list, which its
		// click listener then reads.
		CopyOnWriteArrayList<Device> devicelist = new CopyOnWriteArrayList<>();
		for (Device device : XmppService.mDevice_Old_Data) {
			// A device is kept when its floor string equals this row's floor label.
			if (device.getLocationFloor().equals(mlist[position])) {
				if (device.getDeviceSerialNumber() == 256
						|| device.getDeviceSerialNumber() == 0
						|| device.getDeviceSerialNumber() == 1281
						|| device.getDeviceSerialNumber() == 1285
						|| device.getDeviceSerialNumber() == 258
						|| device.getDeviceSerialNumber() == 16385
						|| device.getDeviceSerialNumber() == 1280//红外转发器
						|| device.getDeviceSerialNumber() == 515) {
					devicelist.add(device);

				} else if (device.getDeviceSerialNumber() == 1033&&type == 2) {
					devicelist.add(device);
				}
			}
		}

		// A floor with no matching devices hides its header, while its nested list is still given
		// an empty adapter.
		if (devicelist.size() == 0) {
			viewHolder.tv_zrea.setVisibility(View.GONE);
		} else {
			viewHolder.tv_zrea.setVisibility(View.VISIBLE);
		}
		adapter = new SceneEquipMentSelectChildAdapter(context, devicelist);
		viewHolder.listview.setAdapter(adapter);
        viewHolder.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Both branches set the delete flag and pass the same extras; only the started
                // screen differs, and request code 2 sends the result to the host Activity.
                if (devicelist.get(pos).getDeviceSerialNumber() == 1280) {
                    devicelist.get(pos).setDelete(true);
                    Intent intent = new Intent(context, ChooseInfraforwardActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("devices", (Serializable) list_device);
                    bundle.putSerializable("device", devicelist.get(pos));
                    intent.putExtras(bundle);
                    context.startActivityForResult(intent, 2);

                }else {
                    devicelist.get(pos).setDelete(true);
                    Intent intent = new Intent(context, DimmerDelayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("devices", (Serializable) list_device);
                    bundle.putSerializable("device", devicelist.get(pos));
                    intent.putExtras(bundle);
                    context.startActivityForResult(intent, 2);
                }
                // Redraws every row, which rebuilds each floor's device list from the global data.
                notifyDataSetChanged();
            }
        });
		// Sets the nested list's height to fit all its children, so the whole list shows inside
		// the outer row.
		UIUtils.setListViewHeightBasedOnChildren(viewHolder.listview);

		return convertView;
	}

	class ViewHolder {
		private TextView tv_zrea;
		private ListView listview;
	}
}
