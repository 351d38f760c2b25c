/*
 * Fills a grid with AreaBean cells, each showing the area's icon by icon id, its name, and a "use"
 * button styled by isUse. Tapping a button marks that area as the only one in use and redraws the
 * grid. It then passes the cell's position to the itemOnclick listener. The click handler calls
 * that listener without a null check, so setItemOnclick must be called before any button can be
 * tapped.
 */
package com.galbevan.sparksmart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.AreaBean;
import com.galbevan.sparksmart.utils.PrivateDataUtils;

import java.util.List;

public class AreaGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<AreaBean> mlist;
    private itemOnclick itemOnclick;

    public AreaGridViewAdapter(Context context, List<AreaBean> mlist) {
        this.context = context;
        this.mlist = mlist;

    }


    @Override
    public int getCount() {
        // The list passed to the constructor must be non-null, since its size is read directly.
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates the layout only for a fresh cell and caches its views in the tag. Recycled
        // cells reuse the cached views.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.layout_gridview_item, null);
            viewHolder.ivImageView = (ImageView) convertView.findViewById(R.id.iv_imageView);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.btUse = (Button) convertView.findViewById(R.id.bt_use);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final AreaBean areaBean = mlist.get(position);
        PrivateDataUtils.setAreaIcon(viewHolder.ivImageView, areaBean.getIconId());
        viewHolder.tvName.setText(areaBean.getName());
        // Both branches set the background and text colour, because recycled cells would otherwise
        // keep the previous area's styling.
        if (areaBean.isUse()) {
            viewHolder.btUse.setBackgroundResource(R.drawable.borde_use_bg_);
            viewHolder.btUse.setTextColor(context.getResources().getColor(R.color.blue_bg));
        } else {
            viewHolder.btUse.setBackgroundResource(R.drawable.borde_use_bg);
            viewHolder.btUse.setTextColor(context.getResources().getColor(R.color.text_bg2));
        }
        viewHolder.btUse.setTag(position);
        viewHolder.btUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one area can be in use at a time
                for (AreaBean areaBean1 : mlist) {
                    areaBean1.setUse(false);
                }
                areaBean.setUse(true);
                AreaGridViewAdapter.this.notifyDataSetChanged();
                // Runs after the refresh, with the position captured when this cell was bound.
                itemOnclick.gridItemOnclick(position);

            }

        });
        return convertView;


    }

    /**
     * Callback that receives the tapped cell's grid position.
     */
    public interface itemOnclick {
        void gridItemOnclick(int v);
    }

    public void setItemOnclick(itemOnclick itemOnclick) {
        this.itemOnclick = itemOnclick;
    }

    class ViewHolder {
        private ImageView ivImageView;
        private TextView tvName;
        private Button btUse;
    }

}
