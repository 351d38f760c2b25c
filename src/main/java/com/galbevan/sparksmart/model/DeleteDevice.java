/*
 * Carries the endPoint, iEEEAddr and deviceSerialNumber that identify a device to delete, as a
 * serializable bean with plain accessors and a toString.
 */
package com.galbevan.sparksmart.model;

import java.io.Serializable;

public class DeleteDevice implements Serializable {
    /**
     * These three values are the same ones Device.getDeviceNameCode joins in the form
     * serial#address#endpoint.
     */
    private int endPoint;
    private String iEEEAddr;
    private int deviceSerialNumber;

    public int getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(int endPoint) {
        this.endPoint = endPoint;
    }

    public String getiEEEAddr() {
        return iEEEAddr;
    }

    public void setiEEEAddr(String iEEEAddr) {
        this.iEEEAddr = iEEEAddr;
    }

    public int getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public void setDeviceSerialNumber(int deviceSerialNumber) {
        this.deviceSerialNumber = deviceSerialNumber;
    }

    @Override
    public String toString() {
        return "DeleteDevice{" +
                "endPoint=" + endPoint +
                ", iEEEAddr='" + iEEEAddr + '\'' +
                ", deviceSerialNumber=" + deviceSerialNumber +
                '}';
    }
}
