package com.bridazo.test.module.hideicon;

import android.content.Context;

import com.ihs.commons.config.HSConfig;
import com.ihs.commons.prefs.PreferenceHelper;

/** Whether the launcher icon is hidden (stored by HideIconActivity) and whether the feature is offered. */
public class HideIconHelper {
    static final String PREFS_NAME = "optimizer_hide_icon";
    private static final String PREF_KEY_HIDE_ICON_ENABLED = "PREF_KEY_HIDE_ICON_ENABLED";

    public static boolean isHideIconEnabled(Context context) {
        return PreferenceHelper.getInstance(context, PREFS_NAME).getBoolean(PREF_KEY_HIDE_ICON_ENABLED, false);
    }

    public static void setHideIconEnabled(Context context, boolean enabled) {
        PreferenceHelper.getInstance(context, PREFS_NAME).putBoolean(PREF_KEY_HIDE_ICON_ENABLED, enabled);
    }

    /** The feature is offered when the config turns it on. */
    public static boolean isHideIconActive() {
        return HSConfig.optBoolean(false, "Application", "Modules", "HideIcon", "Enabled");
    }
}
