/*
 * Feeds a grid of device cards that show a name, a floor-room location, and either a state text or
 * an on/off switch image, chosen by serial number. Tapping the switch sends a control command:
 * over the internet through SendUtilsNet when BaseApplication.isNetLogin is set, otherwise over
 * the local network through SendUtilsLan. For serial 1282 with dev_type 0, the card also marks the
 * device on and then clears it after five seconds on a background thread. The handler then redraws
 * the grid on its own thread. Tapping a card hands an online device, or any device with serial
 * 4369, to PrivateDataUtils.judgeDevice. For 4369 the CameraInterface listener is notified first.
 */
package com.galbevan.sparksmart.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.interfaces.CameraInterface;
import com.galbevan.sparksmart.manager.UserDataManager;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.StringUtils;
import com.galbevan.sparksmart.utils.UIUtils;

import java.util.List;
import java.util.Locale;

public class GVDeviceAdapter extends BaseAdapter
{
    private Context      context;
    private List<Device> mlist;
    private CameraInterface listener;
	private Intent intent;
	/**
	 * Bound to the looper of the thread that builds the adapter, so construction must happen on a
	 * looper thread. A message with what 0 redraws the grid, which lets the background timer below
	 * update the UI.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				notifyDataSetChanged();
				break;
			default:
				break;
			}
		};
	};
    
    // GridView 用
    public GVDeviceAdapter(Context context, List<Device> mlist,CameraInterface linsteners)
    {
        this.context = context;
        this.mlist = mlist;
        this.listener = linsteners;
    }

    /**
     * Swaps in a new list reference and redraws the grid at once.
     */
    public void setList(List<Device> mlist)
    {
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
        // Every item reports id 0.
        return 0;
    }
    /**
     * Holds only the holder of the most recent bind. The listeners capture the final device, not
     * this field.
     */
    private ViewHolder viewHolder;
    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if(view == null){
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_gridview_item3, null);

            viewHolder.gv_item = (LinearLayout)view.findViewById(R.id.gv_item);
            viewHolder.ivImageView = (ImageView)view.findViewById(R.id.iv_imageView);
            viewHolder.tvName = (TextView)view.findViewById(R.id.tv_name);
            viewHolder.tv_place = (TextView)view.findViewById(R.id.tv_place);
            viewHolder.tv_state = (TextView)view.findViewById(R.id.tv_state);
            viewHolder.switch1 = (ImageView)view.findViewById(R.id.iv_switch1);
            
            view.setTag(viewHolder);
        }else{
           //取出holder
           viewHolder = (ViewHolder) view.getTag();
        }
        final Device device = mlist.get(position);
    
        viewHolder.ivImageView.setImageResource(R.drawable.applogo);
        
        final int deviceSerialNumber = device.getDeviceSerialNumber();
        PrivateDataUtils.setIcon(viewHolder.ivImageView, deviceSerialNumber);
        
        Locale locale = context.getResources().getConfiguration().locale;
    	String language = locale.getCountry();
    	if(language.equals("CN") || language.equals("HK") || language.equals("TW")){//中文
    		// A null, empty or "unknown" name falls back to the default for the serial number, and
    		// that default is saved back on the device.
    		if(device.getName()!=null && !device.getName().equals("unknown") && !device.getName().equals("")){
        		viewHolder.tvName.setText(device.getName());
    		}else{
    			viewHolder.tvName.setText(UserDataManager.getDeviceDefaultName(deviceSerialNumber));
    			device.setName(UserDataManager.getDeviceDefaultName(deviceSerialNumber));
    		}
    	}else{//英文
    		// The English check also rejects the literal text "null".
    		if(device.getEname()!=null && !device.getEname().equals("unknown") && !device.getEname().equals("") && !device.getEname().equals("null")){
        		viewHolder.tvName.setText(device.getEname());
    		}else{
    			viewHolder.tvName.setText(UserDataManager.getDeviceDefaultName(deviceSerialNumber));
    			device.setEname(UserDataManager.getDeviceDefaultName(deviceSerialNumber));
    		}
    	}
        
		// The placeholder floor string is shown as the unallocated-area text, with no room
		// appended.
		if (context.getString(R.string.notSelectedArea).equals(device.getLocationFloor())) {
			viewHolder.tv_place.setText(context.getString(R.string.UnallocatedArea));
		} else {
			if(language.equals("CN") || language.equals("HK") || language.equals("TW")){//中文
        		// Shows floor and room joined by a dash, for example floor "1F" and room "Kitchen"
        		// give "1F-Kitchen".
        		viewHolder.tv_place.setText(device.getLocationFloor()+"-"+device.getLocationRoom());
        		if(XmppService.mlist_en.contains(StringUtils.getValueIsNull(device.getLocationRoom()))){
        			for (int i = 0; i < XmppService.mlist_en.size(); i++) {
        				if(XmppService.mlist_en.get(i).equals(device.getLocationRoom())){
        					device.setLocationRoom(XmppService.mlist_cn.get(i));
        				}
        			}
        		}
        	}else{//英文
        		// Replaces a Chinese room name with the English entry at the same index in the
        		// parallel lists, and keeps the change on the device.
        		if(XmppService.mlist_cn.contains(StringUtils.getValueIsNull(device.getLocationERoom()))){
        			for (int i = 0; i < XmppService.mlist_cn.size(); i++) {
        				if(XmppService.mlist_cn.get(i).equals(device.getLocationERoom())){
        					device.setLocationERoom(XmppService.mlist_en.get(i));
        				}
        			}
        		}
        		// Falls back to the Chinese room field when no English room is set.
        		if(StringUtils.getValueIsNull(device.getLocationERoom()).equals("")){
        			viewHolder.tv_place.setText(device.getLocationFloor()+"-"+StringUtils.getValueIsNull(device.getLocationRoom()));
        		}else{
        			viewHolder.tv_place.setText(device.getLocationFloor()+"-"+StringUtils.getValueIsNull(device.getLocationERoom()));
        		}
        	}
			
		}
		viewHolder.tv_state.setText(device.getCurState());
		
		viewHolder.switch1.setTag(position);
		// Serials 256 and 0 show the switch. All other serials show the state text instead.
		if(deviceSerialNumber==256 || deviceSerialNumber==0){
			viewHolder.switch1.setVisibility(View.VISIBLE);
			viewHolder.tv_state.setVisibility(View.GONE);
		}else{
			viewHolder.switch1.setVisibility(View.GONE);
			viewHolder.tv_state.setVisibility(View.VISIBLE);
		}
		 
		// Overrides the choice above: 1282 and 515 always show the fixed state2 text, replacing
		// the current state set earlier.
		if(deviceSerialNumber==1282 || deviceSerialNumber==515){
			viewHolder.switch1.setVisibility(View.GONE);
			viewHolder.tv_state.setVisibility(View.VISIBLE);
			viewHolder.tv_state.setText(context.getResources().getString(R.string.state2));
		}
		
		// The image is set even when the switch is hidden, so a recycled cell never keeps a stale
		// image.
		if(device.isState()){
			viewHolder.switch1.setImageResource(R.drawable.list_btn_open);
		}else{
			viewHolder.switch1.setImageResource(R.drawable.list_btn_close);
		}
		
		viewHolder.switch1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 设置插座/开关状态
				if(BaseApplication.isNetLogin){
					Log.e(TAG, "互联网发送");
					if(device.getDeviceSerialNumber() == 256 || device.getDeviceSerialNumber() == 0){
						SendUtilsNet.controlLightOrSwitchOrDoor(device, device.isState()?0:1);
					}else if(device.getDeviceSerialNumber() == 1282){
						if(device.getDev_type()==0){
							SendUtilsNet.controlLightOrSwitchOrDoor(device, device.isState()?0:1);
						}else{
							SendUtilsNet.doorLockUnlock(device.getNwkAddr(), (char) device.getEndPoint());
						}
					}
				}else{
					Log.e(TAG, "局域网发送"+device.isState());
					if(device.getDeviceSerialNumber() == 256 || device.getDeviceSerialNumber() == 0){
						SendUtilsLan.controlLightOrSwitchOrDoorLan(device, device.isState()?0:1);
					}else if(device.getDeviceSerialNumber() == 1282){
						if(device.getDev_type()==0){
							SendUtilsLan.controlLightOrSwitchOrDoorLan(device, device.isState()?0:1);
						}else{
							SendUtilsLan.doorLockUnlockLan(device);
						}
					}
				}
				// 如果是门锁则模拟开关状态效果
				if(deviceSerialNumber==1282){
					if(!device.isOnline){
	        			UIUtils.UIToast(context.getResources().getString(R.string.device_not_online));
	        		}else if (device.getDev_type() == 0) {
	        			device.setState(true);
	        			notifyDataSetChanged();
						new Thread(new Runnable() {
							@Override
							public void run() {
								SystemClock.sleep(1000*5);
								device.setState(false);
								Message msg = Message.obtain();
								msg.what = 0;
								handler.sendMessage(msg);
							}
						}).start();
					}
				}
			}
		});
        viewHolder.gv_item.setTag(position);
        viewHolder.gv_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Offline devices are blocked, except serial 4369, which also notifies the
				// listener with 0 before judgeDevice runs.
				if(!device.isOnline&&device.getDeviceSerialNumber()!=4369){
					UIUtils.UIToast(context.getString(R.string.device_not_online));
        		}else{
					if(device.getDeviceSerialNumber() == 4369){
						if(listener!=null){
							listener.notifity(0);
						}
					}
					PrivateDataUtils.judgeDevice(1, device, context,intent);
        		}
			}
		});
        // Every third cell gets the other border drawable, for example positions 2, 5 and 8, since
        // (2+1)%3 is 0.
        if((position+1)%3==0){
        	viewHolder.gv_item.setBackground(context.getResources().getDrawable(R.drawable.borde_line_bg1));
        }else{
        	viewHolder.gv_item.setBackground(context.getResources().getDrawable(R.drawable.borde_line_bg));
        }
        return view;
    }

    class ViewHolder{
        LinearLayout gv_item;
        ImageView ivImageView;
        TextView tvName;
        ImageView switch1;
        TextView tv_place;
        TextView tv_state;
    }
    
    /**
     * Log tag used by the switch click handler.
     */
    public static final String TAG = "GVDeviceAdapter";
    
}
