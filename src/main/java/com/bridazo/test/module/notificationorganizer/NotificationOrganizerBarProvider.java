/*
 * Each refresh call rebuilds the organizer's bar notification from scratch. It counts the rows of
 * the blocked table and cancels the notification when the count is zero; otherwise it posts it
 * under a fixed id, which replaces any earlier copy instead of adding a second one. The count
 * stays zero while the service instance is absent or the organizer is switched off, so those cases
 * cancel the notification as well.
 */
package com.bridazo.test.module.notificationorganizer;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.NotificationCompat;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.module.notificationorganizer.activity.OrganizerBlockedActivity;
import com.bridazo.test.module.notificationorganizer.data.NotificationOrganizerProvider;
import com.ihs.app.framework.HSApplication;

/**
 * The organizer's own notification: how many notifications it holds, opening the blocked list.
 * Shown while the organizer is on and its service runs.
 */
public final class NotificationOrganizerBarProvider {
    /**
     * The single id under which the bar is posted and cancelled; package-private so other classes
     * in this package can use it.
     */
    static final int NOTIFICATION_ID_BAR = 803025;

    public static void refresh() {
        Context context = HSApplication.getContext();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int count = 0;
        if (NotificationOrganizerService.getInstance() != null && NotificationOrganizerProvider.isOrganizerEnabled()) {
            // Only _id is fetched, because only the number of rows is needed.
            Cursor cursor = context.getContentResolver().query(NotificationOrganizerProvider.getBlockedNotificationUri(context),
                    new String[]{"_id"}, null, null, null);
            // A null cursor leaves the count at zero, which cancels the bar.
            if (cursor != null) {
                count = cursor.getCount();
                cursor.close();
            }
        }
        if (count == 0) {
            notificationManager.cancel(NOTIFICATION_ID_BAR);
            return;
        }
        // CLEAR_TOP with SINGLE_TOP reuses an OrganizerBlockedActivity that is already on top
        // instead of stacking another one; the extra marks a start from the notification.
        Intent intent = new Intent(context, OrganizerBlockedActivity.class)
                .putExtra("EXTRA_IS_START_FROM_NOTIFICATION_CLICK", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // getQuantityString picks the plural form by count and also formats count into it; for
        // example, 3 selects the form for 3 and shows "3". The notification is ongoing, and the
        // PendingIntent uses request code 0 with FLAG_UPDATE_CURRENT, so one intent is kept and
        // its extras are replaced.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.zf)
                .setContentTitle(context.getResources().getQuantityString(R.plurals.organizer_bar_title, count, count))
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setOngoing(true);
        notificationManager.notify(NOTIFICATION_ID_BAR, builder.build());
    }
}
