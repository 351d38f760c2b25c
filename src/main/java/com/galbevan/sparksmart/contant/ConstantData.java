/*
 * Groups integer codes into two series: device categories 1 to 9, then message and state codes.
 * Because they are compile-time constants, they can serve as case labels in a switch.
 */
package com.galbevan.sparksmart.contant;

public interface ConstantData {
    //灯
    public static final int LIGHT_TYPE = 1;
    //锁
    public static final int LOCK_TYPE = 2;
    // 窗帘
    public static final int CURTAIN_TYPE = 3;
    //摄像头
    public static final int CAMERA_TYPE = 4;
    //电视
    public static final int TV_TYPE = 5;
    //传感器
    public static final int SENNOR_TYPE = 6;
    //中控
    public static final int CENTRAL_CONTROL_TYPE = 7;
    //背景音乐
    public static final int BGM_MUSIC_TYPE = 8;
    //节点推送
    public static final int NODE_TYPE = 9;
    /**
     * The second series uses 0, 12 and 31 to 39, none of which overlap the category numbers 1 to
     * 9.
     */
    public static final int SCAN_CODE = 0;
    public final static String preferfsAppkey = "YOUR_APP_KEY";
    public static final int DATA_LINK = 32;
    public static final int New_DATA_LINK = 39;
    public static final int UPDATA_UI = 12;
    public static final int WRONG = 35;
    public static final int DATA_INFRARED=33;
    public static final int MESSAGE=34;
    public static final int SCENE_LINK=35;
    public static final int POWER_INFO=36;
    public static final int START_HEARTBEAT=37;
    public static final int GET_NORMALDATA=38;
    //分发节点
    public final static String DISTRIBUTE_URL="thirdparty.camhost.example:8443";
    //从远程获取发的数据
    public static final int GET_REMOTEDATA = 31;
}
