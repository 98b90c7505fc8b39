// Stand-in for the autopilot client (remote test-and-config service; no server here): the context it
// was set up with. Topic values come from assets/autopilot.json (see AutopilotTopics).
package net.vallara.autopilot;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public final class Autopilot {

    /** Set once autopilot is set up in this process. */
    public static Context context;

    private Autopilot() {
    }

    // Stand-in for the autopilot client's activity watcher (net.vallara.autopilot.Autopilot.ActivityWatcher);
    // the client times its remote sessions by the activities, which this stand-in has none of.
    public static class ActivityWatcher implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
