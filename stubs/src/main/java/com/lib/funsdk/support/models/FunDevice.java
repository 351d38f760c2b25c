package com.lib.funsdk.support.models;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the IP-camera SDK's device handle. FunSupport makes one per serial number it is
 * asked about and keeps it, so every screen that asks for the same camera shares this object.
 */
public class FunDevice {

    /** True when the camera is reached through the cloud by serial number, not by LAN address. */
    public boolean isRemote = true;
    public int CurrChannel = 0;
    public FunDevType devType = FunDevType.EE_DEV_NORMAL_MONITOR;
    public FunDevStatus devStatus = FunDevStatus.STATUS_OFFLINE;
    /** Password of the last login; null lets FunSupport take the saved one. */
    public String loginPsw;

    private final int id;
    private final String devSn;
    private boolean login;
    private final Map<String, Object> configs = new HashMap<String, Object>();

    public FunDevice(int id, String devSn) {
        this.id = id;
        this.devSn = devSn;
    }

    public int getId() {
        return id;
    }

    public String getDevSn() {
        return devSn;
    }

    public boolean hasLogin() {
        return login;
    }

    /** The session stays up as long as the login and the camera are both there. */
    public boolean hasConnected() {
        return login && devStatus == FunDevStatus.STATUS_ONLINE;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    /** The last value fetched by requestDeviceConfig, or null. */
    public Object getConfig(String configName) {
        return configs.get(configName);
    }

    public void setConfig(String configName, Object config) {
        configs.put(configName, config);
    }

    /** Forgets a fetched config, so it must be fetched again. */
    public void invalidConfig(String configName) {
        configs.remove(configName);
    }
}
