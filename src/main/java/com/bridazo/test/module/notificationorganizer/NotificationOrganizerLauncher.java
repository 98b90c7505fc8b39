package com.bridazo.test.module.notificationorganizer;

import android.app.Activity;
import android.content.Intent;

import com.bridazo.test.module.notificationorganizer.activity.OrganizerBlockedActivity;
import com.bridazo.test.module.notificationorganizer.data.NotificationOrganizerProvider;
import com.bridazo.test.utils.NotificationAccessUtils;
import com.ihs.app.framework.HSApplication;

/**
 * Entry of the notification organizer.
 */
public final class NotificationOrganizerLauncher {

    /** Switched on and able to see notifications. */
    public static boolean isEnabled() {
        return NotificationOrganizerProvider.isOrganizerEnabled() && NotificationAccessUtils.isEnabled(HSApplication.getContext());
    }

    /**
     * Switches the organizer on and opens the blocked list, or the system's notification access
     * screen while access is missing.
     */
    public static void start(Activity activity) {
        NotificationOrganizerProvider.setOrganizerEnabled(true);
        if (NotificationAccessUtils.isEnabled(activity)) {
            activity.startActivity(new Intent(activity, OrganizerBlockedActivity.class));
        } else {
            NotificationListenerProcessActivity.startProcess();
        }
    }
}
