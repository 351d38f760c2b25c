/*
 * Binds camera Device tiles from layout_gridview_item2: an icon picked by serial number and a
 * display name chosen by the device locale. The name falls back one source at a time until it is
 * non-empty. The last source is a default name derived from the serial number.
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
import com.galbevan.sparksmart.utils.StringUtils;

import java.util.List;

/**
 * Camera tiles of the home page's camera picker: icon and name. The popup handles the taps.
 */
public class CameraDeviceAdapter extends BaseAdapter {
    private Context context;
    private List<Device> mlist;

    public CameraDeviceAdapter(Context context, List<Device> mlist) {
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
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_gridview_item2, null);
            viewHolder.iv_imageView = (ImageView) convertView.findViewById(R.id.iv_imageView);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Device device = mlist.get(position);
        PrivateDataUtils.setIcon(viewHolder.iv_imageView, device.getDeviceSerialNumber());
        String name;
        // The country of the configuration locale picks the field: CN, HK and TW read name, and
        // any other country tries ename first. Example: with country US, an empty ename and a name
        // of Cam1, the tile shows Cam1.
        String country = context.getResources().getConfiguration().locale.getCountry();
        if (country.equals("CN") || country.equals("HK") || country.equals("TW")) {
            name = StringUtils.getValueIsNull(device.getName());
        } else {
            name = StringUtils.getValueIsNull(device.getEname());
            if (name.equals("")) {
                name = StringUtils.getValueIsNull(device.getName());
            }
        }
        // Also reached from the Chinese-locale branch, which never tries ename. If every field is
        // empty, the serial number's default name is shown.
        if (name.equals("")) {
            name = PrivateDataUtils.getDeviceDefaultName(device.getDeviceSerialNumber());
        }
        viewHolder.tv_name.setText(name);
        return convertView;
    }

    class ViewHolder {
        ImageView iv_imageView;
        TextView tv_name;
    }
}
