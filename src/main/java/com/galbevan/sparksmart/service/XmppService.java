/*
 * Runs as a sticky foreground Android service that listens on the shared Smack XMPP connection. It
 * turns gateway chat messages into updates of the static device, mode, linkage, floor, alarm and
 * colour data that screens read, and announces each change by broadcast name. On creation it
 * registers itself as packet listener and connection listener, then starts the network login or
 * marks all data as received. While isAllDataReceived is false, each chat message is treated as a
 * login response; a successful one triggers device enumeration, merging, sorting, the heartbeat
 * and follow-up data requests. Later messages are decoded by SendUtilsNet.handleMsg and dispatched
 * by type on a pooled thread, while vCard IQs carry mode and linkage data and ping replies steer
 * the heartbeat interval.
 */
package com.galbevan.sparksmart.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.activities.LoginActivity;
import com.galbevan.sparksmart.activities.MessageActivity;
import com.galbevan.sparksmart.beans.ModeBean;
import com.galbevan.sparksmart.beans.ModeBeans;
import com.galbevan.sparksmart.beans.ZigbeeDeviceInfo;
import com.galbevan.sparksmart.beans.ZigbeeMsgInfo;
import com.galbevan.sparksmart.contant.ConstantData;
import com.galbevan.sparksmart.contant.MessageConstants;
import com.galbevan.sparksmart.manager.DataRespResult;
import com.galbevan.sparksmart.manager.GetDataResp;
import com.galbevan.sparksmart.manager.ThreadManager;
import com.galbevan.sparksmart.manager.UserDataManager;
import com.galbevan.sparksmart.manager.XmppManager;
import com.galbevan.sparksmart.model.AddNewDevice;
import com.galbevan.sparksmart.model.AlarmBean;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.DeviceTimerList;
import com.galbevan.sparksmart.model.ExtraDeviceData;
import com.galbevan.sparksmart.model.Fest;
import com.galbevan.sparksmart.model.FloorBean;
import com.galbevan.sparksmart.model.FloorBeans;
import com.galbevan.sparksmart.model.HistroyPresetColors;
import com.galbevan.sparksmart.model.HolidayData;
import com.galbevan.sparksmart.model.InfraDataBean;
import com.galbevan.sparksmart.model.InfraDatas;
import com.galbevan.sparksmart.model.LinkedData;
import com.galbevan.sparksmart.model.LinkedDatas;
import com.galbevan.sparksmart.model.ScenceBean;
import com.galbevan.sparksmart.model.ScenePresetColors;
import com.galbevan.sparksmart.utils.JsonUtils;
import com.galbevan.sparksmart.utils.Logs;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SPUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.StringUtils;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.utils.Utils;
import com.galbevan.sparksmart.utils.XmlParserUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.PrivateDataManager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds most of its state in public static fields, so other screens read the latest lists
 * directly, and a new service instance sees whatever earlier instances left there.
 */
public class XmppService extends Service implements PacketListener,
		ConstantData, MessageConstants {

	/**
	 * Captured from BaseApplication.mContext when the class loads; static helpers such as
	 * getFloorNameData and setLinkData use it because they have no service instance.
	 */
	public static Context context = BaseApplication.mContext;
	/** 是否所有数据获取完成 **/
	public static boolean isAllDataReceived = false;
	/**
	 * Filled by SendUtilsNet.getNetworkDevice during the login step and then merged into
	 * mDevice_Old_Data; it is only created when the connection was already up in
	 * initServiceAndGateWayData.
	 */
	private ZigbeeDeviceInfo deviceInfo;
	/** 楼层列表数据 */
	public static FloorBeans floorBeans;
	/** 全部设备的老数据 */
	public static CopyOnWriteArrayList<Device> mDevice_Old_Data = new CopyOnWriteArrayList<Device>();
	/**联动数据*/
	public static CopyOnWriteArrayList<LinkedData> linkedDatalist = new CopyOnWriteArrayList<LinkedData>();
	/**静态设备名字**/
	public static String mAllDeviceNameStr = "";
	/**
	 * Replaced as a whole list by type 39 messages or by SendAndGetOther, never merged entry by
	 * entry.
	 */
	public static CopyOnWriteArrayList<InfraDataBean> infra_devices=new CopyOnWriteArrayList<InfraDataBean>();
	/**
	 * 存放 楼层/场景/设备 信息
	 */
	public static Map<FloorBean, List<ScenceBean>> mScence_Map;
	/**
	 * 存放模式数据
	 */
	public static List<ModeBean> scenceModeList = new ArrayList<ModeBean>();
	/** 音乐设备 */
	public static List<Device> list_musicDevice = new ArrayList<Device>();
	/** 震动数 */
	public static int noticeCount = 0;
	/** 搜索设备提示 */
	public static int tip = 0;
	/** 检查的设备 */
	public static CopyOnWriteArrayList<Device> list_check = new CopyOnWriteArrayList<Device>();
	/** 搜索新增的设备集合 */
	public static List<AddNewDevice> addNewDeviceList = new ArrayList<AddNewDevice>();
	/** 天气城市 */
	public static String city;
	/** 天气温度 */
	public static String temperature;
	/** 天气图标 */
	public static String textIcon;
	public static Map<String, String> map_weather = new HashMap<String, String>();
	/** 定时器list */
	public static List<DeviceTimerList> list_alarm = new ArrayList<DeviceTimerList>();
	/**休闲日期集合*/
	public static List<String>rest_list=new LinkedList<String>();
	/**工作日日期集合*/
	public static List<String>work_list=new LinkedList<String>();
	public static int temperatureInt;
	/**
	 * Overwritten with the value of each type 65 message; 3 is only the value before the first
	 * such message.
	 */
	private int zktype = 3;
	/**
	 * Together with endPoint, records the address carried by the last type 65 message.
	 */
	private int nwkAddr;
	private int endPoint;
	/**随机数**/
	public static int randomNumber=0;
	
	 /**
	  * Raw JSON of extra devices, set from a type 38 message or from private data; AddExtraToAll
	  * parses it into devices.
	  */
	 public static String ExtraDeviceDataStr;
	
	 
	 
	// ------------------------------------------Smack实现的xmpp连接和监听
	/** 重连状态值 **/
	public static int mReconnctionState = 0;
	/**
	 * Values stored in mReconnctionState by the connection listener and by the ping error path;
	 * reconnectingIn does not use RECONNECTINGIN directly but stores 2 followed by the delay
	 * digits.
	 */
	public static final int RECONNECTION_SUCCESSFUL = 0;
	public static final int RECONNECTION_FAILED = 1;
	public static final int CONNECTION_CLOSED = 4;
	public static final int CONNECTION_CLOSEDONERROR = 3;
	public static final int RECONNECTINGIN = 2;

	/** 心跳间隔时间 **/
	public static long mSleepTime = 5000;
	/**
	 * The two heartbeat intervals; mSleepTime drops to 5 s after a failed ping or lost login and
	 * rises to 60 s after each good ping reply.
	 */
	public static final int TIME_5s = 5000;
	public static final int TIME_60s = 60000;
	public static final String TAG = "XmppService";
	/**
	 * Created anew on each START_HEARTBEAT message and stopped in onDestroy by clearing
	 * mHeartBeatTaskRunning and interrupting it.
	 */
	private HeartBeatThread mHeartBeatThread; // 定时发送IQ线程
	/** 标识heartbeat线程是否继续进行 **/
	public static boolean mHeartBeatTaskRunning = true;

	/**
	 * Wall-clock time of the last successful ping reply; it stays 0 until the first reply, and the
	 * heartbeat skips its timeout check while it is 0.
	 */
	private long mLastIQAckTime;
	/**
	 * Only set to true, by GetRemoteDataTask when a GET_REMOTEDATA message is handled.
	 */
	public static boolean isRemoteDataRedy; // 标识远程数据是否准备好

	/**
	 * Set only after a successful login response; until then the heartbeat thread sleeps and
	 * checks timeouts but sends no pings.
	 */
	private boolean heatBeatStart=false;
	/** 扬声器是否选中 */
	public static List<Integer> list_isUsed = new ArrayList<Integer>();
	/** 扬声器位置 */
	public static int isUsedpos = 0;
	/** 语音助手 */
	public static String filename = "VoiceAssistant.txt";
	/**
	 * Filled by getFromAssets, keyed by the line index as a string starting at "2"; insertion
	 * order follows the asset file.
	 */
	public static LinkedHashMap<String, String> map_voiceassistant = new LinkedHashMap<String, String>();
	/**语音助手条目*/
	public static int count = 0;
	/**背景音乐设备*/
	public static Device musicDevice;
	/**楼层名字*/
	public static String [] floorNames;
	/**default area */
	public static List<String> mlist_cn = new ArrayList<String>();
	public static List<String> mlist_en = new ArrayList<String>();
	
	/**default mode*/
	public static  List<String> mlist_en_mode=new ArrayList<String>();
	public static  List<String> mlist_cn_mode=new ArrayList<String>();
	/**
	 * Compared after trimming with each mode's unique ID to set its used flag whenever mode data
	 * arrives.
	 */
	public static String modeUniqueId="";
	/**
	 * Replaced by the parsed preset colours of each type 85 or type 86 message.
	 */
	public static List<HistroyPresetColors>list_historycolor=new ArrayList<HistroyPresetColors>();
	
	/**设备排序所用的设备类型序号**/
	public static int[] serialNumbers = { 1282,256,0,258,1281,515,1285,21845, 16385,1287,1288,1298,4369,1283,16,770,17,1026,1033,1284,1280,1536,17476 };

	/**
	 * Binding is not supported; clients must start the service, and onStartCommand then makes it a
	 * foreground service.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	
	public  static   boolean   reConnect=false;
	/**
	 * Sets up connection listeners, login and the static default lists; the heartbeat itself
	 * starts later, once the login response succeeds.
	 */
	@Override
	public void onCreate() {
		Log.e(TAG, "---XmppService onCreate()");
		// Math.random() is below 1.0, so the stored value is an integer from 0 to 999.
		randomNumber=(int) (Math.random()*1000);
		if (mHeartBeatThread != null && mHeartBeatThread.isAlive()) {
			mHeartBeatThread.interrupt();
		}
		// Clears the saved gateway name so only a name reported by a type 69 message after this
		// start is kept.
		SPUtils.putString(getApplicationContext(), "gateway_name", "");
		// 初始化Service、网关等数据
		initServiceAndGateWayData();
		//语音助手
		getFromAssets(filename);
		//默认区域
		getDefaultArea();
		//默认模式
		getDefaultMode();
	}

	/**
	 * xmpp服务停止，取消前台通知
	 */
	@Override
	public boolean stopService(Intent name) {
		// Removes the foreground notification before delegating the actual stop.
		stopForeground(true);
		return super.stopService(name);
	}

	/**
	 * xmpp服务启动，创建前台通知
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The notification is posted again on every start command, and START_STICKY asks the
		// system to recreate the service after it is killed.
		bringServiceToFront("智能家居", "正在运行");
		return START_STICKY;
	}

	/**
	 * 初始化Service、网关等数据
	 */
	private void initServiceAndGateWayData() {
		Log.e(TAG, "initServiceAndGateWayData()");
		try {
			// Registers the jabber:iq:private provider before any listener is added, so
			// private-data replies are parsed into objects rather than left as raw IQs.
			configureConnection(ProviderManager.getInstance());
			// When there is no live connection nothing else is set up: no listeners are attached
			// and the service receives no packets.
			if ((XmppManager.getInstance().getConnection() != null)
					&& ((XmppManager.getInstance().getConnection()
							.isConnected()))) {
				mScence_Map = new LinkedHashMap<FloorBean, List<ScenceBean>>();
				// 处理连接
				UserDataManager.init();
				// A null filter means every packet on the connection reaches processPacket.
				XmppManager.getInstance().getConnection()
						.addPacketListener(this, null);
				XmppManager.getInstance().getConnection()
						.addConnectionListener(mConnectionListener);
				deviceInfo = new ZigbeeDeviceInfo();

				// Started here and again after a successful reconnection for "0816" accounts in
				// the connection listener.
				SendUtilsNet.startReconnect();

				// 获取服务端数据

				// 若是wifi方式登陆，则进行以下操作
				if (LoginActivity.isconnectwifi) {
					// Clearing the flag makes the next chat message be handled as the login
					// response in handleMessage.
					isAllDataReceived = false;
					SendUtilsNet.getNetWorkRequest();
					// For an isAccount value of "0816" the flag is set back at once, so later
					// messages skip the login step and go straight to the type dispatch.
					if(BaseApplication.isAccount.equals("0816")){
						isAllDataReceived = true;
					}
				} else {
					// Without a wifi login the login step is skipped and every message goes to the
					// type dispatch.
					isAllDataReceived = true;
				}
			}
		} catch (Exception e) {
			// Any failure while setting up is only logged; the service keeps running without the
			// listeners that were not reached.
			Log.e(TAG,"initServiceAndGateWayData");
			e.printStackTrace();
		}
	}

	/**
	 * 配置连接的各种参数
	 */
	private static void configureConnection(ProviderManager pm) {
		// 对服务器返回的私有xml格式进行解析的回调，用来将xml解析为类
		pm.addIQProvider("query", "jabber:iq:private",
				new PrivateDataManager.PrivateDataIQProvider());
	}

	/**
	 * 处理收到的消息
	 */
	private void handleMessage(final org.jivesoftware.smack.packet.Message msg) {
		// Parsing runs on ThreadManager's long pool so the Smack listener thread is not held up;
		// all results go into the shared static fields.
		ThreadManager.getLongPool().execute(new Runnable() {
			public void run() {
				int ret;
				// The body is turned into bytes with the platform default charset before decoding.
				byte[] recvBuff = msg.getBody().getBytes();

				// Login phase: each message is handed to networkResponse until one returns 0.
				if (!isAllDataReceived) {
					// 第3步:默认显示网络消息登录
					ret = SendUtilsNet
							.networkResponse(recvBuff, recvBuff.length);
					Log.e(TAG, "---response=" + ret);
					// Device numbers start at 1 and each call fills deviceInfo with that device;
					// the loop ends on the first call that returns 0, so with three devices the
					// calls use 1, 2, 3 and stop on 4.
					if (ret == 0) {
						// 第4步：获取本地局域网存在的设备
						// * 4.1 设备序号从1开始
						int deivce_num = 1;
						Log.e(TAG, "---deviceInfo===" + deviceInfo);
						// * 4.2 依次查询设备，返回0时结束
						while ((SendUtilsNet.getNetworkDevice(deivce_num++, deviceInfo) != 0)) {
						}
						// 第5步： 将老数据和新数据合并
						UserDataManager.connectNewAndOldDeviceData(deviceInfo);
						// By now the merged list holds both stored and newly found devices.
						Log.e(TAG, "*****UserDataManager---mDevice_Old_Data"
								+ "所有的设备共有:" + mDevice_Old_Data.size() + "个");
						for (Device de : mDevice_Old_Data) {
							Log.e(TAG, "所有设备:" + de);
							// Devices with serial number 1280 get a parent identifier of IEEE
							// address, "#" and endpoint, and a request for their key list is sent.
							if(de.getDeviceSerialNumber() == 1280){
								de.setFatherDeviceIEEEAddrIdentifier(de.getIEEEAddr() + "#" + de.getEndPoint());
								Log.e(TAG, "红外请求所有key");
								SendUtilsNet.infraredForwardRequestKey(de.getNwkAddr(), de.getEndPoint());
							}
						}
						// Sorted before any screen is told that the login succeeded.
						XmppService.rank();
						//第六步：获取其他数据
						Log.e(TAG, "登录成功跳转广播发送");
						// 登录广播发送
						if (LoginActivity.isconnectwifi) {
							// 登录成功主界面更新
							SendUtilsNet.sendBroadcaset(
									"internet_login", null);
							// Only the wifi login path marks the gateway as online here.
							BaseApplication.isGateLine = true;
						} else {// 跳转
								// 外网登录
							SendUtilsNet.sendBroadcaset(
									"login_success", null);
						}
						// 打开心跳包
						mHandler.sendEmptyMessage(START_HEARTBEAT);
						// Background music and gateway version queries go out 4 s after the
						// heartbeat is started.
						mHandler.sendEmptyMessageDelayed(GET_NORMALDATA,4000);
						// Set only after enumeration and sorting, so every later message is
						// dispatched by type instead of being read as a login response.
						isAllDataReceived = true;

						// "0816" accounts ask the gateway for each data set by message; other
						// accounts read modes and links by IQ and the rest from private data.
						if(BaseApplication.isAccount.equals("0816")){
							SendUtilsNet.getModeData();
							SendUtilsNet.getLinkData();
							SendUtilsNet.getRoomData();
							SendUtilsNet.getDeviceName();
							SendUtilsNet.getInfraData();
							SendUtilsNet.getGatewayHolidayData();
							SendUtilsNet.getExtraDeviceData();
							SendUtilsNet.getDeviceAlarm();
						}else{
							SendUtilsNet.sendModeAndLinkIQ();
							SendAndGetOther();
							SendUtilsNet.getDeviceAlarm();
							SendUtilsNet.getGatewayHolidayData();
						}
						// From here on the heartbeat thread may send pings.
						heatBeatStart=true;
					}
					// Every login-phase message ends here, including failed responses, which are
					// dropped without any retry in this method.
					return;
				}
				// 第7步：处理网关消息
				ZigbeeMsgInfo mMsgInfo = new ZigbeeMsgInfo();
				// Decodes the body into mMsgInfo; its type field chooses the branch below.
				int ret1 = SendUtilsNet.handleMsg(recvBuff, msg.getBody()
						.length(), mMsgInfo);
				// Scratch buffer that SendUtilsLan.handleSpMessage fills with the payload of data
				// messages; its return value is the number of bytes written.
				byte[] bytes = new byte[20000];
				Log.e(TAG, "---handleMessage----mMsgInfo--type---"
						+ mMsgInfo.getType());
				// Messages that handleMsg cannot decode are ignored.
				if (ret1 == 0) {
					switch (mMsgInfo.getType()) {
					case 0: // 设备开关状态改变
						Log.e(TAG, "--------设备开关状态改变" + mMsgInfo);

						// The first argument repeats the message type so UserDataManager knows
						// which state field to update.
						UserDataManager.handleReceiveStateData(
								0, mMsgInfo,
								false);
						SendUtilsNet.sendBroadcaset(
								"device_state_changed", null);
						break;

					case 1: // 设备在线/离线
						Log.e(TAG, "--------设备在线离线");

						UserDataManager.handleReceiveStateData(
								1, mMsgInfo, false);
						SendUtilsNet.sendBroadcaset(
								"device_state_changed", null);
						break;

					case 2: // 红外温度回调
						Log.e(TAG, "红外温度回调");
						UserDataManager.handleReceiveStateData(
								2, mMsgInfo, false);
						break;

					case 3: // 红外湿度回调
						Log.e(TAG, "红外湿度回调");
						UserDataManager.handleReceiveStateData(
								3, mMsgInfo, false);
						break;

					case 28: // 调光器状态值返回
						Log.e(TAG, "--------调光器状态值返回");
						// Dimmer colour and preset values go through dedicated UserDataManager
						// handlers before their broadcasts.
						UserDataManager.handleReceivedDimmerColor(mMsgInfo);
						SendUtilsNet.sendBroadcaset(
								"MSG_TYPE_REPORT_DIMMER_COLOR", null);
						break;
					case 27: // 调光器预设值返回
						Log.e(TAG, "--------调光器预设值返回");
						UserDataManager.handleReceivedDimmerScene(mMsgInfo);
						SendUtilsNet.sendBroadcaset(
								"MSG_TYPE_REPORT_DIMMER_SCENE", null);
						break;

					case 19: // 模式选择成功回调
						Log.e(TAG, "--------模式选择成功回调");

						// Stores which mode was chosen; screens reload on the "mode_data"
						// broadcast.
						UserDataManager.handleModeChoose(mMsgInfo);
						SendUtilsNet.sendBroadcaset("mode_data", null);
						break;
					case 26: // 昼夜标识
						Log.e(TAG, "--------MSG_TYPE_REPORT_DAYNIGHT");

						UserDataManager.handleReceiveStateData(
								26, mMsgInfo, false);
						break;
					case 22: // 网关版本返回
						Log.e(TAG, "--------网关版本返回");
						char[] charValue = mMsgInfo.getCharValue();
						int charValueLen = mMsgInfo.getCharValueLen();
						// The first char is skipped: with a length of 6, characters 1 to 5 form
						// the version that is saved.
						if (charValueLen != 0) {
							String gateway_version = String.valueOf(charValue,
									1, charValueLen-1);
							Log.e(TAG, "--------------------------------------网关版本:"+gateway_version);
							SPUtils.putString(getApplicationContext(),
									"gateway_version", gateway_version);
						}
						break;
					case 23: // 删除设备成功回调
						Log.e(TAG, "-----------删除设备成功");
						SendUtilsNet.sendBroadcaset(
								"delete_success", null);

						// Device data is removed after the success broadcast, then modes and
						// linkages are fetched again since they may still name the removed device.
						UserDataManager.handleDeleteData(mMsgInfo);
					
						SendUtilsNet.sendModeAndLinkIQ();
						
						break;
					case 25: // 新增设备成功回调
						Log.e(TAG, "--------新增设备成功");

						// The new device is added from the message and the list is sorted again
						// before screens are told.
						PrivateDataUtils.handleNewDeviceData(mMsgInfo,
								BaseApplication.mContext);
						XmppService.rank();
						SendUtilsNet
								.sendBroadcaset("device_add", null);
						break;
					case 29:// 背景音乐

						Log.e(TAG, "--------背景音乐");
						// This local variable hides the static musicDevice field; getMusicDevice
						// decides whether the field is updated.
						Device musicDevice = UserDataManager
								.handleBGMData(mMsgInfo);
						// 获取音乐播放设备数据
						getMusicDevice(musicDevice);
						// 发送广播
						SendUtilsNet.sendBroadcaset(
								"MSG_TYPE_REPORT_BGM_STATUS", null);
						break;
					case 48:
						Log.e(TAG, "--------编辑模式后回调:"+(int) mMsgInfo.getValue());
						mMsgInfo.getCharValue();
						// After a mode is edited, the returned value is handed to PrivateDataUtils
						// and the mode and linkage data are fetched again.
						PrivateDataUtils.modeReturn(mMsgInfo.getValue());
						SendUtilsNet.sendModeAndLinkIQ();
						break;
					case 65:// 编辑联动后回调
						Log.e(TAG, "--------编辑联动后回调:" + (int) mMsgInfo.getValue());
						// Keeps the type, address and endpoint of the edited linkage, then
						// refreshes mode and linkage data.
						zktype = mMsgInfo.getValue();
						nwkAddr = mMsgInfo.getNwkAddr();
						endPoint = mMsgInfo.getEndPoint();
						SendUtilsNet.sendModeAndLinkIQ();
						break;
					case 34:// 模式
						Log.e(TAG, "获取到模式数据");
						// handleSpMessage writes the payload into bytes and the first 3 bytes are
						// skipped as header: with ret 10 the JSON is the 7 bytes from index 3.
						ret = SendUtilsLan.handleSpMessage(recvBuff, bytes);
						if (ret >= 3 && ret <= bytes.length) {

							// 模式数据解析
							byte[] newData = new byte[ret - 3];
							System.arraycopy(bytes, 3, newData, 0, ret - 3);
							String urljson = new String(newData);
							String modeString = UIUtils.u8Decode(urljson);
							Log.e(TAG, "---模式modeString--" + modeString);
							// An empty mode payload resets the list and stores the default home
							// and away modes.
							if (TextUtils.isEmpty(modeString)) {
								Log.e(TAG, "-----modeString is null----");
								scenceModeList = new ArrayList<ModeBean>();
								PrivateDataUtils.putAtHomeMode();
								PrivateDataUtils.putLeaveHomeMode();
							} else {
								Gson gson = new Gson();
								ModeBeans modeBeans = gson.fromJson(
										modeString, ModeBeans.class);
								scenceModeList = modeBeans.getModeBeanList();
							}
							// The first two modes always get the localized home and away names,
							// whatever names came from the gateway.
							if (scenceModeList.size() > 0)
								scenceModeList.get(0).setModeName(BaseApplication.mContext.getString(R.string.scence_home));
							if (scenceModeList.size() > 1)
	    						scenceModeList.get(1).setModeName(BaseApplication.mContext.getString(R.string.scence_away));
							SendUtilsNet.sendBroadcaset("mode_data",
									null);
							for (ModeBean modeBean : scenceModeList) {
								Log.e(TAG, "-----获取modeBean----"
										+ modeBean);
								// Marks exactly those modes whose trimmed unique ID equals
								// modeUniqueId as in use.
								if(modeBean.getUniqueID().trim().equals(modeUniqueId.trim())){
									modeBean.setUsed(true);
								}else{
									modeBean.setUsed(false);
								}
							}
						}
						break;
					case 35:// 联动
						Log.e(TAG, "获取到联动数据");
						ret = SendUtilsLan.handleSpMessage(recvBuff, bytes);
						if (ret >= 3 && ret <= bytes.length) {
							// 联动数据解析
							byte[] newData = new byte[ret - 3];
							System.arraycopy(bytes, 3, newData, 0, ret - 3);
							String urljson = new String(newData);
							String linkabout = UIUtils.u8Decode(urljson);
							Log.e(TAG, "联动linkabout-----------" + linkabout);
									// Parsing and mode binding are shared with other callers
									// through setLinkData.
									setLinkData(linkabout);
						}
						break;
					case 37:// 楼层
						Log.e(TAG, "获取到楼层数据");
						ret = SendUtilsLan.handleSpMessage(recvBuff, bytes);
						Log.e(TAG, "==recvBufflen  " + recvBuff.length);
						// A parse failure is swallowed, leaving the previous floorBeans and floor
						// names in place.
						if (ret >= 3 && ret <= bytes.length) {
							// 楼层数据解析
							byte[] newData = new byte[ret - 3];
							System.arraycopy(bytes, 3, newData, 0, ret - 3);
							String urljson = new String(newData);
							Log.e(TAG, "==newDatalen  " + newData.length
									+ " urljson===" + urljson);
							String strs = UIUtils.u8Decode(urljson);
							Log.e(TAG, "楼层数据:" + urljson);
							Gson gson = new Gson();
							try {
								floorBeans = gson.fromJson(strs,
										FloorBeans.class);
								// Recomputes floor names and each device's floor and room from the
								// new floor data.
								getFloorNameData();
							} catch (Exception e) {
							}
						}
						break;
					case 39:// 红外转发数据
						ret = SendUtilsLan.handleSpMessage(recvBuff, bytes);
						// Requires at least one payload byte after the 3-byte header.
						if (ret != 0 && ret > 3 && ret <= bytes.length) {

							// 红外数据解析
							byte[] newData = new byte[ret - 3];
							System.arraycopy(bytes, 3, newData, 0, ret - 3);
							String urljson = new String(newData);
							String Infradata = UIUtils.u8Decode(urljson);
							Gson gson = new Gson();
							// Replaces the infrared list with the parsed one.
							infra_devices =  gson.fromJson(Infradata, InfraDatas.class).getInfra_devices();
						
						}
						break;
					case 36:// 全部设备名字返回
						// Once the names have been parsed, every later type 36 message is ignored;
						// if parsing fails the flag stays false and names from any earlier string
						// are still applied.
						if(!isFirstDevice){
						ret = SendUtilsLan.handleSpMessage(recvBuff, bytes);
						if (ret != 0 && ret > 3 && ret <= bytes.length) {
							isFirstDevice = true;
							// 设备名字数据解析
							byte[] newData = new byte[ret - 3];
							System.arraycopy(bytes, 3, newData, 0, ret - 3);
							String urljson = new String(newData);
							mAllDeviceNameStr = UIUtils.u8Decode(urljson);
						} 
						// The locale country decides the field: CN, HK and TW set the name, any
						// other country sets the English name, and empty names are never written.
						String language1 = context.getResources()
								.getConfiguration().locale.getCountry();
						for (Device device : mDevice_Old_Data) {
							String deviceName = PrivateDataUtils.getDeviceName(context,device);
							if (language1.equals("CN") || language1.equals("HK") || language1.equals("TW")) {
								if (!TextUtils.isEmpty(deviceName)) {
									device.setName(deviceName);
								}
							}else{
								if (!TextUtils.isEmpty(deviceName)) {
									device.setEname(deviceName);
								}
							}
						}
						SendUtilsNet.sendBroadcaset("name_updata", null);
						}
						break;
					case 83:// 获取假期
						
						// Holiday and alarm payloads use a 4-byte header instead of 3; any parse
						// error is swallowed and the old lists stay.
						ret = SendUtilsLan.handleSpMessage(recvBuff, bytes);
						
						if (ret != 0) {
							int length = ret-4;
							try {
								// 假期数据解析
								byte[] newData = new byte[length];
								System.arraycopy(bytes, 4, newData, 0, ret - 4);
								String urljson = new String(newData);
								String modeString = UIUtils.u8Decode(urljson);
								Gson gson = new Gson();
								HolidayData data = gson.fromJson(modeString, HolidayData.class);
								List<Fest> list_fest = data.getFestival();
								// Only the first festival entry supplies the work and rest date
								// lists.
								work_list = list_fest.get(0).getWork();
								rest_list = list_fest.get(0).getRest();
							} catch (Exception e) {

							}
						}
						break;
					case 75:// 获取闹钟列表
						ret = SendUtilsLan.handleSpMessage(recvBuff, bytes);
						
						if (ret != 0) {
							int length = ret-4;
							try {
								// 闹钟数据解析
								byte[] newData = new byte[length];
								System.arraycopy(bytes, 4, newData, 0, ret - 4);
								String urljson = new String(newData);
								String modeString = UIUtils.u8Decode(urljson);
								Gson gson = new Gson();
								AlarmBean alarmBean = gson.fromJson(
										modeString, AlarmBean.class);
								// Alarm timers replace list_alarm as a whole; no broadcast is sent
								// for them here.
								list_alarm = alarmBean.getDeviceTimer();
								
							} catch (Exception e) {

							}
						}
						
						
						break;
					case 84:
						break;
					// Extra devices are merged into the device list and the list is sorted again
					// before the "device_add" broadcast.
					case 38:
						// 获取额外设备
						ret = SendUtilsLan.handleSpMessage(recvBuff, bytes);
						if (ret >= 3 && ret <= bytes.length) {
							byte[] newData = new byte[ret - 3];
							System.arraycopy(bytes, 3, newData, 0, ret - 3);
							String urljson = new String(newData);
							String str = UIUtils.u8Decode(urljson);
							ExtraDeviceDataStr = str;
							AddExtraToAll();
							XmppService.rank();
							SendUtilsNet.sendBroadcaset(
							"device_add", null);
						}						
						break;
					case 46:
						// 网关版本升级回应
						Log.e(TAG, "--------网关版本升级回应");
						// A value of 1 reports a failed gateway update and 2 a successful one; any
						// other value is ignored.
						char value = mMsgInfo.getValue();
						if (value == 1) {
							Log.e(TAG, "--------网关版本升级失败");
							SendUtilsNet.sendBroadcaset("GateUpdateFail", null);
							break;
						}
						if (value == 2) {
							Log.e(TAG, "--------网关版本升级成功");
							SendUtilsNet.sendBroadcaset("GateUpdateSuccess", null);
						}
						break;
					case 51:
						// PM状态及值
						int pmstate = mMsgInfo.getIntValue();
						Log.e(TAG, "PM2.5值回调" + pmstate);
						// Only the first device whose state code matches is updated.
						for (Device devices : mDevice_Old_Data) {
							if (devices.getStateUniqueCode().equals(mMsgInfo.getStateUniqueCode())) {
								if (pmstate <= 35) {
									devices.setPM25State(getString(R.string.pm25_excellent));
								} else if (pmstate > 35 && pmstate <= 75) {
									devices.setPM25State(getString(R.string.pm25_good));
								} else if (pmstate > 75&& pmstate <= 150) {
									devices.setPM25State(getString(R.string.pm25_medium));
								} else if (pmstate > 150) {
									devices.setPM25State(getString(R.string.pm25_bad));
								}
								devices.setPM25(String.valueOf(pmstate));
								devices.setCurState(StringUtils.getValueIsNull(String.valueOf(pmstate)) + "ug/m³" + "  " +StringUtils.getValueIsNull(String.valueOf(devices.getPM25State())));
								SendUtilsNet.sendBroadcaset("PM25_Value", null);
								break;
							}
						}
						break;
					case 49:// PM2.5温度
						Log.e(TAG, "PM2.5温度回调" + mMsgInfo.getIntValue());
						for (Device devices : mDevice_Old_Data) {
							if (devices.getStateUniqueCode().equals(
									mMsgInfo.getStateUniqueCode())) {
								// The integer is split into whole and tenths digits: 2356 becomes
								// "23.5", with the hundredths digit dropped.
								devices.setTemperature(String.valueOf((mMsgInfo.getIntValue() / 100)+"."+(mMsgInfo.getIntValue() / 10) % 10));
								SendUtilsNet.sendBroadcaset("PM25_temperature",	null);
								break;
							}
						}
						break;
					case 50:// PM2.5湿度
						Log.e(TAG, "PM2.5湿度回调" + mMsgInfo.getIntValue());
						for (Device devices : mDevice_Old_Data) {
							if (devices.getStateUniqueCode().equals(
									mMsgInfo.getStateUniqueCode())) {
								// Humidity is stored as the raw integer text, without scaling.
								devices.setHumdity(String.valueOf(mMsgInfo
										.getIntValue()));
								SendUtilsNet.sendBroadcaset("PM25_humidity",
										null);
								break;
							}
						}
						break;

					case 67:// 区域变化
						// The char value holds JSON; only changeType "0" reloads room data and
						// sends the "AREANAME" broadcast.
						char[] charArrays = mMsgInfo.getCharValue();
						int charInts = mMsgInfo.getCharValueLen();
						if (charInts != 0) {
							String s = String.valueOf(charArrays, 0, charInts);
							try {
								String json = UIUtils.u8Decode(s);
								JSONObject jsonObject = new JSONObject(json);
								String changeType = jsonObject.getString("changeType");
								if (changeType.equals("0")) {
									if (BaseApplication.isAccount.equals("0816")) {
										SendUtilsNet.getRoomData();
									} else {
										SendAndGetOther();
									}
									SendUtilsNet.sendBroadcaset("AREANAME", null);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						break;

					// The received timestamp is cut to the length of the saved one before
					// comparison: saved "1234" and received "123456" compare as equal.
					case 68:// Wifi配置时间戳
						char[] charArray_state = mMsgInfo.getCharValue();
						int charInt_state = mMsgInfo.getCharValueLen();
						if (charInt_state != 0) {
							Log.e("XmppService68", "-charInt_state==" + charInt_state);
							String timetamp = String.valueOf(charArray_state, 0, charInt_state);
							String time = SPUtils.getString(context, "timetamp");
							if (!StringUtils.getValueIsNull(time).equals("")) {
								timetamp = timetamp.substring(0, time.length());
							}
							Log.e("XmppService68", "-timetamp==" + timetamp);
							Log.e("XmppService68", "-time==" + time);
							if (StringUtils.getValueIsNull(timetamp)
									.equals(StringUtils.getValueIsNull(time))) {
								// On a match the local socket and its timer task are stopped
								// before logging in again over the network.
								if (Utils.socket != null) {
									Utils.socket.close();
									Utils.socket = null;
								}
								if (Utils.timerTask != null) {
									Utils.timerTask.cancel();
								}
								String login_name = SPUtils.getString(getApplicationContext(),
										"login_name");
								// The first four characters of the saved login name choose between
								// a gateway XMPP login and a new network request.
								if (login_name.substring(0, 4).equals("0816")) {
									String login_password = SPUtils.getString(getApplicationContext(),
											"PASSWORD");
									SendUtilsNet.xmppLoginGateway(login_name, login_password);
									SendUtilsNet.sendBroadcaset("login_success", null);
									Log.e(TAG, "startService()");
								} else {
									isAllDataReceived = false;
									SendUtilsNet.getNetWorkRequest();
									SendUtilsNet.sendBroadcaset("login_success", null);
								}
								Log.e("XmppService68", "--------Wifi配置成功");
							}
						}
						break;

					// Stores the gateway name that onCreate cleared.
					case 69:// 网关名字
						char[] charArray_name = mMsgInfo.getCharValue();
						int charInt_name = mMsgInfo.getCharValueLen();
						if (charInt_name != 0) {
							String gateway_name = String.valueOf(charArray_name, 0, charInt_name);
							SPUtils.putString(getApplicationContext(), "gateway_name",
									gateway_name);
						}
						break;

					// The first char holds the result: 1 means success, 2 retries the gateway
					// login with the saved name and password, anything else shows the account or
					// password error toast.
					case 70:// 网关登录结果
						char[] c = mMsgInfo.getCharValue();
						Log.e("XmppService70", "-char==" + c[0]);
						if (c[0] == 1) {
							if (BaseApplication.isAccount.equals("0816")) {
								SendUtilsLan.closeSocket();
							}
							// isNetLogin makes the network request happen only once, however many
							// success results arrive.
							if (!BaseApplication.isNetLogin) {
								SendUtilsNet.getNetWorkRequest();
								isAllDataReceived = false;
								BaseApplication.isNetLogin = true;
							}
							break;
						}
						if (c[0] == 2) {
							String login_name = SPUtils.getString(getApplicationContext(),
									"login_name");
							String login_password = SPUtils.getString(getApplicationContext(),
									"PASSWORD");
							SendUtilsNet.xmppLoginGateway(login_name, login_password);
							break;
						}
						UIUtils.UIToast(getString(R.string.account_or_pass_error));
						break;

					// Answers the gateway's heartbeat message with an XMPP heartbeat.
					case 71:// 心跳
						SendUtilsNet.xmppSendHeartbeat();
						break;

					// Reading and setting history colours both replace list_historycolor with the
					// returned presets; they differ only in the broadcast name.
					case 85:// 获取历史颜色
						ret = SendUtilsLan.handleSpMessage(recvBuff, bytes);
						if (ret != 0) {
							int length = ret-4;
							try {
								byte[] newData = new byte[length];
								System.arraycopy(bytes, 4, newData, 0, ret - 4);
								String json_str = UIUtils.u8Decode(new String(newData));
								Gson gson = new Gson();
								list_historycolor = gson.fromJson(json_str, ScenePresetColors.class)
										.getPresetColors();
								SendUtilsNet.sendBroadcaset("gethistorycolor", null);
							} catch (Exception e) {

							}
						}
						break;

					case 86:// 设置历史颜色
						ret = SendUtilsLan.handleSpMessage(recvBuff, bytes);
						if (ret != 0) {
							int length = ret-4;
							try {
								byte[] newData = new byte[length];
								System.arraycopy(bytes, 4, newData, 0, ret - 4);
								String json_str = UIUtils.u8Decode(new String(newData));
								Gson gson = new Gson();
								list_historycolor = gson.fromJson(json_str, ScenePresetColors.class)
										.getPresetColors();
								SendUtilsNet.sendBroadcaset("sethistorycolor", null);
							} catch (Exception e) {

							}
						}
						break;

						// Every type without its own branch is treated as an alarm and broadcast
						// with the current time, as long as the body is not empty.
						default:
							Log.e(TAG, "--------报警消息页面提示----"+mMsgInfo.getType());
							if (!TextUtils.isEmpty(msg.getBody())) {
								SendUtilsNet.sendBroadcaset(mMsgInfo, UIUtils.timeHelper());
							}
							break;
					}
				}

			}
		});
	}

	/**记录是否已获取设备名字**/
	private boolean isFirstDevice =false;

	/**
	 * Identifies music devices by IEEE address plus "#" plus endpoint; all entries with that key
	 * are replaced, and musicDevice is only updated when the device was already listed, not when
	 * it is added.
	 */
	public void getMusicDevice(Device device) {
		if (device != null) {
			String s = device.getIEEEAddr() + "#" + device.getEndPoint();
			boolean iscontain=false;
			for (int i = 0; i < list_musicDevice.size(); i++) {
				String str = list_musicDevice.get(i).getIEEEAddr() + "#"
						+ list_musicDevice.get(i).getEndPoint();
				if (s.equals(str)) {
					iscontain=true;
					list_musicDevice.set(i, device);
				}
			}
			if(!iscontain){
				list_musicDevice.add(device);
			}else{
				musicDevice = device;
			}
			
		}

	}
	
	/**
	 * 网络登录方式获取相关数据的方法
	 */
	private  void  SendAndGetOther(){
		// 获取私有数据返回的json
		ExtraDeviceDataStr  =  PrivateDataUtils.getPrivateData("ExtraDeviceData", "ExtraDeviceData:devicePrivateData");
		// 添加额外设备
		AddExtraToAll();
		
		//排序
		rank();
		
		// 获取静态设备的名字string
		mAllDeviceNameStr = PrivateDataUtils.getPrivateData("DeviceName", "DeviceName:devicePrivateData");
		// 获取红外转发数据
		String  InfraData=PrivateDataUtils.getPrivateData("Infra_Data", "Infra_Data:devicePrivateData");
		//获取楼层
		getFloorNameData();
		Log.e(TAG, "---额外数据--ExtraDeviceData---" + ExtraDeviceDataStr);
		
		// Extras are merged and sorted before getFloorNameData runs, so extra devices also get
		// their floor and room; the extra JSON is also saved to preferences.
		SPUtils.putString(context, "ExtraDeviceDataStr", ExtraDeviceDataStr);
		Log.e(TAG, "---设备私有数据---" + mAllDeviceNameStr);
		
		Log.e(TAG, "---红外转发--InfraData---" +  InfraData);
		// Missing infrared private data leaves infra_devices as it was.
		if(InfraData!=null){
			InfraDatas  allInfraDatas=new Gson().fromJson(InfraData, InfraDatas.class);
			if(allInfraDatas!=null){
				infra_devices=allInfraDatas.getInfra_devices();
				if(infra_devices!=null&&infra_devices.size()>0){
					for (InfraDataBean infrDataBean : infra_devices) {
						Log.e(TAG, "---红外转发--InfraData---" + infrDataBean);
					}
				}
			}
		}
	}
	/**
	 * Builds floorNames and writes floor and room names into matching devices, then sends the
	 * "updata_area" broadcast.
	 */
	public static void getFloorNameData(){
		// Network logins for accounts other than "0816" reload floor data from private data;
		// otherwise the floorBeans from the last type 37 message are used.
		if(BaseApplication.isNetLogin &&!BaseApplication.isAccount.equals("0816")){ floorBeans= PrivateDataUtils.getScenceData();}
		//--------------处理楼层，场景数据，设备所属的楼层和场景名字----------------
		if(null==floorBeans){
			floorBeans=new FloorBeans();
		}
		// Index 0 is the "not selected" entry, so two floors give an array of three names.
		floorNames = new String[floorBeans.getMfloorbeans().size()+1];
		floorNames[0] = BaseApplication.mContext.getString(R.string.notSelectedArea);
		CopyOnWriteArrayList<FloorBean>	mfloorbeans = floorBeans.getMfloorbeans();
		for (int i = 0; i < mfloorbeans.size(); i++) {
			FloorBean floorBean0 = mfloorbeans.get(i);
			floorNames[i+1] = floorBean0.getName();
			for (ScenceBean scenceBean0 : floorBean0.getScences()) {
				for (Device device0 : scenceBean0.getDevcieData()) {
					// Floor devices are matched to live devices by IEEE address plus "#" plus
					// endpoint, checking every live device for each floor device.
					String str = device0.getIEEEAddr() + "#" + device0.getEndPoint();
					for (Device dv: mDevice_Old_Data) {
						String s = dv.getIEEEAddr() + "#" + dv.getEndPoint();
							if (s.equals(str)) {
								dv.setLocationFloor(floorBean0.getName());
								String language = context.getResources()
										.getConfiguration().locale.getCountry();
								if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
									dv.setLocationRoom(scenceBean0.getScenceName());
									dv.setLocationERoom(scenceBean0.getSceneEName());
								}else{
									dv.setLocationRoom(scenceBean0.getScenceName());
									dv.setLocationERoom(scenceBean0.getSceneEName());
								}		
						}
					}
				}
			}
		}
		SendUtilsNet.sendBroadcaset("updata_area", null);
	}
	
	/**
	 * 添加额外设备
	 */
	private void AddExtraToAll(){
		Log.e(TAG, "======================================ExtraDeviceDataStr========"+ExtraDeviceDataStr);
		// A null result means no usable extra data, and the devices with serial numbers 4369 and
		// 17476 are then removed from the list.
		ExtraDeviceData extraDeviceData = JsonUtils.jsonToExtraDevice(ExtraDeviceDataStr);
		
		Log.e(TAG, "======================================extraDeviceData========"+extraDeviceData);
		if(extraDeviceData == null){
			for (int i = 0; i < mDevice_Old_Data.size(); i++) {
				Device device = mDevice_Old_Data.get(i);
				if(device.getDeviceSerialNumber() == 4369||device.getDeviceSerialNumber() == 17476){
					// The index is stepped back after removing, so the device that moved into this
					// slot is still checked.
					mDevice_Old_Data.remove(device);
					i--;
				}
			}
		}else{ 
			//1.从mExtraData 取出所有设备，和mdevice_old_data 循环遍历，如果不存在则增加，存在则更新
			for (int i = 0; i < extraDeviceData.getExtraData().size(); i++) {
				// Extra devices with serial number 21845 are skipped; the others are added or
				// replace their match, found through Device.equals.
				Device extraDevice = extraDeviceData.getExtraData().get(i);
				Log.e(TAG, "======================================extraDevice========"+extraDevice);
				// 2.跳过类型为21845的设备
				if (extraDevice.getDeviceSerialNumber() != 21845) {
					// 3.如果当前device不在mDevice_Old_Data中，则增加
					if (!mDevice_Old_Data.contains(extraDevice)) {
						// 3.1获取一个该设备默认的名字
						String deviceName = UserDataManager.getDeviceDefaultName(extraDevice.getDeviceSerialNumber());
						Log.e(TAG, "======================================extraDevice.getName()========"+extraDevice.getName());
						// 3.2 获取保存的设备名字
						String name = PrivateDataUtils.getDeviceName(extraDevice);
						// A saved name wins over the default name for a new extra device, and it
						// starts offline.
						if(!TextUtils.isEmpty(name)){
							extraDevice.setName(name);
						}else{
							extraDevice.setName(deviceName);
						}
						// 4.设置在线状态为离线
						extraDevice.setOnline(false);
						// 5.更新到mDevice_Old_Data，此时extradevice的状态和属性已修改
						mDevice_Old_Data.add(extraDevice);
						
					} else {
						//6.若当前设备存在
						// 6.1获取一个该设备默认的名字
						String deviceName = UserDataManager.getDeviceDefaultName(extraDevice.getDeviceSerialNumber());
						 //设置一个默认的名字
						extraDevice.setName(deviceName);
						// 6.2从mDevice_Old_Data中找到该设备并改为extradevice的状态和属性
						mDevice_Old_Data.set(mDevice_Old_Data.indexOf(extraDevice), extraDevice);
					}
				}
			}
		}
	}
	
	/**
	 * 对mDevice_Old_Data中设备重新排序
	 */
	public static void rank(){
		// Moves devices to the front in the order of serialNumbers by swapping each match into the
		// next free position; devices whose serial is not listed stay behind. With [A(256),
		// B(1282)], serial 1282 comes first, so B swaps with A and the result is [B, A].
		int position = 0;
		for (int i = 0; i < serialNumbers.length; i++) {
			for(int j = 0;j < mDevice_Old_Data.size();j++){
				if(serialNumbers[i] == mDevice_Old_Data.get(j).getDeviceSerialNumber()
						&& position < mDevice_Old_Data.size()){
					Device tempDevice = mDevice_Old_Data.get(position);
					Device tempDevice2 = mDevice_Old_Data.get(j);
					mDevice_Old_Data.remove(position);
					mDevice_Old_Data.add(position, tempDevice2);
					mDevice_Old_Data.remove(j);
					mDevice_Old_Data.add(j, tempDevice);
					
					position++;
				}
			}
		}
		// After sorting, every device gets its default state from PrivateDataUtils.
		for(Device dev : mDevice_Old_Data){
			//确定默认设备状态
			PrivateDataUtils.setDeviceState(dev);
			Log.e(TAG, "--------------------排序后的设备列表---"+dev);
			
		}
	}
	/**
	 * Created when the service is constructed, so messages run on that thread's looper.
	 * START_HEARTBEAT starts the heartbeat, GET_NORMALDATA loads normal data, GET_REMOTEDATA marks
	 * remote data ready, and POWER_INFO shows a power toast.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 获取心跳包
			case START_HEARTBEAT:
				// The running flag is set again before the new thread starts, because onDestroy
				// clears it to stop the old one.
				mHeartBeatTaskRunning = true;
				mHeartBeatThread = new HeartBeatThread();
				Log.e(TAG, "心跳包线程开启");
				mHeartBeatThread.start();
				break;
			case GET_NORMALDATA:
				Log.e(TAG, "---XmppService---mHandler---GET_NORMALDATA");
				// The queries run on the long pool, not on the handler's thread.
				ThreadManager.getLongPool().execute(new GetNormalDataTask());
				break;
			case GET_REMOTEDATA:// 远程获取数据
				ThreadManager.getLongPool().execute(new GetRemoteDataTask());
				break;
			case POWER_INFO:
				// POWER_INFO expects a Device in msg.obj and shows its power and energy in one
				// toast.
				Device device = (Device) msg.obj;
				UIUtils.UIToast(context.getString(R.string.powerW,
						device.getPowerW())
						+ " , "
						+ context.getString(R.string.powerkWh,
								device.getPowerkWh()));
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Run for GET_REMOTEDATA; it only sets isRemoteDataRedy.
	 */
	private class GetRemoteDataTask implements Runnable {
		@Override
		public void run() {
			isRemoteDataRedy = true;
		}
	}

	//背景音乐、固件版本号
	private class GetNormalDataTask implements Runnable {
		/**
		 * Queries the background music state and the gateway version; the answers arrive as
		 * message types 29 and 22.
		 */
		@Override
		public void run() {
			// 发送背景音乐状态数据查询
			getBGMdeviceInfoCmd();
			// 获取网关版本
			SendUtilsNet.getGwVersion();
		}
	}

	/** 心跳包发送线程类 **/
	public class HeartBeatThread extends Thread {
		@Override
		public void run() {
			// Each pass sleeps mSleepTime, then checks how long ago the last ping reply came,
			// allowing 1 s extra at 5 s and 5 s extra at 60 s: at 60 s a reply 66000 ms ago is
			// late, since 66000 is over 65000.
			while (mHeartBeatTaskRunning) {
				try {
					if (!Thread.interrupted()) {
						// An interrupt during sleep is caught below and the loop goes on while the
						// flag is true, which is why onDestroy clears the flag as well.
						Thread.sleep(mSleepTime); 
						Log.e(TAG, "HeartbeatTask="+mSleepTime);
						// 若mSleepTime为60000则给5秒误差，若mSleepTime为5000给1秒误差
						long currentTime = System.currentTimeMillis();
						long interval = currentTime - mLastIQAckTime;
						if (mLastIQAckTime != 0) {
							// 尚未收到过心跳回应时mLastIQAckTime为0
							int extraTime = 0;
							if (mSleepTime == TIME_5s) {
								extraTime = 1000;
							} else if (mSleepTime == TIME_60s) {
								extraTime = 5000;
							}
							
							if (interval > mSleepTime + extraTime) {
								// 未收服务端返回
								XmppManager.getInstance().getLoginState();
								// A late reply combined with a lost login shortens the interval to
								// 5 s; the reconnection state only decides which line is logged.
								if (!XmppManager.getInstance().getLoginState()) {
									mSleepTime = TIME_5s;
									if (mReconnctionState
											== CONNECTION_CLOSED) {
										Log.e(TAG, "重新登录ReLogin");
									} else {
										Log.e(TAG, "重新连接reConnectServer()---");
									}
								}
							} else {
								Log.e(TAG, "time ok");
							}
						}
						/** 设置心跳包状态区间 **/
						if (heatBeatStart) {
							// Pings are sent only after login has finished and while the
							// connection reports itself usable.
							if (XmppManager.getInstance().getConnectionState()) {
								Log.e(TAG, "------发送心跳包------");
								SendUtilsNet.sendIQPing();
							}
						}
					} else {
						Log.e(TAG, "interrupted");
						return;
					}

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			Log.e(TAG, "心跳包thread end");
			super.run();
		}
	}

	/**
	 * Keeps mReconnctionState in step with Smack's connection events.
	 */
	private ConnectionListener mConnectionListener = new ConnectionListener() {
		/** 连接自动重连成功 **/
		public void reconnectionSuccessful() {
			Log.e(TAG,"连接reconnectionSuccessful");
			mReconnctionState = RECONNECTION_SUCCESSFUL;
			UIUtils.UIToast(getString(R.string.reconnect_success));
			// For "0816" accounts the gateway login is repeated with the saved name and password
			// after Smack reconnects.
			if (BaseApplication.isAccount.equals("0816")) {
				String name = SPUtils.getString(context,"login_name");
				String passWord = SPUtils.getString(context,"PASSWORD");
				SendUtilsNet.xmppLoginGateway(name, passWord);
				SendUtilsNet.startReconnect();
			}
		}

		/** 连接自动重连失败 **/
		public void reconnectionFailed(Exception e) {
			Log.e(TAG,"连接reconnectionFailed");
			mReconnctionState = RECONNECTION_FAILED;
		}

		/** 连接自动重连中,剩余延时:delay **/
		public void reconnectingIn(int delay) {
			Log.e(TAG,"连接reconnectingIn=" + delay);
			// Packs 2 and the delay digits into one number: a delay of 15 is stored as 215.
			String str = 2 + "" + delay; // 2用于判断，后边用于显示延时
			mReconnctionState = Integer.parseInt(str);
		}

		/** 连接因网络等原因导致中断 **/
		public void connectionClosedOnError(Exception e) {
			Log.e(TAG,"连接connectionClosedOnError");
			
			mReconnctionState = CONNECTION_CLOSEDONERROR;
			
			// A "conflict" error means the same user logged in elsewhere, and the connection is
			// then dropped.
			if (e.getMessage() != null && e.getMessage().contains("conflict")) {
				// 关闭连接 相同用户登录
				e.printStackTrace();
				try {
					if (XmppManager.getInstance().getConnection() != null) {
						try {
							XmppManager.getInstance().getConnection()
									.disconnect();
						} catch (Exception e2) {
							e2.printStackTrace();
						}
					}
				} catch (XMPPException e1) {
					e1.printStackTrace();
				}
			}
		}

		/** 关闭连接 **/
		public void connectionClosed() {
			Log.e(TAG,"连接connectionClosed");
			mReconnctionState = CONNECTION_CLOSED;
		}
	};

	/** 接收包监听 **/
	public void processPacket(Packet packet) {
		// Only chat messages reach handleMessage; group chat messages are ignored.
		if (packet instanceof org.jivesoftware.smack.packet.Message) {
			org.jivesoftware.smack.packet.Message msg = (org.jivesoftware.smack.packet.Message) packet;
			if (org.jivesoftware.smack.packet.Message.Type.chat.equals(msg.getType())) {
				handleMessage(msg);
			} else if (org.jivesoftware.smack.packet.Message.Type.groupchat.equals(msg.getType())) {
			}
		} else if (packet instanceof Presence) {
			Presence presence = (Presence) packet;
			Logs.i(XmppService.class, "收到一条状态 xml = " + presence.toXML());
		} else if (packet instanceof GetDataResp) {

			// 获取数据、获取pow的返回
			GetDataResp getDataResp = (GetDataResp) packet;
			getDataResp.getDeviceAddr();
			getDataResp.getMaxtime();
			getDataResp.getMintime();
			getDataResp.getPow();
			String dataResp_json = getDataResp.getJson();

			// A non-empty JSON reply is saved as week_pow_json; otherwise the reply is merged into
			// the cached pow_json list.
			if (dataResp_json != null && !dataResp_json.equals("")) {
				SPUtils.putString(context, "week_pow_json", dataResp_json);
			} else {

				// 获取缓存数据
				String pow_result = SPUtils.getString(context, "pow_json");
				Gson gson = new Gson();
				if (pow_result != null && !pow_result.equals("")) {
					DataRespResult result = gson.fromJson(pow_result,
							DataRespResult.class);
					List<GetDataResp> list = result.getList();
					// A cached list of exactly 3 entries counts as complete, and the entry with
					// the same mintime gets the new maxtime and pow; a shorter list gets this
					// reply appended.
					if (list != null && list.size() == 3) {
						// 数据完整

						for (int i = 0; i <  list.size(); i++) {
							if (list.get(i).getMintime()
									.equals(getDataResp.getMintime())) {
								list.get(i).setMaxtime(getDataResp.getMaxtime());
								list.get(i).setPow(getDataResp.getPow());
							}
						}
						DataRespResult resp = new DataRespResult();
						resp.setList(list);
						String pow_json = gson.toJson(resp,
								DataRespResult.class);
						SPUtils.putString(context, "pow_json", pow_json);

					} else if (list != null && list.size() != 0) {
						// 数据不完整

						DataRespResult resp = new DataRespResult();
						list.add(getDataResp);
						resp.setList(list);
						String pow_json = gson.toJson(resp,
								DataRespResult.class);
						SPUtils.putString(context, "pow_json", pow_json);
					} else {
						// 取缓存首次
						list = new ArrayList<GetDataResp>();
						list.add(getDataResp);
						DataRespResult resp = new DataRespResult();
						resp.setList(list);
						String pow_json = gson.toJson(resp,
								DataRespResult.class);
						SPUtils.putString(context, "pow_json", pow_json);
					}

				} else {
					// 第一次获取数据
					List<GetDataResp> list = new ArrayList<GetDataResp>();
					list.add(getDataResp);
					DataRespResult resp = new DataRespResult();
					resp.setList(list);
					String pow_json = gson.toJson(resp, DataRespResult.class);
					SPUtils.putString(context, "pow_json", pow_json);
				}

			}
			// Sent for every power reply, whichever branch stored it.
			SendUtilsNet.sendBroadcaset("update_pow", null);
		} else if (packet instanceof IQ) {
			String xmlString = ((IQ) packet).toXML();
			// 获取模式, 匹配mode, 获取linkabout
			if (xmlString.contains("<vCard xmlns='vcard-temp'>")) {
				Log.e(TAG, "***********************************"+ xmlString);
				// 模式，联动解析
				String[] linkandmodedata = XmlParserUtils.parse(xmlString);
				String modeabout = linkandmodedata[0];
				Log.e("XmppService","***收到模式modeabout********************************"+ modeabout);
				if (TextUtils.isEmpty(modeabout)) {
					Log.e(TAG, "-----modeabout is null----");
					scenceModeList = new ArrayList<ModeBean>();
					PrivateDataUtils.putAtHomeMode();
					PrivateDataUtils.putLeaveHomeMode();
				} else {
					Gson gson = new Gson();
					ModeBeans modeBeans = gson.fromJson(modeabout,
							ModeBeans.class);
					scenceModeList = modeBeans.getModeBeanList();
				}
				
				//将模式名称分别显示在对应的语言下
				if (scenceModeList.size() > 0)
    				scenceModeList.get(0).setModeName(getString(R.string.scence_home));
				if (scenceModeList.size() > 1)
					scenceModeList.get(1).setModeName(getString(R.string.scence_away));
				//前两个之后，筛选掉唯一标识为"0"、"1"的模式
				List<ModeBean>modelist=new ArrayList<ModeBean>();
				// The first two modes are always kept, while later ones with unique ID "0" or "1"
				// are dropped: IDs 0, 1, 5, 0 give 0, 1, 5.
				for(int i=0;i<scenceModeList.size();i++){
					if(i>1){
						if(!scenceModeList.get(i).getUniqueID().equals("0")&&!scenceModeList.get(i).getUniqueID().equals("1")){
							modelist.add(scenceModeList.get(i));
						}
						if (scenceModeList.get(i).getUniqueID().trim().equals(modeUniqueId.trim())) {
							scenceModeList.get(i).setUsed(true);
						}else{
							scenceModeList.get(i).setUsed(false);
						}
					}else{
						if (scenceModeList.get(i).getUniqueID().trim().equals(modeUniqueId.trim())) {
							scenceModeList.get(i).setUsed(true);
						}else{
							scenceModeList.get(i).setUsed(false);
						}
						modelist.add(scenceModeList.get(i));
					}
				}
				// The list is emptied in place and refilled from modelist, a separate copy, so no
				// entries are lost.
				if (scenceModeList != null) {
					scenceModeList.clear();
				} else {
					scenceModeList = new ArrayList<ModeBean>();
				}
				scenceModeList.addAll(modelist);
				SendUtilsNet.sendBroadcaset("mode_data", null);

				String linkabout = linkandmodedata[1];
				Log.e("XmppService", "==联动linkabout" + linkabout);
				if (TextUtils.isEmpty(linkabout)) {
					Log.e(TAG, "----------linkabout == null--");
					// An empty linkage payload empties every linkage's device and mode lists
					// before the list itself.
					if (linkedDatalist.size()>0) {
						for (LinkedData ld:linkedDatalist) {
							ld.getMdevices().clear();
							ld.getModeList().clear();
						}
					}
					linkedDatalist.clear();
				} else {
					LinkedDatas linkedDatas = PrivateDataUtils.getLinkedData(linkabout);
					linkedDatalist = linkedDatas.getLinkedData();
					Device device=null;
					//zl处理
						if (linkedDatalist!=null&&linkedDatalist.size()>0) {
							SendUtilsNet.sendBroadcaset("link_data_changed", null);
							// The saved version flag decides whether the trigger device is the
							// first of getDevices or the single getDevice.
							boolean isNewstVersion = SPUtils.getNewVersiton(context);
							if (isNewstVersion) {
								 device = linkedDatalist.get(0).getDevices().get(0);
							} else {
								 device = linkedDatalist.get(0).getDevice();
							}
							if(device.getDeviceSerialNumber()==1299){
								SendUtilsNet.sendBroadcaset("zlupdatetype", null);
							}else if(device.getDeviceSerialNumber()==1286||device.getDeviceSerialNumber()==1287
									||device.getDeviceSerialNumber()==1288||device.getDeviceSerialNumber()==1298){
								String str = device.getIEEEAddr() + "#"+ device.getEndPoint() + ","+ device.getLinkedState();
								SendUtilsNet.sendBroadcaset(str+"",null);
							}
						}	
					
					// A trigger of serial 10 binds the linkage to modes with the same unique ID
					// and empties its devices; for states "26" to "29" each device's state moves
					// into slot A, B, C or D and is reset to "0".
					for (LinkedData linked : linkedDatalist) {
						boolean isMode =false;
						// 给linkdata中设备linkedState赋值
						if (linked.getMdevices().size() != 0) {
							boolean isNewstVersion = SPUtils.getNewVersiton(context);
							if (isNewstVersion) {
								 device = linked.getDevices().get(0);
							} else {
								 device = linked.getDevice();
							}
							List<Device> list_master = linked.getDevices();
							if(list_master!=null&&list_master.size()>0){
								if(list_master.get(0).getDeviceSerialNumber()==1299){
									SendUtilsNet.sendBroadcaset("zlupdatetype", null);
								}
							}
							if (device.getDeviceSerialNumber() == 10) {
								isMode = true;
								//联动和模式绑定
								for (ModeBean modeBean : scenceModeList) {
									if (modeBean.getUniqueID().equals(
											device.getUniqueID())) {
										linked.getModeList().add(modeBean);
									}
								}
							} else {
								if (device.getLinkedState().equals("26")) {
									// Runs over a copy because a matching mode empties the live
									// device list inside the loop.
									for (Device device1 : new ArrayList<Device>(linked.getMdevices())) {
										if (device1.getDeviceSerialNumber() == 10) {
											for (ModeBean modeBean : scenceModeList) {
												if (modeBean.getUniqueID()
														.equals(device1.getUniqueID())) {
													linked.getModeList().add(modeBean);
													linked.getMdevices().clear();
												}
											}
										}
										device1.setLinkedStateA(device1.getLinkedState());
										device1.setLinkedState("0");
									}
								}

								if (device.getLinkedState().equals("27")) {
									for (Device device1 : new ArrayList<Device>(linked.getMdevices())) {
										if (device1.getDeviceSerialNumber() == 10) {
											for (ModeBean modeBean : scenceModeList) {
												if (modeBean.getUniqueID()
														.equals(device1.getUniqueID())) {
													linked.getModeList().add(modeBean);
													linked.getMdevices().clear();
												}
											}
										}
										device1.setLinkedStateB(device1.getLinkedState());
										device1.setLinkedState("0");
									}
								}

								if (device.getLinkedState().equals("28")) {
									for (Device device1 : new ArrayList<Device>(linked.getMdevices())) {
										if (device1.getDeviceSerialNumber() == 10) {
											for (ModeBean modeBean : scenceModeList) {
												if (modeBean.getUniqueID()
														.equals(device1.getUniqueID())) {
													linked.getModeList().add(modeBean);
													linked.getMdevices().clear();
												}
											}
										}
										device1.setLinkedStateC(device1.getLinkedState());
										device1.setLinkedState("0");
									}
								}

								if (device.getLinkedState().equals("29")) {
									for (Device device1 : linked.getMdevices()) {
										if (device1.getDeviceSerialNumber() == 10) {
											for (ModeBean modeBean : scenceModeList) {
												if (modeBean.getUniqueID()
														.equals(device1.getUniqueID())) {
													linked.getModeList().add(modeBean);
												}
											}
										}
										device1.setLinkedStateD(device1.getLinkedState());
										device1.setLinkedState("0");
									}
								}
							}
							if (isMode) {
								List<Device> deviceList = linked.getMdevices();
								deviceList.clear();
							}
						}
					}
				}
			} else if (xmlString.contains("xhyping")) {
				// An error reply while logged out marks the connection closed, shortens the
				// interval to 5 s and disconnects.
				if (xmlString.contains("error")) {
					// IQ 验证失败
					if (!XmppManager.getInstance().getLoginState()) {
						// 当前登录状态改变
						mReconnctionState = CONNECTION_CLOSED;
						Log.e(TAG, "TIME_5s:"+TIME_5s);
						mSleepTime = TIME_5s;
						XmppManager.getInstance().disconnectFromServer();

					}
				} else {
					// A good reply records the time the heartbeat checks against and lengthens the
					// interval to 60 s.
					mLastIQAckTime = System.currentTimeMillis();
					mReconnctionState = RECONNECTION_SUCCESSFUL;
					Log.e(TAG, "TIME_60s:"+TIME_60s);
					mSleepTime = TIME_60s;
					Log.e("gj", "recv IQ ping = " + mLastIQAckTime);
				}
			}
		}
	}

	/**
	 * Sends the status query to each device with serial number 16385, using the char '\b' and 0L
	 * as arguments.
	 */
	private void  getBGMdeviceInfoCmd(){
		for (Device device : mDevice_Old_Data) {
			if(device.getDeviceSerialNumber()==16385){
				SendUtilsNet.sendBgmusicCmd(device,'\b',0L);
			}
		}
	}

	/**
	 * 设置联动数据
	 * @param linkabout
	 */
	public  static void setLinkData(String linkabout){
		// If parsing returns null the previous linkedDatalist is kept; unlike the IQ path, an
		// empty payload does not clear it.
		LinkedDatas linkedDatas = PrivateDataUtils.getLinkedData(linkabout);
		if(linkedDatas!=null){
			linkedDatalist = linkedDatas.getLinkedData();
		}
		Device device=null;
		if (linkedDatalist != null && linkedDatalist.size() > 0) {
			SendUtilsNet.sendBroadcaset(
					"link_data_changed", null);
			boolean isNewstVersion = SPUtils
					.getNewVersiton(context);
			if (isNewstVersion) {
				 device = linkedDatalist.get(0)
						.getDevices().get(0);
			} else {
				 device = linkedDatalist.get(0)
						.getDevice();
			}
			// A missing trigger device is replaced by a blank Device so the serial and state
			// checks can still run.
			if(device == null){
				device = new Device();
			}
			if (device.getDeviceSerialNumber() == 1299) {
				SendUtilsNet.sendBroadcaset(
						"zlupdatetype", null);
			} else if (device.getDeviceSerialNumber() == 1286
					|| device.getDeviceSerialNumber() == 1287
					|| device.getDeviceSerialNumber() == 1288
					|| device.getDeviceSerialNumber() == 1298) {
				String str = device.getIEEEAddr() + "#"
						+ device.getEndPoint()
						+ ","
						+ device.getLinkedState();
				SendUtilsNet.sendBroadcaset(
						str + "", null);
			}
		}

		// Same mode binding and A/B/C/D state moves as the IQ path, with null checks on the
		// trigger device and on scenceModeList.
		for (LinkedData linked : linkedDatalist) {
			boolean isMode = false;
			if (linked.getMdevices().size() != 0) {
				boolean isNewstVersion = SPUtils
						.getNewVersiton(context);
				if (isNewstVersion) {
					 device = linked.getDevices().get(0);
				} else {
					 device = linked.getDevice();
				}
				if(device == null){
					device = new Device();
				}
				List<Device> list_master = linked.getDevices();
				if (list_master != null
						&& list_master.size() > 0) {
					if (list_master.get(0).getDeviceSerialNumber() == 1299) {
						SendUtilsNet.sendBroadcaset(
								"zlupdatetype",
								null);
					}
				}
				if (device.getDeviceSerialNumber() == 10) {
					isMode = true;
					for (ModeBean modeBean : scenceModeList) {
						if (modeBean.getUniqueID().equals(
								device.getUniqueID())) {
							linked.getModeList().add(
									modeBean);
						}
					}
				} else {
					if (device.getLinkedState().equals(
							"26")) {
						for (Device device1 : new ArrayList<Device>(linked
								.getMdevices())) {
							if (device1
									.getDeviceSerialNumber() == 10) {
								if (scenceModeList != null
										&& scenceModeList.size() > 0) {
									for (ModeBean modeBean : scenceModeList) {
										if (modeBean.getUniqueID()
												.equals(device1
														.getUniqueID())) {
											linked.getModeList()
													.add(modeBean);
											linked.getMdevices()
													.clear();
										}
									}
								}
							}
							device1.setLinkedStateA(device1
									.getLinkedState());
							device1.setLinkedState("0");
						}
					}

					if (device.getLinkedState().equals(
							"27")) {
						for (Device device1 : new ArrayList<Device>(linked
								.getMdevices())) {
							if (device1
									.getDeviceSerialNumber() == 10) {
								if (scenceModeList != null
										&& scenceModeList.size() > 0) {
									for (ModeBean modeBean : scenceModeList) {
										if (modeBean.getUniqueID()
												.equals(device1
														.getUniqueID())) {
											linked.getModeList()
													.add(modeBean);
											linked.getMdevices()
													.clear();
										}
									}
								}
							}
							device1.setLinkedStateB(device1
									.getLinkedState());
							device1.setLinkedState("0");
						}
					}

					if (device.getLinkedState().equals(
							"28")) {
						for (Device device1 : new ArrayList<Device>(linked
								.getMdevices())) {
							if (device1
									.getDeviceSerialNumber() == 10) {
								if (scenceModeList != null
										&& scenceModeList.size() > 0) {
									for (ModeBean modeBean : scenceModeList) {
										if (modeBean.getUniqueID()
												.equals(device1
														.getUniqueID())) {
											linked.getModeList()
													.add(modeBean);
											linked.getMdevices()
													.clear();
										}
									}
								}
							}
							device1.setLinkedStateC(device1
									.getLinkedState());
							device1.setLinkedState("0");
						}
					}

					if (device.getLinkedState().equals(
							"29")) {
						for (Device device1 : linked
								.getMdevices()) {
							if (device1
									.getDeviceSerialNumber() == 10) {
								if (scenceModeList != null
										&& scenceModeList.size() > 0) {
									if (scenceModeList != null
											&& scenceModeList.size() > 0) {
										for (ModeBean modeBean : scenceModeList) {
											if (modeBean.getUniqueID()
													.equals(device1
															.getUniqueID())) {
												linked.getModeList()
														.add(modeBean);
											}
										}
									}
								}
							}
							device1.setLinkedStateD(device1
									.getLinkedState());
							device1.setLinkedState("0");
						}
					}
				}
				if (isMode) {
					List<Device> deviceList = linked
							.getMdevices();
					deviceList.clear();
				}
			}
		}}
	
	/**
	 * 前台服务通知
	 * 
	 * @param Title
	 * @param Text
	 */
	public void bringServiceToFront(CharSequence Title, CharSequence Text) {
		// Tapping the notification opens MessageActivity in a new task; it is posted with id 10000
		// and passed to startForeground.
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Intent intent = new Intent(this, MessageActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent mPendingIntent = PendingIntent
				.getActivity(this, 0, intent, 0);
		Notification notification = new Notification.Builder(this)
				.setContentTitle(Title).setContentText(Text)
				.setContentIntent(mPendingIntent).setSmallIcon(R.drawable.applogo)
				.setWhen(System.currentTimeMillis()).build();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		manager.notify(10000, notification);
		startForeground(0, notification);
	}
	
	/**
	 * 获取语音助手
	 * @param fileName
	 * @return
	 */
	public String getFromAssets(String fileName) {
		// Each line's text before the first colon is stored under its index, starting at 2;
		// indexes 51 to 54, 58 and 59 are counted but not stored. The joined lines come back
		// without separators, or "" if reading fails, which can leave the map partly filled.
		String Result = "";
		try {
			InputStreamReader inputReader = new InputStreamReader(
					getResources().getAssets().open(fileName));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			int index = 2;
			while ((line = bufReader.readLine()) != null) {
				String[] strs = line.split(":");
				if (strs != null && strs.length > 0) {
					if (!(index==51||index ==52||index ==53||index ==54 ||index == 58 || index == 59)) {
						// 如果不是要特殊处理的条目
						map_voiceassistant.put(index+"", strs[0]);
					}
					index++;
				}
				
				Result += line;
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			Result = "";
		}
		return Result;
	}
	
	
	/**
	 * 添加默认的区域
	 */
	public void getDefaultArea(){
		// Two parallel lists of 16 entries each; the same index names the same area in both.
		mlist_cn=new ArrayList<String>();
		mlist_en=new ArrayList<String>();
		mlist_cn.add("儿童房");
		mlist_cn.add("客卫");
		mlist_cn.add("主卫");
		mlist_cn.add("吧台");
		mlist_cn.add("过道");
		mlist_cn.add("书房");
		mlist_cn.add("客厅");
		mlist_cn.add("厨房");
		mlist_cn.add("餐厅");
		mlist_cn.add("玄关");
		mlist_cn.add("主卧");
		mlist_cn.add("次卧");
		mlist_cn.add("小阳台");
		mlist_cn.add("大阳台");
		mlist_cn.add("衣帽间");
		mlist_cn.add("其他");
		
		
		mlist_en.add("Children's room");
		mlist_en.add("Second room");
		mlist_en.add("Main toilet");
		mlist_en.add("Bar");
		mlist_en.add("Aisle");
		mlist_en.add("Study");
		mlist_en.add("Living room");
		mlist_en.add("Kitchen");
		mlist_en.add("Dining room");
		mlist_en.add("Entrance hall");
		mlist_en.add("Host bedroom");
		mlist_en.add("Second bedroom");
		mlist_en.add("Small balcony");
		mlist_en.add("Big balcony");
		mlist_en.add("Cloakroom");
		mlist_en.add("Others");
		
	}
	
	public void getDefaultMode(){
		// English names are fixed text, while the other list uses the localized home and away
		// strings.
		mlist_cn_mode=new ArrayList<String>();
		mlist_en_mode=new ArrayList<String>();
		mlist_en_mode.add("Home Mode");
		mlist_en_mode.add("Away Mode");
		mlist_cn_mode.add(context.getResources().getString(R.string.scence_home));
		mlist_cn_mode.add(context.getResources().getString(R.string.scence_away));
	}
	

	
	
	@Override
	public void onDestroy() {
		// Stops the heartbeat by clearing its flag before interrupting it, so the loop cannot go
		// on after the interrupt.
		if (mScence_Map != null) {
			mScence_Map.clear();
		}
		if(mHeartBeatThread != null){
			mHeartBeatTaskRunning = false;
			mHeartBeatThread.interrupt();
		}
		stopForeground(true);
		stopSelf();
		super.onDestroy();
	}

}
