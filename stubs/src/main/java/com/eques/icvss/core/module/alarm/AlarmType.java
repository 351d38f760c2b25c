package com.eques.icvss.core.module.alarm;

/**
 * Stand-in for the doorbell SDK's motion-alarm file kinds: one picture, several pictures in a
 * zip, or a video.
 */
public enum AlarmType {
    PIR_IMAGE(1), PIR_ZIP(2), PIR_VIDEO(3);

    public final int code;

    AlarmType(int code) {
        this.code = code;
    }
}
