/*
 * Table of up to MAX_DEVICE devices stored column by column: each array holds one attribute, and
 * the same index across arrays describes one device. For example, IEEEAddr[3], nwkAddr[3] and
 * status[3] belong to the same device. Every column is allocated either by a field initializer or
 * by the constructor. Getters return the arrays themselves, so callers fill and read entries in
 * place. Setters swap in a whole column, so a replacement array must be long enough for the
 * indexes used with the other columns.
 */
package com.galbevan.sparksmart.beans;

import java.util.Arrays;

public class ZigbeeDeviceInfo {
    /**
     * Length of every per-device column, so valid device indexes run from 0 to 999.
     */
    public static final int MAX_DEVICE = 1000;
    public long[] IEEEAddr = new long[MAX_DEVICE];
    public int[] nwkAddr = new int[MAX_DEVICE];
    public short[] profileId = new short[MAX_DEVICE];
    public short[] deviceId = new short[MAX_DEVICE];
    public char[] endPoint = new char[MAX_DEVICE];
    public char[] status = new char[MAX_DEVICE];				//在线 离线
    public char[] LQI = new char[MAX_DEVICE];				//信号值
    public char[] powerStatus = new char[MAX_DEVICE];		//电池 电量
    public char[] dev_status = new char[MAX_DEVICE];	//代表设备 工作状态
    public char[] dev_type = new char[MAX_DEVICE];   //代表设备名称 类型
    /**
     * Each device gets five chars of version data, allocated in the constructor as a [1000][5]
     * array.
     */
    public char[][] dev_ver;  //版本号

    /**防区**/
    public char[] dis_alarm;
    public char[] getDis_alarm() {
        return dis_alarm;
    }

    public void setDis_alarm(char[] dis_alarm) {
        this.dis_alarm = dis_alarm;
    }

    /**门磁**/
    public char[] dev_state1;
    /**
     * Each dev_state column is indexed by device like the rest, although the attached comments
     * give them different meanings.
     */
    public short[] dev_state2; // 电量
    public short[] dev_state3; // 距离(测试)
    public short[] dev_state4; // 环境亮度

    public char[] getDev_state1() {
        return dev_state1;
    }

    public void setDev_state1(char[] dev_state1) {
        this.dev_state1 = dev_state1;
    }

    public short[] getDev_state2() {
        return dev_state2;
    }

    public void setDev_state2(short[] dev_state2) {
        this.dev_state2 = dev_state2;
    }

    public short[] getDev_state3() {
        return dev_state3;
    }

    public void setDev_state3(short[] dev_state3) {
        this.dev_state3 = dev_state3;
    }

    public short[] getDev_state4() {
        return dev_state4;
    }

    public void setDev_state4(short[] dev_state4) {
        this.dev_state4 = dev_state4;
    }

    public char[] getDev_type() {
        return dev_type;
    }

    public void setDev_type(char[] dev_type) {
        this.dev_type = dev_type;
    }

    /**
     * Allocates the columns that have no field initializer; without this, dev_ver, dis_alarm and
     * dev_state1 to dev_state4 would stay null.
     */
    public ZigbeeDeviceInfo() {
        dev_ver = new char[MAX_DEVICE][5];
        dis_alarm = new char[MAX_DEVICE];
        dev_state1 = new char[MAX_DEVICE];
        dev_state2 = new short[MAX_DEVICE];
        dev_state3 = new short[MAX_DEVICE];
        dev_state4 = new short[MAX_DEVICE];
    }

    /**
     * Returns the live column, so writes through it change this object. The getters below behave
     * the same way.
     */
    public long[] getIEEEAddr() {
        return IEEEAddr;
    }
    public int[] getNwkAddr() {
        return nwkAddr;
    }
    public short[] getProfileId() {
        return profileId;
    }
    public short[] getDeviceId() {
        return deviceId;
    }
    public char[] getEndPoint() {
        return endPoint;
    }
    public char[] getStatus() {
        return status;
    }
    public char[] getLQI() {
        return LQI;
    }

    public char[] getDev_status() {
        return dev_status;
    }

    public void setDev_status(char[] dev_status) {
        this.dev_status = dev_status;
    }

    public char[] getPowerStatus() {
        return powerStatus;
    }

    public void setPowerStatus(char[] powerStatus) {
        this.powerStatus = powerStatus;
    }

    public char[][] getDev_ver() {
        return dev_ver;
    }

    public void setDev_ver(char[][] dev_ver) {
        this.dev_ver = dev_ver;
    }

    /**
     * Covers ten columns only, leaving out dis_alarm, dev_type and dev_state1 to dev_state4. Each
     * Arrays.toString lists all 1000 entries, and dev_ver adds 5000 chars, so the result is very
     * long.
     */
    @Override
    public String toString() {
        return "ZigbeeDeviceInfo{" +
                "IEEEAddr=" + Arrays.toString(IEEEAddr) +
                ", nwkAddr=" + Arrays.toString(nwkAddr) +
                ", profileId=" + Arrays.toString(profileId) +
                ", deviceId=" + Arrays.toString(deviceId) +
                ", endPoint=" + Arrays.toString(endPoint) +
                ", status=" + Arrays.toString(status) +
                ", dev_status=" + Arrays.toString(dev_status) +
                ", dev_ver=" + Arrays.deepToString(dev_ver) +
                ", LQI=" + Arrays.toString(LQI) +
                ", powerStatus=" + Arrays.toString(powerStatus) +
                '}';
    }
}
