/*
 * Keeps cameras by serial and hands out one FunDevice per serial, with ids counting up from 1;
 * status, LAN-search, login and config requests settle their outcome when called, then notify
 * every registered listener of the matching kind through the main looper. Config reads, config
 * writes and PTZ act only on a device whose login succeeded, since they check the hasLogin flag
 * set by requestDeviceLogin. Calling init wipes the cameras, devices, listeners and saved
 * passwords, so listeners registered before it are dropped.
 */
package com.lib.funsdk.support;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lib.funsdk.support.config.CameraParam;
import com.lib.funsdk.support.config.ModifyPassword;
import com.lib.funsdk.support.models.FunDevStatus;
import com.lib.funsdk.support.models.FunDevType;
import com.lib.funsdk.support.models.FunDevice;
import com.lib.funsdk.support.models.FunLoginType;
import com.lib.funsdk.support.utils.DeviceWifiManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the IP-camera SDK's entry point (no registry serves the SDK, and the cameras and
 * the vendor's cloud it talks to can't be had here). It holds a small in-memory set of cameras,
 * by default one: serial {@link #STANDIN_CAMERA_SN}, user "admin", empty password, online.
 * Requests are answered through the app's own listeners, posted on the main looper as the
 * SDK's callbacks are.
 */
public class FunSupport {
    private static final String TAG = "FunSupport";
    public static final String STANDIN_CAMERA_SN = "a1c2e3f4a5b60001";

    private static final FunSupport INSTANCE = new FunSupport();

    /** One camera as the stand-in keeps it. */
    public static class Camera {
        public final String sn;
        public final String user;
        public String password;
        public boolean online = true;
        public boolean pictureFlip;
        /** True while the app talks through the camera's speaker (TalkManager). */
        public boolean talking;
        /** PTZ position in steps: pan grows to the right, tilt grows upward. */
        public int pan, tilt;

        Camera(String sn, String user, String password) {
            this.sn = sn;
            this.user = user;
            this.password = password;
        }
    }

    private final Map<String, Camera> cameras = new LinkedHashMap<String, Camera>();
    private final Map<String, FunDevice> devices = new LinkedHashMap<String, FunDevice>();
    private final List<FunDevice> lanDevices = new ArrayList<FunDevice>();
    private final List<OnFunDeviceListener> deviceListeners = new CopyOnWriteArrayList<OnFunDeviceListener>();
    private final List<OnFunDeviceOptListener> optListeners = new CopyOnWriteArrayList<OnFunDeviceOptListener>();
    private Context context;
    private FunLoginType loginType = FunLoginType.LOGIN_NONE;
    private int nextId = 1;
    private int configSeq = 0;

    private FunSupport() {
        reset();
    }

    public static FunSupport getInstance() {
        return INSTANCE;
    }

    /** Starts the SDK for this application: fresh cameras, no listeners, files under the app. */
    public synchronized void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        FunPath.init(this.context);
        new File(FunPath.PATH_PHOTO).mkdirs();
        reset();
    }

    private void reset() {
        cameras.clear();
        devices.clear();
        lanDevices.clear();
        deviceListeners.clear();
        optListeners.clear();
        FunDevicePassword.getInstance().clear();
        loginType = FunLoginType.LOGIN_NONE;
        addCamera(STANDIN_CAMERA_SN, "admin", "");
    }

    /** Puts one more camera in the stand-in's set (or replaces the one with this serial). */
    public synchronized Camera addCamera(String sn, String user, String password) {
        Camera camera = new Camera(sn, user, password);
        cameras.put(sn, camera);
        return camera;
    }

    public synchronized Camera getCamera(String sn) {
        return sn == null ? null : cameras.get(sn);
    }

    public Context getContext() {
        return context;
    }

    public void setLoginType(FunLoginType loginType) {
        this.loginType = loginType;
    }

    public FunLoginType getLoginType() {
        return loginType;
    }

    public void registerOnFunDeviceListener(OnFunDeviceListener l) {
        if (l != null && !deviceListeners.contains(l)) {
            deviceListeners.add(l);
        }
    }

    public void removeOnFunDeviceListener(OnFunDeviceListener l) {
        deviceListeners.remove(l);
    }

    public void registerOnFunDeviceOptListener(OnFunDeviceOptListener l) {
        if (l != null && !optListeners.contains(l)) {
            optListeners.add(l);
        }
    }

    public void removeOnFunDeviceOptListener(OnFunDeviceOptListener l) {
        optListeners.remove(l);
    }

    public DeviceWifiManager getDeviceWifiManager() {
        return new DeviceWifiManager(context);
    }

    public synchronized FunDevice findDeviceById(int id) {
        for (FunDevice d : devices.values()) {
            if (d.getId() == id) {
                return d;
            }
        }
        return null;
    }

    private synchronized FunDevice deviceFor(String sn) {
        FunDevice d = devices.get(sn);
        if (d == null) {
            d = new FunDevice(nextId++, sn);
            devices.put(sn, d);
        }
        return d;
    }

    /** Asks the cloud whether the camera with this serial is online; answers onDeviceStatusChanged. */
    public void requestDeviceStatus(FunDevType type, String devSn) {
        final FunDevice d = deviceFor(devSn);
        Camera camera = getCamera(devSn);
        d.devStatus = camera != null && camera.online ? FunDevStatus.STATUS_ONLINE : FunDevStatus.STATUS_OFFLINE;
        Log.d(TAG, "status " + devSn + ": " + d.devStatus);
        post(new Runnable() {
            @Override
            public void run() {
                for (OnFunDeviceListener l : deviceListeners) {
                    l.onDeviceStatusChanged(d);
                }
            }
        });
    }

    /** Searches the LAN: every online camera; answers onLanDeviceListChanged. */
    public void requestLanDeviceList() {
        synchronized (this) {
            lanDevices.clear();
            for (Camera c : cameras.values()) {
                if (c.online) {
                    FunDevice d = deviceFor(c.sn);
                    d.devStatus = FunDevStatus.STATUS_ONLINE;
                    lanDevices.add(d);
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (OnFunDeviceListener l : deviceListeners) {
                    l.onLanDeviceListChanged();
                }
            }
        });
    }

    public synchronized List<FunDevice> getLanDeviceList() {
        return new ArrayList<FunDevice>(lanDevices);
    }

    /**
     * Logs in as "admin". With withNewPasswd the device's loginPsw is tried; otherwise the saved
     * password for the serial, else loginPsw; null counts as empty.
     */
    public void requestDeviceLogin(final FunDevice device, boolean withNewPasswd) {
        if (device == null) {
            return;
        }
        String pwd = withNewPasswd ? null : FunDevicePassword.getInstance().getDevicePassword(device.getDevSn());
        if (pwd == null) {
            pwd = device.loginPsw == null ? "" : device.loginPsw;
        }
        device.loginPsw = pwd;
        Camera camera = getCamera(device.getDevSn());
        final int err;
        if (camera == null || !camera.online) {
            device.devStatus = FunDevStatus.STATUS_OFFLINE;
            err = FunError.EE_DEV_NOT_ONLINE;
        } else if (!pwd.equals(camera.password)) {
            err = FunError.EE_PASSWORD_NOT_VALID;
        } else {
            device.devStatus = FunDevStatus.STATUS_ONLINE;
            err = 0;
        }
        device.setLogin(err == 0);
        Log.d(TAG, "login " + device.getDevSn() + ": " + err);
        post(new Runnable() {
            @Override
            public void run() {
                for (OnFunDeviceOptListener l : optListeners) {
                    if (err == 0) {
                        l.onDeviceLoginSuccess(device);
                    } else {
                        l.onDeviceLoginFailed(device, err);
                    }
                }
            }
        });
    }

    /** Fetches a config from a logged-in camera; only "Camera.Param" exists. */
    public void requestDeviceConfig(final FunDevice device, final String configName) {
        Camera camera = device == null ? null : getCamera(device.getDevSn());
        final int err;
        final int seq = ++configSeq;
        if (camera == null || !device.hasLogin()) {
            err = FunError.EE_DEV_NOT_LOGIN;
        } else if (CameraParam.CONFIGNAME.equals(configName)) {
            device.setConfig(configName, new CameraParam(camera.pictureFlip));
            err = 0;
        } else {
            err = FunError.EE_CONFIG_NOT_SUPPORT;
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (OnFunDeviceOptListener l : optListeners) {
                    if (err == 0) {
                        l.onDeviceGetConfigSuccess(device, configName, seq);
                    } else {
                        l.onDeviceGetConfigFailed(device, err);
                    }
                }
            }
        });
    }

    /** Writes a config: a ModifyPassword (old password checked) or a CameraParam. */
    public void requestDeviceSetConfig(final FunDevice device, Object config) {
        Camera camera = device == null ? null : getCamera(device.getDevSn());
        final String configName;
        final int err;
        if (config instanceof ModifyPassword) {
            configName = ModifyPassword.CONFIGNAME;
            ModifyPassword mp = (ModifyPassword) config;
            String old = mp.PassWord == null ? "" : mp.PassWord;
            if (camera == null || !device.hasLogin()) {
                err = FunError.EE_DEV_NOT_LOGIN;
            } else if (!old.equals(camera.password)) {
                err = FunError.EE_PASSWORD_NOT_VALID;
            } else {
                camera.password = mp.NewPassWord == null ? "" : mp.NewPassWord;
                device.loginPsw = camera.password;
                err = 0;
            }
        } else if (config instanceof CameraParam) {
            configName = CameraParam.CONFIGNAME;
            if (camera == null || !device.hasLogin()) {
                err = FunError.EE_DEV_NOT_LOGIN;
            } else {
                camera.pictureFlip = ((CameraParam) config).getPictureFlip();
                device.setConfig(configName, config);
                err = 0;
            }
        } else {
            configName = config == null ? null : config.getClass().getSimpleName();
            err = FunError.EE_CONFIG_NOT_SUPPORT;
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (OnFunDeviceOptListener l : optListeners) {
                    if (err == 0) {
                        l.onDeviceSetConfigSuccess(device, configName);
                    } else {
                        l.onDeviceSetConfigFailed(device, configName, err);
                    }
                }
            }
        });
    }

    /**
     * Pan/tilt: command 0 down, 1 up, 2 right, 3 left (as the app's swipe handler names them).
     * The camera moves one step when a movement starts; a stop only ends it.
     */
    public void requestDevicePTZControl(FunDevice device, int command, boolean stop, int channel) {
        Camera camera = device == null ? null : getCamera(device.getDevSn());
        if (camera == null || !device.hasLogin() || stop) {
            return;
        }
        switch (command) {
            case 0: camera.tilt--; break;
            case 1: camera.tilt++; break;
            case 2: camera.pan++; break;
            case 3: camera.pan--; break;
            default: return;
        }
        Log.d(TAG, "ptz " + camera.sn + " pan=" + camera.pan + " tilt=" + camera.tilt);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
