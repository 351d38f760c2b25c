/*
 * Shows the alarm timers of one device in a list with delete actions, and keeps that list in step
 * with timer messages from MessageManager. onCreate reads the device from the arguments.
 * onCreateView binds views and sets up the toolbar, then initView picks this device's timers out
 * of XmppService.list_alarm and hands them to AlarmAdapter. Tapping an item opens
 * AlarmTimeActivity for editing, the toolbar add button opens it for a new timer, and delete sends
 * a JSON request by the network or LAN sender. receiverMessage adds, updates or removes entries in
 * list_timer as replies arrive, and shows layout_timer only while the list is empty.
 */
package com.galbevan.sparksmart.fragment.socket;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.activities.AlarmTimeActivity;
import com.galbevan.sparksmart.adapter.AlarmAdapter;
import com.galbevan.sparksmart.beans.ZigbeeMsgInfo;
import com.galbevan.sparksmart.contant.Constant;
import com.galbevan.sparksmart.fragment.BaseFragment;
import com.galbevan.sparksmart.manager.MessageManager;
import com.galbevan.sparksmart.model.AlarmBean;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.DeviceTimerList;
import com.galbevan.sparksmart.model.Timer;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.views.DeleteRecyclerView;
import com.galbevan.sparksmart.views.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AlarmTimeFragment extends BaseFragment implements Constant,MessageManager.EnhanceMessageListenner {
    private Device device;
    /**
     * The same list object is passed to AlarmAdapter and later to adapter.setList, so the changes
     * receiverMessage makes here are what the adapter is given.
     */
    private List<Timer> list_timer;
    private DeleteRecyclerView rv_alarm;
    private View view;
    private TextView tv_titleName;
    private AlarmAdapter adapter;
    /**
     * Empty-state view, set by ButterKnife in onCreateView and set to null by ButterKnife.unbind
     * in onDestroy.
     */
    @Bind(R.id.layout_timer)
    public LinearLayout layout_timer;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When arguments exist but carry no "device", an empty Device is used, so the getters
        // called later in initView and the click handlers have an object to read.
        if(getArguments()!=null){
            device=(Device) getArguments().getSerializable("device");
            if(device==null){
                device=new Device();
            }
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_alarm_time,null);
        // Binding must come before initView, which reads layout_timer to set its visibility.
        ButterKnife.bind(this, view);
        setToolbar();
        initView();
        return view;
    }
    public void initView() {
        // Registered here and removed in onDestroy; receiverMessage runs for each message
        // delivered while this fragment is registered.
        MessageManager.getInstance().setOnEnhanceMessageListenner(this);
        list_timer = new ArrayList<>();
        // Timers are matched by comparing extAddr#endpoint strings, e.g. "00AB#1", against the
        // device's IEEE address and endpoint, and DeviceID against the serial number. The loop
        // does not stop at a match, so the last matching entry wins; with no match, list_timer
        // stays the new empty list.
        for(DeviceTimerList DeviceTimer:XmppService.list_alarm){
            if((DeviceTimer.getExtAddr()+"#"+DeviceTimer.getEndpoint()).equals(device.getIEEEAddr()+"#"+device.getEndPoint())&&device.getDeviceSerialNumber()==DeviceTimer.getDeviceID()){
                // list_timer now refers to the list object returned by getTimer rather than one
                // built here, so later additions and edits go into that list.
                list_timer=DeviceTimer.getTimer();
            }
        }
        rv_alarm = (DeleteRecyclerView) view.findViewById(R.id.recyclerview);
        rv_alarm.setLayoutManager(new LinearLayoutManager(context));
        // layout_timer is visible only when there are no timers; the same check is repeated after
        // each change in receiverMessage.
        if (list_timer.size() > 0) {
            layout_timer.setVisibility(View.GONE);
        } else {
            layout_timer.setVisibility(View.VISIBLE);
        }
        adapter = new AlarmAdapter(context, list_timer,device);
        rv_alarm.setAdapter(adapter);
        rv_alarm.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Edit flow: the chosen timer's fields are passed as extras, together with
                // isupdate true and the device's id, endpoint and IEEE address.
                Intent intent = new Intent(context, AlarmTimeActivity.class);
                intent.putExtra("hour", list_timer.get(position).getHour());
                intent.putExtra("min", list_timer.get(position).getMin());
                intent.putExtra("week", list_timer.get(position).getWeek());
                intent.putExtra("action", list_timer.get(position).getAction());
                intent.putExtra("enable", list_timer.get(position).getEnable());
                intent.putExtra("index", list_timer.get(position).getIndex());
                intent.putExtra("isupdate", true);//新增还是修改
                intent.putExtra("deviceID", device.getDeviceId());
                intent.putExtra("endpoint", device.getEndPoint());
                intent.putExtra("extAddr",device.getIEEEAddr());
                startActivity(intent);
            }

            @Override
            public void onDeleteClick(int position) {
                // Wraps the one timer at position in a single DeviceTimerList tagged with this
                // device's IEEE address, serial number and endpoint, and sends it as AlarmBean
                // JSON. list_timer is not changed here; an entry is removed when a type 78 message
                // naming its index arrives.
                AlarmBean alarmBean = new AlarmBean();
                List<DeviceTimerList> list_device = new ArrayList<DeviceTimerList>();
                List<Timer> list = new ArrayList<Timer>();
                list.add(list_timer.get(position));
                DeviceTimerList DeviceTimer = new DeviceTimerList();
                DeviceTimer.setTimer(list);
                DeviceTimer.setExtAddr(device.getIEEEAddr());
                DeviceTimer.setDeviceID(device.getDeviceSerialNumber());
                DeviceTimer.setEndpoint(device.getEndPoint());
                list_device.add(DeviceTimer);
                alarmBean.setDeviceTimer(list_device);
                Gson gson = new Gson();
                String json = gson.toJson(alarmBean);
                // When isNetLogin is set the network sender is used; otherwise the same JSON goes
                // out through the LAN sender.
                if (BaseApplication.isNetLogin) {
                    SendUtilsNet.DeleteDeviceTimerData(json);
                } else {
                    SendUtilsLan.DeleteDeviceTimerData(json);
                }
            }
        });

    }


    @Override
    public void receiverMessage(Object msg, String time) {
        // Only ZigbeeMsgInfo messages are handled; anything else is ignored.
        if (msg instanceof ZigbeeMsgInfo) {
            ZigbeeMsgInfo zigbeeInfo = (ZigbeeMsgInfo) msg;

            // Types 76, 77 and 78 carry AlarmBean JSON in the first charValueLen chars of
            // charValue. They are read only when value is non-zero and the chars are present, and
            // each uses just the first timer of the first DeviceTimerList.
            switch (zigbeeInfo.getType()) {
                case 76:
                    char[] charValues = zigbeeInfo.getCharValue();
                    int value = zigbeeInfo.getValue();
                    int charlen = zigbeeInfo.getCharValueLen();
                    if (value != 0 && charValues != null) {

                        String json = String.valueOf(charValues, 0, charlen);
                        Gson gson;
                        try {
                            gson = new Gson();
                            // Bad JSON, or an empty DeviceTimer or Timer list, throws into the
                            // catch below and leaves list_timer unchanged.
                            AlarmBean alarmBean = gson.fromJson(json, AlarmBean.class);
                            if (alarmBean != null) {
                                Timer timer = alarmBean.getDeviceTimer().get(0).getTimer().get(0);
                                for (int i=0;i<list_timer.size();i++) {
                                }
                                // The timer is appended only when no element equal to it by
                                // Timer.equals is already present.
                                if(!list_timer.contains(timer)){
                                    list_timer.add(timer);
                                }

                                if (list_timer.size() > 0) {
                                    layout_timer.setVisibility(View.GONE);
                                } else {
                                    layout_timer.setVisibility(View.VISIBLE);
                                }
                                // Hands the same list back so the adapter shows the change.
                                adapter.setList(list_timer);
                            }
                        } catch (Exception e) {
                        }


                    }
                    break;
                case 77:
                    char[] charValues1 = zigbeeInfo.getCharValue();
                    int value1 = zigbeeInfo.getValue();
                    int charlen1 = zigbeeInfo.getCharValueLen();
                    if (value1 != 0 && charValues1 != null) {
                        String json = String.valueOf(charValues1, 0, charlen1);
                        try {
                        Gson gson = new Gson();
                        AlarmBean alarmBean = gson.fromJson(json, AlarmBean.class);
                        Timer timer = alarmBean.getDeviceTimer().get(0).getTimer().get(0);

                        // Updates in place every entry whose index equals the incoming one,
                        // copying enable, action, week, hour and minute; if nothing matches,
                        // nothing changes.
                        for (int i = 0; i < list_timer.size(); i++) {
                            if (list_timer.get(i).getIndex() == timer.getIndex()) {
                                list_timer.get(i).setEnable(timer.getEnable());
                                list_timer.get(i).setAction(timer.getAction());
                                list_timer.get(i).setWeek(timer.getWeek());
                                list_timer.get(i).setHour(timer.getHour());
                                list_timer.get(i).setMin(timer.getMin());

                            }
                        }
                        if (list_timer.size() > 0) {
                            layout_timer.setVisibility(View.GONE);
                        } else {
                            layout_timer.setVisibility(View.VISIBLE);
                        }
                        adapter.setList(list_timer);
                        } catch (Exception e) {
                        }
                    }
                    break;
                case 78:
                    char[] charValues2 = zigbeeInfo.getCharValue();
                    int value2 = zigbeeInfo.getValue();
                    int charlen2 = zigbeeInfo.getCharValueLen();
                    if (value2 != 0 && charValues2 != null) {
                        String json = String.valueOf(charValues2, 0, charlen2);
                        Gson gson;
                        try {
                            gson = new Gson();
                            AlarmBean alarmBean = gson.fromJson(json, AlarmBean.class);
                            if (alarmBean != null) {
                                Timer timer = alarmBean.getDeviceTimer().get(0).getTimer().get(0);
                                // Entries with the incoming index are removed through the adapter,
                                // not directly from list_timer.
                                for (int i = 0; i < list_timer.size(); i++) {
                                    if (list_timer.get(i).getIndex() == timer.getIndex()) {
                                        adapter.removeItem(i);

                                    }
                                }
                            }
                        } catch (Exception e) {
                        }


                    }
                    // Runs even when the payload was rejected, so the empty view follows whatever
                    // list_timer holds after this message.
                    if (list_timer.size() > 0) {
                        layout_timer.setVisibility(View.GONE);
                    } else {
                        layout_timer.setVisibility(View.VISIBLE);
                    }

                    break;
                case 79:
                    // Requests the alarm list again through the network sender, whatever
                    // isNetLogin is.
                    SendUtilsNet.getDeviceAlarm();
                    break;
                default:
                    break;
            }
        }
    }

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar2);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back finishes the hosting activity.
                getActivity().finish();
            }
        });
        tv_titleName = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv_titleName.setText(getResources().getString(R.string.timer));
        ((ImageView) toolbar.findViewById(R.id.toolbar_imageview)).setImageResource(R.drawable.area_btn_add);
        // Add flow: opens AlarmTimeActivity with only the device's id, endpoint and IEEE address,
        // with no timer fields and no isupdate extra.
        toolbar.findViewById(R.id.toolbar_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AlarmTimeActivity.class);
                intent.putExtra("deviceID", device.getDeviceId());
                intent.putExtra("endpoint", device.getEndPoint());
                intent.putExtra("extAddr", device.getIEEEAddr());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops receiverMessage from reaching layout_timer and adapter after the
        // fragment is destroyed; unbind then sets layout_timer to null through the ViewBinder.
        MessageManager.getInstance().removeListener(this);
        ButterKnife.unbind(this);
    }
}
