package com.bridazo.test.module.appprotect;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import com.ihs.commons.prefs.PreferenceHelper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Follows the app lock's on/off state (AppLockProvider) in its process and tells the state listener
 * when it changes.
 */
public class AppProtectManager {
    private static volatile AppProtectManager instance;

    public final AtomicBoolean enabled = new AtomicBoolean(AppLockProvider.isAppLockEnabled());
    public volatile StateListener stateListener;

    public interface StateListener {
        void onEnabled();

        void onDisabled();
    }

    private AppProtectManager() {
        PreferenceHelper.registerObserver(new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                boolean now = AppLockProvider.isAppLockEnabled();
                if (enabled.getAndSet(now) == now || stateListener == null) {
                    return;
                }
                if (now) {
                    stateListener.onEnabled();
                } else {
                    stateListener.onDisabled();
                }
            }
        }, "optimizer_app_lock", "PREF_KEY_APP_LOCK_ENABLED");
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
