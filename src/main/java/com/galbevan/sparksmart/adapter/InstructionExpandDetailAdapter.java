/*
 * Shows devices grouped by floor in an expandable list: each inner list is one group and each of
 * its devices is a selectable child row. The group header shows the floor of the group's first
 * device. Child rows use the plain name and room fields when the locale's country is "CN", and the
 * E-prefixed fields otherwise. Tapping a child flips its `isClick` and `isDelete` flags, passes
 * the whole grouped list to the `ClickInteface` callback taken from the `Context`, and redraws, so
 * the selection is kept on the `Device` objects rather than in the adapter.
 */
package com.galbevan.sparksmart.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.StringUtils;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 按楼层分组的多选设备可扩展列表适配器
 */
public class InstructionExpandDetailAdapter extends BaseExpandableListAdapter{
    private Context context;
    private List<CopyOnWriteArrayList<Device>> list_allchoose;
    private List<Device> mdevices;
    private int type;
    private ClickInteface clickInteface;
    public InstructionDetailChildAdapter adapter;
    public InstructionExpandDetailAdapter(Context context,List<CopyOnWriteArrayList<Device>> list_allchoose){
        this.context=context;
        this.list_allchoose=list_allchoose;
        // The callback is set only when the `Context` implements this adapter's `ClickInteface`;
        // otherwise it stays null.
        if(context instanceof ClickInteface){
            clickInteface=(ClickInteface) context;
        }
    }
    @Override
    public int getGroupCount() {
        return list_allchoose.size();
    }
    @Override
    public int getChildrenCount(int i) {
        return list_allchoose.get(i).size();
    }
    @Override
    public Object getGroup(int i) {
        return list_allchoose.get(i);
    }
    @Override
    public Object getChild(int i, int i1) {
        return list_allchoose.get(i).get(i1);
    }
    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // Child ids are just the index inside the group, so the same id repeats across groups.
        return i1;
    }

    /**
     * Ids are positions, which shift whenever the lists change, so they are reported as not
     * stable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }
    @Override
    public View getGroupView(int childPosition, boolean b, View view, ViewGroup viewGroup) {
        GroupHolder groupHolder = null;
        if(view==null){
            view = View.inflate(context, R.layout.item_expandlistview_floor, null);
            groupHolder = new GroupHolder();
            groupHolder.tv_zrea=(TextView) view.findViewById(R.id.tv_name);
            view.setTag(groupHolder);
        }else{
            groupHolder=(GroupHolder) view.getTag();
        }
        // A null or empty group hides its header; otherwise the floor of the group's first device
        // labels the whole group.
        if(list_allchoose.get(childPosition)!=null&&list_allchoose.get(childPosition).size()>0){
            groupHolder.tv_zrea.setVisibility(View.VISIBLE);
            groupHolder.tv_zrea.setText(list_allchoose.get(childPosition).get(0).getLocationFloor());
        }else{
            groupHolder.tv_zrea.setVisibility(View.GONE);
        }
        return view;
    }
    @Override
    public View getChildView(int groupPosition, int chilredposition, boolean b, View view, ViewGroup viewGroup) {
        ChildHolder viewHolder;
        if(view==null){
            viewHolder = new ChildHolder();
            view = View.inflate(context,R.layout.layout_item_equipment_child, null);
            viewHolder.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.iv_choose = (ImageView) view.findViewById(R.id.iv_choose);
            viewHolder.LL_item = (LinearLayout) view.findViewById(R.id.LL_item);
            viewHolder.tv_devicename=(TextView) view.findViewById(R.id.tv_device_name);
            // The layout's original text size is read once, in pixels, before any `setTextSize`
            // call, so it can be restored on later binds.
            viewHolder.defaultSize=viewHolder.tv_devicename.getTextSize();
            view.setTag(viewHolder);
        }else{
            viewHolder = (ChildHolder) view.getTag();
        }
        Device device = list_allchoose.get(groupPosition).get(chilredposition);
        viewHolder.iv_icon.setImageResource(R.drawable.home_icon_open);
        int deviceaddress=device.getDeviceSerialNumber();
        PrivateDataUtils.setIcon(viewHolder.iv_icon,deviceaddress);
        // The country code of the configuration locale is used, not the language: only "CN"
        // selects the plain name and room fields, and every other country uses `getLocationERoom`
        // and `getEname`.
        Locale local = context.getResources().getConfiguration().locale;
        String language = local.getCountry();
        if(language.equals("CN")){
            // An empty name is replaced by a default derived from the device id, and that default
            // is written into the `Device` itself, not only shown.
            if(StringUtils.getValueIsNull(device.getName()).equals("")){
                device.setName(PrivateDataUtils.getDeviceDefaultName(device.getDeviceId()));
            }
            // With no room, the room label is hidden and the device name takes the `text_bg`
            // colour at 16sp; with a room, the label shows and the name returns to its original
            // size.
            if(StringUtils.getValueIsNull(device.getLocationRoom()).equals("")){
                viewHolder.tv_name.setVisibility(View.GONE);
                viewHolder.tv_devicename.setTextColor(context.getResources().getColor(R.color.text_bg));
                viewHolder.tv_devicename.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            }else{
                viewHolder.tv_name.setVisibility(View.VISIBLE);
                // The unit is `COMPLEX_UNIT_PX` because `defaultSize` came from `getTextSize`,
                // which reports pixels.
                viewHolder.tv_devicename.setTextSize(TypedValue.COMPLEX_UNIT_PX,viewHolder.defaultSize);
            }
            viewHolder.tv_devicename.setVisibility(View.VISIBLE);
            viewHolder.tv_name.setText(StringUtils.getValueIsNull(device.getLocationRoom()));
            viewHolder.tv_devicename.setText(device.getName());
        }else{
            // Same layout rules as the "CN" branch, applied to the E-prefixed room and name
            // fields.
            if(StringUtils.getValueIsNull(device.getLocationERoom()).equals("")){
                viewHolder.tv_name.setVisibility(View.GONE);
                viewHolder.tv_devicename.setTextColor(context.getResources().getColor(R.color.text_bg));
                viewHolder.tv_devicename.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            }else{
                viewHolder.tv_name.setVisibility(View.VISIBLE);
                viewHolder.tv_devicename.setTextSize(TypedValue.COMPLEX_UNIT_PX,viewHolder.defaultSize);
            }
            viewHolder.tv_devicename.setVisibility(View.VISIBLE);
            viewHolder.tv_name.setText(StringUtils.getValueIsNull(device.getLocationERoom()));
            viewHolder.tv_devicename.setText(device.getEname());
        }

        viewHolder.iv_choose.setVisibility(View.VISIBLE);
        viewHolder.iv_choose.setTag(chilredposition);
        // The check image mirrors `isDelete` on every bind, so a recycled row shows the current
        // device's state.
        viewHolder.iv_choose.setImageResource(device.isDelete() ? R.drawable.btn_multiselect_ : R.drawable.btn_multiselect_n);
        // Each bind makes a new listener holding this row's group and child positions plus its
        // holder.
        viewHolder.LL_item.setOnClickListener(new ClickListener(groupPosition,chilredposition,device,viewHolder));
        return view;
    }

    /**
     * Children are not selectable through the list itself; taps are handled by the listener on
     * `LL_item`.
     */
    @Override
    public boolean isChildSelectable(int i, int i1) {
        return false;
    }

    static class GroupHolder{
        private TextView tv_zrea;
    }
    static class ChildHolder {
        public ImageView iv_icon;
        private TextView tv_name;
        private TextView tv_devicename;
        private float defaultSize;
        private ImageView iv_choose;
        private LinearLayout LL_item;
    }
    /**
     * 子标签点击事件
     */
    public class ClickListener implements View.OnClickListener{
        private int groupposition,childposition;
        private Device device;
        private ChildHolder viewholder;
        public ClickListener(int groupposition,int childposition,Device device,ChildHolder viewholder){
            this.groupposition=groupposition;
            this.childposition=childposition;
            this.device=device;
            this.viewholder=viewholder;
        }
        @Override
        public void onClick(View view) {
            // The flags are set on the device captured at bind time and again on the device found
            // by position; these are the same object while the lists are unchanged since the bind.
            if(device.getIsClick()==1){
                device.setDelete(false);
                device.setIsClick(0);
                list_allchoose.get(groupposition).get(childposition).setDelete(false);
                list_allchoose.get(groupposition).get(childposition).setIsClick(0);
                viewholder.iv_choose.setImageResource(R.drawable.btn_multiselect_n);
            }else{
                device.setDelete(true);
                device.setIsClick(1);
                list_allchoose.get(groupposition).get(childposition).setDelete(true);
                list_allchoose.get(groupposition).get(childposition).setIsClick(1);
                viewholder.iv_choose.setImageResource(R.drawable.btn_multiselect_);
            }
            // The callback receives the whole grouped list, so the host scans the `Device` flags
            // to learn the selection.
            clickInteface.CheckList(list_allchoose);
            notifyDataSetChanged();
        }
    }
    public interface ClickInteface{
        void CheckList(List<CopyOnWriteArrayList<Device>> checkDevicelist);
    }
}
