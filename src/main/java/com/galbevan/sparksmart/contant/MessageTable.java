/*
 * Holds the string names used with a stored message table: TABLENAME names the table and the other
 * constants name its fields.
 */
package com.galbevan.sparksmart.contant;

public interface MessageTable {
    public static final String ACCOUNT = "account";
    public static final String THINGS = "things";
    public static final String OPENTIME = "opentime";
    public static final String DEVICEINFO = "deviceInfo";
    public static final String VEDIO_URL = "vedio_url";
    public static final String SNAP_URL = "snap_url";
    public static final String DEVICENAME = "device_name";
    public static final String DEVICESERIALNUMBER = "device_serialnumber";
    /**
     * Changing this value points every use at a different table name.
     */
    public static final String TABLENAME="xhy_msgs_v1";
}
