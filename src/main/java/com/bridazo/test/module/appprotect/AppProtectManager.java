/*
 * Keeps one lazily created instance per process that mirrors the stored app-lock flag and calls
 * the state listener when a preference write changes it. In the ":work" process, while the lock is
 * on, a main-thread runnable checks the front package every second. It opens SelfLockActivity for
 * a locked package that is not in the skip set. That package's skip entry is revoked once a
 * different package comes to the front.
 */
package com.bridazo.test.module.appprotect;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import com.bridazo.test.module.appprotect.lockscreen.SelfLockActivity;
import com.ihs.app.framework.HSApplication;
import com.ihs.commons.prefs.PreferenceHelper;
import com.ihs.device.monitor.topapp.TopAppMonitor;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Follows the app lock's on/off state (AppLockProvider) in its process and tells the state listener
 * when it changes. While the lock is on, the ":work" process follows the app in front (from the
 * usage stats) and puts the passcode screen before a locked app; the app that the passcode let
 * past is locked again once another app comes to the front.
 */
public class AppProtectManager {
    private static volatile AppProtectManager instance;

    /**
     * Seeded from the stored flag, so the observer below acts only when a write actually changes
     * it.
     */
    public final AtomicBoolean enabled = new AtomicBoolean(AppLockProvider.isAppLockEnabled());
    public volatile StateListener stateListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String topPackage = "";
    /**
     * The package last sent to the passcode screen, or null when none is pending.
     */
    private String askedPackage;
    private final boolean inWorkProcess = ((HSApplication) HSApplication.getContext()).getCurrentProcessName().endsWith(":work");
    private final Runnable followTopApp = new Runnable() {
        @Override
        public void run() {
            checkTopApp(TopAppMonitor.getTopPackageName());
            // Polls again after 1000 ms; only removeCallbacks in the observer ends this loop.
            handler.postDelayed(this, 1000);
        }
    };

    public interface StateListener {
        void onEnabled();

        void onDisabled();
    }

    private AppProtectManager() {
        PreferenceHelper.registerObserver(new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                boolean now = AppLockProvider.isAppLockEnabled();
                // getAndSet stores the new value and returns the old one; equal values, such as
                // true written over true, restart nothing and report nothing.
                if (enabled.getAndSet(now) == now) {
                    return;
                }
                // Clearing first keeps at most one polling loop queued before a new one is posted.
                handler.removeCallbacks(followTopApp);
                if (now && inWorkProcess) {
                    handler.post(followTopApp);
                }
                if (stateListener == null) {
                    return;
                }
                if (now) {
                    stateListener.onEnabled();
                } else {
                    stateListener.onDisabled();
                }
            }
        }, "optimizer_app_lock", "PREF_KEY_APP_LOCK_ENABLED");
        if (enabled.get() && inWorkProcess) {
            handler.post(followTopApp);
        }
    }

    private void checkTopApp(String packageName) {
        Context context = HSApplication.getContext();
        // Repeated polls of the same front app stop here, so each switch to a locked app asks for
        // the passcode once.
        if (packageName.isEmpty() || packageName.equals(topPackage)) {
            return;
        }
        topPackage = packageName;
        if (packageName.equals(context.getPackageName())) {
            return;
        }
        // For example, after the passcode lets package a past, a is in the skip set and is not
        // asked again. Once b comes to the front, a is revoked and will be asked next time.
        if (askedPackage != null && !askedPackage.equals(packageName)) {
            AppLockProvider.revokePackage(askedPackage);
            askedPackage = null;
        }
        if (AppLockProvider.isAppLocked(packageName) && !AppLockProvider.isSkipped(packageName)) {
            askedPackage = packageName;
            CharSequence label = packageName;
            try {
                PackageManager pm = context.getPackageManager();
                label = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0));
            } catch (PackageManager.NameNotFoundException e) {
                // uninstalled meanwhile: the package name stands for it
            }
            context.startActivity(new Intent(context, SelfLockActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("INTENT_EXTRA_KEY_TOOLBAR_TITLE", label.toString())
                    .putExtra("EXTRA_PACKAGE_NAME", packageName));
        }
    }

    public static synchronized void init() {
        if (instance == null) {
            instance = new AppProtectManager();
        }
    }

    public static AppProtectManager getInstance() {
        init();
        return instance;
    }
}
