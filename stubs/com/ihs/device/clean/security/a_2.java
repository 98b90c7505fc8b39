// Stands in for the com.ihs security engine's manager (obfuscated com.ihs.device.clean.security.a_2):
// the singleton (d.a()), the engine info listener (a_3), the update callback (c_2) and the running
// update (field a), which installs the engine and database versions that the engine's local
// settings offer. An update needs a network connection; a cancel reports code 1.
package com.ihs.device.clean.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.ihs.app.framework.HSApplication;

import java.util.concurrent.atomic.AtomicBoolean;

public class a_2 {

    public static final class d {
        private static final a_2 INSTANCE = new a_2();

        public static a_2 a() {
            return INSTANCE;
        }
    }

    /** Engine info listener: the info, or a failure code and message. */
    public interface a_3 {
        void a(HSSecurityEngineInfo info);

        void a(int code, String message);
    }

    /** Update callback: done, failed (code 1 = canceled), or progress in percent. */
    public interface c_2 {
        void a();

        void a(int code, String message);

        void a(int progress);
    }

    /** The running or last update; null before the first. */
    public Update a;

    /** Starts an update of the engine to the offered version. */
    public void a(c_2 callback) {
        a = new Update(callback);
        a.start();
    }

    public static final class Update implements Runnable {
        /** True while the update runs. */
        public final AtomicBoolean a = new AtomicBoolean(true);
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final c_2 callback;
        private int progress;

        Update(c_2 callback) {
            this.callback = callback;
        }

        void start() {
            ConnectivityManager manager = (ConnectivityManager) HSApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager.getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                a.set(false);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.a(2, "No network connection");
                    }
                });
                return;
            }
            handler.post(this);
        }

        @Override
        public void run() {
            if (!a.get()) {
                return;
            }
            callback.a(progress);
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
            a.set(false);
            callback.a();
        }

        /** Makes the offered version (engine or database) the installed one. */
        private static void install(SharedPreferences prefs, SharedPreferences.Editor editor, String key, String availableKey) {
            String offered = prefs.getString(availableKey, "");
            if (!offered.isEmpty()) {
                editor.putString(key, offered).remove(availableKey);
            }
        }

        /** Cancels the running update. */
        public void a() {
            if (a.compareAndSet(true, false)) {
                handler.removeCallbacks(this);
                callback.a(1, "Canceled");
            }
        }
    }
}
