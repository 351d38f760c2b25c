/*
 * Fills a plain list of devices used in an automation. Each row shows an icon, a floor-and-room
 * label, a name and a state line. Rows are reused through a ViewHolder stored in the view's tag.
 * The locale country selects the Chinese or English name and room. The state line depends on the
 * device serial and the linked state: an alarm duration, an infrared remote looked up in
 * XmppService.infra_devices, a sensor reading with units, or a generic state text.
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
import com.galbevan.sparksmart.model.InfraDataBean;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.StringUtils;

import java.util.List;

public class AutoEquipAdapter extends BaseAdapter{

    private Context context;
    /**
     * This holds the caller's list object, and getView writes default names and alarm values back
     * into its Devices.
     */
    private List<Device> mlist;

    public AutoEquipAdapter(Context context, List<Device> mlist) {
        this.context = context;
        this.mlist = mlist;
    }

    public void setList(List<Device> mlist){
        this.mlist = mlist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int i) {
        return mlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with no parent, so layout params from the row's root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_auto_equip,null);
            viewHolder.iv_icon = ((ImageView) convertView.findViewById(R.id.iv_icon));
            viewHolder.tv_name = ((TextView) convertView.findViewById(R.id.tv_name));
            viewHolder.tv_state = ((TextView) convertView.findViewById(R.id.tv_state));
            viewHolder.tv_devicename = ((TextView) convertView.findViewById(R.id.tv_device_name));
            // The original size is captured once, when the view is created, so recycled rows that
            // were shrunk to 16 can get it back.
            viewHolder.devicenameSize = viewHolder.tv_devicename.getTextSize();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Device item = mlist.get(i);
        PrivateDataUtils.setIcon(viewHolder.iv_icon, item.getDeviceSerialNumber());
        String language =context.getResources().getConfiguration().locale.getCountry();
        if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
            // The default name is stored into the Device itself.
            if (StringUtils.getValueIsNull(item.getName()).equals("")) {
                item.setName(PrivateDataUtils.getDeviceDefaultName(item.getDeviceSerialNumber()));
            }
            if (StringUtils.getValueIsNull(item.getLocationRoom()).equals("")) {
                viewHolder.tv_name.setVisibility(View.GONE);
                viewHolder.tv_devicename.setTextColor(context.getResources().getColor(R.color.text_bg));
                // Rows without a room use 16 sp text, while rows with a room restore the captured
                // pixel size.
                viewHolder.tv_devicename.setTextSize(16);
            } else {
                viewHolder.tv_name.setVisibility(View.VISIBLE);
                viewHolder.tv_devicename.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.devicenameSize);
            }
            viewHolder.tv_devicename.setVisibility(View.VISIBLE);
            viewHolder.tv_name.setText(item.getLocationFloor() + StringUtils.getValueIsNull(item.getLocationRoom()));
            viewHolder.tv_devicename.setText(item.getName());
        } else {
            if (StringUtils.getValueIsNull(item.getEname()).equals("")) {
                item.setEname(PrivateDataUtils.getDeviceDefaultName(item.getDeviceSerialNumber()));
            }
            if (StringUtils.getValueIsNull(item.getLocationERoom()).equals("")) {
                viewHolder.tv_name.setVisibility(View.GONE);
                viewHolder.tv_devicename.setTextColor(context.getResources().getColor(R.color.text_bg));
                viewHolder.tv_devicename.setTextSize(16);
            } else {
                viewHolder.tv_name.setVisibility(View.VISIBLE);
                viewHolder.tv_devicename.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.devicenameSize);
            }
            viewHolder.tv_devicename.setVisibility(View.VISIBLE);
            viewHolder.tv_name.setText(item.getLocationFloor() + StringUtils.getValueIsNull(item.getLocationERoom()));
            viewHolder.tv_devicename.setText(item.getEname());
        }

        // Serial 1033 always gets linked state "40" written into the Device, and a missing or
        // empty alarm timer is set to "10". The text reads call_police, then the timer, then
        // text38.
        if (item.getDeviceSerialNumber() == 1033) {
            item.setLinkedState("40");
            if (item.getAlarmTimer() == null||item.getAlarmTimer().equals("")){
                item.setAlarmTimer("10");
            }
            viewHolder.tv_state.setText(context.getString(R.string.call_police) + item.getAlarmTimer() + context.getString(R.string.text38));
        }
        else if(item.getDeviceSerialNumber() == 1280){   // ir
            // Cleared first so a recycled row keeps no old text. It stays empty unless an
            // infra_devices entry matches both the "IEEEAddr#EndPoint" key and the linked state,
            // and each later match overwrites the text.
            viewHolder.tv_state.setText("");
            for (InfraDataBean bean : XmppService.infra_devices) {
                if(StringUtils.getValueIsNull(item.getIEEEAddr() + "#" + item.getEndPoint()).equals(StringUtils.getValueIsNull(bean.getDeviceIEEEAddrIdentifier()))){
                    if(StringUtils.getValueIsNull(item.getLinkedState()).equals(bean.getKey())){
                        if("电视".equals(bean.getRemoteType())||"TV".equals(bean.getRemoteType())){
                            viewHolder.tv_state.setText(context.getResources().getString(R.string.ir_TV)+bean.getRemoteName());
                        }else if("空调".equals(bean.getRemoteType())||"AC".equals(bean.getRemoteType())){
                            viewHolder.tv_state.setText(context.getResources().getString(R.string.ir_Air)+bean.getRemoteName());
                        }
                    }
                }
            }
        }
        else if (StringUtils.getIntfromValue(item.getLinkedState())>47&&StringUtils.getIntfromValue(item.getLinkedState())<54){
            if(StringUtils.getIntfromValue(item.getLinkedState())==48||StringUtils.getIntfromValue(item.getLinkedState())==49){
                viewHolder.tv_state.setText(PrivateDataUtils.getLinkStateValue(item.getLinkedState())+item.getLinkValue()+"ug/m³");
            }else if(StringUtils.getIntfromValue(item.getLinkedState())==50||StringUtils.getIntfromValue(item.getLinkedState())==51){
                viewHolder.tv_state.setText(PrivateDataUtils.getLinkStateValue(item.getLinkedState())+item.getLinkValue()/100+"℃");

            }else if(StringUtils.getIntfromValue(item.getLinkedState())==52||StringUtils.getIntfromValue(item.getLinkedState())==53){
                viewHolder.tv_state.setText(PrivateDataUtils.getLinkStateValue(item.getLinkedState())+item.getLinkValue()+"RH");

            }
        }else if (StringUtils.getIntfromValue(item.getLinkedState())>4&&StringUtils.getIntfromValue(item.getLinkedState())<9){
            // States 5 to 8 divide the value by 100 for both units, so 4500 with state 7 gives
            // "45RH".
            if(StringUtils.getIntfromValue(item.getLinkedState())==5||StringUtils.getIntfromValue(item.getLinkedState())==6){
                viewHolder.tv_state.setText(PrivateDataUtils.getLinkStateValue(item.getLinkedState())+item.getLinkValue()/100+"℃");
            }else if(StringUtils.getIntfromValue(item.getLinkedState())==7||StringUtils.getIntfromValue(item.getLinkedState())==8){
                viewHolder.tv_state.setText(PrivateDataUtils.getLinkStateValue(item.getLinkedState())+item.getLinkValue()/100+"RH");
            }
        }else{
            // Any other linked state shows only its generic text, with no reading.
            viewHolder.tv_state.setText(PrivateDataUtils.getLinkStateValue(item.getLinkedState()));
        }
        return convertView;
    }

    /**
     * Caches the row's views and the name's original pixel size so getView skips findViewById on
     * reuse.
     */
    class ViewHolder{

        private ImageView iv_icon;

        private TextView tv_name;

        private TextView tv_state;
        private TextView tv_devicename;
        private float devicenameSize;
    }
}
