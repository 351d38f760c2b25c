/*
 * Groups one Device and its LinkInfo with lists of devices, scenes and ModeBean modes, plus a
 * selection flag. The mdevices, scene and modeList getters create empty ArrayLists when their
 * field is null, while getDevices, getDevice and getLinkInfo return whatever was set, possibly
 * null. clone is shallow, so a copy shares its Device, LinkInfo and every list with the original.
 */
package com.galbevan.sparksmart.model;

import com.galbevan.sparksmart.beans.ModeBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LinkedData implements  Cloneable,Serializable {

    Device device;  // 设备信息

    LinkInfo linkInfo;

    List<Device> mdevices;

    List<Scene> scene;

    List<Device> devices;  // 联动的设备信息
    List<ModeBean> modeList; // 联动情景模式信息

    public LinkInfo getLinkInfo() {
        return linkInfo;
    }

    public void setLinkInfo(LinkInfo linkInfo) {
        this.linkInfo = linkInfo;
    }

    public List<Device> getDevices() {
        return devices;
    }

    public void setDevices(List<Device> devices) {
        this.devices = devices;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public List<Device> getMdevices() {
        if (mdevices == null) {
            mdevices = new ArrayList<>();
        }
        return mdevices;
    }

    public void setMdevices(List<Device> mdevices) {
        this.mdevices = mdevices;
    }

    public List<ModeBean> getModeList() {
        if (modeList == null) {
            modeList = new ArrayList<>();
        }
        return modeList;
    }

    public void setModeList(List<ModeBean> modeList) {
        this.modeList = modeList;
    }

    /**
     * Returns the scene field under a different name; the lazy creation means this getter never
     * returns null.
     */
    public List<Scene> getSceneList() {
        if (scene == null) {
            scene = new ArrayList<>();
        }
        return scene;
    }

    public void setSceneList(List<Scene> scene) {
        this.scene = scene;
    }

    /**
     * Declared among the methods; defaults to false and, as the only primitive field, is the only
     * state a clone can change without affecting the original.
     */
    boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies references only, so adding to a list through the copy also changes
        // the original's list.
        LinkedData linkedData = (LinkedData) super.clone();
        return linkedData;
    }

    @Override
    public String toString() {
        // Leaves out linkInfo and devices, so two objects that differ only in those fields print
        // the same.
        return "LinkedData{" +
                "device=" + device +
                ", mdevices=" + mdevices +
                ", scene=" + scene +
                ", modeList=" + modeList +
                ", isCheck=" + isCheck +
                '}';
    }
}
