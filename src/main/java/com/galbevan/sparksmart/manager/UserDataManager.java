/*
 * Keeps the device list shared through XmppService.mDevice_Old_Data in step with what the Zigbee
 * gateway reports, and fills it with Device objects. A full refresh runs
 * connectNewAndOldDeviceData, which clears the list and has getNewDeviceData rebuild it from the
 * parallel arrays of a ZigbeeDeviceInfo. handleNewDeviceData and handleDeleteData add or remove
 * single devices and keep XmppService.addNewDeviceList in step. The remaining handlers each decode
 * one ZigbeeMsgInfo and write state, dimmer colors and presets, music data or the active mode into
 * matching listed devices or modes, some of them sending a broadcast afterwards. All state is
 * static, and the country code of the current locale decides whether a saved name lands in the
 * Chinese or the English name field.
 */
package com.galbevan.sparksmart.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.beans.Dimmer;
import com.galbevan.sparksmart.beans.ModeBean;
import com.galbevan.sparksmart.beans.ZigbeeDeviceInfo;
import com.galbevan.sparksmart.beans.ZigbeeMsgInfo;
import com.galbevan.sparksmart.model.AddNewDevice;
import com.galbevan.sparksmart.model.BGMusicData;
import com.galbevan.sparksmart.model.Device;
import com.galbevan.sparksmart.model.Devices;
import com.galbevan.sparksmart.model.DimmerLightInfo;
import com.galbevan.sparksmart.model.FloorBean;
import com.galbevan.sparksmart.model.ScenceBean;
import com.galbevan.sparksmart.service.XmppService;
import com.galbevan.sparksmart.utils.JsonUtils;
import com.galbevan.sparksmart.utils.NativeUtils;
import com.galbevan.sparksmart.utils.PrivateDataUtils;
import com.galbevan.sparksmart.utils.SendUtilsNet;
import com.galbevan.sparksmart.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;

public class UserDataManager {

    // 保存所有设备名称的字符串
    private static String mAllDeviceNameStr;

    /**
     * Application context used for string resources, the locale and name lookups. It is read once
     * when the class loads, so BaseApplication.mContext must already be set before this class is
     * first touched.
     */
    private static Context context = BaseApplication.mContext;
    /**
     * When true, getNewDeviceData adds the device's short address in hex to the end of each name
     * it sets.
     */
    private static boolean DEBUG = false;
    /**
     * Index of the next color-preset slot that handleReceivedDimmerScene writes. It keeps its
     * value between calls and runs from 0 through 8.
     */
    private static int id = 0;

    /**
     * 读取保存的设备名称数据，并同步到XmppService
     */
    public static void init() {
        Log.d("---a", "-UserDataManager--init()---");
        // Loads the saved name data and gives XmppService the same string, so both fields hold one
        // value until either of them is reassigned.
        mAllDeviceNameStr = PrivateDataUtils
                .getPrivateData("DeviceName", "DeviceName:devicePrivateData");
        XmppService.mAllDeviceNameStr = mAllDeviceNameStr;
    }

    /**
     * 清空设备列表后，由ZigbeeDeviceInfo重新获得Device的详细信息
     */
    public static void connectNewAndOldDeviceData(ZigbeeDeviceInfo deviceInfo) {
        // Clearing first makes the rebuild a full replacement, so devices the gateway no longer
        // reports drop out. It also means the duplicate check in getNewDeviceData only compares
        // against entries added during this same pass.
        XmppService.mDevice_Old_Data.clear();
        getNewDeviceData(deviceInfo);
    }

    /**
     * 从ZigbeeDeviceInfo拿到设备列表
     */
    private static void getNewDeviceData(ZigbeeDeviceInfo deviceInfo) {
        // The loop bound comes from NativeUtils and not from the array lengths. Every array in
        // deviceInfo must therefore hold at least that many entries, or the indexing throws.
        Log.d("---a", "从ZigbeeDeviceInfo拿到的设备数量:" + NativeUtils.getDeviceCount() + "个");
        //  将这个个数设备的详细信息保存在list集合中以便显示在界面
        for (int i = 0; i < NativeUtils.getDeviceCount(); i++) {
            // Index i selects the same device across all the parallel arrays of deviceInfo.
            Device device = new Device();
            //设备的IEEE地址
            device.setIEEEAddr(String.valueOf(deviceInfo.getIEEEAddr()[i]));
            //短地址
            device.setNwkAddr(deviceInfo.getNwkAddr()[i]);
            device.setEndPoint(deviceInfo.getEndPoint()[i]);
            // For IDs 1281 and 515 the status is a level rather than a flag, so 4 reads as open
            // and 3 as closed. Every other device counts as open only when its status is exactly
            // 1.
            if (deviceInfo.getDeviceId()[i] == 1281
                    || deviceInfo.getDeviceId()[i] == 515) {
                //状态值大于3视为打开
                device.setState(deviceInfo.getDev_status()[i] > 3);
            } else {
                device.setState(deviceInfo.getDev_status()[i] == 1);
            }
            //设备类型
            device.setDev_type(deviceInfo.getDev_type()[i]);
            device.setDis_alarm(deviceInfo.getDis_alarm()[i]);
            //设备序列号
            device.setDeviceSerialNumber(deviceInfo.getDeviceId()[i]);
            //设备状态1
            device.setDev_state(deviceInfo.getDev_state1()[i]);
            //设备状态2
            device.setDev_temp(deviceInfo.getDev_state2()[i]);
            //设备状态3
            device.setDev_hum(deviceInfo.getDev_state3()[i]);
            //设备状态4
            device.setDev_value(deviceInfo.getDev_state4()[i]);
            //设备地址 ieee
            device.setDevice_address(String.valueOf(deviceInfo.getIEEEAddr()[i]));
            //压入软件版本号
            String softvesion = (int) deviceInfo.getDev_ver()[i][0] + "." + (int) deviceInfo
                    .getDev_ver()[i][1] + "." + (int) deviceInfo
                    .getDev_ver()[i][2];
            // Entries 0–2 of the version row form the software version and entries 3–4 the
            // hardware version, each printed as an integer. For example, {1,2,7,3,0} gives "1.2.7"
            // and "3.0".
            device.setSoftversion(softvesion);
            //压入硬件版本号
            String hardversion = (int) deviceInfo.getDev_ver()[i][3] + "." + (int) deviceInfo
                    .getDev_ver()[i][4];
            device.setHardversion(hardversion);

            //压入当前设备信号强弱
            int LQI = deviceInfo.getLQI()[i];
            int lq;
            // Maps the link quality value 0–255 onto roughly -97..0 using integer division. For
            // example, 128 → 12416/255 = 48 → 48 - 97 = -49.
            lq = LQI * 97 / 255 - 97;
            // Only results from -96 to -1 are kept, so LQI 0–2 (which gives -97) and 255 (which
            // gives 0) leave the signal unset.
            if (lq > -97 && lq < 0) {
                device.setSignal(lq + "");
            }
            //压入当前设备温度
            device.setTemperature(deviceInfo.getDev_state2()[i] / 100
                            + "." + deviceInfo
                            .getDev_state2()[i] / 10 % 10
                            + ""
            );
            //压入当前设备湿度
            if (device.getDeviceSerialNumber() == 1289) {
                // The temperature above treats dev_state2 as hundredths of a degree and keeps one
                // decimal, e.g. 2356 → 23 and 5 → "23.5". For humidity, ID 1289 keeps dev_state3
                // unchanged, while other devices divide it by 100, e.g. 4512 → "45".
                device.setHumdity(String.valueOf(deviceInfo.getDev_state3()[i]));
            } else {
                device.setHumdity(String.valueOf(deviceInfo.getDev_state3()[i] / 100));
            }
            //压入当前PM2.5指数
            device.setPM25(String.valueOf(deviceInfo.getDev_state4()[i]));
            // Builds the summary text, e.g. "23.5℃ 45%RH". A part is left out when StringUtils
            // reports its value as empty.
            String temperature = "";
            if (!StringUtils.getValueIsNull(device.getTemperature()).equals("")) {
                temperature = device.getTemperature() + "℃ ";
            }
            String humdity = "";
            if (!StringUtils.getValueIsNull(device.getHumdity()).equals("")) {
                humdity = device.getHumdity() + "%RH";
            }
            device.setCurState(temperature + humdity);
            // isHas marks a unique code that was already added in this pass. Such a duplicate is
            // still built but is never added to the list.
            boolean isHas = false;
            for (Device dev : XmppService.mDevice_Old_Data) {
                if (device.getDeviceUniqueCode().equals(dev.getDeviceUniqueCode())) {
                    isHas = true;
                    break;
                }
            }
            //窗帘、推窗器和窗帘开关记录当前值
            if (device.getDeviceSerialNumber() == 1281 ||
                    device.getDeviceSerialNumber() == 1285
                    || device.getDeviceSerialNumber() == 515) {
                // For these IDs the raw status level is also kept as the current value, next to
                // the open or closed state set earlier.
                device.setCurrentValue(deviceInfo.getDev_status()[i]);
            }
            //供电状态
            if (deviceInfo.getPowerStatus()[i] == 0) {
                device.setPowerStatus(0);
            } else if (deviceInfo.getPowerStatus()[i] == 1) {
                device.setPowerStatus(1);
            }
            //0:离线
            if (deviceInfo.getStatus()[i] == (char) 0) {
                // Status char 0 means offline and 1 means online. Any other value marks the device
                // as deleted, which drops it from the list below.
                device.setOnline(false);
                device.setDelete(false);
            }
            //1:在线
            else if (deviceInfo.getStatus()[i] == (char) 1) {
                device.setOnline(true);
                device.setDelete(false);
            }
            //删除列表
            else {
                device.setDelete(true);
            }
            // Attaches the dimmer or music holder that the later message handlers write into.
            setDeviceProperties(device);

            // Replaces a null name string with "{}". The name itself is looked up through
            // PrivateDataUtils on the next line.
            if (mAllDeviceNameStr == null) {
                mAllDeviceNameStr = "{}";
            }
            String deviceName = PrivateDataUtils.getDeviceName(context, device);
            //获取手机当前的语言
            String language = context.getResources().getConfiguration().locale.getCountry();

            String nwkAddrStr = "";
            if (DEBUG) {
                // Masking with 0xffff stops a negative short address from printing as eight hex
                // digits, e.g. -1 gives "ffff".
                nwkAddrStr = Integer.toHexString(device.getNwkAddr() & 0xffff);
            }

            // With no saved name, the default name for the device ID goes into the name field. A
            // saved name goes into the name field when the country code is CN, HK or TW, and into
            // the English name field otherwise; the other field is not set.
            if (TextUtils.isEmpty(deviceName)) {
                device.setName(getDeviceDefaultName(deviceInfo.getDeviceId()[i]) + nwkAddrStr);
            } else {
                //压入设备的中英文名字
                if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
                    device.setName(deviceName + nwkAddrStr);
                } else {
                    device.setEname(deviceName + nwkAddrStr);
                }
            }
            // Entries whose profile ID is not 0x0104, or whose IEEE address is "0", are marked
            // deleted as well.
            if (deviceInfo.getProfileId()[i] != 0x0104) {
                device.setDelete(true);
            }
            if (device.getIEEEAddr().equals("0")) {
                device.setDelete(true);
            }
            if (device != null && device.isDelete()) {
                device = null;
            }
            // Only a device that is kept and seen for the first time in this pass reaches the
            // shared list.
            if (device != null && !isHas && !device.isDelete()) {
                XmppService.mDevice_Old_Data.add(device);
            }
        }
    }

    /**
     * 处理背景音乐播放数据
     */
    public static Device handleBGMData(ZigbeeMsgInfo mMsgInfo) {
        String result = null;
        char[] data = mMsgInfo.getCharValue();
        int datalen = mMsgInfo.getCharValueLen();
        // The payload arrives as chars that each carry one byte. Its first getCharValueLen entries
        // are narrowed to bytes and decoded as UTF-8 JSON.
        byte[] rawdata = new byte[datalen];
        for (int i = 0; i < rawdata.length; i++) {
            rawdata[i] = (byte) data[i];
        }
        try {
            result = new String(rawdata, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        BGMusicData musicData = JsonUtils.jsonToBgMusicData(result);
        // The lookup uses the IEEE address named in the JSON. When no listed device matches,
        // nothing is changed and null is returned.
        Device musicDevice = getDeviceInListViaIEEE(musicData.IEEEaddr);
        if (musicDevice != null) {
            // Fields are written into the object that getBgmMusic returns rather than into a new
            // one. Anything else holding that object sees the new values.
            musicDevice.getBgmMusic().IEEEaddr = musicData.IEEEaddr;
            musicDevice.getBgmMusic().musicDutation = musicData.musicDutation;
            try {
                musicDevice.getBgmMusic().musicName = new String(musicData.musicName.getBytes(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            musicDevice.getBgmMusic().playingProgress = musicData.playingProgress;
            musicDevice.getBgmMusic().playingState = musicData.playingState;
            musicDevice.getBgmMusic().volCur = musicData.volCur;
            musicDevice.getBgmMusic().volMax = musicData.volMax;
        }
        return musicDevice;
    }


    /**
     * 处理调光灯颜色数据
     */
    public static void handleReceivedDimmerColor(ZigbeeMsgInfo mMsgInfo) {
        char[] data = mMsgInfo.getCharValue();
        // Six chars are required: index 0 is the on/off command, index 1 is the mode, and indexes
        // 2–5 are W, R, G and B.
        if (data == null || data.length < 6) {
            return;
        }
        // The target is found by the message's state unique code. When nothing matches, the
        // message is ignored.
        Device dimmerDevice = PrivateDataUtils.searchDeviceInDeviceList(mMsgInfo.getStateUniqueCode());
        if (dimmerDevice != null) {
            //开启调光灯
            if (data[0] == 0x05) {
                dimmerDevice.setState(true);
            }
            //关闭调光灯
            else if (data[0] == 0x06) {
                dimmerDevice.setState(false);
            }
            // 调光灯Mode
            dimmerDevice.getDimmerLightInfo().setMode(data[1]);
            //调光灯 W:2 R:3 G:4 B:5
            dimmerDevice.getDimmerLightInfo().getColor().colorW = data[2];
            dimmerDevice.getDimmerLightInfo().getColor().colorR = data[3];
            dimmerDevice.getDimmerLightInfo().getColor().colorG = data[4];
            dimmerDevice.getDimmerLightInfo().getColor().colorB = data[5];
            Log.d("---a", "----------收到---------dimmerDevice------------------" + dimmerDevice);
        }
    }

    /**
     * 处理调光场景数据
     */
    public static void handleReceivedDimmerScene(ZigbeeMsgInfo mMsgInfo) {
        char[] mixed = mMsgInfo.getCharValue();
        // Four preset records of 17 chars each are expected, 68 in all; a shorter payload is
        // ignored.
        if (mixed == null || mixed.length < 4 * 17) {
            return;
        }
        // 找到调光灯设备
        Device dimmerDevice = PrivateDataUtils.searchDeviceInDeviceList(mMsgInfo.getStateUniqueCode());
        if (dimmerDevice == null) {
            return;
        }
        DimmerLightInfo dimmerInfo = dimmerDevice.getDimmerLightInfo();
        for(int i = 0; i < 4; i++) {
            //循环4次，每一次接收一条情景，存入颜色预设数组
            int startposition = i * 17;
            char Empty = mixed[startposition + 1];
            byte[] nameArr = new byte[11];
            for(int j = 0; j < 11; j++) {    //11个字节数据
                nameArr[j] = (byte) mixed[startposition + 2 + j];  //把char数据转换为byte数据放入字节数组
            }
            Dimmer.Color color = new Dimmer.Color();
            Dimmer.ColorPreset preset = new Dimmer.ColorPreset();
            color.colorW = mixed[startposition + 13];
            color.colorR = mixed[startposition + 14];
            color.colorG = mixed[startposition + 15];
            color.colorB = mixed[startposition + 16];
            preset.color = color;
            preset.nameArr = nameArr;
            // All 11 name bytes, including any trailing zeros, are decoded with the platform
            // default charset.
            preset.name = new String(nameArr);
            // The slot comes from the class-wide id counter, not from i. The counter advances once
            // per record and returns to 0 after 8, so the slot carries over from one call to the
            // next.
            dimmerInfo.getColorPresetArray()[id] = preset;
            id++;
            if(id > 8) {
                id = 0;
            }
        }
    }

    /**
     * 由mDevice_Old_Data通过IEEE获得设备对象，找不到时返回null
     */
    public static Device getDeviceInListViaIEEE(String IEEEAddr) {
        // Scans the list in order and returns the first entry with an equal IEEE address. When
        // several entries share an address, only the earliest one listed is ever returned.
        Iterator<Device> iterator = XmppService.mDevice_Old_Data.iterator();
        while (iterator.hasNext()) {
            Device device = iterator.next();
            if (device.getIEEEAddr().equals(IEEEAddr)) {
                return device;
            }
        }
        return null;
    }

    /**
     * 设置设备的属性
     */
    private static void setDeviceProperties(Device device) {
        // Only IDs 258 and 16385 get an extra holder. The dimmer and music handlers write into
        // these holders, so this step has to run for those devices first.
        switch (device.getDeviceSerialNumber()) {
            case 258:
                device.setDimmerLightInfo(new DimmerLightInfo());
                break;
            case 16385:
                device.setBgmMusic(new BGMusicData());
                break;
            default:
                break;
        }
    }

    /**
     * 获取设备的默认名字
     */
    public static String getDeviceDefaultName(int deviceID) {
        // Any ID not listed gets the literal "unknown", which does not come from a resource. IDs
        // 1286, 1287, 1288 and 1298 all share the same name.
        String deviceName = "unknown";
        switch (deviceID) {
            case 0:
                deviceName = context.getString(R.string.socket);
                break;
            case 10:
                deviceName = context.getString(R.string.two_way_scnce);
                break;
            case 16:
                deviceName = context.getString(R.string.sos);
                break;
            case 17:
                deviceName = context.getString(R.string.gas_alert);
                break;
            case 256:
                deviceName = context.getString(R.string.light);
                break;
            case 258:
                deviceName = context.getString(R.string.dimmer_light);
                break;
            case 515:
                deviceName = context.getString(R.string.curtain_switch);
                break;
            case 770:
                deviceName = context.getString(R.string.red_explore);
                break;
            case 1026:
                deviceName = context.getString(R.string.smoke_alert);
                break;
            case 1033:
                deviceName = context.getString(R.string.nodeName);
                break;
            case 1280:
                deviceName = context.getString(R.string.infra_forward);
                break;
            case 1281:
                deviceName = context.getString(R.string.curtain);
                break;
            case 1282:
                deviceName = context.getString(R.string.lock);
                break;
            case 1283:
                deviceName = context.getString(R.string.sensor);
                break;
            case 1284:
                deviceName = context.getString(R.string.rain_detetor);
                break;
            case 1285:
                deviceName = context.getString(R.string.window_pusher);
                break;
            case 1286:
                deviceName = context.getString(R.string.centrol_controller);
                break;
            case 1287:
                deviceName = context.getString(R.string.centrol_controller);
                break;
            case 1288:
                deviceName = context.getString(R.string.centrol_controller);
                break;
            case 1289:
                deviceName = context.getString(R.string.pm);
                break;
            case 1298:
                deviceName = context.getString(R.string.centrol_controller);
                break;
            case 1299:
                deviceName = context.getString(R.string.intelligent_speech);
                break;
            case 1536:
                deviceName = context.getString(R.string.tele_controller);
                break;
            case 4369:
                deviceName = context.getString(R.string.camera);
                break;
            case 16385:
                deviceName = context.getString(R.string.bgm_music);
                break;
            case 16386:
                deviceName = context.getString(R.string.IntelligentSound);
                break;
            case 17476:
                deviceName = context.getString(R.string.doorBell);
                break;
            case 21845:
                deviceName = context.getString(R.string.ir_remote_control);
                break;
            default:
                break;
        }
        return deviceName;
    }

    /**
     * 处理更新设备状态的命令
     * 通过ZigbeeMsgInfo找到收到命令的那个设备，并更新其状态
     */
    public static void handleReceiveStateData(int type, ZigbeeMsgInfo info, boolean open) {
        // Walks the whole shared list and updates each device whose state unique code equals the
        // message's, until a zero reading or a matching scene copy makes it return.
        for (int i = 0; i < XmppService.mDevice_Old_Data.size(); i++) {
            Device device = XmppService.mDevice_Old_Data.get(i);
            Log.d("---a", "info.getStateUniqueCode()----" + info
                    .getStateUniqueCode());
            if (info.getStateUniqueCode().equals(device.getStateUniqueCode())) {
                //设置开关状态
                if (type == 0) {
                    //0代表关 1代表开
                    device.setState(info.getValue() == 1);
                    Context mContext = BaseApplication.mContext;
                    //窗帘开关用value记录收到的值，推窗器不更新CurState，其它设备根据开关状态设置CurState
                    if (device.getDeviceSerialNumber() == 515) {
                        int value = info.getValue();
                        device.setValue(value + "");
                        // The broadcast carries the value as text, e.g. 2 becomes "2".
                        SendUtilsNet.sendBroadcaset("curtainswitch", value + "");
                    } else if (device.getDeviceSerialNumber() != 1285) {
                        device.setCurState(info.getValue() == 1 ? mContext
                                .getString(R.string.Opened) : mContext
                                .getString(R.string.Closed));
                    }
                }
                //在线状态
                else if (type == 1) {
                    //0 不在线 1 在线
                    device.setOnline(info.getValue() == 1);
                    int LQI = info.getIntValue();
                    int lq = (LQI * 97 / 255) - 97;
                } //温度状态
                else if (type == 2) {
                    Log.d("---a", device.getName() + "的温度:" + info.getIntValue());
                    Log.d("---j", device.getName() + "的温度:" + info.getIntValue());
                    // A reading of 0 ends the whole method. The device, its scene copies and any
                    // later listed devices are all left unchanged.
                    if (info.getIntValue() == 0) {
                        return;
                    }
                    // Decoded as hundredths of a degree, e.g. 1890 → 18 and 9 → "18.9".
                    device.setTemperature(info.getIntValue() / 100
                                    + "." + info.getIntValue() / 10 % 10
                                    + ""
                    );
                    String temperature = "";
                    if (!StringUtils.getValueIsNull(device.getTemperature()).equals("")) {
                        temperature = device.getTemperature() + "℃ ";
                    }
                    String humdity = "";
                    if (!StringUtils.getValueIsNull(device.getHumdity()).equals("")) {
                        humdity = device.getHumdity() + "%RH";
                    }
                    device.setCurState(temperature + humdity);

                    // The "humidity" broadcast is sent only once both readings are present. A lone
                    // temperature report updates the text without sending it.
                    if (!TextUtils.isEmpty(device.getTemperature()) && !TextUtils.isEmpty(device.getHumdity())) {
                        SendUtilsNet.sendBroadcaset("humidity", null);
                    }

                }
                //湿度状态
                else if (type == 3) {
                    Log.d("---a", "湿度:" + info.getIntValue());
                    Log.d("---j", "湿度:" + info.getIntValue());
                    if (info.getIntValue() == 0) {
                        return;
                    }
                    // Humidity comes in hundredths of a percent and is truncated, e.g. 6789 →
                    // "67".
                    device.setHumdity(String.valueOf(info.getIntValue() / 100));
                    String temperature = "";
                    if (!StringUtils.getValueIsNull(device.getTemperature()).equals("")) {
                        temperature = device.getTemperature() + "℃ ";
                    }
                    String humdity = "";
                    if (!StringUtils.getValueIsNull(device.getHumdity()).equals("")) {
                        humdity = device.getHumdity() + "%RH";
                    }
                    device.setCurState(temperature + humdity);
                    //湿度跟温度都获取到了就发广播通知刷新
                    if (!TextUtils.isEmpty(device.getTemperature()) && !TextUtils.isEmpty(device.getHumdity())) {
                        SendUtilsNet.sendBroadcaset("humidity", null);
                    }
                } //PM25温度状态
                else if (type == 0x31) {
                    if (info.getIntValue() == 0) {
                        return;
                    }
                    // Uses the same decoding and summary as type 2, but sends the
                    // "PM25_temperature" broadcast instead.
                    device.setTemperature(info.getIntValue() / 100
                                    + "." + info.getIntValue() / 10 % 10
                                    + ""
                    );
                    String temperature = "";
                    if (!StringUtils.getValueIsNull(device.getTemperature()).equals("")) {
                        temperature = device.getTemperature() + "℃ ";
                    }
                    String humdity = "";
                    if (!StringUtils.getValueIsNull(device.getHumdity()).equals("")) {
                        humdity = device.getHumdity() + "%RH";
                    }
                    device.setCurState(temperature + humdity);
                    if (!TextUtils.isEmpty(device.getTemperature()) && !TextUtils.isEmpty(device.getHumdity())) {
                        SendUtilsNet.sendBroadcaset("PM25_temperature", null);
                    }
                } //PM25湿度状态
                else if (type == 0x32) {
                    if (info.getIntValue() == 0) {
                        return;
                    }
                    // Unlike type 3, this value is stored without dividing by 100, e.g. 67 → "67".
                    device.setHumdity(String.valueOf(info.getIntValue()));
                    String temperature = "";
                    if (!StringUtils.getValueIsNull(device.getTemperature()).equals("")) {
                        temperature = device.getTemperature() + "℃ ";
                    }
                    String humdity = "";
                    if (!StringUtils.getValueIsNull(device.getHumdity()).equals("")) {
                        humdity = device.getHumdity() + "%RH";
                    }
                    device.setCurState(temperature + humdity);
                    if (!TextUtils.isEmpty(device.getTemperature()) && !TextUtils.isEmpty(device.getHumdity())) {
                        SendUtilsNet.sendBroadcaset("PM25_humidity", null);
                    }
                } //开关状态
                else if (type == 0x09) {
                    // Type 0x09 takes its on state from the open argument, not from the message
                    // value.
                    device.setState(open);
                }//PM25设备状态
                else if (type == 26) {
                    // Type 26 stores the int value as dev_state and sends "device_day_state"
                    // without checking for zero.
                    device.setDev_state(info.getIntValue());
                    SendUtilsNet.sendBroadcaset("device_day_state", null);
                }
                // Copies of this device inside scenes are found with Device.compareTo and given
                // the same change. Types 0x31 and 0x32 have no branch there, so their scene copies
                // keep the old values.
                if (XmppService.mScence_Map != null && XmppService.mScence_Map.size() != 0) {
                    for (int j = 0; j < XmppService.mScence_Map.keySet().size(); j++) {
                        FloorBean floorBean = (FloorBean) XmppService.mScence_Map
                                .keySet().toArray()[j];
                        List<ScenceBean> sceneBean = XmppService.mScence_Map.get(floorBean);
                        if (sceneBean == null || sceneBean.size() == 0) {
                            continue;
                        }
                        for (int h = 0; h < sceneBean.size(); h++) {
                            ScenceBean scence = sceneBean.get(h);
                            List<Device> devcieData = scence.getDevcieData();
                            if (devcieData == null || devcieData.size() == 0) {
                                continue;
                            }
                            for (int k = 0; k < devcieData.size(); k++) {
                                Device device2 = devcieData.get(k);
                                int compareTo = device2.compareTo(device);
                                if (compareTo == 0) {
                                    if (type == 0) {
                                        device2.setState(info.getValue() == 1);
                                    } else if (type == 1) {
                                        device2.setOnline(info.getValue() == 1);
                                    } else if (type == 2) {
                                        device2.setTemperature(info.getIntValue()
                                                        / 100 + "." + info.getIntValue() / 10 % 10
                                                        + ""
                                        );
                                    } else if (type == 3) {
                                        device2.setHumdity(String.valueOf(info.getIntValue()
                                                / 100));
                                    } else if (type == 9) {
                                        device2.setState(open);
                                    } else if (type == 26) {
                                        device2.setDev_state(info.getIntValue());
                                    }
                                    // The method ends at the first matching scene copy. Later
                                    // copies and the rest of the shared list are not visited.
                                    return;
                                }
                            }
                        }

                    }
                }
            }

        }
    }

    /**
     * 处理删除数据，指的是有设备被删除了
     */
    public static void handleDeleteData(ZigbeeMsgInfo mMsgInfo) {
        char[] data = mMsgInfo.getCharValue();
        List<Device> deletDevice = null;
        // The char payload is read as a JSON text that lists the removed devices.
        String mJsonDegit = String.valueOf(data);
        Devices devices = JsonUtils.jsonToDeleteData(mJsonDegit);
        if (devices != null) {
            deletDevice = devices.getDevices();
        }
        if (deletDevice != null) {
            // List.removeAll matches entries with Device.equals, so the parsed entries are removed
            // only where that method treats them as equal to listed ones.
            XmppService.mDevice_Old_Data.removeAll(deletDevice);
        }
        //同时在addNewDeviceList集合里删除被删除的设备
        if (deletDevice != null && XmppService.addNewDeviceList != null && XmppService.addNewDeviceList.size() > 0) {
            for (int i = 0; i < XmppService.addNewDeviceList.size(); i++) {
                for (int j = 0; j < deletDevice.size(); j++) {
                    // Entries are matched by an "IEEE#endpoint" key, e.g. "1234#1".
                    if ((XmppService.addNewDeviceList.get(i).getiEEEAddr() + "#" + XmppService.addNewDeviceList
                            .get(i).getEndPoint()).equals(deletDevice.get(j).getIEEEAddr() + "#" + deletDevice
                            .get(j).getEndPoint())) {
                        XmppService.addNewDeviceList.remove(i);
                        SendUtilsNet.sendBroadcaset("adddevice_delete", null);
                        // After a removal the next entry has moved into index i, so stepping back
                        // keeps it from being skipped. One "adddevice_delete" broadcast is sent
                        // for each removed entry.
                        i--;
                        break;
                    }
                }
            }
        }
        // Runs after both lists have been updated, whether or not anything was removed.
        PrivateDataUtils.tranferDevice(context);
    }

    /**
     * 处理模式选择数据
     */
    public static void handleModeChoose(ZigbeeMsgInfo mMsgInfo){
        char[] data = mMsgInfo.getCharValue();
        int dataLen = mMsgInfo.getCharValueLen();
        int value = mMsgInfo.getIntValue();
        // The first getCharValueLen chars form the mode's unique ID, and a value of 1 means that
        // mode is now in use.
        String modeUniqueId = String.valueOf(data, 0, dataLen);
        boolean mode = value == 1;
        Log.d("---a", "----模式选择---modeUniqueId:" + modeUniqueId + "/value:" + value);
        Log.d("---j", "----模式选择---modeUniqueId:" + modeUniqueId + "/value:" + value);
        if (XmppService.scenceModeList != null) {
            for (int i = 0; i < XmppService.scenceModeList.size(); i++) {
                ModeBean modeBean = XmppService.scenceModeList.get(i);
                // Every mode is rewritten: a match takes the new flag and every other mode becomes
                // unused. If nothing matches, all modes end up unused and XmppService.modeUniqueId
                // keeps its old value.
                if (modeBean.getUniqueID().trim().equals(modeUniqueId.trim())) {
                    modeBean.setUsed(mode);
                    if (mode) {
                        //记录当前使用的模式
                        XmppService.modeUniqueId = modeUniqueId;
                    } else {
                        // 模式未使用，置为空
                        XmppService.modeUniqueId = "";
                    }
                } else {
                    modeBean.setUsed(false);
                }
            }
        }
    }

    /**
     * 处理收到的新设备数据
     */
    public static void handleNewDeviceData(ZigbeeMsgInfo mMsgInfo,Context context){
        char[] mac = mMsgInfo.getCharValue();
        int macLen = mMsgInfo.getCharValueLen();
        // At least 15 chars are needed because index 14 holds the endpoint. The power status at
        // index 17 and the on state at index 18 are read only when the payload is long enough.
        if (mac == null || macLen < 15 || macLen > mac.length) {
            return;
        }
        int[] arrTemp = new int[macLen];// MAC地址转成IEEEAddr,倒序
        for (int i = 0; i < arrTemp.length; i++) {
            arrTemp[i] = mac[i];
        }
        //处理ieee
        long ieeeTem = 0;
        // Bytes 0–7 form the IEEE address in little-endian order, with index 7 as the most
        // significant byte, stored in decimal. For example, 0x01 followed by seven zeros gives
        // "1". A top byte of 128 or more wraps the long below zero.
        for (int i = 0; i < 8; i++) {
            ieeeTem = 256L * ieeeTem + arrTemp[7 - i];
        }
        String iEEEAddr = String.valueOf(ieeeTem);
        // 设备当前短地址
        int type2 = arrTemp[8] + arrTemp[9] * 256;
        // 设备序列号
        int deviceSerialNumber = arrTemp[12] + arrTemp[13] * 256;
        // 设备端点号
        int end = arrTemp[14];
        // The short address comes from indexes 8–9 and the device ID from 12–13, both
        // little-endian, e.g. 0x34, 0x12 → 0x1234 = 4660. Indexes 10, 11, 15 and 16 are not read.
        Device device = new Device();
        device.setIEEEAddr(iEEEAddr);
        device.setNwkAddr(type2);
        device.setEndPoint(end);
        device.setDeviceSerialNumber(deviceSerialNumber);
        // 新加入的设备一定是在线的
        device.isOnline = true;
        // The default name is set first, so the device has a name before the saved-name lookup
        // runs.
        device.setName(getDeviceDefaultName(deviceSerialNumber));
        String deviceName = PrivateDataUtils.getDeviceName(context, device);

        // With no saved name, both name fields get the default. Otherwise the saved name goes into
        // one field chosen by the country code, the same way as in getNewDeviceData.
        if (TextUtils.isEmpty(deviceName)) {
            device.setName(getDeviceDefaultName(deviceSerialNumber));
            device.setEname(getDeviceDefaultName(deviceSerialNumber));
        } else {
            String language = context.getResources().getConfiguration().locale.getCountry();
            //设置设备的中英文名字
            if (language.equals("CN") || language.equals("HK") || language.equals("TW")) {
                device.setName(deviceName);
            } else {
                device.setEname(deviceName);
            }
        }
        if (macLen > 17) {
            int powerStatus = arrTemp[17];
            device.setPowerStatus(powerStatus);
        }
        if (macLen > 18) {
            boolean state = arrTemp[18] == 0x01 ? true : false;
            device.setState(state);
        }
        // 红外转发设备记录自身的父设备标识
        if (device.getDeviceSerialNumber() == 1280) {
            // An ID 1280 device records itself as its own parent, using an "IEEE#endpoint" key.
            device.setFatherDeviceIEEEAddrIdentifier(device.getIEEEAddr() + "#"
                    + device.getEndPoint());
        }
        // A device not found in the shared list is added to it and counted in addNewDeviceList.
        Device mOldDevice = PrivateDataUtils.searchmDevice_Old_Data2(device);
        if (mOldDevice == null) {
            XmppService.mDevice_Old_Data.add(device);
            for (AddNewDevice addNewDevice : XmppService.addNewDeviceList) {
                Log.d("---a", "----新增设备列表addNewDeviceList---" + addNewDevice);
            }
            int deviceId = device.getDeviceSerialNumber();
            //对照一下是不是已经存在重复的了
            boolean isHas = false;
            for (AddNewDevice addNewDevice : XmppService.addNewDeviceList) {
                // Counts are grouped by device ID, so a second device of the same kind raises the
                // existing count instead of adding a row.
                if (deviceId == addNewDevice.getDeviceSerialNumber()) {
                    addNewDevice.setCount(addNewDevice.getCount() + 1);
                    isHas = true;
                }
            }
            //新设备
            if (!isHas) {
                AddNewDevice addNewDevice2 = new AddNewDevice();
                addNewDevice2.setName(getDeviceDefaultName(deviceId));
                addNewDevice2.setDeviceSerialNumber(deviceId);
                addNewDevice2.setCount(1);
                XmppService.addNewDeviceList.add(addNewDevice2);
            }
        } else {
            Log.d("---a", "----该设备已经存在,不用重复添加---");
            // 如果此设备又被重新发现的话，更新其短地址
            mOldDevice.setNwkAddr(device.getNwkAddr());
            mOldDevice.setOnline(true);
        }
    }

}
