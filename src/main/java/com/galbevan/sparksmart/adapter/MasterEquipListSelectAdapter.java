/*
 * Builds a floor-grouped picker of devices from XmppService.mDevice_Old_Data, limited to a fixed
 * set of type codes. Any device already in list_master, matched by IEEE address and endpoint, is
 * left out, so only new candidates appear. Tapping a child sets its delete flag, sets activity
 * result code 3 with an intent carrying no extras, and finishes the activity. The tapped device is
 * therefore marked only by the flag on the shared Device object.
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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MasterEquipListSelectAdapter extends BaseAdapter {
    private Device masterDevice;
    /**
     * The devices to exclude; this adapter only reads it.
     */
    private List<Device> list_master;
    private String[] mlist;
    private Activity context;
    /**
     * Reassigned on every bind, so it refers to the child adapter of the row bound last.
     */
    private MasterSelectChildAdapter adapter;

    public MasterEquipListSelectAdapter(Activity context, String[] list, List<Device> mastelist) {
        this.context = context;
        mlist = list;
        list_master = mastelist;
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
        // A fresh list per bind, captured by this row's listener so that childPosition indexes the
        // devices shown under this floor.
        final CopyOnWriteArrayList<Device> devicelist = new CopyOnWriteArrayList<Device>();
        for (Device device : XmppService.mDevice_Old_Data) {
            // equals is called on the floor, so a cached device with a null floor throws
            // NullPointerException.
            if (device.getLocationFloor().equals(mlist[position])) {
                // 按设备类型筛选
                if (device.getDeviceSerialNumber() == 1283
                        | device.getDeviceSerialNumber() == 16
                        | device.getDeviceSerialNumber() == 770
                        | device.getDeviceSerialNumber() == 1284
                        | device.getDeviceSerialNumber() == 17
                        | device.getDeviceSerialNumber() == 1026
                        | device.getDeviceSerialNumber() == 1289) {
                    // Exclusion by key: if list_master holds "A#1", a cached device with address A
                    // and endpoint 1 is left out, while endpoint 2 gives "A#2" and is shown.
                    if (list_master.size() > 0) {
                        String deviceID = device.getIEEEAddr() + "#" + device.getEndPoint();

                        boolean isFind = false;
                        for (Device chooes_Device : list_master) {
                            String chooes_deviceID = chooes_Device.getIEEEAddr() + "#"
                                    + chooes_Device.getEndPoint();
                            if (deviceID.equals(chooes_deviceID)) {
                                isFind = true;
                            }
                        }
                        if (!isFind) {
                            devicelist.add(device);
                        }
                    } else {
                        // With nothing to exclude, every device that passes the type filter is
                        // listed.
                        devicelist.add(device);
                    }
                }
            }
        }
        // The floor title is hidden when no candidate remains on that floor.
        if (devicelist.size() == 0) {
            holder.tv_zrea.setVisibility(View.GONE);
        } else {
            holder.tv_zrea.setVisibility(View.VISIBLE);
        }
        adapter = new MasterSelectChildAdapter(context, devicelist);
        holder.listview.setAdapter(adapter);
        holder.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView,
                    int childPosition, long id) {
                Intent intent = new Intent();
                context.setResult(3, intent);
                // The result intent has no extras, so this flag on the shared Device is the only
                // record of which device was tapped.
                devicelist.get(childPosition).setDelete(true);
                adapter.notifyDataSetChanged();
                context.finish();
            }
        });
        // Sizes the nested ListView to all its rows; it runs after setAdapter.
        UIUtils.setListViewHeightBasedOnChildren(holder.listview);
        return view;
    }

    class ViewHolder {
        private TextView tv_zrea;
        private ListView listview;
    }

}
