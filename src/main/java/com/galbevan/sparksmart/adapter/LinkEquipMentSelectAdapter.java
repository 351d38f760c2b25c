/*
 * Builds a two-level picker. Each outer row is a floor name from the given array, with a nested
 * ListView of the devices from XmppService.mDevice_Old_Data on that floor whose type code is in a
 * fixed set. The shared list_device holds the devices already chosen, and each bind matches
 * devices against it by IEEE address and endpoint. The result is stored in each device's delete
 * flag, which the child adapter draws as a check mark. Tapping a child toggles that flag and adds
 * the device to or removes it from list_device, except type 1280, which opens
 * ChooseRemoteControlActivity with request code 2.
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
import com.galbevan.sparksmart.activities.ChooseRemoteControlActivity;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.UIUtils;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 选择联动适配器 一级list
 */
public class LinkEquipMentSelectAdapter extends BaseAdapter {
    /**
     * Chosen devices; taps change this list in place, so the caller sees the changes through its
     * own reference.
     */
    private List<Device> list_device;
    private String[] mlist;
    private Activity context;
    /**
     * Reassigned on every bind, so it holds only the child adapter of the row bound last; each
     * row's ListView keeps its own.
     */
    private LinkEquipMentSelectChildAdapter adapter;

    public LinkEquipMentSelectAdapter(Activity context, String[] list, List<Device> devices) {
        this.context = context;
        mlist = list;
        list_device = devices;
    }

    /**
     * Swaps in a new chosen list and rebinds every row, so the check marks are recomputed from it.
     */
    public void setList(List<Device> devices) {
        list_device = devices;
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

    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.layout_listview_item_equipment, null);
            holder.tv_zrea = (TextView) view.findViewById(R.id.tv_zrea);
            holder.listview = (ListView) view.findViewById(R.id.listview);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_zrea.setText(mlist[position]);
        // A fresh list per bind, captured by this row's click listener, so a tap's childPosition
        // indexes the same devices the child adapter shows.
        final CopyOnWriteArrayList<Device> devicelist = new CopyOnWriteArrayList<Device>();
        for (Device device : XmppService.mDevice_Old_Data) {
            // 处理逻辑判断设备坐标是否对上。
            if (device.getLocationFloor().equals(mlist[position])) {

                // 按设备类型筛选
                if (device.getDeviceSerialNumber() == 256
                        || device.getDeviceSerialNumber() == 0
                        || device.getDeviceSerialNumber() == 1281
                        || device.getDeviceSerialNumber() == 1285
                        || device.getDeviceSerialNumber() == 258
                        || device.getDeviceSerialNumber() == 16385
                        || device.getDeviceSerialNumber() == 1033
                        || device.getDeviceSerialNumber() == 1280
                        | device.getDeviceSerialNumber() == 515) {
                    // Each candidate gets the key "IEEEAddr#EndPoint", for example address A and
                    // endpoint 1 give "A#1". The flag ends true if any chosen device has the same
                    // key: once isFind is true, later non-matching entries no longer reset it.
                    if (list_device.size() > 0) {

                        String deviceID = device.getIEEEAddr() + "#" + device.getEndPoint();
                        boolean isFind = false;
                        for (Device chooes_Device : list_device) {
                            String chooes_deviceID = chooes_Device.getIEEEAddr() + "#"
                                    + chooes_Device.getEndPoint();
                            if (deviceID.equals(chooes_deviceID)) {
                                device.setDelete(true);
                                isFind = true;
                            } else {
                                if (!isFind) {
                                    device.setDelete(false);
                                }
                            }
                        }
                        // contains relies on Device.equals and keeps a device from being listed
                        // twice.
                        if (!devicelist.contains(device))
                            devicelist.add(device);
                    } else {
                        // With nothing chosen, each listed device's flag is cleared so that marks
                        // left from an earlier pass do not show.
                        if (!devicelist.contains(device)) {
                            device.setDelete(false);
                            devicelist.add(device);
                        }
                    }
                }

            }
        }
        // The floor title is hidden when no device qualifies; the nested list then has no rows.
        if (devicelist.size() == 0) {
            holder.tv_zrea.setVisibility(View.GONE);
        } else {
            holder.tv_zrea.setVisibility(View.VISIBLE);
        }
        adapter = new LinkEquipMentSelectChildAdapter(context, devicelist);
        holder.listview.setAdapter(adapter);
        holder.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView,
                    int childPosition, long id) {
                if (devicelist.get(childPosition).getDeviceSerialNumber() == 1280) {
                    Intent intent = new Intent(LinkEquipMentSelectAdapter.this.context,
                            ChooseRemoteControlActivity.class);
                    Bundle bundle = new Bundle();
                    // The casts need both the chosen list and the device to be Serializable at
                    // runtime, or a ClassCastException is thrown.
                    bundle.putSerializable("devices", (Serializable) list_device);
                    bundle.putSerializable("device", (Serializable) devicelist.get(childPosition));
                    intent.putExtras(bundle);
                    context.startActivityForResult(intent, 2);
                } else {
                    // Toggles the mark. remove relies on Device.equals, not on the
                    // address-and-endpoint key used above.
                    if (devicelist.get(childPosition).isDelete()) {
                        devicelist.get(childPosition).setDelete(false);
                        list_device.remove(devicelist.get(childPosition));
                    } else {
                        devicelist.get(childPosition).setDelete(true);
                        list_device.add(devicelist.get(childPosition));
                    }
                }
                // Rebinding the outer adapter rebuilds every floor's child list and recomputes the
                // flags from list_device.
                LinkEquipMentSelectAdapter.this.notifyDataSetChanged();
            }
        });
        // Runs after setAdapter so the nested ListView is sized to all of its child rows inside
        // the outer row.
        UIUtils.setListViewHeightBasedOnChildren(holder.listview);
        return view;
    }

    class ViewHolder {
        private TextView tv_zrea;
        private ListView listview;
    }

}
