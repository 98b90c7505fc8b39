// Stand-in for the com.ihs framework's SessionMonitor: tells its listener of session starts and
// ends, observed on the session URIs (observers SessionMonitor$1 and SessionMonitor$2).
package com.ihs.app.framework;

import android.content.Context;
import android.database.ContentObserver;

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
}
