package com.lib.funsdk.support;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the IP-camera SDK's password store: the last password that logged in to each
 * camera, by serial number. Kept in memory, like the stand-in cameras themselves.
 */
public class FunDevicePassword {
    private static final FunDevicePassword INSTANCE = new FunDevicePassword();
    private final Map<String, String> passwords = new HashMap<String, String>();

    public static FunDevicePassword getInstance() {
        return INSTANCE;
    }

    public synchronized void saveDevicePassword(String devSn, String password) {
        if (password == null) {
            passwords.remove(devSn);
        } else {
            passwords.put(devSn, password);
        }
    }

    public synchronized String getDevicePassword(String devSn) {
        return passwords.get(devSn);
    }

    synchronized void clear() {
        passwords.clear();
    }
}
