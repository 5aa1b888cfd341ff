/*
 * Holds a fixed reference to the notifications activity, which sets an instance as its list
 * adapter's host.
 */
package com.lanratix.craftmods.misc.activity.notificationsactivity;

public final class NotificationsCallback {
    public final CANotificationsActivity activity;

    public NotificationsCallback(CANotificationsActivity notificationsActivity) {
        this.activity = notificationsActivity;
    }
}
