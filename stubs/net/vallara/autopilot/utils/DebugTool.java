// Stand-in for the autopilot client's DebugTool (its debug panel of topic values, for debuggable
// builds): init logs the device id it would show.
package net.vallara.autopilot.utils;

import android.content.Context;

import net.vallara.autopilot.preference.AutopilotPreferences;

public final class DebugTool {

    private static final DebugTool INSTANCE = new DebugTool();

    private DebugTool() {
    }

    public static DebugTool getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        Logger.debug("Autopilot debug, device-id: " + AutopilotPreferences.getDeviceId(context));
    }
}
