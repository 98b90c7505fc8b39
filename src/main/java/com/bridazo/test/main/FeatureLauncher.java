package com.bridazo.test.main;

import android.app.Activity;

/**
 * Starts the one-tap features that the home page's deep links and side bar open. Their screens
 * (CPU cooler, phone boost, junk clean, battery saver, app lock) are not in this program yet.
 */
public final class FeatureLauncher {
    private FeatureLauncher() {
    }

    public static void startCpuCooler(Activity activity) {
    }

    public static void startPhoneBoost(Activity activity) {
    }

    public static void startJunkClean(Activity activity) {
    }

    public static void startBatterySaver(Activity activity) {
    }

    public static void startAppLock(Activity activity) {
    }
}
