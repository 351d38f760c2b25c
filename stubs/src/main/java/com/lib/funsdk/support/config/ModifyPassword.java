package com.lib.funsdk.support.config;

/**
 * Stand-in for the IP-camera SDK's password-change request: the camera takes NewPassWord only
 * when PassWord is its current password.
 */
public class ModifyPassword {
    public static final String CONFIGNAME = "ModifyPassword";

    public String PassWord;
    public String NewPassWord;
}
