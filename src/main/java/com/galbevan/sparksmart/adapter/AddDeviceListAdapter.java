/*
 * Binds a list of AddDeviceListBean to rows of the scene-list layout, each showing the bean's
 * picture resource and name. It keeps the caller's list reference and has no way to replace it, so
 * its content changes only through that list. Row views are reused through a ViewHolder tag.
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
import com.galbevan.sparksmart.model.AddDeviceListBean;

import java.util.List;

/**
 * Device kinds that can be added: icon and name per row. The host handles the row taps.
 */
public class AddDeviceListAdapter extends BaseAdapter {
    private Context context;
    private List<AddDeviceListBean> mlist;

    public AddDeviceListAdapter(Context context, List<AddDeviceListBean> mlist) {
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Reuses the auto-scene row layout, which also holds a check mark view.
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_auto_scene, null);
            viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.iv_choose = (ImageView) convertView.findViewById(R.id.iv_choose);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The shared row's check mark has no use here.
        viewHolder.iv_choose.setVisibility(View.GONE);
        // Icon and name are set on every bind, so a reused row never keeps the previous item's
        // content.
        viewHolder.iv_icon.setImageResource(mlist.get(position).getPicId());
        viewHolder.tv_name.setText(mlist.get(position).getName());
        return convertView;
    }

    /**
     * Holds the row's views so a reused row skips findViewById.
     */
    class ViewHolder {
        private ImageView iv_icon, iv_choose;
        private TextView tv_name;
    }
}
