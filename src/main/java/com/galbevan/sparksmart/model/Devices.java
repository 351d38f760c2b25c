/*
 * Serializable wrapper around a List of Device; every element must be serializable too, and the
 * list stays null until set.
 */
package com.galbevan.sparksmart.model;

import java.io.Serializable;
import java.util.List;

/**
 * 设备列表的包装（可放入 Intent）
 */
public class Devices implements Serializable {
    private List<Device> devices;

    public List<Device> getDevices() {
        return devices;
    }

    public void setDevices(List<Device> devices) {
        this.devices = devices;
    }
}
