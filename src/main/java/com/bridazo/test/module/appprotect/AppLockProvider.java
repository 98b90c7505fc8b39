package com.bridazo.test.module.appprotect;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.ihs.app.framework.HSApplication;
import com.ihs.commons.prefs.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app lock's state: whether it is on and the passcode that unlocks it. The guide sets the
 * passcode and turns the lock on.
 */
public class AppLockProvider {
    private static final String PREFS_NAME = "optimizer_app_lock";
    private static final String PREF_KEY_APP_LOCK_ENABLED = "PREF_KEY_APP_LOCK_ENABLED";
    private static final String PREF_KEY_PASSCODE = "PREF_KEY_PASSCODE";

    private static PreferenceHelper prefs() {
        return PreferenceHelper.getInstance(HSApplication.getContext(), PREFS_NAME);
    }

    public static boolean isAppLockEnabled() {
        return prefs().getBoolean(PREF_KEY_APP_LOCK_ENABLED, false);
    }

    public static void setAppLockEnabled(boolean enabled) {
        prefs().putBoolean(PREF_KEY_APP_LOCK_ENABLED, enabled);
    }

    /** The guide is finished once a passcode has been set. */
    public static boolean isAppProtectGuideFinished() {
        return !TextUtils.isEmpty(prefs().getString(PREF_KEY_PASSCODE, ""));
    }

    public static void setPasscode(String passcode) {
        prefs().putString(PREF_KEY_PASSCODE, passcode);
    }

    public static boolean checkPasscode(String passcode) {
        return !TextUtils.isEmpty(passcode) && TextUtils.equals(passcode, prefs().getString(PREF_KEY_PASSCODE, ""));
    }

    /** Lets the package open without the lock until revokePackage (a system page the app sends the user to). */
    public static void skipLockForPackage(String packageName) {
        Set<String> packages = new HashSet<>(prefs().getStringSet("PREF_KEY_SKIPPED_PACKAGES", new HashSet<String>()));
        packages.add(packageName);
        prefs().putStringSet("PREF_KEY_SKIPPED_PACKAGES", packages);
    }

    public static void revokePackage(String packageName) {
        Set<String> packages = new HashSet<>(prefs().getStringSet("PREF_KEY_SKIPPED_PACKAGES", new HashSet<String>()));
        packages.remove(packageName);
        prefs().putStringSet("PREF_KEY_SKIPPED_PACKAGES", packages);
    }

    /** The lock is set up (passcode chosen) and turned on. */
    public static boolean isAppLockActivated() {
        return isAppLockEnabled() && isAppProtectGuideFinished();
    }

    public static boolean isSkipped(String packageName) {
        return prefs().getStringSet("PREF_KEY_SKIPPED_PACKAGES", new HashSet<String>()).contains(packageName);
    }

    public static boolean isAppLocked(String packageName) {
        return prefs().getStringSet("PREF_KEY_LOCKED_PACKAGES", new HashSet<String>()).contains(packageName);
    }

    public static void lockApp(String packageName) {
        Set<String> packages = new HashSet<>(prefs().getStringSet("PREF_KEY_LOCKED_PACKAGES", new HashSet<String>()));
        packages.add(packageName);
        prefs().putStringSet("PREF_KEY_LOCKED_PACKAGES", packages);
    }

    public static void unlockApp(String packageName) {
        Set<String> packages = new HashSet<>(prefs().getStringSet("PREF_KEY_LOCKED_PACKAGES", new HashSet<String>()));
        packages.remove(packageName);
        prefs().putStringSet("PREF_KEY_LOCKED_PACKAGES", packages);
    }

    /** Installed apps with a launcher entry (this app aside), one entry each. */
    public static List<ResolveInfo> getLauncherApps() {
        PackageManager pm = HSApplication.getContext().getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Set<String> seen = new HashSet<>();
        seen.add(HSApplication.getContext().getPackageName());
        List<ResolveInfo> apps = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            if (seen.add(info.activityInfo.packageName)) {
                apps.add(info);
            }
        }
        return apps;
    }

    /** Installed apps with a launcher entry that open without the lock (this app aside). */
    public static int getUnauthorizedAppCount() {
        int count = 0;
        for (ResolveInfo info : getLauncherApps()) {
            count += isAppLocked(info.activityInfo.packageName) ? 0 : 1;
        }
        return count;
    }
}
