// Stand-in for the autopilot client's DebugUtils: debug mode is a debuggable build of the app.
package net.vallara.autopilot.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class DebugUtils {

    private DebugUtils() {
    }

    public static boolean isDebugMode(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
