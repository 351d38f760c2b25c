/*
 * Plain record tying one device's serial number, endpoint, IEEE address string and network address
 * to its mode-state string. It has an accessor pair and a toString for all five fields.
 */
package com.galbevan.sparksmart.beans;

public class ModeDevice {
    int deviceSerialNumber;//设备序号
    int endPoint;//节点
    String iEEEAddr;//mac
    /**
     * Held as a String, unlike the numeric fields, so any encoding of the state is left to the
     * code that fills it.
     */
    String modeState;//模式数据
    int nwkAddr;//网络地址

    public int getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public void setDeviceSerialNumber(int deviceSerialNumber) {
        this.deviceSerialNumber = deviceSerialNumber;
    }

    public int getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(int endPoint) {
        this.endPoint = endPoint;
    }

    /**
     * The accessor names keep the field's leading lowercase i, so callers must use getiEEEAddr and
     * setiEEEAddr.
     */
    public String getiEEEAddr() {
        return iEEEAddr;
    }

    public void setiEEEAddr(String iEEEAddr) {
        this.iEEEAddr = iEEEAddr;
    }

    public String getModeState() {
        return modeState;
    }

    public void setModeState(String modeState) {
        this.modeState = modeState;
    }

    public int getNwkAddr() {
        return nwkAddr;
    }

    public void setNwkAddr(int nwkAddr) {
        this.nwkAddr = nwkAddr;
    }

    @Override
    public String toString() {
        return "ModeDevice{" +
                "deviceSerialNumber=" + deviceSerialNumber +
                ", endPoint=" + endPoint +
                ", iEEEAddr='" + iEEEAddr + '\'' +
                ", modeState='" + modeState + '\'' +
                ", nwkAddr=" + nwkAddr +
                '}';
    }
}
