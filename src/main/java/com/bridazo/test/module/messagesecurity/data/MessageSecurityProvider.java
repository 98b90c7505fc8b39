/*
 * A TableProvider subclass serves the message table and also acts as the cross-process store for
 * the feature switch and the private-app list. Message rows are read, updated and deleted through
 * the ContentResolver on the message URI, and query results come back newest first through
 * NotificationInfo.query. The switch and the app list go through call(): a method name selects the
 * action, and values travel in Bundle extras under EXTRA_ keys. Only the provider's own process
 * reads or writes those preferences. Callers in other processes learn of changes by observing the
 * private-app and notification URIs, which the provider notifies after a write.
 */
package com.bridazo.test.module.messagesecurity.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.bridazo.test.module.notificationorganizer.data.NotificationInfo;
import com.bridazo.test.utils.TableProvider;
import com.ihs.app.framework.HSApplication;
import com.ihs.commons.config.HSConfig;

import net.vallara.common.utils.ContentProviderUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Message security data, shared by the app's processes: the hidden messages (SQLite table
 * "message"), the private-app list and the on/off switch (preferences of this provider).
 */
public class MessageSecurityProvider extends TableProvider {
    /**
     * The table name doubles as the last path segment of the message URI.
     */
    private static final String TABLE_MESSAGE = "message";
    private static final String PREF_FILE = "optimizer_message_security";
    private static final String PREF_KEY_PRIVATE_APPS = "PREF_KEY_PRIVATE_APPS";
    private static final String PREF_KEY_ENABLED = "PREF_KEY_MESSAGE_SECURITY_ENABLED";

    /**
     * The schema uses notification_remind_status 0 for "not yet shown in a reminder";
     * getNotifications and onNotificationsLoaded rely on that value.
     */
    public MessageSecurityProvider() {
        super("message_security.db", TABLE_MESSAGE,
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT, title TEXT, text TEXT, post_time INTEGER,"
                        + " notification_read_status INTEGER DEFAULT 0, notification_remind_status INTEGER DEFAULT 0");
    }

    private static Uri buildUri(Context context, String path) {
        return Uri.parse("content://" + context.getPackageName() + ".message_security/" + path);
    }

    public static Uri getPrivateAppUri(Context context) {
        return buildUri(context, "private_app");
    }

    public static Uri getMessageUri(Context context) {
        return buildUri(context, TABLE_MESSAGE);
    }

    /** Changes when the feature is switched on or off. */
    public static Uri getNotificationUri(Context context) {
        // The path names no table; it routes the switch calls and carries their change
        // notifications.
        return buildUri(context, "notification");
    }

    public static boolean isEnabled() {
        // A null bundle reads as off. That happens when the call fails or the method is unknown,
        // because call's default branch returns null.
        Bundle bundle = ContentProviderUtils.call(getNotificationUri(HSApplication.getContext()), "METHOD_IS_ENABLED", null, null);
        return bundle != null && bundle.getBoolean("EXTRA_ENABLED");
    }

    public static void setEnabled(boolean enabled) {
        Bundle extras = new Bundle();
        extras.putBoolean("EXTRA_ENABLED", enabled);
        // The extras carry the new value; call stores it and notifies the notification URI.
        ContentProviderUtils.call(getNotificationUri(HSApplication.getContext()), "METHOD_SET_ENABLED", null, extras);
    }

    /** All stored messages, newest first. */
    public static List<NotificationInfo> getAllMessages() {
        return queryMessages(null, null);
    }

    /** Stored messages not yet shown in a reminder. */
    public static List<NotificationInfo> getNotifications() {
        // The string "0" is bound to the placeholder, so this selects only rows still waiting for
        // a reminder.
        return queryMessages("notification_remind_status=?", new String[]{"0"});
    }

    /** Marks the messages that were not yet shown in a reminder as shown. */
    public static void onNotificationsLoaded() {
        ContentValues values = new ContentValues();
        values.put("notification_remind_status", 1);
        // Only rows still at 0 are changed, so repeated calls are harmless. A row inserted between
        // getNotifications and this update is marked as well, even though it was not loaded.
        HSApplication.getContext().getContentResolver().update(getMessageUri(HSApplication.getContext()), values,
                "notification_remind_status=?", new String[]{"0"});
    }

    /** The user opened the app itself, so its stored messages are read: they are dropped. */
    public static void onPackageOpened(String packageName) {
        // The delete drops every row of the package, whatever its read or remind status.
        HSApplication.getContext().getContentResolver().delete(getMessageUri(HSApplication.getContext()),
                "package_name=?", new String[]{packageName});
    }

    private static List<NotificationInfo> queryMessages(String selection, String[] args) {
        // NotificationInfo.query sorts by post_time DESC; a null selection returns all rows.
        return NotificationInfo.query(HSApplication.getContext(), getMessageUri(HSApplication.getContext()), selection, args);
    }

    /**
     * The stored private apps; until a list is stored, the installed ones among the messaging apps
     * that the config names.
     */
    private Set<String> getPrivateApps(SharedPreferences prefs) {
        // The check is on the key's presence, not on an empty set: once any list is stored, even
        // an empty one, the config defaults are no longer used.
        if (prefs.contains(PREF_KEY_PRIVATE_APPS)) {
            return prefs.getStringSet(PREF_KEY_PRIVATE_APPS, new HashSet<String>());
        }
        Set<String> apps = new HashSet<>();
        // Each config entry is turned into a String and kept only if the package manager finds it
        // installed.
        for (Object app : HSConfig.getList("Application", "Modules", "PrivateMessage", "MessageApps")) {
            try {
                getContext().getPackageManager().getPackageInfo(String.valueOf(app), 0);
                apps.add(String.valueOf(app));
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return apps;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // These preferences live in the provider's process, which makes this the single place
        // where the switch and the list are kept.
        SharedPreferences prefs = getContext().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        Bundle result = new Bundle();
        switch (method) {
            case "METHOD_GET_KEEP_MESSAGE_PRIVATE_APP_LIST":
                // Bundle needs an ArrayList, so the set is copied; the order of the list is not
                // defined.
                result.putStringArrayList("EXTRA_APP_PACKAGE_NAME_LIST", new ArrayList<>(getPrivateApps(prefs)));
                break;
            case "METHOD_REMOVE_APP_FROM_MESSAGE_PRIVATE_APP_LIST": {
                // The set from getStringSet is copied, because the instance SharedPreferences
                // returns must not be modified.
                Set<String> apps = new HashSet<>(prefs.getStringSet(PREF_KEY_PRIVATE_APPS, new HashSet<String>()));
                // remove returns false for a null or absent name, and then nothing is written.
                if (extras != null && apps.remove(extras.getString("EXTRA_APP_PACKAGE_NAME"))) {
                    // commit writes synchronously, so observers that reread after notifyChange see
                    // the new set.
                    prefs.edit().putStringSet(PREF_KEY_PRIVATE_APPS, apps).commit();
                    getContext().getContentResolver().notifyChange(getPrivateAppUri(getContext()), null);
                } else if (!prefs.contains(PREF_KEY_PRIVATE_APPS)) {
                    // No stored list: read again, the installed messaging apps lack the removed one.
                    getContext().getContentResolver().notifyChange(getPrivateAppUri(getContext()), null);
                }
                break;
            }
            case "METHOD_IS_ENABLED":
                // The switch is off until it has been stored.
                result.putBoolean("EXTRA_ENABLED", prefs.getBoolean(PREF_KEY_ENABLED, false));
                break;
            case "METHOD_SET_ENABLED":
                // Missing extras store false.
                prefs.edit().putBoolean(PREF_KEY_ENABLED, extras != null && extras.getBoolean("EXTRA_ENABLED")).commit();
                // Observers of the notification URI, in any process, are told to reread the
                // switch.
                getContext().getContentResolver().notifyChange(getNotificationUri(getContext()), null);
                break;
            default:
                // An unknown method returns null instead of an empty bundle.
                return null;
        }
        return result;
    }
}
