package com.lib.funsdk.support.utils;

import android.util.Log;

import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.models.FunDevice;

/**
 * Stand-in for the IP-camera SDK's push-to-talk. There is no microphone or camera speaker here:
 * it keeps the audio-thread and talk states, and talking needs the thread and a logged-in camera,
 * whose stand-in (FunSupport.Camera.talking) then "plays" the voice.
 */
public class TalkManager {
    private static final String TAG = "TalkManager";
    private final FunDevice device;
    private boolean threadRunning;
    private boolean talking;

    public TalkManager(FunDevice device) {
        this.device = device;
    }

    public void onStartThread() {
        threadRunning = true;
    }

    public void onStopThread() {
        threadRunning = false;
        talking = false;
    }

    public void onStartTalk() {
        talking = threadRunning && device != null && device.hasLogin();
        speaker(talking);
        Log.d(TAG, "talk " + (talking ? "started" : "refused"));
    }

    public void onStopTalk() {
        talking = false;
        speaker(false);
    }

    /** The camera's speaker plays the phone's voice while talking. */
    private void speaker(boolean on) {
        FunSupport.Camera camera = device == null ? null : FunSupport.getInstance().getCamera(device.getDevSn());
        if (camera != null) {
            camera.talking = on;
        }
    }
}
