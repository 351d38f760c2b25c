/*
 * Lists FloorBean rows, each holding an inner ListView of the floor's ScenceBean rooms built with
 * TranferToChildAdapter. Each bind gives the inner list a fresh child adapter and click listener,
 * then sizes it to all its children so the nested list shows in full. A room tap rewrites the
 * isTranfer flag of every room on every floor. It then redraws the outer list, which rebuilds the
 * inner adapters from those flags.
 */
package com.galbevan.sparksmart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.FloorBean;
import com.galbevan.sparksmart.model.ScenceBean;
import com.galbevan.sparksmart.utils.UIUtils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One row per floor with its rooms listed under it (TranferToChildAdapter). Tapping a room marks
 * it as the transfer target (ScenceBean.isTranfer) and clears the mark on every other room of
 * every floor, so at most one room is marked.
 */
public class TranferToAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Iterating a CopyOnWriteArrayList walks a snapshot, so the tap loops below don't throw
	 * ConcurrentModificationException if the list changes meanwhile.
	 */
	private CopyOnWriteArrayList<FloorBean> mlist;

	public TranferToAdapter(Context context, CopyOnWriteArrayList<FloorBean> mlist) {
		this.context = context;
		this.mlist = mlist;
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_listview_item_equipment, null);
			holder = new ViewHolder();
			holder.tv_zrea = (TextView) convertView.findViewById(R.id.tv_zrea);
			holder.listview = (ListView) convertView.findViewById(R.id.listview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FloorBean floorBean = mlist.get(position);
		holder.tv_zrea.setText(floorBean.getName());
		final CopyOnWriteArrayList<ScenceBean> scences = floorBean.getScences();
		holder.listview.setAdapter(new TranferToChildAdapter(context, scences));
		holder.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// This position is the inner list's index into this floor's scences, not the outer
				// floor position, which the parameter hides.
				ScenceBean chosen = scences.get(position);
				for (FloorBean floor : mlist) {
					for (ScenceBean scence : floor.getScences()) {
						// Compares by identity, so two rooms with equal fields on different floors
						// are still told apart.
						scence.setTranfer(scence == chosen);
					}
				}
				notifyDataSetChanged();
			}
		});
		// Called after setAdapter, so the height is measured from the rows of the new child
		// adapter.
		UIUtils.setListViewHeightBasedOnChildren(holder.listview);
		return convertView;
	}

	class ViewHolder {
		private TextView tv_zrea;
		private ListView listview;
	}
}
