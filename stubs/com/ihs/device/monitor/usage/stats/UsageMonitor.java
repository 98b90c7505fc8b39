// Stand-in for the com.ihs device kit's UsageMonitor (app usage statistics over time): Android's
// UsageStatsManager keeps them, so there is nothing to start.
package com.ihs.device.monitor.usage.stats;

public final class UsageMonitor {

    private static final UsageMonitor INSTANCE = new UsageMonitor();

    private UsageMonitor() {
    }

    public static UsageMonitor getInstance() {
        return INSTANCE;
    }

    public void init() {
    }

    public void start() {
    }
}
