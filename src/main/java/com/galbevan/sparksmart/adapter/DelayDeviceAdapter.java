/*
 * Feeds a RecyclerView with a reorderable list of Device entries. An entry with delay type 0 is
 * drawn as a wait step showing minutes and seconds; any other entry is drawn as a device with an
 * icon, a location, state text and, for serial number 258, a colour swatch. onBindViewHolder fills
 * each row from the device and from lists held statically by XmppService, then wires listeners
 * that report long-press, click and drag-start to the OnStartDragListener. The isslide flag, set
 * by setList or by a long-press, switches every row between edit mode (delete and drag handles)
 * and view mode (an arrow). onItemMove and onItemDismiss change the shared list in place when the
 * touch helper reports moves and dismissals.
 */
package com.galbevan.sparksmart.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.helper.ItemTouchHelperAdapter;
import com.galbevan.sparksmart.helper.ItemTouchHelperViewHolder;
import com.galbevan.sparksmart.helper.OnStartDragListener;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.HistroyPresetColors;
import com.galbevan.sparksmart.model.InfraDataBean;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DelayDeviceAdapter extends RecyclerView.Adapter<DelayDeviceAdapter.ItemViewHolder> implements ItemTouchHelperAdapter {
    /**
     * The list is held by reference, so removals and swaps made here also change the caller's
     * list.
     */
    private List<Device> list_device = new ArrayList<Device>();
    private OnStartDragListener mDragStartListener;
    /**
     * Edit-mode flag read on every bind. It is public and is also set to true by a long-press on
     * any row, after which all rows are rebound.
     */
    public boolean isslide;//是否显示编辑状态

    public DelayDeviceAdapter(Context context, OnStartDragListener dragStartListener, List<Device> list) {
        mDragStartListener = dragStartListener;
        this.list_device = list;
    }

    /**
     * Replaces the list and the edit-mode flag together and redraws every row, since the flag
     * changes the layout of all of them.
     */
    public void setList(List<Device> list, boolean isslide) {
        this.list_device = list;
        this.isslide = isslide;//是否可以滑动
        notifyDataSetChanged();
    }

    public void setList(List<Device> list) {
        this.list_device = list;
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_delaydevice, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(itemView);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        Device mydevice = list_device.get(position);
        // Rows for serial number 1280 take their state text from the infrared entries in
        // XmppService.infra_devices. The text is cleared first because a recycled holder may still
        // carry an earlier row's state.
        if (mydevice.getDeviceSerialNumber() == 1280){
            holder.tv_state.setText("");
            String defenceArea = null;
            String ieeeAddr = null;
            // Text is written only when the entry's identifier equals IEEEAddr#EndPoint and its
            // key equals the linked state. There is no break, so a later match overwrites an
            // earlier one. With no match the text is left empty.
            for (InfraDataBean entity:XmppService.infra_devices) {
                defenceArea = StringUtils.getValueIsNull(mydevice.getIEEEAddr() + "#" + mydevice.getEndPoint());
                ieeeAddr = StringUtils.getValueIsNull(entity.getDeviceIEEEAddrIdentifier());
                if (defenceArea.equals(ieeeAddr)){

                    String LinkeState = StringUtils.getValueIsNull(mydevice.getLinkedState());
                    String key = entity.getKey();
                    if (LinkeState.equals(key)){
                        // The remote type may be stored in Chinese or in English. TV and
                        // air-conditioner entries get a localised prefix before the remote name;
                        // any other type leaves the text empty.
                        if ("电视".equals(entity.getRemoteType()) || "TV".equals(entity.getRemoteType())){
                            holder.tv_state.setText(XmppService.context.getResources().getString(R.string.ir_TV) + entity.getRemoteName());
                        }else if ("空调".equals(entity.getRemoteType()) || "AC".equals(entity.getRemoteType())){
                            holder.tv_state.setText(XmppService.context.getResources().getString(R.string.ir_Air) + entity.getRemoteName());
                        }
                    }
                }
            }
        } else{
            // Other devices show the text that PrivateDataUtils maps from the mode state.
            holder.tv_state.setText(StringUtils.getValueIsNull(PrivateDataUtils.getLinkStateValue(mydevice.getModeState())));
        }
        //延时设备没有颜色值，延时时间和作为一个特殊处理，设备图标和名字没有，背景颜色和状态比较特殊
        if (mydevice.getDelaytype() == 0) {
            holder.iv_color.setVisibility(View.GONE);
            holder.iv_icon.setImageResource(R.drawable.icon_delay_time);
            holder.iv_right.setVisibility(View.GONE);

            //延时时间（秒）拆分为分和秒
            int time = list_device.get(position).getDelay();

            // Example: a delay of 125 s gives min 2 and sec 5, so the text reads the delay label,
            // then 2 with the minute unit, then 5 with the second unit. A delay of 60 s shows only
            // minutes, and 0 s shows the label alone.
            int min = time / 60;
            int sec = time % 60;
            String minString = "";
            String secString = "";
            if (min > 0) {
                minString = min + XmppService.context.getResources().getString(R.string.tip47);
            }
            if (sec > 0) {
                secString = sec + XmppService.context.getResources().getString(R.string.tip48);
            }
            holder.tv_devicename.setVisibility(View.GONE);
            holder.tv_name.setVisibility(View.GONE);
            // Delay rows also get delete and drag handles in edit mode. Their confirm button
            // always starts hidden and appears only after the delete icon is tapped.
            if (isslide) {
                holder.iv_delete.setVisibility(View.VISIBLE);
                holder.iv_handle.setVisibility(View.VISIBLE);
            } else {
                holder.iv_delete.setVisibility(View.GONE);
                holder.iv_handle.setVisibility(View.GONE);
            }
            holder.btn_delete.setVisibility(View.GONE);
            holder.tv_state.setVisibility(View.VISIBLE);
            // This overwrites any state text set above for the 1280 case and turns the text blue.
            holder.tv_state.setText(XmppService.context.getResources().getString(R.string.delay) + minString + secString);
            holder.tv_state.setTextColor(XmppService.context.getResources().getColor(R.color.blue_bg));
        } else { //正常设备的情况
            // Edit mode swaps the arrow for delete and drag handles. The colour handling below
            // mirrors the view-mode branch, except for how a non-empty value is treated.
            if (isslide) { //如果是可编辑模式
                holder.iv_right.setVisibility(View.GONE);
                holder.iv_delete.setVisibility(View.VISIBLE);
                holder.iv_handle.setVisibility(View.VISIBLE);
                holder.btn_delete.setVisibility(View.GONE);

                //颜色在编辑的时候显示
                    if (mydevice.getDeviceSerialNumber() == 258) {
                        // For serial number 258 with no stored value, the mode state chooses
                        // between text and swatch: 0 or 1 shows text, 2–9 pick a per-device
                        // history colour, and 64 and up index color_array. Values 10–63 match no
                        // branch and leave the views as the recycled holder had them.
                        if (StringUtils.getValueIsNull(mydevice.getValue()).equals("")) {
                          try {
                              // Any exception from parsing, from the colour lookup or from
                              // indexing is printed and leaves this row's visibilities as they
                              // were.
                              int modestate = StringUtils.getIntfromString(mydevice.getModeState());
                              if (modestate == 1) {
                                  holder.tv_state.setVisibility(View.VISIBLE);
                                  holder.iv_color.setVisibility(View.GONE);
                              } else if (modestate < 10 && modestate > 1) {
                                  //2~9 为灯泡的历史预置颜色
                                  holder.tv_state.setVisibility(View.GONE);
                                  holder.iv_color.setVisibility(View.VISIBLE);
                                  String c0 = mydevice.getIEEEAddr() + "#" + mydevice.getEndPoint();
                                  // getColor returns 0 when no history entry matches this
                                  // IEEEAddr#EndPoint, so the swatch becomes transparent. The
                                  // result is also stored on the device.
                                  int value0 = getColor(modestate, c0);
                                  holder.iv_color.setBackgroundColor(value0);
                                  mydevice.setDimmercolor(value0);
                              } else if (modestate > 63) {
                                  //64 起对应 color_array 中的颜色
                                  holder.tv_state.setVisibility(View.GONE);
                                  holder.iv_color.setVisibility(View.VISIBLE);
                                  // Example: mode 66 picks color_array[2], #33ff99. Values above
                                  // 72 run past the nine entries and end in the catch.
                                  int value = Color.parseColor(color_array[modestate - 64]);
                                  holder.iv_color.setBackgroundColor(value);
                                  mydevice.setDimmercolor(value);
                              } else if (modestate == 0) {
                                  holder.tv_state.setVisibility(View.VISIBLE);
                                  holder.iv_color.setVisibility(View.GONE);
                              }
                          }catch (Exception e){
                              e.printStackTrace();
                          }
                        } else{
                            // With a stored value the swatch is shown whatever the mode, but it is
                            // coloured only when the mode state is "0". Calling "0".equals also
                            // keeps a null mode state from throwing.
                            holder.iv_color.setVisibility(View.VISIBLE);
                            holder.tv_state.setVisibility(View.GONE);
                            if ("0".equals(mydevice.getModeState())) {
                                // The first two characters of the value are dropped and the rest
                                // is parsed as a hex colour after '#'. Unlike the view-mode
                                // branch, the colour is not written back to the device.
                                String result = mydevice.getValue().substring(2);
                                int color;
                                try {
                                    color = Color.parseColor("#" + result);
                                    holder.iv_color.setBackgroundColor(color);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }else {
                        // Devices other than serial number 258 never show a swatch.
                        holder.iv_color.setVisibility(View.GONE);
                        holder.tv_state.setVisibility(View.VISIBLE);

                    }

            }else{ //如果非编辑模式
                // View mode shows only the enter arrow. The confirm button is hidden on every bind
                // so that it does not carry over to a recycled row.
                holder.iv_right.setVisibility(View.VISIBLE);
                holder.iv_delete.setVisibility(View.GONE);
                holder.iv_handle.setVisibility(View.GONE);
                holder.btn_delete.setVisibility(View.GONE);
                holder.iv_right.setImageResource(R.drawable.area_icon_enter);

                //颜色
                    if (mydevice.getDeviceSerialNumber() == 258) {
                        // Same mode-state mapping as in the edit-mode branch above.
                        if (StringUtils.getValueIsNull(mydevice.getValue()).equals("")) {
                            try {
                                int modestate = StringUtils.getIntfromString(mydevice.getModeState());
                                if (modestate == 1) {
                                    holder.tv_state.setVisibility(View.VISIBLE);
                                    holder.iv_color.setVisibility(View.GONE);
                                } else if (modestate < 10 && modestate > 1) {
                                    //2~9 为灯泡的历史预置颜色
                                    holder.tv_state.setVisibility(View.GONE);
                                    holder.iv_color.setVisibility(View.VISIBLE);
                                    String c0 = mydevice.getIEEEAddr() + "#" + mydevice.getEndPoint();
                                    int value0 = getColor(modestate, c0);
                                    holder.iv_color.setBackgroundColor(value0);
                                    mydevice.setDimmercolor(value0);
                                } else if (modestate > 63) {
                                    //64 起对应 color_array 中的颜色
                                    holder.tv_state.setVisibility(View.GONE);
                                    holder.iv_color.setVisibility(View.VISIBLE);
                                    int value = Color.parseColor(color_array[modestate - 64]);
                                    holder.iv_color.setBackgroundColor(value);
                                    mydevice.setDimmercolor(value);
                                } else if (modestate == 0) {
                                    holder.tv_state.setVisibility(View.VISIBLE);
                                    holder.iv_color.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else if (mydevice.getModeState() != null){
                            if ( mydevice.getModeState().equals("0")) {
                                holder.iv_color.setVisibility(View.VISIBLE);
                                holder.tv_state.setVisibility(View.GONE);
                                String result = mydevice.getValue().substring(2);
                                int color;
                                try {
                                    color = Color.parseColor("#" + result);
                                    holder.iv_color.setBackgroundColor(color);
                                    mydevice.setDimmercolor(color);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }else if( mydevice.getModeState().equals("1")){
                                holder.iv_color.setVisibility(View.GONE);
                                holder.tv_state.setVisibility(View.VISIBLE);
                            }
                        }else{
                                // With no value and no mode state, the row falls back to state
                                // text.
                                holder.iv_color.setVisibility(View.GONE);
                                holder.tv_state.setVisibility(View.VISIBLE);

                        }
                        }else{
                            holder.iv_color.setVisibility(View.GONE);
                            holder.tv_state.setVisibility(View.VISIBLE);

                    }

            }
            // Shared tail for every non-delay row: the icon is set from the serial number, and a
            // default name is written into the device when it has none.
            PrivateDataUtils.setIcon(holder.iv_icon, mydevice.getDeviceSerialNumber());
            if (StringUtils.getValueIsNull(mydevice.getName()).equals("")) {
                mydevice.setName(PrivateDataUtils.getDeviceDefaultName(mydevice.getDeviceSerialNumber()));
            }

            // The country of the current locale picks which room field is shown: CN, HK and TW use
            // LocationRoom, and all others use LocationERoom.
            String pkg = XmppService.context.getResources().getConfiguration().locale.getCountry();
            if (pkg.equals("CN") || pkg.equals("HK") || pkg.equals("TW")) {
                // With no room the location line is hidden and the device name takes the text_bg
                // colour.
                if (mydevice.getLocationRoom() == null) {
                    holder.tv_name.setVisibility(View.GONE);
                    holder.tv_devicename.setTextColor(XmppService.context.getResources().getColor(R.color.text_bg));
                } else {
                    holder.tv_name.setVisibility(View.VISIBLE);
                }
                holder.tv_devicename.setVisibility(View.VISIBLE);
                holder.tv_name.setText(mydevice.getLocationFloor() + StringUtils.getLoactionValueIsNull(mydevice.getLocationRoom()));
                // The displayed name comes from searchmDevice_Old_Data, not directly from getName.
                holder.tv_devicename.setText(PrivateDataUtils.searchmDevice_Old_Data(XmppService.context, mydevice));
            } else {
                if (mydevice.getLocationERoom() == null) {
                    holder.tv_name.setVisibility(View.GONE);
                    holder.tv_devicename.setTextColor(XmppService.context.getResources().getColor(R.color.text_bg));
                } else {
                    holder.tv_name.setVisibility(View.VISIBLE);
                }
                holder.tv_devicename.setVisibility(View.VISIBLE);
                holder.tv_name.setText(mydevice.getLocationFloor() + StringUtils.getLoactionValueIsNull(mydevice.getLocationERoom()));
                holder.tv_devicename.setText(PrivateDataUtils.searchmDevice_Old_Data(XmppService.context, mydevice));
            }
        }
        // A long-press on any row turns on edit mode for the whole list, reports the row's layout
        // position and rebinds every row. Returning false leaves the event unconsumed.
        holder.layout_all.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                isslide = true;
                mDragStartListener.onItemLongClick(view, holder.getLayoutPosition());
                notifyDataSetChanged();
                return false;
            }
        });
        // Touching the drag handle starts a drag on ACTION_DOWN. Returning false lets the touch
        // carry on to other handlers.
        holder.iv_handle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (MotionEventCompat.getActionMasked(motionEvent)
                        == MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(holder);
                }
                return false;
            }
        });

        // Deleting takes two taps: the delete icon reveals the confirm button, and the confirm
        // button does the removal.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.btn_delete.setVisibility(View.VISIBLE);
            }
        });

        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter position is read at tap time, so the entry's current place in the
                // list is used even after rows have moved. The full redraw then rebinds every row.
                list_device.remove(holder.getAdapterPosition());
                notifyDataSetChanged();
            }
        });
        holder.layout_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In edit mode a row tap only hides that row's confirm button. In view mode the
                // tap is forwarded as an item click.
                if (isslide) {
                    holder.btn_delete.setVisibility(View.GONE);
                } else {
                    mDragStartListener.onItemClick(view, holder.getLayoutPosition());
                }
            }
        });

    }




    @Override
    public void onItemDismiss(int position) {
        list_device.remove(position);
        notifyItemRemoved(position);
    }
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(list_device, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public int getItemCount() {
        return list_device.size();
    }

    /**
     * Every row's handlers read this field when they fire, so the new listener applies at once to
     * rows already bound.
     */
    public void setOnItemClickListener(OnStartDragListener listener) {
        mDragStartListener = listener;
    }

    /**
     * Caches the row views found by id so that binding does not search the layout again. While a
     * row is held for dragging it is tinted light grey, and afterwards its background is cleared
     * to transparent (0).
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder
            implements ItemTouchHelperViewHolder {
        private TextView tv_name;
        private TextView tv_state;
        private TextView tv_devicename;
        private ImageView iv_icon;
        private ImageView iv_delete;
        private ImageView iv_right;
        private ImageView iv_handle;
        private ImageView iv_color;
        private LinearLayout layout_handle;
        private Button btn_delete;
        private LinearLayout layout_all;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            tv_devicename = (TextView) itemView.findViewById(R.id.tv_device_name);
            iv_handle = (ImageView) itemView.findViewById(R.id.handle);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            iv_right = (ImageView) itemView.findViewById(R.id.iv_right);
            layout_handle = (LinearLayout) itemView.findViewById(R.id.layout_handle);
            btn_delete = (Button) itemView.findViewById(R.id.btn_delete);
            iv_color = (ImageView) itemView.findViewById(R.id.iv_color);
            layout_all = (LinearLayout) itemView.findViewById(R.id.layout_all);
        }


        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }
        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }
    }

    /**
     * Fixed swatch colours for mode states 64 to 72, indexed by mode state minus 64.
     */
    public String[] color_array = {"#ffcc66", "#0099ff", "#33ff99", "#cccccc", "#ff9900", "#cc99ff", "#ffff66", "#99ff66", "#ff0000"};

    /**
     * Finds the first history entry whose IEEEAddr#EndPoint equals Mcolor and maps modes 2–9 to
     * its Color0–Color7. The stored colour loses its first two characters, and the rest is parsed
     * after '#'. With no match or an empty history list the result is 0. Callers here pass only
     * modes 2–9.
     */
    public int getColor(int supdateMode, String Mcolor){
        int Dimmercolor = 0;
        if (XmppService.list_historycolor != null && XmppService.list_historycolor.size() > 0)
            for (int j = 0; j < XmppService.list_historycolor.size(); j++) {
                String col = XmppService.list_historycolor.get(j).getiEEEAddr() + "#"+ XmppService.list_historycolor.get(j).getEndPoint();
                if (Mcolor.equals(col)){
                    HistroyPresetColors hiscolors = XmppService.list_historycolor.get(j);
                    String color_str = "";
                    if (supdateMode == 2) {
                        color_str = hiscolors.getColor0().substring(2);
                    } else if (supdateMode == 3) {
                        color_str = hiscolors.getColor1().substring(2);
                    }else if (supdateMode == 4){
                        color_str = hiscolors.getColor2().substring(2);
                    }else if (supdateMode == 5){
                        color_str = hiscolors.getColor3().substring(2);
                    }else if (supdateMode == 6){
                        color_str = hiscolors.getColor4().substring(2);
                    }else if (supdateMode == 7){
                        color_str = hiscolors.getColor5().substring(2);
                    }else if (supdateMode == 8){
                        color_str = hiscolors.getColor6().substring(2);
                    }else if (supdateMode == 9){
                        color_str = hiscolors.getColor7().substring(2);
                    }
                    Dimmercolor = Color.parseColor("#" + color_str);
                    return Dimmercolor;
                }
            }
        return Dimmercolor;
    }
}
