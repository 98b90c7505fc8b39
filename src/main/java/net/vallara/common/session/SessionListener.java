/*
 * SessionManager.notifyEvent calls this with the event's name.
 */
package net.vallara.common.session;

public interface SessionListener {
    void onEvent(String eventName);
}
