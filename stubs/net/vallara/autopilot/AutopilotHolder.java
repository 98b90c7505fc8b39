// Stand-in for the autopilot client's AutopilotHolder: the context the client reads its files with.
package net.vallara.autopilot;

import android.content.Context;

public final class AutopilotHolder {

    public static Context context;

    private AutopilotHolder() {
    }
}
