/*
 * Reads and writes strings in the library's own preference file, looking the file up through the
 * app context on each call. Writes use apply, so they reach disk in the background;
 * ConfigStore.save opens the same FILE_NAME to wait for them.
 */
package net.vallara.common.preference;

import android.content.Context;
import android.content.SharedPreferences;

import net.vallara.common.utils.AppContextHolder;

/** The library's own preference file (country code, IP locale). */
public final class PreferenceManager {
    public static final String FILE_NAME = "vallara_common";
    private static final PreferenceManager INSTANCE = new PreferenceManager();

    private PreferenceManager() {
    }

    public static PreferenceManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
