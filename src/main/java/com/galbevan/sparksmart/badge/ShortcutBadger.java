package com.galbevan.sparksmart.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Collections;
import java.util.List;

/**
 * Puts the unread count on the app's launcher icon. The count goes to the launcher as the
 * BADGE_COUNT_UPDATE broadcast (package, launcher activity and count) that badge-aware launchers
 * listen for; launchers that don't listen ignore it.
 */
public class ShortcutBadger {

    private static final String LOG_TAG = "ShortcutBadger";
    private static final Badger BADGER = new BroadcastBadger();

    private ShortcutBadger() {
    }

    /**
     * Shows badgeCount on the launcher icon (0 clears it). Returns false when the app has no
     * launcher activity or the launcher could not be told.
     */
    public static boolean applyCount(Context context, int badgeCount) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            Log.d(LOG_TAG, "no launcher activity, badge not set");
            return false;
        }
        try {
            BADGER.executeBadge(context, launch.getComponent(), badgeCount);
            return true;
        } catch (ShortcutBadgeException e) {
            Log.d(LOG_TAG, "badge not set: " + e.getMessage());
            return false;
        }
    }

    /** Badger for any launcher that reads the BADGE_COUNT_UPDATE broadcast. */
    private static class BroadcastBadger implements Badger {
        private static final String ACTION = "android.intent.action.BADGE_COUNT_UPDATE";

        @Override
        public void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException {
            Intent intent = new Intent(ACTION);
            intent.putExtra("badge_count", badgeCount);
            intent.putExtra("badge_count_package_name", componentName.getPackageName());
            intent.putExtra("badge_count_class_name", componentName.getClassName());
            try {
                context.sendBroadcast(intent);
            } catch (RuntimeException e) {
                throw new ShortcutBadgeException("unable to send " + ACTION + ": " + e.getMessage());
            }
        }

        /** Not tied to named launchers: an empty list. */
        @Override
        public List<String> getSupportLaunchers() {
            return Collections.emptyList();
        }
    }
}
