package com.lib.funsdk.support.models;

/**
 * Stand-in for the IP-camera SDK's device status, as FunSupport.requestDeviceStatus reports it.
 */
public enum FunDevStatus {
    STATUS_ONLINE, STATUS_OFFLINE
}
