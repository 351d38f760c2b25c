/*
 * Processes messages from a Zigbee gateway, which arrive as XMPP messages, on a background pool
 * thread, in two phases chosen by the static flag isAllDevicesReceived. Until that flag is set,
 * each message is checked by SendUtilsNet.networkResponse. The first accepted one is turned into a
 * ZigbeeDeviceInfo, which getDeviceData converts into XmppService.mDevice_Old_Data; then modes,
 * links, rooms, names, version, infrared, holiday and timer data are requested and a login
 * broadcast is sent. After that, every message is parsed by SendUtilsLan.handleMsg into a
 * ZigbeeMsgInfo and dispatched on its type. Each branch updates static lists and fields on
 * XmppService and sends string-action broadcasts. Each message is its own pool task, and all tasks
 * read and write the same static XmppService state.
 */
package com.galbevan.sparksmart.manager;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.activities.LoginActivity;
import com.galbevan.sparksmart.beans.ModeBean;
import com.galbevan.sparksmart.beans.ModeBeans;
import com.galbevan.sparksmart.beans.ZigbeeDeviceInfo;
import com.galbevan.sparksmart.beans.ZigbeeMsgInfo;
import com.galbevan.sparksmart.model.AlarmBean;
import com.galbevan.sparksmart.model.BGMusicData;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.DimmerLightInfo;
import com.galbevan.sparksmart.model.Fest;
import com.galbevan.sparksmart.model.FloorBeans;
import com.galbevan.sparksmart.model.HolidayData;
import com.galbevan.sparksmart.model.InfraDatas;
import com.galbevan.sparksmart.model.ScenePresetColors;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.NativeUtils;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SPUtils;
import com.galbevan.sparksmart.utils.SendUtilsLan;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.UIUtils;
import com.galbevan.sparksmart.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The instance holds isFirstDevice and the last ZigbeeDeviceInfo across messages, while
 * isAllDevicesReceived is static, so every instance shares the phase that handleMessage runs in.
 */
public class ZigbeeLanManager {

    /**
     * Set from NativeUtils.getDeviceCount() inside getDeviceData and used as the number of indices
     * read from the parallel arrays of deviceInfo.
     */
    private int deviceCount;
    /**
     * Replaced with a new ZigbeeDeviceInfo each time a device-list response is accepted; its
     * arrays are indexed by device position.
     */
    private ZigbeeDeviceInfo deviceInfo;
    public static String TAG = "ZigbeeLanManager";
    /**
     * False selects the device-list phase; it is set true when networkResponse returns 0, and
     * nothing in this class sets it back.
     */
    public static boolean isAllDevicesReceived = false;
    /**
     * Cleared when a device list is accepted and set once a type 36 name payload longer than 3
     * bytes is read, so later type 36 messages are skipped until the next device list.
     */
    private boolean isFirstDevice = false; //防止多次接收

    /**
     * Submits the work to ThreadManager's long pool so the caller returns at once; the body is
     * converted to bytes with the platform default charset before any parsing.
     */
    public void handleMessage(final Message msg) {
        ThreadManager.getLongPool().execute(new Runnable() {

            @Override
            public void run() {
                byte[] recvBuff = msg.getBody().getBytes();
                if (!isAllDevicesReceived) {
                    Log.d("---j", "recvBuff.length=" + recvBuff.length);
                    // Only a result of 0 moves on; any other value drops the message and the
                    // manager stays in the device-list phase.
                    int response = SendUtilsNet.networkResponse(recvBuff, recvBuff.length);
                    Log.d("---j", "response=" + response);
                    if (response == 0) {
                        // The flag is flipped before the device records are pulled, so any message
                        // that arrives meanwhile is handed to the typed dispatch branch.
                        isAllDevicesReceived = true;
                        isFirstDevice = false;
                        // The index starts at 1 and grows after every call; getNetworkDevice fills
                        // deviceInfo and the loop ends on the first call that returns 0.
                        int responseCnt = 1;
                        deviceInfo = new ZigbeeDeviceInfo();
                        while ((SendUtilsLan.getNetworkDevice(responseCnt++, deviceInfo)) != 0) {
                            ;
                        }
                        Log.d("---j", "**************************deviceInfo*****" + deviceInfo);
                        // The device list is rebuilt before XmppService.rank() and before the data
                        // requests below, so later replies that look devices up find them in
                        // mDevice_Old_Data.
                        getDeviceData(deviceInfo);
                        XmppService.rank();

                        // Each request only sends; the gateway's answers come back as separate
                        // messages and are handled by the typed cases in the else branch.
                        SendUtilsLan.getLanModeData();
                        SendUtilsLan.getLanLinkData();
                        SendUtilsLan.getLanRoomData();
                        SendUtilsLan.getLanDeviceName();
                        SendUtilsLan.getGwVersion();
                        SendUtilsLan.getInfraData();
                        SendUtilsLan.getGatewayHolidayData();
                        SendUtilsLan.getDeviceTimerData();
                        // The broadcast action depends on LoginActivity.isconnectwifi:
                        // "tcpconnect_login" when it is true, "login_success" otherwise.
                        if (LoginActivity.isconnectwifi) {
                            SendUtilsNet.sendBroadcaset("tcpconnect_login", null);
                        } else {
                            SendUtilsNet.sendBroadcaset("login_success", null);
                        }

                    }
                } else {
                    // A fresh ZigbeeMsgInfo is used for each message, and the 20000-byte buffer
                    // receives the payload that handleSpMessage extracts for the JSON-bearing
                    // types.
                    ZigbeeMsgInfo mMsgInfo = new ZigbeeMsgInfo();
                    byte[] bytes = new byte[20000];
                    int ret = SendUtilsLan.handleMsg(recvBuff, recvBuff.length, mMsgInfo);
                    Log.d("---j", "---ret1:" + ret);
                    Log.d("---j", "---mMsgInfo.getType---" + mMsgInfo.getType());
                    // Only a handleMsg result of 0 is dispatched; any other result is logged and
                    // the message is dropped.
                    if (ret == 0) {
                        Log.d("---j", "---mMsgInfo.getType---" + mMsgInfo.getType());
                        switch (mMsgInfo.getType()) {
                            // Types 0 and 1 pass their own type number to handleReceiveStateData
                            // and then broadcast device_state_changed; types 2 and 3 update the
                            // same way without a broadcast.
                            case 0:
                                Log.d("---j", "--------设备开关状态改变" + mMsgInfo);
                                UserDataManager.handleReceiveStateData(0, mMsgInfo, false);
                                SendUtilsNet.sendBroadcaset("device_state_changed", null);
                                break;
                            case 1:
                                Log.d("---j", "--------设备在线离线");
                                UserDataManager.handleReceiveStateData(1, mMsgInfo, false);
                                SendUtilsNet.sendBroadcaset("device_state_changed", null);
                                break;

                            case 2:
                                Log.d("---a", "红外温度回调");
                                UserDataManager.handleReceiveStateData(2, mMsgInfo, false);
                                break;
                            case 3:
                                Log.d("---a", "红外湿度回调");
                                UserDataManager.handleReceiveStateData(3, mMsgInfo, false);
                                break;
                            // The chosen mode is applied by UserDataManager before the mode_data
                            // broadcast, so receivers read the updated state.
                            case 19:
                                Log.d("---j", "--------模式选择成功回调");
                                UserDataManager.handleModeChoose(mMsgInfo);
                                SendUtilsNet.sendBroadcaset("mode_data", null);
                                break;
                            case 26:
                                Log.d("---j", "--------MSG_TYPE_REPORT_DAYNIGHT");
                                UserDataManager.handleReceiveStateData(26, mMsgInfo, false);
                                SendUtilsNet.sendBroadcaset("device_state_changed", null);
                                break;
                            case 27:
                                Log.d("---j", "--------调光器预设值返回");
                                UserDataManager.handleReceivedDimmerScene(mMsgInfo);
                                SendUtilsNet.sendBroadcaset("MSG_TYPE_REPORT_DIMMER_SCENE", null);
                                break;
                            case 28:
                                Log.d("---j", "--------调光器状态值返回");
                                UserDataManager.handleReceivedDimmerColor(mMsgInfo);
                                SendUtilsNet.sendBroadcaset("MSG_TYPE_REPORT_DIMMER_COLOR", null);
                                break;
                            // handleBGMData may return null; getMusicDevice ignores null, and the
                            // status broadcast is sent either way.
                            case 29:
                                Log.d("---j", "--------背景音乐");
                                Device bgmMusicDevice = UserDataManager.handleBGMData(mMsgInfo);
                                getMusicDevice(bgmMusicDevice);
                                SendUtilsNet.sendBroadcaset("MSG_TYPE_REPORT_BGM_STATUS", null);
                                break;

                            // handleSpMessage returns the total length written to bytes; the first
                            // 3 bytes are skipped and the rest is the text, e.g. ret 103 copies
                            // 100 bytes from offset 3. A ret of exactly 3 gives an empty payload.
                            case 34:
                                Log.d("---j", "获取到模式数据");
                                ret = SendUtilsLan.handleSpMessage(recvBuff, bytes);
                                if (0 != ret && ret >= 3 && ret <= bytes.length) {
                                    byte newData[] = new byte[ret - 3];
                                    System.arraycopy(bytes, 3, newData, 0, ret - 3);
                                    String modeString = UIUtils.u8Decode(new String(newData));
                                    Log.d("---j", "---模式modeString--" + modeString);
                                    // An empty or null decoded string starts a new empty list and
                                    // asks PrivateDataUtils for the home and away modes instead of
                                    // parsing JSON.
                                    if (TextUtils.isEmpty(modeString)) {
                                        Log.d("---j", "-----modeString is null----");
                                        XmppService.scenceModeList = new ArrayList<>();
                                        //初始化两个居家  离家
                                        PrivateDataUtils.putAtHomeMode();  //创建居家模式
                                        PrivateDataUtils.putLeaveHomeMode();  //创建离家模式
                                    } else {
                                        // This parse has no try block, so malformed JSON throws
                                        // out of this task and leaves the previous list in place.
                                        XmppService.scenceModeList = new Gson().fromJson(modeString, ModeBeans.class).getModeBeanList();
                                    }
                                    // Entries 0 and 1, when present, are renamed as home and
                                    // away.
                                    if (XmppService.scenceModeList.size() > 0) {
                                        XmppService.scenceModeList.get(0).setModeName(BaseApplication.mContext.getString(R.string.scence_home));
                                    }
                                    if (XmppService.scenceModeList.size() > 1) {
                                        XmppService.scenceModeList.get(1).setModeName(BaseApplication.mContext.getString(R.string.scence_away));
                                    }
                                    SendUtilsNet.sendBroadcaset("mode_data", null);
                                    // Marks as used only the mode whose trimmed unique id matches
                                    // XmppService.modeUniqueId; every other mode is set unused.
                                    // This runs after the mode_data broadcast has been sent.
                                    for (ModeBean modeBean : XmppService.scenceModeList) {
                                        Log.d("---j", "-----获取modeBean----" + modeBean);
                                        if (modeBean.getUniqueID().trim().equals(XmppService.modeUniqueId.trim())) {
                                            modeBean.setUsed(true);
                                        } else {
                                            modeBean.setUsed(false);
                                        }
                                    }
                                }

                                break;
                            // Uses the same 3-byte header as the mode payload; the whole decoded
                            // text goes to XmppService.setLinkData.
                            case 35:
                                Log.d("---j", "获取到联动数据");
                                ret = SendUtilsLan.handleSpMessage(recvBuff, bytes);
                                if (0 != ret && ret >= 3 && ret <= bytes.length) {
                                    byte newData[] = new byte[ret - 3];
                                    System.arraycopy(bytes, 3, newData, 0, ret - 3);
                                    String linkabout = UIUtils.u8Decode(new String(newData));
                                    Log.d("---j", "联动linkabout-----------" + linkabout);
                                    XmppService.setLinkData(linkabout);
                                }

                                break;
                            // Parse errors are swallowed, so floorBeans keeps its old value and
                            // getFloorNameData runs only after a successful parse.
                            case 37:
                                Log.d("---j", "获取到楼层数据");
                                ret = SendUtilsLan.handleSpMessage(recvBuff, bytes);
                                Log.e("===urljson", "==recvBufflen  " + recvBuff.length);
                                if (0 != ret && ret >= 3 && ret <= bytes.length) {
                                    byte newData[] = new byte[ret - 3];
                                    System.arraycopy(bytes, 3, newData, 0, ret - 3);
                                    String urljson = new String(newData);
                                    Log.e("===urljson", "==newDatalen  " + newData.length + " urljson===" + urljson);
                                    String str = UIUtils.u8Decode(urljson);
                                    Log.d("---j", "楼层数据:" + urljson);
                                    Gson gson = new Gson();
                                    try {
                                        XmppService.floorBeans = gson.fromJson(str, FloorBeans.class);
                                        XmppService.getFloorNameData(); //把楼层下面的房间数据转化出来
                                    } catch (Exception e) {
                                    }
                                }
                                break;
                            // The payload is read only while isFirstDevice is false and ret is
                            // strictly above 3. The renaming loop below still runs when the
                            // payload is rejected, using whatever mAllDeviceNameStr already holds.
                            case 36:
                                if (!isFirstDevice) {
                                    ret = SendUtilsLan.handleSpMessage(recvBuff, bytes);
                                    if (0 != ret && ret > 3 && ret <= bytes.length) {
                                        isFirstDevice = true;
                                        byte newData[] = new byte[ret - 3];
                                        System.arraycopy(bytes, 3, newData, 0, ret - 3);
                                        XmppService.mAllDeviceNameStr = UIUtils.u8Decode(new String(newData));
                                    }
                                    // For locales other than CN, HK and TW a stored name goes into
                                    // ename, otherwise into name; an empty stored name leaves the
                                    // default from getDeviceData.
                                    String country = XmppService.context.getResources().getConfiguration().locale.getCountry();
                                    for (Device dev : XmppService.mDevice_Old_Data) {
                                        String deviceName = PrivateDataUtils.getDeviceName(XmppService.context, dev);
                                        if (!country.equals("CN") && !country.equals("HK") && !country.equals("TW")) {
                                            if (!TextUtils.isEmpty(deviceName)) {
                                                dev.setEname(deviceName);
                                            }
                                        } else {
                                            if (!TextUtils.isEmpty(deviceName)) {
                                                dev.setName(deviceName);
                                            }
                                        }
                                    }
                                    SendUtilsNet.sendBroadcaset("name_updata", null);
                                }
                                break;
                            // The version text skips the first char and takes charValueLen - 1
                            // chars, e.g. a length of 6 yields the chars at 1 to 5. A length of 0
                            // leaves the saved gateway_version unchanged.
                            case 22:
                                char[] versionChars = mMsgInfo.getCharValue();
                                int versionLen = mMsgInfo.getCharValueLen();
                                if (0 != versionLen) {
                                    String version = String.valueOf(versionChars, 1, versionLen - 1);
                                    Log.d("---j", "网关版本返回:" + version);
                                    SPUtils.putString(BaseApplication.mContext, "gateway_version", version);
                                }
                                break;
                            // Infrared data needs ret above 3; the Gson result replaces
                            // XmppService.infra_devices without a try block.
                            case 39:
                                ret = SendUtilsLan.handleSpMessage(recvBuff, bytes);
                                if (0 != ret && ret > 3 && ret <= bytes.length) {
                                    byte newData[] = new byte[ret - 3];
                                    System.arraycopy(bytes, 3, newData, 0, ret - 3);
                                    String Infradata = UIUtils.u8Decode(new String(newData));
                                    XmppService.infra_devices = new Gson().fromJson(Infradata, InfraDatas.class).getInfra_devices();
                                }

                                break;
                            // Any value other than 1 or 2 sends no broadcast, so a waiting screen
                            // gets no result from that message.
                            case 46:
                                Log.d("---j","--------网关版本升级回应");
                                // 1 失败, 2 成功 (同 XmppService), GateWayTipActivity 等待此结果
                                if (mMsgInfo.getValue() == 1) {
                                    SendUtilsNet.sendBroadcaset("GateUpdateFail", null);
                                } else if (mMsgInfo.getValue() == 2) {
                                    SendUtilsNet.sendBroadcaset("GateUpdateSuccess", null);
                                }
                                break;

                            // delete_success is broadcast before handleDeleteData runs. Modes,
                            // links and rooms are then requested again so that they are reloaded
                            // after the removal.
                            case 23:
                                Log.d("---j", "-----------删除设备成功");
                                SendUtilsNet.sendBroadcaset("delete_success", null);
                                UserDataManager.handleDeleteData(mMsgInfo);
                                SendUtilsLan.getLanModeData();
                                SendUtilsLan.getLanLinkData();
                                SendUtilsLan.getLanRoomData();
                                break;
                            // The new device is added through UserDataManager and the list
                            // re-ranked before device_add is broadcast.
                            case 25:
                                Log.d("---j", "添加新设备成功回调");
                                UserDataManager.handleNewDeviceData(mMsgInfo, BaseApplication.mContext);
                                XmppService.rank();
                                SendUtilsNet.sendBroadcaset("device_add", null);
                                break;
                            // The reported value goes to PrivateDataUtils.modeReturn, then mode
                            // and link data are requested again.
                            case 48:
                                Log.d("---j", "--------模式后回调:" + (int) mMsgInfo.getValue());
                                PrivateDataUtils.modeReturn(mMsgInfo.getValue());
                                SendUtilsLan.getLanModeData();
                                SendUtilsLan.getLanLinkData();
                                break;
                            case 65:// 编辑联动后回调
                                SendUtilsLan.getLanLinkData();
                                break;
                            // Only the first device whose state unique code matches is updated.
                            // For example, 2356 gives 2356/100 = 23 and 2356/10%10 = 5, so the
                            // result is "23.5"; the hundredths digit is dropped, not rounded.
                            case 49:
                                Log.d("---j", "PM2.5温度回调" + mMsgInfo.getIntValue());
                                for (Device dev : XmppService.mDevice_Old_Data) {
                                    if (dev.getStateUniqueCode().equals(mMsgInfo.getStateUniqueCode())) {
                                        // 整数值为温度的百倍，保留一位小数
                                        dev.setTemperature(String.valueOf(mMsgInfo.getIntValue() / 100 + "."
                                                + mMsgInfo.getIntValue() / 10 % 10));
                                        SendUtilsNet.sendBroadcaset("PM25_temperature", null);
                                        break;
                                    }
                                }
                                break;
                            // Humidity is stored as the raw integer text on the first matching
                            // device only.
                            case 50:
                                Log.d("---j", "PM2.5湿度回调" + mMsgInfo.getIntValue());
                                for (Device dev : XmppService.mDevice_Old_Data) {
                                    if (dev.getStateUniqueCode().equals(mMsgInfo.getStateUniqueCode())) {
                                        dev.setHumdity(String.valueOf(mMsgInfo.getIntValue()));
                                        SendUtilsNet.sendBroadcaset("PM25_humidity", null);
                                        break;
                                    }
                                }
                                break;
                            // Bands: up to 35 excellent, 36 to 75 good, 76 to 150 medium, above
                            // 150 bad. For example, 80 gives medium and a current state of
                            // "80ug/m³  " followed by the medium label.
                            case 51:
                                int pm25Value = mMsgInfo.getIntValue();
                                Log.d("---j", "PM2.5值回调" + pm25Value);
                                for (Device dev : XmppService.mDevice_Old_Data) {
                                    if (dev.getStateUniqueCode().equals(mMsgInfo.getStateUniqueCode())) {
                                        if (pm25Value <= 35) {
                                            dev.setPM25State(BaseApplication.mContext.getString(R.string.pm25_excellent));
                                        } else if (pm25Value > 35 && pm25Value <= 75) {
                                            dev.setPM25State(BaseApplication.mContext.getString(R.string.pm25_good));
                                        } else if (pm25Value > 75 && pm25Value <= 150) {
                                            dev.setPM25State(BaseApplication.mContext.getString(R.string.pm25_medium));
                                        } else if (pm25Value > 150) {
                                            dev.setPM25State(BaseApplication.mContext.getString(R.string.pm25_bad));
                                        }
                                        dev.setPM25(String.valueOf(pm25Value));
                                        dev.setCurState(pm25Value + "ug/m\u00b3  " + dev.getPM25State());
                                        SendUtilsNet.sendBroadcaset("PM25_Value", null);
                                        break;
                                    }
                                }
                                break;
                            // The holiday payload has a 4-byte header. Any exception from the copy
                            // or the parse, including an empty festival list, is swallowed and
                            // leaves work_list and rest_list unchanged.
                            case 83:
                                ret = SendUtilsLan.handleSpMessage(recvBuff, bytes);
                                if (0 != ret) {
                                    int mholidaylength = ret - 4;
                                    try {
                                        byte newData[] = new byte[mholidaylength];
                                        System.arraycopy(bytes, 4, newData, 0, ret - 4);
                                        String modeString = new String(newData);
                                        String holidayStr = modeString;
                                        Gson gson = new Gson();
                                        // Only the first festival entry supplies the work and rest
                                        // lists; any further entries are ignored.
                                        List<Fest> list_fest = gson.fromJson(holidayStr, HolidayData.class).getFestival();
                                        XmppService.work_list = list_fest.get(0).getWork();
                                        XmppService.rest_list = list_fest.get(0).getRest();

                                    } catch (Exception e) {

                                    }
                                }

                                break;
                            // Type 84 is accepted with no action, so it does not fall into the
                            // default broadcast.
                            case 84:
                                break;
                            // Decodes straight from the buffer past a 4-byte header without
                            // copying; ret must be above 4, and parse errors keep the old alarm
                            // list.
                            case 75:// 获取闹钟列表（同 XmppService）
                                ret = SendUtilsLan.handleSpMessage(recvBuff, bytes);
                                if (ret > 4 && ret <= bytes.length) {
                                    try {
                                        String modeString = UIUtils.u8Decode(new String(bytes, 4, ret - 4));
                                        XmppService.list_alarm = new Gson().fromJson(modeString, AlarmBean.class).getDeviceTimer();
                                    } catch (Exception e) {
                                    }
                                }
                                break;
                            // The device is looked up by state unique code; an unknown device
                            // makes this message a no-op.
                            case 52:
                                Device deviceUniqueCode = PrivateDataUtils.searchDeviceInDeviceList(mMsgInfo.getStateUniqueCode());
                                mMsgInfo.getCharValue();
                                if (deviceUniqueCode != null) {
                                    // Raw link quality from 0 to 255 is scaled to -97 to 0. For
                                    // example, 128 gives 12416/255 = 48, minus 97, which is -49.
                                    // The endpoints -97 and 0 are not stored.
                                    int signal = mMsgInfo.getIntValue() * 97 / 255 - 97;
                                    if (signal > -97 && signal < 0) {
                                        deviceUniqueCode.setSignal(signal + "");
                                    }

                                    // Only these six serial numbers (16, 770, 1280, 1282, 1283 and
                                    // 1284) take the value as kWh and trigger the power broadcast.
                                    if (deviceUniqueCode.deviceSerialNumber == 16
                                            || deviceUniqueCode.deviceSerialNumber == 770
                                            || deviceUniqueCode.deviceSerialNumber == 1283
                                            || deviceUniqueCode.deviceSerialNumber == 1284
                                            || deviceUniqueCode.deviceSerialNumber == 1282
                                            || deviceUniqueCode.deviceSerialNumber == 1280) {
                                        double value = mMsgInfo.getValue();
                                        deviceUniqueCode.setPowerkWh(value);
                                        SendUtilsNet.sendBroadcaset("power", null);
                                    }

                                }
                                break;
                            // History colors use a 4-byte header and u8Decode. On a successful
                            // parse the list is replaced and gethistorycolor is broadcast, while
                            // parse errors are swallowed.
                            case 85:
                                ret = SendUtilsLan.handleSpMessage(recvBuff, bytes);
                                if (0 != ret) {
                                    int i = ret - 4;
                                    try {
                                        byte newData[] = new byte[i];
                                        System.arraycopy(bytes, 4, newData, 0, ret - 4);
                                        String json_str = UIUtils.u8Decode(new String(newData));
                                        Gson gson1 = new Gson();
                                        XmppService.list_historycolor = gson1.fromJson(json_str, ScenePresetColors.class).getPresetColors();
                                        SendUtilsNet.sendBroadcaset("gethistorycolor", null);
                                    } catch (Exception e) {
                                    }
                                }
                                break;
                            // The whole char value is compared with the string saved under
                            // "timetamp". Only an exact match closes and clears Utils.socket and
                            // cancels Utils.timerTask.
                            case 68:
                                char[] charValue = mMsgInfo.getCharValue();
                                int charValueLen = mMsgInfo.getCharValueLen();
                                if (0 != charValueLen) {
                                    String timetamp = String.valueOf(charValue, 0, charValueLen);
                                    Log.d("---a", "--------timetamp" + timetamp);
                                    Log.d("---a", "--------Sputil_timetamp" + SPUtils.getString(XmppService.context, "timetamp"));
                                    if (timetamp != null && SPUtils.getString(XmppService.context, "timetamp") != null) {
                                        if (SPUtils.getString(XmppService.context, "timetamp").equals(timetamp)) {
                                            if (Utils.socket != null) {
                                                Utils.socket.close();
                                                Utils.socket = null;
                                            }
                                            if (Utils.timerTask != null) {
                                                Utils.timerTask.cancel();
                                            }

                                        }
                                    }
                                }

                                break;
                            // The decoded text must be JSON with a changeType string: "0" requests
                            // room data again and broadcasts AREANAME, "1" and other values do
                            // nothing. A JSONException is printed and otherwise ignored.
                            case 67:
                                char[] charValue1 = mMsgInfo.getCharValue();
                                int charValueLen1 = mMsgInfo.getCharValueLen();
                                if (0 != charValueLen1) {
                                    String str = "";
                                    String changeType = "";
                                    changeType = String.valueOf(charValue1, 0, charValueLen1);
                                    try {
                                        str = UIUtils.u8Decode(changeType);
                                        JSONObject obj_lisk = new JSONObject(str);
                                        changeType = obj_lisk.getString("changeType");
                                        if (changeType.equals("0")) {
                                            SendUtilsLan.getLanRoomData();
                                            SendUtilsNet.sendBroadcaset("AREANAME", null);
                                        } else if (changeType.equals("1")) {  //表示修改设备名字

                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                                break;
                            // Same as the history-color fetch, except the payload is not passed
                            // through u8Decode and the broadcast is sethistorycolor.
                            case 86:
                                ret = SendUtilsLan.handleSpMessage(recvBuff, bytes);
                                if (0 != ret) {
                                    int i = ret - 4;
                                    try {
                                        byte newData[] = new byte[i];
                                        System.arraycopy(bytes, 4, newData, 0, ret - 4);
                                        String color_str = new String(newData);
                                        Gson gson1 = new Gson();
                                        XmppService.list_historycolor = gson1.fromJson(color_str, ScenePresetColors.class).getPresetColors();
                                        SendUtilsNet.sendBroadcaset("sethistorycolor", null);
                                    } catch (Exception e) {
                                    }
                                }
                                break;
                            // Unhandled types are forwarded whole with a timestamp from
                            // UIUtils.timeHelper, but only when the message body is not empty.
                            default:
                                Log.d("---w", "---其它----" + mMsgInfo.getType());
                                if (!TextUtils.isEmpty(msg.getBody())) {
                                    SendUtilsNet.sendBroadcaset(mMsgInfo, UIUtils.timeHelper());
                                }
                                break;
                        }

                    }

                }

            }
        });
    }

    /**
     * Devices are matched on the key IEEE address plus "#" plus endpoint, e.g. "123#1". An unseen
     * key is appended to list_musicDevice, while a known key only sets XmppService.musicDevice to
     * the new object and leaves the list entry as it was. A null device is ignored.
     */
    public void getMusicDevice(Device musicDevice) {

        if (musicDevice != null) {
            boolean iscontain = false;
            String string = musicDevice.getIEEEAddr() + "#" + musicDevice.getEndPoint();
            for (int i = 0; i < XmppService.list_musicDevice.size(); i++) {
                String str = XmppService.list_musicDevice.get(i).getIEEEAddr() + "#" + XmppService.list_musicDevice.get(i).getEndPoint();
                if (string.equals(str)) {
                    iscontain = true;
                }
            }
            if (!iscontain) { //如果不存在
                XmppService.list_musicDevice.add(musicDevice);
            } else {
                XmppService.musicDevice = musicDevice;
            }
        }
    }

    /**
     * 根据网关返回的设备信息生成设备列表
     *
     * @param deviceInfo 网关返回的设备信息
     */
    private void getDeviceData(ZigbeeDeviceInfo deviceInfo) {
        //获取到最近的设备数量
        deviceCount = NativeUtils.getDeviceCount();
        // The shared list is emptied first, so it holds only what this device response produces;
        // index positions run from 0 to deviceCount - 1 over every parallel array.
        XmppService.mDevice_Old_Data.clear();
        Log.d("---j", "----设备数量deviceCount-----" + deviceCount);
        for (int i = 0; i < deviceCount; i++) {
            // A network address of 0 marks an unused slot, so that index is skipped entirely.
            if (deviceInfo.getNwkAddr()[i] != 0) {
                Device device = new Device();
                device.setIEEEAddr(String.valueOf(deviceInfo.getIEEEAddr()[i]));
                device.setNwkAddr(deviceInfo.getNwkAddr()[i]);
                device.setEndPoint(deviceInfo.getEndPoint()[i]);
                // For device id 1281 (0x0501) a status above 3 means on; every other device is on
                // only when its status is exactly 1.
                if (deviceInfo.getDeviceId()[i] == 1281) {
                    device.setState(deviceInfo.getDev_status()[i] > 0x03);
                } else {  //其它设备
                    device.setState(deviceInfo.getDev_status()[i] == 0x01);
                }

                device.setDev_type(deviceInfo.getDev_type()[i]);
                device.setDis_alarm(deviceInfo.getDis_alarm()[i]);
                device.setDeviceSerialNumber(deviceInfo.getDeviceId()[i]);//保存设备型号
                //软件、硬件版本号和信号强弱（同 UserDataManager）
                device.setSoftversion((int) deviceInfo.getDev_ver()[i][0] + "." + (int) deviceInfo.getDev_ver()[i][1] + "." + (int) deviceInfo.getDev_ver()[i][2]);
                device.setHardversion((int) deviceInfo.getDev_ver()[i][3] + "." + (int) deviceInfo.getDev_ver()[i][4]);
                // Same scaling as the type 52 signal: values of exactly -97 or 0 leave the signal
                // unset.
                int lq = deviceInfo.getLQI()[i] * 97 / 255 - 97;
                if (lq > -97 && lq < 0) {
                    device.setSignal(lq + "");
                }

                // Duplicates are checked only against devices already added during this rebuild,
                // so the first index with a given state unique code wins.
                boolean isHas = false;  //列表中是否已有该设备
                for (Device mDevice : XmppService.mDevice_Old_Data) {
                    if (device.getStateUniqueCode().equals((mDevice.getStateUniqueCode()))) {
                        isHas = true;
                        break;
                    }
                }

                // Devices 0x0501 and 0x0505 also keep the raw status byte as their current value.
                if (device.getDeviceSerialNumber() == 0x0501 || device.getDeviceSerialNumber() == 0x0505) {
                    device.setCurrentValue(deviceInfo.getDev_status()[i]);
                }

                // Only 0 and 1 set a power status; any other byte leaves the Device default.
                if (deviceInfo.getPowerStatus()[i] == 0x00) {
                    device.setPowerStatus(0); //直流电
                } else if (deviceInfo.getPowerStatus()[i] == 0x01) {
                    device.setPowerStatus(1); //电池供电
                }

                // Status 0 means offline and 1 means online. Any other value marks the device
                // deleted, and it is dropped before insertion.
                if (deviceInfo.getStatus()[i] == 0x00) { //离线
                    device.setOnline(false);
                    device.setDelete(false);
                } else if (deviceInfo.getStatus()[i] == 0x01) { //在线
                    device.setOnline(true);
                    device.setDelete(false);
                } else {
                    device.setDelete(true);
                }

                // Type-specific data objects are attached before naming, because a device is
                // stored with whatever properties it has at insertion.
                setDeviceProperties(device);
                // The default name comes from the serial number, and the locale decides which
                // field receives it, the same split used when type 36 names arrive.
                String name = UserDataManager.getDeviceDefaultName(device.getDeviceSerialNumber());
                String country = XmppService.context.getResources().getConfiguration().locale.getCountry();
                // CN, HK and TW write the default into name. Every other locale writes into
                // ename.
                if (country.equals("CN") || country.equals("HK") || country.equals("TW")) {
                    device.setName(name);
                } else {
                    device.setEname(name);
                }

                // A deleted device is discarded here, after its fields were filled, so it never
                // reaches mDevice_Old_Data.
                if (device != null && device.isDelete()) {
                    device = null;
                }
                if (device != null && !isHas) {//第一步过滤过设备
                    XmppService.mDevice_Old_Data.add(device);
                }
            }
        }

        for (Device device : XmppService.mDevice_Old_Data) {
            Log.d("---j", "设备列表:" + device);
        }

    }

    /**
     * Serial 0x0102 gets a new DimmerLightInfo and 0x4001 gets a new BGMusicData; every other
     * serial gets nothing extra.
     */
    private static void setDeviceProperties(Device device) {
        switch (device.getDeviceSerialNumber()) {
            case 0x0102:
                device.setDimmerLightInfo(new DimmerLightInfo());
                break;
            case 0x4001:
                device.setBgmMusic(new BGMusicData());
                break;
        }
    }

}
