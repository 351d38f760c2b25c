/*
 * Builds one list row per scene bean, showing its icon, a localized name and a multiselect mark,
 * and lets a row tap toggle the bean's check flag. The adapter keeps a reference to the caller's
 * list and writes into its beans. Taps flip isCheck, and rendering may rewrite the two names of
 * home and away scenes, so the caller sees those changes when it reads the list back. Row views
 * are recycled through a ViewHolder kept in the view tag, so getView resets every field it shows
 * on each bind.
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
import com.galbevan.sparksmart.beans.ModeBean;
import com.galbevan.sparksmart.utils.PrivateDataUtils;

import java.util.List;

public class AutoSceneAdapter extends BaseAdapter {

    private Context context;
    private List<ModeBean> mlist;

    public AutoSceneAdapter(Context context,List<ModeBean> mlist){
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
        // A recycled row reuses the holder stored in its tag; only a fresh inflation runs the
        // findViewById lookups.
        ViewHolder viewHolder=null;
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.listview_item_auto_scene,null);
            viewHolder.iv_icon=convertView.findViewById(R.id.iv_icon);
            viewHolder.tv_name=convertView.findViewById(R.id.tv_name);
            viewHolder.iv_choose=convertView.findViewById(R.id.iv_choose);
            viewHolder.LL_item=convertView.findViewById(R.id.LL_item);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        ModeBean modeBean=mlist.get(position);
        PrivateDataUtils.setSceneIcon(viewHolder.iv_icon, mlist.get(position).getModelIcon());
        // The region of the device locale, not its language, picks the primary name: CN, HK and TW
        // show the Chinese name first, and any other region shows the English one first.
        String language =  context.getResources().getConfiguration().locale.getCountry();
       if(language.equals("CN")||language.equals("HK")||language.equals("TW")){
           // A scene that matches the home label in either language is rewritten so its two names
           // are exactly the Chinese/English pair. This changes the bean in the shared list, not
           // just the view. A name that is null matches none of the labels.
           if("在家".equals(modeBean.getModeName())||"Home Mode".equals(modeBean.getModeName())||"在家".equals(modeBean.getModeEnName())||"Home Mode".equals(modeBean.getModeEnName())){
               modeBean.setModeName("在家");
               modeBean.setModeEnName("Home Mode");
               viewHolder.tv_name.setText(modeBean.getModeName());

           }else if("离家".equals(modeBean.getModeName())||"Away Mode".equals(modeBean.getModeName())||"离家".equals(modeBean.getModeEnName())||"Away Mode".equals(modeBean.getModeEnName())){
               modeBean.setModeName("离家");
               modeBean.setModeEnName("Away Mode");
               viewHolder.tv_name.setText(modeBean.getModeName());
           }else {

               // An ordinary scene falls back to the English name when the Chinese one is null or
               // empty; for example, modeName "" with modeEnName "Study" shows "Study".
               if(modeBean.getModeName()!=null&&!modeBean.getModeName().equals("")){
                   viewHolder.tv_name.setText(modeBean.getModeName());
               }else {
                   viewHolder.tv_name.setText(modeBean.getModeEnName());
               }

           }
        }else {
            // Same home and away normalisation as above, but the English half of the pair is
            // displayed.
            if("在家".equals(modeBean.getModeName())||"Home Mode".equals(modeBean.getModeName())||"在家".equals(modeBean.getModeEnName())||"Home Mode".equals(modeBean.getModeEnName())){
                modeBean.setModeName("在家");
                modeBean.setModeEnName("Home Mode");
                viewHolder.tv_name.setText(modeBean.getModeEnName());
            }else  if("离家".equals(modeBean.getModeName())||"Away Mode".equals(modeBean.getModeName())||"离家".equals(modeBean.getModeEnName())||"Away Mode".equals(modeBean.getModeEnName())){
                modeBean.setModeName("离家");
                modeBean.setModeEnName("Away Mode");
                viewHolder.tv_name.setText(modeBean.getModeEnName());
                }else {
                // Outside those regions the fallback runs the other way, to the Chinese name when
                // the English one is null or empty.
                if(modeBean.getModeEnName()!=null&&!modeBean.getModeEnName().equals("")){
                    viewHolder.tv_name.setText(modeBean.getModeEnName());
                }else {
                    viewHolder.tv_name.setText(modeBean.getModeName());
                }
            }
         }
        viewHolder.iv_choose.setTag(position);
        // The mark is redrawn from the bean on every bind so a recycled row never keeps the
        // previous item's state.
        if(modeBean.isCheck()){
            viewHolder.iv_choose.setBackground(context.getResources().getDrawable(R.drawable.btn_multiselect_));
        }else {
            viewHolder.iv_choose.setBackground(context.getResources().getDrawable(R.drawable.btn_multiselect_n));
        }
        // A new listener is attached on each bind, so a tap on a recycled row always reaches the
        // bean now shown in it. The toggle is stored in the bean, and notifyDataSetChanged redraws
        // the mark.
        viewHolder.LL_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(modeBean.isCheck()){
                    modeBean.setCheck(false);
                }else {
                    modeBean.setCheck(true);
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class ViewHolder{
        private ImageView iv_icon;
        private TextView tv_name;
        private ImageView iv_choose;
        private   LinearLayout LL_item;
    }
}
