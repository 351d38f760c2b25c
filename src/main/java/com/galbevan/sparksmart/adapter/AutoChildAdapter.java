/*
 * Feeds a grid of Device tiles built from layout_gridview_item4. Each bind hides the tile's choose
 * and state views. It sets the icon from the device serial number through
 * PrivateDataUtils.setIcon, and the name through PrivateDataUtils.searchmDevice_Old_Data. The
 * adapter holds only the caller's list and registers no listeners.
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
import com.galbevan.sparksmart.utils.PrivateDataUtils;

import java.util.List;

/**
 * Grid of the target devices of one automation row: icon and current name. Display only.
 */
public class AutoChildAdapter extends BaseAdapter {
    private Context context;
    private List<Device> mlist;

    public AutoChildAdapter(Context context, List<Device> mlist) {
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
        // The ViewHolder kept as the view's tag saves the four findViewById lookups when a
        // recycled tile comes in as convertView.
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the grid cell's XML layout params are not applied by
            // the inflater.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_gridview_item4, null);
            viewHolder.iv_imageView = (ImageView) convertView.findViewById(R.id.iv_imageView);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            viewHolder.iv_choose = (ImageView) convertView.findViewById(R.id.iv_choose);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The shared tile's switch and state text have no use here.
        viewHolder.iv_choose.setVisibility(View.GONE);
        viewHolder.tv_state.setVisibility(View.GONE);
        Device device = mlist.get(position);
        // The icon depends only on the serial number passed in, not on the device's name.
        PrivateDataUtils.setIcon(viewHolder.iv_imageView, device.getDeviceSerialNumber());
        // The name is read from the shared device list, so a renamed device shows its new name.
        viewHolder.tv_name.setText(PrivateDataUtils.searchmDevice_Old_Data(context, device));
        return convertView;
    }

    class ViewHolder {
        ImageView iv_imageView, iv_choose;
        TextView tv_name, tv_state;
    }
}
