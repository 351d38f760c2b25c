/*
 * Thin static wrappers over android.util.Log that take the caller's Class as the tag. The level
 * constants copy Log's priority values.
 */
package com.galbevan.sparksmart.utils;

import android.util.Log;

/**
 * Log信息统一管理
 */
public class Logs {

    public final static int VERBOSE = Log.VERBOSE;// 2
    public final static int DEBUG = Log.DEBUG;//3
    public final static int INFO = Log.INFO;//4
    public final static int WARN = Log.WARN;//5
    public final static int ERROR = Log.ERROR;//6
    public final static int ASSERT = Log.ASSERT;//7

    public static void v(Class<?> who, String msg) {
            // The tag is Class.toString(), so it carries a "class " or "interface " prefix before
            // the fully qualified name.
            Log.v(who.toString(), msg);
    }

    public static void d(Class<?> who, String msg) {
            Log.d(who.toString(), msg);
    }

    public static void i(Class<?> who, String msg) {
            Log.i(who.toString(), msg);
    }

    public static void w(Class<?> who, String msg) {
            Log.w(who.toString(), msg);
    }

    public static void e(Class<?> who, String msg) {
            Log.e(who.toString(), msg);
    }

}
