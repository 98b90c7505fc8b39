package com.bridazo.test.utils;

/** Whether the app lock can work on this device. */
public final class AppLockUtils {
    private AppLockUtils() {
    }

    /** The lock needs usage access to see which app is in front. */
    public static boolean isLockUnavailable() {
        return !DeviceUtils.hasUsageAccess();
    }
}
