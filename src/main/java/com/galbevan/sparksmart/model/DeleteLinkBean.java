/*
 * Holds endPoint, iEEEAddr and linkedState, all as Strings, behind plain accessors and a toString.
 */
package com.galbevan.sparksmart.model;

public class DeleteLinkBean {
    /**
     * These fields have package access, so classes in this package can read them directly;
     * endPoint is a String here, unlike the int used by Device and DeleteDevice, and together the
     * three match the parts of Device.getDeviceLinkDataUniqueCode.
     */
    String endPoint;
    String iEEEAddr;
    String linkedState;

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getiEEEAddr() {
        return iEEEAddr;
    }

    public void setiEEEAddr(String iEEEAddr) {
        this.iEEEAddr = iEEEAddr;
    }

    public String getLinkedState() {
        return linkedState;
    }

    public void setLinkedState(String linkedState) {
        this.linkedState = linkedState;
    }

    @Override
    public String toString() {
        return "DeleteLinkBean{" +
                "endPoint='" + endPoint + '\'' +
                ", iEEEAddr='" + iEEEAddr + '\'' +
                ", linkedState='" + linkedState + '\'' +
                '}';
    }
}
