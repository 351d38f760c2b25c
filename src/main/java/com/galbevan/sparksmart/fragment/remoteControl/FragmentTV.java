/*
 * Lists the TV infrared keys learned on the current device and lets the user either invoke one key
 * or delete the selected ones. The key list is the host RemoteControlActivity's mlistTV object
 * itself, so select flags and removals made here change the activity's list. Deletion runs as a
 * chain: a click on the delete text sends a delete command for the first selected key. Each
 * successful reply from MessageManager then removes that key, saves the updated infrared data and
 * sends the delete for the next selected key, until none is left. Every command goes through the
 * net sender when BaseApplication.isNetLogin is set, and through the LAN sender otherwise.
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

/**
 * 电视的fragment
 */
public class FragmentTV extends BaseFragment implements RemoteControlAdapter.ItemDeleteOnclick, MessageManager.EnhanceMessageListenner {

    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.tv_delete)
    TextView tvDelete;
    /**
     * This is the activity's own list object, not a copy. A copy-on-write list lets
     * receiverMessage remove entries while it iterates the list without a
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<RemoteControlBean> mlist;
    public RemoteControlAdapter adapter;
    @Bind(R.id.iv_check)
    public ImageView ivCheck;
    @Bind(R.id.LL_All)
    LinearLayout LLAll;
    @Bind(R.id.LL_bottom)
    public LinearLayout LLBottom;
    @Bind(R.id.LL_noContext)
    LinearLayout LL_noContext;
    private  Device device;//设备的实体类
    /**
     * Holds the name of the key whose delete command was sent last; it is read back only to build
     * the failure toast.
     */
    private String state;

    /**
     * Time in milliseconds of the previous and latest delete clicks. Starting both at 0 makes the
     * very first click pass the three-second check.
     */
    public long lastClicktime = 0L;
    public  long nowClicktime = 0L;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tv, container, false);
        // Views must be bound before initView runs, because initView writes to listView, LLAll and
        // LL_noContext.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Registers for command replies before any command can be sent; onDestroyView removes the
        // same listener.
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);
        device = ((RemoteControlActivity)getActivity()).device;
        mlist = ((RemoteControlActivity)getActivity()).mlistTV;
        adapter = new RemoteControlAdapter( getActivity(), mlist);
        listView.setAdapter(adapter);
        UIUtils.setListViewHeightBasedOnChildren(listView);
        adapter.ItemDeleteOnclick(this);
        // The select-all row keeps its state in the view's own selected flag. Tapping it while it
        // is selected clears every key's flag and shows the unselected image; otherwise it sets
        // every flag. The delete chain then deletes whatever is flagged.
        LLAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((LinearLayout) v).isSelected()){
                    ivCheck.setImageResource(R.drawable.btn_multiselect_n);
                    for(RemoteControlBean remoteControlBean: mlist){
                        remoteControlBean.setSelect(false);
                    }
                    ((LinearLayout) v).setSelected(false);
                }else {
                    ivCheck.setImageResource(R.drawable.btn_multiselect_);
                    for(RemoteControlBean remoteControlBean: mlist){
                        remoteControlBean.setSelect(true);
                    }
                    ((LinearLayout) v).setSelected(true);
                }
                adapter.notifyDataSetChanged();
            }
        });

        // Only makes the list visible; with an empty list the views keep the visibility the layout
        // gives them.
        if(mlist.size()>0){
            listView.setVisibility(View.VISIBLE);
            LL_noContext.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView and runs before unbind clears the views that
        // receiverMessage writes to.
        MessageManager.getInstance().removeListener(this);
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.tv_delete)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                //获取时间差
                lastClicktime = nowClicktime;
                nowClicktime = System.currentTimeMillis();
                if(nowClicktime - lastClicktime >3*1000){
                    boolean isSelect = false;
                    // Only the first selected key is sent here. The rest follow one at a time from
                    // receiverMessage, after each successful reply.
                    for(RemoteControlBean remoteControlBean: mlist){
                        if(remoteControlBean.isSelect()){
                            isSelect = true;
                            Log.d("---a","发送红外转发删除单个key:"+remoteControlBean.getKey());
                            if( BaseApplication.isNetLogin){
                                SendUtilsNet.infraredForwardDelete(device.getNwkAddr(),device.getEndPoint(), remoteControlBean.getKey(), '\0');
                            }else{
                                SendUtilsLan.infraredForwardDelete(device.getNwkAddr(),device.getEndPoint(), remoteControlBean.getKey(), '\0');
                            }
                            state = remoteControlBean.getState();
                            break;
                        }
                    }
                    // When nothing is selected, no command goes out and only the text21 toast is
                    // shown.
                    if(!isSelect){
                        UIUtils.UIToast(getString(R.string.text21));
                    }
                }
                break;
        }
    }


    @Override
    public void onclickDetele(int position) {
        Log.d("---a","红外转发发送调用指令");
        if(BaseApplication.isNetLogin){
            SendUtilsNet.infraredForwardInvoke(device.nwkAddr,device.getEndPoint(),mlist.get(position).getKey());
        }else{
            SendUtilsLan.infraredForwardInvoke(device.nwkAddr,device.getEndPoint(),mlist.get(position).getKey());
        }

    }

    @Override
    public void receiverMessage(Object msg, String time) {
        // Replies are ignored unless the activity marks the TV page as shown.
        if(((RemoteControlActivity)getActivity()).isTVShow){
            //转发删除
            if(msg instanceof ZigbeeMsgInfo && ((ZigbeeMsgInfo) msg).getType() == 58){
                Log.d("---a","红外转发删除key回调:");
                // Value 0 is handled as success and value 1 as failure. Any other value falls
                // through both branches and changes nothing.
                if(((ZigbeeMsgInfo) msg).getValue() == 0){
                    Log.d("---a","红外转发删除key成功:");
                    // Removes only the first selected key and then breaks. Both this loop and the
                    // sending loops pick the first selected entry in list order, so this is the
                    // key the last delete was sent for.
                    for(RemoteControlBean remoteControlBean: mlist){
                        if(remoteControlBean.isSelect()){
                            mlist.remove(remoteControlBean);
                            // Drops every stored entry whose key string, parsed to an integer,
                            // equals this key and whose identifier equals the device's IEEE
                            // address, a '#' and its endpoint. For example, key 7 on endpoint 1
                            // matches only an entry with key "7" and identifier "<addr>#1".
                            for(InfraDataBean infraDataBean: XmppService.infra_devices){
                                if(remoteControlBean.getKey() == Integer.valueOf(infraDataBean.getKey()) &&( device.getIEEEAddr()+"#"+device.getEndPoint()).equals(infraDataBean.getDeviceIEEEAddrIdentifier())){
                                    XmppService.infra_devices.remove(infraDataBean);
                                }
                            }
                            // The whole remaining infra_devices list is serialised to JSON and
                            // saved. Over the net it is saved as "Infra_Data" private data;
                            // otherwise it goes through the LAN save.
                            InfraDatas data = new InfraDatas();
                            data.setInfra_devices(XmppService.infra_devices);
                            String infra_json = new Gson().toJson(data);
                            Log.d("---a","组装红外发送到服务器:"+infra_json);
                            if(BaseApplication.isNetLogin){
                                SendUtilsNet.putOrdineryData(infra_json,"Infra_Data", "Infra_Data:devicePrivateData");
                            }else{
                                SendUtilsLan.SaveInfraData(infra_json);
                            }

                            break;
                        }
                    }
                    //发送删除下一个
                    for(RemoteControlBean remoteControlBean: mlist){
                        if(remoteControlBean.isSelect()){
                            Log.d("---a","发送红外转发删除单个key:"+remoteControlBean.getKey());
                            if( BaseApplication.isNetLogin){
                                SendUtilsNet.infraredForwardDelete(device.getNwkAddr(),device.getEndPoint(), remoteControlBean.getKey(), '\0');
                            }else{
                                SendUtilsLan.infraredForwardDelete(device.getNwkAddr(),device.getEndPoint(), remoteControlBean.getKey(), '\0');
                            }
                            state = remoteControlBean.getState();
                            break;
                        }
                    }

                    // Once the list is empty, the toolbar text goes back to edit, the empty-state
                    // view is shown, and the list and bottom bar are hidden.
                    if(mlist.size() ==0){
                        RemoteControlActivity.toolbar_right_text.setText(getString(R.string.edit));
                        listView.setVisibility(View.GONE);
                        LL_noContext.setVisibility(View.VISIBLE);
                        LLBottom.setVisibility(View.GONE);
                    }else{
                        //刷新数据
                        adapter = new RemoteControlAdapter( getActivity(), mlist);
                        listView.setAdapter(adapter);
                        UIUtils.setListViewHeightBasedOnChildren(listView);
                        adapter.ItemDeleteOnclick(this);
                    }
                }else if(((ZigbeeMsgInfo) msg).getValue() == 1) {
                    // A failure stops the chain: no further delete is sent, and the remaining keys
                    // stay selected.
                    UIUtils.UIToast(state +"-"+getString(R.string.ir_tip20));
                    Log.d("---a","红外转发删除key失败:");
                }

            }else if(msg instanceof ZigbeeMsgInfo && ((ZigbeeMsgInfo) msg).getType() == 56){
                Log.d("---a","红外转发调用key回调:");
                if(((ZigbeeMsgInfo) msg).getValue() == 0){
                    // For type 56 only a long toast is shown, for value 0 or 1; nothing else
                    // changes.
                    Toast.makeText(getActivity(), getString(R.string.ir_tip21), Toast.LENGTH_LONG).show();
                }else if(((ZigbeeMsgInfo) msg).getValue() == 1) {
                    Toast.makeText(getActivity(), getString(R.string.ir_tip22), Toast.LENGTH_LONG).show();
                }
            }
        }


    }



}
