package com.bridazo.test.utils;

import android.app.AppOpsManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Process;

import com.ihs.app.framework.HSApplication;

/** Facts about the device's state. */
public class DeviceUtils {

    /** The app's own lock waits while the device's lock screen is up; it shows once the user is present. */
    public static boolean shouldSkipLock() {
        KeyguardManager keyguardManager = (KeyguardManager) HSApplication.getContext().getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }

    /** Whether the user granted this app usage access (which app is in front). */
    public static boolean hasUsageAccess() {
        Context context = HSApplication.getContext();
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps != null && appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
