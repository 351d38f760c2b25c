/*
 * Static helpers for the device data held in XmppService's static fields. They read gateway
 * private data over the XMPP connection, resolve device and account nicknames from the
 * comma-separated name string XmppService.mAllDeviceNameStr by locale, and search or edit the
 * in-memory device list XmppService.mDevice_Old_Data. They also turn raw new-device frames into
 * Device objects and map device serial numbers to default names, icons, state text and detail
 * screens. Changes are pushed through SendUtilsNet when BaseApplication.isNetLogin is set and
 * through SendUtilsLan otherwise, and NetExit and LanExit reset the shared static state when the
 * session ends.
 */
package com.galbevan.sparksmart.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.activities.BGMusicActivity;
import com.galbevan.sparksmart.activities.CameraActivity;
import com.galbevan.sparksmart.activities.CurtainActivity;
import com.galbevan.sparksmart.activities.CurtainSwitchActivity;
import com.galbevan.sparksmart.activities.DimmerActivity;
import com.galbevan.sparksmart.activities.DoorActivity;
import com.galbevan.sparksmart.activities.DoorBellActivity;
import com.galbevan.sparksmart.activities.DoorLockActivity;
import com.galbevan.sparksmart.activities.GasActivity;
import com.galbevan.sparksmart.activities.InfraredActivity;
import com.galbevan.sparksmart.activities.InfraredForwardActivity;
import com.galbevan.sparksmart.activities.LightActivity;
import com.galbevan.sparksmart.activities.NewSocketActivity;
import com.galbevan.sparksmart.activities.NodeActivity;
import com.galbevan.sparksmart.activities.PMActivity;
import com.galbevan.sparksmart.activities.PushWindowActivity;
import com.galbevan.sparksmart.activities.RemoteControlActivity;
import com.galbevan.sparksmart.activities.SOSActivity;
import com.galbevan.sparksmart.activities.SmokeActivity;
import com.galbevan.sparksmart.activities.SocketActivity;
import com.galbevan.sparksmart.activities.SpillWaterActivity;
import com.galbevan.sparksmart.activities.SwitchThreeActivity;
import com.galbevan.sparksmart.activities.SwitchTwoActivity;
import com.galbevan.sparksmart.activities.VoiceAssistantActivity;
import com.galbevan.sparksmart.beans.ModeBean;
import com.galbevan.sparksmart.beans.ZigbeeMsgInfo;
import com.galbevan.sparksmart.contant.Constant;
import com.galbevan.sparksmart.contant.DeviceID;
import com.galbevan.sparksmart.control.ActivityController;
import com.galbevan.sparksmart.manager.DevicePrivateManager;
import com.galbevan.sparksmart.manager.MessageManager;
import com.galbevan.sparksmart.manager.UserDataManager;
import com.galbevan.sparksmart.manager.XmppManager;
import com.galbevan.sparksmart.model.AddNewDevice;
import com.galbevan.sparksmart.model.DeleteDevice;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.ExtraDeviceData;
import com.galbevan.sparksmart.model.FloorBean;
import com.galbevan.sparksmart.model.FloorBeans;
import com.galbevan.sparksmart.model.InfraDataBean;
import com.galbevan.sparksmart.model.KeyBean;
import com.galbevan.sparksmart.model.LinkedDatas;
import com.galbevan.sparksmart.model.LinkedState;
import com.galbevan.sparksmart.model.ScenceBean;
import com.galbevan.sparksmart.model.Scene;
import com.galbevan.sparksmart.service.XmppService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jivesoftware.smack.XMPPException;

/**
 * Description : 私有数据的辅助工具类
 */
public class PrivateDataUtils implements DeviceID, Constant {
    /**
     * Log tag shared by every Log.e call in this class.
     */
    public static final String TAG = "PrivateDataUtils";
    /**
     * Static and shared by all callers: each getPrivateData call that passes the connection check
     * replaces it, so it only ever holds the most recent fetch result.
     */
    private static DevicePrivateManager mDevicePrivateDataManager; // 设备私有数据的管理类实例

    /**
     * 检查与服务器的连接, 未连接时提示
     *
     * @return 是否已连接
     */
    private static boolean checkIsConnected() {
        try {
            // A null connection and a connection that exists but is not connected are handled the
            // same way. Each failed check shows the toast once, so getPrivateData, getScenceData
            // and any other caller surface the message without adding their own.
            if (XmppManager.getInstance().getConnection() == null || !XmppManager.getInstance().getConnection().isConnected()) {
                UIUtils.UIToast(BaseApplication.mContext.getResources().getString(R.string.connection_not_connected));
                return false;
            }
        } catch (XMPPException e1) {
            e1.printStackTrace();
        }
        return true;
    }

    /**
     * 设备私有数据的封装处理类, 返回 JSON 格式
     *
     * @return
     */
    public static String getPrivateData(String elementName, String namespace) {
        // The result has three cases: null when the connection check fails, "" when
        // DevicePrivateManager returns no manager, and otherwise the manager's data string.
        // Callers have to tell null from "".
        String deviceJson = null;
        if (checkIsConnected()) {
            // ELEMENT_NAME and NAMESPACE are static fields on DevicePrivateManager and are set
            // here before the fetch. After this call they reflect the most recent element and
            // namespace pair requested by any caller.
            DevicePrivateManager.ELEMENT_NAME = elementName;
            DevicePrivateManager.NAMESPACE = namespace;
            mDevicePrivateDataManager = DevicePrivateManager.getPrivateData(elementName, namespace);
            if (mDevicePrivateDataManager != null) {
                Log.e(TAG, "***********************************************" + mDevicePrivateDataManager.getDevicePrivateData());
                deviceJson = mDevicePrivateDataManager.getDevicePrivateData();
            } else {
                deviceJson = "";
            }
        }

        return deviceJson;
    }


    /**
     * 根据设备号获得设备昵称
     *
     * @param context 上下文
     * @param device  设备
     * @return 返回设备昵称
     */
    public static String getDeviceName(Context context, Device device) {
        // The lookup key is serial#IEEE#endpoint. For example, serial 256, IEEE "123" and endpoint
        // 1 give "256#123#1". deleteDevice uses the same format to remove the name entry.
        String str = device.getDeviceSerialNumber() + "#" + device.getIEEEAddr() + "#" + device.getEndPoint();
        // The country code picks the name language. CN, HK and TW read the Chinese entry keyed by
        // the plain key, and every other country reads the English entry whose key is followed by
        // "#E".
        String language = context.getResources().getConfiguration().locale.getCountry();
        String newname;
        // The contains test is a quick check before the string is split. After splitting on
        // commas, each element is one "key":"name" pair of the stored JSON-like text.
        if (XmppService.mAllDeviceNameStr != null && XmppService.mAllDeviceNameStr.contains(str)) {
            String[] split = XmppService.mAllDeviceNameStr.split(",");
            for (int i = 0; i < split.length; i++) {
                // The locale test runs inside the loop, so it is evaluated for each element. Both
                // branches return on the first element that matches, so only one name is ever
                // returned.
                if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
                    // The Chinese entry is the one that contains the quoted key but not the key
                    // followed by "#E", since the English entry contains the bare key as well.
                    if (split[i].contains("\"" + str + "\"") && !split[i].contains(str + "#E")) {
                        //按冒号拆分，取最后一段为名称
                        String[] name_array = split[i].split(":");
                        if (name_array.length > 1) {
                            newname = name_array[name_array.length - 1].replaceAll("\"", "");
                            // The final pair of the stored text ends with a closing brace, for
                            // example "Lamp"}. The brace is removed so the name is returned
                            // without it.
                            if (newname.contains("}")) {
                                newname = newname.replace("}", "");
                            }
                            return newname.substring(0, newname.length());
                        } else {
                            // When an element matches the key but contains no colon, the search
                            // stops here and returns an empty name instead of trying later
                            // elements.
                            return "";
                        }
                    }
                } else {
                    // English entries are recognised by the key followed by "#E", for example
                    // 256#123#1#E. The key is not wrapped in quotes in this test, unlike in the
                    // Chinese branch.
                    if (split[i].contains(str + "#E")) {
                        String[] name_array = split[i].split(":");
                        if (name_array.length > 1) {
                            newname = name_array[name_array.length - 1].replaceAll("\"", "");
                            if (newname.contains("}")) {
                                newname = newname.replace("}", "");
                            }
                            return newname.substring(0, newname.length());
                        } else {
                            return "";
                        }
                    }
                }
            }
        }
        // An empty string is returned when the name string is null, does not contain the key, or
        // no element matches the current locale's rule. handleNewDeviceData treats this as the
        // signal to use a default name.
        return "";
    }

    /**
     * 根据登录账号获得账号昵称
     *
     * @param context 上下文
     * @return 返回账号昵称
     */
    public static String getAccountName(Context context) {
        // The account's name is stored in the same name string as device names, keyed by the saved
        // login_name preference instead of a device key. An empty string comes back whenever the
        // name string has not been loaded.
        String str = "";
        if (XmppService.mAllDeviceNameStr != null) {
            str = SPUtils.getString(context, "login_name");
            // The locale is read only after the login name is found somewhere in the name string,
            // so no split happens for accounts without a stored nickname.
            if (XmppService.mAllDeviceNameStr.contains(str)) {
                String language = context.getResources().getConfiguration().locale.getCountry();
                String[] split = XmppService.mAllDeviceNameStr.split(",");
                for (int i = 0; i < split.length; i++) {
                    String newname;
                    if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
                        // Unlike the device lookup, the login name is matched unquoted here, so
                        // any element containing it as a substring qualifies, as long as it is not
                        // followed by "#E".
                        if (split[i].contains(str) && !split[i].contains(str + "#E")) {
                            //按冒号拆分，取最后一段为名称
                            String[] name_array = split[i].split(":");
                            // Extraction works the same as in the device lookup: the text after
                            // the last colon, with quotes and any closing brace removed. An
                            // element without a colon ends the search with "".
                            if (name_array.length > 1) {
                                newname = name_array[name_array.length - 1].replaceAll("\"", "");
                                if (newname.contains("}")) {
                                    newname = newname.replace("}", "");
                                }
                                return newname.substring(0, newname.length());
                            } else {
                                return "";
                            }
                        }
                    } else {
                        // Outside CN, HK and TW, only an element holding the login name followed
                        // by "#E" is taken as the account's English nickname.
                        if (split[i].contains(str + "#E")) {
                            String[] name_array = split[i].split(":");
                            if (name_array.length > 1) {
                                newname = name_array[name_array.length - 1].replaceAll("\"", "");
                                if (newname.contains("}")) {
                                    newname = newname.replace("}", "");
                                }
                                return newname.substring(0, newname.length());
                            } else {
                                return "";
                            }
                        }
                    }
                }
            }
        }
        // This is reached when the name string is null, the login name is absent, or no element
        // satisfies the locale rule.
        return "";
    }

    /**
     * 根据设备号获得设备昵称
     *
     * @param device 设备
     * @return 返回设备昵称
     */
    public static String getDeviceName(Device device) {
        // This locale-free variant does not split into elements. It cuts the whole name string at
        // the serial#IEEE#endpoint key and reads the characters right after the first occurrence
        // of the key.
        String deviceName = "";
        String str = device.getDeviceSerialNumber() + "#" + device.getIEEEAddr() + "#" + device.getEndPoint();
        if (XmppService.mAllDeviceNameStr != null && XmppService.mAllDeviceNameStr.contains(str)) {
            //以设备号拆分
            String[] split = XmppService.mAllDeviceNameStr.split(str);
            //获取设备号后的设备名称内容
            if (split[1].contains(",")) {
                // After the key the text looks like ":"Lamp",... so the first three characters
                // (quote, colon, quote) are skipped and the end stops one character before the
                // comma to drop the closing quote. Here indexOf(",") is 8, and substring(3, 7)
                // gives Lamp.
                deviceName = split[1].substring(3, split[1].indexOf(",") - 1);
            } else {
                // When no comma follows, the key's pair is the last one and the text looks like
                // ":"Lamp"}. It has length 9, so substring(3, 7) again gives Lamp once the closing
                // quote and brace are cut off.
                deviceName = split[1].substring(3, split[1].length() - 2);
            }
        }
        return deviceName;
    }


    /**
     * 得到楼层的信息
     */
    public static FloorBeans getScenceData() {
        // The result is null when the connection check fails or Gson rejects the text, so callers
        // must handle a null FloorBeans.
        FloorBeans floorBeans = null;
        if (checkIsConnected()) {
            try {
                // The floor and room layout is stored as gateway private data under the element
                // "ScenceData" in the namespace "ScenceData:devicePrivateData". getPrivateData
                // repeats the connection check before fetching.
                String jsonData = getPrivateData("ScenceData", "ScenceData:devicePrivateData");
                Log.e(TAG, "---楼层sceneDataString---" + jsonData);
                Gson gson = new Gson();
                floorBeans = gson.fromJson(jsonData, FloorBeans.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return floorBeans;
    }


    /**
     * 根据设备Device,在设备列表中查找设备名称
     *
     * @param context 上下文
     * @param device  设备
     * @return 返回设备名称
     */
    public static String searchmDevice_Old_Data(Context context, Device device) {
        // Devices are matched on IEEE#endpoint only, without the serial number, so the key differs
        // from the one used by getDeviceName. XmppService.mDevice_Old_Data is read without a null
        // check, so it must already be set.
        String str2 = device.getIEEEAddr() + "#" + device.getEndPoint();
        String language = context.getResources().getConfiguration().locale.getCountry();
        String name = null;
        // The scan stops at the first match, so with duplicate IEEE#endpoint entries only the
        // earliest one's name is used. When nothing matches, the result stays null rather than "".
        for (int i = 0; i < XmppService.mDevice_Old_Data.size(); i++) {
            Device mDevice = XmppService.mDevice_Old_Data.get(i);
            String str3 = mDevice.getIEEEAddr() + "#" + mDevice.getEndPoint(); // 后台获取的
            if (str2.equals(str3)) {
                if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
                    name = mDevice.getName();
                } else {
                    name = mDevice.getEname();
                }
                break;
            }
        }
        return name;
    }

    /**
     * 根据设备Device,在设备列表中查找该设备
     *
     * @param device 要查找的设备
     * @return 找到的设备
     */
    public static Device searchmDevice_Old_Data2(Device device) {
        // The object returned is the element stored in XmppService.mDevice_Old_Data, not a copy.
        // handleNewDeviceData relies on this when it updates the short address and state of an
        // already known device in place.
        Device newDevice = null;
        String str2 = device.getIEEEAddr() + "#" + device.getEndPoint();
        // The match is on IEEE#endpoint, so a frame for the same address and endpoint but a
        // different serial number is treated as the same device.
        for (int i = 0; i < XmppService.mDevice_Old_Data.size(); i++) {
            Device mDevice = XmppService.mDevice_Old_Data.get(i);
            String str3 = mDevice.getIEEEAddr() + "#" + mDevice.getEndPoint(); // 后台获取的
            if (str2.equals(str3)) {
                newDevice = mDevice;
                break;
            }
        }
        return newDevice;
    }

    /**
     * 根据bid在设备列表中查找设备
     *
     * @param uniqueId 设备的bid
     * @return 找到的设备
     */
    public static Device searchmDevice_Old_Data3(String uniqueId) {
        // The match is on the device's bid. uniqueId is the receiver of equals, so it must be
        // non-null, while list entries with a null bid simply never match.
        Device newDevice = null;
        for (int i = 0; i < XmppService.mDevice_Old_Data.size(); i++) {
            Device device = XmppService.mDevice_Old_Data.get(i);
            String uniqueId_temp = device.getBid();
            if (uniqueId.equals(uniqueId_temp)) {
                newDevice = device;
                break;
            }
        }
        return newDevice;
    }

    /**
     * 在设备列表中查找设备
     *
     * @param stateUniqueID 查找的设备在设备列表中的唯一标识码
     * @return 找到的设备
     */
    public static Device searchDeviceInDeviceList(String stateUniqueID) {
        // Of the list searches in this class, only this one checks XmppService.mDevice_Old_Data
        // for null, and it returns null when the list is missing. Matching is on
        // getStateUniqueCode, and the first match wins.
        Device device = null;
        if (XmppService.mDevice_Old_Data != null) {
            for (int i = 0; i < XmppService.mDevice_Old_Data.size(); i++) {
                String str3 = XmppService.mDevice_Old_Data.get(i).getStateUniqueCode();
                if (stateUniqueID.equals(str3)) {
                    device = XmppService.mDevice_Old_Data.get(i);
                    break;
                }
            }
        }
        return device;
    }

    /**
     * 根据设备Device,修改设备列表中该设备的昵称
     *
     * @param context         上下文
     * @param device          设备
     * @param uniqueIdandname 设备昵称
     */
    public static void searchmDevice_Old_Data3(Context context, Device device, String uniqueIdandname) {

        // This overload renames instead of searching. It edits the in-memory list only and sends
        // nothing to the gateway, so callers that need the name stored elsewhere must upload it
        // separately.
        String str2 = device.getIEEEAddr() + "#" + device.getEndPoint();
        String language = context.getResources().getConfiguration().locale.getCountry();
        // There is no break, so every entry sharing the IEEE#endpoint key gets the new name. The
        // name goes into the Chinese field for CN, HK and TW and into the English field otherwise.
        for (int i = 0; i < XmppService.mDevice_Old_Data.size(); i++) {
            Device mDevice = XmppService.mDevice_Old_Data.get(i);
            String str3 = mDevice.getIEEEAddr() + "#" + mDevice.getEndPoint(); // 后台获取的
            if (str2.equals(str3)) {
                if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
                    mDevice.setName(uniqueIdandname);
                } else {
                    mDevice.setEname(uniqueIdandname);
                }
            }
        }
    }

    /**
     * 根据Device,把设备移出区域
     *
     * @param context 上下文
     * @param device  设备
     */
    public static void searchmDevice_Old_Data5(Context context, Device device) {
        // Removing a device from its area happens in two stages: every matching list entry has its
        // floor set to the localised "not selected" text and both room names cleared. Then the
        // room tree is rebuilt from the list.
        String str2 = device.getIEEEAddr() + "#" + device.getEndPoint();
        Log.e(TAG, "把---" + device.getName() + "---移除出区域");
        for (int i = 0; i < XmppService.mDevice_Old_Data.size(); i++) {
            Device mDevice = XmppService.mDevice_Old_Data.get(i);
            String str3 = mDevice.getIEEEAddr() + "#" + mDevice.getEndPoint();// 后台获取的
            if (str2.equals(str3)) {
                // After this step the floor no longer matches any real floor name in
                // tranferDevice, unless a floor is named with the same text, so the device is left
                // out of every room when the tree is rebuilt.
                mDevice.setLocationFloor(BaseApplication.mContext.getString(R.string.notSelectedArea));
                mDevice.setLocationRoom(null);
                mDevice.setLocationERoom(null);
            }
        }

        // The rebuild and upload run only when the floor tree has been loaded. Without it, only
        // the list entries change and nothing is sent.
        if (XmppService.floorBeans != null) {
            // 此时设备状态全部调整，还原XmppService.floorBeans，上传新的列表网关
            tranferDevice(context);
        }
    }

    /**
     * 此时设备状态全部调整，把设备数据重新还原到XmppService.floorBeans的列表中，上传新的列表网关
     *
     * @param context 上下文
     */
    public static void tranferDevice(Context context) {
        // The room tree is rebuilt from the flat device list in two passes, and the result is then
        // uploaded. This overwrites whatever device lists the rooms held before, so the device
        // list is the single source for room membership.
        String language = context.getResources().getConfiguration().locale.getCountry();
        // Every room is emptied first. Without this pass, a device moved to another room or out of
        // all rooms would still appear in its old room and be uploaded there.
        for (FloorBean floorBean : XmppService.floorBeans.getMfloorbeans()) {// 楼层
            for (ScenceBean scenceBean : floorBean.getScences()) {
                scenceBean.getDevcieData().clear();
            }
        }
        for (FloorBean floorBean : XmppService.floorBeans.getMfloorbeans()) {// 楼层
            for (ScenceBean scenceBean : floorBean.getScences()) {// 场景
                // Each device is checked against each room of each floor. A device joins every
                // room whose floor name equals its floor and whose room name, Chinese or English
                // by locale, equals its room, so rooms with duplicate names receive the same
                // device more than once.
                for (Device device : XmppService.mDevice_Old_Data) {// Device列表
                    if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
                        if (floorBean.getName().equals(
                                device.getLocationFloor())
                                && scenceBean.getScenceName().equals(
                                device.getLocationRoom())) {
                            scenceBean.getDevcieData().add(device);
                        }
                    } else {
                        if (floorBean.getName().equals(
                                device.getLocationFloor())
                                && scenceBean.getSceneEName().equals(
                                device.getLocationERoom())) {
                            scenceBean.getDevcieData().add(device);
                        }
                    }
                }
            }

        }
        // The uploaded tree goes over the network when logged in remotely and over the LAN
        // otherwise. A remote session whose account flag equals "0816" uses the merge variant of
        // the upload.
        if (BaseApplication.isNetLogin) {
            if (BaseApplication.isAccount.equals("0816")) {
                SendUtilsNet.putMergeScenceData(XmppService.floorBeans
                        .getMfloorbeans());
            } else {
                SendUtilsNet.putScenceData(XmppService.floorBeans
                        .getMfloorbeans());
            }
        } else {
            SendUtilsLan.setLanRoomdata(XmppService.floorBeans.getMfloorbeans());
        }
    }

    /**
     * 删除设备
     *
     * @param device 要删除的设备
     */
    public static void deleteDevice(Device device) {
        // The delete command always carries a list, here with a single entry holding only the IEEE
        // address and endpoint, serialised by JsonUtils.
        List<DeleteDevice> deletelist = new ArrayList<DeleteDevice>();
        DeleteDevice ddvice = new DeleteDevice();
        ddvice.setiEEEAddr(device.getIEEEAddr());
        ddvice.setEndPoint(device.getEndPoint());
        deletelist.add(ddvice);
        String deletech = JsonUtils.deleteDeviceToJson(deletelist);
        // Each transport sends two requests: the device delete command, then removal of the
        // nickname entry keyed serial#IEEE#endpoint, which is the key getDeviceName reads. The
        // local XmppService.mDevice_Old_Data is not changed here.
        if (BaseApplication.isNetLogin) {
            SendUtilsNet.sendDeviceDelCmd(deletech);
            if (BaseApplication.isAccount.equals("0816")) {
                SendUtilsNet.deleteMergeNameData(device
                        .getDeviceSerialNumber()
                        + "#"
                        + device.getIEEEAddr()
                        + "#" + device.getEndPoint());
            } else {
                SendUtilsNet.deleteNameData(device.getDeviceSerialNumber() + "#"
                        + device.getIEEEAddr() + "#" + device.getEndPoint());
            }

        } else {
            SendUtilsLan.sendLanDeviceDelCmd(deletech);
            SendUtilsLan.deleteNameData(device.getDeviceSerialNumber() + "#"
                    + device.getIEEEAddr() + "#" + device.getEndPoint());
        }
    }

    /**
     * 将字符串变为有效字符串
     *
     * @param s 待变化的字符串
     * @return 有效字符串
     */
    public static String getValidName(String s) {
        // Maps null to "" so callers can concatenate or compare without null checks. Any other
        // string, including one that is blank, is returned unchanged.
        return s == null ? "" : s;
    }

    /**
     * 处理新增的设备
     *
     * @param mMsgInfo 信息数据
     * @param context  上下文
     */
    public static void handleNewDeviceData(ZigbeeMsgInfo mMsgInfo, Context context) {
        // The frame is a char array with fixed byte positions. Bytes 0 to 7 hold the IEEE address,
        // 8 and 9 the short address, 12 and 13 the serial number, 14 the endpoint, 16 the link
        // quality, 17 the power, 18 the state, 20 the type, 22 to 26 the versions and 27 to 33 the
        // state and sensor values.
        char[] Char_Code = mMsgInfo.getCharValue();
        int len = mMsgInfo.getCharValueLen();// 长度
        if (Char_Code == null) {
            Log.e(TAG, "新增设备数据为空");
            return;
        }
        // The reported length is capped at the array length, so a length field larger than the
        // data cannot index past the end.
        len = Math.min(len, Char_Code.length);
        // The highest fixed position read is 33, so at least 34 entries are needed; shorter frames
        // are logged and dropped before any Device is created.
        if (len < 34) {
            Log.e(TAG, "新增设备数据长度不足:" + len);
            return;
        }

        int[] Load_Buff = new int[len];

        for (int i = 0; i < len; i++) {
            Load_Buff[i] = Char_Code[i];
        }
        long setting_IEEEAddr = 0;
        // The address is read little-endian: the loop takes byte 7 first, so it ends up most
        // significant. Bytes [1,0,0,0,0,0,0,0] give 1. The value is kept as a decimal string, and
        // a value above the long range wraps to a negative number under Java long arithmetic.
        for (int i = 0; i < 8; i++) {
            setting_IEEEAddr = 256 * setting_IEEEAddr + Load_Buff[7 - i];
        }
        String IEEEAddr = String.valueOf(setting_IEEEAddr);
        // The short address is little-endian. Bytes 0x34 and 0x12 give 52 + 18*256 = 4660.
        int nwkAddr = Load_Buff[8] + Load_Buff[9] * 256;
        // The serial number is little-endian from bytes 12 and 13. Bytes 0 and 1 give 256, which
        // getDeviceDefaultName maps to the light name.
        int deviceSerialNumber = Load_Buff[12] + Load_Buff[13] * 256;
        int endPoint = Load_Buff[14];
        int dev_type = Load_Buff[20];
        Device add_device = new Device();
        add_device.setIEEEAddr(IEEEAddr);
        add_device.setNwkAddr(nwkAddr);// 短地址
        add_device.setEndPoint(endPoint);
        add_device.setDeviceSerialNumber(deviceSerialNumber);
        add_device.setDev_type(dev_type);
        // 软件版本号、硬件版本号
        add_device.setSoftversion(Load_Buff[22] + "." + Load_Buff[23] + "." + Load_Buff[24]);
        add_device.setHardversion(Load_Buff[25] + "." + Load_Buff[26]);

        int LQI = Load_Buff[16];
        // Link quality 0 to 255 is scaled onto -97 to 0 with integer division. LQI 128 gives
        // 97*128/255 = 48, and 48 - 97 = -49, which is stored. LQI 0 gives -97 and LQI 255 gives
        // 0; both fall outside the open range, so the signal is left unset.
        int calc_temp = (97 * LQI / 255 - 97);
        if (calc_temp > -97 && calc_temp < 0) {
            add_device.setSignal(calc_temp + "");
        }

        add_device.setDev_state(Load_Buff[27]);
        // Each of these three values is the sum of its two bytes, not a 16-bit number. Bytes 20
        // and 5 store 25.
        add_device.setDev_temp(Load_Buff[28] + Load_Buff[29]);
        add_device.setDev_hum(Load_Buff[30] + Load_Buff[31]);
        add_device.setDev_value(Load_Buff[32] + Load_Buff[33]);
        add_device.isOnline = true;
        Log.e(TAG, "新增设备newDevice:" + add_device);
        // 名字
        String language = context.getResources().getConfiguration().locale.getCountry();
        // The nickname lookup uses the serial#IEEE#endpoint key just built. When a nickname
        // exists, only the field for the current locale is filled and the other name field stays
        // as the new Device left it.
        String str = getDeviceName(context, add_device);
        if (str == null || str.isEmpty()) {
            // 根据设备型号获取设备默认名字
            add_device.setName(getDeviceDefaultName(deviceSerialNumber));
            add_device.setEname(getDeviceDefaultName(deviceSerialNumber));
        } else {
            if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
                add_device.setName(str);
            } else {
                add_device.setEname(str);
            }
        }
        // 电量
        if (len > 17) {
            int power = Load_Buff[17];
            add_device.setPowerStatus(power);
        }
        // 状态
        if (len > 18) {
            int state = Load_Buff[18];
            // The state byte counts as on only when it equals exactly 1; any other value,
            // including 2 or 255, is stored as off.
            add_device.setState(state == 1);
        }
        // For serial 1280, the device records its own IEEE#endpoint as its father identifier.
        if (add_device.getDeviceSerialNumber() == 1280) {
            add_device.setFatherDeviceIEEEAddrIdentifier(add_device.getIEEEAddr() + "#"
                    + add_device.getEndPoint());
        }
        // A device is new when no list entry has the same IEEE#endpoint. Only new devices are
        // appended to the list and counted in XmppService.addNewDeviceList.
        Device searchmDevice_Old_Data2 = PrivateDataUtils.searchmDevice_Old_Data2(add_device);
        if (searchmDevice_Old_Data2 == null) {
            XmppService.mDevice_Old_Data.add(add_device);
            boolean foundSameType = false;
            // This loop only logs the pending entries and changes nothing.
            for (AddNewDevice addNewDevice : XmppService.addNewDeviceList) {
                Log.e(TAG, "----新增设备列表addNewDeviceList---" + addNewDevice);
            }
            int serialNumber = add_device.getDeviceSerialNumber();
            // 遍历副本，循环中可移除原列表的元素
            for (AddNewDevice addNewDevice : new ArrayList<>(XmppService.addNewDeviceList)) {
                // 同型号设备：地址相同则移除该项，否则计数加一
                if (serialNumber == addNewDevice.getDeviceSerialNumber()) {
                    // The flag ends up reflecting the last same-serial entry seen. A same-address
                    // entry is removed and resets the flag, and a different-address entry
                    // increments its count and sets the flag again. With entries A and C of serial
                    // 256 and a new device at A, A is removed, C goes to count 2 and no entry is
                    // added.
                    foundSameType = true;
                    if ((addNewDevice.getiEEEAddr() + "#" + addNewDevice.getEndPoint()).equals(add_device.getIEEEAddr() + "#" + add_device.getEndPoint())) {
                        XmppService.addNewDeviceList.remove(addNewDevice);
                        foundSameType = false;
                        continue;
                    }
                    addNewDevice.setCount(addNewDevice.getCount() + 1);
                }
            }
            // A fresh entry with count 1 is added when no same-serial entry with a different
            // address remains after the loop. This covers the first device of a serial number and
            // a device that replaces its own earlier pending entry.
            if (!foundSameType) {
                AddNewDevice model = new AddNewDevice();
                // The pending entry's name comes from UserDataManager.getDeviceDefaultName, not
                // from this class's getDeviceDefaultName, so it does not follow a stored nickname.
                model.setName(UserDataManager.getDeviceDefaultName(serialNumber));
                model.setDeviceSerialNumber(serialNumber);
                model.setCount(1);
                model.setiEEEAddr(add_device.getIEEEAddr());
                model.setEndPoint(add_device.getEndPoint());
                XmppService.addNewDeviceList.add(model);
            }

        } else {
            // 以前已存在,更新短地址
            Log.e(TAG, "----该设备已经存在,不用重复添加---");
            // For a known device, only the short address and the on state are copied onto the
            // stored entry. The other parsed values, such as versions, signal and power, are
            // discarded with the temporary Device.
            searchmDevice_Old_Data2.setNwkAddr(add_device.getNwkAddr());
            searchmDevice_Old_Data2.setState(true);
        }
    }

    /**
     * 根据设备型号获取设备默认名字
     *
     * @param deviceID 设备编号
     * @return 该设备编号设备默认的名字
     */
    public static String getDeviceDefaultName(int deviceID) {
        // The result is a localised string for listed serials and the literal "unknown" otherwise.
        // Serials 1286, 1287, 1288 and 1298 share one name, and serials with an icon in setIcon
        // but no case here, such as 515, 1033, 17476 and 21845, also get "unknown".
        String name = "unknown";
        switch (deviceID) {
            case 0: // 插座
                name = BaseApplication.mContext.getString(R.string.socket);
                break;
            case 10:
                name = BaseApplication.mContext.getString(R.string.two_way_scnce);
                break;
            case 16: // 紧急呼救
                name = BaseApplication.mContext.getString(R.string.sos);
                break;
            case 17: // 燃气报警
                name = BaseApplication.mContext.getString(R.string.gas_alert);
                break;
            case 256: // 灯
                name = BaseApplication.mContext.getString(R.string.light);
                break;
            case 258: // 调光灯
                name = BaseApplication.mContext.getString(R.string.dimmer_light);
                break;
            case 770:
                name = BaseApplication.mContext.getString(R.string.red_explore);
                break;
            case 1026: // 烟雾报警
                name = BaseApplication.mContext.getString(R.string.smoke_alert);
                break;
            case 1280: // 红外转发
                name = BaseApplication.mContext.getString(R.string.infra_forward);
                break;
            case 1281: // 窗帘
                name = BaseApplication.mContext.getString(R.string.curtain);
                break;
            case 1282: // 门锁
                name = BaseApplication.mContext.getString(R.string.lock);
                break;
            case 1283: // 门磁感应
                name = BaseApplication.mContext.getString(R.string.sensor);
                break;
            case 1284: // 水浸感应
                name = BaseApplication.mContext.getString(R.string.rain_detetor);
                break;
            case 1285:
                name = BaseApplication.mContext.getString(R.string.window_pusher);
                break;
            case 1286:
                name = BaseApplication.mContext.getString(R.string.centrol_controller);
                break;
            case 1287:
                name = BaseApplication.mContext.getString(R.string.centrol_controller);
                break;
            case 1288:
                name = BaseApplication.mContext.getString(R.string.centrol_controller);
                break;
            case 1289: // pm2.5
                name = BaseApplication.mContext.getString(R.string.pm);
                break;
            case 1298:
                name = BaseApplication.mContext.getString(R.string.centrol_controller);
                break;
            case 1299:
                name = BaseApplication.mContext.getString(R.string.intelligent_speech);
                break;
            case 1536:
                name = BaseApplication.mContext.getString(R.string.tele_controller);
                break;
            case 4369: // 摄像头
                name = BaseApplication.mContext.getString(R.string.camera);
                break;
            case 16385: // 背景音乐播放器
                name = BaseApplication.mContext.getString(R.string.bgm_music);
                break;
            case 16386:
                name = BaseApplication.mContext.getString(R.string.IntelligentSound);
                break;
            default:
                name = "unknown";
        }
        return name;
    }

    /**
     * 根据设备型号设置图标
     *
     * @param ivImageView 图标
     * @param type        设备型号
     */
    public static void setIcon(ImageView ivImageView, int type) {
        // Unlisted types leave the ImageView untouched, so a recycled view keeps its previous
        // icon. 1287 and 1288 share an icon, as do 1536 and 21845, and 1286 has no case here
        // although getDeviceDefaultName names it.
        switch (type) {
            case 0:
                ivImageView.setImageResource(R.drawable.home_icon_socket);
                break;
            case 10:
                ivImageView.setImageResource(R.drawable.home_icon_tow);
                break;
            case 16:
                ivImageView.setImageResource(R.drawable.home_icon_sos);
                break;
            case 17:
                ivImageView.setImageResource(R.drawable.home_icon_gas);
                break;
            case 256:
                ivImageView.setImageResource(R.drawable.home_icon_switch);
                break;
            case 258:
                ivImageView.setImageResource(R.drawable.home_icon_light);
                break;
            case 515:
                ivImageView.setImageResource(R.drawable.curtain_switch);
                break;
            case 770:
                ivImageView.setImageResource(R.drawable.home_icon_multi);
                break;
            case 1026:
                ivImageView.setImageResource(R.drawable.home_icon_smoke);
                break;
            case 1033:
                ivImageView.setImageResource(R.drawable.home_icon_module);
                break;
            case 1280:
                ivImageView.setImageResource(R.drawable.home_icon_ir);
                break;
            case 1281:
                ivImageView.setImageResource(R.drawable.home_icon_curtains);
                break;
            case 1282:
                ivImageView.setImageResource(R.drawable.home_icon_lock);
                break;
            case 1283:
                ivImageView.setImageResource(R.drawable.home_icon_open);
                break;
            case 1284:
                ivImageView.setImageResource(R.drawable.home_icon_water);
                break;
            case 1285:
                ivImageView.setImageResource(R.drawable.home_icon_window);
                break;
            case 1287:
                ivImageView.setImageResource(R.drawable.home_icon_ctrl);
                break;
            case 1288:
                ivImageView.setImageResource(R.drawable.home_icon_ctrl);
                break;
            case 1289:
                ivImageView.setImageResource(R.drawable.home_icon_pm25);
                break;
            case 1298:
                ivImageView.setImageResource(R.drawable.home_four_ctrl);
                break;
            case 1299:
                ivImageView.setImageResource(R.drawable.home_icon_talking);
                break;
            case 1536:
                ivImageView.setImageResource(R.drawable.home_icon_remote);
                break;
            case 4369:
                ivImageView.setImageResource(R.drawable.home_icon_camera);
                break;
            case 16385:
                ivImageView.setImageResource(R.drawable.home_icon_music);
                break;
            case 16386:
                ivImageView.setImageResource(R.drawable.home_icon_sound);
                break;
            case 17476:
                ivImageView.setImageResource(R.drawable.home_icon_doorbell);
                break;
            case 21845:
                ivImageView.setImageResource(R.drawable.home_icon_remote);
                break;
            default:
                break;
        }
    }


    /**
     * 根据获取的情景图标设置相应的图标
     *
     * @param ivImageView 图标
     * @param mode_icon   情景图标
     */
    public static void setSceneIcon(ImageView ivImageView, String mode_icon) {
        // A Java switch on a String throws NullPointerException for null, so mode_icon must not be
        // null. The codes do not map in numeric order: "0" gives icon8 and "1" gives icon11.
        // Unknown codes use the same icon as "10".
        switch (mode_icon) {
            case "0":
                ivImageView.setImageResource(R.drawable.home_scene_icon8);
                break;
            case "1":
                ivImageView.setImageResource(R.drawable.home_scene_icon11);
                break;
            case "2":
                ivImageView.setImageResource(R.drawable.home_scene_icon1);
                break;
            case "3":
                ivImageView.setImageResource(R.drawable.home_scene_icon7);
                break;
            case "4":
                ivImageView.setImageResource(R.drawable.home_scene_icon2);
                break;
            case "5":
                ivImageView.setImageResource(R.drawable.home_scene_icon10);
                break;
            case "6":
                ivImageView.setImageResource(R.drawable.home_scene_icon5);
                break;
            case "7":
                ivImageView.setImageResource(R.drawable.home_scene_icon4);
                break;
            case "8":
                ivImageView.setImageResource(R.drawable.home_scene_icon9);
                break;
            case "9":
                ivImageView.setImageResource(R.drawable.home_scene_icon6);
                break;
            case "10":
                ivImageView.setImageResource(R.drawable.home_scene_icon3);
                break;
            default:
                ivImageView.setImageResource(R.drawable.home_scene_icon3);
                break;
        }
    }

    /**
     * 根据获取的情景图标设置按钮被选中时相应的图标
     *
     * @param ivImageView 按钮图标
     * @param mode_icon   情景图标
     */
    public static void setSceneIcon_p(ImageView ivImageView, String mode_icon) {
        // This mapping must match setSceneIcon code for code, using the _p drawables, so a mode's
        // selected and unselected icons stay paired. null input throws here too.
        switch (mode_icon) {
            case "0":
                ivImageView.setImageResource(R.drawable.home_scene_icon8_p);
                break;
            case "1":
                ivImageView.setImageResource(R.drawable.home_scene_icon11_p);
                break;
            case "2":
                ivImageView.setImageResource(R.drawable.home_scene_icon1_p);
                break;
            case "3":
                ivImageView.setImageResource(R.drawable.home_scene_icon7_p);
                break;
            case "4":
                ivImageView.setImageResource(R.drawable.home_scene_icon2_p);
                break;
            case "5":
                ivImageView.setImageResource(R.drawable.home_scene_icon10_p);
                break;
            case "6":
                ivImageView.setImageResource(R.drawable.home_scene_icon5_p);
                break;
            case "7":
                ivImageView.setImageResource(R.drawable.home_scene_icon4_p);
                break;
            case "8":
                ivImageView.setImageResource(R.drawable.home_scene_icon9_p);
                break;
            case "9":
                ivImageView.setImageResource(R.drawable.home_scene_icon6_p);
                break;
            case "10":
                ivImageView.setImageResource(R.drawable.home_scene_icon3_p);
                break;
            default:
                ivImageView.setImageResource(R.drawable.home_scene_icon3_p);
                break;
        }
    }

    /**
     * 根据获取的区域图标值设置图标
     *
     * @param ivImageView 区域图标
     * @param child_id    获取的区域图标值
     */
    public static void setAreaIcon(ImageView ivImageView, String child_id) {

        // Codes "0" to "15" select a room picture. Any other code leaves the view as it was, and
        // null throws because of the String switch.
        switch (child_id) {
            case "0":
                ivImageView.setImageResource(R.drawable.area_icon_children_room);
                break;
            case "1":
                ivImageView.setImageResource(R.drawable.area_icon_bathroom1);
                break;
            case "2":
                ivImageView.setImageResource(R.drawable.area_icon_bathroom2);
                break;
            case "3":
                ivImageView.setImageResource(R.drawable.area_icon_bar);
                break;
            case "4":
                ivImageView.setImageResource(R.drawable.area_icon_aisle);
                break;
            case "5":
                ivImageView.setImageResource(R.drawable.area_icon_study);
                break;
            case "6":
                ivImageView.setImageResource(R.drawable.area_icon_living_room);
                break;
            case "7":
                ivImageView.setImageResource(R.drawable.area_icon_kitchen);
                break;
            case "8":
                ivImageView.setImageResource(R.drawable.area_icon_dining_room);
                break;
            case "9":
                ivImageView.setImageResource(R.drawable.area_icon_entrance);
                break;
            case "10":
                ivImageView.setImageResource(R.drawable.area_icon_bedroom1);
                break;
            case "11":
                ivImageView.setImageResource(R.drawable.area_icon_bedroom2);
                break;
            case "12":
                ivImageView.setImageResource(R.drawable.area_icon_balcony1);
                break;
            case "13":
                ivImageView.setImageResource(R.drawable.area_icon_balcony2);
                break;
            case "14":
                ivImageView.setImageResource(R.drawable.area_icon_cloakroom);
                break;
            case "15":
                ivImageView.setImageResource(R.drawable.area_icon_else);
                break;
            default:
                break;
        }
    }

    /**
     * 根据不同的设备及状态设置相应的图标及相应的文字
     *
     * @param ivImageView 设备图标
     * @param device      设备
     * @param tvState     描述设备状态的文字标签
     */
    public static void setStateIcon(ImageView ivImageView, Device device, TextView tvState) {
        // The text and its colour are always set from the on state, but the icon changes only for
        // serials 0 and 256. Other devices keep whatever image the view already shows.
        if (device.isState()) {
            Log.e(TAG, "----setStateIcon-----开");
            tvState.setText(BaseApplication.mContext.getString(R.string.DeviceOpened));
            tvState.setTextColor(BaseApplication.mContext.getResources().getColor(R.color.yellow1));
            switch (device.getDeviceSerialNumber()) {
                case 0:
                    ivImageView.setImageResource(R.drawable.btn_socket_open);
                    break;
                case 256:
                    ivImageView.setImageResource(R.drawable.btn_switch_open);
                    break;
                default:
                    break;
            }
        } else {
            Log.e(TAG, "----setStateIcon-----关");
            String rt = BaseApplication.mContext.getString(R.string.DeviceClosed);
            tvState.setText(rt);
            tvState.setTextColor(BaseApplication.mContext.getResources().getColor(R.color.blue_bg));
            switch (device.getDeviceSerialNumber()) {
                case 0:
                    ivImageView.setImageResource(R.drawable.btn_socket_close);
                    break;
                case 256:
                    ivImageView.setImageResource(R.drawable.btn_switch_close);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 根据是否撤防设置相应的设防/撤防按钮
     *
     * @param btn    按钮
     * @param device 设备
     */
    public static void setButtonIcon(Button btn, Device device) {
        // Only a zero alarm value shows the set-defence text with the pressable background. Any
        // other value, including negatives, shows the withdrawing text with the unpressed
        // background.
        if (device.getDis_alarm() == 0) {
            Log.e(TAG, "----setStateIcon-----开");
            btn.setText(BaseApplication.mContext.getString(R.string.set_defence));
            btn.setBackgroundResource(R.drawable.borde_button_bg);
        } else {
            Log.e(TAG, "----setStateIcon-----关");
            String rt = BaseApplication.mContext.getString(R.string.withdrawing);
            btn.setText(rt);
            btn.setBackgroundResource(R.drawable.borde_button_unpress);
        }
    }

    /**
     * 判断是哪个设备并根据相应的设备进行跳转
     *
     * @param type    传给目标界面的类型值
     * @param device  设备
     * @param context 上下文
     * @param intent  意图
     */
    public static void judgeDevice(int type, Device device, Context context, Intent intent) {
        // Each supported serial number picks one detail Activity. An unsupported one shows a toast
        // and returns before any extras are added or any Activity starts. Serials 10, 1286, 1536
        // and 16386 fall into that case.
        int deviceSerialNumber = device.getDeviceSerialNumber();
        Intent it = null;
        if (deviceSerialNumber == 256) {// 灯
            it = new Intent(context, LightActivity.class);
        } else if (deviceSerialNumber == 0) {// 插座
            // Sockets have two screens, and the flag stored through SPUtils chooses the newer one.
            boolean newVersiton = SPUtils.getNewVersiton(context);
            if (newVersiton) {
                it = new Intent(context, NewSocketActivity.class);
            } else {
                it = new Intent(context, SocketActivity.class);
            }
        } else if (deviceSerialNumber == 1282) {// 门锁
            it = new Intent(context, DoorLockActivity.class);
        } else if (deviceSerialNumber == 1283) {// 门磁
            it = new Intent(context, DoorActivity.class);
        } else if (deviceSerialNumber == 770) {
            it = new Intent(context, InfraredActivity.class);
        } else if (deviceSerialNumber == 1284) {// 水浸
            it = new Intent(context, SpillWaterActivity.class);
        } else if (deviceSerialNumber == 17) {// 燃气
            it = new Intent(context, GasActivity.class);
        } else if (deviceSerialNumber == 1026) {// 烟感
            it = new Intent(context, SmokeActivity.class);
        } else if (deviceSerialNumber == 16385) {// 背景音
            it = new Intent(context, BGMusicActivity.class);
        } else if (deviceSerialNumber == 1033) {// 智能模块——开关控制节点
            it = new Intent(context, NodeActivity.class);
        } else if (deviceSerialNumber == 1287) {
            // Serial 1287 opens SwitchTwoActivity without a "zktype" extra, while 1288 and 1298
            // both open SwitchThreeActivity and are told apart only by "zktype" 3 or 4.
            it = new Intent(context, SwitchTwoActivity.class);
        } else if (deviceSerialNumber == 1288) {
            it = new Intent(context, SwitchThreeActivity.class);
            it.putExtra("zktype", 3);
        } else if (deviceSerialNumber == 1298) {
            it = new Intent(context, SwitchThreeActivity.class);
            it.putExtra("zktype", 4);
        } else if (deviceSerialNumber == 1281) {// 窗帘
            it = new Intent(context, CurtainActivity.class);
        } else if (deviceSerialNumber == 258) {// 调光灯
            it = new Intent(context, DimmerActivity.class);
        } else if (deviceSerialNumber == 4369) { // 摄像头
            it = new Intent(context, CameraActivity.class);
        } else if (deviceSerialNumber == 16) {// 紧急呼救
            it = new Intent(context, SOSActivity.class);
        } else if (deviceSerialNumber == 1285) {
            it = new Intent(context, PushWindowActivity.class);
        } else if (deviceSerialNumber == 1289) {// PM2.5
            it = new Intent(context, PMActivity.class);
        } else if (deviceSerialNumber == 17476) {// 门铃
            it = new Intent(context, DoorBellActivity.class);
        } else if (deviceSerialNumber == 1280) {// 红外转发
            it = new Intent(context, InfraredForwardActivity.class);
        } else if (deviceSerialNumber == 21845) {// 遥控器
            it = new Intent(context, RemoteControlActivity.class);
        } else if (deviceSerialNumber == 1299) {
            it = new Intent(context, VoiceAssistantActivity.class);
        } else if (deviceSerialNumber == 515) { // 窗帘开关
            it = new Intent(context, CurtainSwitchActivity.class);
        } else {
            UIUtils.UIToast(BaseApplication.mContext.getString(R.string.stay));
            return;
        }
        // Every started screen receives the caller's type and the device itself as the "type" and
        // "device" extras, so a new branch only has to create the Intent.
        it.putExtra("type", type);
        it.putExtra("device", device);
        context.startActivity(it);
    }

    /**
     * 检测能否进行某项操作, 包括网络、连接及设备在线判断
     *
     * @param device 设备
     * @return 是否可以进行某项操作
     */
    public static boolean checkEnable(Device device) {
        // The checks run in a fixed order: network, then XMPP connection, then the device's online
        // flag. Only the first failure is toasted, and the result is true only when every check
        // passes.
        boolean flag = false;
        try {
            if (!UIUtils.checkNetworkAvailable(BaseApplication.mContext)) {
                UIUtils.UIToast(BaseApplication.mContext.getResources().getString(R.string.network_not_available));
                return flag;
            }
            if (XmppManager.getInstance().getConnection() == null || !XmppManager.getInstance().getConnection().isConnected()) {
                UIUtils.UIToast(BaseApplication.mContext.getResources().getString(R.string.is_reconnected));
                return flag;
            }
        } catch (XMPPException e1) {
            e1.printStackTrace();
        }
        // The online flag is read straight from the field, and handleNewDeviceData sets it to true
        // for each device it parses.
        if (!device.isOnline) {
            UIUtils.UIToast(BaseApplication.mContext.getResources().getString(R.string.device_not_online));
        } else {
            flag = true;
        }

        return flag;
    }

    /**
     * 传递过来的信息处理转化成所需的联动数据
     *
     * @param linkedabout 传递过来的信息
     * @return 所需的联动数据
     */
    public static LinkedDatas getLinkedData(String linkedabout) {
        // A new Gson instance is created per call. Invalid JSON raises JsonSyntaxException to the
        // caller, since, unlike getScenceData, nothing here catches it.
        Gson mGson = new Gson();

        LinkedDatas linkedDatas = mGson.fromJson(linkedabout, LinkedDatas.class);
        return linkedDatas;
    }

    /**
     * 根据获取的联动状态对应相应的动作值
     *
     * @param linkedState 获取的动作值
     * @return 对应相应的联动状态动作名
     */
    public static String getLinkStateValue(String linkedState) {

        // null and "" both give null without parsing. A non-numeric string throws
        // NumberFormatException from parseInt, and a number with no entry in LinkedState's map
        // also gives null.
        if (linkedState == null || linkedState.equals("")) {
            return null;
        }
        int linkState = Integer.parseInt(linkedState);
        String str_LinkState = LinkedState.getLinkNameMap().get(linkState);
        return str_LinkState;
    }

    /**
     * 控制发送联动状态置0
     *
     * @param mdevice 操控的设备
     */
    public static void setSendLinkedStateZero(Device mdevice) {
        // Resets the linked state to "0" only for serials 256, 0, 1281, 1285, 16385 and 258. Other
        // devices, including 515, which setSendLinkedState does handle, keep their current value.
        if (mdevice.getDeviceSerialNumber() == 256 // 灯
                || mdevice.getDeviceSerialNumber() == 0 // 插座
                || mdevice.getDeviceSerialNumber() == 1281 // 窗帘
                || mdevice.getDeviceSerialNumber() == 1285
                || mdevice.getDeviceSerialNumber() == 16385 // 背景音
                || mdevice.getDeviceSerialNumber() == 258 // 调光灯
        ) {
            mdevice.setLinkedState("0");
        }
    }

    /**
     * 设备与发送的联动状态手机设置
     *
     * @param mdevice     设备
     * @param linkedState 联动状态
     */
    public static void setSendLinkedState(Device mdevice, String linkedState) {
        int deviceSerialNumber = mdevice.getDeviceSerialNumber();
        // The action word goes through two steps: first to an index, then to the code stored on
        // the device. For this group, the open word gives "0", the close word gives "1" and the
        // toggle word gives "29". A word that matches nothing leaves the stored state unchanged.
        if (deviceSerialNumber == 256 // 灯
                || deviceSerialNumber == 0 // 插座
                || deviceSerialNumber == 1281 // 窗帘
                || mdevice.getDeviceSerialNumber() == 1285
                || mdevice.getDeviceSerialNumber() == 16385 // 背景音
                || mdevice.getDeviceSerialNumber() == 258 // 调光灯
                || deviceSerialNumber == 515 // 窗帘开关
        ) { // 开、关、切换联动
            int linkbutton = -1;
            // A Java switch on a String throws NullPointerException for null, so linkedState must
            // be non-null whenever the device belongs to one of the handled serials.
            switch (linkedState) {
                case "开":
                    linkbutton = 0;
                    break;
                case "关":
                    linkbutton = 1;
                    break;
                case "切换":
                    linkbutton = 2;
                    break;
                default:
                    break;
            }
            switch (linkbutton) {
                case 0:
                    mdevice.setLinkedState("0");
                    break;
                case 1:
                    mdevice.setLinkedState("1");
                    break;
                case 2:
                    mdevice.setLinkedState("29");
                    break;
                default:
                    break;
            }

        } else if (deviceSerialNumber == 1033) { // 智能开关
            // Serial 1033 accepts only open and close, stored as "49" and "50". The toggle word is
            // ignored for it.
            int linkbutton = -1;
            switch (linkedState) {
                case "开":
                    linkbutton = 0;
                    break;
                case "关":
                    linkbutton = 1;
                    break;

                default:
                    break;
            }
            switch (linkbutton) {
                case 0:
                    mdevice.setLinkedState("49");
                    break;
                case 1:
                    mdevice.setLinkedState("50");
                    break;

                default:
                    break;
            }
        } else if (deviceSerialNumber == 1283) { // 门磁
            // Serial 1283 accepts only open and close, stored as "0" and "1", the same codes as
            // the first group but with no toggle.
            int linkbutton = -1;
            switch (linkedState) {
                case "开":
                    linkbutton = 0;
                    break;
                case "关":
                    linkbutton = 1;
                    break;

                default:
                    break;
            }
            switch (linkbutton) {
                case 0:
                    mdevice.setLinkedState("0");
                    break;
                case 1:
                    mdevice.setLinkedState("1");
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * 根据设备类型设置设备当前状态文字
     *
     * @param device 设备
     */
    public static void setDeviceState(Device device) {
        // Devices fall into three groups. One group always shows the first generic state text, the
        // second group always shows the second generic state text, and serial 1283 shows open or
        // closed by its state. Any other serial, such as 0 or 256, keeps its current state text.
        int deviceSerialNumber = device.getDeviceSerialNumber();
        if (deviceSerialNumber == 16385 // 背景音乐播放器
                || deviceSerialNumber == 4369  // 摄像头
                || deviceSerialNumber == 1281 // 窗帘
                || deviceSerialNumber == 1285
                || deviceSerialNumber == 1286
                || deviceSerialNumber == 1287
                || deviceSerialNumber == 1288
                || deviceSerialNumber == 1298
                || deviceSerialNumber == 258 // 调光灯
                || deviceSerialNumber == 17476 // 门铃
                || deviceSerialNumber == 1299
                || deviceSerialNumber == 1280 // 红外转发
        ) {
            device.setCurState(BaseApplication.mContext.getString(R.string.state2));
        } else if (device.getDeviceSerialNumber() == 1026 // 烟雾报警
                || device.getDeviceSerialNumber() == 1284 // 水浸感应
                || device.getDeviceSerialNumber() == 17 // 燃气检测
                || device.getDeviceSerialNumber() == 16  // 紧急呼救
                || device.getDeviceSerialNumber() == 1033  // 智能模块控制节点
        ) {
            device.setCurState(BaseApplication.mContext.getString(R.string.state1));
        } else if (device.getDeviceSerialNumber() == 1283) {
            if (device.isState()) {
                device.setCurState(BaseApplication.mContext.getString(R.string.Opened));
            } else {
                device.setCurState(BaseApplication.mContext.getString(R.string.Closed));
            }
        }
        // 此处窗帘按照开关打开方式显示
        if (device.getDeviceSerialNumber() == 1281 // 窗帘
                || device.getDeviceSerialNumber() == 515  // 窗帘开关
        ) {
            if (device.isState()) {
                device.setCurState(BaseApplication.mContext.getString(R.string.Opened));
            }
        }
    }

    /**
     * 查找被选中的情景模式
     *
     * @param scene 被选中的情景模式
     */
    public static void SearChScenceModeList(Scene scene) {
        // Matching modes are only set to checked; nothing is unchecked, so earlier selections
        // stay. Every mode with an equal unique ID is marked. The list must be non-null, which is
        // not the case after NetExit or LanExit has cleared a non-empty list.
        for (ModeBean modeBean : XmppService.scenceModeList) {
            if (scene.getUniqueID().equals(modeBean.getUniqueID())) {
                modeBean.setCheck(true);
            }
        }
    }

    /**
     * 判断 该设备是否为智能节点模块
     *
     * @param device 设备
     * @return 是否为智能节点模块
     */
    public static Boolean isNode(Device device) {
        // The result is a boxed Boolean: true only for serial 1033 and false for every other
        // serial.
        if (device.getDeviceSerialNumber() == 1033) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 在家模式
     */
    public static void putAtHomeMode() {
        // Creates the default at-home mode with unique ID "1" and icon code "0", which
        // setSceneIcon shows as icon8. The mode is stored locally and then sent to the gateway.
        final ModeBean ModeBean4 = new ModeBean();
        ModeBean4.setUniqueID("1");
        String string3 = BaseApplication.mContext.getResources().getString(R.string.at_home);
        ModeBean4.setModeName(UIUtils.u8Encode(string3));
        ModeBean4.setModelIcon("0");
        int te = 0;
        // The OR of 0, 2, 4, 8 and 0 gives 14 (binary 1110), so bits 1 to 3 are set and bit 0 is
        // clear. putLeaveHomeMode builds the same value.
        te = te | 0 | 2 | 4 | 8 | 0;
        ModeBean4.setModeControl(te);
        String mode = JsonUtils.ModeTojsonNew(ModeBean4);

        // The mode is inserted at position 0 before it is sent, so the list must be non-null.
        // putLeaveHomeMode depends on this entry already being there.
        XmppService.scenceModeList.add(0, ModeBean4);
        if (BaseApplication.isNetLogin) {
            Log.e(TAG, "-----发出-在家模式----" + mode);
            SendUtilsNet.AddModeData(mode);
        } else {
            Log.e(TAG, "-----发出-在家模式----" + mode);
            SendUtilsLan.AddLanModeData(mode);
        }
    }

    /**
     * 离家模式
     */
    public static void putLeaveHomeMode() {
        // Creates the default leave-home mode with unique ID "0" and icon code "1", which
        // setSceneIcon shows as icon11. Its name is localised and then passed through
        // UIUtils.u8Encode like the at-home mode's.
        final ModeBean ModeBean3 = new ModeBean();
        ModeBean3.setUniqueID("0");
        String string2 = BaseApplication.mContext.getResources().getString(R.string.leave_home);
        ModeBean3.setModeName(UIUtils.u8Encode(string2));
        ModeBean3.setModelIcon("1");

        int te2 = 0;
        te2 = te2 | 0 | 2 | 4 | 8 | 0;
        ModeBean3.setModeControl(te2);
        String mode = JsonUtils.ModeTojsonNew(ModeBean3);
        // List.add at index 1 throws IndexOutOfBoundsException on an empty list, so putAtHomeMode
        // must run first. Together they leave at-home first and leave-home second.
        XmppService.scenceModeList.add(1, ModeBean3);
        if (BaseApplication.isNetLogin) {
            Log.e(TAG, "-----发出-离家模式----" + mode);
            SendUtilsNet.AddModeData(mode);
        } else {
            Log.e(TAG, "-----发出-离家模式----" + mode);
            SendUtilsLan.AddLanModeData(mode);
        }
    }


    /**
     * 根据位置设置相应的图片及提示文字
     *
     * @param context  上下文
     * @param iv_title 标题
     * @param tvState  提示文字
     * @param tvState2 提示文字2
     * @param btSubmit " 确定 / 取消 "的按钮
     * @param position 位置
     */
    public static void setPicAndText(Context context, ImageView iv_title, TextView tvState,
                                     TextView tvState2, Button btSubmit, int position) {
        // Each position sets a picture and a hint, and several positions share a hint. Only
        // position 5 touches the second text (setting it and then hiding it), and only position 7
        // relabels the button, so other positions leave those views as the last call set them.
        switch (position) {
            case 1:
                iv_title.setImageResource(R.drawable.bg_lock);
                tvState.setText(context.getString(R.string.doorlock_hint));
                break;
            case 2:
                iv_title.setImageResource(R.drawable.bg_swich);
                tvState.setText(context.getString(R.string.tip82));
                break;
            case 3:
                iv_title.setImageResource(R.drawable.bg_swichmodule);
                tvState.setText(context.getString(R.string.tip73));
                break;
            case 4:
                iv_title.setImageResource(R.drawable.bg_socket);
                tvState.setText(context.getString(R.string.tip74));
                break;
            case 5:
                iv_title.setImageResource(R.drawable.bg_socketmodule);
                tvState.setText(context.getString(R.string.tip75));
                tvState2.setText(context.getString(R.string.tip76));
                tvState2.setVisibility(View.GONE);
                break;
            case 6:
                iv_title.setImageResource(R.drawable.bg_module);
                tvState.setText(context.getString(R.string.tip82));
                break;
            case 7:
                iv_title.setImageResource(R.drawable.bg_music);
                tvState.setText(context.getString(R.string.tip77));
                btSubmit.setText(context.getString(R.string.sure));
                break;
            case 8:
                iv_title.setImageResource(R.drawable.bg_curtain);
                tvState.setText(context.getString(R.string.tip78));
                break;
            case 9:
                iv_title.setImageResource(R.drawable.bg_swich);
                tvState.setText(context.getString(R.string.tip78));
                break;
            case 10:
                iv_title.setImageResource(R.drawable.bg_swich);
                tvState.setText(context.getString(R.string.tip83));
                break;
            case 11:
                iv_title.setImageResource(R.drawable.bg_swich);
                tvState.setText(context.getString(R.string.tip83));
                break;
            case 12:
                iv_title.setImageResource(R.drawable.bg_swichmodule2);
                tvState.setText(context.getString(R.string.tip73));
                break;
            case 13:
                iv_title.setImageResource(R.drawable.bg_open);
                tvState.setText(context.getString(R.string.tip84));
                break;
            case 14:
                iv_title.setImageResource(R.drawable.bg_sos);
                tvState.setText(context.getString(R.string.tip84));
                break;
            case 15:
                iv_title.setImageResource(R.drawable.bg_multi);
                tvState.setText(context.getString(R.string.tip84));
                break;
            case 16:
                iv_title.setImageResource(R.drawable.bg_gas);
                tvState.setText(context.getString(R.string.tip85));
                break;
            case 17:
                iv_title.setImageResource(R.drawable.bg_smock);
                tvState.setText(context.getString(R.string.tip86));
                break;
            case 18:
                iv_title.setImageResource(R.drawable.bg_infrared);
                tvState.setText(context.getString(R.string.tip83));
                break;
            case 19:
                iv_title.setImageResource(R.drawable.bg_multi);
                tvState.setText(context.getString(R.string.tip83));
                break;
            case 20:
                iv_title.setImageResource(R.drawable.bg_water);
                tvState.setText(context.getString(R.string.tip88));
                break;
            case 21:
                iv_title.setImageResource(R.drawable.pm25_n);
                tvState.setText(context.getString(R.string.tip89));
                break;
            case 22:
                iv_title.setImageResource(R.drawable.icon_talking);
                tvState.setText(context.getString(R.string.tip82));
                break;
            default:
                break;
        }
    }

    /**
     * 根据电量的值设置相应的图标
     *
     * @param iv_power 电量图标
     * @param power    电量值
     */
    public static void setPower(ImageView iv_power, double power) {
        // The bands are 100 and up (full), 75 to under 100, 50 to under 75, 25 to under 50, and
        // below 25. 80 gives battery_3, exactly 25 gives battery_1 and 24.9 gives battery_0. NaN
        // fails every comparison, so the icon is left unchanged.
        if (power >= 100.0) {
            iv_power.setImageResource(R.drawable.battery_all);
        } else if (100.0 > power && power >= 75.0) {
            iv_power.setImageResource(R.drawable.battery_3);
        } else if (75.0 > power && power >= 50.0) {
            iv_power.setImageResource(R.drawable.battery_2);
        } else if (50.0 > power && power >= 25.0) {
            iv_power.setImageResource(R.drawable.battery_1);
        } else if (25.0 > power) {
            iv_power.setImageResource(R.drawable.battery_0);
        }
    }

    /**
     * 处理模式数据返回
     *
     * @param type 模式种类
     */
    public static void modeReturn(int type) {
        // Types 0, 1 and 2 send the add, modify and delete broadcasts with their matching toasts;
        // any other type does nothing. The broadcast always goes through SendUtilsNet, whatever
        // the login mode.
        if (type == 0) {
            SendUtilsNet.sendBroadcaset("mode_add", null);
            UIUtils.UIToast(BaseApplication.mContext.getResources().getString(R.string.tip96));
        } else if (type == 1) {
            SendUtilsNet.sendBroadcaset("mode_modify", null);
            UIUtils.UIToast(BaseApplication.mContext.getResources().getString(R.string.tip97));
        } else if (type == 2) {
            SendUtilsNet.sendBroadcaset("mode_delete", null);
            UIUtils.UIToast(BaseApplication.mContext.getResources().getString(R.string.tip98));
        }
    }

    /**
     * 删除额外数据
     *
     * @param device 删除额外数据的设备
     */
    public static void deleteExtraData(List<Device> device) {
        // The static JSON string XmppService.ExtraDeviceDataStr is the working copy. It is parsed,
        // edited, written back and then uploaded, so later readers of the static string see the
        // removal even before the upload completes.
        ExtraDeviceData extraDeviceData = JsonUtils
                .jsonToExtraDevice(XmppService.ExtraDeviceDataStr);
        Log.e(TAG, "extraDeviceData大小:" + extraDeviceData.getExtraData().size());
        for (Device data : device) {
            // Removal relies on Device.equals, and List.remove(Object) drops only the first equal
            // element. A device listed twice in the extra data therefore keeps one copy after one
            // pass.
            if (extraDeviceData.getExtraData().contains(data)) {
                extraDeviceData.getExtraData().remove(data);
            }
        }

        Log.e(TAG, "----extraDeviceData.getExtraData().size()-----"
                + extraDeviceData.getExtraData().size());
        String jsonString = JsonUtils.extraDeviceToJson(extraDeviceData);
        Log.e(TAG, "----提交额外数据------jsonString-----" + jsonString);
        // The static string is updated before the upload, keeping local state in step with what is
        // sent. For account flags "0816" and "0814" it goes through setExtraDeviceData, and
        // otherwise it is stored as ordinary private data under the "ExtraDeviceData" element and
        // namespace.
        XmppService.ExtraDeviceDataStr = jsonString;
        if (BaseApplication.isAccount.equals("0816") || BaseApplication.isAccount.equals("0814")) {
            SendUtilsNet.setExtraDeviceData(jsonString);
        } else {
            SendUtilsNet.putOrdineryData(jsonString,
                    "ExtraDeviceData", "ExtraDeviceData:devicePrivateData");
        }
    }

    /**
     * 获取对应的红外遥控器中的key，并且转化为排好序的键值数组
     *
     * @return 键值数组
     */
    public static int[] getInfraKey(Device device) {
        // Keys come from every entry in XmppService.infra_devices whose IEEE#endpoint matches the
        // device. Each key string goes through Integer.valueOf, so a non-numeric key throws
        // NumberFormatException.
        List<KeyBean> keylist = new ArrayList<>();
        String iEEEAddrIdentifierFromDeviceList = device.getIEEEAddr() + "#" + device.getEndPoint();
        for (InfraDataBean infraDataBean : XmppService.infra_devices) {
            if (iEEEAddrIdentifierFromDeviceList.equals(infraDataBean.getDeviceIEEEAddrIdentifier())) {
                KeyBean keybean = new KeyBean();
                keybean.setKey(Integer.valueOf(infraDataBean.getKey()));
                keylist.add(keybean);
                // Every matching entry adds its key to the array.
            }
        }
        // With no matching entries the result is null, not an empty array, so callers must
        // null-check it.
        int[] keys = null;
        if (keylist.size() > 0) {
            keys = new int[keylist.size()];
            for (int i = 0; i < keylist.size(); i++) {
                keys[i] = keylist.get(i).getKey();
            }
            // Keys are sorted ascending, and duplicates are kept. Key strings "5", "2" and "5"
            // give [2, 5, 5].
            Arrays.sort(keys); // 排序
        }

        return keys;
    }

    /**
     * 账号退出，连接断开，全部数据清空，无内容
     */
    public static void NetExit() {
        // The gateway logout for account flag "0816" runs before the service is stopped and the
        // connection dropped, since it is sent while the session is still up. The account flag and
        // gateway flag are then cleared.
        if (BaseApplication.isAccount.equals("0816")) {
            SendUtilsNet.xmppLogoutGateway();
            BaseApplication.isAccount = "";
            BaseApplication.isGateLine = false;
        }
        // The teardown order is: stop the service, disconnect, clear the message manager, reset
        // the weather and session statics, clear the saved gateway name, then close every Activity
        // through ActivityController.
        Intent intent4 = new Intent(BaseApplication.mContext, XmppService.class);
        BaseApplication.mContext.stopService(intent4);
        // 断开连接
        XmppManager.getInstance().disconnectFromServer();
        MessageManager.getInstance().makeNUll();
        XmppService.city = null;
        XmppService.temperatureInt = 0;
        XmppService.temperature = "";
        XmppService.isUsedpos = 0;
        XmppService.isAllDataReceived = false;
        XmppService.mAllDeviceNameStr = "";
        SPUtils.putString(BaseApplication.mContext, "gateway_name", "");
        // The mode list is cleared and set to null only when it has entries. An empty list stays
        // non-null, so code after logout can see either null or an empty list.
        if (XmppService.scenceModeList != null && XmppService.scenceModeList.size() > 0) {
            XmppService.scenceModeList.clear();
            XmppService.scenceModeList = null;
        }
        // Unlike LanExit, this path leaves XmppService.floorBeans as it is, and only the weather
        // map is cleared here.
        if (XmppService.map_weather != null) {
            XmppService.map_weather.clear();
        }
        ActivityController.finishAll();
    }

    /**
     * 局域网退出，关闭连接，全部数据清空，无内容
     */
    public static void LanExit() {
        // The LAN logout closes the socket instead of stopping XmppService or disconnecting XMPP.
        // It also leaves the saved gateway name untouched, but, unlike NetExit, it sets
        // XmppService.floorBeans to null.
        SendUtilsLan.closeSocket();
        MessageManager.getInstance().makeNUll();
        XmppService.city = null;
        XmppService.temperatureInt = 0;
        XmppService.temperature = "";
        XmppService.mAllDeviceNameStr = "";
        XmppService.isUsedpos = 0;
        XmppService.isAllDataReceived = false;
        XmppService.floorBeans = null;
        // The same rule as NetExit applies: only a non-empty mode list is cleared and set to null,
        // and an empty list stays non-null.
        if (XmppService.scenceModeList != null && XmppService.scenceModeList.size() > 0) {
            XmppService.scenceModeList.clear();
            XmppService.scenceModeList = null;
        }
        if (XmppService.map_weather != null) {
            XmppService.map_weather.clear();
        }
        // Closing every Activity through ActivityController comes last, after all shared state has
        // been reset.
        ActivityController.finishAll();
    }

}
