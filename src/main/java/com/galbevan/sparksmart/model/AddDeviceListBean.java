/*
 * Plain holder for one row of the add-device list. picId and position are unchecked ints; until
 * set, fields keep Java defaults of 0, null and 0.
 */
package com.galbevan.sparksmart.model;

/**
 * 添加设备列表的一项：图标、名称、位置
 */
public class AddDeviceListBean {
    private int picId;
    private String name;
    private int position;

    public int getPicId() {
        return picId;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
