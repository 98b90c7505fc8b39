package com.bridazo.test.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public class NotificationAccessUtils {
    /** Whether one of this app's notification listeners has notification access. */
    public static boolean isEnabled(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return !TextUtils.isEmpty(listeners) && listeners.contains(context.getPackageName() + "/");
    }
}
