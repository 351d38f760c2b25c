/*
 * Builds a floor-grouped picker with the same type filter and tap handling as
 * MasterEquipListSelectAdapter. The difference is that it excludes only the single masterDevice
 * given at construction. Tapping a child sets its delete flag, sets result code 3 with an intent
 * carrying no extras, and finishes the activity.
 */
package com.galbevan.sparksmart.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.UIUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class MasterEquipSelectAdapter extends BaseAdapter {
    /**
     * The device to leave out; its address is read for every device that passes the type filter,
     * so it must be non-null whenever any floor has one.
     */
    private Device masterDevice;
    private String[] mlist;
    private Activity context;
    private MasterSelectChildAdapter adapter;

    public MasterEquipSelectAdapter(Activity context, String[] list, Device device) {
        this.context = context;
        mlist = list;
        masterDevice = device;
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

    public View getView(int position, View view, ViewGroup parent) {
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
        // A fresh list per bind, captured by the row's listener so that tap positions match the
        // child rows.
        final CopyOnWriteArrayList<Device> devicelist = new CopyOnWriteArrayList<Device>();
        for (Device device : XmppService.mDevice_Old_Data) {
            // A cached device with a null floor throws NullPointerException here.
            if (device.getLocationFloor().equals(mlist[position])) {
                // 按设备类型筛选
                if (device.getDeviceSerialNumber() == 1283
                        | device.getDeviceSerialNumber() == 16
                        | device.getDeviceSerialNumber() == 770
                        | device.getDeviceSerialNumber() == 1284
                        | device.getDeviceSerialNumber() == 17
                        | device.getDeviceSerialNumber() == 1026
                        | device.getDeviceSerialNumber() == 1289) {
                    // Keys are "IEEEAddr#EndPoint"; for example, a master keyed "B#3" hides only
                    // the cached device with address B and endpoint 3.
                    String deviceID = device.getIEEEAddr() + "#" + device.getEndPoint();
                    String masterID = masterDevice.getIEEEAddr() + "#"
                            + masterDevice.getEndPoint();
                    if (!deviceID.equals(masterID)) {
                        devicelist.add(device);
                    }
                }
            }
        }
        // The floor title is hidden when the floor has no candidate besides the master.
        if (devicelist.size() == 0) {
            holder.tv_zrea.setVisibility(View.GONE);
        } else {
            holder.tv_zrea.setVisibility(View.VISIBLE);
        }
        // Reassigns the field on every bind, so the click handler refreshes the adapter of the row
        // bound last.
        adapter = new MasterSelectChildAdapter(context, devicelist);
        holder.listview.setAdapter(adapter);
        holder.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView,
                    int childPosition, long id) {
                Intent intent = new Intent();
                context.setResult(3, intent);
                // The result carries no extras, so the flag on the shared Device is what marks the
                // tapped device.
                devicelist.get(childPosition).setDelete(true);
                adapter.notifyDataSetChanged();
                context.finish();
            }
        });
        // Runs after setAdapter so the nested list is tall enough to show every row.
        UIUtils.setListViewHeightBasedOnChildren(holder.listview);
        return view;
    }

    class ViewHolder {
        private TextView tv_zrea;
        private ListView listview;
    }

}
