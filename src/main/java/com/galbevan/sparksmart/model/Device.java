/*
 * Models one device endpoint as a mutable record that holds address fields (iEEEAddr, nwkAddr,
 * endPoint, deviceSerialNumber), type and name, online and switch state, location, sensor
 * readings, camera login data, linkage and recovery settings, and per-device extras such as music
 * and dimmer data. Identity is derived rather than stored: getDeviceUniqueCode joins iEEEAddr and
 * endPoint, and compareTo, compare, equals and hashCode all use that string. Other getters build
 * longer keys from the same fields plus the serial number, nwkAddr or linkedState. Two nested
 * objects are created lazily by their getters, and clone copies fields shallowly.
 */
package com.galbevan.sparksmart.model;

import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Any Device can also act as a Comparator, because compare ignores the receiver and orders any two
 * devices by their unique code.
 */
public class Device implements Serializable, Comparable<Device>, Comparator<Device>, Cloneable {

    public int deviceId;//智能设备ID
    public String iEEEAddr;
    /**
     * getStateUniqueCode uses nwkAddr as it is, while getBelongCode uses only its low 16 bits.
     */
    public int nwkAddr;
    /**
     * endPoint is part of every key built below, so two endpoints on one iEEEAddr count as
     * different devices.
     */
    public int endPoint;
    public int deviceSerialNumber;
    public int type;// 设备类型
    public String name;// 设备名称
    /**
     * This is a boolean flag read through isState; it is separate from curState, which holds a
     * string.
     */
    private boolean state;
    private String curState;// 当上传灯的亮度、颜色状态
    public String alarmTimer;
    public boolean isOnline;//在线离线
    private boolean isDelete = false; // 用于删除设备使用
    private boolean isEditor;
    public int powerStatus;
    public int powerW;
    /**
     * Defaults to 100 rather than 0 until setPowerkWh is called.
     */
    public double powerkWh = 100;
    private String zreaName;// 区域名称
    /**
     * This initializer reads a string resource through BaseApplication.mContext each time the
     * constructor runs, so that context must exist before a Device is created. Clone and
     * deserialization skip field initializers and keep the copied value.
     */
    private String locationFloor = BaseApplication.mContext.getString(R.string.notSelectedArea);
    private String locationRoom;// 区域
    private int currentValue;// 设备当前值
    /**
     * bid is set only through setBid, and none of the key getters below read it.
     */
    private String bid;// 设备的唯一标识
    /**
     * Package-private, so code in this package can set it directly as well as through its
     * accessors.
     */
    String FatherDeviceIEEEAddrIdentifier;// 设备是否是组件，如插座的插孔
    public boolean isStudy;// 是否是被别的设备学习过
    public String mGroup;
    /**
     * Exposed as getStudyGroup and setStudyGroup, and mGroup as getGroup and setGroup, without the
     * m prefix.
     */
    public int mStudyGroup;//组码
    public String belongTo;
    /**
     * Unlike bgmMusic, this field has no lazy getter, so getRemoteData returns null until
     * setRemoteData is called.
     */
    public RemoteData remoteData;
    /**
     * Starts at -1 and keeps that value until setIsDay assigns another.
     */
    public int isDay = -1; // 是否是白天
    public String humdity;
    public String temperature;
    //温湿度传感器
    public String PM25;
    public String PM25State;

    //视频监控
    public int cameraType;
    public long loginId;
    public String USER;
    public String PASSWORD;
    public String UUID;
    /**
     * These status strings default to "0" rather than null.
     */
    public String modeState = "0";

    /**
     * linkedState feeds getDeviceLinkDataUniqueCode, so changing it changes that key; the A to D
     * variants also default to "0" but are not part of any key.
     */
    public String linkedState = "0";
    public String linkedStateA = "0";
    public String linkedStateB = "0";
    public String linkedStateC = "0";
    public String linkedStateD ="0";
    private String extraValue;
    private String linkName;

    /**
     * Stored as given; none of the derived keys below read uniqueID.
     */
    private String uniqueID;

    private int isClick;
    private String modelIcon;
    public String getLinkEnName() {
        return linkEnName;
    }

    public void setLinkEnName(String linkEnName) {
        this.linkEnName = linkEnName;
    }

    public int getLinkValue() {
        return linkValue;
    }

    public void setLinkValue(int linkValue) {
        this.linkValue = linkValue;
    }

    public String linkEnName;
    public int linkValue;

    private int dimmercolor;

    public int getDimmercolor() {
        return dimmercolor;
    }

    public void setDimmercolor(int dimmercolor) {
        this.dimmercolor = dimmercolor;
    }
    private String recoverystate;

    public String getRecoverystate() {
        return recoverystate;
    }

    public void setRecoverystate(String recoverystate) {
        this.recoverystate = recoverystate;
    }

    public int getRecoverydelay() {
        return recoverydelay;
    }

    public void setRecoverydelay(int recoverydelay) {
        this.recoverydelay = recoverydelay;
    }

    public int getDelaytype() {
        return delaytype;
    }

    public void setDelaytype(int delaytype) {
        this.delaytype = delaytype;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    private int recoverydelay;
    private int delaytype;
    /**
     * delay is public and also has accessors, so it can change either way, whereas recoverydelay
     * and delaytype are reachable only through their accessors.
     */
    public int delay;

    //如果是单火线设备，每个开关的值
    public String value;
    //设备远程地址
    public String device_address;
    //硬件版本号
    public String hardversion;
    //软件版本号
    public String softversion;
    //信号强度
    public String signal;
    //防区布防撤防
    public int dis_alarm;
    //设备细分
    public int dev_type;
    //设备英文名
    public String ename;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setDevice_address(String device_address) {
        this.device_address = device_address;
    }

    public String getHardversion() {
        return hardversion;
    }

    public void setHardversion(String hardversion) {
        this.hardversion = hardversion;
    }

    public String getSoftversion() {
        return softversion;
    }

    public void setSoftversion(String softversion) {
        this.softversion = softversion;
    }

    public String getSignal() {
        return signal;
    }

    public void setSignal(String signal) {
        this.signal = signal;
    }

    public int getDis_alarm() {
        return dis_alarm;
    }

    public void setDis_alarm(int dis_alarm) {
        this.dis_alarm = dis_alarm;
    }

    public int getDev_type() {
        return dev_type;
    }

    public void setDev_type(int dev_type) {
        this.dev_type = dev_type;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public boolean isEditor() {
        return isEditor;
    }

    public void setEditor(boolean editor) {
        isEditor = editor;
    }

    private String locationERoom;

    public String getLocationERoom() {
        return locationERoom;
    }

    public void setLocationERoom(String locationERoom) {
        this.locationERoom = locationERoom;
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
    }

    public String getRemoteKey() {
        return RemoteKey;
    }

    public void setRemoteKey(String remoteKey) {
        RemoteKey = remoteKey;
    }

    public String RemoteKey;

    public String getLinkedStateD() {
        return linkedStateD;
    }

    public void setLinkedStateD(String linkedStateD) {
        this.linkedStateD = linkedStateD;
    }

    public String getModelIcon() {
        return modelIcon;
    }

    public void setModelIcon(String modelIcon) {
        this.modelIcon = modelIcon;
    }

    public int getIsClick() {
        return isClick;
    }

    public void setIsClick(int isClick) {
        this.isClick = isClick;
    }

    // 空气转化器显示参数
    public int dev_temp;//温度
    public int dev_hum;//湿度
    public int dev_state;//净化状态
    public int dev_value;//PM2.5值
    //蓝牙背景音乐
    private BGMusicData bgmMusic;

    public int getDev_temp() {
        return dev_temp;
    }

    public void setDev_temp(int dev_temp) {
        this.dev_temp = dev_temp;
    }

    public int getDev_hum() {
        return dev_hum;
    }

    public void setDev_hum(int dev_hum) {
        this.dev_hum = dev_hum;
    }

    public int getDev_state() {
        return dev_state;
    }

    public void setDev_state(int dev_state) {
        this.dev_state = dev_state;
    }

    public int getDev_value() {
        return dev_value;
    }

    public void setDev_value(int dev_value) {
        this.dev_value = dev_value;
    }

    public BGMusicData getBgmMusic() {
        // Creates a default BGMusicData on demand, so this getter never returns null, even after
        // setBgmMusic(null).
        if (bgmMusic == null) bgmMusic = new BGMusicData();
        return bgmMusic;
    }

    public void setBgmMusic(BGMusicData bgmMusic) {
        this.bgmMusic = bgmMusic;
    }

    //调光台灯数据
    private DimmerLightInfo dimmerLightInfo;

    public DimmerLightInfo getDimmerLightInfo() {
        // Follows the same lazy pattern as getBgmMusic: a default DimmerLightInfo is made on the
        // first request or after setDimmerLightInfo(null).
        if (dimmerLightInfo == null) dimmerLightInfo = new DimmerLightInfo();
        return dimmerLightInfo;
    }

    public void setDimmerLightInfo(DimmerLightInfo dimmerLightInfo) {
        this.dimmerLightInfo = dimmerLightInfo;
    }

    public String getCurState() {
        return curState;
    }

    public void setCurState(String curState) {
        this.curState = curState;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getCameraType() {
        return cameraType;
    }

    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public long getLoginId() {
        return loginId;
    }

    public void setLoginId(long loginId) {
        this.loginId = loginId;
    }

    public String getModeState() {
        return modeState;
    }

    public void setModeState(String modeState) {
        this.modeState = modeState;
    }

    public boolean isStudy() {
        return isStudy;
    }

    public void setStudy(boolean study) {
        isStudy = study;
    }

    public String getBelongTo() {
        return belongTo;
    }

    public void setBelongTo(String belongTo) {
        this.belongTo = belongTo;
    }

    public String getLocationFloor() {
        return locationFloor;
    }

    public void setLocationFloor(String locationFloor) {
        this.locationFloor = locationFloor;
    }

    public String getLocationRoom() {
        return locationRoom;
    }

    public void setLocationRoom(String locationRoom) {
        this.locationRoom = locationRoom;
    }

    public int getPowerStatus() {
        return powerStatus;
    }

    public void setPowerStatus(int powerStatus) {
        this.powerStatus = powerStatus;
    }

    public int getStudyGroup() {
        return mStudyGroup;
    }

    public void setStudyGroup(int mStudyGroup) {
        this.mStudyGroup = mStudyGroup;
    }

    public RemoteData getRemoteData() {
        return remoteData;
    }

    public void setRemoteData(RemoteData remoteData) {
        this.remoteData = remoteData;
    }

    public int getIsDay() {
        return isDay;
    }

    public void setIsDay(int isDay) {
        this.isDay = isDay;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getHumdity() {
        return humdity;
    }

    public void setHumdity(String humdity) {
        this.humdity = humdity;
    }

    public String getGroup() {
        return mGroup;
    }

    public void setGroup(String mGroup) {
        this.mGroup = mGroup;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getUSER() {
        return USER;
    }

    public void setUSER(String USER) {
        this.USER = USER;
    }

    public String getPASSWORD() {
        return PASSWORD;
    }

    public void setPASSWORD(String PASSWORD) {
        this.PASSWORD = PASSWORD;
    }

    public int getType() {
        return type;
    }

    public String getLinkedState() {
        return linkedState;
    }

    public void setLinkedState(String linkedState) {
        this.linkedState = linkedState;
    }

    public String getLinkedStateA() {
        return linkedStateA;
    }

    public void setLinkedStateA(String linkedStateA) {
        this.linkedStateA = linkedStateA;
    }

    public String getLinkedStateB() {
        return linkedStateB;
    }

    public void setLinkedStateB(String linkedStateB) {
        this.linkedStateB = linkedStateB;
    }

    public String getLinkedStateC() {
        return linkedStateC;
    }

    public void setLinkedStateC(String linkedStateC) {
        this.linkedStateC = linkedStateC;
    }

    public String getExtraValue() {
        return extraValue;
    }

    public void setExtraValue(String extraValue) {
        this.extraValue = extraValue;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStateUniqueCode() {
        // Joins nwkAddr and endPoint with no separator; for example, nwkAddr 4660 and endPoint 1
        // give "46601".
        return nwkAddr + "" + endPoint;
    }

    public String getDeviceUniqueCode() {
        // This is the identity key behind equals, hashCode and both comparisons; for example,
        // endPoint 2 on iEEEAddr "X" gives "X#2", and a null address gives "null#2" through string
        // concatenation.
        return iEEEAddr + "#" + endPoint;
    }

    //获取设备在服务器的唯一标识
    public String getDeviceNameCode() {
        // Puts the serial number in front; for example, serial 7, iEEEAddr "X" and endPoint 2 give
        // "7#X#2".
        return deviceSerialNumber + "#" + iEEEAddr + "#" + endPoint;
    }
    public String getDeviceENameCode(){
        // Returns the same key with "#E" appended, giving "7#X#2#E" for the device above, so it
        // never equals that device's plain name code.
        return deviceSerialNumber + "#" + iEEEAddr + "#" + endPoint +"#E";
    }
    //获取联动数据的存储唯一标识
    public String getDeviceLinkDataUniqueCode() {
        // Adds linkedState to the identity key, for example "X#2#0" with the default state "0".
        return iEEEAddr + "#" + endPoint + "#" + linkedState;
    }

    // 获取在组件数据中的唯一标识
    public String getBelongCode() {
        // Masking with 0xFFFF keeps the low 16 bits, so a negative value becomes positive; nwkAddr
        // -2 becomes 65534 and the key reads "65534#X#2".
        return (nwkAddr & 0xFFFF) + "#" + iEEEAddr + "#" + endPoint;
    }

    public int getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public void setDeviceSerialNumber(int deviceSerialNumber) {
        this.deviceSerialNumber = deviceSerialNumber;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public int getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(int endPoint) {
        this.endPoint = endPoint;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZreaName() {
        return zreaName;
    }

    public void setZreaName(String zreaName) {
        this.zreaName = zreaName;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    /**
     * The accessor names use an upper-case IEEE over the iEEEAddr field; changing the address
     * through setIEEEAddr changes every derived key and the device's equality.
     */
    public String getIEEEAddr() {
        return iEEEAddr;
    }

    public String getAlarmTimer() {
        return alarmTimer;
    }

    public void setAlarmTimer(String alarmTimer) {
        this.alarmTimer = alarmTimer;
    }

    public void setIEEEAddr(String addressId) {
        this.iEEEAddr = addressId;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public int getNwkAddr() {
        return nwkAddr;
    }

    public void setNwkAddr(int nwkAddr) {
        this.nwkAddr = nwkAddr;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public int getPowerW() {
        return powerW;
    }

    public void setPowerW(int powerW) {
        this.powerW = powerW;
    }

    public double getPowerkWh() {
        return powerkWh;
    }

    public void setPowerkWh(double powerkWh) {
        this.powerkWh = powerkWh;
    }

    public String getPM25() {
        return PM25;
    }

    public void setPM25(String PM25) {
        this.PM25 = PM25;
    }

    public String getPM25State() {
        return PM25State;
    }

    public void setPM25State(String PM25State) {
        this.PM25State = PM25State;
    }

    public String getFatherDeviceIEEEAddrIdentifier() {
        return FatherDeviceIEEEAddrIdentifier;
    }

    public void setFatherDeviceIEEEAddrIdentifier(String fatherDeviceIEEEAddrIdentifier) {
        FatherDeviceIEEEAddrIdentifier = fatherDeviceIEEEAddrIdentifier;
    }

    /************************************************************************************************
     *                                一些设备的数组存储数据                                            *
     ***********************************************************************************************/

    private int intValueArrayLen;//数组长度
    /**
     * intValueArrayLen and intValueArray are set independently, and nothing here keeps the length
     * equal to the array's size.
     */
    private int[] intValueArray;//数据保存

    public int getIntValueArrayLen() {
        return intValueArrayLen;
    }

    public void setIntValueArrayLen(int intValueArrayLen) {
        this.intValueArrayLen = intValueArrayLen;
    }

    public int[] getIntValueArray() {
        // Returns the stored array itself, so changes made by a caller are seen by this device and
        // by any clone of it.
        return intValueArray;
    }

    public void setIntValueArray(int[] intValueArray) {
        this.intValueArray = intValueArray;
    }

    @Override
    public int compareTo(Device another) {
        // Orders devices by the unique code string, so endpoints sort as text: "X#10" comes before
        // "X#2".
        return getDeviceUniqueCode().compareTo(another.getDeviceUniqueCode());
    }

    @Override
    public int compare(Device lhs, Device rhs) {
        return lhs.getDeviceUniqueCode().compareTo(rhs.getDeviceUniqueCode());
    }

    @Override
    public boolean equals(Object o) {
        // Two devices are equal when their iEEEAddr and endPoint match, whatever their other
        // fields hold.
        return getDeviceUniqueCode().equals(((Device) o).getDeviceUniqueCode());
    }

    @Override
    public int hashCode() {
        // The hash uses the same key as equals, and both come from mutable fields, so changing
        // iEEEAddr or endPoint while a Device sits in a hash-based set or map leaves it filed
        // under its old hash.
        return getDeviceUniqueCode().hashCode();
    }

    @Override
    public Device clone() throws CloneNotSupportedException {
        // Primitives and Strings become independent in the copy, but remoteData, intValueArray and
        // any bgmMusic or dimmerLightInfo already created are shared; if either of those two is
        // still null, each copy's getter creates its own.
        return (Device) super.clone();
    }

    @Override
    public String toString() {
        // Reads bgmMusic and dimmerLightInfo directly, so it does not trigger lazy creation;
        // fields such as value, hardversion, linkedStateD, delay and dimmercolor are not included.
        return "Device{" +
                "deviceId=" + deviceId +
                ", iEEEAddr='" + iEEEAddr + '\'' +
                ", nwkAddr=" + nwkAddr +
                ", endPoint=" + endPoint +
                ", deviceSerialNumber=" + deviceSerialNumber +
                ", type=" + type +
                ", name='" + name + '\'' +
                ", state=" + state +
                ", curState='" + curState + '\'' +
                ", alarmTimer='" + alarmTimer + '\'' +
                ", isOnline=" + isOnline +
                ", isDelete=" + isDelete +
                ", isEditor=" + isEditor +
                ", powerStatus=" + powerStatus +
                ", powerW=" + powerW +
                ", powerkWh=" + powerkWh +
                ", zreaName='" + zreaName + '\'' +
                ", locationFloor='" + locationFloor + '\'' +
                ", locationRoom='" + locationRoom + '\'' +
                ", currentValue=" + currentValue +
                ", bid='" + bid + '\'' +
                ", FatherDeviceIEEEAddrIdentifier='" + FatherDeviceIEEEAddrIdentifier + '\'' +
                ", isStudy=" + isStudy +
                ", mGroup='" + mGroup + '\'' +
                ", mStudyGroup=" + mStudyGroup +
                ", belongTo='" + belongTo + '\'' +
                ", remoteData=" + remoteData +
                ", isDay=" + isDay +
                ", humdity='" + humdity + '\'' +
                ", temperature='" + temperature + '\'' +
                ", PM25='" + PM25 + '\'' +
                ", PM25State='" + PM25State + '\'' +
                ", cameraType=" + cameraType +
                ", loginId=" + loginId +
                ", USER='" + USER + '\'' +
                ", PASSWORD='" + PASSWORD + '\'' +
                ", UUID='" + UUID + '\'' +
                ", modeState='" + modeState + '\'' +
                ", linkedState='" + linkedState + '\'' +
                ", linkedStateA='" + linkedStateA + '\'' +
                ", linkedStateB='" + linkedStateB + '\'' +
                ", linkedStateC='" + linkedStateC + '\'' +
                ", extraValue='" + extraValue + '\'' +
                ", uniqueID='" + uniqueID + '\'' +
                ", linkName='" + linkName + '\'' +
                ", isClick=" + isClick +
                ", intValueArrayLen=" + intValueArrayLen +
                ", intValueArray=" + Arrays.toString(intValueArray) +
                ", dimmerLightInfo=" + dimmerLightInfo +
                ", bgmMusic=" + bgmMusic +
                '}';
    }
}
