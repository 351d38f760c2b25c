/*
 * Fills a ListView with one row per Device, showing its icon, a location line and a name chosen by
 * locale, plus a state text. getView reuses rows through a tagged ViewHolder. As a side effect it
 * writes default names into the Device objects of the list it was given, and for serial number
 * 1033 it also writes a linked state and an alarm timer.
 */
package com.galbevan.sparksmart.adapter;

import android.content.Context;
import android.util.TypedValue;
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

public class EquipAdapter_A extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; setList swaps it and redraws.
     */
    private List<Device> mlist;
    public EquipAdapter_A(Context context,List<Device> mlist){
        this.context = context;
        this.mlist = mlist;
    }


    public void setList(List<Device> mlist){
        this.mlist = mlist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A new row is inflated only when no recycled view is passed in; its holder is stored as
        // the tag and read back on reuse. Inflating with a null parent means the layout's root
        // parameters are not applied.
        if (view == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.listview_item_auto_equip, null);
            holder.iv_icon = (ImageView)view.findViewById(R.id.iv_icon);
            holder.tv_name = (TextView)view.findViewById(R.id.tv_name);
            holder.tv_state =(TextView)view.findViewById(R.id.tv_state);
            holder.tv_devicename = (TextView)view.findViewById(R.id.tv_device_name);
            // Records the layout's name size in pixels, so that a row set to 16 sp because it had
            // no room can be restored exactly when it later shows a room.
            holder.nameSize = holder.tv_devicename.getTextSize();
            view.setTag(holder);
        }else {
            holder = (ViewHolder)view.getTag();
        }
        Device device = mlist.get(position);
        PrivateDataUtils.setIcon(holder.iv_icon,device.getDeviceSerialNumber());

        String pkg = context.getResources().getConfiguration().locale.getCountry();
        if (pkg.equals("CN") || pkg.equals("HK") || pkg.equals("TW")){
            if (StringUtils.getValueIsNull(device.getName()).equals("")){
                device.setName( PrivateDataUtils.getDeviceDefaultName(device.getDeviceSerialNumber()));
            }

            // An empty or null room hides the location line and shows the name at 16 sp in the
            // text_bg colour.
            if (StringUtils.getValueIsNull(device.getLocationRoom()).equals("")){
                holder.tv_name.setVisibility(View.GONE);
                holder.tv_devicename.setTextColor(context.getResources().getColor(R.color.text_bg));
                holder.tv_devicename.setTextSize(16);
            }else {
                holder.tv_name.setVisibility(View.VISIBLE);
                holder.tv_devicename.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.nameSize);
            }
            holder.tv_devicename.setVisibility(View.VISIBLE);
            holder.tv_devicename.setText(device.getName());
            holder.tv_name.setText(StringUtils.getValueIsNull(device.getLocationFloor())+StringUtils.getValueIsNull(device.getLocationRoom()));
        }else {
            if (StringUtils.getValueIsNull(device.getEname()).equals("")){
                device.setEname( PrivateDataUtils.getDeviceDefaultName(device.getDeviceSerialNumber()));
            }
            if (StringUtils.getValueIsNull(device.getLocationERoom()).equals("")){
                holder.tv_name.setVisibility(View.GONE);
                holder.tv_devicename.setTextColor(context.getResources().getColor(R.color.text_bg));
                holder.tv_devicename.setTextSize(16);
            }else {
                holder.tv_name.setVisibility(View.VISIBLE);
                holder.tv_devicename.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.nameSize);
            }
            holder.tv_devicename.setVisibility(View.VISIBLE);
            holder.tv_name.setText(StringUtils.getValueIsNull(device.getLocationFloor())+StringUtils.getValueIsNull(device.getLocationERoom()));
            holder.tv_devicename.setText( device.getEname());
        }
        // Serial number 1033 is always given linked state "40" and, when the timer is unset, an
        // alarm timer of "10". Its state text is then the alarm label, followed by 10, followed by
        // the text38 suffix.
        if (device.getDeviceSerialNumber() == 1033){
            device.setLinkedState("40");
            if (device.getAlarmTimer() ==null || device.getAlarmTimer().equals("")){
                device.setAlarmTimer("10");
            }
            holder.tv_state.setText(context.getString(R.string.call_police)+device.getAlarmTimer()+context.getString(R.string.text38));
        }else {
            // Other devices show the text mapped from getLinkedStateA, whereas the other adapter
            // maps the mode state.
            holder.tv_state.setText(PrivateDataUtils.getLinkStateValue(device.getLinkedStateA()));
        }
        return view;
    }

    class  ViewHolder{
        private ImageView iv_icon;
        private TextView tv_name;
        private TextView tv_state;
        private TextView tv_devicename;
        private float nameSize;
    }
}
