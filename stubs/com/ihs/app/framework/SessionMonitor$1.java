// Stand-in for the com.ihs framework's session-start observer of SessionMonitor: the notified
// URI ends with the new session's number.
package com.ihs.app.framework;

import android.database.ContentObserver;
import android.net.Uri;

public class SessionMonitor$1 extends ContentObserver {

    private final SessionMonitor monitor;

    public SessionMonitor$1(SessionMonitor monitor) {
        super(null);
        this.monitor = monitor;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        String session = uri == null ? null : uri.getLastPathSegment();
        monitor.listener.onSessionStart(session != null && session.matches("\\d+") ? Integer.parseInt(session) : HSSessionManager.getCurrentSession());
    }
}
