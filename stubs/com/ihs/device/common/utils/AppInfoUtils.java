// Stand-in for the com.ihs device kit's AppInfoUtils: the app's own package name.
package com.ihs.device.common.utils;

import com.ihs.app.framework.HSApplication;

public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    public static String getPackageName() {
        return HSApplication.getContext().getPackageName();
    }
}
