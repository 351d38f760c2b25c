package com.lib.funsdk.support;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Stand-in for the IP-camera SDK's file locations. FunSupport.init points them at the app's
 * files; snapshots and recordings land in the capture and video folders, and the app copies the
 * snapshots it keeps into PATH_PHOTO.
 */
public class FunPath {
    public static String PATH_PHOTO;
    static String PATH_CAPTURE;
    static String PATH_VIDEO;

    static {
        setRoot(new File(Environment.getExternalStorageDirectory(), "FunSDK"));
    }

    static void init(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        setRoot(new File(base, "FunSDK"));
    }

    private static void setRoot(File root) {
        PATH_PHOTO = new File(root, "photo").getAbsolutePath();
        PATH_CAPTURE = new File(root, "capture").getAbsolutePath();
        PATH_VIDEO = new File(root, "video").getAbsolutePath();
    }

    /** Folder for snapshots the caller gives no path for. */
    public static String getCapturePath() {
        return PATH_CAPTURE;
    }

    /** Folder for recordings the caller gives no path for. */
    public static String getVideoPath() {
        return PATH_VIDEO;
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
