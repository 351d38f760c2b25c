/*
 * Converts pixels to dp, rounding half up; for example, 50 px at density 3 gives 16.67 + 0.5,
 * which truncates to 17.
 */
package com.galbevan.sparksmart.utils;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtils {

    public static int px2dp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }
}
