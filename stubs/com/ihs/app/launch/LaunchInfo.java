// Stand-in for the com.ihs framework's LaunchInfo: whether this is the first launch of the
// running process since install (recorded per process name).
package com.ihs.app.launch;

import android.content.Context;
import android.content.SharedPreferences;

import com.ihs.app.framework.HSApplication;

public final class LaunchInfo {

    private static Boolean firstLaunch;
    /** The application the answer was worked out for: it holds for that whole launch. */
    private static Object answeredFor;

    private LaunchInfo() {
    }

    public static synchronized boolean isFirstLaunch() {
        HSApplication application = (HSApplication) HSApplication.getContext();
        if (answeredFor != application) {
            answeredFor = application;
            SharedPreferences prefs = application.getSharedPreferences("hs_launch_info", Context.MODE_PRIVATE);
            String key = "launched_" + application.getCurrentProcessName();
            firstLaunch = !prefs.getBoolean(key, false);
            prefs.edit().putBoolean(key, true).apply();
        }
        return firstLaunch;
    }
}
