/*
 * Holds the timers of one device endpoint: an id, an endpoint number, an address string and a list
 * of Timer entries. The capitalised field names are the JSON keys Gson reads and writes, so
 * renaming a field changes the key.
 */
package com.galbevan.sparksmart.model;

import java.util.List;

/**
 * 一个设备端点的定时列表（AlarmBean 中 "DeviceTimer" 的元素，Gson 读写，字段名即 JSON 键）
 */
public class DeviceTimerList {
    private int DeviceID;
    private int Endpoint;
    private String ExtAddr;
    private List<Timer> Timer;

    public int getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(int deviceID) {
        DeviceID = deviceID;
    }

    public int getEndpoint() {
        return Endpoint;
    }

    public void setEndpoint(int endpoint) {
        Endpoint = endpoint;
    }

    public String getExtAddr() {
        return ExtAddr;
    }

    public void setExtAddr(String extAddr) {
        ExtAddr = extAddr;
    }

    public List<Timer> getTimer() {
        return Timer;
    }

    public void setTimer(List<Timer> timer) {
        Timer = timer;
    }
}
