package com.bridazo.test.utils;

import com.apps.security.master.antivirus.applock.R;

/**
 * Texts that name the app's features.
 */
public final class TextResUtils {
    private TextResUtils() {
    }

    /** Label of the notification organizer. */
    public static int getLabelResId() {
        return R.string.setting_notification_organizer;
    }
}
