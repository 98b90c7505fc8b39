package net.vallara.common.config;

import android.content.Context;

import net.vallara.common.preference.PreferenceManager;
import net.vallara.common.utils.AppContextHolder;

/** Writes the library's stored values to disk now (the app calls it before a crash ends the process). */
public final class ConfigStore {
    private ConfigStore() {
    }

    public static void save() {
        // commit() waits for the pending apply() writes of the file.
        AppContextHolder.getContext().getSharedPreferences(PreferenceManager.FILE_NAME, Context.MODE_PRIVATE).edit().commit();
    }
}
