/*
 * Lists infrared remotes as single-choice rows, each showing the remote's name and a radio button
 * that is checked only on the row at selectPosition. Tapping a row first reports its position to
 * the ClickListener, then moves the selection to that row and redraws. The ClickListener is the
 * context passed in, used only when it implements the interface. The three-argument constructor
 * sets a starting selection, while the other starts with none.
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
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.InfraDataBean;

import java.util.concurrent.CopyOnWriteArrayList;

public class InfraDeviceAdapter extends BaseAdapter {

    private CopyOnWriteArrayList<InfraDataBean> infra_devices;
    private Context context;
    /**
     * -1 selects no row; any value outside 0 to count minus 1 likewise leaves every radio button
     * unchecked.
     */
    private int selectPosition = -1;
    private Device device;
    //设置接口
    private ClickListener clickListener;
    
    /**
     * Receives the tapped row's position; the constructors obtain it only by checking whether the
     * passed context implements this interface.
     */
    public interface ClickListener{
    	void infraOnclick(int postion);
    }
    
    public InfraDeviceAdapter(Context context, CopyOnWriteArrayList<InfraDataBean> mlist) {
        this.context = context;
        this.infra_devices = mlist;
        if(context instanceof ClickListener){
        	clickListener = (ClickListener) context;
        }
    }

    public InfraDeviceAdapter(Context context, CopyOnWriteArrayList<InfraDataBean> mlist, int position) {
        this.context = context;
        this.infra_devices = mlist;
        this.selectPosition = position;
        if(context instanceof ClickListener){
        	clickListener = (ClickListener) context;
        }
    }

    @Override
    public int getCount() {
        return infra_devices.size();
    }

    @Override
    public Object getItem(int position) {
        return infra_devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            // Inflating with parent but without attaching lets the row keep the layout parameters
            // from its XML.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_addinstruction, parent, false);
            mViewHolder.rb_choose = (RadioButton) convertView.findViewById(R.id.rb_choose);
            mViewHolder.iv_right = (ImageView) convertView.findViewById(R.id.iv_right);
            mViewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_content);
            mViewHolder.layout_addinstruction = (LinearLayout) convertView.findViewById(R.id.layout_addinstruction);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Both visibilities are reset on every bind, so recycled rows always hide the right-side
        // image and show the radio button.
        mViewHolder.iv_right.setVisibility(View.GONE);
        mViewHolder.rb_choose.setVisibility(View.VISIBLE);
		if (selectPosition == position) {
			mViewHolder.rb_choose.setChecked(true);
		} else {
			mViewHolder.rb_choose.setChecked(false);
		}
		mViewHolder.tv_title.setText(infra_devices.get(position).getRemoteName());
		// A new listener on each bind captures this row's position, so a recycled view reports the
		// row it currently shows.
		mViewHolder.layout_addinstruction.setOnClickListener(new MyOnClickListener(position));
        
        return convertView;
    }
    public class MyOnClickListener implements View.OnClickListener{
		
		private int position;
		
		public MyOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The callback runs before selectPosition changes, so during the call the adapter
			// still holds the previous selection.
			clickListener.infraOnclick(position);
			selectPosition = position;
			notifyDataSetChanged();	
		}
		
	}

    class ViewHolder {
        private LinearLayout layout_addinstruction; // 监听children的layout
        private ImageView iv_voice; // 麦克风图标
        private ImageView iv_right; // 选中图标
        private TextView tv_title; // 标题
        private RadioButton rb_choose; // 选择按钮
    }
}
