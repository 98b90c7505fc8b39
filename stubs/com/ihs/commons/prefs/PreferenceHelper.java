// Stand-in for the com.ihs framework's PreferenceHelper: one SharedPreferences file per name; a
// put notifies the ContentObservers registered for that file and key.
package com.ihs.commons.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.net.Uri;

import com.ihs.app.framework.HSApplication;

import java.util.Set;

public final class PreferenceHelper {

    private final String fileName;
    private final SharedPreferences prefs;

    private PreferenceHelper(Context context, String fileName) {
        this.fileName = fileName;
        this.prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance(Context context, String fileName) {
        return new PreferenceHelper(context, fileName);
    }

    /** The URI notified when the key of the file changes. */
    public static Uri getUri(String fileName, String key) {
        return Uri.parse("content://" + HSApplication.getContext().getPackageName() + ".framework.prefs/" + Uri.encode(fileName) + "/" + Uri.encode(key));
    }

    public static void registerObserver(ContentObserver observer, String fileName, String key) {
        HSApplication.getContext().getContentResolver().registerContentObserver(getUri(fileName, key), false, observer);
    }

    private void changed(String key) {
        HSApplication.getContext().getContentResolver().notifyChange(getUri(fileName, key), null);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
        changed(key);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
        changed(key);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
        changed(key);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
        changed(key);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
        changed(key);
    }

    public Set<String> getStringSet(String key, Set<String> defValue) {
        return prefs.getStringSet(key, defValue);
    }

    public void putStringSet(String key, Set<String> value) {
        prefs.edit().putStringSet(key, value).apply();
        changed(key);
    }
}
