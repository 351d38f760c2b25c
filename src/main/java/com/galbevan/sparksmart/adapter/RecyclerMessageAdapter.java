/*
 * Shows message beans in a RecyclerView, followed by one footer row that reports the loading
 * state. Callers replace the backing list through setList or updateList, and updateList also sets
 * hasMore. getItemCount adds one slot for the footer, and getItemViewType gives that last slot the
 * footer type. Each message row toggles its bean's check flag and redraws the whole list. The
 * footer's text depends on hasMore and the list size; when no more data is available it is hidden
 * after a delay on the main thread, and fadeTips is set, which callers read through isFadeTips.
 */
package com.galbevan.sparksmart.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.activities.MessageDetailActivity;
import com.galbevan.sparksmart.model.MessageBean;
import com.galbevan.sparksmart.utils.PrivateDataUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class RecyclerMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private CopyOnWriteArrayList<MessageBean> mlist;
    /**
     * View type codes: getItemViewType returns 0 for a message row and 1 for the footer, and
     * onCreateViewHolder branches on that value.
     */
    private int normalType = 0; // 普通view
    private int footType = 1; // 脚布局
    private boolean hasMore = false; // 标记是否有更多的数据可以请求
    private boolean fadeTips = false; // 当没有更多的数据时，设置提示语可以隐藏
    private boolean isEdit;
    /**
     * Bound to the main looper, so the delayed footer hide runs on the UI thread, where views may
     * be changed.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public RecyclerMessageAdapter(Context context, CopyOnWriteArrayList<MessageBean> mlist) {
        this.context = context;
        this.mlist = mlist;
    }

    /**
     * Replaces the list reference and redraws; hasMore is left unchanged.
     */
    public void setList(CopyOnWriteArrayList<MessageBean> cmlist) {
        this.mlist = cmlist;
        notifyDataSetChanged();
    }

    // 设置有没有更多的数据
    public void updateList(CopyOnWriteArrayList<MessageBean> newDatas, boolean hasMore) {
        // A null list keeps the current one, so a call with null only updates hasMore and redraws.
        if (newDatas != null) {
            this.mlist = newDatas;
        }
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == normalType) {
            return new NormalHolder(LayoutInflater.from(context).inflate(
                    R.layout.layout_listview_item2, null));
        } else {
            return new FootHolder(LayoutInflater.from(context).inflate(R.layout.footview, null));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only positions 0 to size-1 reach this branch, because the last position is always the
        // footer.
        if (holder instanceof NormalHolder) {
            ((NormalHolder) holder).iv_icon.setImageResource(R.drawable.area_icon_balcony1);
            PrivateDataUtils.setIcon(((NormalHolder) holder).iv_icon, mlist.get(position).getDeviceSerialNumber());
            ((NormalHolder) holder).tv_name.setText(mlist.get(position).getDeviceName());
            ((NormalHolder) holder).tv_state.setText(mlist.get(position).getThings());
            ((NormalHolder) holder).tv_time.setText(mlist.get(position).getOpenTime());

            // Edit mode is read from each bean, not from the adapter, so rows can differ; in edit
            // mode the check box takes the content block's place.
            if (mlist.get(position).isEdit()) {
                ((NormalHolder) holder).ll_context.setVisibility(View.GONE);
                ((NormalHolder) holder).iv_check.setVisibility(View.VISIBLE);
            } else {
                ((NormalHolder) holder).ll_context.setVisibility(View.VISIBLE);
                ((NormalHolder) holder).iv_check.setVisibility(View.GONE);
            }
            if (mlist.size() == 0 && !hasMore) {
                ((NormalHolder) holder).ll_context.setVisibility(View.VISIBLE);
                ((NormalHolder) holder).iv_check.setVisibility(View.GONE);
            }
            ((NormalHolder) holder).iv_check.setTag(position);
            ((NormalHolder) holder).iv_check.setImageResource(mlist.get(position).isIscheck()
                    ? R.drawable.btn_multiselect_
                    : R.drawable.btn_multiselect_n);
            ((NormalHolder) holder).iv_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the check flag of the bean at the position captured when this row was
                    // bound, then redraws all rows so the check image is rebound from the flag.
                    if (!mlist.get(position).isIscheck()) {
                        mlist.get(position).setIscheck(true);
                    } else {
                        mlist.get(position).setIscheck(false);
                    }
                    notifyDataSetChanged();
                }
            });
            ((NormalHolder) holder).iv_imageView.setTag(position);
            ((NormalHolder) holder).iv_imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen with no extras, so nothing about the tapped message
                    // is passed on.
                    Intent intent = new Intent(context, MessageDetailActivity.class);
                    context.startActivity(intent);
                }
            });
        } else {
            ((FootHolder) holder).tips.setVisibility(View.VISIBLE);
            // The footer shows text only when the list holds more than 7 items: with hasMore, 8
            // items show the loading text and 7 hide the footer.
            if (hasMore) {
                fadeTips = false;
                if (mlist.size() > 7) {
                    ((FootHolder) holder).tips.setText("正在加载更多...");
                } else {
                    ((FootHolder) holder).tips.setVisibility(View.GONE);
                }
            } else {
                // With no more data and over 7 items, the end text is shown and, 500 ms later,
                // hidden; fadeTips becomes true and hasMore is set back to true, so the next
                // footer bind takes the hasMore branch.
                if (mlist.size() > 7) {
                    ((FootHolder) holder).tips.setText("没有更多数据了");
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((FootHolder) holder).tips.setVisibility(View.GONE);
                            fadeTips = true;
                            hasMore = true;
                        }
                    }, 500);
                } else {
                    ((FootHolder) holder).tips.setVisibility(View.GONE);
                }
            }
        }
    }

    public boolean isFadeTips() {
        return fadeTips;
    }

    public void resetDatas() {
        mlist = new CopyOnWriteArrayList<MessageBean>();
    }

    @Override
    public int getItemViewType(int position) {

        // For 3 messages the count is 4, so position 3 is the footer and positions 0 to 2 are
        // messages.
        return position == getItemCount() - 1 ? footType : normalType;
    }

    @Override
    public long getItemId(int position) {

        // The adapter position serves as the stable id.
        return position;
    }

    @Override
    public int getItemCount() {

        // One extra slot for the footer, so an empty list still yields one row.
        return mlist.size() + 1;
    }

    /**
     * Equals the footer's position, since messages fill 0 to size-1.
     */
    public int getRealLastPosition() {
        return mlist.size();
    }

    /**
     * Caches the row's child views once per inflated row, so binding does no lookups.
     */
    class NormalHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_name;
        TextView tv_state;
        TextView tv_time;
        LinearLayout ll_context;
        ImageView iv_check;
        ImageView iv_imageView;
        View view_line;

        public NormalHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            ll_context = (LinearLayout) itemView.findViewById(R.id.ll_context);
            iv_check = (ImageView) itemView.findViewById(R.id.iv_check);
            iv_imageView = (ImageView) itemView.findViewById(R.id.iv_imageView);
            view_line = (View) itemView.findViewById(R.id.view_line);
        }
    }

    class FootHolder extends RecyclerView.ViewHolder {
        private TextView tips;

        public FootHolder(View itemView) {
            super(itemView);
            tips = (TextView) itemView.findViewById(R.id.tips);
        }
    }

}
