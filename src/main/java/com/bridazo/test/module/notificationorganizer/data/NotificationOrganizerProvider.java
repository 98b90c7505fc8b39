/*
 * Keeps the organizer's data behind one content provider: the blocked-notification table is set up
 * by handing its name and columns to TableProvider, while the switch, the unblocked-app set and
 * the toast time sit in a private preference file that only call reads and writes. Other processes
 * build URIs with the static helpers and pass method names and extras to call. The enabled helpers
 * use that path, and setting the switch commits first and then notifies the preference URI, so an
 * observer that re-reads sees the new value.
 */
package com.bridazo.test.module.notificationorganizer.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.bridazo.test.utils.TableProvider;
import com.ihs.app.framework.HSApplication;

import net.vallara.common.utils.ContentProviderUtils;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Notification organizer data, shared by the app's processes: the blocked notifications (SQLite
 * table "blocked_notification"), the unblocked apps, the on/off switch and the last toast time
 * (preferences of this provider).
 */
public class NotificationOrganizerProvider extends TableProvider {
    private static final String TABLE_BLOCKED = "blocked_notification";
    private static final String PREF_FILE = "optimizer_notification_organizer";

    public NotificationOrganizerProvider() {
        // The database file, the table name and the column list go to TableProvider; each row
        // keeps a package name, title, text and post time under an autoincrement _id.
        super("notification_organizer.db", TABLE_BLOCKED,
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT, title TEXT, text TEXT, post_time INTEGER");
    }

    private static Uri buildUri(Context context, String path) {
        return Uri.parse("content://" + context.getPackageName() + ".notification_organizer/" + path);
    }

    public static Uri getAppListUri(Context context) {
        return buildUri(context, "unblocked_app");
    }

    public static Uri getBlockedNotificationUri(Context context) {
        return buildUri(context, TABLE_BLOCKED);
    }

    public static Uri getPreferenceUri(Context context) {
        return buildUri(context, "preference");
    }

    public static Uri getBarRefreshUri(Context context) {
        return buildUri(context, "bar_refresh");
    }

    public static boolean isOrganizerEnabled() {
        Bundle bundle = ContentProviderUtils.call(getPreferenceUri(HSApplication.getContext()), "METHOD_IS_ORGANIZER_ENABLED", null, null);
        // A null bundle, such as the one call returns for an unknown method, reads as off.
        return bundle != null && bundle.getBoolean("EXTRA_ENABLED");
    }

    public static void setOrganizerEnabled(boolean enabled) {
        Bundle extras = new Bundle();
        extras.putBoolean("EXTRA_ENABLED", enabled);
        ContentProviderUtils.call(getPreferenceUri(HSApplication.getContext()), "METHOD_SET_ORGANIZER_ENABLED", null, extras);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Every method name shares this one private file, opened again on each call.
        SharedPreferences prefs = getContext().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        Bundle result = new Bundle();
        switch (method) {
            case "METHOD_GET_UNBLOCKED_APP_LIST":
                // The stored string set is copied into an ArrayList, because a Bundle carries
                // string lists, not sets; with nothing stored the list is empty.
                result.putStringArrayList("EXTRA_APP_PACKAGE_NAME_LIST",
                        new ArrayList<>(prefs.getStringSet("PREF_KEY_UNBLOCKED_APPS", new HashSet<String>())));
                break;
            case "METHOD_GET_LAST_MAKING_TOAST_TIME":
                // 0 is returned until a time has been stored.
                result.putLong("EXTRA_KEY_TIME_MILLIS", prefs.getLong("PREF_KEY_LAST_MAKING_TOAST_TIME", 0L));
                break;
            case "METHOD_SET_LAST_MAKING_TOAST_TIME":
                // The set cases read extras, so callers of these methods must pass a bundle.
                prefs.edit().putLong("PREF_KEY_LAST_MAKING_TOAST_TIME", extras.getLong("EXTRA_KEY_TIME_MILLIS")).commit();
                break;
            case "METHOD_IS_ORGANIZER_ENABLED":
                result.putBoolean("EXTRA_ENABLED", prefs.getBoolean("PREF_KEY_ORGANIZER_ENABLED", false));
                break;
            case "METHOD_SET_ORGANIZER_ENABLED":
                // commit writes synchronously, so the value is stored before the notify below
                // reaches observers.
                prefs.edit().putBoolean("PREF_KEY_ORGANIZER_ENABLED", extras.getBoolean("EXTRA_ENABLED")).commit();
                // Only the switch change is announced; the other writes send no notification.
                getContext().getContentResolver().notifyChange(getPreferenceUri(getContext()), null);
                break;
            default:
                // An unknown method gets null rather than an empty bundle, and the set cases
                // return an empty bundle.
                return null;
        }
        return result;
    }
}
