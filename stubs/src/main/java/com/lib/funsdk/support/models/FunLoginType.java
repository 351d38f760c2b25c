package com.lib.funsdk.support.models;

/**
 * Stand-in for the IP-camera SDK's login modes. The stand-in reaches its cameras the same way in
 * every mode; FunSupport only keeps the mode that was set.
 */
public enum FunLoginType {
    LOGIN_NONE, LOGIN_BY_LOCAL
}
