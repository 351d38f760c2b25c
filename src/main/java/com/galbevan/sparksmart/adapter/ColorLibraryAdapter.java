package com.galbevan.sparksmart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.DimmerColor;

import java.util.List;

/**
 * The fixed colour library of the dimmer screens: one swatch per DimmerColor, drawn from its
 * picture. The chosen swatch is highlighted; -1 highlights none.
 */
public class ColorLibraryAdapter extends BaseAdapter {
    private Context context;
    private List<DimmerColor> mlist;
    private int pos = -1;

    public ColorLibraryAdapter(Context context, List<DimmerColor> list) {
        this.context = context;
        this.mlist = list;
    }

    /**
     * Highlights the swatch at this position, or none for -1.
     */
    public void setPosition(int position) {
        this.pos = position;
        notifyDataSetChanged();
    }

    /**
     * Same as setPosition: the library swatch just picked is highlighted.
     */
    public void setList(int position) {
        setPosition(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rv_historycolor, null);
            viewHolder.iv_choose = (ImageView) convertView.findViewById(R.id.iv_choose);
            viewHolder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            viewHolder.iv_color_bg = (ImageView) convertView.findViewById(R.id.iv_color_bg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Library colours are never deleted, so the delete icon of the shared row stays hidden.
        viewHolder.iv_delete.setVisibility(View.GONE);
        viewHolder.iv_choose.setImageResource(mlist.get(position).getSrc());
        viewHolder.iv_color_bg.setVisibility(pos == position ? View.VISIBLE : View.GONE);
        return convertView;
    }

    class ViewHolder {
        ImageView iv_choose, iv_delete, iv_color_bg;
    }
}
