package com.eques.icvss.api;

import com.eques.icvss.core.iface.ICVSSRoleType;

/**
 * Stand-in for the doorbell SDK's session factory. Sessions talk to the in-memory cloud and
 * doorbell of DoorbellStandIn instead of the vendor's servers.
 */
public class ICVSSInstanceCreator {

    public static ICVSSUserInstance createUserInstance(ICVSSRoleType role, ICVSSListener listener) {
        ICVSSUserInstance user = new ICVSSUserInstance(listener);
        DoorbellStandIn.sessions.add(user);
        return user;
    }

    public static ICVSSDeviceInstance createDeviceInstance(ICVSSRoleType role, ICVSSListener listener) {
        return new ICVSSDeviceInstance(listener);
    }

    /** Ends every session: users are logged out and their calls closed. */
    public static void close() {
        for (ICVSSUserInstance user : DoorbellStandIn.sessions) {
            user.logout();
        }
        DoorbellStandIn.sessions.clear();
    }
}
