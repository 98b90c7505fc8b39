package com.bridazo.test.upgrade;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ihs.app.analytics.HSAnalytics;
import com.ihs.app.framework.HSApplication;

/** The upgrade alert's update button: opens the app's store page. */
public final class UpgradeAlertHelper$1 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        HSAnalytics.logEvent("UpgradeAlert_Update_Clicked");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + HSApplication.getContext().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!HSApplication.getContext().getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            HSApplication.getContext().startActivity(intent);
        }
    }
}
