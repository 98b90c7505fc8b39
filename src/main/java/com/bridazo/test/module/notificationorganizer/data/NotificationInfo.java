package com.bridazo.test.module.notificationorganizer.data;

import android.app.Notification;
import android.app.PendingIntent;

/**
 * One posted (or stored) notification: what is needed to cancel it, show it and find its row.
 */
public class NotificationInfo {
    public String packageName;
    public long postTime;
    public Notification notification;
    public PendingIntent contentIntent;
    /** Status-bar id, used to cancel the notification. */
    public int id;
    public String tag;
    public String key;
    public String title;
    public String text;
    /** Id of the stored row, -1 until stored. */
    public long rowId = -1;

    public NotificationInfo(String packageName, long postTime, Notification notification) {
        this.packageName = packageName;
        this.postTime = postTime;
        this.notification = notification;
    }
}
