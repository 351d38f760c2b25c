/*
 * List adapter for linkage entries. Each row shows a title, the master device's icon, a
 * "room-name" label, a condition text built from the linked state and value, and a nested grid of
 * linked devices. isNewstVersion picks the data shape: the first of getDevices() with titles from
 * LinkInfo, or getDevice() with titles from the device's link names. The locale country picks the
 * text fields: CN, HK and TW use the Chinese fields, and every other country uses the English
 * fields. Every getView builds a fresh AutoChildAdapter from getMdevices(), after filtering
 * through PrivateDataUtils and, for serial 1280, XmppService.infra_devices.
 */
package com.galbevan.sparksmart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.InfraDataBean;
import com.galbevan.sparksmart.model.LinkInfo;
import com.galbevan.sparksmart.model.LinkedData;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.StringUtils;
import com.galbevan.sparksmart.views.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 功能描述：自动化Listview适配器
 */
public class AutoAdapter extends BaseAdapter {

	private Context context;
	private CopyOnWriteArrayList<LinkedData> mlist;
	private boolean isNewstVersion;
	/**
	 * Holds only the child adapter created by the latest getView call.
	 */
	private AutoChildAdapter adapter;

	public AutoAdapter(Context context, CopyOnWriteArrayList<LinkedData> mlist, boolean isNewstVersion) {
		this.context = context;
		this.mlist = mlist;
		this.isNewstVersion = isNewstVersion;
	}

	/**
	 * Leaves isNewstVersion false, so rows are read in the getDevice() shape.
	 */
	public AutoAdapter(Context context, CopyOnWriteArrayList<LinkedData> mlist) {
		this.context = context;
		this.mlist = mlist;
	}

	public void setList(CopyOnWriteArrayList<LinkedData> mlist) {
		this.mlist = mlist;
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
		// Uses the row position as the item id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_listview_item_auto, null);

			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			viewHolder.tv_master_name = (TextView) convertView.findViewById(R.id.tv_master_name);
			viewHolder.tv_master_state = (TextView) convertView.findViewById(R.id.tv_master_state);
			viewHolder.gv_gridView = (NoScrollGridView) convertView.findViewById(R.id.gv_gridView);
			viewHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Country code, not language code, decides which name fields are used.
		String language = context.getResources().getConfiguration().locale.getCountry();
		Device device;

		if (isNewstVersion) {
			// getDevices() must hold at least one device for every entry in this mode.
			device = mlist.get(position).getDevices().get(0);
			LinkInfo linkInfo = mlist.get(position).getLinkInfo();
			if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
				// Prefers the link name. Failing that, an empty device name is filled with a
				// default derived from the serial number and written back onto the device, so
				// later binds and the master label see it.
				if (!StringUtils.getValueIsNull(linkInfo.getLinkName()).equals("")) {
					viewHolder.tv_name.setText(StringUtils.getValueIsNull(linkInfo.getLinkName()));
				} else {
					if (StringUtils.getValueIsNull(device.getName()).equals("")) {
						device.setName(PrivateDataUtils.getDeviceDefaultName(device.getDeviceSerialNumber()));
					}
					viewHolder.tv_name.setText(device.getName());
				}
			} else {
				if (!StringUtils.getValueIsNull(linkInfo.getLinkEnName()).equals("")) {
					viewHolder.tv_name.setText(StringUtils.getValueIsNull(linkInfo.getLinkEnName()));
				} else {
					if (StringUtils.getValueIsNull(device.getEname()).equals("")) {
						// The English branch follows the same steps using the English link name
						// and Ename.
						device.setEname(PrivateDataUtils.getDeviceDefaultName(device.getDeviceSerialNumber()));
					}
					viewHolder.tv_name.setText(device.getEname());
				}
			}

		} else {
			// In the older shape, a non-empty Chinese link name is the only test. It then picks
			// the Chinese or English link name by locale.
			device = mlist.get(position).getDevice();
			if (!StringUtils.getValueIsNull(device.getLinkName()).equals("")) {
				if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
					viewHolder.tv_name.setText(device.getLinkName());
				} else {
					viewHolder.tv_name.setText(device.getLinkEnName());
				}
			} else {
				// Without a link name, the device name is used, or
				// PrivateDataUtils.searchmDevice_Old_Data when the name is null.
				if (device.getName() != null) {
					viewHolder.tv_name.setText(device.getName());
				} else {
					viewHolder.tv_name.setText(PrivateDataUtils.searchmDevice_Old_Data(context, device));
				}
			}
		}
		PrivateDataUtils.setIcon(viewHolder.iv_icon, device.getDeviceSerialNumber());

		// Builds "room-name", dropping the room and the dash when the room is null.
		if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
			if (device.getName() != null) {
				viewHolder.tv_master_name.setText(
						device.getLocationRoom() == null ? device.getName() : device.getLocationRoom() + "-" + device.getName());
			} else {
				viewHolder.tv_master_name.setText(
						device.getLocationRoom() == null ? PrivateDataUtils.searchmDevice_Old_Data(context, device)
								: device.getLocationRoom() + "-" + PrivateDataUtils.searchmDevice_Old_Data(context, device));
			}
		} else {
			if (device.getEname() != null) {
				viewHolder.tv_master_name
						.setText(device.getLocationERoom() == null ? device.getEname() : device.getLocationERoom() + "-" + device.getEname());
			} else {
				viewHolder.tv_master_name.setText(
						device.getLocationERoom() == null ? PrivateDataUtils.searchmDevice_Old_Data(context, device)
								: device.getLocationERoom() + "-" + PrivateDataUtils.searchmDevice_Old_Data(context, device));
			}
		}

		// linkedState is parsed as a decimal string, so a null or non-numeric value throws
		// NumberFormatException. Values 0x30 to 0x35 (48 to 53) come in pairs: 48/49 append the
		// raw value with ug/m³, 50/51 append the value divided by 100 with ℃, and 52/53 append the
		// raw value with RH.
		if (Integer.parseInt(device.getLinkedState()) > 0x2f && Integer.parseInt(device.getLinkedState()) < 0x36) {
			if (Integer.parseInt(device.getLinkedState()) == 0x30 || Integer.parseInt(device.getLinkedState()) == 0x31) {
				viewHolder.tv_master_state.setText(PrivateDataUtils.getLinkStateValue(device.getLinkedState()) + device.getLinkValue() + "ug/m³");
			} else if (Integer.parseInt(device.getLinkedState()) == 0x32 || Integer.parseInt(device.getLinkedState()) == 0x33) {
				viewHolder.tv_master_state
						.setText(PrivateDataUtils.getLinkStateValue(device.getLinkedState()) + device.getLinkValue() / 100 + "℃");
			} else if (Integer.parseInt(device.getLinkedState()) == 0x34 || Integer.parseInt(device.getLinkedState()) == 0x35) {
				viewHolder.tv_master_state.setText(PrivateDataUtils.getLinkStateValue(device.getLinkedState()) + device.getLinkValue() + "RH");
			}
		} else if (Integer.parseInt(device.getLinkedState()) > 0x04 && Integer.parseInt(device.getLinkedState()) < 0x09) {
			if (Integer.parseInt(device.getLinkedState()) == 0x05 || Integer.parseInt(device.getLinkedState()) == 0x06) {
				viewHolder.tv_master_state
						.setText(PrivateDataUtils.getLinkStateValue(device.getLinkedState()) + device.getLinkValue() / 100 + "℃");
			} else if (Integer.parseInt(device.getLinkedState()) == 0x07 || Integer.parseInt(device.getLinkedState()) == 0x08) {
				viewHolder.tv_master_state
						.setText(PrivateDataUtils.getLinkStateValue(device.getLinkedState()) + device.getLinkValue() / 100 + "RH");
			}
		} else {
			// Any other state shows only the looked-up label, without a value or unit.
			viewHolder.tv_master_state.setText(PrivateDataUtils.getLinkStateValue(device.getLinkedState()));
		}

		// The tv_state text is shown only when the entry has no linked devices.
		if (mlist.get(position).getMdevices().size() > 0) {
			viewHolder.tv_state.setVisibility(View.GONE);
		} else {
			viewHolder.tv_state.setVisibility(View.VISIBLE);
		}
		
		List<Device> deviceList = new ArrayList<>();
		// Skips a linked device whenever searchmDevice_Old_Data2 returns null for it.
		for(Device device1 : mlist.get(position).getMdevices()) {
            Device device2 = PrivateDataUtils.searchmDevice_Old_Data2(device1);
            if (device2 != null) {
                // Infrared devices are only shown when their key is still known
                if (device1.getDeviceSerialNumber() == 1280){
                	boolean iscontain = false;
                	
                	for(InfraDataBean infraDataBean : XmppService.infra_devices) {
						if(StringUtils.getValueIsNull(device1.getLinkedState()).equals(infraDataBean.getKey())) {
							iscontain = true;
						}
					}
					
                	if(iscontain){
                		deviceList.add(device1);
                	}
                } else {
                	deviceList.add(device1);
                }
            }
        }

		// Rebuilt on every bind, so the nested grid always reflects the current list. The previous
		// child adapter is dropped.
		adapter = new AutoChildAdapter(context, deviceList);
		viewHolder.gv_gridView.setAdapter(adapter);
		return convertView;
	}

	class ViewHolder {
		private TextView tv_name;
		private ImageView iv_icon;
		private TextView tv_master_name;
		private TextView tv_master_state;
		private NoScrollGridView gv_gridView;
		private TextView tv_state;
	}

}
