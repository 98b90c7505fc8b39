// Stand-in for the com.ihs device kit's RecentAppProvider (the recently used apps, read on demand
// from the usage stats here): init() has nothing to set up.
package com.ihs.device.monitor.topapp;

public final class RecentAppProvider {

    private RecentAppProvider() {
    }

    public static void init() {
    }
}
