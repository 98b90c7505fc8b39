package com.bridazo.test.module.notificationorganizer.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;

import com.ihs.app.framework.HSApplication;

import net.vallara.common.utils.ContentProviderUtils;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Notification organizer data, shared by the app's processes: the blocked notifications (SQLite
 * table "blocked_notification"), the unblocked apps, the on/off switch and the last toast time
 * (preferences of this provider).
 */
public class NotificationOrganizerProvider extends ContentProvider {
    private static final String TABLE_BLOCKED = "blocked_notification";
    private static final String PREF_FILE = "optimizer_notification_organizer";

    private SQLiteOpenHelper dbHelper;

    private static Uri buildUri(Context context, String path) {
        return Uri.parse("content://" + context.getPackageName() + ".notification_organizer/" + path);
    }

    public static Uri getUnblockedAppUri(Context context) {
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
        return bundle != null && bundle.getBoolean("EXTRA_ENABLED");
    }

    public static void setOrganizerEnabled(boolean enabled) {
        Bundle extras = new Bundle();
        extras.putBoolean("EXTRA_ENABLED", enabled);
        ContentProviderUtils.call(getPreferenceUri(HSApplication.getContext()), "METHOD_SET_ORGANIZER_ENABLED", null, extras);
    }

    @Override
    public boolean onCreate() {
        dbHelper = new SQLiteOpenHelper(getContext(), "notification_organizer.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE_BLOCKED + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT, title TEXT,"
                        + " text TEXT, post_time INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static void checkBlockedUri(Uri uri) {
        if (uri.getPathSegments().isEmpty() || !TABLE_BLOCKED.equals(uri.getPathSegments().get(0))) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        checkBlockedUri(uri);
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_BLOCKED, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        checkBlockedUri(uri);
        long id = dbHelper.getWritableDatabase().insert(TABLE_BLOCKED, null, values);
        if (id == -1) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        checkBlockedUri(uri);
        int count = dbHelper.getWritableDatabase().delete(TABLE_BLOCKED, selection, selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        checkBlockedUri(uri);
        int count = dbHelper.getWritableDatabase().update(TABLE_BLOCKED, values, selection, selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        SharedPreferences prefs = getContext().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        Bundle result = new Bundle();
        switch (method) {
            case "METHOD_GET_UNBLOCKED_APP_LIST":
                result.putStringArrayList("EXTRA_APP_PACKAGE_NAME_LIST",
                        new ArrayList<>(prefs.getStringSet("PREF_KEY_UNBLOCKED_APPS", new HashSet<String>())));
                break;
            case "METHOD_GET_LAST_MAKING_TOAST_TIME":
                result.putLong("EXTRA_KEY_TIME_MILLIS", prefs.getLong("PREF_KEY_LAST_MAKING_TOAST_TIME", 0L));
                break;
            case "METHOD_SET_LAST_MAKING_TOAST_TIME":
                prefs.edit().putLong("PREF_KEY_LAST_MAKING_TOAST_TIME", extras.getLong("EXTRA_KEY_TIME_MILLIS")).commit();
                break;
            case "METHOD_IS_ORGANIZER_ENABLED":
                result.putBoolean("EXTRA_ENABLED", prefs.getBoolean("PREF_KEY_ORGANIZER_ENABLED", false));
                break;
            case "METHOD_SET_ORGANIZER_ENABLED":
                prefs.edit().putBoolean("PREF_KEY_ORGANIZER_ENABLED", extras.getBoolean("EXTRA_ENABLED")).commit();
                getContext().getContentResolver().notifyChange(getPreferenceUri(getContext()), null);
                break;
            default:
                return null;
        }
        return result;
    }
}
