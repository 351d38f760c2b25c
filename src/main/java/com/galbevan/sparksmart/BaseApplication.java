package com.galbevan.sparksmart;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口：保存全局 Context 与登录状态
 */
public class BaseApplication extends Application {

    public static Context mContext;
    //是否通过外网(XMPP)登录
    public static boolean isNetLogin = false;
    //账号前缀："0816" 直连，"0814" 局域网
    public static String isAccount = "";
    //网关是否在线
    public static boolean isGateLine = false;

    @Override
    public void onCreate() {
        mContext = getApplicationContext();
        super.onCreate();
    }
}
