package com.lib.funsdk.support.widget;

import android.content.Context;

/**
 * Stand-in for the IP-camera SDK's UI helpers; only the one the app calls.
 */
public class UIFactory {

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
