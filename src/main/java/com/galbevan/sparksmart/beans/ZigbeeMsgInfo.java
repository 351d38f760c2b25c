/*
 * Serializable carrier for one gateway message. nwkAddr and endPoint identify the source node, and
 * the payload sits in value, intValue, intValueArray or charValue with charValueLen. The
 * MSG_TYPE_* int codes name message kinds; type (int) and msg_type (char) are separate code
 * fields. The codes run from 0 to 86 but are not declared in numeric order, and 42, 43 and 64 have
 * no constant. getStateUniqueCode builds a string key for a node endpoint. The array getters and
 * setters hand out and store the buffers themselves, so the writer and readers share them.
 */
package com.galbevan.sparksmart.beans;

import java.io.Serializable;
import java.util.Arrays;

public class ZigbeeMsgInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -6744007839312940119L;
    /**
     * The codes are plain ints, so comparing a message code against them is an ordinary int match;
     * an unassigned value such as 42 simply matches none.
     */
    public static final int MSG_TYPE_REPORT_STATE = 0;

    public static final int MSG_TYPE_ONLINE_CHANGE = 1; // 设备上下线
    public static final int MSG_TYPE_REPORT_TEMPERATURE = 2; // 温度
    public static final int MSG_TYPE_REPORT_HUMIDITY = 3; // 湿度
    public static final int MSG_TYPE_REPORT_DOOR_OPEN = 4; //门磁
    
    public static final int MSG_TYPE_MOTION = 5; // 人体感应
    public static final int MSG_TYPE_SMOKE = 6; // 烟雾
    public static final int MSG_TYPE_KNOCK_ON_THE_DOOR = 7; // 撬门报警
    
    public static final int MSG_TYPE_USER_LIST = 8; // 客户列表
    public static final int MSG_TYPE_REPORT_LOCK_OPEN = 9; // 开锁状态
    public static final int MSG_TYPE_PHOTO_SENSITIVE_CFG=10;//光感灵敏度
    public static final int MSG_TYPE_MOTION_CFG=11;//人体感应灵敏度
    public static final int MSG_TYPE_CURTAIN_PROGROSS=12;//窗帘设备当前执行动作进度消息

    public static final int MSG_TYPE_HOME_MODE = 13; // 主状态
    public static final int MSG_TYPE_REPORT_LEAVE_HOME_DELAY = 14; //离家布防延时消息
    public static final int MSG_TYPE_REPORT_SOS = 15; //紧急求救
    public static final int MSG_TYPE_REPORT_CO_ALARM = 16; //CO检测报警
    public static final int MSG_TYPE_REPORT_CH4_ALARM = 17; //可燃气体检测报警
    public static final int MSG_TYPE_REPORT_REMOTER_LEARNING= 18;//遥控器学习状态上报
    /**
     * Holds 45, declared out of order next to 17, whose comment marks it as the alarm case for the
     * same gas detector.
     */
    public static final int MSG_TYPE_REPORT_CH4_NORMAL = 45; //可燃气体检测正常

    public static final int MSG_TYPE_REPORT_MODEDATA_CHANGE = 19; //设置模式数据变化
    public static final int MSG_TYPE_REPORT_LINKDATA_CHANGE = 20; //设置联动数据变化
    
    
    public static final int MSG_TYPE_REPORT_RAIN_ALARM = 21; //雨雪报警
    
    public static final int MSG_TYPE_REPORT_GW_VERSION = 22; //网关软件版本
    public static final int MSG_TYPE_REPORT_DEVICE_DEL = 23; //请求删除节点
    public static final int MSG_TYPE_NEW_DEVICE = 25; //新设备
    /**
     * Holds 24 though it is declared after 25; every value from 0 to 41 has exactly one constant.
     */
    public static final int MSG_TYPE_REPORT_SWITCH_POWER = 24;
    public static final int MSG_TYPE_REPORT_DAYNIGHT = 26; //昼夜模式设置
    public static final int MSG_TYPE_REPORT_DIMMER_SCENE = 27; //灯光场景模式设置
    public static final int MSG_TYPE_REPORT_DIMMER_COLOR = 28; //灯光颜色
    public static final int MSG_TYPE_REPORT_BGM_STATUS = 29; // 背景音乐开关状态
    public static final int MSG_TYPE_REPORT_BGM_DEVINFO = 30; // 背景音乐设备信息
    public static final int MSG_TYPE_REPORT_LINK_DEL = 31; // 联动删除
    public static final int MSG_TYPE_REPORT_GW_PING = 32;  //上报网关连接网络情况
    public static final int MSG_TYPE_REPORT_SAVE_AC_KEY = 33;  //保存空调的键值通知

    /**
     * Codes 34 to 39 form the GET_* block that sits between the report codes 33 and 40.
     */
    public static final int MSG_TYPE_GET_MODE_DATA = 34;
    public static final int MSG_TYPE_GET_LINK_DATA = 35;
    public static final int MSG_TYPE_GET_DEVICE_NAME_DATA = 36;
    public static final int MSG_TYPE_GET_ROOM_DATA = 37;
    public static final int MSG_TYPE_GET_EXTRA_DATA = 38;
    public static final int MSG_TYPE_GET_IR_DATA = 39;
    public static final int MSG_TYPE_REPORT_NODE_POLICE = 40;//节点报警

    public static final int MSG_TYPE_REPORT_NODE_TOAST = 41;//节点提示

    /**
     * Follows 41 directly; 42 and 43 are unassigned.
     */
    public static final int MSG_TYPE_REPORT_DOOR_CLOSE = 44;
	public static final int MSG_TYPE_REPORT_GW_UPDATE_STATE = 46;
	public static final int MSG_TYPE_RED_EXPLORE_NO               = 47; //声光报警
    public static final int MSG_TYPE_DELETE_MODE               = 48; //删除mode状态信息

    public static final int MSG_TYPE_PM25_TEMPERATURE = 49;     // PM2.5获取到温度，发送给网关，网关数据分析上报
    public static final int MSG_TYPE_PM25_HUMIDITY = 50;        // PM2.5获取到湿度，发送给网关，网关数据分析上报
    public static final int MSG_TYPE_PM25_VALUE = 51;           // PM2.5获取到PM2.5值

	public static final int MSG_TYPE_DEVICE_ELECTRICITY           = 52;  //设备电量
	public static final int MSG_TYPE_DEVICE_DISTURB             = 53; //打开关闭免扰模式
    public static final int MSG_TYPE_INFRARED_START_STATUS        =54;   //开始学习状态上报
    public static final int MSG_TYPE_INFRARED_STOP_STATUS        =55;   //停止学习状态上报
    public static final int MSG_TYPE_INFRARED_SENDKEY_STATUS        =56;   //发送键值状态
    public static final int MSG_TYPE_INFRARED_SENDKEY_GET_ALLKEY        =57;   //获取发送数据
	public static final int MSG_TYPE_INFRARED_SENDKEY_DEl        =58;   //发送数据删除
    //锁操作
    public static final int MSG_TYPE_LOCK_OTHER_TIME_OPERATION = 59; //获取其他用户校时数据
    public static final int MSG_TYPE_LOCK_OTHER_UNLOCK_OPERATION = 60; //获取其他用户开锁数据
    public static final int MSG_TYPE_LOCK_PASSWORD_OPERATION = 61; //密码操作
    public static final int MSG_TYPE_LOCK_UNLOCK_STATE = 62;  //上锁状态
	public static final int MSG_TYPE_GATEWAY_UPDATE_INFO = 63; //网关自动更新通知
    /**
     * Follows 63; 64 is unassigned.
     */
    public static final int MSG_TYPE_CHANGE_LINK = 65;    //发生联动变化
    public static final int MSG_TYPE_CHANGE_ALARM_CFG = 66;    //设置防区参数
    public static final int MSG_TYPE_CHANGE_MESSAGE = 67;
	public static final int MSG_TYPE_REPORT_GW_STARTUP_STATE = 68;//上报网关状态信息（如校时、查询网络中设备等）
    /*
	 * 获取网关信息
	 */
	public static final int MSG_TYPE_REPORT_GW_CONNECT_INFO =  69;
    public static final int MSG_TYPE_LOGIN_GATEWAY_STATUS =  70;
	public static final int MSG_TYPE_REQUEST_HEARTBEAT =  71;
	public static final int MSG_TYPE_REPORT_PLUG_POWER =  72;//功率上报
	public static final int MSG_TYPE_REPORT_PLUG_VOLTAGE = 73;//电压上报
	public static final int MSG_TYPE_REPORT_PLUG_ELECTRICITY =  74;//电量上报
    public static final int MSG_TYPE_GET_DEVICE_TIMER_DATA =  75;//获取服务器插座定时器数据
    public static final int MSG_TYPE_ADD_DEVICE_TIMER_DATA =  76;//增加插座定时器
	public static final int MSG_TYPE_SET_DEVICE_TIMER_DATA =  77;//修改插座定时器
	public static final int MSG_TYPE_DEL_DEVICE_TIMER_DATA =  78;//删除插座定时器
	public static final int MSG_TYPE_CHANGE_DEVICE_TIMER_DATA =  79;//定时器更新消息（主要是、时间是否生效）
	public static final int MSG_TYPE_GET_GATEWAY_TIMEZONE =  80;//获取网关时区
	public static final int MSG_TYPE_SET_GATEWAY_TIMEZONE =  81;//设置网关时区
	public static final int MSG_TYPE_REPORT_TAMPER_ALARM =  82;//防窃拆报警
	public static final int MSG_TYPE_GET_GATEWAY_HOLIDAY_TAB =  83;//获取假日数据
	public static final int MSG_TYPE_SET_GATEWAY_HOLIDAY_TAB =  84;//设置假日数据
    public static final int MSG_TYPE_GET_DIMMER_PRESET_COLOR =  85;//获取灯光的预设值
    public static final int MSG_TYPE_SET_DIMMER_PRESET_COLOR =  86;//设置灯光的预设值


    /**
     * An int, but setNwkAddr takes a short, so a setter-written address is sign-extended. For
     * example, the short 0xFFFF is stored as -1, not 65535, and getStateUniqueCode then prints
     * "-1".
     */
    public int nwkAddr;
    public int type;
    /**
     * A char used as an unsigned 16-bit code, stored separately from the int type field.
     */
    public char msg_type;
    public char value;
    public int intValue;
    public char endPoint;
    /**
     * Fixed 1024-int buffer allocated for every instance, with no accompanying length field.
     */
    public int[] intValueArray = new int[1024];
    /**
     * Fixed 1000-char buffer. charValueLen is a separate count and is not checked against this
     * array's length.
     */
    public char[] charValue = new char[1000];
    public int charValueLen;
    public char powerState;
    
    /**
     * The (int) cast makes the endpoint append as a number instead of a character. For example,
     * nwkAddr 12 and endPoint 3 give "123", with no separator between the parts.
     */
    public String getStateUniqueCode(){
    	return nwkAddr+""+(int)endPoint;
    }
    
    
    public char getPowerState() {
        return powerState;
    }

    public void setPowerState(char powerState) {
        this.powerState = powerState;
    }

    public char[] getCharValue() {
        return charValue;
    }

    /**
     * Replaces the buffer itself and leaves charValueLen unchanged, so callers set both.
     */
    public void setCharValue(char[] charValue) {
        this.charValue = charValue;
    }

    public int getCharValueLen() {
        return charValueLen;
    }

    public void setCharValueLen(int charValueLen) {
        this.charValueLen = charValueLen;
    }

    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }

    public int getNwkAddr() {
        return nwkAddr;
    }
    /**
     * The parameter is a short while the field and getter are int, so values above 32767 cannot be
     * passed in without turning negative.
     */
    public void setNwkAddr(short nwkAddr) {
        this.nwkAddr = nwkAddr;
    }
    public char getEndPoint() {
        return endPoint;
    }
    public void setEndPoint(char endPoint) {
        this.endPoint = endPoint;
    }
    public char getMsg_type() {
        return msg_type;
    }
    public void setMsg_type(char msg_type) {
        this.msg_type = msg_type;
    }
    public char getValue() {
        return value;
    }
    public void setValue(char value) {
        this.value = value;
    }
    public int getIntValue() {
        return intValue;
    }
    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }

    public int[] getIntValueArray() {
        return intValueArray;
    }

    /**
     * Stores the given array in place of the default 1024-slot buffer, without copying it.
     */
    public void setIntValueArray(int[] intValueArray) {
        this.intValueArray = intValueArray;
    }

    /**
     * Lists all 1024 ints and 1000 chars of the buffers. endPoint, msg_type, value and powerState
     * are concatenated as raw characters, not as numbers.
     */
    @Override
    public String toString() {
        return "ZigbeeMsgInfo{" +
                "type=" + type +
                ", nwkAddr=" + nwkAddr +
                ", endPoint=" + endPoint +
                ", msg_type=" + msg_type +
                ", value=" + value +
                ", intValue=" + intValue +
                ", intValueArray=" + Arrays.toString(intValueArray) +
                ", charValue=" + Arrays.toString(charValue) +
                ", charValueLen=" + charValueLen +
                ", powerState=" + powerState +
                '}';
    }
}
