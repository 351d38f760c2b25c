/*
 * Adapts a list of FloorBean to rows that show each floor's name. It reuses the
 * layout_item_tranferto_child row and keeps its views in a ViewHolder for recycling. It keeps no
 * selection state and sets no click handlers.
 */
package com.galbevan.sparksmart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.FloorBean;

import java.util.List;

/**
 * Floor names for the floor pickers. The host handles the row taps.
 */
public class AreaFloorAdapter extends BaseAdapter {
    private Context context;
    private List<FloorBean> mlist;

    public AreaFloorAdapter(Context context, List<FloorBean> mlist) {
        this.context = context;
        this.mlist = mlist;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the inflater does not apply the layout params of the
            // row's XML root.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_tranferto_child, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iv_choose = (ImageView) convertView.findViewById(R.id.iv_choose);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The shared row's choice mark has no use here.
        holder.iv_choose.setVisibility(View.GONE);
        // mlist is the caller's list, read at each bind, so changes to it show once the host calls
        // notifyDataSetChanged.
        holder.tv_name.setText(mlist.get(position).getName());
        return convertView;
    }

    class ViewHolder {
        private TextView tv_name;
        private ImageView iv_choose;
    }
}
