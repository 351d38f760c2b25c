/*
 * Backs a single-choice list of instruction texts. The constructor resets the caller's list_choose
 * to one false flag per text. getView draws each row's radio button from its flag, and a row tap
 * rewrites every flag so only the tapped index is true. The tap then notifies the host Context if
 * it implements ClickListener and redraws the list. Because list_choose is the caller's own list,
 * changed in place, the host can read the checked row straight from it.
 */
package com.galbevan.sparksmart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galbevan.sparksmart.R;

import java.util.List;

/**
 * Single-choice list of voice-instruction texts. list_choose holds the checked flag of each row;
 * it is sized to the list here, so an empty list may be passed. A tap checks that row only and
 * reports its index to the host through ClickListener.
 */
public class AddInstructionAdapter extends BaseAdapter {
    private Context context;
    private List<String> mlist;
    /**
     * Owned by the caller and rewritten in place: index i holds the checked state of mlist item i.
     */
    private List<Boolean> list_choose;
    private ClickListener clickListener;

    public interface ClickListener {
        void onclick(int pos);
    }

    public AddInstructionAdapter(Context context, List<String> mlist, List<Boolean> list_choose) {
        this.context = context;
        this.mlist = mlist;
        this.list_choose = list_choose;
        // A new list starts with nothing checked.
        list_choose.clear();
        for (int i = 0; i < mlist.size(); i++) {
            list_choose.add(false);
        }
        // The listener is picked up only when the Context itself implements ClickListener.
        // Otherwise taps still move the check, but nobody is told.
        if (context instanceof ClickListener) {
            clickListener = (ClickListener) context;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_addinstruction, parent, false);
            viewHolder.layout_addinstruction = (LinearLayout) convertView.findViewById(R.id.layout_addinstruction);
            viewHolder.iv_right = (ImageView) convertView.findViewById(R.id.iv_right);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.rb_choose = (RadioButton) convertView.findViewById(R.id.rb_choose);
            // Taps on the radio button go to the row, so the checked flags stay in list_choose.
            viewHolder.rb_choose.setClickable(false);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.iv_right.setVisibility(View.GONE);
        viewHolder.rb_choose.setVisibility(View.VISIBLE);
        // The size check shows a row past the end of list_choose as unchecked instead of throwing,
        // for example if mlist grew after construction.
        viewHolder.rb_choose.setChecked(position < list_choose.size() && list_choose.get(position));
        viewHolder.tv_content.setText(mlist.get(position));
        // A new listener is set on every bind because a recycled row can now stand for a different
        // position. The final position captured here is the row being drawn.
        viewHolder.layout_addinstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with three rows and a tap on row 1, the flags become false, true,
                // false, so at most one flag is ever true.
                for (int i = 0; i < list_choose.size(); i++) {
                    list_choose.set(i, i == position);
                }
                if (clickListener != null) {
                    clickListener.onclick(position);
                }
                // Comes after the flags are rewritten, so every visible radio button is redrawn
                // from the new state.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class ViewHolder {
        private LinearLayout layout_addinstruction;
        private ImageView iv_right;
        private TextView tv_content;
        private RadioButton rb_choose;
    }
}
