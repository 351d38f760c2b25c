/*
 * Maps device kinds to 16-bit integer type IDs written in hexadecimal, such as 0x0506, which is
 * 1286 in decimal. As int compile-time constants they can be used directly as switch case labels
 * or compared with ==. The comment above each constant names its device.
 */
package com.galbevan.sparksmart.contant;

public interface DeviceID {
    //中控（单控）
    public static final int CENTRAL_CONTROLLER_ONEWAY = 0x0506;
    //中控（一拖二）
    public static final int CENTRAL_CONTROLLER_TWOWAY = 0x0507;
    //中控（一拖三）
    public static final int CENTRAL_CONTROLLER_THREEWAY = 0x0508;
    //中控（一拖四）
    public static final int CENTRAL_CONTROLLER_FOURWAY = 0x0512;
    //空调
    public static final int CONDITIONER = 0x3333;
    //窗帘
    public static final int CURTAIN = 0x0501;
    // 门锁
    public static final int LOCK = 0x0502;
    //红外数据
    public static final int INFRADATA = 0x5555;
    //电视
    public static final int TV = 0x2222;
    //语音助手
    public static final int VOICE_ASSISTANT = 0x0513;
    //摄像头
    public static final int CAMERA = 0x1111;
    //灯
    public static final int LIGHT = 0x0100;
    //调光灯
    public static final int  DIMMER_LIGHT = 0x0102;
    //继电器
    public static final int SWITCH = 0x0000;
    //信息接收(传感器)
    public static final int SENER = 0x0503;
    //窗帘开关
    public static final int CURTAIN_SWITCH = 0x0203;
    //烟雾报警器
    public static final int SMOKE_ALERT = 0x0402;
    //煤气报警
    public static final int GAS_ALERT = 0x0011;
    //PM2.5
    public static final int PM = 0x0509;
    //开合帘（窗帘推杆）
    public static final int WINDOW_PUSHER = 0x0505;
    //雨滴探测器
    public static final int RAIN_DETECTOR = 0x0504;
    //红外遥控(双向）
    public static final int RED_EXPLORE = 0x0302;
    //红外转发
    public static final int INFRA_FORWARD = 0x0500;
    //背景音乐
    public static final int BGMUSIC = 0x4001;
    //SOS
    public static final int SOS = 0x0010;
    //双向场景
    public static final int DOUBLE_WAY_SENCE = 0x000a;
    //遥控板
    public static final int TELECONTROLLER = 0x0600;
    //ZigBee船新模块
    public static final int ZCL_NODE_MODULE = 0x0409;
    //门铃
    public static final int DOORBELL = 0x4444;
    //场景按钮
    public static final int TOW_WAY_SCENCE = 0x000a;
    //智能语音
    public static final int INTELLIGENTSOUND = 0x4002;
}
