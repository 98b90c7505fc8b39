// Stand-in for the com.ihs device kit's permanent-notification refresh
// (PermanentNotificationRefresher): refresh() has the running PermanentService ask its provider again.
package com.ihs.device.permanent;

public final class PermanentNotificationRefresher {

    private PermanentNotificationRefresher() {
    }

    public static void refresh() {
        if (PermanentServiceManager.active) {
            PermanentServiceManager.startService();
        }
    }
}
