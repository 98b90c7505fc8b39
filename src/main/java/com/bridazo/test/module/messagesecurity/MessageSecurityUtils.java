package com.bridazo.test.module.messagesecurity;

/**
 * Small helpers of message security.
 */
public final class MessageSecurityUtils {

    /** The app's label for analytics: its package name. */
    public static String getAnalyticsLabel(String packageName) {
        return packageName;
    }
}
