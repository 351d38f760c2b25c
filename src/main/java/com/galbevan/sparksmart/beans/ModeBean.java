/*
 * Mutable, serializable record of one mode: name, English name, icon, control value, repeat
 * settings, start time, unique id, device serial number and a list of devices. It also carries
 * several UI flags (check, click, used, select, checkMode). Plain getters and setters expose each
 * field. getOrdinery creates the device list lazily, and clone gives a shallow copy.
 */
package com.galbevan.sparksmart.beans;

import com.galbevan.sparksmart.model.Device;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public  class ModeBean implements Serializable, Cloneable{
    /**
     * Fields are package-private, so classes in this package can read and write them directly,
     * bypassing the accessors.
     */
    String modeName;
    String modelIcon;
    int modeControl;
    int repeat;//重复天数
    String startTime;//时间
    String uniqueID;//唯一id
    boolean isCheck;//判断是否选中 选择执行模式是使用
    boolean isClick;//button是否能点击，默认flase不能点击
    boolean isUsed;//模式被删除之后赋值false ,用于模式重命名
    boolean isSelect;//防止复用，当前的模式被点击时赋值true
    /**
     * Stored separately from repeat; setting one does not change the other.
     */
    int repeatMode;
    int deviceSerialNumber;//设备序列号
    /**
     * Null until setOrdinery is called or getOrdinery first runs. setOrdinery may store null
     * again, and the next getOrdinery then replaces it with a new empty list.
     */
    List<Device> mOrdinery;
    boolean checkMode;//用于组合模式编辑时的终端列表数据处理


    public int getRepeatMode() {
        return repeatMode;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public String getModeEnName() {
        return modeEnName;
    }

    public void setModeEnName(String modeEnName) {
        this.modeEnName = modeEnName;
    }

    /**
     * An ordinary instance field declared among the accessors; it is serialized and cloned like
     * the others.
     */
    String modeEnName;//模式英文名

    public String getModeName() {
        return modeName;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public String getModelIcon() {
        return modelIcon;
    }

    public void setModelIcon(String modelIcon) {
        this.modelIcon = modelIcon;
    }

    public int getModeControl() {
        return modeControl;
    }

    public void setModeControl(int modeControl) {
        this.modeControl = modeControl;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isUsed() {
        return isUsed;
    }

    public void setUsed(boolean used) {
        isUsed = used;
    }

    public int getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public void setDeviceSerialNumber(int deviceSerialNumber) {
        this.deviceSerialNumber = deviceSerialNumber;
    }

    /**
     * Never returns null. A missing list is replaced by an empty ArrayList stored in the field, so
     * items added through the returned list stay in this bean.
     */
    public List<Device> getOrdinery() {
        if (mOrdinery == null) {
            mOrdinery = new ArrayList<>();
        }
        return mOrdinery;
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to it show up here.
     */
    public void setOrdinery(List<Device> ordinery) {
        mOrdinery = ordinery;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isCheckMode() {
        return checkMode;
    }

    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
    }


    /**
     * Prints mOrdinery through the list's own toString, which calls toString on each Device.
     */
    @Override
    public String toString() {
        return "ModeBean{" +
                "modeName='" + modeName + '\'' +
                ", modelIcon='" + modelIcon + '\'' +
                ", modeControl=" + modeControl +
                ", repeat=" + repeat +
                ", startTime='" + startTime + '\'' +
                ", uniqueID='" + uniqueID + '\'' +
                ", isCheck=" + isCheck +
                ", isClick=" + isClick +
                ", isUsed=" + isUsed +
                ", isSelect=" + isSelect +
                ", deviceSerialNumber=" + deviceSerialNumber +
                ", mOrdinery=" + mOrdinery +
                '}';
    }

    /**
     * Shallow copy. The Strings are immutable and safe to share, but mOrdinery is the same list
     * object, so adding or removing devices on the clone also changes the original's list.
     */
    @Override
    public ModeBean clone() throws CloneNotSupportedException {
        ModeBean clone = (ModeBean) super.clone();
        return clone;
    }
}
