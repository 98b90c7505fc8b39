/*
 * Answers a single provider call, METHOD_IS_FIRST_SESSION_SINCE_INSTALLATION, from the framework's
 * current session count. It does not serve rows: query and insert return null, and delete and
 * update return 0.
 */
package net.vallara.common.session;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.ihs.app.framework.HSSessionManager;

/** Answers the library's session questions from the framework's session count. */
public class SessionProvider extends ContentProvider {
    public static Uri getContentUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".common.session");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if ("METHOD_IS_FIRST_SESSION_SINCE_INSTALLATION".equals(method)) {
            Bundle bundle = new Bundle();
            // A count of 0 or 1 gives true and 2 or more gives false.
            bundle.putBoolean("EXTRA_IS_FIRST_SESSION", HSSessionManager.getCurrentSession() <= 1);
            return bundle;
        }
        // Any other method name gets null, and callers see no bundle.
        return null;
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
