// Stand-in for the com.ihs device kit's top-app monitor (TopAppMonitor): getTopPackageName() is the
// package last moved to the foreground in the past minute, from the usage stats (needs usage
// access), or "" when unknown.
package com.ihs.device.monitor.topapp;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import com.ihs.app.framework.HSApplication;

public final class TopAppMonitor {

    private TopAppMonitor() {
    }

    public static String getTopPackageName() {
        UsageStatsManager manager = (UsageStatsManager) HSApplication.getContext().getSystemService(Context.USAGE_STATS_SERVICE);
        String top = "";
        if (manager == null) {
            return top;
        }
        long now = System.currentTimeMillis();
        UsageEvents events = manager.queryEvents(now - 60 * 1000L, now);
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                top = event.getPackageName();
            }
        }
        return top;
    }
}
