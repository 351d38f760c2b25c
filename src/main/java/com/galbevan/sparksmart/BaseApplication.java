package com.galbevan.sparksmart;

import android.app.Application;
import android.content.Context;

import com.galbevan.sparksmart.manager.XmppManager;
import com.lib.funsdk.support.FunSupport;

/**
 * 应用入口：保存全局 Context 与登录状态，初始化摄像头 SDK 与 XMPP 解析器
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
        // 许多类在加载时就取 mContext，必须最先设置
        mContext = getApplicationContext();
        super.onCreate();
        isNetLogin = false;
        isAccount = "";
        isGateLine = false;
        // 摄像头 SDK
        FunSupport.getInstance().init(this);
        // 注册 XMPP 的 IQ 解析器(插座电量、网关 vCard)
        XmppManager.getInstance();
    }
}
