package net.vallara.common.analytics;

import android.os.Handler;
import android.os.HandlerThread;

import com.ihs.app.analytics.HSAnalytics;

/** The library's events, recorded through HSAnalytics, and its background handler. */
public final class Analytics {
    /** A background thread for the library's blocking work (such as the IP locale fetch). */
    public static final Handler handler;

    static {
        HandlerThread thread = new HandlerThread("VallaraCommon");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    private Analytics() {
    }

    public static void logEvent(String event, String key, String value) {
        HSAnalytics.logEvent(event, key, value);
    }
}
