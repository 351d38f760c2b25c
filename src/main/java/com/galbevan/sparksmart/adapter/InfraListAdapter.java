/*
 * Shows devices grouped by floor: each row shows one floor name from the array and a nested
 * ListView holding the devices whose location floor equals that name. Each bind builds a fresh
 * InstructionInfraChildAdapter from that floor's devices, the shared list_type and the single
 * Device passed in. It then sizes the nested list to its children through UIUtils. A floor with no
 * devices hides its title.
 */
package com.galbevan.sparksmart.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.utils.UIUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 按楼层分组显示设备列表的Adapter
 */
public class InfraListAdapter extends BaseAdapter {


    private Context context;
    private String[] mlist;  //楼层
    /**
     * Passed unchanged to every child adapter.
     */
    private Device devices;
    private List<Device> mdevices;
    
    /**
     * Shared by all child adapters; this class only passes it on.
     */
    private List<Integer> list_type;


    public InfraListAdapter(Context context, String[] floorName, List<Device> mdevices, List<Integer> list_type, Device dev) {
        this.context = context;
        this.mlist = floorName;
        this.mdevices = mdevices;
        this.list_type = list_type;
        devices = dev;
    }

    @Override
    public int getCount() {
        return mlist.length;
    }

    @Override
    public Object getItem(int position) {
        return mlist[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_listview_item_equipment,
                    null);
            mViewHolder.tv_zrea = (TextView) convertView.findViewById(R.id.tv_zrea);
            mViewHolder.listview = (ListView) convertView.findViewById(R.id.listview);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        String floorName = mlist[position];
        mViewHolder.tv_zrea.setText(floorName);
        
        
        //设置子集adapter的数据
        CopyOnWriteArrayList<Device> devicelist = new CopyOnWriteArrayList<>();
        // Matches floor names by exact equality. For example, floors [F1, F2] and devices on F1,
        // F1 and F3 give F1 two child rows and F2 none, and the F3 device appears in no row at
        // all.
        for(int i=0;i<mdevices.size();i++){
        	if(floorName.equals(mdevices.get(i).getLocationFloor())){
        		devicelist.add(mdevices.get(i));
        	}
        }
        
        // An empty floor hides only its title; the nested list still gets an adapter, which has no
        // rows.
        if(devicelist.size()==0){
        	Log.d("---w", "--------------"+floorName);
        	mViewHolder.tv_zrea.setVisibility(View.GONE);
        	
        }else{
        	mViewHolder.tv_zrea.setVisibility(View.VISIBLE);
        }
        
        InstructionInfraChildAdapter infraChildAdapter = new InstructionInfraChildAdapter(context, devicelist, list_type, devices);
        mViewHolder.listview.setAdapter(infraChildAdapter);
        // The height is worked out after the child adapter is attached, since the measurement
        // reads its rows; this runs on every bind because the adapter is rebuilt each time.
        UIUtils.setListViewHeightBasedOnChildren(mViewHolder.listview);

        return convertView;
    }

    class ViewHolder {
        private TextView tv_zrea;
        private ListView listview;
    }
}
