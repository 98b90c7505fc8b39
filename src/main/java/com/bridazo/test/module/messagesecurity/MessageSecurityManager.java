/*
 * Holds the shared state for the message security feature: the package names whose messages are
 * kept private, a launcher-visibility flag, and the lock and popup alert views that
 * ShowAlertRunnable and ShowRemindRunnable reach through a manager reference. The constructor
 * loads the package list from the provider's call method. It then registers an observer on the
 * same URI so later changes reload the list on the main thread. isScreenUnlocked combines screen
 * state with keyguard state.
 */
package com.bridazo.test.module.messagesecurity;

import android.app.KeyguardManager;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ihs.app.framework.HSApplication;
import com.ihs.device.common.utils.DeviceUtils;
import com.bridazo.test.module.messagesecurity.data.MessageSecurityProvider;
import com.bridazo.test.module.messagesecurity.view.MessageLockAlertView;
import com.bridazo.test.module.messagesecurity.view.MessageSecurityAlertView;

import net.vallara.common.utils.ContentProviderUtils;

import java.util.ArrayList;
import java.util.List;

public final class MessageSecurityManager {
    public static volatile MessageSecurityManager instance;

    public boolean launcherVisible = true;

    /**
     * Filled by the constructor and refilled by the observer; a null bundle or a missing list
     * extra leaves the previous contents in place, so it can be stale but is never cleared to
     * empty by a failed reload.
     */
    public List<String> keepPackageList = new ArrayList<>();

    /**
     * Both views are built from the application context as soon as a manager is constructed, so
     * they exist before any runnable uses them.
     */
    MessageLockAlertView lockAlertView = new MessageLockAlertView(HSApplication.getContext());
    MessageSecurityAlertView popupView = new MessageSecurityAlertView(HSApplication.getContext());

    public MessageSecurityManager() {
        Bundle bundle = ContentProviderUtils.call(MessageSecurityProvider.getPrivateAppUri(HSApplication.getContext()),
                "METHOD_GET_KEEP_MESSAGE_PRIVATE_APP_LIST", null, null);
        if (bundle != null) {
            ArrayList<String> strings = bundle.getStringArrayList("EXTRA_APP_PACKAGE_NAME_LIST");
            if (strings != null) {
                keepPackageList.addAll(strings);
            }
        }
        // The handler runs on the main looper, so the clear-and-add below happens on the main
        // thread; notifyForDescendants is true, so changes under child URIs also trigger a reload.
        HSApplication.getContext().getContentResolver().registerContentObserver(MessageSecurityProvider.getPrivateAppUri(HSApplication.getContext()), true,
                new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange) {
                        Bundle bundle = ContentProviderUtils.call(MessageSecurityProvider.getPrivateAppUri(HSApplication.getContext()),
                                "METHOD_GET_KEEP_MESSAGE_PRIVATE_APP_LIST", null, null);
                        if (bundle != null) {
                            ArrayList<String> strings = bundle.getStringArrayList("EXTRA_APP_PACKAGE_NAME_LIST");
                            if (strings != null) {
                                // Cleared only after a non-null list arrives, so a failed call
                                // keeps the old entries rather than wiping them.
                                keepPackageList.clear();
                                keepPackageList.addAll(strings);
                            }
                        }
                    }
                });
    }

    public static boolean isScreenUnlocked() {
        // Counts as unlocked only when both hold; a lit screen still showing the lock screen
        // returns false, as does any screen that is off.
        return DeviceUtils.isScreenOn() && !((KeyguardManager) HSApplication.getContext().getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
    }
}
