package com.bridazo.test.upgrade;

import android.content.Context;
import android.content.pm.PackageManager;

import com.bridazo.test.utils.TimeUtils;
import com.ihs.app.framework.HSApplication;
import com.ihs.commons.config.HSConfig;
import com.ihs.commons.prefs.PreferenceHelper;

/**
 * The upgrade alert of the home page: shown at most once a day while config
 * Application/UpgradeAlert/LatestVersionCode is above the installed version.
 */
public final class UpgradeAlertHelper {
    static final String FILE = "optimizer_upgrade_alert";
    static final String PREF_KEY_LAST_SHOW_TIME = "PREF_KEY_LAST_SHOW_TIME";

    private UpgradeAlertHelper() {
    }

    public static boolean shouldShowUpgradeAlert() {
        Context context = HSApplication.getContext();
        int installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return HSConfig.optInteger(0, "Application", "UpgradeAlert", "LatestVersionCode") > installed
                && !TimeUtils.isSameDay(PreferenceHelper.getInstance(context, FILE).getLong(PREF_KEY_LAST_SHOW_TIME, 0L),
                System.currentTimeMillis());
    }
}
