/*
 * Feeds a grid of scene modes in which each cell shows the mode's icon, picked by whether the mode
 * is in use, and its name, picked from the Chinese or English name by the locale's country. While
 * drawing a cell, getView fills in whichever name is blank and rewrites the home and away modes to
 * fixed name pairs, and these changes are written onto the ModeBean objects themselves. Tapping
 * the name opens NewEditSceneActivity for that bean. Tapping the icon toggles the mode, copies the
 * bean into XmppService.scenceModeList at the same position, and sends the choice through the
 * network or LAN sender, depending on BaseApplication.isNetLogin.
 */
package com.galbevan.sparksmart.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.activities.NewEditSceneActivity;
import com.galbevan.sparksmart.beans.ModeBean;
import com.galbevan.sparksmart.contant.IPContant;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.StringUtils;

import java.util.List;

public class GVSceneModeAdapter extends BaseAdapter {

    // 场景模式群组
    private Activity context;
    /**
     * Held by reference: the flags and names that getView and the icon handler set on these beans
     * are visible to whoever owns the list.
     */
    private List<ModeBean> mlist;

    /**
     * context must be an Activity because the name click calls startActivityForResult, so the
     * result comes back to that Activity.
     */
    public GVSceneModeAdapter(Activity context, List<ModeBean> mlist) {
        this.context = context;
        this.mlist = mlist;
    }

    /**
     * Swaps in a new list reference and redraws; the list must not be null, since getCount calls
     * size on it.
     */
    public void setList(List<ModeBean> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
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
        ViewHolder mViewHolder;
        // Only new rows inflate the layout and look up their child views; recycled rows reuse the
        // holder kept in the view's tag.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_gridview_item2, null);
            mViewHolder.RL_scene = (RelativeLayout) convertView.findViewById(R.id.RL_scene);
            mViewHolder.iv_imageView = (ImageView) convertView.findViewById(R.id.iv_imageView);
            mViewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        final ModeBean modeBean = mlist.get(position);
        
        mViewHolder.iv_imageView.setTag(position);

        // The used flag picks the icon set, setSceneIcon_p for a mode in use and setSceneIcon
        // otherwise, both keyed by the bean's model icon.
        if (modeBean.isUsed()) {
        	Log.d("---a", "---setSceneIcon_p--"+modeBean.getModelIcon());
            PrivateDataUtils.setSceneIcon_p(mViewHolder.iv_imageView, modeBean.getModelIcon());
        } else {
        	Log.d("---a", "---setSceneIcon--"+modeBean.getModelIcon());
            PrivateDataUtils.setSceneIcon(mViewHolder.iv_imageView, modeBean.getModelIcon());
        }

        // 设置场景模式界面的Item宽
        ViewGroup.LayoutParams params = mViewHolder.RL_scene.getLayoutParams();
        // Each cell is a quarter of IPContant.scrollWidth, so four cells span that width; for
        // example, 1080 gives 270 per cell, and integer division drops any remainder.
        params.width = IPContant.scrollWidth / 4;
        mViewHolder.RL_scene.setLayoutParams(params);

        mViewHolder.tv_name.setTag(position);

        // 多语言
        String language = context.getResources().getConfiguration().locale.getCountry();

        // Only the locale's country code is checked: CN, HK and TW take the Chinese-name branch,
        // and every other country takes the English-name branch.
        if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
            // A bean is the home mode if either of its names equals the Chinese or the English
            // home name; it is then given the fixed pair of names, so the edit screen and later
            // renders see the same names.
            if (StringUtils.getValueIsNull(modeBean.getModeName()).equals("在家") ||
                    StringUtils.getValueIsNull(modeBean.getModeName()).equals("Home Mode") ||
                    StringUtils.getValueIsNull(modeBean.getModeEnName()).equals("在家") ||
                    StringUtils.getValueIsNull(modeBean.getModeEnName()).equals("Home Mode")) {
                modeBean.setModeName("在家");
                modeBean.setModeEnName("Home Mode");
                mViewHolder.tv_name.setText(modeBean.getModeName());
            } else if (StringUtils.getValueIsNull(modeBean.getModeName()).equals("离家") ||
                    StringUtils.getValueIsNull(modeBean.getModeName()).equals("Away Mode") ||
                    StringUtils.getValueIsNull(modeBean.getModeEnName()).equals("离家") ||
                    StringUtils.getValueIsNull(modeBean.getModeEnName()).equals("Away Mode")) {
                // The away name is stored in its simplified form for CN and in its traditional
                // form for HK and TW.
                if (language.equals("CN")) {
                    modeBean.setModeName("离家");
                } else {
                    modeBean.setModeName("離家");
                }
                modeBean.setModeEnName("Away Mode");
                mViewHolder.tv_name.setText(modeBean.getModeName());
            } else if (StringUtils.getValueIsNull(modeBean.getModeName()).equals("")) {
                mViewHolder.tv_name.setText(modeBean.getModeEnName());
                modeBean.setModeName(modeBean.getModeEnName());
            } else {
                // Otherwise the Chinese name is shown, and a blank English name is filled from it
                // so both names are set.
                mViewHolder.tv_name.setText(modeBean.getModeName());
                if (StringUtils.getValueIsNull(modeBean.getModeEnName()).equals("")) {
                    modeBean.setModeEnName(modeBean.getModeName());
                }
            }
        } else {
            // Mirrors the Chinese branch but shows the English name and stores the simplified
            // Chinese names; its away check also accepts the traditional form, so a bean stored
            // under HK or TW is moved back to the simplified one.
            if (StringUtils.getValueIsNull(modeBean.getModeName()).equals("在家") ||
                    StringUtils.getValueIsNull(modeBean.getModeName()).equals("Home Mode") ||
                    StringUtils.getValueIsNull(modeBean.getModeEnName()).equals("在家") ||
                    StringUtils.getValueIsNull(modeBean.getModeEnName()).equals("Home Mode")) {
                modeBean.setModeName("在家");
                modeBean.setModeEnName("Home Mode");
                mViewHolder.tv_name.setText(modeBean.getModeEnName());
            } else if (StringUtils.getValueIsNull(modeBean.getModeName()).equals("离家") ||
                    StringUtils.getValueIsNull(modeBean.getModeName()).equals("離家") ||
                    StringUtils.getValueIsNull(modeBean.getModeName()).equals("Away Mode") ||
                    StringUtils.getValueIsNull(modeBean.getModeEnName()).equals("离家") ||
                    StringUtils.getValueIsNull(modeBean.getModeEnName()).equals("離家") ||
                    StringUtils.getValueIsNull(modeBean.getModeEnName()).equals("Away Mode")) {
                modeBean.setModeName("离家");
                modeBean.setModeEnName("Away Mode");
                mViewHolder.tv_name.setText(modeBean.getModeEnName());
            } else if (StringUtils.getValueIsNull(modeBean.getModeEnName()).equals("")) {
                mViewHolder.tv_name.setText(modeBean.getModeName());
                modeBean.setModeEnName(modeBean.getModeName());
            } else {
                mViewHolder.tv_name.setText(modeBean.getModeEnName());
                if (StringUtils.getValueIsNull(modeBean.getModeName()).equals("")) {
                    modeBean.setModeName(modeBean.getModeEnName());
                }
            }
        }

        // 设置场景名可编辑
        mViewHolder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewEditSceneActivity.class);
                Bundle mbundle = new Bundle();
                mbundle.putSerializable("modeBean", modeBean);
                intent.putExtras(mbundle);
                context.startActivityForResult(intent, 15);
            }
        });

        // 点选当前模式
        mViewHolder.iv_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping a checked mode deselects it: both of its flags are cleared, the shared
                // modeUniqueId is emptied, and 0 is sent for this mode's unique id.
                if (modeBean.isCheckMode()) {
                    modeBean.setCheckMode(false);
                    modeBean.setUsed(false);
                    XmppService.modeUniqueId = "";

                    // The size check skips the write-back when XmppService.scenceModeList is
                    // shorter than this adapter's list; the write relies on both lists holding the
                    // same mode at the same index.
                    if(position<XmppService.scenceModeList.size()) {
                        XmppService.scenceModeList.set(position, modeBean);
                    }

                    // isNetLogin picks the remote sender over the LAN sender; both receive the
                    // unique id and a char flag of 0 or 1.
                    if (BaseApplication.isNetLogin) {
                        SendUtilsNet.sendSelMode(modeBean.getUniqueID(), (char) 0);
                    } else {
                    	
                    	Log.d("---j", "发送0");
                        SendUtilsLan.sendSelMode(modeBean.getUniqueID(), (char) 0);
                    }

                } else {

                    // Both checkMode and the used flag are cleared on the other modes.
                    for (ModeBean modeBeanTemp : mlist) {
                        modeBeanTemp.setCheckMode(false);
                        modeBeanTemp.setUsed(false);
                    }


                    // This bean is set only after every bean in the loop has been cleared, so
                    // after a selection exactly one mode in mlist is checked and used, and the
                    // redraw swaps all icons to match.
                    modeBean.setCheckMode(true);
                    modeBean.setUsed(true);
                    notifyDataSetChanged();

                    if(position<XmppService.scenceModeList.size()) {
                        XmppService.scenceModeList.set(position, modeBean);
                    }

                    if (BaseApplication.isNetLogin) {
                        SendUtilsNet.sendSelMode(modeBean.getUniqueID(), (char) 1);
                    } else {
                    	
                    	Log.d("---j", "发送1");
                        SendUtilsLan.sendSelMode(modeBean.getUniqueID(), (char) 1);
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the child views found once for each inflated row.
     */
    class ViewHolder {
        private LinearLayout layout_scene;
        private RelativeLayout RL_scene;
        private ImageView iv_imageView;
        private TextView tv_name;
    }
}
