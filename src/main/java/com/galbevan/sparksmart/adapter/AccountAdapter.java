/*
 * Shows the caller's list of AccountBean rows without copying it, so edits the host makes to that
 * list show after notifyDataSetChanged. Row views are reused through a ViewHolder kept as the view
 * tag. The delete listener is read from its field at click time, so it can be set at any point;
 * with none set, delete taps do nothing.
 */
package com.galbevan.sparksmart.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.AccountBean;

import java.util.List;

/**
 * Saved accounts under the login name field: the account, with its home name when one is known,
 * and a delete button that hands the row to the host through ItemDeleteOnclick.
 */
public class AccountAdapter extends BaseAdapter {
    private Context context;
    private List<AccountBean> mlist;
    /**
     * Null until the host registers one.
     */
    private ItemDeleteOnclick itemDeleteOnclick;

    public AccountAdapter(Context context, List<AccountBean> mlist) {
        this.context = context;
        this.mlist = mlist;
    }

    /**
     * Registers the delete callback; a later call replaces the earlier one.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_account, null);
            viewHolder.tv_account = (TextView) convertView.findViewById(R.id.tv_account);
            viewHolder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AccountBean bean = mlist.get(position);
        // A null or empty username shows only the account. Otherwise two spaces join them, so
        // account "abc" with username "Home" reads "abc  Home".
        if (TextUtils.isEmpty(bean.getUsername())) {
            viewHolder.tv_account.setText(bean.getAccount());
        } else {
            viewHolder.tv_account.setText(bean.getAccount() + "  " + bean.getUsername());
        }
        // A new listener is set on every bind, so a reused view reports the position it now shows,
        // not the one it was first made for.
        viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemDeleteOnclick != null) {
                    // Only the position is passed. The host must map it to its own list and
                    // refresh the adapter.
                    itemDeleteOnclick.onclickDetele(position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView tv_account, tv_delete;
    }

    /**
     * Called with the row whose delete button was tapped.
     */
    public interface ItemDeleteOnclick {
        /**
         * position is the row index in the adapter's list at the time of the bind.
         */
        void onclickDetele(int position);
    }
}
