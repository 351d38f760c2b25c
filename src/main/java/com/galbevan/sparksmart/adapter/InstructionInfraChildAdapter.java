/*
 * Lists devices as rows that each open `ChooseDeviceActivity` for that device. `getView` labels
 * each row with room and name and attaches a click handler. The handler packs the device's address
 * data, three values from `list_type`, and the main device into the `Intent`. `list_type` must
 * hold at least three entries: index 0 is sent as a string under "linkstate", index 1 under
 * "type", and index 2 under "switchtype".
 */
package com.galbevan.sparksmart.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.activities.ChooseDeviceActivity;
import com.galbevan.sparksmart.contant.DeviceID;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.utils.PrivateDataUtils;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 设备列表适配器，点击条目进入设备选择页
 */
public class InstructionInfraChildAdapter extends BaseAdapter implements DeviceID {
    private Context context;
    private CopyOnWriteArrayList<Device> mlist;
    private List<Integer> list_type;
    /**
     * The device the screen belongs to; it is forwarded unchanged under "device" with every
     * launched activity.
     */
    private Device Maindevice;
    public InstructionInfraChildAdapter(Context context, CopyOnWriteArrayList<Device> list, List<Integer> list_type,Device Maindevice){
        this.context=context;
        mlist=list;
        this.list_type=list_type;
        this.Maindevice=Maindevice;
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
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder viewHolder;
        if(v==null){
            viewHolder = new ViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.item_listview_addinstruction, null);
            viewHolder.iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
            viewHolder.tv_name = (TextView) v.findViewById(R.id.tv_content);
            viewHolder.iv_right = (ImageView) v.findViewById(R.id.iv_right);
            viewHolder.LL_item=(LinearLayout)v.findViewById(R.id.layout_addinstruction);
            v.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) v.getTag();
        }
        final Device device = mlist.get(position);
        int deviceaddress=device.getDeviceSerialNumber();
        // The row icon is chosen from the device serial number.
        PrivateDataUtils.setIcon(viewHolder.iv_icon,deviceaddress);
        // The label is "room - name", or just the name when the room is null.
        viewHolder.tv_name.setText(device.getLocationRoom()==null? device.getName() :device.getLocationRoom()+" - "+device.getName());
        viewHolder.iv_right.setVisibility(View.VISIBLE);
        // The handler captures this row's final `device`, so each row launches with its own
        // address data.
        viewHolder.LL_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,ChooseDeviceActivity.class);
                // Indexes 1 and 2 of `list_type` are sent as `Integer` objects through the
                // `Serializable` overload of `putExtra`.
                intent.putExtra("type",(Serializable)list_type.get(1));
                intent.putExtra("switchtype",(Serializable) list_type.get(2));
                // Index 0 is sent as a decimal string, for example 12 becomes "12".
                intent.putExtra("linkstate",""+list_type.get(0));
                // The address is the IEEE address and endpoint joined by "#", for example "ABCD"
                // and 1 give "ABCD#1".
                String addresspoint=device.getIEEEAddr()+"#"+device.getEndPoint();
                intent.putExtra("device_address",addresspoint);
                intent.putExtra("nwkAddr",device.getNwkAddr());
                intent.putExtra("device",Maindevice);
                context.startActivity(intent);
            }
        });
        return v;
    }
    public class ViewHolder{
        public ImageView iv_icon;
        private TextView tv_name;
        private ImageView iv_right;
        private LinearLayout LL_item;
    }
}
