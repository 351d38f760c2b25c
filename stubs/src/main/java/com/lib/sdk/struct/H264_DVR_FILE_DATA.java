package com.lib.sdk.struct;

/**
 * Stand-in for the IP-camera SDK's record-file entry (the SDK is not served by any registry).
 * The app only names it as the element type of OnFunDeviceOptListener's file-list callback;
 * the stand-in camera has no SD card, so no list is ever delivered.
 */
public class H264_DVR_FILE_DATA {
}
