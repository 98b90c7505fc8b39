/*
 * Loads the pending notifications on whatever thread runs the task, then posts the view work to
 * the main looper. There the counts are merged into the alert's notificationCounts, and the alert
 * is either refreshed or built and added to the window. The provider is told the notifications
 * were loaded right after posting, so that call can run before the posted work does.
 */
package com.bridazo.test.module.messagesecurity.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.apps.security.master.antivirus.applock.R;
import com.ihs.app.analytics.HSAnalytics;
import com.bridazo.test.module.messagesecurity.data.MessageSecurityProvider;
import com.bridazo.test.module.notificationorganizer.data.NotificationInfo;

import java.util.List;

public final class ShowAlertTask implements Runnable {
    private final MessageSecurityAlertView alertView;

    public ShowAlertTask(MessageSecurityAlertView messageSecurityAlertView) {
        alertView = messageSecurityAlertView;
    }

    @Override
    public void run() {
        final List<NotificationInfo> infos = MessageSecurityProvider.getNotifications();

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Count notifications per package, then refresh the visible alert or show a new one.
                for (NotificationInfo info : infos) {
                    // Adds one per notification to its package's count; counts keep growing across
                    // runs until dismiss clears them.
                    if (alertView.notificationCounts.get(info.packageName) == null) {
                        alertView.notificationCounts.put(info.packageName, 1);
                    } else {
                        alertView.notificationCounts.put(info.packageName,
                                alertView.notificationCounts.get(info.packageName) + 1);
                    }
                }
                // A visible alert is only refreshed. Otherwise the alert is rebuilt in order:
                // inflate, window params, view binding, content, then addView.
                if (alertView.isShowing) {
                    alertView.updateContent();
                } else {
                    alertView.removeAllViews();
                    LayoutInflater.from(alertView.getContext()).inflate(R.layout.md, alertView);
                    alertView.initWindowParams();
                    alertView.initViews();
                    alertView.updateContent();
                    alertView.setTranslationY(0);
                    try {
                        // isShowing becomes true only if addView succeeds. On an exception nothing
                        // is logged and isShowing stays false, so the next run tries again.
                        alertView.windowManager.addView(alertView, alertView.windowParams);
                        // The receiver listens for ACTION_CLOSE_SYSTEM_DIALOGS and dismisses the
                        // alert when the reason extra is "homekey".
                        if (alertView.homeKeyReceiver == null) {
                            alertView.homeKeyReceiver = new BroadcastReceiver() {
                                @Override
                                public void onReceive(Context context, Intent intent) {
                                    if (TextUtils.equals(intent.getStringExtra("reason"), "homekey")) {
                                        alertView.dismiss();
                                    }
                                }
                            };
                            IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                            alertView.getContext().registerReceiver(alertView.homeKeyReceiver, filter);
                        }
                        alertView.isShowing = true;

                        HSAnalytics.logEvent("Private_Message_Alert_Viewed");

                        // Attached after addView, so the first layout in the window starts the
                        // entrance animation.
                        alertView.getViewTreeObserver().addOnGlobalLayoutListener(alertView.getListener());
                    } catch (Exception e) {
                    }
                }
            }
        });
        MessageSecurityProvider.onNotificationsLoaded();
    }
}
