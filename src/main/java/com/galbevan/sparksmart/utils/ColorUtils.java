package com.galbevan.sparksmart.utils;

import java.util.Locale;

/**
 * 调光灯颜色文本 "WWRRGGBB" 的两部分
 */
public class ColorUtils {

    /**
     * 0-255 的分量写成两位十六进制，如 128 得到 "80"
     */
    public static String integerToHexString(int value) {
        return String.format(Locale.US, "%02x", value & 0xFF);
    }

    /**
     * 颜色的 RGB 写成六位十六进制(不含透明度)，如 0xFFFF9900 得到 "ff9900"
     */
    public static String int2Hex(int color) {
        return String.format(Locale.US, "%06x", color & 0xFFFFFF);
    }
}
