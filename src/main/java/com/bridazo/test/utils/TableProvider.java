/*
 * Serves one SQLite table through the ContentProvider calls. A subclass passes the database name,
 * table name and column definitions. onCreate builds a helper that creates the table the first
 * time the database opens. Query, insert, delete and update each check the URI with checkUri
 * before they touch the database. Writes that change rows notify the URI they were made on, and
 * query cursors watch that URI.
 */
package com.bridazo.test.utils;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * A content provider over one SQLite table, reached by the URI whose first path segment is the table's
 * name; changes are notified on the URI used.
 */
public abstract class TableProvider extends ContentProvider {
    private final String databaseName;
    private final String table;
    /**
     * Column definitions placed inside CREATE TABLE; for example table "notes" with "_id INTEGER
     * PRIMARY KEY, text TEXT" gives CREATE TABLE notes (_id INTEGER PRIMARY KEY, text TEXT).
     */
    private final String columns;
    private SQLiteOpenHelper dbHelper;

    protected TableProvider(String databaseName, String table, String columns) {
        this.databaseName = databaseName;
        this.table = table;
        this.columns = columns;
    }

    @Override
    public boolean onCreate() {
        // At version 1 the table is only created when the database file does not exist yet; the
        // file itself opens on the first get*Database call.
        dbHelper = new SQLiteOpenHelper(getContext(), databaseName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + table + " (" + columns + ")");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private void checkUri(Uri uri) {
        if (uri.getPathSegments().isEmpty() || !table.equals(uri.getPathSegments().get(0))) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        checkUri(uri);
        Cursor cursor = dbHelper.getReadableDatabase().query(table, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        checkUri(uri);
        long id = dbHelper.getWritableDatabase().insert(table, null, values);
        // SQLite insert returns -1 on failure, and then no change is notified; otherwise the row
        // id is appended, so .../notes with id 7 gives .../notes/7.
        if (id == -1) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        checkUri(uri);
        int count = dbHelper.getWritableDatabase().delete(table, selection, selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        checkUri(uri);
        int count = dbHelper.getWritableDatabase().update(table, values, selection, selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }
}
