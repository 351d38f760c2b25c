/*
 * Shows a reorderable list of automation steps, each either a timed delay or a device with a
 * target state. onBindViewHolder turns each Device in list_device into row text, icon and colour,
 * reading shared static state in XmppService (context, infra_devices, list_historycolor). Edit
 * mode (isslide) reveals the delete and drag-handle icons. Clicks, long-clicks and drag starts go
 * to the host's OnStartDragListener. The touch helper calls onItemMove and onItemDismiss, which
 * change the same list the rows are bound from.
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

public class AutoDelayDeviceAdapter extends RecyclerView.Adapter<AutoDelayDeviceAdapter.ItemViewHolder> implements ItemTouchHelperAdapter {
	/**
	 * Receives row clicks, long-clicks and drag starts. It is set by the constructor and can be
	 * replaced through setOnItemClickListener.
	 */
	private OnStartDragListener mDragStartListener;
	/**
	 * This holds the caller's list object itself, so the remove and swap calls below also change
	 * the caller's list.
	 */
	private List<Device> list_device = new ArrayList<>();
	/**
	 * Edit mode. A long-click on any row sets it to true, and only setList(list, false) sets it
	 * back to false.
	 */
	public boolean isslide;
	/**
	 * Preset palette indexed by linked state minus 64, so states 64 to 72 pick these nine entries;
	 * for example, state 66 gives "#33ff99".
	 */
	public String[] color_array = { "#ffcc66", "#0099ff", "#33ff99", "#cccccc",
			"#ff9900","#cc99ff", "#ffff66", "#99ff66", "#ff0000" } ;
	/**
	 * The row click and drag callbacks go to dragListener, and rows are bound straight from list.
	 */
	public AutoDelayDeviceAdapter(Context context, OnStartDragListener dragListener, List<Device> list) {
		mDragStartListener = dragListener;
		list_device = list;
	}

	/**
	 * Replaces both the data and the edit mode, then rebinds every row so the delete and handle
	 * icons follow the new mode.
	 */
	public void setList(List<Device> list, boolean isslide) {
		this.list_device = list;
		this.isslide = isslide;
		notifyDataSetChanged();
	}
	/**
	 * Keeps the current edit mode.
	 */
	public void setList(List<Device> list) {
		this.list_device = list;
		notifyDataSetChanged();
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing parent with false lets the layout take RecyclerView layout params while
		// RecyclerView itself attaches the row.
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_delaydevice, parent, false);
		ItemViewHolder itemViewHolder = new ItemViewHolder(itemView);
		return itemViewHolder;
	}

	@Override
	public void onBindViewHolder(final ItemViewHolder holder, final int position) {
		// 根据设备流水号 取数据库读取值对应的文字信息  ir
		Device item = list_device.get(position);
		// Infrared rows take their text from the first-bound XmppService.infra_devices entry that
		// matches both the "IEEEAddr#EndPoint" key and the linked state. With no match, tv_state
		// is left empty.
		if (item.getDeviceSerialNumber() == 1280) {
			holder.tv_state.setText("");
			for (InfraDataBean bean : XmppService.infra_devices) {
				if (StringUtils.getValueIsNull(item.getIEEEAddr() + "#" + item.getEndPoint()).equals(StringUtils.getValueIsNull(bean.getDeviceIEEEAddrIdentifier()))) {
					if (StringUtils.getValueIsNull(item.getLinkedState()).equals(bean.getKey())) {
						if ("电视".equals(bean.getRemoteType()) || "TV".equals(bean.getRemoteType())) {
							holder.tv_state.setText(XmppService.context.getResources().getString(R.string.ir_TV) + bean.getRemoteName());
						} else if ("空调".equals(bean.getRemoteType()) || "AC".equals(bean.getRemoteType())) {
							holder.tv_state.setText(XmppService.context.getResources().getString(R.string.ir_Air) + bean.getRemoteName());
						}
					}
				}
			}
		} else {
			holder.tv_state.setText(StringUtils.getValueIsNull(PrivateDataUtils.getLinkStateValue(item.getLinkedState())));
		}
		// The delay is in seconds and is split into minutes and seconds, with zero parts left out.
		// For example, 125 gives "2<tip47>5<tip48>" after the delay label, 60 gives only the
		// minutes, and 0 gives the label alone.
		if (item.getDelaytype() == 0) { // 延时类型为时间
			holder.iv_color.setVisibility(View.GONE);
			holder.iv_icon.setImageResource(R.drawable.icon_delay_time);
			holder.iv_right.setVisibility(View.GONE);
			int time = list_device.get(position).getDelay();
			int minute = time/60;
			int second = time%60;
			String minutestring = "";
			String secondstring = "";
			if(minute>0) {
				minutestring = minute + XmppService.context.getResources().getString(R.string.tip47);
			}
			if(second>0){
				secondstring = second + XmppService.context.getResources().getString(R.string.tip48);
			}
			holder.tv_devicename.setVisibility(View.GONE);   // 隐藏设备名称
			if (isslide) {
				holder.iv_delete.setVisibility(View.VISIBLE);
				holder.iv_handle.setVisibility(View.VISIBLE);
			} else {
				holder.iv_delete.setVisibility(View.GONE);
				holder.iv_handle.setVisibility(View.GONE);
			}
			// Hidden on every bind, so a delete button revealed earlier is gone after any full
			// refresh.
			holder.btn_delete.setVisibility(View.GONE);
			holder.tv_state.setVisibility(View.VISIBLE);
			// This replaces the state text set above, so delay rows never show the linked state.
			holder.tv_state.setText(XmppService.context.getResources().getString(R.string.delay) + minutestring + secondstring);
			holder.tv_state.setTextColor(XmppService.context.getResources().getColor(R.color.blue_bg));
		} else {
			if (isslide) {  // 编辑状态
				holder.iv_right.setVisibility(View.GONE);
				holder.iv_delete.setVisibility(View.VISIBLE);
				holder.iv_handle.setVisibility(View.VISIBLE);
				holder.btn_delete.setVisibility(View.GONE);
				// For a colour light with no value, the linked state is parsed as a mode. Modes 0
				// and 1 show the state text, 2 to 9 use a saved preset colour, and 64 and up use
				// color_array. Modes 10 to 63 match no branch and change neither view.
				if (item.getDeviceSerialNumber() == 258) {  // 彩灯
					if (StringUtils.getValueIsNull(item.getValue()).equals("")) {
						try {
							String colorvalue = item.getLinkedState();
							int modestate = StringUtils.getIntfromString(colorvalue);
							if(modestate==1){
								holder.tv_state.setVisibility(View.VISIBLE);
								holder.iv_color.setVisibility(View.GONE);
							}else if(modestate<10&&modestate>1){
								holder.tv_state.setVisibility(View.GONE);
								holder.iv_color.setVisibility(View.VISIBLE);
								String item_key = item.getIEEEAddr() + "#" + item.getEndPoint();
								// getColor returns 0, which is transparent, when no saved preset
								// matches this device's "IEEEAddr#EndPoint" key.
								int color = getColor(modestate,item_key);
								holder.iv_color.setBackgroundColor(color);
								// Stores the shown colour on the item so the displayed colour
								// travels with the Device.
								item.setDimmercolor(color);
							}else if(modestate>63){
								holder.tv_state.setVisibility(View.GONE);
								holder.iv_color.setVisibility(View.VISIBLE);
								int modestate1 = modestate - 64;
								int color = Color.parseColor(color_array[modestate1]);
								holder.iv_color.setBackgroundColor(color);
								item.setDimmercolor(color);
							}else if(modestate==0){
								holder.tv_state.setVisibility(View.VISIBLE);
								holder.iv_color.setVisibility(View.GONE);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else {
						holder.iv_color.setVisibility(View.VISIBLE);
						holder.tv_state.setVisibility(View.GONE);
						if("0".equals(item.getLinkedState())){
							String value = item.getValue();
							String value1 = value.substring(2);
							try {
								String color = "#" + value1;
								int int_color = Color.parseColor(color);
								holder.iv_color.setBackgroundColor(int_color);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				} else {
					holder.iv_color.setVisibility(View.GONE);
					holder.tv_state.setVisibility(View.VISIBLE);
				}
			} else {
				// Normal mode shows the enter arrow instead of the edit controls.
				holder.iv_right.setVisibility(View.VISIBLE);
				holder.iv_delete.setVisibility(View.GONE);
				holder.iv_handle.setVisibility(View.GONE);
				holder.btn_delete.setVisibility(View.GONE);
				holder.iv_right.setImageResource(R.drawable.area_icon_enter);
				if (item.getDeviceSerialNumber() == 258) {
					if(StringUtils.getValueIsNull(item.getValue()).equals("")){
						try {
							String colorvalue = item.getLinkedState();
							int modestate = StringUtils.getIntfromString(colorvalue);
							if(modestate==1){
								holder.tv_state.setVisibility(View.VISIBLE);
								holder.iv_color.setVisibility(View.GONE);
							}else if(modestate<10&&modestate>1){
								holder.tv_state.setVisibility(View.GONE);
								holder.iv_color.setVisibility(View.VISIBLE);

								String item_key = item.getIEEEAddr() + "#" + item.getEndPoint();
								int color = getColor(modestate,item_key);
								holder.iv_color.setBackgroundColor(color);
								item.setDimmercolor(color);
							}else if(modestate>63){
								holder.tv_state.setVisibility(View.GONE);
								holder.iv_color.setVisibility(View.VISIBLE);
								int modestate1 = modestate - 64;
								int color = Color.parseColor(color_array[modestate1]);
								holder.iv_color.setBackgroundColor(color);
								item.setDimmercolor(color);
							}else if(modestate==0){
								holder.tv_state.setVisibility(View.VISIBLE);
								holder.iv_color.setVisibility(View.GONE);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{   // 彩灯
						if(item.getLinkedState()!=null){
							if(item.getLinkedState().equals("0")){
								holder.iv_color.setVisibility(View.VISIBLE);
								holder.tv_state.setVisibility(View.GONE);
								String value = item.getValue();
								String value1 = value.substring(2);
								try {
									String color = "#" + value1;
									int int_color = Color.parseColor(color);
									holder.iv_color.setBackgroundColor(int_color);
									item.setDimmercolor(int_color);

								} catch (Exception e) {
									e.printStackTrace();
								}
							}else if(item.getLinkedState().equals("1")){
								holder.iv_color.setVisibility(View.GONE);
								holder.tv_state.setVisibility(View.VISIBLE);
							}
						}else {
							holder.iv_color.setVisibility(View.GONE);
							holder.tv_state.setVisibility(View.VISIBLE);
						}
					}
				}else {
					holder.iv_color.setVisibility(View.GONE);
					holder.tv_state.setVisibility(View.VISIBLE);
				}
			}
			// Device rows set text_bg here, which replaces the blue a recycled delay row may have
			// left on tv_state.
			holder.tv_state.setTextColor(XmppService.context.getResources().getColor(R.color.text_bg));
			PrivateDataUtils.setIcon(holder.iv_icon, item.getDeviceSerialNumber());
			// The default name is written back into the Device, not only shown.
			if (StringUtils.getValueIsNull(item.getName()).equals("")) {
				item.setName(PrivateDataUtils.getDeviceDefaultName(item.getDeviceSerialNumber()));
			}

			// The locale country picks the room field. CN, HK and TW use the Chinese room, and
			// every other country uses the English one.
			String language =XmppService.context.getResources().getConfiguration().locale.getCountry();
			// 按国家选择中文或英文房间名显示
			if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
				if (item.getLocationRoom() == null) {
					holder.tv_name.setVisibility(View.GONE);
					holder.tv_devicename.setTextColor(XmppService.context.getResources().getColor(R.color.text_bg));
				} else {
					holder.tv_name.setVisibility(View.VISIBLE);
				}
				holder.tv_devicename.setVisibility(View.VISIBLE);
				// The room label is the floor followed by the room, with a null room passed
				// through getLoactionValueIsNull.
				holder.tv_name.setText(item.getLocationFloor() + StringUtils.getLoactionValueIsNull(item.getLocationRoom()));
				holder.tv_devicename.setText(PrivateDataUtils.searchmDevice_Old_Data(XmppService.context,item));
			} else {
				if (item.getLocationERoom() == null) {
					holder.tv_name.setVisibility(View.GONE);
					holder.tv_devicename.setTextColor(XmppService.context.getResources().getColor(R.color.text_bg));
				} else {
					holder.tv_name.setVisibility(View.VISIBLE);
				}
				holder.tv_devicename.setVisibility(View.VISIBLE);
				holder.tv_name.setText(item.getLocationFloor() + StringUtils.getLoactionValueIsNull(item.getLocationERoom()));
				holder.tv_devicename.setText(PrivateDataUtils.searchmDevice_Old_Data(XmppService.context,item));
			}
		}
		// A long press puts every row into edit mode and tells the host the row's position.
		// Returning false leaves the long press unconsumed.
		holder.layout_all.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				isslide = true;
				mDragStartListener.onItemLongClick(view,holder.getLayoutPosition());
				notifyDataSetChanged();
				return false;
			}
		});
		//开始拖动
		holder.iv_handle.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Dragging starts as soon as a finger touches the handle, without waiting for a
				// long press.
				if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
					mDragStartListener.onStartDrag(holder);
				}
				return false;
			}
		});
		//删除显示
		holder.iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The delete icon only reveals the confirm button, and removal happens in
				// btn_delete's handler.
				holder.btn_delete.setVisibility(View.VISIBLE);
			}
		});
		holder.btn_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row's position now: a drag moves rows without binding them again. The full
				// refresh rebinds every row.
				list_device.remove(holder.getAdapterPosition());
				notifyDataSetChanged();
			}
		});
		/*item中的内容点击的事件*/
		holder.layout_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In edit mode a tap on the row hides the revealed delete button instead of
				// opening the item.
				if (isslide) {
					holder.btn_delete.setVisibility(View.GONE);
				} else {
					mDragStartListener.onItemClick(v,holder.getLayoutPosition());
				}
			}
		});
	}

	/**
	 * Removes a swiped row and animates only that removal.
	 */
	@Override
	public void onItemDismiss(int position) {
		list_device.remove(position);
		notifyItemRemoved(position);
	}

	@Override
	public boolean onItemMove(int fromPosition, int toPosition) {
		// Each call swaps two entries in place and animates the move. Returning true accepts the
		// move.
		Collections.swap(list_device, fromPosition, toPosition);
		notifyItemMoved(fromPosition, toPosition);
		return true;
	}

	@Override
	public int getItemCount() {
		return list_device.size();
	}

	/**
	 * Replaces the listener given to the constructor, and it applies to rows bound after this
	 * call.
	 */
	public void setOnItemClickListener(OnStartDragListener onStartDragListener){
		mDragStartListener = onStartDragListener;
	}

	/**
	 * Holds the looked-up row views and changes the row background while the touch helper has the
	 * row selected.
	 */
	public static class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

		private ImageView iv_icon;

		private TextView tv_name;

		private TextView tv_state;
		private TextView tv_devicename;

		private ImageView iv_handle;
		private ImageView iv_delete;
		private ImageView iv_right;
		private LinearLayout layout_handle;
		private Button btn_delete;

		private ImageView iv_color;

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
			// Light grey marks the row being dragged.
			itemView.setBackgroundColor(Color.LTGRAY);
		}

		@Override
		public void onItemClear() {
			// Zero is fully transparent, which removes the drag highlight.
			itemView.setBackgroundColor(0);
		}
	}

	/**
	 * Finds the first saved preset whose "IEEEAddr#EndPoint" matches item_key and maps modes 2 to
	 * 9 onto color0 to color7; for example, mode 4 reads getColor2(). The first two characters are
	 * dropped before parsing the rest as hex. Callers here pass only modes 2 to 9, and it returns
	 * 0 when the list is null, empty or has no match.
	 */
	public int getColor(int modestate,String item_key){
		int color = 0;
		String color_str = "";
		if(XmppService.list_historycolor!=null&&XmppService.list_historycolor.size()>0){

			for(int k = 0;k<XmppService.list_historycolor.size();k++){
				String ieeeaddr = XmppService.list_historycolor.get(k).getiEEEAddr() + "#" + XmppService.list_historycolor.get(k).getEndPoint();
				if(item_key.equals(ieeeaddr)){
					HistroyPresetColors history = XmppService.list_historycolor.get(k);
					if(modestate==2){
						color_str = history.getColor0().substring(2);
					}else if(modestate==3){
						color_str = history.getColor1().substring(2);
					}else if(modestate==4){
						color_str = history.getColor2().substring(2);
					}else if(modestate==5){
						color_str = history.getColor3().substring(2);
					}else if(modestate==6){
						color_str = history.getColor4().substring(2);
					}else if(modestate==7){
						color_str = history.getColor5().substring(2);
					}else if(modestate==8){
						color_str = history.getColor6().substring(2);
					}else if(modestate==9){
						color_str = history.getColor7().substring(2);
					}
					// Returns on the first matching entry, so later entries with the same key are
					// ignored.
					color = Color.parseColor("#"+color_str);
					return color;
				}
			}
		}
		return color;
	}

}
