package com.galbevan.sparksmart.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.activities.NewEditSceneActivity;
import com.galbevan.sparksmart.activities.OldEditSceneActivity;
import com.galbevan.sparksmart.beans.ModeBean;
import com.galbevan.sparksmart.contant.IPContant;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SPUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.StringUtils;

import java.util.List;

public class NewModeAdapter extends RecyclerView.Adapter<NewModeAdapter.ViewHolder> {
    private Activity mContext;
    private List<ModeBean> mlist;

    public NewModeAdapter(Activity context, List<ModeBean> mlist) {
        this.mContext = context;
        this.mlist = mlist;
    }

    public void setList(List<ModeBean> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gridview_item2, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ModeBean modeBean = mlist.get(position);
        //设置场景的图标
        if (modeBean.isUsed()){
            Log.d("---a","---setSceneIcon_p--"+modeBean.getModelIcon());
            PrivateDataUtils.setSceneIcon_p(holder.iv_imageView, modeBean.getModelIcon());
        }else {
            Log.d("---a","---setSceneIcon--"+modeBean.getModelIcon());
            PrivateDataUtils.setSceneIcon(holder.iv_imageView, modeBean.getModelIcon());
        }
        ViewGroup.LayoutParams lp = holder.RL_scene.getLayoutParams();
        lp.width = IPContant.scrollWidth / 4;
        holder.RL_scene.setLayoutParams(lp);
        holder.layout_scene.setLayoutParams(lp);
        String country = mContext.getResources().getConfiguration().locale.getCountry();

        //设置场景的名称
        if (country.equals("CN") || country.equals("HK") || country.equals("TW")) {
            if (StringUtils.getValueIsNull(modeBean.getModeName()).equals("在家") || StringUtils.getValueIsNull(modeBean.getModeName()).equals("Home Mode")
                    || StringUtils.getValueIsNull(modeBean.getModeEnName()).equals("在家") || StringUtils.getValueIsNull(modeBean.getModeEnName()).equals("Home Mode")) {
                modeBean.setModeName("在家");
                modeBean.setModeEnName("Home Mode");
                holder.tv_name.setText(modeBean.getModeName());
            } else if (StringUtils.getValueIsNull(modeBean.getModeName()).equals("离家") || StringUtils.getValueIsNull(modeBean.getModeName()).equals("Away Mode")
                    || StringUtils.getValueIsNull(modeBean.getModeEnName()).equals("离家") || StringUtils.getValueIsNull(modeBean.getModeEnName()).equals("Away Mode")) {
                if (country.equals("CN")) {
                    modeBean.setModeName("离家");
                } else {
                    modeBean.setModeName("離家");
                }
                modeBean.setModeEnName("Away Mode");
                holder.tv_name.setText(modeBean.getModeName());
            } else {
                if (StringUtils.getValueIsNull(modeBean.getModeName()).equals("")) {
                    holder.tv_name.setText(modeBean.getModeEnName());
                    modeBean.setModeName(modeBean.getModeEnName());
                } else {
                    holder.tv_name.setText(modeBean.getModeName());
                    if (StringUtils.getValueIsNull(modeBean.getModeEnName()).equals("")) {
                        modeBean.setModeEnName(modeBean.getModeName());
                    }
                }
            }
        } else {
            if (StringUtils.getValueIsNull(modeBean.getModeName()).equals("在家") || StringUtils.getValueIsNull(modeBean.getModeName()).equals("Home Mode")
                    || StringUtils.getValueIsNull(modeBean.getModeEnName()).equals("在家") || StringUtils.getValueIsNull(modeBean.getModeEnName()).equals("Home Mode")) {
                modeBean.setModeName("在家");
                modeBean.setModeEnName("Home Mode");
                holder.tv_name.setText(modeBean.getModeEnName());
            } else if (StringUtils.getValueIsNull(modeBean.getModeName()).equals("离家") || StringUtils.getValueIsNull(modeBean.getModeName()).equals("離家") || StringUtils.getValueIsNull(modeBean.getModeName()).equals("Away Mode")
                    || StringUtils.getValueIsNull(modeBean.getModeEnName()).equals("离家") || StringUtils.getValueIsNull(modeBean.getModeEnName()).equals("離家") || StringUtils.getValueIsNull(modeBean.getModeEnName()).equals("Away Mode")) {
                modeBean.setModeName("离家");
                modeBean.setModeEnName("Away Mode");
                holder.tv_name.setText(modeBean.getModeEnName());
            } else {
                if (StringUtils.getValueIsNull(modeBean.getModeEnName()).equals("")) {
                    holder.tv_name.setText(modeBean.getModeName());
                    modeBean.setModeEnName(modeBean.getModeName());
                } else {
                    holder.tv_name.setText(modeBean.getModeEnName());
                    if (StringUtils.getValueIsNull(modeBean.getModeName()).equals("")) {
                        modeBean.setModeName(modeBean.getModeEnName());
                    }
                }
            }
        }

        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入新版场景编辑
                if (SPUtils.getNewSceneVersiton(XmppService.context)) {
                    Intent intent = new Intent(mContext, NewEditSceneActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("modeBean", modeBean);
                    intent.putExtras(bundle);
                    mContext.startActivityForResult(intent, 0x0f);
                } else {
                    //进入旧版场景编辑
                    Intent intent = new Intent(mContext, OldEditSceneActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("modeBean", modeBean);
                    intent.putExtras(bundle);
                    mContext.startActivityForResult(intent, 0x0f);
                }
            }
        });

        holder.iv_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modeBean.isCheckMode()) {
                    modeBean.setCheckMode(false);  //是否处于钩选状态
                    modeBean.setUsed(false);       //是否已经启用
                    XmppService.modeUniqueId = "";
                    if (position < XmppService.scenceModeList.size()) {
                        XmppService.scenceModeList.set(position, modeBean);
                    }
                    if (BaseApplication.isNetLogin) {
                        SendUtilsNet.sendSelMode(modeBean.getUniqueID(), '\0');
                    } else {
                        Log.d("---j", "发送0");
                        SendUtilsLan.sendSelMode(modeBean.getUniqueID(), '\0');
                    }
                } else {
                    for (ModeBean m : mlist) {
                        m.setCheckMode(false);
                        m.setUsed(false);
                    }
                    modeBean.setCheckMode(true);
                    modeBean.setUsed(true);
                    notifyDataSetChanged();
                    if (position < XmppService.scenceModeList.size()) {
                        XmppService.scenceModeList.set(position, modeBean);
                    }
                    if (BaseApplication.isNetLogin) {
                        SendUtilsNet.sendSelMode(modeBean.getUniqueID(), '\u0001');
                    } else {
                        Log.d("---j", "发送1");
                        SendUtilsLan.sendSelMode(modeBean.getUniqueID(), '\u0001');
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_imageView;
        private TextView tv_name;
        private RelativeLayout RL_scene;
        private LinearLayout layout_scene;

        public ViewHolder(View view) {
            super(view);
            RL_scene = (RelativeLayout) view.findViewById(R.id.RL_scene);
            iv_imageView = (ImageView) view.findViewById(R.id.iv_imageView);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            layout_scene = (LinearLayout) view.findViewById(R.id.layout_scene);
        }
    }
}
