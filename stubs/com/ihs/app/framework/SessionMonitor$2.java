// Stand-in for the com.ihs framework's session-end observer of SessionMonitor.
package com.ihs.app.framework;

import android.database.ContentObserver;
import android.net.Uri;

public class SessionMonitor$2 extends ContentObserver {

    private final SessionMonitor monitor;

    public SessionMonitor$2(SessionMonitor monitor) {
        super(null);
        this.monitor = monitor;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        monitor.listener.onSessionEnd();
    }
}
