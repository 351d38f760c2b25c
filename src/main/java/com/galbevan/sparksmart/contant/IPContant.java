package com.galbevan.sparksmart.contant;

/**
 * Mutable statics shared across the whole process. 5222 is the standard XMPP client port.
 */
public class IPContant {
    public static int port = 5222;
    public static int scrollWidth = 0;
    public static String TIANQI_API_SECRET_KEY = "YOUR_TIANQI_API_SECRET_KEY";
    public static String xmpppassword = "YOUR_XMPP_PASSWORD";
}
