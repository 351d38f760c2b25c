/*
 * Plain holder for one newly joined device: a name, an int serial-number field, a count, an
 * address string and an endpoint number, none checked or derived. It implements Serializable, so
 * it can be passed as an Intent extra. With no serialVersionUID declared, Java derives one from
 * the class shape. The address accessors are spelled getiEEEAddr and setiEEEAddr.
 */
package com.galbevan.sparksmart.model;

import java.io.Serializable;

/**
 * 新入网的设备：名称、类型、同类数量
 */
public class AddNewDevice implements Serializable {
    private String name;
    private int deviceSerialNumber;
    private int count;
    private String iEEEAddr;
    private int endPoint;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public void setDeviceSerialNumber(int deviceSerialNumber) {
        this.deviceSerialNumber = deviceSerialNumber;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getiEEEAddr() {
        return iEEEAddr;
    }

    public void setiEEEAddr(String iEEEAddr) {
        this.iEEEAddr = iEEEAddr;
    }

    public int getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(int endPoint) {
        this.endPoint = endPoint;
    }
}
