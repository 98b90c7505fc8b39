package com.bridazo.test.appinfo;

import android.content.pm.PackageManager;

import com.ihs.app.framework.HSApplication;

/** Facts about installed apps. */
public enum AppInfoManager {
    INSTANCE;

    /** The app's label, or null when the package is not installed. */
    public String getAppName(String packageName) {
        PackageManager packageManager = HSApplication.getContext().getPackageManager();
        try {
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
