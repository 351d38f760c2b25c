/*
 * Keeps one JSON text of device names and stores it as XMPP private data on the server through
 * Smack's PrivateDataManager. The put methods merge into that text or replace it. savePrivateData
 * then writes this object out through toXML, which u8Encodes the payload and wraps it in a HashMap
 * element. getPrivateData fetches it back, and the nested Provider rebuilds an instance by
 * u8Decoding the HashMap text. Both static methods register the Provider for the given element and
 * namespace before they reach the server, and send or fetch nothing when XmppManager has no
 * connection.
 */
package com.galbevan.sparksmart.manager;

import android.content.Context;
import android.util.Log;

import com.galbevan.sparksmart.utils.JsonUtils;
import com.galbevan.sparksmart.utils.UIUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.PrivateDataManager;
import org.jivesoftware.smackx.packet.PrivateData;
import org.jivesoftware.smackx.provider.PrivateDataProvider;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class DevicePrivateManager implements PrivateData {

	/**
	 * The whole payload is one string; when it is null or empty, toXML writes an empty element.
	 */
	private String mDevicePrivateData = null;
	public static String ELEMENT_NAME = "smartlife2";
	public static String NAMESPACE = "smartlife2:devicePrivateData";

	private static final boolean STATE_LOGINED = false;

	public DevicePrivateManager() {
	}

	public String getDevicePrivateData() {
		return (mDevicePrivateData);
	}


	/**
	 * Replaces the payload outright with value_date and saves it under the given element and
	 * namespace; it returns true whatever happens during the save.
	 */
	public boolean putOrdineryData(String value_date, String xmlname_smartlife,
			String xmlns_smartlife) {

		Log.d("---a", "发送------1___" + value_date);
		mDevicePrivateData =value_date;
			
		savePrivateData(this, xmlname_smartlife, xmlns_smartlife);

		return true;

	}

	public boolean putDeviceName(Context context, String uuid,
								 String data, String endata) {
		Map<String, String> map = new HashMap<>();

		/**
		 * 解析已有的数据,重新封装json
		 */
		try {
			// Copies every existing key into the map first, so saving one device's name keeps the
			// names of all other devices.
			if(mDevicePrivateData != null && !mDevicePrivateData.equals("")){
				JSONObject jsonObject = new JSONObject(mDevicePrivateData);
				Iterator<String> it = jsonObject.keys();
				while (it.hasNext()) {// 遍历JSONObject
					String key = it.next();
					String value = jsonObject.getString(key);
					map.put(key, value);
				}
			}

			// The CN, HK and TW regions store data under the bare uuid, and any other country
			// stores endata under uuid plus #E; for example, uuid abc with country US becomes key
			// abc#E. Both keys can exist in the payload at the same time.
			String country = context.getResources().getConfiguration().locale.getCountry();
			if (country.equals("CN") || country.equals("HK") || country.equals("TW")) {
				map.put(uuid, data);
			} else {
				map.put(uuid + "#E", endata);
			}
		} catch (JSONException e) {
			// If the stored text fails to parse, the new entry is skipped and only the keys copied
			// before the failure are saved.
			e.printStackTrace();
		}

		mDevicePrivateData = JsonUtils.DeviceNameData(map);//封装json
		savePrivateData(this, "DeviceName", "DeviceName:devicePrivateData");
		return true;
	}

	/**
	 * Same merge as putDeviceName, except the single value s goes under uuid or under uuid#E,
	 * depending on the locale's country.
	 */
	public boolean putHomeName(Context context, String uuid, String s) {
		Map<String, String> map = new HashMap<>();

		/**
		 * 解析已有的数据,重新封装json
		 */
		try {
			if(mDevicePrivateData != null && !mDevicePrivateData.equals("")){
				JSONObject jsonObject = new JSONObject(mDevicePrivateData);
				Iterator<String> it = jsonObject.keys();
				while (it.hasNext()) {// 遍历JSONObject
					String key = it.next();
					String value = jsonObject.getString(key);
					map.put(key, value);
				}
			}

			String country = context.getResources().getConfiguration().locale.getCountry();
			if (country.equals("CN") || country.equals("HK") || country.equals("TW")) {
				map.put(uuid, s);
			} else {
				map.put(uuid + "#E", s);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		mDevicePrivateData = JsonUtils.DeviceNameData(map);//封装json
		savePrivateData(this, "DeviceName", "DeviceName:devicePrivateData");
		return true;

	}

	public String getElementName() {
		return ELEMENT_NAME;
	}

	public String getNamespace() {
		return NAMESPACE;
	}

	@Override
	public String toXML() {

		StringBuffer buf = new StringBuffer();

		// The tag and namespace come from the static ELEMENT_NAME and NAMESPACE, not from the
		// names passed to savePrivateData.
		buf.append("<" + getElementName() + " xmlns=\"" + getNamespace() + "\">");
		if (mDevicePrivateData == null || mDevicePrivateData.length() == 0) {

		} else {

			buf.append("<HashMap>")
					.append(UIUtils.u8Encode(mDevicePrivateData))
					.append("</HashMap>");
		}

		buf.append("</" + getElementName() + ">");

		return buf.toString();
	}

	public static void savePrivateData(DevicePrivateManager notes,
									   String element_name, String namespase) {

		PrivateDataManager manager = null;
		try {
			XMPPConnection connection = XmppManager.getInstance()
					.getConnection();
			// With no connection, manager stays null and setPrivateData is skipped, so nothing is
			// sent and the caller sees no error.
			if (connection != null) {
				manager = new PrivateDataManager(connection);
			}

		} catch (XMPPException e1) {
			e1.printStackTrace();
		}

		// The Provider is registered even when offline, so a later read of this element and
		// namespace can still be parsed by Provider.
		PrivateDataManager.addPrivateDataProvider(element_name, namespase,
				new DevicePrivateManager.Provider());

		try {
			Log.d("---a", "发送------");
			if (manager != null) manager.setPrivateData(notes);
		} catch (XMPPException e) {
			e.printStackTrace();
		}
	}

	public static DevicePrivateManager getPrivateData(String element_name,
													  String namespase) {

		Log.d("---a", "得到DevicePrivateManager");
		PrivateDataManager manager = null;
		try {
			XMPPConnection connection = XmppManager.getInstance()
					.getConnection();
			// Unlike savePrivateData, a read also needs a live connection; without one, null is
			// returned.
			if (connection != null && connection.isConnected()) {
				manager = new PrivateDataManager(connection);
			}
		} catch (XMPPException e1) {
			e1.printStackTrace();
		}

		PrivateDataManager.addPrivateDataProvider(element_name, namespase, new DevicePrivateManager.Provider());

		DevicePrivateManager notes = null;
		try {
			Log.d("---a", "element_name:" + element_name);
			Log.d("---a", "namespase:" + namespase);
			notes = manager == null ? null : (DevicePrivateManager) manager.getPrivateData(element_name, namespase);
			if (notes != null) {
				Log.d("---a", "devicePrivateManager != null");
			} else {
				Log.d("---a", "devicePrivateManager == null:");
			}
		} catch (XMPPException e) {
			e.printStackTrace();
		}

		if (notes != null) {
			Log.d("---a", "返回devicePrivateManager != null");
		} else {
			Log.d("---a", "返回devicePrivateManager == null:");

		}

		return notes;

	}

	public static class Provider implements PrivateDataProvider {

		/**
		 * Each Provider has one instance, which every parse it performs fills and returns.
		 */
		DevicePrivateManager deviceName = new DevicePrivateManager();

		@Override
		public PrivateData parsePrivateData(XmlPullParser parser)
				throws Exception {

			boolean done = false;
			// Reads events until the closing ELEMENT_NAME tag; if a HashMap element is present,
			// its text becomes the payload, otherwise the payload stays null.
			while (!done) {
				int eventType = parser.next();

				if (eventType == XmlPullParser.START_TAG
						&& "HashMap".equals(parser.getName())) {
					deviceName.mDevicePrivateData = UIUtils
							.u8Decode(parser.nextText());
				} else if (eventType == XmlPullParser.END_TAG
						&& DevicePrivateManager.ELEMENT_NAME.equals(parser
								.getName())) {
					done = true;
				}
			}
			return deviceName;
		}
	}

}
