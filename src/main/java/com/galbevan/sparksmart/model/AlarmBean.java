/*
 * Holds a list of DeviceTimerList entries behind a getter and setter, storing the reference
 * exactly as given.
 */
package com.galbevan.sparksmart.model;

import java.util.List;

public class AlarmBean {

    private List<DeviceTimerList> DeviceTimer;

    public List<DeviceTimerList> getDeviceTimer() {
        return DeviceTimer;
    }

    public void setDeviceTimer(List<DeviceTimerList> DeviceTimer) {
        this.DeviceTimer = DeviceTimer;
    }

}
