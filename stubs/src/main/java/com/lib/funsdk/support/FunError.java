package com.lib.funsdk.support;

/**
 * Stand-in for the IP-camera SDK's error codes: the ones the stand-in FunSupport reports.
 * -11406 is the "no such config" code that HouseFragment checks for.
 */
public class FunError {
    public static final int EE_DEV_NOT_ONLINE = -10005;
    public static final int EE_PASSWORD_NOT_VALID = -11301;
    public static final int EE_DEV_NOT_LOGIN = -11302;
    public static final int EE_CONFIG_NOT_SUPPORT = -11406;

    public static String getErrorStr(Integer errCode) {
        if (errCode == null) {
            return "Unknown error";
        }
        switch (errCode) {
            case EE_DEV_NOT_ONLINE:
                return "Device not online (" + errCode + ")";
            case EE_PASSWORD_NOT_VALID:
                return "Wrong user name or password (" + errCode + ")";
            case EE_DEV_NOT_LOGIN:
                return "Device not logged in (" + errCode + ")";
            case EE_CONFIG_NOT_SUPPORT:
                return "Config not supported (" + errCode + ")";
            default:
                return "Error " + errCode;
        }
    }
}
