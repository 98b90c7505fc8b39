package com.bridazo.test.upgrade;

import android.content.DialogInterface;

import com.ihs.app.analytics.HSAnalytics;
import com.ihs.app.framework.HSApplication;
import com.ihs.commons.prefs.PreferenceHelper;

/** Records that the upgrade alert was shown today. */
public final class UpgradeAlertHelper$3 implements DialogInterface.OnShowListener {
    @Override
    public void onShow(DialogInterface dialog) {
        PreferenceHelper.getInstance(HSApplication.getContext(), UpgradeAlertHelper.FILE)
                .putLong(UpgradeAlertHelper.PREF_KEY_LAST_SHOW_TIME, System.currentTimeMillis());
        HSAnalytics.logEvent("UpgradeAlert_Viewed");
    }
}
