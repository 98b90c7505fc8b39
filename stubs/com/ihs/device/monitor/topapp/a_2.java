// Stand-in for the com.ihs device kit's top-app monitor (obfuscated com.ihs.device.monitor.topapp.a_2):
// a() is the package last moved to the foreground in the past minute, from the usage stats
// (needs usage access), or "" when unknown. a_3.a() is its holder.
package com.ihs.device.monitor.topapp;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import com.ihs.app.framework.HSApplication;

public final class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private a_2() {
    }

    public static String a() {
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

    public static final class a_3 {
        private a_3() {
        }

        public static a_2 a() {
            return INSTANCE;
        }
    }
}
