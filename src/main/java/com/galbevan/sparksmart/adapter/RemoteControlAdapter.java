/*
 * Binds RemoteControlBean rows that show each key's state text, plus either the select indicator
 * or the normal icon, depending on the bean's edit flag. The click target is the LL_item layout.
 * One listener per bind checks edit mode when the row is tapped, not when it is bound. Taps
 * outside edit mode reach the host only after it registers through the ItemDeleteOnclick setter.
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
import com.galbevan.sparksmart.model.RemoteControlBean;

import java.util.List;

/**
 * Learned infrared keys of one remote. Outside edit mode a tap hands the row to the host through
 * ItemDeleteOnclick.onclickDetele, which sends that key. In edit mode (RemoteControlBean.isEdit)
 * each row shows a check mark and a tap toggles the bean's select flag, which the host's delete
 * button reads.
 */
public class RemoteControlAdapter extends BaseAdapter {
    private Context context;
    private List<RemoteControlBean> mlist;
    /**
     * Null until the host calls ItemDeleteOnclick(...); while null, taps outside edit mode do
     * nothing.
     */
    private ItemDeleteOnclick itemDeleteOnclick;

    public RemoteControlAdapter(Context context, List<RemoteControlBean> mlist) {
        this.context = context;
        this.mlist = mlist;
    }

    /**
     * A setter despite its name; passing null stops the tap reports again.
     */
    public void ItemDeleteOnclick(ItemDeleteOnclick itemDeleteOnclick) {
        this.itemDeleteOnclick = itemDeleteOnclick;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_listview_item_remote_control, null);
            viewHolder.LL_item = (LinearLayout) convertView.findViewById(R.id.LL_item);
            viewHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            viewHolder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final RemoteControlBean bean = mlist.get(position);
        viewHolder.tv_state.setText(bean.getState());
        // Both branches set the visibility of both views, because a recycled row may come from a
        // bean in the other mode.
        if (bean.isEdit()) {
            viewHolder.iv_select.setVisibility(View.VISIBLE);
            viewHolder.imageView.setVisibility(View.GONE);
            // Example: a bean with edit true and select false shows btn_multiselect_n; after one
            // tap it shows btn_multiselect_.
            viewHolder.iv_select.setImageResource(bean.isSelect() ? R.drawable.btn_multiselect_ : R.drawable.btn_multiselect_n);
        } else {
            viewHolder.iv_select.setVisibility(View.GONE);
            viewHolder.imageView.setVisibility(View.VISIBLE);
        }
        viewHolder.LL_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the captured bean's flags at tap time, so the row follows the bean's
                // current state even if the listener was set before edit mode changed.
                if (bean.isEdit()) {
                    bean.setSelect(!bean.isSelect());
                    // Redraws so the check icon follows the toggled flag.
                    notifyDataSetChanged();
                } else if (itemDeleteOnclick != null) {
                    // position is the index captured at bind time. It matches the tapped row as
                    // long as the list is redrawn after each change.
                    itemDeleteOnclick.onclickDetele(position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        private LinearLayout LL_item;
        private TextView tv_state;
        private ImageView iv_select, imageView;
    }

    /**
     * Called with the tapped row outside edit mode; the hosts send that key.
     */
    public interface ItemDeleteOnclick {
        void onclickDetele(int position);
    }
}
