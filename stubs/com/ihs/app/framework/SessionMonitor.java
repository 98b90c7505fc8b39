// Stand-in for the com.ihs framework's SessionMonitor: tells its listener of session starts and
// ends, observed on the session URIs (observers SessionStartObserver and SessionEndObserver).
package com.ihs.app.framework;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;

public class SessionMonitor {

    public final Context context;
    final Listener listener;
    public ContentObserver startObserver;
    public ContentObserver endObserver;

    public SessionMonitor(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public interface Listener {
        void onSessionEnd();

        void onSessionStart(int newSessionNumber);
    }

    /** The session-start observer: the notified URI ends with the new session's number. */
    public static class SessionStartObserver extends ContentObserver {

        private final SessionMonitor monitor;

        public SessionStartObserver(SessionMonitor monitor) {
            super(null);
            this.monitor = monitor;
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            String session = uri == null ? null : uri.getLastPathSegment();
            monitor.listener.onSessionStart(session != null && session.matches("\\d+") ? Integer.parseInt(session) : HSSessionManager.getCurrentSession());
        }
    }

    /** The session-end observer. */
    public static class SessionEndObserver extends ContentObserver {

        private final SessionMonitor monitor;

        public SessionEndObserver(SessionMonitor monitor) {
            super(null);
            this.monitor = monitor;
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            monitor.listener.onSessionEnd();
        }
    }
}
