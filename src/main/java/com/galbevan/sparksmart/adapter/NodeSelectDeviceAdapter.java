/*
 * Builds one row per floor name in the given array, each with a floor label over a nested list of
 * devices on that floor. For every row it scans XmppService.mDevice_Old_Data and keeps devices
 * whose serial number is one of seven listed values. It hands them to a new
 * EquipMentSelectChildAdapter. The floor label is hidden when nothing matches.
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

import java.util.concurrent.CopyOnWriteArrayList;

public class NodeSelectDeviceAdapter extends BaseAdapter {
    private Context context;
    private String[] mlist;
    /**
     * Its IEEEAddr#EndPoint key is compared against each candidate device in getView.
     */
    private Device device;
    private EquipMentSelectChildAdapter adapter;

    public NodeSelectDeviceAdapter(Context context, String[] mlist, Device device) {
        this.context = context;
        this.mlist = mlist;
        this.device = device;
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_listview_item_equipment, null);
            holder.tv_zrea = (TextView) convertView.findViewById(R.id.tv_zrea);
            holder.listview = (ListView) convertView.findViewById(R.id.listview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_zrea.setText(mlist[position]);

        // Built fresh on each call, so rows never share a child list.
        CopyOnWriteArrayList<Device> devicelist = new CopyOnWriteArrayList<Device>();
        CopyOnWriteArrayList<Device> mDevice_Old_Data = XmppService.mDevice_Old_Data;
        for (Device d : mDevice_Old_Data) {
            // A device belongs to a row when its floor string equals that row's label exactly.
            if (d.getLocationFloor().equals(mlist[position])) {
                if (d.getDeviceSerialNumber() == 0x0100 || d.getDeviceSerialNumber() == 0x0000 || d.getDeviceSerialNumber() == 0x0501 || d.getDeviceSerialNumber() == 0x0505 || d.getDeviceSerialNumber() == 0x0102 || d.getDeviceSerialNumber() == 0x4001 || d.getDeviceSerialNumber() == 0x0409) {
                    // Keys join address and endpoint with "#"; for example, address A and endpoint
                    // 1 give "A#1". A candidate with a different key is added at once, while one
                    // with the given device's key is added only if the list does not already
                    // contain it.
                    String ieeeAddr1 = device.getIEEEAddr() + "#" + device.getEndPoint();
                    String ieeeAddr2 = d.getIEEEAddr() + "#" + d.getEndPoint();
                    if (!ieeeAddr1.equals(ieeeAddr2)) {
                        devicelist.add(d);
                    } else if (ieeeAddr1.equals(ieeeAddr2) && !devicelist.contains(d)) {
                        devicelist.add(d);
                    }
                }
            }
        }
        // An empty list hides only the floor label; the row and its empty nested list are still
        // returned.
        if (devicelist.size() == 0) {
            holder.tv_zrea.setVisibility(View.GONE);
        } else {
            holder.tv_zrea.setVisibility(View.VISIBLE);
        }
        adapter = new EquipMentSelectChildAdapter(context, devicelist);
        holder.listview.setAdapter(adapter);
        UIUtils.setListViewHeightBasedOnChildren(holder.listview);
        return convertView;
    }

    class ViewHolder {
        private TextView tv_zrea;
        private ListView listview;
    }
}
