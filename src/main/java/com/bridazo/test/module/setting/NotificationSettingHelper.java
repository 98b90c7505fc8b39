/*
 * A static helper that cannot be instantiated; it launches SettingNotificationActivity with an
 * explicit intent from the caller's activity.
 */
package com.bridazo.test.module.setting;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the app's notification settings screen.
 */
public final class NotificationSettingHelper {
    private NotificationSettingHelper() {
    }

    public static void openNotificationSettings(Activity activity) {
        activity.startActivity(new Intent(activity, SettingNotificationActivity.class));
    }
}
