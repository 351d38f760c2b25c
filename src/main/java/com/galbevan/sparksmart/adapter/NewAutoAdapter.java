/*
 * Fills a list of linkage entries, one row per LinkedData in the list passed in at construction.
 * Each row reads that entry's device to set a name, an icon chosen by serial number, a
 * location-and-name line and a state text. Chinese fields are used when the locale country is CN,
 * HK or TW, and English ones otherwise. Below that, a grid shows the entry's child devices that
 * PrivateDataUtils can still find. The grid gets a fresh AutoChildAdapter on every getView call.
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
import com.galbevan.sparksmart.model.LinkedData;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.views.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 自动化的适配器
 */
public class NewAutoAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference as handed in, so the caller and this adapter see the same entries;
     * getCount, getItem and getView index straight into it.
     */
    private CopyOnWriteArrayList<LinkedData> mlist;
    /**
     * Replaced on every getView call, so it only ever points at the child adapter of the row bound
     * last.
     */
    private AutoChildAdapter adapter;

    public NewAutoAdapter(Context context, CopyOnWriteArrayList<LinkedData> mlist) {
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
        ViewHolder holder;
        // On first use a row inflates its layout and caches its six views in a ViewHolder tag;
        // recycled rows take the holder from the tag and skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_listview_item_auto, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_master_name = (TextView) convertView.findViewById(R.id.tv_master_name);
            holder.tv_master_state = (TextView) convertView.findViewById(R.id.tv_master_state);
            holder.gv_gridView = (NoScrollGridView) convertView.findViewById(R.id.gv_gridView);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Device device = mlist.get(position).getDevice();

        // The country code of the current locale decides between Chinese and English text for both
        // name lines below.
        String country = context.getResources().getConfiguration().locale.getCountry();

        //左边名称（改用联动名称）
        if (device.getLinkName() != null) {
            // A set link name picks the link names: the Chinese one for CN, HK and TW, the English
            // one for any other country.
            if (country.equals("CN") || country.equals("HK") || country.equals("TW")) {
                holder.tv_name.setText(device.getLinkName());
            } else {
                holder.tv_name.setText(device.getLinkEnName());
            }
        } else {
            // Without a link name, the device name is shown, and failing that the name found
            // through PrivateDataUtils.
            if (device.getName() != null) {
                holder.tv_name.setText(device.getName());
            } else {
                holder.tv_name.setText(PrivateDataUtils.searchmDevice_Old_Data(context, device));
            }
        }

        //解析图标id
        PrivateDataUtils.setIcon(holder.iv_icon, device.getDeviceSerialNumber());


        //主设备的位置和名称
        if (country.equals("CN") || country.equals("HK") || country.equals("TW")) {
            if (device.getName() != null) {
                if (device.getLocationRoom() == null) {
                    holder.tv_master_name.setText(device.getName());
                } else {
                    // With a room set the line reads room, dash, name; for example, room Kitchen
                    // and name Light give "Kitchen-Light".
                    holder.tv_master_name.setText(device.getLocationRoom() + "-" + device.getName());
                }
            } else {
                holder.tv_master_name.setText(PrivateDataUtils.searchmDevice_Old_Data(context, device));
            }
        } else {
            if (device.getEname() != null) {
                if (device.getLocationERoom() == null) {
                    holder.tv_master_name.setText(device.getEname());
                } else {
                    holder.tv_master_name.setText(device.getLocationERoom() + "-" + device.getEname());
                }
            } else {
                // Without an English name, the looked-up name is used, still prefixed by the
                // English room when one is set.
                if (device.getLocationERoom() == null) {
                    holder.tv_master_name.setText(PrivateDataUtils.searchmDevice_Old_Data(context, device));
                } else {
                    holder.tv_master_name.setText(device.getLocationERoom() + "-" + PrivateDataUtils.searchmDevice_Old_Data(context, device));
                }
            }
        }

        //解析联动状态
        holder.tv_master_state.setText(PrivateDataUtils.getLinkStateValue(device.getLinkedState()));

        //根据是否有子设备，来确定显示的状态
        if (mlist.get(position).getMdevices().size() > 0) {
            // Any child device hides tv_state, including one dropped by the lookup filter below;
            // only an empty child list shows it.
            holder.tv_state.setVisibility(View.GONE);
        } else {
            holder.tv_state.setVisibility(View.VISIBLE);
        }

        // This local list shadows the field, so the loop must name this.mlist to reach the
        // LinkedData entries.
        List<Device> mlist = new ArrayList<Device>();
        for (Device device2 : this.mlist.get(position).getMdevices()) {
            Device dev = PrivateDataUtils.searchmDevice_Old_Data2(device2);
            if (dev != null) {
                // The lookup result serves only as a presence test; the grid receives the original
                // child object, not the one found.
                mlist.add(device2);
            }
        }
        //显示仍然存在的子设备
        adapter = new AutoChildAdapter(context, mlist);
        holder.gv_gridView.setAdapter(adapter);

        return convertView;
    }

    class ViewHolder {
        private TextView tv_master_state;
        private TextView tv_master_name;
        private ImageView iv_icon;
        private TextView tv_name;
        private TextView tv_state;
        private NoScrollGridView gv_gridView;
    }
}
