package com.lib.funsdk.support.models;

/**
 * Stand-in for the IP-camera SDK's device kinds; only the ones the app names.
 */
public enum FunDevType {
    EE_DEV_UNKNOWN, EE_DEV_NORMAL_MONITOR, EE_DEV_LAMP_FISHEYE
}
