/*
 * Passes the activity straight to NotificationOrganizerLauncher.start, adding no step of its own,
 * so recommendation code needs only this entry point.
 */
package com.bridazo.test.module.notificationorganizer.recommendrule;

import android.app.Activity;

import com.bridazo.test.module.notificationorganizer.NotificationOrganizerLauncher;

/**
 * Opens the notification organizer from its recommendation.
 */
public final class OrganizerRecommendLauncher {

    public static void start(Activity activity) {
        NotificationOrganizerLauncher.start(activity);
    }
}
