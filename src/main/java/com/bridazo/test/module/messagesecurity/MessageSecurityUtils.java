package com.bridazo.test.module.messagesecurity;

import android.content.Context;
import android.provider.Settings;

/**
 * Small helpers of message security.
 */
public final class MessageSecurityUtils {

    /** The app's label for analytics: its package name. */
    public static String getAnalyticsLabel(String packageName) {
        return packageName;
    }

    /** Whether the user granted this app notification access (its listener is enabled). */
    public static boolean isNotificationAccessEnabled(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return listeners != null && listeners.contains(context.getPackageName() + "/");
    }
}
