/*
 * Holds shared String keys that classes read directly or through implementing this interface.
 * Every member is a public static final String, so each is a compile-time constant that is inlined
 * into the code that uses it. The stored value, not the constant's name, is what gets written and
 * matched, and several values differ from their names. Changing a value therefore changes the key
 * for every use at once, while renaming a constant changes nothing at runtime.
 */
package com.galbevan.sparksmart.contant;

public interface Constant {
    public static final String POSITION = "POSITION";
    /**
     * The value is AreaName, which differs in case from MessageConstants.AREANAME (AREANAME), so
     * the two keys never match each other.
     */
    public static final String AERANAME = "AreaName";
    public static final String ACCOUNTNAME = "ACCOUNTNAME";
    public static final String DEVSN = "DevSn";
    public static final String EXTRADEVICEDATASTR = "ExtraDeviceDataStr";
    public static final String DEVICELIST="deviceList";
    public static final String DEVICENAME="DEVICENAME";
    public static final String PASSWORD="PASSWORD";
    public static final String NAME="NAME";
    public static final String FLOOR="Floor";
    public static final String FLOORNAME="FloorName";
    public static final String LOORNAME="LOORNAME";
    public final static String CHANGEENAME = "changeName";
    public final static String FLOOR_DATA = "";
    public final static String LINKEDDATA = "linkedData";
    public final static String MODEBEAN="modeBean";
    public final static String CONTEXT="context";
    public final static String DEVICES="devices";
    public final static String LINKED_DATA="linked_data";
    public final static String SHAREPERRENAME="SHAREPERRENAME";
    public final static String TIPNAME="tipName";
    public final static String CONTINUETIME = "ContinueTime";
    public final static String LINKSTATE = "LinkState";
    /**
     * The value is startTour rather than startHour; any lookup must use this exact string.
     */
    public final static String STARTHOUR = "startTour";
    public final static String STARTMIN = "startMin";
    public final static String TITLENAME = "titleName";
    public final static String MODED_DATA = "moded_data";
    public final static String REPEAT = "repeat";
    public final static String REPEATTIME = "repeatTime";
    public final static String RECOVERYTIME = "recoveryTime";
    public final static String DEVICE = "device";
    public final static String TIPPLACE = "tipPlace";
    public final static String TIPSTATE = "tipState";
    public final static String TYPE = "type";
    public final static String REPEATMODE = "repeatmode";
    public final static String FUNDEVICE = "funDevice";
    public final static String FUNPASSWORD = "funPassword";
    public final static String WIFYPSD = "wifyPsd";
    public final static String POWER = "power";
    /**
     * The value is lowercase regetdata, and matching is case-sensitive.
     */
    public final static String ReGetData = "regetdata";
    public final static String TRANFERTO = "tranferTo";
    public final static String ROLLOVER = "rollover";
    public final static String LEFTROLLOVER = "leftrollover";
    /**
     * tcp_ip and web are plain string values, compared with equals like the other keys.
     */
    public static final String TCPIP = "tcp_ip";
    public static final String WEB = "web";
    public static final String LOGIN_NAME = "login_name";
    /**
     * The alarm message keys from here down are camel-case values, each a distinct string.
     */
    public static final String SOSMESSAGE = "sosMessage";
    public static final String GASMESSAGE = "gasMessage";
    public static final String DOORMESSAGE = "doorMessage";
    public static final String WATERMESSAGE = "waterMessage";
    public static final String SMOKEMESSAGE = "smokeMessage";
    public static final String INFRAMESSAGE = "infraMessage";
    public static final String DOORLOCKMESSAGE = "doorLockMessage";
    /**
     * The three PM25 keys share a prefix but are separate values that differ in case and suffix.
     */
    public static final String PM25_TEMPERATURE = "PM25_temperature";
    public static final String PM25_HUMIDITY = "PM25_humidity";
    public static final String PM25_VALUE = "PM25_Value";
}
