// Stands in for the com.ihs security engine's manager (SecurityEngineManager): the singleton
// (Holder.getInstance()), the engine info listener (EngineInfoListener), the update callback
// (UpdateCallback) and the running update (field update), which installs the engine and database
// versions that the engine's local settings offer. An update needs a network connection; a cancel
// reports code 1.
package com.ihs.device.clean.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.ihs.app.framework.HSApplication;

import java.util.concurrent.atomic.AtomicBoolean;

public class SecurityEngineManager {

    public static final class Holder {
        private static final SecurityEngineManager INSTANCE = new SecurityEngineManager();

        public static SecurityEngineManager getInstance() {
            return INSTANCE;
        }
    }

    /** Engine info listener: the info, or a failure code and message. */
    public interface EngineInfoListener {
        void onSucceeded(HSSecurityEngineInfo info);

        void onFailed(int code, String message);
    }

    /** Update callback: done, failed (code 1 = canceled), or progress in percent. */
    public interface UpdateCallback {
        void onSucceeded();

        void onFailed(int code, String message);

        void onProgress(int progress);
    }

    /** The running or last update; null before the first. */
    public Update update;

    /** Starts an update of the engine to the offered version. */
    public void startUpdate(UpdateCallback callback) {
        update = new Update(callback);
        update.start();
    }

    public static final class Update implements Runnable {
        /** True while the update runs. */
        public final AtomicBoolean running = new AtomicBoolean(true);
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final UpdateCallback callback;
        private int progress;

        Update(UpdateCallback callback) {
            this.callback = callback;
        }

        void start() {
            ConnectivityManager manager = (ConnectivityManager) HSApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager.getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                running.set(false);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed(2, "No network connection");
                    }
                });
                return;
            }
            handler.post(this);
        }

        @Override
        public void run() {
            if (!running.get()) {
                return;
            }
            callback.onProgress(progress);
            if (progress < 100) {
                progress += 20;
                handler.postDelayed(this, 200);
                return;
            }
            SharedPreferences prefs = SecurityEngineSettings.prefs(HSApplication.getContext());
            SharedPreferences.Editor editor = prefs.edit();
            install(prefs, editor, SecurityEngineSettings.KEY_VERSION, SecurityEngineSettings.KEY_AVAILABLE_VERSION);
            install(prefs, editor, SecurityEngineSettings.KEY_DATABASE_VERSION, SecurityEngineSettings.KEY_AVAILABLE_DATABASE_VERSION);
            editor.remove(SecurityEngineSettings.KEY_AVAILABLE_SIZE)
                    .putLong(SecurityEngineSettings.KEY_UPDATE_TIME, System.currentTimeMillis()).apply();
            running.set(false);
            callback.onSucceeded();
        }

        /** Makes the offered version (engine or database) the installed one. */
        private static void install(SharedPreferences prefs, SharedPreferences.Editor editor, String key, String availableKey) {
            String offered = prefs.getString(availableKey, "");
            if (!offered.isEmpty()) {
                editor.putString(key, offered).remove(availableKey);
            }
        }

        /** Cancels the running update. */
        public void cancel() {
            if (running.compareAndSet(true, false)) {
                handler.removeCallbacks(this);
                callback.onFailed(1, "Canceled");
            }
        }
    }
}
