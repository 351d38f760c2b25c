/*
 * Defines the integer codes for master–slave device linkage: MasterDevice holds the linkage state
 * codes for master devices (sensor events, scenes, controller channels, PM2.5 thresholds),
 * SlaveDevice those for slave devices (switching, camera, lock, TV/AC actions), and the nested int
 * arrays group the codes offered for each kind of device. getLinkNameMap turns both sets into one
 * insertion-ordered code-to-label map built from string resources, and getLinkStateType tells
 * which extra parameter kind a master code needs. Both recoveryLinkArray and getLinkNameMap read
 * BaseApplication.mContext, so that context must be set before the class is first touched. Master
 * and slave codes share one integer key space in that map, so a slave code equal to a master code
 * is overwritten by the later put.
 */
package com.galbevan.sparksmart.model;

import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;

import java.util.LinkedHashMap;

/**
 * 主从联动状态宏定义
 */
public class LinkedState {
	
	public static final int LINK_DEVICE_MASTER = 0;
	public static final int LINK_DEVICE_SLAVE = 1;
	
	/**
	 * Parameter kinds from 0 to 4 that getLinkStateType returns; ARG_NULL (0) is its answer for
	 * every code it does not list explicitly.
	 */
	public static final int ARG_NULL = 0;//无参数
	public static final int ARG_TIME = 1;//时间
	public static final int ARG_TEMP = 2;//温度
	public static final int ARG_HUMI = 3;//湿度
	public static final int ARG_RECOVERY = 4;//恢复联动
	/**
	 * Two labels, index 0 for yes and index 1 for no, resolved once when the class is initialized,
	 * so BaseApplication.mContext must already be set at that moment or class initialization
	 * fails; unlike getLinkNameMap they are never re-read, so a resource or language change after
	 * loading leaves them as they were. The field is not final and the array is shared by every
	 * reader.
	 */
	public static String recoveryLinkArray[] = new String[] {
		BaseApplication.mContext.getResources().getString(R.string.yes),
		BaseApplication.mContext.getResources().getString(R.string.no)
	};

	/** 设备联动动作名称列表，用于界面显示 */
	private static LinkedHashMap<Integer, String> linkNameMap = null;
	
	/**
	 * 获取设备联动动作名字列表
	 * @return
	 */
	public static LinkedHashMap<Integer, String> getLinkNameMap() {
		
		// Both branches insert the same codes in the same order and re-read every label from the
		// resources, so each call reflects the current resource configuration.
		if(linkNameMap == null) {
			
			// LinkedHashMap keeps insertion order, so iterating the result yields codes in the
			// order of these puts, starting with COMMON_ON_ (42) and its nonemove label, not in
			// numeric order.
			linkNameMap = new LinkedHashMap<Integer, String>();

			linkNameMap.put(MasterDevice.COMMON_ON_, BaseApplication.mContext.getResources().getString(R.string.nonemove));
			linkNameMap.put(MasterDevice.COMMON_ON, BaseApplication.mContext.getResources().getString(R.string.open_));
			linkNameMap.put(MasterDevice.COMMON_OFF, BaseApplication.mContext.getResources().getString(R.string.close_));
			
			linkNameMap.put(MasterDevice.INFRA_PEOPLE_MOVING, BaseApplication.mContext.getResources().getString(R.string.somemove));
			// On the first call the labels for codes 5 to 8 end in the bare comparison sign, with
			// no trailing space.
			linkNameMap.put(MasterDevice.INFRA_TEMP_OVER, BaseApplication.mContext.getResources().getString(R.string.temperature_) + " >");
			linkNameMap.put(MasterDevice.INFRA_TEMP_LOW, BaseApplication.mContext.getResources().getString(R.string.temperature_) + " <");
			linkNameMap.put(MasterDevice.INFRA_HUMIDITY_OVER, BaseApplication.mContext.getResources().getString(R.string.humidity_) + " >");
			linkNameMap.put(MasterDevice.INFRA_HUMIDITY_LOW, BaseApplication.mContext.getResources().getString(R.string.humidity_) + " <");
			linkNameMap.put(MasterDevice.INFRA_BRIGHT, BaseApplication.mContext.getResources().getString(R.string.infra_bright));
			linkNameMap.put(MasterDevice.INFRA_DIM, BaseApplication.mContext.getResources().getString(R.string.infra_dim));
			
			linkNameMap.put(MasterDevice.RAIN, BaseApplication.mContext.getResources().getString(R.string.rain));
			// CH4 (12) and CO (13) map to the same gas_leakage label, so the label alone does not
			// tell them apart.
			linkNameMap.put(MasterDevice.GAS_CH4_OVER, BaseApplication.mContext.getResources().getString(R.string.gas_leakage));
			linkNameMap.put(MasterDevice.GAS_CO_OVER, BaseApplication.mContext.getResources().getString(R.string.gas_leakage));
			linkNameMap.put(MasterDevice.SOS, BaseApplication.mContext.getResources().getString(R.string.sos_on));
			linkNameMap.put(MasterDevice.SMOKE, BaseApplication.mContext.getResources().getString(R.string.smoke_detect));
			
			linkNameMap.put(MasterDevice.SCENCE_HOME, BaseApplication.mContext.getResources().getString(R.string.scence_home));
			linkNameMap.put(MasterDevice.SCENCE_AWAY, BaseApplication.mContext.getResources().getString(R.string.scence_away));
			
			linkNameMap.put(MasterDevice.LOCK_BELLON, BaseApplication.mContext.getResources().getString(R.string.lock_bellon));
			
			linkNameMap.put(MasterDevice.CENTRAL_CONTROLLER_ONEWAY, BaseApplication.mContext.getResources().getString(R.string.cen_controller_oneway));
			linkNameMap.put(MasterDevice.CENTRAL_CONTROLLER_TWOWAY, BaseApplication.mContext.getResources().getString(R.string.cen_controller_twoway));
			linkNameMap.put(MasterDevice.CENTRAL_CONTROLLER_THREEWAY, BaseApplication.mContext.getResources().getString(R.string.cen_controller_threeway));
			// Slave COMMON_ON (0) and COMMON_OFF (1) are different keys from master COMMON_ON (2)
			// and COMMON_OFF (3), so both pairs stay in the map with the same open and close
			// labels.
			linkNameMap.put(SlaveDevice.COMMON_ON, BaseApplication.mContext.getResources().getString(R.string.open_));
			linkNameMap.put(SlaveDevice.COMMON_OFF, BaseApplication.mContext.getResources().getString(R.string.close_));
			
			linkNameMap.put(SlaveDevice.LOCK_UNLOCK, BaseApplication.mContext.getResources().getString(R.string.lock_unlock));
			
			// Camera codes 0x14 to 0x17 are keys 20 to 23 and the TV/AC codes below are 24 and 25;
			// none of them equals a master code, so they are not overwritten.
			linkNameMap.put(SlaveDevice.CAMERA_VIDEO, BaseApplication.mContext.getResources().getString(R.string.camera_video));
			linkNameMap.put(SlaveDevice.CAMERA_SNAP_PIC, BaseApplication.mContext.getResources().getString(R.string.camera_snap_pic));
			linkNameMap.put(SlaveDevice.CAMERA_VIDEO_5MIN, BaseApplication.mContext.getResources().getString(R.string.camera_video_5min));
			linkNameMap.put(SlaveDevice.CAMERA_VIDEO_TURN, BaseApplication.mContext.getResources().getString(R.string.camera_video_turn));
			
			linkNameMap.put(SlaveDevice.TV_OR_CONDITION_ON, BaseApplication.mContext.getResources().getString(R.string.tv_or_ac_on));
			linkNameMap.put(SlaveDevice.TV_OR_CONDITION_OFF, BaseApplication.mContext.getResources().getString(R.string.tv_or_ac_off));
			
			// COMMON_REVERSE is 0x1D, key 29, which falls between master codes 28 and 30 and so
			// does not clash.
			linkNameMap.put(SlaveDevice.COMMON_REVERSE, BaseApplication.mContext.getResources().getString(R.string.common_toggle));
			
			// TELECONTROLLER_NODE (36) shares the call_police label with the slave alarm code that
			// follows.
			linkNameMap.put(MasterDevice.TELECONTROLLER_NODE, BaseApplication.mContext.getResources().getString(R.string.call_police));
			// Slave TELECONTROLLER_POLICE and NOPOLICE are 49 and 50, the same keys as master
			// LINK_EVENT_PM25_VALUE_BELOW and LINK_EVENT_PM25_TEMP_ABOVE. The PM2.5 puts run later
			// and replace these values, so the finished map gives key 49 the PM2.5-value " < "
			// label and key 50 the temperature " > " label, while both keys keep the iteration
			// position of this first insertion. Reordering these puts changes which label wins.
			linkNameMap.put(SlaveDevice.TELECONTROLLER_POLICE, BaseApplication.mContext.getResources().getString(R.string.call_police));
			linkNameMap.put(SlaveDevice.TELECONTROLLER_NOPOLICE, BaseApplication.mContext.getResources().getString(R.string.nocall_police));
			
			linkNameMap.put(SlaveDevice.PM_excellent, BaseApplication.mContext.getResources().getString(R.string.pm25_excellent));
			linkNameMap.put(SlaveDevice.PM_good, BaseApplication.mContext.getResources().getString(R.string.pm25_good));
			linkNameMap.put(SlaveDevice.PM_medium, BaseApplication.mContext.getResources().getString(R.string.pm25_medium));
			linkNameMap.put(SlaveDevice.PM_bad, BaseApplication.mContext.getResources().getString(R.string.pm25_bad));

			// Threshold labels end with the sign and a space; code 48, for example, becomes the
			// pm_2_5_value text followed by " > ".
			linkNameMap.put(MasterDevice.LINK_EVENT_PM25_VALUE_ABOVE, BaseApplication.mContext.getResources().getString(R.string.pm_2_5_value) + " > ");//48
			linkNameMap.put(MasterDevice.LINK_EVENT_PM25_VALUE_BELOW, BaseApplication.mContext.getResources().getString(R.string.pm_2_5_value) + " < ");//49
			linkNameMap.put(MasterDevice.LINK_EVENT_PM25_TEMP_ABOVE, BaseApplication.mContext.getResources().getString(R.string.temperature_) + " > ");//50
			linkNameMap.put(MasterDevice.LINK_EVENT_PM25_TEMP_BELOW, BaseApplication.mContext.getResources().getString(R.string.temperature_) + " < ");//51
			linkNameMap.put(MasterDevice.LINK_EVENT_PM25_HUM_ABOVE, BaseApplication.mContext.getResources().getString(R.string.humidity_) + " > ");//52
			linkNameMap.put(MasterDevice.LINK_EVENT_PM25_HUM_BELOW, BaseApplication.mContext.getResources().getString(R.string.humidity_) + " < ");//53
			// Codes 54 and 55 both display the tamper label.
			linkNameMap.put(MasterDevice.INFRA_PEOPLE, BaseApplication.mContext.getResources().getString(R.string.tamper));
			linkNameMap.put(MasterDevice.PEOPLE, BaseApplication.mContext.getResources().getString(R.string.tamper));
		} else {
			// clear() empties the very map handed out by the previous call before a new one is
			// assigned, so a caller still holding that earlier reference finds it empty from now
			// on; only the newly returned map carries the entries.
			linkNameMap.clear();
			
			linkNameMap = new LinkedHashMap<Integer, String>();

			linkNameMap.put(MasterDevice.COMMON_ON_, BaseApplication.mContext.getResources().getString(R.string.nonemove));
			linkNameMap.put(MasterDevice.COMMON_ON, BaseApplication.mContext.getResources().getString(R.string.open_));
			linkNameMap.put(MasterDevice.COMMON_OFF, BaseApplication.mContext.getResources().getString(R.string.close_));
			
			linkNameMap.put(MasterDevice.INFRA_PEOPLE_MOVING, BaseApplication.mContext.getResources().getString(R.string.somemove));
			// From the second call on these four labels end with a space after the sign, so the
			// text for codes 5 to 8 changes from, for example, the temperature label plus " >" on
			// the first call to the same label plus " > " afterwards.
			linkNameMap.put(MasterDevice.INFRA_TEMP_OVER, BaseApplication.mContext.getResources().getString(R.string.temperature_) + " > ");
			linkNameMap.put(MasterDevice.INFRA_TEMP_LOW, BaseApplication.mContext.getResources().getString(R.string.temperature_) + " < ");
			linkNameMap.put(MasterDevice.INFRA_HUMIDITY_OVER, BaseApplication.mContext.getResources().getString(R.string.humidity_) + " > ");
			linkNameMap.put(MasterDevice.INFRA_HUMIDITY_LOW, BaseApplication.mContext.getResources().getString(R.string.humidity_) + " < ");
			linkNameMap.put(MasterDevice.INFRA_BRIGHT, BaseApplication.mContext.getResources().getString(R.string.infra_bright));
			linkNameMap.put(MasterDevice.INFRA_DIM, BaseApplication.mContext.getResources().getString(R.string.infra_dim));
			
			linkNameMap.put(MasterDevice.RAIN, BaseApplication.mContext.getResources().getString(R.string.rain));
			linkNameMap.put(MasterDevice.GAS_CH4_OVER, BaseApplication.mContext.getResources().getString(R.string.gas_leakage));
			linkNameMap.put(MasterDevice.GAS_CO_OVER, BaseApplication.mContext.getResources().getString(R.string.gas_leakage));
			linkNameMap.put(MasterDevice.SOS, BaseApplication.mContext.getResources().getString(R.string.sos_on));
			linkNameMap.put(MasterDevice.SMOKE, BaseApplication.mContext.getResources().getString(R.string.smoke_detect));
			
			linkNameMap.put(MasterDevice.SCENCE_HOME, BaseApplication.mContext.getResources().getString(R.string.scence_home));
			linkNameMap.put(MasterDevice.SCENCE_AWAY, BaseApplication.mContext.getResources().getString(R.string.scence_away));
			
			linkNameMap.put(MasterDevice.LOCK_BELLON, BaseApplication.mContext.getResources().getString(R.string.lock_bellon));
			
			linkNameMap.put(MasterDevice.CENTRAL_CONTROLLER_ONEWAY, BaseApplication.mContext.getResources().getString(R.string.cen_controller_oneway));
			linkNameMap.put(MasterDevice.CENTRAL_CONTROLLER_TWOWAY, BaseApplication.mContext.getResources().getString(R.string.cen_controller_twoway));
			linkNameMap.put(MasterDevice.CENTRAL_CONTROLLER_THREEWAY, BaseApplication.mContext.getResources().getString(R.string.cen_controller_threeway));
			linkNameMap.put(SlaveDevice.COMMON_ON, BaseApplication.mContext.getResources().getString(R.string.open_));
			linkNameMap.put(SlaveDevice.COMMON_OFF, BaseApplication.mContext.getResources().getString(R.string.close_));
			
			linkNameMap.put(SlaveDevice.LOCK_UNLOCK, BaseApplication.mContext.getResources().getString(R.string.lock_unlock));
			
			linkNameMap.put(SlaveDevice.CAMERA_VIDEO, BaseApplication.mContext.getResources().getString(R.string.camera_video));
			linkNameMap.put(SlaveDevice.CAMERA_SNAP_PIC, BaseApplication.mContext.getResources().getString(R.string.camera_snap_pic));
			linkNameMap.put(SlaveDevice.CAMERA_VIDEO_5MIN, BaseApplication.mContext.getResources().getString(R.string.camera_video_5min));
			linkNameMap.put(SlaveDevice.CAMERA_VIDEO_TURN, BaseApplication.mContext.getResources().getString(R.string.camera_video_turn));
			
			linkNameMap.put(SlaveDevice.TV_OR_CONDITION_ON, BaseApplication.mContext.getResources().getString(R.string.tv_or_ac_on));
			linkNameMap.put(SlaveDevice.TV_OR_CONDITION_OFF, BaseApplication.mContext.getResources().getString(R.string.tv_or_ac_off));
			
			linkNameMap.put(SlaveDevice.COMMON_REVERSE, BaseApplication.mContext.getResources().getString(R.string.common_toggle));
			
			// The same 49/50 key overlap as in the first branch applies here; the later PM2.5 puts
			// again replace the alarm labels.
			linkNameMap.put(MasterDevice.TELECONTROLLER_NODE, BaseApplication.mContext.getResources().getString(R.string.call_police));
			linkNameMap.put(SlaveDevice.TELECONTROLLER_POLICE, BaseApplication.mContext.getResources().getString(R.string.call_police));
			linkNameMap.put(SlaveDevice.TELECONTROLLER_NOPOLICE, BaseApplication.mContext.getResources().getString(R.string.nocall_police));
			
			linkNameMap.put(SlaveDevice.PM_excellent, BaseApplication.mContext.getResources().getString(R.string.pm25_excellent));
			linkNameMap.put(SlaveDevice.PM_good, BaseApplication.mContext.getResources().getString(R.string.pm25_good));
			linkNameMap.put(SlaveDevice.PM_medium, BaseApplication.mContext.getResources().getString(R.string.pm25_medium));
			linkNameMap.put(SlaveDevice.PM_bad, BaseApplication.mContext.getResources().getString(R.string.pm25_bad));
			
			linkNameMap.put(MasterDevice.LINK_EVENT_PM25_VALUE_ABOVE, BaseApplication.mContext.getResources().getString(R.string.pm_2_5_value) + " > ");//48
			linkNameMap.put(MasterDevice.LINK_EVENT_PM25_VALUE_BELOW, BaseApplication.mContext.getResources().getString(R.string.pm_2_5_value) + " < ");//49
			linkNameMap.put(MasterDevice.LINK_EVENT_PM25_TEMP_ABOVE, BaseApplication.mContext.getResources().getString(R.string.temperature_) + " > ");//50
			linkNameMap.put(MasterDevice.LINK_EVENT_PM25_TEMP_BELOW, BaseApplication.mContext.getResources().getString(R.string.temperature_) + " < ");//51
			linkNameMap.put(MasterDevice.LINK_EVENT_PM25_HUM_ABOVE, BaseApplication.mContext.getResources().getString(R.string.humidity_) + " > ");//52
			linkNameMap.put(MasterDevice.LINK_EVENT_PM25_HUM_BELOW, BaseApplication.mContext.getResources().getString(R.string.humidity_) + " < ");//53
			linkNameMap.put(MasterDevice.INFRA_PEOPLE, BaseApplication.mContext.getResources().getString(R.string.tamper));
			linkNameMap.put(MasterDevice.PEOPLE, BaseApplication.mContext.getResources().getString(R.string.tamper));
		}
		// The returned map is the shared static instance, not a copy; edits a caller makes to it
		// last only until the next call, which clears it and builds a new one.
		return linkNameMap;
	}
	
	/**
	 * 根据联动状态获取所需参数类型
	 * @param linkState 联动状态
	 * @return ARG_NULL / ARG_TIME / ARG_TEMP / ARG_HUMI / ARG_RECOVERY
	 */
	public static int getLinkStateType(int linkState) {
		// The raw integer is compared against master codes only: 5 (INFRA_TEMP_OVER) gives
		// ARG_TEMP (2), 15 (SMOKE) gives ARG_RECOVERY (4), while a slave code such as CAMERA_VIDEO
		// (20) or a PM2.5 threshold such as 48 falls through to ARG_NULL (0). No slave code
		// currently equals one of the listed master codes.
		int type;
		// The door-lock bell code (18) takes a time value just as motion detection (4) does.
		if (linkState == MasterDevice.INFRA_PEOPLE_MOVING || linkState == MasterDevice.LOCK_BELLON) {
			type = ARG_TIME;
		} else if (linkState == MasterDevice.INFRA_TEMP_OVER || linkState == MasterDevice.INFRA_TEMP_LOW) {
			type = ARG_TEMP;
		} else if (linkState == MasterDevice.INFRA_HUMIDITY_OVER || linkState == MasterDevice.INFRA_HUMIDITY_LOW) {
			type = ARG_HUMI;
		} else if (linkState == MasterDevice.INFRA_BRIGHT || linkState == MasterDevice.INFRA_DIM
				|| linkState == MasterDevice.SMOKE) {
			// Brightness (9), dimness (10) and smoke (15) share ARG_RECOVERY; rain, gas, SOS,
			// scene and controller codes are not listed and so get ARG_NULL.
			type = ARG_RECOVERY;
		} else {
			type = ARG_NULL;
		}
		return type;
	}
	
	/**
	 * 主设备联动状态宏定义
	 */
	public static class MasterDevice {
		
		/**
		 * COMMON_ON_ is 42, outside the 2 to 18 run of the other basic codes, and getLinkNameMap
		 * gives it the nonemove label rather than an open label.
		 */
		public static final int COMMON_ON_ = 42;
		
		public static final int COMMON_ON = 2;
		public static final int COMMON_OFF = 3;
		
		/**
		 * Codes 4 to 10 form the sensor set that getLinkStateType splits into time (4),
		 * temperature (5, 6), humidity (7, 8) and recovery (9, 10) kinds.
		 */
		public static final int INFRA_PEOPLE_MOVING = 4;
		public static final int INFRA_TEMP_OVER = 5;
		public static final int INFRA_TEMP_LOW = 6;
		public static final int INFRA_HUMIDITY_OVER = 7;
		public static final int INFRA_HUMIDITY_LOW = 8;
		public static final int INFRA_BRIGHT = 9;
		public static final int INFRA_DIM = 10;
		
		public static final int RAIN = 11;
		public static final int GAS_CH4_OVER = 12;
		public static final int GAS_CO_OVER = 13;
		
		public static final int SOS = 14;
		
		public static final int SMOKE = 15;

		public static final int SCENCE_HOME = 16;								// 在家
		public static final int SCENCE_AWAY = 17;								// 离家

		public static final int LOCK_BELLON = 18;

		public static final int CENTRAL_CONTROLLER_ONEWAY = 26;                    //场景联动一路
		public static final int CENTRAL_CONTROLLER_TWOWAY = 27;                    //场景联动二路
		public static final int CENTRAL_CONTROLLER_THREEWAY = 28;                  //场景联动三路

		// 红外传感器联动
		public static int infraredSensorLinkArray[] = {
			MasterDevice.INFRA_PEOPLE_MOVING
		};

		// 雨滴传感器联动
		public static int rainSensorLinkArray[] = {
			MasterDevice.RAIN
		};
		
		// 可燃气传感器联动
		public static int gasAlertLinkArray[] = {
			MasterDevice.GAS_CH4_OVER
		};

		// 烟雾探测联动
		public static int smokeAlertLinkArray[] = {
			MasterDevice.SMOKE
		};

		// SOS联动
		public static int sosLinkArray[] = {
			MasterDevice.SOS
		};

		// 情景模式控制器
		public static int scenceControllerLinkArray[] = {
			MasterDevice.SCENCE_HOME,
			MasterDevice.SCENCE_AWAY
		};

		// 门锁
		public static int lockLinkArray[] = {
			MasterDevice.LOCK_BELLON
		};

		/**
		 * The controller arrays are cumulative: one-way holds 26, two-way 26 and 27, three-way 26,
		 * 27 and 28, so a controller with n channels offers the first n codes. Like every array
		 * here it is public, static and not final, so writing to an element changes it for all
		 * users.
		 */
		public static int centralControllerOnewayLinkArray[] = {CENTRAL_CONTROLLER_ONEWAY};
		public static int centralControllerTwowayLinkArray[] = {
				CENTRAL_CONTROLLER_ONEWAY,
				CENTRAL_CONTROLLER_TWOWAY
		};
		public static int centralControllerThreewayLinkArray[] = {
				CENTRAL_CONTROLLER_ONEWAY,
				CENTRAL_CONTROLLER_TWOWAY,
				CENTRAL_CONTROLLER_THREEWAY
		};

		// 无线遥控
		public static final int TELECONTROLLER_CURTAIN_CLOUS = 30;//窗帘关
		public static final int TELECONTROLLER_CURTAIN_OPEN = 31;//窗帘开
		public static final int TELECONTROLLER_LIGHT_ONE = 32;//第一路灯开关
		public static final int TELECONTROLLER_LIGHT_TWO = 33;//第二路灯开关
		public static final int TELECONTROLLER_LIGHT_THREE = 34;//第三路灯开关
		public static final int TELECONTROLLER_LIGHT_FOUR = 35;//第四路灯开关
		/**
		 * TELECONTROLLER_NODE (36) is the only remote-control code with a label in getLinkNameMap,
		 * and it is not part of TelecontrollerArray.
		 */
		public static final int TELECONTROLLER_NODE = 36;

		/**
		 * Holds codes 30 to 35 in order; none of them has an entry in getLinkNameMap, so looking
		 * one up there returns null.
		 */
		public static int[] TelecontrollerArray = {
				TELECONTROLLER_CURTAIN_CLOUS,
				TELECONTROLLER_CURTAIN_OPEN,
				TELECONTROLLER_LIGHT_ONE,
				TELECONTROLLER_LIGHT_TWO,
				TELECONTROLLER_LIGHT_THREE,
				TELECONTROLLER_LIGHT_FOUR
		};

		/**
		 * The master on/off pair is 2 and 3, whereas SlaveDevice.commonLinkArray with the same
		 * name holds 0 and 1, so the enclosing class must be named when referring to either.
		 */
		public static int[] commonLinkArray = {
				MasterDevice.COMMON_ON,
				MasterDevice.COMMON_OFF
		};

		/**
		 * Each pair is an above/below threshold for one reading: value 48/49, temperature 50/51,
		 * humidity 52/53; getLinkStateType gives all six ARG_NULL, unlike the sensor threshold
		 * codes 5 to 8.
		 */
		public static final int LINK_EVENT_PM25_VALUE_ABOVE = 48;    //pm2.5值高于...
		public static final int LINK_EVENT_PM25_VALUE_BELOW = 49;    //pm2.5值低于...
		public static final int LINK_EVENT_PM25_TEMP_ABOVE = 50;    //pm2.5温度高于...
		public static final int LINK_EVENT_PM25_TEMP_BELOW = 51;    //pm2.5温度低于...
		public static final int LINK_EVENT_PM25_HUM_ABOVE = 52;        //pm2.5湿度高于...
		public static final int LINK_EVENT_PM25_HUM_BELOW = 53;        //pm2.5湿度低于...
		
		public static final int INFRA_PEOPLE = 54;
		public static final int PEOPLE = 55;
		
	}

	/**
	 * 从设备联动状态宏定义
	 */
	public static class SlaveDevice {
		
		// 通用设备开关
		public static final int COMMON_ON = 0x0;						// 0x0开
		public static final int COMMON_OFF = 0x1;						// 0x1:关
		public static final int COMMON_REVERSE = 0x1D;						// 0x1D:反转
		public static int[] commonLinkArray = {
				SlaveDevice.COMMON_ON,
				SlaveDevice.COMMON_OFF
		};
		
		/**
		 * Holds exactly the same two codes as commonLinkArray, 0 and 1; COMMON_REVERSE (29) is in
		 * neither array.
		 */
		public static int[] commonLinkToggleArray = {
			SlaveDevice.COMMON_ON,
			SlaveDevice.COMMON_OFF
		};
		
		// 电视,空调
		public static final int TV_OR_CONDITION_ON = 0x18;						// 开
		public static final int TV_OR_CONDITION_OFF = 0x19;						// 关
		public static int tvAcLinkArray[] = {
				SlaveDevice.TV_OR_CONDITION_ON,
				SlaveDevice.TV_OR_CONDITION_OFF
		};

		// 摄像头联动
		// 联动查看，联动抓拍
		public static final int CAMERA_VIDEO = 0x14;					// 联动查看
		public static final int CAMERA_SNAP_PIC = 0x15;                  //  0x15联动抓拍
		public static final int CAMERA_VIDEO_5MIN = 0x16;               // 联动录像5min
		public static final int CAMERA_VIDEO_TURN = 0x17;               // 联动录像循环录像
		public static int[] cameraLinkArray = {
				SlaveDevice.CAMERA_VIDEO,
				SlaveDevice.CAMERA_SNAP_PIC,
				SlaveDevice.CAMERA_VIDEO_5MIN,
				SlaveDevice.CAMERA_VIDEO_TURN

		};
		
		// 门锁
		public static final int LOCK_UNLOCK = 19;
		/**
		 * LOCK_UNLOCK (19) is one above master LOCK_BELLON (18); the two lockLinkArray fields live
		 * in different classes and hold different codes.
		 */
		public static int lockLinkArray[] = {
			SlaveDevice.LOCK_UNLOCK
		};
		
		/**
		 * Codes 43 to 46 follow the master COMMON_ON_ value 42 and overlap no master code.
		 */
		public static final int PM_excellent = 43;
		public static final int PM_good = 44;
		public static final int PM_medium = 45;
		public static final int PM_bad = 46;

		/**
		 * 49 and 50 coincide with MasterDevice.LINK_EVENT_PM25_VALUE_BELOW and
		 * LINK_EVENT_PM25_TEMP_ABOVE, which matters in any map keyed by the code alone, as in
		 * getLinkNameMap.
		 */
		public static final int TELECONTROLLER_POLICE = 49;
		public static final int TELECONTROLLER_NOPOLICE = 50;
				
	}

}
