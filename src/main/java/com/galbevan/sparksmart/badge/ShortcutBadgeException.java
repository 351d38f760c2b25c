/*
 * Checked exception carrying only a message, declared by Badger.executeBadge.
 */
package com.galbevan.sparksmart.badge;

@Deprecated
public class ShortcutBadgeException extends Exception {

    public ShortcutBadgeException(String message) {
        super(message);
    }

}
