package com.bridazo.test.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.text.format.Formatter;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.module.appprotect.AppLockProvider;
import com.bridazo.test.module.appprotect.guide.GuideAppProtectedActivity;
import com.bridazo.test.module.donepage.DonePageLauncher;
import com.bridazo.test.module.memoryboost.normalboost.NormalBoostProvider;
import com.bridazo.test.utils.AppLockUtils;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Starts the one-tap features that the home page's deep links and side bar open. Phone boost, CPU
 * cooler and battery saver stop the apps running in the background, junk clean empties the caches
 * in its reach, and each reports on the done page.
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
        // The storage permission reaches the other apps' external caches too.
        File appData = new File(Environment.getExternalStorageDirectory(), "Android/data");
        for (ApplicationInfo info : activity.getPackageManager().getInstalledApplications(0)) {
            freed += delete(new File(appData, info.packageName + "/cache"), false);
        }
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
     * Stops the apps running in the background (ActivityManager's running processes), other than
     * system apps and this one, records the boost (NormalBoostProvider) and tells the notification
     * toggle. Returns how many apps it stopped.
     */
    public static int stopBackgroundApps(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        long usedBefore = usedMemory(activityManager);
        Set<String> stopped = new HashSet<>();
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Apps in front, visible or noticed by the user are not in the background.
                if (process.importance < ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE || process.pkgList == null) {
                    continue;
                }
                for (String packageName : process.pkgList) {
                    if (!packageName.equals(context.getPackageName()) && !isSystemApp(context, packageName) && stopped.add(packageName)) {
                        activityManager.killBackgroundProcesses(packageName);
                    }
                }
            }
        }
        NormalBoostProvider.setBoosted(true);
        NormalBoostProvider.setBoostResult(usedBefore, Math.max(0L, usedBefore - usedMemory(activityManager)));
        context.sendBroadcast(new Intent("notification_toggle.ACTION_BOOST_DONE").setPackage(context.getPackageName()));
        return stopped.size();
    }

    /** A system app, or one no longer installed, is left alone. */
    private static boolean isSystemApp(Context context, String packageName) {
        try {
            return (context.getPackageManager().getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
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
