/*
 * Reads remembered WiFi passwords, keyed by SSID, from a private SharedPreferences file through a
 * single shared instance that needs the application context.
 */
package com.galbevan.sparksmart.utils;

import android.content.Context;

import com.galbevan.sparksmart.BaseApplication;

/**
 * 记住的 WiFi 密码(按 SSID，存于 SharedPreferences "FunWifiPassword")，用于添加摄像头、门铃、音箱时预填
 */
public class FunWifiPassword {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final FunWifiPassword instance = new FunWifiPassword();

    public static FunWifiPassword getInstance() {
        return instance;
    }

    /**
     * 没有记住时返回 ""
     */
    public String getPassword(String ssid) {
        // Also returns "" before BaseApplication.mContext has been set.
        if (ssid == null || BaseApplication.mContext == null) {
            return "";
        }
        return BaseApplication.mContext.getSharedPreferences("FunWifiPassword", Context.MODE_PRIVATE)
                .getString(ssid, "");
    }
}
