package com.bridazo.test.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;
import android.text.format.Formatter;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.module.appprotect.AppLockProvider;
import com.bridazo.test.module.appprotect.guide.GuideAppProtectedActivity;
import com.bridazo.test.module.donepage.DonePageLauncher;
import com.bridazo.test.module.memoryboost.normalboost.NormalBoostProvider;
import com.bridazo.test.utils.AppLockUtils;

import java.io.File;

/**
 * Starts the one-tap features that the home page's deep links and side bar open. Phone boost, CPU
 * cooler and battery saver stop the apps running in the background, junk clean empties the caches,
 * and each reports on the done page.
 */
public final class FeatureLauncher {
    private FeatureLauncher() {
    }

    public static void startCpuCooler(Activity activity) {
        reportStoppedApps(activity, "CpuCooler", R.string.screen_cpu_cooler_title, R.string.screen_cpu_cooler_done, stopBackgroundApps(activity));
    }

    public static void startPhoneBoost(Activity activity) {
        reportStoppedApps(activity, "Boost", R.string.screen_phone_boost_title, R.string.screen_phone_boost_done, stopBackgroundApps(activity));
    }

    public static void startJunkClean(Activity activity) {
        long freed = delete(activity.getCacheDir(), false) + delete(activity.getExternalCacheDir(), false);
        DonePageLauncher.startDonePage(activity, "JunkClean", activity.getString(R.string.screen_junk_clean_title),
                activity.getString(R.string.screen_junk_clean_done), activity.getString(R.string.screen_junk_clean_freed, Formatter.formatFileSize(activity, freed)));
    }

    public static void startBatterySaver(Activity activity) {
        reportStoppedApps(activity, "BatterySaver", R.string.screen_battery_saver_title, R.string.screen_battery_saver_done, stopBackgroundApps(activity));
    }

    /** App lock that is on but cannot see the app in front needs usage access; otherwise it opens (its setup first). */
    public static void startAppLock(Activity activity) {
        if (AppLockProvider.isAppLockActivated() && AppLockUtils.isLockUnavailable()) {
            activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        } else {
            activity.startActivity(new Intent(activity, GuideAppProtectedActivity.class));
        }
    }

    /**
     * Stops the background processes of the installed apps other than system apps and this one,
     * records the boost (NormalBoostProvider) and tells the notification toggle. Returns the count.
     */
    public static int stopBackgroundApps(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        long usedBefore = usedMemory(activityManager);
        int count = 0;
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !info.packageName.equals(context.getPackageName())) {
                activityManager.killBackgroundProcesses(info.packageName);
                count++;
            }
        }
        NormalBoostProvider.setBoosted(true);
        NormalBoostProvider.setBoostResult(usedBefore, Math.max(0L, usedBefore - usedMemory(activityManager)));
        context.sendBroadcast(new Intent("notification_toggle.ACTION_BOOST_DONE").setPackage(context.getPackageName()));
        return count;
    }

    private static long usedMemory(ActivityManager activityManager) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem - memoryInfo.availMem;
    }

    private static void reportStoppedApps(Activity activity, String moduleName, int title, int label, int count) {
        DonePageLauncher.startDonePage(activity, moduleName, activity.getString(title), activity.getString(label),
                activity.getResources().getQuantityString(R.plurals.screen_apps_stopped, count, count));
    }

    /** Deletes what the folder holds (and the folder itself if asked); returns the bytes freed. */
    private static long delete(File file, boolean self) {
        long size = 0;
        File[] children = file == null ? null : file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += delete(child, true);
            }
        }
        if (self) {
            size += file.isFile() ? file.length() : 0;
            file.delete();
        }
        return size;
    }
}
