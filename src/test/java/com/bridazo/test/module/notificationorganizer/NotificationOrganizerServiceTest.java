/*
 * Checks that, with the organizer enabled, notifications from apps not on the unblocked list leave
 * the shadow status bar and become rows under the provider's blocked-notification URI, while
 * unblocked apps keep theirs. The helpers install packages, place notifications in the service
 * shadow's active list and pass them to onNotificationPosted. Because the rows appear
 * asynchronously, the helpers poll the provider until they do. The first test also covers dropping
 * old rows at start, the single toast, re-running on a broadcast, rereading the unblocked set and
 * the blocked-list screen. The second test covers inbox-style text.
 */
package com.bridazo.test.module.notificationorganizer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.module.notificationorganizer.activity.OrganizerBlockedActivity;
import com.bridazo.test.module.notificationorganizer.data.NotificationOrganizerProvider;
import com.ihs.app.framework.HSApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
@Config(application = HSApplication.class)
public class NotificationOrganizerServiceTest {
    Context context;
    NotificationOrganizerService service;

    /**
     * Registers a package with a fixed label in the shadow PackageManager; the label "Shop" is
     * what the toast text asserted below contains.
     */
    void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /**
     * Only adds the notification, titled "Sale <id>", to the shadow's active list. The service is
     * not told about it, and the broadcast case below depends on that.
     */
    void addActive(String packageName, int id) {
        Notification notification = new Notification.Builder(context, "c").setContentTitle("Sale " + id).setContentText("50% off")
                .setSmallIcon(android.R.drawable.star_on).build();
        shadowOf(service).addActiveNotification(packageName, id, notification);
    }

    void post(String packageName, int id) {
        addActive(packageName, id);
        // Hands the service the last active entry, which is the one just added, then drains the
        // main looper so that work posted there runs.
        service.onNotificationPosted(service.getActiveNotifications()[service.getActiveNotifications().length - 1]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Queries the provider up to 200 times, 50 ms apart (about 10 s), until the blocked-row count
     * equals expected, and returns the last count seen. Starting at -1 forces at least one query.
     * If the wait runs out, the caller's assertEquals reports the mismatch.
     */
    int blockedCount(int expected) throws InterruptedException {
        int count = -1;
        for (int i = 0; i < 200 && count != expected; i++) {
            Cursor cursor = context.getContentResolver().query(NotificationOrganizerProvider.getBlockedNotificationUri(context), null, null, null, null);
            count = cursor.getCount();
            cursor.close();
            Thread.sleep(50);
        }
        return count;
    }

    /**
     * Inserts a com.shop row directly through the provider, with only the package, title and post
     * time set.
     */
    void storeBlocked(long postTime) {
        ContentValues values = new ContentValues();
        values.put("package_name", "com.shop");
        values.put("title", "Old");
        values.put("post_time", postTime);
        context.getContentResolver().insert(NotificationOrganizerProvider.getBlockedNotificationUri(context), values);
    }

    @Test
    public void blocksStoresToastsOncePerGapAndListsBlocked() throws Exception {
        context = HSApplication.getContext();
        install("com.shop", "Shop");
        install("com.bank", "Bank");
        NotificationOrganizerProvider.setOrganizerEnabled(true);
        // commit writes synchronously, so com.bank is already unblocked when the service is
        // created below.
        context.getSharedPreferences("optimizer_notification_organizer", Context.MODE_PRIVATE).edit()
                .putStringSet("PREF_KEY_UNBLOCKED_APPS", Collections.singleton("com.bank")).commit();
        // One row nine days old, past the one-week cut-off, and one two days old, inside it.
        storeBlocked(System.currentTimeMillis() - 9 * 24 * 3600 * 1000L);
        storeBlocked(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);

        // Creating the service is what triggers the pruning checked on the next line.
        service = Robolectric.buildService(NotificationOrganizerService.class).create().get();
        // On start, records older than a week are dropped.
        assertEquals(1, blockedCount(1));

        // Two posts from the shop and one from the bank; the two shop rows join the one surviving
        // row, giving three.
        post("com.shop", 1);
        post("com.shop", 2);
        post("com.bank", 3);
        // The shop's two are taken out of the bar and stored; the unblocked bank keeps its own.
        assertEquals(1, service.getActiveNotifications().length);
        assertEquals("com.bank", service.getActiveNotifications()[0].getPackageName());
        assertEquals(3, blockedCount(3));
        // One toast only: the second came within ToastGap.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Notification from Shop organized", ShadowToast.getTextOfLatestToast());

        // Notifications already in the bar are run again on "cancel_current_notifications".
        addActive("com.shop", 4);
        // Shop notification 4 never went through onNotificationPosted, so only this broadcast can
        // move it out of the bar and raise the row count from three to four.
        context.sendBroadcast(new Intent("cancel_current_notifications"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, service.getActiveNotifications().length);
        assertEquals(4, blockedCount(4));

        // A new unblocked list is read again from the provider's app-list URI when it changes there.
        context.getSharedPreferences("optimizer_notification_organizer", Context.MODE_PRIVATE).edit()
                .putStringSet("PREF_KEY_UNBLOCKED_APPS", new HashSet<>(Arrays.asList("com.bank", "com.shop"))).commit();
        context.getContentResolver().notifyChange(NotificationOrganizerProvider.getAppListUri(context), null);
        shadowOf(Looper.getMainLooper()).idle();
        // Both apps are unblocked now, so shop post 5 stays in the bar next to bank 3, giving two
        // active notifications.
        post("com.shop", 5);
        assertEquals(2, service.getActiveNotifications().length);

        OrganizerBlockedActivity activity = Robolectric.buildActivity(OrganizerBlockedActivity.class).setup().get();
        // The blocked-list screen's adapter holds the four stored rows.
        assertEquals(4, ((ListView) activity.findViewById(R.id.screen_list)).getAdapter().getCount());
    }

    @Test
    public void inboxLinesAreTheStoredText() throws Exception {
        context = HSApplication.getContext();
        install("com.shop", "Shop");
        NotificationOrganizerProvider.setOrganizerEnabled(true);
        service = Robolectric.buildService(NotificationOrganizerService.class).create().get();
        // The notification has no title or content text, only two inbox lines, which the stored
        // text column should hold joined by a newline.
        Notification notification = new Notification.Builder(context, "c").setSmallIcon(android.R.drawable.star_on)
                .setStyle(new Notification.InboxStyle().addLine("Sale 1").addLine("Sale 2")).build();
        shadowOf(service).addActiveNotification("com.shop", 1, notification);
        service.onNotificationPosted(service.getActiveNotifications()[0]);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, blockedCount(1));
        Cursor cursor = context.getContentResolver().query(NotificationOrganizerProvider.getBlockedNotificationUri(context), null, null, null, null);
        cursor.moveToFirst();
        assertEquals("Sale 1\nSale 2", cursor.getString(cursor.getColumnIndex("text")));
        cursor.close();
    }
}
