package com.bridazo.test.module.appprotect;

import android.text.TextUtils;

import com.ihs.app.framework.HSApplication;
import com.ihs.commons.prefs.PreferenceHelper;

import java.util.HashSet;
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

    public static void lockApp(String packageName) {
        Set<String> packages = new HashSet<>(prefs().getStringSet("PREF_KEY_LOCKED_PACKAGES", new HashSet<String>()));
        packages.add(packageName);
        prefs().putStringSet("PREF_KEY_LOCKED_PACKAGES", packages);
    }

    /** Installed apps with a launcher entry that open without the lock (this app aside). */
    public static int getUnauthorizedAppCount() {
        android.content.pm.PackageManager pm = HSApplication.getContext().getPackageManager();
        android.content.Intent launcher = new android.content.Intent(android.content.Intent.ACTION_MAIN).addCategory(android.content.Intent.CATEGORY_LAUNCHER);
        Set<String> locked = prefs().getStringSet("PREF_KEY_LOCKED_PACKAGES", new HashSet<String>());
        Set<String> unlocked = new HashSet<>();
        for (android.content.pm.ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            String packageName = info.activityInfo.packageName;
            if (!packageName.equals(HSApplication.getContext().getPackageName()) && !locked.contains(packageName)) {
                unlocked.add(packageName);
            }
        }
        return unlocked.size();
    }
}
