/*
 * Lists the devices chosen for a scene, each with an icon, a location line, a nickname and a state
 * line. The location uses getLocationRoom for CN, HK and TW locales and getLocationERoom for all
 * others. For serial number 1280 the state comes from matching entries in
 * XmppService.infra_devices; every other device gets PrivateDataUtils.getLinkStateValue of its
 * mode state.
 */
package com.galbevan.sparksmart.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.InfraDataBean;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.StringUtils;

import java.util.List;

public class SceneEquipAdapter extends BaseAdapter {
	private Context context;
	private List<Device> mlist;
	
	public SceneEquipAdapter(Context context,List<Device> mlist ) {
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
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_auto_equip, null);
			viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			viewHolder.tv_devicename = (TextView) convertView.findViewById(R.id.tv_device_name);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Device device = mlist.get(position);
		PrivateDataUtils.setIcon(viewHolder.iv_icon, device.getDeviceSerialNumber());

		// The country code of the current configuration's locale picks which room field is used.
		Configuration config = context.getResources().getConfiguration();
		String country = config.locale.getCountry();
		if(!country.equals("CN")&&!country.equals("HK")&&!country.equals("TW")){
			// A null room hides the location line and gives the device name the text_bg colour.
			if (device.getLocationERoom() == null) {
				viewHolder.tv_name.setVisibility(View.GONE);
				viewHolder.tv_devicename.setTextColor(context.getResources().getColor(R.color.text_bg));
			} else {
				viewHolder.tv_name.setVisibility(View.VISIBLE);
			}
			viewHolder.tv_devicename.setVisibility(View.VISIBLE);
			// The location text is the floor followed by the room as returned by
			// getLoactionValueIsNull, and it is set even when the line is hidden.
			viewHolder.tv_name.setText(device.getLocationFloor() + StringUtils.getLoactionValueIsNull(device.getLocationERoom()));
			viewHolder.tv_devicename.setText(PrivateDataUtils.searchmDevice_Old_Data(context, device));
		}else{
			if (device.getLocationRoom() == null) {
				viewHolder.tv_name.setVisibility(View.GONE);
				viewHolder.tv_devicename.setTextColor(context.getResources().getColor(R.color.text_bg));
			} else {
				viewHolder.tv_name.setVisibility(View.VISIBLE);
			}
			viewHolder.tv_devicename.setVisibility(View.VISIBLE);
			viewHolder.tv_name.setText(device.getLocationFloor() + StringUtils.getLoactionValueIsNull(device.getLocationRoom()));
			viewHolder.tv_devicename.setText(PrivateDataUtils.searchmDevice_Old_Data(context, device));
		}

        if (device.getDeviceSerialNumber() == 1280) {
            // The loop does not stop at a match, so a later match overwrites an earlier one. Only
            // TV and AC remote types, in either label, set text. With no such match the state
            // text is left empty.
            viewHolder.tv_state.setText("");
            for (InfraDataBean idb : XmppService.infra_devices) {
                // A match needs the device key, built as IEEE address + "#" + endpoint (address A1
                // and endpoint 3 give "A1#3"), to equal the identifier of the entry, both passed
                // through getValueIsNull, and the device's linked state to equal the entry's key.
                if (StringUtils.getValueIsNull(device.getIEEEAddr() + "#" + device.getEndPoint()).equals(StringUtils.getValueIsNull(idb.getDeviceIEEEAddrIdentifier()))
                        && StringUtils.getValueIsNull(device.getLinkedState()).equals(idb.getKey())) {
                    if ("电视".equals(idb.getRemoteType()) || "TV".equals(idb.getRemoteType())) {
                        // The state is the localized remote label followed by the remote's name.
                        viewHolder.tv_state.setText(context.getResources().getString(R.string.ir_TV) + idb.getRemoteName());

                    } else if ("空调".equals(idb.getRemoteType()) || "AC".equals(idb.getRemoteType())) {
                        viewHolder.tv_state.setText(context.getResources().getString(R.string.ir_Air) + idb.getRemoteName());

                    }
                }
            }
        }else {
            // Every device except serial number 1280 shows its mode state turned into text by
            // getLinkStateValue.
            viewHolder.tv_state.setText(PrivateDataUtils.getLinkStateValue(device.getModeState()));
        }
		
		return convertView;
	}
	
	 class ViewHolder{
		private ImageView iv_icon;
    	private TextView tv_name;
    	private TextView tv_state;
    	private TextView tv_devicename;
	}

}
