/*
 * Shows remote control entries as a single-choice list: each row shows the entry's state text and
 * a select mark, and tapping a row makes that entry the only selected one. The selection is
 * written into the beans of the shared list. The whole list and the adapter's type value then go
 * to the hosting context through ClickInterface, and the list is redrawn. setList swaps in a new
 * list and refreshes.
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
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.RemoteControlBean;

import java.util.List;

public class ChangeInfrawardAdapter extends BaseAdapter {
    private Context context;
    private List<RemoteControlBean> mlist;
    private Device device;
    private int type;
    private ClickInterface clickInterface;

    public ChangeInfrawardAdapter(Context context, List<RemoteControlBean> mlist, int type, Device device){
        this.context=context;
        this.mlist=mlist;
        this.device=device;
        this.type=type;
        // The callback is taken from the context only when the context implements ClickInterface;
        // otherwise the field stays null.
        if (context instanceof ClickInterface) {
            clickInterface = (ClickInterface) context;
        }

    }
    public void setList(List<RemoteControlBean> list){
        mlist=list;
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_listview_item_remote_control, null);
            viewHolder.LL_item = convertView.findViewById(R.id.LL_item);
            viewHolder.tv_state = convertView.findViewById(R.id.tv_state);
            viewHolder.iv_select = convertView.findViewById(R.id.iv_select);
            viewHolder.imageView=convertView.findViewById(R.id.imageView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RemoteControlBean remoteControlBean = mlist.get(position);
        // Visibility is set on every bind so the select mark is shown and the extra image hidden
        // even in a recycled row.
        viewHolder.tv_state.setText(remoteControlBean.getState());
        viewHolder.iv_select.setVisibility(View.VISIBLE);
        viewHolder.imageView.setVisibility(View.GONE);

        if(remoteControlBean.isSelect()){
            viewHolder.iv_select.setImageResource(R.drawable.btn_multiselect_);
        }else {
            viewHolder.iv_select.setImageResource(R.drawable.btn_multiselect_n);
        }
        viewHolder.LL_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Beans are compared by reference, so exactly the tapped object is selected; with
                // three entries and the second tapped, the flags become false, true, false.
                for (RemoteControlBean controlBean:mlist
                ) {
                    if(controlBean==remoteControlBean){
                        controlBean.setSelect(true);
                    }else {
                        controlBean.setSelect(false);
                    }
                }
                // The callback runs before the redraw and receives the same list object, already
                // updated.
                clickInterface.chooseDevice(type,mlist);
            notifyDataSetChanged();}
        });
        return convertView;
    }

    class ViewHolder {
        private LinearLayout LL_item;
        private TextView tv_state;
        private ImageView iv_select,imageView;
    }
    /**
     * Implemented by the host context to learn the new selection; type is passed back unchanged
     * from the constructor.
     */
    public interface ClickInterface {
        public void chooseDevice(int type, List<RemoteControlBean> list);
    }
}
