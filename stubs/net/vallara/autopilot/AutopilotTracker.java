// Stand-in for the autopilot client's event tracker (net.vallara.autopilot.AutopilotTracker): events
// are recorded in the log under tag "AutopilotTracker"; nothing is sent.
package net.vallara.autopilot;

import android.util.Log;

public final class AutopilotTracker {

    public static final String TAG = "AutopilotTracker";

    private AutopilotTracker() {
    }

    public static void track(String event) {
        Log.i(TAG, event);
    }

    public static void track(String topic, String event) {
        Log.i(TAG, topic + " " + event);
    }
}
