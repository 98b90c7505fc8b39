package com.bridazo.test.module.security;

import android.content.Context;
import android.net.Uri;

import com.ihs.app.framework.HSApplication;
import com.ihs.commons.config.HSConfig;
import com.ihs.commons.prefs.PreferenceHelper;
import com.ihs.device.clean.security.SecurityEngineSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The stored results of the security scan and the security settings, in the preference file
 * "optimizer_security". Changes of the virus-app list are announced on getPathUri(PATH_VIRUS_APP).
 */
public final class SecurityProvider {
    public static final String PATH_VIRUS_APP = "PATH_VIRUS_APP";
    static final String FILE = "optimizer_security";
    /** A finished scan counts as recent for this long: a shield tap then shows its result. */
    static final long RECENT_RESULT_MILLIS = 5 * 60 * 1000L;

    private SecurityProvider() {
    }

    static PreferenceHelper prefs(Context context) {
        return PreferenceHelper.getInstance(context, FILE);
    }

    public static Uri getPathUri(Context context, String path) {
        return Uri.parse("content://" + context.getPackageName() + ".security/" + path);
    }

    private static void notifyVirusApps(Context context) {
        context.getContentResolver().notifyChange(getPathUri(context, PATH_VIRUS_APP), null);
    }

    public static void setBrowsingCount(Context context, int count) {
        prefs(context).putInt("PREF_KEY_BROWSING_COUNT", count);
    }

    /** Privacy issues found by the last scan: the browsing history left behind. */
    public static int getPrivacyCount(Context context) {
        return prefs(context).getInt("PREF_KEY_BROWSING_COUNT", 0);
    }

    /** The number of setting issues (protection off, history, clipboard, app lock) of the last scan. */
    public static void setSettingIssueCount(Context context, int count) {
        prefs(context).putInt("PREF_KEY_VIRUS_COUNT", count);
    }

    static int getSettingIssueCount(Context context) {
        return prefs(context).getInt("PREF_KEY_VIRUS_COUNT", 0);
    }

    /** Adds a setting issue counted by the running scan, by its scan item's name, to the stored list. */
    public static void addScanIssue(Context context, String name) {
        prefs(context).putString("PREF_KEY_SCAN_ISSUES", prefs(context).getString("PREF_KEY_SCAN_ISSUES", "") + name + "\n");
    }

    public static List<String> getScanIssues(Context context) {
        String issues = prefs(context).getString("PREF_KEY_SCAN_ISSUES", "");
        return issues.isEmpty() ? new ArrayList<String>() : Arrays.asList(issues.split("\n"));
    }

    public static void resetScanIssues(Context context) {
        prefs(context).putString("PREF_KEY_SCAN_ISSUES", "");
    }

    public static void setChargingIssueCount(Context context, int count) {
        prefs(context).putInt("PREF_KEY_CHARGING_ISSUE_COUNT", count);
    }

    static int getChargingIssueCount(Context context) {
        return prefs(context).getInt("PREF_KEY_CHARGING_ISSUE_COUNT", 0);
    }

    public static void resetVirusApps(Context context) {
        prefs(context).putStringSet("PREF_KEY_VIRUS_APPS", new HashSet<String>());
        notifyVirusApps(context);
    }

    public static void addVirusApp(Context context, String packageName) {
        Set<String> apps = new HashSet<>(getVirusApps(context));
        apps.add(packageName);
        prefs(context).putStringSet("PREF_KEY_VIRUS_APPS", apps);
        notifyVirusApps(context);
    }

    public static Set<String> getVirusApps(Context context) {
        return prefs(context).getStringSet("PREF_KEY_VIRUS_APPS", new HashSet<String>());
    }

    public static int getVirusAppCount(Context context) {
        return getVirusApps(context).size();
    }

    /** Whether the user has opened a scan result before (the result page then is not a first scan). */
    public static boolean hasScanned(Context context) {
        return prefs(context).getBoolean("PREF_KEY_HAS_SCANNED_BEFORE", false);
    }

    public static void setHasScanned(Context context) {
        prefs(context).putBoolean("PREF_KEY_HAS_SCANNED_BEFORE", true);
    }

    public static void setLastScanStartTime(Context context, long time) {
        prefs(context).putLong("PREF_KEY_LAST_SCAN_START_TIME", time);
    }

    public static void setScanFinished(Context context, boolean finished) {
        prefs(context).putBoolean("PREF_KEY_SCAN_FINISHED", finished);
        prefs(context).putLong("PREF_KEY_SCAN_FINISHED_TIME", System.currentTimeMillis());
    }

    /** A scan started from the shield finished less than five minutes ago. */
    public static boolean hasRecentScanResult(Context context) {
        long finished = prefs(context).getLong("PREF_KEY_SCAN_FINISHED_TIME", 0L);
        return prefs(context).getBoolean("PREF_KEY_SCAN_FINISHED", false)
                && finished >= prefs(context).getLong("PREF_KEY_LAST_SCAN_START_TIME", 0L)
                && System.currentTimeMillis() - finished < RECENT_RESULT_MILLIS;
    }

    public static void setScannedAppCount(Context context, int count) {
        prefs(context).putInt("PREF_KEY_SCANNED_APP_COUNT", count);
    }

    public static long getVirusDatabaseUpdateTime(Context context) {
        return SecurityEngineSettings.getUpdateTime(context);
    }

    /** Real-time protection (scan of newly installed apps), on unless the user turned it off. */
    public static boolean isRealTimeProtectionEnabled(Context context) {
        return prefs(context).getBoolean("PREF_KEY_REAL_TIME_PROTECTION", true);
    }

    public static boolean hasIgnoredAppLockRecommend(Context context) {
        return prefs(context).getBoolean("PREF_KEY_IGNORED_APP_LOCK_RECOMMEND", false);
    }

    /** The file scan (FileScanActivity) ran to its end. */
    public static boolean isFileScanFinished(Context context) {
        return prefs(context).getBoolean("PREF_KEY_FILE_SCAN_FINISHED", false);
    }

    public static int getVirusFileCount(Context context) {
        return prefs(context).getInt("PREF_KEY_VIRUS_FILE_COUNT", 0);
    }

    public static int getRiskFileCount(Context context) {
        return prefs(context).getInt("PREF_KEY_RISK_FILE_COUNT", 0);
    }

    /** Stores the result of a finished file scan. */
    public static void setFileScanResult(Context context, int virusFileCount, int riskFileCount) {
        prefs(context).putInt("PREF_KEY_VIRUS_FILE_COUNT", virusFileCount);
        prefs(context).putInt("PREF_KEY_RISK_FILE_COUNT", riskFileCount);
        prefs(context).putBoolean("PREF_KEY_FILE_SCAN_FINISHED", true);
    }

    /** Real-time protection as switched on the settings screen. */
    public static void setScanEnabled(boolean enabled) {
        prefs(HSApplication.getContext()).putBoolean("PREF_KEY_REAL_TIME_PROTECTION", enabled);
    }

    /** The security lock switch of the settings screen, off until turned on. */
    public static boolean isLockEnabled(Context context) {
        return prefs(context).getBoolean("PREF_KEY_SECURITY_LOCK", false);
    }

    public static void setLockEnabled(Context context, boolean enabled) {
        prefs(context).putBoolean("PREF_KEY_SECURITY_LOCK", enabled);
    }

    /** The daily automatic scan, set by the config. */
    public static boolean isAutoScanEveryDayEnabled(Context context) {
        return HSConfig.optBoolean(false, "Application", "Modules", "Security", "IfAutoScanEveryDay");
    }
}
