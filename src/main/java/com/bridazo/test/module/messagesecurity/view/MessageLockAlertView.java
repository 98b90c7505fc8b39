/*
 * The banner is a TextView attached directly to the WindowManager as its own window. show sets the
 * text, adds the window only when it is not already attached, and then (re)schedules hideRunnable.
 * A repeated call therefore keeps a single banner up and restarts its three-second timer. The
 * isShowing flag records whether addView succeeded, which keeps addView and removeView paired.
 */
package com.bridazo.test.module.messagesecurity.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.appinfo.AppInfoManager;
import com.bridazo.test.module.notificationorganizer.data.NotificationInfo;

/**
 * A short banner at the top of the screen (also over the lock screen) telling that a private
 * message arrived, without its content. It hides itself after three seconds.
 */
public class MessageLockAlertView extends TextView {
    private final WindowManager windowManager;
    /**
     * True only between a successful addView and the next run of hideRunnable.
     */
    private boolean isShowing;
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // Cleared before removeView, so a failed removal still lets the next show call add the
            // view again.
            isShowing = false;
            try {
                windowManager.removeView(MessageLockAlertView.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public MessageLockAlertView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // An alpha of 230 out of 255 makes the black background about 90% opaque.
        setBackgroundColor(Color.argb(230, 0, 0, 0));
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        // Converts 16 dp to pixels; for example, a density of 2.0 gives 32 px on each side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }

    /** Shows the banner for the message, or for stored messages in general when info is null. */
    public void show(NotificationInfo info) {
        // A null appName, whether from a null info or an unknown package, selects the generic text
        // that names no app.
        String appName = info == null ? null : AppInfoManager.INSTANCE.getAppName(info.packageName);
        setText(appName == null ? getContext().getString(R.string.message_lock_alert)
                : getContext().getString(R.string.message_lock_alert_app, appName));
        // Cancels a pending hide so that the timer below starts again from this call.
        removeCallbacks(hideRunnable);
        if (!isShowing) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // addView of a system alert window can throw, for example when the app lacks
            // permission to draw such windows; that case is caught below.
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            params.format = PixelFormat.RGBA_8888;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.TOP;
            // Not focusable, so key input stays with the window underneath; show-when-locked lets
            // the banner appear over the lock screen.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
            try {
                windowManager.addView(this, params);
                isShowing = true;
            } catch (Exception e) {
                e.printStackTrace();
                // Returning here skips postDelayed, so no hide is scheduled for a view that was
                // never added.
                return;
            }
        }
        // Hides the banner 3000 ms after the latest show call.
        postDelayed(hideRunnable, 3000);
    }
}
