/*
 * Renders saved colours, one swatch per entry, with an edit mode that shows delete icons and a
 * single highlighted position. Callers drive it through setList, which replaces the list and edit
 * flag, and setPostion, which moves the highlight and sets the edit flag; both redraw at once. An
 * entry whose value equals the resource id R.color.black_bg is drawn as an add button instead of a
 * swatch.
 */
package com.galbevan.sparksmart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.RGBBean;

import java.util.List;

public class ColorHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<RGBBean> mlist;
    private  boolean isedit;
   /**
    * -1 matches no row, since positions start at 0, so nothing is highlighted until setPostion is
    * called.
    */
   private int  pos=-1;

    public ColorHistoryAdapter(Context context, List<RGBBean> list) {
        this.context = context;
        this.mlist=list;
    }
    public void setList(List<RGBBean> list,boolean isedit){
        this.mlist=list;
        this.isedit=isedit;
        notifyDataSetChanged();
    }
    public void setPostion(int postion,boolean isedit){
        this.pos=postion;
        this.isedit=isedit;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_rv_historycolor,null);
            viewHolder.iv_delete=convertView.findViewById(R.id.iv_delete);
            viewHolder.iv_choose=convertView.findViewById(R.id.iv_choose);
            viewHolder.iv_color_bg=convertView.findViewById(R.id.iv_color_bg);
            convertView.setTag(viewHolder);

        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // The add slot hides delete and highlight even in edit mode and gets a transparent
        // background, so it never looks like a colour.
        if(mlist.get(position).getColor()==R.color.black_bg){
            viewHolder.iv_choose.setImageResource(R.drawable.icon_color_increase_unchecked);
            viewHolder.iv_choose.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            viewHolder.iv_delete.setVisibility(View.GONE);
            viewHolder.iv_color_bg.setVisibility(View.GONE);
        }else {
            // Delete icons appear on every real colour while editing, not only on the highlighted
            // one.
            if(isedit){viewHolder.iv_delete.setVisibility(View.VISIBLE);}else {viewHolder.iv_delete.setVisibility(View.GONE);}
            // Only one row can match pos; with pos 2, row 2 shows the highlight background view
            // and every other row hides it.
            if(pos==position){
                viewHolder.iv_color_bg.setVisibility(View.VISIBLE);
            }else {
                viewHolder.iv_color_bg.setVisibility(View.GONE);
            }
            viewHolder.iv_choose.setImageResource(R.drawable.color_select_bg);
            // The stored int is used directly as an ARGB colour for the swatch background; the
            // empty slots of the dimmer screen hold the resource id R.color.white instead.
            viewHolder.iv_choose.setBackgroundColor(mlist.get(position).getColor() == R.color.white ? context.getResources().getColor(R.color.white) : mlist.get(position).getColor());
        }
        return convertView;
    }
    class ViewHolder{
        ImageView iv_choose,iv_delete,iv_color_bg;
    }
}
