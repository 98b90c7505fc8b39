package com.bridazo.test.module.smartlocker.locker;

import com.ihs.app.framework.HSApplication;
import com.bridazo.test.module.setting.SettingProvider;

public class SmartLockerSettings {
    /** Whether the user has the smart locker switched on in settings. */
    public static boolean isEnabled() {
        return SettingProvider.isSmartLockerSwitchOpen(HSApplication.getContext());
    }
}
