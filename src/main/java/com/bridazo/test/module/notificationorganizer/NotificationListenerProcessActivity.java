package com.bridazo.test.module.notificationorganizer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ihs.app.framework.HSApplication;

/**
 * Takes the user to the system's notification access screen, and back to the app once access is
 * granted (endProcess) or when the user returns on his own.
 */
public class NotificationListenerProcessActivity extends Activity {
    private static final String EXTRA_END_PROCESS = "EXTRA_END_PROCESS";
    private boolean settingsOpened;

    public static void startProcess() {
        Context context = HSApplication.getContext();
        context.startActivity(new Intent(context, NotificationListenerProcessActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Brings this screen back above the settings and closes it. */
    public static void endProcess() {
        Context context = HSApplication.getContext();
        context.startActivity(new Intent(context, NotificationListenerProcessActivity.class).putExtra(EXTRA_END_PROCESS, true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(EXTRA_END_PROCESS, false)) {
            finish();
            return;
        }
        startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        settingsOpened = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra(EXTRA_END_PROCESS, false)) {
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the settings screen.
        if (settingsOpened) {
            finish();
        }
    }
}
