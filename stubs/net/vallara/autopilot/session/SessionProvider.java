// Stand-in for the autopilot client's SessionProvider: METHOD_INITIALIZE completes the user's set-up
// (values from the config file) and broadcasts net.vallara.autopilot.USER_INIT_COMPLETE once.
package net.vallara.autopilot.session;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import net.vallara.autopilot.preference.UserPreferences;

/**
 * Marks the user's set-up complete when a METHOD_INITIALIZE call arrives and set-up is not yet
 * complete, then broadcasts USER_INIT_COMPLETE to this package; the other provider operations
 * return null or zero and store nothing.
 */
public class SessionProvider extends ContentProvider {

    public static final String ACTION_USER_INIT_COMPLETE = "net.vallara.autopilot.USER_INIT_COMPLETE";

    public static Uri getContentUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".autopilot.session");
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if ("METHOD_INITIALIZE".equals(method) && !UserPreferences.isUserInitComplete(getContext())) {
            UserPreferences.setUserInitComplete(getContext());
            getContext().sendBroadcast(new Intent(ACTION_USER_INIT_COMPLETE).setPackage(getContext().getPackageName()));
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
