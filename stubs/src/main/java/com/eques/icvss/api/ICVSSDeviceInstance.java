package com.eques.icvss.api;

/**
 * Stand-in for the doorbell SDK's device-side session (the SDK as a doorbell would run it). The
 * app only creates and closes one; the stand-in doorbell itself lives in DoorbellStandIn.
 */
public class ICVSSDeviceInstance {
    final ICVSSListener listener;

    ICVSSDeviceInstance(ICVSSListener listener) {
        this.listener = listener;
    }
}
