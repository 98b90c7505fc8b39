/*
 * Starts NotificationToggleCloseAlertActivity from whatever context the user-present flow
 * supplies.
 */
package com.bridazo.test.module.notificationtoggle;

import android.content.Context;
import android.content.Intent;

import com.bridazo.test.module.userpresent.UserPresentDynamicContent;

/**
 * Opens the alert that turns the notification toggle off.
 */
public class NotificationToggleCloseAlertDynamicContent extends UserPresentDynamicContent {

    @Override
    public void show(Context context) {
        // NEW_TASK lets a non-activity context start the screen, SINGLE_TOP keeps a second copy
        // off the top, and NO_ANIMATION opens it without a transition.
        context.startActivity(new Intent(context, NotificationToggleCloseAlertActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION));
    }
}
