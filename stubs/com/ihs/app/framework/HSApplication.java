// Stand-in for the com.ihs framework's Application base (HSApplication): app context, current
// process name, the config file name, and the app sessions driven by the app's activities.
package com.ihs.app.framework;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;

import com.ihs.app.framework.inner.SessionProviderUtils;

import java.util.List;

public class HSApplication extends Application {

    public static final String ACTION_SESSION_START = "hs.app.session.SESSION_START";
    public static final String ACTION_SESSION_END = "hs.app.session.SESSION_END";

    private static HSApplication application;
    private static String configFileName;

    public static Context getContext() {
        return application;
    }

    /** The config file named by the running application (read from assets by HSConfig). */
    public static String getConfigFile() {
        return configFileName;
    }

    /** Name of the config file in assets. */
    protected String getConfigFileName() {
        return "config-r.ya";
    }

    /** The framework's test-mode switch; the stand-ins behave the same either way. */
    protected boolean isTestMode() {
        return false;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        application = this;
        configFileName = getConfigFileName();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        registerActivityLifecycleCallbacks(new SessionTracker());
    }

    /** Name of the running process, as the system lists it. */
    public String getCurrentProcessName() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return getPackageName();
    }

    /** A session runs while at least one of the app's activities is started. */
    private final class SessionTracker implements ActivityLifecycleCallbacks {
        private int startedCount;

        @Override
        public void onActivityStarted(Activity activity) {
            if (startedCount++ == 0) {
                int session = HSSessionManager.getCurrentSession() + 1;
                HSSessionManager.setCurrentSession(session);
                sendSessionEvent(ACTION_SESSION_START, SessionProviderUtils.getSessionStartUri(HSApplication.this), session);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (startedCount > 0 && --startedCount == 0) {
                sendSessionEvent(ACTION_SESSION_END, SessionProviderUtils.getSessionEndUri(HSApplication.this), HSSessionManager.getCurrentSession());
            }
        }

        private void sendSessionEvent(String action, android.net.Uri uri, int session) {
            Intent intent = new Intent(action);
            intent.setPackage(getPackageName());
            sendBroadcast(intent, BroadcastPermission.get(HSApplication.this));
            getContentResolver().notifyChange(uri.buildUpon().appendPath(String.valueOf(session)).build(), null);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
