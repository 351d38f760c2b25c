/*
 * Shows a list of scene icons, each with a check mark for the chosen one. Rows are inflated once
 * and then recycled through a ViewHolder kept in the view tag. Tapping a row makes it the only
 * chosen icon and returns its icon resource and id to the caller as the activity result with code
 * 1. It then closes the hosting activity.
 */
package com.galbevan.sparksmart.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.SceneIconBean;

import java.util.List;

public class LVSceneIconAdapter extends BaseAdapter {
	/**
	 * The caller's own list, held without a copy, so choice flags set on tap are written into the
	 * caller's beans.
	 */
	private List<SceneIconBean> mlist;

	private Activity context;

	public LVSceneIconAdapter(Activity context, List<SceneIconBean> mlist) {
		this.context = context;
		this.mlist = mlist;
	}

	public int getCount() {
		return mlist.size();
	}

	public Object getItem(int position) {
		return mlist.get(position);
	}

	public long getItemId(int position) {
		// Every row reports id 0, so row ids cannot tell rows apart.
		return 0;
	}

	@SuppressWarnings("deprecation")
    @Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.layout_listview_item1, null);
			holder.imageView = (ImageView) view.findViewById(R.id.imageView);
			holder.iv_check = (ImageView) view.findViewById(R.id.iv_check);
			holder.LL_item = (LinearLayout) view.findViewById(R.id.LL_item);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final SceneIconBean sceneIconBean = mlist.get(position);

		holder.imageView.setImageResource(sceneIconBean.getIcon());
		holder.iv_check.setTag(Integer.valueOf(position));
		if (sceneIconBean.isChoose()) {
			holder.iv_check.setBackground(context.getResources().getDrawable(
					R.drawable.btn_single_p));
		} else {
			holder.iv_check.setBackground(context.getResources().getDrawable(
					R.drawable.btn_single_n));
		}
		// A new listener is set on each bind so that it captures the current position and bean,
		// even when the row view is recycled.
		holder.LL_item.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View clickedView) {
				// Clearing every flag first keeps at most one bean chosen. The refresh then
				// redraws the check marks before the activity closes.
				for (SceneIconBean bean : mlist) {
					bean.setChoose(false);
				}
				sceneIconBean.setChoose(true);
				notifyDataSetChanged();
				Intent intent = new Intent();
				intent.putExtra("icon",
						mlist.get(position).getIcon());
				intent.putExtra("iconId", mlist.get(position).getIconId());
				// Result code 1 carries the extras "icon" and "iconId"; the caller reads them only
				// when it checks for that code.
				context.setResult(1, intent);
				context.finish();
			}
		});

		return view;
	}

	class ViewHolder {
		private ImageView imageView;
		private ImageView iv_check;
		private LinearLayout LL_item;
	}

}
