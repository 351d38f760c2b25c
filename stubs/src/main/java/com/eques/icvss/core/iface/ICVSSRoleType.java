package com.eques.icvss.core.iface;

/**
 * Stand-in for the doorbell SDK's session roles: a phone user or a doorbell.
 */
public enum ICVSSRoleType {
    CLIENT, DEVICE
}
