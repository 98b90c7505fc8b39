package com.bridazo.test.utils;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.ihs.app.framework.HSApplication;

/** Icons of installed apps. */
public final class PackageIconLoader {

    /** The app's icon, or null when the package is not installed. */
    public static Drawable loadIcon(String packageName) {
        try {
            return HSApplication.getContext().getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Whether the package is installed. */
    public static boolean isValidPackage(String packageName) {
        try {
            HSApplication.getContext().getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
