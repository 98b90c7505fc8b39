package com.bridazo.test.module.messagesecurity;

import android.app.Activity;
import android.content.Intent;

import com.bridazo.test.module.messagesecurity.activity.MessageSecurityDetailActivity;
import com.bridazo.test.module.messagesecurity.data.MessageSecurityProvider;
import com.bridazo.test.module.notificationorganizer.NotificationListenerProcessActivity;
import com.bridazo.test.utils.NotificationAccessUtils;
import com.ihs.app.framework.HSApplication;

/**
 * Entry of message security.
 */
public final class MessageSecurityLauncher {

    /** Switched on and able to see notifications. */
    public static boolean isEnabled() {
        return MessageSecurityProvider.isEnabled() && NotificationAccessUtils.isEnabled(HSApplication.getContext());
    }

    /**
     * Switches the feature on and opens the stored messages, or the system's notification access
     * screen while access is missing.
     */
    public static void start(Activity activity) {
        MessageSecurityProvider.setEnabled(true);
        if (NotificationAccessUtils.isEnabled(activity)) {
            activity.startActivity(new Intent(activity, MessageSecurityDetailActivity.class));
        } else {
            NotificationListenerProcessActivity.startProcess();
        }
    }
}
