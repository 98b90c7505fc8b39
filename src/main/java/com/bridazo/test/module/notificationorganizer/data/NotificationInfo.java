package com.bridazo.test.module.notificationorganizer.data;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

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

    /** The stored notifications of a provider's table at uri, newest first. */
    public static List<NotificationInfo> query(Context context, Uri uri, String selection, String[] args) {
        List<NotificationInfo> infos = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(uri, null, selection, args, "post_time DESC");
        if (cursor == null) {
            return infos;
        }
        try {
            while (cursor.moveToNext()) {
                NotificationInfo info = new NotificationInfo(cursor.getString(cursor.getColumnIndex("package_name")),
                        cursor.getLong(cursor.getColumnIndex("post_time")), null);
                info.title = cursor.getString(cursor.getColumnIndex("title"));
                info.text = cursor.getString(cursor.getColumnIndex("text"));
                info.rowId = cursor.getLong(cursor.getColumnIndex("_id"));
                infos.add(info);
            }
        } finally {
            cursor.close();
        }
        return infos;
    }
}
