/*
 * Rebuilds a shared list of the installed packages whose category is game, each time init runs.
 * The list is emptied first, so it stays empty on releases before Android O, where the category
 * field is not read.
 */
package com.bridazo.test.module.gameboost.data;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ihs.app.framework.HSApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The installed games that game boost works on, found in the ":work" process at start.
 */
public class GameDataManager {
    /**
     * Copy-on-write, so readers can iterate while init clears and refills it.
     */
    public static final List<String> games = new CopyOnWriteArrayList<>();

    public static void init() {
        games.clear();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        for (ApplicationInfo info : HSApplication.getContext().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA)) {
            if (info.category == ApplicationInfo.CATEGORY_GAME) {
                games.add(info.packageName);
            }
        }
    }
}
