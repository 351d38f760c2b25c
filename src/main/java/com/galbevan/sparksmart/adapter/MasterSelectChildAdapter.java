/*
 * Binds a list of Device objects to rows of layout_item_equipment_child1. Each row shows an icon
 * picked by serial number, a room label, a device name and a multiselect check image that follows
 * Device.isDelete(). getView picks the Chinese or English fields from the locale's country code.
 * While drawing a row it also changes the Device itself: it fills in a blank name from
 * PrivateDataUtils and rewrites the room string through the index-paired XmppService.mlist_en and
 * mlist_cn lists.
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
import com.galbevan.sparksmart.contant.DeviceID;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.StringUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class MasterSelectChildAdapter extends BaseAdapter implements DeviceID {
    /**
     * The caller's list is held by reference, so getCount, getItem and getView always read its
     * current contents; a change to it is only drawn after notifyDataSetChanged.
     */
    private CopyOnWriteArrayList<Device> mlist;
    private Context context;

    public MasterSelectChildAdapter(Context context,
                              CopyOnWriteArrayList<Device> mlist) {
        super();
        this.context = context;
        this.mlist = mlist;
    }

    public int getCount() {
        return mlist.size();
    }

    public Object getItem(int position) {
        return mlist.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a row and caches its views in a ViewHolder only when convertView is null. Otherwise
     * it reuses the holder stored in the view's tag, so every property set below must be set again
     * for each position.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.layout_item_equipment_child1, null);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iv_choose = (ImageView) convertView
                    .findViewById(R.id.iv_choose);
            holder.tv_devicename = (TextView) convertView.findViewById(R.id.tv_device_name);
            // The pixel text size is recorded once at inflation, so a recycled row that an earlier
            // room-less device shrank or grew to 16sp can be put back to the layout's own size.
            holder.defaultNameSize = holder.tv_devicename.getTextSize();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Device device = mlist.get(position);
        // The icon is reset to home_icon_open before PrivateDataUtils.setIcon is given the serial
        // number, so a recycled row starts from a known image.
        holder.iv_icon.setImageResource(R.drawable.home_icon_open);
        PrivateDataUtils.setIcon(holder.iv_icon,device.getDeviceSerialNumber());

        // This reads the country code, not the language. A Chinese-language locale with any
        // country other than CN, HK or TW takes the English branch.
        String language = context.getResources().getConfiguration().locale.getCountry();// 获取当前系统语言
        if (language.equals("CN")||language.equals("HK")||language.equals("TW")) {//中文环境
            if(StringUtils.getValueIsNull(device.getName()).equals("")){
                device.setName(PrivateDataUtils.getDeviceDefaultName(device.getDeviceSerialNumber()));
            }
            // The two XmppService lists pair by index. If the room equals mlist_en.get(2), it is
            // replaced with mlist_cn.get(2), and the change stays on the Device after the row is
            // drawn.
            if(XmppService.mlist_en.contains(device.getLocationRoom())){
                for (int i = 0; i <XmppService.mlist_en.size() ; i++) {
                    if(XmppService.mlist_en.get(i).equals(device.getLocationRoom())){
                        device.setLocationRoom(XmppService.mlist_cn.get(i));
                    }
                }
            }
            // With no room, the room label is hidden and the name is drawn at 16sp in the text_bg
            // colour. With a room, the label shows and the name returns to the size recorded at
            // inflation.
            if (StringUtils.getValueIsNull(device.getLocationRoom()).equals("")) {
                holder.tv_name.setVisibility(View.GONE);
                holder.tv_devicename.setTextColor(context.getResources().getColor(R.color.text_bg));
                holder.tv_devicename.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else {
                holder.tv_name.setVisibility(View.VISIBLE);
                holder.tv_devicename.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultNameSize);
            }
            holder.tv_devicename.setVisibility(View.VISIBLE);
            holder.tv_name.setText(StringUtils.getValueIsNull(device.getLocationRoom()));
            holder.tv_devicename.setText(device.getName());
        } else{//非中文环境
            // The English branch mirrors the Chinese one on getEname and getLocationERoom,
            // translating rooms the other way, from mlist_cn entries to the mlist_en entry at the
            // same index.
            if(StringUtils.getValueIsNull(device.getEname()).equals("")){
                device.setEname(PrivateDataUtils.getDeviceDefaultName(device.getDeviceSerialNumber()));
            }
            if(XmppService.mlist_cn.contains(device.getLocationERoom())){
                for (int i = 0; i <XmppService.mlist_cn.size() ; i++) {
                    if(XmppService.mlist_cn.get(i).equals(device.getLocationERoom())){
                        device.setLocationERoom(XmppService.mlist_en.get(i));
                    }
                }
            }
            if (StringUtils.getValueIsNull(device.getLocationERoom()).equals("")) {
                holder.tv_name.setVisibility(View.GONE);
                holder.tv_devicename.setTextColor(context.getResources().getColor(R.color.text_bg));
                holder.tv_devicename.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else {
                holder.tv_name.setVisibility(View.VISIBLE);
                holder.tv_devicename.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultNameSize);
            }
            holder.tv_devicename.setVisibility(View.VISIBLE);
            holder.tv_name.setText(StringUtils.getValueIsNull(device.getLocationERoom()));
            holder.tv_devicename.setText(device.getEname());
        }
        // The check image's tag carries this row's position, so anything reading the tag can find
        // the Device in the list.
        holder.iv_choose.setTag(position);

        // isDelete() acts as the selection flag: true draws btn_multiselect_, false draws
        // btn_multiselect_n.
        holder.iv_choose
                .setImageResource(device.isDelete() ?
                        R.drawable.btn_multiselect_ :R.drawable.btn_multiselect_n);


        return convertView;
    }

    /**
     * Holds the views found once per inflated row, plus the name's original text size used to undo
     * the 16sp override.
     */
    public class ViewHolder {
        public ImageView iv_icon;
        private TextView tv_name;
        private TextView tv_devicename;
        private ImageView iv_choose;
        private float defaultNameSize;
    }
}
