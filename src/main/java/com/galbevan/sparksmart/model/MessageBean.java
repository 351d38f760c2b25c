/*
 * Serializable holder for one message entry: an event description, an open time, snapshot and
 * video URLs, device info, name, floor, room and serial number, plus two list-screen flags. Every
 * field is a plain get/set pair with no validation or derived value, and toString lists all of
 * them for logging.
 */
package com.galbevan.sparksmart.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure;
 * adding, removing or retyping a field changes it, and instances serialized earlier then fail to
 * deserialize.
 */
public class MessageBean implements Serializable {
    private String things;
    private String openTime;
    private String snapUrl;
    private String vedioUrl;
    //删除界面显示的
    private String deviceInfo;
    private String deviceName;
    private String floor;
    private String room;
    /**
     * A primitive int, so a bean whose serial number was never set reports 0 rather than null.
     */
    private int deviceSerialNumber;

    private boolean ischeck;//是否勾选删除
    private boolean isEdit;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getThings() {
        return things;
    }

    public void setThings(String things) {
        this.things = things;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getSnapUrl() {
        return snapUrl;
    }

    public void setSnapUrl(String snapUrl) {
        this.snapUrl = snapUrl;
    }

    public String getVedioUrl() {
        return vedioUrl;
    }

    public void setVedioUrl(String vedioUrl) {
        this.vedioUrl = vedioUrl;
    }

    /**
     * The getter keeps the field name after the is prefix, while the isEdit flag pairs with isEdit
     * and setEdit.
     */
    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public int getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public void setDeviceSerialNumber(int deviceSerialNumber) {
        this.deviceSerialNumber = deviceSerialNumber;
    }
    @Override
    public String toString() {
        // deviceSerialNumber is wrapped in quotes although it is an int, so 7 prints as
        // deviceSerialNumber='7'; unset string fields print as 'null'.
        return "MessageBean{" +
                "things='" + things + '\'' +
                ", openTime='" + openTime + '\'' +
                ", snapUrl='" + snapUrl + '\'' +
                ", vedioUrl='" + vedioUrl + '\'' +
                ", deviceInfo='" + deviceInfo + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", floor='" + floor + '\'' +
                ", room='" + room + '\'' +
                ", deviceSerialNumber='" + deviceSerialNumber + '\'' +
                ", ischeck=" + ischeck +
                ", isEdit=" + isEdit +
                '}';
    }
}
