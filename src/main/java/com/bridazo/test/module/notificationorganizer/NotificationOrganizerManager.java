/*
 * init creates the singleton once, and its constructor registers a main-looper observer on the
 * organizer's preference URI, descendants included. The observer is never unregistered, so it
 * stays for the life of the process. Any change notified under that URI triggers a check of the
 * switch. The broadcast is sent whenever the organizer is on at that moment, which means it can
 * repeat on later changes.
 */
package com.bridazo.test.module.notificationorganizer;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import com.bridazo.test.module.notificationorganizer.data.NotificationOrganizerProvider;
import com.ihs.app.framework.HSApplication;

/**
 * The notification organizer of the ":work" process. When the organizer is switched on, it has
 * the notifications already in the bar organized too (broadcast "cancel_current_notifications").
 */
public class NotificationOrganizerManager {
    /**
     * Holds the single manager; it is only set inside the synchronized init.
     */
    private static NotificationOrganizerManager instance;

    private NotificationOrganizerManager() {
        // Final so that the anonymous observer can capture it.
        final Context context = HSApplication.getContext();
        context.getContentResolver().registerContentObserver(NotificationOrganizerProvider.getPreferenceUri(context), true,
                new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange) {
                        if (NotificationOrganizerProvider.isOrganizerEnabled()) {
                            // setPackage limits delivery to receivers inside this app.
                            context.sendBroadcast(new Intent("cancel_current_notifications").setPackage(context.getPackageName()));
                        }
                    }
                });
    }

    /**
     * synchronized, so concurrent first calls create one manager and register one observer.
     */
    public static synchronized void init() {
        if (instance == null) {
            instance = new NotificationOrganizerManager();
        }
    }
}
