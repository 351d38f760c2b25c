/*
 * Draws one row per device for a nested device list. Each row shows an icon chosen by type code,
 * the device name and room in Chinese or English depending on the locale country, and a
 * multi-select mark taken from the device's delete flag. Drawing also writes into each Device:
 * empty names are filled with a default, and room names are swapped between XmppService.mlist_en
 * and mlist_cn by index. So the shared objects change as a side effect of display.
 */
package com.galbevan.sparksmart.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.contant.DeviceID;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.StringUtils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 选择设备 list的适配器
 *
 */
public class LinkEquipMentSelectChildAdapter extends BaseAdapter implements DeviceID {
    /**
     * The list built by the parent row's bind; the parent's click handler indexes this same list,
     * so positions line up.
     */
    private CopyOnWriteArrayList<Device> mlist;

    private Activity context;

    public LinkEquipMentSelectChildAdapter(Activity context,
            CopyOnWriteArrayList<Device> list_device) {
        this.context = context;
        mlist = list_device;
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

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.layout_item_equipment_child1, null);
            holder.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.iv_choose = (ImageView) view.findViewById(R.id.iv_choose);
            holder.LL_item = (LinearLayout) view.findViewById(R.id.LL_item);
            holder.tv_devicename = (TextView) view.findViewById(R.id.tv_device_name);
            // getTextSize returns pixels, so the layout's original size is cached here and
            // restored with COMPLEX_UNIT_PX after a recycled row was set to 16sp.
            holder.devicenameSize = holder.tv_devicename.getTextSize();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Device device = mlist.get(position);
        holder.iv_icon.setImageResource(R.drawable.home_icon_open);

        PrivateDataUtils.setIcon(holder.iv_icon, device.getDeviceSerialNumber());

        // An empty name, as returned by getValueIsNull, is replaced with the default for the type
        // code and stored on the device.
        if (StringUtils.getValueIsNull(device.getName()).equals("")) {
            device.setName(PrivateDataUtils.getDeviceDefaultName(device.getDeviceSerialNumber()));
        }

        // The configuration locale's country picks the fields: CN, HK and TW use getName and
        // getLocationRoom, and any other country uses getEname and getLocationERoom.
        String country = context.getResources().getConfiguration().locale.getCountry();
        if (country.equals("CN") || country.equals("HK") || country.equals("TW")) {
            // 房间位置
            if (XmppService.mlist_en.contains(device.getLocationRoom()))
                for (int i = 0; i < XmppService.mlist_en.size(); i++) {
                    // The two lists are matched by index, so a room equal to mlist_en at index 2
                    // becomes mlist_cn at index 2. mlist_cn must be at least as long, or get(i)
                    // throws.
                    if (XmppService.mlist_en.get(i).equals(device.getLocationRoom())) {
                        device.setLocationRoom(XmppService.mlist_cn.get(i));
                    }
                }
            if (StringUtils.getValueIsNull(device.getLocationRoom()).equals("")) {
                holder.tv_name.setVisibility(View.GONE);
                holder.tv_devicename.setTextColor(context.getResources()
                        .getColor(R.color.text_bg));
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so a row without a room shows its name at
                // 16sp.
                holder.tv_devicename.setTextSize(2, 16F);
            } else {
                holder.tv_name.setVisibility(View.VISIBLE);
                holder.tv_devicename.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.devicenameSize);
            }
            holder.tv_devicename.setVisibility(View.VISIBLE);
            holder.tv_name.setText(StringUtils.getValueIsNull(device.getLocationRoom()));
            holder.tv_devicename.setText(device.getName());
        } else {
            // The English name gets the same default-filling as the Chinese name above.
            if (StringUtils.getValueIsNull(device.getEname()).equals("")) {
                device.setEname(PrivateDataUtils.getDeviceDefaultName(device
                        .getDeviceSerialNumber()));
            }
            if (XmppService.mlist_cn.contains(device.getLocationERoom()))
                for (int i = 0; i < XmppService.mlist_cn.size(); i++) {
                    if (XmppService.mlist_cn.get(i)
                            .equals(device.getLocationERoom())) {
                        // This is the reverse of the Chinese branch: a Chinese room name at index
                        // i is replaced by mlist_en at the same index.
                        device.setLocationERoom(XmppService.mlist_en.get(i));
                    }
                }
            if (StringUtils.getValueIsNull(device.getLocationERoom()).equals("")) {
                holder.tv_name.setVisibility(View.GONE);
                holder.tv_devicename.setTextColor(context.getResources()
                        .getColor(R.color.text_bg));
                holder.tv_devicename.setTextSize(2, 16F);
            } else {
                holder.tv_name.setVisibility(View.VISIBLE);
                holder.tv_devicename.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.devicenameSize);
            }
            holder.tv_devicename.setVisibility(View.VISIBLE);
            holder.tv_name.setText(StringUtils.getValueIsNull(device.getLocationERoom()));
            holder.tv_devicename.setText(device.getEname());
        }

        holder.iv_choose.setTag(Integer.valueOf(position));
        // The delete flag, set by the parent adapter, picks the checked or unchecked image.
        if (mlist.get(position).isDelete()) {
            holder.iv_choose.setImageResource(R.drawable.btn_multiselect_);
        } else {
            holder.iv_choose.setImageResource(R.drawable.btn_multiselect_n);
        }
        return view;
    }

    public class ViewHolder {
        public ImageView iv_icon;
        private TextView tv_name;
        private TextView tv_devicename;
        private ImageView iv_choose;
        private LinearLayout LL_item;
        private float devicenameSize;
    }

}
