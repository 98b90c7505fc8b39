/*
 * Inserts one intercepted notification into the provider's message table as an unread row. On
 * success it writes the new row id back into the NotificationInfo, so later code can refer to the
 * stored row.
 */
package com.bridazo.test.module.messagesecurity;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;

import com.ihs.app.framework.HSApplication;
import com.bridazo.test.module.messagesecurity.data.MessageSecurityProvider;
import com.bridazo.test.module.notificationorganizer.data.NotificationInfo;

public final class SaveRemindStatusTask implements Runnable {

    final MessageSecurityManager manager;
    final ContentValues values;
    final NotificationInfo notificationInfo;

    public SaveRemindStatusTask(MessageSecurityManager manager, ContentValues values, NotificationInfo notificationInfo) {
        this.manager = manager;
        this.values = values;
        this.notificationInfo = notificationInfo;
    }

    @Override
    public void run() {
        // The caller's ContentValues is filled in place, and these keys overwrite any with the
        // same names that the caller already set.
        values.put("package_name", notificationInfo.packageName);
        values.put("title", notificationInfo.title);
        values.put("text", notificationInfo.text);
        values.put("post_time", notificationInfo.postTime);
        // 0 marks the row as unread.
        values.put("notification_read_status", 0);
        Uri uri = null;
        // An IllegalArgumentException from insert is swallowed, leaving uri null and rowId
        // unchanged.
        try {
            uri = HSApplication.getContext().getContentResolver().insert(MessageSecurityProvider.getMessageUri(HSApplication.getContext()), values);
        } catch (IllegalArgumentException e) {
        }
        if (uri != null) {
            long id = ContentUris.parseId(uri);
            // parseId returns -1 when the returned URI has no id segment, and that case also
            // leaves rowId unchanged.
            if (id != -1) {
                notificationInfo.rowId = id;
            }
        }
    }
}
