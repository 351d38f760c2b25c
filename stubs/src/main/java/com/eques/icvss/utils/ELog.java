package com.eques.icvss.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Stand-in for the doorbell SDK's log helper: the two calls the app makes.
 */
public class ELog {

    /** Logs the parts joined, e.g. i(TAG, "path:", p). */
    public static void i(String tag, Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        Log.i(tag, sb.toString());
    }

    public static void showToastShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
