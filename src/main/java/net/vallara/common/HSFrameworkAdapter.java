package net.vallara.common;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import net.vallara.common.session.SessionManager;

/** Joins the library to the com.ihs framework of the app. */
public final class HSFrameworkAdapter {
    private HSFrameworkAdapter() {
    }

    public static final class FrameworkAdapter {
        private FrameworkAdapter() {
        }

        /** Passes the framework's session starts on to the library's SessionManager of this process. */
        public static void init(Application application) {
            application.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    SessionManager.notifyEvent(SessionManager.SESSION_START);
                }
            }, new IntentFilter("hs.app.session.SESSION_START"));
        }
    }
}
