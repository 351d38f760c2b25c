/*
 * Shows remote control entries as a multi-choice list using the same row layout as the
 * single-choice adapter: each row shows the entry's state text and a select mark, and each tap
 * flips that one entry's select flag. After a tap, the whole shared list and the adapter's type go
 * to the hosting context through ClickInterface, so the receiver finds the chosen entries by
 * reading the flags. The rows then redraw.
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

public class ChooseRemoteControlAdapter extends BaseAdapter {
    private Context context;
    private List<RemoteControlBean> mlist;
    private Device device;
    private int type;
    private ClickInterface clickInterface;

    public ChooseRemoteControlAdapter(Context context, List<RemoteControlBean> mlist, int type, Device device){
        this.context=context;
        this.mlist=mlist;
        this.device=device;
        this.type=type;
        // The callback is set only when the context implements ClickInterface; otherwise it stays
        // null.
        if (context instanceof ClickInterface) {
            clickInterface = (ClickInterface) context;
        }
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
        viewHolder.tv_state.setText(remoteControlBean.getState());
        // Reset on each bind because rows are recycled; the second image is never shown here.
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
                // Unlike single choice, other entries keep their flags: with entries A and B both
                // selected, tapping B leaves only A selected.
                if(remoteControlBean.isSelect()){
                    remoteControlBean.setSelect(false);
                }else {
                    remoteControlBean.setSelect(true);
                }
                // The list passed on is the adapter's own list, already holding the new flag.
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
     * type is handed back exactly as it was given to the constructor.
     */
    public interface ClickInterface {
        public void chooseDevice(int type, List<RemoteControlBean> list);
    }
}
