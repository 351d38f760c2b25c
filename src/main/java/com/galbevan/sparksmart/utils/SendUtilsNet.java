/*
 * Turns app actions into gateway messages and sends them over XMPP. Most methods gate on
 * checkIsConnected or PrivateDataUtils.checkEnable, let a NativeUtils encoder fill a byte buffer
 * and return a length, decode that buffer into a String cut to the length, and pass it to
 * MessageManager.sendMessage addressed to sendTo. A few build IQ packets by hand and send them on
 * XmppManager's connection. Device-name and extra-device edits rewrite the JSON cached in
 * XmppService.mAllDeviceNameStr and ExtraDeviceDataStr before sending. The private-data path sets
 * the static DevicePrivateManager.ELEMENT_NAME and NAMESPACE before calling getPrivateData.
 * sendBroadcaset goes the other way, turning a received message into a local broadcast.
 */
package com.galbevan.sparksmart.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.beans.Dimmer;
import com.galbevan.sparksmart.beans.ZigbeeDeviceInfo;
import com.galbevan.sparksmart.beans.ZigbeeMsgInfo;
import com.galbevan.sparksmart.manager.DevicePrivateManager;
import com.galbevan.sparksmart.manager.MessageManager;
import com.galbevan.sparksmart.manager.XmppManager;
import com.galbevan.sparksmart.model.ChatMsg;
import com.galbevan.sparksmart.model.DeleteDevice;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.Devices;
import com.galbevan.sparksmart.model.ExtraDeviceData;
import com.galbevan.sparksmart.model.FloorBean;
import com.galbevan.sparksmart.model.FloorBeans;
import com.galbevan.sparksmart.service.XmppService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.IQ;
import org.json.JSONException;
import org.json.JSONObject;

public class SendUtilsNet {
	/**
	 * Application context, read once when the class is first loaded. It is used for broadcasts,
	 * resources and private-data uploads, so BaseApplication.mContext must be set before any
	 * method here runs.
	 */
	private static Context context;
	/**
	 * Holds the manager from the latest private-data upload. Each put method overwrites it, so no
	 * state is kept in it between calls.
	 */
	private static DevicePrivateManager mDevicePrivateDataManager;
	public static final String TAG = "SendUtilsNet";
	/**
	 * Login name read from preferences at class load. It is the recipient of every MessageManager
	 * message and forms the IQ addresses, for example "g" + sendTo + "@" + server.
	 */
	public static String sendTo;//登录的用户名
	static {
		context = BaseApplication.mContext;
		if (sendTo == null)
			sendTo = SPUtils.getString(context, "login_name");
	}
	/**
	 * Posts a received message to in-app receivers as a broadcast with the message under "msg_in"
	 * and the time under "time". The extras overload is chosen by the cast in each branch. A
	 * message that is not a String, ZigbeeMsgInfo or Devices is only logged and is not broadcast.
	 */
	public static void sendBroadcaset(Object msg, String time) {
		Intent intent = new Intent();
		// Receivers must register for this exact action string to get any of these messages.
		intent.setAction("msg_in_x3");
		Log.e(TAG,"-----SendUtilsNet---"+"时间:"+time);
		if (msg instanceof String) {
			Log.e(TAG,"------SendUtilsNet---String---" + msg);
			// A plain String is wrapped in a ChatMsg, so receivers always read a ChatMsg or a
			// model object from "msg_in", never a raw String.
			ChatMsg chatMsg = new ChatMsg();
			chatMsg.setMsg((String) msg);
			intent.putExtra("msg_in", chatMsg);
			intent.putExtra("time", time);
			context.sendBroadcast(intent);
		} else if (msg instanceof ZigbeeMsgInfo) {
			Log.e(TAG,"------SendUtilsNet---ZigbeeMsgInfo---" + msg);
			intent.putExtra("msg_in", (ZigbeeMsgInfo) msg);
			intent.putExtra("time", time);
			context.sendBroadcast(intent);
		}else if(msg instanceof Devices) {
			Log.e(TAG,"------SendUtilsNet---Devices---" + msg);
			intent.putExtra("msg_in", (Devices) msg);
			intent.putExtra("time", time);
			context.sendBroadcast(intent);
		} else {
			Log.e(TAG,"----SendUtilsNet--数组类型---" + (String[]) msg);
		}

	}
	
	/**
	 * 网关回包
	 * 
	 * @param s
	 * @param i
	 * @return
	 */
	public static int networkResponse(byte[] s, int i) {
		// Thin pass-through. The result is whatever the native gateway-response handler returns
		// for the first i bytes of s.
		return NativeUtils.networkResponse(s, i);
	}

	/**
	 * 设置zigbee网络
	 * 
	 * @param z
	 *            单一设备数字[0;XEL]
	 * @param mZigInfo
	 * @return
	 */
	public static int getNetworkDevice(int z, ZigbeeDeviceInfo mZigInfo) {

		// Native code fills mZigInfo for the device index z and returns a status code, which is
		// passed back unchanged.
		int response = NativeUtils.getNetworkDevice(z, mZigInfo);
		return response;
	}

	public static int handleMsg(byte[] data, int len, ZigbeeMsgInfo p) {
		
		// When the network or the XMPP connection is down this returns 1 without calling native
		// code, after checkIsConnected has shown a toast. Otherwise the native parser fills p and
		// its code is returned.
		if (!checkIsConnected())
			return 1;
		return NativeUtils.handleMsg(data, len, p);
	}
	/**
	 * 发送Ping命令，Xmpp连接保活
	 * */
	public static void sendIQPing(){
		// Anonymous IQ whose only payload is the element returned by getChildElementXML, here an
		// XMPP ping.
		IQ iq = new IQ() {
			@Override
			public String getChildElementXML() {
				return "<ping xmlns='urn:xmpp:ping'/>";
			}
		};
		// The packet ID is a prefix plus XmppService.randomNumber. For example, with randomNumber
		// at 7 the ID is "xhyping+7". The counter is only advanced after a send, so a failed
		// attempt reuses the same ID.
		iq.setPacketID("xhyping"+"+"+XmppService.randomNumber);
		iq.setType(IQ.Type.GET);
		// The ping is addressed to the gateway account, built from the "g" prefix, the login name
		// and the server name.
		iq.setTo("g"+ sendTo +"@"+XmppManager.SERVER_NAME);
		
		try {
			// Checks the connection directly instead of calling checkIsConnected. It therefore
			// shows no toast and does not check whether the network is available.
			if(XmppManager.getInstance().getConnection() !=null
					&& XmppManager.getInstance().getConnection().isConnected()){
				XmppManager.getInstance().getConnection().sendPacket(iq);
				XmppService.randomNumber++;
			} else{
				Log.e(TAG,"error to sendIQ");
			}
		} catch (XMPPException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * IQ请求查询模式信息或者联动规则信息
	 */
	public static void sendModeAndLinkIQ(){

		// Both this check and the one before sending can show a toast. If the link drops between
		// them, the user sees the reconnect message twice and nothing is sent.
		if (checkIsConnected()) {
			IQ iq = new IQ() {
				@Override
				public String getChildElementXML() {
					// Sends a GET carrying an empty vCard element in the "vcard-temp" namespace to
					// the gateway account. The answer arrives through the connection's packet
					// handling.
					String iqstring = "<vCard xmlns ='vcard-temp'/>";
					return iqstring;
				}
			};
			iq.setType(IQ.Type.GET);
			iq.setTo("g" + sendTo + "@" + XmppManager.SERVER_NAME);

			try {
				if (checkIsConnected()) {
					XmppManager.getInstance().getConnection().sendPacket(iq);
				}
			} catch (XMPPException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * IQ请求获取用电时段
	 */
	public static void sendPowIQ(final Device device,final long max_time,final long min_time) {

		if (checkIsConnected()) {
			IQ iq = new IQ() {
				@Override
				public String getChildElementXML() {
					// The request XML is concatenated at call time from the captured device and
					// times. For example, max_time 200 and min_time 100 give <data max_time="200"
					// min_time="100"/> inside a plug packet tagged with the device's IEEE address.
					String	iqstring="<StoreData xmlns=\"custom:iq:storedata\">"+"<packet datatype=\"plug\" deviceAddr=\""+device.getIEEEAddr()+"\">"+
								"<data max_time=\""+max_time+"\" min_time=\""+min_time+"\"/>"+"</packet>"+"</StoreData>";
					return iqstring;
				}
			};
			iq.setType(IQ.Type.GET);
			// Sets the sender address with the "c" prefix. The ping and vCard requests instead set
			// a "g"-prefixed recipient.
			iq.setFrom("c" + sendTo + "@" + XmppManager.SERVER_NAME);

			try {
				if (checkIsConnected()) {
					XmppManager.getInstance().getConnection().sendPacket(iq);
				}
			} catch (XMPPException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * IQ请求获取某个时段电压电流
	 * @param timestamp
	 */
	public static void sendPowIQ(final long timestamp) {

		if (checkIsConnected()) {
			IQ iq = new IQ() {
				@Override
				public String getChildElementXML() {
					// Same StoreData envelope as the two-time overload. Only the <data> element
					// differs, carrying a single timestamp attribute.
					String	iqstring="<StoreData xmlns=\"custom:iq:storedata\">"+"<packet datatype=\"plug\">"+
							"<data timestamp=\""+timestamp+"\"/>"+"</packet>"+"</StoreData>";
					return iqstring;
				}
			};
			iq.setType(IQ.Type.GET);
			iq.setFrom("c" + sendTo + "@" + XmppManager.SERVER_NAME);

			try {
				if (checkIsConnected()) {
					XmppManager.getInstance().getConnection().sendPacket(iq);
				}
			} catch (XMPPException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 主动发起重连通知
	 * */
	public static void startReconnect(){
		// Native reconnect is only started while the connection is up; when it is down only the
		// toast from checkIsConnected appears.
		if (checkIsConnected()) 
			NativeUtils.startReconnect();	
	}
	/**
	 * 请求发送设备消息
	 * 
	 */
	public static void getNetWorkRequest() {
		if (checkIsConnected()) {
			// The encoder writes into this 400-byte buffer and returns the used length. new String
			// decodes all 400 bytes, and substring(0, len) drops the unused zero-filled tail. A
			// negative len, or one past the decoded length, throws
			// StringIndexOutOfBoundsException.
			byte[] data = new byte[400];
			int len = NativeUtils.getNetworkRequest(data);
			Log.e(TAG,"请求Xmpp" + new String(data).substring(0, len));
			MessageManager.getInstance().sendMessage(new String(data).substring(0, len),
					sendTo);
		}

	}

	/**
	 * 请求发送版本信息
	 * 
	 */
	public static void getGwVersion() {
		if (checkIsConnected()) {
			byte[] data = new byte[400];
			// Same buffer pattern as the device request; only the native encoder differs.
			int len = NativeUtils.getGwVersion(data);
			MessageManager.getInstance().sendMessage(new String(data).substring(0, len),
					sendTo);
		}
	}

	/**
	 * 检测Xmpp连接状态以及网络是否可用
	 * */
	private static boolean checkIsConnected(){
		boolean isConnect = false;
		try {
			if (!UIUtils.checkNetworkAvailable(BaseApplication.mContext)) {
				UIUtils.UIToast(BaseApplication.mContext.getResources().getString(R.string.network_not_available));
				return isConnect;
			}
			if (XmppManager.getInstance().getConnection() == null
					|| !XmppManager.getInstance().getConnection().isConnected()) {
				UIUtils.UIToast(BaseApplication.mContext.getResources().getString(R.string.is_reconnected));
				return isConnect;
			}

		} catch (XMPPException e) {
			e.printStackTrace();
		}
		// isConnect is never set to true, so reaching this line returns true.
		return !isConnect;
	}
	/**
	 *  删除设备命令
	 *  
	 * @param delData
	 */
	public static void sendDeviceDelCmd(String delData) {

		if (checkIsConnected()) {
			// Uses a 100 KB buffer instead of 400 bytes, since the encoded delete command is built
			// from caller-supplied data of any length.
			byte[] data = new byte[100*1024];
			
			// delData is encoded with the platform default charset before native code wraps it.
			int len = NativeUtils.sendDeviceDelCmd(delData.getBytes(), data);

			MessageManager.getInstance().sendMessage(new String(data).substring(0, len),
					sendTo);
		}
	}

	/**
	 * 发送加设备模式开关
	 * 
	 * @param data
	 */
	public static void startAddingMode(char data) {
		if (checkIsConnected()) {
			byte[] d = new byte[400];
			// The single char flag is passed straight to the encoder, which produces the open or
			// close add-device-mode command.
			int len = NativeUtils.startAddingMode(data, d);
			MessageManager.getInstance().sendMessage(new String(d).substring(0, len), sendTo);
		}
	}

	/**
	 * 开关灯命令
	 * 
	 * @param device
	 *            设备
	 * @param cmd
	 *            开关
	 */
	public static void controlLightOrSwitchOrDoor(Device device, int cmd) {
		
		// Gated on PrivateDataUtils.checkEnable instead of checkIsConnected, so no connection
		// toast is shown and the connection state is not checked here.
		if (PrivateDataUtils.checkEnable(device)) {
			byte[] data = new byte[400];
			int len = NativeUtils.setOnOffCmd(device.getNwkAddr(),
					(char) device.getEndPoint(), (char) cmd, data);
			MessageManager.getInstance().sendMessage(new String(data).substring(0, len),
					sendTo);
		}
	}
	
	
	/**
	 *  发送节点控制命令
	 * @param device
	 */
	public static void controlNode(Device device) {
		
		if (PrivateDataUtils.checkEnable(device)) {
			byte[] data = new byte[400];
			int len = NativeUtils.sendNodeCtrlCmd(device.getNwkAddr(),
					(char) device.getEndPoint(), 5, data);
			MessageManager.getInstance().sendMessage(new String(data).substring(0, len),
					sendTo);
		}
	}  


	
	/**
	 * 发送灯泡开关命令
	 * @param device
	 * @param onoffCmd
	 */
	public static void sendDimmerOnOffCmd( Device device ,char onoffCmd) {

		if (checkIsConnected()) {
			byte[] data = new byte[400];
			int len = NativeUtils.sendDimmerOnOffCmd(device.getNwkAddr(),(char) device.getEndPoint(), onoffCmd, data);	
			MessageManager.getInstance().sendMessage(new String(data).substring(0, len),
					sendTo);
			// Asks the VM for a collection after the buffer is discarded. This is only a hint, and
			// the same call follows most sends below.
			System.gc();
		}
	}
	
	
	
	/**
	 * 灯泡调色，调光命令
	 * @param device
	 * @param color
	 */
	public static void sendDimmerColorCmd( Device device,Dimmer.Color color) {
		if (checkIsConnected()) {
			byte[] data = new byte[400];
			// Two fixed arguments come first, then the W, R, G and B channels cast to char. Each
			// channel keeps its low 16 bits, so values should lie in 0–255 to fit one byte on the
			// wire.
			int len = NativeUtils.sendDimmerColorCmd(device.getNwkAddr(),(char) device.getEndPoint(), (char) 0x01, (char) 0xFF, (char)color.colorW , 
					 (char)color.colorR, (char)color.colorG, (char)color.colorB, data);			
			MessageManager.getInstance().sendMessage(new String(data).substring(0, len),
					sendTo);
			
			System.gc();
		}
	}


    //获取灯泡的颜色模式
    public static void getDimmerColorMode( Device device){
	    if(checkIsConnected()){
			byte[] data = new byte[100*1024];
			// Reuses the colour encoder with every value set to zero to request the bulb's current
			// colour mode instead of setting one.
			int len=NativeUtils.sendDimmerColorCmd(device.getNwkAddr(),(char)device.getEndPoint(),(char) 0x00,(char) 0x00,(char) 0x00
					,(char) 0x00 ,(char) 0x00 ,(char) 0x00 ,data);
		    MessageManager.getInstance().sendMessage(new String(data).substring(0, len),sendTo);
		    System.gc();
	    }
    }


	//获取灯泡的情景值
	public static void getDimmerScene(Device device){
		if(checkIsConnected()){
			byte[] data = new byte[100*1024];
			// Reuses the scene encoder with all values zero and a one-byte zero array to read the
			// bulb's scene instead of writing it.
			int len=NativeUtils.sendDimmerSceneCmd(device.getNwkAddr(),(char)device.getEndPoint(),(char) 0x00,(char) 0x00,(char) 0x00
					,(char) 0x00 ,(char) 0x00 ,(char) 0x00,new byte[]{(byte) 0},data);
			MessageManager.getInstance().sendMessage(new String(data).substring(0, len),sendTo);
			System.gc();
		}
	}


	//获取自定义颜色值
	public static void getHistoryDimmerScene(){
		if(checkIsConnected()){
			byte[] data=new byte[100*1024];
			// Read request with no input. The preset colours come back as a later gateway message.
			int len=NativeUtils.getDimmerPresetColor(data);
			MessageManager.getInstance().sendMessage(new String(data).substring(0, len),sendTo);
			System.gc();
		}
	}


	//上传自定义颜色值
	public static void sendHistoryDimmerScene(String historyDimmerScene){
		if(checkIsConnected()){
			byte[] data=new byte[100*1024];
			// The caller's preset-colour string is encoded with the default charset and wrapped by
			// native code.
			int len=NativeUtils.SetDimmerPresetColor(historyDimmerScene.getBytes(),data);
			MessageManager.getInstance().sendMessage(new String(data).substring(0, len),sendTo);
			System.gc();
		}
	}


	//发送灯泡预设值
	public static void sendDimmerScene(  Device device,Dimmer.Color color) {
		
		if (checkIsConnected()) {
			byte[] data = new byte[100*1024];
			
			// The network address is narrowed to short, which keeps its low 16 bits. For example,
			// 0xABCD (43981) becomes -21555 but carries the same bits. The second fixed argument
			// is 0x00 here, where the colour command uses 0xFF.
			int len = NativeUtils.sendDimmerSceneCmd((short)device.getNwkAddr(),
					 (char) device.getEndPoint(),(char) 0x01, (char) 0x00,
					 (char)color.colorW , (char)color.colorR, (char)color.colorG, (char)color.colorB,
					new byte[]{(byte) 0},
					data);			
			MessageManager.getInstance().sendMessage(new String(data).substring(0, len), sendTo);
			// Logs under the tag "---p" instead of TAG, so filtering on TAG will not show this
			// line.
			Log.e("---p","------发送调光预设值------" +color);
			System.gc();
		}
	} 
	
	/**
	 * 上传设备名 
	 * @param device
	 */
	public static void putDeviceName(Device device,String enalbeName){
		
		if (checkIsConnected()) {		
			// These static fields are shared by every private-data upload, so they must be set to
			// the name element before getPrivateData. A later call with other values replaces them
			// for everyone.
			DevicePrivateManager.ELEMENT_NAME = "DeviceName";
			DevicePrivateManager.NAMESPACE = "DeviceName:devicePrivateData";

			mDevicePrivateDataManager = DevicePrivateManager.getPrivateData(DevicePrivateManager.ELEMENT_NAME, DevicePrivateManager.NAMESPACE);
			if (mDevicePrivateDataManager != null)
		    	mDevicePrivateDataManager.putDeviceName(context,device.getDeviceSerialNumber()+"#"+device.getIEEEAddr()+"#"+device.getEndPoint(), device.getName(), device.getEname());	

		}
	}
	
	/**
	 * Private-data form of a home-name upload. It sets the same element and namespace as
	 * putDeviceName, then hands type and name to the manager.
	 */
	public static void putHomeName(String type,String name){

		if (checkIsConnected()) {
			DevicePrivateManager.ELEMENT_NAME = "DeviceName";
			DevicePrivateManager.NAMESPACE = "DeviceName:devicePrivateData";

			mDevicePrivateDataManager = DevicePrivateManager.getPrivateData(DevicePrivateManager.ELEMENT_NAME, DevicePrivateManager.NAMESPACE);
			if (mDevicePrivateDataManager != null)
		    	mDevicePrivateDataManager.putHomeName(context,type,name);

		}
	}

	/**
	 * Merges one name into the cached device-name JSON and pushes the whole map. The cache is
	 * parsed into a map, the new entry is added or overwritten, and the result is serialized,
	 * stored back and encoded natively.
	 */
	public static void putAccountName(String type,String name ){
		if (checkIsConnected()) {
			Map<String,String> list =new HashMap<>();
			try {
				// A null or empty cache starts from an empty map, so the upload then holds only
				// the new entry.
				if(XmppService.mAllDeviceNameStr!=null&& !XmppService.mAllDeviceNameStr.equals("")){
					JSONObject jsonObject = new JSONObject(XmppService.mAllDeviceNameStr);
					Iterator iterator =jsonObject.keys();
					while (iterator.hasNext()){
						String key =(String) iterator.next();
						String value = jsonObject.getString(key);
						list.put(key,value);
					}
				}
				// The locale's country decides the key form. CN, HK and TW store under type
				// itself, while any other country appends "#E". For example, country "US" and type
				// "home" give the key "home#E".
				String language =context.getResources().getConfiguration().locale.getCountry();
				if(language.equals("CN")||language.equals("HK")||language.equals("TW")){
					list.put(type,name);
				}else{
					list.put(type+"#"+"E",name);
				}


			} catch (JSONException e) {
				e.printStackTrace();
			}
			String str=  JsonUtils.DeviceNameData(list);
			// The cache is replaced before encoding, so it changes even if the encoder returns 0
			// and nothing is sent.
			XmppService.mAllDeviceNameStr = str;
			byte[] data = new byte[100*1024];
			// The JSON is passed through UIUtils.u8Encode and then getBytes before the native
			// encoder wraps it. A non-positive len skips sending.
			int len = NativeUtils.setDeviceNameData(UIUtils.u8Encode(str).getBytes(), data);
			if(len>0)
			MessageManager.getInstance().sendMessage(new String(data).substring(0, len),sendTo);
			System.gc();
		}
	}
	
	/**
	 * 上传设备名(聚合)
	 * @param device
	 * @param enalbeName
	 */
	public static void putMergeDeviceName(Device device,String enalbeName){
		
		// Device-keyed form of putAccountName. The same parse, merge and send steps run, but the
		// key is built from the device and the value is enalbeName.
		if (checkIsConnected()) {
			Map<String,String> list =new HashMap<>();
			try {
				if(XmppService.mAllDeviceNameStr!=null&& !XmppService.mAllDeviceNameStr.equals("")){
				JSONObject jsonObject =new JSONObject(XmppService.mAllDeviceNameStr);
				Iterator iterator =jsonObject.keys();
				while (iterator.hasNext()){
					String key =(String) iterator.next();
					String value = jsonObject.getString(key);
					list.put(key,value);
				}
			}
				String language =context.getResources().getConfiguration().locale.getCountry();
				if(language.equals("CN")||language.equals("HK")||language.equals("TW")){
					// For example, serial "S1", IEEE "123" and endpoint 1 give the key "S1#123#1"
					// in CN, HK or TW. Elsewhere they give "S1#123#1#E", so Chinese and English
					// names sit side by side in one map.
					list.put(device.getDeviceSerialNumber()+"#"+device.getIEEEAddr()+"#"+device.getEndPoint(),enalbeName);
				}else{
					list.put(device.getDeviceSerialNumber()+"#"+device.getIEEEAddr()+"#"+device.getEndPoint()+"#"+"E",enalbeName);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			String str=JsonUtils.DeviceNameData(list);
			XmppService.mAllDeviceNameStr = str;
			byte[] data = new byte[100*1024];		 			
			int len = NativeUtils.setDeviceNameData(UIUtils.u8Encode(str).getBytes(), data);
            if(len>0)
            MessageManager.getInstance().sendMessage(new String(data).substring(0, len),sendTo);
			System.gc();
		}

		
	}
	
	

	

	
	
	/**
	 * 上传场景
	 * 
	 * @param mlist
	 * 
	 */
	public static void putScenceData(CopyOnWriteArrayList<FloorBean> mlist) {

		// The caller's list is wrapped in FloorBeans and converted to JSON before the connection
		// check, so the conversion and its log run even when nothing is sent.
		FloorBeans mFloorBeans = new FloorBeans();
		mFloorBeans.setMfloorbeans(mlist);
		String jsonString = JsonUtils.floorBeanToJson(context, mFloorBeans);
		Log.e(TAG,"发送楼层数据==========================================================" +jsonString);
		String elementName = "ScenceData";
		String namespace = "ScenceData:devicePrivateData";
		// elementName and namespace are non-null literals, so only the connection state and
		// jsonString decide whether the upload happens.
		if (checkIsConnected() && jsonString != null && elementName != null
				&& namespace != null) {
			DevicePrivateManager.ELEMENT_NAME = elementName;
			DevicePrivateManager.NAMESPACE = namespace;
			// Goes through the private-data manager. putMergeScenceData sends the same JSON
			// through the native room-data encoder instead.
			mDevicePrivateDataManager = DevicePrivateManager.getPrivateData(elementName, namespace);

			if (mDevicePrivateDataManager != null) {

				mDevicePrivateDataManager.putOrdineryData(jsonString,
						elementName, namespace);

			}
		}
	}

	/**
	 * 上传房间，场景(聚合)
	 *
	 */
	public static void putMergeScenceData(CopyOnWriteArrayList<FloorBean> mlist){

		FloorBeans mFloorBeans = new FloorBeans();
		mFloorBeans.setMfloorbeans(mlist);
		String jsonString = JsonUtils.floorBeanToJson(context, mFloorBeans);
		if (checkIsConnected() && jsonString != null ) {
			byte[] data = new byte[100*1024];
			// Room and scene data go to native setRoomData after u8Encode. Nothing is sent when
			// len is 0 or less.
			int len = NativeUtils.setRoomData(UIUtils.u8Encode(jsonString).getBytes(), data);
			if(len>0)
			MessageManager.getInstance().sendMessage(new String(data).substring(0, len), sendTo);
			System.gc();
		}



	}

	/**
	 * 彩灯特效
	 * @param device  设备（取IEEEaddr）
	 * @param bGMusicCmd  特效命令
     * @param extIntVal  附加值
     */
	public static void sendBgmusicCmd(Device device,char bGMusicCmd,long extIntVal){
		// Builds two 8-byte little-endian arrays, the device's IEEE address and the extra value,
		// and passes them with the effect command to the native encoder.
		if(checkIsConnected()){
			byte[] data = new byte[100*1024];
			Long IEEE_byte =null;
			// The IEEE address string is parsed as a decimal long. A value that is not decimal,
			// such as one containing hex letters, throws NumberFormatException and nothing is
			// sent.
			IEEE_byte= Long.parseLong(device.getIEEEAddr());

			byte[] IEEEAddr_byte =new byte[8];
			// Byte i holds bits 8i to 8i+7, lowest byte first. For example, 0x0102 gives {0x02,
			// 0x01, 0, 0, 0, 0, 0, 0}.
			for (int i = 0; i < 8; i++) {
				int offset = i * 8;
				IEEEAddr_byte[i] = (byte) (IEEE_byte >> offset);
			}
			byte[] extIntValAddr_byte=new byte[8];
			// Same little-endian split for extIntVal, so a value of 300 gives {0x2C, 0x01, 0, …}.
			for (int j = 0; j < 8; j++) {
				int offset = j * 8;
				extIntValAddr_byte[j] = (byte) (extIntVal >> offset);
			}
			int len = NativeUtils.sendBgmusicCmd(IEEEAddr_byte, bGMusicCmd, extIntValAddr_byte, data);
			MessageManager.getInstance().sendMessage(new String(data).substring(0, len), sendTo);
			System.gc();
		}
	}

	/**
	 * 添加联动数据状态
	 * @param linkdata   json
	 */

	public static int putLinkData(String linkdata) {
		Log.e(TAG,"-----添加联动数据"+"linkdata"+"----"+linkdata);

		int linkstate = 0;
		if (!checkIsConnected()) {
			linkstate = -1;
			return linkstate;
		}else{
		byte[] data = new byte[100*1024];

		int len = NativeUtils.AddlinkData(linkdata.getBytes(),data);
		if(len>=0){
		  String str =new String(data);
		  // Sends up to the last '}' in the decoded buffer, not len characters. For example,
		  // {"a":1} followed by zero bytes gives pos 6 and sends substring(0, 7). A buffer without
		  // '}' gives pos -1 and an empty message.
		  int pos = str.lastIndexOf("}");
		  MessageManager.getInstance().sendMessage(str.substring(0,pos+1),sendTo);
		  	linkstate =1;
		}else{
			Log.e(TAG,"too long");
			linkstate = -2;
		    return linkstate;
		}
		return linkstate;
		}
	}

	/**
	 * 修改联动数据状态
	 * @param linkdata
     *
     */

	public static int ChangeLinkData(String linkdata) {
		Log.e(TAG,"-----修改联动数据"+"linkdata"+"----"+linkdata);

		int linkstate = 0;
		if (!checkIsConnected()) {
			linkstate = -1;
			return linkstate;
		}else{

		byte[] data = new byte[100*1024];

		int len = NativeUtils.SetlinkData(linkdata.getBytes(), data);
		if(len>=0){
			String str =new String(data);
			int pos = str.lastIndexOf("}");
		    Log.e(TAG,"----------fffff-------------"+"pos :"+pos);

            Log.e(TAG,"----------fffff-------------"+str);
		    Log.e(TAG,"----------fffff-------------"+str.substring(0,pos+1));
			MessageManager.getInstance().sendMessage(str.substring(0,pos+1),sendTo);
			linkstate =1;
		}else{
			Log.e(TAG,"too long");
			linkstate = -2;
			return linkstate;
		}
		return linkstate;
		}
	}
	/**
	 * 删除联动数据状态
	 * @param linkdata
     *
     */

	public static int DeleteLinkData(String linkdata) {
		Log.e(TAG,"-----删除联动数据"+"linkdata"+"----"+linkdata);

		int linkstate = 0;
		if (!checkIsConnected()) {
			linkstate = -1;
			return linkstate;
		}else{
		byte[] data = new byte[100*1024];
		int len = NativeUtils.DellinkData(linkdata.getBytes(),data);
		if(len>=0){
			String str =new String(data);
			int pos = str.lastIndexOf("}");
			// Sends exactly len characters. The add and change variants cut at the last '}'
			// instead, and pos is computed here but not used for the send.
			MessageManager.getInstance().sendMessage(str.substring(0,len),sendTo);
			linkstate =1;
		}else{
			Log.e(TAG, "too long");
			linkstate = -2;
			return linkstate;
		}
		return linkstate;
		}
	}


	/**
     * 新建模式时 提交数据
     * @param modeData
     */
	public static int  AddModeData(String modeData){

		int addstate = 0;
		if (!checkIsConnected()) {
			addstate = -1;
			return addstate;
			}else{
			byte[] data = new byte[100*1024];
			int len = NativeUtils.AddmodeData(modeData.getBytes(), data);
			if(len>0) {
				String ss =new String(data);
				// The message ends at the last '}' in the buffer, as in putLinkData.
				int pos = ss.lastIndexOf("}");
			   Log.e(TAG, "新建模式提交=====截取================================================" + ss.substring(0, pos + 1));
				MessageManager.getInstance().sendMessage(ss.substring(0,pos+1), sendTo);
			    addstate = 1;
			}else{
				 addstate = -2;
			     return addstate;
		}
		return addstate;
		}
	}
	/**
	 * 删除模式数据状态
	 * @param modeData
     *
     */

	public static int delModeData(String modeData) {

		int delstate = 0 ;
		if (!checkIsConnected()) {
			delstate = -1;
			return delstate;
		}
		else{

		byte[] data = new byte[100*1024];
		int len = NativeUtils.DelmodeData(modeData.getBytes(),data);
		if(len>0){
			String ss =new String(data);
			int pos = ss.lastIndexOf("}");
		MessageManager.getInstance().sendMessage(ss.substring(0,pos+1),sendTo);
			delstate =1;
		}else{
			delstate = -2;
		    return delstate;
		}
		return delstate;
		}
	}

	/**
	 * 设置模式提交命令
	 *
	 * @return
     */
	public static int setModeData(String modeData) {
		int setstate = 0 ;
		if (!checkIsConnected()) {
			setstate = -1;
			return setstate;
		}
		else{

		byte[] data = new byte[100*1024];
		int len = NativeUtils.SetmodeData(modeData.getBytes(),data);
		if(len>0){
			String ss =new String(data);
			int pos = ss.lastIndexOf("}");
			MessageManager.getInstance().sendMessage(ss.substring(0,pos+1),sendTo);
			setstate =1;
		}else{
			setstate = -2;
		    return setstate;
		}
		return setstate;
		}
	}


	/**
	 * 选择模式提交命令
	 *
	 *
	 */

	public static void sendSelMode(String modeId,char selstate){
		if (checkIsConnected()) {
 
			byte[] d = new byte[400];
			// The mode id is encoded with the default charset and selstate is passed as one char.
			// The result fits the 400-byte buffer.
			int len = NativeUtils.sendSelMode(modeId.getBytes(),selstate,d);
			Log.e(TAG, "选择模式" + new String(d).substring(0, len));
			MessageManager.getInstance().sendMessage(new String(d).substring(0, len), sendTo);
			System.gc();
		}
	}
	
	/**
	 * 窗帘开停
	 * @param z 发送命令偏移量[0;XL]
     */
	public static void controlCurtain(Device device, char z){
		
		if (PrivateDataUtils.checkEnable(device)) {
			byte[] d = new byte[400];
			// Only the network address, narrowed to short, and the command offset are passed.
			// Unlike the other curtain methods, no endpoint is sent.
			int len = NativeUtils.sendOnOffStopCmd((short)device.getNwkAddr(), z,d);
			MessageManager.getInstance().sendMessage(new String(d).substring(0, len), sendTo);
			System.gc();
		}
	}
	/**
	 * 设置窗帘模式
	 * @param z 窗帘模式
     */
	public static void setCurtainSwitch(Device device, char z){
		
		if (PrivateDataUtils.checkEnable(device)) {
			byte[] d = new byte[400];
			// Sends the chosen mode z for the device's network address and endpoint.
			int len = NativeUtils.setCurtainSwitchState((short)device.getNwkAddr(),
					(char)device.getEndPoint(), z, d);
			MessageManager.getInstance().sendMessage(new String(d).substring(0, len), sendTo);
			System.gc();
		}
	}
	/**
	 * 获取窗帘模式
     */
	public static void getCurtainSwitch(Device device){
		
		if (PrivateDataUtils.checkEnable(device)) {
			byte[] d = new byte[400];
			// Read request. The same address and endpoint are sent without a mode value.
			int len = NativeUtils.getCurtainSwitchState((short)device.getNwkAddr(),
					(char)device.getEndPoint(),  d);
			MessageManager.getInstance().sendMessage(new String(d).substring(0, len), sendTo);
			System.gc();
		}
	}
	/**
	 * 上传设备
	 * @param mDevice
	 * 
	 */
	public static void putExtraDeviceData(Device mDevice) {
		if (!checkIsConnected()) {
			Log.e(TAG, "----检查连接----发送额外摄像头数据------");
			return;
		}
		// Rebuilds the extra-device list from the cached JSON, creating an empty holder or list
		// when either is missing.
		ExtraDeviceData mExtraDeviceData = JsonUtils.jsonToExtraDevice(XmppService.ExtraDeviceDataStr);
		if (mExtraDeviceData == null)
			mExtraDeviceData = new ExtraDeviceData();
		if (mExtraDeviceData.getExtraData() == null) {
			CopyOnWriteArrayList<Device> extraData = new CopyOnWriteArrayList<Device>();
			mExtraDeviceData.setExtraData(extraData);
		}
		// Removes any entry equal to mDevice, by Device.equals, then appends it. A device already
		// present is replaced and moved to the end instead of being listed twice.
		if (mExtraDeviceData.getExtraData().contains(mDevice))
			mExtraDeviceData.getExtraData().remove(mDevice);
		mExtraDeviceData.getExtraData().add(mDevice);
		String jsonString = JsonUtils.extraDeviceToJson(mExtraDeviceData);
		// Uploads through the private-data path. XmppService.ExtraDeviceDataStr itself is not
		// updated here.
		putOrdineryData(jsonString, "ExtraDeviceData",
				"ExtraDeviceData:devicePrivateData");
	}

	/**
	 * 上传设备(聚合)
	 * @param mDevice
	 *
	 */
	public static void putMergeExtraDeviceData(Device mDevice){
		// Same list merge as putExtraDeviceData, but the JSON goes through the native encoder. Its
		// length is used without a positive check.
		if(!checkIsConnected()){
			Log.e(TAG,"----检查连接----发送额外摄像头数据------");
			return;
		}
		ExtraDeviceData mExtraDeviceData = JsonUtils.jsonToExtraDevice(XmppService.ExtraDeviceDataStr);
		if(mExtraDeviceData == null){
			mExtraDeviceData = new ExtraDeviceData();
		}
		if(mExtraDeviceData.getExtraData() == null){
			CopyOnWriteArrayList<Device> extraData = new CopyOnWriteArrayList<Device>();
			mExtraDeviceData.setExtraData(extraData);
		}
		if(mExtraDeviceData.getExtraData().contains(mDevice)){
			mExtraDeviceData.getExtraData().remove(mDevice);
		}
		mExtraDeviceData.getExtraData().add(mDevice);

		byte[] data = new byte[100*1024];
		String jsonString = JsonUtils.extraDeviceToJson(mExtraDeviceData);
		int len = NativeUtils.setExtraDeviceData(UIUtils.u8Encode(jsonString).getBytes(),data);
		MessageManager.getInstance().sendMessage(new String(data).substring(0, len),sendTo);
		System.gc();

	}

	/**
	 * 添加相关信息
	 * @param jsonString
	 * @param elementName xml标题标签
	 * @param namespace
     *
     */
	public static void putOrdineryData(String jsonString, String elementName,String namespace){
		// Sets the shared static element and namespace, then fetches a manager for them.
		// jsonString is passed through as given, including null from deleteNameALLData.
		if(checkIsConnected()&&elementName!=null&&namespace!=null){
			DevicePrivateManager.ELEMENT_NAME = elementName;
			DevicePrivateManager.NAMESPACE = namespace;
			mDevicePrivateDataManager = DevicePrivateManager.getPrivateData(elementName, namespace);
			if (mDevicePrivateDataManager != null)
		    	mDevicePrivateDataManager.putOrdineryData(jsonString,elementName,namespace);	
		}
	}
	/**
	 * 提交红外数据 
	 * @param jsonString
	 */
	public static void putInfraredyData(String jsonString){
		if(checkIsConnected()){
			byte[] data = new byte[100*1024];		 			
			// Infrared JSON goes through u8Encode and the native encoder. Its length is used
			// without a positive check.
			int len = NativeUtils.setIrDeviceData(UIUtils.u8Encode(jsonString).getBytes(), data);
			MessageManager.getInstance().sendMessage(new String(data).substring(0, len), sendTo);
			System.gc();
		}
	}
	/**
	 * OTA指令
	 */
	public static void sendFwOTAUpdate(){
		if(checkIsConnected()){
			byte[] data = new byte[400];
			// Parameterless OTA request in a 400-byte buffer.
			int len = NativeUtils.sendFwOTAUpdate(data);
			MessageManager.getInstance().sendMessage(new String(data).substring(0, len), sendTo);
			System.gc();
		}
		
	}
	/**
	 * Overload that passes a type char to the native LAN variant and uses the 100 KB buffer.
	 */
	public static void sendFwOTAUpdate(char type){
		if(checkIsConnected()){
			byte[] data = new byte[100*1024];
			int len = NativeUtils.sendFwOTAUpdateLAN(type,data);
			MessageManager.getInstance().sendMessage(new String(data).substring(0, len), sendTo);
			System.gc();
		}
	}
	/**
	 * 删除设备（个人）
	 */
	public static void deleteNameData(String name){
		// An empty or missing cache means there is nothing to delete and nothing to send.
		if(XmppService.mAllDeviceNameStr==null||XmppService.mAllDeviceNameStr.length()==0){
			return;
		}
		
		// Drops the first and last characters, normally the outer braces of the JSON object. For
		// example, {"k1":"a","k2":"b"} becomes "k1":"a","k2":"b".
		String inner = XmppService.mAllDeviceNameStr.substring(1, XmppService.mAllDeviceNameStr.length()-1);

		Log.e("==" ,""+   XmppService.mAllDeviceNameStr);
		
		// Entries are split on commas; an entry whose quoted key is name or name followed by "#E"
		// is removed.
		String[] data  = inner.split(",");
		StringBuilder sb = new StringBuilder();
		boolean isHas= false;
		for(int k=0;k<data.length;k++){
			// The test is a substring match, so a quoted name appearing anywhere in the entry
			// counts, value included. A value containing a comma is split by the loop above into
			// pieces that are tested separately.
			if(data[k].contains("\""+name+"\"")||data[k].contains("\""+name+"#E\"")) {
				isHas= true;
			}
			else
				sb.append(data[k]+",");
		}
		// Nothing is changed or sent unless at least one entry matched.
		if(isHas){
			String data2= sb.toString();
			// The cache briefly holds the kept entries with a trailing comma. If every entry was
			// removed it stays "" and the method returns without sending.
			XmppService.mAllDeviceNameStr = data2;
		

			if(data2==null||data2.equals(""))
				return ;

			// Drops the trailing comma and restores the braces. For example, "\"k2\":\"b\","
			// becomes {"k2":"b"}, which is cached and uploaded as private data.
			data2 = data2.substring(0, data2.length()-1);
			String jsonString ="{"+data2+"}";
			Log.e(TAG,"私有名称发送jsonString:"+jsonString);
			XmppService.mAllDeviceNameStr = jsonString;
			putOrdineryData(jsonString, "DeviceName", "DeviceName:devicePrivateData");
		}
	}

	/**
	 * 删除设备（聚合）
	 */
	public static void deleteMergeNameData(String  name){
		// Same removal as deleteNameData, but the rebuilt JSON is sent through the native
		// device-name encoder instead of private data.
		if(XmppService.mAllDeviceNameStr==null||XmppService.mAllDeviceNameStr.length()==0){
			return;
		}

		String inner = XmppService.mAllDeviceNameStr.substring(1, XmppService.mAllDeviceNameStr.length()-1);

		Log.e("==" ,""+   XmppService.mAllDeviceNameStr);

		String[] data  = inner.split(",");
		StringBuilder sb = new StringBuilder();
		boolean isHas= false;
		for(int k=0;k<data.length;k++){
			if(data[k].contains("\""+name+"\"")||data[k].contains("\""+name+"#E\"")) {
				isHas= true;
			}
			else
				sb.append(data[k]+",");
		}
		if(isHas){
			String data2= sb.toString();
			XmppService.mAllDeviceNameStr = data2;


			if(data2==null||data2.equals(""))
				return ;

			data2 = data2.substring(0, data2.length()-1);
			String jsonString ="{"+data2+"}";
			Log.e(TAG,"私有名称发送jsonString:"+jsonString);
			XmppService.mAllDeviceNameStr = jsonString;
			byte[] data3 = new byte[100*1024];
			int len = NativeUtils.setDeviceNameData(UIUtils.u8Encode(jsonString).getBytes(), data3);
			MessageManager.getInstance().sendMessage(new String(data3).substring(0, len), sendTo);
			System.gc();
		}

	}
	
	/**
	 * 删除设备（个人）
	 */
	public static void deleteNameALLData(List<DeleteDevice> deletelist){
		
		// Removes every cached name entry belonging to any device in deletelist. Each key is
		// serial#IEEE#endpoint, with or without "#E".
		if(XmppService.mAllDeviceNameStr==null||XmppService.mAllDeviceNameStr.length()==0){

			return;
		}
       String inner = XmppService.mAllDeviceNameStr.substring(1,
				XmppService.mAllDeviceNameStr.length() - 1);
        String[] data  = inner.split(",");
	   StringBuilder sb = new StringBuilder();
	   boolean isHas = false;
	   boolean isSend = false;
	   for(int k=0;k<data.length;k++){
		   // isHas is reset for each entry, but isSend stays set once any entry matches, so a
		   // single match is enough to upload.
		   isHas =false;
		   for(DeleteDevice deledevice:deletelist){
			   String strName = deledevice.getDeviceSerialNumber()+"#"+deledevice.getiEEEAddr()+"#"+deledevice.getEndPoint();
			   if(data[k].contains("\""+strName+"\"")||data[k].contains("\""+strName+"#E\"")) {
				   isHas = true;
				   isSend = true;
				   break;
			   }
		   }
		   if(!isHas){
			   sb.append(data[k]+",");
		   }
	   }
	   if(isSend==true){
						
			String data2= sb.toString();
		    // Fewer than five remaining characters counts as nothing left. For example, removing
		    // the only entry leaves "" (length 0), so the cache is set to null and a null payload
		    // is uploaded to clear the stored names.
		    if(data2.length()<5){
		    	
		    	XmppService.mAllDeviceNameStr = null;
		    	
		    	putOrdineryData(null,"DeviceName","DeviceName:devicePrivateData");
		    }
		    else{
		    	
		    	data2 = data2.substring(0, data2.length()-1);
		    	String jsonString ="{"+data2+"}";
		    	Log.e(TAG,"私有名称发送jsonString:"+jsonString);
		    	
		    	// Otherwise the trailing comma is trimmed, braces are added back, and the result
		    	// becomes the new cache before the private-data upload.
		    	XmppService.mAllDeviceNameStr = jsonString ;
		    	
				putOrdineryData(jsonString,"DeviceName","DeviceName:devicePrivateData");
		    }		
	   }
	}

	/**
	 * 删除设备（聚合）
	 */
	public static void deleteMergeNameALLData(List<DeleteDevice> deletelist){

		// Same matching as deleteNameALLData, but the result goes through the native encoder.
		if(XmppService.mAllDeviceNameStr==null||XmppService.mAllDeviceNameStr.length()==0){

			return;
		}
		String inner = XmppService.mAllDeviceNameStr.substring(1,
				XmppService.mAllDeviceNameStr.length() - 1);
		String[] data  = inner.split(",");
		StringBuilder sb = new StringBuilder();
		boolean isHas = false;
		boolean isSend = false;
		for(int k=0;k<data.length;k++){
			isHas =false;
			for(DeleteDevice deledevice:deletelist){
				String strName = deledevice.getDeviceSerialNumber()+"#"+deledevice.getiEEEAddr()+"#"+deledevice.getEndPoint();
				if(data[k].contains("\""+strName+"\"")||data[k].contains("\""+strName+"#E\"")) {
					isHas = true;
					isSend = true;
					break;
				}
			}
			if(!isHas){
				sb.append(data[k]+",");
			}
		}
		if(isSend==true){

			String data2= sb.toString();
			// When under five characters remain, this variant clears the cache and sends nothing.
			if(data2.length()<5){

				XmppService.mAllDeviceNameStr = null;
			}
			else{

				data2 = data2.substring(0, data2.length()-1);
				String jsonString ="{"+data2+"}";
				Log.e(TAG,"私有名称发送jsonString:"+jsonString);

				XmppService.mAllDeviceNameStr = jsonString ;
				byte[] data3 = new byte[100*1024];
				int len = NativeUtils.setDeviceNameData(UIUtils.u8Encode(jsonString).getBytes(), data3);
				MessageManager.getInstance().sendMessage(new String(data3).substring(0, len), sendTo);
			}
		}
	}

	/**
	 * 红外学习
	 * @param start 1个字节
     * @param endState 1个字节
	 * @param devid 2个字节
     * @param key 1个字节
     */
	public static void infraredForwardStartLearn(int start,int endState,int devid,int key){
		if (checkIsConnected()) {

			byte[] data = new byte[100*1024];

			// The int arguments are narrowed as the encoder expects: endState and key to char,
			// while start and devid stay int.
			int len  = NativeUtils.infraredForwardStartLearn(start,(char)endState,devid,(char)key,data);

			MessageManager.getInstance().sendMessage(new String(data).substring(0, len),sendTo);
		}
	}
	/**
	 * 获取学习的按键
	 * @param start 1个字节
     * @param endState 1个字节
     */
	public static void infraredForwardRequestKey(int start,int endState){
		if (checkIsConnected()) {

			byte[] data = new byte[100*1024];

			// Asks for the learned key, passing only start and the narrowed endState.
			int len  = NativeUtils.infraredForwardRequestKey(start,(char)endState,data);

			MessageManager.getInstance().sendMessage(new String(data).substring(0, len),sendTo);
		}
	}
	/**
	 * 红外数据停止学习
	 * @param start 1个字节
     * @param endState 1个字节
     */
	public static void infraredForwardStopLearn(int start,int endState){
		if (checkIsConnected()) {

			// Uses a 1 KB buffer. The learn and request methods above use 100 KB.
			byte[] data = new byte[1024];

			int len  = NativeUtils.infraredForwardStopLearn(start,(char)endState,data);

			MessageManager.getInstance().sendMessage(new String(data).substring(0, len),sendTo);
		}
	}

	/**
	 * 删除红外数据
	 * @param start 1个字节
     * @param endState 1个字节
	 * @param devid 2个字节
     * @param key 1个字节
     */
	public static void infraredForwardDelete(int start,int endState,int devid,char key){
		if (checkIsConnected()) {

			byte[] data = new byte[1024];

			// key already arrives as a char, so only endState is narrowed before encoding.
			int len  = NativeUtils.infraredForwardDelete(start,(char)endState,devid,key,data);

			MessageManager.getInstance().sendMessage(new String(data).substring(0, len),sendTo);
		}



	}

	/**
	 * 调用红外按键的数据
	 * @param start 1个字节
     * @param endState 1个字节
	 * @param devid 2个字节
     */
		public static void infraredForwardInvoke(int start,int endState,int devid){
			if (checkIsConnected()) {

				byte[] data = new byte[1024];

				// Triggers the stored infrared key for devid.
				int len  = NativeUtils.infraredForwardInvoke(start,(char)endState,devid,data);

				MessageManager.getInstance().sendMessage(new String(data).substring(0, len),sendTo);
				System.gc();
			}
		}
	

	/**
	 * 门锁设置临时密码
	 * @param device 门锁设备
	 * @param password 要设定密码的密码
     */
	public static void doorLockSetTempPassword(Device device,String password){
		
		if (checkIsConnected()) {

			byte[] data = new byte[400];

			// The password is encoded with the default charset and sent with the lock's network
			// address and endpoint.
			int len  = NativeUtils.doorLockSetTempPassword(password.getBytes(),device.getNwkAddr(),(char)device.getEndPoint(),data);

			MessageManager.getInstance().sendMessage(new String(data).substring(0, len),sendTo);
			
			System.gc();
		}
	}
	
	
	/**
	 * 门锁开锁
	 * @param start 2个字节
     * @param endState 1个字节
     */
	public static void doorLockUnlock(int start,char endState){
		
		if (checkIsConnected()) {

			byte[] data = new byte[400];

			// start and endState are passed unchanged.
			int len  = NativeUtils.doorLockUnlock(start,endState,data);

			MessageManager.getInstance().sendMessage(new String(data).substring(0, len),sendTo);
			
			System.gc();			
		}
	}
/**
 * 门锁授时
 * @param data 时间戳
 * @param start 2个字节
 * @param endState 1个字节
 */
public static void doorLockUpdateTime(byte[] data,int start,char endState){
		
		if (checkIsConnected()) {

			byte[] data1 = new byte[400];

			// The caller's timestamp bytes are the input. data1 is a separate 400-byte output
			// buffer, so the input is not overwritten.
			int len  = NativeUtils.doorLockUpdateTime(data,start,endState,data1);

			MessageManager.getInstance().sendMessage(new String(data1).substring(0, len),sendTo);
			
			System.gc();	
		}		
	}
/**
 * 门锁密码开锁
 * @param start 2个字节
 * @param endState 1个字节
 */
	public static void doorLockUnlockPasswd(byte[] data,int start,char endState){
		
		if (checkIsConnected()) {

			byte[] data1 = new byte[400];

			int len  = NativeUtils.doorLockUnlockPasswd(data,start,endState,data1);
			// The result is sent only when len is positive, so a failed encode sends nothing.
			if(len>0){
			MessageManager.getInstance().sendMessage(new String(data1).substring(0, len),sendTo);
			}
			System.gc();	
		}			
	}
	/**
	 * 震动使能
	 */
	public static void sendDeviceAlarmCfg(Device device){
		
		if (checkIsConnected()) {

			byte[] data = new byte[400];

			// The device's current alarm-disable value is sent as the setting, so it must be
			// updated on the Device before this call.
			int len  = NativeUtils.sendDeviceAlarmCfg(device.getNwkAddr(),(char)device.getEndPoint(),device.getDis_alarm(),data);
			if(len>0){
				MessageManager.getInstance().sendMessage(new String(data).substring(0, len),sendTo);
				}
				System.gc();	
		}			
	}
	/**
	 * 状态上报
	 * @param context
	 */
	public static int sendDataStateNotify(String context) {
		int linkstate = 0;
		if (!checkIsConnected()) {
			linkstate = -1;
			return linkstate;
		}else{
			byte[] data = new byte[100*1024];

			int len = NativeUtils.sendDataStateNotify(context.getBytes(),data);

			if(len>=0){
			  String str =new String(data);
			  MessageManager.getInstance().sendMessage(str.substring(0, len),sendTo);
			  linkstate =1;
			}else{
				Log.e(TAG,"too long");
				linkstate = -2;	
			}
			return linkstate;
		}

	}
	/**
	 * 设备配网   SmartConfig
     */

	public static void generateScfgData(String ssid,String bsses,String passwd,int pwd_flag,int channel,String ipaddr,String timestamp){

		// Builds a SmartConfig packet from the Wi-Fi details. Unlike the other methods, it hands
		// the packet to Utils.sendData rather than MessageManager.
		if(checkIsConnected()){
			byte[] data = new byte[100*1024];
			byte[] bytebsses = null;
			byte[] bytepssword = null;
		
			
				
			     // Runs outside the try block, so an exception from parsing the BSSID reaches the
			     // caller instead of being printed.
			     bytebsses =Utils.parseBssid2bytes(bsses);
				try {
					// The password is encrypted with AES-CBC without padding by Utils. Any
					// exception from this point on is printed and nothing is sent.
					bytepssword= Utils.aesCbcNoPaddingEncrypt(passwd.getBytes());
					Log.e(TAG,"---保存时间戳前---"+timestamp);
					int len = NativeUtils.generateScfgData(ssid.getBytes(),bytebsses,bytepssword,pwd_flag,channel,ipaddr.getBytes(),timestamp.getBytes(),data);
					if(len>0){
						// sendData is the same array as data, not a copy. len tells Utils.sendData
						// how many bytes are valid.
						byte[] sendData = data;
						Utils.sendData(sendData, len);//调用发送
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}	
			System.gc();	
		}
	}
/**
 * 登录网关
 * @param ipAddr
 */
	public static void xmppLoginGateway(String ipAddr,String password){
		if(checkIsConnected()){
			byte[] data = new byte[100*1024];
			// IP address and password are encoded with the default charset. The login message is
			// sent only when len is positive.
			int len= NativeUtils.xmppLoginGateway(ipAddr.getBytes(),password.getBytes(),data);
	        if(len>0)
	        MessageManager.getInstance().sendMessage(new String(data).substring(0, len), sendTo);
			System.gc();
		}
	}
/**
 * 心跳包
 */
	public static void xmppSendHeartbeat() {
		if (checkIsConnected()) {
			byte[] data = new byte[100*1024];
			// Passes an empty input array, so the heartbeat has no payload of its own.
			int len = NativeUtils.xmppSendHeartbeat(new byte[0],data);
			if(len>0)
		    MessageManager.getInstance().sendMessage(new String(data).substring(0, len),sendTo);
			System.gc();
		}
	}
/**
 * 退出网关
 */
	public static  void xmppLogoutGateway() {
		// Has no connectivity check, so the logout command is encoded and handed to MessageManager
		// even while disconnected.
		byte[] data = new byte[100*1024];
		int len = NativeUtils.xmppLogoutGateway(data);
		if(len>0)
		MessageManager.getInstance().sendMessage(new String(data).substring(0, len),sendTo);
		System.gc();
	}
/**
 * 获取：模式
 */
	public static void getModeData(){
		 
		if(checkIsConnected()){
			byte[] data = new byte[100*1024];
			// Read request for modes. The reply arrives as a later gateway message, and nothing is
			// sent when len is 0 or less.
			int len = NativeUtils.getModeData(data);
			if(len>0)
		    MessageManager.getInstance().sendMessage(new String(data).substring(0, len),sendTo);
			System.gc();
		}
	}
/**
 * 获取：联动
 */
	public static void getLinkData(){
		if(checkIsConnected()){
			byte[] data = new byte[100*1024];
			// Same read pattern for linkage rules.
			int len = NativeUtils.getLinkData(data);
			if(len>0)
		    MessageManager.getInstance().sendMessage(new String(data).substring(0, len),sendTo);
			System.gc();
		}
	}
/**
 * 获取：房间，场景
 */
	public static void getRoomData(){
		if(checkIsConnected()) {
			byte[] data = new byte[100*1024];
			// Same read pattern for rooms and scenes.
			int len = NativeUtils.getRoomData(data);
			if(len>0)
			MessageManager.getInstance().sendMessage(new String(data).substring(0, len), sendTo);
			System.gc();
		}
	}
/**
 * 获取：设备命名
 */
	public static void getDeviceName(){
		if(checkIsConnected()) {
			byte[] data = new byte[100*1024];
			// Same read pattern for device names. The reply is the source of
			// XmppService.mAllDeviceNameStr.
			int len = NativeUtils.getDeviceNameData(data);
			if(len>0)
			MessageManager.getInstance().sendMessage(new String(data).substring(0, len), sendTo);
			System.gc();
		}
	}
/**
 * 获取：定时器
 */
	public static void getDeviceAlarm(){
		if(checkIsConnected()){
			byte[] data = new byte[100*1024];
			// Same read pattern for timers.
			int len = NativeUtils.getDeviceTimerData(data);
			if(len>0)
		    MessageManager.getInstance().sendMessage(new String(data).substring(0, len),sendTo);
			System.gc();
		}
	}
/**
 * 获取：插座功率电压
 */
	public static void getPlugPowerVoltage(Device device){
		if(checkIsConnected()) {
			byte[] data = new byte[100*1024];
			// Asks for the plug's power and voltage, addressed by network address and endpoint.
			int len = NativeUtils.getPlugPowerVoltage(device.getNwkAddr(),(char)device.getEndPoint(), data);
			if(len>0)
			MessageManager.getInstance().sendMessage(new String(data).substring(0, len), sendTo);
			System.gc();
		}
	}
/**
 * 定时器设置
 * @param mairdata1
 */
	public static void AddDeviceAlarm(String mairdata1){
		if(checkIsConnected()) {
			byte[] data = new byte[100 * 1024];
			// The timer JSON is encoded with the default charset, without the u8Encode step used
			// for names and rooms.
			int len = NativeUtils.AddDeviceTimerData(mairdata1.getBytes(), data);
			if (len > 0)
				MessageManager.getInstance().sendMessage(new String(data).substring(0, len), sendTo);
			System.gc();
		}
	}
/**
 * 定时器更新
 * @param mairdata1
 */
	public static void UpdateDeviceTimerData(String mairdata1){
		if(checkIsConnected()) {
			byte[] data = new byte[100 * 1024];
			// Same encoding as AddDeviceAlarm; only the native update encoder differs.
			int len = NativeUtils.SetDeviceTimerData(mairdata1.getBytes(), data);
			if (len > 0)
				MessageManager.getInstance().sendMessage(new String(data).substring(0, len), sendTo);
			System.gc();
		}
	}
/**
 * 定时器删除
 * @param mairdata1
 */
	public static void DeleteDeviceTimerData(String mairdata1){
		if(checkIsConnected()) {
			byte[] data = new byte[100 * 1024];
			// Same encoding, using the native delete encoder.
			int len = NativeUtils.DeleteDeviceTimerData(mairdata1.getBytes(), data);
			if (len > 0)
				MessageManager.getInstance().sendMessage(new String(data).substring(0, len), sendTo);
			System.gc();
		}
	}
	/**
	 *获取红外设备信息
	 */
	public static void getInfraData(){
       if(checkIsConnected()){
		byte[] data = new byte[100*1024];
		int len = NativeUtils.getIrDeviceData(data);
		if(len>0)
		   MessageManager.getInstance().sendMessage(new String(data).substring(0, len), sendTo);
		   // Despite the indentation, System.gc is outside the if, so it runs whether or not a
		   // message was sent.
		   System.gc();
       }
	}
	/**
	 * 获取附加设备
     */
	public static void getExtraDeviceData(){
		if(checkIsConnected()) {
			byte[] data = new byte[100 * 1024];
			int len = NativeUtils.getExtraDeviceData(data);
			if (len > 0)
				MessageManager.getInstance().sendMessage(new String(data).substring(0, len), sendTo);
			System.gc();
		}
	}
	/**
	 * 上传附加设备数据
     */
	public static void setExtraDeviceData(String jsonString){
       if(checkIsConnected()) {
		byte[] data = new byte[100*1024];
		// Caller-supplied JSON is u8Encoded and sent as-is, with no merge into the cached list.
		int len = NativeUtils.setExtraDeviceData(UIUtils.u8Encode(jsonString).getBytes(), data);
		if(len>0)
			MessageManager.getInstance().sendMessage(new String(data).substring(0, len), sendTo);
		System.gc();
       }

	}
	/**
	 *删除附加设备（聚合）
	 */
	public static void deleteExtraData(List<Device> list){
		// Has no connection check, and reads the cached list without the null guards used in
		// putExtraDeviceData.
		ExtraDeviceData mExtraDeviceData = JsonUtils.jsonToExtraDevice(XmppService.ExtraDeviceDataStr);
		Log.e(TAG,"extraDeviceData大小:"+mExtraDeviceData.getExtraData().size());
		for(Device device:list){
			if(mExtraDeviceData.getExtraData().contains(device))
				mExtraDeviceData.getExtraData().remove(device);
		}

		Log.e(TAG,"----extraDeviceData.getExtraData().size()-----"+ mExtraDeviceData.getExtraData().size());
		String jsonString = null ;
		// An emptied list leaves jsonString null, and that null is written into the cache.
		if(mExtraDeviceData.getExtraData().size()!=0)	jsonString = JsonUtils.extraDeviceToJson(mExtraDeviceData);
		Log.e(TAG, "----提交额外数据------jsonString-----"+jsonString);
		XmppService.ExtraDeviceDataStr = jsonString;
		byte[] data = new byte[100*1024];		 			
		int len = NativeUtils.setExtraDeviceData(UIUtils.u8Encode(jsonString).getBytes(), data);
		if(len>0)
			MessageManager.getInstance().sendMessage(new String(data).substring(0, len), sendTo);
		System.gc();

	}
	/**
	 *	设置网关时间
	 */
	public static void setGatewayTimezone(int timezone, int timezonesub) {
		if (checkIsConnected()) {
			byte[] data = new byte[100 * 1024];

			// Both timezone parts are passed as ints to the encoder unchanged.
			int len = NativeUtils.setGatewayTimezone(timezone, timezonesub, data);

			if (len > 0)
				MessageManager.getInstance().sendMessage(new String(data).substring(0, len), sendTo);

			System.gc();

		}
	}
	/**
	 *	获取网关时间
	 */
	public static void getGatewayTimezone(){
		if(checkIsConnected()) {
			byte[] data = new byte[100 * 1024];
			// Read request for the gateway time settings.
			int len = NativeUtils.getGatewayTimezone(data);
			if (len > 0)
				MessageManager.getInstance().sendMessage(new String(data).substring(0, len), sendTo);
			System.gc();
		}
	}
	/**
	 * 获取假日设置
	 */
	public static void getGatewayHolidayData(){
		if(checkIsConnected()) {
			byte[] data = new byte[100 * 1024];
			// Read request for the holiday settings.
			int len = NativeUtils.getGatewayHolidayData(data);
			if (len > 0)
				MessageManager.getInstance().sendMessage(new String(data).substring(0, len), sendTo);
			System.gc();
		}
	}
    /**
     * 假日设置
     */

	public static void SetGatewayHolidayData(String mairdata2){
		if(checkIsConnected()) {
			byte[] data = new byte[100 * 1024];
		   // The holiday data is encoded with the default charset and sent only when len is
		   // positive.
		   int len = NativeUtils.SetGatewayHolidayData(mairdata2.getBytes(), data);
		   if (len > 0)
			MessageManager.getInstance().sendMessage(new String(data).substring(0, len), sendTo);
			System.gc();
		}
	}
}
