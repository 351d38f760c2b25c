/*
 * Runs a blocking HTTP GET and returns the body as text via Stream2String, or null on a non-200
 * status or any exception. It must not run on the main thread, because it waits on the network.
 */
package com.galbevan.sparksmart.utils;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP GET，返回响应文本；失败时返回 null
 */
public class HttpGetUtil {
    private static final String TAG = "HttpGetUtil";

    public static String queryStringForGet(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            // Each of the two timeouts is 8 seconds, so a dead host fails within about 8 s at the
            // connect step.
            conn.setConnectTimeout(8000);
            conn.setReadTimeout(8000);
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // This can still be null even on a 200, because Stream2String returns null if
                // reading fails.
                return Stream2String.getString(conn.getInputStream());
            }
            Log.e(TAG, "GET " + url + " -> " + conn.getResponseCode());
        } catch (Exception e) {
            Log.e(TAG, "GET " + url + " failed: " + e);
        } finally {
            if (conn != null) {
                // Runs after the body has been read, so disconnecting here does not cut off the
                // return value.
                conn.disconnect();
            }
        }
        return null;
    }
}
