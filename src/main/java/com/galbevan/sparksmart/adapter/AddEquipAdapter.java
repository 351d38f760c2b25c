/*
 * Unlike the other lists, its content can be swapped with setList, which replaces the list
 * reference and refreshes the rows at once. Each row gets its icon from PrivateDataUtils.setIcon
 * using the device serial number, its name from the item, and its count as "x" followed by the
 * number. Row views are reused through ViewHolder tags.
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
import com.galbevan.sparksmart.model.AddNewDevice;
import com.galbevan.sparksmart.utils.PrivateDataUtils;

import java.util.List;

/**
 * Devices that joined while the gateway is in pairing mode, one row per device kind: its icon,
 * its default name and how many of that kind have joined. Display only.
 */
public class AddEquipAdapter extends BaseAdapter {
    private Context context;
    private List<AddNewDevice> mlist;

    public AddEquipAdapter(Context context, List<AddNewDevice> mlist) {
        this.context = context;
        this.mlist = mlist;
    }

    /**
     * Replaces the list rather than merging: the adapter then shows exactly the new list and no
     * longer reads the old one.
     */
    public void setList(List<AddNewDevice> list) {
        this.mlist = list;
        notifyDataSetChanged();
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
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_auto_equip, null);
            viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_devicename = (TextView) convertView.findViewById(R.id.tv_device_name);
            viewHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AddNewDevice item = mlist.get(position);
        // The icon is chosen from the serial number, so rows of the same kind show the same icon.
        PrivateDataUtils.setIcon(viewHolder.iv_icon, item.getDeviceSerialNumber());
        // New devices have no room yet, so the location line of the shared row stays hidden.
        viewHolder.tv_name.setVisibility(View.GONE);
        viewHolder.tv_devicename.setText(item.getName());
        // The count is prefixed with "x", so a count of 3 reads "x3".
        viewHolder.tv_state.setText("x" + item.getCount());
        return convertView;
    }

    class ViewHolder {
        private ImageView iv_icon;
        private TextView tv_name, tv_devicename, tv_state;
    }
}
