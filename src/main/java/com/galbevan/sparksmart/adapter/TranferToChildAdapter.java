/*
 * Lists scenes as rows with a name and a radio image drawn from each ScenceBean's transfer flag;
 * there is no click handling. The name is chosen by the country of the locale. It is first filled
 * from the other language's field when empty, then mapped between XmppService.mlist_en and
 * mlist_cn by index, and the result is written back into the bean.
 */
package com.galbevan.sparksmart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.contant.DeviceID;
import com.galbevan.sparksmart.model.ScenceBean;
import com.galbevan.sparksmart.service.XmppService;

import java.util.concurrent.CopyOnWriteArrayList;

public class TranferToChildAdapter extends BaseAdapter implements DeviceID{
	private CopyOnWriteArrayList<ScenceBean> mlist;
	private Context context;
	public TranferToChildAdapter(Context context,CopyOnWriteArrayList<ScenceBean> ScenceBeans) {
		this.context=context;
		this.mlist=ScenceBeans;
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
			convertView=LayoutInflater.from(context).inflate(R.layout.layout_item_tranferto_child, null);
			holder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			holder.iv_choose=(ImageView) convertView.findViewById(R.id.iv_choose);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
			// CN, HK and TW use scenceName; every other country uses sceneEName.
			String language = context.getResources().getConfiguration().locale.getCountry();
			if(language.equals("CN") || language.equals("HK") || language.equals("TW")){
				
				// An empty Chinese name takes the English one. If that is an English label found
				// in mlist_en, the mapping below turns it into its Chinese entry.
				if(mlist.get(position).getScenceName()==null || mlist.get(position).getScenceName().equals("") ){
					mlist.get(position).setScenceName(mlist.get(position).getSceneEName());
				}
				
				// The lists are parallel: an English name at index s of mlist_en becomes
				// mlist_cn.get(s), so a match at index 1 takes mlist_cn.get(1).
				if(XmppService.mlist_en.contains(mlist.get(position).getScenceName())){
					for(int s=0;s<XmppService.mlist_en.size();s++){
						if(XmppService.mlist_en.get(s).equals(mlist.get(position).getScenceName())){
							mlist.get(position).setScenceName(XmppService.mlist_cn.get(s));
						}
					}
				}
				holder.tv_name.setText(mlist.get(position).getScenceName());
				
			}else{
				
				// This mirrors the Chinese branch: an empty English name copies the Chinese one,
				// and then a Chinese match at index s becomes mlist_en.get(s).
				if(mlist.get(position).getSceneEName()==null ||mlist.get(position).getSceneEName().equals("")){
					mlist.get(position).setSceneEName(mlist.get(position).getScenceName());
				}
				
				if(XmppService.mlist_cn.contains(mlist.get(position).getSceneEName())){
					for(int s=0;s<XmppService.mlist_cn.size();s++){
						if(XmppService.mlist_cn.get(s).equals(mlist.get(position).getSceneEName())){
							mlist.get(position).setSceneEName(XmppService.mlist_en.get(s));
						}
					}
				}
				holder.tv_name.setText(mlist.get(position).getSceneEName());
			}
		
		holder.iv_choose.setTag(position);
		// The radio is checked only for beans whose transfer flag is set; this adapter only reads
		// that flag.
		if(mlist.get(position).isTranfer()){
			holder.iv_choose.setImageResource(R.drawable.btn_single_p);
		}else{
			holder.iv_choose.setImageResource(R.drawable.btn_single_n);
		}
		return convertView;
	}
	public class ViewHolder{
		private TextView tv_name;
		private ImageView iv_choose;
	}
}
