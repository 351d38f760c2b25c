/*
 * Renders a flat list of devices as multi-select rows and keeps the shared selection list
 * `XmppService.list_check` in step with each device's delete flag. `getView` draws the check image
 * from `isDelete` and adds or removes the device in `XmppService.list_check` so the shared list
 * matches. Tapping a row flips `isClick` and `isDelete` together, updates the shared list, hands
 * it to the `ClickInteface` callback taken from the `Context`, and redraws. The selection state
 * lives on the `Device` objects themselves, so the caller's list is changed in place.
 */
package com.galbevan.sparksmart.adapter;

import android.content.Context;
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

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 多选设备列表适配器
 */
public class InstructionDetailChildAdapter extends BaseAdapter implements DeviceID {

    private Context context;
    private CopyOnWriteArrayList<Device> mlist;
    private ClickInteface clickInteface;
    private CopyOnWriteArrayList<Device> list_check=new CopyOnWriteArrayList<>();

    public InstructionDetailChildAdapter(Context context, CopyOnWriteArrayList<Device> list){
        this.context=context;
        mlist=list;
        // The callback is picked up only when the `Context` implements `ClickInteface`; otherwise
        // the field stays null.
        if(context instanceof ClickInteface){
            clickInteface=(ClickInteface) context;
        }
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
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Views are looked up once per inflated row and cached in the row's tag, so recycled rows
        // skip `findViewById`.
        if(v==null){
            viewHolder = new ViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.layout_item_equipment_child, null);
            viewHolder.iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
            viewHolder.tv_name = (TextView) v.findViewById(R.id.tv_name);
            viewHolder.iv_choose = (ImageView) v.findViewById(R.id.iv_choose);
            viewHolder.LL_item = (LinearLayout) v.findViewById(R.id.LL_item);
            v.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) v.getTag();
        }
        Device device = mlist.get(i);
        // Each bind first resets the icon to the default, then `setIcon` is given the device
        // serial number, so a recycled row starts from a known image.
        viewHolder.iv_icon.setImageResource(R.drawable.home_icon_open);
        int deviceaddress=device.getDeviceSerialNumber();
        PrivateDataUtils.setIcon(viewHolder.iv_icon,deviceaddress);
        // The label is "room - name", for example "Kitchen - Lamp", or just the name when the room
        // is null.
        viewHolder.tv_name.setText(device.getLocationRoom()==null?device.getName():device.getLocationRoom()+" - "+device.getName());
        viewHolder.iv_choose.setVisibility(View.VISIBLE);
        viewHolder.iv_choose.setTag(i);
        // The check image mirrors `isDelete`: the selected drawable when true, the unselected one
        // when false.
        viewHolder.iv_choose.setImageResource(device.isDelete() ? R.drawable.btn_multiselect_ : R.drawable.btn_multiselect_n);
        // 同步全局选中列表与设备的选中状态
        if(device.isDelete()&&!XmppService.list_check.contains(device)){
            XmppService.list_check.add(device);
        }else if(XmppService.list_check.contains(device)&&!device.isDelete()){
            XmppService.list_check.remove(device);
        }
        // A new listener is made on every bind so a recycled row acts on the device now shown in
        // it, not the one it was first built for.
        viewHolder.LL_item.setOnClickListener(new ClickListener(i,device,viewHolder));
        return v;
    }

    public class ViewHolder{
        public ImageView iv_icon;
        private TextView tv_name;
        private ImageView iv_choose;
        private LinearLayout LL_item;
    }
    /**
     * 子标签点击事件
     */
    public class ClickListener implements View.OnClickListener{
        private int pos;
        private Device device;
        private ViewHolder viewholder;
        public ClickListener(int chilredposition,Device device,ViewHolder viewholder){
            this.pos=chilredposition;
            this.device=device;
            this.viewholder=viewholder;
        }
        @Override
        public void onClick(View view) {
            // `isClick == 1` marks a chosen device; both flags are always flipped together, and
            // the `contains` checks keep the shared list free of duplicates.
            if(device.getIsClick()==1){
                device.setDelete(false);
                device.setIsClick(0);
                if(XmppService.list_check.contains(device)){
                    XmppService.list_check.remove(device);
                }
                viewholder.iv_choose.setImageResource(R.drawable.btn_multiselect_n);
            }else{
                device.setDelete(true);
                device.setIsClick(1);
                if(!XmppService.list_check.contains(device)){
                    XmppService.list_check.add(device);
                }
                viewholder.iv_choose.setImageResource(R.drawable.btn_multiselect_);
            }
            // The callback receives the shared `XmppService.list_check` object itself, not a copy.
            clickInteface.CheckList(XmppService.list_check);
            // Redrawing runs `getView` again, which reconciles `list_check` with every visible
            // device's `isDelete`.
            notifyDataSetChanged();
        }
    }
    public interface ClickInteface{
        void CheckList(CopyOnWriteArrayList<Device> list);
    }
}
