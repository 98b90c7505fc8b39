/*
 * Keeps the summary notification in step with the stored data. A single observer is registered on
 * the notification, message and private-app URIs, and any change under them calls
 * MessageSecurityNotifier.updateNotification. The constructor also refreshes once at creation and
 * rebuilds the notification when the language preference changes.
 */
package com.bridazo.test.module.messagesecurity;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ihs.app.framework.HSApplication;
import com.ihs.commons.prefs.PreferenceHelper;
import com.bridazo.test.module.messagesecurity.data.MessageSecurityProvider;
import com.bridazo.test.process.ProcessInitializer;

public final class MessageSecurityObserver {
    public static MessageSecurityObserver instance;
    /**
     * Its callbacks arrive on the main looper; updateNotification then moves the provider work to
     * the executor, so the main thread is not held by the query.
     */
    private ContentObserver providerObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            MessageSecurityNotifier.updateNotification();
        }
    };

    public MessageSecurityObserver() {
        // One observer object is shared by all three registrations, so a change to any of them
        // leads to the same refresh.
        HSApplication.getContext().getContentResolver().registerContentObserver(MessageSecurityProvider.getNotificationUri(HSApplication.getContext()), true, providerObserver);
        HSApplication.getContext().getContentResolver().registerContentObserver(MessageSecurityProvider.getMessageUri(HSApplication.getContext()), true, providerObserver);
        HSApplication.getContext().getContentResolver().registerContentObserver(MessageSecurityProvider.getPrivateAppUri(HSApplication.getContext()), true, providerObserver);
        // The initial refresh makes the notification reflect already stored messages before any
        // change arrives.
        MessageSecurityNotifier.updateNotification();

        // Register language change observer
        PreferenceHelper.registerObserver(new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                // This process's resources take the new language before the rebuild.
                ProcessInitializer.init();
                // Called after ProcessInitializer.init so the plural count text is rebuilt in the
                // new language.
                MessageSecurityNotifier.updateNotification();
            }
        }, "optimizer_setting_language", "PREF_KEY_LANGUAGE_COUNTRY");
    }

}
