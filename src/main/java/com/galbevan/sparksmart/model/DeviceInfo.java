/*
 * Pairs a device's name, numeric type and ID string with a table of int type constants.
 */
package com.galbevan.sparksmart.model;

/**
 * 记录设备类型
 */
public class DeviceInfo{

    public String deviceName;//设备名称
    public int deviceType;//设备类型

    public String deviceID;//设备 UUID

    //设备类型
    public static final int DEVICE_TYPE_DOOR_SENSOR = 0x0; //门磁
    public static final int DEVICE_TYPE_LOCK = 0x1; //门锁
    public static final int DEVICE_TYPE_CURTAIN = 0x2; //窗帘
    public static final int DEVICE_TYPE_LIGHT = 0x3;//灯
    public static final int DEVICE_TYPE_SWITCH = 0x4;//开关
    public static final int DEVICE_TYPE_GAS_SENSOR = 0xA;//煤气传感器
    public static final int DEVICE_TYPE_SMOKE_SENSOR = 0xB;//烟雾传感器
    public static final int DEVICE_TYPE_RAIN_SENSOR = 0xC;//雨滴传感器
    public static final int DEVICE_TYPE_INFRARED_SENSOR = 0xD;//热释传感器红外传感器
    public static final int DEVICE_TYPE_SOS_BUTTON = 0xE;//SOS报警按钮
    public static final int DEVICE_TYPE_INFRA_RED = 0xF;//红外遥控
    public static final int DEVICE_TYPE_MUSIC_BG = 0x10;//蓝牙背景音乐
    public static final int DEVICE_TYPE_DUPLEX_SCENARIO = 0x11;//如果单火线局域网开关,增加一个按键设备类型下的场景模式
}
