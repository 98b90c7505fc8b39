/*
 * Keeps session listeners by event name and calls them when an event is notified. register appends
 * under the class lock, so registering the same listener twice means it is called twice.
 * notifyEvent copies the event's list under that lock and calls the listeners outside it. A
 * listener can therefore register others during a callback without disturbing the loop; those new
 * listeners only hear later events.
 */
package net.vallara.common.session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Session events of this process ("acb.diverse.session.SESSION_START"), fed from the framework's
 * session broadcasts by HSFrameworkAdapter.FrameworkAdapter.
 */
public final class SessionManager {
    public static final String SESSION_START = "acb.diverse.session.SESSION_START";
    private static final Map<String, List<SessionListener>> LISTENERS = new HashMap<>();

    private SessionManager() {
    }

    public static synchronized void register(String eventName, SessionListener listener) {
        List<SessionListener> list = LISTENERS.get(eventName);
        if (list == null) {
            list = new ArrayList<>();
            LISTENERS.put(eventName, list);
        }
        list.add(listener);
    }

    public static void notifyEvent(String eventName) {
        List<SessionListener> list;
        synchronized (SessionManager.class) {
            // An event with no listeners gets an empty list and calls nothing.
            list = LISTENERS.containsKey(eventName) ? new ArrayList<>(LISTENERS.get(eventName)) : new ArrayList<SessionListener>();
        }
        for (SessionListener listener : list) {
            listener.onEvent(eventName);
        }
    }
}
