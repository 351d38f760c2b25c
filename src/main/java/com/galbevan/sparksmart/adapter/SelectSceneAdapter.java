/*
 * Lists scene modes as single-choice rows with an icon, a name and a radio image. getView picks
 * the shown name by the country of the locale and rewrites the home and away labels into fixed
 * Chinese and English pairs on the ModeBean. A row tap marks that bean as the only checked one,
 * then sets result code 3 and finishes the hosting Activity, so the choice stays in the check
 * flags of the list passed in.
 */
package com.galbevan.sparksmart.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.beans.ModeBean;
import com.galbevan.sparksmart.utils.PrivateDataUtils;

import java.util.List;

public class SelectSceneAdapter extends BaseAdapter {
	private List<ModeBean> mlist;
	/**
	 * The field is an Activity because a tap calls setResult and finish on it.
	 */
	private Activity context;
	public SelectSceneAdapter(Activity context,List<ModeBean> mlist) {
		this.context=context;
		this.mlist=mlist;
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
		ViewHolder holder=null;
		if(convertView==null){
			holder=new ViewHolder();
			convertView= LayoutInflater.from(context).inflate(R.layout.listview_item_auto_scene, null);
			holder.iv_icon=(ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			holder.iv_choose=(ImageView) convertView.findViewById(R.id.iv_choose);
			holder.LL_item=(LinearLayout) convertView.findViewById(R.id.LL_item);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		final ModeBean modeBean=mlist.get(position);
		PrivateDataUtils.setSceneIcon(holder.iv_icon, modeBean.getModelIcon());
			// CN, HK and TW show the Chinese name first; other countries show the English name
			// first.
			String language = context.getResources().getConfiguration().locale.getCountry();
			if(language.equals("CN") || language.equals("HK") || language.equals("TW")){
				// If either name field holds the Chinese or English home label, both fields are
				// reset to that fixed pair, so the label follows the locale whichever one was
				// stored. A name that is null matches none of the labels.
				if("在家".equals(modeBean.getModeName()) || "Home Mode".equals(modeBean.getModeName()) || "在家".equals(modeBean.getModeEnName()) || "Home Mode".equals(modeBean.getModeEnName())){
					
					modeBean.setModeName("在家");
					modeBean.setModeEnName("Home Mode");
					holder.tv_name.setText(modeBean.getModeName());
					
				}else if("离家".equals(modeBean.getModeName()) || "Away Mode".equals(modeBean.getModeName()) || "离家".equals(modeBean.getModeEnName()) || "Away Mode".equals(modeBean.getModeEnName())){
					
					modeBean.setModeName("离家");
					modeBean.setModeEnName("Away Mode");
					holder.tv_name.setText(modeBean.getModeName());
					
				}
				else if(modeBean.getModeName()!=null && !modeBean.getModeName().equals("")){
					holder.tv_name.setText(modeBean.getModeName());
				}
				else{
					holder.tv_name.setText(modeBean.getModeEnName());
				}
				
			}
			else{
				
					// These are the same label pairs as above, but here the English label is
					// displayed.
					if("在家".equals(modeBean.getModeName()) || "Home Mode".equals(modeBean.getModeName()) || "在家".equals(modeBean.getModeEnName()) || "Home Mode".equals(modeBean.getModeEnName())){
					
					modeBean.setModeName("在家");
					modeBean.setModeEnName("Home Mode");
					holder.tv_name.setText(modeBean.getModeEnName());
					
				}else if("离家".equals(modeBean.getModeName()) || "Away Mode".equals(modeBean.getModeName()) || "离家".equals(modeBean.getModeEnName()) || "Away Mode".equals(modeBean.getModeEnName())){
					
					modeBean.setModeName("离家");
					modeBean.setModeEnName("Away Mode");
					holder.tv_name.setText(modeBean.getModeEnName());
					
				}
				else if(!(modeBean.getModeEnName()==null || modeBean.getModeEnName().equals(""))){
					
					holder.tv_name.setText(modeBean.getModeEnName());
				}
				else{
					
					holder.tv_name.setText(modeBean.getModeName());
				}
			}
		// The radio image follows the bean's check flag, so after notifyDataSetChanged only the
		// checked mode shows as chosen.
		if(modeBean.isCheck()){
			holder.iv_choose.setImageResource(R.drawable.btn_single_p);
		}else{
			holder.iv_choose.setImageResource(R.drawable.btn_single_n);
		}
		final ViewHolder h = holder;
		holder.LL_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.d("---w", "-----选择页面-----1");
				// The branch is chosen by the row view's own selected state, not by the bean's
				// check flag.
				if(((LinearLayout)v).isSelected()){
					((LinearLayout)v).setSelected(false);
					h.iv_choose.setImageResource(R.drawable.btn_single_n);

				}else{
					((LinearLayout)v).setSelected(true);
					h.iv_choose.setImageResource(R.drawable.btn_single_p);
					// Every mode is cleared before this one is checked, so at most one stays
					// checked. With three modes and the second tapped, only the second ends with
					// check set to true.
					for (ModeBean modeBean : mlist) {
						modeBean.setCheck(false);
					}
					modeBean.setCheck(true);
				}
				notifyDataSetChanged();
				Log.d("---w", "-----选择页面-----2");
				// The Intent carries no extras, and result code 3 and finish run on every tap,
				// whichever branch ran.
				Intent intent = new Intent();
				context.setResult(3,intent);
				context.finish();
				
				
			}
		});
		return convertView;
	}
	class ViewHolder{
		private ImageView iv_icon;
		private TextView tv_name;
		private ImageView iv_choose;
		private LinearLayout LL_item;
	}

}
