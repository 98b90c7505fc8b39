// Stand-in for the autopilot client (remote test-and-config service; no server here): the context it
// was set up with. Topic values come from assets/autopilot.json (see AutopilotTopics).
package net.vallara.autopilot;

import android.content.Context;

public final class Autopilot {

    /** Set once autopilot is set up in this process. */
    public static Context context;

    private Autopilot() {
    }
}
