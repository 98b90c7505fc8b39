// Stand-in for the com.ihs device kit's PermanentServiceManager: keeps the notification provider
// and, when auto-active, starts PermanentService.
package com.ihs.device.permanent;

import android.content.Intent;

import com.ihs.app.framework.HSApplication;

public final class PermanentServiceManager {

    static PermanentService.NotificationProvider provider;
    static boolean active;

    private PermanentServiceManager() {
    }

    /** uninstallUrl: the page the framework's uninstall watcher opens (no watcher in this stand-in). */
    public static void init(boolean autoActive, String uninstallUrl, PermanentService.NotificationProvider provider) {
        PermanentServiceManager.provider = provider;
        if (autoActive) {
            active = true;
            startService();
        }
    }

    static void startService() {
        HSApplication.getContext().startService(new Intent(HSApplication.getContext(), PermanentService.class));
    }
}
