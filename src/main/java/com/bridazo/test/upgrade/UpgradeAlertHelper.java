/*
 * Decides whether the upgrade alert is due and supplies its dialog listeners.
 * shouldShowUpgradeAlert needs a config version code above the installed one and no show recorded
 * on today's date. RecordShownListener writes that time when the dialog appears, which holds the
 * alert back until the next day. OpenStoreListener logs the click and opens the store page, and
 * DismissListener closes the dialog.
 */
package com.bridazo.test.upgrade;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.bridazo.test.utils.TimeUtils;
import com.ihs.app.analytics.HSAnalytics;
import com.ihs.app.framework.HSApplication;
import com.ihs.commons.config.HSConfig;
import com.ihs.commons.prefs.PreferenceHelper;

/**
 * The upgrade alert of the home page: shown at most once a day while config
 * Application/UpgradeAlert/LatestVersionCode is above the installed version.
 */
public final class UpgradeAlertHelper {
    /**
     * Read by shouldShowUpgradeAlert and written by RecordShownListener; the daily limit holds
     * only while both use this same file and key.
     */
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
            // If the app's own package info can't be read, the alert is not shown.
            return false;
        }
        // With the config default of 0, no installed version code of 0 or more shows the alert;
        // with config 42 and installed 41, this half passes.
        return HSConfig.optInteger(0, "Application", "UpgradeAlert", "LatestVersionCode") > installed
                && !TimeUtils.isSameDay(PreferenceHelper.getInstance(context, FILE).getLong(PREF_KEY_LAST_SHOW_TIME, 0L),
                System.currentTimeMillis());
    }

    /** The upgrade alert's update button: opens the app's store page. */
    public static final class OpenStoreListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            HSAnalytics.logEvent("UpgradeAlert_Update_Clicked");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + HSApplication.getContext().getPackageName()));
            // The start comes from the application context rather than an activity, which Android
            // only allows with NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Starting only when some activity resolves the market URI avoids
            // ActivityNotFoundException on devices with no store app.
            if (!HSApplication.getContext().getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
                HSApplication.getContext().startActivity(intent);
            }
        }
    }

    /** The upgrade alert's later button: closes the alert. */
    public static final class DismissListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /** Records that the upgrade alert was shown today. */
    public static final class RecordShownListener implements DialogInterface.OnShowListener {
        @Override
        public void onShow(DialogInterface dialog) {
            // The time is stamped when the dialog is shown, not when a button is clicked, so
            // closing the alert still counts as today's show.
            PreferenceHelper.getInstance(HSApplication.getContext(), UpgradeAlertHelper.FILE)
                    .putLong(UpgradeAlertHelper.PREF_KEY_LAST_SHOW_TIME, System.currentTimeMillis());
            HSAnalytics.logEvent("UpgradeAlert_Viewed");
        }
    }
}
