/*
 * Lists the stored infrared keys of the current device, lets the user select and delete them, and
 * fires a key when its item is tapped. Commands go through SendUtilsNet when
 * BaseApplication.isNetLogin is set and through SendUtilsLan otherwise. Replies arrive in
 * receiverMessage through the MessageManager listener, which initView registers and onDestroyView
 * removes. Deleting is a chain: onViewClicked sends the first selected key, and each successful
 * reply removes that key locally and from XmppService.infra_devices, pushes the updated data, then
 * sends the next selected key.
 */
package com.galbevan.sparksmart.fragment.remoteControl;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.activities.RemoteControlActivity;
import com.galbevan.sparksmart.adapter.RemoteControlAdapter;
import com.galbevan.sparksmart.beans.ZigbeeMsgInfo;
import com.galbevan.sparksmart.fragment.BaseFragment;
import com.galbevan.sparksmart.manager.MessageManager;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.InfraDataBean;
import com.galbevan.sparksmart.model.InfraDatas;
import com.galbevan.sparksmart.model.RemoteControlBean;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.UIUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class FragmentAir extends BaseFragment implements RemoteControlAdapter.ItemDeleteOnclick, MessageManager.EnhanceMessageListenner {


    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.tv_delete)
    TextView tvDelete;
    public RemoteControlAdapter adapter;
    @Bind(R.id.iv_check)
    public ImageView ivCheck;
    @Bind(R.id.LL_All)
    LinearLayout LLAll;
    @Bind(R.id.LL_bottom)
    public LinearLayout LLBottom;

    // 点击快速按钮时间间隔
    public long lastClicktime = 0;
    /**
     * Time of the latest delete tap; lastClicktime takes the previous value, so the gap is
     * measured between consecutive taps.
     */
    public long nowClicktime = 0;
    /**
     * State of the key whose delete command was sent last; it is used in the failure toast.
     */
    private String state;
    @Bind(R.id.LL_noContext)
    LinearLayout LL_noContext;

    /**
     * The same list object as RemoteControlActivity.mlistAir, so removals here change the
     * activity's list too; being copy-on-write, it allows remove calls inside a for-each loop.
     */
    private CopyOnWriteArrayList<RemoteControlBean> mlist;
    private Device device;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_air, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // 注册回调
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);
        // Both values come from static fields on RemoteControlActivity, which must be set before
        // this view is created.
        device = RemoteControlActivity.device;
        mlist = RemoteControlActivity.mlistAir;
        adapter = new RemoteControlAdapter(getActivity(),mlist);
        listView.setAdapter(adapter);
        // Re-sizes the list to fit all its rows; the same call follows every adapter rebuild in
        // receiverMessage.
        UIUtils.setListViewHeightBasedOnChildren(listView);
        adapter.ItemDeleteOnclick(this);

        // The selected state of LLAll is the select-all flag: a tap flips it, sets every bean to
        // the new value, and swaps the check icon to match.
        LLAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(LLAll.isSelected()){
                    ivCheck.setImageResource(R.drawable.btn_multiselect_n);
                    for(RemoteControlBean remoteControlBean : mlist){
                        remoteControlBean.setSelect(false);
                    }
                    LLAll.setSelected(false);
                }else{
                    ivCheck.setImageResource(R.drawable.btn_multiselect_);
                    for(RemoteControlBean remoteControlBean : mlist){
                        remoteControlBean.setSelect(true);
                    }
                    LLAll.setSelected(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
        // When the list is empty, visibility is left as the layout inflated it.
        if(mlist.size() > 0){
            listView.setVisibility(View.VISIBLE);
            LL_noContext.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 移除回调
        MessageManager.getInstance().removeListener(this);


        // The listener is removed first because receiverMessage touches listView and other fields
        // that unbind sets to null.
        ButterKnife.unbind(this);
    }
    @OnClick({R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                lastClicktime = nowClicktime;
                nowClicktime = System.currentTimeMillis();
                // Example: taps at 10 000 ms and 12 000 ms give a gap of 2000, so the second is
                // ignored; a third at 13 500 ms is also ignored, because its gap is from the
                // ignored tap. The very first tap always passes, since lastClicktime starts at 0.
                if (nowClicktime - lastClicktime > 3000) {
                    boolean isclick = false;//判断是否有选中
                    for(RemoteControlBean remoteControlBean :mlist){
                        if(remoteControlBean.isSelect()){
                            isclick = true;
                            Log.d("---a","发送红外转发删除单个key:"+remoteControlBean.getKey());

                            if(BaseApplication.isNetLogin){
                                SendUtilsNet.infraredForwardDelete(device.getNwkAddr(), device.getEndPoint(), remoteControlBean.getKey(), (char) 0x00);
                            }else {
                                SendUtilsLan.infraredForwardDelete(device.getNwkAddr(), device.getEndPoint(), remoteControlBean.getKey(), (char) 0x00);
                            }
                            state = remoteControlBean.getState();
                            // Only the first selected key is sent here; the rest are sent one at a
                            // time from receiverMessage after each success.
                            break;
                        }
                    }
                    if(!isclick){
                        UIUtils.UIToast(getString(R.string.text21));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onclickDetele(int position) {
        Log.d("---a", "红外转发发送调用指令");
        if(BaseApplication.isNetLogin){
            SendUtilsNet.infraredForwardInvoke(device.nwkAddr, device.getEndPoint(), mlist.get(position).getKey());
        }else {
            SendUtilsLan.infraredForwardInvoke(device.nwkAddr, device.getEndPoint(), mlist.get(position).getKey());
        }

    }

    // 接收回调
    @Override
    public void receiverMessage(Object bean, String MsgID) {
        // Replies are handled only while RemoteControlActivity.isTVShow is false; otherwise this
        // fragment ignores them. Type 58 carries the delete result, and value 0x00 means success.
        if (!RemoteControlActivity.isTVShow) {
            if (bean instanceof ZigbeeMsgInfo && ((ZigbeeMsgInfo) bean).getType() == 58) {
                Log.d("---a", "红外转发删除key回调:");
                if (((ZigbeeMsgInfo) bean).getValue() == 0x00) {//删除成功
                    Log.d("---a", "红外转发删除key成功:");
                    //发通知给服务器

                    for (RemoteControlBean remoteControlBean :mlist) {
                        if(remoteControlBean.isSelect()){
                            // Removes the first selected bean, which is the one whose delete was
                            // sent, then stops at the break below.
                            mlist.remove(remoteControlBean);
                            for (InfraDataBean infraDataBean : XmppService.infra_devices) {
                                // A stored entry matches when its string key parses to this key
                                // and its identifier is the device's IEEE address, a '#', and the
                                // endpoint.
                                if (remoteControlBean.getKey() == Integer.valueOf(infraDataBean.getKey())
                                        && (device.getIEEEAddr() + "#" + device.getEndPoint()).equals(infraDataBean.getDeviceIEEEAddrIdentifier())) {
                                    XmppService.infra_devices.remove(infraDataBean);
                                }
                            }
                            // The whole remaining infra_devices list is wrapped and serialized to
                            // JSON, then stored remotely under Infra_Data or saved over LAN.
                            InfraDatas infraDatas = new InfraDatas();
                            infraDatas.setInfra_devices(XmppService.infra_devices);
                            Gson gson = new Gson();
                            String infra_json = gson.toJson(infraDatas);

                            Log.d("---a", "组装红外发送到服务器:" + infra_json);
                            if(BaseApplication.isNetLogin){
                                SendUtilsNet.putOrdineryData(infra_json, "Infra_Data", "Infra_Data:devicePrivateData");
                            }else {
                                SendUtilsLan.SaveInfraData(infra_json);
                            }
                            break;
                        }
                    }
                    // Sends the delete for the next selected key, so each success triggers the
                    // next request; the chain ends when no bean is still selected.
                    for(RemoteControlBean remoteControlBean : mlist){
                        if(remoteControlBean.isSelect()){
                            Log.d("---a","发送红外转发删除单个key:"+remoteControlBean.getKey());
                            if(BaseApplication.isNetLogin){
                                SendUtilsNet.infraredForwardDelete(device.getNwkAddr(), device.getEndPoint(), remoteControlBean.getKey(), (char) 0x00);
                            }else {
                                SendUtilsLan.infraredForwardDelete(device.getNwkAddr(), device.getEndPoint(), remoteControlBean.getKey(), (char) 0x00);
                            }
                            state = remoteControlBean.getState();
                            break;
                        }
                    }

                    // An empty list resets the toolbar text to edit and shows the empty view in
                    // place of the list and bottom bar. Otherwise a fresh adapter is built,
                    // re-sized, and given this fragment as its item callback again.
                    if (mlist.size() == 0) {
                        RemoteControlActivity.toolbar_right_text.setText(getString(R.string.edit));
                        listView.setVisibility(View.GONE);
                        LL_noContext.setVisibility(View.VISIBLE);
                        LLBottom.setVisibility(View.GONE);
                    } else {
                        adapter = new RemoteControlAdapter(getActivity(), mlist);
                        listView.setAdapter(adapter);
                        UIUtils.setListViewHeightBasedOnChildren(listView);
                        adapter.ItemDeleteOnclick(this);
                    }
                } else if (((ZigbeeMsgInfo) bean).getValue() == 0x01) {
                    // The failure toast names the state saved when the failing delete was sent,
                    // and the chain stops here.
                    UIUtils.UIToast(state + "-" + getString(R.string.ir_tip20));
                    Log.d("---a", "红外转发删除key失败:");
                }
            } else if (bean instanceof ZigbeeMsgInfo && ((ZigbeeMsgInfo) bean).getType() == 56) {
                Log.d("---a", "红外转发调用key回调:");
                if (((ZigbeeMsgInfo) bean).getValue() == 0x00) {
                    Toast.makeText(getActivity(), getString(R.string.ir_tip21), Toast.LENGTH_LONG).show();
                } else if (((ZigbeeMsgInfo) bean).getValue() == 0x01) {
                    Toast.makeText(getActivity(), getString(R.string.ir_tip22), Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
