/*
 * Binds one device's Timer list into a RecyclerView. Each row shows the action text, a zero-padded
 * HH:MM time, a repeat summary decoded from the week bitmask, and an enable switch. Tapping the
 * switch flips the enable flag on the Timer object itself and recolours the row at once. It then
 * calls updateAlarm, which wraps that one timer with the device's identifiers into an AlarmBean,
 * serialises it with Gson, and sends it by the net or LAN path chosen by
 * BaseApplication.isNetLogin. setList and removeItem change the backing list and notify the
 * RecyclerView.
 */
package com.galbevan.sparksmart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.model.AlarmBean;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.DeviceTimerList;
import com.galbevan.sparksmart.model.Timer;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.views.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AlarmAdapter extends RecyclerView.Adapter {

    /**
     * Scratch flags shared by every bind. All seven are overwritten before they are read, so
     * nothing carries over from an earlier row. They are only touched when the week value is
     * nonzero.
     */
    private boolean[] mIschecks = new boolean[7];
    private LayoutInflater mInflater;
    private List<Timer> list_timer;
    private Context mContext;
    private Device device;
    /**
     * Day labels indexed by bit position in Timer.week, so bit i is shown as repeat_itemses[i].
     * The weekend test below treats bits 0 and 6 as the weekend days.
     */
    private String[] repeat_itemses = new String[]{
            BaseApplication.mContext.getString(R.string.tip57),
            BaseApplication.mContext.getString(R.string.tip51),
            BaseApplication.mContext.getString(R.string.tip52),
            BaseApplication.mContext.getString(R.string.tip53),
            BaseApplication.mContext.getString(R.string.tip54),
            BaseApplication.mContext.getString(R.string.tip55),
            BaseApplication.mContext.getString(R.string.tip56)};

    /**
     * Stores the caller's list reference, so enable toggles made in this adapter show up in the
     * caller's list.
     */
    public AlarmAdapter(Context context, List<Timer> list_timer, Device device) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.list_timer = list_timer;
        this.device = device;
    }

    /**
     * Swaps the backing list and rebinds all rows. A null list is accepted and getItemCount then
     * reports zero rows.
     */
    public void setList(List<Timer> list_timer) {
        this.list_timer = list_timer;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        BaseViewHolder viewHolder = new BaseViewHolder(mInflater.inflate(R.layout.item_layout_alarm, viewGroup, false));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final BaseViewHolder holder = (BaseViewHolder) viewHolder;
        int action = list_timer.get(position).getAction();
        // Action 0 shows the open text. Any other value shows the close text.
        if (action == 0) {
            holder.setText(R.id.tv_content, R.string.opensocket);
        } else {
            holder.setText(R.id.tv_content, R.string.closesocket);
        }

        // Enable 0 means disabled: off image and text_bg3 colour on all three texts. Any other
        // value gets the enabled look. Rows are recycled, so both branches set every colour.
        if (list_timer.get(position).getEnable() == 0) {
            holder.setImageResource(R.id.iv_switch, R.drawable.list_btn_close);
            holder.setTextColor(R.id.tv_content, XmppService.context.getResources().getColor(R.color.text_bg3));
            holder.setTextColor(R.id.tv_count, XmppService.context.getResources().getColor(R.color.text_bg3));
            holder.setTextColor(R.id.tv_time, XmppService.context.getResources().getColor(R.color.text_bg3));
        } else {
            holder.setImageResource(R.id.iv_switch, R.drawable.list_btn_open);
            holder.setTextColor(R.id.tv_content, XmppService.context.getResources().getColor(R.color.text_bg));
            holder.setTextColor(R.id.tv_count, XmppService.context.getResources().getColor(R.color.text_bg));
            holder.setTextColor(R.id.tv_time, XmppService.context.getResources().getColor(R.color.text_bg));
        }

        String hour = "";
        String min = "";
        // Pads values below 10 with a leading zero. For example, hour 7 and minute 5 become
        // "07:05", while 12 stays "12".
        if (list_timer.get(position).getHour() > 9) {
            hour = list_timer.get(position).getHour() + "";
        } else {
            hour = "0" + list_timer.get(position).getHour();
        }
        if (list_timer.get(position).getMin() > 9) {
            min = list_timer.get(position).getMin() + "";
        } else {
            min = "0" + list_timer.get(position).getMin();
        }
        int repeatTime = list_timer.get(position).getWeek();
        // A week value of 0 means a one-shot timer with no repeat.
        if (repeatTime == 0) {
            holder.setText(R.id.tv_count, R.string.OnlyOne);
        } else {
            // Each of the lowest 7 bits marks one day of the week
            for (int i = 0; i < 7; i++) {
                // Reads bits 0 to 6 and ignores higher bits. For example, 0x41 sets flags 0 and 6
                // (weekends), 0x3E sets flags 1 to 5 (workday), and 0x7F sets all seven
                // (everyday).
                if (((repeatTime >>> i) & 1) == 0) {
                    mIschecks[i] = false;
                } else {

                    mIschecks[i] = true;
                }

            }
            StringBuffer stringBuffer = new StringBuffer();
            if (mIschecks[0] && !mIschecks[1] && !mIschecks[2] && !mIschecks[3] && !mIschecks[4] && !mIschecks[5] && mIschecks[6]) {
                holder.setText(R.id.tv_count, R.string.weekends);
            } else if (!mIschecks[0] && mIschecks[1] && mIschecks[2] && mIschecks[3] && mIschecks[4] && mIschecks[5] && !mIschecks[6]) {
                holder.setText(R.id.tv_count, R.string.workday);
            } else if (mIschecks[0] && mIschecks[1] && mIschecks[2] && mIschecks[3] && mIschecks[4] && mIschecks[5] && mIschecks[6]) {
                holder.setText(R.id.tv_count, R.string.everyday);
            } else {
                // Any other mix lists the set days in bit order, each followed by a space. For
                // example, 0x05 gives the labels at index 0 and 2.
                for (int i = 0; i < mIschecks.length; i++) {
                    if (mIschecks[i]) {
                        stringBuffer.append(repeat_itemses[i] + " ");
                    }
                }
                holder.setText(R.id.tv_count, stringBuffer);
            }

        }
        holder.setText(R.id.tv_time, hour + ":" + min);

        // The listener is replaced on every bind.
        holder.setOnClickListener(R.id.iv_switch, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time rather than using the bound position, which can
                // be stale after removeItem shifts later rows.
                int current = holder.getAdapterPosition();
                // NO_POSITION means the row is no longer bound to data, so the click is ignored.
                if (current == RecyclerView.NO_POSITION) {
                    return;
                }
                // Mutates the Timer in place and restyles this holder directly instead of
                // notifying the adapter, then sends only this timer.
                if (list_timer.get(current).getEnable() == 0) {
                    list_timer.get(current).setEnable(1);
                    holder.setImageResource(R.id.iv_switch, R.drawable.list_btn_open);
                    holder.setTextColor(R.id.tv_content, XmppService.context.getResources().getColor(R.color.text_bg));
                    holder.setTextColor(R.id.tv_count, XmppService.context.getResources().getColor(R.color.text_bg));
                    holder.setTextColor(R.id.tv_time, XmppService.context.getResources().getColor(R.color.text_bg));
                    updateAlarm(current);
                } else {
                    list_timer.get(current).setEnable(0);
                    holder.setImageResource(R.id.iv_switch, R.drawable.list_btn_close);
                    holder.setTextColor(R.id.tv_content, XmppService.context.getResources().getColor(R.color.text_bg3));
                    holder.setTextColor(R.id.tv_count, XmppService.context.getResources().getColor(R.color.text_bg3));
                    holder.setTextColor(R.id.tv_time, XmppService.context.getResources().getColor(R.color.text_bg3));
                    updateAlarm(current);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Guards against a null list set through the constructor or setList.
        return list_timer != null ? list_timer.size() : 0;
    }

    /**
     * 删除指定位置的Item
     *
     * @param position
     */
    public void removeItem(int position) {
        // Removes from the shared list and animates only that row. Rows after it keep their old
        // bound positions until rebound. The index must be in range, otherwise List.remove throws.
        list_timer.remove(position);
        notifyItemRemoved(position);
    }

    public void updateAlarm(int position) {
        // Builds the payload from the device's serial number, endpoint and IEEE address. It
        // carries exactly one timer list and one device entry, so device must be non-null.
        DeviceTimerList deviceList = new DeviceTimerList();
        deviceList.setDeviceID(device.getDeviceSerialNumber());
        deviceList.setEndpoint(device.getEndPoint());
        deviceList.setExtAddr(device.getIEEEAddr());

        List<Timer> list_time = new ArrayList<Timer>();
        list_time.add(list_timer.get(position));
        deviceList.setTimer(list_time);

        List<DeviceTimerList> list_alarm = new ArrayList<DeviceTimerList>();
        list_alarm.add(deviceList);
        AlarmBean alarmBean = new AlarmBean();
        alarmBean.setDeviceTimer(list_alarm);
        Gson gson = new Gson();
        String json = gson.toJson(alarmBean, AlarmBean.class);
        // The transport depends on the login mode. Any exception from sending is caught and
        // dropped, and the enable flag already changed in the list is left as it is.
        try {
            if (BaseApplication.isNetLogin) {
                SendUtilsNet.UpdateDeviceTimerData(json);
            } else {
                SendUtilsLan.UpdateDeviceTimerData(json);
            }
        } catch (Exception e) {

        }
    }
}
