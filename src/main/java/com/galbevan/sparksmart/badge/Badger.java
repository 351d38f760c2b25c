/*
 * Contract for setting a launcher icon badge count and listing the launchers an implementation
 * supports.
 */
package com.galbevan.sparksmart.badge;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface Badger {
    void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;

    List<String> getSupportLaunchers();
}
