/*
 * Picks branding strings and drawables for the build according to the static config selector,
 * which stays NORMAL unless changed here. Each string getter switches on getConfig() and reads a
 * resource through the shared static Context. Only the constructor fills that Context, from
 * BaseApplication.mContext, so an AppConfig must be created before any string getter runs. The two
 * image getters return resource ids and do not touch the Context.
 */
package com.galbevan.sparksmart.appconfig;

import android.content.Context;

import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;

public class AppConfig {
    /**
     * Shared by every static string getter; it stays null until the first AppConfig instance is
     * constructed.
     */
    private static Context context;

    public static final int NORMAL = 0; //正常版本
    public static final int KlugHause = 1;

    public static String ip = "203.0.113.78";

    /**
     * Read by every getter. A value matching neither NORMAL nor KlugHause makes the string getters
     * return "" and the image getters return their default drawable.
     */
    private static int config = NORMAL;

    /**
     * Instance creation exists to capture the application Context for the static methods; later
     * instances overwrite it with the same field.
     */
    public AppConfig(){
        context = BaseApplication.mContext;
    }

    public static int getConfig(){
        return config;
    }


    /**
     * Example: with config NORMAL this returns the xhy_company string. The getters below follow
     * the same two-case switch.
     */
    public static String getCompanyName() {
        String msg = "";

        switch (getConfig()) {
            case NORMAL:
                msg = context.getString(R.string.xhy_company);
                break;

            case KlugHause:
                msg = context.getResources().getString(R.string.KlugHause_company);
                break;
        }
        return msg;
    }

    public static String getEmailAddr() {
        String msg = "";

        switch (getConfig()) {
            case NORMAL:
                msg = context.getResources().getString(R.string.xhy_email_addr);
                break;
            case KlugHause:
                msg = context.getResources().getString(R.string.KlugHause_email_addr);
                break;
        }
        return msg;
    }

    public static String getTechSupportContent() {
        String msg = "";

        switch (getConfig()) {
            case NORMAL:
                msg = context.getResources().getString(R.string.xhy_compony_tel);
                break;
            case KlugHause:
                msg = context.getResources().getString(R.string.KlugHause_compony_tel);
                break;
        }
        return msg;
    }

    public static String getPhoneNum() {
        String msg = "";

        switch (getConfig()) {
            case NORMAL:
                msg = context.getResources().getString(R.string.xhy_compony_phonenum);
                break;

            case KlugHause:
                msg = context.getResources().getString(R.string.KlugHause_compony_phonenum);
                break;
        }
        return msg;
    }

    public static int getLogoPic() {
        // The default id covers NORMAL and any unknown config; only KlugHause replaces it.
        int pic = R.drawable.logo;

        switch (getConfig()) {

            case KlugHause:
                pic = R.drawable.logo_klug;

                break;
        }
        return pic;
    }

    /**
     * Same pattern as getLogoPic: the loading drawable unless the config is KlugHause.
     */
    public static int getLoadingPic() {
        int pic = R.drawable.loading;

        switch (getConfig()) {

            case KlugHause:
                pic = R.drawable.loading_klug;

                break;
        }
        return pic;
    }

}
