/*
 * Routes one intercepted message either to the overlay popup or to the lock alert view. When the
 * launcher is visible, it applies the same daily cap and one-hour interval as ShowAlertRunnable,
 * but checks its own last-shown key. If those limits fail or the launcher is not visible, the
 * message goes to the lock alert view, unless the popup is already showing. Otherwise it
 * increments the per-package count on the popup, then either refreshes the visible popup or
 * inflates and attaches a new one with a home-key receiver.
 */
package com.bridazo.test.module.messagesecurity;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;

import com.apps.security.master.antivirus.applock.R;
import com.ihs.app.framework.HSApplication;
import com.ihs.app.analytics.HSAnalytics;
import com.ihs.commons.config.HSConfig;
import com.ihs.commons.prefs.PreferenceHelper;
import com.bridazo.test.utils.TimeUtils;
import com.bridazo.test.module.messagesecurity.view.HomeKeyReceiver;
import com.bridazo.test.module.messagesecurity.view.MessageSecurityAlertView;
import com.bridazo.test.module.notificationorganizer.data.NotificationInfo;

public final class ShowRemindRunnable implements Runnable {

    final MessageSecurityManager manager;
    final NotificationInfo notificationInfo;

    public ShowRemindRunnable(MessageSecurityManager manager, NotificationInfo notificationInfo) {
        this.manager = manager;
        this.notificationInfo = notificationInfo;
    }

    @Override
    public void run() {

        // Both start true so the limits are read only while the launcher is visible; when it is
        // not, the routing below decides on launcherVisible alone.
        boolean notExceedDayCount = true;
        boolean biggerThanAlertInterval = true;
        if (manager.launcherVisible) {
            PreferenceHelper hsPreferences = PreferenceHelper.getInstance(HSApplication.getContext(), "optimizer_message_security_controller");
            long showAlertDate = hsPreferences.getLong("PREF_KEY_SHOW_ALERT_DATE", 0L);
            if (!TimeUtils.isSameDay(showAlertDate, System.currentTimeMillis())) {
                hsPreferences.putLong("PREF_KEY_SHOW_ALERT_DATE", System.currentTimeMillis());
                hsPreferences.putInt("PREF_KEY_SHOW_ALERT_COUNT_TODAY", 0);
            }

            notExceedDayCount = hsPreferences.getInt("PREF_KEY_SHOW_ALERT_COUNT_TODAY", 0) <=
                    HSConfig.getInteger("Application", "Modules", "PrivateMessage", "DailyMaxCount");
            // More than one hour since this runnable's own last popup, tracked separately from
            // ShowAlertRunnable's time key.
            biggerThanAlertInterval = System.currentTimeMillis() - hsPreferences.getLong("PREF_KEY_LAST_SHOW_ALERT_TIME", 0L) > 60 * 60 * 1000;
        }

        // Fall back to the lock alert view unless the popup may be shown or is already showing.
        if (!manager.launcherVisible || !(notExceedDayCount && biggerThanAlertInterval)) {
            // A popup already on screen absorbs new messages even past the limits; e.g. with the
            // launcher visible, the cap reached and the popup showing, control falls through and
            // the message is counted there.
            if (!manager.popupView.isShowing) {
                manager.lockAlertView.show(notificationInfo);
                return;
            }
        }

        MessageSecurityAlertView popupView = manager.popupView;

        NotificationInfo info = notificationInfo;
        if (info != null) {
            // Counts are kept per package name, starting at 1 for an app's first message and
            // incremented after that.
            if (popupView.notificationCounts.get(info.packageName) == null) {
                popupView.notificationCounts.put(info.packageName, 1);
            } else {
                popupView.notificationCounts.put(info.packageName, popupView.notificationCounts.get(info.packageName) + 1);
            }

            // A visible popup only refreshes its content, with no new inflate or window add.
            if (popupView.isShowing) {
                popupView.updateContent();
            } else {
                // A fresh show clears old children, inflates layout md into the popup, and
                // rebuilds window params and views before it is attached.
                popupView.removeAllViews();
                LayoutInflater.from(popupView.getContext()).inflate(R.layout.md, popupView);
                popupView.initWindowParams();
                popupView.initViews();
                popupView.updateContent();
                // Resets the vertical offset so the popup starts at its resting position.
                popupView.setTranslationY(0);
                // If addView throws, isShowing stays false and the message goes to the lock alert
                // view, so the next message retries the whole setup.
                try {
                    popupView.windowManager.addView(popupView, popupView.windowParams);
                    // add receiver
                    if (popupView.homeKeyReceiver == null) {
                        popupView.homeKeyReceiver = new HomeKeyReceiver(popupView);
                        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                        popupView.getContext().registerReceiver(popupView.homeKeyReceiver, homeFilter);
                    }
                    // Set only after addView succeeds, and later messages check this flag to take
                    // the update path.
                    popupView.isShowing = true;
                    HSAnalytics.logEvent("Private_Message_Alert_Viewed");
                    popupView.getViewTreeObserver().addOnGlobalLayoutListener(popupView.getListener());
                } catch (Exception e) {
                    manager.lockAlertView.show(notificationInfo);
                    return;
                }
            }
        }

        // Reached on every popup path but a failed addView, including a null info, so the time and
        // counter advance then as well.
        PreferenceHelper hsPreferences = PreferenceHelper.getInstance(HSApplication.getContext(), "optimizer_message_security_controller");
        // These also advance when an already-showing popup took a message past the limits, so the
        // daily count can go above the configured maximum.
        hsPreferences.putLong("PREF_KEY_LAST_SHOW_ALERT_TIME", System.currentTimeMillis());
        hsPreferences.putInt("PREF_KEY_SHOW_ALERT_COUNT_TODAY", hsPreferences.getInt("PREF_KEY_SHOW_ALERT_COUNT_TODAY", 0) + 1);
    }
}
