// Stand-in for the autopilot client's activity watcher (net.vallara.autopilot.Autopilot$1); the
// client times its remote sessions by the activities, which this stand-in has none of.
package net.vallara.autopilot;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class Autopilot$1 implements Application.ActivityLifecycleCallbacks {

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
