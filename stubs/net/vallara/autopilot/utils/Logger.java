// Stand-in for the autopilot client's Logger: debug lines in the log under tag "Autopilot".
package net.vallara.autopilot.utils;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void debug(String message) {
        Log.d("Autopilot", message);
    }
}
