/*
 * Feeds the home screen's area grid from one floor's scenes. Each cell shows the room icon, the
 * scene name translated between two parallel name lists according to the locale's country, and the
 * temperature of the first device in that scene whose serial number is 0x0302. The constructor and
 * setList copy the floor's scenes into a private ArrayList, so adding or removing scenes on the
 * floor changes no rows until setList runs again, while name translation writes straight back into
 * the shared ScenceBean objects. Borders depend on a cell's place in each group of three.
 */
package com.galbevan.sparksmart.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.FloorBean;
import com.galbevan.sparksmart.model.ScenceBean;
import com.galbevan.sparksmart.utils.PrivateDataUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 首页区域应用Adapter
 */
public class GridViewAdapter extends BaseAdapter {

    /**
     * mlist_cn and mlist_en are parallel lists: the entry at index i in one translates the entry
     * at index i in the other, so they must have the same length and order.
     */
    private List<String> mlist_cn;
    private List<String> mlist_en;
    private Context context;
    private List<ScenceBean> mlist;

    /**
     * A null floor gives an empty grid; a non-null floor must return a list from getScences,
     * because the loop iterates it directly.
     */
    public GridViewAdapter(FragmentActivity fragmentActivity, FloorBean floorBeen, List<String> mlist_cn, List<String> mlist_en) {
        this.context = fragmentActivity;
        this.mlist_cn = mlist_cn;
        this.mlist_en = mlist_en;

        mlist = new ArrayList<>();
        
        if(floorBeen != null) {
        	 CopyOnWriteArrayList<ScenceBean> scencelist = floorBeen.getScences();
             for(ScenceBean bean : scencelist) {
            	 mlist.add(bean);
             }
        }  
    }

    /**
     * Clears and refills the same list object instead of replacing it, then redraws; a null floor
     * leaves the grid empty.
     */
    public void setList(FloorBean floorBeen) {
    	 if(mlist != null) {
    		 mlist.clear(); 
    	 }else {
    		 mlist = new ArrayList<>();
    	 }
    	
    	if(floorBeen != null) {
    		CopyOnWriteArrayList<ScenceBean> scencelist = floorBeen.getScences();
            for(ScenceBean bean : scencelist) {
           	 mlist.add(bean);
            }
    	}
    	
    	notifyDataSetChanged();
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_gridview_item1, null);
            mViewHolder.ivImageView = (ImageView) convertView.findViewById(R.id.iv_imageView);
            mViewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            mViewHolder.tv_temperature = (TextView) convertView.findViewById(R.id.tv_temperature);
            mViewHolder.gv_item = (LinearLayout) convertView.findViewById(R.id.gv_item);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        PrivateDataUtils.setAreaIcon(mViewHolder.ivImageView, mlist.get(position).getRoomicon());


        //多语言	
        String language = context.getResources().getConfiguration().locale.getCountry();
        if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
            // A blank Chinese name is first filled from the English name. If that name then
            // equals, say, index 2 of mlist_en, it is replaced by index 2 of mlist_cn and stored
            // in the bean, so later binds find it already translated.
            if (mlist.get(position).getScenceName() == null || mlist.get(position).getScenceName().equals("")) {
                mlist.get(position).setScenceName(mlist.get(position).getSceneEName());
            }

            if (mlist_en.contains(mlist.get(position).getScenceName())) {
                for (int i = 0; i < mlist_en.size(); i++) {
                    if (mlist_en.get(i).equals(mlist.get(position).getScenceName())) {
                        mlist.get(position).setScenceName(mlist_cn.get(i));
                    }
                }
            }
            mViewHolder.tvName.setText(mlist.get(position).getScenceName());
        } else {
            // Mirrors the Chinese branch: a blank English name is filled from the Chinese name,
            // and a name found in mlist_cn becomes the mlist_en entry at the same index.
            if (mlist.get(position).getSceneEName() == null || mlist.get(position).getSceneEName().equals("")) {
                mlist.get(position).setSceneEName(mlist.get(position).getScenceName());
            }

            if (mlist_cn.contains(mlist.get(position).getSceneEName())) {
                for (int i = 0; i < mlist_cn.size(); i++) {
                    if (mlist_cn.get(i).equals(mlist.get(position).getSceneEName())) {
                        mlist.get(position).setSceneEName(mlist_en.get(i));
                    }
                }
            }
            mViewHolder.tvName.setText(mlist.get(position).getSceneEName());
        }
        ScenceBean flbean = mlist.get(position);
        
        
        CopyOnWriteArrayList<Device> cc = flbean.getDevcieData();
        // Hiding the temperature first keeps a recycled cell from showing the previous row's
        // reading; INVISIBLE keeps its space, so every cell has the same layout whether or not a
        // reading shows.
        mViewHolder.tv_temperature.setVisibility(View.INVISIBLE);
        
        // 只显示第一个温度设备的温度
        for(Device devicedatas :cc){
        	// The loop breaks at the first device with serial number 0x0302, even if its looked-up
        	// record has no temperature, so later matching devices are never tried.
        	if(devicedatas.getDeviceSerialNumber()==0x0302){
        		Device new_device = PrivateDataUtils.searchmDevice_Old_Data2(devicedatas);
            	if(new_device != null && new_device.getTemperature()!=null){
            		mViewHolder.tv_temperature.setText(new_device.getTemperature()+" ℃");
            		mViewHolder.tv_temperature.setVisibility(View.VISIBLE);
            	}else {
    				mViewHolder.tv_temperature.setVisibility(View.INVISIBLE);
    			}
            	break;
        	}
        }
        
        // 把线画上
        if ((position + 1) % 3 == 0) {
            mViewHolder.gv_item.setBackground(context.getResources().getDrawable(R.drawable.borde_line_bg1));
        } else {
            mViewHolder.gv_item.setBackground(context.getResources().getDrawable(R.drawable.borde_line_bg));
        }
        return convertView;
    }

    class ViewHolder {
        ImageView ivImageView;
        TextView tvName;
        TextView tv_temperature;
        LinearLayout gv_item;
    }
}
