/*
 * Computes the number of whole days between two minute-precision timestamps, and formats a
 * millisecond duration as minutes and seconds.
 */
package com.galbevan.sparksmart.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtils {

    /**
     * 两个 "yyyy-MM-dd HH:mm" 时间相隔的整天数
     */
    public static int daysBetween(String start, String end) throws ParseException {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        long ms = df.parse(end).getTime() - df.parse(start).getTime();
        // Integer division truncates toward zero, so 47 hours gives 1 and -47 hours gives -1.
        return (int) (ms / (24L * 3600 * 1000));
    }

    /**
     * 毫秒写成 "mm:ss"
     */
    public static String msToTime(long ms) {
        // Negative input counts as 0; minutes do not wrap at 60, so 3,725,000 ms gives "62:05".
        long seconds = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
