package com.bridazo.test.module.callassistant;

import android.content.pm.PackageManager;
import android.os.Build;

import com.ihs.app.framework.HSApplication;
import com.bridazo.test.module.setting.SettingProvider;

public class CallAssistantUtils {
    /** The call assistant is on while its call reminder switch is on in settings. */
    public static boolean isEnabled() {
        return SettingProvider.isCallReminderSwitchOpen(HSApplication.getContext());
    }

    /** The call settings are offered on devices that can make calls. */
    public static boolean isSectionAvailable() {
        return HSApplication.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /** The message assistant reads message notifications, which needs a listener (API 18). */
    public static boolean isMessageAssistantEnabled() {
        return isSectionAvailable() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
}
